/*
 * Holds the views of the exam_submission_item layout as typed final fields, built either by
 * inflating that layout or by binding a root that already exists. Both inflate overloads delegate
 * to bind. bind resolves twelve descendants by id, one after another, and aborts at the first
 * missing one with a NullPointerException naming it. The root ConstraintLayout is stored both as
 * rootView and as examChoiceItemContainerLL, so those two fields always hold the same object.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.avatar.AvatarView;

public final class ExamSubmissionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DividerView divider;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout examChoiceItemContainerLL;

  /**
   * A plain LinearLayout, while the text and image fields use AppCompat widget types; the lookup
   * is generic, so a view of another class with this id fails with ClassCastException at the
   * assignment in bind.
   */
  @NonNull
  public final LinearLayout examSubmissionDescContainerLL;

  @NonNull
  public final AppCompatTextView examSubmissionDescriptionTV;

  @NonNull
  public final AvatarView examSubmissionItemAV;

  @NonNull
  public final AppCompatTextView examSubmissionItemDurationTV;

  @NonNull
  public final AppCompatTextView examSubmissionItemDurationTitleTV;

  @NonNull
  public final AppCompatTextView examSubmissionItemNewBadge;

  @NonNull
  public final AppCompatImageView examSubmissionItemPendingIV;

  @NonNull
  public final AppCompatTextView examSubmissionItemStartTV;

  @NonNull
  public final AppCompatTextView examSubmissionItemStartTitleTV;

  @NonNull
  public final AppCompatImageView examSubmissionItemStatusIV;

  @NonNull
  public final AppCompatTextView examSubmissionItemTitleTV;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ExamSubmissionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DividerView divider, @NonNull ConstraintLayout examChoiceItemContainerLL,
      @NonNull LinearLayout examSubmissionDescContainerLL,
      @NonNull AppCompatTextView examSubmissionDescriptionTV,
      @NonNull AvatarView examSubmissionItemAV,
      @NonNull AppCompatTextView examSubmissionItemDurationTV,
      @NonNull AppCompatTextView examSubmissionItemDurationTitleTV,
      @NonNull AppCompatTextView examSubmissionItemNewBadge,
      @NonNull AppCompatImageView examSubmissionItemPendingIV,
      @NonNull AppCompatTextView examSubmissionItemStartTV,
      @NonNull AppCompatTextView examSubmissionItemStartTitleTV,
      @NonNull AppCompatImageView examSubmissionItemStatusIV,
      @NonNull AppCompatTextView examSubmissionItemTitleTV) {
    this.rootView = rootView;
    this.divider = divider;
    this.examChoiceItemContainerLL = examChoiceItemContainerLL;
    this.examSubmissionDescContainerLL = examSubmissionDescContainerLL;
    this.examSubmissionDescriptionTV = examSubmissionDescriptionTV;
    this.examSubmissionItemAV = examSubmissionItemAV;
    this.examSubmissionItemDurationTV = examSubmissionItemDurationTV;
    this.examSubmissionItemDurationTitleTV = examSubmissionItemDurationTitleTV;
    this.examSubmissionItemNewBadge = examSubmissionItemNewBadge;
    this.examSubmissionItemPendingIV = examSubmissionItemPendingIV;
    this.examSubmissionItemStartTV = examSubmissionItemStartTV;
    this.examSubmissionItemStartTitleTV = examSubmissionItemStartTitleTV;
    this.examSubmissionItemStatusIV = examSubmissionItemStatusIV;
    this.examSubmissionItemTitleTV = examSubmissionItemTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamSubmissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamSubmissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than the parent; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.exam_submission_item, parent, false);
    // Attaching by hand requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamSubmissionItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The id variable is set before each lookup, so when a lookup returns null and the block is
    // left, id names that view; later views are not searched.
    missingId: {
      id = R.id.divider;
      DividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Taken from the root by cast rather than searched for, because findChildViewById looks only
      // among the root's descendants; this cast runs after the divider check, so a missing divider
      // is reported before a wrongly typed root.
      ConstraintLayout examChoiceItemContainerLL = (ConstraintLayout) rootView;

      id = R.id.examSubmissionDescContainerLL;
      LinearLayout examSubmissionDescContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionDescContainerLL == null) {
        break missingId;
      }

      id = R.id.examSubmissionDescriptionTV;
      AppCompatTextView examSubmissionDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionDescriptionTV == null) {
        break missingId;
      }

      id = R.id.examSubmissionItemAV;
      AvatarView examSubmissionItemAV = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionItemAV == null) {
        break missingId;
      }

      id = R.id.examSubmissionItemDurationTV;
      AppCompatTextView examSubmissionItemDurationTV = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionItemDurationTV == null) {
        break missingId;
      }

      id = R.id.examSubmissionItemDurationTitleTV;
      AppCompatTextView examSubmissionItemDurationTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionItemDurationTitleTV == null) {
        break missingId;
      }

      id = R.id.examSubmissionItemNewBadge;
      AppCompatTextView examSubmissionItemNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionItemNewBadge == null) {
        break missingId;
      }

      id = R.id.examSubmissionItemPendingIV;
      AppCompatImageView examSubmissionItemPendingIV = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionItemPendingIV == null) {
        break missingId;
      }

      id = R.id.examSubmissionItemStartTV;
      AppCompatTextView examSubmissionItemStartTV = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionItemStartTV == null) {
        break missingId;
      }

      id = R.id.examSubmissionItemStartTitleTV;
      AppCompatTextView examSubmissionItemStartTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionItemStartTitleTV == null) {
        break missingId;
      }

      id = R.id.examSubmissionItemStatusIV;
      AppCompatImageView examSubmissionItemStatusIV = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionItemStatusIV == null) {
        break missingId;
      }

      id = R.id.examSubmissionItemTitleTV;
      AppCompatTextView examSubmissionItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionItemTitleTV == null) {
        break missingId;
      }

      // The root is cast again for rootView; both casts act on the same object, so rootView and
      // examChoiceItemContainerLL end up identical.
      return new ExamSubmissionItemBinding((ConstraintLayout) rootView, divider,
          examChoiceItemContainerLL, examSubmissionDescContainerLL, examSubmissionDescriptionTV,
          examSubmissionItemAV, examSubmissionItemDurationTV, examSubmissionItemDurationTitleTV,
          examSubmissionItemNewBadge, examSubmissionItemPendingIV, examSubmissionItemStartTV,
          examSubmissionItemStartTitleTV, examSubmissionItemStatusIV, examSubmissionItemTitleTV);
    }
    // If the divider and both description views are found but examSubmissionItemAV is not, id
    // still holds R.id.examSubmissionItemAV here, and the name returned ends in
    // id/examSubmissionItemAV.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException rather than a resource or state exception; its message is
    // the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
