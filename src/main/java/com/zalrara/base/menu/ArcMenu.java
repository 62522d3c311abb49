/*
 * A RelativeLayout that inflates R.layout.arc_menu to build an ArcLayout of menu items plus two
 * touchable control areas. A press on control_layout calls switchState(true) on the arc layout and
 * shows control_layout_2 if the layout then reports itself expanded. A press on control_layout_2
 * does the same but hides itself once the layout is no longer expanded, and both report the new
 * state to the callback. Items added through addItem get a click wrapper that animates the clicked
 * item outward, fades the others, and collapses the menu through itemDidDisappear when the clicked
 * item's animation ends.
 */
package com.zalrara.base.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.bizutil.AttrIds;
import com.zaihu.R;

public class ArcMenu extends RelativeLayout {

	private ImageView mHintView;
	private ImageView control_hint;
	private ImageView control_hint_2;
	private ImageView control_hint_bg;
	/**
	 * Both touch handlers call this without a null check, so it must be set through setLinsener
	 * before the first press on either control.
	 */
	CallBackLinsener linsener;
	public ViewGroup getControl_layout_2() {
		return control_layout_2;
	}

	public void setControl_layout_2(ViewGroup control_layout_2) {
		this.control_layout_2 = control_layout_2;
	}
	ViewGroup control_layout_2;
	
	ArcLayout mArcLayout;

	public ArcMenu(Context context) {
		super(context);
		init(context);
	}

	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		applyAttrs(attrs);
	}

	private void applyAttrs(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
					AttrIds.attrsPrimary, 0, 0);
			// Attribute indices 0, 1 and 2 of AttrIds.attrsPrimary are read as start angle
			// (default 270), end angle (default 360) and item size, which falls back to the arc
			// layout's current size.
			float fromDegrees = typedArray.getFloat(0, 270);
			float toDegrees = typedArray.getFloat(1, 360);
			mArcLayout.setArc(fromDegrees, toDegrees);
			int childSize = typedArray.getDimensionPixelSize(2,mArcLayout.getChildSize());
			mArcLayout.setChildSize(childSize);
			typedArray.recycle();
		}
	}

	/**
	 * setAnimation only attaches the animation, so it starts when the view is next drawn; the
	 * click handler's invalidate on the arc layout triggers that draw.
	 */
	final Animation bindItemAnimation(final View child, final boolean isClicked, final long duration)
	{
		Animation animation = createItemDisapperAnimation(duration,isClicked);
		child.setAnimation(animation);
		return animation;
	}

	private static Animation createHintSwitchAnimation(boolean expanded)
	{
		// Expanded rotates from 45 back to 0 degrees, otherwise from 0 to 45, about the view's
		// centre over 100 ms; fillAfter keeps the final angle.
		RotateAnimation rotateAnimation = new RotateAnimation(0.0F + (expanded ? 45.0F: 0.0F), (expanded ? 0.0F: 45.0F), Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		rotateAnimation.setStartOffset(0L);
		rotateAnimation.setDuration(100L);
		rotateAnimation.setInterpolator(new DecelerateInterpolator());
		rotateAnimation.setFillAfter(true);
		return rotateAnimation;
	}

	private static Animation createItemDisapperAnimation(final long duration, final boolean isClicked)
	{
		AnimationSet animationSet = new AnimationSet(true);
		// A clicked item grows to twice its size while fading; any other item shrinks to nothing,
		// and fillAfter leaves each one invisible until itemDidDisappear clears the animations.
		animationSet.addAnimation(new ScaleAnimation(1.0F, (isClicked ? 2.0F: 0.0F), 1.0F, (isClicked ? 2.0F: 0.0F), Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F));
		animationSet.addAnimation(new AlphaAnimation(1.0F, 0.0F));
		animationSet.setDuration(duration);
		animationSet.setInterpolator(new DecelerateInterpolator());
		animationSet.setFillAfter(true);
		return animationSet;

	}

	private View.OnClickListener getItemClickListener(final View.OnClickListener listener)
	{
		return new View.OnClickListener()
		{
			public void onClick(View view)
			{
				ArcMenu.this.bindItemAnimation(view, true, 400L).setAnimationListener(new Animation.AnimationListener(){

					@Override
					public void onAnimationEnd(Animation animation) {
						// Posting with zero delay runs the collapse on a later pass of the main
						// looper rather than inside the end callback of an animation it is about
						// to clear.
						ArcMenu.this.postDelayed(new Runnable(){
							@Override
							public void run(){
								ArcMenu.this.itemDidDisappear(); 
							}
						},0);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationStart(Animation animation) {
					}
					
				});
				
				
				//其余菜单项做消失动画
				final int count = mArcLayout.getChildCount();
				for (int i=0; i< count; i++)
				{
					View child = mArcLayout.getChildAt(i);
					if (view != child)
					{
						// Other items get the shorter 300 ms shrink, so they vanish before the 400
						// ms animation on the clicked item ends.
						ArcMenu.this.bindItemAnimation(child, false, 300L);
						
					}
				}
				mArcLayout.invalidate();
				if (listener != null)
				{
					// The caller's listener runs at once, before any animation has finished.
					listener.onClick(view);
				}
			}
		};
	}

	private void init(Context context)
	{
		// The literal string is the value of Context.LAYOUT_INFLATER_SERVICE.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		inflater.inflate(R.layout.arc_menu, this);
		this.mArcLayout = ((ArcLayout) findViewById(R.id.item_layout));
		this.control_hint=(ImageView)findViewById(R.id.control_hint);
		this.control_hint_2=(ImageView)findViewById(R.id.control_hint_2);
		this.control_hint_bg=(ImageView)findViewById(R.id.control_hint_bg);
		this.control_layout_2=(ViewGroup)findViewById(R.id.control_layout_2);
		ViewGroup control_layout=(ViewGroup)findViewById(R.id.control_layout);
		control_layout.setClickable(true);
		control_layout.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Only ACTION_DOWN acts, and returning false leaves the event unconsumed so the
				// view's normal click handling still receives it.
				if (event.getAction() == MotionEvent.ACTION_DOWN){
					mArcLayout.switchState(true);
					linsener.onIndicate(v, mArcLayout.isExpanded());
					if(mArcLayout.isExpanded()){
						control_layout_2.setVisibility(View.VISIBLE);
					}
				}
				return false;
			}
			
		});
		
		control_layout_2.setClickable(true);
		control_layout_2.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN){
					mArcLayout.switchState(true);
					linsener.onIndicate(v, mArcLayout.isExpanded());
					if(!mArcLayout.isExpanded()){
						control_layout_2.setVisibility(View.INVISIBLE);
					}
				}
				return false;
			}
		
		});
	     // mHintView ends up pointing at the same view as control_hint.
	     this.mHintView = ((ImageView)findViewById(R.id.control_hint));
	     this.control_hint_bg=(ImageView)findViewById(R.id.control_hint_bg);
	     control_hint_bg.startAnimation( roateAnimiation());
	}
	private RotateAnimation roateAnimiation(){
	        // The spin turns 0 to 350 degrees linearly in 800 ms and repeats 20 times, giving 21
	        // runs of about 16.8 s in total; fillAfter holds the last angle.
	        RotateAnimation rotateAnimation = new RotateAnimation(0.0F , 350F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
	        rotateAnimation.setStartOffset(0L);
	        rotateAnimation.setDuration(800L);
	        rotateAnimation.setRepeatCount(20);
	        rotateAnimation.setInterpolator(new LinearInterpolator());
	        rotateAnimation.setFillAfter(true);
	        return rotateAnimation;
	}
	
	/**
	 * The view is added to the arc layout before its click wrapper is installed, and the caller's
	 * listener is invoked inside that wrapper.
	 */
	public void addItem(View view,OnClickListener listener){
		this.mArcLayout.addView(view);
		view.setOnClickListener(getItemClickListener(listener));
	}

	/**
	 * Hides the second control and then collapses; closeMenu2 below collapses without changing
	 * that visibility.
	 */
	public void closeMenu(){
		control_layout_2.setVisibility(View.INVISIBLE);
		itemDidDisappear();
	}
	public void closeMenu2(){
		itemDidDisappear();
	}
	public boolean getArcLayoutState() {
		return mArcLayout.isExpanded();
	}


	public ImageView getControl_hint() {
		return control_hint;
	}

	public void setControl_hint(ImageView control_hint) {
		this.control_hint = control_hint;
	}

	public ImageView getControl_hint_2() {
		return control_hint_2;
	}

	public void setControl_hint_2(ImageView control_hint_2) {
		this.control_hint_2 = control_hint_2;
	}

	public CallBackLinsener getLinsener() {
		return linsener;
	}

	public void setLinsener(CallBackLinsener callBackLinsener) {
		this.linsener = callBackLinsener;
	}

	public void itemDidDisappear() {
		// Clearing every child's animation removes the fillAfter state that left items scaled or
		// transparent, before switchState(false) is applied.
		int count = mArcLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			mArcLayout.getChildAt(i).clearAnimation();
		}
		mArcLayout.switchState(false);
	}

	/**
	 * Gets the touched control and the arc layout's isExpanded() value read right after
	 * switchState.
	 */
	public  interface CallBackLinsener{
		 public void onIndicate(View view,boolean flag);
	}

}
