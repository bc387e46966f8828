/*
 * Builds a small month view for each Month item, creating it by reflection from the delegate's
 * year view class. Every bound view gets the size set through setYearViewSize. setup must run
 * before the first holder is created, since creation reads the class from the delegate.
 */
package im.actor.core.modules.workspace.calendar.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.modules.workspace.calendar.entity.Month;
import im.actor.core.modules.workspace.calendar.util.CalendarViewDelegate;
import im.actor.core.modules.workspace.calendar.view.YearView;

/**
 * The twelve small months of a year page.
 */
public class YearViewAdapter extends BaseRecyclerAdapter<Month> {

    private final Context context;
    private CalendarViewDelegate delegate;
    private int itemWidth;
    private int itemHeight;

    public YearViewAdapter(Context context) {
        this.context = context;
    }

    public void setup(CalendarViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void setYearViewSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int type) {
        YearView view;
        try {
            // The class needs a public Context-only constructor; failures become an
            // IllegalStateException.
            view = (YearView) delegate.getYearViewClass().getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Month item, int position) {
        YearView view = (YearView) holder.itemView;
        // Order matters: setup sets the header heights that measureSize subtracts, and init needs
        // the delegate.
        view.setup(delegate);
        view.init(item.getYear(), item.getMonth());
        view.measureSize(itemWidth, itemHeight);
        // A zero height, before setYearViewSize is called, keeps WRAP_CONTENT.
        if (itemHeight > 0) {
            view.getLayoutParams().height = itemHeight;
        }
    }
}
