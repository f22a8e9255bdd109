/*
 * Reports whether the app can post notifications. The app-wide switch must be on, and from API 26
 * no notification channel may have IMPORTANCE_NONE. Subclasses inherit areNotificationsEnabled and
 * supply the NotificationManagerCompat.
 */
package app.fragments;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class NotificationCheckFragment extends Fragment {
    public boolean areNotificationsEnabled(@NonNull NotificationManagerCompat notificationManager) {
        // Kotlin runtime null check; a null manager throws before any lookup.
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        boolean enabled = notificationManager.areNotificationsEnabled();
        boolean result = false;
        if (enabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                List channels = notificationManager.getNotificationChannels();
                Intrinsics.checkNotNullExpressionValue(channels, "getNotificationChannels(...)");
                Iterator iterator = channels.iterator();

                // Look for a channel the user has blocked
                Object blockedChannel;
                // Stops at the first channel with IMPORTANCE_NONE, or ends with null when none
                // matches; e.g. one default and one none channel gives false, while no channels at
                // all gives true.
                do {
                    if (!iterator.hasNext()) {
                        blockedChannel = null;
                        break;
                    }
                    blockedChannel = iterator.next();
                } while (((NotificationChannel) blockedChannel).getImportance() != NotificationManager.IMPORTANCE_NONE);

                if (blockedChannel != null) {
                    return result;
                }
            }
            result = true;
        }

        return result;
    }
}
