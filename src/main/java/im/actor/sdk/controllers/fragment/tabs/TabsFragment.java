/*
 * Shows the pages of a TabAdapter in a CustomViewPager tied to a TabLayout, with the settings that
 * create stores in the arguments. The host must call setAdapter before the view is made, because a
 * view made without an adapter is removed. A page becomes active only in activateSelectedPage,
 * which the adapter calls through setOnPagesUpdated. Each page change then reaches onActiveFrag
 * and the screen's onTabSelected once, after the page's view exists. The selection bar follows the
 * observed selectedCounter, and its close button posts 0 and calls the TabSelectionCallback. Tab
 * badges are set through updateCounter once the tab bar exists.
 */
package im.actor.sdk.controllers.fragment.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.databinding.FragmentTabsBinding;
import im.actor.sdk.databinding.FragmentTabsTopBinding;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.view.CustomViewPager;

/**
 * Pages in a pager with a tab bar (at the top, or at the bottom for the main screen). While
 * selectedCounter is above zero a selection bar with the count, a close button and the
 * selectedActions covers the tabs.
 */
public class TabsFragment extends BaseFragment {

    /**
     * Argument keys written by create and read in isTop and onCreateView.
     */
    private static final String ARG_SCROLLABLE = "scrollable";
    private static final String ARG_TOP = "top";
    private static final String ARG_OFFSCREEN = "offscreen";

    /**
     * Keeps one page on each side of the current one.
     */
    public static TabsFragment create(boolean scrollable, boolean top) {
        return create(scrollable, top, 1);
    }

    /**
     * These settings go into the arguments, which Android keeps across re-creation, unlike the
     * fields set by the setters below.
     */
    public static TabsFragment create(boolean scrollable, boolean top, int offscreenPageLimit) {
        TabsFragment res = new TabsFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SCROLLABLE, scrollable);
        args.putBoolean(ARG_TOP, top);
        args.putInt(ARG_OFFSCREEN, offscreenPageLimit);
        res.setArguments(args);
        return res;
    }

    private TabAdapter adapter;
    /**
     * Only values from 1 to the page count minus 1 are applied, because the pager already starts
     * at 0.
     */
    private int defaultSelectedTab = 0;
    /**
     * -1 means no page is active yet, so the first call of activateSelectedPage for a new view
     * activates its page.
     */
    private int activePage;
    private boolean withBadge = false;
    private TabLayout.OnTabSelectedListener onTabSelectedListener;
    private TabSelectionCallback selectionCallback;
    /**
     * It starts at 0, so the bar starts hidden. The selection bar observes whatever instance this
     * field holds when the view is made.
     */
    private MutableLiveData<Integer> selectedCounter = new MutableLiveData<>(0);
    /**
     * Each action's view is moved into the selection bar when the view is made, so a list changed
     * later only shows with the next view.
     */
    private ArrayList<SelectedAction> selectedActions = new ArrayList<>();

    protected TabLayout tabLayout;
    protected CustomViewPager pager;
    private View selectionBar;

    public void setAdapter(TabAdapter adapter) {
        this.adapter = adapter;
    }

    public TabAdapter getAdapter() {
        return adapter;
    }

    public void setWithBadge(boolean withBadge) {
        this.withBadge = withBadge;
    }

    public void setDefaultSelectedTab(int defaultSelectedTab) {
        this.defaultSelectedTab = defaultSelectedTab;
    }

    /**
     * Only stored. Its onTabSelected is called from activateSelectedPage rather than by the tab
     * bar.
     */
    public void onTabSelected(TabLayout.OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }

    public void onTabSelectionActionClicked(TabSelectionCallback callback) {
        this.selectionCallback = callback;
    }

    public MutableLiveData<Integer> getSelectedCounter() {
        return selectedCounter;
    }

    /**
     * Takes effect for the next view only, because bindSelection observes the instance held at
     * that time.
     */
    public void setSelectedCounter(MutableLiveData<Integer> selectedCounter) {
        this.selectedCounter = selectedCounter;
    }

    public ArrayList<SelectedAction> getSelectedActions() {
        return selectedActions;
    }

    public void setSelectedActions(ArrayList<SelectedAction> selectedActions) {
        this.selectedActions = selectedActions;
    }

    /**
     * Without arguments the bar is at the top, and create(..., false) puts it at the bottom.
     */
    protected boolean isTop() {
        return getArguments() == null || getArguments().getBoolean(ARG_TOP, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (adapter == null) {
            // Restored by Android without its adapter (a rotation): the screen adds a new one.
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return null;
        }
        View root;
        ViewGroup counterBar;
        // Both layouts expose the same views, so only the binding class differs between the
        // branches.
        if (isTop()) {
            FragmentTabsTopBinding binding = FragmentTabsTopBinding.inflate(inflater, container, false);
            root = binding.getRoot();
            tabLayout = binding.tabLayout;
            pager = binding.pager;
            selectionBar = binding.SelectedCounterLLC;
            counterBar = binding.SelectedCounterLLC;
            bindSelection(binding.selectedCountTv, binding.closeIV);
        } else {
            FragmentTabsBinding binding = FragmentTabsBinding.inflate(inflater, container, false);
            root = binding.getRoot();
            tabLayout = binding.tabLayout;
            pager = binding.pager;
            selectionBar = binding.SelectedCounterLLC;
            counterBar = binding.SelectedCounterLLC;
            bindSelection(binding.selectedCountTv, binding.closeIV);
        }
        // A view still held by another parent, such as an earlier view of this fragment, is
        // detached first, because Android refuses to add a child that already has a parent. A view
        // already in this bar is not added again.
        for (SelectedAction action : selectedActions) {
            if (action.getView().getParent() != counterBar) {
                if (action.getView().getParent() instanceof ViewGroup) {
                    ((ViewGroup) action.getView().getParent()).removeView(action.getView());
                }
                counterBar.addView(action.getView());
            }
            action.getView().setOnClickListener(v -> action.getAction().invoke());
        }
        // Without arguments the tab mode and the pager limit keep their defaults. Math.max keeps
        // the limit at least 1, so create(true, true, 0) gives 1.
        if (getArguments() != null) {
            tabLayout.setTabMode(getArguments().getBoolean(ARG_SCROLLABLE, false)
                    ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
            pager.setOffscreenPageLimit(Math.max(1, getArguments().getInt(ARG_OFFSCREEN, 1)));
        }
        activePage = -1;
        // This callback is the only path that activates a page and reports it to the screen.
        adapter.setOnPagesUpdated(this::activateSelectedPage);
        pager.setAdapter(adapter);
        tabLayout.setupWithViewPager(pager);
        // setupWithViewPager builds one tab per page from the adapter. Icons are set afterwards,
        // and an icon id of 0 means none.
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && adapter.getPageIcon(i) != 0) {
                tab.setIcon(adapter.getPageIcon(i));
            }
        }
        if (onTabSelectedListener != null) {
            // The tab bar tells its listeners in reverse order, this one before the pager turns:
            // a selection reaches the screen from activateSelectedPage once the page is made.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    onTabSelectedListener.onTabUnselected(tab);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    onTabSelectedListener.onTabReselected(tab);
                }
            });
        }
        // Selects without animation, and out-of-range values are ignored.
        if (defaultSelectedTab > 0 && defaultSelectedTab < adapter.getCount()) {
            pager.setCurrentItem(defaultSelectedTab, false);
        }
        return root;
    }

    /**
     * The selected page, once its view exists, is activated and handed to the screen's listener.
     */
    private void activateSelectedPage() {
        // Nothing happens when the page is already active, when the adapter now has fewer pages,
        // or when the page's view is not made yet. A later call from the adapter then activates
        // it, so for example a pager at 2 with activePage 2 does nothing.
        int position = pager.getCurrentItem();
        if (position == activePage || position >= adapter.getCount() || adapter.getItem(position).getView() == null) {
            return;
        }
        // Set before the calls, so a nested update for the same position stops at the guard.
        activePage = position;
        if (adapter.getItem(position) instanceof BaseFragment) {
            ((BaseFragment) adapter.getItem(position)).onActiveFrag();
        }
        if (onTabSelectedListener != null && tabLayout.getTabAt(position) != null) {
            onTabSelectedListener.onTabSelected(tabLayout.getTabAt(position));
        }
    }

    /**
     * The observer is bound to the view's lifecycle, so each new view gets its own, and the bar
     * stays hidden until a count above 0 arrives.
     */
    private void bindSelection(android.widget.TextView countView, View closeView) {
        selectionBar.setVisibility(View.GONE);
        closeView.setOnClickListener(v -> {
            // postValue delivers on the main thread after this click has finished, so onCloseClick
            // runs while the bar is still shown.
            selectedCounter.postValue(0);
            if (selectionCallback != null) {
                selectionCallback.onCloseClick();
            }
        });
        selectedCounter.observe(getViewLifecycleOwner(), count -> {
            // A null count counts as 0.
            boolean selecting = count != null && count > 0;
            selectionBar.setVisibility(selecting ? View.VISIBLE : View.GONE);
            if (selecting) {
                countView.setText(LayoutUtil.formatNumber(count));
            }
        });
    }

    /**
     * Does nothing before the view exists, and unlike defaultSelectedTab it is not remembered.
     */
    public void selectTab(int index) {
        if (pager != null) {
            pager.setCurrentItem(index, false);
        }
    }

    /**
     * A number on the tab, or nothing for 0.
     */
    public void updateCounter(int index, int counter) {
        // A counter of 5 shows "5", while 0 or below hides the badge but still stores the number.
        BadgeDrawable badge = badge(index);
        if (badge != null) {
            badge.setVisible(counter > 0);
            badge.setNumber(counter);
        }
    }

    /**
     * A dot on the tab.
     */
    public void updateCounter(int index, boolean show) {
        BadgeDrawable badge = badge(index);
        if (badge != null) {
            // Clearing the number turns the badge into a plain dot.
            badge.clearNumber();
            badge.setVisible(show);
        }
    }

    /**
     * Returns null before the view exists or for an index without a tab. Otherwise the badge is
     * made on first use and reused after that.
     */
    private BadgeDrawable badge(int index) {
        if (tabLayout == null || tabLayout.getTabAt(index) == null) {
            return null;
        }
        return tabLayout.getTabAt(index).getOrCreateBadge();
    }
}
