/*
 * A BaseAdapter that shows one tenant name per row, reusing recycled row views. Each row keeps its
 * TextView in a holder stored as the view's tag, so it is looked up only once.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allelix.app.R;
import com.allelix.app.database.tenant.Tenant;

import java.util.ArrayList;

public class TenantAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<Tenant> tenants;

    /**
     * Kept in the row's tag so the name view is found once, when the row is inflated.
     */
    private static class TenantViewHolder {
        private TextView nameView;

        private TenantViewHolder() {
        }
    }

    public TenantAdapter(Context context, ArrayList<Tenant> array) {
        this.tenants = array;
        this.inflater = LayoutInflater.from(context);
    }

    public Tenant getItem(int i) {
        return this.tenants.get(i);
    }

    public int getCount() {
        return this.tenants.size();
    }

    public long getItemId(int i) {
        // The id is just the position, so ids change whenever the list is reordered or items are
        // inserted.
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        TenantViewHolder holder;
        View view2;
        if (view == null) {
            holder = new TenantViewHolder();
            // Inflated with attachToRoot false because the AdapterView adds the returned row
            // itself.
            view2 = this.inflater.inflate(R.layout.list_item_tenant, viewGroup, false);
            holder.nameView = (TextView) view2.findViewById(R.id.tenant_name);
            view2.setTag(holder);
        } else {
            // A recycled view must have been made by this method, because its tag is cast to
            // TenantViewHolder.
            TenantViewHolder holder2 = (TenantViewHolder) view.getTag();
            view2 = view;
            holder = holder2;
        }
        Tenant tenant = getItem(i);
        holder.nameView.setText(tenant.getTenantName());
        // The name is also the content description, so screen readers read the same text that is
        // shown.
        holder.nameView.setContentDescription(tenant.getTenantName());
        return view2;
    }
}
