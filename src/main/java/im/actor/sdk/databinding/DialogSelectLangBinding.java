/*
 * Binds the dialog_select_lang layout: a RadioGroup root holding five RadioButtons with the ids
 * ar, en, fa, hy and tr. Both inflate overloads end in bind. bind finds the buttons in that order,
 * taking the root itself as the language group after hy, and throws with the resource name of the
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

public final class DialogSelectLangBinding implements ViewBinding {
    @NonNull
    private final RadioGroup rootView;

    @NonNull
    public final RadioButton ar;

    @NonNull
    public final RadioButton en;

    @NonNull
    public final RadioButton fa;

    @NonNull
    public final RadioButton hy;

    /**
     * Not a child view: bind stores the root here, so language and getRoot() refer to the same
     * RadioGroup.
     */
    @NonNull
    public final RadioGroup language;

    @NonNull
    public final RadioButton tr;

    /**
     * Private, so every instance has passed the lookups in bind.
     */
    private DialogSelectLangBinding(@NonNull RadioGroup rootView, @NonNull RadioButton ar,
            @NonNull RadioButton en, @NonNull RadioButton fa, @NonNull RadioButton hy,
            @NonNull RadioGroup language, @NonNull RadioButton tr) {
        this.rootView = rootView;
        this.ar = ar;
        this.en = en;
        this.fa = fa;
        this.hy = hy;
        this.language = language;
        this.tr = tr;
    }

    @Override
    @NonNull
    public RadioGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectLangBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container layout params are applied and the view is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectLangBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means the parent only supplies layout params. The manual addView below
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_select_lang, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectLangBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        missingId: {
            id = R.id.ar;
            // Lookups stop at the first gap. If both en and tr are missing, only en is reported.
            RadioButton ar = ViewBindings.findChildViewById(rootView, id);
            if (ar == null) {
                break missingId;
            }

            id = R.id.en;
            RadioButton en = ViewBindings.findChildViewById(rootView, id);
            if (en == null) {
                break missingId;
            }

            id = R.id.fa;
            RadioButton fa = ViewBindings.findChildViewById(rootView, id);
            if (fa == null) {
                break missingId;
            }

            id = R.id.hy;
            RadioButton hy = ViewBindings.findChildViewById(rootView, id);
            if (hy == null) {
                break missingId;
            }

            // The cast sits after the first four lookups, so a missing ar, en, fa or hy is
            // reported before a wrong root type can throw ClassCastException.
            RadioGroup language = (RadioGroup) rootView;

            id = R.id.tr;
            RadioButton tr = ViewBindings.findChildViewById(rootView, id);
            if (tr == null) {
                break missingId;
            }

            return new DialogSelectLangBinding((RadioGroup) rootView, ar, en, fa, hy, language, tr);
        }
        // Converts the failing id to its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
