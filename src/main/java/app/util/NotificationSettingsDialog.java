/*
 * A non-cancellable dialog that shows a notification-settings message and can open the system
 * notification settings for this app. The constructor supplies string resource ids for the title
 * and the negative button's label, while the message is a fixed string resource. onCreate inflates
 * the view binding, styles the window and sets the content. bindViews then fills in the texts and
 * wires the buttons, so it depends on binding already being set. The positive button only closes
 * the dialog; the negative one closes it and launches the settings screen.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.allelix.app.R;
import app.ui.binding.DualButtonLayoutBinding;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationSettingsDialog extends Dialog {
    /**
     * Null until onCreate inflates it; each read checks it and throws an uninitialized-property
     * exception if it is still unset.
     */
    private DualButtonLayoutBinding binding;
    private int buttonRes;
    private int titleRes;

    /**
     * The ids are only resolved in bindViews, so an invalid id fails when the dialog is created,
     * not here.
     */
    public NotificationSettingsDialog(Context context, int titleRes, int buttonRes) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.titleRes = titleRes;
        this.buttonRes = buttonRes;
    }

    /**
     * Each read of binding is checked again. The throw helper never returns, so the null
     * assignments after it are never reached.
     */
    private final void bindViews() {
        DualButtonLayoutBinding dualButtonLayoutBinding = this.binding;
        DualButtonLayoutBinding binding;
        binding = null;
        if (dualButtonLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dualButtonLayoutBinding = null;
        }

        // Positive button only closes the dialog.
        dualButtonLayoutBinding.positiveButton.setOnClickListener(view -> onDismissClick(this, view));
        DualButtonLayoutBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        // Title comes from the constructor's titleRes; the message below is fixed.
        binding3.titleText.setText(getContext().getResources().getString(this.titleRes));

        DualButtonLayoutBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding4 = null;
        }
        binding4.messageText.setText(getContext().getResources().getString(R.string.notification_settings));

        DualButtonLayoutBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding5 = null;
        }
        // The negative button carries the caller's label and opens the settings screen.
        binding5.negativeButton.setText(getContext().getResources().getString(this.buttonRes));

        DualButtonLayoutBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            binding = binding2;
        }
        binding.negativeButton.setOnClickListener(view -> onSettingsClick(this, view));
    }

    private static final void onDismissClick(NotificationSettingsDialog notificationSettingsDialog, View view) {
        Intrinsics.checkNotNullParameter(notificationSettingsDialog, "this$0");
        notificationSettingsDialog.dismiss();
    }

    /**
     * Dismisses first, then opens settings with the dialog's own context.
     */
    private static final void onSettingsClick(NotificationSettingsDialog notificationSettingsDialog, View view) {
        Intrinsics.checkNotNullParameter(notificationSettingsDialog, "this$0");
        notificationSettingsDialog.dismiss();
        Context context = notificationSettingsDialog.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        notificationSettingsDialog.openNotificationSettings(context);
    }

    private final void openNotificationSettings(Context context) {
        Intent intent = new Intent();

        // On SDK 26 and above the package goes in the platform's app-package extra; below that,
        // the package name and uid go in the app_package and app_uid extras of the same action.
        if (Build.VERSION.SDK_INT >= 26) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        } else if (Build.VERSION.SDK_INT < 26) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse("package:" + context.getPackageName()));
        }
        context.startActivity(intent);
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle savedInstanceState) {
        // Inflated first so binding is set before setContentView and bindViews read it.
        DualButtonLayoutBinding inflate = DualButtonLayoutBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        // Makes the window background transparent so only the layout's own background shows.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawableResource(android.R.color.transparent);
        }
        super.onCreate(savedInstanceState);

        DualButtonLayoutBinding dualButtonLayoutBinding = null;
        // Back and outside taps do not close the dialog; only the two buttons do.
        setCancelable(false);
        // This window feature request must come before setContentView below, or the framework
        // rejects it.
        requestWindowFeature(1);
        DualButtonLayoutBinding dualButtonLayoutBinding2 = this.binding;
        if (dualButtonLayoutBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            dualButtonLayoutBinding = dualButtonLayoutBinding2;
        }
        setContentView(dualButtonLayoutBinding.getRoot());
        // The window's size and gravity are applied only after its content is set.
        Window window3 = getWindow();
        if (window3 != null) {
            window3.setLayout(-1, -2);
        }
        Window window4 = getWindow();
        if (window4 != null) {
            window4.setGravity(17);
        }
        // Runs last, once the content view is in place.
        bindViews();
    }
}
