/*
 * Inflates the fragment_help_web layout or binds an already inflated one, and holds its
 * CoordinatorLayout root plus ten child views, including a CustomWebView and a HelpOptionsView
 * from this project. inflate delegates to bind, which resolves the children one by one in a fixed
 * order. It constructs the instance only when all ten are found. When several views are missing,
 * the first absent one in that order stops the search and is the one named in the error.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.help.view.adapter.HelpOptionsView;
import im.actor.sdk.view.CustomWebView;

public final class FragmentHelpWebBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView backBtn;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final HelpOptionsView headView;

  @NonNull
  public final CustomWebView helpBottomSheetWV;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton reloadBTN;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout sheetCancel;

  @NonNull
  public final TextView titleTop;

  @NonNull
  public final LinearLayout toolbarTop;

  /**
   * Takes the views in the same order bind finds them. Each argument becomes a final public field,
   * so the binding never changes after construction.
   */
  private FragmentHelpWebBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView backBtn, @NonNull ConstraintLayout bottomSheet,
      @NonNull HelpOptionsView headView, @NonNull CustomWebView helpBottomSheetWV,
      @NonNull ProgressBar progressBar, @NonNull MaterialButton reloadBTN,
      @NonNull NestedScrollView scrollView, @NonNull FrameLayout sheetCancel,
      @NonNull TextView titleTop, @NonNull LinearLayout toolbarTop) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bottomSheet = bottomSheet;
    this.headView = headView;
    this.helpBottomSheetWV = helpBottomSheetWV;
    this.progressBar = progressBar;
    this.reloadBTN = reloadBTN;
    this.scrollView = scrollView;
    this.sheetCancel = sheetCancel;
    this.titleTop = titleTop;
    this.toolbarTop = toolbarTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent is used and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. When attachToParent is true, the root is added with
    // parent.addView afterward, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_help_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so after a break it identifies the view that failed.
    // For example, if backBtn and reloadBTN are both missing, the very first check breaks and the
    // message names backBtn.
    missingId: {
      id = R.id.backBtn;
      AppCompatImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.headView;
      // findChildViewById has a generic return type, so the cast to HelpOptionsView happens at
      // this assignment. A view of another class under this id fails here with ClassCastException.
      HelpOptionsView headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.helpBottomSheetWV;
      CustomWebView helpBottomSheetWV = ViewBindings.findChildViewById(rootView, id);
      if (helpBottomSheetWV == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reloadBTN;
      MaterialButton reloadBTN = ViewBindings.findChildViewById(rootView, id);
      if (reloadBTN == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sheetCancel;
      FrameLayout sheetCancel = ViewBindings.findChildViewById(rootView, id);
      if (sheetCancel == null) {
        break missingId;
      }

      id = R.id.titleTop;
      TextView titleTop = ViewBindings.findChildViewById(rootView, id);
      if (titleTop == null) {
        break missingId;
      }

      id = R.id.toolbarTop;
      LinearLayout toolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTop == null) {
        break missingId;
      }

      // The root cast requires rootView to be a CoordinatorLayout.
      return new FragmentHelpWebBinding((CoordinatorLayout) rootView, backBtn, bottomSheet, headView,
          helpBottomSheetWV, progressBar, reloadBTN, scrollView, sheetCancel, titleTop, toolbarTop);
    }
    // Only the break path reaches here; the resource name of the stored id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
