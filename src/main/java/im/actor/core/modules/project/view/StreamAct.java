/*
 * Compound row view that shows one stream entry as an avatar, a name, a date and a text line. The
 * constructor finds and styles the child views once, and bind fills them from a StreamActVM each
 * time the row is reused. The group peer passed to bind is used only when the entry has no text of
 * its own, in which case the project module builds the text from the before and after values.
 */
package im.actor.core.modules.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import im.actor.core.entity.Peer;
import im.actor.core.modules.project.view.entity.StreamActVM;
import im.actor.core.util.StringUtil;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.ActorSDKLauncher;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.avatar.AvatarView;

public class StreamAct extends LinearLayout {

    private AvatarView avatar;
    private TextView who;
    private TextView when;
    private TextView what;

    public StreamAct(Context context) {
        this(context, null);
    }

    public StreamAct(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StreamAct(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates the layout into this view itself, so the child lookups below only work after
        // this call.
        inflate(context, R.layout.entity_stream_act, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        avatar = (AvatarView) findViewById(R.id.avatar);
        // The avatar is sized to 40 dp.
        avatar.init(Screen.dp(40), 18);

        who = (TextView) findViewById(R.id.who);
        who.setTextColor(ActorStyle.getAccentColor(getContext()));

        when = (TextView) findViewById(R.id.when);
        when.setTypeface(Fonts.light());

        what = (TextView) findViewById(R.id.what);
    }

    public void bind(Peer groupPeer, StreamActVM act) {
        // WHO
        if (act.who != 0 && act.who != ActorSDKMessenger.myUid()) {
            UserVM user = ActorSDKMessenger.users().get(act.who);
            who.setText(user.getCompleteName().get());
            who.setVisibility(View.VISIBLE);

            // AVATAR
            avatar.bind(user);

            // PROFILE ON AVATAR CLICK
            avatar.setOnClickListener(v -> {
                ActorSDKLauncher.startProfileActivity(getContext(), act.who);
            });
            avatar.setVisibility(View.VISIBLE);
        } else {
            who.setVisibility(View.GONE);
            avatar.setVisibility(View.GONE);
        }

        // WHEN
        when.setText(ActorSDKMessenger.messenger().getFormatter().formatDateFull(act.when));

        // WHAT
        if (!StringUtil.isNullOrEmpty(act.what)) {
            what.setText(act.what);
        } else {
            String processedAct = ActorSDKMessenger.messenger().getProjectModule().processAct(groupPeer, act.before, act.after, act.who, true);
            what.setText(processedAct);
        }
    }
}
