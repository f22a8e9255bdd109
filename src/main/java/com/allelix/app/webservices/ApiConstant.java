package com.allelix.app.webservices;

/**
 * The base URL used by Retrofit, plus the user-facing error texts that RetrofitCallback shows in
 * toasts and dialogs.
 */
public class ApiConstant {
    /**
     * Must end in "/" for Retrofit. RetrofitCallback matches this host as a literal URL prefix, so
     * a change here must also be made there.
     */
    public static final String BASE_URL = "https://api.seminars.example/";
    public static final String CERTIFICATE = "certificate";
    public static final String FORGOT_PASSWORD = "Account/ForgotPassword";
    public static final String INSUFFICIENT_STORAGE = "Insufficient storage space to download file.";
    public static final String NOSEMINAR_AVAILABLE = "No Seminar Available";
    public static final String NO_INTERNET = "No Internet Connection Available";
    public static final String PARSE_ERROR = "Unable to parse response from server";
    public static final String SERVER_NOT_RESPONDING = "Server is not responding.Please try again later";
    public static final String SOMETHING_WRONG = "Something went wrong.Please try again later";
    public static final String TIMEOUT = "Connection Timeout";
    public static final String UNEXPECTED_RESPONSE = "Unexpected response from server. Please try again later";
}
