/*
 * Binds the mailbox_compose_fragment layout, rooted in a RelativeLayout, to 26 typed view fields.
 * These are two CustomWebView instances with LinearLayout containers, two RecyclerView lists,
 * EditText and TextView fields, a floating action button, six ImageView fields, a
 * HorizontalScrollView and several layout groups. Callers either inflate the layout through
 * inflate, which passes the new tree to bind, or call bind on an existing tree. bind resolves each
 * view in a fixed order and throws at the first one it cannot find, so a returned binding has
 * every field set. getRoot exposes the RelativeLayout.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;
import im.actor.sdk.view.CustomWebView;

public final class MailboxComposeFragmentBinding implements ViewBinding {
  /**
   * Becomes a RelativeLayout only through bind's final cast, after all 26 lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout action;

  @NonNull
  public final LinearLayout actionBar;

  /**
   * attachments and receivers share the RecyclerView type, so each is told apart only by its id.
   * If their ids were swapped in the layout, bind would still succeed.
   */
  @NonNull
  public final RecyclerView attachments;

  /**
   * bodyEditor and bodyViewer are both CustomWebView, with matching LinearLayout container fields.
   * As with the lists, only the ids keep them apart.
   */
  @NonNull
  public final CustomWebView bodyEditor;

  @NonNull
  public final LinearLayout bodyEditorContainer;

  @NonNull
  public final CustomWebView bodyViewer;

  @NonNull
  public final LinearLayout bodyViewerContainer;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout flAction;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final HorizontalScrollView hsvActionBar;

  /**
   * The six ImageView fields are each looked up separately, so removing any one of them from the
   * layout makes bind throw, even if the caller never uses that view.
   */
  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivActionInsertLink;

  @NonNull
  public final ImageView ivActionLineHeight;

  @NonNull
  public final ImageView ivActionRedo;

  @NonNull
  public final ImageView ivActionTable;

  @NonNull
  public final ImageView ivActionUndo;

  @NonNull
  public final LinearLayout layReceivers;

  @NonNull
  public final LinearLayout llActionBarContainer;

  @NonNull
  public final EditText paraph;

  @NonNull
  public final LinearLayout paraphContainer;

  /**
   * Unlike the plain ImageView action fields, this one is declared as AppCompatImageView. The view
   * in the layout under pickReceivers must therefore be that class or a subclass.
   */
  @NonNull
  public final AppCompatImageView pickReceivers;

  @NonNull
  public final RecyclerView receivers;

  @NonNull
  public final TextView sender;

  @NonNull
  public final EditText subject;

  @NonNull
  public final TextView txtAttach;

  /**
   * The constructor is private, so the only way to build an instance is through bind with all 26
   * views resolved.
   */
  private MailboxComposeFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout action, @NonNull LinearLayout actionBar,
      @NonNull RecyclerView attachments, @NonNull CustomWebView bodyEditor,
      @NonNull LinearLayout bodyEditorContainer, @NonNull CustomWebView bodyViewer,
      @NonNull LinearLayout bodyViewerContainer, @NonNull FloatingActionButton fab,
      @NonNull FrameLayout flAction, @NonNull FrameLayout flContainer,
      @NonNull HorizontalScrollView hsvActionBar, @NonNull ImageView ivAction,
      @NonNull ImageView ivActionInsertLink, @NonNull ImageView ivActionLineHeight,
      @NonNull ImageView ivActionRedo, @NonNull ImageView ivActionTable,
      @NonNull ImageView ivActionUndo, @NonNull LinearLayout layReceivers,
      @NonNull LinearLayout llActionBarContainer, @NonNull EditText paraph,
      @NonNull LinearLayout paraphContainer, @NonNull AppCompatImageView pickReceivers,
      @NonNull RecyclerView receivers, @NonNull TextView sender, @NonNull EditText subject,
      @NonNull TextView txtAttach) {
    this.rootView = rootView;
    this.action = action;
    this.actionBar = actionBar;
    this.attachments = attachments;
    this.bodyEditor = bodyEditor;
    this.bodyEditorContainer = bodyEditorContainer;
    this.bodyViewer = bodyViewer;
    this.bodyViewerContainer = bodyViewerContainer;
    this.fab = fab;
    this.flAction = flAction;
    this.flContainer = flContainer;
    this.hsvActionBar = hsvActionBar;
    this.ivAction = ivAction;
    this.ivActionInsertLink = ivActionInsertLink;
    this.ivActionLineHeight = ivActionLineHeight;
    this.ivActionRedo = ivActionRedo;
    this.ivActionTable = ivActionTable;
    this.ivActionUndo = ivActionUndo;
    this.layReceivers = layReceivers;
    this.llActionBarContainer = llActionBarContainer;
    this.paraph = paraph;
    this.paraphContainer = paraphContainer;
    this.pickReceivers = pickReceivers;
    this.receivers = receivers;
    this.sender = sender;
    this.subject = subject;
    this.txtAttach = txtAttach;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailboxComposeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root's layout_ attributes are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailboxComposeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only contributes layout parameters. The addView below
    // attaches the root, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mailbox_compose_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailboxComposeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name
    int id;
    // A break from any failed lookup leaves id holding that view's resource id, which the error
    // path after the block reports.
    missingId: {
      // Lookups follow the alphabetical order of the field names. If both fab and subject are
      // missing, the message names fab, because it is checked first.
      id = R.id.action;
      LinearLayout action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.actionBar;
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.attachments;
      RecyclerView attachments = ViewBindings.findChildViewById(rootView, id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.bodyEditor;
      CustomWebView bodyEditor = ViewBindings.findChildViewById(rootView, id);
      if (bodyEditor == null) {
        break missingId;
      }

      id = R.id.bodyEditorContainer;
      LinearLayout bodyEditorContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyEditorContainer == null) {
        break missingId;
      }

      id = R.id.bodyViewer;
      CustomWebView bodyViewer = ViewBindings.findChildViewById(rootView, id);
      if (bodyViewer == null) {
        break missingId;
      }

      id = R.id.bodyViewerContainer;
      LinearLayout bodyViewerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyViewerContainer == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // Layout ids such as fl_action use snake_case while the fields use camelCase. The mapping
      // exists only in these R.id references, so renaming an id in the layout means renaming it
      // here too.
      id = R.id.fl_action;
      FrameLayout flAction = ViewBindings.findChildViewById(rootView, id);
      if (flAction == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.hsv_action_bar;
      HorizontalScrollView hsvActionBar = ViewBindings.findChildViewById(rootView, id);
      if (hsvActionBar == null) {
        break missingId;
      }

      id = R.id.iv_action;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.iv_action_insert_link;
      ImageView ivActionInsertLink = ViewBindings.findChildViewById(rootView, id);
      if (ivActionInsertLink == null) {
        break missingId;
      }

      id = R.id.iv_action_line_height;
      ImageView ivActionLineHeight = ViewBindings.findChildViewById(rootView, id);
      if (ivActionLineHeight == null) {
        break missingId;
      }

      id = R.id.iv_action_redo;
      ImageView ivActionRedo = ViewBindings.findChildViewById(rootView, id);
      if (ivActionRedo == null) {
        break missingId;
      }

      id = R.id.iv_action_table;
      ImageView ivActionTable = ViewBindings.findChildViewById(rootView, id);
      if (ivActionTable == null) {
        break missingId;
      }

      id = R.id.iv_action_undo;
      ImageView ivActionUndo = ViewBindings.findChildViewById(rootView, id);
      if (ivActionUndo == null) {
        break missingId;
      }

      id = R.id.layReceivers;
      LinearLayout layReceivers = ViewBindings.findChildViewById(rootView, id);
      if (layReceivers == null) {
        break missingId;
      }

      id = R.id.ll_action_bar_container;
      LinearLayout llActionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (llActionBarContainer == null) {
        break missingId;
      }

      id = R.id.paraph;
      EditText paraph = ViewBindings.findChildViewById(rootView, id);
      if (paraph == null) {
        break missingId;
      }

      id = R.id.paraphContainer;
      LinearLayout paraphContainer = ViewBindings.findChildViewById(rootView, id);
      if (paraphContainer == null) {
        break missingId;
      }

      id = R.id.pickReceivers;
      // The generic result of findChildViewById is cast to the declared type on assignment. If the
      // view found is not an AppCompatImageView, this line throws ClassCastException instead of
      // taking the missing-id path.
      AppCompatImageView pickReceivers = ViewBindings.findChildViewById(rootView, id);
      if (pickReceivers == null) {
        break missingId;
      }

      id = R.id.receivers;
      RecyclerView receivers = ViewBindings.findChildViewById(rootView, id);
      if (receivers == null) {
        break missingId;
      }

      id = R.id.sender;
      TextView sender = ViewBindings.findChildViewById(rootView, id);
      if (sender == null) {
        break missingId;
      }

      id = R.id.subject;
      EditText subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.txtAttach;
      TextView txtAttach = ViewBindings.findChildViewById(rootView, id);
      if (txtAttach == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a non-RelativeLayout root throws
      // ClassCastException, never the missing-view error.
      return new MailboxComposeFragmentBinding((RelativeLayout) rootView, action, actionBar,
          attachments, bodyEditor, bodyEditorContainer, bodyViewer, bodyViewerContainer, fab,
          flAction, flContainer, hsvActionBar, ivAction, ivActionInsertLink, ivActionLineHeight,
          ivActionRedo, ivActionTable, ivActionUndo, layReceivers, llActionBarContainer, paraph,
          paraphContainer, pickReceivers, receivers, sender, subject, txtAttach);
    }
    // A missing subject field, for example, produces a message ending in id/subject.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
