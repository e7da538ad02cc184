/*
 * Sprite that falls by speed pixels on each draw and flags its animation ended once y is more than
 * 90 pixels below the screen, before calling the base draw.
 */
package com.bf.obj.agg.aggSpr;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.spx.SpxUtil;

public class AggSpr1 extends SpxUtil{
	private boolean animationEnded;
	private int speed;
	
	public AggSpr1(int speed) {
		this.speed = speed;
	}
	
	public boolean isAnimationEnded() {
		return animationEnded;
	}
	
	@Override
	public void draw(Canvas g, Paint p) {
		y += speed;
		
		if(y > (ICanvas.screenHeight+90)){
			animationEnded = true;
		}
		
		super.draw(g, p);
	}
}
