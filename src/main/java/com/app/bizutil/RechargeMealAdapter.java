/*
 * Binds two parallel string lists to rows of vs_charge_meal_item. The element of items at a
 * position becomes the row's name, and the element of infos at the same position becomes its info
 * text. Until setData supplies lists, the adapter reports no rows. Each inflated row keeps its two
 * TextViews in a RechargeMealViewHolder stored as the view tag.
 */
package com.app.bizutil;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaihu.R;

import java.util.ArrayList;

/**
 * 功能描述：VS套餐充值项目表的adapter
 * 
 */

public class RechargeMealAdapter extends BaseAdapter {

    private ArrayList items = null;

    private ArrayList infos = null;

    private LayoutInflater inflater;

    final Activity activity;

    public RechargeMealAdapter(Activity activity, Context context) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 更新adapter数据
     */
    public void setData(ArrayList items, ArrayList infos) {
        // Only the references are swapped, and the list is not told to redraw. infos needs at
        // least as many elements as items, since getView indexes both by the same position.
        this.items = items;
        this.infos = infos;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Elements have to be Strings, or this cast throws ClassCastException.
        return this.items == null ? null : (String) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        RechargeMealViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new RechargeMealViewHolder(activity);
            convertView = inflater.inflate(R.layout.vs_charge_meal_item, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
            viewHolder.infoView = (TextView) convertView.findViewById(R.id.info_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RechargeMealViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText((CharSequence) items.get(position));
        viewHolder.infoView.setText((CharSequence) infos.get(position));

        return convertView;
    }
}
