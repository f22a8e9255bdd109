package com.allelix.app.seminar.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import host.StandIn;
import android.app.Application;
import android.database.Cursor;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.Worker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import api.ApiClientFactory;
import api.ViewerEndpoints;
import app.database.DbClient;
import app.util.AppUtils;

import com.allelix.app.database.login.UserToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import offline.OfflineQueue;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J24: the periodic work MyApp schedules replays the queued API calls against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class WorkManagerServiceTest {

    @BeforeClass
    public static void startStandIn() throws IOException {
        StandIn.start();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** The scheduled "worktag" work, built by WorkManager's own factory from what MyApp enqueued. */
    private Worker scheduledWorker() throws Exception {
        // Takes the first WorkInfo under the unique name "worktag". If the app enqueued nothing,
        // the list is empty and get(0) throws, so the application must have scheduled the work by
        // the time the test runs.
        WorkInfo info = WorkManager.getInstance(app).getWorkInfosForUniqueWork("worktag").get().get(0);
        // The stored WorkSpec holds the worker class name and the constraints, and WorkInfo
        // exposes neither of them.
        WorkSpec spec = WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao().getWorkSpec(info.getId().toString());
        assertEquals(NetworkType.CONNECTED, spec.constraints.getRequiredNetworkType());
        // The parameters use the stored id, empty input, no tags and run attempt 0. Runnable::run
        // makes every background task run inline on whichever thread calls doWork.
        WorkerParameters params = new WorkerParameters(info.getId(), Data.EMPTY, List.of(), new WorkerParameters.RuntimeExtras(),
                0, Runnable::run, null, WorkerFactory.getDefaultWorkerFactory(), null, null);
        // Creates the worker class by its stored name. The cast lets the test call doWork directly
        // instead of going through WorkManager's scheduler.
        return (Worker) WorkerFactory.getDefaultWorkerFactory().createWorkerWithDefaultFallback(app, spec.workerClassName, params);
    }

    private SupportSQLiteDatabase queue() {
        return DbClient.Companion.getInstance(app).getDatabase().getOpenHelper().getWritableDatabase();
    }

    /** parameter:retryAttempt of every queued row. */
    private List<String> rows() {
        List<String> out = new ArrayList<>();
        // Ordering by id keeps the rows in the order they were enqueued, and the list comparisons
        // in runWorkUntil depend on that order.
        try (Cursor c = queue().query("SELECT Parameter, RetryAttempt FROM OfflineData ORDER BY id")) {
            while (c.moveToNext()) out.add(c.getString(0) + ":" + c.getInt(1));
        }
        return out;
    }

    /** Runs the worker on a thread of its own, as WorkManager does, while the main looper delivers the replies. */
    private void runWorkUntil(List<String> expected) throws Exception {
        Future<ListenableWorker.Result> result = Executors.newSingleThreadExecutor().submit(() -> scheduledWorker().doWork());
        // Polls at most 500 times with a 20 ms pause, about 10 seconds, and stops early once the
        // worker has finished and the rows match. On timeout the loop falls through, and the
        // assertions below report the mismatch.
        for (int i = 0; i < 500 && !(result.isDone() && rows().equals(expected)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // get() blocks until doWork returns. If the worker threw, get() rethrows the error wrapped
        // in an ExecutionException.
        assertEquals(ListenableWorker.Result.success(), result.get());
        assertEquals(expected, rows());
    }

    private void signIn() throws IOException {
        String basic = "Basic " + Base64.getEncoder().encodeToString("ann@example.org:secret1".getBytes(StandardCharsets.UTF_8));
        // Signs in with tenant id 101 and an empty push token. If the sign-in is refused, body()
        // gives null and the next line fails.
        UserToken token = ApiClientFactory.instance.createAuthenticatedApi().signIn(basic, 101, "").execute().body();
        // Stores the token type and access token with a space between them, for example "Bearer "
        // followed by the token, as the value later sent as authorisation.
        AppUtils.saveString(app, "token", token.getTokenType() + " " + token.getAccessToken());
    }

    @Test
    public void queuedCallsAreReplayedSuccessDeletesFailureCountsARetryAndRowsPastTheLimitWait() throws Exception {
        // Starts from an empty queue so that only the three rows added below are compared.
        queue().execSQL("DELETE FROM OfflineData");
        signIn();
        AppUtils.saveBoolean(app, "is_login", true);
        String tracking = ViewerEndpoints.getWriteToTrackingPath();
        OfflineQueue.INSTANCE.enqueue(tracking, "POST", "", "{\"event\":\"play\"}", null, 0);
        OfflineQueue.INSTANCE.enqueue("mobile/viewer/nosuchpath", "POST", "", "{}", "500", 0);
        OfflineQueue.INSTANCE.enqueue(tracking, "POST", "", "{\"event\":\"old\"}", "500", 6);

        runWorkUntil(List.of("{}:1", "{\"event\":\"old\"}:6"));
    }

    @Test
    public void nothingIsSentWhileSignedOut() throws Exception {
        queue().execSQL("DELETE FROM OfflineData");
        OfflineQueue.INSTANCE.enqueue(ViewerEndpoints.getWriteToTrackingPath(), "POST", "", "{}", null, 0);
        // Without a sign-in, the row keeps 0 attempts, and the worker still reports success.
        runWorkUntil(List.of("{}:0"));
    }
}
