/*
 * Binds the showcase_slider_view_row layout to typed fields: a LinearLayout root holding a title
 * TextView, an IndefinitePagerIndicator and a RecyclerView. Both inflate overloads inflate that
 * layout and pass its root to bind, and bind can also be called directly on a view that already
 * contains these children. bind checks the three ids in turn and throws a NullPointerException
 * naming the first one that is absent, so no field of a returned binding is null.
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

import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import im.actor.sdk.R;

public final class ShowcaseSliderViewRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView showcaseSliderTitleTV;

  @NonNull
  public final IndefinitePagerIndicator showcaseSliderViewRowPI;

  @NonNull
  public final RecyclerView showcaseSliderViewRowRV;

  private ShowcaseSliderViewRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView showcaseSliderTitleTV,
      @NonNull IndefinitePagerIndicator showcaseSliderViewRowPI,
      @NonNull RecyclerView showcaseSliderViewRowRV) {
    this.rootView = rootView;
    this.showcaseSliderTitleTV = showcaseSliderTitleTV;
    this.showcaseSliderViewRowPI = showcaseSliderViewRowPI;
    this.showcaseSliderViewRowRV = showcaseSliderViewRowRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseSliderViewRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseSliderViewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root. Attaching is done only
    // by the addView below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.showcase_slider_view_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseSliderViewRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order title, indicator, list, and id is overwritten just before each
    // one. For example, if the title exists but the indicator does not, id still holds
    // R.id.showcaseSliderViewRowPI at the break.
    missingId: {
      id = R.id.showcaseSliderTitleTV;
      TextView showcaseSliderTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseSliderTitleTV == null) {
        break missingId;
      }

      id = R.id.showcaseSliderViewRowPI;
      IndefinitePagerIndicator showcaseSliderViewRowPI = ViewBindings.findChildViewById(rootView, id);
      if (showcaseSliderViewRowPI == null) {
        break missingId;
      }

      id = R.id.showcaseSliderViewRowRV;
      RecyclerView showcaseSliderViewRowRV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseSliderViewRowRV == null) {
        break missingId;
      }

      // Reached only when all three views were found. The cast requires the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new ShowcaseSliderViewRowBinding((LinearLayout) rootView, showcaseSliderTitleTV,
          showcaseSliderViewRowPI, showcaseSliderViewRowRV);
    }
    // Converts the id left by the break into its resource name, so the message names the view
    // instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
