/*
 * Binds the views of the adapter_dialog_album layout, whose root is a BubbleContainer, to typed
 * final fields. The layout holds two RecyclerViews, albumContentRV and reactionRV, which bind
 * keeps apart by their IDs. Both inflate methods end in bind, which checks the IDs in a fixed
 * order and builds the binding only when all of them resolve. The first missing ID aborts binding
 * with a NullPointerException that carries that ID's resource name.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;

/**
 * Instances come only from bind, so a caller holding one can use every public field without a null
 * check.
 */
public final class AdapterDialogAlbumBinding implements ViewBinding {
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final RecyclerView albumContentRV;

  @NonNull
  public final FlexboxLayout badgeContainerFBL;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView editedLabel;

  @NonNull
  public final LinearLayout flBubble;

  @NonNull
  public final AppCompatImageView forwardLine;

  @NonNull
  public final TextView forwardTv;

  /**
   * Same object as the private rootView, set by a cast in bind and not by an ID lookup.
   */
  @NonNull
  public final BubbleContainer mainContainer;

  @NonNull
  public final QuoteView quote;

  @NonNull
  public final RecyclerView reactionRV;

  @NonNull
  public final AppCompatImageView stateIcon;

  @NonNull
  public final TextView time;

  @NonNull
  public final AppCompatTextView viewCountTV;

  /**
   * Private; bind is the only caller, so it sees only views that passed the null checks.
   */
  private AdapterDialogAlbumBinding(@NonNull BubbleContainer rootView,
      @NonNull RecyclerView albumContentRV, @NonNull FlexboxLayout badgeContainerFBL,
      @NonNull TextView caption, @NonNull TextView editedLabel, @NonNull LinearLayout flBubble,
      @NonNull AppCompatImageView forwardLine, @NonNull TextView forwardTv,
      @NonNull BubbleContainer mainContainer, @NonNull QuoteView quote,
      @NonNull RecyclerView reactionRV, @NonNull AppCompatImageView stateIcon, @NonNull TextView time,
      @NonNull AppCompatTextView viewCountTV) {
    this.rootView = rootView;
    this.albumContentRV = albumContentRV;
    this.badgeContainerFBL = badgeContainerFBL;
    this.caption = caption;
    this.editedLabel = editedLabel;
    this.flBubble = flBubble;
    this.forwardLine = forwardLine;
    this.forwardTv = forwardTv;
    this.mainContainer = mainContainer;
    this.quote = quote;
    this.reactionRV = reactionRV;
    this.stateIcon = stateIcon;
    this.time = time;
    this.viewCountTV = viewCountTV;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDialogAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the inflater then builds no layout params for the root from the
    // parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root; when attachment is wanted it is done
    // just below by addView instead.
    View root = inflater.inflate(R.layout.adapter_dialog_album, parent, false);
    // A parent of null with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDialogAlbumBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup sets id before searching, then breaks out of this block on null; the code after
    // the block runs only on such a break.
    missingId: {
      id = R.id.albumContentRV;
      RecyclerView albumContentRV = ViewBindings.findChildViewById(rootView, id);
      if (albumContentRV == null) {
        break missingId;
      }

      id = R.id.badgeContainerFBL;
      FlexboxLayout badgeContainerFBL = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainerFBL == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.editedLabel;
      TextView editedLabel = ViewBindings.findChildViewById(rootView, id);
      if (editedLabel == null) {
        break missingId;
      }

      id = R.id.fl_bubble;
      LinearLayout flBubble = ViewBindings.findChildViewById(rootView, id);
      if (flBubble == null) {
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

      // The root's own view is cast rather than searched, since findChildViewById looks only below
      // the root; a non-BubbleContainer root throws ClassCastException at this line.
      BubbleContainer mainContainer = (BubbleContainer) rootView;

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

      id = R.id.viewCountTV;
      AppCompatTextView viewCountTV = ViewBindings.findChildViewById(rootView, id);
      if (viewCountTV == null) {
        break missingId;
      }

      // The second cast repeats the earlier one on the same object, so rootView and mainContainer
      // end up identical.
      return new AdapterDialogAlbumBinding((BubbleContainer) rootView, albumContentRV,
          badgeContainerFBL, caption, editedLabel, flBubble, forwardLine, forwardTv, mainContainer,
          quote, reactionRV, stateIcon, time, viewCountTV);
    }
    // getResourceName turns the numeric id into a readable name such as one ending in :id/caption
    // when caption is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
