/*
 * List adapter that shows payment types, each item a String[] whose index 0 is the display name
 * and index 2 a type code. getView reuses a PayTypeViewHolder kept in the row's tag. It then sets
 * the name, picks the icon and hint from the code, and attaches a PayTypeClickListener built from
 * this adapter and the item array to the row layout.
 */
package com.app.bizutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrara.base.activity.recharge.VsRechargePayTypes;
import com.zaihu.R;

import java.util.ArrayList;

/**     
 * 类描述：支付列表显示。 
 *               
 */
public class PayTypeAdapter extends BaseAdapter {
    /**
     * Raw list whose elements are cast to String[]; null is allowed and counts as empty in
     * getCount and getItem.
     */
    private ArrayList items = null;
 final VsRechargePayTypes owner;

    private LayoutInflater inflater;

    public PayTypeAdapter(VsRechargePayTypes owner, Context context,
            ArrayList items) {
        this.owner = owner;
        this.inflater = LayoutInflater.from(context);
        this.items = items;

    }

    @Override
    public int getCount() {
        return items==null?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        // The cast means an element of any other type throws ClassCastException here.
        return items==null?null:(String[]) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads items directly, with no null check, relying on getCount having reported this
        // position.
        Logger.info("vsdebug", "getview---" + ((String[]) items.get(position))[0]);
        PayTypeViewHolder holder;
        // With no recycled row a new one is inflated and its views are cached in a holder via
        // setTag. Otherwise the cached holder is reused, which avoids repeating the findViewById
        // calls.
        if (convertView == null) {
            holder = new PayTypeViewHolder(owner);
            convertView = inflater.inflate(R.layout.vs_recharge_item, null);
            holder.layout = (RelativeLayout) convertView
                    .findViewById(R.id.charge_package_layout);
            holder.name = (TextView) convertView
                    .findViewById(R.id.charge_package_name);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.charge_paytypes_img);
            holder.hint = (TextView) convertView
                    .findViewById(R.id.charge_package_hint);
            convertView.setTag(holder);
        } else {
            holder = (PayTypeViewHolder) convertView.getTag();
        }
        String[] temp = (String[]) items.get(position);
        holder.name.setText(temp[0]);
        // Rows are recycled, so the icon is made visible again on each bind.
        holder.icon.setVisibility(View.VISIBLE);
        // Codes 701, 702, 705 and 706 hide the hint, and 707 shows it with its text. Code 704 and unknown
        // codes leave the recycled row's hint as it was. Unknown codes also keep the old icon.
        if ("701".equals(temp[2])) {
            holder.icon.setImageDrawable(VsRechargePayTypes.getContext(owner).getResources()
                    .getDrawable(R.drawable.vs_recharge_mobile));
            holder.hint.setVisibility(View.GONE);
        } else if ("702".equals(temp[2])) {
            holder.icon.setImageDrawable(VsRechargePayTypes.getContext(owner).getResources()
                    .getDrawable(R.drawable.vs_recharge_unicom));
            holder.hint.setVisibility(View.GONE);
        } else if ("704".equals(temp[2])) {
            holder.icon.setImageDrawable(VsRechargePayTypes.getContext(owner).getResources()
                    .getDrawable(R.drawable.vs_recharge_alipay));
        } else if ("705".equals(temp[2])) {
            holder.hint.setVisibility(View.GONE);
            holder.icon.setImageDrawable(VsRechargePayTypes.getContext(owner).getResources()
                    .getDrawable(R.drawable.vs_recharge_unionpay));
        } else if ("706".equals(temp[2])) {
            holder.hint.setVisibility(View.GONE);
            holder.icon.setImageDrawable(VsRechargePayTypes.getContext(owner).getResources()
                    .getDrawable(R.drawable.vs_recharge_unionpay));
        } else if ("707".equals(temp[2])) {
            holder.hint.setVisibility(View.VISIBLE);
            holder.hint.setText(R.string.recharge_paytype_hinit2);
            holder.icon.setImageDrawable(VsRechargePayTypes.getContext(owner).getResources()
                    .getDrawable(R.drawable.vs_recharge_alipay_net));
        }
        // A fresh listener is attached on each bind, so a recycled row acts on the item it now
        // shows, not the one it showed before.
        holder.layout.setOnClickListener(new PayTypeClickListener(this, temp));
        return convertView;
    }
}
