/*
 * Boss 3 bullet from LayerData.boss3Bullets: the constructor sets the position, step, picture and
 * hit size. Each draw paints, moves and tests the bullet, marking it dead on a hit with the lead
 * or once it is half its bitmap off screen.
 */
package com.bf.obj.agg.bossBul;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.pic.Pic;
import com.bf.tool.Alg;
import com.bf.tool.GameData;
import com.bf.tool.LayerData;
import com.wellafen.abc.jlss.BFFAActivity;

public class BossBul3 {
	private int screenWidth;
	private int screenHeight;
	private int spriteWidth;
	private int spriteHeight;
	private boolean dead;	
	private int gravity;
	private int[] spawnData = new int[5];
	private int[] position = new int[4];
	private int[] motion = new int[4];

	/**
	 * @param data spawn x, spawn y and three indices into the bullet table
	 */	
	public BossBul3(int[] data) {
		spawnData = data;
		
		init();
		
		position[0] = spawnData[0]+ LayerData.boss3Bullets[spawnData[2]][spawnData[3]][spawnData[4]][0];
		position[1] = spawnData[1]+ LayerData.boss3Bullets[spawnData[2]][spawnData[3]][spawnData[4]][1];
		position[2] = LayerData.spriteSizes[motion[2]][0];
		position[3] = LayerData.spriteSizes[motion[2]][1];
		
		gravity = 10;
	}
	
	private void init(){
		screenWidth =ICanvas.screenWidth;
		screenHeight =ICanvas.screenHeight;
		
		// Table entries 2-4 fill the x step, y step and picture id; motion[3] gets the third
		// spriteSizes value for checkHit.
		for (int i = 0; i < motion.length-1; i++) {
			motion[i] = LayerData.boss3Bullets[spawnData[2]][spawnData[3]][spawnData[4]][i+2];
		}
		
		motion[3] = LayerData.spriteSizes[motion[2]][2];
		
		// Only pattern 2 replaces the table step with Alg.instance.pointAt(0,0,dx,dy).
		if(spawnData[2] == 2){
			int[] nextPoint = Alg.instance.pointAt(0,0,motion[0],motion[1]);
			
			motion[0] = nextPoint[0];
			motion[1] = nextPoint[1];
		}
		
		spriteWidth = Pic.getBitmap(GameData.enemyBulletIds[motion[2]]).getWidth();
		spriteHeight = Pic.getBitmap(GameData.enemyBulletIds[motion[2]]).getHeight();
		
		dead = false;		
	}

	public void draw(Canvas g, Paint p) {
		T.picTool.drawAligned(g,p,Pic.getBitmap(GameData.enemyBulletIds[motion[2]]),
				position[0],position[1],0);
		
		position[0]+=motion[0];
		position[1]+=motion[1];
		
		// Pattern 0, row 1 adds 10 to the y step after each move, with no cap: a start of -30
		// moves -30, -20, -10, 0, 10, so the bullet arcs up and then falls.
		if(spawnData[2] == 0 && spawnData[3] == 1){
			motion[1]+=gravity;
		}
		
		if (BFFAActivity.instance.gameCanvas.lead
				.checkHit(new int[] { position[0],position[1],position[2],position[3]},motion[3])) {
			dead = true;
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
