/*
 * Shows one row per blocked user, each with an avatar, a name and an unblock button. A tap on the
 * button hands that row's user to the listener. The owner replaces the rows with setBlockedList.
 */
package im.actor.sdk.controllers.settings;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.entity.User;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.R;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * The blocked users, each with an unblock button.
 */
public class BlockedAdapter extends RecyclerView.Adapter<BlockedAdapter.Holder> {

    public interface OnUnblockListener {
        void onUnblock(UserVM user);
    }

    private List<UserVM> users;
    private final OnUnblockListener listener;

    public BlockedAdapter(List<UserVM> users, OnUnblockListener listener) {
        // A copy, so later changes to the caller's list don't reach the adapter unseen.
        this.users = new ArrayList<>(users);
        this.listener = listener;
    }

    /** The blocked users as the server lists them; the rows bind their view models. */
    public void setBlockedList(List<User> users) {
        // The list is rebuilt whole from uids, each looked up as a view model, then every row is
        // redrawn; an empty list leaves no rows.
        this.users = new ArrayList<>();
        for (User u : users) {
            this.users.add(ActorSDKMessenger.users().get(u.getUid()));
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code, with 16dp side padding and 8dp top and bottom padding, and their
        // children are centred vertically.
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(Screen.dp(16), Screen.dp(8), Screen.dp(16), Screen.dp(8));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(users.get(position));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        private final AvatarView avatar;
        private final TextView name;
        private final Button unblock;

        Holder(LinearLayout row) {
            super(row);
            avatar = new AvatarView(row.getContext());
            avatar.init(Screen.dp(40), 18);
            row.addView(avatar, new LinearLayout.LayoutParams(Screen.dp(40), Screen.dp(40)));
            name = new TextView(row.getContext());
            name.setPadding(Screen.dp(12), 0, Screen.dp(12), 0);
            // Width 0 with weight 1 lets the name take whatever space the 40dp avatar and the
            // button leave.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            unblock = new Button(row.getContext());
            unblock.setText(R.string.group_unblock);
            row.addView(unblock);
        }

        void bind(UserVM user) {
            avatar.bind(user);
            name.setText(user.getCompleteName().get());
            // Set on each bind because holders are reused: the listener captures this position's
            // user, not the one the holder showed before.
            unblock.setOnClickListener(v -> listener.onUnblock(user));
        }
    }
}
