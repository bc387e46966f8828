/*
 * Holds typed references to the views of the custom_fields_fragment layout, whose root is a
 * KeyboardLayout. Either inflate overload creates the view tree and hands it to bind. bind looks
 * up six child views by id in a fixed order and stops at the first one missing, throwing a
 * NullPointerException that names its resource. A successful bind yields a binding whose fields
 * are all non-null and never change afterwards, so callers can reach each view without further
 * lookups.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.KeyboardLayout;

public final class CustomFieldsFragmentBinding implements ViewBinding {
  @NonNull
  private final KeyboardLayout rootView;

  @NonNull
  public final LinearLayout emptyScreen;

  @NonNull
  public final ExtendedFloatingActionButton formAddItemFAB;

  @NonNull
  public final DragListView formBuilderDL;

  @NonNull
  public final AppCompatImageView formBuilderEmptyImageIV;

  @NonNull
  public final FrameLayout formBuilderToolbarFL;

  @NonNull
  public final AppCompatTextView formEmptyTV;

  private CustomFieldsFragmentBinding(@NonNull KeyboardLayout rootView,
      @NonNull LinearLayout emptyScreen, @NonNull ExtendedFloatingActionButton formAddItemFAB,
      @NonNull DragListView formBuilderDL, @NonNull AppCompatImageView formBuilderEmptyImageIV,
      @NonNull FrameLayout formBuilderToolbarFL, @NonNull AppCompatTextView formEmptyTV) {
    this.rootView = rootView;
    this.emptyScreen = emptyScreen;
    this.formAddItemFAB = formAddItemFAB;
    this.formBuilderDL = formBuilderDL;
    this.formBuilderEmptyImageIV = formBuilderEmptyImageIV;
    this.formBuilderToolbarFL = formBuilderToolbarFL;
    this.formEmptyTV = formEmptyTV;
  }

  @Override
  @NonNull
  public KeyboardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFieldsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout params from a container, and the caller
    // must attach the result itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFieldsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent still supplies layout
    // params while the addView below decides attachment. A true attachToParent with a null parent
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.custom_fields_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFieldsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id set
    // to the view that was not found. For example, a layout lacking formBuilderDL reports that id
    // and skips the last three lookups.
    missingId: {
      id = R.id.emptyScreen;
      LinearLayout emptyScreen = ViewBindings.findChildViewById(rootView, id);
      if (emptyScreen == null) {
        break missingId;
      }

      id = R.id.formAddItemFAB;
      ExtendedFloatingActionButton formAddItemFAB = ViewBindings.findChildViewById(rootView, id);
      if (formAddItemFAB == null) {
        break missingId;
      }

      id = R.id.formBuilderDL;
      DragListView formBuilderDL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderDL == null) {
        break missingId;
      }

      id = R.id.formBuilderEmptyImageIV;
      AppCompatImageView formBuilderEmptyImageIV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.formBuilderToolbarFL;
      FrameLayout formBuilderToolbarFL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderToolbarFL == null) {
        break missingId;
      }

      id = R.id.formEmptyTV;
      AppCompatTextView formEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (formEmptyTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a KeyboardLayout.
      return new CustomFieldsFragmentBinding((KeyboardLayout) rootView, emptyScreen,
          formAddItemFAB, formBuilderDL, formBuilderEmptyImageIV, formBuilderToolbarFL,
          formEmptyTV);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
