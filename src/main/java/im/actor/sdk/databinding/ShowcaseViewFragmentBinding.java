/*
 * Binds showcase_view_fragment, a LinearLayout root holding one required RecyclerView, so a caller
 * gets the list without its own lookup. Both inflate overloads end in bind, which fails before
 * construction if the list is missing.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Typed view holder for R.layout.showcase_view_fragment, a nested showcase: the list of its rows.
 */
public final class ShowcaseViewFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView showcaseViewRV;

  private ShowcaseViewFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView showcaseViewRV) {
    this.rootView = rootView;
    this.showcaseViewRV = showcaseViewRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params. Attaching is done next, only on request, and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.showcase_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseViewFragmentBinding bind(@NonNull View rootView) {
    // With a single required view, a plain if replaces a labelled block. The error still names the
    // id through getResourceName.
    int id = R.id.showcaseViewRV;
    RecyclerView showcaseViewRV = ViewBindings.findChildViewById(rootView, id);
    if (showcaseViewRV == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the root is not a LinearLayout.
    return new ShowcaseViewFragmentBinding((LinearLayout) rootView, showcaseViewRV);
  }
}
