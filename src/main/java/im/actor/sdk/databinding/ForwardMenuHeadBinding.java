/*
 * Binds the forward_menu_head layout: a FrameLayout root holding a search field with search and
 * cancel buttons, a send button, a settings image, and the forward-to, select-chat and
 * selected-count texts, all exposed as final fields. Besides the usual inflate path,
 * ForwardDialogFragmentBinding and ForwardMenuBinding call bind directly on a header view found
 * inside their own layouts. The checks here therefore also run while those screens are bound. Ten
 * children are required, and the first one absent makes bind throw.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ForwardMenuHeadBinding implements ViewBinding {
  /**
   * bind casts the header's root to FrameLayout, so any layout embedding this header must keep
   * that root type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton btnCancelSearch;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText edtForwardSearch;

  @NonNull
  public final AppCompatImageButton imgForwardSearch;

  @NonNull
  public final AppCompatImageView imgForwardSetting;

  @NonNull
  public final LinearLayout lytEdtSearch;

  @NonNull
  public final LinearLayout lytTxtForwardTo;

  @NonNull
  public final TextView txtForwardTo;

  @NonNull
  public final TextView txtSelectChat;

  @NonNull
  public final TextView txtSelectedCount;

  /**
   * Several arguments share a type: two AppCompatImageButton, two LinearLayout and three TextView.
   * A swapped pair compiles but binds the wrong view, so the call in bind must keep this order.
   */
  private ForwardMenuHeadBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton btnCancelSearch, @NonNull Button btnSend,
      @NonNull EditText edtForwardSearch, @NonNull AppCompatImageButton imgForwardSearch,
      @NonNull AppCompatImageView imgForwardSetting, @NonNull LinearLayout lytEdtSearch,
      @NonNull LinearLayout lytTxtForwardTo, @NonNull TextView txtForwardTo,
      @NonNull TextView txtSelectChat, @NonNull TextView txtSelectedCount) {
    this.rootView = rootView;
    this.btnCancelSearch = btnCancelSearch;
    this.btnSend = btnSend;
    this.edtForwardSearch = edtForwardSearch;
    this.imgForwardSearch = imgForwardSearch;
    this.imgForwardSetting = imgForwardSetting;
    this.lytEdtSearch = lytEdtSearch;
    this.lytTxtForwardTo = lytTxtForwardTo;
    this.txtForwardTo = txtForwardTo;
    this.txtSelectChat = txtSelectChat;
    this.txtSelectedCount = txtSelectedCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardMenuHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardMenuHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params because attachToRoot is false; attaching happens
    // just below.
    View root = inflater.inflate(R.layout.forward_menu_head, parent, false);
    if (attachToParent) {
      // attachToParent requires a non-null parent, or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardMenuHeadBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Checks run top to bottom, so when several are missing the error names the first. For
    // example, a layout without edtForwardSearch or txtSelectedCount reports edtForwardSearch.
    missingId: {
      id = R.id.btnCancelSearch;
      // findChildViewById looks only below the root, so none of these ids may be on the header
      // root itself.
      AppCompatImageButton btnCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSearch == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edtForwardSearch;
      EditText edtForwardSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtForwardSearch == null) {
        break missingId;
      }

      id = R.id.imgForwardSearch;
      AppCompatImageButton imgForwardSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgForwardSearch == null) {
        break missingId;
      }

      id = R.id.imgForwardSetting;
      AppCompatImageView imgForwardSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgForwardSetting == null) {
        break missingId;
      }

      id = R.id.lytEdtSearch;
      LinearLayout lytEdtSearch = ViewBindings.findChildViewById(rootView, id);
      if (lytEdtSearch == null) {
        break missingId;
      }

      id = R.id.lytTxtForwardTo;
      LinearLayout lytTxtForwardTo = ViewBindings.findChildViewById(rootView, id);
      if (lytTxtForwardTo == null) {
        break missingId;
      }

      id = R.id.txtForwardTo;
      TextView txtForwardTo = ViewBindings.findChildViewById(rootView, id);
      if (txtForwardTo == null) {
        break missingId;
      }

      id = R.id.txtSelectChat;
      TextView txtSelectChat = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectChat == null) {
        break missingId;
      }

      id = R.id.txtSelectedCount;
      TextView txtSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedCount == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, this cast throws ClassCastException instead of the
      // missing-id error.
      return new ForwardMenuHeadBinding((FrameLayout) rootView, btnCancelSearch, btnSend,
          edtForwardSearch, imgForwardSearch, imgForwardSetting, lytEdtSearch, lytTxtForwardTo,
          txtForwardTo, txtSelectChat, txtSelectedCount);
    }
    // id holds the failing resource, and getResourceName gives its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
