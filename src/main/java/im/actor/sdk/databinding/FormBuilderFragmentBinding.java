/*
 * Binds form_builder_fragment, a LinearLayout root with six required children: a toolbar
 * FrameLayout, an empty-screen LinearLayout with its image, a BoardView and two text views.
 * Callers either inflate through an overload or bind an existing tree. bind checks the children
 * one by one, keeps the id of the current lookup in a local, and throws a NullPointerException
 * naming the first one absent. A returned binding therefore holds non-null references to all six
 * children, plus the root.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.woxthebox.draglistview.BoardView;
import im.actor.sdk.R;

/**
 * Binding for form_builder_fragment: the designer's toolbar, empty screen, page board and page bar.
 */
public final class FormBuilderFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout formBuilderToolbarFL;

  @NonNull
  public final LinearLayout formBuilderEmptyScreenLL;

  @NonNull
  public final AppCompatImageView formBuilderEmptyImageIV;

  @NonNull
  public final BoardView formBuilderBoardBV;

  @NonNull
  public final AppCompatTextView formBuilderPageNumberTV;

  @NonNull
  public final AppCompatTextView formBuilderAddPageTV;

  private FormBuilderFragmentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout formBuilderToolbarFL, @NonNull LinearLayout formBuilderEmptyScreenLL, @NonNull AppCompatImageView formBuilderEmptyImageIV, @NonNull BoardView formBuilderBoardBV, @NonNull AppCompatTextView formBuilderPageNumberTV, @NonNull AppCompatTextView formBuilderAddPageTV) {
    this.rootView = rootView;
    this.formBuilderToolbarFL = formBuilderToolbarFL;
    this.formBuilderEmptyScreenLL = formBuilderEmptyScreenLL;
    this.formBuilderEmptyImageIV = formBuilderEmptyImageIV;
    this.formBuilderBoardBV = formBuilderBoardBV;
    this.formBuilderPageNumberTV = formBuilderPageNumberTV;
    this.formBuilderAddPageTV = formBuilderAddPageTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBuilderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBuilderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the root gets layout params built for it.
    // The explicit addView below is the only attaching step, and a null parent with attachToParent
    // true throws there.
    View root = inflater.inflate(R.layout.form_builder_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBuilderFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow the order of the constructor parameters: toolbar, empty screen, empty
      // image, board, page number, add page. Any lookup that returns null leaves the block at
      // once, with id still set to that view.
      id = R.id.formBuilderToolbarFL;
      FrameLayout formBuilderToolbarFL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderToolbarFL == null) {
        break missingId;
      }

      id = R.id.formBuilderEmptyScreenLL;
      LinearLayout formBuilderEmptyScreenLL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderEmptyScreenLL == null) {
        break missingId;
      }

      id = R.id.formBuilderEmptyImageIV;
      AppCompatImageView formBuilderEmptyImageIV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.formBuilderBoardBV;
      BoardView formBuilderBoardBV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderBoardBV == null) {
        break missingId;
      }

      id = R.id.formBuilderPageNumberTV;
      AppCompatTextView formBuilderPageNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderPageNumberTV == null) {
        break missingId;
      }

      id = R.id.formBuilderAddPageTV;
      AppCompatTextView formBuilderAddPageTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderAddPageTV == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all six lookups succeed, so a root of another
      // type throws ClassCastException instead of the missing-view error.
      return new FormBuilderFragmentBinding((LinearLayout) rootView, formBuilderToolbarFL, formBuilderEmptyScreenLL, formBuilderEmptyImageIV, formBuilderBoardBV, formBuilderPageNumberTV, formBuilderAddPageTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
