/*
 * Binds a LinearLayout item with a single required image view, showMoreIV. The root is kept in
 * both the private rootView_, returned by getRoot, and the public rootView field. bind casts the
 * root first and then checks the image view, throwing with its resource name if it is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Built only by bind. Both root fields always reference one and the same LinearLayout.
 */
public final class AdapterReactionShowMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView showMoreIV;

  private AdapterReactionShowMoreBinding(@NonNull LinearLayout rootView_,
      @NonNull LinearLayout rootView, @NonNull AppCompatImageView showMoreIV) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.showMoreIV = showMoreIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static AdapterReactionShowMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterReactionShowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. The explicit addView below does, and it requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_reaction_show_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterReactionShowMoreBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before showMoreIV is ever checked.
    LinearLayout rootView_ = (LinearLayout) rootView;

    AppCompatImageView showMoreIV = ViewBindings.findChildViewById(rootView, R.id.showMoreIV);
    if (showMoreIV == null) {
      String missingId = rootView.getResources().getResourceName(R.id.showMoreIV);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView_ is passed for both root parameters, so the public rootView and getRoot return the
    // same view.
    return new AdapterReactionShowMoreBinding(rootView_, rootView_, showMoreIV);
  }
}
