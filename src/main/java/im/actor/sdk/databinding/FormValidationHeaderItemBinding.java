/*
 * Binds form_validation_header_item, a LinearLayout root with two TextInputEditText fields and an
 * AppCompatImageView. inflate inflates without attaching, adds the root to the parent when asked,
 * then calls bind. bind looks up the key, remove and value views in that order and stops at the
 * first missing one. It then throws a NullPointerException with that view's resource name;
 * otherwise it returns an instance whose three final fields reference the found views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class FormValidationHeaderItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The key and value editors are separate fields and nothing here links them, so pairing their
     * text is left to whoever reads the binding.
     */
    @NonNull
    public final TextInputEditText formValidationHeaderItemKeyET;

    @NonNull
    public final AppCompatImageView formValidationHeaderItemRemoveIV;

    /**
     * Declared after the remove icon, matching the order in which bind looks it up and the
     * constructor receives it.
     */
    @NonNull
    public final TextInputEditText formValidationHeaderItemValueET;

    private FormValidationHeaderItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextInputEditText formValidationHeaderItemKeyET,
            @NonNull AppCompatImageView formValidationHeaderItemRemoveIV,
            @NonNull TextInputEditText formValidationHeaderItemValueET) {
        this.rootView = rootView;
        this.formValidationHeaderItemKeyET = formValidationHeaderItemKeyET;
        this.formValidationHeaderItemRemoveIV = formValidationHeaderItemRemoveIV;
        this.formValidationHeaderItemValueET = formValidationHeaderItemValueET;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FormValidationHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormValidationHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so bind gets the LinearLayout itself and not the parent.
        View root = inflater.inflate(R.layout.form_validation_header_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormValidationHeaderItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The order here is key, remove icon, value; with the icon and the value both missing,
            // the icon's id is the one reported.
            id = R.id.formValidationHeaderItemKeyET;
            TextInputEditText formValidationHeaderItemKeyET = ViewBindings.findChildViewById(rootView, id);
            if (formValidationHeaderItemKeyET == null) {
                break missingId;
            }

            id = R.id.formValidationHeaderItemRemoveIV;
            AppCompatImageView formValidationHeaderItemRemoveIV = ViewBindings.findChildViewById(rootView, id);
            if (formValidationHeaderItemRemoveIV == null) {
                break missingId;
            }

            id = R.id.formValidationHeaderItemValueET;
            TextInputEditText formValidationHeaderItemValueET = ViewBindings.findChildViewById(rootView, id);
            if (formValidationHeaderItemValueET == null) {
                break missingId;
            }

            // All three views are non-null here; a root that is not a LinearLayout throws
            // ClassCastException at this cast.
            return new FormValidationHeaderItemBinding((LinearLayout) rootView,
                    formValidationHeaderItemKeyET, formValidationHeaderItemRemoveIV,
                    formValidationHeaderItemValueET);
        }
        // The message carries the full resource name of the first missing id; getResourceName
        // throws Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
