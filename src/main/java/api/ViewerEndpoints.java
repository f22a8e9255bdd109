/*
 * Provides two relative viewer endpoint paths through static getters. The private fields are not
 * reassigned here, so each getter returns its literal.
 */
package api;

public abstract class ViewerEndpoints {
    private static String saveCertCodePath = "mobile/viewer/SaveCertCode";
    private static String writeToTrackingPath = "mobile/viewer/writetotracking";

    public static final String getSaveCertCodePath() {
        return saveCertCodePath;
    }

    public static final String getWriteToTrackingPath() {
        return writeToTrackingPath;
    }
}
