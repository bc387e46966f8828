/*
 * Binds the filter row layout, R.layout.adapter_dialog_filter, whose root is a LinearLayout rather
 * than a bubble container. inflate builds the tree and bind resolves editSign and name, then wraps
 * them with the root. The root is exposed twice, through getRoot() and as mainContainer. Any
 * missing child makes bind throw, so a returned holder always has both children.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class AdapterDialogFilterBinding implements ViewBinding {
  @NonNull
  public final AppCompatImageView editSign;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final TextView name;

  @NonNull
  private final LinearLayout rootView;

  private AdapterDialogFilterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView editSign, @NonNull LinearLayout mainContainer,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.editSign = editSign;
    this.mainContainer = mainContainer;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDialogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself because attach is false. Attaching is done separately so bind
    // receives that root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_dialog_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDialogFilterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.editSign;
      AppCompatImageView editSign = ViewBindings.findChildViewById(rootView, id);
      if (editSign == null) {
        break missingId;
      }

      // Taken from the root by cast, not searched for. It sits between the two lookups only by
      // field order and has no effect on which missing view is reported.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new AdapterDialogFilterBinding((LinearLayout) rootView, editSign, mainContainer, name
          );
    }
    // Lookups run editSign first, then name. If both are missing, the message names editSign,
    // because the block exits at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
