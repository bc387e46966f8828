/*
 * Holds typed references to the eleven child views of the fragment_messages layout, so callers
 * don't repeat id lookups. Calls run inflate(inflater) to inflate(inflater, parent,
 * attachToParent) to bind(root) to the private constructor. A caller can also call bind directly
 * on a view already inflated from this layout. bind either finds every required id and returns a
 * filled binding whose fields never change, or throws at the first id it cannot find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.pin.PinnedContainer;
import im.actor.sdk.controllers.conversation.view.ChatRecyclerView;

/**
 * Every field is final and set once in the constructor, and bind passes only lookups that came
 * back non-null, so a caller holding an instance can use each view field without null checks.
 */
public final class FragmentMessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView chatBackgroundView;

  @NonNull
  public final ChatRecyclerView collection;

  @NonNull
  public final AppCompatTextView dateTV;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final LinearLayout jitsiMeetContainerLL;

  @NonNull
  public final AppCompatTextView jitsiMeetTV;

  @NonNull
  public final FrameLayout messagesAudioPlayerNotificationContainer;

  @NonNull
  public final AppCompatTextView messagesUnreadCounterTV;

  @NonNull
  public final FrameLayout messagesVoicePlayerNotificationContainer;

  @NonNull
  public final PinnedContainer pinnedContainer;

  /**
   * Private, so instances come only from bind, which guarantees that every argument was found in
   * the same view tree.
   */
  private FragmentMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView chatBackgroundView, @NonNull ChatRecyclerView collection,
      @NonNull AppCompatTextView dateTV, @NonNull FloatingActionButton fab,
      @NonNull LinearLayout headerContainer, @NonNull LinearLayout jitsiMeetContainerLL,
      @NonNull AppCompatTextView jitsiMeetTV,
      @NonNull FrameLayout messagesAudioPlayerNotificationContainer,
      @NonNull AppCompatTextView messagesUnreadCounterTV,
      @NonNull FrameLayout messagesVoicePlayerNotificationContainer,
      @NonNull PinnedContainer pinnedContainer) {
    this.rootView = rootView;
    this.chatBackgroundView = chatBackgroundView;
    this.collection = collection;
    this.dateTV = dateTV;
    this.fab = fab;
    this.headerContainer = headerContainer;
    this.jitsiMeetContainerLL = jitsiMeetContainerLL;
    this.jitsiMeetTV = jitsiMeetTV;
    this.messagesAudioPlayerNotificationContainer = messagesAudioPlayerNotificationContainer;
    this.messagesUnreadCounterTV = messagesUnreadCounterTV;
    this.messagesVoicePlayerNotificationContainer = messagesVoicePlayerNotificationContainer;
    this.pinnedContainer = pinnedContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and stays unattached; the
    // caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false lets LayoutInflater build layout params that
    // fit parent. It also makes the call return the layout's own root rather than parent, which
    // bind needs for its lookups and its cast.
    View root = inflater.inflate(R.layout.fragment_messages, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this line throws
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is the only route to the error. Each failed lookup breaks out with id
    // still holding that view's id, and success returns from inside the block, so the code after
    // it runs only for a missing view.
    missingId: {
      // Lookups run in field order and stop at the first failure. For example, if
      // chatBackgroundView and collection are found but dateTV is not, the block exits with id
      // equal to R.id.dateTV and the other eight ids are never checked.
      id = R.id.chatBackgroundView;
      AppCompatImageView chatBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (chatBackgroundView == null) {
        break missingId;
      }

      id = R.id.collection;
      ChatRecyclerView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.dateTV;
      AppCompatTextView dateTV = ViewBindings.findChildViewById(rootView, id);
      if (dateTV == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.jitsiMeetContainerLL;
      LinearLayout jitsiMeetContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (jitsiMeetContainerLL == null) {
        break missingId;
      }

      id = R.id.jitsiMeetTV;
      AppCompatTextView jitsiMeetTV = ViewBindings.findChildViewById(rootView, id);
      if (jitsiMeetTV == null) {
        break missingId;
      }

      id = R.id.messagesAudioPlayerNotificationContainer;
      FrameLayout messagesAudioPlayerNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (messagesAudioPlayerNotificationContainer == null) {
        break missingId;
      }

      id = R.id.messagesUnreadCounterTV;
      AppCompatTextView messagesUnreadCounterTV = ViewBindings.findChildViewById(rootView, id);
      if (messagesUnreadCounterTV == null) {
        break missingId;
      }

      id = R.id.messagesVoicePlayerNotificationContainer;
      FrameLayout messagesVoicePlayerNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (messagesVoicePlayerNotificationContainer == null) {
        break missingId;
      }

      id = R.id.pinnedContainer;
      PinnedContainer pinnedContainer = ViewBindings.findChildViewById(rootView, id);
      if (pinnedContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root class throws a
      // ClassCastException here, after all lookups have passed.
      return new FragmentMessagesBinding((ConstraintLayout) rootView, chatBackgroundView, collection,
          dateTV, fab, headerContainer, jitsiMeetContainerLL, jitsiMeetTV,
          messagesAudioPlayerNotificationContainer, messagesUnreadCounterTV,
          messagesVoicePlayerNotificationContainer, pinnedContainer);
    }
    // getResourceName turns the numeric id held at the break into its package:type/entry name, so
    // the message names the absent view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
