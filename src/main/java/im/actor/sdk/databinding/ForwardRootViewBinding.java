/*
 * Binds the forward_root_view layout to typed, final fields so callers reach its views without
 * repeated lookups. A caller either inflates the layout through one of the two inflate overloads,
 * both of which end in bind, or hands an already inflated tree to bind directly. bind resolves
 * fifteen child views in a fixed order and wraps the included header in its own
 * ForwardMenuHeadBinding. It then passes everything to the private constructor. If any lookup
 * comes back null it throws before an instance exists, so a returned binding never holds a view
 * that was not found.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ForwardRootViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind supplies it by casting the view it was
   * given to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout btmSheetForwardSetting;

  @NonNull
  public final Button btnCancelSetting;

  @NonNull
  public final Button btnSaveSetting;

  @NonNull
  public final CheckBox chkRemoveCaption;

  @NonNull
  public final CheckBox chkSendAsCopy;

  @NonNull
  public final FrameLayout dialogFragmentContainer;

  @NonNull
  public final LinearLayout forwardBottomSheet;

  /**
   * Unlike the other fields this holds a binding, not a view: bind wraps the included header view
   * in ForwardMenuHeadBinding, so the header's children are reached through this object.
   */
  @NonNull
  public final ForwardMenuHeadBinding headerView;

  @NonNull
  public final LinearLayout lytRemoveCaption;

  @NonNull
  public final LinearLayout lytSendAsCopy;

  @NonNull
  public final RecyclerView rclForward;

  @NonNull
  public final FrameLayout sheetCancelForward;

  @NonNull
  public final FrameLayout sheetCancelSetting;

  @NonNull
  public final TextView txtRemoveCaption;

  @NonNull
  public final TextView txtSendAsCopy;

  /**
   * Private so that instances come only from bind, which has already checked each view argument;
   * the constructor only stores them.
   */
  private ForwardRootViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout btmSheetForwardSetting, @NonNull Button btnCancelSetting,
      @NonNull Button btnSaveSetting, @NonNull CheckBox chkRemoveCaption,
      @NonNull CheckBox chkSendAsCopy, @NonNull FrameLayout dialogFragmentContainer,
      @NonNull LinearLayout forwardBottomSheet, @NonNull ForwardMenuHeadBinding headerView,
      @NonNull LinearLayout lytRemoveCaption, @NonNull LinearLayout lytSendAsCopy,
      @NonNull RecyclerView rclForward, @NonNull FrameLayout sheetCancelForward,
      @NonNull FrameLayout sheetCancelSetting, @NonNull TextView txtRemoveCaption,
      @NonNull TextView txtSendAsCopy) {
    this.rootView = rootView;
    this.btmSheetForwardSetting = btmSheetForwardSetting;
    this.btnCancelSetting = btnCancelSetting;
    this.btnSaveSetting = btnSaveSetting;
    this.chkRemoveCaption = chkRemoveCaption;
    this.chkSendAsCopy = chkSendAsCopy;
    this.dialogFragmentContainer = dialogFragmentContainer;
    this.forwardBottomSheet = forwardBottomSheet;
    this.headerView = headerView;
    this.lytRemoveCaption = lytRemoveCaption;
    this.lytSendAsCopy = lytSendAsCopy;
    this.rclForward = rclForward;
    this.sheetCancelForward = sheetCancelForward;
    this.sheetCancelSetting = sheetCancelSetting;
    this.txtRemoveCaption = txtRemoveCaption;
    this.txtSendAsCopy = txtSendAsCopy;
  }

  /**
   * Returns the same view that was passed to bind, narrowed from View so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root gets no parent-derived layout params and is attached nowhere, so
   * the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ForwardRootViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardRootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root's layout params are built for it; attachToRoot stays false
    // and any attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.forward_root_view, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a lookup fails the root has already been added to parent
    // when the exception propagates.
    return bind(root);
  }

  /**
   * Any view is accepted, but its root must be a CoordinatorLayout; the cast happens only after
   * all fifteen lookups succeed, so a wrong root type fails with ClassCastException, not the
   * missing-view message.
   */
  @NonNull
  public static ForwardRootViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    missingId: {
      id = R.id.btmSheetForwardSetting;
      // findChildViewById searches the views below rootView, not rootView itself, and its result
      // is cast unchecked, so a view of another type under this id fails with ClassCastException.
      LinearLayout btmSheetForwardSetting = ViewBindings.findChildViewById(rootView, id);
      if (btmSheetForwardSetting == null) {
        break missingId;
      }

      id = R.id.btnCancelSetting;
      Button btnCancelSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSetting == null) {
        break missingId;
      }

      id = R.id.btnSaveSetting;
      Button btnSaveSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveSetting == null) {
        break missingId;
      }

      id = R.id.chkRemoveCaption;
      CheckBox chkRemoveCaption = ViewBindings.findChildViewById(rootView, id);
      if (chkRemoveCaption == null) {
        break missingId;
      }

      id = R.id.chkSendAsCopy;
      CheckBox chkSendAsCopy = ViewBindings.findChildViewById(rootView, id);
      if (chkSendAsCopy == null) {
        break missingId;
      }

      id = R.id.dialogFragmentContainer;
      FrameLayout dialogFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogFragmentContainer == null) {
        break missingId;
      }

      id = R.id.forwardBottomSheet;
      LinearLayout forwardBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (forwardBottomSheet == null) {
        break missingId;
      }

      id = R.id.headerView;
      // Fetched as a plain View because it is the root of an included layout; only its presence is
      // checked here.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The wrap happens before the later lookups, so a failure inside ForwardMenuHeadBinding.bind
      // surfaces before lytRemoveCaption is looked up.
      ForwardMenuHeadBinding binding_headerView = ForwardMenuHeadBinding.bind(headerView);

      id = R.id.lytRemoveCaption;
      LinearLayout lytRemoveCaption = ViewBindings.findChildViewById(rootView, id);
      if (lytRemoveCaption == null) {
        break missingId;
      }

      id = R.id.lytSendAsCopy;
      LinearLayout lytSendAsCopy = ViewBindings.findChildViewById(rootView, id);
      if (lytSendAsCopy == null) {
        break missingId;
      }

      id = R.id.rclForward;
      RecyclerView rclForward = ViewBindings.findChildViewById(rootView, id);
      if (rclForward == null) {
        break missingId;
      }

      id = R.id.sheetCancelForward;
      FrameLayout sheetCancelForward = ViewBindings.findChildViewById(rootView, id);
      if (sheetCancelForward == null) {
        break missingId;
      }

      id = R.id.sheetCancelSetting;
      FrameLayout sheetCancelSetting = ViewBindings.findChildViewById(rootView, id);
      if (sheetCancelSetting == null) {
        break missingId;
      }

      id = R.id.txtRemoveCaption;
      TextView txtRemoveCaption = ViewBindings.findChildViewById(rootView, id);
      if (txtRemoveCaption == null) {
        break missingId;
      }

      id = R.id.txtSendAsCopy;
      TextView txtSendAsCopy = ViewBindings.findChildViewById(rootView, id);
      if (txtSendAsCopy == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The argument order must match the
      // constructor, which has same-typed neighbours (two Buttons, two CheckBoxes, several
      // LinearLayouts and FrameLayouts), so a swap would still compile.
      return new ForwardRootViewBinding((CoordinatorLayout) rootView, btmSheetForwardSetting,
          btnCancelSetting, btnSaveSetting, chkRemoveCaption, chkSendAsCopy,
          dialogFragmentContainer, forwardBottomSheet, binding_headerView, lytRemoveCaption,
          lytSendAsCopy, rclForward, sheetCancelForward, sheetCancelSetting, txtRemoveCaption,
          txtSendAsCopy);
    }
    // Example: if chkSendAsCopy is absent, the break leaves id equal to R.id.chkSendAsCopy,
    // getResourceName gives a name ending in id/chkSendAsCopy, and the views already found are
    // discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
