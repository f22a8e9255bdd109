package api;

import android.content.Context;

import retrofit2.b_2;

import app.util.callback.l_2;

import x4.i_2;

public abstract class ApiCallHelper {
    /**
     * The callback gets the SignInCallback before the call receives it, so anything it sets is in
     * place first.
     */
    public static final void enqueueWithProgress(b_2 call, Context context, l_2 callback) {
        i_2.g(call, "<this>");
        i_2.g(callback, "callback");
        // Default-argument constructor: the progress flag falls back to its default value
        SignInCallback signInCallback = new SignInCallback(context, false, 2, null);
        callback.invoke(signInCallback);
        call.O(signInCallback);
    }

    /**
     * Same as enqueueWithProgress, but the caller chooses the progress flag.
     */
    public static final void enqueueWithProgressFlag(b_2 call, Context context, boolean autoShowProgress,
                                                      l_2 callback) {
        i_2.g(call, "<this>");
        i_2.g(callback, "callback");
        SignInCallback signInCallback = new SignInCallback(context, autoShowProgress);
        callback.invoke(signInCallback);
        call.O(signInCallback);
    }

    /**
     * Called once from the app's start. The helpers above keep no state, so there is nothing to
     * set up.
     */
    public static void init() {
    }
}
