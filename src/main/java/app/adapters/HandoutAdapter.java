/*
 * Shows a list of Handout items as rows with a file-type icon, a name with its size, and, for
 * non-link items, a button whose label depends on whether a local copy of the file is present.
 * bindHandout does the per-row work: it picks the icon from the extension, checks the external
 * files directory for the downloaded copy, and stores the item and the button as view tags. Clicks
 * on the name or the button go through the view holder to the ViewCallback with the row position,
 * and the item itself travels in the clicked view's tag.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allelix.app.R;
import com.allelix.app.models.Handout;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.fragments.HandoutsFragment;
import app.ui.callbacks.ViewCallback;
import app.util.AppUtils;

public class HandoutAdapter extends RecyclerView.Adapter {
    /**
     * Raw list whose entries are cast to Handout on bind; it is kept by reference, so getItemCount
     * sees later changes made to the same list.
     */
    private final ArrayList handouts;
    private final LayoutInflater inflater;
    private final ViewCallback listener;
    private final Context context;

    public HandoutAdapter(Context context, ArrayList handouts, ViewCallback listener) {
        this.context = context;
        this.handouts = handouts;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return handouts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHandout((HandoutViewHolder) holder, position);
    }

    /**
     * Converts the file length from bytes to megabytes rounded to two places; for example 1572864
     * bytes is 1536 KB, formats as "1.50" and parses back as 1.5. Locale.US keeps a dot as the
     * decimal mark so Float.parseFloat can read the formatted string.
     */
    private float getSizeInMb(File file) {
        final float inKb = file.length() / 1024f;
        final String inMb = String.format(Locale.US, "%.2f", inKb / 1024f);
        return Float.parseFloat(inMb);
    }

    public void bindHandout(@NonNull HandoutViewHolder holder, int position) {
        Handout item = (Handout) handouts.get(position);
        String name = item.getName();
        // The size suffix is added only when the size string is present and parses above zero; a
        // name "Notes" with size "2.5" shows as "Notes(2.5 MB)", and with "0" it stays "Notes".
        if (!TextUtils.isEmpty(item.getFileSize()) && Float.parseFloat(item.getFileSize()) > 0) {
            name = MessageFormat.format("{0}({1} MB)", item.getName(), item.getFileSize());
        }
        holder.nameView.setText(name);
        // The same text serves as the row's accessibility description.
        holder.itemView.setContentDescription(name);
        holder.nameView.setPaintFlags(holder.nameView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Only the last row hides its divider.
        if (position == (handouts.size() - 1)) {
            holder.divider.setVisibility(View.GONE);
        }

        // Icons are chosen by substring match on the extension, tried in the order written, so the
        // first branch whose text appears in the extension wins; a missing or empty extension and
        // any unmatched one get the default icon.
        if (!TextUtils.isEmpty(item.getFilExtension())) {

            if (item.getFilExtension().contains("pdf")) {
                Picasso.get().load(R.drawable.ic_pdf).into(holder.icon);

            } else if (item.getFilExtension().contains("xls")) {
                Picasso.get().load(R.drawable.ic_xls).into(holder.icon);

            } else if (item.getFilExtension().contains("xlsx")) {
                Picasso.get().load(R.drawable.ic_xlsx).into(holder.icon);

            } else if (item.getFilExtension().contains("doc")) {
                Picasso.get().load(R.drawable.ic_doc).into(holder.icon);

            } else if (item.getFilExtension().contains("docx")) {
                Picasso.get().load(R.drawable.ic_docx).into(holder.icon);

            } else if (item.getFilExtension().contains("ppt")) {
                Picasso.get().load(R.drawable.ic_ppt).into(holder.icon);

            } else if (item.getFilExtension().contains("pptx")) {
                Picasso.get().load(R.drawable.ic_pptx).into(holder.icon);
            } else if (item.getFilExtension().contains("zip")) {
                Picasso.get().load(R.drawable.ic_zip).into(holder.icon);
            } else {
                Picasso.get().load(R.drawable.ic_default).into(holder.icon);
            }
        } else {
            Picasso.get().load(R.drawable.ic_default).into(holder.icon);
        }

        // Link items get no button; the rest get one whose label reflects the download state.
        if (item.getLink()) {
            holder.button.setVisibility(View.GONE);
        } else {
            holder.button.setVisibility(View.VISIBLE);
            try {
                // The local copy is expected under the external files directory, in
                // HandoutsFragment.HANDOUT_FOLDER/<uploadFileName>/, where the fragment downloads it.
                File file = AppUtils.getStorageDirectory(context, AppUtils.getExternalFilesDirectory(context).toString(), File.separator + HandoutsFragment.HANDOUT_FOLDER + File.separator + item.getUploadFileName() + File.separator);
                File jsonFile = file;
                // Parsing the stored size throws on a missing or non-numeric value; the catch
                // below then leaves the button's label as it was before this bind.
                float downloadedFileSize = Float.parseFloat(item.getFileSize());
                float fileSize = getSizeInMb(jsonFile);
                jsonFile.exists();

                // The local copy counts as downloaded when it exists, its name matches the upload
                // name ignoring case, and it is less than one megabyte larger than the stored
                // size; with a stored size of 2.5, a 3.2 MB file passes and a 3.6 MB file does
                // not.
                if (jsonFile.exists() && jsonFile.getName().equalsIgnoreCase(item.getUploadFileName()) && fileSize < (downloadedFileSize + 1)) {
                    holder.button.setText(context.getString(R.string.download_handout_view));
                    // Clears the download marker once the file is found, so a later bind does not
                    // fall back to the loading label.
                    item.setStartDownloading("");
                } else {
                    // Without the file, the loading label shows only while the item's marker
                    // equals the loading string; any other marker, including null or empty, shows
                    // the download label.
                    if (item.getStartDownloading() != null && !item.getStartDownloading().equals("") && item.getStartDownloading().equals(context.getString(R.string.loading))) {
                        if (item.getStartDownloading().equals(context.getString(R.string.loading))) {
                            holder.button.setText(context.getString(R.string.loading));
                        }
                    } else {
                        holder.button.setText(context.getString(R.string.download_handout_download));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The item goes on both clickable views, so a click handler can read it from whichever
        // view it receives.
        holder.button.setTag(item);
        holder.nameView.setTag(item);

        // The name view also carries the row's button under a resource-id key, so a click on the
        // name can reach the same button, for example to change its label.
        holder.nameView.setTag(R.string.download_handout_download, holder.button);
    }

    @NonNull
    @Override
    public HandoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_holder_handout, parent, false);
        return new HandoutViewHolder(view);
    }

    /**
     * Clicks on the name and on the button both go to the listener with getAdapterPosition() and
     * the clicked view.
     */
    protected class HandoutViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView icon;
        private final TextView nameView;
        private final Button button;
        private final View divider;

        HandoutViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);
            button = itemView.findViewById(R.id.button);
            divider = itemView.findViewById(R.id.main_dividerView);
            nameView.setOnClickListener(this);
            button.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks that arrive while no listener was given are dropped.
            if (listener != null) {
                listener.onItemClick(getAdapterPosition(), view);
            }
        }
    }
}
