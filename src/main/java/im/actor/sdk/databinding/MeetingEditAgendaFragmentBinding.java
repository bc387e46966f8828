/*
 * Binds the views of the meeting_edit_agenda_fragment layout to typed, non-null fields so callers
 * can reach them without their own ID lookups. Callers either inflate the layout through one of
 * the inflate overloads, which hand the new root to bind, or call bind on a root they already
 * have. bind looks up each required child by ID in a fixed order and only calls the private
 * constructor once every lookup has succeeded. If any child is missing, bind throws instead of
 * returning a partly filled instance. getRoot returns the LinearLayout that bind received.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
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
 * Instances exist only through bind, so no field is ever left unset.
 */
public final class MeetingEditAgendaFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot to satisfy ViewBinding; it holds the same object
   * passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView bottomSheetHandle;

  @NonNull
  public final ConstraintLayout bottomSheetToolbar;

  @NonNull
  public final AppCompatImageView editAgendaDeleteIV;

  @NonNull
  public final DividerView editAgendaDescriptionDV;

  @NonNull
  public final AppCompatEditText editAgendaDescriptionET;

  @NonNull
  public final AppCompatImageView editAgendaDoneIV;

  @NonNull
  public final DividerView editAgendaDurationContainerDV;

  @NonNull
  public final FlexboxLayout editAgendaDurationContainerFBL;

  @NonNull
  public final AppCompatTextView editAgendaDurationEmptyTV;

  @NonNull
  public final OvalValueView editAgendaDurationHolderOV;

  @NonNull
  public final AppCompatTextView editAgendaEmptyMembersTV;

  @NonNull
  public final AppCompatTextView editAgendaHeaderTV;

  @NonNull
  public final LinearLayout editAgendaMembersContainerLL;

  @NonNull
  public final RecyclerView editAgendaMembersRV;

  @NonNull
  public final AppCompatTextView editAgendaRecordDateTV;

  @NonNull
  public final AppCompatEditText editAgendaTitleET;

  @NonNull
  public final AppCompatImageView editDecisionAddAttachIV;

  @NonNull
  public final AppCompatTextView editDecisionAttachCounterTV;

  @NonNull
  public final LinearLayout editDecisionAttachHeaderLL;

  @NonNull
  public final LinearLayout editDecisionAttachmentContainerLL;

  /**
   * Typed as a plain FrameLayout; this class never adds or reads children of it.
   */
  @NonNull
  public final FrameLayout editDecisionAttachmentFragmentContainerFL;

  @NonNull
  public final RecyclerView editDecisionAttachmentsRV;

  @NonNull
  public final AppCompatTextView editDecisionEmptyAttachTV;

  @NonNull
  public final AppCompatTextView meetingEditAttachDisableTV;

  /**
   * Does no checking of its own and relies on bind having already found all twenty-four children.
   * Any new field must be added here, in the field list and in bind, in matching argument order.
   */
  private MeetingEditAgendaFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bottomSheetHandle,
      @NonNull ConstraintLayout bottomSheetToolbar, @NonNull AppCompatImageView editAgendaDeleteIV,
      @NonNull DividerView editAgendaDescriptionDV,
      @NonNull AppCompatEditText editAgendaDescriptionET,
      @NonNull AppCompatImageView editAgendaDoneIV,
      @NonNull DividerView editAgendaDurationContainerDV,
      @NonNull FlexboxLayout editAgendaDurationContainerFBL,
      @NonNull AppCompatTextView editAgendaDurationEmptyTV,
      @NonNull OvalValueView editAgendaDurationHolderOV,
      @NonNull AppCompatTextView editAgendaEmptyMembersTV,
      @NonNull AppCompatTextView editAgendaHeaderTV,
      @NonNull LinearLayout editAgendaMembersContainerLL, @NonNull RecyclerView editAgendaMembersRV,
      @NonNull AppCompatTextView editAgendaRecordDateTV, @NonNull AppCompatEditText editAgendaTitleET,
      @NonNull AppCompatImageView editDecisionAddAttachIV,
      @NonNull AppCompatTextView editDecisionAttachCounterTV,
      @NonNull LinearLayout editDecisionAttachHeaderLL,
      @NonNull LinearLayout editDecisionAttachmentContainerLL,
      @NonNull FrameLayout editDecisionAttachmentFragmentContainerFL,
      @NonNull RecyclerView editDecisionAttachmentsRV,
      @NonNull AppCompatTextView editDecisionEmptyAttachTV,
      @NonNull AppCompatTextView meetingEditAttachDisableTV) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.editAgendaDeleteIV = editAgendaDeleteIV;
    this.editAgendaDescriptionDV = editAgendaDescriptionDV;
    this.editAgendaDescriptionET = editAgendaDescriptionET;
    this.editAgendaDoneIV = editAgendaDoneIV;
    this.editAgendaDurationContainerDV = editAgendaDurationContainerDV;
    this.editAgendaDurationContainerFBL = editAgendaDurationContainerFBL;
    this.editAgendaDurationEmptyTV = editAgendaDurationEmptyTV;
    this.editAgendaDurationHolderOV = editAgendaDurationHolderOV;
    this.editAgendaEmptyMembersTV = editAgendaEmptyMembersTV;
    this.editAgendaHeaderTV = editAgendaHeaderTV;
    this.editAgendaMembersContainerLL = editAgendaMembersContainerLL;
    this.editAgendaMembersRV = editAgendaMembersRV;
    this.editAgendaRecordDateTV = editAgendaRecordDateTV;
    this.editAgendaTitleET = editAgendaTitleET;
    this.editDecisionAddAttachIV = editDecisionAddAttachIV;
    this.editDecisionAttachCounterTV = editDecisionAttachCounterTV;
    this.editDecisionAttachHeaderLL = editDecisionAttachHeaderLL;
    this.editDecisionAttachmentContainerLL = editDecisionAttachmentContainerLL;
    this.editDecisionAttachmentFragmentContainerFL = editDecisionAttachmentFragmentContainerFL;
    this.editDecisionAttachmentsRV = editDecisionAttachmentsRV;
    this.editDecisionEmptyAttachTV = editDecisionEmptyAttachTV;
    this.meetingEditAttachDisableTV = meetingEditAttachDisableTV;
  }

  /**
   * Returns the layout's top-level view; a fragment or activity hands this object to the framework
   * as its content view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. With no parent, LayoutInflater cannot build
   * layout parameters for the root from its XML attributes, so the caller must supply them when
   * adding the view somewhere.
   */
  @NonNull
  public static MeetingEditAgendaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false, because attaching calls
   * parent.addView directly.
   */
  @NonNull
  public static MeetingEditAgendaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching is requested: the parent is used only to build the
    // root's layout parameters, and attaching is done by hand on the next lines. Either way the
    // inflated root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.meeting_edit_agenda_fragment, parent, false);
    if (attachToParent) {
      // addView runs before bind, so if bind then throws for a missing view, the root has already
      // been added to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains the expected IDs, not only one just inflated here,
   * which lets a fragment bind a view the framework inflated for it.
   */
  @NonNull
  public static MeetingEditAgendaFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the error below can name the first missing view.
    int id;
    // A labeled block lets every failed lookup share one exit. break skips the return and lands on
    // the throw below, with id still holding the ID that failed.
    missingId: {
      id = R.id.bottomSheetHandle;
      // findChildViewById searches the descendants of rootView and returns null when no view
      // carries the ID. It is generic, so a view found under the right ID but of a different class
      // fails here with a ClassCastException rather than the missing-view message.
      AppCompatImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      // Lookups run in a fixed order, and only the first missing ID is reported. If both
      // bottomSheetToolbar and editAgendaTitleET were absent, the error would name only
      // bottomSheetToolbar.
      id = R.id.bottomSheetToolbar;
      ConstraintLayout bottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToolbar == null) {
        break missingId;
      }

      id = R.id.editAgendaDeleteIV;
      AppCompatImageView editAgendaDeleteIV = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaDeleteIV == null) {
        break missingId;
      }

      id = R.id.editAgendaDescriptionDV;
      DividerView editAgendaDescriptionDV = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaDescriptionDV == null) {
        break missingId;
      }

      id = R.id.editAgendaDescriptionET;
      AppCompatEditText editAgendaDescriptionET = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaDescriptionET == null) {
        break missingId;
      }

      id = R.id.editAgendaDoneIV;
      AppCompatImageView editAgendaDoneIV = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaDoneIV == null) {
        break missingId;
      }

      id = R.id.editAgendaDurationContainerDV;
      DividerView editAgendaDurationContainerDV = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaDurationContainerDV == null) {
        break missingId;
      }

      // FlexboxLayout comes from the external flexbox library, so the layout must declare that
      // exact class under this ID.
      id = R.id.editAgendaDurationContainerFBL;
      FlexboxLayout editAgendaDurationContainerFBL = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaDurationContainerFBL == null) {
        break missingId;
      }

      id = R.id.editAgendaDurationEmptyTV;
      AppCompatTextView editAgendaDurationEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaDurationEmptyTV == null) {
        break missingId;
      }

      id = R.id.editAgendaDurationHolderOV;
      OvalValueView editAgendaDurationHolderOV = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaDurationHolderOV == null) {
        break missingId;
      }

      id = R.id.editAgendaEmptyMembersTV;
      AppCompatTextView editAgendaEmptyMembersTV = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaEmptyMembersTV == null) {
        break missingId;
      }

      // Worked case: if only editAgendaHeaderTV is absent, the eleven earlier lookups succeed,
      // this one returns null, and the exception names editAgendaHeaderTV. None of the later views
      // are ever looked up.
      id = R.id.editAgendaHeaderTV;
      AppCompatTextView editAgendaHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaHeaderTV == null) {
        break missingId;
      }

      id = R.id.editAgendaMembersContainerLL;
      LinearLayout editAgendaMembersContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaMembersContainerLL == null) {
        break missingId;
      }

      id = R.id.editAgendaMembersRV;
      RecyclerView editAgendaMembersRV = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaMembersRV == null) {
        break missingId;
      }

      id = R.id.editAgendaRecordDateTV;
      AppCompatTextView editAgendaRecordDateTV = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaRecordDateTV == null) {
        break missingId;
      }

      id = R.id.editAgendaTitleET;
      AppCompatEditText editAgendaTitleET = ViewBindings.findChildViewById(rootView, id);
      if (editAgendaTitleET == null) {
        break missingId;
      }

      id = R.id.editDecisionAddAttachIV;
      AppCompatImageView editDecisionAddAttachIV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionAddAttachIV == null) {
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
      // Only the FrameLayout is looked up; bind never touches what is placed inside it.
      FrameLayout editDecisionAttachmentFragmentContainerFL = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionAttachmentFragmentContainerFL == null) {
        break missingId;
      }

      id = R.id.editDecisionAttachmentsRV;
      RecyclerView editDecisionAttachmentsRV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionAttachmentsRV == null) {
        break missingId;
      }

      id = R.id.editDecisionEmptyAttachTV;
      AppCompatTextView editDecisionEmptyAttachTV = ViewBindings.findChildViewById(rootView, id);
      if (editDecisionEmptyAttachTV == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means all twenty-four children were found.
      id = R.id.meetingEditAttachDisableTV;
      AppCompatTextView meetingEditAttachDisableTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEditAttachDisableTV == null) {
        break missingId;
      }

      // The cast comes only after every lookup, so a root that is not a LinearLayout fails with a
      // ClassCastException even when all the children exist.
      return new MeetingEditAgendaFragmentBinding((LinearLayout) rootView, bottomSheetHandle,
          bottomSheetToolbar, editAgendaDeleteIV, editAgendaDescriptionDV, editAgendaDescriptionET,
          editAgendaDoneIV, editAgendaDurationContainerDV, editAgendaDurationContainerFBL,
          editAgendaDurationEmptyTV, editAgendaDurationHolderOV, editAgendaEmptyMembersTV,
          editAgendaHeaderTV, editAgendaMembersContainerLL, editAgendaMembersRV,
          editAgendaRecordDateTV, editAgendaTitleET, editDecisionAddAttachIV,
          editDecisionAttachCounterTV, editDecisionAttachHeaderLL, editDecisionAttachmentContainerLL,
          editDecisionAttachmentFragmentContainerFL, editDecisionAttachmentsRV,
          editDecisionEmptyAttachTV, meetingEditAttachDisableTV);
    }
    // Turns the numeric ID back into its full resource name (package:type/entry), so the message
    // names the view rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown because a required view resolved to null; callers must not
    // catch it expecting a partial binding, since none is produced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
