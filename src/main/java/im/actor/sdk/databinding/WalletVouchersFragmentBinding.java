/*
 * Binds the wallet_vouchers_fragment layout, giving typed access to its ConstraintLayout root and
 * five children: a DividerView, two RecyclerViews, a text view and a SwipeRefreshLayout. inflate
 * creates the views and delegates to bind. bind resolves every id before calling the private
 * constructor, so the fields are never null on a returned binding. The binding only holds
 * references and configures none of the views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

/**
 * A view binding for the layout R.layout.wallet_vouchers_fragment.
 */
@SuppressWarnings("unused")
public final class WalletVouchersFragmentBinding implements ViewBinding {
    /**
     * The same object as the view passed to bind; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * R.id.divider
     */
    @NonNull
    public final DividerView divider;

    /**
     * R.id.walletVoucherFilterRV
     */
    @NonNull
    public final RecyclerView walletVoucherFilterRV;

    /**
     * R.id.walletVouchersEmptyTV
     */
    @NonNull
    public final AppCompatTextView walletVouchersEmptyTV;

    /**
     * R.id.walletVouchersRV
     */
    @NonNull
    public final RecyclerView walletVouchersRV;

    /**
     * R.id.walletVouchersSR
     */
    @NonNull
    public final SwipeRefreshLayout walletVouchersSR;

    /**
     * Reached only from bind, after all five lookups have succeeded.
     */
    private WalletVouchersFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull DividerView divider, @NonNull RecyclerView walletVoucherFilterRV,
            @NonNull AppCompatTextView walletVouchersEmptyTV,
            @NonNull RecyclerView walletVouchersRV, @NonNull SwipeRefreshLayout walletVouchersSR) {
        this.rootView = rootView;
        this.divider = divider;
        this.walletVoucherFilterRV = walletVoucherFilterRV;
        this.walletVouchersEmptyTV = walletVouchersEmptyTV;
        this.walletVouchersRV = walletVouchersRV;
        this.walletVouchersSR = walletVouchersSR;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WalletVouchersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root unattached and without parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WalletVouchersFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching in the inflater keeps the returned view as the layout root, which bind
        // expects; parent, when given, only supplies layout parameters. A true attachToParent with
        // a null parent throws at addView.
        View root = inflater.inflate(R.layout.wallet_vouchers_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WalletVouchersFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Five checks run in the order divider, walletVoucherFilterRV, walletVouchersEmptyTV,
        // walletVouchersRV, walletVouchersSR. The first null breaks out with id set to that
        // lookup, and later ones are never looked up.
        missingId: {
            id = R.id.divider;
            // A view found at this id that is not a DividerView fails the assignment cast with
            // ClassCastException.
            DividerView divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.walletVoucherFilterRV;
            RecyclerView walletVoucherFilterRV = ViewBindings.findChildViewById(rootView, id);
            if (walletVoucherFilterRV == null) {
                break missingId;
            }

            id = R.id.walletVouchersEmptyTV;
            AppCompatTextView walletVouchersEmptyTV = ViewBindings.findChildViewById(rootView, id);
            if (walletVouchersEmptyTV == null) {
                break missingId;
            }

            id = R.id.walletVouchersRV;
            RecyclerView walletVouchersRV = ViewBindings.findChildViewById(rootView, id);
            if (walletVouchersRV == null) {
                break missingId;
            }

            id = R.id.walletVouchersSR;
            SwipeRefreshLayout walletVouchersSR = ViewBindings.findChildViewById(rootView, id);
            if (walletVouchersSR == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout for this cast to succeed.
            return new WalletVouchersFragmentBinding((ConstraintLayout) rootView, divider,
                    walletVoucherFilterRV, walletVouchersEmptyTV, walletVouchersRV,
                    walletVouchersSR);
        }
        // Converts the failing id to its resource name so the thrown message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
