/*
 * Binds R.layout.fragment_tabs, whose root is a RelativeLayout, to eight required views: a
 * CustomViewPager, a TabLayout, a FrameLayout, a LinearLayoutCompat, a count text and three image
 * views. Callers inflate the layout through an inflate overload or pass an existing root to bind.
 * bind checks each id in turn and throws, naming the first one missing, so a returned binding
 * never holds a null field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import im.actor.sdk.R;
import im.actor.sdk.view.CustomViewPager;

public final class FragmentTabsBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the given root to it; getRoot returns this same
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat SelectedCounterLLC;

  @NonNull
  public final AppCompatImageView closeIV;

  @NonNull
  public final AppCompatImageView forwardIV;

  @NonNull
  public final CustomViewPager pager;

  @NonNull
  public final AppCompatTextView selectedCountTv;

  @NonNull
  public final AppCompatImageView showInChatIV;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout tabLayoutFL;

  /**
   * Only bind calls this, after every argument has been found non-null.
   */
  private FragmentTabsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat SelectedCounterLLC, @NonNull AppCompatImageView closeIV,
      @NonNull AppCompatImageView forwardIV, @NonNull CustomViewPager pager,
      @NonNull AppCompatTextView selectedCountTv, @NonNull AppCompatImageView showInChatIV,
      @NonNull TabLayout tabLayout, @NonNull FrameLayout tabLayoutFL) {
    this.rootView = rootView;
    this.SelectedCounterLLC = SelectedCounterLLC;
    this.closeIV = closeIV;
    this.forwardIV = forwardIV;
    this.pager = pager;
    this.selectedCountTv = selectedCountTv;
    this.showInChatIV = showInChatIV;
    this.tabLayout = tabLayout;
    this.tabLayoutFL = tabLayoutFL;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the parent only shapes the root's layout params, and adding
    // the view is done separately below.
    View root = inflater.inflate(R.layout.fragment_tabs, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabsBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps past construction to the throw, with id left holding the id that
    // failed; if pager and tab_layout were both absent, pager is named because it is looked up
    // first.
    missingId: {
      id = R.id.SelectedCounterLLC;
      // Looks among the views under rootView; a match of a different class fails the assignment
      // with a ClassCastException, not the missing-view error.
      LinearLayoutCompat SelectedCounterLLC = ViewBindings.findChildViewById(rootView, id);
      if (SelectedCounterLLC == null) {
        break missingId;
      }

      id = R.id.closeIV;
      AppCompatImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.forwardIV;
      AppCompatImageView forwardIV = ViewBindings.findChildViewById(rootView, id);
      if (forwardIV == null) {
        break missingId;
      }

      id = R.id.pager;
      CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.selectedCountTv;
      AppCompatTextView selectedCountTv = ViewBindings.findChildViewById(rootView, id);
      if (selectedCountTv == null) {
        break missingId;
      }

      id = R.id.showInChatIV;
      AppCompatImageView showInChatIV = ViewBindings.findChildViewById(rootView, id);
      if (showInChatIV == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_layoutFL;
      FrameLayout tabLayoutFL = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutFL == null) {
        break missingId;
      }

      // Assumes the layout root is a RelativeLayout; another root type throws a ClassCastException
      // even after all lookups succeed.
      return new FragmentTabsBinding((RelativeLayout) rootView, SelectedCounterLLC, closeIV,
          forwardIV, pager, selectedCountTv, showInChatIV, tabLayout, tabLayoutFL);
    }
    // The resource name of the failed id makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
