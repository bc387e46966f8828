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
    }

    // DragListView makes its list when inflated: the row is set up after that
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        setCanDragHorizontally(true);
    }
}
