/*
 * Shows one sticker collection in a bottom sheet over the chat, sends a tapped sticker, and lets
 * the user add or remove the collection from their own packs. The create methods put the chat
 * arguments in a bundle. onCreateView reads them back into peer, parentId, forcePublic and
 * receiverUserId, and stores the last two in the extra map that goes with every sticker.
 * onShowStickers opens the sheet, loads the collection into the adapter and binds the own-packs
 * list to the add/remove button. hide undoes all of that, and isStickerSheetActive records whether
 * the sheet is open.
 */
package im.actor.sdk.controllers.conversation.stickers;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import im.actor.core.api.ApiBoolValue;
import im.actor.core.api.ApiLongValue;
import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiStickerCollection;
import im.actor.core.entity.Peer;
import im.actor.core.entity.Sticker;
import im.actor.core.entity.StickerPack;
import im.actor.core.entity.content.StickerContent;
import im.actor.core.modules.chats.controller.BaseChatFragment;
import im.actor.core.modules.chats.controller.MessagesFragment;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;

import java.util.ArrayList;
import java.util.List;

public class StickersFragment extends BaseFragment implements MessagesFragment.ShowStickersListener {

    /**
     * Bundle keys written by the four-argument create and read back in onCreateView.
     */
    public static String FORCE_PUBLIC = "force_public", RECEIVER_USER_ID = "rec_user_id";
    private View res;
    private TextView addDelete;
    private Peer peer;
    private LinearLayout addLayout;
    private RecyclerView stickersView;
    private StickersAdapter stickersAdapter;
    private BottomSheetBehavior stickerBottomSheetBehavior;
    private FrameLayout sheetCancelSticker;
    /**
     * isLoaded makes prepareView look up views and attach listeners once per view.
     * isStickerSheetActive is set by show and cleared by hide or when the sheet reaches the hidden
     * state.
     */
    private boolean isLoaded = false, isStickerSheetActive = false, forcePublic = false;
    private Integer receiverUserId = null;
    @Nullable
    private ApiMapValue _extra;
    @Nullable
    private Long parentId = null;
    private TextView name;

    public StickersFragment() {

    }

    @Nullable
    private ApiMapValue getExtra() {
        // Returns null when no item was added, so sendSticker never passes an empty map.
        return (_extra == null || _extra.getItems().isEmpty()) ? null : _extra;
    }

    /**
     * Creates the map with its first item and appends later items to the list that _extra holds.
     */
    private void addToExtra(ApiMapValueItem mapItems)
    {
        if (_extra == null) {
            List<ApiMapValueItem> mapItemList = new ArrayList<ApiMapValueItem>();
            mapItemList.add(mapItems);
            _extra = new ApiMapValue(mapItemList);
        }
        else
        {
            _extra.getItems().add(mapItems);
        }
    }

    public static StickersFragment create(Peer peer, long parentId) {
        StickersFragment fragment = new StickersFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("chat_peer", peer.getUniqueId());
        // A zero parentId is left out of the bundle. onCreateView reads the missing key as 0 and
        // turns it into null.
        if (parentId != 0)
            bundle.putLong("parent_id", parentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Null, zero and false values are left out of the bundle, so onCreateView reads them back as
     * its defaults (0 or false) and maps the zeros to null.
     */
    public static StickersFragment create(Peer peer, Long parentId, Boolean forcePublic, Integer receiverUserId) {
        StickersFragment fragment = new StickersFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("chat_peer", peer.getUniqueId());
        if (parentId != null && parentId != 0)
            bundle.putLong("parent_id", parentId);
        if (forcePublic != null && forcePublic)
            bundle.putBoolean(FORCE_PUBLIC, true);
        if (receiverUserId != null && receiverUserId != 0)
            bundle.putInt(RECEIVER_USER_ID, receiverUserId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Clearing isLoaded makes the next show run prepareView again, so views and listeners are
        // looked up afresh after the configuration change.
        hide();
        isLoaded = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        res = inflater.inflate(R.layout.sticker_root_view, container, false);
        // Cleared first so that a recreated view does not append a second receiver-id or is-public
        // item.
        _extra = null;
        if (getArguments() != null) {
            peer = Peer.fromUniqueId(getArguments().getLong("chat_peer"));
            parentId = getArguments().getLong("parent_id");
            if (parentId == 0)
                parentId = null;
            forcePublic = getArguments().getBoolean(FORCE_PUBLIC);
            // getInt returns 0 when the key is absent, which becomes null. For example, 42 is kept
            // and adds a "receiver-id" item holding 42.
            receiverUserId = getArguments().getInt(RECEIVER_USER_ID);
            if (receiverUserId == 0) {
                receiverUserId = null;
            } else {
                addToExtra(new ApiMapValueItem("receiver-id", new ApiLongValue(receiverUserId)));
            }
            if (forcePublic) {
                addToExtra(new ApiMapValueItem("is-public", new ApiBoolValue(true)));
            }
        }

        stickersView = res.findViewById(R.id.stickers_view);
        // The column count is the screen width divided by 90 dp. If the width is 1080 px and
        // Screen.dp(90) is 270 px, the grid gets 4 columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), Screen.getWidth() / Screen.dp(90));
        stickersView.setLayoutManager(gridLayoutManager);

        isLoaded = false;
        prepareView();
        return res;
    }

    private void prepareView() {
        if (isLoaded) {
            return;
        }
        isLoaded = true;
        sheetCancelSticker = res.findViewById(R.id.sheetCancelSticker);
        sheetCancelSticker.setBackgroundColor(getActivity().getResources().getColor(R.color.dialog_overlay));
        sheetCancelSticker.bringToFront();
        sheetCancelSticker.setOnClickListener(v -> hide());

        View stickerModalLayout = res.findViewById(R.id.StickerBottomSheet);
        stickerModalLayout.setVisibility(View.VISIBLE);
        stickerModalLayout.bringToFront();
        stickerBottomSheetBehavior = BottomSheetBehavior.from(stickerModalLayout);
        stickerBottomSheetBehavior.setHideable(true);
        stickerBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // On collapse or hide the list scrolls back to the top and the sheet becomes
                // hideable again. Only the hidden state removes the overlay and the add button and
                // marks the sheet inactive.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                    stickersView.scrollToPosition(0);
                    stickerBottomSheetBehavior.setHideable(true);
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        goneView(sheetCancelSticker, true);
                        goneView(addLayout, true);
                        isStickerSheetActive = false;
                    }
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // While expanded the sheet is not hideable, so hide collapses it with a zero
                    // peek height instead.
                    stickerBottomSheetBehavior.setHideable(false);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        addDelete = res.findViewById(R.id.add_delete);
        addLayout = res.findViewById(R.id.add_layout);
        name = res.findViewById(R.id.name);
        final ImageView backbut = res.findViewById(R.id.close);
        backbut.setOnClickListener(v -> hide());

    }

    @Override
    public void onShowStickers(StickerContent stickerContent) {
        show();

        // The load is asynchronous, so this callback can run after hide. The checks on
        // isStickerSheetActive below keep the add button gone in that case.
        ActorSDKMessenger.messenger().getStickerCollection(stickerContent.getCollectionId(), stickerContent.getCollectionAccessHash()).then(responseLoadStickerCollection -> {
            ApiStickerCollection collection = responseLoadStickerCollection.getCollection();
            // The adapter is created once and then refilled, so later collections reuse it.
            if (stickersAdapter == null) {
                stickersAdapter = new StickersAdapter(this, collection.getStickers(), stickerContent.getCollectionId(), stickerContent.getCollectionAccessHash());
            } else {
                stickersAdapter.updateDataSet(collection.getStickers(), stickerContent.getCollectionId(), stickerContent.getCollectionAccessHash());
            }
            name.setText(collection.getName());
            // The add/remove row is shown only for non-default collections.
            addLayout.setVisibility(collection.isDefault() ? View.GONE : View.VISIBLE);
            stickersView.setAdapter(stickersAdapter);
            if (!isStickerSheetActive)
                addLayout.setVisibility(View.GONE);
        });
        // Runs with the current own-pack list and again whenever it changes, until hide calls
        // unbindAll. A pack with the same id makes the button a red remove action. Otherwise the
        // loop falls through to an add action in the primary color.
        bind(ActorSDKMessenger.messenger().getAvailableStickersVM().getOwnStickerPacks(), (value, valueModel) -> {
            if (!isStickerSheetActive)
                addLayout.setVisibility(View.GONE);
            for (StickerPack stickerPack : value) {
                if (stickerPack.getId() == stickerContent.getCollectionId()) {
                    addDelete.setTextColor(0xffff0000);
                    addDelete.setText(R.string.remove_stickers);
                    addDelete.setOnClickListener(view -> {
                        hide();
                        ActorSDKMessenger.messenger().removeStickerCollection(stickerContent.getCollectionId(), stickerContent.getCollectionAccessHash());
                    });
                    return;
                }
            }
            addDelete.setText(R.string.add_stickers);
            addDelete.setTextColor(ActorStyle.getPrimaryColor(getContext()));
            addDelete.setOnClickListener(view -> {
                hide();
                ActorSDKMessenger.messenger().addStickerCollection(stickerContent.getCollectionId(), stickerContent.getCollectionAccessHash());
            });
        });
    }

    /**
     * Needs prepareView to have run, because addDelete, addLayout and the behavior are
     * dereferenced without null checks.
     */
    public void hide() {
        if (stickersAdapter != null) {
            stickersAdapter.clear();
        }
        getBINDER().unbindAll();
        addDelete.setOnClickListener(null);
        addLayout.setVisibility(View.GONE);
        goneView(sheetCancelSticker, true);
        // A hideable sheet goes straight to hidden. An expanded sheet is not hideable, so dropping
        // the peek to 0 and collapsing takes it off screen instead.
        if (stickerBottomSheetBehavior.isHideable()) {
            stickerBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            stickerBottomSheetBehavior.setPeekHeight(0);
            stickerBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        isStickerSheetActive = false;
    }

    public void show() {
        prepareView();

        // Closes the parent chat's emoji keyboard before the sheet opens.
        if (getParentFragment() != null && getParentFragment() instanceof BaseChatFragment) {
            ((BaseChatFragment) getParentFragment()).getEmojiKeyboard().dismiss(true);
        }
        // The peek height is the root view height minus 335 dp. If the root is 2000 px and
        // Screen.dp(335) is 1005 px, the sheet peeks 995 px.
        final int peekHeight = res.getRootView().getHeight() - Screen.dp(335);
        stickerBottomSheetBehavior.setPeekHeight(peekHeight);
        stickerBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        showView(sheetCancelSticker, true);
        isStickerSheetActive = true;
    }

    /**
     * The sheet is hidden first. Nothing is sent when peer is null, which happens when the
     * fragment had no arguments.
     */
    void sendSticker(Sticker sticker) {
        hide();
        if (peer != null)
            ActorSDKMessenger.messenger().sendSticker(peer, sticker, parentId, getExtra(), forcePublic, receiverUserId, null);
    }

    /**
     * Returns true, having hidden the sheet, only when the sheet is active, the behavior exists
     * and its state is not hidden. Otherwise it returns false so the caller handles the back
     * press.
     */
    public boolean onBackPressed() {
        boolean stickerBackPressed = isStickerSheetActive;
        if (isStickerSheetActive && stickerBottomSheetBehavior != null && stickerBottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            hide();
        } else {
            stickerBackPressed = false;
        }
        return stickerBackPressed;
    }
}
