/*
 * Screen that shows who currently owns a group and lets the user pick a new owner, then confirms
 * and sends the change. onCreate loads the group and its owner from the "groupId" argument, and
 * onCreateView binds the views and launches the picker activity. onActivityResult stores the
 * picked id as a user (ownerVM) or, failing that, as a group (parentVM). The Next menu item asks
 * for confirmation and, depending on which of the two is set, either transfers ownership or sets
 * the group's parent, then reopens the group chat.
 */
package im.actor.sdk.controllers.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.avatar.AvatarView;

public class GroupOwnershipFragment extends BaseFragment {

    private GroupVM groupVM;
    /**
     * ownerVM and parentVM pick the action taken on confirm: a non-null ownerVM wins, and parentVM
     * is consulted only when ownerVM is null.
     */
    private UserVM ownerVM;
    private GroupVM parentVM;

    private TextView name;
    private AvatarView avatar;
    private final int PICK_CODE = 10;

    public GroupOwnershipFragment() {
        setRootFragment(true);
        setHomeAsUp(true);
        setShowHome(true);
    }

    public static GroupOwnershipFragment create(int chatId) {
        Bundle bundle = new Bundle();
        bundle.putInt("groupId", chatId);
        GroupOwnershipFragment groupOwnershipFragment = new GroupOwnershipFragment();
        groupOwnershipFragment.setArguments(bundle);
        return groupOwnershipFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int groupId = getArguments().getInt("groupId");
        groupVM = ActorSDKMessenger.messenger().getGroup(groupId);
        // The group must already have an owner id, since it is unwrapped directly; loading that
        // user here lets the first render show the current owner.
        ownerVM = ActorSDKMessenger.users().get(groupVM.getOwnerId().get().intValue());
        setTitle(getString(R.string.group_ownership, LayoutUtil.formatGroupType(getContext(), groupVM.getGroupType())));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_edit_ownership, container, false);

        name = (TextView) res.findViewById(R.id.name);
        avatar = (AvatarView) res.findViewById(R.id.avatar);
        avatar.init(Screen.dp(32), 16);
        TextView transfer = (TextView) res.findViewById(R.id.transfer);
        transfer.setTextColor(ActorStyle.getRedColor());
        transfer.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), GroupOwnershipPickerActivity.class);
            intent.putExtra("groupId", groupVM.getId());
            startActivityForResult(intent, PICK_CODE);
        });

        // onCreate has already set ownerVM, so the freshly inflated views show the existing owner.
        updateOwner();

        return res;
    }

    private void updateOwner() {
        if (ownerVM != null) {
            avatar.bind(ownerVM);
            name.setText(ownerVM.getCompleteName().get());
        } else if (parentVM != null) {
            avatar.bind(parentVM);
            name.setText(parentVM.getName().get());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_CODE) {
            // The picked id may belong to a user or to a parent group
            ownerVM = ActorSDKMessenger.users().getOrNull((long) data.getIntExtra("PARAM_1", 0));
            // The same extra is looked up as a group only when no user matches it; a missing extra
            // defaults to 0.
            if (ownerVM == null) {
                parentVM = ActorSDKMessenger.groups().getOrNull((long) data.getIntExtra("PARAM_1", 0));
            }
            updateOwner();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.next, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.next) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.alert_sure))
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .setPositiveButton(R.string.dialog_accept, (dialog, which) -> {
                        // If the pick matched neither a user nor a group, both are null and
                        // accepting the dialog sends nothing.
                        if (ownerVM != null) {
                            execute(ActorSDKMessenger.messenger().transferOwnership(groupVM.getId(), ownerVM.getId())
                                    .then(v -> backToRoot()));
                        } else if (parentVM != null) {
                            execute(ActorSDKMessenger.messenger().editParentId(groupVM.getId(), parentVM.getId())
                                    .then(v -> backToRoot()));
                        }
                    })
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void backToRoot() {
        Intent shareIntent = Intents.openDialog(Peer.group(groupVM.getId()), false, getContext());
        // The flags are added to whatever the returned intent already carries; finishActivity then
        // closes this screen so it does not stay on the back stack.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(shareIntent);
        finishActivity();
    }
}
