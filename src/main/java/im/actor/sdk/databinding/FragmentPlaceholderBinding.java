/*
 * Wraps the placeholder layout. inflate builds the tree and bind resolves twelve child views by
 * ID: containers, images, texts and buttons. All are stored with the FrameLayout root in final
 * fields that are never reassigned. A binding exists only once every one of those views has been
 * found; otherwise bind throws a NullPointerException naming the first ID it could not find.
 * Callers attach getRoot and then show, hide or fill the exposed views directly.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentPlaceholderBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to FrameLayout; getRoot hands back this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button addContactButton;

  @NonNull
  public final TextView addContactManuallyText;

  @NonNull
  public final LinearLayout emptyContacts;

  @NonNull
  public final AppCompatImageView emptyContactsImage;

  @NonNull
  public final TextView emptyContactsText;

  @NonNull
  public final AppCompatImageView emptyDialogsImage;

  @NonNull
  public final FrameLayout inviteButton;

  @NonNull
  public final TextView inviteButtonText;

  @NonNull
  public final TextView noContacts;

  @NonNull
  public final LinearLayout syncInProgress;

  @NonNull
  public final TextView syncText;

  @NonNull
  public final TextView waitText;

  /**
   * Several parameters share the type TextView, so swapping two of them in the call inside bind
   * would still compile and silently wire the wrong views. Argument order must match parameter
   * order here.
   */
  private FragmentPlaceholderBinding(@NonNull FrameLayout rootView, @NonNull Button addContactButton,
      @NonNull TextView addContactManuallyText, @NonNull LinearLayout emptyContacts,
      @NonNull AppCompatImageView emptyContactsImage, @NonNull TextView emptyContactsText,
      @NonNull AppCompatImageView emptyDialogsImage, @NonNull FrameLayout inviteButton,
      @NonNull TextView inviteButtonText, @NonNull TextView noContacts,
      @NonNull LinearLayout syncInProgress, @NonNull TextView syncText, @NonNull TextView waitText) {
    this.rootView = rootView;
    this.addContactButton = addContactButton;
    this.addContactManuallyText = addContactManuallyText;
    this.emptyContacts = emptyContacts;
    this.emptyContactsImage = emptyContactsImage;
    this.emptyContactsText = emptyContactsText;
    this.emptyDialogsImage = emptyDialogsImage;
    this.inviteButton = inviteButton;
    this.inviteButtonText = inviteButtonText;
    this.noContacts = noContacts;
    this.syncInProgress = syncInProgress;
    this.syncText = syncText;
    this.waitText = waitText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without container layout params, so the caller has to add getRoot to a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching happens below. attachToParent set to
    // true therefore requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceholderBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID set for the error below.
    int id;
    missingId: {
      // Every lookup runs in this fixed order until the first failure. For example, if the first
      // eleven views exist but wait_text does not, the exception reports wait_text, and only after
      // all the others were found.
      id = R.id.addContactButton;
      Button addContactButton = ViewBindings.findChildViewById(rootView, id);
      if (addContactButton == null) {
        break missingId;
      }

      // Resource IDs here mix snake_case and camelCase while the fields are all camelCase.
      // Renaming an ID in the layout changes the R.id constant this line must reference.
      id = R.id.add_contact_manually_text;
      TextView addContactManuallyText = ViewBindings.findChildViewById(rootView, id);
      if (addContactManuallyText == null) {
        break missingId;
      }

      id = R.id.emptyContacts;
      LinearLayout emptyContacts = ViewBindings.findChildViewById(rootView, id);
      if (emptyContacts == null) {
        break missingId;
      }

      id = R.id.emptyContactsImage;
      AppCompatImageView emptyContactsImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyContactsImage == null) {
        break missingId;
      }

      id = R.id.empty_contacts_text;
      TextView emptyContactsText = ViewBindings.findChildViewById(rootView, id);
      if (emptyContactsText == null) {
        break missingId;
      }

      id = R.id.emptyDialogsImage;
      AppCompatImageView emptyDialogsImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyDialogsImage == null) {
        break missingId;
      }

      id = R.id.inviteButton;
      FrameLayout inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.inviteButtonText;
      TextView inviteButtonText = ViewBindings.findChildViewById(rootView, id);
      if (inviteButtonText == null) {
        break missingId;
      }

      id = R.id.no_contacts;
      TextView noContacts = ViewBindings.findChildViewById(rootView, id);
      if (noContacts == null) {
        break missingId;
      }

      id = R.id.syncInProgress;
      LinearLayout syncInProgress = ViewBindings.findChildViewById(rootView, id);
      if (syncInProgress == null) {
        break missingId;
      }

      id = R.id.sync_text;
      TextView syncText = ViewBindings.findChildViewById(rootView, id);
      if (syncText == null) {
        break missingId;
      }

      id = R.id.wait_text;
      TextView waitText = ViewBindings.findChildViewById(rootView, id);
      if (waitText == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root element is not a FrameLayout.
      return new FragmentPlaceholderBinding((FrameLayout) rootView, addContactButton,
          addContactManuallyText, emptyContacts, emptyContactsImage, emptyContactsText,
          emptyDialogsImage, inviteButton, inviteButtonText, noContacts, syncInProgress, syncText,
          waitText);
    }
    // The numeric ID left by the break is turned into a name like package:id/entry so the error
    // points to the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
