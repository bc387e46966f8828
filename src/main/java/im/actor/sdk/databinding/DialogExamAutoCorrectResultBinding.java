/*
 * Binds the exam auto-correct result dialog layout and exposes four AppCompatTextView fields and
 * one MaterialButton. inflate builds the tree from R.layout.dialog_exam_auto_correct_result and
 * passes it to bind, which looks up the five views in a fixed order. The first lookup that returns
 * null stops the search and raises a NullPointerException carrying that view's resource name. The
 * private constructor runs only when all five views were found, so every public field is non-null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

public final class DialogExamAutoCorrectResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView examAutoCorrectDialogFailedTV;

  @NonNull
  public final AppCompatTextView examAutoCorrectDialogMinPassScoreTV;

  /**
   * The only button among the bound views; the other four are text views.
   */
  @NonNull
  public final MaterialButton examAutoCorrectDialogOkBT;

  @NonNull
  public final AppCompatTextView examAutoCorrectDialogPassedTV;

  @NonNull
  public final AppCompatTextView examAutoCorrectDialogTitleTV;

  /**
   * Argument order matches the lookup order in bind and the order of the field assignments below.
   */
  private DialogExamAutoCorrectResultBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView examAutoCorrectDialogFailedTV,
      @NonNull AppCompatTextView examAutoCorrectDialogMinPassScoreTV,
      @NonNull MaterialButton examAutoCorrectDialogOkBT,
      @NonNull AppCompatTextView examAutoCorrectDialogPassedTV,
      @NonNull AppCompatTextView examAutoCorrectDialogTitleTV) {
    this.rootView = rootView;
    this.examAutoCorrectDialogFailedTV = examAutoCorrectDialogFailedTV;
    this.examAutoCorrectDialogMinPassScoreTV = examAutoCorrectDialogMinPassScoreTV;
    this.examAutoCorrectDialogOkBT = examAutoCorrectDialogOkBT;
    this.examAutoCorrectDialogPassedTV = examAutoCorrectDialogPassedTV;
    this.examAutoCorrectDialogTitleTV = examAutoCorrectDialogTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExamAutoCorrectResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExamAutoCorrectResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching it, so the root gets layout parameters from parent
    // while the method still returns the root rather than parent.
    View root = inflater.inflate(R.layout.dialog_exam_auto_correct_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExamAutoCorrectResultBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    // Example: if the pass-score text view is absent, the failed text view is found first. The
    // break then fires with id still holding examAutoCorrectDialogMinPassScoreTV, and the OK
    // button, passed and title views are never searched.
    missingId: {
      id = R.id.examAutoCorrectDialogFailedTV;
      AppCompatTextView examAutoCorrectDialogFailedTV = ViewBindings.findChildViewById(rootView, id);
      if (examAutoCorrectDialogFailedTV == null) {
        break missingId;
      }

      id = R.id.examAutoCorrectDialogMinPassScoreTV;
      AppCompatTextView examAutoCorrectDialogMinPassScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (examAutoCorrectDialogMinPassScoreTV == null) {
        break missingId;
      }

      id = R.id.examAutoCorrectDialogOkBT;
      MaterialButton examAutoCorrectDialogOkBT = ViewBindings.findChildViewById(rootView, id);
      if (examAutoCorrectDialogOkBT == null) {
        break missingId;
      }

      id = R.id.examAutoCorrectDialogPassedTV;
      AppCompatTextView examAutoCorrectDialogPassedTV = ViewBindings.findChildViewById(rootView, id);
      if (examAutoCorrectDialogPassedTV == null) {
        break missingId;
      }

      id = R.id.examAutoCorrectDialogTitleTV;
      AppCompatTextView examAutoCorrectDialogTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (examAutoCorrectDialogTitleTV == null) {
        break missingId;
      }

      // All five lookups succeeded. The cast still requires the root to be a LinearLayout.
      return new DialogExamAutoCorrectResultBinding((LinearLayout) rootView,
          examAutoCorrectDialogFailedTV, examAutoCorrectDialogMinPassScoreTV,
          examAutoCorrectDialogOkBT, examAutoCorrectDialogPassedTV, examAutoCorrectDialogTitleTV);
    }
    // The message reports only the first missing view, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
