/*
 * Wraps one row of the exam_choice_item layout. inflate builds the row, and bind gathers an
 * AppCompatImageView, a FileView, a RadioButton and a TextView under the LinearLayout root. bind
 * checks these four in that order and throws on the first one not found, so only complete rows
 * yield a binding. The container field needs no lookup because it is the root itself.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.FileView;

/**
 * Holds the views of the exam_choice_item layout so callers reach them without repeated lookups.
 * The root and examChoiceItemContainerLL are the same LinearLayout instance.
 */
public final class ExamChoiceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout examChoiceItemContainerLL;

  @NonNull
  public final AppCompatImageView examChoiceItemDeleteBT;

  @NonNull
  public final FileView examChoiceItemFV;

  @NonNull
  public final RadioButton examChoiceItemRB;

  @NonNull
  public final TextView examChoiceItemTitleTV;

  private ExamChoiceItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout examChoiceItemContainerLL,
      @NonNull AppCompatImageView examChoiceItemDeleteBT, @NonNull FileView examChoiceItemFV,
      @NonNull RadioButton examChoiceItemRB, @NonNull TextView examChoiceItemTitleTV) {
    this.rootView = rootView;
    this.examChoiceItemContainerLL = examChoiceItemContainerLL;
    this.examChoiceItemDeleteBT = examChoiceItemDeleteBT;
    this.examChoiceItemFV = examChoiceItemFV;
    this.examChoiceItemRB = examChoiceItemRB;
    this.examChoiceItemTitleTV = examChoiceItemTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given and nothing is attached; the caller places the returned root in a container
   * itself.
   */
  @NonNull
  public static ExamChoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the row's own root and not the parent; when
    // asked, the row is attached by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.exam_choice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamChoiceItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Taken from the root by cast rather than searched for, because
      // ViewBindings.findChildViewById looks only among the root's children and never matches the
      // root itself. A root that is not a LinearLayout throws ClassCastException here, before any
      // id is checked.
      LinearLayout examChoiceItemContainerLL = (LinearLayout) rootView;

      id = R.id.examChoiceItemDeleteBT;
      AppCompatImageView examChoiceItemDeleteBT = ViewBindings.findChildViewById(rootView, id);
      if (examChoiceItemDeleteBT == null) {
        break missingId;
      }

      id = R.id.examChoiceItemFV;
      FileView examChoiceItemFV = ViewBindings.findChildViewById(rootView, id);
      if (examChoiceItemFV == null) {
        break missingId;
      }

      id = R.id.examChoiceItemRB;
      RadioButton examChoiceItemRB = ViewBindings.findChildViewById(rootView, id);
      if (examChoiceItemRB == null) {
        break missingId;
      }

      id = R.id.examChoiceItemTitleTV;
      TextView examChoiceItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (examChoiceItemTitleTV == null) {
        break missingId;
      }

      return new ExamChoiceItemBinding((LinearLayout) rootView, examChoiceItemContainerLL,
          examChoiceItemDeleteBT, examChoiceItemFV, examChoiceItemRB, examChoiceItemTitleTV);
    }
    // id names the lookup that failed; e.g. with the radio button absent, the image and file views
    // were found and the title was never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
