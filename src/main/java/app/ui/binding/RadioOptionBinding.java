/*
 * Gives typed access to a selectable option row: a RadioButton with title and description
 * TextViews inside a LinearLayout root. inflate loads item_radio_option and always hands the
 * result to bind. bind is the one place that checks the children and builds the instance. Callers
 * holding an already-inflated row can call bind directly and get the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;

public final class RadioOptionBinding {
    private final LinearLayout rootView;

    public final RadioButton optionRadio;

    public final TextView titleText;

    public final TextView descriptionText;

    /**
     * Private, so construction always goes through bind's lookups.
     */
    private RadioOptionBinding(LinearLayout rootView, RadioButton optionRadio, TextView titleText,
                               TextView descriptionText) {
        this.rootView = rootView;
        this.optionRadio = optionRadio;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflated against parent for layout parameters, not attached, then added by hand when
     * requested. A null parent works only with false.
     */
    public static RadioOptionBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_radio_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds the radio button, title and description in that order. The ID in id at the time of a
     * null result is the one reported.
     */
    public static RadioOptionBinding bind(View rootView) {
        // Every required child must exist; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.radio_option_option_radio;
            RadioButton optionRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (optionRadio == null) {
                break missingId;
            }

            id = R.id.radio_option_title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.radio_option_description_text;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            // Runs only once all three children exist. A root of any other class than LinearLayout
            // fails here with ClassCastException.
            return new RadioOptionBinding((LinearLayout) rootView, optionRadio, titleText,
                    descriptionText);
        }
        // Turns the failing ID into its resource name so the exception message identifies the
        // absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
