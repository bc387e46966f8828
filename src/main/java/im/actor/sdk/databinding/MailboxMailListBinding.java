/*
 * Binds the mailbox_mail_list layout, a FrameLayout root with one RecyclerView exposed as
 * collection. inflate builds the tree and passes it to bind. bind looks up the list and either
 * returns the binding or throws NullPointerException naming the missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class MailboxMailListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView collection;

  /**
   * The constructor is private, so callers obtain instances only through bind or inflate.
   */
  private MailboxMailListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView collection) {
    this.rootView = rootView;
    this.collection = collection;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailboxMailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailboxMailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root its layout parameters without
    // attaching it. The addView below attaches it, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.mailbox_mail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailboxMailListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name
    int id;
    missingId: {
      id = R.id.collection;
      RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      // Casting to FrameLayout happens only after collection is found, so a root of the wrong type
      // raises ClassCastException.
      return new MailboxMailListBinding((FrameLayout) rootView, collection);
    }
    // If the list is absent, the message ends in id/collection.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
