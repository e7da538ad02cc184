/*
 * Controls the player's plane: it climbs in from the bottom edge, moves toward targets set through
 * setTarget(), fires its equipped weapon on timers, collects props and takes damage through
 * checkHit(). update() runs one frame of logic: the entry climb or homing move, firing, prop
 * pickup, clamping to the screen, escort movement and firing, hit recovery and the flash
 * countdown. draw() renders the sprite, props, escorts and live projectiles, and removes entries
 * whose isDone() is true. Lists filled by update() or addProp() are emptied only by draw() or
 * clear(), so a finished item stays in its list until the next draw. The constructor reads the
 * weapon type, upgrade levels and escort settings from the game canvas once.
 */
package com.bf.obj.lead.leadSpr;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.pic.Pic;
import com.jalnotia.bftool.spx.SpxUtil;
import com.bf.obj.lead.leadBul.LeadB1;
import com.bf.obj.lead.leadBul.LeadB2;
import com.bf.obj.lead.leadBul.LeadB3;
import com.bf.obj.lead.leadPre.Light;
import com.bf.obj.lead.leadPre.Prop;
import com.bf.sound.MUAU;
import com.bf.sound.MuAuPlayer;
import com.bf.tool.Alg;
import com.bf.tool.GameData;
import com.bf.tool.LayerData;
import com.bf.tool.ShareCtrl;
import com.wellafen.abc.jlss.BFFAActivity;

import java.util.ArrayList;

/**
 * <p>
 * 主角飞机类
 * </P>
 */

public class Lead extends SpxUtil {

	/** 移动模式 0 无移动*/
	public int moveMode;

	/** 位置及宽高 */
	private int[] pos = new int[4];

	/** 飞机上所有1类子弹 */
	private ArrayList typeOneBullets = new ArrayList();

	/** 飞机上所有2类子弹 */
	private ArrayList typeTwoBullets = new ArrayList();
	
	/** 飞机上所有3类子弹 */
	private ArrayList typeThreeBullets = new ArrayList();
	
	/** 飞机上所有1类道具 */
	private ArrayList leftProps = new ArrayList();

	/** 飞机上所有2类道具 */
	public ArrayList rightProps = new ArrayList();
	
	/** 小飞行器的子弹 */
	private ArrayList lights = new ArrayList();
	
	/** 屏幕宽度 */
	private int screenWidth;
	/** 屏幕高度 */
	private int screenHeight;

	/** 各运动属性 */
	private int[] yLimits = new int[2];
	/**
	 * speeds[0] is the current climb speed, speeds[1] the value it is reset to when the entry
	 * ends, and speeds[2] the per-frame acceleration.
	 */
	private int[] speeds = new int[3];
	
	/**
	 * The plane starts centred on the bottom edge in the entry phase. Its weapon is the item
	 * equipped in slot 0, at that item's upgrade level.
	 */
	public Lead() {
		super();
		screenWidth = ICanvas.screenWidth;
		screenHeight = ICanvas.screenHeight;
		setPhase(phaseEnter);
		// 设置飞机向上移动到的Y坐标限制
		yLimits[0] = screenHeight - 100;
		yLimits[1] = -10;
		// 设置飞机向上移动的速度及加速度
		speeds[2] = 2;
		speeds[1] = 2;
		speeds[0] = 2;
		// 设置飞机的初始位置
		pos[0] = screenWidth / 2;
		pos[1] = screenHeight;
		// 设置飞机的宽高
		pos[2] = 42;
		pos[3] = 52;
		spxIndex = 0;
		stride = 1;
		super.setState(0);
		playing = true;
		frameDelay = 100;
		super.x = pos[0];
		super.y = pos[1];
		bulletType = getSystemData(1, 0);
		bulletLevel = getSystemData(0, bulletType);
		shotInterval = LayerData.weaponUpgrades[1][bulletType][bulletLevel];
		// Starting the timer at the interval makes the first play frame pass shotTimer >=
		// shotInterval, so firing starts without waiting a full interval.
		shotTimer = shotInterval;
		typeThreeLevel = getSystemData(0, 2);
		initLights();
		cycleTimer = 0;
		// After a hit, mode 1 lasts 8 frames before update() returns the plane to mode 0, and
		// checkHit ignores collisions in the meantime.
		cycleLength = 8;
		pendingY = 0;
		pendingX = 0;
		mode = 0;
		resetFlash(false);
	}

	/** 返回左侧道具的属性 */
	private int leftPropValue(int idx, int sIdx) {
		// Prop values as used here: 0 and 1 are the centre coordinates, 2 and 3 the width and
		// height, and 4 the pickup kind.
		return ((Prop) leftProps.get(idx)).getValue(sIdx);
	}

	/** 返回右侧道具的属性 */
	private int rightPropValue(int idx, int sIdx) {
		return ((Prop) rightProps.get(idx)).getValue(sIdx);
	}

	/** 移动飞机 */
	public final void move(int offX, int offY) {
		// No bounds check is done here; update() clamps pos to the screen on its next call.
		pos[0] += offX;
		pos[1] += offY;
	}

	/** 子弹类型及等级 */
	private int bulletType;
	private int bulletLevel;
	/** 子弹发射间隔 */
	private int shotInterval;
	/** 发射计时 */
	private int shotTimer;
	/** 当前位置索引 */
	private int posIndex;
	/** 飞机状态 0 正常，1 受击，2 死亡 */
	private int mode;
	/** 阶段 0 入场，2 可操控 */
	private final int phaseEnter = 0, phaseWon = 1, phasePlay = 2;
	
	private int phase;

	/** 3类子弹等级 */
	private int typeThreeLevel;
	
	/** 是否有小飞行器 */
	private boolean hasLights;
	
	/**
	 * update() acts only on moveType 1, steering toward the target at up to 15 px per frame; 0
	 * means no movement.
	 */
	public final void setTarget(int targetX, int targetY, int moveType) {
		moveMode = moveType;
		this.targetX = targetX;
		this.targetY = targetY;
	}

	/** 创建道具 type==0 左侧道具 ；type==1 右侧道具 */
	public final void addProp(int x, int y, int markId, int type) {
		switch (type) {
		case 0:
			// At most four left props are kept, and further left drops are discarded; right props
			// have no cap.
			if (leftProps.size() < 4) {
				leftProps.add(new Prop(x, y, markId));
			}
			break;
		case 1:
			rightProps.add(new Prop(x, y, markId));
			break;
		}
	}

	/** 绘制飞机及各种子弹 */
	@Override
	public final void draw(Canvas g, Paint c) {
		// In mode 2 only the plane sprite is drawn; props, escorts and projectiles are neither
		// drawn nor pruned once the plane is dead.
		super.draw(g, c);
		switch (mode) {
		case 0:
		case 1:
			int i;
			// Lists are walked from the end so that remove(i) doesn't shift entries not yet
			// visited.
			for (i = leftProps.size() - 1; i >= 0; i--) {
				if (((Prop) leftProps.get(i)).isDone()) {
					leftProps.remove(i);
				} else {
					((Prop) leftProps.get(i)).draw(g, c);
					T.picTool.drawRotated(g, c, Pic.getBitmap(28), 72, 70, rotation,
							((Prop) leftProps.get(i)).getValue(0), ((Prop) leftProps.get(i)).getValue(1));
					((Prop) leftProps.get(i)).draw(g, c);
					// rotation is shared by all props, so it advances 5 degrees per drawn prop per
					// frame and wraps to 0 after passing 360.
					rotation += 5;
					if (rotation > 360) {
						rotation = 0;
					}					
				}
			}
			for (i = rightProps.size() - 1; i >= 0; i--) {
				if (((Prop) rightProps.get(i)).isDone()) {
					rightProps.remove(i);
				} else {
					T.picTool.drawRotated(g, c, Pic.getBitmap(28), 72, 70, rotation,
							((Prop) rightProps.get(i)).getValue(0), ((Prop) rightProps.get(i)).getValue(1));
					((Prop) rightProps.get(i)).draw(g, c);					
					rotation += 5;
					if (rotation > 360) {
						rotation = 0;
					}
				}
			}
			// 画小飞行器
			if (hasLights) {
				for (i = 0; i < lightPoints.length; i++) {
					// The escort bitmap is picked by lightTier - 4, the same offset update() uses
					// to decide whether escorts fire.
					T.picTool.drawAligned(g, c, Pic.getBitmap(GameData.escortIds[lightTier-4]), lightPoints[i][0],
							lightPoints[i][1], 0);
				}
			}
			for (i = lights.size() - 1; i >= 0; i--) {
				if (((Light) lights.get(i)).isDone()) {
					lights.remove(i);
				} else {
					((Light) lights.get(i)).draw(g, c);
				}
			}

			for (i = typeOneBullets.size() - 1; i >= 0; i--) {
				if (((LeadB1) typeOneBullets.get(i)).isDone()) {
					typeOneBullets.remove(i);
				} else {
					((LeadB1) typeOneBullets.get(i)).draw(g, c);
				}
			}
			for (i = typeTwoBullets.size() - 1; i >= 0; i--) {
				if (((LeadB2) typeTwoBullets.get(i)).isDone()) {
					typeTwoBullets.remove(i);
				} else {
					((LeadB2) typeTwoBullets.get(i)).draw(g, c);
				}
			}
		
			for (i = typeThreeBullets.size() - 1; i >= 0; i--) {
				if (((LeadB3) typeThreeBullets.get(i)).isDone()) {
					typeThreeBullets.remove(i);
				} else {
					((LeadB3) typeThreeBullets.get(i)).draw(g, c);
				}
			}
			
			if (isFlashing) {
				// The alpha is set on the Paint passed in; update() toggles it during the last 10
				// frames of the flash.
				c.setAlpha(alpha);
				T.picTool.drawAligned(g, c, Pic.getBitmap(219), pos[0], pos[1]-30, 0);
			}
			break;
		}
	}

	/** 碰撞检测 */
	public final boolean checkHit(int[] obj, int atk) {
		// obj is [centreX, centreY, width, height] and is tested against a box centred on pos.
		// Only mode 0 can be hit, and isFlashing is not read here.
		boolean isHit = false;
		if (isMode(0)) {
			if (T.mathTool.isRectIntersect(obj[0] - obj[2] / 2, obj[1] - obj[3] / 2, obj[2], obj[3],
					pos[0] - pos[2] / 2, pos[1] - pos[3] / 2, pos[2], pos[3])) {
				isHit = true;
				BFFAActivity.instance.gameCanvas.changeLife(-atk);
				// Life is read after the damage is applied. Zero or below kills the plane (mode 2,
				// death animation); otherwise a type 4 effect spawns at the plane and recovery
				// mode 1 starts.
				if (BFFAActivity.instance.gameCanvas.getValue(1, 0) <= 0) {
					setMode(2);
				} else {
					BFFAActivity.instance.gameCanvas.addBomb(new int[] {pos[0],pos[1],4});
					setMode(1);
				}
			}
		}
		return isHit;
	}

	/** 重置飞机无敌状态 */
	private void resetFlash(boolean b){
		// Also restarts the 100-frame timer at full opacity; alphaStep 150 makes the blink
		// alternate between 255 and 105.
		isFlashing=b;
		flashTimer=0;
		flashDuration=100;
		alpha=255;
		alphaStep=150;
	}
	
	/** 无敌状态 */
	public final boolean isFlashing(){
		return isFlashing;
	}
	
	/** 设置飞机状态 */
	private void setMode(int mode) {
		// Only mode 2 changes the sprite state; modes 0 and 1 keep the current animation.
		this.mode = mode;
		switch (mode) {
		case 2:
			super.setState(2);
			break;
		}
	}

	/** 更新飞机行为 */
	public final void update() {
		// The labeled switch lets a left-prop pickup jump past the right-prop loop while the
		// clamping and timers below still run.
		phaseSwitch:
		switch (phase) {
		case phaseEnter:
			// With speeds of 2 the climb moves 2, 4, 6 and 8 px, then 10 px per frame, because
			// speed is capped at 10.
			pos[1] -= speeds[0];
			speeds[0] += speeds[2];
			if (speeds[0] >= 10) {
				speeds[0] = 10;
			}
			// yLimits is indexed by phase, and only phaseEnter reaches this check, so the entry
			// climb stops at screenHeight - 100 and then hands control over by switching to
			// phasePlay.
			if (pos[1] <= yLimits[phase]) {
				pos[1] = yLimits[phase];
				speeds[0] = speeds[1];
				if (phase == phaseEnter) {
					setPhase(phasePlay);
				}
			}
			break;
		case phaseWon:
			// This is called every frame for as long as the phase stays phaseWon.
			BFFAActivity.instance.gameCanvas.finishLevel(true);
			break;
		case phasePlay:
			switch (moveMode) {
			case 1:
				int speed = 15;
				// Within 15 px the last step covers exactly the remaining distance and homing
				// stops; e.g. 9 px away, it moves 9 px and sets moveMode to 0.
				if (Alg.instance.distance(pos[0], pos[1], targetX, targetY) < speed) {
					speed = Alg.instance.distance(pos[0], pos[1], targetX, targetY);
					moveMode = 0;
				}
				int angle = Alg.instance.angle(pos[0], pos[1], targetX, targetY);
				int[] next = Alg.instance.pointAt(pos[0], pos[1], angle, speed);
				pos[0] = next[0];
				pos[1] = next[1];
				break;
			}
			
			if (!isMode(2)) {
				if (bulletType == 0) {
					switch (bulletLevel) {
					case 0:
						// Level 0 fires a two-shot burst. After the interval, count reaches 4
						// every fourth frame and emits one bullet with posIndex 0, then 1, after
						// which the timer and posIndex reset.
						shotTimer++;
						if (shotTimer >= shotInterval) {						
							count++;
							if (count > 3) {
								typeOneBullets.add(new LeadB1(new int[] { pos[0], pos[1] - pos[3] / 2, bulletType,
										bulletLevel, posIndex }));
								count = 0;
								posIndex++;
							}
							if (posIndex == 2) {
								shotTimer = 0;
								posIndex = 0;
							}
						}
						break;
					default:
						shotTimer++;
						if (shotTimer >= shotInterval) {
							shotTimer = 0;
							// Higher levels fire one bullet per path listed for the level, passing
							// the path index as the last value.
							for (int i = 0; i < LayerData.shotOnePaths[bulletLevel].length; i++) {
								typeOneBullets.add(new LeadB1(new int[] { pos[0], pos[1] - pos[3] / 2, bulletType,
										bulletLevel, i }));
							}
						}
						break;
					}
					// Type-three volleys go with weapon types 0 and 1 only; any other bulletType
					// fires nothing.
					spawnThreeBullets();
				} else if (bulletType == 1) {
					shotTimer++;
					if (shotTimer >= shotInterval) {
						shotTimer = 0;
						for (int i = 0; i < LayerData.shotTwoPaths[bulletLevel].length; i++) {
							typeTwoBullets.add(new LeadB2(new int[] { pos[0], pos[1] - pos[3] / 2, bulletType,
									bulletLevel, i }));
						}
					}
					
					spawnThreeBullets();
					
				}				
			}
			
			for (int i = leftProps.size() - 1; i >= 0; i--) {
				// The pickup box spans from pos[1] - height up to pos[1], unlike the centred box
				// in checkHit.
				if (T.mathTool.isRectIntersect(pos[0] - pos[2] / 2, pos[1] - pos[3], pos[2], pos[3],
						leftPropValue(i, 0) - leftPropValue(i, 2) / 2, leftPropValue(i, 1) - leftPropValue(i, 3) / 2,
						leftPropValue(i, 2), leftPropValue(i, 3))) {
					// Kind 0 adds 10 score, 1 triggers a bomb, 2 starts the flash, and 3 adds 10
					// life and spawns a type 5 effect at the prop.
					switch (leftPropValue(i, 4)) {
					case 0:
						BFFAActivity.instance.gameCanvas.addScore(10);
						MuAuPlayer.instance.playSound(MUAU.SOUND_BONUS);
						break;
					case 1:
						BFFAActivity.instance.gameCanvas.activateBomb();
						MuAuPlayer.instance.playSound(MUAU.SOUND_PROP);
						break;
					case 2:
						resetFlash(true);
						MuAuPlayer.instance.playSound(MUAU.SOUND_PROP);
						break;
					case 3:
						BFFAActivity.instance.gameCanvas.changeLife(10);
						BFFAActivity.instance.gameCanvas.addBomb(new int[] {leftPropValue(i, 0),leftPropValue(i, 1),5});
						MuAuPlayer.instance.playSound(MUAU.SOUND_PROP);
						break;
					}
					((Prop) leftProps.get(i)).kill();
					// 拾取左侧道具后本帧不再检测右侧道具
					break phaseSwitch;
				}
			}
			
			for (int i = rightProps.size() - 1; i >= 0; i--) {
				if (T.mathTool.isRectIntersect(pos[0] - pos[2] / 2, pos[1] - pos[3], pos[2], pos[3],
						rightPropValue(i, 0) - rightPropValue(i, 2) / 2, rightPropValue(i, 1) - rightPropValue(i, 3) / 2,
						rightPropValue(i, 2), rightPropValue(i, 3))) {
					switch (rightPropValue(i, 4)) {
					case 0:
						BFFAActivity.instance.gameCanvas.addScore(10);
						MuAuPlayer.instance.playSound(MUAU.SOUND_BONUS);
						break;
					case 1:
						BFFAActivity.instance.gameCanvas.activateBomb();
						MuAuPlayer.instance.playSound(MUAU.SOUND_PROP);
						break;
					case 2:
						resetFlash(true);
						MuAuPlayer.instance.playSound(MUAU.SOUND_PROP);
						break;
					case 3:
						BFFAActivity.instance.gameCanvas.changeLife(10);
						BFFAActivity.instance.gameCanvas.addBomb(new int[] {rightPropValue(i, 0),rightPropValue(i, 1),5});
						MuAuPlayer.instance.playSound(MUAU.SOUND_PROP);
						break;
					}
					((Prop) rightProps.get(i)).kill();
					// Only one right prop is collected per frame; killed props are removed later
					// by draw().
					break;
				}
			}			
			break;
		}

		// 控制范围
		if (pos[0] > ICanvas.screenWidth) {
			pos[0] = ICanvas.screenWidth;
		}
		if (pos[0] < 0) {
			pos[0] = 0;
		}
		if (pos[1] > ICanvas.screenHeight) {
			pos[1] = ICanvas.screenHeight;
		}
		if (pos[1] < 0) {
			pos[1] = 0;
		}
		
		// Syncs the sprite coordinates that super.draw() uses.
		super.x = pos[0];
		super.y = pos[1];
		
		if (hasLights) {
			switch (lightMode) {
			case 1:
			case 2:
				// A single escort sits 40 px below the plane. In phases 0 and 1 it snaps there; in
				// play it moves toward that spot at moveSpeed px per frame.
				for (int i = 0; i < lightPoints.length; i++) {
					switch (phase) {
					case 0:
					case 1:
						lightPoints[i][0] = pos[0];
						lightPoints[i][1] = pos[1] + 40;
						break;
					case 2:
						Point p = new Point(lightPoints[i][0], lightPoints[i][1]);
						Point target = new Point(pos[0], pos[1] + 40);
						int angle = ShareCtrl.instance.angleBetween(p, target);
						Point offset = T.mathTool.angleToOffset(angle, moveSpeed);
						lightPoints[i][0] += offset.x;
						lightPoints[i][1] += offset.y;
						// The per-axis clamp keeps a step from overshooting the slot, so the
						// escort settles exactly on it.
						if (offset.x > 0) {
							if (lightPoints[i][0] > target.x) {
								lightPoints[i][0] = target.x;
							}
						} else {
							if (lightPoints[i][0] < target.x) {
								lightPoints[i][0] = target.x;
							}
						}
						if (offset.y > 0) {
							if (lightPoints[i][1] > target.y) {
								lightPoints[i][1] = target.y;
							}
						} else {
							if (lightPoints[i][1] < target.y) {
								lightPoints[i][1] = target.y;
							}
						}
						break;
					}
				}
				break;
			case 3:
			case 4:
			case 5:
				for (int i = 0; i < lightPoints.length; i++) {
					switch (phase) {
					case 0:
					case 1:
						// Two escorts sit 50 px left (i = 0) and right (i = 1) of the plane, since
						// (i * 2 - 1) gives -1 and +1.
						lightPoints[i][0] = pos[0] + (i * 2 - 1) * 50;
						lightPoints[i][1] = pos[1] + 40;
						break;
					case 2:
						Point p = new Point(lightPoints[i][0], lightPoints[i][1]);
						Point target = new Point(pos[0] + (i * 2 - 1) * 50, pos[1] + 40);
						int angle = ShareCtrl.instance.angleBetween(p, target);
						Point offset = T.mathTool.angleToOffset(angle, moveSpeed);
						lightPoints[i][0] += offset.x;
						lightPoints[i][1] += offset.y;
						if (offset.x > 0) {
							if (lightPoints[i][0] > target.x) {
								lightPoints[i][0] = target.x;
							}
						} else {
							if (lightPoints[i][0] < target.x) {
								lightPoints[i][0] = target.x;
							}
						}
						if (offset.y > 0) {
							if (lightPoints[i][1] > target.y) {
								lightPoints[i][1] = target.y;
							}
						} else {
							if (lightPoints[i][1] < target.y) {
								lightPoints[i][1] = target.y;
							}
						}
						break;
					}
				}
				break;
			}
			
			switch (lightTier - 4) {
			case 0:
			case 1:
				// Escorts fire only in play and only for tiers 4 and 5, one Light per escort every
				// 20 frames.
				boolean fire = phase == 2;
				if (fire) {
					fireCount++;
					if (fireCount >= fireCountTmp) {
						fireCount = 0;
						fireCountTmp = 20;
						spawnLights();
					}
				}
				break;
			}
		}
		
		// frameEnded is checked only in mode 2, so the loss is reported after the death animation,
		// and again on each frame while the condition holds.
		if(isMode(2) && frameEnded){
			BFFAActivity.instance.gameCanvas.finishLevel(false);
			BFFAActivity.instance.gameCanvas.setScrollMode(2);
		}
		if (isMode(1)) {
			// Counts down the recovery that checkHit started.
			cycleTimer++;
			if (cycleTimer >= cycleLength) {
				cycleTimer = 0;
				setMode(0);
			}
		}
		if (isFlashing){
			// From frame 90 the alpha alternates each frame (255, 105, 255…) until frame 100
			// resets the flash.
			flashTimer++;
			if (flashTimer>=flashDuration-10){
				alpha-=alphaStep;
				alphaStep=-alphaStep;
				if(flashTimer>=flashDuration){
					resetFlash(false);
				}				
			}				
		}
	}

	/** 设置动画 */
	public final void setPhase(int ph) {
		this.phase = ph;
		switch (phase) {
		// phaseWon keeps the current animation state.
		case phaseEnter:
			super.setState(0);
			break;
		case phasePlay:
			super.setState(1);
			break;
		}
	}

	/** 清除所有子弹和道具 */
	public final void clear() {
		// Drops all projectiles and props at once, without waiting for isDone().
		typeOneBullets.clear();
		typeTwoBullets.clear();
		typeThreeBullets.clear();
		lights.clear();
		leftProps.clear();
		rightProps.clear();
	}

	public final int[] getPosition() {
		// Returns the live [x, y, width, height] array itself, so a caller writing to it moves the
		// plane.
		return pos;
	}
	
	/** 子弹射击间隔 */
    private int count;
    
    private int cycleLength;
    private int cycleTimer;
    
    /** 目标坐标 */	
	int targetX;
	int targetY;
	
	private int pendingX;
	private int pendingY;
	
	private int rotation;
	
	private boolean isFlashing;	
	private int alpha;
	
	/** 无敌状态计时及时长 */
	private int flashTimer;
	private int flashDuration;
	
	/** 飞机闪烁透明度变化量 */
	private int alphaStep;
	
	private int lightTier;
	private int lightMode;
	
	private int fireCount;
	private int fireCountTmp;
	
	private int moveSpeed;
	/**
	 * Holds one [x, y] row per escort: one row for modes 1 and 2, two rows for modes 3 to 5.
	 */
	private int[][] lightPoints;
	
	/** 初始化小飞行器 */
	private void initLights() {
		// The escort tier comes from equipped slot 1 and its mode from that tier's upgrade level.
		// With a tier of 0 or below, lightMode stays 0, hasLights is false and lightPoints stays
		// null, and update() and draw() skip escorts.
		fireCount = 0;
		fireCountTmp = 20;
		lightTier = getSystemData(1, 1);
		if (lightTier > 0){
			lightMode=getSystemData(0, lightTier);
		}
		hasLights = lightMode > 0;
		moveSpeed = 10;
		switch (lightMode) {
		case 1:
		case 2:
			lightPoints = new int[1][2];
			for (int i = 0; i < lightPoints.length; i++) {
				lightPoints[i][0] = pos[0];
				lightPoints[i][1] = pos[1] + 40;
			}
			break;
		case 3:
		case 4:
		case 5:
			lightPoints = new int[2][2];
			for (int i = 0; i < lightPoints.length; i++) {
				lightPoints[i][0] = pos[0] + (i * 2 - 1) * 50;
				lightPoints[i][1] = pos[1] + 40;
			}
			break;
		}
	}
	
	/** 返回编号为x的系统数据 */
	private static int getSystemData(int kind, int x) {
		// Kind 0 reads the upgrade level of x, kind 1 the item equipped in slot x; any other kind
		// yields 0.
		int ret;
		switch (kind) {
		case 0:
			ret = BFFAActivity.instance.gameCanvas.getUpgradeLevel(x);
			break;
		case 1:
			ret = BFFAActivity.instance.gameCanvas.getEquipped(x);
			break;
		default:
			ret = 0;
			break;
		}
		return ret;
	}
	
	private boolean isMode(int s) {
		return mode == s;
	}
	
	/** 小飞行器发射子弹 */
	private void spawnLights() {
		// Spawns one Light per escort with its position, the tier offset, the escort index and the
		// mode.
		for (int i = 0; i < lightPoints.length; i++) {
			lights.add(new Light(new int[] {lightPoints[i][0],lightPoints[i][1],lightTier-4,i, lightMode}));
		}
	}
	
	/** 发射3类子弹 */
	private void spawnThreeBullets(){
		// A volley starts only when the type-three list is empty, and draw() removes bullets only
		// once each reports isDone(), so volleys never overlap.
		if (typeThreeLevel>0&&typeThreeBullets.size()==0) {
			for (int i = 0; i < LayerData.shotThreePaths[typeThreeLevel].length; i++) {
				typeThreeBullets.add(new LeadB3(new int[] { pos[0], pos[1] - pos[3] / 2, 2,
						typeThreeLevel, i }));
			}
		}
	}
}
