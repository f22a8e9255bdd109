/*
 * Connects a seminar viewer to a SignalR hub and routes the actions it pushes to the viewer's
 * controllers. The constructor first fetches the hub address from a settings endpoint, and each of
 * the three fetch callbacks ends in initConnection. initConnection builds a new connection and
 * proxy and registers the receive handler. startConnection then joins a group keyed by the
 * seminar's tenant, product and event-time ids, and arms a state listener and a 30-second check
 * that both rebuild a Disconnected connection. Actions flagged for delay wait in mActionList until
 * actionCheck matches their product time; all others run at once through triggerAction.
 */
package com.allelix.app.seminar.presenter;

import alert.AlertController;
import alert.ParticipationCodeController;
import alert.PollingController;
import alert.SeminarPlayer;
import alert.SlideController;
import alert.SpeakerGraphicOverlay;
import alert.ViewerTabsController;

import api.ApiClientFactory;
import api.CallExtensionsKt;

import app.player.AlertAction;
import app.player.ChatConstants;
import app.player.PlayerUtils;

import app.util.DialogUtils;

import kotlin.text.StringsKt;

import kotlin.Unit;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.allelix.app.activities.VideoViewerActivity;
import com.allelix.app.seminar.model.ActionSignalR;
import com.allelix.app.seminar.model.PresenterStatus;
import com.allelix.app.seminar.model.Seminar;
import com.allelix.app.webservices.ApiConstant;
import com.allelix.app.webservices.ApiInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import com.github.signalr4j.client.ConnectionState;
import com.github.signalr4j.client.SignalRFuture;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

@Keep
public final class SignalRHub {

    /**
     * Current hub connection, replaced by each initConnection and set to null by stopConnection;
     * both reconnect paths test it for null before rebuilding.
     */
    private HubConnection mConnection;
    private HubProxy mProxy;
    /**
     * The latest disconnect-check task and the main-looper Handler it was posted on;
     * stopConnection cancels the task and dispose drops both references.
     */
    private Runnable mRunnable;
    private Handler mHandler;
    /**
     * Milliseconds between disconnect checks: 30000 ms is 30 seconds.
     */
    private long DELAY = 30000;
    private Seminar mSeminar;
    private VideoViewerActivity mActivity;
    /**
     * Actions whose trigger is delayed, held until actionCheck finds one whose product time equals
     * the seminar's delayed relative time; stopConnection empties it.
     */
    private ArrayList<ActionSignalR> mActionList = new ArrayList<>();
    /**
     * Package-visible so SignalRUrlLoadedCallback can overwrite it with the fetched address; the
     * error and network-failure callbacks connect with whatever value it holds at that moment.
     */
    String signalRURL = ApiConstant.server("https://signalR.seminar-host.example/");

    /**
     * The address fetch starts here, so connection setup begins as soon as the hub is built; the
     * activity is both the context for that call and the target of every dispatched action.
     */
    public SignalRHub(Seminar mSeminar, VideoViewerActivity mActivity) {
        this.mSeminar = mSeminar;
        this.mActivity = mActivity;
        getSignalUrl();
    }

    /**
     * Each run first clears everything queued on the stored handler, then rebuilds and reposts
     * itself only when the connection exists and reports Disconnected. A run that finds the
     * connection up does not repost, so periodic checking pauses until the next startConnection
     * arms a new check.
     */
    private void checkConnection() {
        // The Handler is bound to the main Looper, so this may run on any thread.
        Handler callbackHandler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                if (mConnection != null && mConnection.getState() == ConnectionState.Disconnected) {
                    initConnection();
                    DialogUtils.logError(String.valueOf(mConnection != null ? mConnection.getState() : null));
                    callbackHandler.postDelayed(this, DELAY);
                }
            }
        };
        mRunnable = runnable;
        // The handler is stored after posting, so mHandler always points at the newest check and
        // the next run or stopConnection cancels that one.
        callbackHandler.postDelayed(mRunnable, DELAY);
        mHandler = callbackHandler;
    }

    /**
     * If the API factory or the call is null, nothing further happens and no connection is
     * attempted; otherwise each outcome goes to a callback class that holds this hub.
     */
    private void getSignalUrl() {
        ApiInterface apiInterface = ApiClientFactory.Companion.createAuthenticatedApi();
        if (apiInterface != null) {
            Call<JsonObject> call = apiInterface.signalRCall(ApiConstant.server("https://manager.settings-host.example/mobileappsettings.json"));
            if (call != null) {
                CallExtensionsKt.makeCall(call, mActivity, callback -> {
                    callback.setOnSuccess(new SignalRUrlLoadedCallback(this));
                    callback.setOnError(new SignalRUrlFailedCallback(this));
                    callback.setOnNetworkFailure(new SignalRUrlRetryCallback(this));
                    return Unit.INSTANCE;
                });
            }
        }
    }

    /**
     * When GO LIVE SHOWS
     */
    private void goLiveShowLive(String data) {
        // ProductId, IsActive and PresenterStatusId are required, and a missing one raises
        // JSONException, rethrown unchecked by sneakyThrow. TriggerTime and EntityType become null
        // when getJsonString yields null or the text is not an integer, e.g. "abc" gives null.
        try {
            JSONObject glJSONObject = new JSONObject(data);
            Integer entityType;
            int productId = glJSONObject.getInt("ProductId");
            String triggerTimeStr = PlayerUtils.getJsonString(glJSONObject, "TriggerTime");
            Integer triggerTime = triggerTimeStr != null ? StringsKt.toIntOrNull(triggerTimeStr) : null;
            boolean isActive = glJSONObject.getBoolean("IsActive");
            int presenterStatusId = glJSONObject.getInt("PresenterStatusId");
            String entityTypeStr = PlayerUtils.getJsonString(glJSONObject, "EntityType");
            if (entityTypeStr != null) {
                entityType = StringsKt.toIntOrNull(entityTypeStr);
            } else {
                entityType = null;
            }

            PresenterStatus goLiveStatus = new PresenterStatus(isActive,
                    presenterStatusId,
                    productId,
                    triggerTime,
                    entityType
            );

            List<PresenterStatus> statusList = mSeminar.getPresenterStatusList();
            // A status is appended only when no entry with the same presenter status id exists. An
            // existing entry is left as is, so a list holding id 5 inactive is unchanged by a
            // message for id 5 active; a null list gets nothing.
            List<PresenterStatus> matchedStatus = statusList != null ? statusList.stream()
                    .filter(status -> status.getPresenterStatusId() == goLiveStatus.getPresenterStatusId())
                    .collect(Collectors.toList()) : null;

            if (matchedStatus == null || matchedStatus.isEmpty()) {
                List<PresenterStatus> presenterList = mSeminar.getPresenterStatusList();
                if (presenterList != null) {
                    presenterList.add(goLiveStatus);
                }
            }
        } catch (JSONException ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * start() is asynchronous, so the group join runs in its done callback, after the connection
     * is up; a start error is only logged.
     */
    private void startConnection() {
        try {
            if (mConnection != null) {
                SignalRFuture<Void> awaitConnection = mConnection.start();
                if (awaitConnection != null) {
                    SignalRFuture<Void> HubFuture = awaitConnection.done(aVoid -> {
                        // The key joins the seminar's tenant, product and event-time ids, each
                        // passed through PlayerUtils.padLeft to widths 6, 9 and 9, with hyphens
                        // between them.
                        String groupKey = String.format("%s-%s-%s",
                                PlayerUtils.padLeft(mSeminar.getParentTenantId(), 6),
                                PlayerUtils.padLeft(mSeminar.getParentProductId(), 9),
                                PlayerUtils.padLeft(mSeminar.getParentEventTimeId(), 9));
                        if (mProxy != null) {
                            // Invokes the hub's connect-group method with the key so this client
                            // receives that event's actions; the returned future's result is not
                            // used.
                            SignalRFuture<Void> connectFuture = mProxy.invoke(ChatConstants.getConnectGroupKey(), groupKey);
                            if (connectFuture != null) {
                                connectFuture.done(aVoid1 -> {
                                });
                            }
                        }
                    });
                    if (HubFuture != null) {
                        HubFuture.onError(throwable -> {
                            String message = throwable.getMessage();
                            Log.e("message", message != null ? message : "");
                        });
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The listener and the periodic check are set up after start() returns, even when start
        // threw.
        stateChangedListener();
        checkConnection();
    }

    /**
     * Each initConnection makes a new connection, and this registers the rebuild-on-Disconnected
     * callback on that new one.
     */
    private void stateChangedListener() {
        if (mConnection != null)
            mConnection.stateChanged((oldState, newState) -> {
                DialogUtils.logError("newState" + "->" + newState);
                if (newState == ConnectionState.Disconnected && mConnection != null) {
                    DialogUtils.logError("changeListener" + ":->" + newState);
                    initConnection();
                }
            });
    }

    private void stopConnection() {
        try {
            if (mConnection != null) {
                HubConnection connection = mConnection;
                // With mConnection null, a pending check or the state listener finds nothing to reconnect.
                mConnection = null;
                if (connection != null) {
                    connection.stop();
                }
                // Only the most recently posted check is removed here.
                if (mRunnable != null && mHandler != null) {
                    mHandler.removeCallbacks(mRunnable);
                }
                DialogUtils.logError("stopConnection" + ":" + (mConnection != null ? mConnection.getState() : null));
            }
            // Queued delayed actions are dropped even when there was no connection to stop.
            mActionList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the action string against AlertAction values and hands the action to the controller
     * the activity exposes for it. A null controller or null data skips the action, and an
     * unmatched action string is ignored. Force reload posts recreate() through runOnUiThread.
     */
    private void triggerAction(ActionSignalR actionSignalR) {

        DialogUtils.logError(SignalRHub.class.getSimpleName() + "------------triggerAction");

        String action = actionSignalR.getAction();
        if (Objects.equals(action, AlertAction.SLIDE_CHANGE.getValue()) ||
                Objects.equals(action, AlertAction.SLIDE_DELETE.getValue()) ||
                Objects.equals(action, AlertAction.SLIDE_ADD.getValue())) {
            ViewerTabsController tabsController = mActivity.getViewerTabsController();
            if (tabsController != null) {
                SlideController slideController = tabsController.getVideoState();
                if (slideController != null) {
                    slideController.onActionReceived(actionSignalR);
                }
            }
        } else if (Objects.equals(action, AlertAction.ALERT_SHOW.getValue())) {
            AlertController alertController = mActivity.getAlertController();
            if (alertController != null) {
                alertController.addOrUpdateAlert(actionSignalR);
            }
        } else if (Objects.equals(action, AlertAction.ALERT_CLEAR.getValue())) {
            AlertController alertController = mActivity.getAlertController();
            if (alertController != null) {
                alertController.stopAlerts(actionSignalR);
            }
        } else if (Objects.equals(action, AlertAction.SPEAKER_ALERT_SHOW.getValue())) {
            SpeakerGraphicOverlay speakerGraphicOverlay = mActivity.getSpeakerGraphicOverlay();
            if (speakerGraphicOverlay != null) {
                speakerGraphicOverlay.updateAlert(actionSignalR);
            }
        } else if (Objects.equals(action, AlertAction.SPEAKER_ALERT_CLEAR.getValue())) {
            SpeakerGraphicOverlay speakerGraphicOverlay = mActivity.getSpeakerGraphicOverlay();
            if (speakerGraphicOverlay != null) {
                speakerGraphicOverlay.stopAlerts(actionSignalR);
            }
        } else if (Objects.equals(action, AlertAction.ALERT_FORCE_RELOAD.getValue())) {
            mActivity.runOnUiThread(() -> {
                mActivity.recreate();
            });
        } else if (Objects.equals(action, AlertAction.MEDIA_CHANGE.getValue())) {
            SeminarPlayer seminarPlayer = mActivity.getSeminarPlayer();
            if (seminarPlayer != null) {
                seminarPlayer.onSignalRMessage(actionSignalR);
            }
        } else if (Objects.equals(action, AlertAction.GO_LIVE_SHOW.getValue())) {
            // GO_LIVE_SHOW and SLIDE_HIDE carry a JSON object as text in data, parsed into a
            // PresenterStatus by the methods below.
            String data = actionSignalR.getData();
            if (data != null) {
                goLiveShowLive(data);
            }
        } else if (Objects.equals(action, AlertAction.SLIDE_HIDE.getValue())) {
            String data = actionSignalR.getData();
            if (data != null) {
                updateSlideStatus(data);
            }
        } else if (Objects.equals(action, AlertAction.CERT_CODE_SHOW.getValue())) {
            ParticipationCodeController participationCodeController = mActivity.getParticipationCodeController();
            if (participationCodeController != null) {
                participationCodeController.updateTriggerTime(actionSignalR);
            }
        } else if (Objects.equals(action, AlertAction.POLLING_CHANGE_TIME.getValue()) || Objects.equals(action, AlertAction.POLLING_HIDE_QUESTION.getValue()) ||
                Objects.equals(action, AlertAction.POLLING_RESET_POLL.getValue())) {
            PollingController pollingController = mActivity.getPollingController();
            if (pollingController != null) {
                pollingController.onAction(actionSignalR);
            }
        }
    }

    /**
     * Adds the slide status unless one with the same presenter status id is already known.
     */
    private void updateSlideStatus(String data) {
        // Parses the same fields with the same rules as goLiveShowLive, but checks and extends the
        // seminar's slide status list instead of its presenter status list.
        try {
            JSONObject jsonObject = new JSONObject(data);
            Integer entityType;
            int productId = jsonObject.getInt("ProductId");
            String triggerTimeStr = PlayerUtils.getJsonString(jsonObject, "TriggerTime");
            Integer triggerTime = triggerTimeStr != null ? StringsKt.toIntOrNull(triggerTimeStr) : null;
            boolean isActive = jsonObject.getBoolean("IsActive");
            int presenterStatusId = jsonObject.getInt("PresenterStatusId");
            String entityTypeStr = PlayerUtils.getJsonString(jsonObject, "EntityType");
            if (entityTypeStr != null) {
                entityType = StringsKt.toIntOrNull(entityTypeStr);
            } else {
                entityType = null;
            }

            PresenterStatus slideStatusList = new PresenterStatus(isActive, presenterStatusId, productId, triggerTime, entityType);
            List<PresenterStatus> statusList = mSeminar.getSlideStatusList();
            List<PresenterStatus> matchedStatus = statusList != null ? statusList.stream()
                    .filter(status -> status.getPresenterStatusId() == slideStatusList.getPresenterStatusId())
                    .collect(Collectors.toList()) : null;

            if (matchedStatus == null || matchedStatus.isEmpty()) {
                List<PresenterStatus> presenterList = mSeminar.getSlideStatusList();
                if (presenterList != null) {
                    presenterList.add(slideStatusList);
                }
            }
        } catch (JSONException ex) {
            throw sneakyThrow(ex);
        }
    }

    public final void actionCheck() {
        // Only an explicit FALSE stops the check; a null live value still lets queued actions
        // fire.
        if (Objects.equals(mSeminar.getLive(), Boolean.FALSE)) {
            return;
        }

        ActionSignalR actionSignalR = null;
        // Each call fires at most one action: the first queued one whose product time equals the
        // delayed relative time. With queued times 10 and 12 and a relative time of 12, only the
        // second fires, and the first waits until the time equals 10.
        for (ActionSignalR signal : mActionList) {
            if (signal.getProductTime() == mSeminar.getRelativeTimeWithDelay()) {
                actionSignalR = signal;
                break;
            }
        }

        if (actionSignalR == null) {
            return;
        }

        triggerAction(actionSignalR);
        mActionList.remove(actionSignalR);
    }

    /**
     * Stops the connection, then drops the handler and task; any exception is swallowed so
     * disposal never throws.
     */
    public final void dispose() {
        try {
            stopConnection();
            mHandler = null;
            mRunnable = null;
        } catch (Exception ignored) {
        }
    }

    public final VideoViewerActivity getMActivity() {
        return mActivity;
    }

    public final void setMActivity(VideoViewerActivity mActivity) {
        this.mActivity = mActivity;
    }

    public final Seminar getMSeminar() {
        return mSeminar;
    }

    public final void setMSeminar(Seminar mSeminar) {
        this.mSeminar = mSeminar;
    }

    /**
     * Replaces mConnection and mProxy with new objects without stopping the previous connection,
     * registers the receive handler, then starts the new connection.
     */
    public final void initConnection() {
        try {
            mConnection = new HubConnection(signalRURL);
            mProxy = mConnection.createHubProxy(ChatConstants.getChatHubKey());
            if(mProxy != null) {
                // The payload arrives as JSON text and Gson maps it to ActionSignalR. Delayed
                // actions are queued for actionCheck, others are dispatched at once, and a null
                // result is ignored.
                mProxy.on(ChatConstants.getReceiveActionKey(), s -> {
                    DialogUtils.logError("mActionSignalR:   "+s);
                    ActionSignalR signal = new Gson().fromJson(s, ActionSignalR.class);
                    DialogUtils.logError("mActionSignalR:   "+ (signal != null ? signal.getAction() : null));
                    if (signal != null && signal.isTriggerDelay()) {
                        mActionList.add(signal);
                    } else if (signal != null) {
                        triggerAction(signal);
                    }

                }, String.class);
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
        // startConnection runs even if building the connection threw; with a null connection,
        // start and the state listener are skipped, but a check is still posted.
        startConnection();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception propagates unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(ex) as the end of a
        // branch.
        throw (T) thrown;
    }
}
