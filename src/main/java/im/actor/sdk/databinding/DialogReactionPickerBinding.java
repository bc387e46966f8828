/*
 * Binds the dialog_reaction_picker layout: a FrameLayout root with one RecyclerView for reactions.
 * Both inflate overloads go through bind. bind fails with a NullPointerException naming reactionRV
 * when the list is absent, so a constructed binding always holds it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class DialogReactionPickerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView reactionRV;

    private DialogReactionPickerBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView reactionRV) {
        this.rootView = rootView;
        this.reactionRV = reactionRV;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogReactionPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container layout params are applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReactionPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attachment is done below and requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_reaction_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReactionPickerBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        missingId: {
            id = R.id.reactionRV;
            // Searches only the root's own subtree for the id.
            RecyclerView reactionRV = ViewBindings.findChildViewById(rootView, id);
            if (reactionRV == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new DialogReactionPickerBinding((FrameLayout) rootView, reactionRV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
