/*
 * Holds typed references to the views of the meeting_edit_fragment layout, whose root must be a
 * ConstraintLayout. Callers get an instance from inflate, which inflates the layout and hands its
 * root to bind, or they call bind directly on a view tree that is already inflated. bind looks up
 * each required view by resource id in a fixed order. It then builds the object from the results,
 * or throws an exception naming the first id it could not find. The object keeps no state beyond
 * these final references, so it reflects exactly the view tree it was bound to, and getRoot
 * returns that tree's root.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;
import im.actor.sdk.util.view.OvalValueView;

/**
 * Implements ViewBinding, so getRoot is the single method the interface requires. The class is
 * final and its constructor private, so the static inflate and bind methods are the only way to
 * create an instance.
 */
public final class MeetingEditFragmentBinding implements ViewBinding {
  /**
   * The root view that bind received, after the cast to ConstraintLayout. It stays private and is
   * reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below follows the same rule: it is assigned exactly once in the
   * constructor, and bind never passes null. Code that holds a binding can therefore use any field
   * without a null check.
   */
  @NonNull
  public final AppCompatButton meetingEditAddAgendasBT;

  @NonNull
  public final AppCompatButton meetingEditAddAttachBT;

  @NonNull
  public final AppCompatButton meetingEditAddDecisionsBT;

  @NonNull
  public final AppCompatButton meetingEditAddLocationBT;

  /**
   * The type of each field must match the class of the view with that id in the layout, because
   * bind's lookups cast to these exact types.
   */
  @NonNull
  public final LinearLayout meetingEditAddLocationLL;

  @NonNull
  public final AppCompatTextView meetingEditAddLocationTV;

  @NonNull
  public final AppCompatButton meetingEditAddMembersBT;

  @NonNull
  public final AppCompatTextView meetingEditAddMembersTitleTV;

  @NonNull
  public final AppCompatButton meetingEditAddTagBT;

  @NonNull
  public final LinearLayout meetingEditAddTagContainerLL;

  @NonNull
  public final AppCompatTextView meetingEditAddTagsTitleTV;

  /**
   * One of several ConstraintLayout fields. Each one is a descendant found by id, separate from
   * rootView, which is also a ConstraintLayout but is exposed only through getRoot.
   */
  @NonNull
  public final ConstraintLayout meetingEditAgendasContainerCL;

  /**
   * DragListView comes from the draglistview library. Only the reference is stored here, and no
   * adapter or listener is set up in this class.
   */
  @NonNull
  public final DragListView meetingEditAgendasDLV;

  @NonNull
  public final AppCompatTextView meetingEditAgendasDisableTV;

  @NonNull
  public final AppCompatTextView meetingEditAgendasTitleTV;

  @NonNull
  public final ConstraintLayout meetingEditAttachContainerCL;

  @NonNull
  public final AppCompatTextView meetingEditAttachDisableTV;

  @NonNull
  public final AppCompatTextView meetingEditAttachTitleTV;

  /**
   * Exposed only as a FrameLayout reference. This class does not attach anything to it.
   */
  @NonNull
  public final FrameLayout meetingEditAttachmentFragmentContainerFL;

  @NonNull
  public final RecyclerView meetingEditAttachmentsRV;

  /**
   * OvalValueView is a project view class from im.actor.sdk.util.view. It is bound the same way as
   * the platform and library views, by id and declared type.
   */
  @NonNull
  public final OvalValueView meetingEditDateOV;

  @NonNull
  public final ConstraintLayout meetingEditDecisionsContainerCL;

  @NonNull
  public final DragListView meetingEditDecisionsDLV;

  @NonNull
  public final AppCompatTextView meetingEditDecisionsDisableTV;

  @NonNull
  public final AppCompatTextView meetingEditDecisionsTitleTV;

  /**
   * The TextInputEditText and the TextInputLayout named for the description are found and stored
   * separately. bind fails if either one is absent.
   */
  @NonNull
  public final TextInputEditText meetingEditDescriptionTIET;

  @NonNull
  public final TextInputLayout meetingEditDescriptionTIL;

  @NonNull
  public final OvalValueView meetingEditDurationOV;

  @NonNull
  public final AppCompatTextView meetingEditEmptyDateTV;

  @NonNull
  public final AppCompatTextView meetingEditEmptyDurationTV;

  @NonNull
  public final AppCompatImageView meetingEditLocationAddressRemoveIV;

  @NonNull
  public final AppCompatTextView meetingEditLocationAddressTV;

  @NonNull
  public final LinearLayout meetingEditLocationContainerLL;

  @NonNull
  public final ConstraintLayout meetingEditLocationNotEmptyContainerCL;

  @NonNull
  public final AppCompatImageView meetingEditLocationRemoveIV;

  /**
   * SimpleDraweeView is the image view class of the Fresco library. This class only holds the
   * reference and loads no image.
   */
  @NonNull
  public final SimpleDraweeView meetingEditLocationSDV;

  /**
   * The NestedScrollView is found as a descendant of the root, so it cannot be the root view
   * itself.
   */
  @NonNull
  public final NestedScrollView meetingEditMainContainerNSV;

  @NonNull
  public final LinearLayout meetingEditMembersContainerLL;

  @NonNull
  public final RecyclerView meetingEditMembersRV;

  @NonNull
  public final AppCompatEditText meetingEditOnlineLinkET;

  @NonNull
  public final AppCompatTextView meetingEditRecordDateTV;

  @NonNull
  public final ConstraintLayout meetingEditShowChatBgCL;

  @NonNull
  public final LinearLayout meetingEditShowChatContainerLL;

  @NonNull
  public final AppCompatTextView meetingEditShowChatTV;

  @NonNull
  public final AppCompatButton meetingEditStatusBT;

  @NonNull
  public final RecyclerView meetingEditTagsRV;

  @NonNull
  public final TextInputEditText meetingEditTitleTIET;

  @NonNull
  public final TextInputLayout meetingEditTitleTIL;

  @NonNull
  public final LinearLayout meetingEditTypeLL;

  /**
   * AppCompatSpinner reference. Any adapter or selection handling must be set up by the code that
   * holds the binding.
   */
  @NonNull
  public final AppCompatSpinner meetingEditTypeSP;

  @NonNull
  public final AppCompatTextView meetingEditTypeTV;

  @NonNull
  public final AppCompatTextView meetingEditUnreadBadgeTV;

  private MeetingEditFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton meetingEditAddAgendasBT,
      @NonNull AppCompatButton meetingEditAddAttachBT,
      @NonNull AppCompatButton meetingEditAddDecisionsBT,
      @NonNull AppCompatButton meetingEditAddLocationBT,
      @NonNull LinearLayout meetingEditAddLocationLL,
      @NonNull AppCompatTextView meetingEditAddLocationTV,
      @NonNull AppCompatButton meetingEditAddMembersBT,
      @NonNull AppCompatTextView meetingEditAddMembersTitleTV,
      @NonNull AppCompatButton meetingEditAddTagBT,
      @NonNull LinearLayout meetingEditAddTagContainerLL,
      @NonNull AppCompatTextView meetingEditAddTagsTitleTV,
      @NonNull ConstraintLayout meetingEditAgendasContainerCL,
      @NonNull DragListView meetingEditAgendasDLV,
      @NonNull AppCompatTextView meetingEditAgendasDisableTV,
      @NonNull AppCompatTextView meetingEditAgendasTitleTV,
      @NonNull ConstraintLayout meetingEditAttachContainerCL,
      @NonNull AppCompatTextView meetingEditAttachDisableTV,
      @NonNull AppCompatTextView meetingEditAttachTitleTV,
      @NonNull FrameLayout meetingEditAttachmentFragmentContainerFL,
      @NonNull RecyclerView meetingEditAttachmentsRV, @NonNull OvalValueView meetingEditDateOV,
      @NonNull ConstraintLayout meetingEditDecisionsContainerCL,
      @NonNull DragListView meetingEditDecisionsDLV,
      @NonNull AppCompatTextView meetingEditDecisionsDisableTV,
      @NonNull AppCompatTextView meetingEditDecisionsTitleTV,
      @NonNull TextInputEditText meetingEditDescriptionTIET,
      @NonNull TextInputLayout meetingEditDescriptionTIL,
      @NonNull OvalValueView meetingEditDurationOV, @NonNull AppCompatTextView meetingEditEmptyDateTV,
      @NonNull AppCompatTextView meetingEditEmptyDurationTV,
      @NonNull AppCompatImageView meetingEditLocationAddressRemoveIV,
      @NonNull AppCompatTextView meetingEditLocationAddressTV,
      @NonNull LinearLayout meetingEditLocationContainerLL,
      @NonNull ConstraintLayout meetingEditLocationNotEmptyContainerCL,
      @NonNull AppCompatImageView meetingEditLocationRemoveIV,
      @NonNull SimpleDraweeView meetingEditLocationSDV,
      @NonNull NestedScrollView meetingEditMainContainerNSV,
      @NonNull LinearLayout meetingEditMembersContainerLL, @NonNull RecyclerView meetingEditMembersRV,
      @NonNull AppCompatEditText meetingEditOnlineLinkET,
      @NonNull AppCompatTextView meetingEditRecordDateTV,
      @NonNull ConstraintLayout meetingEditShowChatBgCL,
      @NonNull LinearLayout meetingEditShowChatContainerLL,
      @NonNull AppCompatTextView meetingEditShowChatTV,
      @NonNull AppCompatButton meetingEditStatusBT, @NonNull RecyclerView meetingEditTagsRV,
      @NonNull TextInputEditText meetingEditTitleTIET,
      @NonNull TextInputLayout meetingEditTitleTIL, @NonNull LinearLayout meetingEditTypeLL,
      @NonNull AppCompatSpinner meetingEditTypeSP, @NonNull AppCompatTextView meetingEditTypeTV,
      @NonNull AppCompatTextView meetingEditUnreadBadgeTV) {
    // Plain assignments with no validation. Correctness rests entirely on bind having checked each
    // argument for null.
    this.rootView = rootView;
    this.meetingEditAddAgendasBT = meetingEditAddAgendasBT;
    this.meetingEditAddAttachBT = meetingEditAddAttachBT;
    this.meetingEditAddDecisionsBT = meetingEditAddDecisionsBT;
    this.meetingEditAddLocationBT = meetingEditAddLocationBT;
    this.meetingEditAddLocationLL = meetingEditAddLocationLL;
    this.meetingEditAddLocationTV = meetingEditAddLocationTV;
    this.meetingEditAddMembersBT = meetingEditAddMembersBT;
    this.meetingEditAddMembersTitleTV = meetingEditAddMembersTitleTV;
    this.meetingEditAddTagBT = meetingEditAddTagBT;
    this.meetingEditAddTagContainerLL = meetingEditAddTagContainerLL;
    this.meetingEditAddTagsTitleTV = meetingEditAddTagsTitleTV;
    this.meetingEditAgendasContainerCL = meetingEditAgendasContainerCL;
    this.meetingEditAgendasDLV = meetingEditAgendasDLV;
    this.meetingEditAgendasDisableTV = meetingEditAgendasDisableTV;
    this.meetingEditAgendasTitleTV = meetingEditAgendasTitleTV;
    this.meetingEditAttachContainerCL = meetingEditAttachContainerCL;
    this.meetingEditAttachDisableTV = meetingEditAttachDisableTV;
    this.meetingEditAttachTitleTV = meetingEditAttachTitleTV;
    this.meetingEditAttachmentFragmentContainerFL = meetingEditAttachmentFragmentContainerFL;
    this.meetingEditAttachmentsRV = meetingEditAttachmentsRV;
    this.meetingEditDateOV = meetingEditDateOV;
    this.meetingEditDecisionsContainerCL = meetingEditDecisionsContainerCL;
    this.meetingEditDecisionsDLV = meetingEditDecisionsDLV;
    this.meetingEditDecisionsDisableTV = meetingEditDecisionsDisableTV;
    this.meetingEditDecisionsTitleTV = meetingEditDecisionsTitleTV;
    this.meetingEditDescriptionTIET = meetingEditDescriptionTIET;
    this.meetingEditDescriptionTIL = meetingEditDescriptionTIL;
    this.meetingEditDurationOV = meetingEditDurationOV;
    this.meetingEditEmptyDateTV = meetingEditEmptyDateTV;
    this.meetingEditEmptyDurationTV = meetingEditEmptyDurationTV;
    this.meetingEditLocationAddressRemoveIV = meetingEditLocationAddressRemoveIV;
    this.meetingEditLocationAddressTV = meetingEditLocationAddressTV;
    this.meetingEditLocationContainerLL = meetingEditLocationContainerLL;
    this.meetingEditLocationNotEmptyContainerCL = meetingEditLocationNotEmptyContainerCL;
    this.meetingEditLocationRemoveIV = meetingEditLocationRemoveIV;
    this.meetingEditLocationSDV = meetingEditLocationSDV;
    this.meetingEditMainContainerNSV = meetingEditMainContainerNSV;
    this.meetingEditMembersContainerLL = meetingEditMembersContainerLL;
    this.meetingEditMembersRV = meetingEditMembersRV;
    this.meetingEditOnlineLinkET = meetingEditOnlineLinkET;
    this.meetingEditRecordDateTV = meetingEditRecordDateTV;
    this.meetingEditShowChatBgCL = meetingEditShowChatBgCL;
    this.meetingEditShowChatContainerLL = meetingEditShowChatContainerLL;
    this.meetingEditShowChatTV = meetingEditShowChatTV;
    this.meetingEditStatusBT = meetingEditStatusBT;
    this.meetingEditTagsRV = meetingEditTagsRV;
    this.meetingEditTitleTIET = meetingEditTitleTIET;
    this.meetingEditTitleTIL = meetingEditTitleTIL;
    this.meetingEditTypeLL = meetingEditTypeLL;
    this.meetingEditTypeSP = meetingEditTypeSP;
    this.meetingEditTypeTV = meetingEditTypeTV;
    this.meetingEditUnreadBadgeTV = meetingEditUnreadBadgeTV;
  }

  /**
   * Returns the ConstraintLayout type rather than the View type declared by ViewBinding, so
   * callers need no cast to use layout-specific methods on the root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same object that was passed to bind, not a copy and not a wrapper.
    return rootView;
  }

  /**
   * Convenience form with no parent. Because no parent is given, LayoutInflater cannot turn the
   * root's layout_ attributes into LayoutParams. A caller that adds the root to a container later
   * may see different sizing than with the three-argument form.
   */
  @NonNull
  public static MeetingEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, which is the only combination where a
    // null parent is acceptable.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, the addView call below throws a NullPointerException.
   */
  @NonNull
  public static MeetingEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, even when the caller asked to attach. This way inflate
    // returns the layout's own root rather than the parent, and bind needs that root. The parent,
    // when present, is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.meeting_edit_fragment, parent, false);
    // Attachment happens here by hand instead of inside LayoutInflater, which keeps the previous
    // line's return value the layout root in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so an exception from a missing view can leave the
    // root already added to the parent.
    return bind(root);
  }

  /**
   * rootView must be the root of a meeting_edit_fragment inflation, or at least a ConstraintLayout
   * whose descendants carry all the required ids. If a view is missing, the method throws a
   * NullPointerException. If the root is not a ConstraintLayout, the cast at the end throws a
   * ClassCastException.
   */
  @NonNull
  public static MeetingEditFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each found view is kept in a local variable scoped to this block. A null result exits the
    // block, skipping construction, and control falls through to the error code below with id
    // still holding the failed lookup's id.
    missingId: {
      // Setting id before each lookup is what makes the error message name the correct view. The
      // lookups run in the same order as the fields. For example, if both meetingEditDateOV and
      // meetingEditTitleTIL are absent, the message names meetingEditDateOV, because its check
      // runs first.
      id = R.id.meetingEditAddAgendasBT;
      // findChildViewById searches the descendants of rootView. Its result is cast to the type of
      // the local variable, so an id that exists but belongs to a view of another class throws a
      // ClassCastException at this assignment instead of breaking out of the block.
      AppCompatButton meetingEditAddAgendasBT = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAddAgendasBT == null) {
        break missingId;
      }

      id = R.id.meetingEditAddAttachBT;
      AppCompatButton meetingEditAddAttachBT = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAddAttachBT == null) {
        break missingId;
      }

      id = R.id.meetingEditAddDecisionsBT;
      AppCompatButton meetingEditAddDecisionsBT = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAddDecisionsBT == null) {
        break missingId;
      }

      id = R.id.meetingEditAddLocationBT;
      AppCompatButton meetingEditAddLocationBT = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAddLocationBT == null) {
        break missingId;
      }

      id = R.id.meetingEditAddLocationLL;
      // A LinearLayout lookup. A view with this id that is some other ViewGroup would fail the
      // cast rather than count as missing.
      LinearLayout meetingEditAddLocationLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAddLocationLL == null) {
        break missingId;
      }

      id = R.id.meetingEditAddLocationTV;
      AppCompatTextView meetingEditAddLocationTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAddLocationTV == null) {
        break missingId;
      }

      id = R.id.meetingEditAddMembersBT;
      AppCompatButton meetingEditAddMembersBT = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAddMembersBT == null) {
        break missingId;
      }

      id = R.id.meetingEditAddMembersTitleTV;
      AppCompatTextView meetingEditAddMembersTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAddMembersTitleTV == null) {
        break missingId;
      }

      id = R.id.meetingEditAddTagBT;
      AppCompatButton meetingEditAddTagBT = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAddTagBT == null) {
        break missingId;
      }

      id = R.id.meetingEditAddTagContainerLL;
      LinearLayout meetingEditAddTagContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAddTagContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingEditAddTagsTitleTV;
      AppCompatTextView meetingEditAddTagsTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAddTagsTitleTV == null) {
        break missingId;
      }

      id = R.id.meetingEditAgendasContainerCL;
      ConstraintLayout meetingEditAgendasContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAgendasContainerCL == null) {
        break missingId;
      }

      id = R.id.meetingEditAgendasDLV;
      // The lookup needs the exact DragListView type or a subclass, under the same cast rule as
      // every other lookup.
      DragListView meetingEditAgendasDLV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAgendasDLV == null) {
        break missingId;
      }

      id = R.id.meetingEditAgendasDisableTV;
      AppCompatTextView meetingEditAgendasDisableTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAgendasDisableTV == null) {
        break missingId;
      }

      id = R.id.meetingEditAgendasTitleTV;
      AppCompatTextView meetingEditAgendasTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAgendasTitleTV == null) {
        break missingId;
      }

      id = R.id.meetingEditAttachContainerCL;
      ConstraintLayout meetingEditAttachContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAttachContainerCL == null) {
        break missingId;
      }

      id = R.id.meetingEditAttachDisableTV;
      AppCompatTextView meetingEditAttachDisableTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAttachDisableTV == null) {
        break missingId;
      }

      id = R.id.meetingEditAttachTitleTV;
      AppCompatTextView meetingEditAttachTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAttachTitleTV == null) {
        break missingId;
      }

      id = R.id.meetingEditAttachmentFragmentContainerFL;
      FrameLayout meetingEditAttachmentFragmentContainerFL = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAttachmentFragmentContainerFL == null) {
        break missingId;
      }

      id = R.id.meetingEditAttachmentsRV;
      RecyclerView meetingEditAttachmentsRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAttachmentsRV == null) {
        break missingId;
      }

      id = R.id.meetingEditDateOV;
      // OvalValueView is checked like the library views. Changing the class in the layout without
      // changing it here breaks binding at this line.
      OvalValueView meetingEditDateOV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditDateOV == null) {
        break missingId;
      }

      id = R.id.meetingEditDecisionsContainerCL;
      ConstraintLayout meetingEditDecisionsContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditDecisionsContainerCL == null) {
        break missingId;
      }

      id = R.id.meetingEditDecisionsDLV;
      DragListView meetingEditDecisionsDLV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditDecisionsDLV == null) {
        break missingId;
      }

      id = R.id.meetingEditDecisionsDisableTV;
      AppCompatTextView meetingEditDecisionsDisableTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditDecisionsDisableTV == null) {
        break missingId;
      }

      id = R.id.meetingEditDecisionsTitleTV;
      AppCompatTextView meetingEditDecisionsTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditDecisionsTitleTV == null) {
        break missingId;
      }

      id = R.id.meetingEditDescriptionTIET;
      // The description edit text and its layout are checked one after the other. A layout that
      // kept only one of them would fail at whichever comes second or at this one.
      TextInputEditText meetingEditDescriptionTIET = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditDescriptionTIET == null) {
        break missingId;
      }

      id = R.id.meetingEditDescriptionTIL;
      TextInputLayout meetingEditDescriptionTIL = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditDescriptionTIL == null) {
        break missingId;
      }

      id = R.id.meetingEditDurationOV;
      OvalValueView meetingEditDurationOV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditDurationOV == null) {
        break missingId;
      }

      id = R.id.meetingEditEmptyDateTV;
      AppCompatTextView meetingEditEmptyDateTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditEmptyDateTV == null) {
        break missingId;
      }

      id = R.id.meetingEditEmptyDurationTV;
      AppCompatTextView meetingEditEmptyDurationTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditEmptyDurationTV == null) {
        break missingId;
      }

      id = R.id.meetingEditLocationAddressRemoveIV;
      AppCompatImageView meetingEditLocationAddressRemoveIV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditLocationAddressRemoveIV == null) {
        break missingId;
      }

      id = R.id.meetingEditLocationAddressTV;
      AppCompatTextView meetingEditLocationAddressTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditLocationAddressTV == null) {
        break missingId;
      }

      id = R.id.meetingEditLocationContainerLL;
      LinearLayout meetingEditLocationContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditLocationContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingEditLocationNotEmptyContainerCL;
      ConstraintLayout meetingEditLocationNotEmptyContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditLocationNotEmptyContainerCL == null) {
        break missingId;
      }

      id = R.id.meetingEditLocationRemoveIV;
      AppCompatImageView meetingEditLocationRemoveIV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditLocationRemoveIV == null) {
        break missingId;
      }

      id = R.id.meetingEditLocationSDV;
      // The Fresco view is required like all the others. Nothing in bind treats any view as
      // optional.
      SimpleDraweeView meetingEditLocationSDV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditLocationSDV == null) {
        break missingId;
      }

      id = R.id.meetingEditMainContainerNSV;
      // The scroll container is looked up among descendants, under the same rule that keeps every
      // lookup away from rootView itself.
      NestedScrollView meetingEditMainContainerNSV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditMainContainerNSV == null) {
        break missingId;
      }

      id = R.id.meetingEditMembersContainerLL;
      LinearLayout meetingEditMembersContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditMembersContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingEditMembersRV;
      RecyclerView meetingEditMembersRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditMembersRV == null) {
        break missingId;
      }

      id = R.id.meetingEditOnlineLinkET;
      AppCompatEditText meetingEditOnlineLinkET = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditOnlineLinkET == null) {
        break missingId;
      }

      id = R.id.meetingEditRecordDateTV;
      AppCompatTextView meetingEditRecordDateTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditRecordDateTV == null) {
        break missingId;
      }

      id = R.id.meetingEditShowChatBgCL;
      ConstraintLayout meetingEditShowChatBgCL = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditShowChatBgCL == null) {
        break missingId;
      }

      id = R.id.meetingEditShowChatContainerLL;
      LinearLayout meetingEditShowChatContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditShowChatContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingEditShowChatTV;
      AppCompatTextView meetingEditShowChatTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditShowChatTV == null) {
        break missingId;
      }

      id = R.id.meetingEditStatusBT;
      AppCompatButton meetingEditStatusBT = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditStatusBT == null) {
        break missingId;
      }

      id = R.id.meetingEditTagsRV;
      RecyclerView meetingEditTagsRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditTagsRV == null) {
        break missingId;
      }

      id = R.id.meetingEditTitleTIET;
      TextInputEditText meetingEditTitleTIET = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditTitleTIET == null) {
        break missingId;
      }

      id = R.id.meetingEditTitleTIL;
      TextInputLayout meetingEditTitleTIL = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditTitleTIL == null) {
        break missingId;
      }

      id = R.id.meetingEditTypeLL;
      LinearLayout meetingEditTypeLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditTypeLL == null) {
        break missingId;
      }

      id = R.id.meetingEditTypeSP;
      // The spinner lookup follows the same null check. Having a spinner present says nothing
      // about whether it has entries.
      AppCompatSpinner meetingEditTypeSP = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditTypeSP == null) {
        break missingId;
      }

      id = R.id.meetingEditTypeTV;
      AppCompatTextView meetingEditTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditTypeTV == null) {
        break missingId;
      }

      id = R.id.meetingEditUnreadBadgeTV;
      // This is the last of the 52 lookups. Getting past this check means every required view was
      // found and construction can go ahead.
      AppCompatTextView meetingEditUnreadBadgeTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditUnreadBadgeTV == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all lookups succeed, so a wrongly typed
      // root is reported only when every id is present. The argument order mirrors the
      // constructor's parameters one for one.
      return new MeetingEditFragmentBinding((ConstraintLayout) rootView, meetingEditAddAgendasBT,
          meetingEditAddAttachBT, meetingEditAddDecisionsBT, meetingEditAddLocationBT,
          meetingEditAddLocationLL, meetingEditAddLocationTV, meetingEditAddMembersBT,
          meetingEditAddMembersTitleTV, meetingEditAddTagBT, meetingEditAddTagContainerLL,
          meetingEditAddTagsTitleTV, meetingEditAgendasContainerCL, meetingEditAgendasDLV,
          meetingEditAgendasDisableTV, meetingEditAgendasTitleTV, meetingEditAttachContainerCL,
          meetingEditAttachDisableTV, meetingEditAttachTitleTV, meetingEditAttachmentFragmentContainerFL,
          meetingEditAttachmentsRV, meetingEditDateOV, meetingEditDecisionsContainerCL,
          meetingEditDecisionsDLV, meetingEditDecisionsDisableTV, meetingEditDecisionsTitleTV,
          meetingEditDescriptionTIET, meetingEditDescriptionTIL, meetingEditDurationOV,
          meetingEditEmptyDateTV, meetingEditEmptyDurationTV, meetingEditLocationAddressRemoveIV,
          meetingEditLocationAddressTV, meetingEditLocationContainerLL,
          meetingEditLocationNotEmptyContainerCL, meetingEditLocationRemoveIV,
          meetingEditLocationSDV, meetingEditMainContainerNSV, meetingEditMembersContainerLL,
          meetingEditMembersRV, meetingEditOnlineLinkET, meetingEditRecordDateTV,
          meetingEditShowChatBgCL, meetingEditShowChatContainerLL, meetingEditShowChatTV,
          meetingEditStatusBT, meetingEditTagsRV, meetingEditTitleTIET, meetingEditTitleTIL,
          meetingEditTypeLL, meetingEditTypeSP, meetingEditTypeTV, meetingEditUnreadBadgeTV);
    }
    // Reached only through a break out of the block. getResourceName turns the numeric id into its
    // full name, for example one ending in id/meetingEditTitleTIL, so the message shows a readable
    // name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as an unchecked NullPointerException rather than a null return. Callers
    // therefore never receive a partly bound object, and a layout that does not match this class
    // fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
