/*
 * Gives typed access to the shop_intro_slider_fragment layout, whose only required child is a
 * DragListView inside a LinearLayout root. The inflate overloads create that layout and pass it to
 * bind, which checks the single child id and throws if it is absent.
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

import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

public final class ShopIntroSliderFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DragListView introSliderSettingFragImagesLV;

  private ShopIntroSliderFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull DragListView introSliderSettingFragImagesLV) {
    this.rootView = rootView;
    this.introSliderSettingFragImagesLV = introSliderSettingFragImagesLV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopIntroSliderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopIntroSliderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shop_intro_slider_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one lookup, success requires just that the DragListView is present and that rootView
   * is a LinearLayout; if either condition fails, no binding is returned.
   */
  @NonNull
  public static ShopIntroSliderFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.introSliderSettingFragImagesLV;
      DragListView introSliderSettingFragImagesLV = ViewBindings.findChildViewById(rootView, id);
      if (introSliderSettingFragImagesLV == null) {
        break missingId;
      }

      // The cast to LinearLayout fixes the root type; a root of any other ViewGroup type fails
      // here even when the child was found.
      return new ShopIntroSliderFragmentBinding((LinearLayout) rootView,
          introSliderSettingFragImagesLV);
    }
    // Reached only when the DragListView lookup returned null, so id is always that view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
