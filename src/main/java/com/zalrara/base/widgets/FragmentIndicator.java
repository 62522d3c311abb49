/*
 * Builds the home screen's bottom navigation bar: two side tabs and a centre button that is
 * swapped for an ArcMenu of text items. initView inflates the layout, wires click listeners and
 * attaches helper classes that work on this view's package-private fields. MenuHandler swaps the
 * menu and the centre button, ArcMenuCallback toggles zh_gd_mc, MenuTouchListener logs moves, and
 * MenuItemClickListener broadcasts the chosen item. Each tap in onClick goes through the handler,
 * an analytics event, the OnIndicateListener and setIndicator, so the listener must be set before
 * any tap.
 */
package com.zalrara.base.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.bizutil.PrefsKeys;
import com.zalrara.base.menu.ArcMenu;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

/**
 * 启动首页底部的ArcMenu导航栏
 * @ClassName: FragmentIndicator
 *
 */
@SuppressLint("HandlerLeak")
public class FragmentIndicator extends LinearLayout implements View.OnClickListener{

	/**
	 * mContext表示上下文环境
	 */
	Context mContext;
	private ImageView vs_contact_imagview;
	private ImageView vs_me_imagview;

	/**
	 * vs_contact_layout表示通话导航项
	 */
	private LinearLayout vs_contact_layout;
	
	/**
	 * vs_me_layout表示为我导航项
	 */
	private LinearLayout vs_me_layout;

	/**
	 * These fields are package-private so that MenuHandler, ArcMenuCallback and
	 * MenuItemClickListener can change the views directly.
	 */
	ArcMenu vs_gd_menu;
	FrameLayout vs_gd_layout;
	View zh_gd_mc;
	ImageView vs_gd_layout_image;
	ImageView vs_gd_layout_image_bg;

	/**
	 * A 0 to 360 degree rotation, started on vs_gd_layout_image_bg in initView and again when
	 * MenuHandler receives message 212.
	 */
	RotateAnimation animation;

	/**
	 * textview_array表示圆形菜单的5个子选项
	 */
	private TextView[] textview_array;

	/**
	 * 定义监听
	 */
	private OnIndicateListener mOnIndicateListener;
	public FragmentIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView(context);
	}
	private FragmentIndicator(Context context) {
		super(context);
		mContext = context;
		initView(context);
	}

	/**
	 * Assigned at the end of initView; all switching between the menu and the centre button is
	 * posted through it.
	 */
	private Handler handler = null;

	/**
	 * 
	* @category 初始化arcMenu上的textview及其点击处理
	* @param menu
	* @param textview_array
	 */
	private void initArcMenu(ArcMenu menu, String[] textview_array) {
		// Labels come from R.array.vs_cry_menu, and initView allocates 5 slots, so the array must
		// hold at most 5 labels.
		final int itemCount = textview_array.length;
		for (int i = 0; i < itemCount; i++) {

			this.textview_array[i] = new TextView(mContext);
			this.textview_array[i].setText(textview_array[i]);
			this.textview_array[i].setTextColor(getResources().getColor(R.color.vs_white));

			// Backgrounds mirror around the middle item: positions 0 and 4 share one shape, 1 and
			// 3 share another, and 2 has its own.
			switch (i) {
			case 0:
			case 4:
				this.textview_array[i]
						.setBackgroundResource(R.drawable.zh_zs_shape_cycle_bg_02);
				break;
			case 1:
			case 3:
				this.textview_array[i]
						.setBackgroundResource(R.drawable.zh_zs_shape_cycle_bg_01);
				break;
			case 2:
				this.textview_array[i]
						.setBackgroundResource(R.drawable.zh_zs_shape_cycle_bg);
				break;
			}

			this.textview_array[i].setGravity(Gravity.CENTER);
			// Each listener captures its index i, and that index is the position broadcast when
			// the item is tapped.
			menu.addItem(
					this.textview_array[i],
					new MenuItemClickListener(this,i));
		}

	}

	/**
	 * 
	* @category findviewbyid
	* @param context
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.framement_tab_layout,
				this, true);
		vs_contact_imagview = (ImageView) findViewById(R.id.vs_contact_imagview);
		vs_me_imagview = (ImageView) findViewById(R.id.vs_me_imagview);
		vs_contact_layout = (LinearLayout) findViewById(R.id.vs_contact_layout);
		vs_me_layout = (LinearLayout) findViewById(R.id.vs_me_layout);
		vs_gd_menu = (ArcMenu) findViewById(R.id.vs_gd_menu);
		vs_gd_layout = (FrameLayout) findViewById(R.id.vs_gd_layout);
		zh_gd_mc = findViewById(R.id.zh_gd_mc);
		vs_gd_layout_image = (ImageView) findViewById(R.id.vs_gd_layout_image);
		vs_gd_layout_image_bg = (ImageView) findViewById(R.id.vs_gd_layout_image_bg);
		animation = new RotateAnimation(0f, 360f);
		vs_gd_layout_image_bg.startAnimation(animation);
		vs_contact_layout.setOnClickListener(this);
		vs_me_layout.setOnClickListener(this);
		vs_gd_layout.setOnClickListener(this);
		// Must be allocated before initArcMenu, which fills it by index.
		this.textview_array = new TextView[5];
		String[] textview_array = getResources().getStringArray(
				R.array.vs_cry_menu);
		initArcMenu(vs_gd_menu, textview_array);
		vs_gd_menu.setLinsener(new ArcMenuCallback(this));
		zh_gd_mc.setOnTouchListener(new MenuTouchListener(this));
		handler = new MenuHandler(this);

	}
	@Override
	public void onClick(View v) {
		// Order per tap: post a handler message, log the event, notify mOnIndicateListener with
		// the tab index, then update the icons. A null listener throws NullPointerException here.
		final int id = v.getId();
		switch (id) {
		// The side tabs (indexes 0 and 2) post MSG_ID_DISPLAY_MENU, which collapses the arc menu
		// back into the centre button.
		case R.id.vs_contact_layout:
			handler.sendEmptyMessage(MSG_ID_DISPLAY_MENU);
			MobclickAgent.onEvent(mContext, "ContactClick");
			mOnIndicateListener.onIndicate(v, 0);
			setIndicator(0);
			break;
		case R.id.vs_me_layout:
			handler.sendEmptyMessage(MSG_ID_DISPLAY_MENU);
			MobclickAgent.onEvent(mContext, "MeClick");
			mOnIndicateListener.onIndicate(v, 2);
			setIndicator(2);
			break;
		// The centre button (index 1) posts MSG_ID_SHOW_MENU to replace itself with the arc menu,
		// and setIndicator(1) posts the same message a second time.
		case R.id.vs_gd_layout:
			handler.sendEmptyMessage(MSG_ID_SHOW_MENU);
			MobclickAgent.onEvent(mContext, "RechargeClick");
			mOnIndicateListener.onIndicate(v, 1);
			setIndicator(1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 自定义icon点击接口
	 * @ClassName: OnIndicateListener 
	 *
	 */
	public interface OnIndicateListener
	{
		/**
		 * 
		* @category 导航项被点击时回调
		* @param view
		* @param index
		 */
		public void onIndicate(View view, int index);
	}
	/**
	 * 按下相应的导航项
	 * @param index
	 */
	@SuppressWarnings("deprecation")
	public void setIndicator(int index) {
		// Only the two side icons have selected and unselected drawables. Index 1 unselects both
		// and shows the menu, and any other index does nothing.
		switch (index) {
		case 0:
			vs_contact_imagview
					.setBackgroundResource(R.drawable.zh_calllogs_pg_select);
			vs_me_imagview.setBackgroundResource(R.drawable.zh_money_pg);
			break;
		case 1:
			vs_contact_imagview
					.setBackgroundResource(R.drawable.zh_calllogs_pg);
			vs_me_imagview.setBackgroundResource(R.drawable.zh_money_pg);
			handler.sendEmptyMessage(MSG_ID_SHOW_MENU);
			break;
		case 2:
			vs_contact_imagview.setBackgroundResource(R.drawable.zh_calllogs_pg);
			vs_me_imagview
					.setBackgroundResource(R.drawable.zh_money_pg_select);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 根据性别切换选中状态的图片
	 */
	public void setMenuImage() {
		// A stored value of "1" picks the male selected flag and "2" picks the default one; any
		// other value leaves both images unchanged.
		String flag = PrefsKeys.getStringPref(mContext, PrefsKeys.keySelectSex);
	    if("1".equals(flag)){
	    	vs_gd_menu.getControl_hint().setImageResource(R.drawable.zh_fx_flag_select_male);
	    	vs_gd_layout_image.setImageResource(R.drawable.zh_fx_flag_select_male);
	    }else if("2".equals(flag)){
	    	vs_gd_menu.getControl_hint().setImageResource(R.drawable.zh_fx_flag_select);
	    	vs_gd_layout_image.setImageResource(R.drawable.zh_fx_flag_select);
	    }
	}

	/**
	 * 
	* @category 设置监听
	* @param onIndicateListener
	 */
	public void setOnIndicateListener(OnIndicateListener onIndicateListener) {
		this.mOnIndicateListener = onIndicateListener;
	}
	/**
	 * Codes that onClick and setIndicator post to MenuHandler.
	 */
	private final int MSG_ID_SHOW_MENU = 210;
	private final int MSG_ID_DISPLAY_MENU = 211;
	private final int MSG_ID_START_ANIMATION = 212;
	private final int MSG_ID_CHANGE_MENU = 213;
}
