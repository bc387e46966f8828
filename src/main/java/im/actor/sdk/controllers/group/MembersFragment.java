/*
 * Shows a group's members in a list, with optional header rows for adding members and sharing an
 * invite link, and a footer spinner while more members load. The group id travels in the fragment
 * arguments. onCreateView builds the adapter and views from the group view model, onResume starts
 * loading through the adapter, and onDestroyView disposes it, so the adapter is used between those
 * calls. Tapping a member opens a private chat, a long press hands member actions to the adapter,
 * and a successful add-member result makes the adapter reload.
 */
package im.actor.sdk.controllers.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import im.actor.core.entity.GroupMember;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.activity.BaseActivity;
import im.actor.sdk.controllers.group.view.MembersAdapter;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.adapters.RecyclerListView;

import org.jetbrains.annotations.NotNull;

public class MembersFragment extends BaseFragment {

    /**
     * Matched in onActivityResult to tell the add-member screen's result apart from other results.
     */
    private static final int ADD_MEMBER_REQUEST_CODE = 100;
    private MembersAdapter adapter;
    private LinearLayout footer;
    /**
     * Full-screen loading indicator taken from the layout and hidden once the first page is
     * loaded; the footer spinner built in onCreateView is a separate, local view.
     */
    protected CircularProgressBar progressView;


    /**
     * Stores the group id under "groupId", the key onCreateView reads back.
     */
    public static MembersFragment create(int gid) {
        MembersFragment fragment = new MembersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("groupId", gid);
        fragment.setArguments(bundle);
        return fragment;
    }

    public MembersFragment() {
        setRootFragment(true);
        setTitle(R.string.group_members_header);
        setHomeAsUp(true);
        setShowHome(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_members, container, false);
        final int gid = getArguments().getInt("groupId");
        GroupVM groupVM = ActorSDKMessenger.groups().get(gid);
        // The owner id is read from the view model once, when the view is created.
        adapter = new MembersAdapter(getContext(), gid, groupVM.getOwnerId().get(), true, false);
        RecyclerListView membersList = res.findViewById(R.id.items_list);
        Boolean canInviteMembers = groupVM.getIsCanInviteMembers().get();
        Boolean canInviteViaLink = groupVM.getIsCanInviteViaLink().get();
        // The header is added only when at least one invite action is allowed, so a group with
        // neither gets no empty header.
        if (canInviteMembers || canInviteViaLink) {
            LinearLayout headerView = new LinearLayout(requireActivity());
            membersList.addHeaderView(headerView);
            int dp72 = Screen.dp(72);
            if (canInviteMembers) {
                TextView tv = new TextView(getContext());
                tv.setTypeface(Fonts.light());
                tv.setBackgroundResource(R.drawable.selector);
                tv.setPadding(dp72, 0, dp72, 0);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setText(R.string.group_add_member);
                tv.setTextColor(ActorStyle.getTextPrimaryColor(getContext()));
                tv.setOnClickListener(v -> startActivityForResult(new Intent(requireActivity(), AddMemberActivity.class).putExtra("group_id", gid), ADD_MEMBER_REQUEST_CODE));
                int dp58 = Screen.dp(58);
                headerView.addView(tv, -1, dp58);
            }
            // The divider separates the two header rows, so it is added only when both rows are
            // present.
            if (canInviteMembers && canInviteViaLink) {
                headerView.addView(new DividerView(requireActivity()), -1, 1);
            }
            if (canInviteViaLink) {
                TextView tv = new TextView(getContext());
                tv.setTypeface(Fonts.light());
                tv.setBackgroundResource(R.drawable.selector);
                tv.setPadding(dp72, 0, 0, 0);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setText(R.string.invite_link_action_share);
                tv.setOnClickListener(view -> Intents.inviteLink(gid, requireActivity()));
                int dp58 = Screen.dp(58);
                headerView.addView(tv, -1, dp58);
            }
        }

        footer = new LinearLayout(requireActivity());
        // The footer starts invisible. The load callback shows it after the first page arrives and
        // hides it again when the list has loaded to the end.
        footer.setVisibility(View.INVISIBLE);
        membersList.addFooterView(footer);
        CircularProgressBar progressView = new CircularProgressBar(requireActivity());
        int dp16 = Screen.dp(16);
        progressView.setPadding(dp16, dp16, dp16, dp16);
        progressView.setIndeterminate(true);
        FrameLayout.LayoutParams progressLP = new FrameLayout.LayoutParams(Screen.dp(72), Screen.dp(72));
        progressLP.gravity = Gravity.CENTER;
        FrameLayout progressWrapper = new FrameLayout(requireActivity());

        progressWrapper.addView(progressView, progressLP);
        footer.addView(progressWrapper, -1, -1);
        membersList.setAdapter(adapter);
        membersList.setOnItemClickListener((adapterView, view, index, id) -> {
            // Items are fetched through the list view, so header and footer positions yield
            // objects that are not members, and the instanceof check ignores them.
            Object obj = adapterView.getItemAtPosition(index);
            if (obj instanceof GroupMember) {
                GroupMember member = (GroupMember) obj;
                // Tapping your own entry is ignored.
                if (member.getUid() == ActorSDKMessenger.myUid()) {
                    return;
                }
                UserVM user = ActorSDKMessenger.users().get(member.getUid());
                if (user != null) {
                    startActivity(Intents.openPrivateDialog(user.getId(), true, requireActivity()));
                }
            }
        });
        membersList.setOnItemLongClickListener((adapterView, view, index, id) -> {
            Object obj = adapterView.getItemAtPosition(index);
            if (obj instanceof GroupMember) {
                GroupMember member = (GroupMember) obj;
                if (member.getUid() == ActorSDKMessenger.myUid()) {
                    // Returning false for yourself leaves the long press unconsumed, so no member
                    // menu opens.
                    return false;
                }
                UserVM user = ActorSDKMessenger.users().get(member.getUid());
                if (user != null) {
                    // The last flag tells the adapter whether the current user invited this
                    // member.
                    adapter.onMemberClick(groupVM, user, member.isAdministrator(), member.isGuest(), member.getInviterUid() == ActorSDKMessenger.myUid(), (BaseActivity) requireActivity());
                    return true;
                }
            }
            return false;
        });
        // Sets the field from the layout; the local progressView above exists only inside the
        // footer.
        this.progressView = res.findViewById(R.id.loadingProgress);
        this.progressView.setIndeterminate(true);

        return res;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ADD_MEMBER_REQUEST_CODE) {
                // Only a confirmed add reloads the list; a cancelled add-member screen leaves it
                // as it is.
                adapter.reloadMember();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading restarts on every resume. The callbacks swap the full-screen spinner for the
        // footer spinner and finally hide the footer.
        adapter.initLoad(new MembersAdapter.LoadedCallback() {
            @Override
            public void onLoaded() {
                hideView(progressView);
                showView(footer);
            }

            @Override
            public void onLoadedToEnd() {
                hideView(footer);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the adapter together with the views it fills; a later onResume relies on a new
        // onCreateView having created a fresh adapter.
        adapter.dispose();
    }
}
