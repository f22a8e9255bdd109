/*
 * Serves a fixed list of fragments to a ViewPager, using each fragment's hashCode as its id. On
 * refresh every page is treated as changed, and no pager state is saved.
 */
package app.seminar.ui;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.allelix.app.activities.VideoViewerActivity;

import java.util.List;

public final class VideoPagerAdapter extends FragmentPagerAdapter {
   private VideoViewerActivity activity;
    private final List fragments;

    public VideoPagerAdapter(FragmentManager fm,
         List mFragments,
     VideoViewerActivity mVideoViewerActivity) {
        // The value 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the page on screen has its
        // fragment moved to the resumed state.
        super(fm, 1);
        this.fragments = mFragments;
        this.activity = mVideoViewerActivity;
    }

    @Override
    public int getCount() {
       return this.fragments.size();
    }

    @Override
    public int getItemPosition( Object object) {
        // The value -2 is POSITION_NONE, so after notifyDataSetChanged the pager treats every
        // current page as gone and instantiates it again.
        return -2;
    }

    @Override
    public void restoreState( Parcelable state,  ClassLoader loader) {
        try {
            super.restoreState(null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment)this.fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags fragments with this id, so a different fragment object at the
        // same position gets a new tag rather than reusing the old fragment.
        return (long)((Fragment)this.fragments.get(position)).hashCode();
    }

}
