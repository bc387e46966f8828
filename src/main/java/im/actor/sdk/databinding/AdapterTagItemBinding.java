/*
 * Binds a LinearLayout item containing a checkbox, a card container and a title text view, each
 * exposed as a final typed field. Items are inflated through either inflate overload, both ending
 * in bind, or an existing view is passed to bind. bind checks the three children in a fixed order
 * and throws naming the first one missing, so a returned binding has every field non-null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import im.actor.sdk.R;

/**
 * Built only by bind. The card container here is a looked-up child, not the root, so getRoot
 * returns the outer LinearLayout and not the card.
 */
public final class AdapterTagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox tagCheckedBoxCB;

  @NonNull
  public final MaterialCardView tagMainContainerCV;

  @NonNull
  public final AppCompatTextView tagTitleTV;

  private AdapterTagItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox tagCheckedBoxCB,
      @NonNull MaterialCardView tagMainContainerCV, @NonNull AppCompatTextView tagTitleTV) {
    this.rootView = rootView;
    this.tagCheckedBoxCB = tagCheckedBoxCB;
    this.tagMainContainerCV = tagMainContainerCV;
    this.tagTitleTV = tagTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the root's layout params from the layout file are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater itself. addView below handles it, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTagItemBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Order of checks is checkbox, then card, then title. For example, with both the card and
      // the title missing, the exception names tagMainContainerCV.
      id = R.id.tagCheckedBoxCB;
      MaterialCheckBox tagCheckedBoxCB = ViewBindings.findChildViewById(rootView, id);
      if (tagCheckedBoxCB == null) {
        break missingId;
      }

      id = R.id.tagMainContainerCV;
      MaterialCardView tagMainContainerCV = ViewBindings.findChildViewById(rootView, id);
      if (tagMainContainerCV == null) {
        break missingId;
      }

      id = R.id.tagTitleTV;
      AppCompatTextView tagTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (tagTitleTV == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException after all
      // three children were found.
      return new AdapterTagItemBinding((LinearLayout) rootView, tagCheckedBoxCB, tagMainContainerCV,
          tagTitleTV);
    }
    // id still holds the child whose lookup failed, and getResourceName turns it into the readable
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
