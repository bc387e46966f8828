/*
 * Binds the views of the mailbox_viewer_fragment layout: a ScrollView root with title and value
 * texts for id, date, subject and body, a receivers RecyclerView, an attachments RecyclerView with
 * its title and container, and a toContainer LinearLayout. inflate creates the layout and
 * delegates to bind, which finds each of the thirteen child views once and passes them to the
 * private constructor. Either every field is set to a non-null view or bind throws, so callers
 * never see a partly bound object.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class MailboxViewerFragmentBinding implements ViewBinding {
  /**
   * Private ScrollView root; getRoot returns it with the narrowed type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView attachments;

  @NonNull
  public final LinearLayout attachmentsContainer;

  @NonNull
  public final TextView attachmentsTitle;

  /**
   * A plain TextView here, whereas the adapter binding uses a CustomWebView under the same field
   * name.
   */
  @NonNull
  public final TextView body;

  @NonNull
  public final TextView bodyTitle;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateTitle;

  @NonNull
  public final TextView id;

  @NonNull
  public final TextView idTitle;

  @NonNull
  public final RecyclerView receivers;

  @NonNull
  public final TextView subject;

  @NonNull
  public final TextView subjectTitle;

  @NonNull
  public final LinearLayout toContainer;

  /**
   * Only bind calls this, after confirming each argument is non-null; the argument order matches
   * the field order.
   */
  private MailboxViewerFragmentBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView attachments, @NonNull LinearLayout attachmentsContainer,
      @NonNull TextView attachmentsTitle, @NonNull TextView body, @NonNull TextView bodyTitle,
      @NonNull TextView date, @NonNull TextView dateTitle, @NonNull TextView id,
      @NonNull TextView idTitle, @NonNull RecyclerView receivers, @NonNull TextView subject,
      @NonNull TextView subjectTitle, @NonNull LinearLayout toContainer) {
    this.rootView = rootView;
    this.attachments = attachments;
    this.attachmentsContainer = attachmentsContainer;
    this.attachmentsTitle = attachmentsTitle;
    this.body = body;
    this.bodyTitle = bodyTitle;
    this.date = date;
    this.dateTitle = dateTitle;
    this.id = id;
    this.idTitle = idTitle;
    this.receivers = receivers;
    this.subject = subject;
    this.subjectTitle = subjectTitle;
    this.toContainer = toContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MailboxViewerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailboxViewerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root itself; attaching, if requested,
    // happens by hand below.
    View root = inflater.inflate(R.layout.mailbox_viewer_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailboxViewerFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is reassigned before every search, so whichever lookup breaks out leaves its own resource
    // id here for the message. The order follows the fields: if body and toContainer are both
    // absent, only body is reported.
    missingId: {
      id = R.id.attachments;
      RecyclerView attachments = ViewBindings.findChildViewById(rootView, id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.attachmentsContainer;
      LinearLayout attachmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsContainer == null) {
        break missingId;
      }

      id = R.id.attachmentsTitle;
      TextView attachmentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsTitle == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.bodyTitle;
      TextView bodyTitle = ViewBindings.findChildViewById(rootView, id);
      if (bodyTitle == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateTitle;
      TextView dateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      id = R.id.id;
      // The bound TextView is held as id_ because the int local id is in use; the field it fills
      // is still named id.
      TextView id_ = ViewBindings.findChildViewById(rootView, id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.idTitle;
      TextView idTitle = ViewBindings.findChildViewById(rootView, id);
      if (idTitle == null) {
        break missingId;
      }

      id = R.id.receivers;
      RecyclerView receivers = ViewBindings.findChildViewById(rootView, id);
      if (receivers == null) {
        break missingId;
      }

      id = R.id.subject;
      TextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.subjectTitle;
      TextView subjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (subjectTitle == null) {
        break missingId;
      }

      id = R.id.toContainer;
      LinearLayout toContainer = ViewBindings.findChildViewById(rootView, id);
      if (toContainer == null) {
        break missingId;
      }

      // Runs only when all thirteen lookups succeed; the cast throws ClassCastException if the
      // root is not a ScrollView.
      return new MailboxViewerFragmentBinding((ScrollView) rootView, attachments,
          attachmentsContainer, attachmentsTitle, body, bodyTitle, date, dateTitle, id_, idTitle,
          receivers, subject, subjectTitle, toContainer);
    }
    // Converts the failing int id into its package:id/name form for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
