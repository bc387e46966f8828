/*
 * Binds the views of the meeting_edit_decisions_fragment layout to typed public fields, so callers
 * reach each widget without looking it up themselves. Both inflate overloads inflate that layout
 * and pass its root to bind. A caller that already holds an inflated root can call bind directly.
 * bind resolves each required id beneath the root in a fixed order and builds an instance only
 * when every one is found; otherwise it throws a NullPointerException carrying the resource name
 * of the first id that came back null. An instance holds only these view references, all set once
 * by the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.sdk.R;
import im.actor.sdk.util.view.OvalValueView;
import im.actor.sdk.view.DividerView;

/**
 * Instances exist only through bind, since the constructor is private, and each public field
 * points at a view inside the tree that getRoot returns.
 */
public final class MeetingEditDecisionsFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as LinearLayout because bind casts the root it
   * receives to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bottomSheetHandle and bottomSheetToolbar use the same R.id values as the fields of those names
   * in MeetingEditLocationFragmentBinding; each bind searches only beneath its own root, so the
   * shared ids do not clash.
   */
  @NonNull
  public final AppCompatImageView bottomSheetHandle;

  @NonNull
  public final ConstraintLayout bottomSheetToolbar;

  @NonNull
  public final AppCompatImageView editDecisionAddAttachIV;

  @NonNull
  public final DividerView editDecisionAgendaDV;

  @NonNull
  public final AppCompatSpinner editDecisionAgendaSelectorSP;

  @NonNull
  public final AppCompatTextView editDecisionAgendaSelectorTitleTV;

  @NonNull
  public final AppCompatTextView editDecisionAttachCounterTV;

  @NonNull
  public final LinearLayout editDecisionAttachHeaderLL;

  @NonNull
  public final LinearLayout editDecisionAttachmentContainerLL;

  @NonNull
  public final FrameLayout editDecisionAttachmentFragmentContainerFL;

  @NonNull
  public final RecyclerView editDecisionAttachmentsRV;

  @NonNull
  public final DividerView editDecisionDateContainerDV;

  @NonNull
  public final FlexboxLayout editDecisionDateContainerFBL;

  @NonNull
  public final AppCompatTextView editDecisionDateEmptyTV;

  @NonNull
  public final OvalValueView editDecisionDateHolderOV;

  @NonNull
  public final AppCompatImageView editDecisionDeleteIV;

  @NonNull
  public final DividerView editDecisionDescriptionDV;

  @NonNull
  public final AppCompatEditText editDecisionDescriptionET;

  @NonNull
  public final AppCompatImageView editDecisionDoneIV;

  @NonNull
  public final AppCompatTextView editDecisionEmptyAttachTV;

  @NonNull
  public final AppCompatTextView editDecisionEmptyMembersTV;

  @NonNull
  public final AppCompatTextView editDecisionHeaderTV;

  @NonNull
  public final LinearLayout editDecisionMembersContainerLL;

  @NonNull
  public final DividerView editDecisionMembersDV;

  @NonNull
  public final RecyclerView editDecisionMembersRV;

  @NonNull
  public final AppCompatTextView editDecisionRecordDateTV;

  @NonNull
  public final AppCompatButton editDecisionStatusBT;

  @NonNull
  public final AppCompatEditText editDecisionTitleET;

  @NonNull
  public final AppCompatTextView meetingEditAttachDisableTV;

  /**
   * Called only from bind, after every argument has been checked for null. Many parameters share a
   * type, such as the AppCompatTextView and DividerView ones, so any change to this order must be
   * mirrored in the call in bind; a swap there would still compile and silently bind the wrong
   * views.
   */
  private MeetingEditDecisionsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bottomSheetHandle, @NonNull ConstraintLayout bottomSheetToolbar,
      @NonNull AppCompatImageView editDecisionAddAttachIV, @NonNull DividerView editDecisionAgendaDV,
      @NonNull AppCompatSpinner editDecisionAgendaSelectorSP,
      @NonNull AppCompatTextView editDecisionAgendaSelectorTitleTV,
      @NonNull AppCompatTextView editDecisionAttachCounterTV,
      @NonNull LinearLayout editDecisionAttachHeaderLL,
      @NonNull LinearLayout editDecisionAttachmentContainerLL,
      @NonNull FrameLayout editDecisionAttachmentFragmentContainerFL,
      @NonNull RecyclerView editDecisionAttachmentsRV,
      @NonNull DividerView editDecisionDateContainerDV,
      @NonNull FlexboxLayout editDecisionDateContainerFBL,
      @NonNull AppCompatTextView editDecisionDateEmptyTV,
      @NonNull OvalValueView editDecisionDateHolderOV, @NonNull AppCompatImageView editDecisionDeleteIV,
      @NonNull DividerView editDecisionDescriptionDV,
      @NonNull AppCompatEditText editDecisionDescriptionET,
      @NonNull AppCompatImageView editDecisionDoneIV,
      @NonNull AppCompatTextView editDecisionEmptyAttachTV,
      @NonNull AppCompatTextView editDecisionEmptyMembersTV,
      @NonNull AppCompatTextView editDecisionHeaderTV,
      @NonNull LinearLayout editDecisionMembersContainerLL,
      @NonNull DividerView editDecisionMembersDV, @NonNull RecyclerView editDecisionMembersRV,
      @NonNull AppCompatTextView editDecisionRecordDateTV,
      @NonNull AppCompatButton editDecisionStatusBT,
      @NonNull AppCompatEditText editDecisionTitleET,
      @NonNull AppCompatTextView meetingEditAttachDisableTV) {
    // Plain assignments with no checks or copies, so each field refers to the live view in the
    // inflated tree and sees any later change made to it.
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.editDecisionAddAttachIV = editDecisionAddAttachIV;
    this.editDecisionAgendaDV = editDecisionAgendaDV;
    this.editDecisionAgendaSelectorSP = editDecisionAgendaSelectorSP;
    this.editDecisionAgendaSelectorTitleTV = editDecisionAgendaSelectorTitleTV;
    this.editDecisionAttachCounterTV = editDecisionAttachCounterTV;
    this.editDecisionAttachHeaderLL = editDecisionAttachHeaderLL;
    this.editDecisionAttachmentContainerLL = editDecisionAttachmentContainerLL;
    this.editDecisionAttachmentFragmentContainerFL = editDecisionAttachmentFragmentContainerFL;
    this.editDecisionAttachmentsRV = editDecisionAttachmentsRV;
    this.editDecisionDateContainerDV = editDecisionDateContainerDV;
    this.editDecisionDateContainerFBL = editDecisionDateContainerFBL;
    this.editDecisionDateEmptyTV = editDecisionDateEmptyTV;
    this.editDecisionDateHolderOV = editDecisionDateHolderOV;
    this.editDecisionDeleteIV = editDecisionDeleteIV;
    this.editDecisionDescriptionDV = editDecisionDescriptionDV;
    this.editDecisionDescriptionET = editDecisionDescriptionET;
    this.editDecisionDoneIV = editDecisionDoneIV;
    this.editDecisionEmptyAttachTV = editDecisionEmptyAttachTV;
    this.editDecisionEmptyMembersTV = editDecisionEmptyMembersTV;
    this.editDecisionHeaderTV = editDecisionHeaderTV;
    this.editDecisionMembersContainerLL = editDecisionMembersContainerLL;
    this.editDecisionMembersDV = editDecisionMembersDV;
    this.editDecisionMembersRV = editDecisionMembersRV;
    this.editDecisionRecordDateTV = editDecisionRecordDateTV;
    this.editDecisionStatusBT = editDecisionStatusBT;
    this.editDecisionTitleET = editDecisionTitleET;
    this.meetingEditAttachDisableTV = meetingEditAttachDisableTV;
  }

  /**
   * Satisfies ViewBinding with a covariant LinearLayout return, so callers can use LinearLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root receives no LayoutParams from one and is left detached for the
   * caller to place.
   */
  @NonNull
  public static MeetingEditDecisionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, because parent.addView is called on it
   * directly; passing null with false is allowed.
   */
  @NonNull
  public static MeetingEditDecisionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent, while a non-null parent still supplies the LayoutParams given to that root.
    View root = inflater.inflate(R.layout.meeting_edit_decisions_fragment, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws, the inflated tree is already a
      // child of parent.
      parent.addView(root);
    }
    // Both inflate paths end here, so they enforce the same required-view checks as a direct call
    // to bind.
    return bind(root);
  }

  /**
   * rootView may come from any inflation, but it must be a LinearLayout and contain every id
   * looked up below, or this throws.
   */
  @NonNull
  public static MeetingEditDecisionsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The return at the end of this block is reached only when no break fired, so the statements
    // after the block run only when a lookup failed.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so when several views are
      // absent only the earliest is reported; for example, a tree lacking both bottomSheetToolbar
      // and editDecisionTitleET reports bottomSheetToolbar.
      id = R.id.bottomSheetHandle;
      // The search covers the whole subtree beneath rootView, so a view counts as present however
      // deeply the layout nests it.
      AppCompatImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.bottomSheetToolbar;
      ConstraintLayout bottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToolbar == null) {
        break missingId;
      }

      id = R.id.editDecisionAddAttachIV;
      AppCompatImageView editDecisionAddAttachIV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionAddAttachIV == null) {
        break missingId;
      }

      id = R.id.editDecisionAgendaDV;
      DividerView editDecisionAgendaDV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionAgendaDV == null) {
        break missingId;
      }

      id = R.id.editDecisionAgendaSelectorSP;
      AppCompatSpinner editDecisionAgendaSelectorSP = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionAgendaSelectorSP == null) {
        break missingId;
      }

      id = R.id.editDecisionAgendaSelectorTitleTV;
      AppCompatTextView editDecisionAgendaSelectorTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionAgendaSelectorTitleTV == null) {
        break missingId;
      }

      id = R.id.editDecisionAttachCounterTV;
      AppCompatTextView editDecisionAttachCounterTV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionAttachCounterTV == null) {
        break missingId;
      }

      id = R.id.editDecisionAttachHeaderLL;
      LinearLayout editDecisionAttachHeaderLL = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionAttachHeaderLL == null) {
        break missingId;
      }

      id = R.id.editDecisionAttachmentContainerLL;
      LinearLayout editDecisionAttachmentContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionAttachmentContainerLL == null) {
        break missingId;
      }

      id = R.id.editDecisionAttachmentFragmentContainerFL;
      FrameLayout editDecisionAttachmentFragmentContainerFL = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionAttachmentFragmentContainerFL == null) {
        break missingId;
      }

      id = R.id.editDecisionAttachmentsRV;
      // RecyclerView here and FlexboxLayout below come from their own libraries, so the layout
      // must declare exactly those classes or subclasses of them for these assignments to succeed.
      RecyclerView editDecisionAttachmentsRV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionAttachmentsRV == null) {
        break missingId;
      }

      id = R.id.editDecisionDateContainerDV;
      DividerView editDecisionDateContainerDV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionDateContainerDV == null) {
        break missingId;
      }

      id = R.id.editDecisionDateContainerFBL;
      FlexboxLayout editDecisionDateContainerFBL = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionDateContainerFBL == null) {
        break missingId;
      }

      id = R.id.editDecisionDateEmptyTV;
      AppCompatTextView editDecisionDateEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionDateEmptyTV == null) {
        break missingId;
      }

      id = R.id.editDecisionDateHolderOV;
      // findChildViewById is generic, so the type of this local acts as the cast: a view found
      // under this id but of another class throws ClassCastException at this assignment instead of
      // producing null.
      OvalValueView editDecisionDateHolderOV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionDateHolderOV == null) {
        break missingId;
      }

      id = R.id.editDecisionDeleteIV;
      AppCompatImageView editDecisionDeleteIV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionDeleteIV == null) {
        break missingId;
      }

      id = R.id.editDecisionDescriptionDV;
      DividerView editDecisionDescriptionDV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionDescriptionDV == null) {
        break missingId;
      }

      id = R.id.editDecisionDescriptionET;
      AppCompatEditText editDecisionDescriptionET = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionDescriptionET == null) {
        break missingId;
      }

      id = R.id.editDecisionDoneIV;
      AppCompatImageView editDecisionDoneIV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionDoneIV == null) {
        break missingId;
      }

      id = R.id.editDecisionEmptyAttachTV;
      AppCompatTextView editDecisionEmptyAttachTV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionEmptyAttachTV == null) {
        break missingId;
      }

      id = R.id.editDecisionEmptyMembersTV;
      AppCompatTextView editDecisionEmptyMembersTV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionEmptyMembersTV == null) {
        break missingId;
      }

      id = R.id.editDecisionHeaderTV;
      AppCompatTextView editDecisionHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionHeaderTV == null) {
        break missingId;
      }

      id = R.id.editDecisionMembersContainerLL;
      LinearLayout editDecisionMembersContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionMembersContainerLL == null) {
        break missingId;
      }

      id = R.id.editDecisionMembersDV;
      DividerView editDecisionMembersDV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionMembersDV == null) {
        break missingId;
      }

      id = R.id.editDecisionMembersRV;
      RecyclerView editDecisionMembersRV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionMembersRV == null) {
        break missingId;
      }

      id = R.id.editDecisionRecordDateTV;
      AppCompatTextView editDecisionRecordDateTV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionRecordDateTV == null) {
        break missingId;
      }

      id = R.id.editDecisionStatusBT;
      AppCompatButton editDecisionStatusBT = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionStatusBT == null) {
        break missingId;
      }

      id = R.id.editDecisionTitleET;
      AppCompatEditText editDecisionTitleET = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionTitleET == null) {
        break missingId;
      }

      // This is the last required view; past this check every local is non-null, which is what
      // lets the constructor's @NonNull fields hold.
      id = R.id.meetingEditAttachDisableTV;
      AppCompatTextView meetingEditAttachDisableTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAttachDisableTV == null) {
        break missingId;
      }

      // rootView is cast only after all lookups succeed. A root of another class that still
      // contains every id therefore fails here with ClassCastException, whereas one missing a view
      // fails first with the NullPointerException below.
      return new MeetingEditDecisionsFragmentBinding((LinearLayout) rootView, bottomSheetHandle,
          bottomSheetToolbar, editDecisionAddAttachIV, editDecisionAgendaDV,
          editDecisionAgendaSelectorSP, editDecisionAgendaSelectorTitleTV,
          editDecisionAttachCounterTV, editDecisionAttachHeaderLL,
          editDecisionAttachmentContainerLL, editDecisionAttachmentFragmentContainerFL,
          editDecisionAttachmentsRV, editDecisionDateContainerDV, editDecisionDateContainerFBL,
          editDecisionDateEmptyTV, editDecisionDateHolderOV, editDecisionDeleteIV,
          editDecisionDescriptionDV, editDecisionDescriptionET, editDecisionDoneIV,
          editDecisionEmptyAttachTV, editDecisionEmptyMembersTV, editDecisionHeaderTV,
          editDecisionMembersContainerLL, editDecisionMembersDV, editDecisionMembersRV,
          editDecisionRecordDateTV, editDecisionStatusBT, editDecisionTitleET,
          meetingEditAttachDisableTV);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry, for instance ending in id/editDecisionStatusBT when that button is absent,
    // so the message names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers of bind and inflate never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
