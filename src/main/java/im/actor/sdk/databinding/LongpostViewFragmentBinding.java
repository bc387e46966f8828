/*
 * Binds the longpost_view_fragment layout, whose root is a NestedScrollView, to typed fields for a
 * body AztecText and two TextViews. inflate builds the view tree and passes it to bind. bind finds
 * the three children in order and throws NullPointerException naming the first id that is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

import org.wordpress.aztec.AztecText;

public final class LongpostViewFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AztecText longpostBodyTV;

  /**
   * Holds the same object as rootView, because bind stores the root under both fields.
   */
  @NonNull
  public final NestedScrollView longpostRootSV;

  @NonNull
  public final TextView longpostSourceTitleLinkTV;

  @NonNull
  public final TextView longpostTitleTV;

  private LongpostViewFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull AztecText longpostBodyTV, @NonNull NestedScrollView longpostRootSV,
      @NonNull TextView longpostSourceTitleLinkTV, @NonNull TextView longpostTitleTV) {
    this.rootView = rootView;
    this.longpostBodyTV = longpostBodyTV;
    this.longpostRootSV = longpostRootSV;
    this.longpostSourceTitleLinkTV = longpostSourceTitleLinkTV;
    this.longpostTitleTV = longpostTitleTV;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LongpostViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongpostViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only shapes the layout parameters. If attachToParent is
    // true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.longpost_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongpostViewFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name
    int id;
    missingId: {
      id = R.id.longpostBodyTV;
      AztecText longpostBodyTV = ViewBindings.findChildViewById(rootView, id);
      if (longpostBodyTV == null) {
        break missingId;
      }

      // The root itself is this view, so it is taken by cast rather than by a child lookup. The
      // cast runs before the later lookups, so a root that is not a NestedScrollView throws
      // ClassCastException even if longpostTitleTV is also missing.
      NestedScrollView longpostRootSV = (NestedScrollView) rootView;

      id = R.id.longpostSourceTitleLinkTV;
      TextView longpostSourceTitleLinkTV = ViewBindings.findChildViewById(rootView, id);
      if (longpostSourceTitleLinkTV == null) {
        break missingId;
      }

      id = R.id.longpostTitleTV;
      TextView longpostTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (longpostTitleTV == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; both fields end up holding the same
      // instance.
      return new LongpostViewFragmentBinding((NestedScrollView) rootView, longpostBodyTV,
          longpostRootSV, longpostSourceTitleLinkTV, longpostTitleTV);
    }
    // When only the title view is absent, the message ends in id/longpostTitleTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
