/*
 * Binds one banner_validation_query_params_item row: a LinearLayout root holding two
 * TextInputEditText inputs and an AppCompatImageView. inflate produces the row and passes it to
 * bind. bind resolves the three children in the order key field, remove image, value field, then
 * builds the binding or throws naming the first unresolved id. Each bind call creates a new
 * binding, so separately inflated rows never share view references.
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

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class BannerValidationQueryParamsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set only by the constructor. Because bind checks every lookup, none of the three public fields
   * can be null in a built instance.
   */
  @NonNull
  public final TextInputEditText bannerValidationQueryParamItemKeyET;

  @NonNull
  public final AppCompatImageView bannerValidationQueryParamItemRemoveIV;

  @NonNull
  public final TextInputEditText bannerValidationQueryParamItemValueET;

  private BannerValidationQueryParamsItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText bannerValidationQueryParamItemKeyET,
      @NonNull AppCompatImageView bannerValidationQueryParamItemRemoveIV,
      @NonNull TextInputEditText bannerValidationQueryParamItemValueET) {
    this.rootView = rootView;
    this.bannerValidationQueryParamItemKeyET = bannerValidationQueryParamItemKeyET;
    this.bannerValidationQueryParamItemRemoveIV = bannerValidationQueryParamItemRemoveIV;
    this.bannerValidationQueryParamItemValueET = bannerValidationQueryParamItemValueET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerValidationQueryParamsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are generated from a container and the returned row is
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerValidationQueryParamsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so bind inspects the row's root and not parent.
    View root = inflater.inflate(R.layout.banner_validation_query_params_item, parent, false);
    // When true, parent must be non-null, and addView appends the row as parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerValidationQueryParamsItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // The key field is checked first and the value field last, so a row lacking both text inputs
      // reports the key field's id.
      id = R.id.bannerValidationQueryParamItemKeyET;
      TextInputEditText bannerValidationQueryParamItemKeyET = ViewBindings.findChildViewById(rootView, id);
      if (bannerValidationQueryParamItemKeyET == null) {
        break missingId;
      }

      id = R.id.bannerValidationQueryParamItemRemoveIV;
      AppCompatImageView bannerValidationQueryParamItemRemoveIV = ViewBindings.findChildViewById(rootView, id);
      if (bannerValidationQueryParamItemRemoveIV == null) {
        break missingId;
      }

      id = R.id.bannerValidationQueryParamItemValueET;
      TextInputEditText bannerValidationQueryParamItemValueET = ViewBindings.findChildViewById(rootView, id);
      if (bannerValidationQueryParamItemValueET == null) {
        break missingId;
      }

      // The cast happens after all lookups, so a wrong root type surfaces as ClassCastException
      // instead of the missing-view error.
      return new BannerValidationQueryParamsItemBinding((LinearLayout) rootView,
          bannerValidationQueryParamItemKeyET, bannerValidationQueryParamItemRemoveIV,
          bannerValidationQueryParamItemValueET);
    }
    // Builds the message from the failing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
