/*
 * Storage operations for queued requests: insert, delete or bump the retry count by id, and fetch
 * retryable rows.
 */
package offline;

import java.util.List;

public interface OfflineDao {
    void deleteById(int id);

    List<OfflineApiDetail> getRetryable();

    void insert(OfflineApiDetail... details);

    void incrementRetryAttempt(int id);
}
