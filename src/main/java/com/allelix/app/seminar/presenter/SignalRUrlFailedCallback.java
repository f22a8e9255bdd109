/*
 * Handles an error from the hub-address fetch by ignoring the message and connecting with whatever
 * signalRURL the hub already holds.
 */
package com.allelix.app.seminar.presenter;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class SignalRUrlFailedCallback extends Lambda implements Function1 {
    final SignalRHub signalHub;

    @Override
    public Object invoke(Object o) {
        invoke((String) o);
        return Unit.INSTANCE;
    }

    public final void invoke(String it) {
        signalHub.initConnection();
    }

    SignalRUrlFailedCallback(SignalRHub signalHub) {
        super(1);
        this.signalHub = signalHub;
    }
}
