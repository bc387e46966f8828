/*
 * Holds typed references to the ConstraintLayout root of the
 * wallet_authentication_help_take_picture_dialog layout and to ten of its children: one
 * AppCompatImageView and nine TextViews. Both inflate overloads lead into bind. bind looks up
 * every child by id and either returns a fully filled binding or throws, so a caller never holds a
 * binding with a null view. getRoot hands back the root so the caller can show or attach it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Every field is final and set once in the private constructor, so instances come only from bind
 * and the views they reference cannot be swapped later.
 */
public final class WalletAuthenticationHelpTakePictureDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final TextView txtHelp;

  @NonNull
  public final TextView txtNote1;

  @NonNull
  public final TextView txtNote2;

  @NonNull
  public final TextView txtNote3;

  @NonNull
  public final TextView txtNote4;

  @NonNull
  public final TextView txtNote5;

  @NonNull
  public final TextView txtNote6;

  @NonNull
  public final TextView txtNote7;

  @NonNull
  public final TextView txtTitle;

  private WalletAuthenticationHelpTakePictureDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgClose, @NonNull TextView txtHelp, @NonNull TextView txtNote1,
      @NonNull TextView txtNote2, @NonNull TextView txtNote3, @NonNull TextView txtNote4,
      @NonNull TextView txtNote5, @NonNull TextView txtNote6, @NonNull TextView txtNote7,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.txtHelp = txtHelp;
    this.txtNote1 = txtNote1;
    this.txtNote2 = txtNote2;
    this.txtNote3 = txtNote3;
    this.txtNote4 = txtNote4;
    this.txtNote5 = txtNote5;
    this.txtNote6 = txtNote6;
    this.txtNote7 = txtNote7;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletAuthenticationHelpTakePictureDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the returned root is detached and the caller
    // decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletAuthenticationHelpTakePictureDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so that the inflater returns the layout root, which bind
    // casts to ConstraintLayout; passing true would make the inflater return the parent instead.
    View root = inflater.inflate(R.layout.wallet_authentication_help_take_picture_dialog, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletAuthenticationHelpTakePictureDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and breaks out of
    // this block, id still holds the view that was absent.
    missingId: {
      id = R.id.img_close;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.txt_help;
      TextView txtHelp = ViewBindings.findChildViewById(rootView, id);
      if (txtHelp == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first miss: if txt_note3 is absent, id holds
      // R.id.txt_note3 at the break and notes 4 to 7 are never searched.
      id = R.id.txt_note1;
      TextView txtNote1 = ViewBindings.findChildViewById(rootView, id);
      if (txtNote1 == null) {
        break missingId;
      }

      id = R.id.txt_note2;
      TextView txtNote2 = ViewBindings.findChildViewById(rootView, id);
      if (txtNote2 == null) {
        break missingId;
      }

      id = R.id.txt_note3;
      TextView txtNote3 = ViewBindings.findChildViewById(rootView, id);
      if (txtNote3 == null) {
        break missingId;
      }

      id = R.id.txt_note4;
      TextView txtNote4 = ViewBindings.findChildViewById(rootView, id);
      if (txtNote4 == null) {
        break missingId;
      }

      id = R.id.txt_note5;
      TextView txtNote5 = ViewBindings.findChildViewById(rootView, id);
      if (txtNote5 == null) {
        break missingId;
      }

      id = R.id.txt_note6;
      TextView txtNote6 = ViewBindings.findChildViewById(rootView, id);
      if (txtNote6 == null) {
        break missingId;
      }

      id = R.id.txt_note7;
      TextView txtNote7 = ViewBindings.findChildViewById(rootView, id);
      if (txtNote7 == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if bind
      // was given a root that is not a ConstraintLayout.
      return new WalletAuthenticationHelpTakePictureDialogBinding((ConstraintLayout) rootView,
          imgClose, txtHelp, txtNote1, txtNote2, txtNote3, txtNote4, txtNote5, txtNote6, txtNote7,
          txtTitle);
    }
    // Turns the numeric id into its resource name so the message names the missing view, ending in
    // id/txt_note3 in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
