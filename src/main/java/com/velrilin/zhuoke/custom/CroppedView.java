/*
 * Overlay view that darkens everything outside a centred square and outlines that square with
 * white lines, marking the crop window over an image. The square is inset BORDERDISTANCE pixels
 * from the left and right edges and is centred vertically.
 */
package com.velrilin.zhuoke.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CroppedView extends View {

	public static final int BORDERDISTANCE=100;
	
	private Paint mPaint=new Paint();
			
	public CroppedView(Context context) {
		this(context,null);
	}

	public CroppedView(Context context, AttributeSet attrs)
	{
		this(context,attrs,0);
	}

	public CroppedView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		int width=getWidth();
		int height=getHeight();
		// Side of the square; for a 720 by 1280 view it is 720 - 200 = 520, giving a window from x
		// 100 to 620 and from y (1280 - 520) / 2 = 380 to 900.
		int borderlength=width-2*BORDERDISTANCE;
		
		// Alpha 0xaa keeps the image visible but dimmed outside the window.
		mPaint.setColor(0xaa000000);
		//头像选择页  裁剪边框  上边
		canvas.drawRect(0, 0, width, (height-borderlength)/2,mPaint);
		//头像选择页  裁剪边框  下边
		canvas.drawRect(0, (height+borderlength)/2, width,height, mPaint);
		//头像选择页  裁剪边框  左边
		canvas.drawRect(0, (height-borderlength)/2, BORDERDISTANCE,(height+borderlength)/2, mPaint);
		//头像选择页  裁剪边框  右边
		canvas.drawRect(BORDERDISTANCE+borderlength, (height-borderlength)/2, width,(height+borderlength)/2, mPaint);
	
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(2);
		canvas.drawLine(BORDERDISTANCE,(height-borderlength)/2,width-BORDERDISTANCE,(height-borderlength)/2,mPaint);
		canvas.drawLine(BORDERDISTANCE,(height+borderlength)/2,width-BORDERDISTANCE,(height+borderlength)/2,mPaint);
		canvas.drawLine(BORDERDISTANCE,(height-borderlength)/2,BORDERDISTANCE,(height+borderlength)/2,mPaint);
		canvas.drawLine(width-BORDERDISTANCE,(height-borderlength)/2,width-BORDERDISTANCE,(height+borderlength)/2,mPaint);
	
	}


}
