/*
 * Success callback for the notification-setting request. When the response body is a non-null
 * Boolean, it stores that value under "is_notification" in app preferences and in the tenant
 * preferences, keyed by the stored "tenant_id". A null body changes nothing.
 */
package app.base;

import app.util.AppUtils;
import app.database.DownloadRepository.TenantPreferencesHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import retrofit2.Response;

final class NotificationResponseHandler extends Lambda implements Function1 {
    /**
     * Used as the context for the preference calls.
     */
    final BaseNotificationActivity activity;

    NotificationResponseHandler(BaseNotificationActivity baseNotificationActivity) {
        super(1);
        this.activity = baseNotificationActivity;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Response) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Response<? extends Boolean> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Boolean status = it.body();
        if (status != null) {
            BaseNotificationActivity baseNotificationActivity = this.activity;
            AppUtils.saveBoolean(baseNotificationActivity, "is_notification", status);
            TenantPreferencesHolder.instance.getPreferences().setNotificationEnabled(status, AppUtils.getIntPreference(baseNotificationActivity, "tenant_id"));
        }


    }

}
