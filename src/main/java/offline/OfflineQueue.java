/*
 * Process-wide singleton that wraps the DAO for enqueuing, deleting and bumping retries on failed
 * requests. The static initializer fetches the DAO from the app's database client when the class
 * first loads, so MyApp.getInstance() must already return the application by then. Each operation
 * catches every exception: remove discards it silently, while enqueue and incrementRetry print the
 * stack trace, so callers never see a failure.
 */
package offline;

import app.database.DbClient;

import com.allelix.app.MyApp;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class OfflineQueue {
    public static final OfflineQueue INSTANCE = new OfflineQueue();

    private static OfflineDao dao;

    private OfflineQueue() {
    }

    public final void remove(int id) {
        try {
            dao.deleteById(id);
        } catch (Exception ex) {
        }
    }


    public final OfflineDao getDao() {
        return dao;
    }

    public final void enqueue(String apiUrl, String methodType, String headers, String parameter, String statusCode, int retry) {
        Intrinsics.checkNotNullParameter(apiUrl, "apiUrl");
        Intrinsics.checkNotNullParameter(methodType, "methodType");
        Intrinsics.checkNotNullParameter(parameter, "parameter");
        try {
            // Stamps the current time as createdOn; headers and statusCode are not checked and may
            // be null.
            dao.insert(new OfflineApiDetail(apiUrl, methodType, headers, parameter, Calendar.getInstance().getTime(), statusCode, Integer.valueOf(retry)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void incrementRetry(int id) {
        try {
            dao.incrementRetryAttempt(id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    static {
        DbClient.Companion companion = DbClient.Companion;
        MyApp applicationContext = MyApp.getInstance();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getInstance(...)");
        dao = companion.getInstance(applicationContext).getDatabase().getOfflineDao();
    }
}
