/*
 * Gives typed access to the views of the document message row. inflate builds
 * R.layout.adapter_dialog_doc and hands its root to bind. bind resolves fifteen child views by id
 * in a fixed order, takes the root itself as mainContainer, and passes all of them to the private
 * constructor. A lookup that fails stops bind at once and raises one shared error, so a holder
 * exists only when every view was found. Each field is final and set once, so a holder stays tied
 * to the single view tree it was bound to.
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
import im.actor.sdk.controllers.media.view.AudioView;
import im.actor.sdk.view.FileView;

public final class AdapterDialogDocBinding implements ViewBinding {
  @NonNull
  public final FlexboxLayout badgeContainerFBL;

  @NonNull
  public final LinearLayout bubbleContainer;

  @NonNull
  public final TextView caption;

  @NonNull
  public final LinearLayout captionTimeContainer;

  @NonNull
  public final AppCompatImageView cpStateIcon;

  @NonNull
  public final TextView cpTime;

  @NonNull
  public final AudioView dialogAudioFV;

  @NonNull
  public final FileView dialogDocFV;

  @NonNull
  public final LinearLayout docContainer;

  @NonNull
  public final TextView editedLabel;

  @NonNull
  public final AppCompatImageView forwardLine;

  @NonNull
  public final TextView forwardTv;

  /**
   * Same object as rootView. bind assigns it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final BubbleContainer mainContainer;

  @NonNull
  public final QuoteView quote;

  @NonNull
  public final RecyclerView reactionRV;

  @NonNull
  public final AppCompatTextView viewCountTV;

  @NonNull
  private final BubbleContainer rootView;

  /**
   * Only bind calls this. Arguments follow field order with rootView first, and bind passes the
   * same root object for both rootView and mainContainer.
   */
  private AdapterDialogDocBinding(@NonNull BubbleContainer rootView,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull LinearLayout bubbleContainer,
      @NonNull TextView caption, @NonNull LinearLayout captionTimeContainer,
      @NonNull AppCompatImageView cpStateIcon, @NonNull TextView cpTime,
      @NonNull AudioView dialogAudioFV, @NonNull FileView dialogDocFV,
      @NonNull LinearLayout docContainer, @NonNull TextView editedLabel,
      @NonNull AppCompatImageView forwardLine, @NonNull TextView forwardTv,
      @NonNull BubbleContainer mainContainer, @NonNull QuoteView quote,
      @NonNull RecyclerView reactionRV, @NonNull AppCompatTextView viewCountTV) {
    this.rootView = rootView;
    this.badgeContainerFBL = badgeContainerFBL;
    this.bubbleContainer = bubbleContainer;
    this.caption = caption;
    this.captionTimeContainer = captionTimeContainer;
    this.cpStateIcon = cpStateIcon;
    this.cpTime = cpTime;
    this.dialogAudioFV = dialogAudioFV;
    this.dialogDocFV = dialogDocFV;
    this.docContainer = docContainer;
    this.editedLabel = editedLabel;
    this.forwardLine = forwardLine;
    this.forwardTv = forwardTv;
    this.mainContainer = mainContainer;
    this.quote = quote;
    this.reactionRV = reactionRV;
    this.viewCountTV = viewCountTV;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDialogDocBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching. The returned root stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater returns the layout root rather than the parent,
    // which is the view bind expects. When attachToParent is true, addView runs after inflation
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_dialog_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDialogDocBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the shared error below.
    int id;
    missingId: {
      // Each id is stored before its lookup. When a break leaves the block, id therefore still
      // holds the view that was not found, and the error below can name it.
      id = R.id.badgeContainerFBL;
      FlexboxLayout badgeContainerFBL = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainerFBL == null) {
        break missingId;
      }

      id = R.id.bubbleContainer;
      LinearLayout bubbleContainer = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.dialogAudioFV;
      AudioView dialogAudioFV = ViewBindings.findChildViewById(rootView, id);
      if (dialogAudioFV == null) {
        break missingId;
      }

      id = R.id.dialogDocFV;
      FileView dialogDocFV = ViewBindings.findChildViewById(rootView, id);
      if (dialogDocFV == null) {
        break missingId;
      }

      id = R.id.docContainer;
      LinearLayout docContainer = ViewBindings.findChildViewById(rootView, id);
      if (docContainer == null) {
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

      // Not a lookup: the root is cast directly. If the layout's root were another type, this
      // throws ClassCastException instead of the missing-view error.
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

      id = R.id.viewCountTV;
      AppCompatTextView viewCountTV = ViewBindings.findChildViewById(rootView, id);
      if (viewCountTV == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null, so no field of the new holder is
      // null.
      return new AdapterDialogDocBinding((BubbleContainer) rootView, badgeContainerFBL,
          bubbleContainer, caption, captionTimeContainer, cpStateIcon, cpTime, dialogAudioFV,
          dialogDocFV, docContainer, editedLabel, forwardLine, forwardTv, mainContainer, quote,
          reactionRV, viewCountTV);
    }
    // Example: if only reactionRV is absent, every earlier lookup succeeds and id holds
    // R.id.reactionRV at the break. The message then ends with that id's full resource name in
    // package:type/entry form. Only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
