/*
 * Provides two fixed key strings through static getters. The fields are private and never
 * reassigned here, so each getter returns its literal.
 */
package api;

public abstract class ProgramKeys {
    private static String programRegistrantIdKey = "programRegistrantId";
    private static String productParticipationCodeIdKey = "productparticipationcodeid";

    public static final String getProductParticipationCodeId() {
        return productParticipationCodeIdKey;
    }

    public static final String getProgramRegistrantId() {
        return programRegistrantIdKey;
    }
}
