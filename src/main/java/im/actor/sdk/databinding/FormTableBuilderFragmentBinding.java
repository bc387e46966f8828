/*
 * Binds the form_table_builder_fragment layout, whose root is a KeyboardLayout and whose single
 * required child is a DragListView. inflate builds the tree and calls bind. bind looks up that one
 * child and wraps it with the root in a new instance, or throws a NullPointerException with the
 * id's resource name when the list is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.KeyboardLayout;

public final class FormTableBuilderFragmentBinding implements ViewBinding {
    @NonNull
    private final KeyboardLayout rootView;

    /**
     * The only child reference this binding keeps; no other view of the layout is exposed.
     */
    @NonNull
    public final DragListView formTableBuilderListDL;

    private FormTableBuilderFragmentBinding(@NonNull KeyboardLayout rootView,
            @NonNull DragListView formTableBuilderListDL) {
        this.rootView = rootView;
        this.formTableBuilderListDL = formTableBuilderListDL;
    }

    @Override
    @NonNull
    public KeyboardLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FormTableBuilderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormTableBuilderFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so the returned view is the KeyboardLayout itself, and the
        // addView call afterward performs any attachment to the parent.
        View root = inflater.inflate(R.layout.form_table_builder_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormTableBuilderFragmentBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // With only one lookup, a failure always reports formTableBuilderListDL.
            id = R.id.formTableBuilderListDL;
            DragListView formTableBuilderListDL = ViewBindings.findChildViewById(rootView, id);
            if (formTableBuilderListDL == null) {
                break missingId;
            }

            // Casting to KeyboardLayout throws ClassCastException when the layout's root is
            // another view type.
            return new FormTableBuilderFragmentBinding((KeyboardLayout) rootView,
                    formTableBuilderListDL);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
