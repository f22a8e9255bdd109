/*
 * Shows the caption tracks in a RecyclerView anchored at the bottom of the screen. The adapter
 * reports taps back to this dialog, which acts as the ItemClickListener. A tap re-hides the
 * viewer's system bars, passes the row position to the listener and closes the dialog. Cancelling
 * with back closes the dialog without calling the listener.
 */
package app.dialog;

import app.seminar.ui.CaptionAdapter;

import app.ui.binding.RecyclerListBinding;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.allelix.app.R;
import com.allelix.app.activities.VideoViewerActivity;
import com.allelix.app.seminar.model.Captions;

import listeners.ItemClickListener;

import java.util.ArrayList;

/**
 * List of caption tracks at the bottom of VideoViewerActivity, like VideoQualityDialog; the
 * listener gets the picked row's position and the dialog closes.
 */
public final class CaptionDialog extends Dialog implements ItemClickListener {
    private final VideoViewerActivity activity;
    private final ArrayList<Captions> captions;
    private final CaptionSelectListener listener;

    public interface CaptionSelectListener {
        void onCaptionSelected(int position);
    }

    public CaptionDialog(VideoViewerActivity context, ArrayList<Captions> captions, CaptionSelectListener listener) {
        super(context);
        this.activity = context;
        this.captions = captions;
        this.listener = listener;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The system bars are hidden before the listener runs and before the dialog is dismissed.
        activity.hideSystemUi();
        listener.onCaptionSelected(position);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerListBinding binding = RecyclerListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            // A transparent background (colour 0) replaces the default dialog frame, so only the
            // inflated layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the dialog spans the full width and is
            // as tall as the list.
            window.setLayout(-1, -2);
            // 80 is Gravity.BOTTOM.
            window.setGravity(80);
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The dialog itself is passed to the adapter as its click listener, which routes taps to
        // onItemClick.
        binding.recyclerView.setAdapter(new CaptionAdapter(activity, captions, this));
    }
}
