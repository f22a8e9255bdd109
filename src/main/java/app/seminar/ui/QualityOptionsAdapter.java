/*
 * Lists QualityOptionsItem entries as radio-button rows in a RecyclerView. Each row puts the
 * item's title in descriptionText and "Approximately " plus its display size in titleText, and it
 * checks the radio from isSelected. Taps on the radio and taps on the whole row reach the same
 * listener with the bind-time position. The adapter itself changes no item's selected flag.
 */
package app.seminar.ui;

import app.ui.binding.RadioOptionBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.allelix.app.seminar.model.QualityOptionsItem;

import java.util.ArrayList;

import listeners.ItemClickListener;

public final class QualityOptionsAdapter extends RecyclerView.Adapter {
   private ArrayList options;
   private Context context;
   private ItemClickListener listener;

   public QualityOptionsAdapter(Context mContext, ArrayList mOptionList, ItemClickListener onItemClickListener)  {
      this.context = mContext;
      this.options = mOptionList;
      this.listener = onItemClickListener;
   }

   /**
    * Receives the radio button as view, whereas onItemViewClick receives the row, so the listener
    * can tell the two apart only by the view it gets.
    */
   private static final void onRadioClick(QualityOptionsAdapter adapter, int position, View view) {
      adapter.listener.onItemClick(view, position);
   }

   private static final void onItemViewClick(QualityOptionsAdapter adapter, int position, View view) {
      adapter.listener.onItemClick(view, position);
   }

   @Override
   public QualityOptionsAdapter.OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      RadioOptionBinding binding = RadioOptionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      return new QualityOptionsAdapter.OptionViewHolder(binding);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindOption((QualityOptionsAdapter.OptionViewHolder)holder, position);
   }

   public void bindOption(QualityOptionsAdapter.OptionViewHolder holder, final int position) {
      final RadioOptionBinding binding = holder.getBinding();
      // The item is fetched again for each field; a null element is tolerated, leaving the
      // description empty and the radio unchecked.
      QualityOptionsItem titleItem = (QualityOptionsItem)this.options.get(position);
      binding.descriptionText.setText(titleItem != null ? titleItem.getTitle() : null);
      QualityOptionsItem sizeItem = (QualityOptionsItem)this.options.get(position);
      binding.titleText.setText("Approximately " + (sizeItem != null ? sizeItem.getDisplaySize() : null));
      QualityOptionsItem checkedItem = (QualityOptionsItem)this.options.get(position);
      binding.optionRadio.setChecked(checkedItem != null ? checkedItem.isSelected() : false);
      // Both listeners are reset on every bind because holders are recycled, and each captures
      // this bind's position.
      binding.optionRadio.setOnClickListener(view -> onRadioClick(this, position, view));
      holder.itemView.setOnClickListener(view -> onItemViewClick(this, position, view));

   }

   @Override
   public int getItemCount() {
      return this.options.size();
   }

   public final class OptionViewHolder extends RecyclerView.ViewHolder {
      private final RadioOptionBinding binding;

      public OptionViewHolder(RadioOptionBinding itemBinding) {
         super(itemBinding.getRoot());
         this.binding = itemBinding;
      }

      public final RadioOptionBinding getBinding() {
         return this.binding;
      }
   }
}
