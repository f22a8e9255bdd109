/*
 * Sends one key/value pair to Firebase Analytics as an event named error_action. The single method
 * lives in a nested companion, which callers reach through the static companion field.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ErrorReporter {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Each call takes the shared analytics instance and sends a one-entry bundle mapping
         * actionKey to actionDescription. A null argument throws at the checks before anything is
         * logged.
         */
        public final void logErrorAction(Context context, String actionKey, String actionDescription) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(actionKey, "actionKey");
            Intrinsics.checkNotNullParameter(actionDescription, "actionDescription");
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
            Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(...)");
            Bundle bundle = new Bundle();
            bundle.putString(actionKey, actionDescription);
            analytics.logEvent("error_action", bundle);
        }
    }
}
