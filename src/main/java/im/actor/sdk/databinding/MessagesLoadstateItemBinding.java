/*
 * Wraps the messages_loadstate_item layout, a LinearLayout holding a ProgressBar, and exposes that
 * bar as its only child reference. inflate builds the view tree and passes it to bind. Bind throws
 * a NullPointerException naming the id when the bar is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class MessagesLoadstateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loadStateProgressPB;

  private MessagesLoadstateItemBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar loadStateProgressPB) {
    this.rootView = rootView;
    this.loadStateProgressPB = loadStateProgressPB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesLoadstateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesLoadstateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout parameters; adding the root to it is done by
    // addView when attachToParent is true.
    View root = inflater.inflate(R.layout.messages_loadstate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesLoadstateItemBinding bind(@NonNull View rootView) {
    // With a single required view there is no labelled block: a failed lookup throws at once, and
    // success falls through to construction.
    int id = R.id.loadStateProgressPB;
    ProgressBar loadStateProgressPB = ViewBindings.findChildViewById(rootView, id);
    if (loadStateProgressPB == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new MessagesLoadstateItemBinding((LinearLayout) rootView, loadStateProgressPB);
  }
}
