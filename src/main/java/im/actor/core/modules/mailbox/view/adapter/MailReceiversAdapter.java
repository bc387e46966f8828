/*
 * Lists mail receivers, with users first and groups after them, in a single RecyclerView. The
 * constructor stores the given lists by reference, so the remove methods change the caller's
 * lists, and outside changes need a notify. Row clicks go to the user or group listener, and a row
 * has no click handler when that listener is null.
 */
package im.actor.core.modules.mailbox.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.R;
import im.actor.sdk.util.Screen;
import im.actor.sdk.util.ViewUtils;
import im.actor.sdk.view.avatar.AvatarView;
import im.actor.sdk.view.emoji.smiles.Smiles;

import java.util.List;

public class MailReceiversAdapter extends RecyclerView.Adapter<MailReceiversAdapter.ViewHolder> {

    private Context context;
    private List<UserVM> userItems;
    private List<GroupVM> groupItems;
    private TaskUserMemberEvents userListener;
    private TaskGroupMemberEvents groupListener;

    public List<UserVM> getUserList() {
        return userItems;
    }

    public List<GroupVM> getGroupList() {
        return groupItems;
    }

    /**
     * Removes the first equal entry, if there is one, and redraws the whole list.
     */
    public void removeUser(UserVM userVM) {
        userItems.remove(userVM);
        notifyDataSetChanged();
    }

    public void removeGroup(GroupVM groupVM) {
        groupItems.remove(groupVM);
        notifyDataSetChanged();
    }

    public MailReceiversAdapter(Context context, List<UserVM> userItems, List<GroupVM> groupItems, TaskUserMemberEvents userListener, TaskGroupMemberEvents groupListener) {
        this.context = context;
        this.userItems = userItems;
        this.groupItems = groupItems;
        this.userListener = userListener;
        this.groupListener = groupListener;
    }

    /**
     * The position is an index into the user list alone, not an adapter position; getGroupMemberId
     * likewise indexes only the group list.
     */
    public int getUserMemberId (int position) {
        return userItems.get(position).getId();
    }

    public int getGroupMemberId (int position) {
        return groupItems.get(position).getId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtils.inflate(R.layout.adapter_mailbox_member, parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Adapter positions below the user count are users, and the rest are groups offset by that
        // count. For example, with 3 users and 2 groups, position 4 binds groups[1].
        if (position < userItems.size())
            holder.bind(userItems.get(position));
        else
            holder.bind(groupItems.get(position - userItems.size()));
    }

    @Override
    public int getItemCount() {
        return userItems.size() + groupItems.size();
    }

    public int getUserItemCount() {
        return userItems.size();
    }

    public int getGroupItemCount() {
        return groupItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View container;
        private TextView name;
        private AvatarView avatar;

        ViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            name = (TextView) itemView.findViewById(R.id.name);
            avatar = (AvatarView) itemView.findViewById(R.id.avatar);
            // The avatar is sized once per holder, and bind only swaps what it shows.
            avatar.init(Screen.dp(20), 10);
        }

        void bind(UserVM userVM) {
            name.setText(Smiles.replaceSmile(userVM.getCompleteName().get()));
            avatar.bind(userVM);
            // Clearing the listener when none is set keeps a recycled row from firing the click of
            // an earlier item.
            if (userListener != null) {
                container.setOnClickListener(view -> userListener.onClick(userVM));
            } else {
                container.setOnClickListener(null);
            }
        }

        void bind(GroupVM groupVM) {
            name.setText(Smiles.replaceSmile(groupVM.getName().get()));
            avatar.bind(groupVM);
            if (groupListener != null) {
                container.setOnClickListener(view -> groupListener.onClick(groupVM));
            } else {
                container.setOnClickListener(null);
            }
        }
    }

    public interface TaskUserMemberEvents {
        void onClick(UserVM userVM);
    }

    public interface TaskGroupMemberEvents {
        void onClick(GroupVM groupVM);
    }
}
