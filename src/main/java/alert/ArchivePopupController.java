/*
 * Shows the seminar's archive popup once per program registrant. The constructor reads a
 * LocalPrefs flag keyed by the registrant id and opens a PopupDialog when the flag is false and
 * the seminar has an archive popup. The dialog's action callback then sets that flag, so later
 * instances skip the popup.
 */
package alert;

import kotlin.text.StringsKt;

import app.dialog.PopupDialog;

import app.player.ChatConstants;
import app.player.LocalPrefs;

import android.app.Dialog;

import com.allelix.app.activities.VideoViewerActivity;
import com.allelix.app.seminar.model.PopupModel;
import com.allelix.app.seminar.model.Seminar;

import kotlin.jvm.internal.Intrinsics;

public final class ArchivePopupController implements PopupDialog.PopupListener {
    private PopupDialog dialog;
    private Seminar seminar;
    private VideoViewerActivity activity;

    public ArchivePopupController(Seminar mSeminar, VideoViewerActivity mActivity) {
        Intrinsics.checkNotNullParameter(mSeminar, "mSeminar");
        Intrinsics.checkNotNullParameter(mActivity, "mActivity");
        this.seminar = mSeminar;
        this.activity = mActivity;
        showArchivePopupIfNeeded();
    }

    private final void dismissDialog() {
        PopupDialog popupDialog = this.dialog;
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
    }
    private final void showArchivePopupIfNeeded() {
        if (!LocalPrefs.getInstance(activity).getFlag(buildArchiveUrl())) {
            PopupModel archivePopupModel = this.seminar.getArchivePopup();
            if (archivePopupModel != null) {
                showPopup(archivePopupModel);
            }
        }
    }

    /**
     * Fills the registrant id into the placeholder of the shared key pattern, so each registrant
     * gets its own flag.
     */
    private final String buildArchiveUrl() {
        return StringsKt.replace(ChatConstants.getArchivePopupKey(), "{programRegistrantId}", String.valueOf(this.seminar.getProgramRegistrantId()), false);
    }

    /**
     * Dismisses any open dialog first, so this controller shows at most one popup at a time.
     */
    private final void showPopup(PopupModel popupModel) {
        dismissDialog();
        this.dialog = new PopupDialog(this.activity, popupModel, this);
        PopupDialog popupDialog = this.dialog;
        popupDialog.show();
    }



    /**
     * Only the action persists the flag. Closing through closeDialog leaves it unset, so the popup
     * appears again next time.
     */
    @Override
    public void onAction() {
        LocalPrefs.getInstance(this.activity).setFlag(buildArchiveUrl(), true);
        dismissDialog();
    }

    /**
     * Unlike dismissDialog, this also drops the reference, so getDialog returns null afterwards.
     */
    public final void closeDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.dialog = null;
    }

    public final PopupDialog getDialog() {
        return dialog;
    }
}
