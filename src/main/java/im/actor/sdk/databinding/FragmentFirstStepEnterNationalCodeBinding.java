/*
 * Binds the fragment_first_step_enter_national_code layout, whose root is a ScrollView. Within it
 * are two text views, two plain views, a LinearLayout, and a Material TextInputLayout with its
 * TextInputEditText. inflate builds the tree and calls bind, which takes the root itself as
 * container and looks up the seven other children by id in a fixed order. Either every field is
 * set, or bind throws naming the first id it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

public final class FragmentFirstStepEnterNationalCodeBinding implements ViewBinding {
  /**
   * Holds the same object as container, since bind takes both from the one root view.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Not looked up by id: bind assigns the root here, so it can never be reported missing.
   */
  @NonNull
  public final ScrollView container;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final AppCompatTextView labelDate;

  @NonNull
  public final LinearLayout layTextDate;

  @NonNull
  public final TextInputEditText nationalCodeEditText;

  @NonNull
  public final TextInputLayout nationalCodeTextInput;

  private FragmentFirstStepEnterNationalCodeBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView container, @NonNull AppCompatTextView dateText, @NonNull View divider1,
      @NonNull View divider2, @NonNull AppCompatTextView labelDate,
      @NonNull LinearLayout layTextDate, @NonNull TextInputEditText nationalCodeEditText,
      @NonNull TextInputLayout nationalCodeTextInput) {
    this.rootView = rootView;
    this.container = container;
    this.dateText = dateText;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.labelDate = labelDate;
    this.layTextDate = layTextDate;
    this.nationalCodeEditText = nationalCodeEditText;
    this.nationalCodeTextInput = nationalCodeTextInput;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirstStepEnterNationalCodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstStepEnterNationalCodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout
    // parameters. It is then added by addView only when attachToParent is true, in which case
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_first_step_enter_national_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirstStepEnterNationalCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ScrollView throws
      // ClassCastException even when a child is also missing.
      ScrollView container = (ScrollView) rootView;

      id = R.id.dateText;
      // The lookup's generic result is cast to the declared variable type here, so a view of
      // another class under this id throws ClassCastException instead of being reported missing.
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.divider1;
      // divider1 and divider2 are typed as plain View, so any view class under these ids is
      // accepted.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // Resource ids in this layout use underscores, while the fields use camel case; for example,
      // id label_date fills labelDate. The message built below shows the underscore form.
      id = R.id.label_date;
      AppCompatTextView labelDate = ViewBindings.findChildViewById(rootView, id);
      if (labelDate == null) {
        break missingId;
      }

      id = R.id.lay_text_date;
      LinearLayout layTextDate = ViewBindings.findChildViewById(rootView, id);
      if (layTextDate == null) {
        break missingId;
      }

      id = R.id.nationalCodeEditText;
      TextInputEditText nationalCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (nationalCodeEditText == null) {
        break missingId;
      }

      id = R.id.nationalCodeTextInput;
      // Example: if every earlier view exists but this one is absent, id holds
      // R.id.nationalCodeTextInput and its resource name ends the exception message.
      TextInputLayout nationalCodeTextInput = ViewBindings.findChildViewById(rootView, id);
      if (nationalCodeTextInput == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; it is the same object already cast as
      // container, so this cast cannot fail.
      return new FragmentFirstStepEnterNationalCodeBinding((ScrollView) rootView, container,
          dateText, divider1, divider2, labelDate, layTextDate, nationalCodeEditText,
          nationalCodeTextInput);
    }
    // Only a break reaches this line, with id holding the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
