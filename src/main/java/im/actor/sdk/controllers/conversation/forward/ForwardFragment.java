/*
 * Runs a bottom-sheet picker that forwards chat messages to the dialogs the user selects, with a
 * second sheet holding send-as-copy and remove-caption toggles. MessagesFragment hands over
 * messages, the action mode and the source peer through onForwardMessage, which calls show(); show
 * builds the views on first use through prepareView, then sets the peek height and collapses the
 * sheet into view. The adapter reports selection changes to onDialogSelectChanged, which enables
 * the send button, and sending runs forwardMessages before hide(). Configuration changes, pause
 * and view destruction hide the sheet or clear isLoaded, so the next show rebuilds the views.
 */
package im.actor.sdk.controllers.conversation.Forward;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.PhotoContent;
import im.actor.core.entity.content.VideoContent;
import im.actor.core.entity.content.VoiceContent;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.core.utils.GalleryScannerActor;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.ChatFragment;
import im.actor.sdk.controllers.conversation.messages.MessagesFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.KeyboardHelper;
import im.actor.sdk.util.Screen;
import im.actor.sdk.util.ViewUtils;
import im.actor.sdk.view.ShareMenuButtonFactory;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Registered as MessagesFragment's forward listener, so a forward request from the message list
 * arrives through onForwardMessage.
 */
public class ForwardFragment extends AbsForwardFragment implements MessagesFragment.ForwardMessageListener {
    private View parentView;
    private BottomSheetBehavior forwardBottomSheetBehavior;
    private BottomSheetBehavior settingBottomSheetBehavior;

    // layouts
    private ViewGroup lytEdtSearch;
    private ViewGroup lytTxtForwardTo;

    // views
    private RecyclerView rclFastForward;
    private TextView txtSelectedCount;
    private Button btnSend;
    private ImageButton btnCancelSearch;
    private EditText edtForwardSearch;
    private ImageView imgForwardSetting;
    private ImageView imgForwardSearch;

    private FrameLayout sheetCancelForward;

    // variables
    private FastForwardAdapter fastForwardAdapter;
    private GridLayoutManager layoutManager;
    private View hideClone;
    /**
     * True once the list is scrolled past its first row, and then hideClone is zoomed in; the
     * scroll listener keeps it equal to the opposite of "first visible item is position 0".
     */
    private boolean isFastForwardFullScreen;
    /**
     * spanCount and fastForwardWidth are set together in getGridLayoutManager and depend on the
     * current screen width.
     */
    private int spanCount;
    private int fastForwardWidth;
    private int PEEK_HEIGHT;
    /**
     * Guards prepareView so views and listeners are wired once; cleared on configuration change
     * and in onDestroyView so the next show() wires them again.
     */
    private boolean isLoaded = false;
    /**
     * The last list the adapter passed to onDialogSelectChanged; forwardMessages reads it as the
     * recipients.
     */
    private ArrayList<Peer> selectedPeers;
    private Peer forwardSourcePeer;
    /**
     * The message list's selection mode; hide() finishes it so the selection ends whenever the
     * sheet closes.
     */
    private ActionMode actionMode;
    private TextWatcher searchTextWatcher;
    private boolean isSearching;
    private KeyboardHelper keyboardUtils;
    /**
     * Both flags change as soon as a settings checkbox changes; cancelSetting only logs and
     * closes, so they keep the last checked values until the next change.
     */
    private boolean sendAsCopy = false;
    private boolean removeCaption = false;
    /**
     * True from show() until the sheet reaches the hidden state or hide() runs; onBackPressed uses
     * it to decide whether Back belongs to this sheet.
     */
    private boolean isForwardSheetActive = false;

    private Message[] messagesToForward;

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hides first, then rebuilds the grid manager so its span count follows the new screen
        // width; clearing isLoaded makes the next show() run prepareView and attach a fresh
        // manager to the list.
        hide();
        if (layoutManager != null) {
            layoutManager = getGridLayoutManager();
        }
        isLoaded = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because it needs the activity; requestFocus and clearFocus use it to show
        // and hide the soft keyboard.
        keyboardUtils = new KeyboardHelper(requireActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Only inflates; finding the views and adding listeners waits until prepareView runs on
        // the first show().
        parentView = inflater.inflate(R.layout.forward_root_view, container, false);

        return parentView;
    }

    // init
    private void prepareView() {
        // Makes prepareView idempotent, so show() can call it on every forward request.
        if (isLoaded) {
            return;
        }
        isLoaded = true;

        sheetCancelForward = parentView.findViewById(R.id.sheetCancelForward);
        // The overlay sits above the content behind the sheet; tapping it closes the forward sheet
        // through hide().
        sheetCancelForward.setBackgroundColor(requireActivity().getResources().getColor(R.color.dialog_overlay));
        sheetCancelForward.bringToFront();
        sheetCancelForward.setOnClickListener(view -> {
            hide();
        });

        View mForwardBottomSheetView = parentView.findViewById(R.id.forwardBottomSheet);
        mForwardBottomSheetView.setVisibility(View.VISIBLE);
        mForwardBottomSheetView.bringToFront();

        // initing forward bottom sheet
        forwardBottomSheetBehavior = BottomSheetBehavior.from(mForwardBottomSheetView);

        forwardBottomSheetBehavior.setHideable(true);

        // Collapsing or hiding scrolls the list back to the top and makes the sheet hideable
        // again; expanding turns hideable off so dragging down collapses the sheet instead of
        // dismissing it.
        forwardBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED
                        || newState == BottomSheetBehavior.STATE_HIDDEN) {

                    // The list can be null here because onDestroyView drops it while the behavior
                    // callback may still fire.
                    if (rclFastForward != null) {
                        rclFastForward.scrollToPosition(0);
                    }

                    forwardBottomSheetBehavior.setHideable(true);
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        goneView(sheetCancelForward, true);
                        isForwardSheetActive = false;
                    }
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    forwardBottomSheetBehavior.setHideable(false);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        lytEdtSearch = parentView.findViewById(R.id.lytEdtSearch);
        lytTxtForwardTo = parentView.findViewById(R.id.lytTxtForwardTo);
        txtSelectedCount = parentView.findViewById(R.id.txtSelectedCount);
        btnSend = parentView.findViewById(R.id.btnSend);
        btnCancelSearch = parentView.findViewById(R.id.btnCancelSearch);
        edtForwardSearch = parentView.findViewById(R.id.edtForwardSearch);
        imgForwardSetting = parentView.findViewById(R.id.imgForwardSetting);
        imgForwardSearch = parentView.findViewById(R.id.imgForwardSearch);

        // show setting
        imgForwardSetting.setVisibility(View.VISIBLE);
        // setting click listener
        imgForwardSetting.setOnClickListener(view -> {
            showSettingBtmSheet();
        });

        // search dialogs click listener
        imgForwardSearch.setOnClickListener(view -> {
            startSearch();
        });
        lytTxtForwardTo.setOnClickListener(view -> {
            startSearch();
        });

        btnCancelSearch.setOnClickListener(view -> {
            endSearch();
        });

        txtSelectedCount.setBackgroundResource(R.drawable.tags_rounded_corners);
        txtSelectedCount.setVisibility(View.GONE);

        // forwardMessages runs before hide() because hide clears the adapter's selection and
        // resets the search.
        btnSend.setOnClickListener(view -> {
            forwardMessages();
            txtSelectedCount.setVisibility(View.GONE);
            hide();
        });
        // Sending stays disabled until onDialogSelectChanged reports at least one selected peer.
        btnSend.setClickable(false);

        isFastForwardFullScreen = false;

        rclFastForward = parentView.findViewById(R.id.rclForward);
        rclFastForward.clearOnScrollListeners();
        rclFastForward.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                // Trace: the flag starts false at the top; scrolling so item 3 is first gives
                // newFull false, which equals the flag, so the flag turns true and hideClone zooms
                // in; scrolling back to item 0 gives newFull true, which again equals the flag, so
                // it turns false and hideClone zooms out.
                boolean newFull = layoutManager.findFirstVisibleItemPosition() == 0;
                if (isFastForwardFullScreen == newFull) {
                    isFastForwardFullScreen = !newFull;
                    if (newFull) {
                        ViewUtils.zoomOutView(hideClone);
                    } else {
                        ViewUtils.zoomInView(hideClone);
                    }
                }
            }
        });

        ForwardFragment fragment = this;
        if (fastForwardAdapter != null) {
            // A previous adapter is released before a new one replaces it, since prepareView can
            // run again after isLoaded is cleared.
            fastForwardAdapter.release();
        }
        // The adapter asks for its item width through the supplier, so it reads the width from the
        // latest getGridLayoutManager call, plus one pixel.
        fastForwardAdapter = new FastForwardAdapter(requireActivity(), () -> fastForwardWidth + 1,
                fragment::onDialogSelectChanged);

        // The hide button is a 60dp round icon in the accent color; clicking it scrolls the list
        // back to the first item.
        hideClone = instantiateShareMenuItem(
                new ForwardMenuField(R.id.share_hide,
                        R.drawable.attach_hide2,
                        ActorStyle.getAccentColor(requireContext()), ""));

        hideClone.setVisibility(View.INVISIBLE);

        layoutManager = getGridLayoutManager();

        rclFastForward.setAdapter(fastForwardAdapter);
        rclFastForward.setLayoutManager(layoutManager);
        // Each dialog takes exactly one column, so a row holds spanCount dialogs.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 1;
            }
        });

        FrameLayout hideClonePlace = new FrameLayout(requireContext()) {
            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                super.onSizeChanged(w, h, oldw, oldh);
            }
        };
        FrameLayout.LayoutParams hideCloseParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        // The hide button is pinned to the bottom-right corner of its frame with 20dp margins.
        hideCloseParams.setMargins(0, 0, Screen.dp(20), Screen.dp(20));
        hideClonePlace.addView(hideClone, hideCloseParams);

        // Only afterTextChanged acts, passing the trimmed query to the adapter; the watcher is
        // attached only while searching, so clearing the field in endSearch does not start a
        // search.
        searchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                fastForwardAdapter.initListFromSearch(edt.toString().trim());
            }
        };

    }

    //func
    private void startSearch() {
        // Swaps the "forward to" title for the search field, opens the keyboard, starts listening
        // for text and scrolls the list to the top so results are visible.
        isSearching = true;
        ViewUtils.zoomInView(lytEdtSearch);
        ViewUtils.zoomOutView(lytTxtForwardTo);
        requestFocus();
        edtForwardSearch.addTextChangedListener(searchTextWatcher);
        rclFastForward.smoothScrollToPosition(0);
    }

    private void endSearch() {
        // The guard lets hide() call endSearch unconditionally; without a search in progress only
        // the flag is reset.
        if (isSearching) {
            ViewUtils.zoomInView(lytTxtForwardTo);
            ViewUtils.zoomOutView(lytEdtSearch);
            clearFocus();
            // The watcher is removed before the text is cleared, and the full dialog list is then
            // reloaded explicitly instead of through an empty search.
            edtForwardSearch.removeTextChangedListener(searchTextWatcher);
            edtForwardSearch.setText("");
            fastForwardAdapter.initListFromDialogs();
        }
        isSearching = false;
    }

    public void requestFocus() {
        edtForwardSearch.requestFocus();
        keyboardUtils.setImeVisibility(edtForwardSearch, true);
    }

    public void clearFocus() {
        edtForwardSearch.clearFocus();
        keyboardUtils.setImeVisibility(edtForwardSearch, false);
    }

    /**
     * Runs on every showSetting call, looking up the settings views again and replacing the
     * behavior and listeners, so it holds no state of its own.
     */
    private void prepareSetting() {
        // view
        FrameLayout sheetCancelSetting = parentView.findViewById(R.id.sheetCancelSetting);
        sheetCancelSetting.setBackgroundColor(requireActivity().getResources().getColor(R.color.dialog_overlay));
        sheetCancelSetting.bringToFront();
        sheetCancelSetting.setOnClickListener(view -> {
            hideSetting();
        });

        // setting view
        View btmSheetForwardSetting = parentView.findViewById(R.id.btmSheetForwardSetting);
        btmSheetForwardSetting.setVisibility(View.VISIBLE);
        btmSheetForwardSetting.bringToFront();

        // initing settings bottom sheet
        settingBottomSheetBehavior = BottomSheetBehavior.from(btmSheetForwardSetting);
        // With a peek height of zero, the collapsed state leaves the settings sheet fully off
        // screen, which is how minimizeBtmSheet hides it.
        settingBottomSheetBehavior.setPeekHeight(0);

        settingBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // The dimming overlay follows the sheet: gone when collapsed or hidden, visible
                // only when fully expanded.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED
                        || newState == BottomSheetBehavior.STATE_HIDDEN) {
                    sheetCancelSetting.setVisibility(View.GONE);
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    sheetCancelSetting.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        // chk Box
        CheckBox chkSendAsCopy = btmSheetForwardSetting.findViewById(R.id.chkSendAsCopy);
        // The checkbox listener writes the flag right away; tapping the surrounding row toggles
        // the checkbox, which fires this same listener.
        chkSendAsCopy.setOnCheckedChangeListener((compoundButton, checked) -> tempSendAsCopy(checked));
        btmSheetForwardSetting.findViewById(R.id.lytSendAsCopy).setOnClickListener(view -> {
            if (chkSendAsCopy.isChecked()) {
                chkSendAsCopy.setChecked(false);
            } else {
                chkSendAsCopy.setChecked(true);
            }
        });

        CheckBox chkRemoveCaption = btmSheetForwardSetting.findViewById(R.id.chkRemoveCaption);

        chkRemoveCaption.setOnCheckedChangeListener((compoundButton, checked) -> tempRemoveCaption(checked));
        btmSheetForwardSetting.findViewById(R.id.lytRemoveCaption).setOnClickListener(view -> {
            if (chkRemoveCaption.isChecked()) {
                chkRemoveCaption.setChecked(false);
            } else {
                chkRemoveCaption.setChecked(true);
            }
        });

        btmSheetForwardSetting.findViewById(R.id.btnSaveSetting).setOnClickListener(view -> {
            saveSetting();
        });
        btmSheetForwardSetting.findViewById(R.id.btnCancelSetting).setOnClickListener(view -> {
            cancelSetting();
        });
    }

    /**
     * The flags were already updated by the checkbox listeners, so saving only logs them and
     * closes the sheet.
     */
    private void saveSetting() {
        Log.i("FORWARD", "Saving setting - send as copy : " + sendAsCopy + " removeCaption : " + removeCaption);
        hideSetting();
    }

    private void cancelSetting() {
        Log.i("FORWARD", "Canceling setting - send as copy : " + sendAsCopy + " removeCaption : " + removeCaption);
        hideSetting();
    }

    private void tempSendAsCopy(boolean sendAsCopy) {
        this.sendAsCopy = sendAsCopy;
    }

    private void tempRemoveCaption(boolean removeCaption) {
        this.removeCaption = removeCaption;
    }

    /**
     * Needs settingBottomSheetBehavior from prepareSetting; showSetting calls prepareSetting first
     * to guarantee that.
     */
    private void showBtmSheet() {
        // view
        View sheetCancelSetting = parentView.findViewById(R.id.sheetCancelSetting);
        sheetCancelSetting.setVisibility(View.VISIBLE);

        // sheet behavior
        settingBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Collapsing to the zero peek height set in prepareSetting slides the settings sheet out of
     * view.
     */
    private void minimizeBtmSheet() {
        // view
        View sheetCancelSetting = parentView.findViewById(R.id.sheetCancelSetting);
        sheetCancelSetting.setVisibility(View.GONE);

        // sheet behavior
        settingBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @NonNull
    private GridLayoutManager getGridLayoutManager() {

        // Columns are 88dp wide: on a 1080px screen at density 3, dp(88) is 264, so spanCount is 4
        // and each item gets 1080 / 4 = 270px.
        this.spanCount = Screen.getWidth() / Screen.dp(88);
        this.fastForwardWidth = Screen.getWidth() / this.spanCount;
        return new GridLayoutManager(requireActivity(), this.spanCount);
    }

    /**
     * Builds a vertical item around a 60dp image; a non-zero selector becomes the background,
     * otherwise a colored round button with the centered icon is used.
     */
    private View instantiateShareMenuItem(ForwardMenuField field) {
        LinearLayout item = new LinearLayout(requireActivity());
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView itemView = new ImageView(requireActivity());
        itemView.setClickable(true);
        if (field.getSelector() != 0) {
            itemView.setBackgroundResource(field.getSelector());
        } else {
            itemView.setBackgroundDrawable(ShareMenuButtonFactory.get(field.getColor(), requireActivity()));
            itemView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            itemView.setImageResource(field.getIcon());
        }
        int mLargeMargin = Screen.dp(60);
        item.addView(itemView, mLargeMargin, mLargeMargin);
        itemView.setId(field.getId());

        View.OnClickListener listener = view -> rclFastForward.smoothScrollToPosition(0);
        itemView.setOnClickListener(listener);
        // The image view and its click listener are stored as tags on the container so they can be
        // fetched from the item later.
        item.setTag(R.id.icon, itemView);
        item.setTag(R.id.list, listener);
        return item;
    }

    @Override
    public void show() {
        // prepareView must run first because everything below uses the behavior and overlay it
        // creates.
        prepareView();

        if (this.getParentFragment() != null) {
            // The chat screen's emoji keyboard is dismissed so it does not cover the forward
            // sheet.
            if (this.getParentFragment() instanceof ChatFragment) {
                ((ChatFragment) this.getParentFragment()).getEmojiKeyboard().dismiss(true);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up the method stops when the fragment is detached from its activity,
            // before the layout is measured.
            if (getActivity() == null) {
                return;
            }
        }
        // The collapsed sheet leaves 335dp of the screen uncovered: a 2000px root view at density
        // 3 gives 2000 - 1005 = 995px of peek.
        PEEK_HEIGHT = parentView.getRootView().getHeight() - Screen.dp(335);
        forwardBottomSheetBehavior.setPeekHeight(PEEK_HEIGHT);

        forwardBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        showView(sheetCancelForward, true);
        // Marks the sheet as open for onBackPressed; the callback or hide() clears it again.
        isForwardSheetActive = true;
    }

    @Override
    public void hide() {
        // The action mode is finished even when the sheet was never built, so the message
        // selection always ends.
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
        if (forwardBottomSheetBehavior == null) {
            return;
        }
        // A peek height of zero is what the non-hideable branch below leaves behind, so an already
        // closed sheet is not closed again; show() restores the peek height.
        if (forwardBottomSheetBehavior.getPeekHeight() == 0) {
            return;
        }

        endSearch();
        fastForwardAdapter.clearSelected();
        // Tells the gallery scanner actor to hide as well.
        ActorSDKMessenger.messenger().getGalleryScannerActor().send(new GalleryScannerActor.Hide());

        // The sheet is not hideable only while expanded (see the callback), and then it cannot
        // move to hidden, so it is collapsed to a zero peek height instead.
        if (forwardBottomSheetBehavior.isHideable()) {
            forwardBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            forwardBottomSheetBehavior.setPeekHeight(0);
            forwardBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        goneView(sheetCancelForward, true);
        isForwardSheetActive = false;
    }

    @Override
    public void showSetting() {
        prepareSetting();
        showBtmSheet();
    }

    @Override
    public void hideSetting() {
        minimizeBtmSheet();
    }

    @Override
    public boolean onBackPressed() {
        // Back closes the settings sheet first if it is open; only otherwise does it close an
        // active forward sheet, and it returns false so the caller handles Back when neither is
        // showing.
        if (settingBottomSheetBehavior != null && (settingBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED
                || settingBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_DRAGGING)) {
            hideSetting();
            return true;
        } else if (isForwardSheetActive && forwardBottomSheetBehavior != null && (forwardBottomSheetBehavior.getState()
                == BottomSheetBehavior.STATE_EXPANDED || forwardBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_DRAGGING
                || forwardBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED)) {
            hide();
            return true;
        } else if (isForwardSheetActive && forwardBottomSheetBehavior != null && forwardBottomSheetBehavior
                .getState() != BottomSheetBehavior.STATE_HIDDEN) {
            hide();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the sheet, ends the selection mode and clears the chosen
        // peers.
        hide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is released and the list and sheet behavior dropped with the view; the next
        // show() rebuilds them. The sheet callback checks the list for null.
        if (fastForwardAdapter != null) {
            fastForwardAdapter.release();
            fastForwardAdapter = null;
        }
        rclFastForward = null;
        forwardBottomSheetBehavior = null;
        isLoaded = false;
    }

    @Override
    public void onForwardMessage(Message[] message, ActionMode actionMode, Peer forwardSourcePeer) {
        // The messages, action mode and source peer are kept until the next request;
        // forwardMessages and hide() read them.
        this.messagesToForward = message;
        this.actionMode = actionMode;
        this.forwardSourcePeer = forwardSourcePeer;
        show();
    }

    private void onDialogSelectChanged(ArrayList<Peer> peers) {
        this.selectedPeers = peers;
        // For two selected peers the badge shows "2" and the send button turns accent-colored and
        // clickable; an empty list hides the badge and greys the button out.
        if (peers.size() > 0) {
            txtSelectedCount.setVisibility(View.VISIBLE);
            txtSelectedCount.setText(String.valueOf(peers.size()));
            btnSend.setTextColor(ActorStyle.getAccentColor(requireContext()));
            btnSend.setClickable(true);
        } else {
            txtSelectedCount.setVisibility(View.GONE);
            btnSend.setTextColor(ActorStyle.getTextSecondaryColor(requireContext()));
            btnSend.setClickable(false);
        }
    }

    private void forwardMessages() {
        // Nothing is sent without a selection, which can happen when send is tapped after the
        // selection was cleared.
        if (selectedPeers == null || selectedPeers.size() == 0) {
            return;
        }

        // Sends one forward per peer and message pair: 2 peers and 3 messages make 6
        // forwardContent calls, grouped by peer.
        for (Peer peers : selectedPeers) {
            for (Message mMessage : messagesToForward) {
                GroupType groupType = GroupType.OTHER;
                if (forwardSourcePeer.getPeerType().equals(PeerType.GROUP)) {
                    groupType = ActorSDKMessenger.groups().get(forwardSourcePeer.getPeerId()).getGroupType();
                }
                // Messages from a channel are credited to the channel's name; all others are
                // credited to the sender's full name.
                String sourcename = groupType == GroupType.CHANNEL ?
                        ActorSDKMessenger.groups().get(forwardSourcePeer.getPeerId()).getName().get()
                        : ActorSDKMessenger.users().get(mMessage.getSenderId()).getCompleteName().get();
                AbsContent content;
                // With remove-caption on, each document-type content is rebuilt as the same kind
                // from its remote container and its caption is stripped, so the original message's
                // content object is left unchanged; other content is sent as is.
                if (!removeCaption) {
                    content = mMessage.getContent();
                } else {
                    // copy content
                    if (mMessage.getContent() instanceof DocumentContent) {
                        if (mMessage.getContent() instanceof PhotoContent) {
                            content = new PhotoContent((ContentRemoteContainer) ((PhotoContent) mMessage.getContent())
                                    .getContentContainer());
                            ((DocumentContent) content).removeCaption();
                        } else if (mMessage.getContent() instanceof VideoContent) {
                            content = new VideoContent((ContentRemoteContainer) ((VideoContent) mMessage.getContent())
                                    .getContentContainer());
                            ((DocumentContent) content).removeCaption();
                        } else if (mMessage.getContent() instanceof VoiceContent) {
                            content = new VoiceContent((ContentRemoteContainer) ((VoiceContent) mMessage.getContent())
                                    .getContentContainer());
                            ((DocumentContent) content).removeCaption();
                        } else {
                            content = new DocumentContent((ContentRemoteContainer) ((DocumentContent) mMessage.getContent())
                                    .getContentContainer());
                            ((DocumentContent) content).removeCaption();
                        }
                    } else {
                        content = mMessage.getContent();
                    }
                }

                // Send-as-copy forwards the content with no quote, so recipients see no source
                // attribution; the MessageQuote only carries the content.
                if (sendAsCopy) {
                    // send as copy
                    MessageQuote singleMessageQuote = new MessageQuote(forwardSourcePeer, mMessage.getRid(),
                            mMessage.getSenderId(), sourcename, content);

                    ActorSDKMessenger.messenger().forwardContent(peers, singleMessageQuote.getContent(), null);

                } else {
                    MessageQuote singleMessageQuote = new MessageQuote(forwardSourcePeer, mMessage.getRid(),
                            mMessage.getSenderId(), sourcename, content);

                    // forward as source
                    String name = singleMessageQuote.getSenderName();
                    int uid = singleMessageQuote.getUid();

                    // A quote with no content is the shape this method builds for forwards, so
                    // when the message was itself forwarded, the earlier author's name and uid are
                    // credited instead of the person who forwarded it.
                    if (mMessage.getQuote() != null && mMessage.getQuote().getContent() == null) {
                        name = mMessage.getQuote().getSenderName();
                        uid = mMessage.getQuote().getUid();
                    }

                    // The forward quote holds the source peer, message rid, credited uid and name,
                    // but no content, since the content is sent separately.
                    MessageQuote quote = new MessageQuote(singleMessageQuote.getPeer(), singleMessageQuote.getRid(),
                            uid, name, null);

                    ActorSDKMessenger.messenger().forwardContent(peers, singleMessageQuote.getContent(), quote);
                }
            }
        }
    }

    /**
     * Opens the settings sheet through showSetting, which rebuilds its views before expanding it.
     */
    private void showSettingBtmSheet() {
        showSetting();
    }
}
