/*
 * A clickable span for a nickname mention, drawn in the medium font with no underline and in
 * either a given colour or the theme's primary colour. Clicking it opens the settings screen when
 * the nickname is the current user's own. Otherwise it hands the nickname to the join-by-nickname
 * handler.
 */
package im.actor.sdk.controllers.conversation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import androidx.core.content.ContextCompat;

import im.actor.core.util.StringUtil;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.controllers.activity.BaseActivity;
import im.actor.sdk.controllers.tools.IntentHandler;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.view.BaseUrlSpan;

public class MentionSpan extends BaseUrlSpan {

    /**
     * Shared by all spans and loaded lazily on the first draw.
     */
    public static Typeface tf;
    int[] colors;
    private String nick;
    private Context context;
    /**
     * Zero means no override; any other value is resolved as a colour resource id.
     */
    private int color;

    public MentionSpan(String nick, Context context, boolean hideUrlStyle) {
        super(nick, hideUrlStyle);
        this.nick = nick;
        this.context = context;
        colors = ActorSDK.sharedActor().style.getDefaultAvatarPlaceholders();
    }

    public MentionSpan(String nick, Context context, boolean hideUrlStyle, int color) {
        super(nick, hideUrlStyle);
        this.nick = nick;
        this.context = context;
        colors = ActorSDK.sharedActor().style.getDefaultAvatarPlaceholders();
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);

        if(hideUrlStyle){
            ds.setUnderlineText(false);
            ds.setColor(Color.BLACK);
        }

        if (tf == null) {
            tf = Fonts.medium();
        }
        // A nonzero colour is looked up through ContextCompat; otherwise the primary colour of the
        // ActorStyle is used.
        if(color != 0) {
            ds.setColor(ContextCompat.getColor(context, color));
        } else {
            ds.setColor(ActorStyle.getPrimaryColor(context));
        }

        ds.setTypeface(tf);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // With hideUrlStyle set, a click does nothing.
        if(!hideUrlStyle) {
            findMention(widget.getContext());
        }
    }

    private void findMention(Context context) {
        // The comparison ignores case, so "Alice" matches the user's own nickname "alice" and
        // opens settings.
        String nickCurrent = ActorSDKMessenger.users().get(ActorSDKMessenger.myUid()).getNick().get();
        if (!StringUtil.isNullOrEmpty(nickCurrent) && nick.equalsIgnoreCase(nickCurrent)) {
            ActorSDK.sharedActor().startSettingActivity(context);
        } else {
            // The cast requires the clicked view's context to be a BaseActivity.
            IntentHandler.handleJoinWithNickname((BaseActivity) context, nick);
        }
    }
}
