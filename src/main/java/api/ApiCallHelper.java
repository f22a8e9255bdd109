package api;

import android.content.Context;

import retrofit2.Call;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class ApiCallHelper {
    /**
     * The callback gets the SignInCallback before the call receives it, so anything it sets is in
     * place first.
     */
    public static final <T> void enqueueWithProgress(Call<T> call, Context context, Function1<? super SignInCallback<T>, Unit> callback) {
        Intrinsics.checkNotNullParameter(call, "<this>");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Default-argument constructor: the progress flag falls back to its default value
        SignInCallback<T> signInCallback = new SignInCallback<>(context, false);
        callback.invoke(signInCallback);
        call.enqueue(signInCallback);
    }

    /**
     * Same as enqueueWithProgress, but the caller chooses the progress flag.
     */
    public static final <T> void enqueueWithProgressFlag(Call<T> call, Context context, boolean autoShowProgress,
                                                      Function1<? super SignInCallback<T>, Unit> callback) {
        Intrinsics.checkNotNullParameter(call, "<this>");
        Intrinsics.checkNotNullParameter(callback, "callback");
        SignInCallback<T> signInCallback = new SignInCallback<>(context, autoShowProgress);
        callback.invoke(signInCallback);
        call.enqueue(signInCallback);
    }

    /**
     * Called once from the app's start. The helpers above keep no state, so there is nothing to
     * set up.
     */
    public static void init() {
    }
}
