/*
 * Binds the bottom-sheet layout for editing an account title to typed fields. inflate builds the
 * tree from fragment_account_edit_title and always routes it through bind, which looks up six
 * views by id and keeps them with the LinearLayout root. Callers holding an already inflated tree
 * can call bind directly. Every field is non-null once construction succeeds, because the private
 * constructor is reached only after every lookup has passed.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

public final class FragmentAccountEditTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextInputEditText accountEditTitleTIE;
    @NonNull
    public final TextInputLayout accountEditTitleTIL;
    @NonNull
    public final AppCompatImageView bottomSheetHandle;
    @NonNull
    public final ConstraintLayout bottomSheetToolbar;
    @NonNull
    public final AppCompatImageView doneIV;
    @NonNull
    public final TextView txtTitleTV;

    private FragmentAccountEditTitleBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextInputEditText accountEditTitleTIE,
            @NonNull TextInputLayout accountEditTitleTIL,
            @NonNull AppCompatImageView bottomSheetHandle,
            @NonNull ConstraintLayout bottomSheetToolbar,
            @NonNull AppCompatImageView doneIV,
            @NonNull TextView txtTitleTV) {
        this.rootView = rootView;
        this.accountEditTitleTIE = accountEditTitleTIE;
        this.accountEditTitleTIL = accountEditTitleTIL;
        this.bottomSheetHandle = bottomSheetHandle;
        this.bottomSheetToolbar = bottomSheetToolbar;
        this.doneIV = doneIV;
        this.txtTitleTV = txtTitleTV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent: the root keeps default layout params and is not attached to
     * anything.
     */
    @NonNull
    public static FragmentAccountEditTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountEditTitleBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is never forwarded to the inflater; the root is added to parent by hand
        // after inflation, so a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_account_edit_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccountEditTitleBinding bind(@NonNull View rootView) {
        // The labeled block lets any failed lookup jump straight past the return to the error
        // path, and id keeps the id last searched for the message.
        int id;
        missingId:
        {
            // Lookups run in field order and stop at the first gap, so with both the edit text and
            // doneIV missing, only accountEditTitleTIE is reported.
            id = R.id.accountEditTitleTIE;
            TextInputEditText accountEditTitleTIE = ViewBindings.findChildViewById(rootView, id);
            if (accountEditTitleTIE == null) {
                break missingId;
            }

            id = R.id.accountEditTitleTIL;
            TextInputLayout accountEditTitleTIL = ViewBindings.findChildViewById(rootView, id);
            if (accountEditTitleTIL == null) {
                break missingId;
            }

            id = R.id.bottomSheetHandle;
            AppCompatImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetHandle == null) {
                break missingId;
            }

            id = R.id.bottomSheetToolbar;
            ConstraintLayout bottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetToolbar == null) {
                break missingId;
            }

            id = R.id.doneIV;
            AppCompatImageView doneIV = ViewBindings.findChildViewById(rootView, id);
            if (doneIV == null) {
                break missingId;
            }

            id = R.id.txtTitleTV;
            TextView txtTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (txtTitleTV == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a LinearLayout and throws
            // ClassCastException otherwise.
            return new FragmentAccountEditTitleBinding((LinearLayout) rootView,
                    accountEditTitleTIE, accountEditTitleTIL, bottomSheetHandle, bottomSheetToolbar,
                    doneIV, txtTitleTV);
        }
        // getResourceName turns the numeric id into its readable resource name, so the message
        // shows which id in the layout is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
