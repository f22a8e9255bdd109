/*
 * Stores the caption size picked in the option dialog in local preferences, rewrites the settings
 * footer label as the caption size label followed by the new value in parentheses, and closes the
 * dialog.
 */
package com.allelix.app.activities;

import com.allelix.app.R;

import app.ui.binding.SettingsBinding;
import app.dialog.OptionDialog;
import app.player.LocalPrefs;
import app.util.DialogUtils;

public final class CaptionSizeListener implements OptionDialog.OptionListener {
    final SettingActivity activity;

    CaptionSizeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCaptionSizeSelected(String caption, OptionDialog optionDialog) {
        DialogUtils.logError("selected text :-" + caption);
        LocalPrefs.getInstance(this.activity).setCaptionSize(caption);

        SettingsBinding binding = SettingActivity.getBinding(this.activity);

        binding.footerView.setText(this.activity.getString(R.string.caption_size) + " (" + caption + ")");
        optionDialog.dismiss();
    }
}
