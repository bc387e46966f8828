/*
 * Shows ContextMenuItem entries as list rows, each a TextView with the item's title, icon and
 * background. A hidden item stays in the list but gets zero height and GONE, so row positions
 * still match the item list. Header rows use the medium font and, like hidden rows, cannot be
 * selected.
 */
package im.actor.sdk.view.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import im.actor.sdk.ActorStyle;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.Screen;

/**
 * The rows of a context menu: icon and title; hidden entries take no room.
 */
public class ContextMenuAdapter extends ArrayAdapter<ContextMenuItem> {

    private final int color;

    /**
     * A colour of 0 means rows use the theme's primary text colour when they are drawn.
     */
    public ContextMenuAdapter(Context context) {
        this(context, 0);
    }

    public ContextMenuAdapter(Context context, int color) {
        super(context, 0);
        this.color = color;
    }

    @Override
    public boolean isEnabled(int position) {
        ContextMenuItem item = getItem(position);
        return item.isVisible() && !item.isHeader();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContextMenuItem item = getItem(position);
        // Any recycled TextView is reused with every property set again, so a row never keeps
        // state from its previous item.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        view.setText(item.getTitle());
        view.setTypeface(item.isHeader() ? Fonts.medium() : Fonts.regular());
        view.setTextColor(color != 0 ? color : ActorStyle.getTextPrimaryColor(getContext()));
        view.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        view.setCompoundDrawablePadding(Screen.dp(16));
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                item.getDrawable() != 0 ? AppCompatResources.getDrawable(getContext(), item.getDrawable()) : null, null, null, null);
        view.setBackgroundResource(item.getBackground());
        view.setPadding(Screen.dp(20), 0, Screen.dp(20), 0);
        // Height and visibility both follow the item, so a row reused for a visible item is shown
        // again at 52dp.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                item.isVisible() ? Screen.dp(52) : 0));
        view.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE);
        return view;
    }
}
