/*
 * Inflates exam_setting_submission_fragment_header and binds its LinearLayout root with twelve
 * children: nine TextViews, two LinearLayouts and one AvatarView. inflate produces the view tree
 * and delegates to bind, which resolves the twelve ids in field order and passes them by position
 * to the private constructor. Most parameters share the TextView type, so the order of arguments
 * in that call is what matches each view to its field, and two swapped TextView arguments would
 * still compile. Any id that bind cannot find aborts binding with a NullPointerException carrying
 * that id's resource name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class ExamSettingSubmissionFragmentHeaderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout examSubmissionAnsweringTimeLL;

  @NonNull
  public final TextView examSubmissionAnsweringTimeTV;

  @NonNull
  public final TextView examSubmissionDescriptiveResultTV;

  @NonNull
  public final TextView examSubmissionFileResultTV;

  @NonNull
  public final TextView examSubmissionPercentTV;

  @NonNull
  public final AvatarView examSubmissionSenderAV;

  @NonNull
  public final TextView examSubmissionSenderTV;

  @NonNull
  public final TextView examSubmissionStartTimeTV;

  @NonNull
  public final LinearLayout examSubmissionStatusLL;

  @NonNull
  public final TextView examSubmissionStatusTV;

  @NonNull
  public final TextView examSubmissionTestResultTV;

  @NonNull
  public final TextView examSubmissionTotalScoreTV;

  private ExamSettingSubmissionFragmentHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout examSubmissionAnsweringTimeLL,
      @NonNull TextView examSubmissionAnsweringTimeTV,
      @NonNull TextView examSubmissionDescriptiveResultTV,
      @NonNull TextView examSubmissionFileResultTV, @NonNull TextView examSubmissionPercentTV,
      @NonNull AvatarView examSubmissionSenderAV, @NonNull TextView examSubmissionSenderTV,
      @NonNull TextView examSubmissionStartTimeTV, @NonNull LinearLayout examSubmissionStatusLL,
      @NonNull TextView examSubmissionStatusTV, @NonNull TextView examSubmissionTestResultTV,
      @NonNull TextView examSubmissionTotalScoreTV) {
    this.rootView = rootView;
    this.examSubmissionAnsweringTimeLL = examSubmissionAnsweringTimeLL;
    this.examSubmissionAnsweringTimeTV = examSubmissionAnsweringTimeTV;
    this.examSubmissionDescriptiveResultTV = examSubmissionDescriptiveResultTV;
    this.examSubmissionFileResultTV = examSubmissionFileResultTV;
    this.examSubmissionPercentTV = examSubmissionPercentTV;
    this.examSubmissionSenderAV = examSubmissionSenderAV;
    this.examSubmissionSenderTV = examSubmissionSenderTV;
    this.examSubmissionStartTimeTV = examSubmissionStartTimeTV;
    this.examSubmissionStatusLL = examSubmissionStatusLL;
    this.examSubmissionStatusTV = examSubmissionStatusTV;
    this.examSubmissionTestResultTV = examSubmissionTestResultTV;
    this.examSubmissionTotalScoreTV = examSubmissionTotalScoreTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamSettingSubmissionFragmentHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and is left detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamSettingSubmissionFragmentHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root, not parent, and bind receives
    // the right view. parent still shapes the layout params, and the addView below does the
    // attaching when requested.
    View root = inflater.inflate(R.layout.exam_setting_submission_fragment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamSettingSubmissionFragmentHeaderBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // Each null lookup breaks straight to the code after this block with id still set to the
    // failing id. The return at the end is the only normal way out, so the throw runs only for a
    // missing view.
    missingId: {
      id = R.id.examSubmissionAnsweringTimeLL;
      LinearLayout examSubmissionAnsweringTimeLL = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionAnsweringTimeLL == null) {
        break missingId;
      }

      id = R.id.examSubmissionAnsweringTimeTV;
      TextView examSubmissionAnsweringTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionAnsweringTimeTV == null) {
        break missingId;
      }

      id = R.id.examSubmissionDescriptiveResultTV;
      TextView examSubmissionDescriptiveResultTV = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionDescriptiveResultTV == null) {
        break missingId;
      }

      id = R.id.examSubmissionFileResultTV;
      TextView examSubmissionFileResultTV = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionFileResultTV == null) {
        break missingId;
      }

      id = R.id.examSubmissionPercentTV;
      TextView examSubmissionPercentTV = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionPercentTV == null) {
        break missingId;
      }

      id = R.id.examSubmissionSenderAV;
      AvatarView examSubmissionSenderAV = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionSenderAV == null) {
        break missingId;
      }

      id = R.id.examSubmissionSenderTV;
      TextView examSubmissionSenderTV = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionSenderTV == null) {
        break missingId;
      }

      id = R.id.examSubmissionStartTimeTV;
      TextView examSubmissionStartTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionStartTimeTV == null) {
        break missingId;
      }

      id = R.id.examSubmissionStatusLL;
      LinearLayout examSubmissionStatusLL = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionStatusLL == null) {
        break missingId;
      }

      id = R.id.examSubmissionStatusTV;
      TextView examSubmissionStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionStatusTV == null) {
        break missingId;
      }

      id = R.id.examSubmissionTestResultTV;
      TextView examSubmissionTestResultTV = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionTestResultTV == null) {
        break missingId;
      }

      id = R.id.examSubmissionTotalScoreTV;
      TextView examSubmissionTotalScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionTotalScoreTV == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast requires a LinearLayout root, and
      // a different root type throws ClassCastException here.
      return new ExamSettingSubmissionFragmentHeaderBinding((LinearLayout) rootView,
          examSubmissionAnsweringTimeLL, examSubmissionAnsweringTimeTV,
          examSubmissionDescriptiveResultTV, examSubmissionFileResultTV, examSubmissionPercentTV,
          examSubmissionSenderAV, examSubmissionSenderTV, examSubmissionStartTimeTV,
          examSubmissionStatusLL, examSubmissionStatusTV, examSubmissionTestResultTV,
          examSubmissionTotalScoreTV);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a resource name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
