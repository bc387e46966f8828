/*
 * Builds a bottom-sheet menu from a list of text rows plus, for message menus, a row of reaction
 * emoji. Items go through addItem and addHeader into the ContextMenuAdapter, then showBottomSheet
 * inflates the dialog layout and attaches that adapter and, if present, the reaction adapter. The
 * message constructor decides which reactions are offered from the peer and group settings; the
 * other constructors leave reactionAdapter null. disableReaction lets callers hide reactions
 * before or after the sheet is shown.
 */
package im.actor.sdk.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import im.actor.core.api.ApiStringValue;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.modules.chats.storage.ChatItemModel;
import im.actor.core.modules.chats.view.adapter.ReactionAdapter;
import im.actor.core.viewmodel.GroupVM;
import im.actor.sdk.R;
import im.actor.sdk.controllers.group.reactions.ReactionUsageType;
import im.actor.sdk.view.adapters.ContextMenuAdapter;
import im.actor.sdk.view.adapters.ContextMenuItem;
import im.actor.sdk.view.emoji.smiles.SmilesData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ContextMenu {

    protected Context context;
    /**
     * Holds the rows in insertion order; positions passed to the click listener and to
     * getItem(int) index into it.
     */
    protected ArrayAdapter<ContextMenuItem> adapter;
    public BottomSheetDialog btmSheetDlg;
    //reaction
    ReactionAdapter reactionAdapter;
    /**
     * Set only by showBottomSheet, so it is null until the sheet has been shown once.
     */
    RecyclerView reactionsRV;
    ChatItemModel.MessageModel message;
    /**
     * Boxed and starts false; set by the message constructor for certain group types or by
     * disableReaction().
     */
    Boolean disableReaction = false;


    public ContextMenu(Context context) {
        this.context = context;
        adapter = new ContextMenuAdapter(context);
        btmSheetDlg = new BottomSheetDialog(context);
    }

    public ContextMenu(Context context, int color) {
        this.context = context;
        adapter = new ContextMenuAdapter(context, color);
        btmSheetDlg = new BottomSheetDialog(context);
    }

    /**
     * For group peers, web channels, surveys and exams disable reactions entirely and leave
     * reactionAdapter null. Otherwise the group's "meta-reaction" extension picks the set: missing
     * or "ALL" offers every entry of SmilesData.reactions, "NONE" offers an empty list, and any
     * other text is parsed as a JSON array of emoji strings. Non-group peers always get the full
     * set.
     */
    public ContextMenu(Context context, ChatItemModel.MessageModel messageModel, Peer peer) {
        this.context = context;
        adapter = new ContextMenuAdapter(context);
        btmSheetDlg = new BottomSheetDialog(context);
        this.message = messageModel;
        if (peer.getPeerType() == PeerType.GROUP) {
            GroupVM groupVM = ActorSDKMessenger.groups().get(peer.getPeerId());
            disableReaction = (peer.getPeerType() == PeerType.GROUP)
                    && (groupVM.getGroupType() == GroupType.WEBCHANNEL || groupVM.getGroupType() == GroupType.SURVEY || groupVM.getGroupType() == GroupType.EXAM);
        }
        if (disableReaction)
            return;

        if (peer.getPeerType() == PeerType.GROUP) {
            Group groupData = ActorSDKMessenger.messenger().getModuleContext().getGroupsModule().groups().getValue(peer.getPeerId());
            ApiStringValue allowedReaction = (ApiStringValue) ActorSDKMessenger.messenger().getModuleContext().getGroupsModule()
                    .getExt(groupData, "meta-reaction");
            if (allowedReaction == null || allowedReaction.getText().equals(ReactionUsageType.ALL.name())) {
                reactionAdapter = new ReactionAdapter(Arrays.asList(SmilesData.reactions), messageModel, true, false);
            } else {
                if (allowedReaction.getText().equals(ReactionUsageType.NONE.name())) {
                    reactionAdapter = new ReactionAdapter(new ArrayList<>(), messageModel, false, false);
                } else {
                    // A value like ["a","b"] becomes a two-element list. The third adapter
                    // argument is true only when more than eight reactions are listed. Text that
                    // is not valid JSON makes Gson throw here.
                    List<String> myList = new Gson().fromJson(allowedReaction.getText(), new TypeToken<List<String>>() {
                    }.getType());
                    reactionAdapter = new ReactionAdapter(myList, messageModel, myList.size() > 8, false);
                }
            }
        } else {
            reactionAdapter = new ReactionAdapter(Arrays.asList(SmilesData.reactions), messageModel, true, false);
        }
    }

    public void addItem(int title) {
        addItem(title, 0);
    }

    public void addItem(String title) {
        addItem(title, 0);
    }

    public void addItem(int title, int icon) {
        adapter.add(new ContextMenuItem(context.getString(title), icon));
    }

    public void addItem(int title, int icon, String tag) {
        adapter.add(new ContextMenuItem(context.getString(title), icon, tag));
    }

    public void addItem(int title, int icon, int bgd, String tag) {
        adapter.add(new ContextMenuItem(context.getString(title), icon, bgd, tag, false));
    }

    public void addItem(String title, int icon) {
        adapter.add(new ContextMenuItem(title, icon));
    }

    public void addItem(String title, int icon, String tag) {
        adapter.add(new ContextMenuItem(title, icon, tag));
    }

    public void addHeader(String title, int icon, String tag) {
        adapter.add(new ContextMenuItem(title, icon, tag, true));
    }

    public int getSize() {
        return adapter.getCount();
    }

    public boolean isEmpty() {
        return adapter.isEmpty();
    }


    public ContextMenuItem getItem(int pos) {
        return adapter.getItem(pos);
    }

    /**
     * Scans the rows in order and returns the first whose tag equals the given one. Rows without a
     * tag are skipped, and null is returned when nothing matches.
     */
    public ContextMenuItem getItem(String tag) {
        for (int i = 0; i < adapter.getCount(); i++) {
            ContextMenuItem currentItem = getItem(i);
            if (currentItem.getTag() != null && currentItem.getTag().equals(tag)) {
                return currentItem;
            }
        }
        return null;
    }

    /**
     * Calling setContentView again replaces the sheet's content, so each call rebuilds the list.
     * This variant does not check the disableReaction flag and sets whatever reactionAdapter
     * holds, including null.
     */
    public void showBottomSheet(AdapterView.OnItemClickListener listener) {

        btmSheetDlg.setContentView(R.layout.dialog_bottomsheet);

        ListView bottomSheetList = btmSheetDlg.findViewById(R.id.bottomSheetList);
        reactionsRV = btmSheetDlg.findViewById(R.id.reactionRV);


        if (bottomSheetList != null) {
            bottomSheetList.setOnItemClickListener(listener);
            bottomSheetList.setAdapter(adapter);
        }
        if (reactionsRV != null) {
            reactionsRV.setAdapter(reactionAdapter);
        }
        btmSheetDlg.show();
    }

    /**
     * Same as the one-argument version, but also routes reaction taps to setOnreactionClick, which
     * receives the tapped reaction string.
     */
    public void showBottomSheet(AdapterView.OnItemClickListener listener, Function1<? super String, Unit> setOnreactionClick) {
        btmSheetDlg.setContentView(R.layout.dialog_bottomsheet);

        ListView bottomSheetList = btmSheetDlg.findViewById(R.id.bottomSheetList);
        reactionsRV = btmSheetDlg.findViewById(R.id.reactionRV);

        if (bottomSheetList != null) {
            bottomSheetList.setOnItemClickListener(listener);
            bottomSheetList.setAdapter(adapter);
        }
        // reactionAdapter is null whenever reactions were disabled in the constructor or a
        // constructor without a message was used, so the flag and the adapter must be tested first.
        if (!disableReaction && reactionAdapter != null && reactionsRV != null) {
            reactionAdapter.setOnItemClick(setOnreactionClick);
            reactionsRV.setAdapter(reactionAdapter);
        }

        btmSheetDlg.show();
    }

    /**
     * Returns this so the call can be chained before showBottomSheet.
     */
    public ContextMenu setCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        btmSheetDlg.setOnCancelListener(onCancelListener);
        return this;
    }

    public void closeMenu() {
        btmSheetDlg.dismiss();
    }

    /**
     * Before the sheet is shown, only the flag changes, which makes the two-argument
     * showBottomSheet skip reactions. After it is shown, the reaction list is also hidden.
     */
    public void disableReaction() {
        disableReaction = true;
        if (reactionsRV != null)
            reactionsRV.setVisibility(View.GONE);
    }
}
