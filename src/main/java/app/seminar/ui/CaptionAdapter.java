/*
 * Feeds a RecyclerView with caption rows, each inflated from LayoutCurrentdateBinding. A row shows
 * a Captions item's label and passes the item's selected flag to PlayerUtils for the icon. The
 * adapter keeps the caller's list and listener, and onBindViewHolder hands each holder its item. A
 * tap on a row reports the row root and the holder's current layout position to the listener.
 */
package app.seminar.ui;

import app.ui.binding.LayoutCurrentdateBinding;
import app.player.PlayerUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.allelix.app.seminar.model.Captions;

import java.util.ArrayList;

import listeners.ItemClickListener;

public final class CaptionAdapter extends RecyclerView.Adapter {

   /**
    * Elements are cast to Captions only when bound, so an element of any other type fails with
    * ClassCastException at bind time; the caller's list is stored as given, not copied.
    */
   private ArrayList captions;
   private Context context;
   private ItemClickListener listener;


   public CaptionAdapter(Context mContext, ArrayList mCaptionList, ItemClickListener onItemClickListener)  {
      this.context = mContext;
      this.captions = mCaptionList;
      this.listener = onItemClickListener;

   }

   @Override
   public CaptionAdapter.CaptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutCurrentdateBinding binding = LayoutCurrentdateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      return new CaptionAdapter.CaptionViewHolder(binding);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindCaption((CaptionAdapter.CaptionViewHolder)holder, position);
   }

   public void bindCaption(CaptionAdapter.CaptionViewHolder holder, int position) {
      Object caption = this.captions.get(position);
      holder.bind((Captions)caption, this.listener);
   }

   @Override
   public int getItemCount() {
      return this.captions.size();
   }

   public static final class CaptionViewHolder extends RecyclerView.ViewHolder {
      private final LayoutCurrentdateBinding binding;

      /**
       * Reads the position at click time through getLayoutPosition instead of capturing the
       * bind-time index, so a row that has moved since binding reports where it now sits.
       */
      private static final void onRootClick(ItemClickListener onItemClickListener, final CaptionAdapter.CaptionViewHolder holder, View view) {
         LinearLayout root = holder.binding.getRoot();
         onItemClickListener.onItemClick(root, holder.getLayoutPosition());
      }

      public CaptionViewHolder(LayoutCurrentdateBinding itemBinding) {
         super(itemBinding.getRoot());
         this.binding = itemBinding;
      }

      public final void bind(Captions caption, final ItemClickListener onItemClickListener) {
         ImageView icon = this.binding.subView;
         PlayerUtils.setVisibleOrInvisible(icon, caption.isSelected());
         this.binding.titleView.setText(caption.getLabel());
         // Set again on every bind because holders are recycled; this replaces the listener left
         // from the row's earlier item.
         this.binding.getRoot().setOnClickListener(view -> onRootClick(onItemClickListener, this, view));
      }
   }
}
