/*
 * Shows a bottom list of quality options for a VideoViewerActivity through a PopupOptionsAdapter,
 * with the dialog itself as the adapter's click listener. onItemClick and onTouchEvent both ask
 * the activity to hide its system UI and then dismiss. A click also forwards the view and position
 * to the VideoSelectListener before dismissing. onCreate sizes the window from the display frame
 * and the option count, then ends with setUpRecycler, which needs binding.
 */
package app.dialog;

import app.seminar.ui.PopupOptionsAdapter;

import app.ui.binding.RecyclerListBinding;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.allelix.app.R;
import com.allelix.app.activities.VideoViewerActivity;

import listeners.ItemClickListener;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class VideoQualityDialog extends Dialog implements ItemClickListener {
    /**
     * Serves as the context for the adapter and the layout manager and as the target of
     * hideSystemUi, so this dialog works only with that activity type.
     */
    private VideoViewerActivity activity;
    private VideoSelectListener listener;
    private ArrayList options;
    /**
     * Only passed to the adapter; onItemClick here dismisses on every call, whatever this value
     * is.
     */
    private boolean isMultiSelect;
    /**
     * Set only in onCreate; reads while it is null throw through
     * Intrinsics.throwUninitializedPropertyAccessException.
     */
    private RecyclerListBinding binding;

    public interface VideoSelectListener {
        public void onItemSelected(View view, int position);
    }

    public VideoQualityDialog(VideoViewerActivity context, ArrayList mOptionList, boolean mIsMultiSelect, VideoSelectListener onItemClickListener) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mOptionList, "mOptionList");
        Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
        this.activity = context;
        this.options = mOptionList;
        this.isMultiSelect = mIsMultiSelect;
        this.listener = onItemClickListener;
    }

    private final void setUpRecycler() {
        // The dialog registers itself as the click listener, so row clicks arrive in onItemClick
        // below.
        PopupOptionsAdapter adapter = new PopupOptionsAdapter(activity, options, isMultiSelect, (ItemClickListener) this);
        RecyclerListBinding recyclerListBinding = this.binding;
        if (recyclerListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            recyclerListBinding = null;
        }
        recyclerListBinding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerListBinding recyclerListBinding2 = this.binding;
        if (recyclerListBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            recyclerListBinding2 = null;
        }
        recyclerListBinding2.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intrinsics.checkNotNullParameter(view, "view");
        // System UI is hidden first, then the listener runs with the clicked view and position,
        // and only then is the dialog dismissed.
        activity.hideSystemUi();
        listener.onItemSelected(view, position);

        dismiss();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The visible frame is captured before super.onCreate for the height rule below.
        Rect displayRect = new Rect();
        // Orientation comes from the activity's resources; 1 means portrait.
        int orientation = activity.getResources().getConfiguration().orientation;
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.getWindowVisibleDisplayFrame(displayRect);
            }
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawable(new ColorDrawable(0));
        }

        Window window3 = getWindow();
        if (window3 != null) {
            window3.setBackgroundDrawableResource(android.R.color.transparent);
        }
        super.onCreate(savedInstanceState);
        RecyclerListBinding inflate = RecyclerListBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        binding = inflate;
        this.setCancelable(true);

        // fullscreen
        Window window4 = this.getWindow();
        if (window4 != null) {
            window4.setFlags(1024, 1024);
        }
        RecyclerListBinding binding = this.binding;
        View view = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        this.setContentView(binding.getRootView());

        // With more than five options outside portrait, the height is 70% of the visible frame
        // height, so 1200 px gives 840 px; otherwise the window is full width with content height.
        if (this.options.size() > 5 && orientation != 1) {
            Window window5 = this.getWindow();
            if (window5 != null) {
                window5.setLayout(-1, (int)(0.7 * (double)displayRect.height()));
            }
        } else {
            Window window5 = this.getWindow();
            if (window5 != null) {
                window5.setLayout(-1, -2);
            }
        }
        Window window6 = this.getWindow();
        if (window6 != null) {
            // 80 is Gravity.BOTTOM, so the list sits on the bottom edge.
            window6.setGravity(80);
        }
        Window window7 = this.getWindow();
        if (window7 != null) {
            window7.setBackgroundDrawableResource(R.color.dialog_background);
        }
        Window window8 = this.getWindow();
        WindowManager.LayoutParams layoutParam = null;
        if (window8 != null) {
            layoutParam = window8.getAttributes();
        }
        if (layoutParam != null) {
            // Writes the DialogAnimation style into the window's layout params.
            layoutParam.windowAnimations = R.style.DialogAnimation;
        }
        Window window9 = this.getWindow();
        if (window9 != null) {
            view = window9.getDecorView();
        }
        // immersive mode with the navigation bar hidden
        if (view != null) {
            view.setSystemUiVisibility(6914);
        }
        this.setUpRecycler();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Same order as a row click but without the listener: system UI is hidden, then the dialog
        // is dismissed; false leaves the event unconsumed.
        activity.hideSystemUi();
        dismiss();
        return false;
    }
}
