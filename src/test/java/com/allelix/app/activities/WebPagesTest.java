/*
 * Robolectric tests that open the web page screen and the certificate screen against a local
 * server started once for the class, signing in again before each test. Each test builds the
 * activity from an intent extra and then polls with await until the asynchronous result appears.
 * That result is the URL recorded by the WebView shadow, an intent queued for another activity, or
 * the visible error text. Every URL is the "allelix.server" system property with a path appended
 * directly after it.
 */
package com.allelix.app.activities;

import static com.allelix.app.activities.AccountSession.await;
import static com.allelix.app.activities.AccountSession.assertPressable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.allelix.app.R;

import host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

/** J15: the web page (extra "data") and the certificate page (extra "url", fetched with its cookie). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Paths such as "files/privacy.html" are concatenated with no separator, so this property must
     * be set and must end with a slash for the URLs to be well formed.
     */
    private final String base = System.getProperty("allelix.server");

    @BeforeClass
    public static void standIn() throws Exception {
        // Runs once before any test, so every test in the class shares the same server.
        AccountSession.startStandIn();
    }

    @Before
    public void signIn() throws Exception {
        // Runs before each test, so both tests start signed in as the same user under tenant 101.
        AccountSession.signIn(app, "ann@example.org", "secret1", 101);
    }

    @Test
    public void aReachablePageLoadsInTheScreenAndAMissingOneGoesToTheBrowser() throws Exception {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("data", base + "files/privacy.html")).setup().get();
        WebView view = page.findViewById(R.id.web_page_view);
        // Loading completes after setup returns, so the test waits for the shadow to record the
        // URL instead of asserting at once.
        await(() -> (base + "files/privacy.html").equals(shadowOf(view).getLastLoadedUrl()));

        WebViewActivity missing = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("data", base + "files/none.html")).setup().get();
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below can still take it.
        await(() -> shadowOf(missing).peekNextStartedActivity() != null);
        Intent browser = shadowOf(missing).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(base + "files/none.html", browser.getDataString());
    }

    @Test
    public void theCertificateComesWithItsCookieAndWithoutOneTheScreenSaysSo() throws Exception {
        // The cookie is set for the exact URL the activity will fetch, before the activity starts.
        CookieManager.getInstance().setCookie(base + "certificate", "session=ann");
        CertificateViewActivity certificate = Robolectric.buildActivity(CertificateViewActivity.class,
                new Intent(app, CertificateViewActivity.class).putExtra("url", base + "certificate")).setup().get();
        ShadowWebView web = shadowOf((WebView) CertificateViewActivity.getBinding(certificate).webView);
        // The certificate is shown through loadDataWithBaseURL rather than loadUrl, so the test
        // waits on that record and then inspects its data.
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("Certificate of completion"));

        // With every cookie removed, the second fetch of the same URL goes out without one.
        CookieManager.getInstance().removeAllCookies(null);
        CertificateViewActivity refused = Robolectric.buildActivity(CertificateViewActivity.class,
                new Intent(app, CertificateViewActivity.class).putExtra("url", base + "certificate")).setup().get();
        await(() -> CertificateViewActivity.getBinding(refused).textView.getVisibility() == View.VISIBLE);
        // The failure screen is captured only after the await has seen the message become visible.
        Screens.draw(refused, "certificate-failure");
        assertEquals("The certificate could not be loaded.", CertificateViewActivity.getBinding(refused).textView.getText().toString());
        // Checks the image view on the failure screen with the shared assertPressable helper.
        assertPressable(CertificateViewActivity.getBinding(refused).imageView);
    }
}
