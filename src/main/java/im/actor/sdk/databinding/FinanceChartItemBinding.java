/*
 * Binds the finance_chart_item layout, a RelativeLayout root, to typed fields for its empty-state
 * views (emptyMsg, emptyPanel, financeEmptyImageIV) and its tab views (financeTabsRL, pager,
 * tabLayout). inflate creates the tree, and bind resolves six ids in order, returning the binding
 * or throwing on the first missing one. This class does not link pager to tabLayout; it only hands
 * out both references.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import im.actor.sdk.R;

public final class FinanceChartItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyMsg;

  @NonNull
  public final LinearLayout emptyPanel;

  @NonNull
  public final AppCompatImageView financeEmptyImageIV;

  /**
   * Another RelativeLayout found by id below the root. It is never the root itself, because
   * lookups search only beneath the root view.
   */
  @NonNull
  public final RelativeLayout financeTabsRL;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  private FinanceChartItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView emptyMsg,
      @NonNull LinearLayout emptyPanel, @NonNull AppCompatImageView financeEmptyImageIV,
      @NonNull RelativeLayout financeTabsRL, @NonNull ViewPager2 pager,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.emptyMsg = emptyMsg;
    this.emptyPanel = emptyPanel;
    this.financeEmptyImageIV = financeEmptyImageIV;
    this.financeTabsRL = financeTabsRL;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceChartItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from its XML attributes until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceChartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams during inflation. Attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.finance_chart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceChartItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run emptyMsg, emptyPanel, financeEmptyImageIV, financeTabsRL, pager, tab_layout; the
    // first null result ends the block with id still set to that view's id.
    missingId: {
      id = R.id.emptyMsg;
      TextView emptyMsg = ViewBindings.findChildViewById(rootView, id);
      if (emptyMsg == null) {
        break missingId;
      }

      id = R.id.emptyPanel;
      LinearLayout emptyPanel = ViewBindings.findChildViewById(rootView, id);
      if (emptyPanel == null) {
        break missingId;
      }

      id = R.id.financeEmptyImageIV;
      AppCompatImageView financeEmptyImageIV = ViewBindings.findChildViewById(rootView, id);
      if (financeEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.financeTabsRL;
      RelativeLayout financeTabsRL = ViewBindings.findChildViewById(rootView, id);
      if (financeTabsRL == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The field tabLayout comes from the snake_case id R.id.tab_layout. This is the last lookup,
      // so it is named in the exception only when all five earlier ids were found.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; the other RelativeLayout, financeTabsRL, was
      // found by id instead.
      return new FinanceChartItemBinding((RelativeLayout) rootView, emptyMsg, emptyPanel,
          financeEmptyImageIV, financeTabsRL, pager, tabLayout);
    }
    // Produces the id's resource name, for example package:id/pager, for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
