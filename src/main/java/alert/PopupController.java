/*
 * Shows at most one popup dialog at a time for a seminar, picked from the seminar's pre/post popup
 * list by the current relative second. triggerPrePostPopup picks a candidate, showPopupIfNew
 * checks a per-registrant flag in LocalPrefs, and showPopup opens the dialog and pauses playback.
 * onAction, the dialog's listener callback, stores that flag; currentPopup is the state every step
 * shares.
 */
package alert;

import app.dialog.PopupDialog;
import app.player.ChatConstants;
import app.player.LocalPrefs;
import app.player.PlayerUtils;
import app.player.PlayerController;

import android.app.Dialog;

import com.allelix.app.activities.VideoViewerActivity;
import com.allelix.app.seminar.model.PopupModel;
import com.allelix.app.seminar.model.Seminar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PopupController implements PopupDialog.PopupListener {
   private Seminar seminar;
   private VideoViewerActivity activity;
   private PopupDialog popupDialog;
   private PopupModel currentPopup;

   public PopupController(Seminar mSeminar, VideoViewerActivity mActivity) {
      this.seminar = mSeminar;
      this.activity = mActivity;
   }

   /**
    * Only a current popup whose trigger time is exactly 0 gets the pre key; a null popup, a null
    * trigger time or any other value gets the post key. Because only the registrant id is
    * substituted, every popup with a non-zero trigger time shares one key.
    */
   private final String buildPopupKey() {
      PopupModel popup = this.currentPopup;
      if (popup != null) {
         Integer triggerTime = popup.getTriggerTime();
         if (triggerTime != null && triggerTime == 0) {
            return StringsKt.replace(ChatConstants.getPrePopupKey(), "{programRegistrantId}", String.valueOf(this.seminar.getProgramRegistrantId()), false);
         }
      }

      String template = ChatConstants.getPostPopupKey();
      template = StringsKt.replace(template, "{programRegistrantId}", String.valueOf(this.seminar.getProgramRegistrantId()), false);
      return template;
   }

   private final void showPopup(PopupModel popup) {
      // dismissPopup nulls currentPopup, so it has to run before the new popup is stored; run
      // afterwards, it would wipe the new popup.
      this.dismissPopup();
      this.currentPopup = popup;
      PopupDialog dialog = new PopupDialog(this.activity, popup, this);
      this.popupDialog = dialog;
      dialog.show();
      if (this.activity.isFullscreen()) {
         this.activity.setRequestedOrientationMode(-1);
      }

      SeminarPlayer player = this.activity.getPlayerController();
      if (player != null) {
         PlayerController controller = player.getPlayer();
         if (controller != null) {
            controller.pausePlayback();
         }
      }

   }

   private final void showPopupIfNew(PopupModel popup) {
      // the key is the candidate's own (pre or post), not that of the popup shown before
      this.currentPopup = popup;
      // On an already-set flag this returns with currentPopup still holding the candidate, so the
      // equality check in triggerPrePostPopup skips it on later ticks.
      if (LocalPrefs.getInstance(this.activity).getFlag(this.buildPopupKey())) {
         return;
      } else {
         this.showPopup(popup);
      }
   }

   private final void dismissPopup() {
      this.currentPopup = null;
      Dialog dialog = this.popupDialog;
      if (dialog != null) {
         dialog.dismiss();
      }

   }

   public final PopupDialog getDialog() {
      return this.popupDialog;
   }

   @Override
   public void onAction() {
      // The key is built before dismissPopup clears currentPopup; built afterwards, it would
      // always be the post key, and a pre popup would never be marked as seen.
      String key = this.buildPopupKey();
      this.dismissPopup();
      LocalPrefs prefs = LocalPrefs.getInstance(this.activity);
      prefs.setFlag(key, true);
   }

   public final void triggerPrePostPopup() {
      List popUp = this.seminar.getPrePostPopUp();
      if ((popUp != null ? popUp.size() : 0) == 0) {
         return;
      } else {
         List<PopupModel> popups = this.seminar.getPrePostPopUp();
         PopupModel popupToTrigger;
         if (popups != null) {
            // Popups due around the current relative time, earliest trigger time first
            Collection<PopupModel> duePopups = new ArrayList<>();
            for (PopupModel popup : popups) {
               if (popup.getTriggerTime() != null
                     && PlayerUtils.isWithinRange(this.seminar.getRelativeTimeSecond(), popup.getTriggerTime(), 10)) {
                  duePopups.add(popup);
               }
            }

            List sortedPopups = CollectionsKt.sortedWith(duePopups, new PopupTriggerComparator());
            if (sortedPopups != null) {
               popupToTrigger = (PopupModel)CollectionsKt.firstOrNull(sortedPopups);
            } else {
               popupToTrigger = null;
            }
         } else {
            popupToTrigger = null;
         }

         // A candidate equal to the current popup is ignored, so a popup that stays in range for
         // several ticks is handled once.
         if (popupToTrigger != null && !Intrinsics.areEqual(this.currentPopup, popupToTrigger)) {
            this.showPopupIfNew(popupToTrigger);
         }

      }
   }

   /**
    * Unlike dismissPopup, this keeps currentPopup, so triggerPrePostPopup does not show the hidden
    * popup again while it stays the candidate.
    */
   public final void hideDialog() {
      Dialog dialog = this.popupDialog;
      if (dialog != null) {
         dialog.dismiss();
      }

   }
}
