/*
 * Shows a progress dialog built from the progress_dialog layout, with a GIF image taken from a
 * resource id and a message in its loadingTv text view. The constructors only store the resource
 * and the message. The views are built in onCreate, so updateText works only after the dialog has
 * been shown.
 */
package com.velrilin.zhuoke.custom;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrilin.zhuoke.R;

import pl.droidsonroids.gif.GifImageView;

public class LouisLoadingProgressDialog extends ProgressDialog {
	// 动画效果
	 private AnimationDrawable  mAnimationDrawable;
	private ImageView mImageView;
	// 加载提示
	private TextView mTextView;
	private Context mContext;
	private int resid;
	private int RESID_TV=1912121;
	private int animResid ;
	private String msg;
	/**
	 * Lets the caller control both cancellation by outside touch and cancellation by the back key.
	 */
	public LouisLoadingProgressDialog( 
			Context context,
			int resid,
			String msg,
			boolean canCanceledOnTouchOutside,
			boolean canCancelable) {
		super(context);
		this.mContext = context;
		this.msg = msg;
		this.resid = resid;
		this.setCanceledOnTouchOutside(canCanceledOnTouchOutside);
		this.setCancelable(canCancelable);
		 
	}
	
	/**
	 * This constructor uses the animResid given here as the image resource that initView shows.
	 */
	public LouisLoadingProgressDialog( 
			Context context,
			String msg,
			int animResid  ) {
		super(context);
		this.mContext = context;
		this.msg = msg;
		this.animResid = animResid ;
		this.resid = animResid;
		// Only outside touches are enabled here; the cancelable state keeps the ProgressDialog
		// default.
		this.setCanceledOnTouchOutside(true);
	}

	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_dialog);
		// The layout must be set before initView, because the findViewById calls there return null
		// otherwise.
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mTextView = (TextView) findViewById(R.id.loadingTv); 
		
		LinearLayout  ll_loading_blok=(LinearLayout)findViewById(R.id.ll_loading_blok); 
		// A new GifImageView is made on each onCreate and inserted at index 0, ahead of the
		// block's existing children.
		GifImageView gifImageView1 = new GifImageView(mContext);
		gifImageView1.setImageResource(resid); 
        ll_loading_blok.removeView(gifImageView1);
        ll_loading_blok.addView(gifImageView1,0);
        
         mTextView.setText(msg);
	}

	/**
	 * mTextView is assigned in initView, so calling this before the dialog is created throws
	 * NullPointerException.
	 */
	public void updateText(String textTxt) {
		mTextView.setText(textTxt);
	} 
 
}
