/*
 * A text view that shows a shortened copy of its text with a colored More suffix, and switches
 * between that copy and the full text on each click. setText keeps the full text and builds the
 * short copy. updateText then pushes whichever version the collapsed flag selects to the base
 * TextView. trimLength comes from the XML attribute and defaults to 200.
 */
package com.allelix.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.allelix.app.R;

public class ExpandableTextView extends AppTextView {

    private CharSequence originalText;
    private CharSequence displayedText;
    private BufferType bufferType;
    private boolean collapsed = true;
    private int trimLength;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        setTrimLength(typedArray.getInt(R.styleable.ExpandableTextView_trimLength, 200));
        typedArray.recycle();
        setOnClickListener(this::toggleCollapsed);
    }

    private CharSequence getDisplayableText() {
        return collapsed ? displayedText : originalText;
    }

    private CharSequence buildTrimmedText(CharSequence source) {
        // Only text longer than trimLength is cut: with trimLength 200 and 250 characters,
        // characters 0 to 200 are kept and the suffix is appended. Shorter or null text is
        // returned unchanged, so a click then shows the same text.
        if ((originalText != null) && (originalText.length() > trimLength)) {
            return new SpannableStringBuilder(originalText, 0, trimLength + 1)
                    .append(Html.fromHtml("...<font color='#52aed7'>More</font>"));
        }
        return originalText;
    }

    private void toggleCollapsed(View v) {
        collapsed = !collapsed;
        updateText();
    }

    private void updateText() {
        // This goes through super.setText so the override below doesn't replace originalText with
        // the shortened copy.
        super.setText(getDisplayableText(), bufferType);
        super.setMovementMethod(LinkMovementMethod.getInstance());
        super.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.link_more));
        super.setFocusable(false);
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    public int getTrimLength() {
        return trimLength;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // This must be assigned before buildTrimmedText runs, because that method reads this field
        // rather than its argument.
        originalText = text;
        displayedText = buildTrimmedText(text);
        bufferType = type;
        updateText();
    }

    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        displayedText = buildTrimmedText(originalText);
        updateText();
    }
}
