/*
 * Holds typed references to the views of the fr_settings_encryption layout, whose ScrollView root
 * holds several LinearLayout rows, their title and hint texts, a Material checkbox, a loading text
 * view and a divider. Callers get an instance from bind on an inflated root or from an inflate
 * overload, which inflates the layout and then binds it. bind resolves each required id in a fixed
 * order and throws on the first one that is missing, so a built binding never holds null. getRoot
 * returns the same ScrollView that scrollContainer holds.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import im.actor.sdk.R;

public final class FrSettingsEncryptionBinding implements ViewBinding {
  /**
   * Returned by getRoot and shared with scrollContainer, since bind passes the one cast root for
   * both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout authItems;

  @NonNull
  public final FrameLayout bigDivider;

  /**
   * Here deleteAccount is a LinearLayout, while FrSettingsDeleteConfirmBinding uses the same
   * R.id.deleteAccount for a Button, so code handling both bindings cannot assume one type for
   * that id.
   */
  @NonNull
  public final LinearLayout deleteAccount;

  @NonNull
  public final LinearLayout lastSeen;

  @NonNull
  public final TextView loading;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView securitySettingsTitle;

  @NonNull
  public final TextView settingsDeleteAccountHint;

  @NonNull
  public final TextView settingsDeleteAccountTitle;

  /**
   * Typed as the Material Components checkbox, so Material methods are available without a cast; a
   * plain CheckBox under this id would fail the assignment in bind.
   */
  @NonNull
  public final MaterialCheckBox settingsJustContactCB;

  @NonNull
  public final LinearLayout settingsJustContactLL;

  @NonNull
  public final TextView settingsLastSeenHint;

  @NonNull
  public final TextView settingsLastSeenTitle;

  @NonNull
  public final TextView settingsTerminateSessionsHint;

  @NonNull
  public final TextView settingsTerminateSessionsTitle;

  @NonNull
  public final LinearLayout terminateSessions;

  /**
   * Private; bind is the only caller and has already checked that every argument is non-null.
   */
  private FrSettingsEncryptionBinding(@NonNull ScrollView rootView, @NonNull LinearLayout authItems,
      @NonNull FrameLayout bigDivider, @NonNull LinearLayout deleteAccount,
      @NonNull LinearLayout lastSeen, @NonNull TextView loading,
      @NonNull ScrollView scrollContainer, @NonNull TextView securitySettingsTitle,
      @NonNull TextView settingsDeleteAccountHint, @NonNull TextView settingsDeleteAccountTitle,
      @NonNull MaterialCheckBox settingsJustContactCB, @NonNull LinearLayout settingsJustContactLL,
      @NonNull TextView settingsLastSeenHint, @NonNull TextView settingsLastSeenTitle,
      @NonNull TextView settingsTerminateSessionsHint,
      @NonNull TextView settingsTerminateSessionsTitle,
      @NonNull LinearLayout terminateSessions) {
    this.rootView = rootView;
    this.authItems = authItems;
    this.bigDivider = bigDivider;
    this.deleteAccount = deleteAccount;
    this.lastSeen = lastSeen;
    this.loading = loading;
    this.scrollContainer = scrollContainer;
    this.securitySettingsTitle = securitySettingsTitle;
    this.settingsDeleteAccountHint = settingsDeleteAccountHint;
    this.settingsDeleteAccountTitle = settingsDeleteAccountTitle;
    this.settingsJustContactCB = settingsJustContactCB;
    this.settingsJustContactLL = settingsJustContactLL;
    this.settingsLastSeenHint = settingsLastSeenHint;
    this.settingsLastSeenTitle = settingsLastSeenTitle;
    this.settingsTerminateSessionsHint = settingsTerminateSessionsHint;
    this.settingsTerminateSessionsTitle = settingsTerminateSessionsTitle;
    this.terminateSessions = terminateSessions;
  }

  /**
   * Returns the ScrollView type, so callers can use its scrolling methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FrSettingsEncryptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrSettingsEncryptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout parameters but never lets the inflater attach, so the
    // returned root is always this layout's ScrollView; with attachToParent true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.fr_settings_encryption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required descendant of rootView, one id at a time in field-name order, and
   * builds the binding once all are found. A null lookup leaves the labeled block with id still
   * set to that lookup, and the code after the block reports it: if lastSeen and terminateSessions
   * are both missing, the message names lastSeen.
   */
  @NonNull
  public static FrSettingsEncryptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.authItems;
      // The target type comes from the variable, so a view of another class under authItems fails
      // with ClassCastException here instead of returning null.
      LinearLayout authItems = ViewBindings.findChildViewById(rootView, id);
      if (authItems == null) {
        break missingId;
      }

      id = R.id.big_divider;
      FrameLayout bigDivider = ViewBindings.findChildViewById(rootView, id);
      if (bigDivider == null) {
        break missingId;
      }

      id = R.id.deleteAccount;
      LinearLayout deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.lastSeen;
      LinearLayout lastSeen = ViewBindings.findChildViewById(rootView, id);
      if (lastSeen == null) {
        break missingId;
      }

      id = R.id.loading;
      TextView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The root is this field, so it is cast rather than searched for. It sits between loading
      // and security_settings_title in the lookup order, so a root that is not a ScrollView is
      // caught only after the first five lookups pass.
      ScrollView scrollContainer = (ScrollView) rootView;

      id = R.id.security_settings_title;
      TextView securitySettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (securitySettingsTitle == null) {
        break missingId;
      }

      id = R.id.settings_delete_account_hint;
      TextView settingsDeleteAccountHint = ViewBindings.findChildViewById(rootView, id);
      if (settingsDeleteAccountHint == null) {
        break missingId;
      }

      id = R.id.settings_delete_account_title;
      TextView settingsDeleteAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsDeleteAccountTitle == null) {
        break missingId;
      }

      id = R.id.settingsJustContactCB;
      MaterialCheckBox settingsJustContactCB = ViewBindings.findChildViewById(rootView, id);
      if (settingsJustContactCB == null) {
        break missingId;
      }

      id = R.id.settingsJustContactLL;
      LinearLayout settingsJustContactLL = ViewBindings.findChildViewById(rootView, id);
      if (settingsJustContactLL == null) {
        break missingId;
      }

      id = R.id.settings_last_seen_hint;
      TextView settingsLastSeenHint = ViewBindings.findChildViewById(rootView, id);
      if (settingsLastSeenHint == null) {
        break missingId;
      }

      id = R.id.settings_last_seen_title;
      TextView settingsLastSeenTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsLastSeenTitle == null) {
        break missingId;
      }

      id = R.id.settings_terminate_sessions_hint;
      TextView settingsTerminateSessionsHint = ViewBindings.findChildViewById(rootView, id);
      if (settingsTerminateSessionsHint == null) {
        break missingId;
      }

      id = R.id.settings_terminate_sessions_title;
      TextView settingsTerminateSessionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTerminateSessionsTitle == null) {
        break missingId;
      }

      id = R.id.terminateSessions;
      LinearLayout terminateSessions = ViewBindings.findChildViewById(rootView, id);
      if (terminateSessions == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so rootView and scrollContainer in the
      // result are the same object.
      return new FrSettingsEncryptionBinding((ScrollView) rootView, authItems, bigDivider,
          deleteAccount, lastSeen, loading, scrollContainer, securitySettingsTitle,
          settingsDeleteAccountHint, settingsDeleteAccountTitle, settingsJustContactCB,
          settingsJustContactLL, settingsLastSeenHint, settingsLastSeenTitle,
          settingsTerminateSessionsHint, settingsTerminateSessionsTitle, terminateSessions);
    }
    // getResourceName maps the failed id to its package:id/entry name; if the id has no resource
    // name it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
