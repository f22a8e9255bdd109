/*
 * Handles the profile response by taking its User body and caching it as JSON under "users", which
 * MyAccountActivity.onResume reads when not on Wi-Fi. It then stores the user's faculty label in
 * LocalPrefs and binds the user on the activity through onUserProfileLoaded.
 */
package com.allelix.app.activities;

import app.player.LocalPrefs;
import app.util.AppUtils;

import com.google.gson.Gson;
import com.allelix.app.models.User;

import kotlin.Unit;

import retrofit2.Response;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UserProfileResponseHandler extends Lambda implements Function1 {
    final MyAccountActivity activity;

    @Override
    public Object invoke(Object o) {
        invoke((Response) o);
        return Unit.INSTANCE;
    }

    public final void invoke(Response response) {
        Intrinsics.checkNotNullParameter(response, "it");
        User body = (User) response.body();

        // A null body is serialized and cached too, replacing any earlier cached profile.
        AppUtils.saveString(activity, "users", new Gson().toJson(body));
        // With a null body, a null faculty label is stored.
        LocalPrefs.getInstance(activity).setFacultyLabel(body != null ? body.getFacultyLabel() : null);
        MyAccountActivity.onUserProfileLoaded(activity, body);
    }

    UserProfileResponseHandler(MyAccountActivity activity) {
        super(1);
        this.activity = activity;
    }
}
