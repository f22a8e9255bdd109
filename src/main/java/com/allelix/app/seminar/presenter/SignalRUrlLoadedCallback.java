package com.allelix.app.seminar.presenter;

import text.StringUtils;

import lang.KotlinUnit;

import com.google.gson.JsonObject;

import retrofit2.Response;

import app.util.callback.Function1;

import internal.KotlinLambda;

/**
 * Success handler for the settings request. It stores the hub URL and then connects.
 */
final class SignalRUrlLoadedCallback extends KotlinLambda implements Function1 {
    final SignalRHub signalHub;

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object o) {
        invoke((Response<JsonObject>) o);
        return KotlinUnit.INSTANCE;
    }

    public final void invoke(Response<JsonObject> it) {
        SignalRHub hub = signalHub;
        JsonObject body = (JsonObject) it.body();
        // valueOf renders a JSON string with its quotes, which are stripped here. A null body or a
        // missing key yields the text "null".
        hub.signalRURL = StringUtils.replace$default(String.valueOf(body != null ? body.get("signalRURL") : null), "\"", "", false, 4, null);
        signalHub.initConnection();
    }

    SignalRUrlLoadedCallback(SignalRHub signalHub) {
        super(1);
        this.signalHub = signalHub;
    }
}
