/*
 * Builds one dialog row in code: a 52dp avatar, a weighted column with the title and the
 * last-message text, and an end-aligned column with the time and the unread counter. bind fills
 * these from a Dialog and keeps it for getDialog. The getters read back the shown texts, and the
 * counter is returned only while it is visible. The medium title typeface is cached in one static
 * field shared by all rows.
 */
package im.actor.sdk.controllers.dialogs.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import im.actor.core.entity.Dialog;
import im.actor.core.entity.PeerType;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.controllers.dialogs.DialogsSource;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * One row of a dialogs list: the avatar, the title, the last message and its time, and the
 * unread counter.
 */
public class DialogView extends LinearLayout {

    /**
     * Rows built before resetStyles keep the typeface they were given; only rows constructed
     * afterwards load a new one.
     */
    private static Typeface titleTypeface;

    private final AvatarView avatar;
    private final TextView title;
    private final TextView text;
    private final TextView date;
    private final TextView counter;
    private Dialog bound;

    /**
     * Drops the cached fonts so rows pick up a changed font or size.
     */
    public static void resetStyles() {
        titleTypeface = null;
    }

    public DialogView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = Screen.dp(12);
        setPadding(padding, Screen.dp(8), padding, Screen.dp(8));
        // The first row constructed loads the font, and later rows reuse it.
        if (titleTypeface == null) {
            titleTypeface = Fonts.medium();
        }

        avatar = new AvatarView(context);
        avatar.init(Screen.dp(52), 22);
        addView(avatar, new LayoutParams(Screen.dp(52), Screen.dp(52)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        // Width 0 with weight 1 gives the text column all the space the avatar and the side column
        // leave, so long titles ellipsize instead of pushing the time out.
        LayoutParams textsParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        textsParams.setMarginStart(Screen.dp(12));
        addView(texts, textsParams);
        title = line(context, 16, ActorStyle.getTextPrimaryColor(context));
        title.setTypeface(titleTypeface);
        texts.addView(title);
        text = line(context, 14, ActorStyle.getTextSecondaryColor(context));
        texts.addView(text);

        LinearLayout side = new LinearLayout(context);
        side.setOrientation(VERTICAL);
        side.setGravity(Gravity.END);
        addView(side, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        date = line(context, 12, ActorStyle.getTextSecondaryColor(context));
        side.addView(date);
        counter = line(context, 12, ActorStyle.getOnPrimaryColor(context));
        counter.setGravity(Gravity.CENTER);
        counter.setMinWidth(Screen.dp(20));
        counter.setBackground(ActorStyle.getPrimaryCircle12dp(context));
        side.addView(counter);
    }

    /**
     * Every text line is single-line and end-ellipsized in the regular font; callers override the
     * title's typeface afterwards.
     */
    private static TextView line(Context context, int sp, int color) {
        TextView res = new TextView(context);
        res.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        res.setTextColor(color);
        res.setSingleLine(true);
        res.setEllipsize(TextUtils.TruncateAt.END);
        res.setTypeface(Fonts.regular());
        return res;
    }

    public void bind(Dialog dialog, DialogsSource source) {
        bound = dialog;
        // Only group dialogs pass their group type to the avatar; other peers pass null.
        if (dialog.getPeer().getPeerType() == PeerType.GROUP) {
            avatar.bind(dialog.getDialogAvatar(), dialog.getDialogTitle(), dialog.getPeer().getPeerId(), dialog.getGroupType());
        } else {
            avatar.bind(dialog.getDialogAvatar(), dialog.getDialogTitle(), dialog.getPeer().getPeerId(), null);
        }
        title.setText(dialog.getDialogTitle());
        text.setText(dialog.getText());
        // A date of 0 or below shows nothing; otherwise the time is printed in the default
        // locale's short style and passed through formatNumber.
        date.setText(dialog.getDate() > 0
                ? LayoutUtil.formatNumber(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(dialog.getDate())))
                : "");
        // The badge sums the dialog's own and its child dialogs' unread messages, so 3 own and 5
        // child unread show 8.
        int unread = dialog.getUnreadCount() + dialog.getChildUnreadCount();
        counter.setText(LayoutUtil.formatNumber(unread));
        // INVISIBLE rather than GONE keeps the counter's space, so rows with and without unread
        // messages keep the same layout.
        counter.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public Dialog getDialog() {
        return bound;
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    public CharSequence getText() {
        return text.getText();
    }

    public CharSequence getCounter() {
        // A hidden counter reads as empty, so its leftover text is not reported.
        return counter.getVisibility() == View.VISIBLE ? counter.getText() : "";
    }

    /**
     * The texts are left as they are until the next bind; only the avatar and the kept dialog are
     * cleared.
     */
    public void unbind() {
        avatar.unbind();
        bound = null;
    }
}
