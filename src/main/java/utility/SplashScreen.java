/*
 * Draws the loading screen one frame per call to SplashCanvas: a black background, the app icon,
 * and a "Loading" caption that grows according to a frame counter. The constructor must run first
 * to load and scale the icon and to set up the paint with GameCanvas's typeface. After enough
 * frames it clears GameCanvas's splash flag and sets its select-mode flag, which hands control to
 * the next screen.
 */
package utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ralvirio.bottlesmash.GameCanvas;
import com.ralvirio.bottlesmash.R;

import java.util.ArrayList;

public class SplashScreen {
	private Context ctx;
	private Bitmap comp_logo;
	private Paint paint=new Paint();
	private int count=0;
	private ArrayList<String> text = new ArrayList<String>();
	private ArrayList<Float> x = new ArrayList<Float>();
	float offset,factor;
	public SplashScreen(Context c,float W,float H) {
		ctx = c;
		comp_logo=BitmapFactory.decodeResource(ctx.getResources(), R.drawable.icon);
		
	      // The icon becomes a square whose side is a quarter of the height, so a height of 480
	      // gives 120 by 120 pixels.
	      comp_logo=Bitmap.createScaledBitmap(comp_logo, (int) (H*.25), (int) (H*.25),true);
	      
	      paint.setAntiAlias(true);
	      paint.setSubpixelText(true);
	      paint.setTypeface(GameCanvas.typeFace);
	      // Text size follows the width, so a width of 800 gives 80.
	      paint.setTextSize(0.1f*W);
	      paint.setColor(Color.WHITE);
	      offset=0;
	      factor=offset/50.0f;

	      text.add(0, "L");
	      text.add(1, "o");
	      text.add(2, "a");
	      text.add(3, "d");
	      text.add(4, "i");
	      text.add(5, "n");
	      text.add(6, "g");
	      
	      float tempx=(W*0.5f+offset) - paint.measureText("LOADING")/2;
	      x.add(0, tempx);
	      x.add(0, tempx+0.01f*W);
	      x.add(0, tempx+0.02f*W);
	      x.add(0, tempx+0.03f*W);
	      x.add(0, tempx+0.04f*W);
	      x.add(0, tempx+0.05f*W);
	      x.add(0, tempx+0.01f*W);
		
	}
	
	public void SplashCanvas(Canvas canvas,float W, float H)
	{
		canvas.drawColor(Color.BLACK);
		// The icon is centred horizontally, with its top at 30% of the height.
		canvas.drawBitmap(comp_logo,W/2 -comp_logo.getWidth()/2,0.3f*H,null);

		// count goes up once per call, so the caption gains one letter every 7 frames: frames 1 to
		// 7 show "L", frames 8 to 14 show "Lo", and so on up to "Loadin" at frame 42.
		count++;
		if(count<=7)
		{
	        // The x position is centred on the width of the full upper-case word, so each shorter
	        // prefix starts where the whole word would, at 80% of the height.
	        canvas.drawText("L", (W*.5f+offset)-paint.measureText("LOADING")/2,H*.8f,paint);
	        offset= (int) (offset-factor);
		}
		else if(count<=14){
	        canvas.drawText("Lo", (W*.5f+offset)-paint.measureText("LOADING")/2,H*.8f,paint);
	        offset= (int) (offset-factor);
		}
		else if(count<=21){
	        canvas.drawText("Loa", (W*.5f+offset)-paint.measureText("LOADING")/2,H*.8f,paint);
	        offset= (int) (offset-factor);
		}
		else if(count<=28){
	          canvas.drawText("Load", (W*.5f+offset)-paint.measureText("LOADING")/2,H*.8f,paint);
	          offset= (int) (offset-factor);
		}
		else if(count<=35){
	    	canvas.drawText("Loadi", (W*.5f+offset)-paint.measureText("LOADING")/2,H*.8f,paint);
	        offset= (int) (offset-factor);
		}
		else if(count<=42){
	    	canvas.drawText("Loadin", (W*.5f+offset)-paint.measureText("LOADING")/2,H*.8f,paint);
	      	offset= (int) (offset-factor);
		}
		else if(count>42 && count<=50){
	      	canvas.drawText("Loading .", (W*.5f+offset)-paint.measureText("LOADING .")/2,H*.8f,paint);
	     	offset= (int) (offset-factor);
		}
		else{
	      	// From frame 51 the caption stays fixed and is centred without offset.
	      	canvas.drawText("Loading . . .", W*.5f-paint.measureText("LOADING . . .")/2,H*.8f,paint);
		}
		// From frame 100 the flags switch. count keeps rising on any later call.
		if(count>=100)
		{
			GameCanvas.isSplashscreen = false;
			GameCanvas.isSelectMode =true;
		}
	}
}
