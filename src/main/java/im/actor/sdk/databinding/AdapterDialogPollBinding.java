/*
 * Holds typed references to the child views of the adapter_dialog_poll layout, rooted at a
 * BubbleContainer. Both inflate overloads end in bind, which resolves each required child by id in
 * a fixed order and hands the results to the private constructor. The first id not found stops the
 * lookups and is reported by resource name in a NullPointerException. The root itself is taken by
 * cast rather than by lookup and serves as both rootView and mainContainer.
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

public final class AdapterDialogPollBinding implements ViewBinding {
  /**
   * Same instance as mainContainer; both come from the root passed to bind.
   */
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final FlexboxLayout badgeContainerFBL;

  @NonNull
  public final LinearLayout flBubble;

  @NonNull
  public final AppCompatImageView forwardLine;

  @NonNull
  public final TextView forwardTv;

  /**
   * Filled by casting the root, since findChildViewById looks only among the root's descendants
   * and cannot return the root itself.
   */
  @NonNull
  public final BubbleContainer mainContainer;

  @NonNull
  public final TextView pollDescription;

  @NonNull
  public final LinearLayout pollOptionsContainer;

  @NonNull
  public final TextView pollQuestion;

  @NonNull
  public final AppCompatImageView quizExplanationCloseBtn;

  @NonNull
  public final LinearLayout quizExplanationContainer;

  @NonNull
  public final TextView quizExplanationText;

  @NonNull
  public final AppCompatImageView quizHelpIcon;

  @NonNull
  public final QuoteView quote;

  @NonNull
  public final RecyclerView reactionRV;

  @NonNull
  public final AppCompatImageView stateIcon;

  @NonNull
  public final TextView submitVoteBtn;

  @NonNull
  public final TextView time;

  @NonNull
  public final AppCompatTextView viewCountTV;

  @NonNull
  public final TextView viewVotesBtn;

  @NonNull
  public final FlexboxLayout voterAvatarsContainer;

  /**
   * Reached only from bind once all twenty child lookups have succeeded, so no field is ever null;
   * each argument is stored as given.
   */
  private AdapterDialogPollBinding(@NonNull BubbleContainer rootView,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull LinearLayout flBubble,
      @NonNull AppCompatImageView forwardLine, @NonNull TextView forwardTv,
      @NonNull BubbleContainer mainContainer, @NonNull TextView pollDescription,
      @NonNull LinearLayout pollOptionsContainer, @NonNull TextView pollQuestion,
      @NonNull AppCompatImageView quizExplanationCloseBtn,
      @NonNull LinearLayout quizExplanationContainer, @NonNull TextView quizExplanationText,
      @NonNull AppCompatImageView quizHelpIcon, @NonNull QuoteView quote,
      @NonNull RecyclerView reactionRV, @NonNull AppCompatImageView stateIcon,
      @NonNull TextView submitVoteBtn, @NonNull TextView time,
      @NonNull AppCompatTextView viewCountTV, @NonNull TextView viewVotesBtn,
      @NonNull FlexboxLayout voterAvatarsContainer) {
    this.rootView = rootView;
    this.badgeContainerFBL = badgeContainerFBL;
    this.flBubble = flBubble;
    this.forwardLine = forwardLine;
    this.forwardTv = forwardTv;
    this.mainContainer = mainContainer;
    this.pollDescription = pollDescription;
    this.pollOptionsContainer = pollOptionsContainer;
    this.pollQuestion = pollQuestion;
    this.quizExplanationCloseBtn = quizExplanationCloseBtn;
    this.quizExplanationContainer = quizExplanationContainer;
    this.quizExplanationText = quizExplanationText;
    this.quizHelpIcon = quizHelpIcon;
    this.quote = quote;
    this.reactionRV = reactionRV;
    this.stateIcon = stateIcon;
    this.submitVoteBtn = submitVoteBtn;
    this.time = time;
    this.viewCountTV = viewCountTV;
    this.viewVotesBtn = viewVotesBtn;
    this.voterAvatarsContainer = voterAvatarsContainer;
  }

  /**
   * Narrows the ViewBinding return type to the BubbleContainer that roots the layout.
   */
  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the layout's root element are not turned into layout
   * parameters; the three-argument overload is needed when the view will live in a container.
   */
  @NonNull
  public static AdapterDialogPollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than parent, which is
    // still used to build matching layout parameters; attaching happens separately below.
    View root = inflater.inflate(R.layout.adapter_dialog_poll, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a BubbleContainer with every id below somewhere among its descendants and of
   * a compatible view type.
   */
  @NonNull
  public static AdapterDialogPollBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks out with id naming that lookup and falls to the throw after the
    // block; only a full pass returns. With both poll_question and submitVoteBtn absent, only
    // poll_question is reported, because it is checked first.
    missingId: {
      id = R.id.badgeContainerFBL;
      FlexboxLayout badgeContainerFBL = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainerFBL == null) {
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

      // The cast is attempted after the forwardTv lookup, so a missing badge, bubble or forward
      // view is reported before a wrong root type would raise a ClassCastException.
      BubbleContainer mainContainer = (BubbleContainer) rootView;

      id = R.id.poll_description;
      TextView pollDescription = ViewBindings.findChildViewById(rootView, id);
      if (pollDescription == null) {
        break missingId;
      }

      id = R.id.poll_options_container;
      LinearLayout pollOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (pollOptionsContainer == null) {
        break missingId;
      }

      id = R.id.poll_question;
      TextView pollQuestion = ViewBindings.findChildViewById(rootView, id);
      if (pollQuestion == null) {
        break missingId;
      }

      id = R.id.quizExplanationCloseBtn;
      AppCompatImageView quizExplanationCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (quizExplanationCloseBtn == null) {
        break missingId;
      }

      id = R.id.quizExplanationContainer;
      LinearLayout quizExplanationContainer = ViewBindings.findChildViewById(rootView, id);
      if (quizExplanationContainer == null) {
        break missingId;
      }

      id = R.id.quizExplanationText;
      TextView quizExplanationText = ViewBindings.findChildViewById(rootView, id);
      if (quizExplanationText == null) {
        break missingId;
      }

      id = R.id.quizHelpIcon;
      AppCompatImageView quizHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (quizHelpIcon == null) {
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

      id = R.id.submitVoteBtn;
      TextView submitVoteBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitVoteBtn == null) {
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

      id = R.id.viewVotesBtn;
      TextView viewVotesBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewVotesBtn == null) {
        break missingId;
      }

      id = R.id.voterAvatarsContainer;
      FlexboxLayout voterAvatarsContainer = ViewBindings.findChildViewById(rootView, id);
      if (voterAvatarsContainer == null) {
        break missingId;
      }

      // The root is cast once more for rootView, making it and mainContainer the same instance.
      return new AdapterDialogPollBinding((BubbleContainer) rootView, badgeContainerFBL, flBubble,
          forwardLine, forwardTv, mainContainer, pollDescription, pollOptionsContainer, pollQuestion,
          quizExplanationCloseBtn, quizExplanationContainer, quizExplanationText, quizHelpIcon,
          quote, reactionRV, stateIcon, submitVoteBtn, time, viewCountTV, viewVotesBtn,
          voterAvatarsContainer);
    }
    // getResourceName turns the numeric id of the failed lookup into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
