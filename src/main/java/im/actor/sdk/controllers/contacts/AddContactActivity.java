/*
 * Looks up a user by the text typed into the search field and, on a match, adds them to the
 * contacts and opens a private chat. The keyboard action calls find, which chains two messenger
 * requests through execute: findUsers, then addContact for the first result. The chat opens and
 * this screen closes only after both requests succeed. Any failure shows a toast and leaves the
 * screen open.
 */
package im.actor.sdk.controllers.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;

import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.R;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.activity.BaseViewBindingActivity;
import im.actor.sdk.databinding.ActivityAddBinding;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * Adds a contact by phone number or nickname: the user found is added to the contacts and their
 * chat opens.
 */
public class AddContactActivity extends BaseViewBindingActivity<ActivityAddBinding> {

    @Override
    public ActivityAddBinding onCreateViewBinding(LayoutInflater inflater, Bundle savedInstanceState) {
        return ActivityAddBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBinding().searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        getBinding().searchField.setSingleLine(true);
        // Any editor action runs the query, not only search, and returning true marks the action
        // as handled.
        getBinding().searchField.setOnEditorActionListener((v, actionId, event) -> {
            find(v.getText().toString().trim());
            return true;
        });
    }

    public void find(String query) {
        // A query that was only spaces is empty after the trim, so no request is sent.
        if (query.isEmpty()) {
            return;
        }
        execute(ActorSDKMessenger.messenger().findUsers(query)).then(users -> {
            if (users.length == 0) {
                toast(R.string.profile_cant_find_user);
                return;
            }
            // When several users match, only the first is used.
            UserVM user = users[0];
            execute(ActorSDKMessenger.messenger().addContact(user.getId())).then(r -> {
                startActivity(Intents.openPrivateDialog(user.getId(), true, this));
                finish();
            }).failure(e -> toast(R.string.error_unknown));
        }).failure(e -> toast(R.string.error_unknown));
    }
}
