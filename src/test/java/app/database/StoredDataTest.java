/*
 * Each test opens an empty in-memory Room database and works one DAO: the offline request queue's
 * retry count and removal, login tokens replaced and changed per tenant, and the seminar list
 * cache cleared before a write. Nothing carries over between tests because close drops the
 * database after each.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import app.database.dao.SeminarsDao;
import app.database.usertoken.UserTokenDao;

import com.allelix.app.database.AppDatabase;
import com.allelix.app.database.login.UserToken;

import download.model.FileTypeInfo;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import offline.OfflineApiDetail;
import offline.OfflineDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The offline request queue, the login tokens kept per tenant and the seminar list cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StoredDataTest {
    private AppDatabase db;

    @Before
    public void open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class).allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void offlineRequestIsRetriedUntilItsSixthFailureThenDropped() {
        OfflineDao dao = db.getOfflineDao();
        // The request starts at retry attempt 0, so getRetryable returns it and the test reads its
        // generated id from there.
        dao.insert(new OfflineApiDetail("http://api/track", "POST", null, "{}", new Date(), "500", 0));
        int id = dao.getRetryable().get(0).getId();

        // Five increments give 5 and the row is still retryable; the sixth makes 6 and
        // getRetryable no longer returns it.
        for (int attempt = 1; attempt <= 5; attempt++) {
            dao.incrementRetryAttempt(id);
        }
        assertEquals(Integer.valueOf(5), dao.getRetryable().get(0).getRetryAttempt());
        dao.incrementRetryAttempt(id);
        assertTrue(dao.getRetryable().isEmpty());

        // A second request, stored with null in place of "500", is still retryable and leaves the
        // queue through deleteById.
        dao.insert(new OfflineApiDetail("http://api/track", "POST", null, "{}", new Date(), null, 0));
        dao.deleteById(dao.getRetryable().get(0).getId());
        assertTrue(dao.getRetryable().isEmpty());
    }

    private static UserToken token(Integer tenantId, String accessToken) {
        UserToken token = new UserToken();
        token.setTenantid(tenantId);
        token.setAccessToken(accessToken);
        token.setEnablePushNotification(true);
        return token;
    }

    @Test
    public void tokenIsLookedUpByTenantAndReplacedPerTenant() {
        UserTokenDao dao = db.getUserTokenDao();
        // Tenant 2 is written twice; the second write replaces the first, so lookups for it return
        // two-again while tenant 1 keeps one.
        dao.insert(token(1, "one"), token(2, "two"));
        dao.insert(token(2, "two-again"));

        assertEquals("one", dao.findByTenantId(1).getAccessToken());
        assertEquals("two-again", dao.findByTenantId(2).getAccessToken());
        // A null tenant id finds no token; findTenantId returns the id only when a token for that
        // tenant is stored.
        assertNull(dao.findByTenantId(null));
        assertEquals(Integer.valueOf(2), dao.findTenantId(2));
        assertNull(dao.findTenantId(3));

        // Only tenant 2's flag turns off; tenant 1 keeps the true that token set.
        dao.updatePushNotification(false, 2);
        assertFalse(dao.findByTenantId(2).getEnablePushNotification());
        assertTrue(dao.findByTenantId(1).getEnablePushNotification());

        dao.deleteByTenantId(1);
        assertNull(dao.findByTenantId(1));
    }

    @Test
    public void seminarCacheHoldsTheLastListWritten() {
        SeminarsDao dao = db.getSeminarsDao();
        assertTrue(dao.getSeminarsListStrings().isEmpty());
        dao.insert(new FileTypeInfo(0, "{\"seminarList\":[1]}"));
        // clear between the two writes leaves the second list as the one cached string.
        dao.clear();
        dao.insert(new FileTypeInfo(0, "{\"seminarList\":[1,2]}"));
        List<String> cached = dao.getSeminarsListStrings();
        assertEquals(Arrays.asList("{\"seminarList\":[1,2]}"), cached);
    }
}
