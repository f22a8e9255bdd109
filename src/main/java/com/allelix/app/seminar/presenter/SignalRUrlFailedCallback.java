package com.allelix.app.seminar.presenter;

import lang.KotlinUnit;

import app.util.callback.Function1;

import internal.KotlinLambda;

/**
 * Error-response handler for the settings request.
 */
final class SignalRUrlFailedCallback extends KotlinLambda implements Function1 {
    final SignalRHub signalHub;

    @Override
    public Object invoke(Object o) {
        invoke((String) o);
        return KotlinUnit.INSTANCE;
    }

    public final void invoke(String it) {
        // Connects with whatever signalRURL already holds.
        signalHub.initConnection();
    }

    SignalRUrlFailedCallback(SignalRHub signalHub) {
        super(1);
        this.signalHub = signalHub;
    }
}
