package im.actor.sdk.controllers.fragment.tabs;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The pages of a TabsFragment, with an icon per page.
 */
public abstract class TabAdapter extends FragmentPagerAdapter {

    private final FragmentManager fm;

    public TabAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fm = fm;
    }

    /**
     * A page Android restored under this position's tag (after a rotation) gives way to this adapter's own.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment restored = fm.findFragmentByTag("android:switcher:" + container.getId() + ":" + getItemId(position));
        if (restored != null && restored != getItem(position)) {
            fm.beginTransaction().remove(restored).commitNowAllowingStateLoss();
        }
        return super.instantiateItem(container, position);
    }

    public abstract int getPageIcon(int position);

    private Runnable onPagesUpdated;

    /**
     * Runs each time the pager has made or changed its pages: the shown pages' views exist then.
     */
    void setOnPagesUpdated(Runnable onPagesUpdated) {
        this.onPagesUpdated = onPagesUpdated;
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);
        if (onPagesUpdated != null) {
            onPagesUpdated.run();
        }
    }
}
