/*
 * Binds the custom_holder layout, whose root is a BubbleContainer, to typed fields. Inflating
 * leads to bind, which looks up only custom_container and otherwise reuses the root view.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;

public final class CustomHolderBinding implements ViewBinding {
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final FrameLayout customContainer;

  /**
   * This is the same object as the root returned by getRoot; no separate lookup is made for it.
   */
  @NonNull
  public final BubbleContainer mainContainer;

  private CustomHolderBinding(@NonNull BubbleContainer rootView,
      @NonNull FrameLayout customContainer, @NonNull BubbleContainer mainContainer) {
    this.rootView = rootView;
    this.customContainer = customContainer;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so only the attachToParent branch adds the view, and that
    // branch needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.custom_container;
      FrameLayout customContainer = ViewBindings.findChildViewById(rootView, id);
      if (customContainer == null) {
        break missingId;
      }

      // The root itself serves as the main container, so this cast and the one below both throw
      // ClassCastException when the root is not a BubbleContainer.
      BubbleContainer mainContainer = (BubbleContainer) rootView;

      return new CustomHolderBinding((BubbleContainer) rootView, customContainer, mainContainer);
    }
    // Only reached when custom_container is missing, since id is never changed after that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
