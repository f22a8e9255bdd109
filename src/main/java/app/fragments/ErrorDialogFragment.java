/*
 * Shows an error message in a full-width dialog that cannot be cancelled, choosing the text from
 * an int code passed as the "data" argument. The framework calls onCreateDialog to remove the
 * title and disable cancelling, and then onCreateView to inflate the layout. Next, onViewCreated
 * calls initViews, which picks the message, toggles llMessage and wires the OK button to dismiss.
 * onStart widens the window just before super.onStart shows it.
 */
package app.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.allelix.app.R;

public class ErrorDialogFragment extends DialogFragment {

    /**
     * Initializes the views in the ErrorDialogFragment.
     * Displays an error message based on the provided arguments.
     * Handles the close button click event to dismiss the fragment.
     */
    private void initViews(View view) {
        Button btnOk = view.findViewById(R.id.btnOk);
        LinearLayout llMessage = view.findViewById(R.id.llMessage);
        TextView tvErrorMessage = view.findViewById(R.id.tvErrorMessage);
        // A missing bundle, or a code of -1 (also the default when "data" is absent), leaves the
        // layout's own text and llMessage visibility untouched; the OK button is still wired below
        // in every case.
        if (getArguments() != null) {
            int data = getArguments().getInt("data", -1);
            if (data != -1) {
                // Codes 401, 403 and 402 each hide llMessage and show their own text; any other
                // code, e.g. 500, makes llMessage visible and shows the generic error string.
                if (data == 401) {
                    llMessage.setVisibility(View.GONE);
                    tvErrorMessage.setText(R.string.error_unauthorized);
                } else if (data == 403) {
                    llMessage.setVisibility(View.GONE);
                    tvErrorMessage.setText("The entered User Name or Password is incorrect.");
                } else if (data == 402) {
                    llMessage.setVisibility(View.GONE);
                    tvErrorMessage.setText("Not yet supported in app.\nClick OK to launch this course in your mobile browser.");
                } else {
                    llMessage.setVisibility(View.VISIBLE);
                    tvErrorMessage.setText(getString(R.string.error_generic));
                }
            }
        }
        btnOk.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    @Override
    public void onStart() {
        // Full screen width with content height, applied to the window attributes before
        // super.onStart shows the dialog.
        if (requireDialog() != null && requireDialog().getWindow() != null) {
            WindowManager.LayoutParams layoutParams = requireDialog().getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            requireDialog().getWindow().setAttributes(layoutParams);
        }
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must precede setting the dialog content, so it is requested while the dialog is being
        // created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps are ignored, so the OK button is the dismissal path
        // offered here.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_error_dialog, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
