/*
 * Holds app-wide shared values: a mutable list of active downloads, calendar provider content
 * URIs, external storage paths, a user-agent string, a download-complete intent filter and the
 * package name, plus enums for download filters, playback states and delete states.
 */
package app.util;

import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.provider.CalendarContract;

import com.allelix.app.MyApp;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AppConstants {
    /**
     * Shared and mutable from any thread; CopyOnWriteArrayList lets readers iterate while others
     * add or remove without locking.
     */
    public static CopyOnWriteArrayList activeDownloads = new CopyOnWriteArrayList();
    public static final Uri calendarsUri = CalendarContract.Calendars.CONTENT_URI;
    public static final Uri eventsUri = CalendarContract.Events.CONTENT_URI;
    public static final String externalStoragePath = Environment.getExternalStorageDirectory().getPath();
    public static final String externalStorageRootPath = Environment.getExternalStorageDirectory().getPath();
    public static final String userAgent = String.format(Locale.getDefault(), "android:%s", "2.14.9");
    public static final IntentFilter downloadCompleteFilter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
    /**
     * Static initializers run when the class first loads, so the application singleton must
     * already exist before any member here is touched.
     */
    public static final String packageName = MyApp.getInstance().getPackageName();

    public enum DownloadFilter {
        All,
        Incomplete,
        Complete,
        Downloads
    }

    public enum PlaybackState {
        Launch,
        Stream,
        Play,
        Expired
    }

    public enum DeleteState {
        PAUSE_DELETE,
        DELETE_CANCEL,
        RESUME_DELETE
    }
}
