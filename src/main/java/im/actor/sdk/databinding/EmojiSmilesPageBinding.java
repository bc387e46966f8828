/*
 * Inflates the emoji_smiles_page layout and holds direct references to its views. inflate builds
 * the view tree, adds it to a parent only on request, and passes it to bind. bind looks up the
 * pack container and the text view by ID and stores them with the RelativeLayout root in a holder
 * whose fields never change.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class EmojiSmilesPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout emojiPackContainer;

  @NonNull
  public final TextView text;

  private EmojiSmilesPageBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout emojiPackContainer, @NonNull TextView text) {
    this.rootView = rootView;
    this.emojiPackContainer = emojiPackContainer;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiSmilesPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the inflater has no parent to build layout parameters from,
    // and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiSmilesPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left out here and done by the explicit addView below, so a given parent
    // only supplies layout parameters to the inflater. If attachToParent is true while parent is
    // null, addView throws.
    View root = inflater.inflate(R.layout.emoji_smiles_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiSmilesPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each ID is written to id before its lookup, so a break leaves id holding the ID of the
      // first missing view, which is then turned into a readable name for the exception.
      id = R.id.emojiPackContainer;
      FrameLayout emojiPackContainer = ViewBindings.findChildViewById(rootView, id);
      if (emojiPackContainer == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new EmojiSmilesPageBinding((RelativeLayout) rootView, emojiPackContainer, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
