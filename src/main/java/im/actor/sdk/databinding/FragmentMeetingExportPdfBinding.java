/*
 * Keeps direct, typed references to the views of the meeting PDF export screen, so a fragment can
 * reach them without looking each one up again. Either inflate overload builds the view tree from
 * the fragment_meeting_export_pdf layout and hands it to bind. bind finds every required child by
 * id and passes them all to the private constructor, which only stores them in final fields.
 * getRoot returns the ConstraintLayout at the top of that same tree. An instance exists only once
 * every listed view has been found, so no public field of a constructed binding is null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

/**
 * Implementing ViewBinding lets generic code take the root view through getRoot without knowing
 * this layout's individual fields.
 */
public final class FragmentMeetingExportPdfBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; typed ConstraintLayout because bind casts the view it is given
   * to that type before constructing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below points into the same tree as rootView; being final, it is set once by
   * the constructor and never reassigned, so a binding stays tied to the tree it was built from.
   */
  @NonNull
  public final LinearLayout meetingExportPdfAgendasContainerLL;

  @NonNull
  public final AppCompatTextView meetingExportPdfAgendasHeaderRV;

  /**
   * Nothing in this class sets an adapter on this list, so it shows no rows until the caller
   * attaches one.
   */
  @NonNull
  public final RecyclerView meetingExportPdfAgendasRV;

  @NonNull
  public final Button meetingExportPdfCancelBTN;

  @NonNull
  public final AppCompatTextView meetingExportPdfDateHeaderTV;

  @NonNull
  public final AppCompatTextView meetingExportPdfDateTV;

  @NonNull
  public final LinearLayout meetingExportPdfDecisionContainerLL;

  @NonNull
  public final AppCompatTextView meetingExportPdfDecisionsHeaderRV;

  @NonNull
  public final RecyclerView meetingExportPdfDecisionsRV;

  @NonNull
  public final LinearLayout meetingExportPdfDescriptionContainerLL;

  @NonNull
  public final AppCompatTextView meetingExportPdfDescriptionHeaderTV;

  @NonNull
  public final AppCompatTextView meetingExportPdfDescriptionTV;

  @NonNull
  public final AppCompatTextView meetingExportPdfDurationHeaderTV;

  @NonNull
  public final AppCompatTextView meetingExportPdfDurationTV;

  @NonNull
  public final AppCompatTextView meetingExportPdfLocationAddressTV;

  @NonNull
  public final LinearLayout meetingExportPdfLocationContainerLL;

  @NonNull
  public final AppCompatTextView meetingExportPdfLocationHeaderSDV;

  @NonNull
  public final AppCompatTextView meetingExportPdfLocationLinkTV;

  /**
   * Fresco image view; this class gives it no image, so it stays empty until the caller supplies a
   * URI or controller.
   */
  @NonNull
  public final SimpleDraweeView meetingExportPdfLocationSDV;

  @NonNull
  public final LinearLayout meetingExportPdfMembersContainerLL;

  @NonNull
  public final AppCompatTextView meetingExportPdfMembersHeaderTV;

  @NonNull
  public final AppCompatTextView meetingExportPdfMembersTV;

  @NonNull
  public final MaterialButton meetingExportPdfPrintBTN;

  @NonNull
  public final LinearLayout meetingExportPdfRootLL;

  @NonNull
  public final AppCompatTextView meetingExportPdfStatusHeaderTV;

  @NonNull
  public final AppCompatTextView meetingExportPdfStatusTV;

  @NonNull
  public final AppCompatTextView meetingExportPdfTitleHeaderTV;

  @NonNull
  public final AppCompatTextView meetingExportPdfTitleTV;

  /**
   * Private so that bind is the only way to build an instance; no null checks are repeated here
   * because bind has already rejected every missing view.
   */
  private FragmentMeetingExportPdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout meetingExportPdfAgendasContainerLL,
      @NonNull AppCompatTextView meetingExportPdfAgendasHeaderRV,
      @NonNull RecyclerView meetingExportPdfAgendasRV, @NonNull Button meetingExportPdfCancelBTN,
      @NonNull AppCompatTextView meetingExportPdfDateHeaderTV,
      @NonNull AppCompatTextView meetingExportPdfDateTV,
      @NonNull LinearLayout meetingExportPdfDecisionContainerLL,
      @NonNull AppCompatTextView meetingExportPdfDecisionsHeaderRV,
      @NonNull RecyclerView meetingExportPdfDecisionsRV,
      @NonNull LinearLayout meetingExportPdfDescriptionContainerLL,
      @NonNull AppCompatTextView meetingExportPdfDescriptionHeaderTV,
      @NonNull AppCompatTextView meetingExportPdfDescriptionTV,
      @NonNull AppCompatTextView meetingExportPdfDurationHeaderTV,
      @NonNull AppCompatTextView meetingExportPdfDurationTV,
      @NonNull AppCompatTextView meetingExportPdfLocationAddressTV,
      @NonNull LinearLayout meetingExportPdfLocationContainerLL,
      @NonNull AppCompatTextView meetingExportPdfLocationHeaderSDV,
      @NonNull AppCompatTextView meetingExportPdfLocationLinkTV,
      @NonNull SimpleDraweeView meetingExportPdfLocationSDV,
      @NonNull LinearLayout meetingExportPdfMembersContainerLL,
      @NonNull AppCompatTextView meetingExportPdfMembersHeaderTV,
      @NonNull AppCompatTextView meetingExportPdfMembersTV,
      @NonNull MaterialButton meetingExportPdfPrintBTN, @NonNull LinearLayout meetingExportPdfRootLL,
      @NonNull AppCompatTextView meetingExportPdfStatusHeaderTV,
      @NonNull AppCompatTextView meetingExportPdfStatusTV,
      @NonNull AppCompatTextView meetingExportPdfTitleHeaderTV,
      @NonNull AppCompatTextView meetingExportPdfTitleTV) {
    this.rootView = rootView;
    this.meetingExportPdfAgendasContainerLL = meetingExportPdfAgendasContainerLL;
    this.meetingExportPdfAgendasHeaderRV = meetingExportPdfAgendasHeaderRV;
    this.meetingExportPdfAgendasRV = meetingExportPdfAgendasRV;
    this.meetingExportPdfCancelBTN = meetingExportPdfCancelBTN;
    this.meetingExportPdfDateHeaderTV = meetingExportPdfDateHeaderTV;
    this.meetingExportPdfDateTV = meetingExportPdfDateTV;
    this.meetingExportPdfDecisionContainerLL = meetingExportPdfDecisionContainerLL;
    this.meetingExportPdfDecisionsHeaderRV = meetingExportPdfDecisionsHeaderRV;
    this.meetingExportPdfDecisionsRV = meetingExportPdfDecisionsRV;
    this.meetingExportPdfDescriptionContainerLL = meetingExportPdfDescriptionContainerLL;
    this.meetingExportPdfDescriptionHeaderTV = meetingExportPdfDescriptionHeaderTV;
    this.meetingExportPdfDescriptionTV = meetingExportPdfDescriptionTV;
    this.meetingExportPdfDurationHeaderTV = meetingExportPdfDurationHeaderTV;
    this.meetingExportPdfDurationTV = meetingExportPdfDurationTV;
    this.meetingExportPdfLocationAddressTV = meetingExportPdfLocationAddressTV;
    this.meetingExportPdfLocationContainerLL = meetingExportPdfLocationContainerLL;
    this.meetingExportPdfLocationHeaderSDV = meetingExportPdfLocationHeaderSDV;
    this.meetingExportPdfLocationLinkTV = meetingExportPdfLocationLinkTV;
    this.meetingExportPdfLocationSDV = meetingExportPdfLocationSDV;
    this.meetingExportPdfMembersContainerLL = meetingExportPdfMembersContainerLL;
    this.meetingExportPdfMembersHeaderTV = meetingExportPdfMembersHeaderTV;
    this.meetingExportPdfMembersTV = meetingExportPdfMembersTV;
    this.meetingExportPdfPrintBTN = meetingExportPdfPrintBTN;
    this.meetingExportPdfRootLL = meetingExportPdfRootLL;
    this.meetingExportPdfStatusHeaderTV = meetingExportPdfStatusHeaderTV;
    this.meetingExportPdfStatusTV = meetingExportPdfStatusTV;
    this.meetingExportPdfTitleHeaderTV = meetingExportPdfTitleHeaderTV;
    this.meetingExportPdfTitleTV = meetingExportPdfTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the very view passed to bind, not a copy, so changes made through it show on screen.
    return rootView;
  }

  @NonNull
  public static FragmentMeetingExportPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingExportPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout parameters can be resolved; attach is kept
    // false because inflating with attach true would return the parent instead of the new root,
    // and bind needs the root itself to cast and search.
    View root = inflater.inflate(R.layout.fragment_meeting_export_pdf, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true; the one-argument
      // overload always passes false, so it never reaches this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingExportPdfBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every break leaves this block and falls through to the throw below; the only way out with a
    // result is the return at the end of the block.
    missingId: {
      id = R.id.meetingExportPdfAgendasContainerLL;
      // findChildViewById searches rootView's descendants for the id and returns null when none
      // matches, which is what each following check tests.
      LinearLayout meetingExportPdfAgendasContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfAgendasContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfAgendasHeaderRV;
      AppCompatTextView meetingExportPdfAgendasHeaderRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfAgendasHeaderRV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfAgendasRV;
      RecyclerView meetingExportPdfAgendasRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfAgendasRV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfCancelBTN;
      Button meetingExportPdfCancelBTN = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfCancelBTN == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfDateHeaderTV;
      AppCompatTextView meetingExportPdfDateHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfDateHeaderTV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfDateTV;
      AppCompatTextView meetingExportPdfDateTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfDateTV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfDecisionContainerLL;
      LinearLayout meetingExportPdfDecisionContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfDecisionContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfDecisionsHeaderRV;
      AppCompatTextView meetingExportPdfDecisionsHeaderRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfDecisionsHeaderRV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfDecisionsRV;
      RecyclerView meetingExportPdfDecisionsRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfDecisionsRV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfDescriptionContainerLL;
      LinearLayout meetingExportPdfDescriptionContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfDescriptionContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfDescriptionHeaderTV;
      AppCompatTextView meetingExportPdfDescriptionHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfDescriptionHeaderTV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfDescriptionTV;
      AppCompatTextView meetingExportPdfDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfDescriptionTV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfDurationHeaderTV;
      AppCompatTextView meetingExportPdfDurationHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfDurationHeaderTV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfDurationTV;
      AppCompatTextView meetingExportPdfDurationTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfDurationTV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfLocationAddressTV;
      AppCompatTextView meetingExportPdfLocationAddressTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfLocationAddressTV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfLocationContainerLL;
      LinearLayout meetingExportPdfLocationContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfLocationContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfLocationHeaderSDV;
      AppCompatTextView meetingExportPdfLocationHeaderSDV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfLocationHeaderSDV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfLocationLinkTV;
      AppCompatTextView meetingExportPdfLocationLinkTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfLocationLinkTV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfLocationSDV;
      SimpleDraweeView meetingExportPdfLocationSDV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfLocationSDV == null) {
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

      id = R.id.meetingExportPdfPrintBTN;
      MaterialButton meetingExportPdfPrintBTN = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfPrintBTN == null) {
        break missingId;
      }

      // This LinearLayout is a child found by id, separate from rootView, which is the
      // ConstraintLayout returned by getRoot.
      id = R.id.meetingExportPdfRootLL;
      LinearLayout meetingExportPdfRootLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfRootLL == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfStatusHeaderTV;
      AppCompatTextView meetingExportPdfStatusHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfStatusHeaderTV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfStatusTV;
      AppCompatTextView meetingExportPdfStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfStatusTV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfTitleHeaderTV;
      AppCompatTextView meetingExportPdfTitleHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfTitleHeaderTV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfTitleTV;
      AppCompatTextView meetingExportPdfTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfTitleTV == null) {
        break missingId;
      }

      // The cast assumes the view given to bind is a ConstraintLayout; any other type raises
      // ClassCastException here rather than the missing-view error.
      return new FragmentMeetingExportPdfBinding((ConstraintLayout) rootView,
          meetingExportPdfAgendasContainerLL, meetingExportPdfAgendasHeaderRV,
          meetingExportPdfAgendasRV, meetingExportPdfCancelBTN, meetingExportPdfDateHeaderTV,
          meetingExportPdfDateTV, meetingExportPdfDecisionContainerLL,
          meetingExportPdfDecisionsHeaderRV, meetingExportPdfDecisionsRV,
          meetingExportPdfDescriptionContainerLL, meetingExportPdfDescriptionHeaderTV,
          meetingExportPdfDescriptionTV, meetingExportPdfDurationHeaderTV, meetingExportPdfDurationTV,
          meetingExportPdfLocationAddressTV, meetingExportPdfLocationContainerLL,
          meetingExportPdfLocationHeaderSDV, meetingExportPdfLocationLinkTV,
          meetingExportPdfLocationSDV, meetingExportPdfMembersContainerLL,
          meetingExportPdfMembersHeaderTV, meetingExportPdfMembersTV, meetingExportPdfPrintBTN,
          meetingExportPdfRootLL, meetingExportPdfStatusHeaderTV, meetingExportPdfStatusTV,
          meetingExportPdfTitleHeaderTV, meetingExportPdfTitleTV);
    }
    // getResourceName returns the full resource name in package:type/entry form, so the message
    // shows the readable id rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; once it is added, a later view in the lookup order
    // may still be missing and produce a new error naming that one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
