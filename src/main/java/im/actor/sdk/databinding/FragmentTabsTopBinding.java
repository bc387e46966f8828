/*
 * Binds R.layout.fragment_tabs_top, rooted at a RelativeLayout, to the same eight required ids
 * that the fragment_tabs binding uses: a CustomViewPager, a TabLayout, a FrameLayout, a
 * LinearLayoutCompat, a count text and three image views. An inflate overload creates the tree and
 * passes its root to bind; bind can also be called on an existing root. bind resolves the ids in a
 * fixed order and either returns a binding whose fields are all non-null or throws, naming the
 * first id it could not resolve.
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

public final class FragmentTabsTopBinding implements ViewBinding {
  /**
   * Comes from the cast in bind, so its static type matches the root of fragment_tabs_top.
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
   * Reached only from bind, which has already checked that all eight children were found.
   */
  private FragmentTabsTopBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentTabsTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller is left to size and attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabsTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent supplies only layout params, and any attaching is done
    // below.
    View root = inflater.inflate(R.layout.fragment_tabs_top, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabsTopBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this block with id still holding the failed id; for example,
    // a layout lacking showInChatIV and tab_layoutFL reports showInChatIV, which is checked
    // earlier.
    missingId: {
      id = R.id.SelectedCounterLLC;
      // A view found with this id but of another class causes a ClassCastException on assignment.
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

      // Casting the root to RelativeLayout throws a ClassCastException if the layout's root has
      // any other type.
      return new FragmentTabsTopBinding((RelativeLayout) rootView, SelectedCounterLLC, closeIV,
          forwardIV, pager, selectedCountTv, showInChatIV, tabLayout, tabLayoutFL);
    }
    // Turns the failed numeric id into its resource name for the message thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
