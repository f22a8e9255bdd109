/*
 * Shows a centered dialog with a title and a plain-text message. It has a settings button that
 * closes the dialog and opens SettingActivity, and a close button that only closes it. onCreate
 * inflates the layout into binding, then bindContent and setListeners fill and wire the views, so
 * neither may run before onCreate.
 */
package app.dialog;

import app.ui.binding.ImageTextLayoutBinding;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.allelix.app.R;
import com.allelix.app.activities.SettingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MessageDialog extends Dialog {
    private String title;
    private String message;
    /**
     * Set only in onCreate; each read below throws through
     * Intrinsics.throwUninitializedPropertyAccessException while it is null, so the null
     * assignment after that call never takes effect.
     */
    private ImageTextLayoutBinding binding;

    public MessageDialog(Context context, String title, String message) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        this.title = title;
        this.message = message;
    }

    /**
     * Copies the constructor strings into the two text views as plain text; nothing here parses
     * markup.
     */
    private final void bindContent() {
        ImageTextLayoutBinding imageTextLayoutBinding = this.binding;
        if (imageTextLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            imageTextLayoutBinding = null;
        }
        imageTextLayoutBinding.titleText.setText(this.title);
        ImageTextLayoutBinding imageTextLayoutBinding2 = this.binding;
        if (imageTextLayoutBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            imageTextLayoutBinding2 = null;
        }
        imageTextLayoutBinding2.messageText.setText(this.message);
    }
    private final void setListeners() {
        ImageTextLayoutBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.settingsButton.setOnClickListener(v -> onSettingsClick(this, v));
        ImageTextLayoutBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        binding2.closeButton.setOnClickListener(v -> onCloseClick(this, v));
    }

    private static final void onSettingsClick(MessageDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The dialog is dismissed first, then SettingActivity is started with the dialog's
        // getContext().
        this$0.dismiss();
        Context context = this$0.getContext();
        Intent intent = new Intent(this$0.getContext(), SettingActivity.class);
        context.startActivity(intent);
    }
    private static final void onCloseClick(MessageDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = this.getWindow();
        if (window != null) {
            // The transparent backgrounds go in before super.onCreate; message_background, set
            // after the content view, is the one left in place.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        super.onCreate(savedInstanceState);
        ImageTextLayoutBinding inflate = ImageTextLayoutBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;

        this.setCancelable(true);
        // 1 is Window.FEATURE_NO_TITLE and must be requested before setContentView below.
        this.requestWindowFeature(1);
        ImageTextLayoutBinding setContentView = this.binding;
        // Stays null when there is no window, so the animation step below is then skipped.
        WindowManager.LayoutParams params = null;
        if (setContentView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            setContentView = null;
        }

        this.setContentView((View)setContentView.getRoot());
        window = this.getWindow();
        if (window != null) {
            // -1 by -2 is full width by content height, and the 17 below is Gravity.CENTER.
            window.setLayout(-1, -2);
        }
        window = this.getWindow();
        if (window != null) {
            window.setGravity(17);
        }

        window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.message_background);
        }

        window = this.getWindow();
        if (window != null) {
            // The DialogAnimation style is written into the layout params object this returns.
            params = window.getAttributes();
        }
        if (params != null) {
            params.windowAnimations = R.style.DialogAnimation;
        }

        // Fill and wire only after binding has been set above.
        this.bindContent();
        this.setListeners();
    }


}
