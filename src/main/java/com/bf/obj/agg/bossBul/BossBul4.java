/*
 * Boss 4 bullet from LayerData.boss4Bullets: each draw paints it, moves it by its pattern, and
 * marks it dead when it hits the lead or leaves the screen by half its bitmap. Pattern 0, row 1
 * also adds a bomb where it hits.
 */
package com.bf.obj.agg.bossBul;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.pic.Pic;
import com.bf.tool.GameData;
import com.bf.tool.LayerData;
import com.wellafen.abc.jlss.BFFAActivity;

public class BossBul4 {
	private int screenWidth;
	private int screenHeight;
	private int spriteWidth;
	private int spriteHeight;
	private boolean dead;	
	/**
	 * fallY and fallSpeed start at 0 and are used only by pattern 2.
	 */
	private int fallY;
	private int fallSpeed;
	private int[] spawnData = new int[5];
	private int[] position = new int[4];
	private int[] motion = new int[4];

	/**
	 * @param data spawn x, spawn y and three indices into the bullet table
	 */	
	public BossBul4(int[] data) {
		spawnData = data;
		
		init();
		
		position[0] = spawnData[0]+ LayerData.boss4Bullets[spawnData[2]][spawnData[3]][spawnData[4]][0];
		position[1] = spawnData[1]+ LayerData.boss4Bullets[spawnData[2]][spawnData[3]][spawnData[4]][1];
		position[2] = LayerData.spriteSizes[motion[2]][0];
		position[3] = LayerData.spriteSizes[motion[2]][1];
	}
	
	private void init(){
		screenWidth =ICanvas.screenWidth;
		screenHeight =ICanvas.screenHeight;
		
		// motion gets the x step, y step and picture id from entries 2-4, and motion[3] gets the
		// third spriteSizes value for checkHit.
		for (int i = 0; i < motion.length-1; i++) {
			motion[i] = LayerData.boss4Bullets[spawnData[2]][spawnData[3]][spawnData[4]][i+2];
		}
		
		motion[3] = LayerData.spriteSizes[motion[2]][2];
		spriteWidth = Pic.getBitmap(GameData.enemyBulletIds[motion[2]]).getWidth();
		spriteHeight = Pic.getBitmap(GameData.enemyBulletIds[motion[2]]).getHeight();
		
		dead = false;		
	}

	public void draw(Canvas g, Paint p) {
		T.picTool.drawAligned(g,p,Pic.getBitmap(GameData.enemyBulletIds[motion[2]]),
				position[0],position[1],0);
		
		// Patterns 0 and 1 move by a fixed step; any pattern other than 0, 1 and 2 does not move.
		switch (spawnData[2]) {
		case 0:
			position[0]+=motion[0];
			position[1]+=motion[1];
			break;
		
		case 1:
			position[0]+=motion[0];
			position[1]+=motion[1];
			break;
			
		case 2:
			// Pattern 2's y step grows by 5 per frame up to motion[1]: with a limit of 12 it moves
			// 0, 5, 12, then 12 on each later frame.
			fallY+=fallSpeed;
			fallSpeed+=5;
			
			if(fallY>=motion[1]){
				fallY=motion[1];
			}
			
			position[0]+=motion[0];
			position[1]+=fallY;
			break;
		}
		
		
		if (BFFAActivity.instance.gameCanvas.lead
				.checkHit(new int[] { position[0],position[1],position[2],position[3]},motion[3])) {
			dead = true;
			
			// Pattern 0, row 1 adds a bomb at the hit point, with 2 as its third value.
			if(spawnData[2] == 0 && spawnData[3] == 1){
				BFFAActivity.instance.gameCanvas.addBomb(new int[]{position[0],position[1],2});
			}
		}
		
		if(position[0]<=-spriteWidth/2){
			dead = true;
		}
		if(position[0]>=screenWidth+spriteWidth/2){
			dead = true;
		}
		if(position[1]<=-spriteHeight/2){
			dead = true;
		}
		if(position[1]>=screenHeight+spriteHeight/2){
			dead = true;
		}
	}	
	
	public boolean isDead(){
		return dead;
	}
}
