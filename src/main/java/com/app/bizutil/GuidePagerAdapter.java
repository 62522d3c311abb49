/*
 * Pager adapter that shows one full-page image for each entry in the background id list of the
 * thread-login activity. That list supplies both the page count and each page's background
 * resource. Each page is a freshly inflated layout, and its view is also the key object the pager
 * tracks. Pages are removed from the container when the pager discards them, and no adapter state
 * is saved or restored.
 */
package com.app.bizutil;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalrara.base.activity.login.ZhThridLoginActivity;
import com.zaihu.R;

public class GuidePagerAdapter extends PagerAdapter
{
	final ZhThridLoginActivity activity;
	
    private LayoutInflater inflater;
    /**
     * Stays 0 until notifyDataSetChanged first runs; getItemPosition reads it to decide whether
     * existing pages are kept.
     */
    private int cachedCount = 0;
    
    public GuidePagerAdapter(ZhThridLoginActivity activity) {
    	this.activity = activity;
    	inflater = LayoutInflater.from(ZhThridLoginActivity.getActivity(activity));
    }

    @Override
    public int getCount() {
        return ZhThridLoginActivity.getBackgroundIds(activity).size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {   
        return view.equals(object);
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View view = inflater.inflate(R.layout.vs_viewpager_item_layout, container, false);
        assert view != null;
        
       ImageView image = (ImageView) view.findViewById(R.id.item_image);
       // The list is read raw and each element is cast to Integer, so an entry of any other type
       // throws ClassCastException here.
       image.setBackgroundResource((Integer)ZhThridLoginActivity.getBackgroundIds(activity).get(position));
         
        container.addView(view, 0);
        
        return view;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View)object);
    }
    
    @Override
    public void notifyDataSetChanged() {
      this.cachedCount = getCount();
      super.notifyDataSetChanged();
    }
     
    // once data has been set, every page is recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
       if(cachedCount > 0) {	      
	      return POSITION_NONE;
       } else {
    	   return super.getItemPosition(object);
       }
     }
    
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
    
    @Override
    public Parcelable saveState() {
        // Returning null, together with the empty restoreState, means no page state is carried
        // across a pager save and restore.
        return null;
    }
}
