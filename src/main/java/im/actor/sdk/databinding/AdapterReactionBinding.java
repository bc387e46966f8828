/*
 * Binds a LinearLayout item whose only required child is the reactionTV text view. bind checks
 * that child and throws if it is absent. It then stores the root twice: in the private rootView_
 * returned by getRoot, and in the public rootView field.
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

/**
 * The private rootView_ backs getRoot. The public rootView field is given the same object, so
 * either reference reaches the same layout.
 */
public final class AdapterReactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final AppCompatTextView reactionTV;

  @NonNull
  public final LinearLayout rootView;

  private AdapterReactionBinding(@NonNull LinearLayout rootView_,
      @NonNull AppCompatTextView reactionTV, @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.reactionTV = reactionTV;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static AdapterReactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterReactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below. parent only shapes layout params and must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_reaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterReactionBinding bind(@NonNull View rootView) {
    // Only one child is required, so the id is named directly here instead of using a labelled
    // block.
    AppCompatTextView reactionTV = ViewBindings.findChildViewById(rootView, R.id.reactionTV);
    if (reactionTV == null) {
      String missingId = rootView.getResources().getResourceName(R.id.reactionTV);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast after the lookup, so a missing reactionTV is reported before any
    // ClassCastException could happen.
    LinearLayout rootView_ = (LinearLayout) rootView;

    // Passing rootView_ twice makes the public rootView field and getRoot return the same view.
    return new AdapterReactionBinding(rootView_, reactionTV, rootView_);
  }
}
