/*
 * Binds the external_info_fragment layout, a ConstraintLayout root with seven AppCompatTextView
 * descendants, to typed final fields. The two inflate methods inflate that layout and then call
 * bind, which also works on a root inflated some other way. bind resolves the views one by one by
 * id and, if any is absent, throws a NullPointerException naming the first missing id, so a
 * binding never exists with a null field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ExternalInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView externalInfoMemberEmailTV;

  @NonNull
  public final AppCompatTextView externalInfoMemberNameTV;

  @NonNull
  public final AppCompatTextView externalInfoMemberPhoneNumberTV;

  @NonNull
  public final AppCompatTextView externalInfoTitleTV;

  /**
   * tv1, tv2 and tv3 are bound exactly like the named views: each must exist under the root, or
   * bind fails.
   */
  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tv3;

  /**
   * Private; bind is the only caller, after every lookup has succeeded.
   */
  private ExternalInfoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView externalInfoMemberEmailTV,
      @NonNull AppCompatTextView externalInfoMemberNameTV,
      @NonNull AppCompatTextView externalInfoMemberPhoneNumberTV,
      @NonNull AppCompatTextView externalInfoTitleTV, @NonNull AppCompatTextView tv1,
      @NonNull AppCompatTextView tv2, @NonNull AppCompatTextView tv3) {
    this.rootView = rootView;
    this.externalInfoMemberEmailTV = externalInfoMemberEmailTV;
    this.externalInfoMemberNameTV = externalInfoMemberNameTV;
    this.externalInfoMemberPhoneNumberTV = externalInfoMemberPhoneNumberTV;
    this.externalInfoTitleTV = externalInfoTitleTV;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExternalInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root is returned detached, with no layout
    // params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExternalInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than the parent;
    // when attachToParent is true, the root is added by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.external_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExternalInfoFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order email, name, phone, title, tv1, tv2, tv3, and id is overwritten
    // before each; for example, when every view but tv2 and tv3 exists, the block is left with id
    // at R.id.tv2.
    missingId: {
      id = R.id.externalInfoMemberEmailTV;
      AppCompatTextView externalInfoMemberEmailTV = ViewBindings.findChildViewById(rootView, id);
      if (externalInfoMemberEmailTV == null) {
        break missingId;
      }

      id = R.id.externalInfoMemberNameTV;
      AppCompatTextView externalInfoMemberNameTV = ViewBindings.findChildViewById(rootView, id);
      if (externalInfoMemberNameTV == null) {
        break missingId;
      }

      id = R.id.externalInfoMemberPhoneNumberTV;
      AppCompatTextView externalInfoMemberPhoneNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (externalInfoMemberPhoneNumberTV == null) {
        break missingId;
      }

      id = R.id.externalInfoTitleTV;
      AppCompatTextView externalInfoTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (externalInfoTitleTV == null) {
        break missingId;
      }

      id = R.id.tv1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      AppCompatTextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      // The root is cast, not searched, since findChildViewById only examines descendants; a root
      // that is not a ConstraintLayout fails here with ClassCastException.
      return new ExternalInfoFragmentBinding((ConstraintLayout) rootView,
          externalInfoMemberEmailTV, externalInfoMemberNameTV, externalInfoMemberPhoneNumberTV,
          externalInfoTitleTV, tv1, tv2, tv3);
    }
    // Reached only through a break; the resource name gives a readable package:id/entry string
    // instead of the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
