/*
 * Lists handouts in a full-width dialog and lets the user open links, download files through the
 * system DownloadManager, cancel a running download or open a saved file. initViews reads a
 * classroom id and a "single_handout" flag. It then calls either loadHandouts, which wraps a flat
 * list in one group, or loadClassroomHandouts, which loads many groups, to fill the handouts list
 * shown by HandoutGroupAdapter. Download state is a long preference keyed by the upload file name.
 * startDownload saves the download id there, while removeDownload and the completion receiver
 * clear it, refreshing the adapter afterwards. The receiver is registered once, guarded by
 * isReceiverRegistered, and unregistered in onDestroyView.
 */
package app.fragments;

import app.ui.callbacks.ViewCallback;
import app.util.AppUtils;
import app.util.DialogUtils;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.HandoutGroupAdapter;

import com.allelix.app.R;
import com.allelix.app.models.ClassRoomHandOuts;
import com.allelix.app.models.Handout;
import com.allelix.app.webservices.RestClient;
import com.allelix.app.webservices.RetrofitCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;

public class HandoutsFragment extends DialogFragment implements ViewCallback {
    /** Folder under the external files directory that holds downloaded handouts. */
    public static final String HANDOUT_FOLDER = "PESI";
    private HandoutGroupAdapter adapter;
    /**
     * Raw list of ClassRoomHandOuts groups; the loaders clear and refill it in place rather than
     * replacing it, since the adapter was constructed with this list object. Created in initViews
     * only when arguments exist.
     */
    private ArrayList handouts;
    /**
     * Fetched in initViews and used by startDownload, removeDownload and the completion receiver's
     * query.
     */
    private DownloadManager downloadManager;
    private ProgressBar progressBar;

    /**
     * Cancels a running download of the handout, deletes its file if present and resets its state.
     */
    private void removeDownload(final Handout handout) {
        // Any exception in the cancel or reset steps is printed and the remaining steps after it
        // are skipped.
        try {
            // The id is the long stored under the upload file name by startDownload; remove
            // cancels that download and drops it from DownloadManager.
            downloadManager.remove(AppUtils.getLongPreference(getContext(), handout.getUploadFileName()));
            try {
                // The local file is looked up only when a non-zero id is stored; the
                // canonical-path check stops a name such as "../x.pdf" from deleting a file
                // outside the external files directory.
                if (AppUtils.hasNonZeroLongPreference(getContext(), handout.getUploadFileName())) {
                    String baseDirectory = String.valueOf(AppUtils.getExternalFilesDirectory(getContext()));
                    File file = new File(baseDirectory + File.separator + HANDOUT_FOLDER + File.separator + handout.getUploadFileName());
                    if (file.exists() && isInsideDirectory(new File(baseDirectory), file)) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing the preference and resetting the state text to the download label returns
            // the handout to its not-downloaded state before the list is redrawn.
            AppUtils.removePreference(getContext(), handout.getUploadFileName());
            handout.setStartDownloading(getString(R.string.download_handout_download));
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the target path from the external files dir, HANDOUT_FOLDER and fileName, creating
     * the folder if needed. It returns silently if the canonical path leaves that folder.
     * Otherwise it enqueues the request and saves the returned id. Any exception, including the
     * IOException from resolving paths, is printed and rethrown as RuntimeException, which the try
     * blocks in onItemClick catch.
     */
    private void startDownload(String productName, String fileName, String downloadLink) {
        String directory = String.valueOf(AppUtils.getOrCreateDirectory(getContext(), AppUtils.getExternalFilesDirectory(getContext()).toString(), HANDOUT_FOLDER));
        File file = new File(directory + "/" + fileName);
        try {
            if (!isInsideDirectory(new File(directory), file)) {
                return;
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadLink));
            request.setTitle(productName);
            // Wi-Fi and mobile data are both allowed; the notification shows while the download
            // runs and the file is kept out of the Downloads app.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationUri(Uri.fromFile(file));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setVisibleInDownloadsUi(false);
            request.allowScanningByMediaScanner();
            long downloadId = downloadManager.enqueue(request);
            // The key is file.getName(), which equals the upload file name when it has no
            // separators, e.g. "notes.pdf"; removeDownload and the receiver look the id up by that
            // same name.
            AppUtils.saveLong(getContext(), file.getName(), downloadId);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symlinks, against the directory plus a
     * trailing separator, so "/d/docs2/a" does not count as inside "/d/docs"; throws IOException
     * if a path cannot be resolved.
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String base = directory.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }

    private static String fileNameFromUri(String localUri) {
        return localUri == null ? null : Uri.parse(localUri).getLastPathSegment();
    }

    /**
     * Both initViews and onStart try to register the receiver, so this flag makes only the first
     * attempt count; onDestroyView resets it.
     */
    private boolean isReceiverRegistered;

    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                // The id from the broadcast, or 0 when the extra is missing, selects the single
                // download row to inspect.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor cursor = downloadManager.query(query);
                // Success and failure both clear the file's preference so the handout no longer
                // counts as downloading, and only failure adds a toast; any other status leaves
                // state unchanged.
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int columnReasonIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                    // getColumnIndex returns -1 for a missing column, so both indexes are checked;
                    // COLUMN_LOCAL_URI supplies the file name used as the preference key.
                    if (cursor.getCount() > 0 && columnIndex >= 0 && columnReasonIndex >= 0) {
                        int status = cursor.getInt(columnIndex);
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            AppUtils.removePreference(context, fileNameFromUri(cursor.getString(columnReasonIndex)));
                            // notifyAdapterOnUiThread does nothing once the fragment has no
                            // activity.
                            notifyAdapterOnUiThread();
                        } else if (status == DownloadManager.STATUS_FAILED) {
                            AppUtils.removePreference(context, fileNameFromUri(cursor.getString(columnReasonIndex)));
                            notifyAdapterOnUiThread();
                            DialogUtils.showToast(getContext(), getString(R.string.download_failed));
                        }
                    }
                }
                // Closed after every query, whether or not a row was found.
                cursor.close();
            }
        }
    };

    /**
     * Fetches grouped handouts for a classroom and replaces the list contents with them; a null or
     * empty response only hides the progress bar and keeps whatever was listed before.
     */
    private void loadClassroomHandouts(int classroomId) {
        Call<ArrayList<ClassRoomHandOuts>> call = RestClient.getApiInterface().getClassroomHandouts(classroomId);
        call.enqueue(new RetrofitCallback<ArrayList<ClassRoomHandOuts>>(getContext(), null) {
            @Override
            public void onSuccess(ArrayList<ClassRoomHandOuts> response) {
                handleResponse(response);
            }

            public void handleResponse(ArrayList<ClassRoomHandOuts> classroomHandouts) {
                progressBar.setVisibility(View.GONE);
                if (classroomHandouts != null && !classroomHandouts.isEmpty()) {
                    handouts.clear();
                    handouts.addAll(classroomHandouts);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fetches a flat list and wraps it in a single ClassRoomHandOuts group so the shared list
     * holds groups in both modes; chosen when "single_handout" is true.
     */
    private void loadHandouts(int classroomId) {
        Call<ArrayList<Handout>> call = RestClient.getApiInterface().getHandouts(classroomId);
        call.enqueue(new RetrofitCallback<ArrayList<Handout>>(getContext(), null) {
            @Override
            public void onSuccess(ArrayList<Handout> response) {
                handleResponse(response);
            }

            public void handleResponse(ArrayList<Handout> responseBody) {
                progressBar.setVisibility(View.GONE);
                if (responseBody != null && responseBody.size() > 0) {
                    ClassRoomHandOuts data = new ClassRoomHandOuts();
                    data.setHandoutList(responseBody);
                    handouts.clear();
                    handouts.add(data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Initializes the views in the HandoutsFragment.
     * Loads handout data if available and sets up the RecyclerView.
     * Handles various actions such as closing the fragment and registering the download receiver.
     */
    private void initViews(View view) {
        // Without a context neither the download service nor the adapter can be created, so
        // nothing is set up.
        if (getContext() == null) return;
        downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        progressBar = view.findViewById(R.id.pbHandouts);
        ImageView btnClose = view.findViewById(R.id.handouts_close);
        RecyclerView rvHandouts = view.findViewById(R.id.rvHandouts);
        rvHandouts.setLayoutManager(new LinearLayoutManager(getContext()));
        // handouts and adapter exist only when arguments are present; a "data" id of 0, also the
        // default, skips the network call but still attaches an empty adapter.
        if (getArguments() != null) {
            handouts = new ArrayList();
            int data = getArguments().getInt("data", 0);
            // getBoolean defaults to false, so a missing flag loads grouped classroom handouts.
            Boolean hideTitle = getArguments().getBoolean("single_handout");
            if (data != 0) {
                if (hideTitle) {
                    loadHandouts(data);
                } else {
                    loadClassroomHandouts(data);
                }
            }
            // Attached right after the asynchronous load is enqueued; the callback fills the same
            // handouts list later and calls notifyDataSetChanged.
            adapter = new HandoutGroupAdapter(getContext(), handouts, this, hideTitle);
            rvHandouts.setAdapter(adapter);
        }
        btnClose.setOnClickListener(this::onCloseClicked);
        if (getActivity() == null || isReceiverRegistered) return;
        // From API 33 the export flag is passed to registerReceiver explicitly; older versions use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
        } else {
            getActivity().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        isReceiverRegistered = true;
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Picks the action from the handout and the button's current label. Link handouts open their
     * URL, and the download_handout_view label opens the saved file. The loading label cancels the
     * download, and any other label starts a download and switches the label to loading.
     */
    private void onHandoutActionClicked(Handout handout, Button btnAction) {
        if (handout.getLink()) {
            // A null or empty URL does nothing.
            if (handout.getUrl() != null && !handout.getUrl().equalsIgnoreCase("")) {
                Intent launchBrowser = new Intent("android.intent.action.VIEW");
                launchBrowser.setData(Uri.parse(handout.getUrl()));
                startActivity(launchBrowser);
            }
        } else if (btnAction.getText().toString().equalsIgnoreCase(getString(R.string.download_handout_view)) && getContext() != null) {
            try {
                // The path is the external files dir, HANDOUT_FOLDER and the upload file name,
                // exposed to the viewer through the FileProvider authority "<package>.provider";
                // any failure is only printed.
                File file = AppUtils.getStorageDirectory(getContext(), AppUtils.getExternalFilesDirectory(getContext()).toString(), File.separator + HANDOUT_FOLDER + File.separator + handout.getUploadFileName() + File.separator);
                Uri uri = FileProvider.getUriForFile(requireContext(), getContext().getPackageName() + ".provider", file);
                AppUtils.openFile(getContext(), handout.getFilExtension(), uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (btnAction.getText().toString().equalsIgnoreCase(getString(R.string.loading))) {
            removeDownload(handout);
        } else {
            startDownload(handout.getProductName(), handout.getUploadFileName(), handout.getDownloadLink());
            btnAction.setText(getString(R.string.loading));
        }
    }

    /**
     * Skips the refresh when detached; otherwise posts notifyDataSetChanged to the main thread.
     */
    private void notifyAdapterOnUiThread() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onStart() {
        // Widens the window before super.onStart shows the dialog, then registers the receiver
        // unless initViews already did.
        WindowManager.LayoutParams layoutParams = requireDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        requireDialog().getWindow().setAttributes(layoutParams);
        super.onStart();
        if (getActivity() == null || isReceiverRegistered) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
        } else {
            getActivity().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        isReceiverRegistered = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Adapter callback, where the clicked view carries its Handout as the plain tag. For R.id.name
     * the action button is read from the keyed tag R.string.download_handout_download and
     * onHandoutActionClicked decides. For R.id.button the button's own label decides, and other
     * ids are ignored.
     */
    @Override
    public void onItemClick(int position, View view) {
        Handout handout = (Handout) view.getTag();
        switch (view.getId()) {
            case R.id.name:
                try {
                    onHandoutActionClicked(handout, (Button) view.getTag(R.string.download_handout_download));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.button:
                Button btnViewHandout = (Button) view;
                if (btnViewHandout.getText().toString().equalsIgnoreCase(getString(R.string.download_handout_download))) {
                    try {
                        startDownload(handout.getProductName(), handout.getUploadFileName(), handout.getDownloadLink());
                        // Handout state and button label both move to the loading label after
                        // startDownload returns.
                        handout.setStartDownloading(getString(R.string.loading));
                        btnViewHandout.setText(getString(R.string.loading));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (btnViewHandout.getText().toString().equalsIgnoreCase(getString(R.string.loading))) {
                    removeDownload(handout);
                } else {
                    try {
                        // Same file path and FileProvider authority as the view branch in
                        // onHandoutActionClicked; any failure is only printed.
                        File file = AppUtils.getStorageDirectory(getContext(), AppUtils.getExternalFilesDirectory(getContext()).toString(), File.separator + HANDOUT_FOLDER + File.separator + handout.getUploadFileName() + File.separator);
                        Uri uri = FileProvider.getUriForFile(getContext(), getActivity().getPackageName() + ".provider", file);
                        AppUtils.openFile(getContext(), handout.getFilExtension(), uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_handouts, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only when registered, then clears the flag so onStart can register again if
        // the view is recreated.
        if (getActivity() != null && isReceiverRegistered) {
            getActivity().unregisterReceiver(downloadReceiver);
            isReceiverRegistered = false;
        }
    }
}
