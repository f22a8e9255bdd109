/*
 * Replaces the Typeface static field named by the caller with a font loaded from the given asset,
 * so later reads of that field get the custom font. A missing asset, an unknown field or a refused
 * write is only logged.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

public abstract class TypefaceUtil {
    public static void overrideTypeface(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        try {
            Typeface createFromAsset = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
            Field declaredField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            declaredField.setAccessible(true);
            // The null receiver is valid because the field is static.
            declaredField.set(null, createFromAsset);
        } catch (Exception e3) {
            Log.e(TypefaceUtil.class.getSimpleName(), "Can not set custom font " + customFontFileNameInAssets + " instead of " + defaultFontNameToOverride);
        }
    }
}
