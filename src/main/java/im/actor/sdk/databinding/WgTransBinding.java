/*
 * Binds the wg_trans form layout, rooted in a ScrollView, to a DecimalEditText amount, a text
 * input description and a type spinner. inflate creates the tree and passes it to bind; bind may
 * also be called on a root inflated elsewhere. bind resolves amount, description and type in that
 * order and throws a NullPointerException with the first missing id's name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;

public final class WgTransBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as DecimalEditText, so the layout's amount view must be that class. Any other view class
   * under that id throws ClassCastException when the lookup result is assigned in bind.
   */
  @NonNull
  public final DecimalEditText amount;

  @NonNull
  public final TextInputEditText description;

  @NonNull
  public final AppCompatSpinner type;

  private WgTransBinding(@NonNull ScrollView rootView, @NonNull DecimalEditText amount,
      @NonNull TextInputEditText description, @NonNull AppCompatSpinner type) {
    this.rootView = rootView;
    this.amount = amount;
    this.description = description;
    this.type = type;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WgTransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WgTransBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.wg_trans, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WgTransBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.amount;
      DecimalEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.description;
      TextInputEditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Checked last. If amount and description exist but type does not, id is R.id.type and the
      // message names it.
      id = R.id.type;
      AppCompatSpinner type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new WgTransBinding((ScrollView) rootView, amount, description, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
