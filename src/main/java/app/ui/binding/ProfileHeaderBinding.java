/*
 * Binds a view tree rooted at a LinearLayout by finding twenty-one child views by id and exposing
 * them as final fields. bind searches for them in a fixed order and throws a NullPointerException
 * naming the first id whose lookup returns null. Only when all of them are found does bind call
 * the private constructor. The constructor fills the fields and also assigns nineteen second-name
 * fields from the same arguments, so, for example, llSignOut and copyMyCourseOaLayout are one
 * view. The root itself is held in the private companyLayout field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppImageView;
import com.allelix.app.widgets.AppTextView;

public final class ProfileHeaderBinding {
    /**
     * Holds the view with id copy_feeling_layout, the ninth lookup in bind, also exposed as
     * llProfileInitials.
     */
    @NonNull
    public final LinearLayout copyFeelingLayout;

    /**
     * Holds the AppImageView with id bg_image. imgProfile refers to this view, not to
     * profileImage.
     */
    @NonNull
    public final AppImageView bgimage;

    /**
     * Holds the plain ImageView with id profile_image. Its second name is imgCloseDrawer, not
     * imgProfile.
     */
    @NonNull
    public final ImageView profileImage;

    /**
     * Holds the view with id name_txt. Its second name is txtAppVersion, while txtUserName points
     * at info_msg.
     */
    @NonNull
    public final AppTextView nameTxt;

    /**
     * Holds the view with id email_txt, reachable as txtPrivacyPolicy, whereas txtUserEmail points
     * at type1.
     */
    @NonNull
    public final AppTextView emailTxt;

    /**
     * Holds the view with id copy_child_care_layout; llSettings is the same object.
     */
    @NonNull
    public final LinearLayout copyChildCareLayout;

    /**
     * Holds the view with id copy_my_course_oa_layout; llSignOut is the same object.
     */
    @NonNull
    public final LinearLayout copyMyCourseOaLayout;

    /**
     * Holds the view with id copy_partner_layout; llUnreadCount is the same object.
     */
    @NonNull
    public final LinearLayout copyPartnerLayout;

    /**
     * Holds the view with id education_txt; txtProfileInitials is the same object.
     */
    @NonNull
    public final AppTextView educationTxt;

    /**
     * Holds the view with id copy_start_layout; llContactSupport is the same object.
     */
    @NonNull
    public final LinearLayout copyStartLayout;

    /**
     * Holds the AppCompatImageView with id verify_image; imgMessageCenter is the same object.
     */
    @NonNull
    public final AppCompatImageView verifyImage;

    /**
     * Typed as a plain TextView, unlike the AppTextView text fields. It is found under info_msg
     * and exposed as txtUserName, so that second name is a TextView as well.
     */
    @NonNull
    public final TextView info_msg;

    /**
     * Holds the view with id address_txt; txtUnreadCount is the same object.
     */
    @NonNull
    public final AppTextView addressTxt;

    /**
     * Holds the root view passed to bind, as the LinearLayout cast there; no child lookup feeds
     * this field.
     */
    private final LinearLayout companyLayout;

    /**
     * Holds the view with id upgrade_subscription_layout, the fifteenth lookup. It is one of two
     * fields with no second name, the other being imageLayout.
     */
    @NonNull
    public final LinearLayout upgradeSubscriptionLayout;

    /**
     * Holds the view with id copy_basic_info_layout; llMessageCenter is the same object.
     */
    @NonNull
    public final LinearLayout copyBasicInfoLayout;

    /**
     * Holds the FrameLayout with id image_layout, the first id bind checks.
     */
    @NonNull
    public final FrameLayout imageLayout;

    /**
     * Holds the view with id copy_education_layout; llMyCustomerAccount is the same object.
     */
    @NonNull
    public final LinearLayout copyEducationLayout;

    /**
     * Holds the view with id copy_layout, the fifth lookup; llBrowserCatalog is the same object.
     */
    @NonNull
    public final LinearLayout copyLayout;

    /**
     * Holds the view with id copy_course_layout; llSwitchCatalog is the same object.
     */
    @NonNull
    public final LinearLayout copyCourseLayout;

    /**
     * Holds the view with id mobile_layout; llUserDetail is the same object.
     */
    @NonNull
    public final LinearLayout mobileLayout;

    /**
     * Holds the AppTextView with id type1, the last lookup; txtUserEmail points to it.
     */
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

    /**
     * The only text-related second name typed as TextView, because it takes info_msg.
     */
    public final TextView txtUserName;

    /**
     * bind passes the views by position, and twelve parameters share the LinearLayout type
     * (counting the root) while five share AppTextView. Reordering parameters here without
     * matching bind would compile and silently bind the wrong views.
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
        // The root goes into companyLayout, and the rest of this block fills the public fields. No
        // assignment reads another field, so their order does not matter.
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
        // The second names start here and reuse the same arguments, so each pair names one view;
        // imageLayout and upgradeSubscriptionLayout get none.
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
        // txtUserEmail takes type1, not emailTxt, and txtUserName on the next line takes info_msg,
        // not nameTxt.
        this.txtUserEmail = type1;
        this.txtUserName = info_msg;
    }

    /**
     * The local names here are generic, so follow the constructor's parameter order to see which
     * field each one fills. For example, linearLayout5, from copy_feeling_layout, becomes
     * copyFeelingLayout and llProfileInitials.
     */
    @NonNull
    public static ProfileHeaderBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so when one lookup returns null and control drops out
        // of the nested ifs, the throw reports that id. With mobile_layout missing, the thirteen
        // lookups before it pass and the message names mobile_layout.
        id = R.id.image_layout;
        // If a view with this id is not a FrameLayout, the cast throws ClassCastException rather
        // than the missing-view error.
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.image_layout);
        if (frameLayout != null) {
            id = R.id.profile_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.profile_image);
            if (imageView != null) {
                id = R.id.bg_image;
                AppImageView appImageView = (AppImageView) ViewBindings.findChildViewById(rootView, R.id.bg_image);
                if (appImageView != null) {
                    id = R.id.verify_image;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.verify_image);
                    if (appCompatImageView != null) {
                        id = R.id.copy_layout;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.copy_layout);
                        if (linearLayout != null) {
                            id = R.id.copy_start_layout;
                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.copy_start_layout);
                            if (linearLayout2 != null) {
                                id = R.id.copy_basic_info_layout;
                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.copy_basic_info_layout);
                                if (linearLayout3 != null) {
                                    id = R.id.copy_education_layout;
                                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.copy_education_layout);
                                    if (linearLayout4 != null) {
                                        id = R.id.copy_feeling_layout;
                                        LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.copy_feeling_layout);
                                        if (linearLayout5 != null) {
                                            id = R.id.copy_child_care_layout;
                                            LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.copy_child_care_layout);
                                            if (linearLayout6 != null) {
                                                id = R.id.copy_my_course_oa_layout;
                                                LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.copy_my_course_oa_layout);
                                                if (linearLayout7 != null) {
                                                    id = R.id.copy_course_layout;
                                                    LinearLayout linearLayout8 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.copy_course_layout);
                                                    if (linearLayout8 != null) {
                                                        id = R.id.copy_partner_layout;
                                                        LinearLayout linearLayout9 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.copy_partner_layout);
                                                        if (linearLayout9 != null) {
                                                            id = R.id.mobile_layout;
                                                            LinearLayout linearLayout10 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.mobile_layout);
                                                            if (linearLayout10 != null) {
                                                                id = R.id.upgrade_subscription_layout;
                                                                LinearLayout linearLayout11 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.upgrade_subscription_layout);
                                                                if (linearLayout11 != null) {
                                                                    id = R.id.name_txt;
                                                                    AppTextView appTextView = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.name_txt);
                                                                    if (appTextView != null) {
                                                                        id = R.id.email_txt;
                                                                        AppTextView appTextView2 = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.email_txt);
                                                                        if (appTextView2 != null) {
                                                                            id = R.id.education_txt;
                                                                            AppTextView appTextView3 = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.education_txt);
                                                                            if (appTextView3 != null) {
                                                                                id = R.id.address_txt;
                                                                                AppTextView appTextView4 = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.address_txt);
                                                                                if (appTextView4 != null) {
                                                                                    id = R.id.info_msg;
                                                                                    // Cast to a plain TextView; this is the only text
                                                                                    // lookup here that does not require AppTextView.
                                                                                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.info_msg);
                                                                                    if (textView != null) {
                                                                                        id = R.id.type1;
                                                                                        AppTextView appTextView5 = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.type1);
                                                                                        if (appTextView5 != null) {
                                                                                            // The root is cast to LinearLayout only here, after
                                                                                            // all twenty-one lookups have passed.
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
        // getResourceName gives the resource name for id, so the message shows a name rather than
        // a number.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }}
