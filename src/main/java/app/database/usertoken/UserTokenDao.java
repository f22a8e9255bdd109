/*
 * Declares the operations for storing, looking up, updating and deleting UserToken rows, most of
 * them keyed by tenant id.
 */
package app.database.usertoken;

import com.allelix.app.database.login.UserToken;

public interface UserTokenDao {
    void deleteAll();

    void updatePushNotification(boolean enablePushNotification, Integer tenantId);

    public Integer findTenantId(int tenantId);

    void insert(UserToken... user);

    UserToken findByTenantId(Integer tenantId);

    void deleteByTenantId(Integer tenantId);

}
