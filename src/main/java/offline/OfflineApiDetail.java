/*
 * Mutable record for one queued HTTP request: URI, method, headers, parameter, creation time,
 * error status code and retry count, plus a database id. Equality, hashing and toString cover the
 * seven request fields but not id, so two rows with different ids but the same content compare
 * equal. The no-argument constructor, which the DAO uses when reading rows, goes through the mask
 * constructor to fill defaults; setters then populate each field.
 */
package offline;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OfflineApiDetail {

    /**
     * Row key; it stays 0 until set and is left out of equals, hashCode and toString.
     */
    private int id;

    private String apiUri;

    private String httpMethod;

    private String headers;

    private String parameter;

    private Date createdOn;

    private String errorStatusCode;

    /**
     * Nullable retry count; the no-argument constructor sets it to 0 rather than null.
     */
    private Integer retryAttempt;

    public OfflineApiDetail() {
        // Mask 127 sets all seven low bits (1+2+4+8+16+32+64), so every argument is replaced by
        // its default: null for the first six and 0 for retryAttempt.
        this(null, null, null, null, null, null, null, 127, null);
    }

    public String getApiUri() {
        return this.apiUri;
    }

    public Date getCreatedOn() {
        return this.createdOn;
    }

    public String getErrorStatusCode() {
        return this.errorStatusCode;
    }

    public String getHeaders() {
        return this.headers;
    }

    public String getHttpMethod() {
        return this.httpMethod;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OfflineApiDetail)) {
            return false;
        }
        OfflineApiDetail offlineApiDetail = (OfflineApiDetail) other;
        // Compares the seven content fields null-safely; id is ignored, so a fresh object equals a
        // stored row with the same content.
        return Intrinsics.areEqual(this.apiUri, offlineApiDetail.apiUri) && Intrinsics.areEqual(this.httpMethod, offlineApiDetail.httpMethod) && Intrinsics.areEqual(this.headers, offlineApiDetail.headers) && Intrinsics.areEqual(this.parameter, offlineApiDetail.parameter) && Intrinsics.areEqual(this.createdOn, offlineApiDetail.createdOn) && Intrinsics.areEqual(this.errorStatusCode, offlineApiDetail.errorStatusCode) && Intrinsics.areEqual(this.retryAttempt, offlineApiDetail.retryAttempt);
    }

    public int getId() {
        return this.id;
    }

    public String getParameter() {
        return this.parameter;
    }

    public Integer getRetryAttempt() {
        return this.retryAttempt;
    }

    /**
     * Folds the same seven fields as equals using the multiply-by-31 scheme and counts null as 0,
     * so objects equal under equals hash alike; an object with every field null hashes to 0.
     */
    public int hashCode() {
        String str = this.apiUri;
        int i10 = 0;
        int hashCode = ((str == null ? 0 : str.hashCode()) * 31) + (this.httpMethod == null ? 0 : this.httpMethod.hashCode());
        String str2 = this.headers;
        int hashCode2 = (((hashCode * 31) + (str2 == null ? 0 : str2.hashCode())) * 31);
        String str3 = this.parameter;
        int hashCode3 = ((hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31);
        Date date = this.createdOn;
        int hashCode4 = ((hashCode3 + (date == null ? 0 : date.hashCode())) * 31);
        String str4 = this.errorStatusCode;
        int hashCode5 = ((hashCode4 + (str4 == null ? 0 : str4.hashCode())) * 31);
        Integer num = this.retryAttempt;
        if (num != null) {
            i10 = num.hashCode();
        }
        return hashCode5 + i10;
    }

    public void setApiUri(String apiUri) {
        this.apiUri = apiUri;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public void setErrorStatusCode(String errorStatusCode) {
        this.errorStatusCode = errorStatusCode;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public void setRetryAttempt(Integer retryAttempt) {
        this.retryAttempt = retryAttempt;
    }

    public String toString() {
        return "OfflineApiDetailPojo(apiUri=" + this.apiUri + ", httpMethod=" + this.httpMethod + ", headers=" + this.headers + ", parameter=" + this.parameter + ", createdOn=" + this.createdOn + ", errorStatusCode=" + this.errorStatusCode + ", retryAttempt=" + this.retryAttempt + ')';
    }

    public OfflineApiDetail(String apiUri, String httpMethod, String headers, String parameter, Date createdOn, String errorStatusCode, Integer retryAttempt) {
        this.apiUri = apiUri;
        this.httpMethod = httpMethod;
        this.headers = headers;
        this.parameter = parameter;
        this.createdOn = createdOn;
        this.errorStatusCode = errorStatusCode;
        this.retryAttempt = retryAttempt;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public OfflineApiDetail(String apiUri, String httpMethod, String headers, String parameter, Date createdOn, String errorStatusCode, Integer retryAttempt, int mask, DefaultConstructorMarker marker) {
        // Example: mask 96 (32+64) keeps the first five arguments, nulls errorStatusCode and sets
        // retryAttempt to 0; mask 0 passes every argument through.
        this((mask & 1) != 0 ? null : apiUri, (mask & 2) != 0 ? null : httpMethod, (mask & 4) != 0 ? null : headers, (mask & 8) != 0 ? null : parameter, (mask & 16) != 0 ? null : createdOn, (mask & 32) == 0 ? errorStatusCode : null, (mask & 64) != 0 ? Integer.valueOf(0) : retryAttempt);
    }
}
