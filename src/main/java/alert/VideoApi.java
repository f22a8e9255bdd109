/*
 * Wraps each video-viewer backend request in a static method that gets a Retrofit client, builds
 * one call and enqueues it through CallExtensionsKt. Each method passes an anonymous Function1
 * that sets handlers on a SignInCallback. Most methods get the client from
 * ApiClientFactory.instance.createAuthenticatedApi(). They return quietly, without calling the
 * listener, when the client or the call is null. The two tracking senders instead split a full URL
 * and build a client for its base. Success hands the raw Retrofit body to the caller's
 * SuccessListener, while attendance, certificate-code and logged-tracking writes push their
 * request body onto OfflineQueue on error.
 */
package alert;

import kotlin.text.StringsKt;

import api.ApiClientFactory;
import api.CallExtensionsKt;
import api.FailureCallback;
import api.SignInCallback;
import api.SuccessListener;
import api.ViewerEndpoints;

import android.content.Context;
import android.util.Log;

import app.util.DialogUtils;

import com.google.gson.JsonObject;
import com.allelix.app.activities.VideoViewerActivity;
import com.allelix.app.database.login.UserToken;
import com.allelix.app.seminar.model.QualityOptionsItem;
import com.allelix.app.seminar.model.Seminar;
import com.allelix.app.webservices.ApiInterface;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import offline.OfflineQueue;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;

/**
 * Retrofit calls used by the video viewer: video details, quality options, poll answers,
 * tracking, attendance, certificate codes, restart selection, logout date and sign-in.
 */
public final class VideoApi {

    /**
     * Private, so INSTANCE is the only instance; every method is static, so callers never need
     * one.
     */
    private VideoApi() {
        // object-style namespace
    }

    /**
     * Shared instance for code that expects an object; the class has no fields, so nothing carries
     * over between calls.
     */
    public static final VideoApi INSTANCE = new VideoApi();

    /**
     * Posts the JSON body to the delete-attendance call and reports the Boolean body. Only
     * jsonObject and the listener are null-checked, and a null one throws a NullPointerException
     * from Intrinsics before any request is built.
     */
    public static void deleteAttendance(VideoViewerActivity activity, JsonObject jsonObject, SuccessListener mResponseCallback) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Intrinsics.checkNotNullParameter(mResponseCallback, "mResponseCallback");

        // A null client or call ends the method quietly: no request is sent and the listener is
        // not called, so the caller sees the same thing as a request that never answers.
        ApiInterface api = ApiClientFactory.instance.createAuthenticatedApi();
        if (api == null) return;
        Call<Boolean> call = api.calldeleteAttendance(jsonObject);
        if (call == null) return;

        // enqueueWithProgress takes the Function1, which receives the SignInCallback and sets its
        // handlers before the request runs. Only a success handler is set here, so this method
        // adds no error or network-failure handling of its own.
        CallExtensionsKt.enqueueWithProgress(call, activity, new Function1<SignInCallback, Unit>() {
            public Unit invoke(SignInCallback signInCallback) {
                Intrinsics.checkNotNullParameter(signInCallback, "$this$makeCall");
                signInCallback.setOnSuccess(new Function1<retrofit2.Response<? extends Boolean>, Unit>() {
                    public Unit invoke(retrofit2.Response<? extends Boolean> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // body() is the parsed Boolean, or null when Retrofit has no parsed body,
                        // as for an unsuccessful status; the listener gets it unchanged.
                        mResponseCallback.onSuccess(it.body());
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Fetches a Seminar by demo id; videoDemoId is sent as given, with no range check.
     */
    public static void getVideoDemoDetails(VideoViewerActivity activity, int videoDemoId, SuccessListener mResponseCallback) {
        Intrinsics.checkNotNullParameter(mResponseCallback, "mResponseCallback");

        ApiInterface api = ApiClientFactory.instance.createAuthenticatedApi();
        if (api == null) return;
        Call<Seminar> call = api.callVideoDemoDetails(videoDemoId);
        if (call == null) return;

        // This is the same progress-showing enqueue as the other activity-bound calls; the
        // listener receives the Seminar or null.
        CallExtensionsKt.enqueueWithProgress(call, activity, new Function1<SignInCallback, Unit>() {
            public Unit invoke(SignInCallback signInCallback) {
                Intrinsics.checkNotNullParameter(signInCallback, "$this$makeCall");
                signInCallback.setOnSuccess(new Function1<retrofit2.Response<? extends Seminar>, Unit>() {
                    public Unit invoke(retrofit2.Response<? extends Seminar> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        mResponseCallback.onSuccess(it.body());
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Unlike most calls here, this one also takes a failure callback. showProgress decides,
     * through the flag variant of the enqueue helper, whether progress is shown.
     */
    public static void getQualityOptions(Context context, boolean showProgress, int qualityId, SuccessListener mResponseCallback, FailureCallback failureResponseCallback) {
        Intrinsics.checkNotNullParameter(mResponseCallback, "mResponseCallback");
        Intrinsics.checkNotNullParameter(failureResponseCallback, "failureResponseCallback");

        ApiInterface api = ApiClientFactory.instance.createAuthenticatedApi();
        if (api == null) return;

        Call<ArrayList<QualityOptionsItem>> call = api.getQualityOptionsApi(qualityId);
        if (call == null) return;

        CallExtensionsKt.enqueueWithProgressFlag(call, context, showProgress, new Function1<SignInCallback, Unit>() {
            public Unit invoke(SignInCallback signInCallback) {
                Intrinsics.checkNotNullParameter(signInCallback, "$this$makeCall");
                // Gson turns a JSON array into the ArrayList, so an empty array from the server
                // reaches the listener as an empty list rather than null.
                signInCallback.setOnSuccess(new Function1<retrofit2.Response<? extends ArrayList<QualityOptionsItem>>, Unit>() {
                    public Unit invoke(retrofit2.Response<? extends ArrayList<QualityOptionsItem>> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        mResponseCallback.onSuccess(it.body());
                        return Unit.INSTANCE;
                    }
                });
                signInCallback.setOnError(new Function1<String, Unit>() {
                    public Unit invoke(String it) {
                        // The error text is dropped; the failure callback runs with its default arguments
                        failureResponseCallback.onFailure();
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Submits answerId for the poll question named by the string id; both go into the call as
     * given.
     */
    public static void getPollQuestionAnswer(VideoViewerActivity activity, String pollQuestionId, int answerId, SuccessListener mResponseCallback) {
        Intrinsics.checkNotNullParameter(pollQuestionId, "pollQuestionId");
        Intrinsics.checkNotNullParameter(mResponseCallback, "mResponseCallback");

        ApiInterface api = ApiClientFactory.instance.createAuthenticatedApi();
        if (api == null) return;
        Call<Boolean> call = api.getPollquestionAwnser(pollQuestionId, answerId);
        if (call == null) return;

        CallExtensionsKt.enqueueWithProgress(call, activity, new Function1<SignInCallback, Unit>() {
            public Unit invoke(SignInCallback signInCallback) {
                Intrinsics.checkNotNullParameter(signInCallback, "$this$makeCall");
                signInCallback.setOnSuccess(new Function1<retrofit2.Response<? extends Boolean>, Unit>() {
                    public Unit invoke(retrofit2.Response<? extends Boolean> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // The Boolean body is passed on as is; no handler reacts to errors in this
                        // method.
                        mResponseCallback.onSuccess(it.body());
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Sends jsonData to a caller-supplied full URL rather than through the authenticated client. A
     * string that java.net.URL cannot parse throws MalformedURLException to the caller before
     * anything is enqueued.
     */
    public static void sendTrackingEvent(Context context, String stringUrl, JsonObject jsonData, SuccessListener mResponseCallback) throws MalformedURLException {
        Intrinsics.checkNotNullParameter(stringUrl, "stringUrl");
        Intrinsics.checkNotNullParameter(jsonData, "jsonData");
        Intrinsics.checkNotNullParameter(mResponseCallback, "mResponseCallback");

        // Split the URL into the base URL for the client and the relative path for the call
        URL url = new URL(stringUrl);
        String baseUrl = url.getProtocol() + "://" + url.getAuthority() + "/";
        String fullUrl = url.toString();
        Intrinsics.checkNotNullExpressionValue(fullUrl, "toString(...)");
        // With ignoreCase false, replace removes every case-sensitive occurrence of the base, not
        // only a leading one.
        String path = StringsKt.replace(fullUrl, baseUrl, "", false);

        // createVersionedApi builds a client on the derived base, and the relative path and JSON
        // body go into the tracking call.
        Call<JsonObject> call = ApiClientFactory.instance.createVersionedApi(baseUrl).callTrackingApi(path, jsonData);
        if (call == null) return;

        CallExtensionsKt.enqueueWithProgress(call, context, new Function1<SignInCallback, Unit>() {
            public Unit invoke(SignInCallback signInCallback) {
                Intrinsics.checkNotNullParameter(signInCallback, "$this$makeCall");
                signInCallback.setOnSuccess(new Function1<retrofit2.Response<? extends JsonObject>, Unit>() {
                    public Unit invoke(retrofit2.Response<? extends JsonObject> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // Both handlers write a fixed marker through DialogUtils.logError. Only
                        // success also notifies the listener; an error ends with the log line.
                        DialogUtils.logError("API onResponseSuccess====================");
                        mResponseCallback.onSuccess(it.body());
                        return Unit.INSTANCE;
                    }
                });
                signInCallback.setOnError(new Function1<String, Unit>() {
                    public Unit invoke(String it) {
                        DialogUtils.logError("API onResponseFailure====================");
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Sends the map through callDynamicIXUrlForTrackingApi and returns its String body. The raw
     * HashMap type means the compiler checks no key or value types.
     */
    public static void getDynamicIxTrackingUrl(Context context, HashMap hashMap, SuccessListener mResponseCallback) {
        Intrinsics.checkNotNullParameter(hashMap, "hashMap");
        Intrinsics.checkNotNullParameter(mResponseCallback, "mResponseCallback");

        ApiInterface api = ApiClientFactory.instance.createAuthenticatedApi();
        if (api == null) return;
        Call<String> call = api.callDynamicIXUrlForTrackingApi(hashMap);
        if (call == null) return;

        CallExtensionsKt.enqueueWithProgress(call, context, new Function1<SignInCallback, Unit>() {
            public Unit invoke(SignInCallback signInCallback) {
                Intrinsics.checkNotNullParameter(signInCallback, "$this$makeCall");
                signInCallback.setOnSuccess(new Function1<retrofit2.Response<? extends String>, Unit>() {
                    public Unit invoke(retrofit2.Response<? extends String> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // The String body, possibly null, is what the caller receives.
                        mResponseCallback.onSuccess(it.body());
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Fetches a Seminar by seminarId; with showProgress false the request runs without the
     * progress display.
     */
    public static void getOfflineVideoDetail(Context context, boolean showProgress, int seminarId, SuccessListener mResponseCallback) {
        Intrinsics.checkNotNullParameter(mResponseCallback, "mResponseCallback");

        ApiInterface api = ApiClientFactory.instance.createAuthenticatedApi();
        if (api == null) return;
        Call<Seminar> call = api.getOfflineVideoDetail(seminarId);
        if (call == null) return;

        CallExtensionsKt.enqueueWithProgressFlag(call, context, showProgress, new Function1<SignInCallback, Unit>() {
            public Unit invoke(SignInCallback signInCallback) {
                Intrinsics.checkNotNullParameter(signInCallback, "$this$makeCall");
                signInCallback.setOnSuccess(new Function1<retrofit2.Response<? extends Seminar>, Unit>() {
                    public Unit invoke(retrofit2.Response<? extends Seminar> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        mResponseCallback.onSuccess(it.body());
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Same flow as getOfflineVideoDetail, but qualityId is passed as the second argument of the
     * call; both ids are ints sent without validation.
     */
    public static void getOfflineVideoDetailByQuality(Context context, boolean showProgress, int seminarId, int qualityId, SuccessListener mResponseCallback) {
        Intrinsics.checkNotNullParameter(mResponseCallback, "mResponseCallback");

        ApiInterface api = ApiClientFactory.instance.createAuthenticatedApi();
        if (api == null) return;
        Call<Seminar> call = api.getOfflineVideoDetailWithQuality(seminarId, qualityId);
        if (call == null) return;

        CallExtensionsKt.enqueueWithProgressFlag(call, context, showProgress, new Function1<SignInCallback, Unit>() {
            public Unit invoke(SignInCallback signInCallback) {
                Intrinsics.checkNotNullParameter(signInCallback, "$this$makeCall");
                signInCallback.setOnSuccess(new Function1<retrofit2.Response<? extends Seminar>, Unit>() {
                    public Unit invoke(retrofit2.Response<? extends Seminar> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        mResponseCallback.onSuccess(it.body());
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Posts the JSON through callRestartSelection and reports the Boolean result, with no error
     * handler.
     */
    public static void restartSelection(VideoViewerActivity activity, JsonObject jsonObject, SuccessListener mResponseCallback) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Intrinsics.checkNotNullParameter(mResponseCallback, "mResponseCallback");

        ApiInterface api = ApiClientFactory.instance.createAuthenticatedApi();
        if (api == null) return;
        Call<Boolean> call = api.callRestartSelection(jsonObject);
        if (call == null) return;

        CallExtensionsKt.enqueueWithProgress(call, activity, new Function1<SignInCallback, Unit>() {
            public Unit invoke(SignInCallback signInCallback) {
                Intrinsics.checkNotNullParameter(signInCallback, "$this$makeCall");
                signInCallback.setOnSuccess(new Function1<retrofit2.Response<? extends Boolean>, Unit>() {
                    public Unit invoke(retrofit2.Response<? extends Boolean> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        mResponseCallback.onSuccess(it.body());
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Posts attendance and returns the Integer body. Of the methods taking a VideoViewerActivity,
     * only this one and saveCertCode fall back to the offline queue.
     */
    public static void saveAttendance(VideoViewerActivity activity, JsonObject jsonObject, SuccessListener mResponseCallback) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Intrinsics.checkNotNullParameter(mResponseCallback, "mResponseCallback");

        ApiInterface api = ApiClientFactory.instance.createAuthenticatedApi();
        if (api == null) return;
        Call<Integer> call = api.callSaveAttendance(jsonObject);
        if (call == null) return;

        CallExtensionsKt.enqueueWithProgress(call, activity, new Function1<SignInCallback, Unit>() {
            public Unit invoke(SignInCallback signInCallback) {
                Intrinsics.checkNotNullParameter(signInCallback, "$this$makeCall");
                signInCallback.setOnSuccess(new Function1<retrofit2.Response<? extends Integer>, Unit>() {
                    public Unit invoke(retrofit2.Response<? extends Integer> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        mResponseCallback.onSuccess(it.body());
                        return Unit.INSTANCE;
                    }
                });
                // On a server error the request is stored in the offline queue, with the error text
                // as the message. The listener does not run on this path.
                signInCallback.setOnError(new Function1<String, Unit>() {
                    public Unit invoke(String it) {
                        // The queue path is a literal here, while the other queued writes take
                        // theirs from ViewerEndpoints. The body is serialized from jsonObject only
                        // when the error arrives, so later changes the caller makes to that object
                        // are what gets stored. String.valueOf turns a null message into the text
                        // "null".
                        offline.OfflineQueue.INSTANCE.enqueue(
                                "mobile/viewer/saveattendance",
                                "POST",
                                "",
                                jsonObject.toString(),
                                String.valueOf(it),
                                0);
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Posts a certificate code, with three outcomes. Success notifies the listener with the body.
     * A server error queues the request without notifying. A network failure queues it and also
     * reports success.
     */
    public static void saveCertCode(VideoViewerActivity activity, JsonObject jsonObject, SuccessListener mResponseCallback) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Intrinsics.checkNotNullParameter(mResponseCallback, "mResponseCallback");

        ApiInterface api = ApiClientFactory.instance.createAuthenticatedApi();
        if (api == null) return;
        Call<Boolean> call = api.callSaveCertCodeApi(jsonObject);
        if (call == null) return;

        CallExtensionsKt.enqueueWithProgress(call, activity, new Function1<SignInCallback, Unit>() {
            public Unit invoke(final SignInCallback signIn) {
                Intrinsics.checkNotNullParameter(signIn, "$this$makeCall");
                signIn.setOnSuccess(new Function1<retrofit2.Response<? extends Boolean>, Unit>() {
                    public Unit invoke(retrofit2.Response<? extends Boolean> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        mResponseCallback.onSuccess(it.body());
                        return Unit.INSTANCE;
                    }
                });
                signIn.setOnError(new Function1<String, Unit>() {
                    public Unit invoke(String message) {
                        // Queues the same body under the ViewerEndpoints certificate path, with
                        // the server's message; the listener is not called on this branch.
                        offline.OfflineQueue.INSTANCE.enqueue(
                                ViewerEndpoints.getSaveCertCodePath(),
                                "POST",
                                "",
                                jsonObject.toString(),
                                String.valueOf(message),
                                0);
                        return Unit.INSTANCE;
                    }
                });
                // A Function0 is used because a network failure carries no argument; invoke
                // delegates to logAndNotify and returns Unit.
                signIn.setOnNetworkFailure(new Function0<Unit>() {
                    public void logAndNotify() {
                        // Stored with an empty message, since no server text exists on this path.
                        offline.OfflineQueue.INSTANCE.enqueue(
                                ViewerEndpoints.getSaveCertCodePath(),
                                "POST",
                                "",
                                jsonObject.toString(),
                                "",
                                0);
                        // The listener gets true, so the caller goes on as if the code were saved
                        // while the request waits in the offline queue.
                        mResponseCallback.onSuccess(true);
                    }

                    public Unit invoke() {
                        this.logAndNotify();
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Same URL split and request as sendTrackingEvent, without its log lines. A server error
     * instead queues jsonData with the error text under the tracking path from ViewerEndpoints,
     * not the path derived from stringUrl.
     */
    public static void sendTrackingEventAndLog(Context context, String stringUrl, JsonObject jsonData, SuccessListener mResponseCallback) throws MalformedURLException {
        Intrinsics.checkNotNullParameter(stringUrl, "stringUrl");
        Intrinsics.checkNotNullParameter(jsonData, "jsonData");
        Intrinsics.checkNotNullParameter(mResponseCallback, "mResponseCallback");

        // Split the URL into the base URL for the client and the relative path for the call
        URL url = new URL(stringUrl);
        String baseUrl = url.getProtocol() + "://" + url.getAuthority() + "/";
        String fullUrl = url.toString();
        Intrinsics.checkNotNullExpressionValue(fullUrl, "toString(...)");
        String path = StringsKt.replace(fullUrl, baseUrl, "", false);

        Call<JsonObject> call = ApiClientFactory.instance.createVersionedApi(baseUrl).callTrackingApi(path, jsonData);
        if (call == null) return;

        CallExtensionsKt.enqueueWithProgress(call, context, new Function1<SignInCallback, Unit>() {
            public Unit invoke(SignInCallback signInCallback) {
                Intrinsics.checkNotNullParameter(signInCallback, "$this$makeCall");
                signInCallback.setOnSuccess(new Function1<retrofit2.Response<? extends JsonObject>, Unit>() {
                    public Unit invoke(retrofit2.Response<? extends JsonObject> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // Reports the JsonObject body. No network-failure handler is set, so only
                        // the onError path puts anything in the queue.
                        mResponseCallback.onSuccess(it.body());
                        return Unit.INSTANCE;
                    }
                });
                signInCallback.setOnError(new Function1<String, Unit>() {
                    public Unit invoke(String it) {
                        OfflineQueue.INSTANCE.enqueue(
                                ViewerEndpoints.getWriteToTrackingPath(),
                                "POST",
                                "",
                                jsonData.toString(),
                                String.valueOf(it),
                                0);
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Posts the JSON through callUpdateRestartButton; the success path matches restartSelection,
     * and only the endpoint differs.
     */
    public static void updateRestartButton(VideoViewerActivity activity, JsonObject jsonObject, SuccessListener mResponseCallback) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Intrinsics.checkNotNullParameter(mResponseCallback, "mResponseCallback");

        ApiInterface api = ApiClientFactory.instance.createAuthenticatedApi();
        if (api == null) return;
        Call<Boolean> call = api.callUpdateRestartButton(jsonObject);
        if (call == null) return;

        CallExtensionsKt.enqueueWithProgress(call, activity, new Function1<SignInCallback, Unit>() {
            public Unit invoke(SignInCallback signInCallback) {
                Intrinsics.checkNotNullParameter(signInCallback, "$this$makeCall");
                signInCallback.setOnSuccess(new Function1<retrofit2.Response<? extends Boolean>, Unit>() {
                    public Unit invoke(retrofit2.Response<? extends Boolean> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        mResponseCallback.onSuccess(it.body());
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Same shape as getDynamicIxTrackingUrl but through callDynamicUrlForTrackingApi; the String
     * body goes to the listener.
     */
    public static void getDynamicTrackingUrl(Context context, HashMap hashMap, SuccessListener mResponseCallback) {
        Intrinsics.checkNotNullParameter(hashMap, "hashMap");
        Intrinsics.checkNotNullParameter(mResponseCallback, "mResponseCallback");

        ApiInterface api = ApiClientFactory.instance.createAuthenticatedApi();
        if (api == null) return;
        Call<String> call = api.callDynamicUrlForTrackingApi(hashMap);
        if (call == null) return;

        CallExtensionsKt.enqueueWithProgress(call, context, new Function1<SignInCallback, Unit>() {
            public Unit invoke(SignInCallback signInCallback) {
                Intrinsics.checkNotNullParameter(signInCallback, "$this$makeCall");
                signInCallback.setOnSuccess(new Function1<retrofit2.Response<? extends String>, Unit>() {
                    public Unit invoke(retrofit2.Response<? extends String> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        mResponseCallback.onSuccess(it.body());
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * The Context parameter is named activity, but any Context is accepted. It is null-checked
     * here, as in the two methods below and in none of the earlier ones.
     */
    public static void getVideoViewerDetails(Context activity, boolean showProgress, int programRegistrantId, SuccessListener mResponseCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(mResponseCallback, "mResponseCallback");

        // Logs the id at error level under the tag "programRegistrantId" before the client is
        // built, so the line appears even when the method then returns early.
        Log.e("programRegistrantId", "" + programRegistrantId);

        ApiInterface api = ApiClientFactory.instance.createAuthenticatedApi();
        if (api == null) return;
        Call<Seminar> call = api.callVideoViewerApi(programRegistrantId);
        if (call == null) return;

        CallExtensionsKt.enqueueWithProgressFlag(call, activity, showProgress, new Function1<SignInCallback, Unit>() {
            public Unit invoke(SignInCallback signInCallback) {
                Intrinsics.checkNotNullParameter(signInCallback, "$this$makeCall");
                signInCallback.setOnSuccess(new Function1<retrofit2.Response<? extends Seminar>, Unit>() {
                    public Unit invoke(retrofit2.Response<? extends Seminar> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // The cast and null check serve only the log line: a null body logs "null"
                        // instead of throwing, and the listener still receives the same body.
                        Seminar seminar = (Seminar) it.body();
                        Log.e("viewerAnalyticsId", "" + (seminar != null ? seminar.getViewerAnalyticsId() : null));
                        mResponseCallback.onSuccess(it.body());
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Reports the logout for registrantId. The body type is Void, for which Retrofit yields null,
     * so the listener always receives null here.
     */
    public static void submitLogoutDate(Context activity, boolean showProgress, int registrantId, SuccessListener mResponseCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(mResponseCallback, "mResponseCallback");

        ApiInterface api = ApiClientFactory.instance.createAuthenticatedApi();
        if (api == null) return;
        Call<Void> call = api.submitLogoutDate(registrantId);
        if (call == null) return;

        CallExtensionsKt.enqueueWithProgressFlag(call, activity, showProgress, new Function1<SignInCallback, Unit>() {
            public Unit invoke(SignInCallback signInCallback) {
                Intrinsics.checkNotNullParameter(signInCallback, "$this$makeCall");
                signInCallback.setOnSuccess(new Function1<retrofit2.Response<? extends Void>, Unit>() {
                    public Unit invoke(retrofit2.Response<? extends Void> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // Logs a fixed success line under the "AnalyticsId" tag before notifying
                        // the listener.
                        Log.e("AnalyticsId", "API response success ....");
                        mResponseCallback.onSuccess(it.body());
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Signs in with the given header value, client id and gcmToken. The UserToken body goes to the
     * listener, and this method does not store it.
     */
    public static void signIn(Context activity, boolean showProgress, String basicAuth, int clientId, String gcmToken, SuccessListener mResponseCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(basicAuth, "basicAuth");
        Intrinsics.checkNotNullParameter(gcmToken, "gcmToken");
        Intrinsics.checkNotNullParameter(mResponseCallback, "mResponseCallback");

        ApiInterface api = ApiClientFactory.instance.createAuthenticatedApi();
        if (api == null) return;
        // basicAuth is handed to the call as is; nothing here encodes or inspects it.
        Call<UserToken> call = api.signIn(basicAuth, clientId, gcmToken);
        if (call == null) return;

        CallExtensionsKt.enqueueWithProgressFlag(call, activity, showProgress, new Function1<SignInCallback, Unit>() {
            public Unit invoke(SignInCallback signInCallback) {
                Intrinsics.checkNotNullParameter(signInCallback, "$this$makeCall");
                signInCallback.setOnSuccess(new Function1<retrofit2.Response<? extends UserToken>, Unit>() {
                    public Unit invoke(retrofit2.Response<? extends UserToken> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        mResponseCallback.onSuccess(it.body());
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }
}
