/*
 * Binds the form_entries layout to an object with one final field per view; its ConstraintLayout
 * root holds a RecyclerView, an ExtendedFloatingActionButton, a ProgressBar, a DividerView, an
 * image view, two LinearLayouts and five text views. The inflate overloads create the tree and
 * hand its root to bind. bind looks up all twelve views one after another and throws with the
 * missing view's resource name as soon as one lookup fails, so the constructor is never reached
 * with a view missing.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class FormEntriesBinding implements ViewBinding {
  /**
   * getRoot returns this view; bind fills it by casting the view it receives, so that view has to
   * be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView count;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final AppCompatImageView entryEmptyImageIV;

  @NonNull
  public final LinearLayout entryEmptyScreenLL;

  @NonNull
  public final AppCompatTextView entryEmptyTextTV;

  @NonNull
  public final ProgressBar entryLoadingPB;

  @NonNull
  public final RecyclerView formEntryCollectionRV;

  @NonNull
  public final AppCompatTextView formEntryFilterAllTV;

  @NonNull
  public final LinearLayout formEntryFilterContainerLL;

  @NonNull
  public final AppCompatTextView formEntryFilterNewTV;

  @NonNull
  public final ExtendedFloatingActionButton newFAB;

  @NonNull
  public final AppCompatTextView selectedCount;

  /**
   * Parameters follow the same alphabetical order as the lookups in bind, and each is stored once
   * in a final field, so a new view needs a field, a parameter here and a matching lookup.
   */
  private FormEntriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView count, @NonNull DividerView divider,
      @NonNull AppCompatImageView entryEmptyImageIV, @NonNull LinearLayout entryEmptyScreenLL,
      @NonNull AppCompatTextView entryEmptyTextTV, @NonNull ProgressBar entryLoadingPB,
      @NonNull RecyclerView formEntryCollectionRV, @NonNull AppCompatTextView formEntryFilterAllTV,
      @NonNull LinearLayout formEntryFilterContainerLL,
      @NonNull AppCompatTextView formEntryFilterNewTV,
      @NonNull ExtendedFloatingActionButton newFAB, @NonNull AppCompatTextView selectedCount) {
    this.rootView = rootView;
    this.count = count;
    this.divider = divider;
    this.entryEmptyImageIV = entryEmptyImageIV;
    this.entryEmptyScreenLL = entryEmptyScreenLL;
    this.entryEmptyTextTV = entryEmptyTextTV;
    this.entryLoadingPB = entryLoadingPB;
    this.formEntryCollectionRV = formEntryCollectionRV;
    this.formEntryFilterAllTV = formEntryFilterAllTV;
    this.formEntryFilterContainerLL = formEntryFilterContainerLL;
    this.formEntryFilterNewTV = formEntryFilterNewTV;
    this.newFAB = newFAB;
    this.selectedCount = selectedCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEntriesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes have no parent to be resolved against, so
    // the root carries no layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormEntriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the ConstraintLayout itself rather than parent, and
    // parent only supplies layout params. The manual addView below needs parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.form_entries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEntriesBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in alphabetical order of ID name, and each writes id before searching, so on
    // a break id holds the first missing view in that order. Example: if entryLoadingPB and newFAB
    // are both absent, the first five lookups succeed and the sixth returns null. The message
    // names entryLoadingPB, and newFAB is never searched.
    missingId: {
      id = R.id.count;
      AppCompatTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.divider;
      // The lookup result is assigned to DividerView, so a view with this ID of another class
      // throws ClassCastException here instead of taking the missing-view path.
      DividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.entryEmptyImageIV;
      AppCompatImageView entryEmptyImageIV = ViewBindings.findChildViewById(rootView, id);
      if (entryEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.entryEmptyScreenLL;
      LinearLayout entryEmptyScreenLL = ViewBindings.findChildViewById(rootView, id);
      if (entryEmptyScreenLL == null) {
        break missingId;
      }

      id = R.id.entryEmptyTextTV;
      AppCompatTextView entryEmptyTextTV = ViewBindings.findChildViewById(rootView, id);
      if (entryEmptyTextTV == null) {
        break missingId;
      }

      id = R.id.entryLoadingPB;
      ProgressBar entryLoadingPB = ViewBindings.findChildViewById(rootView, id);
      if (entryLoadingPB == null) {
        break missingId;
      }

      id = R.id.formEntryCollectionRV;
      RecyclerView formEntryCollectionRV = ViewBindings.findChildViewById(rootView, id);
      if (formEntryCollectionRV == null) {
        break missingId;
      }

      id = R.id.formEntryFilterAllTV;
      AppCompatTextView formEntryFilterAllTV = ViewBindings.findChildViewById(rootView, id);
      if (formEntryFilterAllTV == null) {
        break missingId;
      }

      id = R.id.formEntryFilterContainerLL;
      LinearLayout formEntryFilterContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (formEntryFilterContainerLL == null) {
        break missingId;
      }

      id = R.id.formEntryFilterNewTV;
      AppCompatTextView formEntryFilterNewTV = ViewBindings.findChildViewById(rootView, id);
      if (formEntryFilterNewTV == null) {
        break missingId;
      }

      id = R.id.newFAB;
      ExtendedFloatingActionButton newFAB = ViewBindings.findChildViewById(rootView, id);
      if (newFAB == null) {
        break missingId;
      }

      id = R.id.selectedCount;
      AppCompatTextView selectedCount = ViewBindings.findChildViewById(rootView, id);
      if (selectedCount == null) {
        break missingId;
      }

      // Only reached when all twelve lookups returned views.
      return new FormEntriesBinding((ConstraintLayout) rootView, count, divider, entryEmptyImageIV,
          entryEmptyScreenLL, entryEmptyTextTV, entryLoadingPB, formEntryCollectionRV,
          formEntryFilterAllTV, formEntryFilterContainerLL, formEntryFilterNewTV, newFAB,
          selectedCount);
    }
    // getResourceName turns the int ID into a package:id/entry string for the message; the failure
    // is reported as a NullPointerException, not a dedicated exception type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
