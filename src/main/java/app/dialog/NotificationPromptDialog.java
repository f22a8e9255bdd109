/*
 * Shows a non-cancelable dialog built from a two-button layout, with a title from titleRes and a
 * message joining a prompt string, the seminar name and its event date. The positive button saves
 * a notification date sixty days ahead in LocalPrefs and dismisses. The negative button dismisses
 * and opens this app's notification settings. onCreate inflates the binding and then calls
 * bindContent, which reads it, so that order must stay.
 */
package app.dialog;

import app.ui.binding.DualButtonLayoutBinding;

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
import com.allelix.app.models.SeminarList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import app.player.AlertDialogHelper;
import app.player.LocalPrefs;

public final class NotificationPromptDialog extends Dialog {
    private DualButtonLayoutBinding binding;
    /**
     * Supplies the name and event time shown in the message.
     */
    private SeminarList seminar;
    /**
     * String resource id resolved for the title in bindContent.
     */
    private int titleRes;

    public NotificationPromptDialog(Context context, SeminarList seminar, int titleRes) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(seminar, "seminar");
        this.seminar = seminar;
        this.titleRes = titleRes;
    }

    private final void bindContent() {
        DualButtonLayoutBinding dualButtonLayoutBinding = this.binding;
        DualButtonLayoutBinding dualButtonLayoutBinding2 = null;
        if (dualButtonLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dualButtonLayoutBinding = null;
        }
        // The positive button postpones the prompt; the negative one below goes to settings.
        dualButtonLayoutBinding.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NotificationPromptDialog.onRemindLaterClick(NotificationPromptDialog.this, view);
            }
        });
        DualButtonLayoutBinding dualButtonLayoutBinding3 = this.binding;
        if (dualButtonLayoutBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dualButtonLayoutBinding3 = null;
        }
        dualButtonLayoutBinding3.titleText.setText(getContext().getResources().getString(this.titleRes));
        DualButtonLayoutBinding dualButtonLayoutBinding4 = this.binding;
        if (dualButtonLayoutBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dualButtonLayoutBinding4 = null;
        }
        // The date comes from AlertDialogHelper.parseUtcMillis and is printed as
        // day/month/four-digit year in the default locale and time zone; e.g. seminar Yoga gives
        // the prompt text, a space, "Yoga on ", the date and "!".
        dualButtonLayoutBinding4.messageText.setText(getContext().getResources().getString(R.string.notification_prompt_message) + " " + this.seminar.getName() + " on " + new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(AlertDialogHelper.parseUtcMillis(this.seminar.getEventTimeUTC()))) + "!");
        DualButtonLayoutBinding dualButtonLayoutBinding5 = this.binding;
        if (dualButtonLayoutBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            dualButtonLayoutBinding2 = dualButtonLayoutBinding5;
        }
        dualButtonLayoutBinding2.negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NotificationPromptDialog.onOpenSettingsClick(NotificationPromptDialog.this, view);
            }
        });
    }

    private static final void onRemindLaterClick(NotificationPromptDialog notificationPromptDialog, View view) {
        Intrinsics.checkNotNullParameter(notificationPromptDialog, "this$0");
        // Postpone the next prompt by 60 days (in seconds)
        long currentTimeMillis = (System.currentTimeMillis() / 1000) + 5184000;
        LocalPrefs prefs = LocalPrefs.getInstance(notificationPromptDialog.getContext());
        // The stored value is in seconds, not milliseconds: a clock at 1,700,000,000,123 ms stores
        // 1,705,184,000, as 5184000 is 60 × 86400.
        prefs.setNotificationDate(currentTimeMillis);
        notificationPromptDialog.dismiss();
    }

    private static final void onOpenSettingsClick(NotificationPromptDialog notificationPromptDialog, View view) {
        Intrinsics.checkNotNullParameter(notificationPromptDialog, "this$0");
        // Dismissed before the settings screen starts, so the dialog is already closed when the
        // user comes back.
        notificationPromptDialog.dismiss();
        Context context = notificationPromptDialog.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        notificationPromptDialog.openNotificationSettings(context);
    }

    /**
     * Builds an intent for this app's notification settings according to the SDK level and starts
     * it from the given context.
     */
    private final void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 26 the package goes in android.provider.extra.APP_PACKAGE; below 26 it is sent
        // as app_package together with the app's uid.
        if (sdkInt >= 26) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        } else if (sdkInt < 26) {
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

    @Override
    protected void onCreate(Bundle bundle) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawableResource(17170445);
        }
        super.onCreate(bundle);
        DualButtonLayoutBinding inflate = DualButtonLayoutBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        // The back key and outside taps do not close it, so the user leaves through the two
        // buttons.
        setCancelable(false);
        // Requested before setContentView, as the platform requires for window features.
        requestWindowFeature(1);
        DualButtonLayoutBinding dualButtonLayoutBinding = this.binding;
        if (dualButtonLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dualButtonLayoutBinding = null;
        }
        setContentView(dualButtonLayoutBinding.getRoot());
        Window window3 = getWindow();
        if (window3 != null) {
            // Full width and content height (-1 is MATCH_PARENT, -2 is WRAP_CONTENT), centered by
            // gravity 17 below.
            window3.setLayout(-1, -2);
        }
        Window window4 = getWindow();
        if (window4 != null) {
            window4.setGravity(17);
        }
        // Runs after the binding is set and attached; calling it earlier would throw on the null
        // binding.
        bindContent();
    }
}
