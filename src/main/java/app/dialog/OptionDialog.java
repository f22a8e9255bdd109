package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import app.player.LocalPrefs;

import com.allelix.app.R;

/**
 * Caption-size chooser of the settings screen: the sizes as radio options with the stored one
 * checked. A tap hands the size's text to the listener, which stores it and closes the dialog.
 */
public final class OptionDialog extends Dialog {
    private static final String[] SIZES = {"Small", "Normal", "Large"};
    private final OptionListener listener;

    public interface OptionListener {
        void onCaptionSizeSelected(String caption, OptionDialog dialog);
    }

    public OptionDialog(Context context, OptionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_radio_options);
        ((TextView) findViewById(R.id.header_text)).setText(R.string.caption_size);
        int[] ids = {R.id.radio_options_layout_first_option, R.id.radio_options_layout_second_option, R.id.radio_options_layout_third_option};
        String current = LocalPrefs.getInstance(getContext()).getCaptionSize();
        for (int i = 0; i < ids.length; i++) {
            String size = SIZES[i];
            RadioButton option = findViewById(ids[i]);
            option.setText(size);
            option.setChecked(size.equals(current));
            option.setOnClickListener(view -> listener.onCaptionSizeSelected(size, this));
        }
    }
}
