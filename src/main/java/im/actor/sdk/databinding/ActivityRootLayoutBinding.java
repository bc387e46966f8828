/*
 * Binds the views of the activity_root_layout resource into one object with a final typed field
 * for each view, so callers reach the toolbar, its logo and title, the overlay, the loading dots
 * and two notification containers without repeated lookups. A caller either calls inflate, which
 * creates the view and hands it to bind, or passes an already inflated view straight to bind. bind
 * looks up all eight children in a fixed order and builds the object only when every one is found.
 * The root passed in must be a RelativeLayout.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

import pl.tajchert.waitingdots.DotsTextView;

public final class ActivityRootLayoutBinding implements ViewBinding {
  /**
   * The top-level view of the layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout audioPlayerNotificationContainer;

  @NonNull
  public final DotsTextView loadingDTV;

  @NonNull
  public final FrameLayout overlay;

  /**
   * Found by R.id.root under the top-level view; it is a FrameLayout, so it is never the same
   * object as rootView, which is a RelativeLayout.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView toolbarLogo;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final FrameLayout voicePlayerNotificationContainer;

  private ActivityRootLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout audioPlayerNotificationContainer, @NonNull DotsTextView loadingDTV,
      @NonNull FrameLayout overlay, @NonNull FrameLayout root, @NonNull Toolbar toolbar,
      @NonNull AppCompatImageView toolbarLogo, @NonNull AppCompatTextView toolbarTitle,
      @NonNull FrameLayout voicePlayerNotificationContainer) {
    this.rootView = rootView;
    this.audioPlayerNotificationContainer = audioPlayerNotificationContainer;
    this.loadingDTV = loadingDTV;
    this.overlay = overlay;
    this.root = root;
    this.toolbar = toolbar;
    this.toolbarLogo = toolbarLogo;
    this.toolbarTitle = toolbarTitle;
    this.voicePlayerNotificationContainer = voicePlayerNotificationContainer;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the layout type without
   * a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the view gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static ActivityRootLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRootLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when attachToParent is true, so the returned view is the
    // layout's own root rather than the parent. The view is then added by hand, which means
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_root_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRootLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before the lookup, so a break out of this labeled block leaves
    // id naming the first view not found. Views are checked in the order listed, and one missing
    // view skips every later check.
    missingId: {
      id = R.id.audioPlayerNotificationContainer;
      FrameLayout audioPlayerNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerNotificationContainer == null) {
        break missingId;
      }

      id = R.id.loadingDTV;
      DotsTextView loadingDTV = ViewBindings.findChildViewById(rootView, id);
      if (loadingDTV == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.root;
      FrameLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLogo;
      AppCompatImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.voicePlayerNotificationContainer;
      FrameLayout voicePlayerNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayerNotificationContainer == null) {
        break missingId;
      }

      return new ActivityRootLayoutBinding((RelativeLayout) rootView,
          audioPlayerNotificationContainer, loadingDTV, overlay, root, toolbar, toolbarLogo,
          toolbarTitle, voicePlayerNotificationContainer);
    }
    // Turns the numeric ID into its resource name, so the NullPointerException message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
