/*
 * Binds the signal_post_item layout, whose root is a MaterialCardView, to five required children:
 * a DividerView, an image, and source, text and title TextViews. Both inflate overloads inflate
 * that layout and delegate to bind, which resolves the children in that order and throws with the
 * name of the first id it cannot find. The card root is kept private and reached only through
 * getRoot.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class SignalPostItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final DividerView dividerView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private SignalPostItemBinding(@NonNull MaterialCardView rootView,
      @NonNull DividerView dividerView, @NonNull AppCompatImageView image,
      @NonNull TextView source, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.image = image;
    this.source = source;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignalPostItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignalPostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that the card root itself is returned, and parent
    // is used only for layout params. The explicit addView below then needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.signal_post_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignalPostItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view causes a break with id still naming it. For example, a layout that lacks both
    // source and title reports only source, because source is looked up first.
    missingId: {
      id = R.id.dividerView;
      DividerView dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five children were found. The cast requires the root to be a
      // MaterialCardView and throws ClassCastException otherwise.
      return new SignalPostItemBinding((MaterialCardView) rootView, dividerView, image, source,
          text, title);
    }
    // Maps the leftover id to its resource name, so the exception message identifies the missing
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
