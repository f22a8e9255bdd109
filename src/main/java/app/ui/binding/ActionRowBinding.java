package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.widgets.AppTextView;

/**
 * Binds a Toolbar-rooted bar holding a search field, fifteen image and row views, an
 * ActionMenuView and two text views.
 */
public final class ActionRowBinding {
    private final Toolbar rootView;

    public final AppCompatEditText searchField;

    public final ImageView iconBack;

    public final ImageView iconClear;

    public final ImageView iconVoice;

    public final ImageView iconScan;

    public final LinearLayout container;

    public final ImageView iconFilter;

    public final ActionMenuView menuView;

    public final ImageView iconFirst;

    public final ImageView iconSecond;

    public final ImageView iconThird;

    public final ImageView iconFourth;

    public final ImageView iconFifth;

    public final ImageView iconSixth;

    public final LinearLayout chipsRow;

    public final LinearLayout historyRow;

    public final AppTextView hintText;

    public final AppTextView resultText;

    /**
     * Private, so only bind constructs it, after all eighteen lookups have succeeded.
     */
    private ActionRowBinding(Toolbar rootView, AppCompatEditText searchField, ImageView iconBack,
                             ImageView iconClear, ImageView iconVoice, ImageView iconScan,
                             LinearLayout container, ImageView iconFilter, ActionMenuView menuView,
                             ImageView iconFirst, ImageView iconSecond, ImageView iconThird,
                             ImageView iconFourth, ImageView iconFifth, ImageView iconSixth,
                             LinearLayout chipsRow, LinearLayout historyRow, AppTextView hintText,
                             AppTextView resultText) {
        this.rootView = rootView;
        this.searchField = searchField;
        this.iconBack = iconBack;
        this.iconClear = iconClear;
        this.iconVoice = iconVoice;
        this.iconScan = iconScan;
        this.container = container;
        this.iconFilter = iconFilter;
        this.menuView = menuView;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.iconFifth = iconFifth;
        this.iconSixth = iconSixth;
        this.chipsRow = chipsRow;
        this.historyRow = historyRow;
        this.hintText = hintText;
        this.resultText = resultText;
    }

    /**
     * Returns the Toolbar that was passed to bind.
     */
    public Toolbar getRoot() {
        return rootView;
    }

    /**
     * This class offers no inflate method. Callers pass a view whose tree already holds all
     * eighteen children. The root must be a Toolbar, or the cast at construction throws
     * ClassCastException, and only after every lookup passes.
     */
    public static ActionRowBinding bind(View rootView) {
        // Every required child must exist; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // Checks run in ascending id order. If several views are absent, only the first is
            // named in the exception.
            id = 2131362079;
            AppCompatEditText searchField = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (searchField == null) {
                break missingId;
            }

            id = 2131362222;
            ImageView iconBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconBack == null) {
                break missingId;
            }

            id = 2131362223;
            ImageView iconClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconClear == null) {
                break missingId;
            }

            id = 2131362224;
            ImageView iconVoice = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconVoice == null) {
                break missingId;
            }

            id = 2131362227;
            ImageView iconScan = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconScan == null) {
                break missingId;
            }

            id = 2131362307;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131362475;
            ImageView iconFilter = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconFilter == null) {
                break missingId;
            }

            // menuView is cast to the appcompat ActionMenuView. A framework ActionMenuView with
            // this id would fail the cast.
            id = 2131362661;
            ActionMenuView menuView = (ActionMenuView) ViewBindings.findChildViewById(rootView, id);
            if (menuView == null) {
                break missingId;
            }

            // The six icons are each looked up and checked separately. Reordering these blocks
            // changes which missing view gets reported.
            id = 2131362662;
            ImageView iconFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconFirst == null) {
                break missingId;
            }

            id = 2131362663;
            ImageView iconSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconSecond == null) {
                break missingId;
            }

            id = 2131362664;
            ImageView iconThird = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconThird == null) {
                break missingId;
            }

            id = 2131362665;
            ImageView iconFourth = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconFourth == null) {
                break missingId;
            }

            id = 2131362666;
            ImageView iconFifth = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconFifth == null) {
                break missingId;
            }

            id = 2131362667;
            ImageView iconSixth = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconSixth == null) {
                break missingId;
            }

            id = 2131362668;
            LinearLayout chipsRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (chipsRow == null) {
                break missingId;
            }

            id = 2131362670;
            LinearLayout historyRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (historyRow == null) {
                break missingId;
            }

            id = 2131362671;
            AppTextView hintText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = 2131362672;
            AppTextView resultText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (resultText == null) {
                break missingId;
            }

            return new ActionRowBinding((Toolbar) rootView, searchField, iconBack, iconClear,
                    iconVoice, iconScan, container, iconFilter, menuView, iconFirst, iconSecond,
                    iconThird, iconFourth, iconFifth, iconSixth, chipsRow, historyRow, hintText,
                    resultText);
        }
        // id holds the failing lookup's value. getResourceName throws Resources.NotFoundException
        // if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
