/*
 * Boss 1 bullet: the constructor reads a start offset, a step and a picture id from
 * LayerData.boss1Bullets, and the hit size from spriteSizes. Each draw paints the bullet, moves
 * it, and marks it dead when it hits the lead or leaves the screen by half its bitmap size. Agg
 * removes dead bullets on its next draw.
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

public class BossBul1 {
	private int screenWidth;
	private int screenHeight;
	private int spriteWidth;
	private int spriteHeight;
	private boolean dead;	
	private int gravity;
	private int startY;
	private int[] spawnData = new int[5];
	private int[] position = new int[4];
	private int[] motion = new int[4];

	/**
	 * @param data spawn x, spawn y and three indices into the bullet table
	 */	
	public BossBul1(int[] data) {
		spawnData = data;
		
		init();
		
		// position holds x, y, then the hit-box size from spriteSizes. init() must run first,
		// because it sets the picture id in motion[2].
		position[0] = spawnData[0]+ LayerData.boss1Bullets[spawnData[2]][spawnData[3]][spawnData[4]][0];
		position[1] = spawnData[1]+ LayerData.boss1Bullets[spawnData[2]][spawnData[3]][spawnData[4]][1];
		position[2] = LayerData.spriteSizes[motion[2]][0];
		position[3] = LayerData.spriteSizes[motion[2]][1];
		
		gravity = 3;
		startY = spawnData[1];
	}
	
	private void init(){
		screenWidth =ICanvas.screenWidth;
		screenHeight =ICanvas.screenHeight;
		
		// Copies table entries 2-4 into motion as the x step, y step and picture id; motion[3]
		// then takes the third spriteSizes value, which is passed to lead.checkHit.
		for (int i = 0; i < motion.length-1; i++) {
			motion[i] = LayerData.boss1Bullets[spawnData[2]][spawnData[3]][spawnData[4]][i+2];
		}
		
		motion[3] = LayerData.spriteSizes[motion[2]][2];
		spriteWidth = Pic.getBitmap(GameData.enemyBulletIds[motion[2]]).getWidth();
		spriteHeight = Pic.getBitmap(GameData.enemyBulletIds[motion[2]]).getHeight();
		
		dead = false;		
	}

	public void draw(Canvas g, Paint p) {
		// Picture 8 is drawn with drawOriented mode 2, and every other picture with drawAligned.
		if(motion[2] == 8){
			T.picTool.drawOriented(g,p,Pic.getBitmap(GameData.enemyBulletIds[motion[2]]),
					position[0],position[1],2);
		}else{
			T.picTool.drawAligned(g,p,Pic.getBitmap(GameData.enemyBulletIds[motion[2]]),
					position[0],position[1],0);
		}
		position[0]+=motion[0];
		position[1]+=motion[1];
		
		// Pattern 2, row 0 moves y by motion[1] twice, then lowers the step by 3 down to 8: a y
		// step of 20 moves 40, 34, 28, 22, then 16 on each later frame.
		if(spawnData[2] == 2 && spawnData[3] == 0){
			position[1]+=motion[1];
			
			motion[1]-=gravity;
			if(motion[1]<=8){
				motion[1]=8;
			}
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
