/*
 * Binds the views of the mailbox_viewer_adapter layout: a LinearLayout root holding a header with
 * a collapse image, a detail section, title and value texts for id, date, subject and paraph, a
 * web view for the body, and two RecyclerViews, for receivers and attachments, each with its own
 * title and container. inflate builds the layout and passes its root to bind. bind resolves all
 * twenty-one child views up front and either returns a fully populated instance or throws, so
 * every public field is non-null once construction succeeds. The object holds only view references
 * and does no work after it is built.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.CustomWebView;

public final class MailboxViewerAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView attachments;

  @NonNull
  public final LinearLayout attachmentsContainer;

  @NonNull
  public final TextView attachmentsTitle;

  /**
   * Typed as the project's CustomWebView, unlike the plain TextView body in the fragment binding,
   * so bind requires that exact type at R.id.body.
   */
  @NonNull
  public final CustomWebView body;

  @NonNull
  public final LinearLayout bodyContainer;

  @NonNull
  public final TextView bodyTitle;

  @NonNull
  public final AppCompatImageView collapse;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateTitle;

  @NonNull
  public final LinearLayout detail;

  @NonNull
  public final LinearLayout header;

  /**
   * The field keeps the plain name id; only the local in bind is renamed, because the int local id
   * is already in scope there.
   */
  @NonNull
  public final TextView id;

  @NonNull
  public final TextView idTitle;

  @NonNull
  public final TextView paraph;

  @NonNull
  public final LinearLayout paraphContainer;

  @NonNull
  public final TextView paraphTitle;

  @NonNull
  public final RecyclerView receivers;

  @NonNull
  public final TextView receiversTitle;

  @NonNull
  public final TextView subject;

  @NonNull
  public final LinearLayout subjectContainer;

  @NonNull
  public final TextView subjectTitle;

  /**
   * Private; bind is the only caller and passes views it has already checked for null, in the same
   * order as the fields.
   */
  private MailboxViewerAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView attachments, @NonNull LinearLayout attachmentsContainer,
      @NonNull TextView attachmentsTitle, @NonNull CustomWebView body,
      @NonNull LinearLayout bodyContainer, @NonNull TextView bodyTitle,
      @NonNull AppCompatImageView collapse, @NonNull TextView date, @NonNull TextView dateTitle,
      @NonNull LinearLayout detail, @NonNull LinearLayout header, @NonNull TextView id,
      @NonNull TextView idTitle, @NonNull TextView paraph, @NonNull LinearLayout paraphContainer,
      @NonNull TextView paraphTitle, @NonNull RecyclerView receivers,
      @NonNull TextView receiversTitle, @NonNull TextView subject,
      @NonNull LinearLayout subjectContainer, @NonNull TextView subjectTitle) {
    this.rootView = rootView;
    this.attachments = attachments;
    this.attachmentsContainer = attachmentsContainer;
    this.attachmentsTitle = attachmentsTitle;
    this.body = body;
    this.bodyContainer = bodyContainer;
    this.bodyTitle = bodyTitle;
    this.collapse = collapse;
    this.date = date;
    this.dateTitle = dateTitle;
    this.detail = detail;
    this.header = header;
    this.id = id;
    this.idTitle = idTitle;
    this.paraph = paraph;
    this.paraphContainer = paraphContainer;
    this.paraphTitle = paraphTitle;
    this.receivers = receivers;
    this.receiversTitle = receiversTitle;
    this.subject = subject;
    this.subjectContainer = subjectContainer;
    this.subjectTitle = subjectTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailboxViewerAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so no layout params come from a container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailboxViewerAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of this call so the result is always the layout's root view
    // rather than parent, which is what bind expects to cast.
    View root = inflater.inflate(R.layout.mailbox_viewer_adapter, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailboxViewerAdapterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in field order and the first null stops the chain: with both date and subject
    // absent, only date is reported. findChildViewById is generic, so a view found under an id but
    // of another type fails with ClassCastException at the assignment, not with this block's
    // message.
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
      // The assignment needs a CustomWebView here; a plain WebView under this id fails the
      // implicit cast.
      CustomWebView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.bodyContainer;
      LinearLayout bodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyContainer == null) {
        break missingId;
      }

      id = R.id.bodyTitle;
      TextView bodyTitle = ViewBindings.findChildViewById(rootView, id);
      if (bodyTitle == null) {
        break missingId;
      }

      id = R.id.collapse;
      AppCompatImageView collapse = ViewBindings.findChildViewById(rootView, id);
      if (collapse == null) {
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

      id = R.id.detail;
      LinearLayout detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.id;
      // Named id_ because the int local id already holds R.id.id at this point and is still needed
      // for the error path.
      TextView id_ = ViewBindings.findChildViewById(rootView, id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.idTitle;
      TextView idTitle = ViewBindings.findChildViewById(rootView, id);
      if (idTitle == null) {
        break missingId;
      }

      id = R.id.paraph;
      TextView paraph = ViewBindings.findChildViewById(rootView, id);
      if (paraph == null) {
        break missingId;
      }

      id = R.id.paraphContainer;
      LinearLayout paraphContainer = ViewBindings.findChildViewById(rootView, id);
      if (paraphContainer == null) {
        break missingId;
      }

      id = R.id.paraphTitle;
      TextView paraphTitle = ViewBindings.findChildViewById(rootView, id);
      if (paraphTitle == null) {
        break missingId;
      }

      id = R.id.receivers;
      RecyclerView receivers = ViewBindings.findChildViewById(rootView, id);
      if (receivers == null) {
        break missingId;
      }

      id = R.id.receiversTitle;
      TextView receiversTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiversTitle == null) {
        break missingId;
      }

      id = R.id.subject;
      TextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.subjectContainer;
      LinearLayout subjectContainer = ViewBindings.findChildViewById(rootView, id);
      if (subjectContainer == null) {
        break missingId;
      }

      id = R.id.subjectTitle;
      TextView subjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (subjectTitle == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed; the cast throws ClassCastException if
      // the root passed to bind is not a LinearLayout.
      return new MailboxViewerAdapterBinding((LinearLayout) rootView, attachments,
          attachmentsContainer, attachmentsTitle, body, bodyContainer, bodyTitle, collapse, date,
          dateTitle, detail, header, id_, idTitle, paraph, paraphContainer, paraphTitle,
          receivers, receiversTitle, subject, subjectContainer, subjectTitle);
    }
    // id still holds the resource id of the lookup that broke out, so the message names exactly
    // that view as package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
