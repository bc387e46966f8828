/*
 * Inflates the fragment_help_list layout or binds an existing view, keeping its root FrameLayout
 * and a single RecyclerView child. Both inflate overloads end in bind, which throws a
 * NullPointerException naming the id if the RecyclerView is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentHelpListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView helpFragmentHelpListRV;

  private FragmentHelpListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView helpFragmentHelpListRV) {
    this.rootView = rootView;
    this.helpFragmentHelpListRV = helpFragmentHelpListRV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView rather than through inflate, so attachToParent true
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_help_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup the labeled block works the same way: a null result breaks out with id
    // holding R.id.helpFragmentHelpListRV.
    missingId: {
      id = R.id.helpFragmentHelpListRV;
      RecyclerView helpFragmentHelpListRV = ViewBindings.findChildViewById(rootView, id);
      if (helpFragmentHelpListRV == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type throws ClassCastException.
      return new FragmentHelpListBinding((FrameLayout) rootView, helpFragmentHelpListRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
