/*
 * Builds the popup's view in code in onCreate, so the Button objects and their references on the
 * models exist only after the dialog has first been shown. findButton works on the model list
 * alone and can be called earlier, but the entry it returns has a Button only after creation.
 * isCountdownPaused follows the dialog's showing state, so the countdown can be driven from
 * outside without a separate flag.
 */
package app.dialog;

import app.popup.PopupButtonType;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allelix.app.seminar.model.AttendancePopup;
import com.allelix.app.seminar.model.AttendancePopupButton;

import java.util.ArrayList;

/**
 * Attendance popup over the seminar viewer: the popup's title and one button per AttendancePopupButton
 * (its title and colours); the created Button is stored back in the button model. A click goes to the
 * listener.
 */
public final class AttendancePopupDialog extends Dialog {
    private final AttendancePopup popup;
    private final ButtonClickListener listener;

    public interface ButtonClickListener {
        void onPopupButtonClick(AttendancePopupButton button);
    }

    public AttendancePopupDialog(Context context, AttendancePopup popup, ButtonClickListener listener) {
        super(context);
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // setPadding takes raw pixels, not dp, so the margin is 40 pixels on every screen density.
        layout.setPadding(40, 40, 40, 40);
        TextView title = new TextView(getContext());
        title.setText(popup.getTitle());
        layout.addView(title);
        ArrayList<AttendancePopupButton> buttons = popup.getButtons();
        // A null button list leaves only the title, and so does an empty one.
        if (buttons != null) {
            for (AttendancePopupButton item : buttons) {
                Button button = new Button(getContext());
                button.setText(item.getTitle());
                // The text and background colours are used as colour resource ids and resolved
                // through ContextCompat.getColor. A value that is not a colour resource id throws
                // here.
                button.setTextColor(ContextCompat.getColor(getContext(), item.getTextColor()));
                button.setBackgroundColor(ContextCompat.getColor(getContext(), item.getBackgroundColor()));
                // The lambda captures this loop's entry, so each button reports its own model
                // object.
                button.setOnClickListener(view -> listener.onPopupButtonClick(item));
                // Storing the Button on its model lets code that holds the model, for example
                // through findButton, change that button after creation.
                item.setButton(button);
                layout.addView(button);
            }
        }
        setContentView(layout);
    }

    public final AttendancePopup getPopup() {
        return this.popup;
    }

    public final AttendancePopupButton findButton(PopupButtonType type) {
        ArrayList<AttendancePopupButton> buttons = popup.getButtons();
        if (buttons != null) {
            for (AttendancePopupButton item : buttons) {
                // The first entry whose type is the same object as the one asked for is returned.
                // No match, or a null list, gives null.
                if (item.getType() == type) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * The countdown waits while the popup is not on screen.
     */
    public final boolean isCountdownPaused() {
        // A dismissed dialog reports paused, and so does one that has not yet been shown.
        return !isShowing();
    }
}
