/*
 * Shows a list of withdrawal records, one row per GetMoneyLogsBean, in the vs_getmoneylogs_item
 * layout. The list is kept by reference, and getCount reads its size on each call. getView
 * inflates a row once and caches its five TextViews in a GetMoneyLogsViewHolder stored as the view
 * tag. When a row is reused, only its text and status color are set again.
 */
package com.app.bizutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrara.base.item.GetMoneyLogsBean;
import com.zaihu.R;

import java.util.ArrayList;

public class GetMoneyLogsAdapter extends BaseAdapter {
    /**
     * Raw list. getView casts each element to GetMoneyLogsBean, so anything else placed here
     * throws ClassCastException when its row is drawn.
     */
    private ArrayList items;
    private LayoutInflater inflater;
    /**
     * Used only to resolve the status colors.
     */
    private Context context;
    
    public GetMoneyLogsAdapter(Context context,ArrayList items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GetMoneyLogsViewHolder holder = null;
        // A null convertView means no row is available to reuse. The row is inflated against
        // parent without attaching it, its views are looked up once, and the holder is kept in the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vs_getmoneylogs_item, parent, false);
            holder = new GetMoneyLogsViewHolder(this);
            holder.accountView = (TextView)convertView.findViewById(R.id.vs_getmoneylogs_account);
            holder.nameView = (TextView)convertView.findViewById(R.id.vs_getmoneylogs_name);
            holder.moneyView = (TextView)convertView.findViewById(R.id.vs_getmoneylogs_money);
            holder.timeView = (TextView)convertView.findViewById(R.id.vs_getmoneylogs_time);
            holder.stateView= (TextView)convertView.findViewById(R.id.vs_getmoneylogs_state);
            convertView.setTag(holder);
        } else {
            holder = (GetMoneyLogsViewHolder)convertView.getTag();
        }
        if(items.size()>0){
        	GetMoneyLogsBean getMoneyLogsBean = (GetMoneyLogsBean)items.get(position);
        	holder.accountView.setText(getMoneyLogsBean.getAccount());
        	holder.nameView.setText(getMoneyLogsBean.getRealName());
        	holder.moneyView.setText(getMoneyLogsBean.getMoney());
        	holder.timeView.setText(getMoneyLogsBean.getTime());
        	// Status "0" and "1" each select their own label and color; any other value sets
        	// neither.
        	if("0".equals(getMoneyLogsBean.getStatus())){
        		holder.stateView.setText(R.string.getmoneylogs_state_zero);
        		holder.stateView.setTextColor(context.getResources().getColor(R.color.zh_little_gray));
        	}else if("1".equals(getMoneyLogsBean.getStatus())){
        		holder.stateView.setText(R.string.getmoneylogs_state_one);
        		holder.stateView.setTextColor(context.getResources().getColor(R.color.zh_gree_light));
        	}
	        
        }
        return convertView;   
    }
}
