/*
 * Collects a recycler view, an image and a text view of the picker_fragment_file_picker layout
 * under a ConstraintLayout root. Both inflate overloads go through the three-argument form, which
 * inflates detached, optionally adds the root to a parent and then calls bind. bind finds each
 * child by id and either builds the binding or throws naming the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * A view binding class for the layout picker_fragment_file_picker.xml.
 */
public final class PickerFragmentFilePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView pickerFragCollectionRV;

  @NonNull
  public final AppCompatImageView pickerFragEmptyIV;

  @NonNull
  public final AppCompatTextView pickerFragStatusTV;

  /**
   * Reached only from bind, with all three views resolved.
   */
  private PickerFragmentFilePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView pickerFragCollectionRV, @NonNull AppCompatImageView pickerFragEmptyIV,
      @NonNull AppCompatTextView pickerFragStatusTV) {
    this.rootView = rootView;
    this.pickerFragCollectionRV = pickerFragCollectionRV;
    this.pickerFragEmptyIV = pickerFragEmptyIV;
    this.pickerFragStatusTV = pickerFragStatusTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerFragmentFilePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and the root carries no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerFragmentFilePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the layout root, which bind then casts.
    View root = inflater.inflate(R.layout.picker_fragment_file_picker, parent, false);
    // With attachToParent true a null parent throws here, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerFragmentFilePickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // If pickerFragCollectionRV is absent, bind stops at once and never queries the two later ids.
    missingId: {
      id = R.id.pickerFragCollectionRV;
      RecyclerView pickerFragCollectionRV = ViewBindings.findChildViewById(rootView, id);
      if (pickerFragCollectionRV == null) {
        break missingId;
      }

      id = R.id.pickerFragEmptyIV;
      AppCompatImageView pickerFragEmptyIV = ViewBindings.findChildViewById(rootView, id);
      if (pickerFragEmptyIV == null) {
        break missingId;
      }

      id = R.id.pickerFragStatusTV;
      AppCompatTextView pickerFragStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (pickerFragStatusTV == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails this cast with a
      // ClassCastException.
      return new PickerFragmentFilePickerBinding((ConstraintLayout) rootView, pickerFragCollectionRV,
          pickerFragEmptyIV, pickerFragStatusTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
