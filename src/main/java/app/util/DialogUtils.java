/*
 * Static helpers for alert dialogs, progress dialogs, toasts and debug logging. showConfirmDialog
 * keeps at most one tracked dialog in the static currentDialog field. Each call dismisses the
 * previous tracked dialog before showing the new one, and the buttons clear the field when the
 * tracked dialog closes. showTitledMessage and showTwoButtonDialog build untracked dialogs that
 * only close themselves.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.allelix.app.R;

public abstract class DialogUtils {
    /**
     * Dialog last created by showConfirmDialog; it is reset to null when that dialog's own OK or
     * cancel button closes it.
     */
    private static AlertDialog currentDialog;
    private static AlertDialog.Builder dialogBuilder;
    private static String tag = "CE21";

    public static void logDebug(String str) {
        if (isLoggingEnabled()) {
            Log.d(tag, str);
        }
    }

    public static void logError(String str) {
        if (isLoggingEnabled()) {
            Log.e(tag, str);
        }
    }

    public static void logWarning(String str) {
        if (isLoggingEnabled()) {
            Log.w(tag, str);
        }
    }

    /**
     * Returns false, so logDebug, logError and logWarning write nothing; changing this one method
     * turns all three on.
     */
    private static boolean isLoggingEnabled() {
        return false;
    }

    public static void showMessage(Context context, String str) {
        // Uses the app name as the title.
        showTitledMessage(context, context.getString(R.string.app_name), str);
    }

    public static void showTitledMessage(Context context, String str, String str2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setTitle(str);
        builder.setMessage(str2);
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(17039370), (dialogInterface, i) -> dismissDialog(dialogInterface, i));
        AlertDialog dialog = builder.create();
        // A freshly created dialog is not yet showing, so show runs. The message view is looked up
        // after show because the dialog's views are only built when it is first shown.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        ((TextView) dialog.findViewById(16908299)).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.otf"), 0);
    }

    public static void showDialog(Context context, String title, String content, DialogInterface.OnDismissListener dismissListener) {
        showConfirmDialog(context, title, content, false, dismissListener);
    }

    public static void showConfirmDialog(Context context, String title, String content, boolean hasCancelAction, DialogInterface.OnDismissListener dismissListener) {
        if (dialogBuilder != null) {
            dialogBuilder = null;
        }
        dialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        // A null or empty title falls back to the app name.
        if (!TextUtils.isEmpty(title)) {
            dialogBuilder.setTitle(title);
        } else {
            dialogBuilder.setTitle(context.getString(R.string.app_name));
        }
        dialogBuilder.setMessage(content);
        dialogBuilder.setCancelable(false);
        // OK dismisses the dialog, drops the tracking, then calls the listener; a null listener is
        // skipped.
        dialogBuilder.setPositiveButton(context.getString(17039370), (dialogInterface, i) -> dismissAndNotify(dismissListener, dialogInterface, i));
        // The cancel button is added only on request, and it closes the dialog without calling the
        // listener.
        if (hasCancelAction) {
            dialogBuilder.setNegativeButton(context.getString(R.string.cancel), (dialogInterface, i) -> dismissCancel(dialogInterface, i));
        }
        // When an earlier confirm dialog is still tracked, it is dismissed first, so only the
        // newest one stays on screen.
        AlertDialog previousDialog = currentDialog;
        if (previousDialog == null) {
            currentDialog = dialogBuilder.create();
            // The context must be an Activity, or the cast throws ClassCastException. If the
            // activity is finishing, the new dialog stays in currentDialog but is not shown.
            if (currentDialog.isShowing() || ((Activity) context).isFinishing()) {
                return;
            }
            try {
                currentDialog.show();
            } catch (WindowManager.BadTokenException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        } else {
            previousDialog.dismiss();
            currentDialog = null;
            currentDialog = dialogBuilder.create();
            if (currentDialog.isShowing() || ((Activity) context).isFinishing()) {
                return;
            }
            try {
                currentDialog.show();
            } catch (WindowManager.BadTokenException e4) {
                e4.printStackTrace();
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
    }

    /**
     * The dialog is not tracked in currentDialog. The listener runs only for the positive button,
     * and the negative button just closes the dialog.
     */
    public static void showTwoButtonDialog(Context context, String title, String content, String positiveText, String negativeText, final DialogInterface.OnDismissListener dismissListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        } else {
            builder.setTitle(context.getString(R.string.app_name));
        }
        builder.setMessage(content);
        builder.setCancelable(false);

        builder.setPositiveButton(positiveText, (dialogInterface, i) -> dismissAndNotifyPositive(dismissListener, dialogInterface, i));

        builder.setNegativeButton(negativeText, (dialogInterface, i) -> dismissAction(dialogInterface, i));
        Dialog alertDialog = builder.create();
        if (!alertDialog.isShowing() && !((Activity) context).isFinishing()) {
            try {
                alertDialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Accepts null or an already closed dialog, and swallows exceptions thrown by dismiss.
     */
    public static void dismissProgress(ProgressDialog progressDialog) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * The dialog can be closed with back but not by touching outside it. It is already showing
     * when returned, so callers keep it to pass to dismissProgress.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context, R.style.CustomProgressDialogTheme);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }

    public static void showDefaultToast(Context context) {
        showToast(context, context.getString(R.string.no_internet_error_short));
    }

    /**
     * A null context or a null or empty text returns without a toast.
     */
    public static void showToast(Context context, String str) {
        if (context == null || TextUtils.isEmpty(str)) {
            return;
        }
        Toast.makeText(context, str, 0).show();
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Clears state only when the closed dialog is still the tracked one, so closing any other
     * dialog leaves currentDialog alone.
     */
    private static void releaseCurrentDialog(DialogInterface dialogInterface) {
        if (currentDialog == dialogInterface) {
            currentDialog = null;
            dialogBuilder = null;
        }
    }

    private static void dismissAndNotify(DialogInterface.OnDismissListener dismissListener, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        releaseCurrentDialog(dialogInterface);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialogInterface);
        }
    }

    private static void dismissCancel(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        releaseCurrentDialog(dialogInterface);
    }

    /**
     * Unlike dismissAndNotify, this leaves currentDialog alone because two-button dialogs are
     * never tracked.
     */
    private static void dismissAndNotifyPositive(DialogInterface.OnDismissListener dismissListener, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss(dialogInterface);
        }
    }

    private static void dismissAction(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
