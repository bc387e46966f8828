/*
 * Holds typed references to the views of the frag_edit_form_page layout, whose ConstraintLayout
 * root contains an AppCompatEditText, several AppCompatTextViews, an AppCompatImageView, a
 * RecyclerView and a nested ConstraintLayout. The inflate methods inflate the layout and pass its
 * root to bind, and bind can also be called on a root inflated elsewhere. bind finds each of the
 * eight required children by ID in field order. It either builds the instance through the private
 * constructor or throws a NullPointerException naming the first ID it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragEditFormPageBinding implements ViewBinding {
    /**
     * Unlike the root of the notifications binding, this root has no public field of its own, so
     * getRoot is the only way to reach it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView formEditPageValidationHeadersAddIV;

    /**
     * A ConstraintLayout like the root, but a separate descendant found by its own ID.
     */
    @NonNull
    public final ConstraintLayout formEditPageValidationHeadersContainerCL;

    @NonNull
    public final AppCompatTextView formEditPageValidationHeadersHint;

    /**
     * Only the view reference is held; nothing in this binding sets an adapter on it.
     */
    @NonNull
    public final RecyclerView formEditPageValidationHeadersRV;

    @NonNull
    public final AppCompatTextView formEditPageValidationHeadersTV;

    @NonNull
    public final AppCompatEditText formEditPageValidationUrlET;

    @NonNull
    public final AppCompatTextView formEditPageValidationUrlHint;

    @NonNull
    public final AppCompatTextView formEditPageValidationUrlTV;

    /**
     * Only bind calls this, after all eight lookups returned non-null. Five parameters are of the
     * same AppCompatTextView type, so a swapped argument would compile unnoticed; keep the order
     * matched with bind.
     */
    private FragEditFormPageBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView formEditPageValidationHeadersAddIV,
            @NonNull ConstraintLayout formEditPageValidationHeadersContainerCL,
            @NonNull AppCompatTextView formEditPageValidationHeadersHint,
            @NonNull RecyclerView formEditPageValidationHeadersRV,
            @NonNull AppCompatTextView formEditPageValidationHeadersTV,
            @NonNull AppCompatEditText formEditPageValidationUrlET,
            @NonNull AppCompatTextView formEditPageValidationUrlHint,
            @NonNull AppCompatTextView formEditPageValidationUrlTV) {
        this.rootView = rootView;
        this.formEditPageValidationHeadersAddIV = formEditPageValidationHeadersAddIV;
        this.formEditPageValidationHeadersContainerCL = formEditPageValidationHeadersContainerCL;
        this.formEditPageValidationHeadersHint = formEditPageValidationHeadersHint;
        this.formEditPageValidationHeadersRV = formEditPageValidationHeadersRV;
        this.formEditPageValidationHeadersTV = formEditPageValidationHeadersTV;
        this.formEditPageValidationUrlET = formEditPageValidationUrlET;
        this.formEditPageValidationUrlHint = formEditPageValidationUrlHint;
        this.formEditPageValidationUrlTV = formEditPageValidationUrlTV;
    }

    /**
     * Narrows the return type to ConstraintLayout so that callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragEditFormPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragEditFormPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout's root rather than
        // parent, while a non-null parent still supplies LayoutParams for it.
        View root = inflater.inflate(R.layout.frag_edit_form_page, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this throws a
            // NullPointerException before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout; the final cast throws ClassCastException otherwise, and
     * only after all eight lookups have succeeded.
     */
    @NonNull
    public static FragEditFormPageBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A failed lookup breaks out of this labeled block with id still holding the ID that
        // failed, so one error path after it serves all eight lookups.
        missingId: {
            id = R.id.formEditPageValidationHeadersAddIV;
            // The generic lookup casts at this assignment, so a view with this ID but another type
            // throws ClassCastException instead of reaching the null check.
            AppCompatImageView formEditPageValidationHeadersAddIV = ViewBindings.findChildViewById(rootView, id);
            if (formEditPageValidationHeadersAddIV == null) {
                break missingId;
            }

            id = R.id.formEditPageValidationHeadersContainerCL;
            ConstraintLayout formEditPageValidationHeadersContainerCL = ViewBindings.findChildViewById(rootView, id);
            if (formEditPageValidationHeadersContainerCL == null) {
                break missingId;
            }

            id = R.id.formEditPageValidationHeadersHint;
            AppCompatTextView formEditPageValidationHeadersHint = ViewBindings.findChildViewById(rootView, id);
            if (formEditPageValidationHeadersHint == null) {
                break missingId;
            }

            id = R.id.formEditPageValidationHeadersRV;
            RecyclerView formEditPageValidationHeadersRV = ViewBindings.findChildViewById(rootView, id);
            if (formEditPageValidationHeadersRV == null) {
                break missingId;
            }

            id = R.id.formEditPageValidationHeadersTV;
            AppCompatTextView formEditPageValidationHeadersTV = ViewBindings.findChildViewById(rootView, id);
            if (formEditPageValidationHeadersTV == null) {
                break missingId;
            }

            id = R.id.formEditPageValidationUrlET;
            AppCompatEditText formEditPageValidationUrlET = ViewBindings.findChildViewById(rootView, id);
            if (formEditPageValidationUrlET == null) {
                break missingId;
            }

            id = R.id.formEditPageValidationUrlHint;
            AppCompatTextView formEditPageValidationUrlHint = ViewBindings.findChildViewById(rootView, id);
            if (formEditPageValidationUrlHint == null) {
                break missingId;
            }

            id = R.id.formEditPageValidationUrlTV;
            AppCompatTextView formEditPageValidationUrlTV = ViewBindings.findChildViewById(rootView, id);
            if (formEditPageValidationUrlTV == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order; the root is cast here, because
            // it was never looked up.
            return new FragEditFormPageBinding((ConstraintLayout) rootView,
                    formEditPageValidationHeadersAddIV, formEditPageValidationHeadersContainerCL,
                    formEditPageValidationHeadersHint, formEditPageValidationHeadersRV,
                    formEditPageValidationHeadersTV, formEditPageValidationUrlET,
                    formEditPageValidationUrlHint, formEditPageValidationUrlTV);
        }
        // Reached only through a break. getResourceName gives a readable package:type/entry name,
        // one ending in id/formEditPageValidationUrlET if that lookup failed, for example.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing keeps bind's @NonNull result honest, so a layout without a required view fails
        // here and not at the first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
