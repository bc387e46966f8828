/*
 * Holds typed references to the child views of the adapter_dialog_photo layout, whose root is a
 * BubbleContainer. Both inflate overloads end in bind, and callers holding an already inflated
 * tree can call bind directly. bind resolves every required child by resource id and passes the
 * results to the private constructor. If an id is absent, bind stops at the first one in its
 * lookup order and throws a NullPointerException naming that resource, so a binding object exists
 * only when all of its views were found. The instance keeps no state beyond these final
 * references.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.droidkit.progress.CircularView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;

public final class AdapterDialogPhotoBinding implements ViewBinding {
  /**
   * Same object as mainContainer; bind takes both from the root passed to it, cast to
   * BubbleContainer.
   */
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final FlexboxLayout badgeContainerFBL;

  @NonNull
  public final ConstraintLayout bubbleContainer;

  @NonNull
  public final TextView caption;

  @NonNull
  public final LinearLayout captionTimeContainer;

  @NonNull
  public final TextView captionViewCountTV;

  @NonNull
  public final AppCompatImageView contentIcon;

  @NonNull
  public final TextView cpEditedLabel;

  @NonNull
  public final AppCompatImageView cpStateIcon;

  @NonNull
  public final TextView cpTime;

  @NonNull
  public final AppCompatTextView duration;

  @NonNull
  public final TextView editedLabel;

  @NonNull
  public final AppCompatImageView forwardLine;

  @NonNull
  public final TextView forwardTv;

  @NonNull
  public final TextView gifDuration;

  @NonNull
  public final SimpleDraweeView image;

  /**
   * Not looked up by id: findChildViewById searches only the root's descendants, so the root's own
   * view cannot be found that way and bind takes it by casting the root instead.
   */
  @NonNull
  public final BubbleContainer mainContainer;

  @NonNull
  public final FrameLayout photoContainer;

  @NonNull
  public final View photoOverlay;

  @NonNull
  public final LinearLayout photoTimeContainer;

  @NonNull
  public final FrameLayout progressBg;

  @NonNull
  public final CircularView progressView;

  @NonNull
  public final QuoteView quote;

  @NonNull
  public final RecyclerView reactionRV;

  @NonNull
  public final AppCompatImageView stateIcon;

  @NonNull
  public final TextView time;

  @NonNull
  public final AppCompatImageView videoContentIcon;

  @NonNull
  public final LinearLayout videoDurationContainerLL;

  @NonNull
  public final FrameLayout videoProgressBg;

  @NonNull
  public final CircularView videoProgressView;

  @NonNull
  public final AppCompatTextView viewCountTV;

  /**
   * Private so that bind is the only way to build an instance, and bind calls it only after every
   * lookup has returned a non-null view; each argument is stored unchanged in the field of the
   * same name.
   */
  private AdapterDialogPhotoBinding(@NonNull BubbleContainer rootView,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull ConstraintLayout bubbleContainer,
      @NonNull TextView caption, @NonNull LinearLayout captionTimeContainer,
      @NonNull TextView captionViewCountTV, @NonNull AppCompatImageView contentIcon,
      @NonNull TextView cpEditedLabel, @NonNull AppCompatImageView cpStateIcon,
      @NonNull TextView cpTime, @NonNull AppCompatTextView duration, @NonNull TextView editedLabel,
      @NonNull AppCompatImageView forwardLine, @NonNull TextView forwardTv,
      @NonNull TextView gifDuration, @NonNull SimpleDraweeView image,
      @NonNull BubbleContainer mainContainer, @NonNull FrameLayout photoContainer,
      @NonNull View photoOverlay, @NonNull LinearLayout photoTimeContainer,
      @NonNull FrameLayout progressBg, @NonNull CircularView progressView,
      @NonNull QuoteView quote, @NonNull RecyclerView reactionRV,
      @NonNull AppCompatImageView stateIcon, @NonNull TextView time,
      @NonNull AppCompatImageView videoContentIcon,
      @NonNull LinearLayout videoDurationContainerLL, @NonNull FrameLayout videoProgressBg,
      @NonNull CircularView videoProgressView, @NonNull AppCompatTextView viewCountTV) {
    this.rootView = rootView;
    this.badgeContainerFBL = badgeContainerFBL;
    this.bubbleContainer = bubbleContainer;
    this.caption = caption;
    this.captionTimeContainer = captionTimeContainer;
    this.captionViewCountTV = captionViewCountTV;
    this.contentIcon = contentIcon;
    this.cpEditedLabel = cpEditedLabel;
    this.cpStateIcon = cpStateIcon;
    this.cpTime = cpTime;
    this.duration = duration;
    this.editedLabel = editedLabel;
    this.forwardLine = forwardLine;
    this.forwardTv = forwardTv;
    this.gifDuration = gifDuration;
    this.image = image;
    this.mainContainer = mainContainer;
    this.photoContainer = photoContainer;
    this.photoOverlay = photoOverlay;
    this.photoTimeContainer = photoTimeContainer;
    this.progressBg = progressBg;
    this.progressView = progressView;
    this.quote = quote;
    this.reactionRV = reactionRV;
    this.stateIcon = stateIcon;
    this.time = time;
    this.videoContentIcon = videoContentIcon;
    this.videoDurationContainerLL = videoDurationContainerLL;
    this.videoProgressBg = videoProgressBg;
    this.videoProgressView = videoProgressView;
    this.viewCountTV = viewCountTV;
  }

  /**
   * Returns the inflated root as its concrete BubbleContainer type, narrowing the View return type
   * declared by ViewBinding.
   */
  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters on the layout's root element are not resolved
   * against any container; inside a RecyclerView or other parent the three-argument overload
   * should be used.
   */
  @NonNull
  public static AdapterDialogPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. The parent is passed only
    // so the root's layout parameters are generated for it, and attaching is done by hand below.
    // That way the returned view is always the layout's own root; inflating with attachToRoot true
    // would return the parent instead.
    View root = inflater.inflate(R.layout.adapter_dialog_photo, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; with a null parent this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    // If a child is missing, bind throws after the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Binds a view tree that is already inflated, for example a recycled item view. rootView must be
   * a BubbleContainer, and every id looked up below must appear among its descendants with a
   * compatible view type.
   */
  @NonNull
  public static AdapterDialogPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // Each break leaves this block with id still holding the lookup that failed, skips the return
    // and reaches the throw below. Getting through every check reaches the return, so the throw
    // runs only on a failed lookup. For example, if both cp_time and time are missing, the search
    // stops at cp_time and only that name is reported.
    missingId: {
      id = R.id.badgeContainerFBL;
      FlexboxLayout badgeContainerFBL = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainerFBL == null) {
        break missingId;
      }

      id = R.id.bubbleContainer;
      ConstraintLayout bubbleContainer = ViewBindings.findChildViewById(rootView, id);
      if (bubbleContainer == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.captionTimeContainer;
      LinearLayout captionTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (captionTimeContainer == null) {
        break missingId;
      }

      id = R.id.captionViewCountTV;
      TextView captionViewCountTV = ViewBindings.findChildViewById(rootView, id);
      if (captionViewCountTV == null) {
        break missingId;
      }

      id = R.id.contentIcon;
      AppCompatImageView contentIcon = ViewBindings.findChildViewById(rootView, id);
      if (contentIcon == null) {
        break missingId;
      }

      id = R.id.cp_editedLabel;
      TextView cpEditedLabel = ViewBindings.findChildViewById(rootView, id);
      if (cpEditedLabel == null) {
        break missingId;
      }

      id = R.id.cp_stateIcon;
      AppCompatImageView cpStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (cpStateIcon == null) {
        break missingId;
      }

      id = R.id.cp_time;
      TextView cpTime = ViewBindings.findChildViewById(rootView, id);
      if (cpTime == null) {
        break missingId;
      }

      id = R.id.duration;
      AppCompatTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.editedLabel;
      TextView editedLabel = ViewBindings.findChildViewById(rootView, id);
      if (editedLabel == null) {
        break missingId;
      }

      id = R.id.forwardLine;
      AppCompatImageView forwardLine = ViewBindings.findChildViewById(rootView, id);
      if (forwardLine == null) {
        break missingId;
      }

      id = R.id.forwardTv;
      TextView forwardTv = ViewBindings.findChildViewById(rootView, id);
      if (forwardTv == null) {
        break missingId;
      }

      id = R.id.gifDuration;
      TextView gifDuration = ViewBindings.findChildViewById(rootView, id);
      if (gifDuration == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast comes at this point in the lookup order. A missing view listed earlier is
      // therefore reported before a root that is not a BubbleContainer would raise a
      // ClassCastException.
      BubbleContainer mainContainer = (BubbleContainer) rootView;

      id = R.id.photoContainer;
      FrameLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.photoOverlay;
      View photoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (photoOverlay == null) {
        break missingId;
      }

      id = R.id.photoTimeContainer;
      LinearLayout photoTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoTimeContainer == null) {
        break missingId;
      }

      id = R.id.progressBg;
      FrameLayout progressBg = ViewBindings.findChildViewById(rootView, id);
      if (progressBg == null) {
        break missingId;
      }

      id = R.id.progressView;
      CircularView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.quote;
      QuoteView quote = ViewBindings.findChildViewById(rootView, id);
      if (quote == null) {
        break missingId;
      }

      id = R.id.reactionRV;
      RecyclerView reactionRV = ViewBindings.findChildViewById(rootView, id);
      if (reactionRV == null) {
        break missingId;
      }

      id = R.id.stateIcon;
      AppCompatImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.videoContentIcon;
      AppCompatImageView videoContentIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoContentIcon == null) {
        break missingId;
      }

      id = R.id.videoDurationContainerLL;
      LinearLayout videoDurationContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationContainerLL == null) {
        break missingId;
      }

      id = R.id.videoProgressBg;
      FrameLayout videoProgressBg = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressBg == null) {
        break missingId;
      }

      id = R.id.videoProgressView;
      CircularView videoProgressView = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressView == null) {
        break missingId;
      }

      id = R.id.viewCountTV;
      AppCompatTextView viewCountTV = ViewBindings.findChildViewById(rootView, id);
      if (viewCountTV == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so it and mainContainer end up as the same
      // instance.
      return new AdapterDialogPhotoBinding((BubbleContainer) rootView, badgeContainerFBL,
          bubbleContainer, caption, captionTimeContainer, captionViewCountTV, contentIcon,
          cpEditedLabel, cpStateIcon, cpTime, duration, editedLabel, forwardLine, forwardTv,
          gifDuration, image, mainContainer, photoContainer, photoOverlay, photoTimeContainer,
          progressBg, progressView, quote, reactionRV, stateIcon, time, videoContentIcon,
          videoDurationContainerLL, videoProgressBg, videoProgressView, viewCountTV);
    }
    // getResourceName gives the id's full package:type/entry name, which is appended to the fixed
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
