package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.widgets.AppImageView;
import com.allelix.app.widgets.AppTextView;

/**
 * Typed references to the views of a header layout whose root is a LinearLayout. All public fields
 * are assigned once in the constructor and, when built through bind, are never null.
 */
public final class ProfileHeaderBinding {
    @NonNull
    public final LinearLayout copyFeelingLayout;

    @NonNull
    public final AppImageView bgimage;

    @NonNull
    public final ImageView profileImage;

    @NonNull
    public final AppTextView nameTxt;

    @NonNull
    public final AppTextView emailTxt;

    @NonNull
    public final LinearLayout copyChildCareLayout;

    @NonNull
    public final LinearLayout copyMyCourseOaLayout;

    @NonNull
    public final LinearLayout copyPartnerLayout;

    @NonNull
    public final AppTextView educationTxt;

    @NonNull
    public final LinearLayout copyStartLayout;

    @NonNull
    public final AppCompatImageView verifyImage;

    /**
     * Declared as a plain TextView, unlike the AppTextView fields. bind casts this lookup only to
     * TextView, so the layout may place any TextView subclass here.
     */
    @NonNull
    public final TextView info_msg;

    @NonNull
    public final AppTextView addressTxt;

    /**
     * Holds the root view passed to bind. This class offers no getter for it.
     */
    private final LinearLayout companyLayout;

    @NonNull
    public final LinearLayout upgradeSubscriptionLayout;

    @NonNull
    public final LinearLayout copyBasicInfoLayout;

    @NonNull
    public final FrameLayout imageLayout;

    @NonNull
    public final LinearLayout copyEducationLayout;

    @NonNull
    public final LinearLayout copyLayout;

    @NonNull
    public final LinearLayout copyCourseLayout;

    @NonNull
    public final LinearLayout mobileLayout;

    @NonNull
    public final AppTextView type1;

    // Names the screens use for the fields above.
    public final AppImageView imgProfile;

    public final ImageView imgCloseDrawer;

    public final AppCompatImageView imgMessageCenter;

    public final LinearLayout llBrowserCatalog;

    public final LinearLayout llContactSupport;

    public final LinearLayout llMessageCenter;

    public final LinearLayout llMyCustomerAccount;

    public final LinearLayout llProfileInitials;

    public final LinearLayout llSettings;

    public final LinearLayout llSignOut;

    public final LinearLayout llSwitchCatalog;

    public final LinearLayout llUnreadCount;

    public final LinearLayout llUserDetail;

    public final AppTextView txtAppVersion;

    public final AppTextView txtPrivacyPolicy;

    public final AppTextView txtProfileInitials;

    public final AppTextView txtUnreadCount;

    public final AppTextView txtUserEmail;

    public final TextView txtUserName;

    /**
     * Eleven LinearLayout parameters and four AppTextView parameters sit next to each other, so
     * the compiler cannot catch two swapped arguments of the same type. bind passes them
     * positionally in this exact order, and its local names give no hint of which field each
     * becomes. Change both together.
     */
    private ProfileHeaderBinding(
            @NonNull LinearLayout rootView,
            @NonNull FrameLayout imageLayout,
            @NonNull ImageView profileImage,
            @NonNull AppImageView bgimage,
            @NonNull AppCompatImageView verifyImage,
            @NonNull LinearLayout copyLayout,
            @NonNull LinearLayout copyStartLayout,
            @NonNull LinearLayout copyBasicInfoLayout,
            @NonNull LinearLayout copyEducationLayout,
            @NonNull LinearLayout copyFeelingLayout,
            @NonNull LinearLayout copyChildCareLayout,
            @NonNull LinearLayout copyMyCourseOaLayout,
            @NonNull LinearLayout copyCourseLayout,
            @NonNull LinearLayout copyPartnerLayout,
            @NonNull LinearLayout mobileLayout,
            @NonNull LinearLayout upgradeSubscriptionLayout,
            @NonNull AppTextView nameTxt,
            @NonNull AppTextView emailTxt,
            @NonNull AppTextView educationTxt,
            @NonNull AppTextView addressTxt,
            @NonNull TextView info_msg,
            @NonNull AppTextView type1) {
        this.companyLayout = rootView;
        this.copyFeelingLayout = copyFeelingLayout;
        this.copyChildCareLayout = copyChildCareLayout;
        this.profileImage = profileImage;
        this.copyMyCourseOaLayout = copyMyCourseOaLayout;
        this.nameTxt = nameTxt;
        this.emailTxt = emailTxt;
        this.copyPartnerLayout = copyPartnerLayout;
        this.educationTxt = educationTxt;
        this.copyStartLayout = copyStartLayout;
        this.verifyImage = verifyImage;
        this.info_msg = info_msg;
        this.addressTxt = addressTxt;
        this.upgradeSubscriptionLayout = upgradeSubscriptionLayout;
        this.copyBasicInfoLayout = copyBasicInfoLayout;
        this.imageLayout = imageLayout;
        this.copyEducationLayout = copyEducationLayout;
        this.copyLayout = copyLayout;
        this.copyCourseLayout = copyCourseLayout;
        this.mobileLayout = mobileLayout;
        this.bgimage = bgimage;
        this.type1 = type1;
        this.imgProfile = bgimage;
        this.imgCloseDrawer = profileImage;
        this.imgMessageCenter = verifyImage;
        this.llBrowserCatalog = copyLayout;
        this.llContactSupport = copyStartLayout;
        this.llMessageCenter = copyBasicInfoLayout;
        this.llMyCustomerAccount = copyEducationLayout;
        this.llProfileInitials = copyFeelingLayout;
        this.llSettings = copyChildCareLayout;
        this.llSignOut = copyMyCourseOaLayout;
        this.llSwitchCatalog = copyCourseLayout;
        this.llUnreadCount = copyPartnerLayout;
        this.llUserDetail = mobileLayout;
        this.txtAppVersion = nameTxt;
        this.txtPrivacyPolicy = emailTxt;
        this.txtProfileInitials = educationTxt;
        this.txtUnreadCount = addressTxt;
        this.txtUserEmail = type1;
        this.txtUserName = info_msg;
    }

    /**
     * Resolves each required child by id in the order written and gives up at the first null. id
     * is updated before every lookup, so the exception reports the first view that is missing.
     * Every child is required; none is optional. A child of the wrong class throws
     * ClassCastException.
     */
    @NonNull
    public static ProfileHeaderBinding bind(@NonNull View rootView) {
        int id;
        id = 2131362156;
        // frameLayout, imageView, appImageView and appCompatImageView become imageLayout,
        // profileImage, bgimage and verifyImage, by their position in the constructor call.
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131362156);
        if (frameLayout != null) {
            id = 2131362202;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, 2131362202);
            if (imageView != null) {
                id = 2131362217;
                AppImageView appImageView = (AppImageView) ViewBindings.findChildViewById(rootView, 2131362217);
                if (appImageView != null) {
                    id = 2131362232;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131362232);
                    if (appCompatImageView != null) {
                        id = 2131362296;
                        // linearLayout through linearLayout11 map, in order, to copyLayout,
                        // copyStartLayout, copyBasicInfoLayout, copyEducationLayout,
                        // copyFeelingLayout, copyChildCareLayout, copyMyCourseOaLayout,
                        // copyCourseLayout, copyPartnerLayout, mobileLayout and
                        // upgradeSubscriptionLayout.
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362296);
                        if (linearLayout != null) {
                            id = 2131362297;
                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362297);
                            if (linearLayout2 != null) {
                                id = 2131362298;
                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362298);
                                if (linearLayout3 != null) {
                                    id = 2131362299;
                                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362299);
                                    if (linearLayout4 != null) {
                                        id = 2131362303;
                                        LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362303);
                                        if (linearLayout5 != null) {
                                            id = 2131362304;
                                            LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362304);
                                            if (linearLayout6 != null) {
                                                id = 2131362309;
                                                LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362309);
                                                if (linearLayout7 != null) {
                                                    id = 2131362310;
                                                    LinearLayout linearLayout8 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362310);
                                                    if (linearLayout8 != null) {
                                                        id = 2131362311;
                                                        LinearLayout linearLayout9 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362311);
                                                        if (linearLayout9 != null) {
                                                            id = 2131362312;
                                                            LinearLayout linearLayout10 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362312);
                                                            if (linearLayout10 != null) {
                                                                id = 2131362315;
                                                                LinearLayout linearLayout11 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362315);
                                                                if (linearLayout11 != null) {
                                                                    id = 2131362687;
                                                                    // appTextView through appTextView4 become nameTxt,
                                                                    // emailTxt, educationTxt and addressTxt, in that
                                                                    // order. textView becomes info_msg and appTextView5
                                                                    // becomes type1.
                                                                    AppTextView appTextView = (AppTextView) ViewBindings.findChildViewById(rootView, 2131362687);
                                                                    if (appTextView != null) {
                                                                        id = 2131362701;
                                                                        AppTextView appTextView2 = (AppTextView) ViewBindings.findChildViewById(rootView, 2131362701);
                                                                        if (appTextView2 != null) {
                                                                            id = 2131362710;
                                                                            AppTextView appTextView3 = (AppTextView) ViewBindings.findChildViewById(rootView, 2131362710);
                                                                            if (appTextView3 != null) {
                                                                                id = 2131362739;
                                                                                AppTextView appTextView4 = (AppTextView) ViewBindings.findChildViewById(rootView, 2131362739);
                                                                                if (appTextView4 != null) {
                                                                                    id = 2131362784;
                                                                                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, 2131362784);
                                                                                    if (textView != null) {
                                                                                        id = 2131362779;
                                                                                        AppTextView appTextView5 = (AppTextView) ViewBindings.findChildViewById(rootView, 2131362779);
                                                                                        if (appTextView5 != null) {
                                                                                            // The root is cast only after every child was found.
                                                                                            // A root that is not a LinearLayout then throws
                                                                                            // ClassCastException rather than the missing-view
                                                                                            // error.
                                                                                            return new ProfileHeaderBinding(
                                                                                                    (LinearLayout) rootView,
                                                                                                    frameLayout,
                                                                                                    imageView,
                                                                                                    appImageView,
                                                                                                    appCompatImageView,
                                                                                                    linearLayout,
                                                                                                    linearLayout2,
                                                                                                    linearLayout3,
                                                                                                    linearLayout4,
                                                                                                    linearLayout5,
                                                                                                    linearLayout6,
                                                                                                    linearLayout7,
                                                                                                    linearLayout8,
                                                                                                    linearLayout9,
                                                                                                    linearLayout10,
                                                                                                    linearLayout11,
                                                                                                    appTextView,
                                                                                                    appTextView2,
                                                                                                    appTextView3,
                                                                                                    appTextView4,
                                                                                                    textView,
                                                                                                    appTextView5);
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
        }
        // This is reached only on a null lookup. id names the missing view for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }}
