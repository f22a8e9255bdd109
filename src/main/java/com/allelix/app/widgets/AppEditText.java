/*
 * An AppCompat edit text whose typeface FontResolver picks from the attributes it was inflated
 * with.
 */
package com.allelix.app.widgets;

import app.util.FontResolver;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class AppEditText extends AppCompatEditText {

    public AppEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    private void applyFont(Context context, AttributeSet attrs) {
        // The IDE's layout preview runs in edit mode, where the font lookup is skipped and the
        // default typeface stays.
        if (isInEditMode()) return;
        Typeface tf = FontResolver.resolveTypeface(context, attrs);
        setTypeface(tf);
    }
}
