package com.allelix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.allelix.app.webservices.RestClient;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    /** The manifest's MyApp has started: it is the instance, the API and font are set, "worktag" waits. */
    @Test
    public void startEnqueuesThePeriodicWorkOnce() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        assertSame(app, MyApp.getInstance());
        assertNotNull(RestClient.getApiInterface());
        assertTrue(ShadowLog.getLogsForTag("TypefaceUtil").isEmpty());
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("worktag").get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        // A second start keeps the scheduled work (KEEP) instead of replacing it.
        app.onCreate();
        List<WorkInfo> again = WorkManager.getInstance(app).getWorkInfosForUniqueWork("worktag").get();
        assertEquals(1, again.size());
        assertEquals(work.get(0).getId(), again.get(0).getId());
    }
}
