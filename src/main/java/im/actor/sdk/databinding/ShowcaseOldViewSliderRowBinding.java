/*
 * Binds showcase_old_view_slider_row, whose whole layout is a single AppCompatTextView, so the
 * root and the only exposed field, tvShowEmpty, are the same view. No id lookup takes place: bind
 * only null-checks and casts the root.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ShowcaseOldViewSliderRowBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Same instance as rootView and as the value getRoot returns.
   */
  @NonNull
  public final AppCompatTextView tvShowEmpty;

  private ShowcaseOldViewSliderRowBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvShowEmpty) {
    this.rootView = rootView;
    this.tvShowEmpty = tvShowEmpty;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseOldViewSliderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseOldViewSliderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching, when requested, happens through the
    // addView call that follows.
    View root = inflater.inflate(R.layout.showcase_old_view_slider_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseOldViewSliderRowBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null argument would pass the casts
    // below and produce a binding whose fields are null. The explicit throw names the argument
    // instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is any view type other than
    // AppCompatTextView.
    AppCompatTextView tvShowEmpty = (AppCompatTextView) rootView;

    return new ShowcaseOldViewSliderRowBinding((AppCompatTextView) rootView, tvShowEmpty);
  }
}
