/*
 * Holds typed references to the two required children of the showcase_slider_page_edit_fragment
 * layout, whose root is a LinearLayout: a DragListView and a TextInputEditText. Both inflate
 * overloads inflate that layout and hand it to bind, which finds both children by id and throws at
 * the first one it cannot find, so every binding it returns has non-null fields.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

public final class ShowcaseSliderPageEditFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DragListView showcaseEditSliderPageDragLV;

  @NonNull
  public final TextInputEditText showcaseTitleET;

  private ShowcaseSliderPageEditFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull DragListView showcaseEditSliderPageDragLV,
      @NonNull TextInputEditText showcaseTitleET) {
    this.rootView = rootView;
    this.showcaseEditSliderPageDragLV = showcaseEditSliderPageDragLV;
    this.showcaseTitleET = showcaseTitleET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseSliderPageEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseSliderPageEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the LinearLayout root itself is returned. Attaching happens
    // only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.showcase_slider_page_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseSliderPageEditFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so on a break it names the missing view. The drag list is
    // checked first, so if both views are absent only showcaseEditSliderPageDragLV is reported.
    missingId: {
      id = R.id.showcaseEditSliderPageDragLV;
      DragListView showcaseEditSliderPageDragLV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseEditSliderPageDragLV == null) {
        break missingId;
      }

      id = R.id.showcaseTitleET;
      TextInputEditText showcaseTitleET = ViewBindings.findChildViewById(rootView, id);
      if (showcaseTitleET == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, for example when
      // bind is called on the root of some other layout.
      return new ShowcaseSliderPageEditFragmentBinding((LinearLayout) rootView,
          showcaseEditSliderPageDragLV, showcaseTitleET);
    }
    // Resolves the numeric id to its resource name, so the NullPointerException message names the
    // missing view instead of giving an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
