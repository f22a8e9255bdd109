package web;

import android.content.Context;
import android.webkit.WebChromeClient;

/**
 * The chrome client that every CustomWebView installs.
 */
public class ChromeClient extends WebChromeClient {
    /** The context is taken for the web view's sake; the default chrome behaviour needs none. */
    public ChromeClient(Context context) {
    }
}
