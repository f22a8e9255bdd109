/*
 * Chooses a view's typeface from its textFont styled attribute. A value of 2 loads the bold font
 * asset, and 1, an absent attribute (0) or any other value loads the regular one.
 */
package app.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.allelix.app.R;

public abstract class FontResolver {
    public static Typeface resolveTypeface(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TypefaceResolver);
        int fontStyle = ta.getInt(R.styleable.TypefaceResolver_textFont, 0);
        // The array is recycled as soon as the one value is read, as obtainStyledAttributes
        // requires.
        ta.recycle();

        switch (fontStyle) {
            case 1:
                // Each call loads a new Typeface from assets; nothing is cached.
                return Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.otf");
            case 2:
                return Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.otf");
            default:
                return Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.otf");
        }
    }
}
