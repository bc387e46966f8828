/*
 * Gives typed access to the pick_group_member_fragment layout: a LinearLayout root holding a
 * toolbar LinearLayout, three AppCompatImageViews, a RecyclerView, a ProgressBar, a CheckBox and
 * an AppCompatTextView. Both inflate overloads inflate the layout and forward it to bind, and bind
 * can also wrap a view inflated elsewhere. bind resolves each of the eight children by id in a
 * fixed sequence and constructs the holder only when every one exists. The first missing child
 * ends the lookups with an exception naming its id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class PickGroupMemberFragmentBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView bottomSheetHandle;

  @NonNull
  public final LinearLayout bottomSheetToolbar;

  @NonNull
  public final AppCompatImageView cancelBtn;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final AppCompatImageView nextBtn;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final CheckBox selectAll;

  @NonNull
  public final AppCompatTextView selectedCounter;

  private PickGroupMemberFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bottomSheetHandle, @NonNull LinearLayout bottomSheetToolbar,
      @NonNull AppCompatImageView cancelBtn, @NonNull RecyclerView memberList,
      @NonNull AppCompatImageView nextBtn, @NonNull ProgressBar progressbar,
      @NonNull CheckBox selectAll, @NonNull AppCompatTextView selectedCounter) {
    // Only bind calls the constructor, after confirming each view is non-null.
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.cancelBtn = cancelBtn;
    this.memberList = memberList;
    this.nextBtn = nextBtn;
    this.progressbar = progressbar;
    this.selectAll = selectAll;
    this.selectedCounter = selectedCounter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickGroupMemberFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, handing back a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickGroupMemberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root. The parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.pick_group_member_fragment, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must not be null, because addView is invoked on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickGroupMemberFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is bottomSheetHandle, bottomSheetToolbar, cancelBtn, memberList, nextBtn,
      // progressbar, selectAll, selectedCounter. id changes just before each lookup, so a break
      // leaves it at the first child that came back null.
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

      id = R.id.cancelBtn;
      AppCompatImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      // memberList only gets a typed reference here. Its adapter and layout manager are not set by
      // this class.
      id = R.id.memberList;
      RecyclerView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      AppCompatImageView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      // If progressbar is missing, the four lookups before it and memberList have passed, this id
      // is reported, and selectAll and selectedCounter are never looked up.
      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.selectAll;
      CheckBox selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.selectedCounter;
      AppCompatTextView selectedCounter = ViewBindings.findChildViewById(rootView, id);
      if (selectedCounter == null) {
        break missingId;
      }

      // Runs only after every child has been found. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new PickGroupMemberFragmentBinding((LinearLayout) rootView, bottomSheetHandle,
          bottomSheetToolbar, cancelBtn, memberList, nextBtn, progressbar, selectAll,
          selectedCounter);
    }
    // The message uses the id's resource name, such as one ending in id/selectedCounter, rather
    // than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
