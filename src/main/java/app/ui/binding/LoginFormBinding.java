/*
 * Binds the login_form layout, whose root is a RelativeLayout, to an input field, a submit button,
 * a clear icon and an info row. inflate builds the tree from R.layout.login_form and calls bind.
 * bind looks up four children by id and calls the private constructor. The root is stored twice,
 * as the private rootView and the public formRoot, both holding the same object.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppButton;
import com.allelix.app.widgets.AppEditText;

/** Layout binding for login_form.xml; input form with button and info row. */
public final class LoginFormBinding {

    /** Root layout. */
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    /** Input field. */
    @androidx.annotation.NonNull
    public final AppEditText inputField;

    /** Submit button. */
    @androidx.annotation.NonNull
    public final AppButton submitButton;

    /** Clear icon. */
    @androidx.annotation.NonNull
    public final AppCompatImageView clearIcon;

    /** Info row. */
    @androidx.annotation.NonNull
    public final LinearLayout infoRow;

    /** Form root layout; the same view as the root. */
    @androidx.annotation.NonNull
    public final RelativeLayout formRoot;

    /**
     * Receives the root twice: bind passes the same RelativeLayout as root and as flFormRoot.
     */
    private LoginFormBinding(@androidx.annotation.NonNull RelativeLayout root,
            @androidx.annotation.NonNull AppButton btnSubmit,
            @androidx.annotation.NonNull AppEditText etInput,
            @androidx.annotation.NonNull AppCompatImageView ivClear,
            @androidx.annotation.NonNull LinearLayout layoutInfo,
            @androidx.annotation.NonNull RelativeLayout flFormRoot) {
        this.rootView = root;
        this.submitButton = btnSubmit;
        this.inputField = etInput;
        this.clearIcon = ivClear;
        this.infoRow = layoutInfo;
        this.formRoot = flFormRoot;
    }

    /**
     * Returns the same object as the formRoot field.
     */
    @androidx.annotation.NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * attachToParent true requires a non-null parent, since addView is called on it without a
     * check.
     */
    @androidx.annotation.NonNull
    public static LoginFormBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // parent is given to the inflater only for layout params; the view is attached by the
        // explicit addView below, not by the inflater.
        android.view.View root = inflater.inflate(R.layout.login_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks button_submit, et_input, iv_clear and layout_info in that order. The first null
     * result breaks to the throw with id naming that view.
     */
    @androidx.annotation.NonNull
    public static LoginFormBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        android.view.View binderView;
        missingId: {
            // The submit button must be declared as AppButton, or the cast below throws
            // ClassCastException.
            id = R.id.button_submit;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            AppButton localBtnSubmit = (AppButton) binderView;
            id = R.id.et_input;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            AppEditText localEtInput = (AppEditText) binderView;
            id = R.id.iv_clear;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            AppCompatImageView localIvClear = (AppCompatImageView) binderView;
            id = R.id.layout_info;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            LinearLayout localLayoutInfo = (LinearLayout) binderView;
            // The only root cast; its result feeds both root and formRoot in the constructor call.
            RelativeLayout formRoot = (RelativeLayout) rootView;
            return new LoginFormBinding(formRoot, localBtnSubmit, localEtInput, localIvClear, localLayoutInfo,
                    formRoot);
        }
        // Example: if iv_clear is missing, the message names iv_clear and layout_info is never
        // checked.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
