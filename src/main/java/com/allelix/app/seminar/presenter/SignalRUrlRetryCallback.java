/*
 * Handles a network failure during the hub-address fetch by connecting with the hub's current
 * signalRURL; the fetch is not repeated.
 */
package com.allelix.app.seminar.presenter;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class SignalRUrlRetryCallback extends Lambda implements Function0 {
    final SignalRHub signalHub;

    public final void initConnection() {
        signalHub.initConnection();
    }

    SignalRUrlRetryCallback(SignalRHub signalHub) {
        super(0);
        this.signalHub = signalHub;
    }

    @Override
    public Object invoke() {
        initConnection();
        return Unit.INSTANCE;
    }
}
