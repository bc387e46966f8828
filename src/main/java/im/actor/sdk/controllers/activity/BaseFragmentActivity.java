package im.actor.sdk.controllers.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;

/**
 * An activity that shows one fragment at a time in R.id.content_frame, under a toolbar. Screens
 * with their own layout set it in onCreate; showFragment only needs the content_frame id.
 */
public class BaseFragmentActivity extends BaseActivity {

    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setId(R.id.toolbar);
        layout.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.content_frame);
        layout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(layout);
        setSupportActionBar(toolbar);
    }

    /**
     * A screen's own layout takes the place of the content frame, under the toolbar that stays
     * the action bar (screens with a toolbar of their own set their layout by resource id).
     */
    @Override
    public void setContentView(View view) {
        layout.removeViewAt(1);
        layout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * A fragment in content_frame may keep the screen open (for example to close a sheet or to
     * ask about unsaved changes first).
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment instanceof BaseFragment && !((BaseFragment) fragment).canGoBack()) {
            return;
        }
        super.onBackPressed();
    }
}
