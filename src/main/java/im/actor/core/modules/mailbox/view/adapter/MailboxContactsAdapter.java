package im.actor.core.modules.mailbox.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.entity.Contact;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.android.view.BindedListAdapter;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.SearchHighlight;
import im.actor.sdk.view.avatar.AvatarView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The Mailbox Contacts adapter for display the contact list.
 */
public class MailboxContactsAdapter extends BindedListAdapter<Contact, MailboxContactsAdapter.ViewHolder> {

    /**
     * Uids of the checked contacts. Each uid is kept at most once.
     */
    private ArrayList<Integer> selection = new ArrayList<>();
    private boolean multiple;
    private AdapterView.OnItemClickListener listener;
    /**
     * Stored lowercased. Empty means names are shown without highlighting.
     */
    private String query = "";

    /**
     * Instantiates a new MailboxContactsAdapter from a binded display list.
     *
     * @param displayList the data source
     * @param multiple    multiple selection ?
     * @param listener    the click item listener
     */
    public MailboxContactsAdapter(BindedDisplayList<Contact> displayList, boolean multiple, AdapterView.OnItemClickListener listener) {
        super(displayList);
        this.multiple = multiple;
        this.listener = listener;
    }

    /**
     * Called when RecyclerView needs a new {@link ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     *
     * @param viewGroup The ViewGroup into which the new View will be added after it is bound to
     *                  an adapter position.
     * @param viewType  The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.fragment_group_item, viewGroup, false);

        return new ViewHolder(view);
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p>
     * Note that unlike {@link ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     * <p>
     * Partial bind vs full bind:
     * <p>
     * The payloads parameter is a merge list from {@link #notifyItemChanged(int, Object)} or
     * {@link #notifyItemRangeChanged(int, int, Object)}.  If the payloads list is not empty,
     * the ViewHolder is currently bound to old data and Adapter may run an efficient partial
     * update using the payload info.  If the payload is empty,  Adapter must run a full bind.
     * Adapter should not assume that the payload passed in notify methods will be received by
     * onBindViewHolder().  For example when the view is not attached to the screen, the
     * payload in notifyItemChange() will be simply dropped.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     * @param model    The data model of the given adapter position.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, final Contact model) {

        holder.bind(model);
    }

    /**
     * Gets selection.
     *
     * @return the selection
     */
    public ArrayList<Integer> getSelection() {
        return selection;
    }

    /**
     * Sets selected id.
     *
     * @param selection the selected id
     */
    public void setSelection(ArrayList<Integer> selection) {
        // Keeps the caller's list, so later checks and unchecks change that list directly.
        this.selection = selection;
    }

    /**
     * Sets query.
     *
     * @param query the query
     */
    public void setQuery(String query) {
        // The query must be non-null. The whole list is rebound so every visible name picks up the
        // new highlight.
        this.query = query.toLowerCase(Locale.getDefault());
        this.notifyDataSetChanged();
    }

    /**
     * View holder item of contact list entry.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView userName;
        private AvatarView avatarView;
        private TextView pos;
        private TextView online;
        private CheckBox selected;
        private View container;
        private UserVM user;

        /**
         * Instantiates a new view holder.
         *
         * @param itemView the item view
         */
        public ViewHolder(View itemView) {
            super(itemView);

            this.container = itemView;
            this.selected = (CheckBox) itemView.findViewById(R.id.selected);
            // In multiple mode a row tap toggles the checkbox, and its change listener updates the
            // selection. Single mode instead reports taps through the listener set in bind.
            if (multiple) {
                itemView.setOnClickListener(view -> selected.toggle());
                this.selected.setVisibility(View.VISIBLE);
            }

            // Binding UI
            this.userName = (TextView) itemView.findViewById(R.id.name);
            this.avatarView = (AvatarView) itemView.findViewById(R.id.avatar);
            this.avatarView.init(Screen.dp(42), 18);
            this.pos = (TextView) itemView.findViewById(R.id.posFlag);
            this.online = (TextView) itemView.findViewById(R.id.online);
            this.online.setTypeface(Fonts.light());
            this.online.setVisibility(View.GONE);
            this.pos.setVisibility(View.GONE);
        }

        /**
         * Bind user.
         *
         * @param data the data
         */
        public void bind(final Contact data) {

            if (!multiple) {
                // Only the uid is meaningful here. The parent and view passed are null and the
                // position is always 0.
                container.setOnClickListener(view -> listener.onItemClick(null, null, 0, data.getUid()));
            }

            // The avatar is rebound only when this holder now shows a different uid than before.
            // Rebinding the same user, such as after setQuery, skips the avatar reload.
            boolean isChanged = true;
            if (user != null) {
                // Check if bind same user
                isChanged = !(data.getUid() == user.getId());
            }

            // Load user data
            user = ActorSDKMessenger.users().get(data.getUid());

            // Setup selection
            selected.setOnCheckedChangeListener(null);
            selected.setChecked(selection.contains(data.getUid()));
            selected.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    // This guard keeps a uid from being added twice when the box is checked again.
                    if (!selection.contains(data.getUid())) {
                        selection.add(data.getUid());
                    }
                } else {
                    if (selection.contains(data.getUid())) {
                        // The cast picks remove(Object), so the uid is removed by value;
                        // remove(int) would treat it as an index.
                        selection.remove((Integer) data.getUid());
                    }
                }
            });

            // Notify Presence
            ActorSDK.sharedActor().getMessenger().onUserVisible(data.getUid());

            // Update Avatar
            if (isChanged) {
                avatarView.bind(user);
            }
            // Update Username
            if (query.length() > 0) {
                // The highlight colour is opaque ARGB.
                userName.setText(SearchHighlight.highlightQuery(data.getCompleteName(), query, 0xff0277BD));
            } else {
                userName.setText(data.getCompleteName());
            }
        }
    };
}
