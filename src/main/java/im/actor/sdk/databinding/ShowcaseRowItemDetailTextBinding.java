/*
 * Binds showcase_row_item_detail_text, a ScrollView that wraps a TextView. The root is exposed
 * twice, through getRoot and as showcaseItemDetailTextSV, and bind looks up only the text view by
 * id, throwing if it is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ShowcaseRowItemDetailTextBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Same instance as rootView; bind fills it by casting the root.
   */
  @NonNull
  public final ScrollView showcaseItemDetailTextSV;

  @NonNull
  public final TextView showcaseItemDetailTextTV;

  private ShowcaseRowItemDetailTextBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView showcaseItemDetailTextSV, @NonNull TextView showcaseItemDetailTextTV) {
    this.rootView = rootView;
    this.showcaseItemDetailTextSV = showcaseItemDetailTextSV;
    this.showcaseItemDetailTextTV = showcaseItemDetailTextTV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseRowItemDetailTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), giving a detached view tree with no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseRowItemDetailTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.showcase_row_item_detail_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseRowItemDetailTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Runs before any id is assigned, but the block's only break comes after id is set, so the
      // error path below always has an id. A root that is not a ScrollView throws
      // ClassCastException here, before the lookup.
      ScrollView showcaseItemDetailTextSV = (ScrollView) rootView;

      id = R.id.showcaseItemDetailTextTV;
      // findChildViewById skips the root, so the text view must be a descendant of the ScrollView;
      // a root carrying this id would not match.
      TextView showcaseItemDetailTextTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseItemDetailTextTV == null) {
        break missingId;
      }

      return new ShowcaseRowItemDetailTextBinding((ScrollView) rootView, showcaseItemDetailTextSV,
          showcaseItemDetailTextTV);
    }
    // Only one id can fail in this method, so the message always names showcaseItemDetailTextTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
