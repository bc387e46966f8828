/*
 * Binds the mailbox_home_fragment layout, a RelativeLayout root holding a FrameLayout named
 * content and a floating action button. inflate creates the tree and passes it to bind. bind looks
 * up content and then fab, and throws NullPointerException naming the first absent id, so a
 * returned binding holds both views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;

public final class MailboxHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * The constructor is private, so an instance exists only after bind has found both children.
   */
  private MailboxHomeFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout content, @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.content = content;
    this.fab = fab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailboxHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailboxHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent is used only for layout parameters. addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mailbox_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailboxHomeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name
    int id;
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Checked after content, so when both views are missing the error names content, not fab.
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a RelativeLayout throws ClassCastException
      // only after both lookups succeed.
      return new MailboxHomeFragmentBinding((RelativeLayout) rootView, content, fab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
