/*
 * Performs a single HTTPS GET. The constructor stores the base URL and the query parameters,
 * addHeader collects request headers, and execute merges the encoded query into the URL, sends the
 * request and returns the status code with the decoded body. Headers must be added before execute,
 * because they are copied onto the connection only there. Each execute opens and tears down its
 * own connection.
 */
package app.http;

import crash.nativebridge.AppLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {

    private final String url;

    private final Map params;

    private final Map headers;

    public HttpGetRequest(String url, Map params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap();
    }

    /**
     * Joins the entries as key=value pairs separated by '&'. Values are URL-encoded as UTF-8,
     * while keys are appended as is. A null value yields "key=", and an empty map yields an empty
     * string. For example, {a: "x y", b: null} gives "a=x+y&b=", in the map's iteration order.
     */
    private String buildQuery(Map data) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        Set<Map.Entry<String, String>> entries = data.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        if (!iterator.hasNext()) {
            return result.toString();
        }
        Map.Entry<String, String> entry = iterator.next();
        result.append(entry.getKey()).append("=").append(entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");
        while (iterator.hasNext()) {
            entry = iterator.next();
            result.append("&").append(entry.getKey()).append("=").append(entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");
        }
        return result.toString();
    }

    private String appendQuery(String url, Map params) throws UnsupportedEncodingException {
        String query = buildQuery(params);
        if (query.isEmpty()) {
            return url;
        } else if (url.contains("?")) {
            if (url.endsWith("&")) {
                return url + query;
            }
            return url + "&" + query;
        } else {
            return url + "?" + query;
        }
    }

    private String readStream(InputStream inputStream) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

        int read;
        char[] chars = new char[8192];
        StringBuilder result = new StringBuilder();
        while ((read = r.read(chars)) != -1) {
            result.append(chars, 0, read);
        }
        return result.toString();
    }


    public HttpResponse execute() throws IOException {
        InputStream is = null;
        HttpsURLConnection conn = null;
        try {
            String endpoint = appendQuery(this.url, this.params);
            AppLogger.getInstance().i("GET Request URL: "+endpoint);

            URL url = new URL(endpoint);

            // The cast requires an https endpoint; any other scheme makes this throw
            // ClassCastException.
            conn = (HttpsURLConnection) url.openConnection();
            // Both the read and connect timeouts are 10 seconds.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            Set<Map.Entry<String, String>> entries = this.headers.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                conn.addRequestProperty(entry.getKey(), entry.getValue());
            }
            conn.connect();
            int responseCode = conn.getResponseCode();
            is = responseCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String contentAsString = null;
            if (is != null) {
                contentAsString = readStream(is);
            }
            return new HttpResponse(responseCode, contentAsString);
        } finally {
            if (is != null) {
                is.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public HttpGetRequest addHeader(String key, String value) {
        this.headers.put(key, value);
        return this;
    }
}
