/*
 * Feeds a list view with user profile rows. Each row is inflated once from the item layout, and
 * its child views are cached in a ChattingViewHolder stored as the row's tag; recycled rows are
 * then refilled from the UserProfile at their position. The adapter keeps the very list its caller
 * passed in, not a copy, so entries the caller adds or removes show up after notifyDataSetChanged.
 * Avatars load through the shared ImageLoader with the fragment's display options, and the fade-in
 * listener decides whether each image animates.
 */
package com.app.bizutil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrara.base.fragment.VsChattingListFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zaihu.R;

import java.util.ArrayList;

public class ChattingListAdapter extends BaseAdapter
{
    /**
     * Handed to every holder, and read for the host context and the avatar display options.
     */
    final VsChattingListFragment fragment;
    private LayoutInflater inflater;
    /**
     * One listener serves all rows, and its record of shown URIs is static, so an image shown by
     * any adapter no longer fades.
     */
    private ImageLoadingListener imageLoadingListener = new ImageFadeInListener();
    /**
     * The empty list assigned here is replaced by the caller's list in the constructor.
     */
    private ArrayList items = new ArrayList();
    
    public ChattingListAdapter(VsChattingListFragment fragment, ArrayList items)
    {
        super();
        this.fragment = fragment;
        // The inflater is resolved once here and reused for every new row.
        inflater = LayoutInflater.from(VsChattingListFragment.getHostContext(fragment));
        this.items = items;
    }
    
    public int getCount()
    {
        return items.size();
    }
    
    public Object getItem(int i)
    {
        return items.get(i);
    }
    
    public long getItemId(int i)
    {
        // The position doubles as the id, so an id names a slot, not a profile, and shifts when
        // items are inserted or removed.
        return i;
    }
    
    public View getView(int i, View view, ViewGroup parent)
    {
      ChattingViewHolder mHolder;
      View result;
      // A null view means there is no row to recycle, so only then is the layout inflated and each
      // child looked up; a recycled row reuses its tagged holder.
      if (view == null)
      {
          result = inflater.inflate(R.layout.vs_chatting_list_item_layout, parent, false);
          mHolder = new ChattingViewHolder(fragment);
          mHolder.avatarImage = ((ImageView) result.findViewById(R.id.vs_chatting_list_item_image));
          mHolder.priceText = ((TextView) result.findViewById(R.id.vs_chatting_list_item_price));
          mHolder.nameText = ((TextView) result.findViewById(R.id.vs_chatting_list_item_name));
          mHolder.ageText = ((TextView) result.findViewById(R.id.vs_chatting_list_item_age));
          mHolder.labelText = ((TextView) result.findViewById(R.id.vs_chatting_list_item_lable));
          mHolder.loveText = ((TextView) result.findViewById(R.id.vs_chatting_list_item_love));
          mHolder.timeText = ((TextView) result.findViewById(R.id.vs_chatting_list_item_time));
          mHolder.priceLayout = ((LinearLayout) result.findViewById(R.id.vs_chatting_list_item_price_layout));
          mHolder.loveLayout = ((LinearLayout)result.findViewById(R.id.vs_chatting_list_item_love_layout));
          result.setTag(mHolder);
      }else {
            result = view;
            mHolder = (ChattingViewHolder) view.getTag();
      }
      // A null entry (the placeholder) hides the row; a real item shows it again.
      if(items.get(i)==null){
          result.setVisibility(View.GONE);
      }else if(items.size()>0){
            // Entries other than null must be UserProfile objects; any other type throws
            // ClassCastException here.
            UserProfile item = (UserProfile) items.get(i);
            result.setVisibility(View.VISIBLE);
        // The fee is the per-minute price as text; exactly "0.0" hides the price block,
        // other zero spellings such as "0" still show it.
        if("0.0".equals(item.getFee())){
            mHolder.priceLayout.setVisibility(View.INVISIBLE);
        }else{
            mHolder.priceLayout.setVisibility(View.VISIBLE);
            mHolder.priceText.setText(item.getFee()+"元/分钟");
        }
            mHolder.nameText.setText(item.getTitle());
            mHolder.ageText.setText(item.getAge());
            // The love count and call time are shown only when non-null, non-empty and not "0"; otherwise
            // their views are removed from layout with GONE.
            if(item.getLoveCount()!=null && (!"".equals(item.getLoveCount())) && !"0".equals(item.getLoveCount())){
                mHolder.loveLayout.setVisibility(View.VISIBLE);
                mHolder.loveText.setText(item.getLoveCount());
            }else{
                mHolder.loveLayout.setVisibility(View.GONE);
            }
            if(item.getCallTime()!=null && !"".equals(item.getCallTime()) && !"0".equals(item.getCallTime())){
                mHolder.timeText.setVisibility(View.VISIBLE);
                // Only non-empty, non-"0" call times reach the formatter, so it never sees a blank
                // value from this path.
                mHolder.timeText.setText(VsChattingUtil.formatMinutesText(item.getCallTime()));
            }else{
                mHolder.timeText.setVisibility(View.GONE);
            }
            // Sex "1" and "2" pick the two badge backgrounds and price visibility; any other
            // value leaves whatever the recycled row had before.
            if("1".equals(item.getSex())){
                mHolder.ageText.setBackgroundResource(R.drawable.vs_chatting_male_bg);
                mHolder.priceText.setVisibility(View.INVISIBLE);
            }else if("2".equals(item.getSex())){
                mHolder.ageText.setBackgroundResource(R.drawable.vs_chatting_female_bg);
                mHolder.priceText.setVisibility(View.VISIBLE);
            }
            // The signature is set on every bind, because a recycled row would otherwise keep the
            // previous profile's label.
            mHolder.labelText.setText(item.getSignature());
            // The URL is built from the host context and the item's image path; a null bitmap from
            // a failed load is neither faded nor recorded.
            ImageLoader.getInstance().displayImage(VsChattingUtil.buildImageUrl(VsChattingListFragment.getHostContext(fragment),item.getImageUrl()), mHolder.avatarImage, fragment.imageOptions, imageLoadingListener);
          
      }
      return result;
    }
}
