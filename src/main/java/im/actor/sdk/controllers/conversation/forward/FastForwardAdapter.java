/*
 * Backs a selectable list of chats to forward to, built either from the home dialog list or from a
 * messenger search list, with some group types filtered out. initListFromDialogs and
 * initListFromSearch rebuild currentPeers, which getItemCount and onBindViewHolder read. Each
 * row's checkbox writes into the shared selectedPeers and reports changes through
 * OnSelectChangeListener. searchText is shared by the rebuild methods, the search listener and row
 * highlighting. release detaches the search listener when the adapter is dropped.
 */
package im.actor.sdk.controllers.conversation.Forward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.entity.Dialog;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.SearchEntity;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.generic.mvvm.DisplayList;
import im.actor.sdk.R;
import im.actor.sdk.controllers.ActorBinder;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.SearchHighlight;
import im.actor.sdk.view.avatar.AvatarView;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class FastForwardAdapter extends RecyclerView.Adapter<FastForwardAdapter.FastForwardVH> {
    /**
     * Inner, not static, so rows can read and change the adapter's selectedPeers, searchText and
     * selectChangeListener.
     */
    public class FastForwardVH extends RecyclerView.ViewHolder {

        private AvatarView avatar;
        private CompoundButton chb;
        private TextView txtItemName;
        private ViewGroup itemRoot;

        /**
         * Peer currently shown in this reused holder; the checkbox listener adds or removes this
         * value, so it must be set before the check state changes.
         */
        private Peer data;

        FastForwardVH(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.image);
            chb = (CheckBox) itemView.findViewById(R.id.check);
            txtItemName = itemView.findViewById(R.id.txtItemName);
            itemRoot = itemView.findViewById(R.id.itemRoot);

            // Tapping anywhere on the row flips the checkbox, which routes through the change
            // listener below.
            itemRoot.setOnClickListener(view -> {
                if (chb.isChecked()) {
                    chb.setChecked(false);
                } else {
                    chb.setChecked(true);
                }
            });

            int size = Screen.dp(60);
            avatar.setLayoutParams(new FrameLayout.LayoutParams(size, size));

            // Checking adds the peer only if absent, so re-checking never duplicates it;
            // unchecking removes it and reports the new selection.
            chb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked && data != null) {
                    if (!selectedPeers.contains(data)) {
                        selectedPeers.add(data);
                        if (selectChangeListener != null) {
                            selectChangeListener.onSelectedChanged(selectedPeers);
                        }
                    }
                } else {
                    selectedPeers.remove(data);
                    if (selectChangeListener != null) {
                        selectChangeListener.onSelectedChanged(selectedPeers);
                    }
                }
                // The checkbox is drawn only while checked and keeps its space when hidden.
                if (isChecked) {
                    chb.setVisibility(View.VISIBLE);
                } else {
                    chb.setVisibility(View.INVISIBLE);
                }
            });
        }

        /**
         * Fills the row for a group or private peer; other peer types keep the previous name text.
         */
        public void bind(Peer data) {
            // Detaches the avatar from the peer this recycled holder showed before.
            avatar.unbind();
            this.data = data;
            avatar.init(Screen.dp(48), 22);
            if (data.getPeerType() == PeerType.GROUP) {
                GroupVM groupVM = ActorSDKMessenger.groups().get(data.getPeerId());
                txtItemName.setText(SearchHighlight.highlightQuery(groupVM.getName().get(), searchText, 0xff0277bd));
                avatar.bind(groupVM);
            } else if (data.getPeerType() == PeerType.PRIVATE) {
                UserVM userVM = ActorSDKMessenger.users().get(data.getPeerId());
                txtItemName.setText(SearchHighlight.highlightQuery(userVM.getCompleteName().get(), searchText, 0xff0277bd));
                avatar.bind(userVM);
            }
            // Restores the check state from selectedPeers; a change fires the listener, which
            // finds the list already matching, and an uncheck still reports the selection.
            chb.setChecked(selectedPeers.contains(this.data));
        }
    }

    /**
     * Rows currently displayed, in display order; rebuilt wholesale by both init methods.
     */
    private ArrayList<Peer> currentPeers = new ArrayList<>();
    /**
     * Selection kept across list rebuilds and searches, so selected peers stay checked when they
     * reappear.
     */
    private ArrayList<Peer> selectedPeers = new ArrayList<>();
    private ArrayList<Dialog> dialogs = new ArrayList<>();
    /**
     * Empty means dialog mode; otherwise the active query, used for name highlighting and to
     * silence stale search results.
     */
    private String searchText = "";

    private BindedDisplayList<SearchEntity> searchDisplay;
    private DisplayList.Listener searchListener;
    private ActorBinder binder;
    /**
     * Supplies the row width each time a holder is created.
     */
    private WidthGetter widthGetter;
    private Context context;
    private FastForwardAdapter.OnSelectChangeListener selectChangeListener;

    public interface WidthGetter {
        int get();
    }

    public interface OnSelectChangeListener {
        void onSelectedChanged(ArrayList<Peer> selected);
    }

    /**
     * Builds the dialog list immediately and creates the search display list, which receives no
     * listener until a search starts.
     */
    FastForwardAdapter(Context context, WidthGetter widthGetter, OnSelectChangeListener selectChangeListener) {
        super();
        this.widthGetter = widthGetter;
        this.context = context;
        this.selectChangeListener = selectChangeListener;
        this.binder = new ActorBinder();
        initListFromDialogs();
        searchDisplay = ActorSDKMessenger.messenger().buildSearchDisplayList(false);
    }

    /**
     * Resets to dialog mode and rebuilds rows from the home dialogs, then appends selected peers
     * not already listed. Example: dialogs A (private), B (writable channel), C (project group),
     * with D (private) selected elsewhere, gives rows A, B, D.
     */
    void initListFromDialogs() {
        searchText = "";
        dialogs.clear();
        currentPeers.clear();
        dialogs.addAll(ActorSDKMessenger.messenger().getHomeDialogsDisplayList().getList());
        for (Dialog dialog : dialogs) {
            // Non-group peers stay OTHER and so always pass the type filter.
            GroupType groupType = GroupType.OTHER;
            if (dialog.getPeer().getPeerType().equals(PeerType.GROUP)) {
                groupType = ActorSDKMessenger.groups().get(dialog.getPeer().getPeerId()).getGroupType();
            }
            if (!currentPeers.contains(dialog.getPeer()) &&
                    groupType != GroupType.CHANNEL &&
                    groupType != GroupType.FINANCE &&
                    groupType != GroupType.PROJECT &&
                    groupType != GroupType.FORM &&
                    groupType != GroupType.ORGAN &&
                    groupType != GroupType.NETWORK) {
                currentPeers.add(dialog.getPeer());
            } else if (groupType == GroupType.CHANNEL) {
                if (ActorSDKMessenger.groups().get(dialog.getPeer().getPeerId()).getIsCanWriteMessage().get()) {
                    currentPeers.add(dialog.getPeer());
                }
            }
        }
        // Keeps selected peers visible even when they are not among the home dialogs, applying the
        // same type rules.
        for (Peer peer : selectedPeers) {
            GroupType groupType = GroupType.OTHER;
            if (peer.getPeerType().equals(PeerType.GROUP)) {
                groupType = ActorSDKMessenger.groups().get(peer.getPeerId()).getGroupType();
            }
            if (!currentPeers.contains(peer) &&
                    groupType != GroupType.CHANNEL &&
                    groupType != GroupType.FINANCE &&
                    groupType != GroupType.PROJECT &&
                    groupType != GroupType.FORM &&
                    groupType != GroupType.ORGAN &&
                    groupType != GroupType.NETWORK) {
                currentPeers.add(peer);
            } else if (groupType == GroupType.CHANNEL) {
                if (!currentPeers.contains(peer) &&
                        ActorSDKMessenger.groups().get(peer.getPeerId()).getIsCanWriteMessage().get()) {
                    currentPeers.add(peer);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * An empty query falls back to the dialog list; otherwise rows come from the search display
     * list.
     */
    void initListFromSearch(@NonNull String query) {
        if (!query.equals("") && query.length() != 0) {
            searchText = query;
            // The list stays cleared until the search list reports its results below.
            currentPeers.clear();
            notifyDataSetChanged();
            // Read the search results each time the display list reports them, while a query is on
            searchDisplay.removeListener(searchListener);
            searchListener = () -> {
                // Once the adapter is back in dialog mode, late search results are ignored.
                if (searchText.equals("")) {
                    return;
                }
                currentPeers.clear();
                for (SearchEntity entity : searchDisplay.getList()) {
                    GroupType groupType = GroupType.OTHER;
                    if (entity.getPeer().getPeerType().equals(PeerType.GROUP)) {
                        groupType = ActorSDKMessenger.groups().get(entity.getPeer().getPeerId()).getGroupType();
                    }
                    if (!currentPeers.contains(entity.getPeer()) &&
                            groupType != GroupType.CHANNEL &&
                            groupType != GroupType.FINANCE &&
                            groupType != GroupType.PROJECT &&
                            groupType != GroupType.FORM &&
                            groupType != GroupType.ORGAN &&
                            groupType != GroupType.NETWORK) {
                        currentPeers.add(entity.getPeer());
                    } else if (groupType == GroupType.CHANNEL) {
                        if (ActorSDKMessenger.groups().get(entity.getPeer().getPeerId()).getIsCanWriteMessage().get()) {
                            currentPeers.add(entity.getPeer());
                        }
                    }
                }
                notifyDataSetChanged();
            };
            searchDisplay.addListener(searchListener);
            // Searched again even when the query is unchanged, so the results are reported anew.
            searchDisplay.initSearch(query.trim().toLowerCase(), true);
        } else {
            initListFromDialogs();
        }
    }

    protected View inflate(int res, ViewGroup container) {
        return LayoutInflater.from(context).inflate(res, container, false);
    }

    /**
     * Detaches the bindings and the search listener; after this, search results no longer change
     * the rows.
     */
    public void release() {
        binder.unbindAll();
        searchDisplay.removeListener(searchListener);
    }

    @NotNull
    @Override
    public FastForwardVH onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        View view = inflate(R.layout.forward_menu_fast_forward, viewGroup);
        // Width comes from widthGetter at creation time; height wraps the content.
        view.setLayoutParams(new ViewGroup.LayoutParams(widthGetter.get(), ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FastForwardVH(view);
    }

    @Override
    public void onBindViewHolder(@NotNull FastForwardVH fastForwardVH, int i) {
        fastForwardVH.bind(currentPeers.get(i));
    }

    @Override
    public int getItemCount() {
        return currentPeers.size();
    }

    /**
     * Rebinding unchecks rows that were checked, and their checkbox listener reports the emptied
     * selection.
     */
    void clearSelected() {
        selectedPeers.clear();
        notifyDataSetChanged();
    }
}
