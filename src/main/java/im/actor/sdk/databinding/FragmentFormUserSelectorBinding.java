/*
 * Binds the fragment_form_user_selector layout to a holder of typed view references. inflate
 * creates the tree and passes it to bind, which checks five ids in turn. bind builds the holder
 * only when all five are present and uses the LinearLayout root as getRoot's result. Callers reach
 * the views through the public final fields, which the private constructor sets once.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentFormUserSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView bottomSheetHandle;

  @NonNull
  public final LinearLayout bottomSheetToolbar;

  @NonNull
  public final AppCompatImageView formUserSelectorCancelIV;

  @NonNull
  public final FrameLayout formUserSelectorContactContainer;

  @NonNull
  public final AppCompatImageView formUserSelectorDoneIV;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private FragmentFormUserSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bottomSheetHandle, @NonNull LinearLayout bottomSheetToolbar,
      @NonNull AppCompatImageView formUserSelectorCancelIV,
      @NonNull FrameLayout formUserSelectorContactContainer,
      @NonNull AppCompatImageView formUserSelectorDoneIV) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.formUserSelectorCancelIV = formUserSelectorCancelIV;
    this.formUserSelectorContactContainer = formUserSelectorContactContainer;
    this.formUserSelectorDoneIV = formUserSelectorDoneIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormUserSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormUserSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the return value as the inflated root; attaching is done by hand below,
    // and a non-null parent here only supplies matching layout params.
    View root = inflater.inflate(R.layout.fragment_form_user_selector, parent, false);
    if (attachToParent) {
      // Calls addView on parent, so attachToParent true with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormUserSelectorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in declaration order and stop at the first null, so only that one id is
    // reported; with both formUserSelectorCancelIV and formUserSelectorDoneIV absent, the error
    // names formUserSelectorCancelIV.
    missingId: {
      id = R.id.bottomSheetHandle;
      AppCompatImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.bottomSheetToolbar;
      LinearLayout bottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToolbar == null) {
        break missingId;
      }

      id = R.id.formUserSelectorCancelIV;
      AppCompatImageView formUserSelectorCancelIV = ViewBindings.findChildViewById(rootView, id);
      if (formUserSelectorCancelIV == null) {
        break missingId;
      }

      id = R.id.formUserSelectorContactContainer;
      FrameLayout formUserSelectorContactContainer = ViewBindings.findChildViewById(rootView, id);
      if (formUserSelectorContactContainer == null) {
        break missingId;
      }

      id = R.id.formUserSelectorDoneIV;
      AppCompatImageView formUserSelectorDoneIV = ViewBindings.findChildViewById(rootView, id);
      if (formUserSelectorDoneIV == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new FragmentFormUserSelectorBinding((LinearLayout) rootView, bottomSheetHandle,
          bottomSheetToolbar, formUserSelectorCancelIV, formUserSelectorContactContainer,
          formUserSelectorDoneIV);
    }
    // Resolves the id recorded by the failed lookup to its resource name, in package:id/entry
    // form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
