/*
 * Gives typed access to the views of the education_exam_answer_item_fragment layout under a
 * NestedScrollView root. Besides a button, a RecyclerView, an input field and its layout, and a
 * text view, it holds three views from im.actor.sdk: AudioView, FileView and MediaViewFlexible.
 * inflate creates the tree and passes its root to bind. bind finds all eight children by ID and
 * constructs the binding only when each one is present.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.AudioView;
import im.actor.sdk.controllers.media.view.MediaViewFlexible;
import im.actor.sdk.view.FileView;

public final class EducationExamAnswerItemFragmentBinding implements ViewBinding {
  /**
   * Private. getRoot returns it typed as a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton eduExamAnswerBT;

  @NonNull
  public final RecyclerView eduExamAnswerChoicesRV;

  @NonNull
  public final TextInputEditText eduExamAnswerET;

  @NonNull
  public final TextInputLayout eduExamAnswerIL;

  /**
   * AudioView, FileView and MediaViewFlexible must all exist in the layout. bind throws if any of
   * them is absent, so each is always available here.
   */
  @NonNull
  public final AudioView eduExamAnswerQuestionAV;

  @NonNull
  public final FileView eduExamAnswerQuestionFV;

  @NonNull
  public final MediaViewFlexible eduExamAnswerQuestionMV;

  @NonNull
  public final TextView eduExamAnswerQuestionTV;

  /**
   * Only bind calls this, after all eight lookups have returned non-null views.
   */
  private EducationExamAnswerItemFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton eduExamAnswerBT,
      @NonNull RecyclerView eduExamAnswerChoicesRV,
      @NonNull TextInputEditText eduExamAnswerET,
      @NonNull TextInputLayout eduExamAnswerIL,
      @NonNull AudioView eduExamAnswerQuestionAV,
      @NonNull FileView eduExamAnswerQuestionFV,
      @NonNull MediaViewFlexible eduExamAnswerQuestionMV,
      @NonNull TextView eduExamAnswerQuestionTV) {
    this.rootView = rootView;
    this.eduExamAnswerBT = eduExamAnswerBT;
    this.eduExamAnswerChoicesRV = eduExamAnswerChoicesRV;
    this.eduExamAnswerET = eduExamAnswerET;
    this.eduExamAnswerIL = eduExamAnswerIL;
    this.eduExamAnswerQuestionAV = eduExamAnswerQuestionAV;
    this.eduExamAnswerQuestionFV = eduExamAnswerQuestionFV;
    this.eduExamAnswerQuestionMV = eduExamAnswerQuestionMV;
    this.eduExamAnswerQuestionTV = eduExamAnswerQuestionTV;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to calling the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static EducationExamAnswerItemFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamAnswerItemFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the NestedScrollView itself. When a
    // parent is given, it still shapes the LayoutParams.
    View root = inflater.inflate(R.layout.education_exam_answer_item_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the eight children in a fixed order. A missing one ends the search at once, and the
   * exception message names that ID.
   */
  @NonNull
  public static EducationExamAnswerItemFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block acts as a single exit for every failure. Success returns from inside it,
    // so the lines after it run only on a miss.
    missingId: {
      id = R.id.eduExamAnswerBT;
      MaterialButton eduExamAnswerBT = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerBT == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerChoicesRV;
      RecyclerView eduExamAnswerChoicesRV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerChoicesRV == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerET;
      TextInputEditText eduExamAnswerET = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerET == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerIL;
      TextInputLayout eduExamAnswerIL = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerIL == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerQuestionAV;
      // The custom view type is taken from this declaration. If the ID belongs to a view of
      // another class, the cast fails with ClassCastException.
      AudioView eduExamAnswerQuestionAV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerQuestionAV == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerQuestionFV;
      FileView eduExamAnswerQuestionFV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerQuestionFV == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerQuestionMV;
      MediaViewFlexible eduExamAnswerQuestionMV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerQuestionMV == null) {
        break missingId;
      }

      id = R.id.eduExamAnswerQuestionTV;
      TextView eduExamAnswerQuestionTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamAnswerQuestionTV == null) {
        break missingId;
      }

      // Casting rootView fails if the layout's top view is not a NestedScrollView.
      return new EducationExamAnswerItemFragmentBinding((NestedScrollView) rootView, eduExamAnswerBT,
          eduExamAnswerChoicesRV, eduExamAnswerET, eduExamAnswerIL, eduExamAnswerQuestionAV,
          eduExamAnswerQuestionFV, eduExamAnswerQuestionMV, eduExamAnswerQuestionTV);
    }
    // Because id was last set to the lookup that failed, the message names, for instance, the
    // recycler view's ID when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
