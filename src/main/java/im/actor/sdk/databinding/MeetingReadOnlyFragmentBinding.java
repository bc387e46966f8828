/*
 * Gives typed access to the child views of the meeting_read_only_fragment layout through one
 * public final field per view, so callers never look views up themselves. An instance comes from
 * bind, either directly on an existing view tree or through either inflate overload, which inflate
 * the layout and then call bind. bind looks up 37 required children by id in a fixed order and
 * builds the object only when every one is found. Otherwise it throws, naming the first id that is
 * missing. getRoot hands back the ConstraintLayout at the top of the tree.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

/**
 * Every field is final and set once by the private constructor, so instances can only come from
 * bind or the inflate methods that end in it.
 */
public final class MeetingReadOnlyFragmentBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to ConstraintLayout, and handed back by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DividerView dividerDescription;

  @NonNull
  public final DividerView dividerMember;

  @NonNull
  public final DividerView dividerTag;

  @NonNull
  public final AppCompatTextView finalizeMeetingTV;

  @NonNull
  public final AppCompatButton meetingReadOnlyAddAgendasBT;

  @NonNull
  public final AppCompatButton meetingReadOnlyAddAttachBT;

  @NonNull
  public final AppCompatButton meetingReadOnlyAddDecisionsBT;

  @NonNull
  public final ConstraintLayout meetingReadOnlyAgendasContainerCL;

  /**
   * DragListView comes from the draglistview library; this field and meetingReadOnlyDecisionsDLV
   * are the two fields of that type.
   */
  @NonNull
  public final DragListView meetingReadOnlyAgendasDLV;

  @NonNull
  public final AppCompatTextView meetingReadOnlyAgendasTitleTV;

  @NonNull
  public final ConstraintLayout meetingReadOnlyAttachContainerCL;

  @NonNull
  public final AppCompatTextView meetingReadOnlyAttachEmptyTV;

  @NonNull
  public final AppCompatTextView meetingReadOnlyAttachTitleTV;

  @NonNull
  public final FrameLayout meetingReadOnlyAttachmentFragmentContainerFL;

  @NonNull
  public final RecyclerView meetingReadOnlyAttachmentsRV;

  @NonNull
  public final AppCompatTextView meetingReadOnlyDateTV;

  @NonNull
  public final ConstraintLayout meetingReadOnlyDecisionsContainerCL;

  @NonNull
  public final DragListView meetingReadOnlyDecisionsDLV;

  @NonNull
  public final AppCompatTextView meetingReadOnlyDecisionsTitleTV;

  /**
   * The edit text and its TextInputLayout below are each found by their own id, so neither field
   * is derived from the other.
   */
  @NonNull
  public final TextInputEditText meetingReadOnlyDescriptionTIET;

  @NonNull
  public final TextInputLayout meetingReadOnlyDescriptionTIL;

  @NonNull
  public final AppCompatTextView meetingReadOnlyDurationTV;

  @NonNull
  public final AppCompatTextView meetingReadOnlyLocationAddressTV;

  @NonNull
  public final AppCompatTextView meetingReadOnlyLocationLinkTV;

  /**
   * SimpleDraweeView is Fresco's image view type.
   */
  @NonNull
  public final SimpleDraweeView meetingReadOnlyLocationSDV;

  @NonNull
  public final LinearLayout meetingReadOnlyMembersContainerLL;

  @NonNull
  public final RecyclerView meetingReadOnlyMembersRV;

  @NonNull
  public final AppCompatTextView meetingReadOnlyMembersTV;

  @NonNull
  public final ConstraintLayout meetingReadOnlyShowChatBgCL;

  @NonNull
  public final LinearLayout meetingReadOnlyShowChatContainerLL;

  @NonNull
  public final AppCompatTextView meetingReadOnlyShowChatTV;

  @NonNull
  public final AppCompatButton meetingReadOnlyStatusBT;

  @NonNull
  public final RecyclerView meetingReadOnlyTagsRV;

  @NonNull
  public final TextInputEditText meetingReadOnlyTitleTIET;

  @NonNull
  public final AppCompatTextView meetingReadOnlyUnreadBadgeTV;

  @NonNull
  public final AppCompatTextView meetingRecordDateTV;

  @NonNull
  public final AppCompatTextView signMeetingTV;

  /**
   * Private, so bind is the only caller. Many parameters share a type, such as AppCompatTextView
   * and AppCompatButton, so a swapped argument in bind would still compile and silently put the
   * wrong view in a field. The order here and in bind's new call must match.
   */
  private MeetingReadOnlyFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull DividerView dividerDescription, @NonNull DividerView dividerMember,
      @NonNull DividerView dividerTag, @NonNull AppCompatTextView finalizeMeetingTV,
      @NonNull AppCompatButton meetingReadOnlyAddAgendasBT,
      @NonNull AppCompatButton meetingReadOnlyAddAttachBT,
      @NonNull AppCompatButton meetingReadOnlyAddDecisionsBT,
      @NonNull ConstraintLayout meetingReadOnlyAgendasContainerCL,
      @NonNull DragListView meetingReadOnlyAgendasDLV,
      @NonNull AppCompatTextView meetingReadOnlyAgendasTitleTV,
      @NonNull ConstraintLayout meetingReadOnlyAttachContainerCL,
      @NonNull AppCompatTextView meetingReadOnlyAttachEmptyTV,
      @NonNull AppCompatTextView meetingReadOnlyAttachTitleTV,
      @NonNull FrameLayout meetingReadOnlyAttachmentFragmentContainerFL,
      @NonNull RecyclerView meetingReadOnlyAttachmentsRV,
      @NonNull AppCompatTextView meetingReadOnlyDateTV,
      @NonNull ConstraintLayout meetingReadOnlyDecisionsContainerCL,
      @NonNull DragListView meetingReadOnlyDecisionsDLV,
      @NonNull AppCompatTextView meetingReadOnlyDecisionsTitleTV,
      @NonNull TextInputEditText meetingReadOnlyDescriptionTIET,
      @NonNull TextInputLayout meetingReadOnlyDescriptionTIL,
      @NonNull AppCompatTextView meetingReadOnlyDurationTV,
      @NonNull AppCompatTextView meetingReadOnlyLocationAddressTV,
      @NonNull AppCompatTextView meetingReadOnlyLocationLinkTV,
      @NonNull SimpleDraweeView meetingReadOnlyLocationSDV,
      @NonNull LinearLayout meetingReadOnlyMembersContainerLL,
      @NonNull RecyclerView meetingReadOnlyMembersRV,
      @NonNull AppCompatTextView meetingReadOnlyMembersTV,
      @NonNull ConstraintLayout meetingReadOnlyShowChatBgCL,
      @NonNull LinearLayout meetingReadOnlyShowChatContainerLL,
      @NonNull AppCompatTextView meetingReadOnlyShowChatTV,
      @NonNull AppCompatButton meetingReadOnlyStatusBT,
      @NonNull RecyclerView meetingReadOnlyTagsRV,
      @NonNull TextInputEditText meetingReadOnlyTitleTIET,
      @NonNull AppCompatTextView meetingReadOnlyUnreadBadgeTV,
      @NonNull AppCompatTextView meetingRecordDateTV, @NonNull AppCompatTextView signMeetingTV) {
    // Stores the references as given, with no null checks or copies.
    this.rootView = rootView;
    this.dividerDescription = dividerDescription;
    this.dividerMember = dividerMember;
    this.dividerTag = dividerTag;
    this.finalizeMeetingTV = finalizeMeetingTV;
    this.meetingReadOnlyAddAgendasBT = meetingReadOnlyAddAgendasBT;
    this.meetingReadOnlyAddAttachBT = meetingReadOnlyAddAttachBT;
    this.meetingReadOnlyAddDecisionsBT = meetingReadOnlyAddDecisionsBT;
    this.meetingReadOnlyAgendasContainerCL = meetingReadOnlyAgendasContainerCL;
    this.meetingReadOnlyAgendasDLV = meetingReadOnlyAgendasDLV;
    this.meetingReadOnlyAgendasTitleTV = meetingReadOnlyAgendasTitleTV;
    this.meetingReadOnlyAttachContainerCL = meetingReadOnlyAttachContainerCL;
    this.meetingReadOnlyAttachEmptyTV = meetingReadOnlyAttachEmptyTV;
    this.meetingReadOnlyAttachTitleTV = meetingReadOnlyAttachTitleTV;
    this.meetingReadOnlyAttachmentFragmentContainerFL = meetingReadOnlyAttachmentFragmentContainerFL;
    this.meetingReadOnlyAttachmentsRV = meetingReadOnlyAttachmentsRV;
    this.meetingReadOnlyDateTV = meetingReadOnlyDateTV;
    this.meetingReadOnlyDecisionsContainerCL = meetingReadOnlyDecisionsContainerCL;
    this.meetingReadOnlyDecisionsDLV = meetingReadOnlyDecisionsDLV;
    this.meetingReadOnlyDecisionsTitleTV = meetingReadOnlyDecisionsTitleTV;
    this.meetingReadOnlyDescriptionTIET = meetingReadOnlyDescriptionTIET;
    this.meetingReadOnlyDescriptionTIL = meetingReadOnlyDescriptionTIL;
    this.meetingReadOnlyDurationTV = meetingReadOnlyDurationTV;
    this.meetingReadOnlyLocationAddressTV = meetingReadOnlyLocationAddressTV;
    this.meetingReadOnlyLocationLinkTV = meetingReadOnlyLocationLinkTV;
    this.meetingReadOnlyLocationSDV = meetingReadOnlyLocationSDV;
    this.meetingReadOnlyMembersContainerLL = meetingReadOnlyMembersContainerLL;
    this.meetingReadOnlyMembersRV = meetingReadOnlyMembersRV;
    this.meetingReadOnlyMembersTV = meetingReadOnlyMembersTV;
    this.meetingReadOnlyShowChatBgCL = meetingReadOnlyShowChatBgCL;
    this.meetingReadOnlyShowChatContainerLL = meetingReadOnlyShowChatContainerLL;
    this.meetingReadOnlyShowChatTV = meetingReadOnlyShowChatTV;
    this.meetingReadOnlyStatusBT = meetingReadOnlyStatusBT;
    this.meetingReadOnlyTagsRV = meetingReadOnlyTagsRV;
    this.meetingReadOnlyTitleTIET = meetingReadOnlyTitleTIET;
    this.meetingReadOnlyUnreadBadgeTV = meetingReadOnlyUnreadBadgeTV;
    this.meetingRecordDateTV = meetingRecordDateTV;
    this.signMeetingTV = signMeetingTV;
  }

  /**
   * Returns the same root instance on every call, as the ViewBinding interface expects.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a parent and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static MeetingReadOnlyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is passed to LayoutInflater so the root's layout_ attributes are
   * resolved against that parent's LayoutParams type.
   */
  @NonNull
  public static MeetingReadOnlyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root rather than the
    // parent. That root is what bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.meeting_read_only_fragment, parent, false);
    // If attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added. If a required view is missing, the exception is
    // thrown with the root already attached to parent.
    return bind(root);
  }

  /**
   * Requires rootView to be the root of this layout, a ConstraintLayout containing all 37 ids.
   * Each lookup is checked as soon as it is made, so the method fails fast on the first gap.
   */
  @NonNull
  public static MeetingReadOnlyFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Any break jumps past the return to the throw below. The block always ends in a return, so
    // control reaches the throw only through a break. At that point id still holds the id that
    // failed.
    missingId: {
      // The lookup order fixes which id is reported. For example, if dividerDescription and
      // dividerMember are found but dividerTag is not, the block is left with id equal to
      // R.id.dividerTag, and later ids such as finalizeMeetingTV are never tried.
      id = R.id.dividerDescription;
      // findChildViewById returns null when nothing under rootView has the id. Its generic return
      // type is inferred from the variable, so a view with this id but an unrelated type would
      // throw ClassCastException here, not break.
      DividerView dividerDescription = ViewBindings.findChildViewById(rootView, id);
      if (dividerDescription == null) {
        break missingId;
      }

      id = R.id.dividerMember;
      DividerView dividerMember = ViewBindings.findChildViewById(rootView, id);
      if (dividerMember == null) {
        break missingId;
      }

      id = R.id.dividerTag;
      DividerView dividerTag = ViewBindings.findChildViewById(rootView, id);
      if (dividerTag == null) {
        break missingId;
      }

      id = R.id.finalizeMeetingTV;
      AppCompatTextView finalizeMeetingTV = ViewBindings.findChildViewById(rootView, id);
      if (finalizeMeetingTV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyAddAgendasBT;
      AppCompatButton meetingReadOnlyAddAgendasBT = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyAddAgendasBT == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyAddAttachBT;
      AppCompatButton meetingReadOnlyAddAttachBT = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyAddAttachBT == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyAddDecisionsBT;
      AppCompatButton meetingReadOnlyAddDecisionsBT = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyAddDecisionsBT == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyAgendasContainerCL;
      ConstraintLayout meetingReadOnlyAgendasContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyAgendasContainerCL == null) {
        break missingId;
      }

      // Same pattern as above; a missing DragListView reports meetingReadOnlyAgendasDLV even if
      // later views are also absent.
      id = R.id.meetingReadOnlyAgendasDLV;
      DragListView meetingReadOnlyAgendasDLV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyAgendasDLV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyAgendasTitleTV;
      AppCompatTextView meetingReadOnlyAgendasTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyAgendasTitleTV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyAttachContainerCL;
      ConstraintLayout meetingReadOnlyAttachContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyAttachContainerCL == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyAttachEmptyTV;
      AppCompatTextView meetingReadOnlyAttachEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyAttachEmptyTV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyAttachTitleTV;
      AppCompatTextView meetingReadOnlyAttachTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyAttachTitleTV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyAttachmentFragmentContainerFL;
      FrameLayout meetingReadOnlyAttachmentFragmentContainerFL = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyAttachmentFragmentContainerFL == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyAttachmentsRV;
      RecyclerView meetingReadOnlyAttachmentsRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyAttachmentsRV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyDateTV;
      AppCompatTextView meetingReadOnlyDateTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyDateTV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyDecisionsContainerCL;
      ConstraintLayout meetingReadOnlyDecisionsContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyDecisionsContainerCL == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyDecisionsDLV;
      DragListView meetingReadOnlyDecisionsDLV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyDecisionsDLV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyDecisionsTitleTV;
      AppCompatTextView meetingReadOnlyDecisionsTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyDecisionsTitleTV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyDescriptionTIET;
      TextInputEditText meetingReadOnlyDescriptionTIET = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyDescriptionTIET == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyDescriptionTIL;
      TextInputLayout meetingReadOnlyDescriptionTIL = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyDescriptionTIL == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyDurationTV;
      AppCompatTextView meetingReadOnlyDurationTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyDurationTV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyLocationAddressTV;
      AppCompatTextView meetingReadOnlyLocationAddressTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyLocationAddressTV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyLocationLinkTV;
      AppCompatTextView meetingReadOnlyLocationLinkTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyLocationLinkTV == null) {
        break missingId;
      }

      // The SimpleDraweeView is checked like any other required view; no lookup here is optional.
      id = R.id.meetingReadOnlyLocationSDV;
      SimpleDraweeView meetingReadOnlyLocationSDV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyLocationSDV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyMembersContainerLL;
      LinearLayout meetingReadOnlyMembersContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyMembersContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyMembersRV;
      RecyclerView meetingReadOnlyMembersRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyMembersRV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyMembersTV;
      AppCompatTextView meetingReadOnlyMembersTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyMembersTV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyShowChatBgCL;
      ConstraintLayout meetingReadOnlyShowChatBgCL = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyShowChatBgCL == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyShowChatContainerLL;
      LinearLayout meetingReadOnlyShowChatContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyShowChatContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyShowChatTV;
      AppCompatTextView meetingReadOnlyShowChatTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyShowChatTV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyStatusBT;
      AppCompatButton meetingReadOnlyStatusBT = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyStatusBT == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyTagsRV;
      RecyclerView meetingReadOnlyTagsRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyTagsRV == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyTitleTIET;
      TextInputEditText meetingReadOnlyTitleTIET = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyTitleTIET == null) {
        break missingId;
      }

      id = R.id.meetingReadOnlyUnreadBadgeTV;
      AppCompatTextView meetingReadOnlyUnreadBadgeTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingReadOnlyUnreadBadgeTV == null) {
        break missingId;
      }

      id = R.id.meetingRecordDateTV;
      AppCompatTextView meetingRecordDateTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingRecordDateTV == null) {
        break missingId;
      }

      // The last of the 37 checks. Passing it means every local above is non-null.
      id = R.id.signMeetingTV;
      AppCompatTextView signMeetingTV = ViewBindings.findChildViewById(rootView, id);
      if (signMeetingTV == null) {
        break missingId;
      }

      // This cast runs only after all children are found. If rootView is some other ViewGroup type
      // that still holds all the ids, bind throws ClassCastException instead of the missing-view
      // error.
      return new MeetingReadOnlyFragmentBinding((ConstraintLayout) rootView, dividerDescription,
          dividerMember, dividerTag, finalizeMeetingTV, meetingReadOnlyAddAgendasBT,
          meetingReadOnlyAddAttachBT, meetingReadOnlyAddDecisionsBT,
          meetingReadOnlyAgendasContainerCL, meetingReadOnlyAgendasDLV, meetingReadOnlyAgendasTitleTV,
          meetingReadOnlyAttachContainerCL, meetingReadOnlyAttachEmptyTV,
          meetingReadOnlyAttachTitleTV, meetingReadOnlyAttachmentFragmentContainerFL,
          meetingReadOnlyAttachmentsRV, meetingReadOnlyDateTV, meetingReadOnlyDecisionsContainerCL,
          meetingReadOnlyDecisionsDLV, meetingReadOnlyDecisionsTitleTV,
          meetingReadOnlyDescriptionTIET, meetingReadOnlyDescriptionTIL, meetingReadOnlyDurationTV,
          meetingReadOnlyLocationAddressTV, meetingReadOnlyLocationLinkTV,
          meetingReadOnlyLocationSDV, meetingReadOnlyMembersContainerLL, meetingReadOnlyMembersRV,
          meetingReadOnlyMembersTV, meetingReadOnlyShowChatBgCL, meetingReadOnlyShowChatContainerLL,
          meetingReadOnlyShowChatTV, meetingReadOnlyStatusBT, meetingReadOnlyTagsRV,
          meetingReadOnlyTitleTIET, meetingReadOnlyUnreadBadgeTV, meetingRecordDateTV,
          signMeetingTV);
    }
    // getResourceName yields the full package:type/entry form, so for the dividerTag example the
    // name ends in id/dividerTag. If the id is not a known resource, this call throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message carries the resolved
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
