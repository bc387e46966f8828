/*
 * Binds the wallet_vouchers_item layout, whose root is a MaterialCardView holding four
 * AppCompatTextViews. Callers either inflate a new item, optionally attaching it to a parent, or
 * pass an existing root to bind. Both routes check all four ids and build the binding through the
 * private constructor only when none is missing.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;

/**
 * A view binding for the layout R.layout.wallet_vouchers_item.
 */
@SuppressWarnings("unused")
public final class WalletVouchersItemBinding implements ViewBinding {
    /**
     * The card that was passed to bind; getRoot returns it typed as MaterialCardView.
     */
    @NonNull
    private final MaterialCardView rootView;

    /**
     * R.id.walletVoucherItemDateTimeTV
     */
    @NonNull
    public final AppCompatTextView walletVoucherItemDateTimeTV;

    /**
     * R.id.walletVoucherItemDescTV
     */
    @NonNull
    public final AppCompatTextView walletVoucherItemDescTV;

    /**
     * R.id.walletVoucherItemIdTV
     */
    @NonNull
    public final AppCompatTextView walletVoucherItemIdTV;

    /**
     * R.id.walletVoucherItemTitleTV
     */
    @NonNull
    public final AppCompatTextView walletVoucherItemTitleTV;

    /**
     * Does no validation, because bind guarantees non-null arguments before calling it.
     */
    private WalletVouchersItemBinding(@NonNull MaterialCardView rootView,
            @NonNull AppCompatTextView walletVoucherItemDateTimeTV,
            @NonNull AppCompatTextView walletVoucherItemDescTV,
            @NonNull AppCompatTextView walletVoucherItemIdTV,
            @NonNull AppCompatTextView walletVoucherItemTitleTV) {
        this.rootView = rootView;
        this.walletVoucherItemDateTimeTV = walletVoucherItemDateTimeTV;
        this.walletVoucherItemDescTV = walletVoucherItemDescTV;
        this.walletVoucherItemIdTV = walletVoucherItemIdTV;
        this.walletVoucherItemTitleTV = walletVoucherItemTitleTV;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static WalletVouchersItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null. Passing a parent with attachToParent
     * false gives the card layout parameters from that parent without adding it.
     */
    @NonNull
    public static WalletVouchersItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the card rather than the parent.
        View root = inflater.inflate(R.layout.wallet_vouchers_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WalletVouchersItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Four lookups run in a fixed order. If walletVoucherItemDescTV and
        // walletVoucherItemTitleTV are both missing, the block breaks at DescTV and the message
        // names it alone.
        missingId: {
            id = R.id.walletVoucherItemDateTimeTV;
            // A view of another class at this id throws ClassCastException on assignment instead
            // of reaching the null check.
            AppCompatTextView walletVoucherItemDateTimeTV = ViewBindings.findChildViewById(rootView, id);
            if (walletVoucherItemDateTimeTV == null) {
                break missingId;
            }

            id = R.id.walletVoucherItemDescTV;
            AppCompatTextView walletVoucherItemDescTV = ViewBindings.findChildViewById(rootView, id);
            if (walletVoucherItemDescTV == null) {
                break missingId;
            }

            id = R.id.walletVoucherItemIdTV;
            AppCompatTextView walletVoucherItemIdTV = ViewBindings.findChildViewById(rootView, id);
            if (walletVoucherItemIdTV == null) {
                break missingId;
            }

            id = R.id.walletVoucherItemTitleTV;
            AppCompatTextView walletVoucherItemTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (walletVoucherItemTitleTV == null) {
                break missingId;
            }

            // A root that is not a MaterialCardView fails this cast with ClassCastException.
            return new WalletVouchersItemBinding((MaterialCardView) rootView,
                    walletVoucherItemDateTimeTV, walletVoucherItemDescTV, walletVoucherItemIdTV,
                    walletVoucherItemTitleTV);
        }
        // Only reached through a break, at which point id holds the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
