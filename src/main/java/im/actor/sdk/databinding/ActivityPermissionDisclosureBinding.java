/*
 * Holds typed references to six views of activity_permission_disclosure under a FrameLayout root.
 * Both inflate overloads funnel into bind, which looks the ids up below the root in the order the
 * fields are declared and throws on the first one absent. A binding object therefore exists only
 * when every view was found, since the private constructor is called only from bind.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import im.actor.sdk.R;

/**
 * Views of activity_permission_disclosure: the disclosure sheet,
     its permission list and its buttons.
 */
public final class ActivityPermissionDisclosureBinding implements ViewBinding {
  /**
   * The FrameLayout root returned by getRoot; permissionDisclosureRootCL is a separate
   * ConstraintLayout found below it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton permissionDisclosureAcceptBTN;

  @NonNull
  public final RecyclerView permissionDisclosureCollectionRV;

  @NonNull
  public final MaterialButton permissionDisclosureDenyBTN;

  @NonNull
  public final MaterialCheckBox permissionDisclosureNeverAskCB;

  /**
   * Found by id below the root, so it is a descendant of rootView and never the root itself.
   */
  @NonNull
  public final ConstraintLayout permissionDisclosureRootCL;

  @NonNull
  public final AppCompatTextView permissionDisclosureTitleTV;

  private ActivityPermissionDisclosureBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton permissionDisclosureAcceptBTN,
      @NonNull RecyclerView permissionDisclosureCollectionRV,
      @NonNull MaterialButton permissionDisclosureDenyBTN,
      @NonNull MaterialCheckBox permissionDisclosureNeverAskCB,
      @NonNull ConstraintLayout permissionDisclosureRootCL,
      @NonNull AppCompatTextView permissionDisclosureTitleTV) {
    this.rootView = rootView;
    this.permissionDisclosureAcceptBTN = permissionDisclosureAcceptBTN;
    this.permissionDisclosureCollectionRV = permissionDisclosureCollectionRV;
    this.permissionDisclosureDenyBTN = permissionDisclosureDenyBTN;
    this.permissionDisclosureNeverAskCB = permissionDisclosureNeverAskCB;
    this.permissionDisclosureRootCL = permissionDisclosureRootCL;
    this.permissionDisclosureTitleTV = permissionDisclosureTitleTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionDisclosureBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionDisclosureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is added separately so that bind
    // receives the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_permission_disclosure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionDisclosureBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump past the return straight to the throw, with
    // id still holding the id that failed.
    missingId: {
      // Lookups run in declaration order, so when several views are absent only the first in this
      // order is named.
      id = R.id.permissionDisclosureAcceptBTN;
      MaterialButton permissionDisclosureAcceptBTN = ViewBindings.findChildViewById(rootView, id);
      if (permissionDisclosureAcceptBTN == null) {
        break missingId;
      }

      id = R.id.permissionDisclosureCollectionRV;
      RecyclerView permissionDisclosureCollectionRV = ViewBindings.findChildViewById(rootView, id);
      if (permissionDisclosureCollectionRV == null) {
        break missingId;
      }

      id = R.id.permissionDisclosureDenyBTN;
      MaterialButton permissionDisclosureDenyBTN = ViewBindings.findChildViewById(rootView, id);
      if (permissionDisclosureDenyBTN == null) {
        break missingId;
      }

      id = R.id.permissionDisclosureNeverAskCB;
      MaterialCheckBox permissionDisclosureNeverAskCB = ViewBindings.findChildViewById(rootView,
          id);
      if (permissionDisclosureNeverAskCB == null) {
        break missingId;
      }

      id = R.id.permissionDisclosureRootCL;
      ConstraintLayout permissionDisclosureRootCL = ViewBindings.findChildViewById(rootView, id);
      if (permissionDisclosureRootCL == null) {
        break missingId;
      }

      id = R.id.permissionDisclosureTitleTV;
      AppCompatTextView permissionDisclosureTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (permissionDisclosureTitleTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a FrameLayout, even when
      // every id was found.
      return new ActivityPermissionDisclosureBinding((FrameLayout) rootView,
          permissionDisclosureAcceptBTN, permissionDisclosureCollectionRV,
          permissionDisclosureDenyBTN, permissionDisclosureNeverAskCB, permissionDisclosureRootCL,
          permissionDisclosureTitleTV);
    }
    // getResourceName throws Resources.NotFoundException if id has no resource name in the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
