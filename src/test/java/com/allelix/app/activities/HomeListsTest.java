/*
 * Checks the seminar lists on HomeActivity's pages: each page's fragment is found by the tag "f"
 * plus its index, and rows reads its RecyclerView adapter's count. Tests tap a filter chip and
 * pull to refresh through synthetic touches from drag, switch tabs, scroll past the end to load
 * more, and filter and search while offline. Each waits with HomeStandIn.await until the expected
 * row count appears.
 */
package com.allelix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allelix.app.R;
import com.allelix.app.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J8: Home lists the signed-in user's seminars by tab, from the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    static RecyclerView list(HomeActivity home, int page) {
        HomeFragment f = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("f" + page);
        // Null until the page's fragment exists and has a view, so callers can poll before the
        // page is created.
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.recycler_view_2);
    }

    static int rows(HomeActivity home, int page) {
        RecyclerView l = list(home, page);
        // Returns -1 rather than throwing while the list or its adapter is missing, which keeps
        // await predicates false until loaded.
        return l == null || l.getAdapter() == null ? -1 : l.getAdapter().getItemCount();
    }

    /** A finger put on the view's centre, moved down by dy pixels and lifted (dy 0: a tap). */
    static void drag(View view, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The touch point is the view's centre in window coordinates, because the events are
        // dispatched from the root view.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            // Four moves, 20 ms apart, each a quarter of dy further: dy 300 puts the finger at
            // +75, +150, +225 and +300 px before the lift at t+100.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 4f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void aTappedChipFiltersAndPullingTheListDownReloadsIt() throws Exception {
        HomeActivity home = HomeStandIn.home("ann@example.org", "secret1", 101);
        HomeStandIn.await(() -> rows(home, 0) == 6);
        HomeStandIn.settle(home);
        View page = home.getSupportFragmentManager().findFragmentByTag("f0").getView();
        RecyclerView chips = page.findViewById(R.id.recycler_view_list);
        View live = null;
        for (int i = 0; i < chips.getChildCount(); i++) {
            // live stays null if no chip has that description, and the tap below then fails.
            if ("Live Webinar".contentEquals(chips.getChildAt(i).getContentDescription())) live = chips.getChildAt(i);
        }
        drag(live.findViewById(R.id.text_item), 0);
        HomeStandIn.await(() -> rows(home, 0) == 1);
        assertEquals(1, rows(home, 0));

        HomeStandIn.settle(home);
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipe_refresh);
        drag(list(home, 0), 300);
        // Refreshing starts during the drag itself, so it is checked with no wait.
        assertTrue(swipe.isRefreshing());
        // The reload keeps the chip's filter: one row before and after.
        HomeStandIn.await(() -> !swipe.isRefreshing() && rows(home, 0) == 1);
        assertEquals(1, rows(home, 0));
    }

    @Test
    public void tabsListTheUsersSeminarsByStatus() throws Exception {
        HomeActivity home = HomeStandIn.home("ann@example.org", "secret1", 101);
        HomeStandIn.await(() -> rows(home, 0) == 6);
        assertEquals(6, rows(home, 0));

        home.getViewPager().setCurrentItem(2);
        HomeStandIn.await(() -> rows(home, 2) == 1);
        assertEquals(1, rows(home, 2));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        HomeActivity home = HomeStandIn.home("bob@example.org", "secret2", 103);
        HomeStandIn.await(() -> rows(home, 0) == 10);
        // A scroll far past the content reaches the end of the first ten rows; the next page adds
        // two, making twelve.
        list(home, 0).scrollBy(0, 100000);
        HomeStandIn.await(() -> rows(home, 0) == 12);
        assertEquals(12, rows(home, 0));
    }

    @Test
    public void offlineTheTabsAndSearchReadTheCache() throws Exception {
        HomeActivity home = HomeStandIn.home("ann@example.org", "secret1", 101);
        HomeStandIn.await(() -> rows(home, 0) == 6);
        HomeStandIn.online(home, false);
        HomeFragment incomplete = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("f0");
        incomplete.applyFilter("Incomplete", true);
        // Checked without await: offline, filtering and search update the list from the cache
        // before returning.
        assertEquals(5, rows(home, 0));
        incomplete.searchSeminars("ethics");
        assertEquals(1, rows(home, 0));
    }
}
