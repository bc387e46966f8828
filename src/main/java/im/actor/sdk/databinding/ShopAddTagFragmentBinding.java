/*
 * Binds the shop_add_tag_fragment layout: a LinearLayout root holding a sheet handle and toolbar,
 * add, cancel and done image buttons, a name edit text, colour card views with a ColorPalette, and
 * a filterable checkbox. The inflate overloads build the view tree and pass its root to bind. bind
 * looks up the twelve children by id in a fixed order and builds the binding through the private
 * constructor. If any view is missing, no binding is returned and a NullPointerException names
 * that view's id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import im.actor.sdk.R;
import im.actor.sdk.util.colors.picker.ColorPalette;
import im.actor.sdk.view.DividerView;

public final class ShopAddTagFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field is bound to the view with id _divider, not an id matching the field name, so a
     * search by field name will not find it in the layout XML.
     */
    @NonNull
    public final DividerView Divider;

    @NonNull
    public final AppCompatImageView bottomSheetHandle;

    @NonNull
    public final LinearLayout bottomSheetToolbar;

    @NonNull
    public final AppCompatImageView projectTagAddBT;

    @NonNull
    public final LinearLayout projectTagAddLL;

    @NonNull
    public final AppCompatImageView projectTagCancelBT;

    @NonNull
    public final MaterialCardView projectTagColorCV;

    @NonNull
    public final ColorPalette projectTagColorPalette;

    @NonNull
    public final MaterialCardView projectTagColorPaletteHolderCV;

    @NonNull
    public final AppCompatImageView projectTagDoneBT;

    @NonNull
    public final AppCompatEditText projectTagNameET;

    @NonNull
    public final MaterialCheckBox shopTagIsFilterableCB;

    /**
     * Private; bind creates every instance, so all twelve fields are guaranteed to hold views.
     */
    private ShopAddTagFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull DividerView Divider, @NonNull AppCompatImageView bottomSheetHandle,
            @NonNull LinearLayout bottomSheetToolbar, @NonNull AppCompatImageView projectTagAddBT,
            @NonNull LinearLayout projectTagAddLL, @NonNull AppCompatImageView projectTagCancelBT,
            @NonNull MaterialCardView projectTagColorCV,
            @NonNull ColorPalette projectTagColorPalette,
            @NonNull MaterialCardView projectTagColorPaletteHolderCV,
            @NonNull AppCompatImageView projectTagDoneBT,
            @NonNull AppCompatEditText projectTagNameET,
            @NonNull MaterialCheckBox shopTagIsFilterableCB) {
        this.rootView = rootView;
        this.Divider = Divider;
        this.bottomSheetHandle = bottomSheetHandle;
        this.bottomSheetToolbar = bottomSheetToolbar;
        this.projectTagAddBT = projectTagAddBT;
        this.projectTagAddLL = projectTagAddLL;
        this.projectTagCancelBT = projectTagCancelBT;
        this.projectTagColorCV = projectTagColorCV;
        this.projectTagColorPalette = projectTagColorPalette;
        this.projectTagColorPaletteHolderCV = projectTagColorPaletteHolderCV;
        this.projectTagDoneBT = projectTagDoneBT;
        this.projectTagNameET = projectTagNameET;
        this.shopTagIsFilterableCB = shopTagIsFilterableCB;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout passed to bind, which the caller uses as the fragment's content
        // view.
        return rootView;
    }

    @NonNull
    public static ShopAddTagFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout attributes from the XML produce no layout
        // params until it is added with params of its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShopAddTagFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the method gets the layout's own root back; the parent only
        // supplies layout params here.
        View root = inflater.inflate(R.layout.shop_add_tag_fragment, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShopAddTagFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block on the first missing view; id then names that view.
        int id;
        missingId: {
            // The _divider lookup comes first, so a layout missing several views reports this one
            // before the rest.
            id = R.id._divider;
            DividerView Divider = ViewBindings.findChildViewById(rootView, id);
            if (Divider == null) {
                break missingId;
            }

            id = R.id.bottomSheetHandle;
            AppCompatImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetHandle == null) {
                break missingId;
            }

            id = R.id.bottomSheetToolbar;
            LinearLayout bottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetToolbar == null) {
                break missingId;
            }

            id = R.id.projectTagAddBT;
            AppCompatImageView projectTagAddBT = ViewBindings.findChildViewById(rootView, id);
            if (projectTagAddBT == null) {
                break missingId;
            }

            id = R.id.projectTagAddLL;
            LinearLayout projectTagAddLL = ViewBindings.findChildViewById(rootView, id);
            if (projectTagAddLL == null) {
                break missingId;
            }

            id = R.id.projectTagCancelBT;
            AppCompatImageView projectTagCancelBT = ViewBindings.findChildViewById(rootView, id);
            if (projectTagCancelBT == null) {
                break missingId;
            }

            id = R.id.projectTagColorCV;
            MaterialCardView projectTagColorCV = ViewBindings.findChildViewById(rootView, id);
            if (projectTagColorCV == null) {
                break missingId;
            }

            id = R.id.projectTagColorPalette;
            // findChildViewById is generic, so the result is cast to ColorPalette when assigned;
            // if the XML puts a different view class under this id, the assignment throws
            // ClassCastException instead of hitting the null check.
            ColorPalette projectTagColorPalette = ViewBindings.findChildViewById(rootView, id);
            if (projectTagColorPalette == null) {
                break missingId;
            }

            id = R.id.projectTagColorPaletteHolderCV;
            MaterialCardView projectTagColorPaletteHolderCV = ViewBindings.findChildViewById(rootView, id);
            if (projectTagColorPaletteHolderCV == null) {
                break missingId;
            }

            id = R.id.projectTagDoneBT;
            AppCompatImageView projectTagDoneBT = ViewBindings.findChildViewById(rootView, id);
            if (projectTagDoneBT == null) {
                break missingId;
            }

            id = R.id.projectTagNameET;
            AppCompatEditText projectTagNameET = ViewBindings.findChildViewById(rootView, id);
            if (projectTagNameET == null) {
                break missingId;
            }

            id = R.id.shopTagIsFilterableCB;
            MaterialCheckBox shopTagIsFilterableCB = ViewBindings.findChildViewById(rootView, id);
            if (shopTagIsFilterableCB == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all lookups succeed; another root type
            // fails here with ClassCastException.
            return new ShopAddTagFragmentBinding((LinearLayout) rootView, Divider, bottomSheetHandle,
                    bottomSheetToolbar, projectTagAddBT, projectTagAddLL, projectTagCancelBT,
                    projectTagColorCV, projectTagColorPalette, projectTagColorPaletteHolderCV,
                    projectTagDoneBT, projectTagNameET, shopTagIsFilterableCB);
        }
        // Reached only by a break, so id still holds the id of the first view that was missing
        // when the message is built.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name, such as the entry projectTagNameET, which
        // tells the maintainer which view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
