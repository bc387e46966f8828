/*
 * Binds the form_user_view layout: a LinearLayout root holding an AvatarView, an AppCompatTextView
 * and an AppCompatImageView. inflate creates the views and calls bind. bind looks up the three ids
 * in order. It either returns an instance whose final fields point at them or throws a
 * NullPointerException naming the first absent id. The binding keeps no other state, so binding
 * the same root again gives an equivalent holder.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class FormUserViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * AvatarView comes from this SDK's view.avatar package, and bind finds it by id like the
     * platform widgets; a view of another class under this id fails the assignment with
     * ClassCastException.
     */
    @NonNull
    public final AvatarView formUserAvatarAV;

    @NonNull
    public final AppCompatTextView formUserNameTV;

    @NonNull
    public final AppCompatImageView formUserRemoveIV;

    private FormUserViewBinding(@NonNull LinearLayout rootView,
            @NonNull AvatarView formUserAvatarAV, @NonNull AppCompatTextView formUserNameTV,
            @NonNull AppCompatImageView formUserRemoveIV) {
        this.rootView = rootView;
        this.formUserAvatarAV = formUserAvatarAV;
        this.formUserNameTV = formUserNameTV;
        this.formUserRemoveIV = formUserRemoveIV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FormUserViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormUserViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params at this step; attachment happens through
        // addView when the flag is set.
        View root = inflater.inflate(R.layout.form_user_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormUserViewBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The avatar is checked first, then the name, then the remove icon; with both the name
            // and the icon missing, the error reports formUserNameTV.
            id = R.id.formUserAvatarAV;
            AvatarView formUserAvatarAV = ViewBindings.findChildViewById(rootView, id);
            if (formUserAvatarAV == null) {
                break missingId;
            }

            id = R.id.formUserNameTV;
            AppCompatTextView formUserNameTV = ViewBindings.findChildViewById(rootView, id);
            if (formUserNameTV == null) {
                break missingId;
            }

            id = R.id.formUserRemoveIV;
            AppCompatImageView formUserRemoveIV = ViewBindings.findChildViewById(rootView, id);
            if (formUserRemoveIV == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed; the root must be a LinearLayout for
            // the cast to pass.
            return new FormUserViewBinding((LinearLayout) rootView, formUserAvatarAV, formUserNameTV,
                    formUserRemoveIV);
        }
        // Reached only through a break, with id set to the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
