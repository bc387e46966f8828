/*
 * Inflates the fragment_intro_slider layout or binds an existing view, keeping its
 * ConstraintLayout root and five children: two LinearLayouts, a ViewPager2 and two Buttons.
 * inflate hands the view to bind, which looks up each child in order and constructs the instance
 * only if all are present. A missing child ends bind with a NullPointerException naming its id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import im.actor.sdk.R;

public final class FragmentIntroSliderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ViewPager2 introSliderVp;

  @NonNull
  public final LinearLayout layoutDotsLl;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final Button skipBtn;

  /**
   * Stores the views exactly as bind resolved them. The fields are final, so binding another view
   * means calling bind or inflate again for a new instance.
   */
  private FragmentIntroSliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull ViewPager2 introSliderVp,
      @NonNull LinearLayout layoutDotsLl, @NonNull Button nextBtn, @NonNull Button skipBtn) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.introSliderVp = introSliderVp;
    this.layoutDotsLl = layoutDotsLl;
    this.nextBtn = nextBtn;
    this.skipBtn = skipBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when it is non-null, but attaching waits for addView below;
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_intro_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroSliderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, so when several children are missing the error names the
    // earliest: bottomContainer before introSliderVp, and so on.
    missingId: {
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.introSliderVp;
      ViewPager2 introSliderVp = ViewBindings.findChildViewById(rootView, id);
      if (introSliderVp == null) {
        break missingId;
      }

      id = R.id.layoutDotsLl;
      LinearLayout layoutDotsLl = ViewBindings.findChildViewById(rootView, id);
      if (layoutDotsLl == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.skipBtn;
      Button skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      // Fails with ClassCastException if the given view is not a ConstraintLayout.
      return new FragmentIntroSliderBinding((ConstraintLayout) rootView, bottomContainer,
          introSliderVp, layoutDotsLl, nextBtn, skipBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
