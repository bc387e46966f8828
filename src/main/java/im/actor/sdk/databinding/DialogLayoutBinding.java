/*
 * Holds typed references to the views of the dialog_layout resource: a title, a search box, a list
 * and two buttons under a ConstraintLayout root. Both inflate overloads end in bind, and bind can
 * also be given a view that was inflated elsewhere. bind checks the required children in a fixed
 * order and throws at the first one that is absent, so a binding that exists has every field set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

public final class DialogLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not found by id: bind passes the root view for this field as well, so mainView and getRoot()
     * return the same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout mainView;

    @NonNull
    public final MaterialButton spinnerDialogCloseBTN;

    @NonNull
    public final RecyclerView spinnerDialogListRV;

    @NonNull
    public final MaterialButton spinnerDialogOkBTN;

    @NonNull
    public final AppCompatEditText spinnerDialogSearchBoxET;

    @NonNull
    public final AppCompatTextView spinnerDialogTitleTV;

    /**
     * Private, so an instance can only come from bind, after all lookups have succeeded.
     */
    private DialogLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout mainView, @NonNull MaterialButton spinnerDialogCloseBTN, @NonNull RecyclerView spinnerDialogListRV, @NonNull MaterialButton spinnerDialogOkBTN, @NonNull AppCompatEditText spinnerDialogSearchBoxET, @NonNull AppCompatTextView spinnerDialogTitleTV) {
        this.rootView = rootView;
        this.mainView = mainView;
        this.spinnerDialogCloseBTN = spinnerDialogCloseBTN;
        this.spinnerDialogListRV = spinnerDialogListRV;
        this.spinnerDialogOkBTN = spinnerDialogOkBTN;
        this.spinnerDialogSearchBoxET = spinnerDialogSearchBoxET;
        this.spinnerDialogTitleTV = spinnerDialogTitleTV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed to the inflater even when attaching: the parent only supplies layout
        // params, and the view is added by hand below. If attachToParent is true, parent must not
        // be null, because addView is called on it.
        View root = inflater.inflate(R.layout.dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        missingId: {
            // The root is cast rather than searched for. A root that is not a ConstraintLayout
            // throws ClassCastException before any child id is checked.
            ConstraintLayout mainView = (ConstraintLayout) rootView;
            id = R.id.spinnerDialogCloseBTN;
            // Lookups run close button, list, OK button, search box, title. If both the close
            // button and the title are missing, only spinnerDialogCloseBTN is named.
            MaterialButton spinnerDialogCloseBTN = ViewBindings.findChildViewById(rootView, id);
            if (spinnerDialogCloseBTN == null) {
                break missingId;
            }

            id = R.id.spinnerDialogListRV;
            RecyclerView spinnerDialogListRV = ViewBindings.findChildViewById(rootView, id);
            if (spinnerDialogListRV == null) {
                break missingId;
            }

            id = R.id.spinnerDialogOkBTN;
            MaterialButton spinnerDialogOkBTN = ViewBindings.findChildViewById(rootView, id);
            if (spinnerDialogOkBTN == null) {
                break missingId;
            }

            id = R.id.spinnerDialogSearchBoxET;
            AppCompatEditText spinnerDialogSearchBoxET = ViewBindings.findChildViewById(rootView, id);
            if (spinnerDialogSearchBoxET == null) {
                break missingId;
            }

            id = R.id.spinnerDialogTitleTV;
            AppCompatTextView spinnerDialogTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (spinnerDialogTitleTV == null) {
                break missingId;
            }

            return new DialogLayoutBinding((ConstraintLayout) rootView, mainView,
                    spinnerDialogCloseBTN, spinnerDialogListRV, spinnerDialogOkBTN, spinnerDialogSearchBoxET,
                    spinnerDialogTitleTV);
        }
        // Turns the int id back into its package:type/entry resource name, so the message says
        // which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
