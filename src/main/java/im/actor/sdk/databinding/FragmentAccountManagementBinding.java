/*
 * Binds the account-management layout to typed fields so callers reach its views without their own
 * findViewById calls. inflate turns fragment_account_management into a view tree and hands it to
 * bind. bind looks up fifteen child views in a fixed order and passes them, with the
 * ConstraintLayout root, to a private constructor that stores them in final fields. A tree lacking
 * any of the ids makes bind throw, so a returned instance always has every view present. The two
 * inflate overloads differ only in whether a parent supplies layout params and receives the new
 * root.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

/**
 * Holds fifteen child views plus the root; every field is final and set once, in the constructor.
 */
public final class FragmentAccountManagementBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it as a ConstraintLayout rather than
     * a plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView accountManagementAccountDetailBalanceTV;
    @NonNull
    public final LinearLayout accountManagementAccountDetailContainerLL;
    @NonNull
    public final AppCompatTextView accountManagementAccountDetailNumberTV;
    @NonNull
    public final TextView accountManagementCloseTV;
    @NonNull
    public final LinearLayout accountManagementEditTitleContainerLL;
    @NonNull
    public final TextView accountManagementEditTitleTV;
    @NonNull
    public final ConstraintLayout accountManagementMembershipFeeContainerCL;
    @NonNull
    public final TextView accountManagementMembershipFeeLabelTV;
    @NonNull
    public final TextView accountManagementMembershipFeeTV;
    @NonNull
    public final LinearLayout accountManagementTransferMoneyContainerLL;
    @NonNull
    public final TextView accountManagementTransferMoneyTV;
    /**
     * Unlike divider2 to divider4, this one is typed as plain View, so bind accepts any view class
     * under this id and callers get only View methods without a cast.
     */
    @NonNull
    public final View divider1;
    /**
     * Typed as the project's DividerView; the typed lookup in bind fails with ClassCastException
     * if the view under this id is a different class.
     */
    @NonNull
    public final DividerView divider2;
    @NonNull
    public final DividerView divider3;
    @NonNull
    public final DividerView divider4;

    private FragmentAccountManagementBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView accountManagementAccountDetailBalanceTV,
            @NonNull LinearLayout accountManagementAccountDetailContainerLL,
            @NonNull AppCompatTextView accountManagementAccountDetailNumberTV,
            @NonNull TextView accountManagementCloseTV,
            @NonNull LinearLayout accountManagementEditTitleContainerLL,
            @NonNull TextView accountManagementEditTitleTV,
            @NonNull ConstraintLayout accountManagementMembershipFeeContainerCL,
            @NonNull TextView accountManagementMembershipFeeLabelTV,
            @NonNull TextView accountManagementMembershipFeeTV,
            @NonNull LinearLayout accountManagementTransferMoneyContainerLL,
            @NonNull TextView accountManagementTransferMoneyTV,
            @NonNull View divider1,
            @NonNull DividerView divider2,
            @NonNull DividerView divider3,
            @NonNull DividerView divider4) {
        this.rootView = rootView;
        this.accountManagementAccountDetailBalanceTV = accountManagementAccountDetailBalanceTV;
        this.accountManagementAccountDetailContainerLL = accountManagementAccountDetailContainerLL;
        this.accountManagementAccountDetailNumberTV = accountManagementAccountDetailNumberTV;
        this.accountManagementCloseTV = accountManagementCloseTV;
        this.accountManagementEditTitleContainerLL = accountManagementEditTitleContainerLL;
        this.accountManagementEditTitleTV = accountManagementEditTitleTV;
        this.accountManagementMembershipFeeContainerCL = accountManagementMembershipFeeContainerCL;
        this.accountManagementMembershipFeeLabelTV = accountManagementMembershipFeeLabelTV;
        this.accountManagementMembershipFeeTV = accountManagementMembershipFeeTV;
        this.accountManagementTransferMoneyContainerLL = accountManagementTransferMoneyContainerLL;
        this.accountManagementTransferMoneyTV = accountManagementTransferMoneyTV;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
    }

    /**
     * Narrows the return type from View to ConstraintLayout, so callers can use the root's layout
     * methods without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument overload with no parent and no attach; the root gets default
     * layout params.
     */
    @NonNull
    public static FragmentAccountManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is optional unless attachToParent is true, in which case the root is appended to it
     * after inflation.
     */
    @NonNull
    public static FragmentAccountManagementBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is not passed through; false here keeps the inflater from attaching, and
        // the manual addView below handles that case instead.
        View root = inflater.inflate(R.layout.fragment_account_management, parent, false);
        // The root is attached before bind runs, so if bind then throws, parent has already been
        // given the new view.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs the same way whether or not the root was attached.
        return bind(root);
    }

    /**
     * Works on any view tree that holds all fifteen ids, including one inflated somewhere else,
     * not just trees built by inflate.
     */
    @NonNull
    public static FragmentAccountManagementBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after a break, it still holds the id of the view
        // that was not found.
        int id;
        // Any failed lookup breaks out of this block, skipping the constructor call and landing on
        // the exception below.
        missingId:
        {
            // Lookups run in the same order as the fields, and the first miss ends the search; if
            // both the close text and divider3 were absent, only accountManagementCloseTV would be
            // named.
            id = R.id.accountManagementAccountDetailBalanceTV;
            AppCompatTextView accountManagementAccountDetailBalanceTV = ViewBindings.findChildViewById(rootView, id);
            if (accountManagementAccountDetailBalanceTV == null) {
                break missingId;
            }

            id = R.id.accountManagementAccountDetailContainerLL;
            LinearLayout accountManagementAccountDetailContainerLL = ViewBindings.findChildViewById(rootView, id);
            if (accountManagementAccountDetailContainerLL == null) {
                break missingId;
            }

            id = R.id.accountManagementAccountDetailNumberTV;
            AppCompatTextView accountManagementAccountDetailNumberTV = ViewBindings.findChildViewById(rootView, id);
            if (accountManagementAccountDetailNumberTV == null) {
                break missingId;
            }

            id = R.id.accountManagementCloseTV;
            TextView accountManagementCloseTV = ViewBindings.findChildViewById(rootView, id);
            if (accountManagementCloseTV == null) {
                break missingId;
            }

            id = R.id.accountManagementEditTitleContainerLL;
            LinearLayout accountManagementEditTitleContainerLL = ViewBindings.findChildViewById(rootView, id);
            if (accountManagementEditTitleContainerLL == null) {
                break missingId;
            }

            id = R.id.accountManagementEditTitleTV;
            TextView accountManagementEditTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (accountManagementEditTitleTV == null) {
                break missingId;
            }

            id = R.id.accountManagementMembershipFeeContainerCL;
            ConstraintLayout accountManagementMembershipFeeContainerCL = ViewBindings.findChildViewById(rootView, id);
            if (accountManagementMembershipFeeContainerCL == null) {
                break missingId;
            }

            id = R.id.accountManagementMembershipFeeLabelTV;
            TextView accountManagementMembershipFeeLabelTV = ViewBindings.findChildViewById(rootView, id);
            if (accountManagementMembershipFeeLabelTV == null) {
                break missingId;
            }

            id = R.id.accountManagementMembershipFeeTV;
            TextView accountManagementMembershipFeeTV = ViewBindings.findChildViewById(rootView, id);
            if (accountManagementMembershipFeeTV == null) {
                break missingId;
            }

            id = R.id.accountManagementTransferMoneyContainerLL;
            LinearLayout accountManagementTransferMoneyContainerLL = ViewBindings.findChildViewById(rootView, id);
            if (accountManagementTransferMoneyContainerLL == null) {
                break missingId;
            }

            id = R.id.accountManagementTransferMoneyTV;
            TextView accountManagementTransferMoneyTV = ViewBindings.findChildViewById(rootView, id);
            if (accountManagementTransferMoneyTV == null) {
                break missingId;
            }

            // Because the variable is a plain View, any view with this id passes the type check.
            id = R.id.divider1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            // The generic lookup is cast to DividerView at this assignment, so a view of the wrong
            // class throws ClassCastException here instead of going to the missing-id path.
            id = R.id.divider2;
            DividerView divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.divider3;
            DividerView divider3 = ViewBindings.findChildViewById(rootView, id);
            if (divider3 == null) {
                break missingId;
            }

            id = R.id.divider4;
            DividerView divider4 = ViewBindings.findChildViewById(rootView, id);
            if (divider4 == null) {
                break missingId;
            }

            // Reached only once all fifteen lookups returned a view; the cast requires the layout
            // root to be a ConstraintLayout.
            return new FragmentAccountManagementBinding((ConstraintLayout) rootView,
                    accountManagementAccountDetailBalanceTV, accountManagementAccountDetailContainerLL,
                    accountManagementAccountDetailNumberTV, accountManagementCloseTV,
                    accountManagementEditTitleContainerLL, accountManagementEditTitleTV,
                    accountManagementMembershipFeeContainerCL, accountManagementMembershipFeeLabelTV,
                    accountManagementMembershipFeeTV, accountManagementTransferMoneyContainerLL,
                    accountManagementTransferMoneyTV, divider1, divider2, divider3, divider4);
        }

        // Turns the failing numeric id into its full resource name so the message names the view
        // that is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Raised as NullPointerException even though nothing was dereferenced; it marks a layout
        // that lacks a required id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
