/*
 * List adapter that paints each tag as a row filled with the tag's own color and labeled with its
 * title, picking white or black text for contrast. Rows are reused through a ViewHolder kept in
 * each view's tag, so layout lookups happen once per inflated row.
 */
package im.actor.core.modules.project.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import im.actor.core.modules.project.view.entity.TagVM;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.LayoutUtil;

import java.util.List;

public class TagAdapter extends ArrayAdapter<TagVM> {

    private Context context;

    public TagAdapter(Context context, List<TagVM> objects) {
        super(context, R.layout.adapter_item_list, objects);
        this.context = context;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        TagVM item = getItem(position);

        ViewHolder holder;
        // A recycled row already carries its holder in its tag. Only new rows are inflated, and
        // each of them gets a holder attached.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // The tag's color string is parsed to a color int and used as the background of the whole
        // row.
        int color = LayoutUtil.parseColor(item.color);
        holder.container.setBackgroundColor(color);

        // Dark backgrounds get white text and light ones black, so the title stays readable on any
        // tag color.
        if (ActorStyle.isColorDark(color))
            holder.title.setTextColor(Color.WHITE);
        else
            holder.title.setTextColor(Color.BLACK);

        holder.title.setText(item.title);

        return convertView;
    }

    class ViewHolder {

        View container;
        TextView title;

        ViewHolder(@NonNull View v) {
            // The row view itself is the container whose background is colored.
            container = v;

            title = (TextView) v.findViewById(R.id.title);
            title.setTypeface(Fonts.regular());

            title = (TextView) container.findViewById(R.id.title);
            // The shared item layout also has description and icon views, which are hidden here so
            // only the title shows.
            container.findViewById(R.id.description).setVisibility(View.GONE);
            container.findViewById(R.id.icon).setVisibility(View.GONE);
        }
    }
}
