package im.actor.sdk.controllers.group;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import im.actor.sdk.controllers.activity.BaseFragmentActivity;

/**
 * Shows the ownership sheet of the group of the "groupId" extra: a member to transfer ownership
 * to, or a network / organ to move the group under.
 */
public class GroupOwnershipPickerActivity extends BaseFragmentActivity {

    private GroupOwnershipPickerFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v,
                                              Bundle savedInstanceState) {
                if (f instanceof GroupOwnershipPickerFragment) {
                    fragment = (GroupOwnershipPickerFragment) f;
                    fragment.init();
                    // The sheet's height follows the laid out screen.
                    v.post(fragment::show);
                }
            }
        }, false);
        if (savedInstanceState == null) {
            showFragment(GroupOwnershipPickerFragment.create(getIntent().getIntExtra("groupId", 0)), false);
        }
    }

    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
