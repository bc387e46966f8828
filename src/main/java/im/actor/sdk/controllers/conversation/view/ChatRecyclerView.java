/*
 * Adds nothing to RecyclerView beyond its two constructors, one for building in code and one for
 * XML inflation, and gives the message list its own type in layouts.
 */
package im.actor.sdk.controllers.conversation.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of a chat's messages.
 */
public class ChatRecyclerView extends RecyclerView {

    public ChatRecyclerView(Context context) {
        super(context);
    }

    public ChatRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
