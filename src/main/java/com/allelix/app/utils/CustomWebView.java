/*
 * WebView that installs a ChromeClient built from its constructor context and reports every click
 * as handled.
 */
package com.allelix.app.utils;

import web.ChromeClient;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {

        public CustomWebView(Context context, AttributeSet attrs) {
            super(passContext(context), attrs);
            setClient(context);
        }

        private static Context passContext(Context context) {
            return context;
        }

        /**
         * Runs the normal click handling but returns true whatever the superclass returned.
         */
        @Override
        public boolean performClick() {
            super.performClick();
            return true;
        }
    public void setClient(Context context) {
        setWebChromeClient(new ChromeClient(context));
    }
    }
