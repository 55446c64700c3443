/*
 * Abstract base for screens: subclasses supply draw and touch, and share the screen-size fields
 * and the paints set up in the constructor.
 */
package com.ralvirio.bottlesmash;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

public abstract class ScreenManager {

	protected float width;
	protected float height;

	protected Paint paint= new Paint();
	protected Paint text_paint = new Paint();
	protected Paint text_stroke = new Paint();
	protected float  touchx,touchy;
	DisplayMetrics displayMetrics;


	public ScreenManager()
	{	
		// GameCanvas.gameContext must be set before any subclass is constructed.
		displayMetrics=GameCanvas.gameContext.getResources().getDisplayMetrics();
		width=displayMetrics.widthPixels;
        height=displayMetrics.heightPixels;
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		text_paint.setAntiAlias(true);
		text_stroke.setAntiAlias(true);
		text_stroke.setStyle(Style.STROKE);
		text_stroke.setStrokeWidth(2.0f);
	}
	// draw func
	public abstract void draw(Canvas gr);

	public abstract void touch(MotionEvent e);

	/**
	 * Scales the whole image into the box from (x1, y1) to (x2, y2), so a 100x50 bitmap drawn into
	 * a 200x200 box is stretched to fill it. New Rect and RectF objects are made on each call.
	 */
	public static void Draw_Bitmap(float x1 , float y1 ,float x2 ,float y2 ,Canvas gr ,Bitmap image,Paint p)
	{
		Rect src =new Rect(0, 0, image.getWidth(),image.getHeight());
		RectF dst = new RectF(x1,y1,x2,y2);	 
		gr.drawBitmap(image, src, dst, p);
	}

}
