/*
 * Holds typed references to every required view of the activity_dev layout, whose root must be a
 * ScrollView. Callers either inflate the layout through one of the two inflate overloads or hand
 * an existing view tree to bind. Both paths end in bind, which looks up all 30 child ids in
 * alphabetical order and passes the results to the private constructor. If any id has no matching
 * view, bind throws a NullPointerException naming that resource instead of returning a partly
 * filled object. Once built, the instance only exposes the views and keeps no other state.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import im.actor.sdk.R;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the root through
 * getRoot. Every field is final and assigned once in the constructor, so a held instance keeps
 * pointing at the same view objects.
 */
public final class ActivityDevBinding implements ViewBinding {
  /**
   * The layout root is private and is returned by getRoot with the narrower ScrollView type, so
   * callers get a ScrollView without casting.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Fields follow the alphabetical order of their names, and the constructor parameters and the
   * lookups in bind use the same order. Adding a view means updating all three in step.
   */
  @NonNull
  public final MaterialButton addReminder;

  @NonNull
  public final MaterialTextView analyticsEventsLog;

  @NonNull
  public final MaterialButton btnDatabase;

  @NonNull
  public final MaterialButton btnEditWalletInfo;

  @NonNull
  public final MaterialButton btnSendAlbum;

  @NonNull
  public final MaterialButton btnShowCurrentEvents;

  @NonNull
  public final MaterialButton btnShowLog;

  @NonNull
  public final MaterialButton btnSlider;

  /**
   * Typed as a plain Button rather than MaterialButton. Since MaterialButton extends Button, a
   * MaterialButton under this id still binds, while a view that is not a Button fails with a
   * ClassCastException in bind.
   */
  @NonNull
  public final Button contactClearBT;

  @NonNull
  public final MaterialButton deletePeerBtn;

  /**
   * The TextInputEditText fields hold the views themselves, not their text, so read the input with
   * getText when it is needed; nothing here caches it.
   */
  @NonNull
  public final TextInputEditText deletePeerIds;

  @NonNull
  public final MaterialCheckBox isLoremCB;

  @NonNull
  public final TextInputEditText msgCountET;

  @NonNull
  public final MaterialButton openJitsiBT;

  @NonNull
  public final MaterialButton openNoteBT;

  @NonNull
  public final TextInputEditText peerIdSearchOnlyForAliET;

  @NonNull
  public final TextInputEditText phraseSearchOnlyForAliET;

  @NonNull
  public final MaterialButton reloadAdsBT;

  @NonNull
  public final MaterialCheckBox searchIsGroupForAliCB;

  @NonNull
  public final MaterialButton searchPeerOnlyForAliBT;

  @NonNull
  public final MaterialButton seenBtn;

  @NonNull
  public final TextInputEditText seenPeerId;

  @NonNull
  public final MaterialButton sendBtn;

  @NonNull
  public final TextInputEditText sendPeerIds;

  @NonNull
  public final MaterialButton streamBT;

  @NonNull
  public final TextInputEditText streamLinkET;

  @NonNull
  public final MaterialCheckBox toggleLogCB;

  @NonNull
  public final MaterialButton webViewClearCacheBT;

  @NonNull
  public final MaterialButton webViewLinkBT;

  @NonNull
  public final TextInputEditText webViewLinkET;

  /**
   * Private, so an instance can only come from bind, which has already made sure each argument is
   * non-null. It stores the references without checking them again.
   */
  private ActivityDevBinding(@NonNull ScrollView rootView, @NonNull MaterialButton addReminder,
      @NonNull MaterialTextView analyticsEventsLog, @NonNull MaterialButton btnDatabase,
      @NonNull MaterialButton btnEditWalletInfo, @NonNull MaterialButton btnSendAlbum,
      @NonNull MaterialButton btnShowCurrentEvents, @NonNull MaterialButton btnShowLog,
      @NonNull MaterialButton btnSlider, @NonNull Button contactClearBT,
      @NonNull MaterialButton deletePeerBtn, @NonNull TextInputEditText deletePeerIds,
      @NonNull MaterialCheckBox isLoremCB, @NonNull TextInputEditText msgCountET,
      @NonNull MaterialButton openJitsiBT, @NonNull MaterialButton openNoteBT,
      @NonNull TextInputEditText peerIdSearchOnlyForAliET,
      @NonNull TextInputEditText phraseSearchOnlyForAliET, @NonNull MaterialButton reloadAdsBT,
      @NonNull MaterialCheckBox searchIsGroupForAliCB,
      @NonNull MaterialButton searchPeerOnlyForAliBT, @NonNull MaterialButton seenBtn,
      @NonNull TextInputEditText seenPeerId, @NonNull MaterialButton sendBtn,
      @NonNull TextInputEditText sendPeerIds, @NonNull MaterialButton streamBT,
      @NonNull TextInputEditText streamLinkET, @NonNull MaterialCheckBox toggleLogCB,
      @NonNull MaterialButton webViewClearCacheBT, @NonNull MaterialButton webViewLinkBT,
      @NonNull TextInputEditText webViewLinkET) {
    this.rootView = rootView;
    this.addReminder = addReminder;
    this.analyticsEventsLog = analyticsEventsLog;
    this.btnDatabase = btnDatabase;
    this.btnEditWalletInfo = btnEditWalletInfo;
    this.btnSendAlbum = btnSendAlbum;
    this.btnShowCurrentEvents = btnShowCurrentEvents;
    this.btnShowLog = btnShowLog;
    this.btnSlider = btnSlider;
    this.contactClearBT = contactClearBT;
    this.deletePeerBtn = deletePeerBtn;
    this.deletePeerIds = deletePeerIds;
    this.isLoremCB = isLoremCB;
    this.msgCountET = msgCountET;
    this.openJitsiBT = openJitsiBT;
    this.openNoteBT = openNoteBT;
    this.peerIdSearchOnlyForAliET = peerIdSearchOnlyForAliET;
    this.phraseSearchOnlyForAliET = phraseSearchOnlyForAliET;
    this.reloadAdsBT = reloadAdsBT;
    this.searchIsGroupForAliCB = searchIsGroupForAliCB;
    this.searchPeerOnlyForAliBT = searchPeerOnlyForAliBT;
    this.seenBtn = seenBtn;
    this.seenPeerId = seenPeerId;
    this.sendBtn = sendBtn;
    this.sendPeerIds = sendPeerIds;
    this.streamBT = streamBT;
    this.streamLinkET = streamLinkET;
    this.toggleLogCB = toggleLogCB;
    this.webViewClearCacheBT = webViewClearCacheBT;
    this.webViewLinkBT = webViewLinkBT;
    this.webViewLinkET = webViewLinkET;
  }

  /**
   * Returns the same ScrollView that was passed to bind, so the root and the child fields always
   * belong to one hierarchy.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is created without layout params from a parent and
   * is returned detached for the caller to attach.
   */
  @NonNull
  public static ActivityDevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false, so the parent, if given, only supplies layout
   * params for the root. Attaching is then done by hand with addView when requested. This way bind
   * receives the new root rather than the parent, which is what inflate would return if it
   * attached the view itself.
   */
  @NonNull
  public static ActivityDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dev, parent, false);
    // A true flag with a null parent reaches parent.addView and throws a NullPointerException, so
    // attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ScrollView and whose descendants carry all 30 ids,
   * whether it came from inflate or from elsewhere. Each lookup result is assigned to a variable
   * of the field's type. A view of the wrong class under a known id therefore throws a
   * ClassCastException here rather than taking the missing-view path.
   */
  @NonNull
  public static ActivityDevBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // A labeled block used as a forward jump: each failed lookup breaks out to the throw below,
    // while full success returns from inside the block. The label shares its name with the String
    // below without conflict, because Java keeps labels and variables in separate namespaces.
    missingId: {
      // id is overwritten before every lookup so that, at a break, it holds exactly the id that
      // failed. For example, if btnSlider is absent, the first seven lookups succeed and id equals
      // R.id.btnSlider when the block is left.
      id = R.id.addReminder;
      MaterialButton addReminder = ViewBindings.findChildViewById(rootView, id);
      if (addReminder == null) {
        break missingId;
      }

      id = R.id.analyticsEventsLog;
      MaterialTextView analyticsEventsLog = ViewBindings.findChildViewById(rootView, id);
      if (analyticsEventsLog == null) {
        break missingId;
      }

      id = R.id.btnDatabase;
      MaterialButton btnDatabase = ViewBindings.findChildViewById(rootView, id);
      if (btnDatabase == null) {
        break missingId;
      }

      id = R.id.btnEditWalletInfo;
      MaterialButton btnEditWalletInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnEditWalletInfo == null) {
        break missingId;
      }

      id = R.id.btnSendAlbum;
      MaterialButton btnSendAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnSendAlbum == null) {
        break missingId;
      }

      id = R.id.btnShowCurrentEvents;
      MaterialButton btnShowCurrentEvents = ViewBindings.findChildViewById(rootView, id);
      if (btnShowCurrentEvents == null) {
        break missingId;
      }

      id = R.id.btnShowLog;
      MaterialButton btnShowLog = ViewBindings.findChildViewById(rootView, id);
      if (btnShowLog == null) {
        break missingId;
      }

      id = R.id.btnSlider;
      MaterialButton btnSlider = ViewBindings.findChildViewById(rootView, id);
      if (btnSlider == null) {
        break missingId;
      }

      id = R.id.contactClearBT;
      Button contactClearBT = ViewBindings.findChildViewById(rootView, id);
      if (contactClearBT == null) {
        break missingId;
      }

      id = R.id.deletePeerBtn;
      MaterialButton deletePeerBtn = ViewBindings.findChildViewById(rootView, id);
      if (deletePeerBtn == null) {
        break missingId;
      }

      id = R.id.deletePeerIds;
      TextInputEditText deletePeerIds = ViewBindings.findChildViewById(rootView, id);
      if (deletePeerIds == null) {
        break missingId;
      }

      id = R.id.isLoremCB;
      MaterialCheckBox isLoremCB = ViewBindings.findChildViewById(rootView, id);
      if (isLoremCB == null) {
        break missingId;
      }

      id = R.id.msgCountET;
      TextInputEditText msgCountET = ViewBindings.findChildViewById(rootView, id);
      if (msgCountET == null) {
        break missingId;
      }

      id = R.id.openJitsiBT;
      MaterialButton openJitsiBT = ViewBindings.findChildViewById(rootView, id);
      if (openJitsiBT == null) {
        break missingId;
      }

      id = R.id.openNoteBT;
      MaterialButton openNoteBT = ViewBindings.findChildViewById(rootView, id);
      if (openNoteBT == null) {
        break missingId;
      }

      id = R.id.peerIdSearchOnlyForAliET;
      TextInputEditText peerIdSearchOnlyForAliET = ViewBindings.findChildViewById(rootView, id);
      if (peerIdSearchOnlyForAliET == null) {
        break missingId;
      }

      id = R.id.phraseSearchOnlyForAliET;
      TextInputEditText phraseSearchOnlyForAliET = ViewBindings.findChildViewById(rootView, id);
      if (phraseSearchOnlyForAliET == null) {
        break missingId;
      }

      id = R.id.reloadAdsBT;
      MaterialButton reloadAdsBT = ViewBindings.findChildViewById(rootView, id);
      if (reloadAdsBT == null) {
        break missingId;
      }

      id = R.id.searchIsGroupForAliCB;
      MaterialCheckBox searchIsGroupForAliCB = ViewBindings.findChildViewById(rootView, id);
      if (searchIsGroupForAliCB == null) {
        break missingId;
      }

      id = R.id.searchPeerOnlyForAliBT;
      MaterialButton searchPeerOnlyForAliBT = ViewBindings.findChildViewById(rootView, id);
      if (searchPeerOnlyForAliBT == null) {
        break missingId;
      }

      id = R.id.seenBtn;
      MaterialButton seenBtn = ViewBindings.findChildViewById(rootView, id);
      if (seenBtn == null) {
        break missingId;
      }

      id = R.id.seenPeerId;
      TextInputEditText seenPeerId = ViewBindings.findChildViewById(rootView, id);
      if (seenPeerId == null) {
        break missingId;
      }

      id = R.id.sendBtn;
      MaterialButton sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.sendPeerIds;
      TextInputEditText sendPeerIds = ViewBindings.findChildViewById(rootView, id);
      if (sendPeerIds == null) {
        break missingId;
      }

      id = R.id.streamBT;
      MaterialButton streamBT = ViewBindings.findChildViewById(rootView, id);
      if (streamBT == null) {
        break missingId;
      }

      id = R.id.streamLinkET;
      TextInputEditText streamLinkET = ViewBindings.findChildViewById(rootView, id);
      if (streamLinkET == null) {
        break missingId;
      }

      id = R.id.toggleLogCB;
      MaterialCheckBox toggleLogCB = ViewBindings.findChildViewById(rootView, id);
      if (toggleLogCB == null) {
        break missingId;
      }

      id = R.id.webViewClearCacheBT;
      MaterialButton webViewClearCacheBT = ViewBindings.findChildViewById(rootView, id);
      if (webViewClearCacheBT == null) {
        break missingId;
      }

      id = R.id.webViewLinkBT;
      MaterialButton webViewLinkBT = ViewBindings.findChildViewById(rootView, id);
      if (webViewLinkBT == null) {
        break missingId;
      }

      id = R.id.webViewLinkET;
      TextInputEditText webViewLinkET = ViewBindings.findChildViewById(rootView, id);
      if (webViewLinkET == null) {
        break missingId;
      }

      // Reached only after all 30 lookups succeed. The root's type is checked only here, so a root
      // that is not a ScrollView throws a ClassCastException even though every child was found.
      return new ActivityDevBinding((ScrollView) rootView, addReminder, analyticsEventsLog,
          btnDatabase, btnEditWalletInfo, btnSendAlbum, btnShowCurrentEvents, btnShowLog, btnSlider,
          contactClearBT, deletePeerBtn, deletePeerIds, isLoremCB, msgCountET, openJitsiBT,
          openNoteBT, peerIdSearchOnlyForAliET, phraseSearchOnlyForAliET, reloadAdsBT,
          searchIsGroupForAliCB, searchPeerOnlyForAliBT, seenBtn, seenPeerId, sendBtn, sendPeerIds,
          streamBT, streamLinkET, toggleLogCB, webViewClearCacheBT, webViewLinkBT, webViewLinkET);
    }
    // getResourceName turns the int id into its resource name, so the message names the entry,
    // such as id/btnSlider with its package prefix, instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates to whoever called inflate or bind; no fallback binding is produced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
