/*
 * Gives typed access to the views of the fragment_chat layout, so callers need no repeated id
 * lookups. Both inflate overloads build the view tree and pass its root to bind. bind looks up the
 * nineteen child views in a fixed order and calls the private constructor only after all of them
 * are found, so every public field is set once and is not null on a returned binding. If a view is
 * missing, bind throws before any binding exists, and the layout root must be a KeyboardLayout.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.KeyboardLayout;

public final class FragmentChatBinding implements ViewBinding {
  /**
   * The inflated layout root, typed as KeyboardLayout. It is the view that was handed to bind, and
   * it is exposed only through getRoot, which narrows the ViewBinding return type to this class.
   */
  @NonNull
  private final KeyboardLayout rootView;

  /**
   * Each public field below is final and assigned only by the private constructor, from a view
   * that bind found under the root, so a field can neither be reassigned nor left null.
   */
  @NonNull
  public final FrameLayout audioRecordFragment;

  @NonNull
  public final FrameLayout autocompleteContainer;

  @NonNull
  public final TextView banTV;

  @NonNull
  public final AppCompatImageView chatSearchCalendarIV;

  @NonNull
  public final RecyclerView chatSearchCollectionRV;

  @NonNull
  public final AppCompatTextView chatSearchCountTV;

  @NonNull
  public final AppCompatImageView chatSearchDownIV;

  @NonNull
  public final ProgressBar chatSearchProgressPB;

  @NonNull
  public final LinearLayout chatSearchResultLL;

  @NonNull
  public final AppCompatImageView chatSearchUpIV;

  /**
   * Found by its own id under the root, like the other fields; it is not the root itself, unlike
   * the container field in the contacts and country-select bindings.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout emptyPlaceholder;

  @NonNull
  public final FrameLayout inputOverlay;

  @NonNull
  public final FrameLayout messagesFragment;

  @NonNull
  public final TextView overlayText;

  @NonNull
  public final FrameLayout quoteFragment;

  @NonNull
  public final FrameLayout sendContainer;

  @NonNull
  public final FrameLayout sendFragment;

  @NonNull
  public final FrameLayout stickersSheet;

  /**
   * Private, so bind is the only way to get an instance. It stores each argument as given, and
   * bind passes them in the same order as its lookups.
   */
  private FragmentChatBinding(@NonNull KeyboardLayout rootView,
      @NonNull FrameLayout audioRecordFragment, @NonNull FrameLayout autocompleteContainer,
      @NonNull TextView banTV, @NonNull AppCompatImageView chatSearchCalendarIV,
      @NonNull RecyclerView chatSearchCollectionRV, @NonNull AppCompatTextView chatSearchCountTV,
      @NonNull AppCompatImageView chatSearchDownIV, @NonNull ProgressBar chatSearchProgressPB,
      @NonNull LinearLayout chatSearchResultLL, @NonNull AppCompatImageView chatSearchUpIV,
      @NonNull RelativeLayout container, @NonNull FrameLayout emptyPlaceholder,
      @NonNull FrameLayout inputOverlay, @NonNull FrameLayout messagesFragment,
      @NonNull TextView overlayText, @NonNull FrameLayout quoteFragment,
      @NonNull FrameLayout sendContainer, @NonNull FrameLayout sendFragment,
      @NonNull FrameLayout stickersSheet) {
    this.rootView = rootView;
    this.audioRecordFragment = audioRecordFragment;
    this.autocompleteContainer = autocompleteContainer;
    this.banTV = banTV;
    this.chatSearchCalendarIV = chatSearchCalendarIV;
    this.chatSearchCollectionRV = chatSearchCollectionRV;
    this.chatSearchCountTV = chatSearchCountTV;
    this.chatSearchDownIV = chatSearchDownIV;
    this.chatSearchProgressPB = chatSearchProgressPB;
    this.chatSearchResultLL = chatSearchResultLL;
    this.chatSearchUpIV = chatSearchUpIV;
    this.container = container;
    this.emptyPlaceholder = emptyPlaceholder;
    this.inputOverlay = inputOverlay;
    this.messagesFragment = messagesFragment;
    this.overlayText = overlayText;
    this.quoteFragment = quoteFragment;
    this.sendContainer = sendContainer;
    this.sendFragment = sendFragment;
    this.stickersSheet = stickersSheet;
  }

  /**
   * Returns the same root object that bind received, without any lookup or copy.
   */
  @Override
  @NonNull
  public KeyboardLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached.
   * This is the same as calling inflate(inflater, null, false).
   */
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so the parent only shapes the root's layout
    // params, and bind runs on the same finished tree in both cases.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree already inflated from this layout, so a view made elsewhere can be bound
   * without inflating again.
   */
  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so when a lookup fails the error names the view that was
    // missing and not some later one.
    int id;
    // Each break missingId jumps past the return to the throw below. The block can end only by
    // returning a binding or by such a break.
    missingId: {
      id = R.id.audioRecordFragment;
      // findChildViewById yields null when no view with this id is found under rootView. The
      // lookups stop at the first miss, so later views are never searched.
      FrameLayout audioRecordFragment = ViewBindings.findChildViewById(rootView, id);
      if (audioRecordFragment == null) {
        break missingId;
      }

      id = R.id.autocompleteContainer;
      FrameLayout autocompleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteContainer == null) {
        break missingId;
      }

      id = R.id.banTV;
      TextView banTV = ViewBindings.findChildViewById(rootView, id);
      if (banTV == null) {
        break missingId;
      }

      id = R.id.chatSearchCalendarIV;
      AppCompatImageView chatSearchCalendarIV = ViewBindings.findChildViewById(rootView, id);
      if (chatSearchCalendarIV == null) {
        break missingId;
      }

      id = R.id.chatSearchCollectionRV;
      RecyclerView chatSearchCollectionRV = ViewBindings.findChildViewById(rootView, id);
      if (chatSearchCollectionRV == null) {
        break missingId;
      }

      id = R.id.chatSearchCountTV;
      AppCompatTextView chatSearchCountTV = ViewBindings.findChildViewById(rootView, id);
      if (chatSearchCountTV == null) {
        break missingId;
      }

      id = R.id.chatSearchDownIV;
      AppCompatImageView chatSearchDownIV = ViewBindings.findChildViewById(rootView, id);
      if (chatSearchDownIV == null) {
        break missingId;
      }

      id = R.id.chatSearchProgressPB;
      ProgressBar chatSearchProgressPB = ViewBindings.findChildViewById(rootView, id);
      if (chatSearchProgressPB == null) {
        break missingId;
      }

      id = R.id.chatSearchResultLL;
      LinearLayout chatSearchResultLL = ViewBindings.findChildViewById(rootView, id);
      if (chatSearchResultLL == null) {
        break missingId;
      }

      id = R.id.chatSearchUpIV;
      AppCompatImageView chatSearchUpIV = ViewBindings.findChildViewById(rootView, id);
      if (chatSearchUpIV == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.emptyPlaceholder;
      FrameLayout emptyPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaceholder == null) {
        break missingId;
      }

      id = R.id.inputOverlay;
      FrameLayout inputOverlay = ViewBindings.findChildViewById(rootView, id);
      if (inputOverlay == null) {
        break missingId;
      }

      id = R.id.messagesFragment;
      FrameLayout messagesFragment = ViewBindings.findChildViewById(rootView, id);
      if (messagesFragment == null) {
        break missingId;
      }

      id = R.id.overlayText;
      TextView overlayText = ViewBindings.findChildViewById(rootView, id);
      if (overlayText == null) {
        break missingId;
      }

      id = R.id.quoteFragment;
      FrameLayout quoteFragment = ViewBindings.findChildViewById(rootView, id);
      if (quoteFragment == null) {
        break missingId;
      }

      id = R.id.sendContainer;
      FrameLayout sendContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendContainer == null) {
        break missingId;
      }

      id = R.id.sendFragment;
      FrameLayout sendFragment = ViewBindings.findChildViewById(rootView, id);
      if (sendFragment == null) {
        break missingId;
      }

      id = R.id.stickersSheet;
      FrameLayout stickersSheet = ViewBindings.findChildViewById(rootView, id);
      if (stickersSheet == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a KeyboardLayout, so bind can
      // fail here even after all nineteen lookups succeed.
      return new FragmentChatBinding((KeyboardLayout) rootView, audioRecordFragment,
          autocompleteContainer, banTV, chatSearchCalendarIV, chatSearchCollectionRV,
          chatSearchCountTV, chatSearchDownIV, chatSearchProgressPB, chatSearchResultLL,
          chatSearchUpIV, container, emptyPlaceholder, inputOverlay, messagesFragment, overlayText,
          quoteFragment, sendContainer, sendFragment, stickersSheet);
    }
    // getResourceName turns the numeric id into a package:type/entry string. For example, a
    // missing banTV is reported as <package>:id/banTV, so the message shows the layout id and not
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means a caller never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
