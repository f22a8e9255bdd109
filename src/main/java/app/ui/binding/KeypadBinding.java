/*
 * Wraps a view tree whose root is a LinearLayout and exposes seventeen of its child views as final
 * fields, plus a second set of public fields that point at the same button and footer objects. The
 * static bind method is the only way to get an instance. It looks up each child by resource id in
 * a fixed order, stops at the first lookup that returns null, and throws a NullPointerException
 * naming that id. When every lookup succeeds, bind hands the views to the private constructor,
 * which copies them into the fields and assigns the second names from the same arguments. Nothing
 * here inflates a layout, so the caller must supply a root that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.google.android.flexbox.FlexboxLayout;
import com.allelix.app.widgets.AppButton;
import com.allelix.app.widgets.AppTextView;

public final class KeypadBinding {

    /**
     * Holds the view with id keypad_top_bar, the fifteenth lookup in bind, which runs after the
     * flex layout.
     */
    @NonNull
    public final RelativeLayout topBar;

    /**
     * Holds the view with id keypad_title_text, the last of the seventeen lookups, so a layout
     * missing it still runs every earlier lookup before failing.
     */
    @NonNull
    public final AppTextView titleText;

    /**
     * Holds the view with id btn_remove; btnRemoveDownload refers to the same object.
     */
    @NonNull
    public final AppButton numberButton11;

    /**
     * Holds the view with id btn_remove_download, which is also reachable as
     * btnRemoveDownloadFile.
     */
    @NonNull
    public final AppButton numberButton12;

    /**
     * Holds the view with id download_progress_bar, the first id bind checks, so if it is missing
     * the error names it before any button is looked up.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Holds the view with id calenderLayout, also exposed as btnAddToCalender.
     */
    @NonNull
    public final AppButton numberButton1;

    /**
     * Holds the view with id btn_delete_download; btnDownloading is the same object.
     */
    @NonNull
    public final AppButton numberButton5;

    /**
     * Holds the view with id handOutLayout; btnHandouts is the same object.
     */
    @NonNull
    public final AppButton numberButton6;

    /**
     * Holds the view with id btnViewLessons; btnPlay is the same object.
     */
    @NonNull
    public final AppButton numberButton10;

    /**
     * Holds the Flexbox container with id keypad_flex_layout, which has no second name.
     */
    @NonNull
    public final FlexboxLayout flexLayout;

    /**
     * Holds the view with id downloadLayout; btnOfflineViewing is the same object.
     */
    @NonNull
    public final AppButton numberButton9;

    /**
     * Holds the view with id btnEventLocation; btnLocation is the same object.
     */
    @NonNull
    public final AppButton numberButton8;

    /**
     * Holds the view with id tvViewAgenda; btnAgenda is the same object.
     */
    @NonNull
    public final AppButton numberButton2;

    /**
     * Holds the view with id certificationLayout; btnCertificate is the same object.
     */
    @NonNull
    public final AppButton numberButton3;

    /**
     * Holds the view with id btnDownloadAgenda; btnDownloadFile is the same object.
     */
    @NonNull
    public final AppButton numberButton4;

    /**
     * Unlike the other eleven numbered buttons, this one is typed AppCompatButton and is found
     * under btnLaunch. No second-name field is assigned from it, so code that needs it must use
     * this name.
     */
    @NonNull
    public final AppCompatButton numberButton7;

    /**
     * Holds the RelativeLayout with id downloadProgressLayout; rlProgressbarBtn is the same
     * object.
     */
    @NonNull
    public final RelativeLayout footerBar;

    // Names the screens use for the fields above.
    public final AppButton btnAddToCalender;

    public final AppButton btnAgenda;

    public final AppButton btnCertificate;

    public final AppButton btnDownloadFile;

    public final AppButton btnDownloading;

    public final AppButton btnHandouts;

    public final AppButton btnLocation;

    public final AppButton btnOfflineViewing;

    public final AppButton btnPlay;

    public final AppButton btnRemoveDownload;

    public final AppButton btnRemoveDownloadFile;

    /**
     * Unlike the other second names, this one points at a layout, footerBar, rather than at a
     * button.
     */
    public final RelativeLayout rlProgressbarBtn;

    /**
     * The parameter order matches neither the field order nor the lookup order, and most
     * parameters share the AppButton type. The call in bind must therefore match it by position,
     * because swapping two arguments would compile and bind the wrong views.
     */
    private KeypadBinding(
            @NonNull LinearLayout rootView,
            @NonNull ProgressBar progressBar,
            @NonNull AppButton numberButton1,
            @NonNull AppButton numberButton2,
            @NonNull AppButton numberButton3,
            @NonNull AppButton numberButton4,
            @NonNull AppButton numberButton5,
            @NonNull AppButton numberButton6,
            @NonNull AppCompatButton numberButton7,
            @NonNull AppButton numberButton8,
            @NonNull AppButton numberButton9,
            @NonNull AppButton numberButton10,
            @NonNull AppButton numberButton11,
            @NonNull AppButton numberButton12,
            @NonNull FlexboxLayout flexLayout,
            @NonNull RelativeLayout topBar,
            @NonNull RelativeLayout footerBar,
            @NonNull AppTextView titleText) {
        // The root arrives already cast to LinearLayout by bind.
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.numberButton1 = numberButton1;
        this.numberButton2 = numberButton2;
        this.numberButton3 = numberButton3;
        this.numberButton4 = numberButton4;
        this.numberButton5 = numberButton5;
        this.numberButton6 = numberButton6;
        this.numberButton7 = numberButton7;
        this.numberButton8 = numberButton8;
        this.numberButton9 = numberButton9;
        this.numberButton10 = numberButton10;
        this.numberButton11 = numberButton11;
        this.numberButton12 = numberButton12;
        this.flexLayout = flexLayout;
        this.topBar = topBar;
        this.footerBar = footerBar;
        this.titleText = titleText;
        // The second names start here and skip numberButton7, so btnLocation pairs with
        // numberButton8, not numberButton7.
        this.btnAddToCalender = numberButton1;
        this.btnAgenda = numberButton2;
        this.btnCertificate = numberButton3;
        this.btnDownloadFile = numberButton4;
        this.btnDownloading = numberButton5;
        this.btnHandouts = numberButton6;
        this.btnLocation = numberButton8;
        this.btnOfflineViewing = numberButton9;
        this.btnPlay = numberButton10;
        this.btnRemoveDownload = numberButton11;
        this.btnRemoveDownloadFile = numberButton12;
        // rlProgressbarBtn shares footerBar, the downloadProgressLayout view, so hiding either
        // name hides the same layout.
        this.rlProgressbarBtn = footerBar;
    }

    /**
     * Each lookup first stores its id in id and then searches below rootView. A null result skips
     * every deeper block and falls through to the throw with id still holding that value. For
     * example, if calenderLayout and handOutLayout are both missing, the progress bar lookup
     * passes, the calenderLayout lookup returns null, the message names calenderLayout, and
     * handOutLayout is never searched.
     */
    public static KeypadBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.download_progress_bar;
        // If a view with this id exists but is of another class, the cast throws
        // ClassCastException instead of the NullPointerException at the end.
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.download_progress_bar);
        if (progressBar != null) {
            id = R.id.calenderLayout;
            AppButton numberButton1 = (AppButton) ViewBindings.findChildViewById(rootView, R.id.calenderLayout);
            if (numberButton1 != null) {
                id = R.id.tvViewAgenda;
                AppButton numberButton2 = (AppButton) ViewBindings.findChildViewById(rootView, R.id.tvViewAgenda);
                if (numberButton2 != null) {
                    id = R.id.certificationLayout;
                    AppButton numberButton3 = (AppButton) ViewBindings.findChildViewById(rootView, R.id.certificationLayout);
                    if (numberButton3 != null) {
                        id = R.id.btnDownloadAgenda;
                        AppButton numberButton4 = (AppButton) ViewBindings.findChildViewById(rootView, R.id.btnDownloadAgenda);
                        if (numberButton4 != null) {
                            id = R.id.btn_delete_download;
                            AppButton numberButton5 = (AppButton) ViewBindings.findChildViewById(rootView, R.id.btn_delete_download);
                            if (numberButton5 != null) {
                                id = R.id.handOutLayout;
                                AppButton numberButton6 = (AppButton) ViewBindings.findChildViewById(rootView, R.id.handOutLayout);
                                if (numberButton6 != null) {
                                    id = R.id.btnLaunch;
                                    AppCompatButton numberButton7 = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btnLaunch);
                                    if (numberButton7 != null) {
                                        id = R.id.btnEventLocation;
                                        AppButton numberButton8 = (AppButton) ViewBindings.findChildViewById(rootView, R.id.btnEventLocation);
                                        if (numberButton8 != null) {
                                            id = R.id.downloadLayout;
                                            AppButton numberButton9 = (AppButton) ViewBindings.findChildViewById(rootView, R.id.downloadLayout);
                                            if (numberButton9 != null) {
                                                id = R.id.btnViewLessons;
                                                AppButton numberButton10 = (AppButton) ViewBindings.findChildViewById(rootView, R.id.btnViewLessons);
                                                if (numberButton10 != null) {
                                                    id = R.id.btn_remove;
                                                    AppButton numberButton11 = (AppButton) ViewBindings.findChildViewById(rootView, R.id.btn_remove);
                                                    if (numberButton11 != null) {
                                                        id = R.id.btn_remove_download;
                                                        AppButton numberButton12 = (AppButton) ViewBindings.findChildViewById(rootView, R.id.btn_remove_download);
                                                        if (numberButton12 != null) {
                                                            id = R.id.keypad_flex_layout;
                                                            // The flex container is looked up after all twelve
                                                            // buttons, so a missing button is reported before a
                                                            // missing flex layout.
                                                            FlexboxLayout flexLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, R.id.keypad_flex_layout);
                                                            if (flexLayout != null) {
                                                                id = R.id.keypad_top_bar;
                                                                RelativeLayout topBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.keypad_top_bar);
                                                                if (topBar != null) {
                                                                    id = R.id.downloadProgressLayout;
                                                                    RelativeLayout footerBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.downloadProgressLayout);
                                                                    if (footerBar != null) {
                                                                        id = R.id.keypad_title_text;
                                                                        AppTextView titleText = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.keypad_title_text);
                                                                        if (titleText != null) {
                                                                            // The root is cast to LinearLayout only here, after
                                                                            // every lookup has passed, so a root of another
                                                                            // layout type fails with ClassCastException rather
                                                                            // than with a missing-view message.
                                                                            return new KeypadBinding(
                                                                                    (LinearLayout) rootView,
                                                                                    progressBar,
                                                                                    numberButton1,
                                                                                    numberButton2,
                                                                                    numberButton3,
                                                                                    numberButton4,
                                                                                    numberButton5,
                                                                                    numberButton6,
                                                                                    numberButton7,
                                                                                    numberButton8,
                                                                                    numberButton9,
                                                                                    numberButton10,
                                                                                    numberButton11,
                                                                                    numberButton12,
                                                                                    flexLayout,
                                                                                    topBar,
                                                                                    footerBar,
                                                                                    titleText);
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
        // getResourceName turns the integer id into its resource name, so the message shows a
        // readable name instead of a number.
        String missingName = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException even though nothing was dereferenced,
        // so a caller that wants to catch it must catch this type.
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }

    /**
     * Holds the root passed to bind, as the LinearLayout it was cast to. It is private, so callers
     * reach child views only through the public fields.
     */
    private final LinearLayout rootView;
}
