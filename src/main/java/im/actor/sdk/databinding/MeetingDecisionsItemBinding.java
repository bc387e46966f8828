/*
 * Binds the meeting_decisions_item layout to typed fields so each view of a decision item is
 * resolved once rather than on every access. Both inflate overloads hand the new root to bind.
 * bind searches for fourteen child views in field order, stops at the first one absent and throws
 * with its resource name, and otherwise passes them all to the private constructor.
 * meetingDecisionMainContainerLL is never searched for; bind fills it with the root LinearLayout
 * itself, the same object getRoot() returns.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;

public final class MeetingDecisionsItemBinding implements ViewBinding {
  /**
   * Root LinearLayout returned by getRoot(); the same object is also stored in
   * meetingDecisionMainContainerLL.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView meetingDecisionAttachmentsRV;

  /**
   * Found by id as a child of the LinearLayout root, unlike the agenda item, where the card is the
   * root itself.
   */
  @NonNull
  public final MaterialCardView meetingDecisionCardCV;

  @NonNull
  public final ConstraintLayout meetingDecisionContentLL;

  @NonNull
  public final AppCompatTextView meetingDecisionDateTV;

  @NonNull
  public final AppCompatTextView meetingDecisionDescriptionTV;

  @NonNull
  public final AppCompatImageButton meetingDecisionEditIV;

  @NonNull
  public final AppCompatTextView meetingDecisionHeaderTV;

  /**
   * Not searched for: bind assigns the root cast to LinearLayout, so it can never be the missing
   * view and always equals getRoot().
   */
  @NonNull
  public final LinearLayout meetingDecisionMainContainerLL;

  @NonNull
  public final FlexboxLayout meetingDecisionMembersFBL;

  @NonNull
  public final AppCompatTextView meetingDecisionRelatedAgendaTitleTV;

  @NonNull
  public final AppCompatImageView meetingDecisionStatusIV;

  @NonNull
  public final AppCompatTextView meetingDecisionTitleTV;

  /**
   * The three export-PDF member views are required like every other field. bind throws if any of
   * them is absent, even for callers that never touch them.
   */
  @NonNull
  public final LinearLayout meetingExportPdfMembersContainerLL;

  @NonNull
  public final AppCompatTextView meetingExportPdfMembersHeaderTV;

  @NonNull
  public final AppCompatTextView meetingExportPdfMembersTV;

  /**
   * Private, so instances come only from bind, which passes views it has already found; none of
   * the sixteen arguments can be null.
   */
  private MeetingDecisionsItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView meetingDecisionAttachmentsRV,
      @NonNull MaterialCardView meetingDecisionCardCV,
      @NonNull ConstraintLayout meetingDecisionContentLL,
      @NonNull AppCompatTextView meetingDecisionDateTV,
      @NonNull AppCompatTextView meetingDecisionDescriptionTV,
      @NonNull AppCompatImageButton meetingDecisionEditIV,
      @NonNull AppCompatTextView meetingDecisionHeaderTV,
      @NonNull LinearLayout meetingDecisionMainContainerLL,
      @NonNull FlexboxLayout meetingDecisionMembersFBL,
      @NonNull AppCompatTextView meetingDecisionRelatedAgendaTitleTV,
      @NonNull AppCompatImageView meetingDecisionStatusIV,
      @NonNull AppCompatTextView meetingDecisionTitleTV,
      @NonNull LinearLayout meetingExportPdfMembersContainerLL,
      @NonNull AppCompatTextView meetingExportPdfMembersHeaderTV,
      @NonNull AppCompatTextView meetingExportPdfMembersTV) {
    this.rootView = rootView;
    this.meetingDecisionAttachmentsRV = meetingDecisionAttachmentsRV;
    this.meetingDecisionCardCV = meetingDecisionCardCV;
    this.meetingDecisionContentLL = meetingDecisionContentLL;
    this.meetingDecisionDateTV = meetingDecisionDateTV;
    this.meetingDecisionDescriptionTV = meetingDecisionDescriptionTV;
    this.meetingDecisionEditIV = meetingDecisionEditIV;
    this.meetingDecisionHeaderTV = meetingDecisionHeaderTV;
    this.meetingDecisionMainContainerLL = meetingDecisionMainContainerLL;
    this.meetingDecisionMembersFBL = meetingDecisionMembersFBL;
    this.meetingDecisionRelatedAgendaTitleTV = meetingDecisionRelatedAgendaTitleTV;
    this.meetingDecisionStatusIV = meetingDecisionStatusIV;
    this.meetingDecisionTitleTV = meetingDecisionTitleTV;
    this.meetingExportPdfMembersContainerLL = meetingExportPdfMembersContainerLL;
    this.meetingExportPdfMembersHeaderTV = meetingExportPdfMembersHeaderTV;
    this.meetingExportPdfMembersTV = meetingExportPdfMembersTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingDecisionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root stays detached and gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingDecisionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the item root, not parent. parent still
    // lets the inflater create matching layout params, and attaching happens by hand below when
    // requested.
    View root = inflater.inflate(R.layout.meeting_decisions_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingDecisionsItemBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup first stores its id, so a break leaves id on the first view not
    // found, and control jumps to the throw after the block. Falling through to the return means
    // all fourteen searched views exist.
    missingId: {
      id = R.id.meetingDecisionAttachmentsRV;
      // Searches run in field order and stop at the first miss. For example, with the attachments
      // list and card present but meetingDecisionContentLL absent, id ends as
      // R.id.meetingDecisionContentLL and the other eleven lookups are skipped.
      RecyclerView meetingDecisionAttachmentsRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingDecisionAttachmentsRV == null) {
        break missingId;
      }

      id = R.id.meetingDecisionCardCV;
      MaterialCardView meetingDecisionCardCV = ViewBindings.findChildViewById(rootView, id);
      if (meetingDecisionCardCV == null) {
        break missingId;
      }

      id = R.id.meetingDecisionContentLL;
      ConstraintLayout meetingDecisionContentLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingDecisionContentLL == null) {
        break missingId;
      }

      id = R.id.meetingDecisionDateTV;
      AppCompatTextView meetingDecisionDateTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingDecisionDateTV == null) {
        break missingId;
      }

      id = R.id.meetingDecisionDescriptionTV;
      AppCompatTextView meetingDecisionDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingDecisionDescriptionTV == null) {
        break missingId;
      }

      id = R.id.meetingDecisionEditIV;
      AppCompatImageButton meetingDecisionEditIV = ViewBindings.findChildViewById(rootView, id);
      if (meetingDecisionEditIV == null) {
        break missingId;
      }

      id = R.id.meetingDecisionHeaderTV;
      AppCompatTextView meetingDecisionHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingDecisionHeaderTV == null) {
        break missingId;
      }

      // This cast runs after seven lookups have succeeded, so a root that is not a LinearLayout
      // fails here with ClassCastException rather than with the missing-view message.
      LinearLayout meetingDecisionMainContainerLL = (LinearLayout) rootView;

      id = R.id.meetingDecisionMembersFBL;
      FlexboxLayout meetingDecisionMembersFBL = ViewBindings.findChildViewById(rootView, id);
      if (meetingDecisionMembersFBL == null) {
        break missingId;
      }

      id = R.id.meetingDecisionRelatedAgendaTitleTV;
      AppCompatTextView meetingDecisionRelatedAgendaTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingDecisionRelatedAgendaTitleTV == null) {
        break missingId;
      }

      id = R.id.meetingDecisionStatusIV;
      AppCompatImageView meetingDecisionStatusIV = ViewBindings.findChildViewById(rootView, id);
      if (meetingDecisionStatusIV == null) {
        break missingId;
      }

      id = R.id.meetingDecisionTitleTV;
      AppCompatTextView meetingDecisionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingDecisionTitleTV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfMembersContainerLL;
      LinearLayout meetingExportPdfMembersContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfMembersContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfMembersHeaderTV;
      AppCompatTextView meetingExportPdfMembersHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfMembersHeaderTV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfMembersTV;
      AppCompatTextView meetingExportPdfMembersTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfMembersTV == null) {
        break missingId;
      }

      // The root is cast once more for the rootView field, so rootView and
      // meetingDecisionMainContainerLL end up as the same object.
      return new MeetingDecisionsItemBinding((LinearLayout) rootView, meetingDecisionAttachmentsRV,
          meetingDecisionCardCV, meetingDecisionContentLL, meetingDecisionDateTV,
          meetingDecisionDescriptionTV, meetingDecisionEditIV, meetingDecisionHeaderTV,
          meetingDecisionMainContainerLL, meetingDecisionMembersFBL,
          meetingDecisionRelatedAgendaTitleTV, meetingDecisionStatusIV, meetingDecisionTitleTV,
          meetingExportPdfMembersContainerLL, meetingExportPdfMembersHeaderTV,
          meetingExportPdfMembersTV);
    }
    // Maps the id left by the break to its full resource name so the message says which view is
    // missing; the error is thrown as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
