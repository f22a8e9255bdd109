package app.seminar.ui;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i_2;
import androidx.fragment.app.m_2;

import com.allelix.app.activities.VideoViewerActivity;

import java.util.List;

public final class VideoPagerAdapter extends m_2 {
   private VideoViewerActivity activity;
    /**
     * Held by reference, not copied.
     */
    private final List fragments;

    public VideoPagerAdapter(i_2 fm,
         List mFragments,
     VideoViewerActivity mVideoViewerActivity) {
        super(fm, 1);
        this.fragments = mFragments;
        this.activity = mVideoViewerActivity;
    }

    @Override
    public int c() {
       return this.fragments.size();
    }

    @Override
    public int d( Object object) {
        return -2;
    }

    @Override
    public void k( Parcelable state,  ClassLoader loader) {
        // The incoming state is ignored: super gets nulls, and any exception it throws is printed
        // and swallowed.
        try {
            super.k((Parcelable)null, (ClassLoader)null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Parcelable l() {
        // Always returns null.
        return (Parcelable)null;
    }

    @Override
    public Fragment q(int position) {
        return (Fragment)this.fragments.get(position);
    }

    @Override
    public long r(int position) {
        // Ids come from each fragment's hashCode, so an id follows the fragment object, not its
        // position.
        return (long)((Fragment)this.fragments.get(position)).hashCode();
    }

}
