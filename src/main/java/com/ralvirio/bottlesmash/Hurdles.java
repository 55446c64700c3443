/*
 * Models one obstacle sitting on a randomly chosen bottle slot: id 1 is a shield drawn from three
 * shield bitmaps, and id 2 is a danger marker. Every hurdleDelay frames, draw calls setHurdleXY,
 * which moves the hurdle to a new slot using GamePlay.bottleSlots and the slot size; for id 2 it
 * also moves GamePlay.dangerEffectSprite. The static bitmaps are decoded through
 * GameCanvas.gameContext when the class loads, so the class must not load before GameCanvas is
 * constructed.
 */
package com.ralvirio.bottlesmash;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Random;

public class Hurdles {

	float shield_X, shield_Y;
	static float sw = GameCanvas.sw, sh = GameCanvas.sh;
	int shield_Image_id;
	RectF dest_Rect;
	Rect source_Rect;
	float spawnTime;
	float spawnInterval = GameCanvas.sh * 0.1f;
	float endTime;
	int hurdleDelay;
	int hitCount,hurdleId,shieldTimeCounter;
	static int shield_Rid[] = { R.drawable.shield, R.drawable.shieldbroken,
			R.drawable.shieldbrokenmore };
	static Bitmap shield[] = new Bitmap[shield_Rid.length];
	/**
	 * Decoded once at class load and shared by every hurdle.
	 */
	static Bitmap danger=BitmapFactory.decodeResource(GameCanvas.gameContext.getResources(), R.drawable.danger);
    SpriteManager skullSprite;
    SpriteManager dangerEffectSprite;
	
	static {
		for (int i = 0, len = shield_Rid.length; i < len; i++) {
			shield[i] = BitmapFactory.decodeResource(
					GameCanvas.gameContext.getResources(), shield_Rid[i]);
		}
	}

	public Hurdles(float x, float y,int hurdleId) {
		shield_X = x;
		shield_Y = y;
		this.hurdleId=hurdleId;
		switch(hurdleId){
		// Only ids 1 and 2 set a source rectangle and a repositioning delay.
		case 1:source_Rect = new Rect(0, 0, shield[shield_Image_id].getWidth(),
				shield[shield_Image_id].getHeight());
		hurdleDelay = 500;break;
		case 2:source_Rect = new Rect(0, 0, danger.getWidth(),
				danger.getHeight()); hurdleDelay = 600;
		
		}
		dest_Rect = new RectF(0, 0, 0, 0);

	}

	/**
	 * shieldTimeCounter starts at 0, so the first call paints into the empty rectangle and only
	 * then places the hurdle on a slot.
	 */
	public void draw(Canvas canvas) {
		
		switch(hurdleId){
		case 1:canvas.drawBitmap(shield[shield_Image_id], source_Rect, dest_Rect, null);
		            break;
		case 2:canvas.drawBitmap(danger, source_Rect, dest_Rect, null);
            break;
		}
		// reposition the hurdle every hurdleDelay frames
		if (shieldTimeCounter % hurdleDelay == 0) {
			setHurdleXY();
		}
		shieldTimeCounter++;
		
    }


	public void setSpawnTime(float time) {
		spawnTime = time;
		// endTime lies one spawnInterval above spawnTime; with sh 1920 the interval is 192, so
		// spawnTime 1700 gives endTime 1508.
		endTime = spawnTime - spawnInterval;
	}
	public void setHurdleXY(){
		Point p = GamePlay.bottleSlots
				.get(new Random().nextInt(GamePlay.bottleSlots.size()));
		shield_X = p.x;
		shield_Y = p.y;
		if(hurdleId!=2){
			// With slot width 100, height 200 and point (300,400), a shield covers x 250–450 and y
			// 400–600, while a danger marker covers x 300–400 and y 450–600.
			dest_Rect.set(shield_X - GamePlay.slotWidth / 2.0f, shield_Y,
			shield_X + GamePlay.slotWidth * 3.0f / 2.0f, shield_Y
					+ GamePlay.slotHeight);
		}
		else{
		dest_Rect.set(shield_X, shield_Y + GamePlay.slotHeight * 1.0f / 4.0f, shield_X
				+ GamePlay.slotWidth, shield_Y
				+ GamePlay.slotHeight);
		}
	if(hurdleId==2){
		GamePlay.dangerEffectSprite.setX(shield_X+dest_Rect.width()/2);
		GamePlay.dangerEffectSprite.setY(shield_Y + dest_Rect.height() * 3.0f / 4.0f);
		GamePlay.dangerEffectSprite.isRepeat=true;
		}
	
	}
	/**
	 * Only resizes the source rectangle; which bitmap draw paints still comes from
	 * shield_Image_id, so callers set both (resetHurdles does).
	 */
	public void changeShieldImage(int imageid){
		source_Rect.set(0, 0, shield[imageid].getWidth(),shield[imageid].getHeight());
	}

		
}
