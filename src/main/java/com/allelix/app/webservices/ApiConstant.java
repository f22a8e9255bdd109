package com.allelix.app.webservices;

/**
 * The base URL used by Retrofit, plus the user-facing error texts that RetrofitCallback shows in
 * toasts and dialogs.
 */
public class ApiConstant {
    /**
     * System property "allelix.server" (e.g. "http://127.0.0.1:8080/"): when set, every server
     * address the app names goes to that server instead (same path); unset, the addresses stay.
     */
    private static final String SERVER = System.getProperty("allelix.server");

    public static String server(String url) {
        return SERVER == null ? url : SERVER + url.replaceFirst("^https?://[^/]+/", "");
    }

    /**
     * Must end in "/" for Retrofit. RetrofitCallback matches this base as a URL prefix.
     */
    public static final String BASE_URL = server("https://api.seminars.example/");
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
