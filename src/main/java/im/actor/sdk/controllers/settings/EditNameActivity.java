/*
 * Edits one name; the intent from editUserName or editGroupTitle says which. onCreate fills the
 * field from the user's or the group's view model. Done trims the text and sends it to the
 * messenger, then closes the screen on success or shows an error toast on failure.
 */
package im.actor.sdk.controllers.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseViewBindingActivity;
import im.actor.sdk.databinding.FragmentEditNameBinding;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * Renames a contact (the name this user sees for them) or a group.
 */
public class EditNameActivity extends BaseViewBindingActivity<FragmentEditNameBinding> {

    private static final String EXTRA_UID = "uid";
    private static final String EXTRA_GID = "group_id";
    private static final int MENU_DONE = 1;

    public static Intent editUserName(int uid, Context context) {
        return new Intent(context, EditNameActivity.class).putExtra(EXTRA_UID, uid);
    }

    public static Intent editGroupTitle(int gid, Context context) {
        return new Intent(context, EditNameActivity.class).putExtra(EXTRA_GID, gid);
    }

    @Override
    public FragmentEditNameBinding onCreateViewBinding(LayoutInflater inflater, Bundle savedInstanceState) {
        return FragmentEditNameBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One field serves both cases, so the surname field is always hidden.
        binding().surnameLayout.setVisibility(View.GONE);
        // A group id extra wins; without it the screen edits the user, with uid 0 when no uid was
        // given either.
        if (getIntent().hasExtra(EXTRA_GID)) {
            GroupVM group = ActorSDKMessenger.groups().get(getIntent().getIntExtra(EXTRA_GID, 0));
            binding().nameEdit.setText(group.getName().get());
        } else {
            UserVM user = ActorSDKMessenger.users().get(getIntent().getIntExtra(EXTRA_UID, 0));
            binding().nameEdit.setText(user.getName().get());
        }
    }

    private FragmentEditNameBinding binding() {
        return getBinding();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_DONE, 0, R.string.dialog_ok).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item goes to the default handling.
        if (item.getItemId() != MENU_DONE) {
            return super.onOptionsItemSelected(item);
        }
        // A missing text counts as empty, and the text is trimmed, so "  Ann " is sent as "Ann"
        // and blank input is refused.
        String name = binding().nameEdit.getText() != null ? binding().nameEdit.getText().toString().trim() : "";
        if (name.isEmpty()) {
            // Blank input is consumed without a request, and the screen stays open.
            return true;
        }
        if (getIntent().hasExtra(EXTRA_GID)) {
            // The same group-or-user choice as in onCreate picks the request; the screen closes
            // only on success.
            execute(ActorSDKMessenger.messenger().editGroupTitle(getIntent().getIntExtra(EXTRA_GID, 0), name))
                    .then(r -> finish()).failure(e -> toast(R.string.error_unknown));
        } else {
            execute(ActorSDKMessenger.messenger().editName(getIntent().getIntExtra(EXTRA_UID, 0), name))
                    .then(r -> finish()).failure(e -> toast(R.string.error_unknown));
        }
        return true;
    }
}
