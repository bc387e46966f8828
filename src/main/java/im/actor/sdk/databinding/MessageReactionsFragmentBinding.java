/*
 * Holds the views of the message_reactions_fragment layout: a toolbar LinearLayout, a back button
 * image and a RecyclerView, all under a LinearLayout root. inflate produces the tree and delegates
 * to bind. Bind looks up the three children in order and throws on the first one absent, so a
 * returned instance never holds a null view.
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

public final class MessageReactionsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so the view with this id must be one or a subclass; any other type
   * fails at the assignment in bind.
   */
  @NonNull
  public final LinearLayout bottomSheetToolbar;

  @NonNull
  public final AppCompatImageView messageReactionsBackBtn;

  @NonNull
  public final RecyclerView messageReactionsListRV;

  private MessageReactionsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetToolbar,
      @NonNull AppCompatImageView messageReactionsBackBtn,
      @NonNull RecyclerView messageReactionsListRV) {
    this.rootView = rootView;
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.messageReactionsBackBtn = messageReactionsBackBtn;
    this.messageReactionsListRV = messageReactionsListRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageReactionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageReactionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that bind receives the layout root itself rather than
    // the parent, which inflate returns when it attaches.
    View root = inflater.inflate(R.layout.message_reactions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageReactionsFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in place for the error below.
    int id;
    missingId: {
      id = R.id.bottomSheetToolbar;
      LinearLayout bottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToolbar == null) {
        break missingId;
      }

      id = R.id.messageReactionsBackBtn;
      AppCompatImageView messageReactionsBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (messageReactionsBackBtn == null) {
        break missingId;
      }

      id = R.id.messageReactionsListRV;
      RecyclerView messageReactionsListRV = ViewBindings.findChildViewById(rootView, id);
      if (messageReactionsListRV == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; rootView is cast to the LinearLayout root
      // of this layout.
      return new MessageReactionsFragmentBinding((LinearLayout) rootView, bottomSheetToolbar,
          messageReactionsBackBtn, messageReactionsListRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
