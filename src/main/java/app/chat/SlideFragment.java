/*
 * The seminar, viewer activity and slide controller arrive through the constructor. onCreateView
 * only inflates the layout, and onViewCreated then asks the controller to set up its views. The
 * controller is the only part that drives the slide views, and other code reaches it through the
 * getter.
 */
package app.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import alert.SlideController;

import com.allelix.app.R;
import com.allelix.app.activities.VideoViewerActivity;
import com.allelix.app.seminar.model.Seminar;

/**
 * The viewer's slides tab: holds the slide image, caption box and loading bar, and lets the slide
 * controller take them over once the view exists.
 */
public final class SlideFragment extends Fragment {
    private final Seminar seminar;
    private final VideoViewerActivity activity;
    private final SlideController slideController;

    public SlideFragment(Seminar seminar, VideoViewerActivity activity, SlideController slideController) {
        this.seminar = seminar;
        this.activity = activity;
        this.slideController = slideController;
    }

    public final SlideController getSlideController() {
        return this.slideController;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_slide, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews is called here rather than in onCreateView, so the inflated layout has
        // already been returned to the fragment when the controller sets up its views.
        slideController.setupViews();
    }
}
