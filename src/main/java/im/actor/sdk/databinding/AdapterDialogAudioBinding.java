/*
 * Collects the views of the adapter_dialog_audio layout, a BubbleContainer root holding a
 * VoiceView and the caption and time views around it, into typed final fields. Callers get a
 * binding from inflate, which inflates then binds, or from bind on a view already inflated from
 * this layout. bind resolves fourteen child IDs in order and stops at the first one that finds no
 * view, throwing a NullPointerException with that ID's resource name. Only when all lookups
 * succeed does it call the private constructor, so no field of a returned binding is null.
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
import im.actor.sdk.controllers.media.view.VoiceView;

/**
 * All fields are final and public, and none is reassigned, so a binding always points at the views
 * found when bind ran.
 */
public final class AdapterDialogAudioBinding implements ViewBinding {
  @NonNull
  private final BubbleContainer rootView;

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
  public final TextView editedLabel;

  @NonNull
  public final AppCompatImageView forwardLine;

  @NonNull
  public final TextView forwardTv;

  /**
   * Holds the root view itself rather than a child, the same reference getRoot returns.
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
  public final VoiceView voiceView;

  /**
   * Private so that instances exist only through bind, after every view has been checked.
   */
  private AdapterDialogAudioBinding(@NonNull BubbleContainer rootView,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull LinearLayout bubbleContainer,
      @NonNull TextView caption, @NonNull LinearLayout captionTimeContainer,
      @NonNull AppCompatImageView cpStateIcon, @NonNull TextView cpTime,
      @NonNull TextView editedLabel, @NonNull AppCompatImageView forwardLine,
      @NonNull TextView forwardTv, @NonNull BubbleContainer mainContainer,
      @NonNull QuoteView quote, @NonNull RecyclerView reactionRV,
      @NonNull AppCompatTextView viewCountTV, @NonNull VoiceView voiceView) {
    this.rootView = rootView;
    this.badgeContainerFBL = badgeContainerFBL;
    this.bubbleContainer = bubbleContainer;
    this.caption = caption;
    this.captionTimeContainer = captionTimeContainer;
    this.cpStateIcon = cpStateIcon;
    this.cpTime = cpTime;
    this.editedLabel = editedLabel;
    this.forwardLine = forwardLine;
    this.forwardTv = forwardTv;
    this.mainContainer = mainContainer;
    this.quote = quote;
    this.reactionRV = reactionRV;
    this.viewCountTV = viewCountTV;
    this.voiceView = voiceView;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDialogAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so layout_ attributes on the layout's root element
    // take no effect until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new root itself; with true the inflater would return the
    // parent instead, which bind could not cast to BubbleContainer.
    View root = inflater.inflate(R.layout.adapter_dialog_audio, parent, false);
    // This branch dereferences parent, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed here must be the layout root: the child IDs are searched beneath it, and it is
   * itself cast to BubbleContainer.
   */
  @NonNull
  public static AdapterDialogAudioBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in field order, so when several views are missing the error names the earliest
    // one in this sequence, for example badgeContainerFBL before voiceView.
    missingId: {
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

      // findChildViewById never returns the root, so the root's own view is obtained by this cast,
      // which throws ClassCastException if the root is another type.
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

      id = R.id.voiceView;
      VoiceView voiceView = ViewBindings.findChildViewById(rootView, id);
      if (voiceView == null) {
        break missingId;
      }

      return new AdapterDialogAudioBinding((BubbleContainer) rootView, badgeContainerFBL,
          bubbleContainer, caption, captionTimeContainer, cpStateIcon, cpTime, editedLabel,
          forwardLine, forwardTv, mainContainer, quote, reactionRV, viewCountTV, voiceView);
    }
    // id still holds the lookup that broke out of the block; if voiceView alone were missing, the
    // message ends with :id/voiceView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
