/*
 * Sets the pull-to-refresh spinner color of a SwipeRefreshLayout from the app's seekbar_color
 * resource as soon as the view is built.
 */
package com.allelix.app.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allelix.app.R;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    public CustomSwipeRefreshLayout(Context context, AttributeSet set) {
        super(context, set);
        applyColorScheme();
    }

    private void applyColorScheme() {
        // ContextCompat resolves the resource id to a color int, which is what
        // setColorSchemeColors expects.
        this.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.seekbar_color));
    }
}
