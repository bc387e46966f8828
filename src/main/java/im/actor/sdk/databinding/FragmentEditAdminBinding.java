/*
 * Gives typed access to the views of the fragment_edit_admin layout, whose root is a ScrollView
 * holding eighteen child views: five LinearLayout containers, eight TextView labels and five
 * DividerView separators. Instances are created only by bind, either directly on an inflated root
 * or through the inflate overloads, which inflate the layout and then bind it. bind resolves the
 * children one at a time in alphabetical field order and stops at the first that is missing,
 * throwing a NullPointerException with that view's resource name. A binding is built only after
 * all eighteen lookups succeed, and since its fields are final they never change afterwards.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class FragmentEditAdminBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as a ScrollView rather
   * than a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout containerManagementAccountLL;

  @NonNull
  public final TextView delete;

  @NonNull
  public final LinearLayout deleteContainer;

  @NonNull
  public final DividerView deleteDiv;

  @NonNull
  public final TextView deleteHint;

  @NonNull
  public final LinearLayout generalBlock;

  @NonNull
  public final LinearLayout groupTypeContainer;

  @NonNull
  public final TextView groupTypeTitle;

  @NonNull
  public final TextView groupTypeValue;

  @NonNull
  public final DividerView managementAccountDiv;

  @NonNull
  public final TextView managementAccountTV;

  @NonNull
  public final TextView ownership;

  @NonNull
  public final DividerView ownershipDiv;

  @NonNull
  public final TextView permissions;

  @NonNull
  public final DividerView permissionsDiv;

  @NonNull
  public final TextView reaction;

  @NonNull
  public final DividerView reactionDiv;

  @NonNull
  public final LinearLayout rootContainer;

  /**
   * Private, so the only way to obtain an instance is through bind, which guarantees all nineteen
   * arguments are non-null; the parameter order follows the alphabetical order of the lookups
   * there.
   */
  private FragmentEditAdminBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout containerManagementAccountLL, @NonNull TextView delete,
      @NonNull LinearLayout deleteContainer, @NonNull DividerView deleteDiv,
      @NonNull TextView deleteHint, @NonNull LinearLayout generalBlock,
      @NonNull LinearLayout groupTypeContainer, @NonNull TextView groupTypeTitle,
      @NonNull TextView groupTypeValue, @NonNull DividerView managementAccountDiv,
      @NonNull TextView managementAccountTV, @NonNull TextView ownership,
      @NonNull DividerView ownershipDiv, @NonNull TextView permissions,
      @NonNull DividerView permissionsDiv, @NonNull TextView reaction,
      @NonNull DividerView reactionDiv, @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.containerManagementAccountLL = containerManagementAccountLL;
    this.delete = delete;
    this.deleteContainer = deleteContainer;
    this.deleteDiv = deleteDiv;
    this.deleteHint = deleteHint;
    this.generalBlock = generalBlock;
    this.groupTypeContainer = groupTypeContainer;
    this.groupTypeTitle = groupTypeTitle;
    this.groupTypeValue = groupTypeValue;
    this.managementAccountDiv = managementAccountDiv;
    this.managementAccountTV = managementAccountTV;
    this.ownership = ownership;
    this.ownershipDiv = ownershipDiv;
    this.permissions = permissions;
    this.permissionsDiv = permissionsDiv;
    this.reaction = reaction;
    this.reactionDiv = reactionDiv;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditAdminBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes from the XML are not applied and the view is
    // returned detached, so the caller must place getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater generate layout parameters suited to it, while attachment
    // is handled separately below; a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_edit_admin, parent, false);
    // Attaching here instead of through inflate keeps bind working on the inflated root itself,
    // because inflate with attachment returns the parent rather than the new root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditAdminBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Because the lookups run in alphabetical order, a layout missing both delete and ownership
      // reports delete, since it is checked first.
      id = R.id.containerManagementAccountLL;
      LinearLayout containerManagementAccountLL = ViewBindings.findChildViewById(rootView, id);
      if (containerManagementAccountLL == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.deleteContainer;
      LinearLayout deleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteContainer == null) {
        break missingId;
      }

      id = R.id.deleteDiv;
      // findChildViewById is generic, so assigning to DividerView carries an implicit cast; a view
      // with this ID but of another class throws ClassCastException here instead of reaching the
      // null check.
      DividerView deleteDiv = ViewBindings.findChildViewById(rootView, id);
      if (deleteDiv == null) {
        break missingId;
      }

      id = R.id.deleteHint;
      TextView deleteHint = ViewBindings.findChildViewById(rootView, id);
      if (deleteHint == null) {
        break missingId;
      }

      id = R.id.generalBlock;
      LinearLayout generalBlock = ViewBindings.findChildViewById(rootView, id);
      if (generalBlock == null) {
        break missingId;
      }

      id = R.id.groupTypeContainer;
      LinearLayout groupTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupTypeContainer == null) {
        break missingId;
      }

      id = R.id.groupTypeTitle;
      TextView groupTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTypeTitle == null) {
        break missingId;
      }

      id = R.id.groupTypeValue;
      TextView groupTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (groupTypeValue == null) {
        break missingId;
      }

      id = R.id.managementAccountDiv;
      DividerView managementAccountDiv = ViewBindings.findChildViewById(rootView, id);
      if (managementAccountDiv == null) {
        break missingId;
      }

      id = R.id.managementAccountTV;
      TextView managementAccountTV = ViewBindings.findChildViewById(rootView, id);
      if (managementAccountTV == null) {
        break missingId;
      }

      id = R.id.ownership;
      TextView ownership = ViewBindings.findChildViewById(rootView, id);
      if (ownership == null) {
        break missingId;
      }

      id = R.id.ownershipDiv;
      DividerView ownershipDiv = ViewBindings.findChildViewById(rootView, id);
      if (ownershipDiv == null) {
        break missingId;
      }

      id = R.id.permissions;
      TextView permissions = ViewBindings.findChildViewById(rootView, id);
      if (permissions == null) {
        break missingId;
      }

      id = R.id.permissionsDiv;
      DividerView permissionsDiv = ViewBindings.findChildViewById(rootView, id);
      if (permissionsDiv == null) {
        break missingId;
      }

      id = R.id.reaction;
      TextView reaction = ViewBindings.findChildViewById(rootView, id);
      if (reaction == null) {
        break missingId;
      }

      id = R.id.reactionDiv;
      DividerView reactionDiv = ViewBindings.findChildViewById(rootView, id);
      if (reactionDiv == null) {
        break missingId;
      }

      id = R.id.rootContainer;
      LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups returned non-null; the cast of rootView to
      // ScrollView is unchecked and throws ClassCastException for any other root class.
      return new FragmentEditAdminBinding((ScrollView) rootView, containerManagementAccountLL,
          delete, deleteContainer, deleteDiv, deleteHint, generalBlock, groupTypeContainer,
          groupTypeTitle, groupTypeValue, managementAccountDiv, managementAccountTV, ownership,
          ownershipDiv, permissions, permissionsDiv, reaction, reactionDiv, rootContainer);
    }
    // getResourceName returns the package:type/entry form, so a missing reaction view produces a
    // message ending in id/reaction.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never receive a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
