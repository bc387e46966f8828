/*
 * Hosts a task's screen as two tabs, an edit tab and a discussion chat tab, inside a layout built
 * in code. onCreate stacks a content frame and an overlay frame in a wrapper, places a
 * TabsFragment over both fragments into the content frame, and records the active tab in
 * selectedChatFragment through a tab-selection listener. onBackPressed reads that field so the
 * chat fragment can consume back presses while its tab is shown.
 */
package im.actor.core.modules.project.controller;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.controllers.fragment.tabs.SimpleTabAdapter;
import im.actor.sdk.controllers.fragment.tabs.Tab;
import im.actor.sdk.controllers.fragment.tabs.TabsFragment;

public class TaskActivity extends BaseFragmentActivity {

    /**
     * Non-null only while the chat tab is selected; the tab listener sets and clears it.
     */
    private TaskChatFragment selectedChatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");

        // In a RelativeLayout, children added later are drawn on top, so the overlay frame covers
        // the content frame.
        RelativeLayout wrapper = new RelativeLayout(this);

        FrameLayout content = new FrameLayout(this);
        // The id is needed so the replace(R.id.content, ...) transaction below can find this
        // container.
        content.setId(R.id.content);
        content.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wrapper.addView(content);

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setId(R.id.overlay);
        frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wrapper.addView(frameLayout);

        setContentView(wrapper);

        final TaskEditFragment editFragment = new TaskEditFragment();
        final TaskChatFragment chatFragment = new TaskChatFragment();

        Tab[] tabs = new Tab[]{
                new Tab(getString(R.string.project_task_edit), R.drawable.ic_edit_white_24dp, editFragment),
                new Tab(getString(R.string.discussion), R.drawable.ic_chat_white_24dp, chatFragment)
        };

        // Adapter positions follow array order, 0 for edit and 1 for chat, which the switch in
        // onTabSelected depends on.
        SimpleTabAdapter simpleTabAdapter = new SimpleTabAdapter(getSupportFragmentManager(), tabs);

        TabsFragment fragment = TabsFragment.create(false, true);
        fragment.setAdapter(simpleTabAdapter);
        fragment.onTabSelected(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions other than 0 and 1 change nothing, leaving selectedChatFragment as it
                // was.
                switch (tab.getPosition()) {
                    case 0:
                        selectedChatFragment = null;
                        editFragment.onActive();
                        break;
                    case 1:
                        selectedChatFragment = chatFragment;
                        chatFragment.onActive();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Requesting permissions
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Asked for only when the permission is not already granted; the activity keeps
            // loading while the request is pending.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }

        // The tabs fragment goes into R.id.content; onBackPressed looks it up when the chat tab is not selected.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // With no chat tab selected, the lookup returns the TabsFragment held in content, which is
        // not a TaskChatFragment, so default back handling runs.
        Fragment current = selectedChatFragment != null ? selectedChatFragment
                : getSupportFragmentManager().findFragmentById(R.id.content);
        if (current instanceof TaskChatFragment) {
            // The chat fragment returns true when it handled back itself; only false falls through
            // to the default behavior.
            if (!((TaskChatFragment) current).onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
