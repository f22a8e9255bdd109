/*
 * Callback that receives a String, ignores its text and logs out through
 * MyAccountActivity.logoutFromCallback, so this outcome ends the same way as LogoutFailureHandler.
 */
package com.allelix.app.activities;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class LogoutSuccessHandler extends Lambda implements Function1 {
    final MyAccountActivity activity;

    @Override
    public Object invoke(Object o) {
        invoke((String) o);
        return Unit.INSTANCE;
    }

    public final void invoke(String response) {
        MyAccountActivity.logoutFromCallback(activity);
    }

    LogoutSuccessHandler(MyAccountActivity activity) {
        super(1);
        this.activity = activity;
    }
}
