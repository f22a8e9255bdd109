/*
 * Supplies a SwitchTenantCallback whose onTenantSwitched call has no effect.
 */
package com.allelix.app.activities;

public final class DefaultSwitchTenantCallback implements TenantLoginHelper.SwitchTenantCallback {
    @Override
    public void onTenantSwitched() {
        // No-op
    }
}
