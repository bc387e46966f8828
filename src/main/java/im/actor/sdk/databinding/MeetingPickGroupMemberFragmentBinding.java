/*
 * Inflates or wraps a bottom-sheet layout and resolves its thirteen required child views by id,
 * then exposes them as final public fields. Callers use either inflate, which builds the view tree
 * and then delegates to bind, or bind on a tree that already exists. bind looks up each view in a
 * fixed order and stops at the first one that is absent, reporting that view's resource name in a
 * NullPointerException. All fields are filled in a single constructor call, so a binding is either
 * complete or never created.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

/**
 * The constructor is private, so instances come only from bind, and only after every lookup has
 * succeeded.
 */
public final class MeetingPickGroupMemberFragmentBinding implements ViewBinding {
  /**
   * This is the inflated layout's own root, returned by getRoot. bind casts the passed view to
   * LinearLayout, so a root of any other type makes bind throw ClassCastException.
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
  public final TextInputLayout input;

  @NonNull
  public final AppCompatImageView meetingPickExternalsIV;

  @NonNull
  public final AppCompatTextView meetingPickExternalsTV;

  @NonNull
  public final LinearLayout meetingPickMemberExternalMemberLL;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final AppCompatImageView nextBtn;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextInputEditText searchField;

  @NonNull
  public final CheckBox selectAll;

  @NonNull
  public final AppCompatTextView selectedCounter;

  /**
   * Every argument has already been checked for null in bind, so each public field holds a live
   * view for the whole life of the binding.
   */
  private MeetingPickGroupMemberFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bottomSheetHandle, @NonNull LinearLayout bottomSheetToolbar,
      @NonNull AppCompatImageView cancelBtn, @NonNull TextInputLayout input,
      @NonNull AppCompatImageView meetingPickExternalsIV,
      @NonNull AppCompatTextView meetingPickExternalsTV,
      @NonNull LinearLayout meetingPickMemberExternalMemberLL, @NonNull RecyclerView memberList,
      @NonNull AppCompatImageView nextBtn, @NonNull ProgressBar progressbar,
      @NonNull TextInputEditText searchField, @NonNull CheckBox selectAll,
      @NonNull AppCompatTextView selectedCounter) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.cancelBtn = cancelBtn;
    this.input = input;
    this.meetingPickExternalsIV = meetingPickExternalsIV;
    this.meetingPickExternalsTV = meetingPickExternalsTV;
    this.meetingPickMemberExternalMemberLL = meetingPickMemberExternalMemberLL;
    this.memberList = memberList;
    this.nextBtn = nextBtn;
    this.progressbar = progressbar;
    this.searchField = searchField;
    this.selectAll = selectAll;
    this.selectedCounter = selectedCounter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingPickGroupMemberFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into LayoutParams, and the view
    // is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingPickGroupMemberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that LayoutParams can be generated for the root, and attach is
    // always false. This way inflate returns the layout root rather than the parent, and the view
    // is added manually afterwards. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.meeting_pick_group_member_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same lookup path runs whether the tree was just inflated or was supplied by the caller.
    return bind(root);
  }

  @NonNull
  public static MeetingPickGroupMemberFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookup order decides which id gets reported. For example, if both input and memberList
    // are absent, the loop breaks at input, so the message names input.
    missingId: {
      id = R.id.bottomSheetHandle;
      // The search covers the subtree below rootView and returns null when no view carries the id.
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

      id = R.id.input;
      TextInputLayout input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.meetingPickExternalsIV;
      AppCompatImageView meetingPickExternalsIV = ViewBindings.findChildViewById(rootView, id);
      if (meetingPickExternalsIV == null) {
        break missingId;
      }

      id = R.id.meetingPickExternalsTV;
      AppCompatTextView meetingPickExternalsTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingPickExternalsTV == null) {
        break missingId;
      }

      id = R.id.meetingPickMemberExternalMemberLL;
      LinearLayout meetingPickMemberExternalMemberLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingPickMemberExternalMemberLL == null) {
        break missingId;
      }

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

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.searchField;
      TextInputEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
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

      // This point is reached only when all thirteen lookups found a view.
      return new MeetingPickGroupMemberFragmentBinding((LinearLayout) rootView, bottomSheetHandle,
          bottomSheetToolbar, cancelBtn, input, meetingPickExternalsIV, meetingPickExternalsTV,
          meetingPickMemberExternalMemberLL, memberList, nextBtn, progressbar, searchField,
          selectAll, selectedCounter);
    }
    // The numeric id is turned back into its resource name so that the message identifies the
    // missing view. id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
