package com.allelix.app.activities;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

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
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.recycler_view_2);
    }

    static int rows(HomeActivity home, int page) {
        RecyclerView l = list(home, page);
        return l == null || l.getAdapter() == null ? -1 : l.getAdapter().getItemCount();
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
        assertEquals(5, rows(home, 0));
        incomplete.searchSeminars("ethics");
        assertEquals(1, rows(home, 0));
    }
}
