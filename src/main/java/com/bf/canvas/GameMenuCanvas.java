/*
 * Runs the game's front-end screens: a title overlay with buttons and dialogs, a list of eight
 * fading number rows, a level map of six pages with two stages each, and a scrolling upgrade shop.
 * Each frame, updateLogic records the first touch point and runs the checks for the current
 * `screen`. onDraw renders that screen onto the offscreen canvas from Alg and then copies it to
 * the real canvas. Both skip their screen work while the activity's paying flag is set. setScreen
 * rebuilds the level buttons or the shop rows when those screens are entered, and runAction stores
 * the overlay's pending dialog, which both draw and input read. load must run first, because
 * initLevel and resetTouch create the touch points and hit boxes that later calls use; coins,
 * upgrade levels and equipped selections come from DB and go back through saveProgress.
 */
package com.bf.canvas;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.pic.Pic;
import com.jalnotia.bftool.spx.SpxCtrl;
import com.bf.db.DB;
import com.bf.sound.MUAU;
import com.bf.sound.MuAuPlayer;
import com.bf.status.PS;
import com.bf.tool.Alg;
import com.bf.tool.Eff;
import com.bf.tool.GameData;
import com.bf.tool.LayerData;
import com.bf.tool.ShareCtrl;
import com.bf.tool.UIB;
import com.wellafen.abc.jlss.BFFAActivity;

import java.util.ArrayList;

public class GameMenuCanvas extends ICanvas
{
	public final String tag="GameMenuCanvas";
	
	/***************************************************
	 * 						private variables
	 ***************************************************/
	//image ids loaded by load()
	private int[] pngIds = { 
			9, 10, 12, 13, 14, 15, 16,    17, 18, 19, 20, 21,
			22, 23, 24, 26, 28, 29, 34, 35, 40,
			85, 204, 205, 210, 211, 212, 213, 
			152, 153, 154, 240, 241, 242, 243, 244, 245, 246, 247, 248, 249, 250, 253
			};
	/**
	 * JPEG ids preloaded next to pngIds; id 0 is the overlay background drawn by drawOverlay and
	 * 25 is the menu background.
	 */
	private int[] jpgIds = { 
			0, 25, 27, 55, 49
	};
	/**
	 * Filled by load from the id arrays and the GameData id tables, and handed unchanged to
	 * Pic.release by unload, so both calls see the same ids.
	 */
	private ArrayList pngIdList=new ArrayList();
	private ArrayList jpgIdList=new ArrayList();
	
	/**
	 * Four overlay buttons copied from LayerData.menuButtons; fields 0-3 are the rect arguments
	 * passed to setRect (0 and 1 also place the ring image), and field 4 indexes ringImages, so it
	 * must be 0-3.
	 */
	private int[][] buttons = new int[4][5];
	/**
	 * When true, initLevel picks layout 1 of hitBoxes (two zones) instead of layout 0 (one zone).
	 */
	private boolean useAltLayout = true;
	private int layoutIndex;
	// 0:number 1:state 2:alpha
	private int[][] fadeRows = new int[8][3];
	// 0:x 1:y 2:width 3:height 4:unlocked 5:frame
	private int[][] levelButtons = new int[6][6];
	/**
	 * Frame count of each page's map image, indexed by level and passed to drawFrame.
	 */
	private int[] mapFrameCounts = {1,2,2,2,1,1};
	/**
	 * level is the map page 0-5; page n holds stages n*2 and n*2+1.
	 */
	private int level, listY;
	
	/**
	 * Each box is center x, center y, width, height, action; action 0 opens the level menu and any
	 * other value goes to runAction.
	 */
	private int[][][] hitBoxes; //touch zones of the overlay buttons
	/**
	 * Passed to rightButton.setRect; the row that was tapped is then found by a per-row price hit
	 * test.
	 */
	private int[] priceRect = {405, 400, 95, 577}; //touch zone of the price buttons
	/**
	 * Read as left, top, right, bottom on screen 1, where it is turned into a center and a size;
	 * screen 4 passes the four values unchanged.
	 */
	private int[] mapRect = {58, 270, 414, 588}; //touch zone of the level map
	/**
	 * Loaded from the DB score, spent in the shop, and written back as the score by saveProgress.
	 */
	private int coins;
	//current screen and pending overlay action
	private int screen, pendingAction;
	//last touch position
	private int touchX, touchY;
	//store touch screen locations
	private Point[] touchPoints = new Point[2];
	/**
	 * 0 until the first touch after resetTouch; it is then 1, so touchPoints[0] keeps the press
	 * point while touchPoints[1] follows the finger.
	 */
	private int pointerCount;
	// 0:x 1:y 2:width 3:height 4:level 5:state
	private int[][] levelSlots = new int[2][6];
	/**
	 * Index into coinBobOffsets; drawOverlay advances it at most once per 100 ms.
	 */
	private int coinFrame;
	private long lastCoinTime;
	//current frame, last record time
	private int bobFrame;
	private long lastBobTime;
	//selected row of each group: [0] rows 0-2, [1] rows 4-5
	private int[] selection = new int[2];
	//upgrade level of the first eight shop rows
	private int[] upgradeLevels = new int[8];
	// 0:X 1:Y 2:width 3:height
	private int[][] itemRows = new int[15][4];
	//current scroll distance
	private int scrollOffset;
	/**
	 * First touch of an overlay press; only whether it is null matters, and it marks a press still
	 * in progress.
	 */
	private Point dragStart;
	//save the selected upgrade
	private int selectedIndex;
	/**
	 * Set by initUpgrades to 150 and 113; at rest, row i sits at listTop + itemSpacing*i.
	 */
	private int listTop, itemSpacing;
	/**
	 * Y offsets for the current-stage marker, one step per 100 ms, wrapping after eight entries.
	 */
	private int[] bobOffsets = {2,5,8,5,2,0,-2,0}; //bobbing
	private final int[] ringImages = {247,248,249,250};
	private final int coinBobOffsets[] = {3,5,6,5,3,0};
	
	/**
	 * Gates the map tap on screen 1.
	 */
	boolean canTap=true;
	/**
	 * Stores the choice in pendingAction, which the play screen's draw and input branches use to
	 * pick a dialog. Action 2 opens more games and at once resets to -1 so the overlay keeps
	 * showing. Actions 3 and 4 set Eff mode what-3 (4 gives 1), 5 and 6 start Eff intro 0 or 1,
	 * and -1, 0 and 1 only store the value.
	 */
	private void runAction(int what)
	{
		pendingAction=what;
		switch(pendingAction)
		{
		case -1:break;
		case 0:break;
		case 1:break;
		case 2:BFFAActivity.instance.showMoreGames();pendingAction=-1;break;
		case 3:case 4:Eff.instance.setMode(what-3);break;
		case 5:Eff.instance.start(0);break;
		case 6:Eff.instance.start(1);break;
		}
	}
	/***************************************************
	 * 			methods of ICanvas class
	 ***************************************************/
	@Override
	public final void onDraw(Canvas canvas, Paint p)
	{
		//draw unbreakable things (background, buttons, level info, etc.)
		if(BFFAActivity.instance.paying==false)
		{
			//clear canvas
			p.setColor(Color.BLACK);
			// The offscreen canvas from Alg is reused every frame, so the full 480x800 area is
			// painted black before each screen draws.
			p.setStyle(Paint.Style.FILL);
			Alg.instance.getCanvas().drawRect(0, 0, 480, 800, p);
			
			Canvas c=Alg.instance.getCanvas();
			switch(screen)
			{
			// Fade screen: row i shows its index and fadeRows[i][0] at y = 249+52i, with the alpha
			// that onPrepare steps up.
			case 0:
				Eff.instance.drawEnd(c, p);
				for(int i=0; i<fadeRows.length; i++)
				{
//fade in/out
					p.setAlpha(fadeRows[i][2]);
//pic
					T.picTool.drawAligned(c, p, Pic.getBitmap(39), 134, 249+52*i, 0);
//number
					T.picTool.drawNumber(c, p, Pic.getBitmap(40), i+1, 175, 249+52*i, -20, 1, 0);
					T.picTool.drawNumber(c, p, Pic.getBitmap(40), fadeRows[i][0], 215, 249+52*i, -20, 6, 3);
					
					//restore alpha
					p.setAlpha(255);
				}
				
				break;
			// Level map: background, shop button, current page map, arrows, stage markers and the
			// page counter.
			case 1://menu
				T.picTool.drawAligned(c, p, Pic.getBitmap(25), screenWidth/2, screenHeight/2, 0);
				T.picTool.drawAligned(c, p, Pic.getBitmap(28), 410, 75, 0);
				T.picTool.drawAligned(c, p, Pic.getBitmap(26), 415, 67, 0);
				
				//selected level
				T.picTool.drawFrame(c, p, Pic.getBitmap(GameData.mapIds[level]), levelButtons[level][0], levelButtons[level][1], levelButtons[level][5], mapFrameCounts[level]);
				
				//up & down
				if(level==0){T.picTool.drawFrameMode(c, p, Pic.getBitmap(36), 30,420, 1, 2, 4);}
				else{T.picTool.drawFrameMode(c, p, Pic.getBitmap(36), 30,420, 0, 2, 4);}
				// Frame 1 marks an arrow at the end of the range (page 0 on the left, page 5 on
				// the right), where its button does not change the page.
				if(level==5){T.picTool.drawFrame(c, p, Pic.getBitmap(36), screenWidth-30,420, 1, 2);}
				else{T.picTool.drawFrame(c, p, Pic.getBitmap(36), screenWidth-30,420, 0, 2);}
				
				// An effectIds entry of -1 means the page has no background effect.
				if(GameData.effectIds[level]!=-1)
				{
					//map bg effect
					T.picTool.drawAligned(c, p, Pic.getBitmap(GameData.effectIds[level]), 235, 170, 0);
				}
				
				//stars
				for(int i=0; i<levelSlots.length; i++)
				{
					// Slot state from updateLevelSlots: 0 is a locked stage (nothing drawn), 1 the
					// current stage (path plus bobbing marker), 2 a cleared stage (path plus still
					// marker).
					switch(levelSlots[i][5])
					{
					case 0:break;
					case 1:
						//turn on balls1
						for(int j=i*5; j<(i+1)*5; j++)
						{
							// mapPaths is indexed by page (stage/2) and path point; slot i lights
							// points i*5 to i*5+4. Example: stage 3 is page 1, slot 1, points 5-9.
							T.picTool.drawAligned(c, p, Pic.getBitmap(24), LayerData.mapPaths[levelSlots[i][4]/2][j][0], LayerData.mapPaths[levelSlots[i][4]/2][j][1], 0);
						}
						//draw position
						T.picTool.drawAligned(c, p, Pic.getBitmap(23), levelSlots[i][0], levelSlots[i][1]+bobOffsets[bobFrame], 0);
						//bob
						if(T.currentTimeMillis()-lastBobTime>100)
						{
							lastBobTime=T.currentTimeMillis();
							// The bob step is advanced from the draw pass, at most once per 100
							// ms.
							bobFrame++;
							if(bobFrame>=bobOffsets.length)bobFrame=0;
						}
						break;
					case 2:
						if(level<levelSlots[i][4]/2)
						{
							//turn on all balls2
							for(int j=0; j<10; j++)
							{
								T.picTool.drawAligned(c, p, Pic.getBitmap(24), LayerData.mapPaths[level][j][0], LayerData.mapPaths[level][j][1], 0);
							}
						}
						else
						{
							//turn on balls2
							for(int j=i*5; j<(i+1)*5; j++)
							{
								T.picTool.drawAligned(c, p, Pic.getBitmap(24), LayerData.mapPaths[levelSlots[i][4]/2][j][0], LayerData.mapPaths[levelSlots[i][4]/2][j][1], 0);
							}
						}
						//draw position
						T.picTool.drawAligned(c, p, Pic.getBitmap(23), levelSlots[i][0], levelSlots[i][1], 0);
						break;
					}
				}
				//level number
				//bright
				for(int i=0; i<level+1; i++)T.picTool.drawFrame(c, p, Pic.getBitmap(37), i*15+205, 665, 0, 2);
				//gray
				for(int i=level+1; i<6; i++)T.picTool.drawFrame(c, p, Pic.getBitmap(37), i*15+205, 665, 1, 2);
				// Shows "page+1 / 6", with image 38 between the two numbers.
				T.picTool.drawNumberAligned(c, p, Pic.getBitmap(40), level+1, screenWidth/2-10, 705, 0, 4);
				T.picTool.drawAligned(c, p, Pic.getBitmap(38), screenWidth/2, 705, 0);
				T.picTool.drawNumberAligned(c, p, Pic.getBitmap(40), 6, screenWidth/2+10, 705, 0, 3);
				
				break;
			// Shop: coin count, then the 15 rows clipped to the list window, then the return and
			// exit buttons.
			case 2://shop
				//bg
				T.picTool.drawAligned(c, p, Pic.getBitmap(204), screenWidth/2, screenHeight/2, 0);
				//number
				T.picTool.drawNumberAligned(c, p, Pic.getBitmap(154), coins, 66, 30, 0, 3);
				
				// The clip hides rows scrolled outside 22..456 x 94..710; it must be paired with
				// the restore after the loop.
				c.save();
				c.clipRect(22, 94, 456, 710);
				for(int i=0; i<itemRows.length; i++)
				{
					T.picTool.drawAligned(c, p, Pic.getBitmap(205), itemRows[i][0], itemRows[i][1], 0);
					//people
					T.picTool.drawAligned(c, p, Pic.getBitmap(GameData.enemyIds[i]), 75, itemRows[i][1], 0);
					// Rows 0-7 can be upgraded, so their tower image is drawn 30 px higher to
					// leave room for the five level slots.
					if(i<8)
					{
						T.picTool.drawAligned(c, p, Pic.getBitmap(GameData.towerIds[i]), 150, itemRows[i][1]-30, 3);
					}
					else
					{
						T.picTool.drawAligned(c, p, Pic.getBitmap(GameData.towerIds[i]), 150, itemRows[i][1], 3);
					}
					if(i<8)
					{
						for(int j=0; j<5; j++)
						{
							//slots
							T.picTool.drawAligned(c, p, Pic.getBitmap(34), 118+50*j, itemRows[i][1]+20, 3);
							//applied ball
							if(upgradeLevels[i]>j)T.picTool.drawAligned(c, p, Pic.getBitmap(35), 118+50*j, itemRows[i][1]+20, 3);
						}
						//tags
						if(selection[0]==i)T.picTool.drawAligned(c, p, Pic.getBitmap(153), screenWidth/2+45, itemRows[i][1], 0);
						// The second group's tag is skipped when its value is 0.
						if(selection[1]==i && selection[1]!=0)T.picTool.drawAligned(c, p, Pic.getBitmap(153), screenWidth/2+45, itemRows[i][1], 0);
					}
					int price=0;
					// The price comes from the current upgrade level: rows 0-2 use the weapon
					// tables, 3 and 7 the bombLife tables 0 and 1, 4-5 the escort tables, 6 the
					// power table, and 14 a fixed 30000. Rows 8-13 draw a fixed image and use
					// continue to skip the price label.
					switch(i)
					{
					case 0:case 1:case 2:price=LayerData.weaponUpgrades[0][i][upgradeLevels[i]];break;
					case 3:price=LayerData.bombLifeUpgrades[0][i-3][upgradeLevels[i]];break;
					case 4:case 5:price=LayerData.escortUpgrades[0][i-4][upgradeLevels[i]];break;
					case 6:price=LayerData.powerUpgrades[0][upgradeLevels[i]];break;
					case 7:price=LayerData.bombLifeUpgrades[0][1][upgradeLevels[i]];break;
					case 8:case 9:case 10:case 11:case 12:case 13:
						// Row 8 draws image 241 and row 13 draws image 246.
						T.picTool.drawAligned(c, p, Pic.getBitmap(i-8+241), 405, itemRows[i][1]+20, 0);
						continue;
					case 14:price=30000;break;
					}
					T.picTool.drawAligned(c, p, Pic.getBitmap(152), 405, itemRows[i][1]+20, 0);
					p.setTextSize(20);
					T.strTool.drawText(c, p, price+"", 392, itemRows[i][1]+3, 60, 35, GameData.priceColor, GameData.priceOutlineColor, 1);
				}
				c.restore();
				//return btn
				T.picTool.drawAligned(c, p, Pic.getBitmap(240), 42, 765, 0);
				//exit btn
				c.drawBitmap(Pic.getBitmap(253), 379, 8, p);
				break;
			// Screens 3 and 4 draw nothing after the clear.
			case 3:
			case 4:
				break;
			// Every other screen value, including the -1 that initLevel sets, is the title overlay
			// or one of its dialogs.
			default://play
				switch(pendingAction)
				{
				case 0:break;
				case 1:break;
				case 2:break;
				case 3:case 4:
					Eff.instance.drawMode(c, p);
					break;					
				case 5:case 6:
					Eff.instance.drawIntro(c, p);
					break;
				default:
					// -1 and any action without its own dialog show the plain overlay.
					drawOverlay(c, p);break;
				}
				break;
			}

		}

		// Runs even while paying, so the last rendered frame stays on screen.
		canvas.drawBitmap(Alg.instance.getBitmap(), 0, 0, p);
	}

	/**
	 * Draws the title overlay: background, bobbing coin image, the four button rings, then one
	 * image for each hit box of the active layout.
	 */
	private void drawOverlay(Canvas c, Paint p)
	{
		c.drawBitmap(Pic.getBitmap(0), 0, 0, p);
		
		//bob
		if(System.currentTimeMillis()-lastCoinTime>100)
		{
			// Wraps after six entries, so the coin cycles through coinBobOffsets about every 600
			// ms.
			coinFrame++;
			if(coinFrame>=coinBobOffsets.length)coinFrame=0;
			lastCoinTime=System.currentTimeMillis();
		}
		T.picTool.drawAligned(c, p, Pic.getBitmap(10), 240, 320+coinBobOffsets[coinFrame], 0);
		
		for(int i=0; i<buttons.length; i++)
		{
			T.picTool.drawAligned(c, p, Pic.getBitmap(ringImages[buttons[i][4]]), buttons[i][0], buttons[i][1], 0);
		}
		
		for(int i=0; i<hitBoxes[layoutIndex].length; i++)
		{
			// Hit box i uses image 13-i: box 0 uses 13 and box 1 uses 12.
			T.picTool.drawAligned(c, p, Pic.getBitmap(13-i), hitBoxes[layoutIndex][i][0], hitBoxes[layoutIndex][i][1], 0);
		}
	}
	/**
	 * Category 0 is the highest stage reached, 1 the score used as coins, 2 an upgrade level, and
	 * 3 an equipped selection; index is used only by 2 and 3, and any other category returns 0.
	 */
	private static int getStat(int category, int index)
	{
		int result=0;
		switch(category)
		{
		case 0:result=DB.instance.getLayer();break;
		case 1:result=DB.instance.getScore();break;
		case 2:result=DB.instance.getUpgradeLevels()[index];break;
		case 3:result=DB.instance.getEquipped()[index];break;
		}
		return result;
	}


	/**
	 * Each frame records the touch, then runs the current screen's controls in a fixed order; the
	 * first click found acts and returns, so a frame triggers at most one action.
	 */
	@Override
	public final void updateLogic()
	{
		//get user input
		if(BFFAActivity.instance.paying==false)
		{
			if(scaledPoints.get(0)!=null)
			{
				// Tells ShareCtrl whether a finger is down this frame before its click sound runs.
				ShareCtrl.instance.ready=true;
			}
			else ShareCtrl.instance.ready=false;
			
			ShareCtrl.instance.playClickSound();
			
			if(scaledPoints.get(0)!=null)
			{
				// Only the first pointer is used; other pointers are ignored.
				final Point touch = (Point) scaledPoints.get(0);
				touchX=touch.x;
				touchY=touch.y;

				//touch record
				switch(pointerCount)
				{
				// The first frame of a press puts the same point in both slots, so the drag
				// distance starts at 0; later frames move only slot 1.
				case 0:

					touchPoints[0].x=touch.x;
					touchPoints[0].y=touch.y;
					touchPoints[1].x=touchPoints[0].x;
					touchPoints[1].y=touchPoints[0].y;
					pointerCount=1;
					
					break;
				case 1:

					touchPoints[1].x=touch.x;
					touchPoints[1].y=touch.y;
					break;
				}
			}
			
			switch(screen)
			{
			case 0:
				// The button at 374,744 leaves the fade screen for the title overlay.
				UIB.instance.downButton.setRect(374,744,200,100);
				UIB.instance.downButton.update(scaledPoints);
				if(UIB.instance.downButton.isClicked())
				{
					setScreen(-1);
					return;
				}
				break;
//-------------------------------MENU-------------------------------
			case 1:
//go
				UIB.instance.pauseButton.setRect((mapRect[0]+mapRect[2])/2, (mapRect[1]+mapRect[3])/2, mapRect[2]-mapRect[0], mapRect[3]-mapRect[1]);
				// With mapRect this zone is centered at (236, 429) and is 356x318.
				UIB.instance.pauseButton.update(scaledPoints);
				if(canTap)
				{
					if(UIB.instance.pauseButton.isClicked())
					{
						// enterLevel starts a stage only if the touch lands on an enterable slot;
						// a tap elsewhere on the map does nothing.
						enterLevel();
						return;
					}
				}
//level up&down
				UIB.instance.upButton.setRect(30,420,60,60);
				UIB.instance.upButton.update(scaledPoints);
				if(UIB.instance.upButton.isClicked())
				{
					// The page stays within 0-5; updateLevelSlots recomputes slot positions and
					// states for the new page.
					if(level!=0)
					{
						level--;
						updateLevelSlots();
					}
					return;
				}

				UIB.instance.downButton.setRect(screenWidth-30,420,60,60);
				UIB.instance.downButton.update(scaledPoints);
				if(UIB.instance.downButton.isClicked())
				{
					if(level!=5)
					{
						level++;
						updateLevelSlots();
					}
					return;
				}
//shop enter
				UIB.instance.leftButton.setRect(410, 70, 60, 60);
				UIB.instance.leftButton.update(scaledPoints);
				if(UIB.instance.leftButton.isClicked())
				{
					setScreen(2);
					return;
				}
				break;
//-------------------------------SHOP-------------------------------
			case 2:
				// Covers the list area: a click selects a row through handleItemTouch, and a hold
				// scrolls the rows.
				UIB.instance.pauseButton.setRect(180,screenHeight/2,320,720);
				UIB.instance.pauseButton.update(scaledPoints);
				if(UIB.instance.pauseButton.isClicked())
				{
					handleItemTouch();
					return;
				}
				else if(UIB.instance.pauseButton.isPressed())
				{
					//scroll the rows
					for(int i=0; i<itemRows.length; i++)itemRows[i][1]-=scrollOffset;
					// Rows are first moved back by the previous offset and then forward by the
					// drag distance since the press. scrollOffset keeps the shift the clamp below
					// let through, so the rows always return to where the press found them.
					scrollOffset=touchPoints[1].y-touchPoints[0].y;
					for(int i=0; i<itemRows.length; i++)itemRows[i][1]+=scrollOffset;
					int unclamped=itemRows[0][1];
					//clamp scrolling
					for(int i=0; i<itemRows.length; i++)
					{
						// With listTop 150 and spacing 113, row i stays between 150+113i-1130 and
						// 150+113i, so the list scrolls up by at most ten rows.
						if(itemRows[i][1]<=listTop-itemSpacing*10+itemSpacing*i)itemRows[i][1]=listTop-itemSpacing*10+itemSpacing*i;
						if(itemRows[i][1]>=listTop+itemSpacing*i)itemRows[i][1]=listTop+itemSpacing*i;
					}
					// Example: a drag of -1200 puts row 0 at -1050, which is clamped to -980, so
					// scrollOffset becomes -1200+70 = -1130, the shift actually applied.
					scrollOffset+=itemRows[0][1]-unclamped;
					return;
				}
				else resetTouch();
//exit
				UIB.instance.leftButton.setRect(420,27,100,50);
				UIB.instance.leftButton.update(scaledPoints);
				if(UIB.instance.leftButton.isClicked())
				{
					// Gives the activity message code 0.
					BFFAActivity.instance.postMessage(0);
					return;
				}
//buy
				UIB.instance.rightButton.setRect(priceRect[0], priceRect[1], priceRect[2], priceRect[3]);
				UIB.instance.rightButton.update(scaledPoints);
				if(UIB.instance.rightButton.isClicked())
				{
					for(int i=0; i<itemRows.length; i++)
					{
						// Price button of each row: left 363, top y+3, 85x35, around the price
						// image centered at (405, y+20); y is the scrolled row position.
						if(T.mathTool.isRectIntersect(336+27,itemRows[i][1]+20-17,85,35, touchX, touchY, 1, 1))
						{
							selectedIndex=i;
							buyUpgrade();
							return;
						}
					}
				}
//save and return to menu
				UIB.instance.bombButton.setRect(42, 765, 200, 100);
				// Saves before leaving so purchases and selections persist.
				UIB.instance.bombButton.update(scaledPoints);
				if(UIB.instance.bombButton.isClicked())
				{
					saveProgress();
					setScreen(1);
					return;
				}
				break;
			// Buy, return-to-shop and row selection, in that order.
			case 3:
				UIB.instance.upButton.setRect(67,770,200,100);
				UIB.instance.upButton.update(scaledPoints);
				if(UIB.instance.upButton.isClicked())
				{
					// Uses the selectedIndex left by the last price tap.
					buyUpgrade();
					return;
				}
//return
				UIB.instance.downButton.setRect(413,770,200,100);
				UIB.instance.downButton.update(scaledPoints);
				if(UIB.instance.downButton.isClicked())
				{
					saveProgress();
					setScreen(2);
					return;
				}
//selection
				UIB.instance.pauseButton.setRect(screenWidth/2,360,screenWidth,720);
				UIB.instance.pauseButton.update(scaledPoints);
				if(UIB.instance.pauseButton.isClicked())
				{
					handleItemTouch();
					return;
				}
				break;
			// Return to the level map, or try to enter a stage.
			case 4:
				//return to main menu
				UIB.instance.downButton.setRect(374,744,200,100);
				UIB.instance.downButton.update(scaledPoints);
				if(UIB.instance.downButton.isClicked())
				{
					setScreen(1);
					
					return;
				}
				//enter the level
				else
				{
					UIB.instance.pauseButton.setRect(mapRect[0],mapRect[1],mapRect[2],mapRect[3]);
					UIB.instance.pauseButton.update(scaledPoints);
					if(UIB.instance.pauseButton.isClicked())
					{
						enterLevel();
						return;
					}

				}
				
				break;
			default:
				switch(pendingAction)
				{
				case 0:break;
				case 1:break;
				case 2:break;
				// The mode dialog closes through the down button, which clears pendingAction.
				case 3:case 4:
					UIB.instance.downButton.setRect(screenWidth-92,731,200,100);
					UIB.instance.downButton.update(scaledPoints);
					if(UIB.instance.downButton.isClicked())
					{
						runAction(-1);
						return;
					}
					break;					
				case 5:
//Y/N sound
					UIB.instance.upButton.setRect(92,701,200,100);
					UIB.instance.upButton.update(scaledPoints);
					if(UIB.instance.upButton.isClicked())
					{
						PS.soundOn=true;
						PS.musicOn=true;
						MuAuPlayer.instance.load();
						MuAuPlayer.instance.playMusic();
						runAction(-1);
						return;
					}
					else
					{
						UIB.instance.downButton.setRect(screenWidth-92,701,200,100);
						UIB.instance.downButton.update(scaledPoints);
						if(UIB.instance.downButton.isClicked())
						{
							PS.soundOn=false;
							PS.musicOn=false;
							MuAuPlayer.instance.stopMusic();
							MuAuPlayer.instance.stopSounds();
							MuAuPlayer.instance.release();
							runAction(-1);
							return;
						}
					}
					break;
				case 6:
//Y/N exit
					UIB.instance.upButton.setRect(92,701,200,100);
					UIB.instance.upButton.update(scaledPoints);
					if(UIB.instance.upButton.isClicked())
					{
//Exit game
						BFFAActivity.instance.finish();
						return;
					}
					else
					{
						UIB.instance.downButton.setRect(screenWidth-92,701,200,100);
						UIB.instance.downButton.update(scaledPoints);
						if(UIB.instance.downButton.isClicked())
						{
							runAction(-1);
							return;
						}
					}
					break;
				default:
					// Overlay buttons in order: 0 opens the sound prompt (action 5), 1 closes the
					// activity, 2 runs action 4, 3 runs action 3; hit boxes are checked only when
					// the finger lifts.
					UIB.instance.fireButton.setRect(buttons[0][0],buttons[0][1],buttons[0][2],buttons[0][3]);
					UIB.instance.fireButton.update(scaledPoints);
					if(UIB.instance.fireButton.isClicked())
					{
						runAction(5);
						return;
					}
					else
					{
						UIB.instance.bombButton.setRect(buttons[1][0],buttons[1][1],buttons[1][2],buttons[1][3]);
						UIB.instance.bombButton.update(scaledPoints);
						if(UIB.instance.bombButton.isClicked())
						{
//exit
							BFFAActivity.instance.finish();
							return;
						}
						UIB.instance.upButton.setRect(buttons[2][0],buttons[2][1],buttons[2][2],buttons[2][3]);
						UIB.instance.upButton.update(scaledPoints);
						if(UIB.instance.upButton.isClicked())
						{
							runAction(4);
							return;
						}
						else
						{
							UIB.instance.downButton.setRect(buttons[3][0],buttons[3][1],buttons[3][2],buttons[3][3]);
							UIB.instance.downButton.update(scaledPoints);
							if(UIB.instance.downButton.isClicked())
							{
								runAction(3);
								return;
							}
							else
							{
///////////////////////monitor touch down state
								Point touch=null;
								if(scaledPoints.get(0)!=null)
								{
									touch=(Point) scaledPoints.get(0);
									if(dragStart==null)
									{
										// Keeps the first touch of the press.
										dragStart=touch;
									}
								}
								else if(dragStart!=null)
								{
//////////////////////monitor touch up state
									boolean hit=false;
									checkHitBox:
									for(int[] box : hitBoxes[layoutIndex])
									{
										// touchX/Y hold the last touch before release. Boxes are
										// centered: {240,630,224,80,2} covers x 128..352 and y
										// 590..670, and action 2 opens more games.
										if(T.mathTool.isRectIntersect(touchX, touchY, 1, 1, box[0]-box[2]/2, box[1]-box[3]/2, box[2], box[3]))
										{
//menu
											if(box[4]==0)
											{
												setScreen(1);
											}
											else runAction(box[4]);
											dragStart=null;
											hit=true;
											break checkHitBox;
										}
									}
									if(hit)
									{
										canTap=false;
									}
									else
									{
										// dragStart is cleared on a miss as well as on a hit, so
										// the next press starts fresh.
										dragStart=null;
									}
								}
							}

						}
					}
					break;
				}
			}
			
			canTap=true;
		}
	}

	/**
	 * Steps the fade rows: state 0 is waiting, 1 fading, 2 done. Alpha rises by 15 per call, so a
	 * row becomes fully opaque after 17 calls (255), and the next row starts after 12 calls (180).
	 */
	@Override
	public final void onPrepare()
	{
		switch(screen)
		{
		case 0:
			for(int i=0; i<fadeRows.length; i++)
			{
				if(fadeRows[i][1]==1)
				{
					fadeRows[i][2]+=15;
					//start the next row once this one is mostly visible
					if(i<fadeRows.length-1 && fadeRows[i+1][1]==0 && fadeRows[i][2]>=180)fadeRows[i+1][1]=1;
					if(fadeRows[i][2]>=255)
					{
						fadeRows[i][2]=255;
						fadeRows[i][1]=2;
					}
				}
			}
			break;
		}
	}

	@Override
	public final void onIdle(){}

	//set up game canvas
	public final void load()
	{
		// Clearing first keeps a repeated load from adding duplicate ids.
		pngIdList.clear();
		jpgIdList.clear();
		
		//add things to preload
		for(int id : pngIds){pngIdList.add(new Integer(id));}
		for(int id : jpgIds){jpgIdList.add(new Integer(id));}
		for(int i=0; i<GameData.dialogIds.length; i++){pngIdList.add(new Integer(GameData.dialogIds[i]));}
		for(int id : GameData.picIdsB){pngIdList.add(new Integer(id));}
		for(int id : GameData.mapIds){pngIdList.add(new Integer(id));}
		for(int id : GameData.enemyIds){pngIdList.add(new Integer(id));}
		for(int id : GameData.towerIds){pngIdList.add(new Integer(id));}

		// Images are preloaded before initLevel, which builds the screens that draw them.
		Pic.preload(pngIdList, jpgIdList);
		
		initLevel();
		UIB.instance.resetButtons();
		
	}
	public final void unload(){Pic.release(pngIdList, jpgIdList); SpxCtrl.instance.release();}

	/**
	 * Entering the shop reloads upgrade levels and selections from DB.
	 */
	public final void showShop(){setScreen(2);}

	public final void showMenu(){setScreen(1);}

	//called when entering or returning from other screens
	private void setScreen(int newScreen)
	{
		//always do this
		screen=newScreen;
		//do different things depending on location
		switch(screen)
		{
		// Entering the map rereads the stage from the game canvas; entering the shop rereads DB
		// and resets the scroll.
		case 1:
			initLevelButtons();
			break;
		case 2:
			initUpgrades();
			break;
		}
	}
	private void initLevel()
	{
		// The dialog is cleared before the screen is set to -1 so the plain overlay shows first.
		runAction(-1);
		setScreen(-1);
		
		touchY=touchX=0;
		// Coins are the stored score.
		coins=getStat(1, 0);
		
//copy button rects
		for(int row=0; row<buttons.length; row++)
		{
			for(int field=0; field<buttons[row].length; field++)
			{
				buttons[row][field]=LayerData.menuButtons[row][field];
			}
		}
		// Fields: center x, center y, width, height, action.
		hitBoxes=new int[][][]{
				{
					{240, 540, 255, 88, 0}
				},
				{
					{240, 500, 255, 88, 0},
					{240, 630, 224, 80, 2}
				}
			};
		if(useAltLayout)layoutIndex=1;
		else layoutIndex=0;
		

		
		initLevelButtons();
		initUpgrades();
	}
	private void initLevelButtons()
	{
		// Converts the game canvas's stage into a page (stage 5 gives page 2).
		level=BFFAActivity.instance.gameCanvas.getLevel()/2;
		listY=420;
		for(int i=0; i<levelButtons.length; i++)
		{
			levelButtons[i][0]=screenWidth/2;
			levelButtons[i][1]=listY;
			levelButtons[i][2]=358;
			levelButtons[i][3]=130;
			// Only pages 0-3 can unlock, when the page of the highest stage reached is at least i;
			// stage 5 unlocks pages 0-2.
			if(i<4 && getStat(0, 0)/2>=i)levelButtons[i][4]=1;
			else levelButtons[i][4]=0;
			if(levelButtons[i][4]==0)
			{
				// Locked pages 0, 4 and 5 use frame 0; pages 4 and 5 have only one frame.
				if(i==0||i==4||i==5)levelButtons[i][5]=0;
				else levelButtons[i][5]=1;
			}else levelButtons[i][5]=0;
		}
		updateLevelSlots();
	}
	/**
	 * Slot i holds stage level*2+i and is compared with the highest stage reached. Example: page 2
	 * with highest stage 4 gives slot 0 state 1 and slot 1 state 0; exactly one of the three tests
	 * matches.
	 */
	private void updateLevelSlots()
	{
		for(int i=0; i<levelSlots.length; i++)
		{
			levelSlots[i][0]=LayerData.stagePoints[level][i][0];
			levelSlots[i][1]=LayerData.stagePoints[level][i][1];
			levelSlots[i][3]=levelSlots[i][2]=70;
			levelSlots[i][4]=level*2+i;
			if(getStat(0, 0)<levelSlots[i][4])
			{
				levelSlots[i][5]=0;
			}
			if(getStat(0, 0)==levelSlots[i][4])
			{
				levelSlots[i][5]=1;
			}
			if(getStat(0, 0)>levelSlots[i][4])
			{
				levelSlots[i][5]=2;
			}
		}
	}
//set shop rows
	private void initUpgrades()
	{
		// Reset before the rows are rebuilt, so no stale drag offset is applied to them.
		resetTouch();
		for(int row=0; row<upgradeLevels.length; row++)
		{
			upgradeLevels[row]=getStat(2, row);
		}
		for(int row=0; row<selection.length; row++)
		{
			selection[row]=getStat(3, row);
		}

		listTop=150;
		itemSpacing=113;
		// Each row is 305x103, and rows are stacked 113 px apart from y = 150.
		for(int row=0; row<itemRows.length; row++)
		{
			itemRows[row][0]=screenWidth/2;
			itemRows[row][1]=listTop+itemSpacing*row;
			itemRows[row][2]=323-18;
			itemRows[row][3]=88+15;
		}
	}
	private void resetTouch()
	{
		// updateLogic writes into these Point objects, so this must run before any touch is
		// recorded; load reaches it through initLevel and initUpgrades. scrollOffset is zeroed
		// without moving the rows, so the next drag starts from where the last one left the list.
		for(int i=0; i<touchPoints.length; i++)
		{
			touchPoints[i]=null;
			touchPoints[i]=new Point();
			touchPoints[i].x=touchPoints[i].y=0;
		}
		scrollOffset=pointerCount=0;
	}
	/**
	 * Only slots with state above 0 can be entered; each slot's box is 70x70 around its point. A
	 * hit sets the stage on the game canvas and asks the activity to load it.
	 */
	private void enterLevel()
	{
		for(int i=0; i<levelSlots.length; i++)
		{
			if(levelSlots[i][5]>0)
			{
				if(T.mathTool.isRectIntersect(touchX, touchY, 1, 1, levelSlots[i][0]-levelSlots[i][2]/2, levelSlots[i][1]-levelSlots[i][3]/2, levelSlots[i][2], levelSlots[i][3]))
				{
					BFFAActivity.instance.gameCanvas.setLevel(levelSlots[i][4]);
					BFFAActivity.instance.startLevelLoadState();
					return;
				}
			}
		}
	}
	/**
	 * Only rows 0-2 (group 0) and 4-5 (group 1) can be selected; group 0's box is moved 50 px
	 * left, so row 0's box starts at x 240-152-50 = 38.
	 */
	private void handleItemTouch()
	{
		for(int i=0; i<itemRows.length; i++)
		{
			switch(i)
			{
			case 0:case 1:case 2:
				if(T.mathTool.isRectIntersect(itemRows[i][0]-itemRows[i][2]/2-50, itemRows[i][1]-itemRows[i][3]/2, itemRows[i][2], itemRows[i][3], touchX, touchY, 1, 1))
				{
					selection[0]=i;
					return;
				}
				break;
			case 4:case 5:
				if(T.mathTool.isRectIntersect(itemRows[i][0]-itemRows[i][2]/2, itemRows[i][1]-itemRows[i][3]/2, itemRows[i][2], itemRows[i][3], touchX, touchY, 1, 1))
				{
					selection[1]=i;
					return;
				}
				break;
			}
		}
	}
//buy the selected row
	private void buyUpgrade()
	{
		// Rows 0-7 stop at level 5; at that level a notice is posted and nothing is charged.
		if(selectedIndex<8 && upgradeLevels[selectedIndex]>=5)
		{
			BFFAActivity.instance.handler.obtainMessage(100, "等级不够，暂时无法装备").sendToTarget();
			return;
		}
		switch(selectedIndex)
		{
		// Row 7 uses bombLife table 1, while row 3 uses table 0.
		case 7:
			if(upgradeLevels[selectedIndex]<5)
			{
				if(coins>=LayerData.bombLifeUpgrades[0][1][upgradeLevels[selectedIndex]])
				{
					// Each level costs the table entry for the current level, taken before the
					// increment.
					coins-=LayerData.bombLifeUpgrades[0][1][upgradeLevels[selectedIndex]];
					upgradeLevels[selectedIndex]++;
					MuAuPlayer.instance.playSound(MUAU.buy);
				}
				else
				{
					BFFAActivity.instance.handler.obtainMessage(100, "金币不足！").sendToTarget();
				}
			}
			break;
		case 0:case 1:case 2:
			if(upgradeLevels[selectedIndex]<5)
			{
				if(coins>=LayerData.weaponUpgrades[0][selectedIndex][upgradeLevels[selectedIndex]])
				{
					coins-=LayerData.weaponUpgrades[0][selectedIndex][upgradeLevels[selectedIndex]];
					upgradeLevels[selectedIndex]++;
					MuAuPlayer.instance.playSound(MUAU.buy);
				}
				else
				{
					BFFAActivity.instance.handler.obtainMessage(100, "金币不足！").sendToTarget();
				}
			}
			break;
		case 3:
			if(upgradeLevels[selectedIndex]<5)
			{
				if(coins>=LayerData.bombLifeUpgrades[0][selectedIndex-3][upgradeLevels[selectedIndex]])
				{
					coins-=LayerData.bombLifeUpgrades[0][selectedIndex-3][upgradeLevels[selectedIndex]];
					upgradeLevels[selectedIndex]++;
					MuAuPlayer.instance.playSound(MUAU.buy);
				}
				else
				{
					BFFAActivity.instance.handler.obtainMessage(100, "金币不足！").sendToTarget();
				}
			}
			break;
		case 4:case 5:
			if(upgradeLevels[selectedIndex]<5)
			{
				if(coins>=LayerData.escortUpgrades[0][selectedIndex-4][upgradeLevels[selectedIndex]])
				{
					coins-=LayerData.escortUpgrades[0][selectedIndex-4][upgradeLevels[selectedIndex]];
					upgradeLevels[selectedIndex]++;
					MuAuPlayer.instance.playSound(MUAU.buy);
				}
				else
				{
					BFFAActivity.instance.handler.obtainMessage(100, "金币不足！").sendToTarget();
				}
			}
			break;
		case 8:case 9:case 10:case 11:case 12:case 13:
			// Rows 8-13 charge nothing and send codes 1-6 to the activity.
			BFFAActivity.instance.postMessage(selectedIndex-8+1);
			break;
		case 6:
			if(upgradeLevels[selectedIndex]<5)
			{
				if(coins>=LayerData.powerUpgrades[0][upgradeLevels[selectedIndex]])
				{
					coins-=LayerData.powerUpgrades[0][upgradeLevels[selectedIndex]];
					upgradeLevels[selectedIndex]++;
					MuAuPlayer.instance.playSound(MUAU.buy);
				}
				else
				{
					BFFAActivity.instance.handler.obtainMessage(100, "金币不足！").sendToTarget();
				}
			}
			break;
		case 14:
			// Row 14 charges a flat 30000 and changes no upgrade level.
			if(coins>=30000)
			{
				coins-=30000;
				MuAuPlayer.instance.playSound(MUAU.buy);
			}
			else
			{
				BFFAActivity.instance.handler.obtainMessage(100, "金币不足！").sendToTarget();
			}
			break;
		}
	}
//save coins, selection and upgrade levels
	private void saveProgress()
	{
		// A group-0 selection of 2 is saved as row 0 or row 1, whichever has the higher upgrade
		// level, with ties going to 0; levels 3 and 4 give 1.
		if(selection[0]==2)selection[0]= upgradeLevels[0]>=upgradeLevels[1] ? 0 : 1;
		// The fields are written and then committed by DB.save.
		DB.instance.setScore(coins);
		DB.instance.setEquipped(selection);
		DB.instance.setUpgradeLevels(upgradeLevels);
		DB.instance.save();
	}
	
	public final void addCoins(int moneyLevel)
	{
		// moneyLevel 0-6 picks an amount; 3 adds 430, and any value outside 0-6 throws
		// ArrayIndexOutOfBoundsException.
		int[] amounts = {2, 100, 210, 430, 650, 1200, 2500 };
		coins += amounts[moneyLevel];
		
		// The coins are saved right away, along with the current selections and upgrade levels.
		saveProgress();
	}
	
}
