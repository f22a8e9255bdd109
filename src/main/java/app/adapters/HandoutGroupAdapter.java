/*
 * Shows groups of handouts, each a ClassRoomHandOuts row with an optional title and a nested list
 * drawn by a HandoutAdapter over that group's handouts. This adapter is the callback for every
 * nested adapter and passes each click straight on to its own listener, unchanged.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allelix.app.R;
import com.allelix.app.models.ClassRoomHandOuts;

import java.util.ArrayList;

import app.ui.callbacks.ViewCallback;

public class HandoutGroupAdapter extends RecyclerView.Adapter implements ViewCallback {
    private final ArrayList handouts;
    private final LayoutInflater inflater;
    private final Context context;
    private final ViewCallback listener;
    /**
     * When true every group title is hidden; it is unboxed on each bind, so it must not be null.
     */
    private final Boolean hideTitle;

    public HandoutGroupAdapter(Context context, ArrayList handouts, ViewCallback listener, Boolean hideTitle) {
        this.context = context;
        this.handouts = handouts;
        this.listener = listener;
        this.hideTitle = hideTitle;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return handouts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroup((GroupViewHolder) holder, position);
    }

    public void bindGroup(@NonNull GroupViewHolder holder, int position) {
        // The product name serves both as the title text and as the row's accessibility
        // description.
        holder.itemView.setContentDescription(((ClassRoomHandOuts)handouts.get(position)).getProductName());
        holder.title.setVisibility(hideTitle ? View.GONE : View.VISIBLE);
        holder.title.setText(((ClassRoomHandOuts)handouts.get(position)).getProductName());
        // A new layout manager and a new HandoutAdapter are set on each bind, so a recycled row
        // always shows the handouts of the group now at this position.
        holder.handoutList.setLayoutManager(new LinearLayoutManager(context));
        holder.handoutList.setAdapter(new HandoutAdapter(context, ((ClassRoomHandOuts)handouts.get(position)).getHandoutList(), this));
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_holder_handout_group, parent, false);
        return new GroupViewHolder(view);
    }

    /**
     * The position passed on is the handout's index inside its own group, not the group's index;
     * for the third handout of any group it is 2, and the clicked view's tags carry the Handout
     * itself.
     */
    @Override
    public void onItemClick(int postion, View view) {
        listener.onItemClick(postion, view);
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final RecyclerView handoutList;

        GroupViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitle);
            handoutList = itemView.findViewById(R.id.rvHandouts);
        }
    }

}
