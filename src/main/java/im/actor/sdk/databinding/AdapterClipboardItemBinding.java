/*
 * Binds the clipboard item layout, whose root is a MaterialCardView, to typed fields for its title
 * and description text views and an inner LinearLayout. Callers either inflate the layout, which
 * then goes through bind, or call bind on an existing root. bind looks each id up once and fails
 * fast on the first one missing.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;

public final class AdapterClipboardItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView clipboardDescriptionTV;

  /**
   * An inner layout with its own id, distinct from the card returned by getRoot.
   */
  @NonNull
  public final LinearLayout clipboardRootLL;

  @NonNull
  public final AppCompatTextView clipboardTitleTV;

  private AdapterClipboardItemBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView clipboardDescriptionTV, @NonNull LinearLayout clipboardRootLL,
      @NonNull AppCompatTextView clipboardTitleTV) {
    this.rootView = rootView;
    this.clipboardDescriptionTV = clipboardDescriptionTV;
    this.clipboardRootLL = clipboardRootLL;
    this.clipboardTitleTV = clipboardTitleTV;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterClipboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterClipboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. Attaching, if asked for, is a separate addView on
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.adapter_clipboard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterClipboardItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    missingId: {
      // Checks run description, root layout, title. For example, if only the title is absent, both
      // earlier lookups succeed and the message names clipboardTitleTV.
      id = R.id.clipboardDescriptionTV;
      AppCompatTextView clipboardDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (clipboardDescriptionTV == null) {
        break missingId;
      }

      id = R.id.clipboardRootLL;
      LinearLayout clipboardRootLL = ViewBindings.findChildViewById(rootView, id);
      if (clipboardRootLL == null) {
        break missingId;
      }

      id = R.id.clipboardTitleTV;
      AppCompatTextView clipboardTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (clipboardTitleTV == null) {
        break missingId;
      }

      // Casting the root to MaterialCardView requires the layout's top element to be that card;
      // otherwise it throws ClassCastException.
      return new AdapterClipboardItemBinding((MaterialCardView) rootView, clipboardDescriptionTV,
          clipboardRootLL, clipboardTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
