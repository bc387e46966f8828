/*
 * Binds the forward_dialog_fragment layout: a LinearLayout root holding a child LinearLayout, a
 * RecyclerView and an embedded header. The header is found as a plain View and then passed to
 * ForwardMenuHeadBinding.bind. The dialog's binding therefore owns a nested binding, and the
 * header's own checks run inside this bind. Either inflate overload ends in bind, which throws a
 * NullPointerException naming the first absent id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ForwardDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout forwardDialogChild;

  @NonNull
  public final RecyclerView forwardDialogRV;

  /**
   * Refers to the same object as rootView and getRoot.
   */
  @NonNull
  public final LinearLayout forwardDialogRoot;

  @NonNull
  public final ForwardMenuHeadBinding headerView;

  private ForwardDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout forwardDialogChild, @NonNull RecyclerView forwardDialogRV,
      @NonNull LinearLayout forwardDialogRoot, @NonNull ForwardMenuHeadBinding headerView) {
    this.rootView = rootView;
    this.forwardDialogChild = forwardDialogChild;
    this.forwardDialogRV = forwardDialogRV;
    this.forwardDialogRoot = forwardDialogRoot;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens by hand, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.forward_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardDialogFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // The checks run in this order, so the first absent id among forwardDialogChild,
    // forwardDialogRV and headerView is the one reported.
    missingId: {
      id = R.id.forwardDialogChild;
      LinearLayout forwardDialogChild = ViewBindings.findChildViewById(rootView, id);
      if (forwardDialogChild == null) {
        break missingId;
      }

      id = R.id.forwardDialogRV;
      RecyclerView forwardDialogRV = ViewBindings.findChildViewById(rootView, id);
      if (forwardDialogRV == null) {
        break missingId;
      }

      // The root is not looked up by id, because the child search never matches the root itself,
      // so the root is reused directly for this field.
      LinearLayout forwardDialogRoot = (LinearLayout) rootView;

      id = R.id.headerView;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // May throw its own missing-id error for an absent header child, or a ClassCastException if
      // the header's root is not a FrameLayout.
      ForwardMenuHeadBinding binding_headerView = ForwardMenuHeadBinding.bind(headerView);

      return new ForwardDialogFragmentBinding((LinearLayout) rootView, forwardDialogChild,
          forwardDialogRV, forwardDialogRoot, binding_headerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
