/*
 * Acts as the web-view client for the dialog and makes its close button visible once a page
 * finishes loading.
 */
package com.allelix.app.activities

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

class WebPageClient(private val closeButton: ImageView) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        closeButton.visibility = View.VISIBLE
    }
}
