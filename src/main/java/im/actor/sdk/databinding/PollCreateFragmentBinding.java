/*
 * Binds the poll_create_fragment layout, a LinearLayout root with ten required children. These are
 * three TextInputEditText fields, a DragListView for options, an add-option image, four
 * SwitchMaterial toggles and a LinearLayout named quizExplanationContainer. inflate creates the
 * tree and passes it to bind. bind resolves each child by id in a fixed order and only then calls
 * the private constructor, so every field of a built binding is set. The first missing child stops
 * binding with a NullPointerException naming its resource.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

public final class PollCreateFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView addOptionBtn;

  @NonNull
  public final SwitchMaterial allowRevotingSW;

  @NonNull
  public final SwitchMaterial multipleChoiceSW;

  @NonNull
  public final TextInputEditText pollDescriptionET;

  @NonNull
  public final DragListView pollOptionsRV;

  @NonNull
  public final TextInputEditText pollQuestionET;

  /**
   * The only child bound as a layout container rather than a control. The view under this id must
   * be a LinearLayout, or the typed assignment in bind fails.
   */
  @NonNull
  public final LinearLayout quizExplanationContainer;

  @NonNull
  public final TextInputEditText quizExplanationET;

  @NonNull
  public final SwitchMaterial quizModeSW;

  @NonNull
  public final SwitchMaterial showWhoVotedSW;

  private PollCreateFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView addOptionBtn, @NonNull SwitchMaterial allowRevotingSW,
      @NonNull SwitchMaterial multipleChoiceSW, @NonNull TextInputEditText pollDescriptionET,
      @NonNull DragListView pollOptionsRV, @NonNull TextInputEditText pollQuestionET,
      @NonNull LinearLayout quizExplanationContainer,
      @NonNull TextInputEditText quizExplanationET, @NonNull SwitchMaterial quizModeSW,
      @NonNull SwitchMaterial showWhoVotedSW) {
    this.rootView = rootView;
    this.addOptionBtn = addOptionBtn;
    this.allowRevotingSW = allowRevotingSW;
    this.multipleChoiceSW = multipleChoiceSW;
    this.pollDescriptionET = pollDescriptionET;
    this.pollOptionsRV = pollOptionsRV;
    this.pollQuestionET = pollQuestionET;
    this.quizExplanationContainer = quizExplanationContainer;
    this.quizExplanationET = quizExplanationET;
    this.quizModeSW = quizModeSW;
    this.showWhoVotedSW = showWhoVotedSW;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollCreateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach mean the root is returned detached and without layout params
    // derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollCreateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false so the binding wraps the layout root, and the root is added
    // to parent by hand only when asked. Asking for attach with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.poll_create_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollCreateFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Order is alphabetical by field, addOptionBtn through showWhoVotedSW, so a layout lacking
    // both pollOptionsRV and quizModeSW is reported as missing pollOptionsRV. Each assignment from
    // findChildViewById also casts to the local's declared type, so a view of the wrong class
    // under a correct id fails here with ClassCastException.
    missingId: {
      id = R.id.addOptionBtn;
      AppCompatImageView addOptionBtn = ViewBindings.findChildViewById(rootView, id);
      if (addOptionBtn == null) {
        break missingId;
      }

      id = R.id.allowRevotingSW;
      SwitchMaterial allowRevotingSW = ViewBindings.findChildViewById(rootView, id);
      if (allowRevotingSW == null) {
        break missingId;
      }

      id = R.id.multipleChoiceSW;
      SwitchMaterial multipleChoiceSW = ViewBindings.findChildViewById(rootView, id);
      if (multipleChoiceSW == null) {
        break missingId;
      }

      id = R.id.pollDescriptionET;
      TextInputEditText pollDescriptionET = ViewBindings.findChildViewById(rootView, id);
      if (pollDescriptionET == null) {
        break missingId;
      }

      id = R.id.pollOptionsRV;
      DragListView pollOptionsRV = ViewBindings.findChildViewById(rootView, id);
      if (pollOptionsRV == null) {
        break missingId;
      }

      id = R.id.pollQuestionET;
      TextInputEditText pollQuestionET = ViewBindings.findChildViewById(rootView, id);
      if (pollQuestionET == null) {
        break missingId;
      }

      id = R.id.quizExplanationContainer;
      LinearLayout quizExplanationContainer = ViewBindings.findChildViewById(rootView, id);
      if (quizExplanationContainer == null) {
        break missingId;
      }

      id = R.id.quizExplanationET;
      TextInputEditText quizExplanationET = ViewBindings.findChildViewById(rootView, id);
      if (quizExplanationET == null) {
        break missingId;
      }

      id = R.id.quizModeSW;
      SwitchMaterial quizModeSW = ViewBindings.findChildViewById(rootView, id);
      if (quizModeSW == null) {
        break missingId;
      }

      id = R.id.showWhoVotedSW;
      SwitchMaterial showWhoVotedSW = ViewBindings.findChildViewById(rootView, id);
      if (showWhoVotedSW == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast further requires rootView to be a
      // LinearLayout.
      return new PollCreateFragmentBinding((LinearLayout) rootView, addOptionBtn, allowRevotingSW,
          multipleChoiceSW, pollDescriptionET, pollOptionsRV, pollQuestionET,
          quizExplanationContainer, quizExplanationET, quizModeSW, showWhoVotedSW);
    }
    // Runs only after a break, with id holding the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
