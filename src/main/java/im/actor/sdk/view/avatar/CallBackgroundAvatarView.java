package im.actor.sdk.view.avatar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The caller's avatar filling the background of a call screen (square, not round); it binds a
 * user or a group like AvatarView.
 */
public class CallBackgroundAvatarView extends AvatarView {

    public CallBackgroundAvatarView(Context context) {
        super(context);
        getHierarchy().setRoundingParams(null);
    }

    public CallBackgroundAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHierarchy().setRoundingParams(null);
    }
}
