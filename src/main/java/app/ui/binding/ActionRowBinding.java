/*
 * Gives callers typed fields for the eighteen widgets inside a toolbar-based action row, so they
 * do not repeat view lookups. The static bind method is the only way to build an instance. It
 * searches the given root for each required child in a fixed order, then passes all of them to the
 * private constructor. If any child is absent it throws instead of returning a partial binding.
 * There is no inflate method here, so the caller must already hold an inflated view whose root is
 * a Toolbar.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppTextView;

public final class ActionRowBinding {
    /**
     * Private and reached through getRoot, which hands back the exact object given to bind,
     * already typed as Toolbar.
     */
    private final Toolbar rootView;

    /**
     * Every public field is final and is set once by the constructor, so a binding keeps pointing
     * at the same widgets for its whole life.
     */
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
     * The constructor is private, so an instance can only come from bind after every child has
     * been found. Its parameters follow the same order as the lookups in bind, which keeps the
     * return call in bind easy to check against this list.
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
     * Returns the root view itself rather than a copy, so attaching, hiding or removing it acts on
     * the whole row.
     */
    public Toolbar getRoot() {
        return rootView;
    }

    /**
     * Each step sets id before it searches, so a failed search leaves id naming the child that was
     * missing. For example, if the search field and back icon exist but the clear icon does not,
     * the third check breaks out of the block and the message names action_row_icon_clear. Later
     * IDs are never looked up. The root is cast to Toolbar only in the final return, so a root of
     * another type that holds every child fails with ClassCastException, not with the missing-view
     * message.
     */
    public static ActionRowBinding bind(View rootView) {
        // Every required child must exist; the first missing one is reported by its resource name.
        int id;
        // The block ends in a return, so control reaches the code after it only through a break.
        // That means the code after the block runs only when a lookup has failed.
        missingId: {
            id = R.id.action_row_search_field;
            // findChildViewById returns null when no matching view is found, and the null check
            // after each lookup relies on that. The cast throws ClassCastException if the ID
            // belongs to a view of a different class.
            AppCompatEditText searchField = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (searchField == null) {
                break missingId;
            }

            id = R.id.action_row_icon_back;
            ImageView iconBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconBack == null) {
                break missingId;
            }

            id = R.id.action_row_icon_clear;
            ImageView iconClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconClear == null) {
                break missingId;
            }

            id = R.id.action_row_icon_voice;
            ImageView iconVoice = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconVoice == null) {
                break missingId;
            }

            id = R.id.action_row_icon_scan;
            ImageView iconScan = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconScan == null) {
                break missingId;
            }

            id = R.id.action_row_container;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.action_row_icon_filter;
            ImageView iconFilter = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconFilter == null) {
                break missingId;
            }

            id = R.id.action_row_menu_view;
            ActionMenuView menuView = (ActionMenuView) ViewBindings.findChildViewById(rootView, id);
            if (menuView == null) {
                break missingId;
            }

            id = R.id.action_row_icon_first;
            ImageView iconFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconFirst == null) {
                break missingId;
            }

            id = R.id.action_row_icon_second;
            ImageView iconSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconSecond == null) {
                break missingId;
            }

            id = R.id.action_row_icon_third;
            ImageView iconThird = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconThird == null) {
                break missingId;
            }

            id = R.id.action_row_icon_fourth;
            ImageView iconFourth = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconFourth == null) {
                break missingId;
            }

            id = R.id.action_row_icon_fifth;
            ImageView iconFifth = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconFifth == null) {
                break missingId;
            }

            id = R.id.action_row_icon_sixth;
            ImageView iconSixth = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconSixth == null) {
                break missingId;
            }

            id = R.id.action_row_chips_row;
            LinearLayout chipsRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (chipsRow == null) {
                break missingId;
            }

            id = R.id.action_row_history_row;
            LinearLayout historyRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (historyRow == null) {
                break missingId;
            }

            id = R.id.action_row_hint_text;
            AppTextView hintText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.action_row_result_text;
            AppTextView resultText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (resultText == null) {
                break missingId;
            }

            // This line runs only when all eighteen lookups returned a view, so none of the view
            // fields in the new binding is null.
            return new ActionRowBinding((Toolbar) rootView, searchField, iconBack, iconClear,
                    iconVoice, iconScan, container, iconFilter, menuView, iconFirst, iconSecond,
                    iconThird, iconFourth, iconFifth, iconSixth, chipsRow, historyRow, hintText,
                    resultText);
        }
        // getResourceName turns the integer ID into its qualified resource name, so the message
        // names the layout entry rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is thrown as a NullPointerException carrying that name. Code that binds a
        // layout lacking any of these IDs gets this exception, not a binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
