/*
 * List adapter for the file picker's start screen that mixes section headers with ordinary
 * explorer rows. Headers are always inflated fresh and tagged "header", while every other row goes
 * to the parent adapter's getView.
 */
package im.actor.sdk.controllers.pickers.file;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import im.actor.sdk.R;
import im.actor.sdk.controllers.pickers.file.items.ExplorerItem;
import im.actor.sdk.controllers.pickers.file.items.HeaderItem;

import java.util.ArrayList;

public class WelcomeExplorerAdapter extends ExplorerAdapter {

    public WelcomeExplorerAdapter(Activity activity, ArrayList<ExplorerItem> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExplorerItem item = getItem(position);
        if (item instanceof HeaderItem) {
            convertView = View.inflate(context, R.layout.picker_item_header, null);
            convertView.setTag("header");
            item.bindData(convertView);
        } else {
            // Header views can't be recycled for regular items
            if (convertView != null && convertView.getTag().equals("header")) {
                convertView = null;
            }
            convertView = super.getView(position, convertView, parent);
        }
        return convertView;
    }
}
