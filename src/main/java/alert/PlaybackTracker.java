/*
 * Reports viewing progress for a seminar to tracking endpoints. Construction sends one live ping
 * at once and starts a 10-second timer on the main thread. On each tick, if the ExoPlayer is
 * playing, the timer calls track and then trackLive. track builds a per-clip progress event
 * authorised by a session token, while trackLive sends a timestamp ping, for live seminars only,
 * authorised by a separate IX token. Each token is fetched on demand over Wi-Fi and cached with
 * its fetch time, and the fetch callback retries the request once a non-blank token arrives.
 */
package alert;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.text.StringsKt;

import api.SuccessListener;
import api.ViewerEndpoints;

import app.player.AppMode;
import app.player.ChatConstants;
import app.player.PlayerUtils;

import app.player.PlayerController;

import app.util.AppUtils;
import app.util.DialogUtils;

import offline.OfflineQueue;

import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.math.MathKt;

import kotlin.Unit;

import com.google.gson.JsonObject;
import com.allelix.app.activities.VideoViewerActivity;
import com.allelix.app.seminar.model.MediaClip;
import com.allelix.app.seminar.model.Seminar;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class PlaybackTracker {
    private Seminar seminar;
    private final VideoViewerActivity activity;
    private MediaClip mediaClip;
    /**
     * Holds the subscription created by startTimer so that stop can dispose it and end the ticks.
     */
    private Disposable timerSubscription;
    /**
     * ixDbToken stays null until the first successful fetch, which forces trackLive to fetch
     * before its first send; lastIxDbTokenTime is the epoch millis of that fetch.
     */
    private String ixDbToken;
    /**
     * Session token for sendTrackingEvent; it is null until fetched, and lastSessionTokenTime
     * records when it arrived.
     */
    private String sessionToken;
    private long lastIxDbTokenTime;
    private long lastSessionTokenTime;
    private String logTag;

    /**
     * Order matters: trackLive runs before any token exists, so for a live seminar it starts the
     * IX token fetch. startTimer then emits its first tick immediately, because the initial delay
     * is 0.
     */
    public PlaybackTracker(Seminar mSeminar, VideoViewerActivity mActivity) {
        Intrinsics.checkNotNullParameter(mSeminar, "mSeminar");
        Intrinsics.checkNotNullParameter(mActivity, "mActivity");
        this.seminar = mSeminar;
        this.activity = mActivity;
        this.logTag = PlaybackTracker.class.getSimpleName();
        this.trackLive();
        this.startTimer();
    }

    /**
     * Requests a session token only when Wi-Fi is connected; otherwise nothing happens and
     * listener is never called. A null or blank response is dropped silently, so the caller gets
     * no retry until its next invocation.
     */
    private final void fetchSessionToken(final SuccessListener listener) {
        if (AppUtils.isWifiConnected(activity)) {
            HashMap requestParam = new HashMap();
            requestParam.put("tenantId", String.valueOf(this.seminar.getTenantId()));
            requestParam.put("productId", String.valueOf(this.seminar.getProductId()));
            requestParam.put("customerId", String.valueOf(this.seminar.getCustomerId()));
            // The request carries the tenant, product and customer ids as strings; String.valueOf
            // turns a null id into the text "null".
            VideoApi.INSTANCE.getDynamicTrackingUrl(
                    this.activity,
                    requestParam,
                    new SuccessListener() {
                        public void handleResponse(String token) {
                            if (token != null && !StringsKt.isBlank(token)) {
                                PlaybackTracker.this.sessionToken = token;
                                // The timestamp is stored before listener runs because the
                                // listener re-enters track, and its isSessionTokenValid check must
                                // see the fresh time or it would fetch again.
                                PlaybackTracker.this.lastSessionTokenTime = System.currentTimeMillis();
                                listener.onSuccess(token);
                            }

                        }

                        @Override
                        public void onSuccess(Object o) {
                            handleResponse((String) o);
                        }
                    }
            );
        }
    }

    /**
     * Same pattern as fetchSessionToken, but for the live-ping token; the request omits
     * customerId.
     */
    private final void fetchIxDbToken(final SuccessListener listener) {
        if (AppUtils.isWifiConnected(activity)) {
            HashMap requestParam = new HashMap();
            requestParam.put("tenantId", String.valueOf(this.seminar.getTenantId()));
            requestParam.put("productId", String.valueOf(this.seminar.getProductId()));
            VideoApi.INSTANCE.getDynamicIxTrackingUrl(
                    this.activity,
                    requestParam,
                    new SuccessListener() {
                        public void handleResponse(String token) {
                            if (token != null && !StringsKt.isBlank(token)) {
                                PlaybackTracker.this.ixDbToken = token;
                                // Stamped before listener runs so the re-entered trackLive finds a
                                // valid token and sends instead of fetching again.
                                PlaybackTracker.this.lastIxDbTokenTime = System.currentTimeMillis();
                                listener.onSuccess(token);
                            }
                        }

                        @Override
                        public void onSuccess(Object o) {
                            handleResponse((String) o);

                        }
                    }
            );
        }

    }

    /**
     * True while at most ChatConstants.getShortIntervalMs() milliseconds have passed since the IX
     * token was stored; the bound is inclusive.
     */
    private final boolean isIxDbTokenValid() {
        long now = System.currentTimeMillis() - this.lastIxDbTokenTime;
        return now <= ChatConstants.getShortIntervalMs();
    }

    /**
     * Same test for the session token, but against the longer ChatConstants.getLongIntervalMs()
     * window.
     */
    private final boolean isSessionTokenValid() {
        long now = System.currentTimeMillis() - this.lastSessionTokenTime;
        return now <= ChatConstants.getLongIntervalMs();
    }

    /**
     * Builds and delivers one progress event for the clip that is currently in the player; if
     * there is no current clip, it does nothing.
     */
    private final void sendTrackingEvent() throws MalformedURLException {
        SeminarPlayer seminarPlayer = this.activity.getPlayerController();
        this.mediaClip = seminarPlayer != null ? seminarPlayer.getCurrentClip() : null;
        if (this.mediaClip != null) {
            PlayerController player;

            seminarPlayer = this.activity.getPlayerController();
            // mediaTime is the position within the underlying media: player position plus the
            // clip's in-point (0 if the clip has none). For example, 30 s into a clip whose
            // in-point is 120 gives 150. It stays null when there is no player.
            Long mediaTime = null;
            if (seminarPlayer != null) {
                player = seminarPlayer.getPlayer();
                if (player != null) {
                    long currentPositionSeconds = player.getCurrentPositionSeconds();
                    int inPoint = 0;
                    SeminarPlayer clipPlayer = this.activity.getPlayerController();
                    MediaClip currentClip = clipPlayer != null ? clipPlayer.getCurrentClip() : null;
                    Integer clipInPoint;
                    if (currentClip != null && (clipInPoint = currentClip.getInPoint()) != null) {
                        inPoint = clipInPoint;

                    }

                    mediaTime = currentPositionSeconds + inPoint;
                }
            }

            // productTime uses the seminar's delayed relative time when that is positive;
            // otherwise it falls back to mediaTime truncated to int. If neither applies, it stays
            // null.
            Number productTime = null;
            if (this.seminar.getRelativeTimeWithDelay() > 0) {
                int relativeTimeWithDelay = this.seminar.getRelativeTimeWithDelay();
                productTime = relativeTimeWithDelay;
            } else if (mediaTime != null) {
                int mediaTimeSeconds = (int) mediaTime.longValue();
                productTime = mediaTimeSeconds;
            }

            // Live seminars key rows by productTime and recorded ones by mediaTime, so in the
            // example above a recorded seminar gets 150.
            Number rowTimeSeconds = null;
            if (this.seminar.isLive()) {
                rowTimeSeconds = productTime;
            } else if (mediaTime != null) {
                Number mediaTimeSeconds = (int) mediaTime.longValue();
                rowTimeSeconds = mediaTimeSeconds;
            }

            MediaClip clip = this.mediaClip;
            Integer mediaClipId = clip != null ? clip.getMediaClipId() : null;

            // PartitionKey is tenant-product-customer, each id passed to padLeft with widths 6, 9
            // and 9; a null id is concatenated as the text "null".
            Number tenantIdValue = this.seminar.getTenantId();
            String paddedTenantId = tenantIdValue != null ? PlayerUtils.padLeft(tenantIdValue.intValue(), 6) : null;
            Number productIdValue = this.seminar.getProductId();
            String paddedProductId = productIdValue != null ? PlayerUtils.padLeft(productIdValue.intValue(), 9) : null;
            Number customerIdValue = this.seminar.getCustomerId();
            String partitionKey = paddedTenantId + "-" + paddedProductId + "-" + (customerIdValue != null ? PlayerUtils.padLeft(customerIdValue.intValue(), 9) : null);
            DialogUtils.logError(logTag + "->>" + partitionKey);

            clip = this.mediaClip;
            Number clipId;
            String paddedClipId;
            if (clip != null && (clipId = clip.getMediaClipId()) != null) {
                paddedClipId = PlayerUtils.padLeft(clipId.intValue(), 9);
            } else {
                paddedClipId = null;
            }

            // RowKey is the padded clip id, a dash, and rowTimeSeconds times ten million padded to
            // width 18; for example, 150 becomes 1500000000. The product is computed in long, so
            // it cannot overflow int.
            String rowKey = paddedClipId + "-" + (rowTimeSeconds != null ? PlayerUtils.padLeft(MathKt.roundToLong(rowTimeSeconds.intValue() * 10000000L), 18) : null);

            // The event repeats the raw ids beside the keys; Gson's addProperty stores JSON null
            // for a null Number or String.
            JsonObject trackingEvent = new JsonObject();
            trackingEvent.addProperty("PartitionKey", partitionKey);
            trackingEvent.addProperty("RowKey", rowKey);
            trackingEvent.addProperty("TenantId", this.seminar.getTenantId());
            trackingEvent.addProperty("ProductId", this.seminar.getProductId());
            trackingEvent.addProperty("ProductTime", productTime);
            trackingEvent.addProperty("MediaClipId", mediaClipId);
            trackingEvent.addProperty("MediaTime", mediaTime);
            trackingEvent.addProperty("UserId", this.seminar.getCustomerId());

            int programRegistrantId = this.seminar.getProgramRegistrantId();
            Integer productId = this.seminar.getProductId();
            Integer customerId = this.seminar.getCustomerId();
            DialogUtils.logError("---> ProgramRegistrantId : " + programRegistrantId + " for ProductId : " + productId + " Customer : " + customerId);

            trackingEvent.addProperty("ProgramRegistrantId", Integer.valueOf(this.seminar.getProgramRegistrantId()));
            trackingEvent.addProperty("UserAgent", System.getProperty("http.agent"));
            trackingEvent.addProperty("IPAddress", AppUtils.getIpAddress(true));
            // updateLastMediaClip runs after the event is built, whether the event is then sent or
            // queued.
            seminarPlayer = this.activity.getPlayerController();
            if (seminarPlayer != null) {
                seminarPlayer.updateLastMediaClip();
            }

            // An online send needs both a non-blank session token and Wi-Fi. When track is called
            // off Wi-Fi it still reaches this point, the check fails, and the event goes to the
            // offline queue; online responses go to PrintingCallback.
            String sessionToken = this.sessionToken;
            if (sessionToken != null && !StringsKt.isBlank(sessionToken) && AppUtils.isWifiConnected(this.activity)) {
                sessionToken = this.sessionToken;
                if (sessionToken != null) {
                    VideoApi.INSTANCE.sendTrackingEventAndLog(
                            this.activity,
                            sessionToken,
                            trackingEvent,
                            new PrintingCallback()
                    );
                }
            } else {
                // Without a session token or connection the event is queued for later delivery
                OfflineQueue.INSTANCE.enqueue(
                        ViewerEndpoints.getWriteToTrackingPath(),
                        "POST",
                        "",
                        trackingEvent.toString(),
                        null,
                        0
                );
            }

        }
    }

    /**
     * Timer callback: tracking happens only while the ExoPlayer reports isPlaying, so a paused or
     * absent player produces no events.
     */
    private final void checkPlaying() {
        DialogUtils.logError("logIsPlaying}");
        SeminarPlayer seminarPlayer = this.activity.getPlayerController();
        if (seminarPlayer != null) {
            PlayerController playerController = seminarPlayer.getPlayer();
            if (playerController != null) {
                ExoPlayer player = playerController.getPlayer();
                if (player != null && player.isPlaying()) {
                    this.track();
                    this.trackLive();
                }
            }
        }

    }

    /**
     * Live-only ping. With a cached, unexpired IX token it sends now. Otherwise it fetches a
     * token, and the fetch callback calls trackLive again, which then takes the first branch
     * because the token was just stamped. Exceptions, including MalformedURLException from
     * trackIxDb, are printed and swallowed.
     */
    private final void trackLive() {
        if (!this.seminar.isLive()) {
            return;
        }
        try {
            if (this.ixDbToken != null && this.isIxDbTokenValid()) {
                this.trackIxDb();
            } else {
                this.fetchIxDbToken(
                        (new SuccessListener() {
                            public void handleResponse(String response) {
                                PlaybackTracker.this.trackLive();
                            }


                            @Override
                            public void onSuccess(Object o) {
                                handleResponse((String) o);
                            }

                        })
                );
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Sends a presence row keyed by wall-clock time rather than by playback position.
     */
    private final void trackIxDb() throws MalformedURLException {
        // Current time in .NET ticks (100 ns units since 0001-01-01)
        long unixTicks = 10000L * System.currentTimeMillis() + 621355968000000000L;
        // This PartitionKey has only tenant and product (widths 6 and 9), while
        // OriginalPartitionKey adds the customer, matching the key that sendTrackingEvent builds.
        Number tenantIdValue = this.seminar.getTenantId();
        String paddedTenantId = tenantIdValue != null ? PlayerUtils.padLeft(tenantIdValue.intValue(), 6) : null;
        Number productIdValue = this.seminar.getProductId();
        String partitionKey = paddedTenantId + "-" + (productIdValue != null ? PlayerUtils.padLeft(productIdValue.intValue(), 9) : null);
        // RowKey is the tick count padded to width 19, so successive pings get increasing keys.
        String rowKey = PlayerUtils.padLeft(unixTicks, 19);
        Number originalTenantId = this.seminar.getTenantId();
        String originalPaddedTenantId = originalTenantId != null ? PlayerUtils.padLeft(originalTenantId.intValue(), 6) : null;
        Number originalProductId = this.seminar.getProductId();
        String originalPaddedProductId = originalProductId != null ? PlayerUtils.padLeft(originalProductId.intValue(), 9) : null;
        Number customerIdValue = this.seminar.getCustomerId();
        String originalPartitionKey = originalPaddedTenantId + "-" + originalPaddedProductId + "-" + (customerIdValue != null ? PlayerUtils.padLeft(customerIdValue.intValue(), 9) : null);
        JsonObject trackingEvent = new JsonObject();
        trackingEvent.addProperty("PartitionKey", partitionKey);
        trackingEvent.addProperty("RowKey", rowKey);
        trackingEvent.addProperty("OriginalPartitionKey", originalPartitionKey);
        DialogUtils.logError(this.logTag + " trackIxDB " + trackingEvent);
        String ixdbToken = this.ixDbToken;
        if (ixdbToken != null) {
            // The response is only logged.
            VideoApi.INSTANCE.sendTrackingEvent(
                    this.activity,
                    ixdbToken,
                    trackingEvent,
                    new SuccessListener() {
                        public void handleResponse(JsonObject response) {
                            DialogUtils.logError(
                                    PlaybackTracker.this.logTag + " trackIxDB sent"
                            );


                        }


                        @Override
                        public void onSuccess(Object o) {
                            handleResponse((JsonObject) o);
                        }

                    }
            );
        }

    }


    /**
     * Emits every 10 seconds starting immediately and delivers ticks on the Android main thread,
     * so checkPlaying and everything it triggers runs there.
     */
    private final void startTimer() {
        DialogUtils.logError("from--" + AppMode.DEMO);
        Long period = 10L;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        Long initialDelay = 0L;
        io.reactivex.rxjava3.core.Observable tick = io.reactivex.rxjava3.core.Observable.interval(
                initialDelay,
                period,
                timeUnit
        )
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());

        // Function object wrapping checkPlaying; the tick value is ignored, and invoke returns
        // Unit as Function1 requires.
        final class TickAction extends Lambda implements Function1 {
            TickAction() {
                super(1);
            }

            public final void onTick(Long ignored) {
                checkPlaying();
            }

            @Override
            public Object invoke(Object o) {
                onTick((Long) o);
                return Unit.INSTANCE;
            }
        }

        Function1 action = new TickAction();
        // Each tick is forwarded through invokeOnNext.
        this.timerSubscription = tick.subscribe(o -> invokeOnNext(action, o));
    }

    /**
     * Adapts the Function1 to the RxJava subscribe lambda; action must be non-null.
     */
    private static final void invokeOnNext(Function1 action, Object value) {
        Intrinsics.checkNotNullParameter(action, "$tmp0");
        action.invoke(value);
    }


    /**
     * Disposing ends the 10-second ticks, and clearing mediaClip drops the last clip seen; the
     * cached tokens and their timestamps are kept.
     */
    public final void stop() {
        Disposable subscription = this.timerSubscription;
        if (subscription != null) {
            subscription.dispose();
        }

        this.mediaClip = null;
    }

    /**
     * Without Wi-Fi it goes straight to sendTrackingEvent, which then queues the event offline. On
     * Wi-Fi it sends with a still-valid session token, or fetches one first, and the fetch
     * callback re-enters track once the token is stored. Errors are printed and swallowed.
     */
    public final void track() {
        try {
            if (!AppUtils.isWifiConnected(this.activity)) {
                this.sendTrackingEvent();
            } else if (this.sessionToken != null && this.isSessionTokenValid()) {
                this.sendTrackingEvent();
            } else {
                this.fetchSessionToken(
                        new SuccessListener() {
                            public void handleResponse(String response) {
                                PlaybackTracker.this.track();
                            }

                            @Override
                            public void onSuccess(Object o) {
                                handleResponse((String) o);
                            }
                        }
                );
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
