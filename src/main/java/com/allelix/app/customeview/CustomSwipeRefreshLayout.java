/*
 * Swipe-to-refresh container whose progress spinner is tinted with the app's primary dark color
 * when it is built with attributes, as during XML inflation.
 */
package com.allelix.app.customeview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allelix.app.R;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyColorScheme();
    }

    private void applyColorScheme() {
        // With only one color given, the spinner shows that single color.
        setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.azureAppPrimaryDark));
    }
}
