/*
 * Shows a list at the bottom of the screen where one QualityOptionsItem at a time carries the
 * selected flag, and reports the chosen item when confirm is pressed. setUpViews takes the first
 * flagged item as the starting choice. Each row click then moves the flag within options and
 * stores the clicked item in selectedItem. Confirm dismisses and hands selectedItem to the
 * SelectionListener, while close or an unhandled touch only dismisses. onCreate sizes the window
 * from the display frame and the option count before calling setUpViews, which needs binding.
 */
package app.dialog;

import app.ui.binding.RecyclerListLayoutBinding;

import app.seminar.ui.QualityOptionsAdapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allelix.app.R;
import com.allelix.app.seminar.model.QualityOptionsItem;

import listeners.ItemClickListener;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class QualityDialog extends Dialog {
    public interface SelectionListener {
        void onSelected(QualityOptionsItem option);
    }
    private RecyclerListLayoutBinding binding;
    private SelectionListener listener;
    /**
     * The choice sent on confirm; null when no item was flagged at the start and no row was
     * clicked, or when the clicked entry is null.
     */
    private QualityOptionsItem selectedItem;
    /**
     * Untyped list whose elements are cast to QualityOptionsItem; null elements are allowed and
     * are skipped by the selection loops.
     */
    private ArrayList options;
    private QualityOptionsAdapter adapter;

    public QualityDialog(Context context, ArrayList mOptionList, SelectionListener onClickListener) {
        super(context);
        Intrinsics.checkNotNullParameter(mOptionList, "mOptionList");
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        Intrinsics.checkNotNull(context);
        this.options = mOptionList;
        this.listener = onClickListener;
    }

    private final void setUpViews() {
        // the first selected option is the initial selection
        Iterator iterator = this.options.iterator();
        Object element = null;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            QualityOptionsItem qualityOptionsItem = (QualityOptionsItem) next;
            if (qualityOptionsItem != null && qualityOptionsItem.isSelected()) {
                element = next;
                break;
            }
        }
        // If no item is flagged, element stays null and so does selectedItem.
        this.selectedItem = (QualityOptionsItem) element;
        Context clone = getContext();

        Intrinsics.checkNotNullExpressionValue(clone,"getContext(...)");
        this.adapter = new QualityOptionsAdapter(clone, this.options, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intrinsics.checkNotNullParameter(view, "view");
                // Finds the index of the first flagged item, with -1 meaning none. For options
                // [480p flagged, 720p, 1080p], a click at position 2 clears index 0, flags index 2
                // and stores the 1080p item. Clicking the row that is already flagged clears it
                // and flags it again, so it stays chosen.
                int selection = -1;
                int index = 0;

                Iterator optionIterator = options.iterator();
                while (optionIterator.hasNext()) {
                    QualityOptionsItem it = (QualityOptionsItem) optionIterator.next();
                    if (it != null && it.isSelected()) {
                        selection = index;
                        break;
                    }
                    index++;
                }
                QualityOptionsItem qualityOptionsItem;
                if (selection != -1) {
                    qualityOptionsItem = (QualityOptionsItem) options.get(selection);
                    if (qualityOptionsItem != null) {
                        qualityOptionsItem.setSelected(false);
                    }
                }

                // position must be a valid index into options, or get throws; only the first
                // flagged item was cleared above, so any later flagged item keeps its flag.
                qualityOptionsItem = (QualityOptionsItem) options.get(position);
                if (qualityOptionsItem != null) {
                    qualityOptionsItem.setSelected(true);
                }
                setSelectedItem((QualityOptionsItem) options.get(position));
                RecyclerView.Adapter adapter = QualityDialog.this.adapter;
                if (adapter != null) {
                    // Rebinds every row so the moved flag is redrawn; the field is read through
                    // QualityDialog.this because it is assigned only after this listener object is
                    // built.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        RecyclerListLayoutBinding recyclerListLayoutBinding = this.binding;
        if (recyclerListLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            recyclerListLayoutBinding = null;
        }
        RecyclerView recyclerView = recyclerListLayoutBinding.recyclerView;
        Context context = getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerListLayoutBinding recyclerListLayoutBinding2 = this.binding;
        if (recyclerListLayoutBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            recyclerListLayoutBinding2 = null;
        }
        recyclerListLayoutBinding2.recyclerView.setAdapter(adapter);
        RecyclerListLayoutBinding recyclerListLayoutBinding3 = this.binding;
        if (recyclerListLayoutBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            recyclerListLayoutBinding3 = null;
        }
        recyclerListLayoutBinding3.confirmButton.setOnClickListener(v -> QualityDialog.onConfirmClick(this, v));
        RecyclerListLayoutBinding recyclerListLayoutBinding4 = this.binding;
        if (recyclerListLayoutBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            recyclerListLayoutBinding4 = null;
        }
        recyclerListLayoutBinding4.closeButton.setOnClickListener(v -> QualityDialog.onDismissClick(this, v));
    }
    private static final void onConfirmClick(QualityDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Dismisses before notifying, and passes selectedItem even when it is null.
        this$0.dismiss();
        this$0.listener.onSelected(this$0.selectedItem);
    }
    private static final void onDismissClick(QualityDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
    }

    public final ArrayList getOptions() {
        // Returns the same list object the dialog holds, so changes made through it are seen by
        // the selection loops.
        return this.options;
    }

    /**
     * Public setter; confirm reports whatever was set last, whether it came from a row click or
     * from a caller.
     */
    public final void setSelectedItem(QualityOptionsItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no view in the dialog handles closes it, in addition to the cancelable
        // setting; returning false reports the event as not consumed.
        Intrinsics.checkNotNullParameter(event,"event");
        this.dismiss();
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The visible display frame is read from the decor view before super.onCreate; its height
        // sizes long lists below.
        Rect displayRect = new Rect();
        int orientation = this.getContext().getResources().getConfiguration().orientation;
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
        RecyclerListLayoutBinding inflate = RecyclerListLayoutBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        this.setCancelable(true);
        // fullscreen
        Window window4 = this.getWindow();
        if (window4 != null) {
            window4.setFlags(1024, 1024);
        }
        RecyclerListLayoutBinding recyclerListLayoutBinding = this.binding;
        View view = null;
        if (recyclerListLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            recyclerListLayoutBinding = null;
        }
        this.setContentView(recyclerListLayoutBinding.getRoot());
        // 1 is Configuration.ORIENTATION_PORTRAIT. The height is capped only when there are more
        // than five options and the screen is not in portrait: it becomes 70% of the frame height,
        // so a 1080 px frame gives 756 px. Otherwise the window is full width with content height.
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
        WindowManager.LayoutParams attributes = null;
        if (window8 != null) {
            attributes = window8.getAttributes();
        }
        if (attributes != null) {
            // Writes the DialogAnimation style into the layout params that getAttributes returned.
            attributes.windowAnimations = R.style.DialogAnimation;
        }
        Window window9 = this.getWindow();
        if (window9 != null) {
            view = window9.getDecorView();
        }
        // immersive mode with the navigation bar hidden
        if (view != null) {
            view.setSystemUiVisibility(6914);
        }
        // Runs last because it reads binding, set above, and the options list.
        this.setUpViews();
    }


}
