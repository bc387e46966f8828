/*
 * Inflates exam_setting_submissions_fragment and binds its LinearLayout root with seven children:
 * a RecyclerView, a MaterialButton, two LinearLayouts and three AppCompatTextViews. Control runs
 * from either inflate overload into bind, which checks each id in field order and only then calls
 * the private constructor. Every field is final and set once, so a binding always reflects the
 * tree it was built from, and inflating again means creating a new binding. A missing child ends
 * bind with a NullPointerException naming its resource.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

public final class ExamSettingSubmissionsFragmentBinding implements ViewBinding {
  /**
   * Private, and returned as a LinearLayout by getRoot to meet ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView examAnswerSubmissionRV;

  @NonNull
  public final MaterialButton examAutoCorrectBT;

  @NonNull
  public final LinearLayout examAutoCorrectLL;

  @NonNull
  public final AppCompatTextView examSubmissionsCount;

  @NonNull
  public final AppCompatTextView examSubmissionsFilterAllTV;

  @NonNull
  public final LinearLayout examSubmissionsFilterContainerLL;

  @NonNull
  public final AppCompatTextView examSubmissionsFilterNewTV;

  /**
   * Called only from bind, after all seven views were found, so no field is ever null.
   */
  private ExamSettingSubmissionsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView examAnswerSubmissionRV, @NonNull MaterialButton examAutoCorrectBT,
      @NonNull LinearLayout examAutoCorrectLL, @NonNull AppCompatTextView examSubmissionsCount,
      @NonNull AppCompatTextView examSubmissionsFilterAllTV,
      @NonNull LinearLayout examSubmissionsFilterContainerLL,
      @NonNull AppCompatTextView examSubmissionsFilterNewTV) {
    this.rootView = rootView;
    this.examAnswerSubmissionRV = examAnswerSubmissionRV;
    this.examAutoCorrectBT = examAutoCorrectBT;
    this.examAutoCorrectLL = examAutoCorrectLL;
    this.examSubmissionsCount = examSubmissionsCount;
    this.examSubmissionsFilterAllTV = examSubmissionsFilterAllTV;
    this.examSubmissionsFilterContainerLL = examSubmissionsFilterContainerLL;
    this.examSubmissionsFilterNewTV = examSubmissionsFilterNewTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamSettingSubmissionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamSettingSubmissionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root and not parent. parent
    // still shapes the layout params, and attaching happens below only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.exam_setting_submissions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamSettingSubmissionsFragmentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // A null lookup breaks out with id still naming it. Only the final return leaves the block
    // normally, so the throw after it runs only for a missing view.
    missingId: {
      id = R.id.examAnswerSubmissionRV;
      RecyclerView examAnswerSubmissionRV = ViewBindings.findChildViewById(rootView, id);
      if (examAnswerSubmissionRV == null) {
        break missingId;
      }

      id = R.id.examAutoCorrectBT;
      MaterialButton examAutoCorrectBT = ViewBindings.findChildViewById(rootView, id);
      if (examAutoCorrectBT == null) {
        break missingId;
      }

      id = R.id.examAutoCorrectLL;
      LinearLayout examAutoCorrectLL = ViewBindings.findChildViewById(rootView, id);
      if (examAutoCorrectLL == null) {
        break missingId;
      }

      id = R.id.examSubmissionsCount;
      AppCompatTextView examSubmissionsCount = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionsCount == null) {
        break missingId;
      }

      id = R.id.examSubmissionsFilterAllTV;
      AppCompatTextView examSubmissionsFilterAllTV = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionsFilterAllTV == null) {
        break missingId;
      }

      id = R.id.examSubmissionsFilterContainerLL;
      LinearLayout examSubmissionsFilterContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionsFilterContainerLL == null) {
        break missingId;
      }

      id = R.id.examSubmissionsFilterNewTV;
      AppCompatTextView examSubmissionsFilterNewTV = ViewBindings.findChildViewById(rootView, id);
      if (examSubmissionsFilterNewTV == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, and a root of another type throws
      // ClassCastException even though every child was found.
      return new ExamSettingSubmissionsFragmentBinding((LinearLayout) rootView,
          examAnswerSubmissionRV, examAutoCorrectBT, examAutoCorrectLL, examSubmissionsCount,
          examSubmissionsFilterAllTV, examSubmissionsFilterContainerLL, examSubmissionsFilterNewTV);
    }
    // getResourceName gives the id's full package:type/entry name for the message instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
