package androidx.recyclerview.widget;

import android.content.Context;

/**
 * Layout manager of the chat's message list: a LinearLayoutManager (the list is reversed, newest at the bottom).
 */
public class ChatLinearLayoutManager extends LinearLayoutManager {

    public ChatLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
