/*
 * Binds a FrameLayout root and ten of its child views. bind finds the children by id in a fixed
 * order and throws a NullPointerException naming the first id that is not found. The private
 * constructor stores the views and gives six of them a second public name, so each pair refers to
 * one object. getRoot returns the root kept from bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.allelix.app.R;
import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding {

    /**
     * Holds the LinearLayout with id tab_pager_bottom_panel; permissionContainer is the same
     * object.
     */
    @NonNull
    public final LinearLayout bottomPanel;

    /**
     * Holds the button with id tab_pager_second_button; skipButton is the same object.
     */
    @NonNull
    public final AppCompatButton secondButton;

    @NonNull
    public final RelativeLayout mainLayout;

    /**
     * Holds the Material TabLayout with id tab_pager_tab_layout, the last lookup; it has no second
     * name.
     */
    @NonNull
    public final TabLayout tabLayout;

    /**
     * Holds the view with id tab_pager_background_image, the first lookup; it has no second name.
     */
    @NonNull
    public final ImageView backgroundImage;

    /**
     * Holds a LinearLayout with id tab_pager_action_row rather than a button, even though its
     * second name is permissionButton.
     */
    @NonNull
    public final LinearLayout actionRow;

    /**
     * Holds the ViewPager2 with id tab_pager_view_pager; it has no second name.
     */
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Returns the root FrameLayout that bind cast and passed to the constructor.
     */
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
    private final FrameLayout rootLayout;

    /**
     * Holds the button with id tab_pager_first_button; primaryButton is the same object.
     */
    @NonNull
    public final AppCompatButton firstButton;

    /**
     * Holds the button with id tab_pager_third_button; nextButton is the same object.
     */
    @NonNull
    public final AppCompatButton thirdButton;

    /**
     * Holds the FrameLayout with id tab_pager_content_container; touchOverlay is the same object.
     */
    @NonNull
    public final FrameLayout contentContainer;

    // Names the screens use for the fields above.
    public final AppCompatButton primaryButton;

    public final AppCompatButton skipButton;

    public final AppCompatButton nextButton;

    public final LinearLayout permissionContainer;

    public final LinearLayout permissionButton;

    public final FrameLayout touchOverlay;

    /**
     * Three AppCompatButton parameters, two LinearLayout parameters and two FrameLayout parameters
     * (counting the root) mean a positional swap in bind would compile silently, so this order and
     * the call in bind must stay in step.
     */
    private TabPagerBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView backgroundImage,
            @NonNull AppCompatButton firstButton,
            @NonNull AppCompatButton secondButton,
            @NonNull LinearLayout actionRow,
            @NonNull AppCompatButton thirdButton,
            @NonNull FrameLayout contentContainer,
            @NonNull LinearLayout bottomPanel,
            @NonNull ViewPager2 viewPager,
            @NonNull RelativeLayout mainLayout,
            @NonNull TabLayout tabLayout) {
        this.rootLayout = rootView;
        this.backgroundImage = backgroundImage;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.actionRow = actionRow;
        this.thirdButton = thirdButton;
        this.contentContainer = contentContainer;
        this.bottomPanel = bottomPanel;
        this.viewPager = viewPager;
        this.mainLayout = mainLayout;
        this.tabLayout = tabLayout;
        // The second names reuse the same arguments; backgroundImage, viewPager, mainLayout and
        // tabLayout get none.
        this.primaryButton = firstButton;
        this.skipButton = secondButton;
        this.nextButton = thirdButton;
        this.permissionContainer = bottomPanel;
        this.permissionButton = actionRow;
        this.touchOverlay = contentContainer;
    }

    /**
     * If only tab_pager_view_pager is missing, the seven earlier lookups succeed, id is set to the
     * view pager id, and the lookup returns null. The throw then names that id without searching
     * for mainLayout or tabLayout.
     */
    @NonNull
    public static TabPagerBinding bind(@NonNull View rootView) {
        int id;

        id = R.id.tab_pager_background_image;
        ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.tab_pager_background_image);
        if (backgroundImage != null) {

            id = R.id.tab_pager_first_button;
            AppCompatButton firstButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.tab_pager_first_button);
            if (firstButton != null) {

                id = R.id.tab_pager_second_button;
                AppCompatButton secondButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.tab_pager_second_button);
                if (secondButton != null) {

                    id = R.id.tab_pager_action_row;
                    LinearLayout actionRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.tab_pager_action_row);
                    if (actionRow != null) {

                        id = R.id.tab_pager_third_button;
                        AppCompatButton thirdButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.tab_pager_third_button);
                        if (thirdButton != null) {

                            id = R.id.tab_pager_content_container;
                            FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.tab_pager_content_container);
                            if (contentContainer != null) {

                                id = R.id.tab_pager_bottom_panel;
                                LinearLayout bottomPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.tab_pager_bottom_panel);
                                if (bottomPanel != null) {

                                    id = R.id.tab_pager_view_pager;
                                    ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.tab_pager_view_pager);
                                    if (viewPager != null) {

                                        id = R.id.tab_pager_main_layout;
                                        RelativeLayout mainLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.tab_pager_main_layout);
                                        if (mainLayout != null) {

                                            id = R.id.tab_pager_tab_layout;
                                            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tab_pager_tab_layout);
                                            if (tabLayout != null) {
                                                // The root is cast to FrameLayout only after all ten
                                                // lookups have passed; a root of another type throws
                                                // ClassCastException here.
                                                return new TabPagerBinding(
                                                        (FrameLayout) rootView,
                                                        backgroundImage,
                                                        firstButton,
                                                        secondButton,
                                                        actionRow,
                                                        thirdButton,
                                                        contentContainer,
                                                        bottomPanel,
                                                        viewPager,
                                                        mainLayout,
                                                        tabLayout);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id of the failed lookup into its resource name for the
        // message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
