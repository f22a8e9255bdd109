package tenant;

import com.allelix.app.database.tenant.Tenant;

/**
 * The stored tenant list, replaced as a whole: deleteAll, then one insert per tenant.
 */
public interface TenantDao {
    void deleteAll();

    void insert(Tenant... tenant);
}
