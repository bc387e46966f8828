package im.actor.sdk.view.emoji.keyboard.emoji;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import im.actor.sdk.ActorStyle;
import im.actor.sdk.util.KeyboardHelper;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.emoji.keyboard.KeyboardStatusListener;
import im.actor.sdk.view.emoji.smiles.SmilesData;

/**
 * An emoji grid shown in place of the soft keyboard under a text field; a tap types the emoji at
 * the cursor.
 */
public class EmojiKeyboard {

    private final Activity activity;
    private final EditText messageBody;
    private PopupWindow popup;
    private KeyboardStatusListener keyboardStatusListener;

    /**
     * @param showStickers the chat's keyboard also offers stickers; these screens pass false.
     */
    public EmojiKeyboard(Activity activity, EditText messageBody, boolean showStickers) {
        this.activity = activity;
        this.messageBody = messageBody;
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
        KeyboardHelper.Companion.setImeVisibility(messageBody, false);
        popup = new PopupWindow(createGrid(), ViewGroup.LayoutParams.MATCH_PARENT, Screen.dp(240));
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
                messageBody.requestFocus();
                KeyboardHelper.Companion.setImeVisibility(messageBody, true);
            }
        }
        popup = null;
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
            dismiss(false);
            show();
        }
    }

    private View createGrid() {
        ArrayList<String> emoji = new ArrayList<>();
        for (String[] page : SmilesData.data) {
            emoji.addAll(Arrays.asList(page));
        }
        RecyclerView grid = new RecyclerView(activity);
        grid.setBackgroundColor(ActorStyle.getBackgroundVariantColor(activity));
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
                holder.itemView.setOnClickListener(v -> type(code));
            }

            @Override
            public int getItemCount() {
                return emoji.size();
            }
        });
        return grid;
    }

    private void type(String code) {
        int start = Math.max(messageBody.getSelectionStart(), 0);
        int end = Math.max(messageBody.getSelectionEnd(), 0);
        messageBody.getText().replace(Math.min(start, end), Math.max(start, end), code);
    }
}
