/*
 * A button that starts with white, all-caps text and compound drawables tinted with the
 * button_text color. It then takes its typeface from FontResolver, based on the XML attributes it
 * was inflated with.
 */
package com.allelix.app.widgets;

import app.util.FontResolver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.allelix.app.R;

public class AppButton extends AppCompatButton {

    @SuppressLint("RestrictedApi")
    public AppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.button_text)));
        // Both the platform tint setter and the AppCompat tint setter get the same color list; the
        // AppCompat one is why the RestrictedApi suppression is there.
        setSupportCompoundDrawablesTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.button_text)));
        setAllCaps(true);
        applyFont(context, attrs);
    }

    private void applyFont(Context context, AttributeSet attrs) {
        if (isInEditMode()) return;
        Typeface tf = FontResolver.resolveTypeface(context, attrs);
        setTypeface(tf);
    }
}
