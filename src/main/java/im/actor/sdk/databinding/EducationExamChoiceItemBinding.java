/*
 * Gives typed access to the views of the education_exam_choice_item layout. Its root LinearLayout
 * doubles as the container field. inflate produces the tree and bind takes the container directly
 * from the root. bind then finds the delete icon, FileView, RadioButton and title TextView by ID.
 * bind fails, naming the missing ID, if any of these four is absent.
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

public final class EducationExamChoiceItemBinding implements ViewBinding {
  /**
   * Holds the same object as eduExamChoiceItemContainerLL, so getRoot and that field return the
   * same view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from the root itself and not found by ID. findChildViewById searches only below the view
   * it is given, so the root could never match.
   */
  @NonNull
  public final LinearLayout eduExamChoiceItemContainerLL;

  @NonNull
  public final AppCompatImageView eduExamChoiceItemDeleteBT;

  @NonNull
  public final FileView eduExamChoiceItemFV;

  @NonNull
  public final RadioButton eduExamChoiceItemRB;

  @NonNull
  public final TextView eduExamChoiceItemTitleTV;

  /**
   * Receives rootView twice, once as the root and once as the container. Both arguments reference
   * one LinearLayout.
   */
  private EducationExamChoiceItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout eduExamChoiceItemContainerLL,
      @NonNull AppCompatImageView eduExamChoiceItemDeleteBT,
      @NonNull FileView eduExamChoiceItemFV, @NonNull RadioButton eduExamChoiceItemRB,
      @NonNull TextView eduExamChoiceItemTitleTV) {
    this.rootView = rootView;
    this.eduExamChoiceItemContainerLL = eduExamChoiceItemContainerLL;
    this.eduExamChoiceItemDeleteBT = eduExamChoiceItemDeleteBT;
    this.eduExamChoiceItemFV = eduExamChoiceItemFV;
    this.eduExamChoiceItemRB = eduExamChoiceItemRB;
    this.eduExamChoiceItemTitleTV = eduExamChoiceItemTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamChoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the root LinearLayout because attachToRoot is false. A supplied parent
    // only shapes its LayoutParams.
    View root = inflater.inflate(R.layout.education_exam_choice_item, parent, false);
    // A null parent together with attachToParent true fails here at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationExamChoiceItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Unlike the other lookups, nothing in this block can break for the container. Only the four
    // child IDs below can cause the exception.
    missingId: {
      // The root is cast here, before any lookup, so a non-LinearLayout root throws
      // ClassCastException straight away rather than the missing-view error.
      LinearLayout eduExamChoiceItemContainerLL = (LinearLayout) rootView;

      // Lookups run in the order delete icon, file view, radio button, title. The exception names
      // the first of these that is absent.
      id = R.id.eduExamChoiceItemDeleteBT;
      AppCompatImageView eduExamChoiceItemDeleteBT = ViewBindings.findChildViewById(rootView, id);
      if (eduExamChoiceItemDeleteBT == null) {
        break missingId;
      }

      id = R.id.eduExamChoiceItemFV;
      FileView eduExamChoiceItemFV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamChoiceItemFV == null) {
        break missingId;
      }

      id = R.id.eduExamChoiceItemRB;
      RadioButton eduExamChoiceItemRB = ViewBindings.findChildViewById(rootView, id);
      if (eduExamChoiceItemRB == null) {
        break missingId;
      }

      id = R.id.eduExamChoiceItemTitleTV;
      TextView eduExamChoiceItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamChoiceItemTitleTV == null) {
        break missingId;
      }

      // The same rootView is passed for both the root and the container parameters.
      return new EducationExamChoiceItemBinding((LinearLayout) rootView,
          eduExamChoiceItemContainerLL, eduExamChoiceItemDeleteBT, eduExamChoiceItemFV, eduExamChoiceItemRB,
          eduExamChoiceItemTitleTV);
    }
    // id was last assigned by the failed lookup. For example, a missing radio button yields its
    // resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
