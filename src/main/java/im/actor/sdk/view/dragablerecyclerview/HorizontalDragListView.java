package im.actor.sdk.view.dragablerecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.woxthebox.draglistview.DragListView;

/**
 * A one-row list whose items can be reordered by dragging them sideways.
 */
public class HorizontalDragListView extends DragListView {

    public interface DragListListener extends DragListView.DragListListener {
    }

    public interface DragListCallback extends DragListView.DragListCallback {
    }

    public HorizontalDragListView(Context context) {
        this(context, null);
    }

    public HorizontalDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setCanDragHorizontally(true);
    }
}
