/*
 * Shows a fixed array of onboarding pages, each as a title and subtitle text with an icon. By
 * default the array is every OnBoardingPage constant in declaration order. The row's content
 * description is the title string.
 */
package app.adapters;

import app.ui.binding.TextIconBinding;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.allelix.app.models.OnBoardingPage;

public final class OnBoardingAdapter extends RecyclerView.Adapter {
    private Context context;
    private final OnBoardingPage[] pages;

    public OnBoardingAdapter(Context context) {
        // values() returns a new array on each call, so each adapter made this way gets its own
        // array.
        this(context, OnBoardingPage.values());
    }

    public OnBoardingAdapter(Context mContext, OnBoardingPage[] pages) {
        this.context = mContext;
        // The array is stored without a copy, and its length sets the item count.
        this.pages = pages;
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextIconBinding binding = TextIconBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PageHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPage((PageHolder) holder, position);
    }

    public void bindPage(PageHolder holder, int position) {
        TextIconBinding b = holder.getBinding();
        // Indexes the array directly; RecyclerView passes only positions below getItemCount, which
        // is the array length.
        OnBoardingPage page = pages[position];

        Resources res = context.getResources();
        b.subtitleText.setText(res.getString(page.getTitleResource()));
        b.titleText.setText(res.getString(page.getSubTitleResource()));
        b.icon.setImageResource(page.getLogoResource());
        // The title resource is resolved a second time here for the accessibility label.
        holder.itemView.setContentDescription(res.getString(page.getTitleResource()));
    }

    @Override
    public int getItemCount() {
        return pages.length;
    }

    public final class PageHolder extends RecyclerView.ViewHolder {
        private final TextIconBinding binding;

        public PageHolder(TextIconBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final TextIconBinding getBinding() {
            return binding;
        }
    }
}
