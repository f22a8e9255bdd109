/*
 * Callback that receives a retrofit Response, checks only that it is non-null, and then ends the
 * session through MyAccountActivity.logoutFromCallback. It returns Unit.INSTANCE so the class fits
 * Kotlin's Function1 contract.
 */
package com.allelix.app.activities;

import kotlin.Unit;

import retrofit2.Response;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LogoutFailureHandler extends Lambda implements Function1 {
    final MyAccountActivity activity;

    @Override
    public Object invoke(Object o) {
        invoke((Response) o);
        return Unit.INSTANCE;
    }

    public final void invoke(Response throwable) {
        Intrinsics.checkNotNullParameter(throwable, "it");
        MyAccountActivity.logoutFromCallback(activity);
    }

    LogoutFailureHandler(MyAccountActivity activity) {
        super(1);
        this.activity = activity;
    }
}
