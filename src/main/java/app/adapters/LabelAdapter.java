/*
 * Shows DemoLabelModel items as single text rows and reports taps on a label to an optional
 * ViewCallback. The listener can be set at any time with setListener, and taps before that are
 * ignored.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allelix.app.R;
import com.allelix.app.models.DemoLabelModel;

import java.util.ArrayList;

import app.ui.callbacks.ViewCallback;

public class LabelAdapter extends RecyclerView.Adapter {
    private final ArrayList labels;
    private final LayoutInflater inflater;
    /**
     * Not final and not set by the constructor; it stays null until setListener is called.
     */
    private ViewCallback listener;

    public LabelAdapter(Context context, ArrayList labels) {
        this.labels = labels;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLabel((LabelViewHolder) holder, position);
    }

    public void bindLabel(@NonNull LabelViewHolder holder, int position) {
        DemoLabelModel item = (DemoLabelModel) labels.get(position);

        holder.labelView.setText(item.getLabel());
        // The model is kept as the label view's tag, so a click handler can read it from the view
        // it receives.
        holder.labelView.setTag(item);
    }

    @NonNull
    @Override
    public LabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.view_holder_label, parent, false);
        return new LabelViewHolder(view);
    }

    public void setListener(ViewCallback listener) {
        this.listener = listener;
    }

    protected class LabelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView labelView;

        LabelViewHolder(View itemView) {
            super(itemView);

            labelView = itemView.findViewById(R.id.label);
            labelView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Passes the row position and the clicked label view.
                listener.onItemClick(getBindingAdapterPosition(), view);
            }
        }
    }
}
