package com.allelix.app.seminar.presenter;

import lang.KotlinUnit;

import app.util.callback.Producer;

import internal.KotlinLambda;

/**
 * Network-failure handler for the settings request.
 */
final class SignalRUrlRetryCallback extends KotlinLambda implements Producer {
    final SignalRHub signalHub;

    public final void initConnection() {
        // Connects with the current signalRURL; the settings request itself is not repeated.
        signalHub.initConnection();
    }

    SignalRUrlRetryCallback(SignalRHub signalHub) {
        super(0);
        this.signalHub = signalHub;
    }

    @Override
    public Object get() {
        initConnection();
        return KotlinUnit.INSTANCE;
    }
}
