/*
 * Displays seminar rows, each with a name, product type, duration, credit text or link, active
 * date, a watched-state card color, a keypad of action buttons and an optional tracking progress
 * bar. Binding goes through bindSeminar to SeminarViewHolder.bind, which hands most button setup
 * to the shared SeminarButtons instance and sends clicks, download removals and timer ends to the
 * ViewCallback as a position plus a view. updateTrackingProgress attaches TrackingProgress entries
 * to rows by program registrant id and then redraws the whole list.
 */
package app.adapters;

import kotlin.jvm.internal.Intrinsics;

import app.ui.binding.KeypadBinding;
import app.ui.binding.ItemSeminarControlsBinding;

import app.home.menu.SeminarButtons;

import app.player.PlayerUtils;

import app.util.DialogUtils;

import app.ui.callbacks.ViewCallback;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allelix.app.R;
import com.allelix.app.models.ButtonInfo;
import com.allelix.app.models.SeminarList;
import com.allelix.app.models.TrackingProgress;
import com.allelix.app.widgets.AppButton;
import com.allelix.app.widgets.AppTextView;

import java.util.ArrayList;

/**
 * Adapter over a list of SeminarList rows, each drawn by a SeminarViewHolder from
 * ItemSeminarControlsBinding. List entries may be null; such rows get only a content description.
 */
public final class SeminarAdapter extends RecyclerView.Adapter {
   /**
    * The seminar list is kept by reference and read live; entries are cast to SeminarList and may
    * be null.
    */
   private Context context;   private ArrayList seminars;
   private ViewCallback listener;
   /**
    * Passed through to every row's bind, where it is used only by the click handling set on the
    * location and download-file buttons.
    */
   private Integer registrantId;
   
   public SeminarAdapter(Context mContext, ArrayList mSeminarList, ViewCallback onItemClickListener, Integer registrantId) {
      super();
      this.context = mContext;
      this.seminars = mSeminarList;
      this.listener = onItemClickListener;
      this.registrantId = registrantId;
   }
   
   /**
    * The row's item is looked up with viewHolder.getAdapterPosition(), not with the position
    * argument. A null entry still gets a content description, and then bind is skipped.
    */
   public void bindSeminar(SeminarViewHolder viewHolder, int position) {
      SeminarList seminar = (SeminarList)this.seminars.get(viewHolder.getAdapterPosition());
      viewHolder.itemView.setContentDescription(this.context.getString(R.string.content_desc_seminar) + " " + (seminar != null ? seminar.getName() : null));
      if (seminar != null) {
         viewHolder.bind(seminar, this.context, this.registrantId, this.listener);
      }

   }
   
   @Override
   public SeminarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflated with attachToRoot false because RecyclerView attaches the row itself.
      ItemSeminarControlsBinding itemBinding = ItemSeminarControlsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      return new SeminarViewHolder(itemBinding);
   }
   
   /**
    * A null or empty list changes nothing and skips the redraw.
    */
   public final void updateTrackingProgress(ArrayList trackingProgress) {
      if (trackingProgress != null && !trackingProgress.isEmpty()) {
         int i = 0;

         // Every progress entry is compared with every seminar, so the cost is the product of the
         // two sizes; a seminar matched by several entries keeps the last one in the list.
         for(int progressCount = trackingProgress.size(); i < progressCount; ++i) {
            int j = 0;

            for(int seminarCount = this.seminars.size(); j < seminarCount; ++j) {
               TrackingProgress progress = (TrackingProgress)trackingProgress.get(i);
               Integer seminarRegistrantId = null;
               Integer progressRegistrantId = progress != null ? progress.getProgramRegistrantId() : null;
               SeminarList item = (SeminarList)this.seminars.get(j);
               if (item != null) {
                  seminarRegistrantId = item.getProgramRegistrantId();
               }
               // Intrinsics.areEqual compares with equals and treats two nulls as equal; a null
               // seminar entry yields null here too, but the null check on target below keeps
               // anything from being written to it.
               if (Intrinsics.areEqual(progressRegistrantId, seminarRegistrantId)) {
                  SeminarList target = (SeminarList)this.seminars.get(j);
                  if (target != null) {
                     target.setTrackingProgress((TrackingProgress)trackingProgress.get(i));
                  }
               }
            }
         }

         // One full redraw after all matches, so each row rebinds with its new progress.
         this.notifyDataSetChanged();
      }

   }
   
   @Override
   public int getItemCount() {
      // Null entries are counted, and each is drawn as a row with only its description.
      return this.seminars.size();
   }
   
   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindSeminar((SeminarViewHolder)holder, position);
   }
   
   public static final class SeminarViewHolder extends RecyclerView.ViewHolder {
	  
      private final ItemSeminarControlsBinding binding;
      /**
       * The holder records the binding's starting colors once, so bind can restore them before
       * applying watched-state colors; without this a recycled holder would keep the previous
       * row's highlight.
       */
      private final ColorStateList defaultCardColor;
      private final ColorStateList defaultStatusColor;
      private final ColorStateList defaultUnitColor;
      private final ColorStateList defaultDurationColor;
      private final ColorStateList defaultValueColor;
      private final ColorStateList defaultMinTextColor;
      
      public SeminarViewHolder(ItemSeminarControlsBinding itemBinding) {
         super(itemBinding.getRoot());
         this.binding = itemBinding;
         this.defaultCardColor = itemBinding.cardView.getCardBackgroundColor();
         this.defaultStatusColor = itemBinding.statusText.getTextColors();
         this.defaultUnitColor = itemBinding.unitText.getTextColors();
         this.defaultDurationColor = itemBinding.durationText.getTextColors();
         this.defaultValueColor = itemBinding.valueText.getTextColors();
         this.defaultMinTextColor = itemBinding.minText.getTextColors();
      }
      
      /**
       * Each view gets SeminarButtons' own click handling with the seminar and registrant id, not
       * the adapter's callback.
       */
      private final void setButtonListeners(SeminarList seminar, Context mContext, Integer registrantId, View... views) {
         for (View it : views) {
            SeminarButtons.instance.bindClickListener(it, mContext, seminar, registrantId);
         }

      }
      
      public final void bind(SeminarList seminar, Context mContext, Integer registrantId, ViewCallback onItemClickListener) {
         this.binding.statusText.setText(seminar.getName());
         this.binding.unitText.setText(mContext.getString(R.string.product_type) + " " + seminar.getProductType());
         AppTextView durationView = this.binding.durationText;
         CharSequence displayDuration = seminar.getDisplayDuration();
         // The duration line is hidden when the display duration is null or empty; its text is set
         // either way.
         PlayerUtils.setVisible(durationView, !(displayDuration == null || displayDuration.length() == 0));
         this.binding.durationText.setText(mContext.getString(R.string.duration) + " " + seminar.getDisplayDuration());
         // A fractional media time is truncated, so 12.9 counts as 12; a missing time counts as 0.
         Double lastMediaTime = seminar.getLastMediaTime();
         int watchedTime;
         if (lastMediaTime != null) {
            watchedTime = (int)lastMediaTime.doubleValue();
         } else {
            watchedTime = 0;
         }

         // A missing media duration counts as 0, in which case neither watched color below
         // applies.
         Integer mediaDuration = seminar.getMediaDuration();
         int totalDuration;
         if (mediaDuration != null) {
            totalDuration = mediaDuration;
         } else {
            totalDuration = 0;
         }

         // Must run before the watched checks, which only ever set colors and never restore them.
         this.binding.cardView.setCardBackgroundColor(this.defaultCardColor);
         this.binding.statusText.setTextColor(this.defaultStatusColor);
         this.binding.unitText.setTextColor(this.defaultUnitColor);
         this.binding.durationText.setTextColor(this.defaultDurationColor);
         this.binding.valueText.setTextColor(this.defaultValueColor);
         // partly watched
         if (1 <= watchedTime && watchedTime < totalDuration) {
            // With 120 watched of 300 the card takes the partly watched color and the texts a
            // fixed color; with 0 watched or no total, nothing changes here.
            this.binding.cardView.setCardBackgroundColor(mContext.getColor(R.color.partly_watched_card));
            this.binding.statusText.setTextColor(-16777216);
            this.binding.unitText.setTextColor(-16777216);
            this.binding.durationText.setTextColor(-16777216);
            this.binding.durationText.setTextColor(-16777216);
            this.binding.valueText.setTextColor(-16777216);
         }

         // fully watched
         if (watchedTime == totalDuration && watchedTime != 0) {
            // Reached only when watched equals a nonzero total, for example 300 of 300; this and
            // the partly watched case never both apply, since that one needs watched below total.
            this.binding.cardView.setCardBackgroundColor(mContext.getColor(R.color.fully_watched_card));
         }

         CharSequence creditText = seminar.getCreditText();
         // Credit text takes priority over a credit link; the row shows for either and hides when
         // both are null or empty. Only the text case returns minText to its default color and
         // makes it unclickable.
         if (creditText != null && creditText.length() != 0) {
            LinearLayout creditRow = this.binding.actionRow;
            PlayerUtils.setVisible(creditRow, true);
            this.binding.minText.setText(seminar.getCreditText());
            this.binding.minText.setTextColor(this.defaultMinTextColor);
            this.binding.minText.setClickable(false);
         } else {
            CharSequence creditLink = seminar.getCreditLink();
            if (creditLink != null && creditLink.length() != 0) {
               LinearLayout creditRow = this.binding.actionRow;
               PlayerUtils.setVisible(creditRow, true);
               // With only a link, minText shows the link label in the link color and becomes
               // clickable.
               this.binding.minText.setClickable(true);
               this.binding.minText.setText(" " + mContext.getString(R.string.credit_link));
               this.binding.minText.setTextColor(ContextCompat.getColor(mContext, R.color.credit_link));
            } else {
               LinearLayout creditRow = this.binding.actionRow;
               PlayerUtils.setVisible(creditRow, false);
            }
         }

         CharSequence activeDateString = seminar.getActiveDateString();
         // The active-date subtitle shows only for a non-empty date string.
         if (activeDateString != null && activeDateString.length() != 0) {
            PlayerUtils.setVisible(this.binding.subtitleText, true);
            this.binding.subtitleText.setText(mContext.getString(R.string.active_date) + " " + seminar.getActiveDateString());
         } else {
            AppTextView availableView = this.binding.subtitleText;
            PlayerUtils.setVisible(availableView, false);
         }

         // The keypad's numbered buttons each take a fixed role; numberButton10 serves as both the
         // play and the launch button, so updateButtons and bindPlayButton both act on it, and
         // nulls fill the roles this row does not pass.
         KeypadBinding bottomButtons = this.binding.headerPanel;
         SeminarButtons seminarButtons = SeminarButtons.instance;
         AppButton downloadingButton = bottomButtons.numberButton5;
         AppButton offlineViewingButton = bottomButtons.numberButton9;
         AppButton removeDownloadButton = bottomButtons.numberButton11;
         RelativeLayout progressButtonLayout = bottomButtons.footerBar;
         AppTextView progressTitle = bottomButtons.titleText;
         ProgressBar progressBar = bottomButtons.progressBar;
         AppButton playButton = bottomButtons.numberButton10;
         AppTextView maxText = this.binding.maxText;
         seminarButtons.updateButtons(offlineViewingButton, downloadingButton, removeDownloadButton, null, playButton, null, progressButtonLayout, progressTitle, progressBar, null, null, null, seminar, mContext, maxText);
         AppButton certificateButton = bottomButtons.numberButton3;
         seminarButtons.bindButtonInfo(certificateButton, seminar.getCertificateButtonInfo());
         AppButton launchButton = bottomButtons.numberButton10;
         seminarButtons.bindPlayButton(launchButton, seminar.getLaunchButtonInfo(), seminar);
         AppButton handoutsButton = bottomButtons.numberButton6;
         seminarButtons.bindButtonInfo(handoutsButton, seminar.getHandoutButtonInfo());
         AppButton locationButton = bottomButtons.numberButton8;
         seminarButtons.bindLocationButton(seminar, locationButton);
         int programRegistrantId = seminar.getProgramRegistrantId();
         AppButton downloadFileButton = bottomButtons.numberButton4;
         ButtonInfo downloadButtonInfo = seminar.getDownloadButtonInfo();
         AppButton removeDownloadFileButton = bottomButtons.numberButton12;
         // The remove callback reads getAdapterPosition() when it fires, not at bind time, and
         // reports numberButton12 as the view.
         seminarButtons.bindOfflineButtons(downloadFileButton, downloadButtonInfo, programRegistrantId, removeDownloadFileButton, mContext, new SeminarButtons.RemoveDownloadCallback() {
            @Override
            public void onRemoveDownload(SeminarList seminar) {
               onItemClickListener.onItemClick(SeminarViewHolder.this.getAdapterPosition(), bottomButtons.numberButton12);
            }
         });
         AppButton agendaButton = bottomButtons.numberButton2;
         seminarButtons.bindAgendaButton(seminar, agendaButton);
         AppButton calendarButton = bottomButtons.numberButton1;
         seminarButtons.bindCalendarButton(seminar, calendarButton, mContext);
         // Unlike the remove and timer callbacks, these listeners keep the position read now; if
         // the row moves without a rebind they report the old position. numberButton4 and
         // numberButton8 are left out here and get SeminarButtons' handling in the next call
         // instead.
         int adapterPosition = this.getAdapterPosition();
         this.setClickListeners(adapterPosition, onItemClickListener, bottomButtons.numberButton9, bottomButtons.numberButton6, bottomButtons.numberButton3, this.binding.minText, bottomButtons.numberButton10, bottomButtons.footerBar, bottomButtons.numberButton2, bottomButtons.numberButton1, bottomButtons.numberButton11, bottomButtons.numberButton5);
         this.setButtonListeners(seminar, mContext, registrantId, bottomButtons.numberButton8, bottomButtons.numberButton4);
         // The seek bar shows only when a progress entry is attached, which updateTrackingProgress
         // does by registrant id.
         if (seminar.getTrackingProgress() != null) {
            AppCompatSeekBar progressView = this.binding.progressBar;
            PlayerUtils.setVisible(progressView, true);
            TrackingProgress trackingProgress = seminar.getTrackingProgress();
            Integer totalTime;
            int totalTimeValue;
            if (trackingProgress != null && (totalTime = trackingProgress.getTotalTime()) != null) {
               totalTimeValue = totalTime;
            } else {
               totalTimeValue = 0;
            }

            // The total and current times are computed here for logging only; the bar below reads
            // them from the progress again.
            DialogUtils.logError("total time -" + totalTimeValue);
            TrackingProgress lastProgress = seminar.getTrackingProgress();
            Integer lastProductTime;
            int lastProductTimeValue;
            if (lastProgress != null && (lastProductTime = lastProgress.getLastProductTime()) != null) {
               lastProductTimeValue = lastProductTime;
            } else {
               lastProductTimeValue = 0;
            }

            DialogUtils.logError("progress time -" + lastProductTimeValue);
            TrackingProgress liveProgress = seminar.getTrackingProgress();
            // A live seminar shows the live icon and a full bar, max 1 and progress 1, whatever
            // its times are.
            if (liveProgress != null && liveProgress.isLive()) {
               AppCompatImageView liveIcon = this.binding.thumbnail;
               PlayerUtils.setVisible(liveIcon, true);
               this.binding.progressBar.setMax(1);
               this.binding.progressBar.setProgress(1);
            } else {
               // Otherwise the max is the total time and the progress the last product time, each
               // 0 when missing; with 3600 and 900 the bar is a quarter full.
               AppCompatImageView liveIcon = this.binding.thumbnail;
               PlayerUtils.setVisible(liveIcon, false);
               ProgressBar maxBar = this.binding.progressBar;
               TrackingProgress maxProgress = seminar.getTrackingProgress();
               Integer maxTime;
               int maxValue;
               if (maxProgress != null && (maxTime = maxProgress.getTotalTime()) != null) {
                  maxValue = maxTime;
               } else {
                  maxValue = 0;
               }

               maxBar.setMax(maxValue);
               ProgressBar currentBar = this.binding.progressBar;
               TrackingProgress currentProgress = seminar.getTrackingProgress();
               Integer currentTime;
               int currentValue;
               if (currentProgress != null && (currentTime = currentProgress.getLastProductTime()) != null) {
                  currentValue = currentTime;
               } else {
                  currentValue = 0;
               }

               currentBar.setProgress(currentValue);
            }
         } else {
            AppCompatSeekBar progressView = this.binding.progressBar;
            PlayerUtils.setVisible(progressView, false);
         }

         // Starts the row's timer in timeText through SeminarButtons, then lets SeminarButtons set
         // the alert text in titleText.
         AppTextView timerView = this.binding.timeText;
         // Like the remove callback, this reads getAdapterPosition() when the timer finishes and
         // reports timeText as the view.
         seminarButtons.startTimer(seminar, timerView, new SeminarButtons.TimerFinishedCallback() {
            @Override
            public void onTimerFinished() {
               onItemClickListener.onItemClick(SeminarViewHolder.this.getAdapterPosition(), binding.timeText);
            }
         });
         seminarButtons.bindAlertText(seminar, this.binding.titleText);
      }
      
      /**
       * Every view gets the "fromAdapter" tag, replacing any tag set before, and a listener that
       * reports the given position with that view.
       */
      public final void setClickListeners(int position, ViewCallback onItemClickListener, View... view) {
         for (View clickView : view) {
            clickView.setTag("fromAdapter");
            clickView.setOnClickListener(it -> onItemClickListener.onItemClick(position, clickView));
         }

      }
   }
}
