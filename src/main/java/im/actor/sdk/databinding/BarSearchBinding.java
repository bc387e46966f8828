/*
 * Binds the R.layout.bar_search view tree the same way BarEditBinding binds its layout: with the
 * same four child ids, the same lookup order and the same root type. inflate creates the tree and
 * passes it to bind, and bind can also be called directly on a tree that already exists. The first
 * required child that cannot be found ends binding with a NullPointerException carrying that
 * child's resource name, so a binding is never partly filled.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class BarSearchBinding implements ViewBinding {
  /**
   * Returned as-is by getRoot; bind guarantees it is a LinearLayout by casting before
   * construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final View dividerBot;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final TextView ok;

  private BarSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull View dividerBot, @NonNull View dividerTop, @NonNull TextView ok) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.dividerBot = dividerBot;
    this.dividerTop = dividerTop;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Only the layout resource differs from BarEditBinding.inflate; a null parent is accepted only
   * while attachToParent is false, because addView is then never reached.
   */
  @NonNull
  public static BarSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bar_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarSearchBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the constructor call and lands on the error path
    // with id still naming the child that was not found under rootView.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.dividerBot;
      View dividerBot = ViewBindings.findChildViewById(rootView, id);
      if (dividerBot == null) {
        break missingId;
      }

      id = R.id.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      // ok is checked last, so an error about it means the three earlier children were all
      // present.
      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // The cast can throw ClassCastException if the bar_search root is ever changed to a type
      // other than LinearLayout.
      return new BarSearchBinding((LinearLayout) rootView, cancel, dividerBot, dividerTop, ok);
    }
    // getResourceName turns the failing int back into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
