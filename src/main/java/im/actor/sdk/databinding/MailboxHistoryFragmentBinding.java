/*
 * Binds the mailbox_history_fragment layout, a LinearLayout root with one RecyclerView exposed as
 * mails. inflate builds the tree and passes it to bind. bind looks up the list and throws
 * NullPointerException naming the id if it is absent, so a returned binding always has mails set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class MailboxHistoryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mails;

  /**
   * The constructor is private, so callers must go through bind, which checks that mails exists.
   */
  private MailboxHistoryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mails) {
    this.rootView = rootView;
    this.mails = mails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailboxHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailboxHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout parameters. A true attachToParent
    // with a null parent fails in addView with NullPointerException.
    View root = inflater.inflate(R.layout.mailbox_history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailboxHistoryFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name
    int id;
    missingId: {
      // The only lookup in this method. The LinearLayout cast of the root runs only after it
      // succeeds.
      id = R.id.mails;
      RecyclerView mails = ViewBindings.findChildViewById(rootView, id);
      if (mails == null) {
        break missingId;
      }

      return new MailboxHistoryFragmentBinding((LinearLayout) rootView, mails);
    }
    // If the list is absent, the message ends in id/mails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
