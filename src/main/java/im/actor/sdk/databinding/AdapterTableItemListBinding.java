/*
 * Binds a LinearLayout item row and its title text view. The public item field is the root itself,
 * taken by cast, so item and getRoot refer to the same view. bind throws if the title child cannot
 * be found, and inflate delegates to bind after creating the view.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Created only by bind. The item and rootView fields hold the same LinearLayout.
 */
public final class AdapterTableItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final TextView title;

  private AdapterTableItemListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout item,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.item = item;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTableItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTableItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater. Attaching happens through addView below,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_table_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTableItemListBinding bind(@NonNull View rootView) {
    // item is the root cast to LinearLayout rather than a looked-up child. A root of another type
    // throws ClassCastException before the title is checked.
    LinearLayout item = (LinearLayout) rootView;

    // title is the only child that is looked up, and a missing one is reported by its resource
    // name.
    TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(R.id.title);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new AdapterTableItemListBinding((LinearLayout) rootView, item, title);
  }
}
