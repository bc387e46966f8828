/*
 * Binds the meeting_agenda_item layout to typed fields so each child view is resolved once instead
 * of on every access. Both inflate overloads hand the new root to bind. bind searches for eleven
 * child views in field order, stops at the first one absent and throws with its resource name, and
 * otherwise passes them all to the private constructor. The root card is exposed twice, through
 * getRoot() and through meetingAgendaMainContainerCV, because bind fills that field with the root
 * itself.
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

public final class MeetingAgendaItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot(). bind casts the given view to
   * MaterialCardView, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Each public view field is final and assigned only by the constructor, so a binding keeps
   * pointing at the views found by its own bind call; binding another root needs a new instance.
   */
  @NonNull
  public final RecyclerView meetingAgendaAttachmentsRV;

  @NonNull
  public final ConstraintLayout meetingAgendaContentLL;

  @NonNull
  public final AppCompatTextView meetingAgendaDescriptionTV;

  @NonNull
  public final AppCompatTextView meetingAgendaDurationTV;

  @NonNull
  public final AppCompatImageButton meetingAgendaEditIV;

  /**
   * Not looked up by id: bind sets it to the root view cast to MaterialCardView, so it is the same
   * object getRoot() returns.
   */
  @NonNull
  public final MaterialCardView meetingAgendaMainContainerCV;

  @NonNull
  public final FlexboxLayout meetingAgendaMembersFBL;

  @NonNull
  public final AppCompatImageView meetingAgendaPendingIV;

  @NonNull
  public final AppCompatTextView meetingAgendaTitleTV;

  @NonNull
  public final LinearLayout meetingExportPdfMembersContainerLL;

  @NonNull
  public final AppCompatTextView meetingExportPdfMembersHeaderTV;

  @NonNull
  public final AppCompatTextView meetingExportPdfMembersTV;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private MeetingAgendaItemBinding(@NonNull MaterialCardView rootView,
      @NonNull RecyclerView meetingAgendaAttachmentsRV,
      @NonNull ConstraintLayout meetingAgendaContentLL,
      @NonNull AppCompatTextView meetingAgendaDescriptionTV,
      @NonNull AppCompatTextView meetingAgendaDurationTV,
      @NonNull AppCompatImageButton meetingAgendaEditIV,
      @NonNull MaterialCardView meetingAgendaMainContainerCV,
      @NonNull FlexboxLayout meetingAgendaMembersFBL,
      @NonNull AppCompatImageView meetingAgendaPendingIV,
      @NonNull AppCompatTextView meetingAgendaTitleTV,
      @NonNull LinearLayout meetingExportPdfMembersContainerLL,
      @NonNull AppCompatTextView meetingExportPdfMembersHeaderTV,
      @NonNull AppCompatTextView meetingExportPdfMembersTV) {
    this.rootView = rootView;
    this.meetingAgendaAttachmentsRV = meetingAgendaAttachmentsRV;
    this.meetingAgendaContentLL = meetingAgendaContentLL;
    this.meetingAgendaDescriptionTV = meetingAgendaDescriptionTV;
    this.meetingAgendaDurationTV = meetingAgendaDurationTV;
    this.meetingAgendaEditIV = meetingAgendaEditIV;
    this.meetingAgendaMainContainerCV = meetingAgendaMainContainerCV;
    this.meetingAgendaMembersFBL = meetingAgendaMembersFBL;
    this.meetingAgendaPendingIV = meetingAgendaPendingIV;
    this.meetingAgendaTitleTV = meetingAgendaTitleTV;
    this.meetingExportPdfMembersContainerLL = meetingExportPdfMembersContainerLL;
    this.meetingExportPdfMembersHeaderTV = meetingExportPdfMembersHeaderTV;
    this.meetingExportPdfMembersTV = meetingExportPdfMembersTV;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingAgendaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingAgendaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the call returns the layout's own root rather than
    // parent. parent is still passed so the inflater can create layout params suited to it, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.meeting_agenda_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingAgendaItemBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: id is set before each lookup, so a break leaves it holding the id of the
    // first view not found, and control drops to the throw after the block. Reaching the return
    // means all eleven views exist.
    missingId: {
      id = R.id.meetingAgendaAttachmentsRV;
      // Lookups run in field order and stop at the first miss. For example, if this list is found
      // but meetingAgendaContentLL is not, the break happens with id equal to
      // R.id.meetingAgendaContentLL and the remaining nine views are never searched.
      RecyclerView meetingAgendaAttachmentsRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingAgendaAttachmentsRV == null) {
        break missingId;
      }

      id = R.id.meetingAgendaContentLL;
      ConstraintLayout meetingAgendaContentLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingAgendaContentLL == null) {
        break missingId;
      }

      id = R.id.meetingAgendaDescriptionTV;
      AppCompatTextView meetingAgendaDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingAgendaDescriptionTV == null) {
        break missingId;
      }

      id = R.id.meetingAgendaDurationTV;
      AppCompatTextView meetingAgendaDurationTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingAgendaDurationTV == null) {
        break missingId;
      }

      id = R.id.meetingAgendaEditIV;
      AppCompatImageButton meetingAgendaEditIV = ViewBindings.findChildViewById(rootView, id);
      if (meetingAgendaEditIV == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so it can never be the missing view.
      MaterialCardView meetingAgendaMainContainerCV = (MaterialCardView) rootView;

      id = R.id.meetingAgendaMembersFBL;
      FlexboxLayout meetingAgendaMembersFBL = ViewBindings.findChildViewById(rootView, id);
      if (meetingAgendaMembersFBL == null) {
        break missingId;
      }

      id = R.id.meetingAgendaPendingIV;
      AppCompatImageView meetingAgendaPendingIV = ViewBindings.findChildViewById(rootView, id);
      if (meetingAgendaPendingIV == null) {
        break missingId;
      }

      id = R.id.meetingAgendaTitleTV;
      AppCompatTextView meetingAgendaTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingAgendaTitleTV == null) {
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

      return new MeetingAgendaItemBinding((MaterialCardView) rootView, meetingAgendaAttachmentsRV,
          meetingAgendaContentLL, meetingAgendaDescriptionTV, meetingAgendaDurationTV,
          meetingAgendaEditIV, meetingAgendaMainContainerCV, meetingAgendaMembersFBL,
          meetingAgendaPendingIV, meetingAgendaTitleTV, meetingExportPdfMembersContainerLL,
          meetingExportPdfMembersHeaderTV, meetingExportPdfMembersTV);
    }
    // Converts the numeric id left by the break into its full resource name so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
