/*
 * Holds the switch and text view of the reaction_selection_adapter layout, whose root is a
 * LinearLayoutCompat. inflate creates the tree and delegates to bind. bind resolves the switch
 * first and the text view second, and the first miss aborts with that view's resource name. The
 * finished binding exposes the views as final fields and the root through getRoot.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import im.actor.sdk.R;

public final class ReactionSelectionAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final SwitchMaterial reactionSelectionSwitch;

  @NonNull
  public final AppCompatTextView reactionTV;

  private ReactionSelectionAdapterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SwitchMaterial reactionSelectionSwitch, @NonNull AppCompatTextView reactionTV) {
    this.rootView = rootView;
    this.reactionSelectionSwitch = reactionSelectionSwitch;
    this.reactionTV = reactionTV;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ReactionSelectionAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent, so the root gets no layout params from a container
    // and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReactionSelectionAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reaction_selection_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReactionSelectionAdapterBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every failed lookup a single exit. The shared id variable records
    // which lookup failed.
    missingId: {
      id = R.id.reactionSelectionSwitch;
      SwitchMaterial reactionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (reactionSwitch == null) {
        break missingId;
      }

      id = R.id.reactionTV;
      AppCompatTextView reactionTV = ViewBindings.findChildViewById(rootView, id);
      if (reactionTV == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat, or it throws
      // ClassCastException.
      return new ReactionSelectionAdapterBinding((LinearLayoutCompat) rootView, reactionSwitch,
          reactionTV);
    }
    // Suppose the switch is present but reactionTV is not. Then id equals R.id.reactionTV, and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
