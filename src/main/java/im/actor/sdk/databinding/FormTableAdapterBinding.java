/*
 * Wraps the form_table_adapter layout, whose LinearLayout root holds a TextView and an
 * AppCompatImageView. inflate creates the tree and hands it to bind, which requires both children.
 * bind throws a NullPointerException naming the first missing id; on success it stores both
 * children in final fields that callers read directly.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FormTableAdapterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final AppCompatImageView remove;

    /**
     * Stores views that bind has already checked; bind is its only caller.
     */
    private FormTableAdapterBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
            @NonNull AppCompatImageView remove) {
        this.rootView = rootView;
        this.content = content;
        this.remove = remove;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FormTableAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormTableAdapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the LinearLayout itself, and addView
        // below performs any attachment.
        View root = inflater.inflate(R.layout.form_table_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormTableAdapterBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // content is looked up before remove, so if both ids are absent the error names
            // content.
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.remove;
            AppCompatImageView remove = ViewBindings.findChildViewById(rootView, id);
            if (remove == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException instead of the missing-view error.
            return new FormTableAdapterBinding((LinearLayout) rootView, content, remove);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
