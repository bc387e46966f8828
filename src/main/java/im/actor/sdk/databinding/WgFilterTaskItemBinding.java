/*
 * Binds the wg_filter_task_item layout: a LinearLayout root with an AvatarView, four TextViews, a
 * DividerView and a CheckBox. Both inflate overloads hand the root to bind, which looks up all
 * seven children by id. bind calls the private constructor only when every child is present;
 * otherwise it throws, naming the first missing id. The binding stores references only and sets no
 * text or state.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * A view binding for the layout R.layout.wg_filter_task_item.
 */
@SuppressWarnings("unused")
public final class WgFilterTaskItemBinding implements ViewBinding {
    /**
     * The same LinearLayout that was given to bind; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * R.id.avatar
     */
    @NonNull
    public final AvatarView avatar;

    /**
     * R.id.date
     */
    @NonNull
    public final TextView date;

    /**
     * R.id.description
     */
    @NonNull
    public final TextView description;

    /**
     * R.id.divider
     */
    @NonNull
    public final DividerView divider;

    /**
     * R.id.owner
     */
    @NonNull
    public final TextView owner;

    /**
     * R.id.status
     */
    @NonNull
    public final CheckBox status;

    /**
     * R.id.title
     */
    @NonNull
    public final TextView title;

    /**
     * Private, so every instance comes from bind with all seven views non-null.
     */
    private WgFilterTaskItemBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar,
            @NonNull TextView date, @NonNull TextView description, @NonNull DividerView divider,
            @NonNull TextView owner, @NonNull CheckBox status, @NonNull TextView title) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.date = date;
        this.description = description;
        this.divider = divider;
        this.owner = owner;
        this.status = status;
        this.title = title;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WgFilterTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WgFilterTaskItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is not asked to attach, so it returns the row's root rather than parent;
        // parent only shapes layout parameters. With attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.wg_filter_task_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WgFilterTaskItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Lookups run in the order avatar, date, description, divider, owner, status, title. For
        // example, with owner and title both absent, the break happens at owner and only owner is
        // reported.
        missingId: {
            id = R.id.avatar;
            AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.divider;
            DividerView divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.owner;
            TextView owner = ViewBindings.findChildViewById(rootView, id);
            if (owner == null) {
                break missingId;
            }

            id = R.id.status;
            // The view at this id must be a CheckBox: another view class fails the assignment cast
            // with ClassCastException.
            CheckBox status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new WgFilterTaskItemBinding((LinearLayout) rootView, avatar, date, description,
                    divider, owner, status, title);
        }
        // Turns the id left by the break into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
