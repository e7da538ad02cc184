/*
 * Runs the enemy side of a level: update() steps a three-state machine that spawns AggSpr waves
 * from the LayerData tables. It then either waits for the field to clear or flashes a boss warning
 * and adds the boss, and it also times random item boxes. draw() first drops finished or dead
 * objects, then paints sprites, boxes, enemy bullets and the four boss bullet lists, which other
 * code fills through the add methods. query(3) fills aggSprId, which activeId reads and
 * clearActiveIds or clearAll empties.
 */
package com.bf.obj.agg.aggSpr;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.i.ICanvas;
import com.bf.obj.agg.aggBul.AggBul;
import com.bf.obj.agg.bossBul.BossBul1;
import com.bf.obj.agg.bossBul.BossBul2;
import com.bf.obj.agg.bossBul.BossBul3;
import com.bf.obj.agg.bossBul.BossBul4;
import com.bf.obj.lead.leadPre.Box;
import com.bf.tool.GameData;
import com.bf.tool.LayerData;
import com.wellafen.abc.jlss.BFFAActivity;

import java.util.ArrayList;

public class Agg {
	private int waveIndex = 0;
	/**
	 * Set at construction through query(2), so BFFAActivity.instance.gameCanvas must already exist
	 * and its level must index LayerData.levelWaves.
	 */
	private int waveCount = LayerData.levelWaves[query(2)].length;
	private ArrayList<AggSpr> aggSprs = new ArrayList<AggSpr>();
	private ArrayList<AggBul> aggBuls = new ArrayList<AggBul>();
	private ArrayList<BossBul1> bossBul1 = new ArrayList<BossBul1>();
	private ArrayList<BossBul2> bossBul2 = new ArrayList<BossBul2>();
	private ArrayList<BossBul3> bossBul3 = new ArrayList<BossBul3>();
	private ArrayList<BossBul4> bossBul4 = new ArrayList<BossBul4>();
	/**
	 * Holds the types of on-screen sprites gathered by query(3); it only grows until
	 * clearActiveIds or clearAll runs.
	 */
	private ArrayList<Integer> aggSprId = new ArrayList<Integer>();
	private ArrayList<Box> boxes = new ArrayList<Box>();
	/**
	 * Frames to wait before the next wave while one sprite is left; level 2 gives 60-10 = 50.
	 */
	private int step = 60 - (query(2)*5);
	private int stepCount = 0;
	private int state = 0;
	private int boxTimer = 0;
	/**
	 * Running sprite id, raised for every spawn including the boss and never reset.
	 */
	private int aggSprIdCount = 0;

	public Agg(){
	}

	/**
	 * Returns the wave index (0), the wave count (1), the current level (2) or the on-screen
	 * sprite count (3); any other num gives 0.
	 */
	public int query(int num) {
		int value = 0;
		switch (num) {
		case 0:
			value = waveIndex;
			break;
			
		case 1:
			value = waveCount;
			break;
			
		case 2:
			value = BFFAActivity.instance.gameCanvas.getLevel();
			break;
			
		case 3:
			// Appends to aggSprId without clearing it first, so the returned size includes entries
			// from earlier calls until clearActiveIds runs.
			for (int m = 0; m < aggSprs.size(); m++) {
				if(aggSprs.get(m).isOnScreen()){
					aggSprId.add(aggSprs.get(m).getType());
				}
			}
			value = aggSprId.size();
			break;
		}
		
		return value;
	}
	
	/**
	 * spriteId is a position in aggSprs, not the running id given at spawn.
	 */
	public int spriteValue(int spriteId, int num){
		return aggSprs.get(spriteId).getCoord(num);
	}
	
	// state 0: spawning waves, 1: waiting for the last enemies, 2: boss warning
	public void update(){
		switch (state) {
		case 0:
			// The step counter runs only when exactly one sprite remains; at level 2 the next wave
			// comes 50 frames later.
			if(aggSprs.size() < 2&& aggSprs.size() > 0){
				stepCount++;
				if(stepCount >= step){
					stepCount = 0;
					
					// The wave type's entry in waveTypes[0] gives the sprite count. Each sprite
					// gets its slot j and a running id that is never reused.
					for (int j = 0; j < LayerData.waveTypes[0][LayerData.levelWaves[query(2)][waveIndex]]; j++) {
						aggSprs.add(new AggSpr(
								new int[] {
										LayerData.levelWaves[query(2)][waveIndex], j,aggSprIdCount++,0
										}));
					}					
					
					waveIndex++;
					
					// Items drop after the quarter and half waves. With 8 waves, that is after
					// waves 2 and 4. Below 4 waves the quarter drop cannot fire, since waveIndex
					// is at least 1 here.
					if(waveIndex == waveCount/4){
						BFFAActivity.instance.gameCanvas.lead.addProp(T.randomRange(50, ICanvas.screenWidth), 0, 1, 0);
					}else if(waveIndex == waveCount/2){
						BFFAActivity.instance.gameCanvas.lead.addProp(T.randomRange(50, ICanvas.screenWidth), 0, 1, 0);
					}
					
					// After the last wave the level goes to the boss warning when it has a boss
					// sheet, otherwise straight to waiting.
					if(waveIndex >= waveCount){
						if (GameData.bossSheetIds[query(2)] != 0) {
							state = 2;
						} else {
							state = 1;
						}
					}					
				}
			}else if(aggSprs.size() == 0){
				// An empty field gets the next wave at once, with no step delay, and the same
				// item drops after the quarter and half waves.
				for (int j = 0; j < LayerData.waveTypes[0][LayerData.levelWaves[query(2)][waveIndex]]; j++) {
					aggSprs.add(new AggSpr(
							new int[] {
									LayerData.levelWaves[query(2)][waveIndex], j,aggSprIdCount++,0
									}));
				}					
				
				waveIndex++;
				if(waveIndex == waveCount/4){
					BFFAActivity.instance.gameCanvas.lead.addProp(T.randomRange(50, ICanvas.screenWidth), 0, 1, 0);
				}else if(waveIndex == waveCount/2){
					BFFAActivity.instance.gameCanvas.lead.addProp(T.randomRange(50, ICanvas.screenWidth), 0, 1, 0);
				}
				if(waveIndex >= waveCount){
					if (GameData.bossSheetIds[query(2)] != 0) {
						state = 2;
					} else {
						state = 1;
					}
				}
			}
			break;
			
		case 1:					
			// Runs every frame while the field is empty, so setPhase and setScrollMode are called
			// again on each frame.
			if (aggSprs.size() == 0) {
				BFFAActivity.instance.gameCanvas.lead.setPhase(1);
				BFFAActivity.instance.gameCanvas.setScrollMode(2);
			}
			break;
			
		case 2:
			stepCount++;
			// The warning shows while stepCount/4 is even: stepCount 4-7 hides it and 8-11 shows
			// it again.
			if((stepCount/4)%2 == 0){
				BFFAActivity.instance.gameCanvas.setWarning(true);
				BFFAActivity.instance.gameCanvas
						.setScrollMode(1);
			}else{
				BFFAActivity.instance.gameCanvas.setWarning(false);
			}
			
			// After 80 frames the warning is cleared, the boss is added once, and the state moves
			// to 1, so this branch does not repeat.
			if(stepCount >= 20*4){
				stepCount = 20*4;
				BFFAActivity.instance.gameCanvas.setWarning(false);
				// The boss type is taken from the tail of waveTypes[0]. Level 1 or 2 gives
				// length-4, and level 3 or 4 gives length-3.
				aggSprs.add(new AggSpr(
						new int[] {
								LayerData.waveTypes[0].length-4+((query(2)+1)/2-1), 0,aggSprIdCount++,0
								}));					
				state = 1;				
			}
			break;
		}

		// The counter keeps rising while a box cannot drop, so a box drops on the first frame the
		// player has no buffs, no box exists and no boss warning shows. Level 2 needs more
		// than 760 frames.
		if(boxTimer++>750+(query(2)*5)){
			if(BFFAActivity.instance.gameCanvas.lead.rightProps.size() == 0 && boxes.size() == 0 && !BFFAActivity.instance.gameCanvas.isWarning()){
				boxes.add(new Box(T.randomRange(50, 400),T.randomRange(-100, -30),T.randomInt(GameData.propIds.length)));
				boxTimer = 0;
			}	
		}
	}
	
	public void draw(Canvas g,Paint p){
		// Removes finished sprites first, going backwards so that removal by index does not skip
		// the next element.
		for (int i = aggSprs.size()-1; i >= 0; i--) {
			if(aggSprs.get(i).isFinished()){
				aggSprs.remove(i);
			}
		}
		
		// Drawing also updates each sprite, so sprites advance one frame per draw call.
		for (int i = aggSprs.size()-1; i >= 0; i--) {
			aggSprs.get(i).drawAndUpdate(g,p);
		}
		
		// Boxes, enemy bullets and boss bullets are pruned and drawn in one reverse pass; an
		// object marked dead while being drawn stays in its list until the next draw.
		for (int j = boxes.size() - 1; j >= 0; j--) {
			if(boxes.get(j).isDone()){
				boxes.remove(j);
			}else{
				boxes.get(j).draw(g,p);
			}
		}
		
		for (int i = aggBuls.size()-1; i >= 0; i--) {
			if(aggBuls.get(i).isDead()){
				aggBuls.remove(i);
			}else{
				aggBuls.get(i).draw(g,p);
			}
		}
		
		for (int i = bossBul1.size()-1; i >= 0; i--) {
			if(bossBul1.get(i).isDead()){
				bossBul1.remove(i);
			}else{
				bossBul1.get(i).draw(g,p);
			}
		}
		
		for (int i = bossBul2.size()-1; i >= 0; i--) {
			if(bossBul2.get(i).isDead()){
				bossBul2.remove(i);
			}else{
				bossBul2.get(i).draw(g,p);
			}
		}
		
		for (int i = bossBul3.size()-1; i >= 0; i--) {
			if(bossBul3.get(i).isDead()){
				bossBul3.remove(i);
			}else{
				bossBul3.get(i).draw(g,p);
			}
		}
		
		for (int i = bossBul4.size()-1; i >= 0; i--) {
			if(bossBul4.get(i).isDead()){
				bossBul4.remove(i);
			}else{
				bossBul4.get(i).draw(g,p);
			}
		}
	}
	
	/**
	 * Tests every sprite with hit type 1 and ignores the results; anySpriteHit instead stops at
	 * the first hit.
	 */
	public void applyToSprites(int[] rect){
		for (int i = 0; i < aggSprs.size(); i++) {
			aggSprs.get(i).checkHit(rect,1);
		}	
	}

	public boolean anySpriteHit(int[] rect,int type) {
		boolean hit = false;
		for (int i = 0; i < aggSprs.size(); i++) {
			if(aggSprs.get(i).checkHit(rect,type)){
				hit = true;
				break;
			}
		}
		return hit;
	}
	
	public int activeId(int index){
		return aggSprId.get(index);
	}
	
	public void clearBullets(){
		aggBuls.clear();
		bossBul1.clear();
		bossBul2.clear();
		bossBul3.clear();
		bossBul4.clear();
	}
	
	public boolean hitBox(int[] rect){
		boolean hit = false;
		for (int m = 0; m < boxes.size(); m++) {
			if(boxes.get(m).collide(rect)){
				hit = true;
				break;
			}
		}
		return hit;
	}

	/**
	 * Returns the aggSprs index of the first sprite of this type that is not in state 2, or -1.
	 */
	public int findSprite(int type){
		for (int i = 0; i < aggSprs.size(); i++) {
			if(aggSprs.get(i).getType() == type && !aggSprs.get(i).isState(2)){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Leaves boxes, waveIndex, state and the timers untouched.
	 */
	public void clearAll(){
		aggSprs.clear();
		aggBuls.clear();
		bossBul1.clear();
		bossBul2.clear();
		bossBul3.clear();
		bossBul4.clear();
		aggSprId.clear();
	}
	
	public void addBullet(int[] data){
		aggBuls.add(new AggBul(data));
	}
	
	public void clearActiveIds(){
		aggSprId.clear();
	}
	
	public void addBossBullet1(int[] data){
		bossBul1.add(new BossBul1(data));
	}
	
	public void addBossBullet2(int[] data){
		bossBul2.add(new BossBul2(data));
	}
	
	public void addBossBullet3(int[] data){
		bossBul3.add(new BossBul3(data));
	}
	
	public void addBossBullet4(int[] data){
		bossBul4.add(new BossBul4(data));
	}
}
