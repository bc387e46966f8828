/*
 * Holds typed references to the views of the form_settings_fragment layout, so callers need no
 * repeated lookups. Both inflate overloads build the view tree and pass it to bind. bind looks up
 * all nineteen required children in a fixed order and stops at the first one that is absent. When
 * every lookup succeeds, the private constructor stores the root and the children in final fields
 * that do not change afterward. When a lookup fails, bind throws a NullPointerException that names
 * the missing id.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import im.actor.sdk.R;

/**
 * Instances come only from bind, because the constructor is private, so every returned binding has
 * all of its fields set to non-null views.
 */
public final class FormSettingsFragmentBinding implements ViewBinding {
    /**
     * The layout's top view, cast to NestedScrollView in bind; getRoot returns this object, and
     * callers place it in a view hierarchy.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Bound to R.id._disableHint, and DisableTitle is bound to R.id._disableTitle; the field and
     * id spellings differ, so search for the id, not the field name, when editing the layout.
     */
    @NonNull
    public final AppCompatTextView DisableHint;

    @NonNull
    public final AppCompatTextView DisableTitle;

    /**
     * Each MaterialCheckBox field is the view found under the id of the same name; bind requires
     * all of them, so removing one from the layout makes bind throw.
     */
    @NonNull
    public final MaterialCheckBox formCanReadSelfEntryChat;

    @NonNull
    public final MaterialCheckBox formCanWriteSelfEntryChat;

    @NonNull
    public final MaterialCheckBox formDeletableByUsersCB;

    @NonNull
    public final ConstraintLayout formDisabledContainerCL;

    @NonNull
    public final MaterialCheckBox formEditableByUsersCB;

    @NonNull
    public final MaterialCheckBox formSettingDisabledCB;

    /**
     * The two AppCompatEditText fields are the only editable inputs in this binding; reading them
     * gives whatever the user typed, with no parsing or checking done here.
     */
    @NonNull
    public final AppCompatEditText formSubmissionLimitsET;

    @NonNull
    public final AppCompatTextView formSubmissionLimitsHintTV;

    @NonNull
    public final AppCompatTextView formSubmissionLimitsTV;

    @NonNull
    public final AppCompatImageView formValidationHeadersAddIV;

    @NonNull
    public final ConstraintLayout formValidationHeadersContainerCL;

    @NonNull
    public final AppCompatTextView formValidationHeadersHint;

    /**
     * The RecyclerView is bound as found, and this class sets no adapter on it, so the caller
     * supplies one before any rows can appear.
     */
    @NonNull
    public final RecyclerView formValidationHeadersRV;

    @NonNull
    public final AppCompatTextView formValidationHeadersTV;

    @NonNull
    public final AppCompatEditText formValidationUrlET;

    @NonNull
    public final AppCompatTextView formValidationUrlHint;

    @NonNull
    public final AppCompatTextView formValidationUrlTV;

    private FormSettingsFragmentBinding(@NonNull NestedScrollView rootView,
            @NonNull AppCompatTextView DisableHint, @NonNull AppCompatTextView DisableTitle,
            @NonNull MaterialCheckBox formCanReadSelfEntryChat,
            @NonNull MaterialCheckBox formCanWriteSelfEntryChat,
            @NonNull MaterialCheckBox formDeletableByUsersCB,
            @NonNull ConstraintLayout formDisabledContainerCL,
            @NonNull MaterialCheckBox formEditableByUsersCB,
            @NonNull MaterialCheckBox formSettingDisabledCB,
            @NonNull AppCompatEditText formSubmissionLimitsET,
            @NonNull AppCompatTextView formSubmissionLimitsHintTV,
            @NonNull AppCompatTextView formSubmissionLimitsTV,
            @NonNull AppCompatImageView formValidationHeadersAddIV,
            @NonNull ConstraintLayout formValidationHeadersContainerCL,
            @NonNull AppCompatTextView formValidationHeadersHint,
            @NonNull RecyclerView formValidationHeadersRV,
            @NonNull AppCompatTextView formValidationHeadersTV,
            @NonNull AppCompatEditText formValidationUrlET,
            @NonNull AppCompatTextView formValidationUrlHint,
            @NonNull AppCompatTextView formValidationUrlTV) {
        this.rootView = rootView;
        this.DisableHint = DisableHint;
        this.DisableTitle = DisableTitle;
        this.formCanReadSelfEntryChat = formCanReadSelfEntryChat;
        this.formCanWriteSelfEntryChat = formCanWriteSelfEntryChat;
        this.formDeletableByUsersCB = formDeletableByUsersCB;
        this.formDisabledContainerCL = formDisabledContainerCL;
        this.formEditableByUsersCB = formEditableByUsersCB;
        this.formSettingDisabledCB = formSettingDisabledCB;
        this.formSubmissionLimitsET = formSubmissionLimitsET;
        this.formSubmissionLimitsHintTV = formSubmissionLimitsHintTV;
        this.formSubmissionLimitsTV = formSubmissionLimitsTV;
        this.formValidationHeadersAddIV = formValidationHeadersAddIV;
        this.formValidationHeadersContainerCL = formValidationHeadersContainerCL;
        this.formValidationHeadersHint = formValidationHeadersHint;
        this.formValidationHeadersRV = formValidationHeadersRV;
        this.formValidationHeadersTV = formValidationHeadersTV;
        this.formValidationUrlET = formValidationUrlET;
        this.formValidationUrlHint = formValidationUrlHint;
        this.formValidationUrlTV = formValidationUrlTV;
    }

    /**
     * Returns the same instance on every call, typed as NestedScrollView through a covariant
     * override of ViewBinding.getRoot.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment; with a null parent, the root's layout_*
     * attributes are not resolved against any container.
     */
    @NonNull
    public static FormSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Lets a caller inflate against a parent so the root gets layout params from that parent, with
     * attachment decided separately by the flag.
     */
    @NonNull
    public static FormSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes attachToRoot false even when attaching, so the parent still supplies layout
        // params while bind receives the layout's own root rather than the parent that inflate
        // would otherwise return.
        View root = inflater.inflate(R.layout.form_settings_fragment, parent, false);
        // A null parent combined with attachToParent true fails here with a NullPointerException,
        // because the @Nullable annotation does not guard this call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a root that is already inflated, for example one handed over by a fragment, and
     * checks every required child before building the holder.
     */
    @NonNull
    public static FormSettingsFragmentBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The labeled block lets any failed lookup jump straight to the error code below with id
        // still holding the failing id; the block can only finish by returning.
        missingId: {
            // Lookups run in this order and stop at the first null, so only the earliest missing
            // view is reported; if formCanReadSelfEntryChat and formEditableByUsersCB were both
            // absent, the message names formCanReadSelfEntryChat, and nothing after it is
            // searched.
            id = R.id._disableHint;
            // findChildViewById searches the root's descendants, and its generic result is cast to
            // the declared type on assignment, so a view of the wrong class under this id throws
            // ClassCastException here instead of yielding null.
            AppCompatTextView DisableHint = ViewBindings.findChildViewById(rootView, id);
            if (DisableHint == null) {
                break missingId;
            }

            id = R.id._disableTitle;
            AppCompatTextView DisableTitle = ViewBindings.findChildViewById(rootView, id);
            if (DisableTitle == null) {
                break missingId;
            }

            id = R.id.formCanReadSelfEntryChat;
            MaterialCheckBox formCanReadSelfEntryChat = ViewBindings.findChildViewById(rootView, id);
            if (formCanReadSelfEntryChat == null) {
                break missingId;
            }

            id = R.id.formCanWriteSelfEntryChat;
            MaterialCheckBox formCanWriteSelfEntryChat = ViewBindings.findChildViewById(rootView, id);
            if (formCanWriteSelfEntryChat == null) {
                break missingId;
            }

            id = R.id.formDeletableByUsersCB;
            MaterialCheckBox formDeletableByUsersCB = ViewBindings.findChildViewById(rootView, id);
            if (formDeletableByUsersCB == null) {
                break missingId;
            }

            id = R.id.formDisabledContainerCL;
            ConstraintLayout formDisabledContainerCL = ViewBindings.findChildViewById(rootView, id);
            if (formDisabledContainerCL == null) {
                break missingId;
            }

            id = R.id.formEditableByUsersCB;
            MaterialCheckBox formEditableByUsersCB = ViewBindings.findChildViewById(rootView, id);
            if (formEditableByUsersCB == null) {
                break missingId;
            }

            id = R.id.formSettingDisabledCB;
            MaterialCheckBox formSettingDisabledCB = ViewBindings.findChildViewById(rootView, id);
            if (formSettingDisabledCB == null) {
                break missingId;
            }

            id = R.id.formSubmissionLimitsET;
            AppCompatEditText formSubmissionLimitsET = ViewBindings.findChildViewById(rootView, id);
            if (formSubmissionLimitsET == null) {
                break missingId;
            }

            id = R.id.formSubmissionLimitsHintTV;
            AppCompatTextView formSubmissionLimitsHintTV = ViewBindings.findChildViewById(rootView, id);
            if (formSubmissionLimitsHintTV == null) {
                break missingId;
            }

            id = R.id.formSubmissionLimitsTV;
            AppCompatTextView formSubmissionLimitsTV = ViewBindings.findChildViewById(rootView, id);
            if (formSubmissionLimitsTV == null) {
                break missingId;
            }

            id = R.id.formValidationHeadersAddIV;
            AppCompatImageView formValidationHeadersAddIV = ViewBindings.findChildViewById(rootView, id);
            if (formValidationHeadersAddIV == null) {
                break missingId;
            }

            id = R.id.formValidationHeadersContainerCL;
            ConstraintLayout formValidationHeadersContainerCL = ViewBindings.findChildViewById(rootView, id);
            if (formValidationHeadersContainerCL == null) {
                break missingId;
            }

            id = R.id.formValidationHeadersHint;
            AppCompatTextView formValidationHeadersHint = ViewBindings.findChildViewById(rootView, id);
            if (formValidationHeadersHint == null) {
                break missingId;
            }

            id = R.id.formValidationHeadersRV;
            RecyclerView formValidationHeadersRV = ViewBindings.findChildViewById(rootView, id);
            if (formValidationHeadersRV == null) {
                break missingId;
            }

            id = R.id.formValidationHeadersTV;
            AppCompatTextView formValidationHeadersTV = ViewBindings.findChildViewById(rootView, id);
            if (formValidationHeadersTV == null) {
                break missingId;
            }

            id = R.id.formValidationUrlET;
            AppCompatEditText formValidationUrlET = ViewBindings.findChildViewById(rootView, id);
            if (formValidationUrlET == null) {
                break missingId;
            }

            id = R.id.formValidationUrlHint;
            AppCompatTextView formValidationUrlHint = ViewBindings.findChildViewById(rootView, id);
            if (formValidationUrlHint == null) {
                break missingId;
            }

            id = R.id.formValidationUrlTV;
            AppCompatTextView formValidationUrlTV = ViewBindings.findChildViewById(rootView, id);
            if (formValidationUrlTV == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeed; the cast throws ClassCastException
            // if the layout's root is not a NestedScrollView.
            return new FormSettingsFragmentBinding((NestedScrollView) rootView, DisableHint,
                    DisableTitle, formCanReadSelfEntryChat, formCanWriteSelfEntryChat,
                    formDeletableByUsersCB, formDisabledContainerCL, formEditableByUsersCB,
                    formSettingDisabledCB, formSubmissionLimitsET, formSubmissionLimitsHintTV,
                    formSubmissionLimitsTV, formValidationHeadersAddIV,
                    formValidationHeadersContainerCL, formValidationHeadersHint,
                    formValidationHeadersRV, formValidationHeadersTV, formValidationUrlET,
                    formValidationUrlHint, formValidationUrlTV);
        }
        // Turns the numeric id into its full resource name for the message; getResourceName throws
        // Resources.NotFoundException instead if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException carrying the resource name, never as a
        // null binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
