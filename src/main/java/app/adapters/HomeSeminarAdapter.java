/*
 * Fills a card for each seminar in a RecyclerView, handing almost every part (dates, expiry,
 * download state, timer, pin and the action keypad) to SeminarButtons.instance. Clicks on most
 * controls go to a single ViewCallback as a position plus the clicked view, so the receiver tells
 * actions apart by which view it gets. The remove-download action reaches the same callback
 * through a RemoveDownloadCallback. The order of the calls in bindSeminar matters where two of
 * them work on the same view, for example btnPlay and btnDownloading.
 */
package app.adapters;

import app.player.PlayerUtils;

import app.ui.binding.KeypadBinding;
import app.ui.binding.ItemDetailBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.home.menu.SeminarButtons;

import com.allelix.app.models.SeminarList;

import app.ui.callbacks.ViewCallback;

import java.util.ArrayList;

public final class HomeSeminarAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Raw list whose elements are cast to SeminarList when bound.
     */
    private ArrayList seminars;
    private ViewCallback itemClickListener;

    public HomeSeminarAdapter(Context mContext, ArrayList mSeminarList, ViewCallback onItemClickListener) {
        context = mContext;
        seminars = mSeminarList;
        itemClickListener = onItemClickListener;
    }

    @Override
    public SeminarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemDetailBinding binding = ItemDetailBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SeminarHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSeminar((SeminarHolder) holder, position);
    }

    public void bindSeminar(SeminarHolder holder, int position) {
        ItemDetailBinding binding = holder.getBinding();

        // The item is looked up by the holder's current adapter position, while the click
        // listeners set below receive the position parameter.
        SeminarList seminar = (SeminarList) seminars.get(holder.getAdapterPosition());
        if (seminar == null) {
            // A null entry returns before any view is bound, so the row keeps the content and
            // listeners from its last bind.
            return;
        }

        KeypadBinding buttons = binding.homeFragmentButtons;

        // Visibility of the date line follows getLiveSeminar, and the text is still set when the
        // line is hidden.
        PlayerUtils.setVisible(binding.tvSeminarDate, seminar.getLiveSeminar());
        binding.tvSeminarDate.setText(seminar.getEventTimeString());

        binding.tvSeminarTitle.setText(seminar.getName());
        holder.itemView.setContentDescription(seminar.getName());
        binding.viewsText.setText(seminar.getProductType());

        binding.coverImage.loadImage(seminar.getImageFileName());

        PlayerUtils.setVisible(binding.tvSeminarParticipation,
                seminar.getAdditionalParticipant());

        SeminarButtons.instance.bindCompletedOn(seminar,
                binding.tvCompletedOn,
                context);

        // btnPlay is handed to bindExpiry, updateButtons and then bindPlayButton, so where these
        // set the same property of btnPlay the last call wins.
        SeminarButtons.instance.bindExpiry(seminar, binding.tvSeminarExpiryOn, buttons.btnPlay, context);
        SeminarButtons.instance.bindHowToView(binding.tvHowToViewSeminar, seminar, context);

        // the mask marks the two null arguments as defaults
        SeminarButtons.instance.updateButtons(
                buttons.btnOfflineViewing,
                buttons.btnDownloading,
                buttons.btnRemoveDownload,
                binding.loadingBar,
                buttons.btnPlay,
                binding.overlayLayout,
                buttons.rlProgressbarBtn,
                buttons.titleText,
                buttons.progressBar,
                null,
                null,
                binding.viewsText,
                seminar,
                context,
                binding.countText
        );

        SeminarButtons.instance.bindButtonInfo(buttons.btnCertificate, seminar.getCertificateButtonInfo());
        SeminarButtons.instance.bindPlayButton(buttons.btnPlay, seminar.getLaunchButtonInfo(), seminar);
        SeminarButtons.instance.bindButtonInfo(buttons.btnHandouts, seminar.getHandoutButtonInfo());

        SeminarButtons.instance.bindLocationButton(seminar, buttons.btnLocation);

        // The download and remove buttons are bound with the registrant id, and removal is
        // reported through the callback below rather than handled here.
        SeminarButtons.instance.bindOfflineButtons(
                buttons.btnDownloadFile,
                seminar.getDownloadButtonInfo(),
                seminar.getProgramRegistrantId(),
                buttons.btnRemoveDownloadFile,
                context,
                new SeminarButtons.RemoveDownloadCallback() {
                    @Override
                    public void onRemoveDownload(SeminarList seminar) {
                        // The position is read when the click happens, not at bind time; if the
                        // holder is no longer in the adapter, RecyclerView returns NO_POSITION,
                        // which is -1.
                        int adapterPosition = holder.getAdapterPosition();
                        // Passing btnRemoveDownloadFile as the view lets the ViewCallback tell
                        // removal apart from the other keypad clicks, which arrive with their own
                        // views.
                        View view = buttons.btnRemoveDownloadFile;
                        getItemClickListener().onItemClick(adapterPosition, view);
                    }
                }
        );

        SeminarButtons.instance.bindAgendaButton(seminar, buttons.btnAgenda);
        SeminarButtons.instance.bindCalendarButton(seminar, buttons.btnAddToCalender, context);

        // the mask marks the null argument as default
        SeminarButtons.instance.startTimer(
                seminar,
                binding.tvSeminarTimer,
                null
        );

        SeminarButtons.instance.bindPinIcon(seminar, binding.ivPinUnpin);

        // Each listed view gets a listener that sends this bind's position and that same view to
        // the ViewCallback.
        setButtonClickListeners(
                position,
                buttons.btnOfflineViewing,
                buttons.btnHandouts,
                buttons.btnCertificate,
                buttons.btnRemoveDownload,
                buttons.btnPlay,
                binding.tvSeminarTitle,
                buttons.rlProgressbarBtn,
                binding.ivPinUnpin,
                buttons.btnAddToCalender,
                buttons.btnAgenda,
                binding.cvParent,
                buttons.btnAddToCalender,
                buttons.btnDownloading
        );

        // This runs after setButtonClickListeners, so if bindClickListener sets an OnClickListener
        // on btnDownloading it replaces the one set above, since a View keeps only one.
        bindButtons(seminar,
                buttons.btnLocation,
                buttons.btnDownloading,
                buttons.btnDownloadFile
        );

        SeminarButtons.instance.bindAlertText(seminar, binding.subtitleText);
    }

    /**
     * Binds every given view to the same seminar and registrant id; with no views it does nothing.
     */
    private void bindButtons(SeminarList seminar, View... views) {
        for (View view : views) {
            // the mask marks the null argument as default
            SeminarButtons.instance.bindClickListener(
                    view,
                    context,
                    seminar,
                    seminar.getProgramRegistrantId()
            );
        }
    }

    @Override
    public int getItemCount() {
        return seminars.size();
    }

    public final class SeminarHolder extends RecyclerView.ViewHolder {
        private final ItemDetailBinding binding;

        public SeminarHolder(ItemDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ItemDetailBinding getBinding() {
            return binding;
        }
    }

    /**
     * Reports the view the listener was registered on; view1, the view passed in by the click, is
     * not used.
     */
    private static final void onItemButtonClick(HomeSeminarAdapter this$0, int position, View view, View view1) {
        this$0.itemClickListener.onItemClick(position, view);
    }

    /**
     * The position is captured in each lambda, so it goes stale if items move without a rebind.
     */
    public final void setButtonClickListeners(int position, View... view) {
        for (View v : view) {
            v.setOnClickListener(
                    view1 -> onItemButtonClick(HomeSeminarAdapter.this, position, v, view1));
        }
    }

    /**
     * Read by the remove-download callback when it fires, so it returns the listener held at click
     * time.
     */
    public final ViewCallback getItemClickListener() {
        return itemClickListener;
    }
}
