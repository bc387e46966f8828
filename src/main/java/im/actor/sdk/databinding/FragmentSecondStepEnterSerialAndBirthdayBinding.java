/*
 * Binds a scrolling form layout whose ScrollView root also serves as the container field, with a
 * divider view and a TextInputLayout wrapping a TextInputEditText beneath it. inflate creates the
 * tree and calls bind. bind takes the container from the root and then resolves the three children
 * by ID. Any missing child makes bind throw a NullPointerException naming that ID instead of
 * returning.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

public final class FragmentSecondStepEnterSerialAndBirthdayBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Refers to the same object as rootView, since bind assigns both from the view it was given.
   */
  @NonNull
  public final ScrollView container;

  @NonNull
  public final View divider1;

  @NonNull
  public final TextInputEditText serialNationalCartEditText;

  @NonNull
  public final TextInputLayout serialNationalCartTextInput;

  private FragmentSecondStepEnterSerialAndBirthdayBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView container, @NonNull View divider1,
      @NonNull TextInputEditText serialNationalCartEditText,
      @NonNull TextInputLayout serialNationalCartTextInput) {
    this.rootView = rootView;
    this.container = container;
    this.divider1 = divider1;
    this.serialNationalCartEditText = serialNationalCartEditText;
    this.serialNationalCartTextInput = serialNationalCartTextInput;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecondStepEnterSerialAndBirthdayBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecondStepEnterSerialAndBirthdayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout root; parent must be non-null when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_second_step_enter_serial_and_birthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecondStepEnterSerialAndBirthdayBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      // The root view itself is the container.
      final ScrollView container = (ScrollView) rootView;

      // The cast above runs before any lookup, so a root that is not a ScrollView throws
      // ClassCastException before any child is checked. findChildViewById searches the root's
      // children, not the root itself, which is why the container is taken from the root directly.
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.serialNationalCartEditText;
      TextInputEditText serialNationalCartEditText = ViewBindings.findChildViewById(rootView, id);
      if (serialNationalCartEditText == null) {
        break missingId;
      }

      // If the edit text is found but its TextInputLayout is not, id holds
      // R.id.serialNationalCartTextInput when the block is left, and the message names that
      // resource.
      id = R.id.serialNationalCartTextInput;
      TextInputLayout serialNationalCartTextInput = ViewBindings.findChildViewById(rootView, id);
      if (serialNationalCartTextInput == null) {
        break missingId;
      }

      // The second cast yields the same object as container, so rootView and container end up
      // identical.
      return new FragmentSecondStepEnterSerialAndBirthdayBinding((ScrollView) rootView, container,
          divider1, serialNationalCartEditText, serialNationalCartTextInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
