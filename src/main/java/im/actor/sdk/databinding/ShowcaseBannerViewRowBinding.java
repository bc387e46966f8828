/*
 * Binds the showcase_banner_view_row layout, a LinearLayout root that holds a title TextView and a
 * RecyclerView. Callers inflate it or pass an existing view to bind. bind finds both children and
 * returns a binding that holds them, or fails with a NullPointerException naming the first missing
 * ID.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ShowcaseBannerViewRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView showcaseBannerTitleTV;

  @NonNull
  public final RecyclerView showcaseBannerViewRowRV;

  private ShowcaseBannerViewRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView showcaseBannerTitleTV, @NonNull RecyclerView showcaseBannerViewRowRV) {
    this.rootView = rootView;
    this.showcaseBannerTitleTV = showcaseBannerTitleTV;
    this.showcaseBannerViewRowRV = showcaseBannerViewRowRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseBannerViewRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseBannerViewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with false returns the row root itself; attaching, when requested, is done by
    // addView below.
    View root = inflater.inflate(R.layout.showcase_banner_view_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseBannerViewRowBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so the error path below can name whichever child was absent. If
    // the title is missing, the RecyclerView is never looked up.
    missingId: {
      id = R.id.showcaseBannerTitleTV;
      TextView showcaseBannerTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseBannerTitleTV == null) {
        break missingId;
      }

      id = R.id.showcaseBannerViewRowRV;
      RecyclerView showcaseBannerViewRowRV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseBannerViewRowRV == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast throws ClassCastException otherwise, and only
      // after both children are found.
      return new ShowcaseBannerViewRowBinding((LinearLayout) rootView, showcaseBannerTitleTV,
          showcaseBannerViewRowRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
