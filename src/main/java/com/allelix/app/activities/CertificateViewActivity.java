/*
 * Shows a certificate as HTML inside a WebView, fetched through the shared API interactor.
 * onCreate inflates the layout, reads the url extra, and sets up the WebView, the back button and
 * a looping progress-colour animation. It then requests the certificate with the url plus
 * isMobile=true and the cookies stored for the plain url. On success the returned body is
 * formatted and loaded into the WebView, whose page callbacks show and hide the progress bar; on
 * failure the progress bar is hidden and the text view shown. The back button and onDestroy clear
 * the handler that drives the colour loop, so the loop stops with the activity.
 */
package com.allelix.app.activities;

import api.FailureCallback;
import api.SuccessListener;

import core.BaseActivity;

import app.ui.binding.WebViewBinding;

import html.HtmlFormatter;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.allelix.app.MyApp;
import com.allelix.app.R;
import com.allelix.app.seminar.model.CertificateWebViewModel;
import com.allelix.app.webservices.ApiInteractor;

import java.util.ArrayList;
import java.util.Random;

import kotlin.collections.CollectionsKt;

public final class CertificateViewActivity extends BaseActivity {
   private WebViewBinding binding;
   private Handler handler;
   private Runnable colorRunnable;
   /**
    * Never null: onCreate replaces a missing url extra with the empty string.
    */
   private String url = "";

   /**
    * Lets the anonymous listeners below reach the private binding.
    */
   public static final WebViewBinding getBinding(CertificateViewActivity activity) {
      return activity.binding;
   }

   private final void setUpBackButton() {
      this.binding.imageView.setImageResource(R.drawable.ic_arrow_back);
      this.binding.imageView.setOnClickListener(view -> onBackClicked(this, view));
   }

   private static final void onBackClicked(CertificateViewActivity activity, View view) {
      // Removes the pending colour runnable first so it does not keep rescheduling against a
      // finishing activity.
      activity.handler.removeCallbacksAndMessages(null);
      activity.finish();
   }

   private final void startColorAnimation() {
      int color1 = ContextCompat.getColor(this, R.color.org);
      int color2 = ContextCompat.getColor(this, R.color.green);
      int color3 = ContextCompat.getColor(this, R.color.blue);
      int color4 = ContextCompat.getColor(this, R.color.lightBlue);
      ArrayList colorList = CollectionsKt.arrayListOf(new Integer[]{color1, color2, color3, color4});
      Random random = new Random();
      this.handler = new Handler();
      this.colorRunnable = () -> rotateProgressColor(this, colorList, random);
      // The first tint happens after one second, and rotateProgressColor then repeats every second
      // until the handler's callbacks are removed.
      this.handler.postDelayed(this.colorRunnable, 1000L);
   }

   // Tints the progress indicator with a random color and schedules itself again.
   private static final void rotateProgressColor(CertificateViewActivity activity, ArrayList colorList, Random random) {
      Drawable drawable = activity.binding.progressBar.getIndeterminateDrawable();
      // nextInt(4) yields 0 to 3, one index per colour in the four-element list; adding colours
      // needs this bound changed too.
      Object color = colorList.get(random.nextInt(4));
      drawable.setColorFilter(((Number) color).intValue(), PorterDuff.Mode.MULTIPLY);
      // Posts the same runnable stored in colorRunnable, which is what keeps the loop going.
      activity.handler.postDelayed(activity.colorRunnable, 1000L);
   }

   private final void setUpWebView() {
      this.binding.webView.getSettings().setJavaScriptEnabled(true);
      Log.e("UserAgent", "setUpWebView: " + this.binding.webView.getSettings().getUserAgentString());
      // The progress bar stays visible from here until the first page finishes or fails.
      this.setLoading(true);
      this.binding.webView.setWebViewClient(new WebViewClient() {
         @Override
         public void onPageFinished(WebView view, String url) {
            CertificateViewActivity.this.setLoading(false);
            super.onPageFinished(view, url);
         }

         @Override
         public void onPageStarted(WebView view, String url, Bitmap favicon) {
            CertificateViewActivity.this.setLoading(true);
            super.onPageStarted(view, url, favicon);
         }

         @Override
         public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            CertificateViewActivity.this.setLoading(false);
            super.onReceivedError(view, errorCode, description, failingUrl);
         }

         // Links inside the certificate are not followed, only logged.
         @Override
         public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.e("Url", "UrlLoading: " + String.valueOf(request != null ? request.getUrl() : null));
            // Returning true cancels the navigation, so the WebView keeps showing the loaded
            // certificate.
            return true;
         }
      });
   }

   public final void setLoading(boolean loading) {
      // 0 and 8 are View.VISIBLE and View.GONE.
      this.binding.progressBar.setVisibility(loading ? 0 : 8);
   }

   @Override
   protected void onDestroy() {
      // Guarded because handler is only created once startColorAnimation has run.
      if (this.handler != null) {
         this.handler.removeCallbacksAndMessages(null);
      }
      super.onDestroy();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.binding = WebViewBinding.inflate(this.getLayoutInflater());
      this.setContentView(this.binding.getRoot());
      String urlExtra = this.getIntent().getStringExtra("url");
      this.url = urlExtra == null ? "" : urlExtra;
      this.setUpWebView();
      this.setUpBackButton();
      this.startColorAnimation();
      // Cookies are looked up for the plain url and sent with the request, which uses the url with
      // isMobile=true appended.
      String cookie = CookieManager.getInstance().getCookie(this.url);
      Log.e("mWebb", this.url + "?isMobile=true");
      ApiInteractor interactor = ApiInteractor.INSTANCE;
      MyApp app = MyApp.getInstance();
      interactor.getCertificateWebViewData(app, this.url + "?isMobile=true", cookie, new SuccessListener() {
         public void showCertificate(CertificateWebViewModel model) {
            // Hides the message text view, which onFailure makes visible.
            CertificateViewActivity.getBinding(CertificateViewActivity.this).textView.setVisibility(8);
            // A null model passes null to the formatter.
            String html = HtmlFormatter.format(model != null ? model.getBody() : null);
            CertificateViewActivity.getBinding(CertificateViewActivity.this).webView.getSettings().setLoadWithOverviewMode(true);
            CertificateViewActivity.getBinding(CertificateViewActivity.this).webView.getSettings().setUseWideViewPort(true);
            CertificateViewActivity.getBinding(CertificateViewActivity.this).webView.getSettings().setBuiltInZoomControls(true);
            CertificateViewActivity.getBinding(CertificateViewActivity.this).webView.setHorizontalScrollBarEnabled(false);
            // Loads the formatted HTML directly as UTF-8 with about:blank as the history URL;
            // onPageFinished then hides the progress bar.
            CertificateViewActivity.getBinding(CertificateViewActivity.this).webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "about:blank");
         }

         @Override
         public void onSuccess(Object result) {
            this.showCertificate((CertificateWebViewModel) result);
         }
      }, new FailureCallback() {
         @Override
         public void onFailure(String message) {
            Log.e("mError", "" + message);
            // Hides the progress bar directly, since no page load will arrive to call
            // setLoading(false).
            CertificateViewActivity.getBinding(CertificateViewActivity.this).progressBar.setVisibility(8);
            CertificateViewActivity.getBinding(CertificateViewActivity.this).textView.setVisibility(0);
         }
      });
   }
}
