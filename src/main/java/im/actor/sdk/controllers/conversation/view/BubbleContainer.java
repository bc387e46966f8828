/*
 * Lays out a chat row vertically with 8dp side padding and 2dp top and bottom padding. The row
 * binder picks its gravity through the make*Bubble methods: END for outbound, START for inbound
 * and CENTER_HORIZONTAL for full size, with the FixMax variants delegating to the plain ones. The
 * three listener fields are set through overloads that sit beside View's own click setters.
 */
package im.actor.sdk.controllers.conversation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import im.actor.sdk.R;
import im.actor.sdk.util.Screen;

/**
 * The frame of a chat row: stacks the row's views, leaning them to the end for the user's own
 * messages and to the start for others'. A selected row is tinted.
 */
public class BubbleContainer extends LinearLayout {

    private OnAvatarClickListener onAvatarClickListener;
    private OnAvatarLongClickListener onAvatarLongClickListener;
    private OnForwardShortcutClickListener onForwardShortcutClickListener;

    public BubbleContainer(Context context) {
        super(context);
        init();
    }

    public BubbleContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors share this, so rows built in code and rows inflated from XML get the same
     * orientation and padding.
     */
    private void init() {
        setOrientation(VERTICAL);
        setPadding(Screen.dp(8), Screen.dp(2), Screen.dp(8), Screen.dp(2));
    }

    /**
     * This overload and the one below sit beside View.setOnClickListener; the listener's type
     * picks which field is set, and for a lambda that means its parameter count (int uid here,
     * none for the forward shortcut, a View for the base method).
     */
    public void setOnClickListener(OnAvatarClickListener listener) {
        onAvatarClickListener = listener;
    }

    public void setOnClickListener(OnForwardShortcutClickListener listener) {
        onForwardShortcutClickListener = listener;
    }

    public void setOnLongClickListener(OnAvatarLongClickListener listener) {
        onAvatarLongClickListener = listener;
    }

    /**
     * Centring horizontally keeps full-width content such as service messages away from either
     * side.
     */
    public void makeFullSizeBubble() {
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void makeOutboundBubble() {
        setGravity(Gravity.END);
    }

    /**
     * Outbound rows get the same gravity whether or not they use the fixed maximum.
     */
    public void makeFixMaxOutboundBubble() {
        makeOutboundBubble();
    }

    /**
     * hasCustomName: the sender's name is shown (groups); botPeerId: non-zero for a bot, whose
     * avatar is the group's.
     */
    public void makeInboundBubble(boolean hasCustomName, int senderId, int botPeerId, boolean canShowForwardShortCut) {
        setGravity(Gravity.START);
    }

    public void makeFixMaxInboundBubble(boolean hasCustomName, int senderId, int botPeerId, boolean canShowForwardShortCut) {
        makeInboundBubble(hasCustomName, senderId, botPeerId, canShowForwardShortCut);
    }

    public void setBubbleSelected(boolean isSelected) {
        // Colour 0 is fully transparent, which clears the tint when a row is deselected.
        setBackgroundColor(isSelected ? ContextCompat.getColor(getContext(), R.color.selector_selected) : 0);
    }

    public void setOnline(boolean isOnline, boolean isBot) {
    }

    public interface OnAvatarClickListener {
        void onAvatarClick(int uid);
    }

    public interface OnAvatarLongClickListener {
        void onAvatarLongClick(int uid);
    }

    public interface OnForwardShortcutClickListener {
        void onForwardShortcutClick();
    }
}
