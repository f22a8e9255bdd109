/*
 * Handles a successful hub-address fetch by storing the settings body's signalRURL in the hub,
 * then opening the connection with it.
 */
package com.allelix.app.seminar.presenter;

import kotlin.text.StringsKt;

import kotlin.Unit;

import com.google.gson.JsonObject;

import retrofit2.Response;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class SignalRUrlLoadedCallback extends Lambda implements Function1 {
    final SignalRHub signalHub;

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object o) {
        invoke((Response<JsonObject>) o);
        return Unit.INSTANCE;
    }

    public final void invoke(Response<JsonObject> it) {
        SignalRHub hub = signalHub;
        JsonObject body = (JsonObject) it.body();
        // String.valueOf gives the element's JSON text with its quotes, so the quotes are
        // stripped: "abc" becomes abc. A null body or a missing key yields the text null.
        hub.signalRURL = StringsKt.replace(String.valueOf(body != null ? body.get("signalRURL") : null), "\"", "", false);
        signalHub.initConnection();
    }

    SignalRUrlLoadedCallback(SignalRHub signalHub) {
        super(1);
        this.signalHub = signalHub;
    }
}
