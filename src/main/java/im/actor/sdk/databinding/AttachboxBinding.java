/*
 * Gives typed access to the attachbox layout: a FrameLayout root with a cancel area, a menu
 * background, a pager from im.actor.sdk.view and a TabLayout. Both inflate overloads end in bind,
 * which resolves the four children in order. The binding is built only when all four are present.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import im.actor.sdk.R;
import im.actor.sdk.view.ViewPager;

public final class AttachboxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View cancelField;

  @NonNull
  public final RelativeLayout menuBg;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  private AttachboxBinding(@NonNull FrameLayout rootView, @NonNull View cancelField,
      @NonNull RelativeLayout menuBg, @NonNull ViewPager pager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.cancelField = cancelField;
    this.menuBg = menuBg;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params while the root stays detached until addView below;
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.attachbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachboxBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.cancelField;
      View cancelField = ViewBindings.findChildViewById(rootView, id);
      if (cancelField == null) {
        break missingId;
      }

      // The ids menu_bg and tab_layout map to the camelCase fields menuBg and tabLayout. The
      // lookup uses the layout's id name, not the field name.
      id = R.id.menu_bg;
      RelativeLayout menuBg = ViewBindings.findChildViewById(rootView, id);
      if (menuBg == null) {
        break missingId;
      }

      id = R.id.pager;
      // The found view is assigned to im.actor.sdk.view.ViewPager, so a view of another class
      // under this id throws ClassCastException here.
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new AttachboxBinding((FrameLayout) rootView, cancelField, menuBg, pager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
