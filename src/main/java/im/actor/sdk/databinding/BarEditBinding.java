/*
 * Wraps the view tree of R.layout.bar_edit in an object holding typed, final references to its
 * cancel and ok text views and its two divider views. Both inflate overloads end in bind, which
 * finds each required child by id once and stops at the first one missing with a
 * NullPointerException that names it. Because every field is assigned once in the private
 * constructor, a binding reflects the tree exactly as it was when bind ran.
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

public final class BarEditBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its LinearLayout type holds only because bind
   * casts the root view to that class.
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

  private BarEditBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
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
  public static BarEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater even when attachToParent is false, so that it can supply
   * layout parameters, while attaching is done separately below; attachToParent set to true
   * therefore needs a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static BarEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bar_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarEditBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: cancel, dividerBot, dividerTop, ok. id is reassigned before
    // each lookup, so on a miss it still holds the failing id; if dividerTop is absent, for
    // example, the block exits with id equal to R.id.dividerTop and ok is never searched for.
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

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a LinearLayout, even when all four
      // children were found.
      return new BarEditBinding((LinearLayout) rootView, cancel, dividerBot, dividerTop, ok);
    }
    // getResourceName maps the int id back to its full package:type/entry name, so the message
    // reads as the id name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
