/*
 * Binds the stream-act layout: a LinearLayout root holding an AvatarView (avatar) and three
 * TextViews (who, what and when). Both inflate overloads build the tree and call bind. bind looks
 * up the four children in a fixed order and throws at the first that is missing, so a returned
 * instance always has every field set. The fields are final, so they keep pointing at the same
 * views for the binding's life.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class EntityStreamActBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView what;

  @NonNull
  public final TextView when;

  @NonNull
  public final TextView who;

  private EntityStreamActBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar,
      @NonNull TextView what, @NonNull TextView when, @NonNull TextView who) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.what = what;
    this.when = when;
    this.who = who;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntityStreamActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntityStreamActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding to the parent only after inflating keeps the returned value as the layout root
    // whichever way attachToParent is set; true requires a non-null parent.
    View root = inflater.inflate(R.layout.entity_stream_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntityStreamActBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run avatar, what, when, who. If avatar is found but when is absent, id holds
    // R.id.when at the break, so the message names when even if who is missing as well.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.what;
      TextView what = ViewBindings.findChildViewById(rootView, id);
      if (what == null) {
        break missingId;
      }

      id = R.id.when;
      TextView when = ViewBindings.findChildViewById(rootView, id);
      if (when == null) {
        break missingId;
      }

      id = R.id.who;
      TextView who = ViewBindings.findChildViewById(rootView, id);
      if (who == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a differently typed root throws ClassCastException
      // here.
      return new EntityStreamActBinding((LinearLayout) rootView, avatar, what, when, who);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
