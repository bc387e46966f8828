/*
 * Binds the clipboard_fragment layout, a LinearLayout holding a delete-all icon and a
 * RecyclerView. Both inflate overloads end in bind, which requires both children and throws naming
 * the first missing id. The result fixes references to one inflated tree, so each new view tree
 * needs its own binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ClipboardFragmentBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind's cast requires the layout's top view to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView clipboardDeleteAllIV;

  /**
   * List view found by id; the binding holds only the view, and its adapter and layout manager are
   * set elsewhere.
   */
  @NonNull
  public final RecyclerView clipboardRV;

  private ClipboardFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView clipboardDeleteAllIV, @NonNull RecyclerView clipboardRV) {
    this.rootView = rootView;
    this.clipboardDeleteAllIV = clipboardDeleteAllIV;
    this.clipboardRV = clipboardRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and no attaching, giving a free-standing tree for the caller to place.
   */
  @NonNull
  public static ClipboardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClipboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the inflater returns the inflated root itself; the optional
    // addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.clipboard_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClipboardFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being searched; on a break it identifies the absent child.
    int id;
    missingId: {
      // Checked first, so if both children are absent only this id appears in the exception.
      id = R.id.clipboardDeleteAllIV;
      AppCompatImageView clipboardDeleteAllIV = ViewBindings.findChildViewById(rootView, id);
      if (clipboardDeleteAllIV == null) {
        break missingId;
      }

      id = R.id.clipboardRV;
      RecyclerView clipboardRV = ViewBindings.findChildViewById(rootView, id);
      if (clipboardRV == null) {
        break missingId;
      }

      return new ClipboardFragmentBinding((LinearLayout) rootView, clipboardDeleteAllIV, clipboardRV);
    }
    // Turns the numeric id into its resource name for a readable failure message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
