/*
 * Draws the static help page: the shared background, a dimming overlay, a centred title, an
 * instruction paragraph and four rows that each pair an icon with a centred multi-line
 * description. It takes its images from Hurdles.shield and GamePlay.bullets, so those arrays must
 * already be filled when draw runs. All positions are fractions of the screen size, so the layout
 * scales with the display.
 */
package com.ralvirio.bottlesmash;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class Help {
	
	float sw,sh;
	Context context;
	/**
	 * Each description is split on newlines at draw time, and every piece is drawn as its own
	 * centred line.
	 */
	String infotext=" To Smash Bottles Drag your finger on the rotating \n object in forward direction to throw it .Successive \n smashing of bottles will let you earn consecutive scores.";
	String stone="Stone :- 1 for 1 bottleSmashed.\nHas more throw Speed";
	String grenade="Bomb :- 1 for 2 bottlesSmashed.\nOn exploding breaks 3 Bottles \nsimulteneously.";
	String spikeball="Iron Spike Ball :- 1 for 3 \nbottlesSmashed.Can Break \nShield hurdle.";
	String shield="Shield :- Can be broken by \n throwing 3 Iron Spike Ball \n on it and will let you earn 20 points.";
	Paint titlePaint=new Paint();
	Paint bodyPaint=new Paint();
	Paint paint=new Paint();
	Rect srcBackGround;
	RectF destBackGround;
	RectF rect;
	public Help(Context gameContext, float sw, float sh) {
		this.sw = sw;
		this.sh = sh;
		this.context = gameContext;
		// Alpha 170 on the default black paint dims the background bitmap and also turns the
		// full-screen rectangle into a translucent black veil.
		paint.setAlpha(170);
		titlePaint.setTextSize(GameCanvas.sw*0.025f);
		titlePaint.setARGB(255,0, 255, 0);
		titlePaint.setFilterBitmap(true);
		titlePaint.setSubpixelText(true);
		titlePaint.setTextSize(0.1f*sw);
		bodyPaint.setTextSize(0.04f*sw);
		bodyPaint.setARGB(250, 204,0,102);
		titlePaint.setTypeface(GameCanvas.typeFace);
		bodyPaint.setFilterBitmap(true);
		bodyPaint.setSubpixelText(true);
		bodyPaint.setAntiAlias(true);
		bodyPaint.setStrokeWidth(0.01f*GameCanvas.sw);
		bodyPaint.setColor(Color.WHITE);
		srcBackGround = new Rect(0, 0, GameCanvas.background.getWidth(),
				GameCanvas.background.getHeight());
		destBackGround = new RectF(0, 0, sw, sh);
		rect = new RectF(0, 0, sw, sh);
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(GameCanvas.background, srcBackGround, destBackGround,
				paint);
		canvas.drawRect(rect,paint);
		// Centres text by starting it half its measured width left of mid-screen; with sw 1080 and
		// a 400-pixel-wide title, drawing starts at x 340.
		canvas.drawText("HELP",GameCanvas.sw*0.5f-titlePaint.measureText("HELP")/2,GameCanvas.sh*0.2f,titlePaint);
		String str[]=infotext.split("\n");
		for(int i=0;i<str.length;i++){
		// Lines step down by 5% of the screen width, not height; with sw 1080 the three
		// instruction lines sit at 0.25sh, 0.25sh+54 and 0.25sh+108.
		canvas.drawText(str[i],GameCanvas.sw/2-bodyPaint.measureText(str[i])/2 , GameCanvas.sh*0.25f
				+GameCanvas.sw*0.05f*i, bodyPaint);
		}
		// Each icon row starts at the same height fraction as its text block (0.4, 0.55, 0.7,
		// 0.85), which keeps the picture beside its description.
		ScreenManager.Draw_Bitmap(sw*0.05f, sh*0.4f, sw*0.2f, sh*0.45f, canvas, Hurdles.shield[0], null);
		str=shield.split("\n");
		for(int i=0;i<str.length;i++){
		canvas.drawText(str[i],GameCanvas.sw/2-bodyPaint.measureText(str[i])/2 , GameCanvas.sh*0.4f
				+GameCanvas.sw*0.05f*i, bodyPaint);
		}
		
		ScreenManager.Draw_Bitmap(sw*0.05f, sh*0.55f, sw*0.2f, sh*0.6f, canvas, GamePlay.bullets[2], null);
		str=grenade.split("\n");
		for(int i=0;i<str.length;i++){
		canvas.drawText(str[i],GameCanvas.sw/2-bodyPaint.measureText(str[i])/2 , GameCanvas.sh*0.55f
				+GameCanvas.sw*0.05f*i, bodyPaint);
		}
		
		ScreenManager.Draw_Bitmap(sw*0.05f, sh*0.7f, sw*0.2f, sh*0.75f, canvas, GamePlay.bullets[3], null);
		str=spikeball.split("\n");
		for(int i=0;i<str.length;i++){
		canvas.drawText(str[i],GameCanvas.sw/2-bodyPaint.measureText(str[i])/2 , GameCanvas.sh*0.7f
				+GameCanvas.sw*0.05f*i, bodyPaint);
		}
		
		ScreenManager.Draw_Bitmap(sw*0.05f, sh*0.85f, sw*0.2f, sh*0.9f, canvas, GamePlay.bullets[1], null);
		str=stone.split("\n");
		for(int i=0;i<str.length;i++){
		canvas.drawText(str[i],GameCanvas.sw/2-bodyPaint.measureText(str[i])/2 , GameCanvas.sh*0.85f
				+GameCanvas.sw*0.05f*i, bodyPaint);
		}
		
		
	
	}
	
	
}
