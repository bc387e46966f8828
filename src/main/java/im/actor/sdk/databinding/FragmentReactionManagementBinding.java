/*
 * Holds typed references to every view of the reaction management layout: a KeyboardLayout root, a
 * radio group with three radio buttons, a search row with an edit text and two image views, a
 * RecyclerView and a ScrollView. Both inflate methods end in bind, and a view that was already
 * inflated can go straight to bind. bind resolves each child by ID before it constructs the
 * object, so a returned binding has no null view field. A layout lacking any of these views throws
 * instead of returning.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentReactionManagementBinding implements ViewBinding {
  @NonNull
  private final im.actor.sdk.controllers.conversation.KeyboardLayout rootView;

  @NonNull
  public final RadioButton allReactionRadioRB;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final RadioButton noneReactionRadioRB;

  @NonNull
  public final RecyclerView reactionListRV;

  @NonNull
  public final AppCompatImageView reactionSearchCancelIV;

  @NonNull
  public final AppCompatEditText reactionSearchET;

  @NonNull
  public final AppCompatImageView reactionSearchKeyboardIV;

  @NonNull
  public final LinearLayout reactionSearchLL;

  @NonNull
  public final RadioGroup reactionTypeRG;

  @NonNull
  public final RadioButton someReactionRadioRB;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentReactionManagementBinding(
      @NonNull im.actor.sdk.controllers.conversation.KeyboardLayout rootView,
      @NonNull RadioButton allReactionRadioRB, @NonNull ScrollView container,
      @NonNull RadioButton noneReactionRadioRB, @NonNull RecyclerView reactionListRV,
      @NonNull AppCompatImageView reactionSearchCancelIV, @NonNull AppCompatEditText reactionSearchET,
      @NonNull AppCompatImageView reactionSearchKeyboardIV, @NonNull LinearLayout reactionSearchLL,
      @NonNull RadioGroup reactionTypeRG, @NonNull RadioButton someReactionRadioRB) {
    this.rootView = rootView;
    this.allReactionRadioRB = allReactionRadioRB;
    this.container = container;
    this.noneReactionRadioRB = noneReactionRadioRB;
    this.reactionListRV = reactionListRV;
    this.reactionSearchCancelIV = reactionSearchCancelIV;
    this.reactionSearchET = reactionSearchET;
    this.reactionSearchKeyboardIV = reactionSearchKeyboardIV;
    this.reactionSearchLL = reactionSearchLL;
    this.reactionTypeRG = reactionTypeRG;
    this.someReactionRadioRB = someReactionRadioRB;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to the layout's root class; the value is the
   * same view that was passed to bind.
   */
  @Override
  @NonNull
  public im.actor.sdk.controllers.conversation.KeyboardLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated tree is attached nowhere and the inflater builds no layout
   * params for it.
   */
  @NonNull
  public static FragmentReactionManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReactionManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and attaches afterwards, so bind receives the layout's own
    // root rather than the parent; passing parent still lets the inflater build layout params for
    // it. When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_reaction_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReactionManagementBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // Each failed lookup breaks out of the labeled block with id still holding the ID that was not
    // found, while full success returns from inside it. Lookups run in name order, so if
    // reactionListRV and reactionTypeRG are both absent, the fourth lookup breaks first and only
    // reactionListRV is named.
    missingId: {
      id = R.id.allReactionRadioRB;
      RadioButton allReactionRadioRB = ViewBindings.findChildViewById(rootView, id);
      if (allReactionRadioRB == null) {
        break missingId;
      }

      id = R.id.container;
      ScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.noneReactionRadioRB;
      RadioButton noneReactionRadioRB = ViewBindings.findChildViewById(rootView, id);
      if (noneReactionRadioRB == null) {
        break missingId;
      }

      id = R.id.reactionListRV;
      RecyclerView reactionListRV = ViewBindings.findChildViewById(rootView, id);
      if (reactionListRV == null) {
        break missingId;
      }

      id = R.id.reactionSearchCancelIV;
      AppCompatImageView reactionSearchCancelIV = ViewBindings.findChildViewById(rootView, id);
      if (reactionSearchCancelIV == null) {
        break missingId;
      }

      id = R.id.reactionSearchET;
      AppCompatEditText reactionSearchET = ViewBindings.findChildViewById(rootView, id);
      if (reactionSearchET == null) {
        break missingId;
      }

      id = R.id.reactionSearchKeyboardIV;
      AppCompatImageView reactionSearchKeyboardIV = ViewBindings.findChildViewById(rootView, id);
      if (reactionSearchKeyboardIV == null) {
        break missingId;
      }

      id = R.id.reactionSearchLL;
      LinearLayout reactionSearchLL = ViewBindings.findChildViewById(rootView, id);
      if (reactionSearchLL == null) {
        break missingId;
      }

      id = R.id.reactionTypeRG;
      RadioGroup reactionTypeRG = ViewBindings.findChildViewById(rootView, id);
      if (reactionTypeRG == null) {
        break missingId;
      }

      id = R.id.someReactionRadioRB;
      RadioButton someReactionRadioRB = ViewBindings.findChildViewById(rootView, id);
      if (someReactionRadioRB == null) {
        break missingId;
      }

      // The cast requires the passed view to be a KeyboardLayout; any other root type throws
      // ClassCastException here, after all ten children were found.
      return new FragmentReactionManagementBinding((im.actor.sdk.controllers.conversation.KeyboardLayout) rootView,
          allReactionRadioRB, container, noneReactionRadioRB, reactionListRV, reactionSearchCancelIV,
          reactionSearchET, reactionSearchKeyboardIV, reactionSearchLL, reactionTypeRG,
          someReactionRadioRB);
    }
    // Reached only after a break; getResourceName turns the integer ID into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
