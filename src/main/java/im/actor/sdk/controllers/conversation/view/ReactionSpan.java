package im.actor.sdk.controllers.conversation.view;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Marks one reaction ("code count") in a message's reactions line; isMine says the user gave it.
 */
public class ReactionSpan extends CharacterStyle {

    private final String code;
    private final boolean isMine;

    public ReactionSpan(String code, boolean isMine) {
        this.code = code;
        this.isMine = isMine;
    }

    public boolean hasReactionLike() {
        return isMine && "\uD83D\uDC4D".equals(code);
    }

    public boolean hasReactionDislike() {
        return isMine && "\uD83D\uDC4E".equals(code);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
    }
}
