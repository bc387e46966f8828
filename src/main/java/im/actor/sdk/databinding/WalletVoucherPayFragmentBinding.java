/*
 * Binds the wallet_voucher_pay_fragment layout: a ConstraintLayout root plus twelve typed
 * children, namely a DecimalEditText, a LinearLayout, a spinner, an image view and eight
 * TextViews. inflate builds the hierarchy and passes its root to bind. bind resolves each child by
 * id in a fixed order and only then calls the private constructor, so a returned binding never
 * holds a null view. At the first missing id, bind throws with that id's resource name.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;

/**
 * A view binding for the layout R.layout.wallet_voucher_pay_fragment.
 */
@SuppressWarnings("unused")
public final class WalletVoucherPayFragmentBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it as a ConstraintLayout; it is
     * the same view object that was given to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * R.id.voucherPayAmountET
     */
    @NonNull
    public final DecimalEditText voucherPayAmountET;

    /**
     * R.id.voucherPayAmountLL
     */
    @NonNull
    public final LinearLayout voucherPayAmountLL;

    /**
     * R.id.voucherPayAmountSP
     */
    @NonNull
    public final AppCompatSpinner voucherPayAmountSP;

    /**
     * R.id.voucherPayAmountTV
     */
    @NonNull
    public final TextView voucherPayAmountTV;

    /**
     * R.id.voucherPayDescriptionTV
     */
    @NonNull
    public final TextView voucherPayDescriptionTV;

    /**
     * R.id.voucherPayExpireTV
     */
    @NonNull
    public final TextView voucherPayExpireTV;

    /**
     * R.id.voucherPayNameTV
     */
    @NonNull
    public final TextView voucherPayNameTV;

    /**
     * R.id.voucherPayNumberTV
     */
    @NonNull
    public final TextView voucherPayNumberTV;

    /**
     * R.id.voucherPayQrIV
     */
    @NonNull
    public final AppCompatImageView voucherPayQrIV;

    /**
     * R.id.voucherPayWalletAccountNumberTV
     */
    @NonNull
    public final TextView voucherPayWalletAccountNumberTV;

    /**
     * R.id.voucherPayWalletBalanceTV
     */
    @NonNull
    public final TextView voucherPayWalletBalanceTV;

    /**
     * R.id.voucherPayWalletNameTV
     */
    @NonNull
    public final TextView voucherPayWalletNameTV;

    private WalletVoucherPayFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull DecimalEditText voucherPayAmountET, @NonNull LinearLayout voucherPayAmountLL,
            @NonNull AppCompatSpinner voucherPayAmountSP, @NonNull TextView voucherPayAmountTV,
            @NonNull TextView voucherPayDescriptionTV, @NonNull TextView voucherPayExpireTV,
            @NonNull TextView voucherPayNameTV, @NonNull TextView voucherPayNumberTV,
            @NonNull AppCompatImageView voucherPayQrIV,
            @NonNull TextView voucherPayWalletAccountNumberTV,
            @NonNull TextView voucherPayWalletBalanceTV, @NonNull TextView voucherPayWalletNameTV) {
        this.rootView = rootView;
        this.voucherPayAmountET = voucherPayAmountET;
        this.voucherPayAmountLL = voucherPayAmountLL;
        this.voucherPayAmountSP = voucherPayAmountSP;
        this.voucherPayAmountTV = voucherPayAmountTV;
        this.voucherPayDescriptionTV = voucherPayDescriptionTV;
        this.voucherPayExpireTV = voucherPayExpireTV;
        this.voucherPayNameTV = voucherPayNameTV;
        this.voucherPayNumberTV = voucherPayNumberTV;
        this.voucherPayQrIV = voucherPayQrIV;
        this.voucherPayWalletAccountNumberTV = voucherPayWalletAccountNumberTV;
        this.voucherPayWalletBalanceTV = voucherPayWalletBalanceTV;
        this.voucherPayWalletNameTV = voucherPayWalletNameTV;
    }

    /**
     * Covariant override of ViewBinding.getRoot, so callers get a ConstraintLayout without
     * casting.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false): there are no parent layout parameters and
     * nothing is attached, so the caller decides where the root goes.
     */
    @NonNull
    public static WalletVoucherPayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Requires a non-null parent whenever attachToParent is true.
     */
    @NonNull
    public static WalletVoucherPayFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so it returns the layout's own root even when parent
        // is given; parent is only used to create suitable layout parameters. Had it attached, it
        // would return parent, and bind would search and cast the wrong view.
        View root = inflater.inflate(R.layout.wallet_voucher_pay_fragment, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation keeps the returned root the same in both branches.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WalletVoucherPayFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The block either returns a full binding or is left by a break with id naming the first
        // failed lookup; code after the block runs only in that failure case. Order matters for
        // the message: if voucherPayAmountSP and voucherPayQrIV were both absent, the error names
        // voucherPayAmountSP, which is checked third.
        missingId: {
            id = R.id.voucherPayAmountET;
            // The result is cast to DecimalEditText on assignment, so a different view class at
            // this id ends in ClassCastException rather than in the missing-view error.
            DecimalEditText voucherPayAmountET = ViewBindings.findChildViewById(rootView, id);
            if (voucherPayAmountET == null) {
                break missingId;
            }

            id = R.id.voucherPayAmountLL;
            LinearLayout voucherPayAmountLL = ViewBindings.findChildViewById(rootView, id);
            if (voucherPayAmountLL == null) {
                break missingId;
            }

            id = R.id.voucherPayAmountSP;
            AppCompatSpinner voucherPayAmountSP = ViewBindings.findChildViewById(rootView, id);
            if (voucherPayAmountSP == null) {
                break missingId;
            }

            id = R.id.voucherPayAmountTV;
            TextView voucherPayAmountTV = ViewBindings.findChildViewById(rootView, id);
            if (voucherPayAmountTV == null) {
                break missingId;
            }

            id = R.id.voucherPayDescriptionTV;
            TextView voucherPayDescriptionTV = ViewBindings.findChildViewById(rootView, id);
            if (voucherPayDescriptionTV == null) {
                break missingId;
            }

            id = R.id.voucherPayExpireTV;
            TextView voucherPayExpireTV = ViewBindings.findChildViewById(rootView, id);
            if (voucherPayExpireTV == null) {
                break missingId;
            }

            id = R.id.voucherPayNameTV;
            TextView voucherPayNameTV = ViewBindings.findChildViewById(rootView, id);
            if (voucherPayNameTV == null) {
                break missingId;
            }

            id = R.id.voucherPayNumberTV;
            TextView voucherPayNumberTV = ViewBindings.findChildViewById(rootView, id);
            if (voucherPayNumberTV == null) {
                break missingId;
            }

            id = R.id.voucherPayQrIV;
            AppCompatImageView voucherPayQrIV = ViewBindings.findChildViewById(rootView, id);
            if (voucherPayQrIV == null) {
                break missingId;
            }

            id = R.id.voucherPayWalletAccountNumberTV;
            TextView voucherPayWalletAccountNumberTV = ViewBindings.findChildViewById(rootView, id);
            if (voucherPayWalletAccountNumberTV == null) {
                break missingId;
            }

            id = R.id.voucherPayWalletBalanceTV;
            TextView voucherPayWalletBalanceTV = ViewBindings.findChildViewById(rootView, id);
            if (voucherPayWalletBalanceTV == null) {
                break missingId;
            }

            id = R.id.voucherPayWalletNameTV;
            TextView voucherPayWalletNameTV = ViewBindings.findChildViewById(rootView, id);
            if (voucherPayWalletNameTV == null) {
                break missingId;
            }

            // Casting to ConstraintLayout requires the inflated root to be one; otherwise this
            // throws even after all twelve children were found.
            return new WalletVoucherPayFragmentBinding((ConstraintLayout) rootView,
                    voucherPayAmountET, voucherPayAmountLL, voucherPayAmountSP, voucherPayAmountTV,
                    voucherPayDescriptionTV, voucherPayExpireTV, voucherPayNameTV,
                    voucherPayNumberTV, voucherPayQrIV, voucherPayWalletAccountNumberTV,
                    voucherPayWalletBalanceTV, voucherPayWalletNameTV);
        }
        // getResourceName yields the full name, in package:id/entry form, for the id left by the
        // break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
