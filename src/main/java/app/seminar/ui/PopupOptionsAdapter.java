/*
 * Shows PopupOptions items as icon-and-text rows in a RecyclerView. For each row, bindPopupOption
 * sets the title and shows the secondary text only when a selected option exists. It also loads
 * the item's icon resource through the stored Context and wires a click that reports the row view
 * and its bind-time position to the listener. A single constructor flag decides, for every row,
 * whether the icon view takes up space.
 */
package app.seminar.ui;

import app.ui.binding.IconTextRowBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.allelix.app.seminar.model.PopupOptions;

import java.util.ArrayList;

import listeners.ItemClickListener;
import android.text.TextUtils;

public final class PopupOptionsAdapter extends RecyclerView.Adapter {
   private ArrayList options;
   private Context context;
   private ItemClickListener listener;
   /**
    * Applies to all rows alike; when false the icon view is GONE rather than INVISIBLE, so the
    * text moves into its space.
    */
   private boolean showIcons;

    public PopupOptionsAdapter(Context mContext, ArrayList mOptionList, boolean showIcons, ItemClickListener onItemClickListener)  {
      this.context = mContext;
      this.options = mOptionList;
      this.showIcons = showIcons;
      this.listener = onItemClickListener;
   }

   private static final void onItemViewClick(PopupOptionsAdapter adapter, PopupOptionsAdapter.PopupViewHolder holder, int position, View view) {
      View itemView = holder.itemView;
      adapter.listener.onItemClick(itemView, position);
   }

   @Override
   public PopupOptionsAdapter.PopupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      IconTextRowBinding binding = IconTextRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      return new PopupOptionsAdapter.PopupViewHolder(binding);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindPopupOption((PopupOptionsAdapter.PopupViewHolder)holder, position);
   }

   public void bindPopupOption(final PopupOptionsAdapter.PopupViewHolder holder, final int position) {
      IconTextRowBinding binding = holder.getBinding();
      if (this.showIcons)
         binding.iconView.setVisibility(View.VISIBLE);
      else
         binding.iconView.setVisibility(View.GONE);

      // TextUtils.isEmpty is true for null as well as for "", so an option with no selected value
      // collapses its description line.
      if (TextUtils.isEmpty(((PopupOptions)this.options.get(position)).getSelectedOption()))
           binding.descriptionText.setVisibility(View.GONE);
      else
           binding.descriptionText.setVisibility(View.VISIBLE);
      binding.titleText.setText(((PopupOptions)this.options.get(position)).getOption());
      binding.descriptionText.setText(((PopupOptions)this.options.get(position)).getSelectedOption());
      ImageView iconView = binding.iconView;
      // A null icon clears the drawable instead of skipping the call, so a recycled row does not
      // keep the previous item's icon; a non-null value is used as a drawable resource id.
      Number icon = ((PopupOptions)this.options.get(position)).getIcon();
      iconView.setImageDrawable(icon != null ? androidx.core.content.ContextCompat.getDrawable(this.context, icon.intValue()) : null);

      // The position captured at this bind is passed unchanged to the listener through
      // onItemViewClick.
      holder.itemView.setOnClickListener(view -> onItemViewClick(this, holder, position, view));

   }

   @Override
   public int getItemCount() {
      return this.options.size();
   }

   public final class PopupViewHolder extends RecyclerView.ViewHolder {
      private final IconTextRowBinding binding;

      public PopupViewHolder(IconTextRowBinding itemBinding) {
         super(itemBinding.getRoot());
         this.binding = itemBinding;
      }

      public final IconTextRowBinding getBinding() {
         return this.binding;
      }
   }
}
