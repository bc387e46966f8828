/*
 * Shows an emoji panel in a popup window at the bottom of the activity in place of the soft
 * keyboard, and types a tapped emoji over the field's selection. Without stickers the panel is one
 * emoji grid. With them it is a pager: the first page is that grid, followed by one page per
 * sticker pack, and showPacks rebuilds it each time the packs value reports. show hides the soft
 * keyboard and opens the popup; dismiss closes it, can bring the soft keyboard back and, for the
 * pager, unsubscribes from the packs and unbinds the sticker views.
 */
package im.actor.sdk.view.emoji.keyboard.emoji;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import im.actor.core.entity.Sticker;
import im.actor.core.entity.StickerPack;
import im.actor.runtime.mvvm.ValueChangedListener;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.controllers.conversation.inputbar.InputBarCallback;
import im.actor.sdk.databinding.EmojiSmilesPagerBinding;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.KeyboardHelper;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.emoji.keyboard.KeyboardStatusListener;
import im.actor.sdk.view.emoji.smiles.SmilesData;
import im.actor.sdk.view.emoji.stickers.StickerView;

/**
 * An emoji grid shown in place of the soft keyboard under a text field; a tap types the emoji at
 * the cursor. The chat's keyboard also offers the user's sticker packs, a page each; a tapped
 * sticker goes to the chat (its InputBarCallback).
 */
public class EmojiKeyboard {

    private final Activity activity;
    private final EditText messageBody;
    private final boolean showStickers;
    /**
     * Non-null from show until dismiss; isShowing also checks the window itself.
     */
    private PopupWindow popup;
    private KeyboardStatusListener keyboardStatusListener;
    private InputBarCallback inputBarCallback;
    /**
     * The pager's views, set only while a sticker panel exists; their presence tells dismiss to
     * unsubscribe and release stickers.
     */
    private EmojiSmilesPagerBinding pager;
    /**
     * Every sticker view on the current pages, kept so their bindings can be released when the
     * pages are rebuilt or the panel closes.
     */
    private final ArrayList<StickerView> stickerViews = new ArrayList<>();
    /**
     * One listener instance, so dismiss can unsubscribe the same object that was subscribed.
     */
    private final ValueChangedListener<List<StickerPack>> packsListener = (packs, model) -> showPacks(packs);

    /**
     * @param showStickers the chat's keyboard also offers stickers; the other screens pass false.
     */
    public EmojiKeyboard(Activity activity, EditText messageBody, boolean showStickers) {
        this.activity = activity;
        this.messageBody = messageBody;
        this.showStickers = showStickers;
    }

    public void setInputBarCallback(InputBarCallback inputBarCallback) {
        this.inputBarCallback = inputBarCallback;
    }

    public void setKeyboardStatusListener(KeyboardStatusListener keyboardStatusListener) {
        this.keyboardStatusListener = keyboardStatusListener;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void toggle() {
        if (isShowing()) {
            dismiss(true);
        } else {
            show();
        }
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        // The soft keyboard is hidden first, so it and the panel are not shown at once.
        KeyboardHelper.Companion.setImeVisibility(messageBody, false);
        popup = new PopupWindow(showStickers ? createPager() : createGrid(), ViewGroup.LayoutParams.MATCH_PARENT, Screen.dp(240));
        // Fires whenever the window closes, so dismiss need not tell the listener itself.
        popup.setOnDismissListener(() -> {
            if (keyboardStatusListener != null) {
                keyboardStatusListener.onDismiss();
            }
        });
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        if (keyboardStatusListener != null) {
            keyboardStatusListener.onShow();
        }
    }

    /**
     * @param showIme brings the soft keyboard back for the field.
     */
    public void dismiss(boolean showIme) {
        if (isShowing()) {
            popup.dismiss();
            if (showIme) {
                // Focus returns to the field before the soft keyboard is asked to show for it.
                messageBody.requestFocus();
                KeyboardHelper.Companion.setImeVisibility(messageBody, true);
            }
        }
        // Cleared even when nothing was showing, so the next show builds a new panel.
        popup = null;
        if (pager != null) {
            ActorSDKMessenger.messenger().getAvailableStickersVM().getOwnStickerPacks().unsubscribe(packsListener);
            unbindStickers();
            pager = null;
        }
    }

    /**
     * Back closes an open grid first: true when it did.
     */
    public boolean onBackPressed() {
        if (isShowing()) {
            dismiss(false);
            return true;
        }
        return false;
    }

    /**
     * The screen pauses: the grid closes.
     */
    public void destroy() {
        dismiss(false);
    }

    /**
     * The screen's view is gone: the grid closes and forgets its listener.
     */
    public void release() {
        dismiss(false);
        keyboardStatusListener = null;
    }

    /**
     * A new orientation or size: an open grid is laid out again at the bottom.
     */
    public void onConfigurationChange() {
        if (isShowing()) {
            // Closing and reopening builds the panel again for the new width and height, which the
            // sticker column count depends on.
            dismiss(false);
            show();
        }
    }

    private View createGrid() {
        // All categories are flattened into one list, in order.
        ArrayList<String> emoji = new ArrayList<>();
        for (String[] page : SmilesData.data) {
            emoji.addAll(Arrays.asList(page));
        }
        RecyclerView grid = new RecyclerView(activity);
        grid.setBackgroundColor(ActorStyle.getBackgroundVariantColor(activity));
        // Eight emoji per row, each row 48dp high.
        grid.setLayoutManager(new GridLayoutManager(activity, 8));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView view = new TextView(activity);
                view.setTextSize(24);
                view.setGravity(Gravity.CENTER);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Screen.dp(48)));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String code = emoji.get(position);
                ((TextView) holder.itemView).setText(code);
                // The listener is set on each bind, because holders are reused for other
                // positions.
                holder.itemView.setOnClickListener(v -> type(code));
            }

            @Override
            public int getItemCount() {
                return emoji.size();
            }
        });
        return grid;
    }

    /**
     * The emoji grid and a page of each sticker pack; the bar under the emoji (tabs, backspace)
     * gives way on a sticker page to the packs' tabs and the way back to the emoji.
     */
    private View createPager() {
        pager = EmojiSmilesPagerBinding.inflate(LayoutInflater.from(activity));
        pager.getRoot().setBackgroundColor(ActorStyle.getBackgroundVariantColor(activity));
        // Sends a delete key press to the field, so it removes what the field's own delete key
        // would.
        pager.backspace.setOnClickListener(v -> messageBody.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)));
        pager.backToSmiles.setOnClickListener(v -> pager.emojiPager.setCurrentItem(0, false));
        pager.emojiPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                pager.indicatorContainer.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                pager.stickerSwitchContainer.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }
        });
        // The pages and tabs are only made in showPacks, when the packs value reports through
        // packsListener.
        ActorSDKMessenger.messenger().getAvailableStickersVM().getOwnStickerPacks().subscribe(packsListener);
        return pager.getRoot();
    }

    private void showPacks(List<StickerPack> packs) {
        // Keeps the open page across a rebuild, clamped to the last page index, which equals the
        // pack count; e.g. page 4 with the packs cut to 2 reopens page 2.
        int current = Math.min(pager.emojiPager.getCurrentItem(), packs.size());
        // Old sticker views are released before their pages are replaced.
        unbindStickers();
        pager.emojiPagerIndicator.removeAllViews();
        pager.stickerIndicatorContainer.removeAllViews();
        // The first emoji of the first category labels the tab for page 0; pack i gets page i + 1
        // in both tab bars.
        pager.emojiPagerIndicator.addView(tab(SmilesData.data[0][0], 0));
        for (int i = 0; i < packs.size(); i++) {
            pager.emojiPagerIndicator.addView(tab(packs.get(i).getName(), i + 1));
            pager.stickerIndicatorContainer.addView(tab(packs.get(i).getName(), i + 1));
        }
        pager.emojiPager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int page) {
                // Page 0 is a new emoji grid; page n shows pack n - 1.
                View view = page == 0 ? createGrid() : createStickerPage(packs.get(page - 1));
                // Pages are sized to fill the pager, which ViewPager2 requires of its pages.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemViewType(int position) {
                // The view type is the position, so each page gets its own holder built in
                // onCreateViewHolder, and onBindViewHolder has nothing to do.
                return position;
            }

            @Override
            public int getItemCount() {
                return packs.size() + 1;
            }
        });
        pager.emojiPager.setCurrentItem(current, false);
    }

    private TextView tab(String title, int page) {
        TextView tab = new TextView(activity);
        tab.setText(title);
        tab.setPadding(Screen.dp(12), Screen.dp(12), Screen.dp(12), Screen.dp(12));
        tab.setOnClickListener(v -> pager.emojiPager.setCurrentItem(page, false));
        return tab;
    }

    private View createStickerPage(StickerPack pack) {
        GridLayout grid = new GridLayout(activity);
        // As many 80dp columns as fit the screen width; e.g. 1080 pixels at 3 pixels per dp gives
        // 4.
        grid.setColumnCount(Screen.getWidth() / Screen.dp(80));
        for (Sticker sticker : pack.getStickers()) {
            StickerView view = new StickerView(activity);
            // The 256 image is preferred; the 128 one is used when it is missing.
            view.bind((sticker.getImage256() != null ? sticker.getImage256() : sticker.getImage128()).getReference(), 256);
            view.setOnClickListener(v -> inputBarCallback.onStickerSent(sticker));
            grid.addView(view, Screen.dp(80), Screen.dp(80));
            stickerViews.add(view);
        }
        ScrollView page = new ScrollView(activity);
        page.addView(grid);
        return page;
    }

    private void unbindStickers() {
        for (StickerView view : stickerViews) {
            view.unbind();
        }
        stickerViews.clear();
    }

    private void type(String code) {
        // A selection start or end of -1, meaning none, counts as 0.
        int start = Math.max(messageBody.getSelectionStart(), 0);
        int end = Math.max(messageBody.getSelectionEnd(), 0);
        // min and max order the two ends, since a selection made backwards has its start after its
        // end. For example, ends 5 and 2 replace characters 2 to 5 with the emoji, and equal ends
        // insert it at the cursor.
        messageBody.getText().replace(Math.min(start, end), Math.max(start, end), code);
    }
}
