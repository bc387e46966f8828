/*
 * Gives typed access to the two text views of the reaction_items layout and to its root
 * ConstraintLayout. Both inflate overloads build the view tree and pass it to bind. bind looks up
 * each required child by id and stops at the first one that is absent, throwing an exception that
 * names it. Otherwise it returns an immutable holder, so callers never repeat findViewById. bind
 * also works on a view that was inflated elsewhere.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ReactionItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView reactionQuantityTV;

  @NonNull
  public final TextView reactionTV;

  @NonNull
  public final ConstraintLayout rootContent;

  private ReactionItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView reactionQuantityTV, @NonNull TextView reactionTV,
      @NonNull ConstraintLayout rootContent) {
    this.rootView = rootView;
    this.reactionQuantityTV = reactionQuantityTV;
    this.reactionTV = reactionTV;
    this.rootContent = rootContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReactionItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReactionItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it. Passing
    // false keeps the returned view as the layout's own root, which bind expects. Attaching is
    // then done by hand, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.reaction_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReactionItemsBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so breaking out of this block leaves the message below naming
    // exactly the absent view. For example, if reactionTV is missing, id still holds
    // R.id.reactionTV.
    missingId: {
      id = R.id.reactionQuantityTV;
      TextView reactionQuantityTV = ViewBindings.findChildViewById(rootView, id);
      if (reactionQuantityTV == null) {
        break missingId;
      }

      id = R.id.reactionTV;
      TextView reactionTV = ViewBindings.findChildViewById(rootView, id);
      if (reactionTV == null) {
        break missingId;
      }

      // The root is taken by cast instead of being looked up, so rootContent and rootView are the
      // same object. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootContent = (ConstraintLayout) rootView;

      return new ReactionItemsBinding((ConstraintLayout) rootView, reactionQuantityTV, reactionTV,
          rootContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
