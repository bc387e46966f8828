/*
 * Holds typed references to the views of the fragment_group_create_account layout, so callers need
 * no id lookups or casts. inflate builds the view tree and passes its root to bind. bind finds
 * seven required descendants by id and either hands them all to the private constructor or throws
 * for the first one that is absent. Callers read the root through getRoot and the children through
 * public final fields, which stay fixed once set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentGroupCreateAccountBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot, which returns it as ConstraintLayout so callers
   * skip a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerTextCreateGroupLL;

  @NonNull
  public final TextView costCreateAccountHintTV;

  @NonNull
  public final LinearLayout createAccountOptionsLL;

  @NonNull
  public final TextView createAccountTextTV;

  @NonNull
  public final RadioButton createGroupRB;

  @NonNull
  public final RadioButton doNotCreateRB;

  @NonNull
  public final TextView doNotCreateTextTV;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private FragmentGroupCreateAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerTextCreateGroupLL, @NonNull TextView costCreateAccountHintTV,
      @NonNull LinearLayout createAccountOptionsLL, @NonNull TextView createAccountTextTV,
      @NonNull RadioButton createGroupRB, @NonNull RadioButton doNotCreateRB,
      @NonNull TextView doNotCreateTextTV) {
    this.rootView = rootView;
    this.containerTextCreateGroupLL = containerTextCreateGroupLL;
    this.costCreateAccountHintTV = costCreateAccountHintTV;
    this.createAccountOptionsLL = createAccountOptionsLL;
    this.createAccountTextTV = createAccountTextTV;
    this.createGroupRB = createGroupRB;
    this.doNotCreateRB = doNotCreateRB;
    this.doNotCreateTextTV = doNotCreateTextTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind needs,
    // instead of parent; parent, if given, still supplies the root's layout params. When
    // attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_group_create_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupCreateAccountBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of field name, and id is set before each one. Breaking out
    // therefore leaves id at the first missing view, and the later views are never searched. If
    // doNotCreateRB and doNotCreateTextTV are both absent, only doNotCreateRB is reported.
    missingId: {
      id = R.id.containerTextCreateGroupLL;
      LinearLayout containerTextCreateGroupLL = ViewBindings.findChildViewById(rootView, id);
      if (containerTextCreateGroupLL == null) {
        break missingId;
      }

      id = R.id.costCreateAccountHintTV;
      TextView costCreateAccountHintTV = ViewBindings.findChildViewById(rootView, id);
      if (costCreateAccountHintTV == null) {
        break missingId;
      }

      id = R.id.createAccountOptionsLL;
      LinearLayout createAccountOptionsLL = ViewBindings.findChildViewById(rootView, id);
      if (createAccountOptionsLL == null) {
        break missingId;
      }

      id = R.id.createAccountTextTV;
      TextView createAccountTextTV = ViewBindings.findChildViewById(rootView, id);
      if (createAccountTextTV == null) {
        break missingId;
      }

      id = R.id.createGroupRB;
      RadioButton createGroupRB = ViewBindings.findChildViewById(rootView, id);
      if (createGroupRB == null) {
        break missingId;
      }

      id = R.id.doNotCreateRB;
      RadioButton doNotCreateRB = ViewBindings.findChildViewById(rootView, id);
      if (doNotCreateRB == null) {
        break missingId;
      }

      id = R.id.doNotCreateTextTV;
      TextView doNotCreateTextTV = ViewBindings.findChildViewById(rootView, id);
      if (doNotCreateTextTV == null) {
        break missingId;
      }

      return new FragmentGroupCreateAccountBinding((ConstraintLayout) rootView,
          containerTextCreateGroupLL, costCreateAccountHintTV, createAccountOptionsLL,
          createAccountTextTV, createGroupRB, doNotCreateRB, doNotCreateTextTV);
    }
    // getResourceName expands the int id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
