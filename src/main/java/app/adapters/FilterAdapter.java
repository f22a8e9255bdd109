/*
 * Shows a list of filter models as tappable chips in a RecyclerView, styling each chip filled or
 * outlined according to its selected flag. A tap passes the chip's product type name, id and
 * position to the FilterSelectCallback. Nothing here changes a model's selection, so a chip's look
 * changes only after the list is bound again.
 */
package app.adapters;

import app.ui.binding.TextRelativeBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.allelix.app.R;
import com.allelix.app.models.HomeScreenFilterModel;

import app.ui.callbacks.FilterSelectCallback;

import java.util.ArrayList;

public final class FilterAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Raw list, and bindFilter casts each element to HomeScreenFilterModel, so an element of
     * another type fails with ClassCastException when its row is bound.
     */
    private ArrayList filters;
    private FilterSelectCallback clickListener;

    public FilterAdapter(Context mContext, ArrayList mSeminarList, FilterSelectCallback seminarFilterClickListner) {
        context = mContext;
        filters = mSeminarList;
        clickListener = seminarFilterClickListner;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextRelativeBinding binding = TextRelativeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FilterHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFilter((FilterHolder) holder, position);
    }

    public void bindFilter(FilterHolder holder, int position) {
        TextRelativeBinding b = holder.getBinding();

        HomeScreenFilterModel seminar = (HomeScreenFilterModel) filters.get(position);
        // A null entry returns before any view is touched, so the row keeps the text, colours and
        // click listener of whatever item it showed last.
        if (seminar == null) {
            return;
        }

        // Both branches set the background and the text colour, so a recycled row never carries
        // the other state's look.
        if (seminar.isSelected()) {
            b.layoutRelative.setBackground(context.getDrawable(R.drawable.rec_fill_blue));
            b.textView.setTextColor(context.getColor(R.color.white));
        } else {
            b.layoutRelative.setBackground(context.getDrawable(R.drawable.rec_hollow_blue));
            b.textView.setTextColor(context.getColor(R.color.blue_anchor));
        }
        b.textView.setText(seminar.getProductType());
        holder.itemView.setContentDescription(seminar.getProductType());

        // The lambda captures the model and position from this bind; a click sends those values
        // even if the list has changed since, until the row is rebound.
        b.layoutRelative.setOnClickListener(
                v -> onFilterClick(FilterAdapter.this, seminar, position, v));
    }

    /**
     * Only forwards name, id and position; isSelected is not toggled here, and the view argument
     * is not used.
     */
    private static final void onFilterClick(FilterAdapter this$0, HomeScreenFilterModel seminar, int position, View view) {
        this$0.clickListener.onResult(seminar.getProductType(), seminar.getProductTypeId(), position);
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public final class FilterHolder extends RecyclerView.ViewHolder {
        private final TextRelativeBinding binding;

        public FilterHolder(TextRelativeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final TextRelativeBinding getBinding() {
            return binding;
        }
    }
}
