package app.res;

import com.allelix.app.R;

/**
 * The styleable attribute sets that the custom widgets read with obtainStyledAttributes.
 */
public final class StyleableAttrs {
    /** Index 0: the font style, 1 regular or 2 bold. */
    public static final int[] TypefaceResolver = R.styleable.TypefaceResolver;

    /** Index 0: the trim length of the collapsed text. */
    public static final int[] ExpandableTextView = R.styleable.ExpandableTextView;

    private StyleableAttrs() {
    }
}
