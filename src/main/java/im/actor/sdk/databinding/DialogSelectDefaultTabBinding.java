/*
 * Binds the dialog_select_default_tab layout, whose root is itself a RadioGroup holding two
 * RadioButtons. Both inflate overloads lead to bind. bind looks up the home button, casts the root
 * for the group field, then looks up the showcase button, throwing with the resource name of the
 * first button not found.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class DialogSelectDefaultTabBinding implements ViewBinding {
    @NonNull
    private final RadioGroup rootView;

    @NonNull
    public final RadioButton dialogDefaultTabHomeRB;

    /**
     * Not a separate child: bind assigns the root view here, so this field and getRoot() are the
     * same RadioGroup.
     */
    @NonNull
    public final RadioGroup dialogDefaultTabRG;

    @NonNull
    public final RadioButton dialogDefaultTabShowcaseRB;

    private DialogSelectDefaultTabBinding(@NonNull RadioGroup rootView,
            @NonNull RadioButton dialogDefaultTabHomeRB,
            @NonNull RadioGroup dialogDefaultTabRG,
            @NonNull RadioButton dialogDefaultTabShowcaseRB) {
        this.rootView = rootView;
        this.dialogDefaultTabHomeRB = dialogDefaultTabHomeRB;
        this.dialogDefaultTabRG = dialogDefaultTabRG;
        this.dialogDefaultTabShowcaseRB = dialogDefaultTabShowcaseRB;
    }

    @Override
    @NonNull
    public RadioGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectDefaultTabBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container layout params are applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectDefaultTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs layout params; attaching happens below and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_select_default_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectDefaultTabBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        missingId: {
            id = R.id.dialogDefaultTabHomeRB;
            RadioButton dialogDefaultTabHomeRB = ViewBindings.findChildViewById(rootView, id);
            if (dialogDefaultTabHomeRB == null) {
                break missingId;
            }

            // The cast runs between the two lookups. A layout missing the home button reports that
            // id, while a root of the wrong type with the home button present throws
            // ClassCastException here.
            RadioGroup dialogDefaultTabRG = (RadioGroup) rootView;

            id = R.id.dialogDefaultTabShowcaseRB;
            RadioButton dialogDefaultTabShowcaseRB = ViewBindings.findChildViewById(rootView, id);
            if (dialogDefaultTabShowcaseRB == null) {
                break missingId;
            }

            return new DialogSelectDefaultTabBinding((RadioGroup) rootView,
                    dialogDefaultTabHomeRB, dialogDefaultTabRG, dialogDefaultTabShowcaseRB);
        }
        // Maps the failing id back to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
