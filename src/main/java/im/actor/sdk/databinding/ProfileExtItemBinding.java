/*
 * Binds a row with two texts built from R.layout.profile_ext_item. inflate creates the view and
 * hands it to bind, which finds the title and value text views under the root and wraps them
 * together with the root LinearLayout. A binding exists only when both text views were found;
 * otherwise bind throws NullPointerException with the missing view's resource name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ProfileExtItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView profileExtTitleTV;

    @NonNull
    public final AppCompatTextView profileExtValueTV;

    private ProfileExtItemBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView profileExtTitleTV,
            @NonNull AppCompatTextView profileExtValueTV) {
        this.rootView = rootView;
        this.profileExtTitleTV = profileExtTitleTV;
        this.profileExtValueTV = profileExtValueTV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileExtItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileExtItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the row take layout parameters from parent
        // while the returned view is still the row itself. The optional add follows, and it throws
        // if attachToParent is true with a null parent.
        View root = inflater.inflate(R.layout.profile_ext_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileExtItemBinding bind(@NonNull View rootView) {
        int id;
        // Title is checked before value, so when both are missing the message names the
        // profileExtTitleTV ID.
        missingId: {
            id = R.id.profileExtTitleTV;
            AppCompatTextView profileExtTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (profileExtTitleTV == null) {
                break missingId;
            }

            id = R.id.profileExtValueTV;
            AppCompatTextView profileExtValueTV = ViewBindings.findChildViewById(rootView, id);
            if (profileExtValueTV == null) {
                break missingId;
            }

            // The cast assumes the root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ProfileExtItemBinding((LinearLayout) rootView, profileExtTitleTV,
                    profileExtValueTV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
