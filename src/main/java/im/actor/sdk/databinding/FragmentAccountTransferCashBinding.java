/*
 * Binds the views of the fragment_account_transfer_cash layout to typed fields, so callers can
 * reach them without doing their own lookups. Both inflate overloads inflate the layout and hand
 * its root to bind. bind finds each required child by id and stops at the first one that is
 * absent, reporting it by resource name; otherwise it passes every view to the private
 * constructor. The resulting object only holds references, and getRoot returns the same
 * LinearLayout that bind was given.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;

public final class FragmentAccountTransferCashBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot; bind casts the view it receives to LinearLayout, so
     * a layout with another root type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView accountManagementAccountDetailBalanceTV;

    /**
     * findChildViewById returns its result through an unchecked generic cast, so a view of another
     * class under this id surfaces as ClassCastException at the assignment in bind, not at the
     * lookup.
     */
    @NonNull
    public final DecimalEditText accountTransferCashDE;

    @NonNull
    public final TextInputLayout accountTransferCashTIL;

    @NonNull
    public final AppCompatImageView bottomSheetHandle;

    @NonNull
    public final ConstraintLayout bottomSheetToolbar;

    @NonNull
    public final View divider1;

    @NonNull
    public final AppCompatImageView doneIV;

    @NonNull
    public final LinearLayout fromAccountDetailContainerLL;

    @NonNull
    public final AppCompatImageView fromAccountIconCardIV;

    @NonNull
    public final AppCompatTextView fromAccountTitleTV;

    @NonNull
    public final AppCompatImageView toAccountIconCardIV;

    @NonNull
    public final AppCompatTextView toAccountTitleTV;

    @NonNull
    public final TextView txtTitleTV;

    /**
     * Private, so bind is the only way to get an instance, directly or via inflate; each argument
     * is stored as given.
     */
    private FragmentAccountTransferCashBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView accountManagementAccountDetailBalanceTV,
            @NonNull DecimalEditText accountTransferCashDE,
            @NonNull TextInputLayout accountTransferCashTIL,
            @NonNull AppCompatImageView bottomSheetHandle,
            @NonNull ConstraintLayout bottomSheetToolbar, @NonNull View divider1,
            @NonNull AppCompatImageView doneIV, @NonNull LinearLayout fromAccountDetailContainerLL,
            @NonNull AppCompatImageView fromAccountIconCardIV,
            @NonNull AppCompatTextView fromAccountTitleTV,
            @NonNull AppCompatImageView toAccountIconCardIV,
            @NonNull AppCompatTextView toAccountTitleTV, @NonNull TextView txtTitleTV) {
        this.rootView = rootView;
        this.accountManagementAccountDetailBalanceTV = accountManagementAccountDetailBalanceTV;
        this.accountTransferCashDE = accountTransferCashDE;
        this.accountTransferCashTIL = accountTransferCashTIL;
        this.bottomSheetHandle = bottomSheetHandle;
        this.bottomSheetToolbar = bottomSheetToolbar;
        this.divider1 = divider1;
        this.doneIV = doneIV;
        this.fromAccountDetailContainerLL = fromAccountDetailContainerLL;
        this.fromAccountIconCardIV = fromAccountIconCardIV;
        this.fromAccountTitleTV = fromAccountTitleTV;
        this.toAccountIconCardIV = toAccountIconCardIV;
        this.toAccountTitleTV = toAccountTitleTV;
        this.txtTitleTV = txtTitleTV;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers can use the root as one
     * without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root's layout_ attributes produce no LayoutParams and the view stays
     * unattached until the caller adds it.
     */
    @NonNull
    public static FragmentAccountTransferCashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountTransferCashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build LayoutParams for the
        // parent's type while still returning the layout root itself.
        View root = inflater.inflate(R.layout.fragment_account_transfer_cash, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccountTransferCashBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so the first missing view can be named in the exception.
        int id;
        // A failed lookup breaks out of this labeled block with id still set to that lookup's id;
        // the return inside is the only way to leave normally.
        missingId: {
            id = R.id.accountManagementAccountDetailBalanceTV;
            // Searches the children of rootView and their descendants, not rootView itself.
            AppCompatTextView accountManagementAccountDetailBalanceTV = ViewBindings.findChildViewById(rootView, id);
            if (accountManagementAccountDetailBalanceTV == null) {
                break missingId;
            }

            // Example: if accountTransferCashDE is absent, the balance lookup succeeds, id becomes
            // R.id.accountTransferCashDE, this lookup returns null, and the break keeps that id
            // for the message below.
            id = R.id.accountTransferCashDE;
            DecimalEditText accountTransferCashDE = ViewBindings.findChildViewById(rootView, id);
            if (accountTransferCashDE == null) {
                break missingId;
            }

            id = R.id.accountTransferCashTIL;
            TextInputLayout accountTransferCashTIL = ViewBindings.findChildViewById(rootView, id);
            if (accountTransferCashTIL == null) {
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

            id = R.id.divider1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.doneIV;
            AppCompatImageView doneIV = ViewBindings.findChildViewById(rootView, id);
            if (doneIV == null) {
                break missingId;
            }

            id = R.id.fromAccountDetailContainerLL;
            LinearLayout fromAccountDetailContainerLL = ViewBindings.findChildViewById(rootView, id);
            if (fromAccountDetailContainerLL == null) {
                break missingId;
            }

            id = R.id.fromAccountIconCardIV;
            AppCompatImageView fromAccountIconCardIV = ViewBindings.findChildViewById(rootView, id);
            if (fromAccountIconCardIV == null) {
                break missingId;
            }

            id = R.id.fromAccountTitleTV;
            AppCompatTextView fromAccountTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (fromAccountTitleTV == null) {
                break missingId;
            }

            id = R.id.toAccountIconCardIV;
            AppCompatImageView toAccountIconCardIV = ViewBindings.findChildViewById(rootView, id);
            if (toAccountIconCardIV == null) {
                break missingId;
            }

            id = R.id.toAccountTitleTV;
            AppCompatTextView toAccountTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (toAccountTitleTV == null) {
                break missingId;
            }

            id = R.id.txtTitleTV;
            TextView txtTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (txtTitleTV == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups returned non-null, so no half-filled binding
            // is ever built.
            return new FragmentAccountTransferCashBinding((LinearLayout) rootView,
                    accountManagementAccountDetailBalanceTV, accountTransferCashDE,
                    accountTransferCashTIL, bottomSheetHandle, bottomSheetToolbar, divider1, doneIV,
                    fromAccountDetailContainerLL, fromAccountIconCardIV, fromAccountTitleTV,
                    toAccountIconCardIV, toAccountTitleTV, txtTitleTV);
        }
        // getResourceName turns the numeric id into a package:type/entry string, e.g. one ending
        // in id/accountTransferCashDE. The local may reuse the label's name because Java keeps
        // labels in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        // When several views are missing, only the first in lookup order is named.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
