package com.allelix.app.activities;

import k4.Unit;

import retrofit2.Response;

import app.util.callback.Function1;

import x4.Intrinsics;
import x4.Lambda;

/**
 * Runs on any response, whatever its status, and always ends in the same local logout.
 */
final class LogoutFailureHandler extends Lambda implements Function1 {
    final MyAccountActivity activity;

    @Override
    public Object invoke(Object o) {
        invoke((Response) o);
        return Unit.INSTANCE;
    }

    public final void invoke(Response throwable) {
        Intrinsics.g(throwable, "it");
        MyAccountActivity.logoutFromCallback(activity);
    }

    LogoutFailureHandler(MyAccountActivity activity) {
        super(1);
        this.activity = activity;
    }
}
