/*
 * Builds and holds the views of the sticker_root_view layout. inflate creates the view tree from
 * that layout and passes its root to bind. bind looks up eight child views by id and stores them,
 * with the RelativeLayout root, in final fields. The lookups run in a fixed order and stop at the
 * first id that is not found, so a layout missing several views reports only the earliest one in
 * that order. Callers then read the public fields directly, and nothing is searched again after
 * bind returns.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class StickerRootViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public view field is final and set once in the constructor, so a new view tree needs a
     * new binding from bind.
     */
    @NonNull
    public final LinearLayout StickerBottomSheet;

    @NonNull
    public final MaterialButton addDelete;

    @NonNull
    public final LinearLayout addLayout;

    @NonNull
    public final AppCompatImageView close;

    @NonNull
    public final DividerView divider;

    @NonNull
    public final TextView name;

    @NonNull
    public final FrameLayout sheetCancelSticker;

    @NonNull
    public final RecyclerView stickersView;

    /**
     * Private, so a binding can only come from bind, which has already checked every view for null
     * before calling here.
     */
    private StickerRootViewBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout StickerBottomSheet, @NonNull MaterialButton addDelete,
            @NonNull LinearLayout addLayout, @NonNull AppCompatImageView close,
            @NonNull DividerView divider, @NonNull TextView name,
            @NonNull FrameLayout sheetCancelSticker, @NonNull RecyclerView stickersView) {
        this.rootView = rootView;
        this.StickerBottomSheet = StickerBottomSheet;
        this.addDelete = addDelete;
        this.addLayout = addLayout;
        this.close = close;
        this.divider = divider;
        this.name = name;
        this.sheetCancelSticker = sheetCancelSticker;
        this.stickersView = stickersView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Hands back the stored root itself; adding it to a container is up to the caller unless
        // inflate attached it.
        return rootView;
    }

    @NonNull
    public static StickerRootViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout parameters from, and
        // the root is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StickerRootViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can size layout parameters
        // for it, while the add itself happens just below; attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.sticker_root_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StickerRootViewBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        // id always holds the id last tried, so after a break it names the view that was absent:
        // if add_layout is missing, the first two lookups succeed and id is left at
        // R.id.add_layout.
        missingId: {
            id = R.id.StickerBottomSheet;
            // The search runs through rootView's children, so the root's own id is never matched;
            // a view found with the right id but another class throws ClassCastException at this
            // assignment instead of the missing-view error.
            LinearLayout StickerBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (StickerBottomSheet == null) {
                break missingId;
            }

            id = R.id.add_delete;
            MaterialButton addDelete = ViewBindings.findChildViewById(rootView, id);
            if (addDelete == null) {
                break missingId;
            }

            id = R.id.add_layout;
            LinearLayout addLayout = ViewBindings.findChildViewById(rootView, id);
            if (addLayout == null) {
                break missingId;
            }

            id = R.id.close;
            AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.divider;
            DividerView divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.sheetCancelSticker;
            FrameLayout sheetCancelSticker = ViewBindings.findChildViewById(rootView, id);
            if (sheetCancelSticker == null) {
                break missingId;
            }

            id = R.id.stickers_view;
            RecyclerView stickersView = ViewBindings.findChildViewById(rootView, id);
            if (stickersView == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout; any other root type
            // throws ClassCastException here even when all eight children were found.
            return new StickerRootViewBinding((RelativeLayout) rootView, StickerBottomSheet,
                    addDelete, addLayout, close, divider, name, sheetCancelSticker, stickersView);
        }
        // getResourceName yields the package:type/entry form, so the message ends in something
        // like id/add_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
