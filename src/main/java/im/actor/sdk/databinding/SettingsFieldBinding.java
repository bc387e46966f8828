/*
 * Binds the settings_field layout, whose LinearLayout root serves both as the binding's root and
 * as its container field, with an icon image and a name text found inside it. inflate builds the
 * tree and calls bind, which throws a NullPointerException naming the first view it cannot find.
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

public final class SettingsFieldBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TextView name;

    private SettingsFieldBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull AppCompatImageView icon, @NonNull TextView name) {
        this.rootView = rootView;
        // container and rootView end up holding the same object, so getRoot() and container are
        // interchangeable.
        this.container = container;
        this.icon = icon;
        this.name = name;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsFieldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the row's root; a true attachToParent then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.settings_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsFieldBinding bind(@NonNull View rootView) {
        // Leaves the block on the first missing view; id then names that view.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException even if icon and name are present.
            LinearLayout container = (LinearLayout) rootView;
            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // Reached only once icon is found; a layout missing both views reports icon.
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            return new SettingsFieldBinding((LinearLayout) rootView, container, icon, name);
        }
        // Converts the failing id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
