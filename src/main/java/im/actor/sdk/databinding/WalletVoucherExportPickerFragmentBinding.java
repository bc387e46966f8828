/*
 * Wraps the wallet_voucher_export_picker_fragment layout in an object holding its LinearLayout
 * root and six typed child views. Both inflate overloads end in bind, which is the only caller of
 * the private constructor, so every instance has all fields set. If a child is missing, bind
 * throws rather than return a partial binding. After that, callers just read the public fields and
 * getRoot.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

/**
 * A view binding for the layout R.layout.wallet_voucher_export_picker_fragment.
 */
@SuppressWarnings("unused")
public final class WalletVoucherExportPickerFragmentBinding implements ViewBinding {
    /**
     * The same view that bind received, cast to LinearLayout; getRoot hands back this object
     * itself, not a copy.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * R.id.bottomSheetHandle
     */
    @NonNull
    public final AppCompatImageView bottomSheetHandle;

    /**
     * R.id.walletVoucherExportPickerExcelSaveBT
     */
    @NonNull
    public final MaterialButton walletVoucherExportPickerExcelSaveBT;

    /**
     * R.id.walletVoucherExportPickerOpenExcelBT
     */
    @NonNull
    public final AppCompatTextView walletVoucherExportPickerOpenExcelBT;

    /**
     * R.id.walletVoucherExportPickerPathExcelContainerLL
     */
    @NonNull
    public final LinearLayout walletVoucherExportPickerPathExcelContainerLL;

    /**
     * R.id.walletVoucherExportPickerPathExcelTV
     */
    @NonNull
    public final AppCompatTextView walletVoucherExportPickerPathExcelTV;

    /**
     * R.id.walletVoucherExportPickerShareExcelBT
     */
    @NonNull
    public final AppCompatTextView walletVoucherExportPickerShareExcelBT;

    /**
     * Stores its arguments without checks; being private, it is reached only from bind after every
     * lookup has passed its null test.
     */
    private WalletVoucherExportPickerFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView bottomSheetHandle,
            @NonNull MaterialButton walletVoucherExportPickerExcelSaveBT,
            @NonNull AppCompatTextView walletVoucherExportPickerOpenExcelBT,
            @NonNull LinearLayout walletVoucherExportPickerPathExcelContainerLL,
            @NonNull AppCompatTextView walletVoucherExportPickerPathExcelTV,
            @NonNull AppCompatTextView walletVoucherExportPickerShareExcelBT) {
        this.rootView = rootView;
        this.bottomSheetHandle = bottomSheetHandle;
        this.walletVoucherExportPickerExcelSaveBT = walletVoucherExportPickerExcelSaveBT;
        this.walletVoucherExportPickerOpenExcelBT = walletVoucherExportPickerOpenExcelBT;
        this.walletVoucherExportPickerPathExcelContainerLL = walletVoucherExportPickerPathExcelContainerLL;
        this.walletVoucherExportPickerPathExcelTV = walletVoucherExportPickerPathExcelTV;
        this.walletVoucherExportPickerShareExcelBT = walletVoucherExportPickerShareExcelBT;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root gets no parent layout parameters and stays detached.
     */
    @NonNull
    public static WalletVoucherExportPickerFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static WalletVoucherExportPickerFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout root rather than the parent, and bind
        // needs that root to cast and search. The parent still shapes the root's layout
        // parameters, and attaching is then done by hand below, once.
        View root = inflater.inflate(R.layout.wallet_voucher_export_picker_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WalletVoucherExportPickerFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Any break leaves this block with id holding the lookup that failed, and skips the
        // return. Lookups run in a fixed order, so if OpenExcelBT and ShareExcelBT are both
        // absent, only OpenExcelBT is named.
        missingId: {
            id = R.id.bottomSheetHandle;
            // The generic lookup casts on assignment, so a view with this id but another class
            // throws ClassCastException here instead of taking the null path.
            AppCompatImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetHandle == null) {
                break missingId;
            }

            id = R.id.walletVoucherExportPickerExcelSaveBT;
            MaterialButton walletVoucherExportPickerExcelSaveBT = ViewBindings.findChildViewById(rootView, id);
            if (walletVoucherExportPickerExcelSaveBT == null) {
                break missingId;
            }

            id = R.id.walletVoucherExportPickerOpenExcelBT;
            AppCompatTextView walletVoucherExportPickerOpenExcelBT = ViewBindings.findChildViewById(rootView, id);
            if (walletVoucherExportPickerOpenExcelBT == null) {
                break missingId;
            }

            id = R.id.walletVoucherExportPickerPathExcelContainerLL;
            LinearLayout walletVoucherExportPickerPathExcelContainerLL = ViewBindings.findChildViewById(rootView, id);
            if (walletVoucherExportPickerPathExcelContainerLL == null) {
                break missingId;
            }

            id = R.id.walletVoucherExportPickerPathExcelTV;
            AppCompatTextView walletVoucherExportPickerPathExcelTV = ViewBindings.findChildViewById(rootView, id);
            if (walletVoucherExportPickerPathExcelTV == null) {
                break missingId;
            }

            id = R.id.walletVoucherExportPickerShareExcelBT;
            AppCompatTextView walletVoucherExportPickerShareExcelBT = ViewBindings.findChildViewById(rootView, id);
            if (walletVoucherExportPickerShareExcelBT == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout, even when all six
            // children were found.
            return new WalletVoucherExportPickerFragmentBinding((LinearLayout) rootView, bottomSheetHandle,
                    walletVoucherExportPickerExcelSaveBT, walletVoucherExportPickerOpenExcelBT,
                    walletVoucherExportPickerPathExcelContainerLL, walletVoucherExportPickerPathExcelTV,
                    walletVoucherExportPickerShareExcelBT);
        }
        // getResourceName turns the numeric id left by the break into its full package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
