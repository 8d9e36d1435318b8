/*
 * Wraps each content layout in a vertical container: a shared title bar on top, an empty strip of
 * stretchable height, then the page itself. With setScroll(true), onTouchEvent grows that strip as
 * the finger drags down and animates it back to zero on release, giving a pull-down bounce;
 * otherwise touches go to the superclass. setTitle and setBackButton look up views from the title
 * layout, so they need setContentView to have run first. setContentView2 skips the wrapper,
 * leaving those views absent.
 */
package com.daltetia.yyd.base;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltetia.yyd.R;
import com.daltetia.yyd.utils.UiUtils;

public abstract class BaseTitleActivity extends  BaseActivity{

	private int direct=0;
	private LinearLayout.LayoutParams upParams;
	private LinearLayout upLayout;
	private boolean isScroll=false;
	private LinearLayout all;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public abstract void onClickEvent(View view);
	
	@Override
	public void setContentView(int layoutResID) {
	    // The order of addView calls sets the stack: title, then the strip at height 0, then the
	    // page filling the rest.
	    all=new LinearLayout(this);
	    all.setOrientation(LinearLayout.VERTICAL);
	    all.setBackgroundColor(Color.parseColor("#F2F2F2"));
		
	    View titleView=LayoutInflater.from(this).inflate(R.layout.layout_mtitle, null,false);
	    all.addView(titleView);
	    
	    upLayout=new LinearLayout(this);
	    upLayout.setBackgroundColor(Color.parseColor("#F2F2F2"));
	    upParams=new LinearLayout.LayoutParams(UiUtils.getScreenWidth(this), 0);
	    upLayout.setLayoutParams(upParams);
	    all.addView(upLayout);
	    
	    View mainView=LayoutInflater.from(this).inflate(layoutResID, null,false);
	    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	    mainView.setLayoutParams(layoutParams);
	    all.addView(mainView);
	    
		super.setContentView(all);
	}
	
	
	public void setContentView2(int layoutResID) {
		super.setContentView(layoutResID);
	}
	
	
	public  void setTitle(String title){
		TextView pageTitle=(TextView)findViewById(R.id.textview_title);
		pageTitle.setText(title);
	}
	
	public void setBackButton(){
		findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BaseTitleActivity.this.finish();
			}
		});
	}
	
	/**
	 * 设置是否启用标题下方的下拉回弹效果
	 */
	public void setScroll(boolean isScroll) {
		this.isScroll=isScroll;
	}
	
	public void setBaseClickListener(int resId){
		findViewById(resId).setOnClickListener(this);
	}
	
	public void setfindById(TextView v,int resId){
		TextView v1=(TextView)findViewById(resId);
	}
	
	/**
	 * lastY holds the previous touch position, so each MOVE adds only the step since the last
	 * event.
	 */
	private int lastY,currentY;
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public boolean onTouchEvent(MotionEvent event) {
		boolean flag=false;
		if(isScroll){
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			 lastY=(int) event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			 currentY=(int) event.getY();
			 int deltaY=currentY-lastY;
			 lastY=currentY;
			 // direct is the strip height and stays at zero or above. With direct at 30, a move of
			 // -50 would give -20, so that step is dropped and the height stays 30.
			 if((direct+deltaY)>=0){
				 direct+=deltaY;
			 }else{
				 break;
			 }
			 upParams.height=direct;
			 upLayout.setLayoutParams(upParams);			 
			 break;
			 
		case MotionEvent.ACTION_UP:
			// The height is captured before direct is reset so the animation can shrink from it.
			// With releasedHeight 100 at fraction 0.25 the height is 100 - 25 = 75, reaching 0
			// after 200 ms.
			final int releasedHeight=direct;
			direct=0;
			
			ValueAnimator animator=ObjectAnimator.ofFloat(0.0f,1.0f).setDuration(200);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					upParams.height= (int) (releasedHeight-(Float)animation.getAnimatedValue()*releasedHeight);
					upLayout.setLayoutParams(upParams);
				}
			});
			animator.start();
			break;

		default:
			break;
		}
		}else{
			flag=super.onTouchEvent(event);
		}
		// While scrolling is enabled this returns false, so the event is never reported as
		// consumed here.
		return flag;
	}
}
