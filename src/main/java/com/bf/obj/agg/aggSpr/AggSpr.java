/*
 * Runs one enemy sprite from spawn to removal. The constructor looks up the enemy kind, stats and
 * size in LayerData tables. It then sets a start position and velocity from the movement type in
 * params[0] and the slot in params[1], and rolls an optional item drop. drawAndUpdate is the
 * per-frame entry point: it draws the sprite, fading it while it dies, and then, unless the enemy
 * is dying, fires, advances the movement state machine and runs the contact check. checkHit lowers
 * health and moves lifeState to hit or dying, and drawAndUpdate times those states out. coords
 * holds the working position, which is copied into the drawn x and y after every move step.
 */
package com.bf.obj.agg.aggSpr;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.pic.Pic;
import com.jalnotia.bftool.spx.SpxUtil;
import com.bf.sound.MUAU;
import com.bf.sound.MuAuPlayer;
import com.bf.tool.Alg;
import com.bf.tool.LayerData;
import com.wellafen.abc.jlss.BFFAActivity;

public class AggSpr extends SpxUtil {
    /**
     * The caller's array is kept by reference. params[0] picks the movement type (the switches
     * cover 0 to 21) and its firing rule, params[1] the slot within that type, and params[2] is
     * only read by getType. The empty array assigned first in the constructor is replaced straight
     * away.
     */
    private int[] params;
    /**
     * [0] and [1] are the position. [2] and [3] are the hit width and height from enemyStats
     * rows 5 and 6.
     */
    private int[] coords;
    /**
     * Per-tick step added to coords by most movement types: index 0 is x, index 1 is y. Positive y
     * moves down, as the descents from negative start heights show.
     */
    private int[] velocity;
    /**
     * Filled from LayerData for this kind. [0] is the starting health, [1] the score added on the
     * kill, [2] the number of ticks the hit state lasts, and [3] enables cycleTick when it is 2.
     * [4] is passed to lead.checkHit on contact. [5] is the enemy kind: below 10 for regular
     * enemies, and 10 to 13 for the boss branches.
     */
    private int[] info;
    private int[] extras;
    /**
     * End points for movement type 6, one per slot 0 to 5; in phase 2 the enemy walks a straight
     * line from its stop point to its slot's entry.
     */
    private int[][] targets;
    /**
     * Start heights for movement type 8, one per slot 0 to 3, so the slots enter staggered.
     */
    private int[] yOffsets;
    /**
     * Start x and y pairs for movement type 9, one per slot 0 to 3.
     */
    private int[][] spawnPoints;
    /**
     * Set when an entered enemy crosses a border margin or when its death animation ends; nothing
     * here clears it again.
     */
    private boolean finished;
    private int screenW;
    private int screenH;
    /**
     * Twice the enemySizes entries for this kind. Used for spawn offsets and the off-screen
     * margins, while coords[2] and coords[3] size the hitbox.
     */
    private int spriteW;
    private int spriteH;
    // -1 not yet on screen, 0 active, 1 hit, 2 dying
    private int lifeState;
    /**
     * Step of the current movement type's state machine; its meaning differs per type. Types 2, 9,
     * 10, 11, 16 and 17 also gate firing on it, and type 15 uses it to record its horizontal
     * direction.
     */
    private int phase;
    private int cycleTick;
    /**
     * Lowered by checkHit and clamped at 0; reaching 0 moves lifeState to 2.
     */
    private int health;
    /**
     * Paint alpha for the death fade. It starts at 255, is lowered by alphaStep every seventh
     * draw, and is never drawn below 100.
     */
    private int alpha;
    /**
     * Grows by 20 after each fade step, so the steps are 0, 20, 40 and so on and the fade speeds
     * up.
     */
    private int alphaStep;
    private int fadeTick;
    /**
     * Item index 0 to 3 passed to lead.addProp when a regular enemy finishes dying, or -1 for no
     * drop.
     */
    private int dropItem;
    /**
     * 1 while the hit flash runs after a non-lethal hit; drawAndUpdate sets it back to 0 once
     * flashTick passes 6.
     */
    private int animState;
    /**
     * Counts ticks of the hit state; lifeState returns to 0 when it reaches info[2].
     */
    private int animFrame;
    private int subFrame;
    private int flashTick;
    /**
     * Keeps Java's default 0 until the first period is reached, so the first shot only waits the
     * constant part of each period formula. tickFire and the burst branch then set it to 1 for
     * good.
     */
    private int intervalScale;
    /**
     * Ticks toward the next shot in tickFire, or between the volleys of a burst for types 9 to 11
     * and 15.
     */
    private int shotTimer;
    /**
     * Ticks of waiting before a burst starts, for movement types 9 to 11 and 15.
     */
    private int spawnCounter;
    /**
     * Volleys fired in the current burst: 3 end a burst for types 9 to 11, and 6 for type 15.
     */
    private int burstCount;
    /**
     * Latch for boss volleys tied to one animation frame. It is set when the volley fires and
     * cleared once the frame or state moves on, so a frame that stays up for several ticks fires
     * only once.
     */
    private boolean wasTriggered;
    private int spareTimer;
    private int spareCounter;
    private int spareIndex;
    /**
     * Ticks between repeated boss volleys for kinds 11 and 13; reset to 0 after each volley.
     */
    private int emitTimer;
    /**
     * Pause counter shared by movement types 6, 10, 16 and 17; every pause resets it to 0 when it
     * ends.
     */
    private int waitTimer;
    private int pathIndex;
    /**
     * Points from T.mathTool.linePoints for movement type 6. pathIndex advances 5 points per tick
     * and stops on the last point.
     */
    private int[][] path;
    /**
     * Boss ticks since the last pattern change; a new pattern is drawn once it passes 80, 150 or
     * 100, depending on kind.
     */
    private int idleTimer;
    /**
     * Current boss attack pattern, drawn with T.randomRange(0, 3). Movement type 18 also reads it
     * to decide whether to move.
     */
    private int pattern;
    /**
     * Row of boss1Bullets or boss4Bullets used for a volley. Only the kind-10 branch changes it,
     * toggling between 0 and 1.
     */
    private int variant;
    /**
     * Index into arcPoints for movement types 18, 19 and 21.
     */
    private int arcIndex;
    /**
     * Circle radius for movement type 21; it grows by 1 per tick from 1 to 150 during phase 1.
     */
    private int radius;
    /**
     * Circle points from Alg.instance.circlePoints. Types 18 and 19 swing along part of one fixed
     * circle, while type 21 rebuilds its circle as the radius grows.
     */
    private int[][] arcPoints;

    /**
     * params[0] also indexes waveTypes[1] and enemyBullets, and params[1] must fit the type's slot
     * table.
     */
    public AggSpr(int[] params) {
        this.params = new int[4];
        this.coords = new int[4];
        this.velocity = new int[3];
        this.info = new int[6];
        this.extras = new int[2];
        this.targets = new int[][]{{438, 266}, {365, 266}, {289, 266}, {49, 266}, {124, 266}, {203, 266}};
        this.yOffsets = new int[]{-150, -300, -50, -200};
        this.spawnPoints = new int[][]{{74, -165}, {150, -50}, {304, -50}, {406, -165}};
        this.params = params;
        this.screenW = ICanvas.screenWidth;
        this.screenH = ICanvas.screenHeight;
        // waveTypes row 1 maps the movement type to an enemy kind, and every stat below is read by
        // that kind, so every instance with the same params[0] is the same kind.
        this.info[5] = LayerData.waveTypes[1][this.params[0]];
        // Copies enemyStats rows 0 to 4 into info[0] to info[4]; rows 5 and 6 become the hitbox
        // size a few steps later.
        for (int i = 0; i < 5; i++) {
            this.info[i] = LayerData.enemyStats[i][this.info[5]];
        }
        this.spriteW = LayerData.enemySizes[this.info[5]][0] * 2;
        this.spriteH = LayerData.enemySizes[this.info[5]][1] * 2;
        this.alpha = 255;
        this.alphaStep = 0;
        this.coords[2] = LayerData.enemyStats[5][this.info[5]];
        this.coords[3] = LayerData.enemyStats[6][this.info[5]];
        this.lifeState = -1;
        this.phase = 0;
        this.cycleTick = 0;
        this.health = this.info[0];
        this.arcIndex = 0;
        // Only type 21 reads radius; starting at 1 makes its spiral begin at the circle's centre.
        this.radius = 1;
        // Start position and velocity by movement type. Most types start at or above the top edge
        // (y of -spriteH or higher), so lifeState stays -1 until they move into view.
        switch (this.params[0]) {
            case 0:
            case 1:
                // Types 0 and 1 each use one column, 80 from the left or right edge; the slot only
                // stacks them 100 apart above the screen.
                this.coords[0] = this.params[0] == 0 ? 80 : this.screenW - 80;
                this.coords[1] = (-this.spriteH) - (this.params[1] * 100);
                this.velocity[1] = 8;
                this.velocity[2] = 0;
                this.velocity[0] = 0;
                break;
            case 2:
            case 3:
                switch (this.params[0]) {
                    case 2:
                        // Type 2 spreads slots 0, 1 and 2 across the width. For example, with
                        // screenW 480 and spriteW 60, slot 0 starts at x 30, slot 1 at 30 + 420 /
                        // 2 = 240, and slot 2 at 30 + 420 = 450.
                        this.coords[0] = (this.spriteW / 2) + ((this.params[1] * (this.screenW - this.spriteW)) / 2);
                        this.coords[1] = -this.spriteH;
                        this.velocity[1] = 5;
                        this.velocity[2] = 0;
                        this.velocity[0] = 0;
                        break;
                    case 3:
                        // Type 3 places slots 110 apart from x 80, plus a random jitter from
                        // T.randomInt(10), and staggers the start height at random.
                        this.coords[0] = (T.randomInt(10) + 80) + (this.params[1] * 110);
                        this.coords[1] = (-this.spriteH) - T.randomInt(50) + 20;
                        this.velocity[1] = 6;
                        this.velocity[2] = 0;
                        this.velocity[0] = 0;
                        break;
                }
                break;
            case 4:
            case 5:
            case 6:
                switch (this.params[0]) {
                    case 4:
                    case 5:
                        // Types 4 and 5 each use one column, 70 from the left or right edge, with
                        // slots stacked 70 apart above the screen.
                        this.coords[0] = this.params[0] == 4 ? 70 : this.screenW - 70;
                        this.coords[1] = (-this.spriteH) - (this.params[1] * 70);
                        this.velocity[1] = 6;
                        this.velocity[2] = 0;
                        this.velocity[0] = 0;
                        break;
                    case 6:
                        // Type 6 slots 0 to 2 enter from the left and slots 3 to 5 from the right,
                        // in rows at y 610, 680 and 750. The inward speed falls with the row:
                        // slots 0, 1 and 2 move at 6, 4 and 2, and slots 3, 4 and 5 at -6, -4 and
                        // -2.
                        this.coords[0] = this.params[1] < 3 ? (-this.spriteW) / 2 : this.screenW + (this.spriteW / 2);
                        this.coords[1] = ((this.params[1] % 3) * 70) + 610;
                        this.velocity[0] = this.params[1] < 3 ? 6 - (this.params[1] * 2) : ((this.params[1] % 3) * 2) - 6;
                        this.velocity[2] = 0;
                        this.velocity[1] = 0;
                        this.waitTimer = 0;
                        break;
                }
                break;
            case 7:
            case 8:
                switch (this.params[0]) {
                    case 7:
                        // Type 7 slot 0 starts at the left edge and every other slot at the right
                        // edge; all fall at 5.
                        this.coords[0] = this.params[1] == 0 ? this.spriteW / 2 : this.screenW - (this.spriteW / 2);
                        this.coords[1] = -this.spriteH;
                        this.velocity[1] = 5;
                        this.velocity[2] = 0;
                        this.velocity[0] = 0;
                        break;
                    case 8:
                        // Type 8 puts slots 0 and 1 at x 120 and slots 2 and 3 at 120 from the
                        // right edge, each at its own yOffsets height.
                        this.coords[0] = this.params[1] / 2 == 0 ? 120 : this.screenW - 120;
                        this.coords[1] = this.yOffsets[this.params[1]];
                        this.velocity[1] = 7;
                        this.velocity[2] = 0;
                        this.velocity[0] = 0;
                        break;
                }
                break;
            case 9:
                this.coords[0] = this.spawnPoints[this.params[1]][0];
                this.coords[1] = this.spawnPoints[this.params[1]][1];
                this.velocity[1] = 7;
                this.velocity[2] = 0;
                this.velocity[0] = 0;
                break;
            case 10:
                // Type 10 slots 0 and 1 enter from the left and slots 2 and 3 from the right. Even
                // slots fly level at y 194, while odd slots start at y 556 and climb diagonally. A
                // slot outside 0 to 3 keeps zero velocity.
                this.coords[0] = (this.params[1] / 2) == 0 ? (-this.spriteW) / 2 : this.screenW + (this.spriteW / 2);
                this.coords[1] = this.params[1] % 2 == 0 ? 194 : 556;
                switch (this.params[1]) {
                    case 0:
                        this.velocity[0] = 4;
                        this.velocity[1] = 0;
                        break;
                    case 1:
                        this.velocity[0] = 3;
                        this.velocity[1] = -4;
                        break;
                    case 2:
                        this.velocity[0] = -4;
                        this.velocity[1] = 0;
                        break;
                    case 3:
                        this.velocity[0] = -3;
                        this.velocity[1] = -4;
                        break;
                }
                break;
            case 11:
                // Type 11 maps slot parity to a side. For slot 0, (0 * 2 - 1) gives x = -spriteW /
                // 2, off the left edge, and vx 3. For slot 1, (1 * 2 - 1) gives x = screenW +
                // spriteW / 2 and vx -3. Slots 0 and 1 start between y 150 and 250, and slots 2
                // and 3 between y 550 and 650.
                this.coords[0] = ((this.spriteW / 2) * (((this.params[1] % 2) * 2) - 1)) + ((this.params[1] % 2) * this.screenW);
                this.coords[1] = T.randomRange(((((this.params[1] / 2) * 400) + 200) - 50), ((((this.params[1] / 2) * 400) + 200) + 50));
                this.velocity[0] = -((((this.params[1] % 2) * 2) - 1) * 3);
                this.velocity[1] = 0;
                break;
            case 12:
                // Types 12 to 14 line slots up 60 apart from x 150 or x 60, each with a random
                // extra height above the screen from T.randomInt(100).
                this.coords[0] = (this.params[1] * 60) + 150;
                this.coords[1] = (-this.spriteH) - T.randomInt(100);
                this.velocity[0] = 0;
                this.velocity[1] = 4;
                break;
            case 13:
            case 14:
                this.coords[0] = (this.params[1] * 60) + 60;
                this.coords[1] = (-this.spriteH) - T.randomInt(100);
                this.velocity[0] = 0;
                this.velocity[1] = 4;
                break;
            case 15:
                // Type 15 starts 150 in from one side and moves diagonally inward. phase records
                // the horizontal direction (0 rightward, 1 leftward), which the bounce logic
                // relies on.
                this.coords[0] = this.params[1] == 0 ? 150 : this.screenW - 150;
                this.coords[1] = -this.spriteH;
                this.velocity[0] = this.params[1] == 0 ? 3 : -3;
                this.velocity[1] = 3;
                this.phase = this.params[1] == 0 ? 0 : 1;
                break;
            case 16:
                // Types 16 and 17 use fixed columns, x 420 and screenW - 420, and stack slots 150
                // apart above the screen.
                this.coords[0] = 420;
                this.coords[1] = (-this.spriteH) - (this.params[1] * 150);
                this.velocity[0] = 0;
                this.velocity[1] = 5;
                break;
            case 17:
                this.coords[0] = this.screenW - 420;
                this.coords[1] = (-this.spriteH) - (this.params[1] * 150);
                this.velocity[0] = 0;
                this.velocity[1] = 5;
                break;
            case 18:
            case 19:
                this.coords[0] = this.screenW / 2;
                this.coords[1] = -this.spriteH;
                this.velocity[0] = 0;
                this.velocity[1] = 3;
                // Types 18 and 19 follow a circle centred on the top middle of the screen with
                // radius screenW / 2, so its lowest point is at y screenW / 2, which is exactly
                // where their descent stops.
                this.arcPoints = Alg.instance.circlePoints(this.screenW / 2, 0, this.screenW / 2);
                this.arcIndex = (this.arcPoints.length * 3) / 4;
                break;
            case 20:
                this.coords[0] = this.screenW / 2;
                this.coords[1] = -this.spriteH;
                this.velocity[0] = 0;
                this.velocity[1] = 4;
                break;
            case 21:
                this.coords[0] = this.screenW / 2;
                this.coords[1] = -this.spriteH;
                this.velocity[0] = 0;
                this.velocity[1] = 4;
                // Type 21 starts with a radius-1 circle around the screen centre; the move step
                // rebuilds it as the radius grows.
                this.arcPoints = Alg.instance.circlePoints(this.screenW / 2, this.screenH / 2, this.radius);
                break;
        }
        // The sprite resource index is the kind plus one, so regular kinds 0 to 9 use spxIndex 1
        // to 10 and kinds 10 to 13 use 11 to 14. The death-fade groups in drawAndUpdate rely on
        // this mapping.
        this.spxIndex = this.info[5] + 1;
        this.stride = 1;
        // Animation state 0 is the one every attack returns to once its frames end.
        setState(0);
        this.playing = true;
        this.frameDelay = 100;
        // x and y are the drawn position. coords[0] and coords[1] are the working copy, which each
        // move step writes back into x and y.
        this.x = this.coords[0];
        this.y = this.coords[1];
        setAnim(0);
        this.finished = false;
        this.frameDelay = 75;
        // random roll deciding which item, if any, drops on death
        int dropRoll = T.randomInt(450 - (BFFAActivity.instance.gameCanvas.getLevel() * 50));
        // Rolls up to 30 give item 0, 31 to 33 give item 1, 34 to 36 give item 2, and 37 to 40
        // give item 3. Kinds 10 and above never drop an item.
        if (this.info[5] < 10) {
            if (dropRoll <= 30) {
                this.dropItem = 0;
            } else if (dropRoll <= 33) {
                this.dropItem = 1;
            } else if (dropRoll <= 36) {
                this.dropItem = 2;
            } else if (dropRoll <= 40) {
                this.dropItem = 3;
            } else {
                this.dropItem = -1;
            }
        } else {
            this.dropItem = -1;
        }
        // Boss attack state starts at pattern 0, variant 0; the first newly drawn pattern only
        // comes after the kind's idle interval.
        this.pattern = 0;
        this.variant = 0;
        this.spareTimer = 0;
        this.spareCounter = 0;
        this.emitTimer = 0;
        this.spareIndex = 0;
    }

    /**
     * One bullet per enemyBullets entry for this movement type, fired from half a hit-height above
     * y.
     */
    private void fireBullets() {
        // Assumes enemyBullets has a row for every movement type that reaches this method; an
        // empty row fires nothing.
        for (int i = 0; i < LayerData.enemyBullets[this.params[0]].length; i++) {
            BFFAActivity.instance.gameCanvas.agg.addBullet(new int[]{this.x, this.y - (this.coords[3] / 2), this.params[0], i});
        }
    }

    /**
     * Selects the hit-flash state 1 or the normal state 0 and restarts its counters. animFrame
     * doubles as the hit-state timer that drawAndUpdate checks against info[2].
     */
    private void setAnim(int state) {
        this.animState = state;
        this.subFrame = 0;
        this.animFrame = 0;
    }

    /**
     * One bullet per entry in the current pattern and variant row of boss1Bullets.
     */
    private void spawnShots() {
        // Reads the current pattern and variant, so callers set variant first; pattern 2 is always
        // sent with variant 0.
        for (int i = 0; i < LayerData.boss1Bullets[this.pattern][this.variant].length; i++) {
            BFFAActivity.instance.gameCanvas.agg.addBossBullet1(new int[]{this.x, this.y - (this.coords[3] / 2), this.pattern, this.variant, i});
        }
    }

    /**
     * Counts ticks toward a shot and switches to attack animation state 1 once period is reached.
     * spxIndex 3 and 10 fire at once; 4 to 8 wait for frame 6 and 9 for frame 4, with shotTimer
     * kept until that frame shows. Other spxIndex values switch state but fire nothing. Below the
     * period, state 0 returns once the attack frames end. For example, type 12 first fires after
     * 15 ticks and then every 45.
     */
    private void tickFire(int period) {
        this.shotTimer++;
        if (this.shotTimer >= period) {
            setState(1);
            switch (this.spxIndex) {
                case 3:
                    fireBullets();
                    this.shotTimer = 0;
                    break;
                case 4:
                    if (this.frameIndex == 6) {
                        fireBullets();
                        this.shotTimer = 0;
                        break;
                    }
                    break;
                case 5:
                case 6:
                    if (this.frameIndex == 6) {
                        fireBullets();
                        this.shotTimer = 0;
                        break;
                    }
                    break;
                case 7:
                case 8:
                    if (this.frameIndex == 6) {
                        fireBullets();
                        this.shotTimer = 0;
                        break;
                    }
                    break;
                case 9:
                    if (this.frameIndex == 4) {
                        fireBullets();
                        MuAuPlayer.instance.playSound(MUAU.shootSound);
                        this.shotTimer = 0;
                        break;
                    }
                    break;
                case 10:
                    fireBullets();
                    this.shotTimer = 0;
                    break;
            }
            // Set whenever the period is reached, whether or not a shot fired, so every later
            // period includes the scaled part.
            this.intervalScale = 1;
        } else if (this.frameEnded) {
            setState(0);
        }
    }

    /**
     * Only -1 also resets the animation. States 0, 1 and 2 change lifeState alone, and checkHit
     * and drawAndUpdate handle their animations.
     */
    private void setLifeState(int newState) {
        this.lifeState = newState;
        switch (newState) {
            case -1:
                setState(0);
                break;
        }
    }

    /**
     * Returns params[2] unchanged, so params needs at least three entries whenever this is called.
     */
    public final int getType() {
        return this.params[2];
    }

    /**
     * bulletRect is centre x, centre y, width and height. The enemy box is centred on x but uses y
     * as its bottom edge: with x 200, y 300 and a 40 by 30 hitbox it spans x 180 to 220 and y 270
     * to 300. Only lifeState 0 can be hit, so an enemy not yet in view, in its hit state or dying
     * returns false.
     */
    public final boolean checkHit(int[] bulletRect, int damage) {
        if (!isState(0) || !T.mathTool.isRectIntersect(bulletRect[0] - (bulletRect[2] / 2), bulletRect[1] - (bulletRect[3] / 2), bulletRect[2], bulletRect[3], this.x - (this.coords[2] / 2), this.y - this.coords[3], this.coords[2], this.coords[3])) {
            return false;
        }
        // Lethal damage clamps health to 0, counts the kill and adds info[1] to the score only
        // once, because lifeState 2 fails the isState(0) test on later calls.
        this.health -= damage;
        if (this.health <= 0) {
            this.health = 0;
            setLifeState(2);
            BFFAActivity.instance.gameCanvas.countKill();
            BFFAActivity.instance.gameCanvas.addScore(this.info[1]);
        } else {
            // A surviving enemy enters the hit state with its flash, and cannot be hit again until
            // drawAndUpdate has counted info[2] ticks and restored lifeState 0.
            setLifeState(1);
            setAnim(1);
        }
        return true;
    }

    /**
     * Axes 0 and 1 give the working position and 2 and 3 the hitbox width and height; any other
     * index throws ArrayIndexOutOfBoundsException.
     */
    public final int getCoord(int axis) {
        return this.coords[axis];
    }

    /**
     * Called once per frame. It draws with the current fade, then, unless lifeState is 2, runs
     * firing, movement, the entry test, cycleTick and the contact check. Finally it times the hit
     * state, ends the death and keeps the death animation selected. Because drawing comes first,
     * each frame shows the position left by the previous call.
     */
    public final void drawAndUpdate(Canvas c, Paint p) {
        // spxIndex 13 is kind 12; bitmap 222 is drawn at the same point before the sprite, so it
        // lies underneath.
        if (this.spxIndex == 13) {
            T.picTool.drawAligned(c, p, Pic.getBitmap(222), this.x, this.y, 0);
        }
        // fade the sprite out while its death animation plays
        switch (this.spxIndex) {
            case 1:
            case 2:
                if (this.state == 1) {
                    if (this.fadeTick++ > 5) {
                        this.alpha -= this.alphaStep;
                        this.alphaStep += 20;
                        this.fadeTick = 0;
                    }
                    if (this.alpha < 100) {
                        this.alpha = 100;
                    }
                    p.setAlpha(this.alpha);
                }
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                if (this.state == 2) {
                    if (this.fadeTick++ > 5) {
                        this.alpha -= this.alphaStep;
                        this.alphaStep += 20;
                        this.fadeTick = 0;
                    }
                    if (this.alpha < 100) {
                        this.alpha = 100;
                    }
                    p.setAlpha(this.alpha);
                }
                break;
            case 11:
            case 12:
            case 13:
            case 14:
                if (this.state == 3) {
                    if (this.fadeTick++ > 5) {
                        this.alpha -= this.alphaStep;
                        this.alphaStep += 20;
                        this.fadeTick = 0;
                    }
                    if (this.alpha < 100) {
                        this.alpha = 100;
                    }
                    p.setAlpha(this.alpha);
                }
                break;
        }
        draw(c, p);
        // p comes from the caller, so its alpha is put back to 255 before it is used for anything
        // else.
        p.setAlpha(255);
        this.nextState = this.state;
        // Labelled so that a dying enemy (lifeState 2, the default case) skips all of it: no
        // firing, movement, entry test or contact check.
        update:
        {
            switch (this.lifeState) {
                // Not yet in view: no firing and no off-screen removal, but the move block below
                // still runs so the enemy can enter.
                case -1:
                    break;
                case 0:
                case 1:
                    // These inclusive margin tests are the exact opposite of the strict entry test
                    // after the move block, so an entered enemy is finished as soon as it would
                    // fail that entry test.
                    if (this.x >= this.screenW + (this.spriteW / 2)) {
                        this.finished = true;
                    }
                    if (this.x <= (-this.spriteW) / 2) {
                        this.finished = true;
                    }
                    if (this.y >= this.screenH + this.spriteH) {
                        this.finished = true;
                    }
                    if (this.y <= -this.spriteH) {
                        this.finished = true;
                    }
                    // Every attack, regular or boss, sits inside this bomb.isOver() test.
                    if (BFFAActivity.instance.gameCanvas.bomb.isOver()) {
                        if (this.info[5] <= 9) {
                            // Regular enemies stop firing once coords[1] is within 80 of the
                            // bottom edge.
                            if (this.coords[1] <= this.screenH - 80) {
                                switch (this.params[0]) {
                                    // Type 2 fires only after leaving phase 0; its first period is
                                    // 10 ticks, then 50.
                                    case 2:
                                        if (this.phase > 0) {
                                            tickFire((this.intervalScale * 40) + 10);
                                            break;
                                        }
                                        break;
                                    case 3:
                                        // Type 3 fires from the start: first after 10 ticks, then
                                        // every 40.
                                        tickFire((this.intervalScale * 30) + 10);
                                        break;
                                    case 4:
                                    case 5:
                                    case 6:
                                        // Types 4 to 6 use a fixed 15-tick period, so
                                        // intervalScale changes nothing for them.
                                        tickFire(15);
                                        break;
                                    case 7:
                                    case 8:
                                        // Types 7 and 8 get a first period of 2 ticks, then 22.
                                        tickFire((this.intervalScale * 20) + 2);
                                        break;
                                    // Types 9 to 11 fire bursts once past phase 0: a wait of
                                    // intervalScale * 50 + 2 ticks, then a volley every 5 ticks
                                    // until 3 have fired. Tracing the first burst, spawnCounter
                                    // reaches 2 on the second tick, shotTimer counts from there,
                                    // and the first volley comes on the sixth tick; the next burst
                                    // then waits 52 ticks.
                                    case 9:
                                    case 10:
                                    case 11:
                                        if (this.phase > 0) {
                                            this.spawnCounter++;
                                            if (this.spawnCounter >= (this.intervalScale * 50) + 2) {
                                                this.shotTimer++;
                                                if (this.shotTimer >= 5) {
                                                    this.shotTimer = 0;
                                                    fireBullets();
                                                    this.burstCount++;
                                                    if (this.burstCount >= 3) {
                                                        this.spawnCounter = 0;
                                                        this.burstCount = 0;
                                                        this.intervalScale = 1;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    case 12:
                                    case 13:
                                    case 14:
                                        // Types 12 to 14 fire first after 15 ticks, then every 45.
                                        tickFire((this.intervalScale * 30) + 15);
                                        break;
                                    // Type 15 has no phase gate: after 40 ticks it fires six
                                    // volleys 10 ticks apart, then resets spawnCounter and waits
                                    // 40 ticks again.
                                    case 15:
                                        this.spawnCounter++;
                                        if (this.spawnCounter >= 40) {
                                            this.shotTimer++;
                                            if (this.shotTimer >= 10) {
                                                this.shotTimer = 0;
                                                fireBullets();
                                                this.burstCount++;
                                                if (this.burstCount >= 6) {
                                                    this.spawnCounter = 0;
                                                    this.burstCount = 0;
                                                    break;
                                                }
                                            }
                                        }
                                        break;
                                    case 16:
                                    case 17:
                                        // Types 16 and 17 fire only during their two pauses,
                                        // phases 1 and 3.
                                        if (this.phase == 1 || this.phase == 3) {
                                            tickFire(25);
                                            break;
                                        }
                                        break;
                                }
                            }
                        } else {
                            // bosses pick a new attack pattern at random intervals
                            switch (this.info[5]) {
                                // Kind 10: patterns 0 and 1 fire on frame 4 of animation state 1,
                                // and pattern 2 on frame 4 of state 2.
                                case 10:
                                    switch (this.pattern) {
                                        case 0:
                                        case 1:
                                            // Fires when the right frame and state show and the
                                            // latch is clear. While that frame stays up the latch
                                            // blocks repeats, and any other frame or state clears
                                            // it for the next attack cycle.
                                            if (this.frameIndex != 4 || this.state != 1 || this.wasTriggered) {
                                                if (this.frameIndex != 4 || this.state != 1) {
                                                    this.wasTriggered = false;
                                                    break;
                                                }
                                            } else {
                                                // Flips variant between 0 and 1 on each volley, so
                                                // the two boss1Bullets rows alternate.
                                                this.variant = 1 - this.variant;
                                                spawnShots();
                                                MuAuPlayer.instance.playSound(MUAU.shootSound);
                                                this.wasTriggered = true;
                                                break;
                                            }
                                            break;
                                        case 2:
                                            if (this.frameIndex != 4 || this.state != 2 || this.wasTriggered) {
                                                if (this.frameIndex != 4 || this.state != 2) {
                                                    this.wasTriggered = false;
                                                    break;
                                                }
                                            } else {
                                                this.variant = 0; // boss1Bullets row 2 has only variant 0
                                                spawnShots();
                                                this.wasTriggered = true;
                                                break;
                                            }
                                            break;
                                    }
                                    // When an attack animation ends the boss returns to state 0;
                                    // the volley branches only fire while their matching attack
                                    // state is up.
                                    if (this.frameEnded) {
                                        setState(0);
                                    }
                                    // idleTimer is compared before the increment, so a new pattern
                                    // is drawn on the 82nd call after each reset, whether or not
                                    // the last attack finished. Only results 0 to 2 start an
                                    // attack state; any other value leaves the animation alone.
                                    if (this.idleTimer++ > 80) {
                                        this.pattern = T.randomRange(0, 3);
                                        switch (this.pattern) {
                                            case 0:
                                            case 1:
                                                setState(1);
                                                break;
                                            case 2:
                                                setState(2);
                                                break;
                                        }
                                        this.idleTimer = 0;
                                        break;
                                    }
                                    break;
                                // Kind 11: patterns 0 and 2 emit boss2Bullets every 30 ticks
                                // whatever the animation state, from one and a half hit heights
                                // above y plus 5. Pattern 1 fires once on frame 6 of state 2, with
                                // a sound.
                                case 11:
                                    switch (this.pattern) {
                                        case 0:
                                        case 2:
                                            this.emitTimer++;
                                            if (this.emitTimer >= 30) {
                                                this.emitTimer = 0;
                                                for (int i = 0; i < LayerData.boss2Bullets[this.pattern][0].length; i++) {
                                                    BFFAActivity.instance.gameCanvas.agg.addBossBullet2(new int[]{this.x, ((this.y - ((this.coords[3] * 3) / 2)) + 5), this.pattern, 0, i});
                                                }
                                                break;
                                            }
                                            break;
                                        case 1:
                                            if (this.frameIndex != 6 || this.state != 2 || this.wasTriggered) {
                                                if (this.frameIndex != 6 || this.state != 2) {
                                                    this.wasTriggered = false;
                                                    break;
                                                }
                                            } else {
                                                for (int i = 0; i < LayerData.boss2Bullets[this.pattern][0].length; i++) {
                                                    BFFAActivity.instance.gameCanvas.agg.addBossBullet2(new int[]{this.x, this.y - (this.coords[3] / 2), this.pattern, 0, i});
                                                }
                                                MuAuPlayer.instance.playSound(MUAU.bossShootSound);
                                                this.wasTriggered = true;
                                                break;
                                            }
                                            break;
                                    }
                                    if (this.frameEnded) {
                                        setState(0);
                                    }
                                    // The interval here is longer: a new pattern on the 152nd call
                                    // after each reset.
                                    if (this.idleTimer++ > 150) {
                                        this.pattern = T.randomRange(0, 3);
                                        switch (this.pattern) {
                                            case 0:
                                            case 2:
                                                setState(1);
                                                break;
                                            case 1:
                                                setState(2);
                                                break;
                                        }
                                        this.idleTimer = 0;
                                        break;
                                    }
                                    break;
                                // Kind 12: patterns 0 and 1 both fire boss3Bullets row 0 on frame
                                // 6 of state 2, and pattern 2 fires its own row on frame 6 of
                                // state 1, with a sound. Kind 12 is also the only kind that skips
                                // the contact check.
                                case 12:
                                    switch (this.pattern) {
                                        case 0:
                                        case 1:
                                            if (this.frameIndex != 6 || this.state != 2 || this.wasTriggered) {
                                                if (this.frameIndex != 6 || this.state != 2) {
                                                    this.wasTriggered = false;
                                                    break;
                                                }
                                            } else {
                                                for (int i = 0; i < LayerData.boss3Bullets[0][0].length; i++) {
                                                    BFFAActivity.instance.gameCanvas.agg.addBossBullet3(new int[]{this.x, this.y - (this.coords[3] / 2), 0, 0, i});
                                                }
                                                this.wasTriggered = true;
                                                break;
                                            }
                                            break;
                                        case 2:
                                            if (this.frameIndex != 6 || this.state != 1 || this.wasTriggered) {
                                                if (this.frameIndex != 6 || this.state != 1) {
                                                    this.wasTriggered = false;
                                                    break;
                                                }
                                            } else {
                                                for (int i = 0; i < LayerData.boss3Bullets[this.pattern][0].length; i++) {
                                                    BFFAActivity.instance.gameCanvas.agg.addBossBullet3(new int[]{this.x, this.y - (this.coords[3] / 2), this.pattern, 0, i});
                                                }
                                                MuAuPlayer.instance.playSound(MUAU.bossShootSound);
                                                this.wasTriggered = true;
                                                break;
                                            }
                                            break;
                                    }
                                    if (this.frameEnded) {
                                        setState(0);
                                    }
                                    // A new pattern on the 102nd call after each reset. Here
                                    // patterns 0 and 1 start state 2 and pattern 2 starts state 1,
                                    // the reverse of kinds 10 and 13.
                                    if (this.idleTimer++ > 100) {
                                        this.pattern = T.randomRange(0, 3);
                                        switch (this.pattern) {
                                            case 0:
                                            case 1:
                                                setState(2);
                                                break;
                                            case 2:
                                                setState(1);
                                                break;
                                        }
                                        this.idleTimer = 0;
                                        break;
                                    }
                                    break;
                                // Kind 13: patterns 0 and 1 emit boss4Bullets from y itself every
                                // 20 ticks, but only while in state 1. The timer keeps counting in
                                // other states, so the first tick back in state 1 can fire at
                                // once. variant keeps its starting 0 for this kind.
                                case 13:
                                    switch (this.pattern) {
                                        case 0:
                                        case 1:
                                            this.emitTimer++;
                                            if (this.emitTimer >= 20 && this.state == 1) {
                                                this.emitTimer = 0;
                                                for (int i = 0; i < LayerData.boss4Bullets[this.pattern][this.variant].length; i++) {
                                                    BFFAActivity.instance.gameCanvas.agg.addBossBullet4(new int[]{this.x, this.y, this.pattern, this.variant, i});
                                                }
                                            }
                                            break;
                                        case 2:
                                            // Pattern 2 fires once on frame 3 of state 2, using
                                            // the same latch rule as the other frame-tied volleys.
                                            if (this.frameIndex != 3 || this.state != 2 || this.wasTriggered) {
                                                if (this.frameIndex != 3 || this.state != 2) {
                                                    this.wasTriggered = false;
                                                    break;
                                                }
                                            } else {
                                                for (int i = 0; i < LayerData.boss4Bullets[this.pattern][0].length; i++) {
                                                    BFFAActivity.instance.gameCanvas.agg.addBossBullet4(new int[]{this.x, this.y - (this.coords[3] / 2), this.pattern, 0, i});
                                                }
                                                this.wasTriggered = true;
                                                break;
                                            }
                                            break;
                                    }
                                    if (this.frameEnded) {
                                        setState(0);
                                    }
                                    if (this.idleTimer++ > 100) {
                                        this.pattern = T.randomRange(0, 3);
                                        switch (this.pattern) {
                                            case 0:
                                            case 1:
                                                setState(1);
                                                break;
                                            case 2:
                                                setState(2);
                                                break;
                                        }
                                        this.idleTimer = 0;
                                        break;
                                    }
                                    break;
                            }
                        }
                    } else if (this.health > 0) {
                        setState(0);
                    }
                    break;
                default:
                    break update;
            }
            // Labelled so movement type 18 can skip a step entirely. Most cases add velocity first
            // and then test their phase threshold, so a threshold can be overshot by up to one
            // step unless the case clamps coords.
            move:
            {
                switch (this.params[0]) {
                    // Types 0 and 1 fall straight until y reaches spriteH, then zigzag at 9
                    // sideways and 6 down, reversing at x 0 and screenW. Type 0 starts rightward
                    // in phase 1 and type 1 leftward in phase 2.
                    case 0:
                    case 1:
                        this.coords[0] = this.coords[0] + this.velocity[0];
                        this.coords[1] = this.coords[1] + this.velocity[1];
                        switch (this.phase) {
                            case 0:
                                if (this.coords[1] >= this.spriteH) {
                                    this.phase = this.params[0] == 0 ? 1 : 2;
                                    this.velocity[0] = this.params[0] == 0 ? 9 : -9;
                                    this.velocity[1] = 6;
                                    break;
                                }
                                break;
                            case 1:
                                if (this.coords[0] >= this.screenW) {
                                    this.phase = 2;
                                    this.velocity[0] = -this.velocity[0];
                                    break;
                                }
                                break;
                            case 2:
                                if (this.coords[0] <= 0) {
                                    this.phase = 1;
                                    this.velocity[0] = -this.velocity[0];
                                    break;
                                }
                                break;
                        }
                        break;
                    case 2:
                    case 3:
                        this.coords[0] = this.coords[0] + this.velocity[0];
                        this.coords[1] = this.coords[1] + this.velocity[1];
                        // Type 2 at y spriteH: slot 1 only speeds up to 7 and keeps falling, while
                        // slots 0 and 2 drift inward at 3 until they are 130 from their edge, then
                        // drop at 8. Type 3 just keeps falling at 6.
                        if (this.params[0] == 2) {
                            switch (this.phase) {
                                case 0:
                                    if (this.coords[1] >= this.spriteH) {
                                        if (this.params[1] != 1) {
                                            this.phase = 1;
                                            this.velocity[0] = this.params[1] == 0 ? 3 : -3;
                                            this.velocity[1] = 7;
                                            break;
                                        } else {
                                            this.velocity[1] = 7;
                                            break;
                                        }
                                    }
                                    break;
                                case 1:
                                    if (this.params[1] == 0) {
                                        if (this.coords[0] >= 130) {
                                            this.velocity[0] = 0;
                                            this.velocity[1] = 8;
                                            this.phase = 2;
                                            break;
                                        }
                                    } else if (this.coords[0] <= this.screenW - 130) {
                                        this.velocity[0] = 0;
                                        this.velocity[1] = 8;
                                        this.phase = 2;
                                        break;
                                    }
                                    break;
                            }
                        }
                        break;
                    case 4:
                    case 5:
                    case 6:
                        this.coords[0] = this.coords[0] + this.velocity[0];
                        this.coords[1] = this.coords[1] + this.velocity[1];
                        switch (this.params[0]) {
                            case 4:
                            case 5:
                                // Types 4 and 5 fall to y 650, snap to exactly 650, then climb
                                // diagonally inward at 4 sideways and 5 up; phase 1 has no further
                                // case.
                                switch (this.phase) {
                                    case 0:
                                        if (this.coords[1] >= 650) {
                                            this.coords[1] = 650;
                                            this.phase = 1;
                                            this.velocity[0] = this.params[0] == 4 ? 4 : -4;
                                            this.velocity[1] = -5;
                                            break;
                                        }
                                        break;
                                }
                                break;
                            case 6:
                                switch (this.phase) {
                                    case 0:
                                        // Type 6 phase 0: slots 0 to 2 stop at x 160, 100 and 40,
                                        // and slots 3 to 5 at the mirrored distances from the
                                        // right edge, so the three rows stand staggered.
                                        if (this.params[1] <= 2) {
                                            if (this.coords[0] >= 160 - (this.params[1] * 60)) {
                                                this.phase = 1;
                                                this.velocity[1] = 0;
                                                this.velocity[0] = 0;
                                                break;
                                            }
                                        } else if (this.coords[0] <= (this.screenW - 160) + ((this.params[1] % 3) * 60)) {
                                            this.phase = 1;
                                            this.velocity[1] = 0;
                                            this.velocity[0] = 0;
                                            break;
                                        }
                                        break;
                                    case 1:
                                        // After a 10-tick stop, builds the straight line from here
                                        // to this slot's targets entry.
                                        this.waitTimer++;
                                        if (this.waitTimer >= 10) {
                                            this.waitTimer = 0;
                                            this.phase = 2;
                                            this.path = T.mathTool.linePoints(this.coords[0], this.coords[1], this.targets[this.params[1]][0], this.targets[this.params[1]][1]);
                                            this.pathIndex = 0;
                                            break;
                                        }
                                        break;
                                    case 2:
                                        // Walks 5 line points per tick, clamping to the last
                                        // point, which also switches to phase 3 on the same tick.
                                        // Velocity is 0 here, so only the path moves coords.
                                        this.pathIndex += 5;
                                        if (this.pathIndex >= this.path.length - 1) {
                                            this.pathIndex = this.path.length - 1;
                                            this.phase = 3;
                                        }
                                        this.coords[0] = this.path[this.pathIndex][0];
                                        this.coords[1] = this.path[this.pathIndex][1];
                                        break;
                                    case 3:
                                        // Waits 50 ticks at the target, then falls at 4; phase 4
                                        // has no case, so the fall continues until the enemy
                                        // leaves the screen.
                                        this.waitTimer++;
                                        if (this.waitTimer >= 50) {
                                            this.waitTimer = 0;
                                            this.phase = 4;
                                            this.velocity[1] = 4;
                                            break;
                                        }
                                        break;
                                }
                                break;
                        }
                        break;
                    case 7:
                    case 8:
                        this.coords[0] = this.coords[0] + this.velocity[0];
                        this.coords[1] = this.coords[1] + this.velocity[1];
                        // Type 7 falls to y 270, then zigzags at 4 on both axes between x 0 and
                        // screenW, clamping to each edge before reversing; slot 0 starts
                        // rightward. Type 8 only falls at 7.
                        if (this.params[0] == 7) {
                            switch (this.phase) {
                                case 0:
                                    if (this.coords[1] >= 270) {
                                        this.phase = this.params[1] == 0 ? 1 : 2;
                                        this.velocity[0] = this.params[1] == 0 ? 4 : -4;
                                        this.velocity[1] = 4;
                                        break;
                                    }
                                    break;
                                case 1:
                                    if (this.coords[0] >= this.screenW) {
                                        this.coords[0] = this.screenW;
                                        this.phase = 2;
                                        this.velocity[0] = -this.velocity[0];
                                        break;
                                    }
                                    break;
                                case 2:
                                    if (this.coords[0] <= 0) {
                                        this.coords[0] = 0;
                                        this.phase = 1;
                                        this.velocity[0] = -this.velocity[0];
                                        break;
                                    }
                                    break;
                            }
                        }
                        break;
                    case 9:
                        this.coords[0] = this.coords[0] + this.velocity[0];
                        this.coords[1] = this.coords[1] + this.velocity[1];
                        // Type 9 falls to y 200, then fans out: slots 0 to 3 get sideways speeds
                        // 8, 4, -4 and -8, and all fall at 8.
                        switch (this.phase) {
                            case 0:
                                if (this.coords[1] >= 200) {
                                    this.phase = 1;
                                    switch (this.params[1]) {
                                        case 0:
                                            this.velocity[0] = 8;
                                            break;
                                        case 1:
                                            this.velocity[0] = 4;
                                            break;
                                        case 2:
                                            this.velocity[0] = -4;
                                            break;
                                        case 3:
                                            this.velocity[0] = -8;
                                            break;
                                    }
                                    this.velocity[1] = 8;
                                    break;
                                }
                                break;
                        }
                        break;
                    case 10:
                        this.coords[0] = this.coords[0] + this.velocity[0];
                        this.coords[1] = this.coords[1] + this.velocity[1];
                        // Type 10 flies in until it is 30 past its entry edge (level slots) or at
                        // mid-screen (climbing slots). It keeps its entry velocity for 30 more
                        // ticks, then drops straight down at 15.
                        switch (this.phase) {
                            case 0:
                                switch (this.params[1]) {
                                    case 0:
                                        if (this.coords[0] >= 30) {
                                            this.phase = 1;
                                            break;
                                        }
                                        break;
                                    case 1:
                                    case 3:
                                        if (this.coords[1] <= this.screenH / 2) {
                                            this.phase = 1;
                                            break;
                                        }
                                        break;
                                    case 2:
                                        if (this.coords[0] <= this.screenW - 30) {
                                            this.phase = 1;
                                            break;
                                        }
                                        break;
                                }
                                break;
                            case 1:
                                this.waitTimer++;
                                if (this.waitTimer >= 30) {
                                    this.waitTimer = 0;
                                    this.velocity[0] = 0;
                                    this.velocity[1] = 15;
                                    this.phase = 2;
                                    break;
                                }
                                break;
                        }
                        break;
                    case 11:
                        this.coords[0] = this.coords[0] + this.velocity[0];
                        this.coords[1] = this.coords[1] + this.velocity[1];
                        // Type 11 turns onto a 45-degree diagonal once it is a quarter of the
                        // width in from its entry side. Slot 0 turns down-right, slot 1 down-left,
                        // slot 2 up-right and slot 3 up-left, at speed 3 on both axes; the phase
                        // test makes the turn happen once.
                        switch (this.params[1]) {
                            case 0:
                                if (this.phase == 0 && this.coords[0] >= this.screenW / 4) {
                                    this.velocity[1] = this.velocity[0];
                                    this.phase++;
                                    break;
                                }
                                break;
                            case 1:
                                if (this.phase == 0 && this.coords[0] <= (this.screenW * 3) / 4) {
                                    this.velocity[1] = -this.velocity[0];
                                    this.phase++;
                                    break;
                                }
                                break;
                            case 2:
                                if (this.phase == 0 && this.coords[0] >= this.screenW / 4) {
                                    this.velocity[1] = -this.velocity[0];
                                    this.phase++;
                                    break;
                                }
                                break;
                            case 3:
                                if (this.phase == 0 && this.coords[0] <= (this.screenW * 3) / 4) {
                                    this.velocity[1] = this.velocity[0];
                                    this.phase++;
                                    break;
                                }
                                break;
                        }
                        break;
                    case 12:
                    case 13:
                    case 14:
                        // Types 12 to 14 fall straight at their start speed.
                        this.coords[0] = this.coords[0] + this.velocity[0];
                        this.coords[1] = this.coords[1] + this.velocity[1];
                        break;
                    case 15:
                        this.coords[0] = this.coords[0] + this.velocity[0];
                        this.coords[1] = this.coords[1] + this.velocity[1];
                        // Type 15 bounces between x 0 and screenW while falling at 3. Each bounce
                        // clamps x to the edge, flips the sideways speed and flips phase, keeping
                        // phase matched to the direction.
                        switch (this.phase) {
                            case 0:
                                if (this.coords[0] >= this.screenW) {
                                    this.coords[0] = this.screenW;
                                    this.velocity[0] = -this.velocity[0];
                                    this.phase = 1;
                                    break;
                                }
                                break;
                            case 1:
                                if (this.coords[0] <= 0) {
                                    this.coords[0] = 0;
                                    this.velocity[0] = -this.velocity[0];
                                    this.phase = 0;
                                    break;
                                }
                                break;
                        }
                        break;
                    case 16:
                        this.coords[0] = this.coords[0] + this.velocity[0];
                        this.coords[1] = this.coords[1] + this.velocity[1];
                        // Type 16 stops at y 200, waits 80 ticks, slides left at 6 to x 55, waits
                        // 60 ticks, then falls at 6.
                        switch (this.phase) {
                            case 0:
                                if (this.coords[1] >= 200) {
                                    this.phase = 1;
                                    this.velocity[1] = 0;
                                    this.velocity[0] = 0;
                                    break;
                                }
                                break;
                            case 1:
                                this.waitTimer++;
                                if (this.waitTimer >= 80) {
                                    this.waitTimer = 0;
                                    this.velocity[0] = -6;
                                    this.velocity[1] = 0;
                                    this.phase = 2;
                                    break;
                                }
                                break;
                            case 2:
                                if (this.coords[0] <= 55) {
                                    this.phase = 3;
                                    this.velocity[1] = 0;
                                    this.velocity[0] = 0;
                                    break;
                                }
                                break;
                            case 3:
                                this.waitTimer++;
                                if (this.waitTimer >= 60) {
                                    this.waitTimer = 0;
                                    this.velocity[0] = 0;
                                    this.velocity[1] = 6;
                                    this.phase = 4;
                                    break;
                                }
                                break;
                        }
                        break;
                    case 17:
                        this.coords[0] = this.coords[0] + this.velocity[0];
                        this.coords[1] = this.coords[1] + this.velocity[1];
                        // Type 17 stops at y 300, waits 80 ticks, slides right at 5 until x 420,
                        // waits 60 ticks, then falls at 6.
                        switch (this.phase) {
                            case 0:
                                if (this.coords[1] >= 300) {
                                    this.phase = 1;
                                    this.velocity[1] = 0;
                                    this.velocity[0] = 0;
                                    break;
                                }
                                break;
                            case 1:
                                this.waitTimer++;
                                if (this.waitTimer >= 80) {
                                    this.waitTimer = 0;
                                    this.velocity[0] = 5;
                                    this.velocity[1] = 0;
                                    this.phase = 2;
                                    break;
                                }
                                break;
                            case 2:
                                if (this.coords[0] >= 420) {
                                    this.phase = 3;
                                    this.velocity[1] = 0;
                                    this.velocity[0] = 0;
                                    break;
                                }
                                break;
                            case 3:
                                this.waitTimer++;
                                if (this.waitTimer >= 60) {
                                    this.waitTimer = 0;
                                    this.velocity[0] = 0;
                                    this.velocity[1] = 6;
                                    this.phase = 4;
                                    break;
                                }
                                break;
                        }
                        break;
                    case 18:
                        // Only patterns 0 to 2 move type 18, and pattern 2 holds it still from
                        // frame 4 of animation state 2 onward. Any other pattern value leaves it
                        // in place.
                        switch (this.pattern) {
                            case 0:
                            case 1:
                            case 2:
                                // stand still (and keep the old position) during the attack frames
                                if (this.pattern == 2 && this.frameIndex >= 4 && this.state == 2) {
                                    break move;
                                } else {
                                    switch (this.phase) {
                                        case 0:
                                            this.coords[0] = this.coords[0] + this.velocity[0];
                                            this.coords[1] = this.coords[1] + this.velocity[1];
                                            // The descent ends at y screenW / 2, the circle's
                                            // radius. Phase 1 or 2 is then picked at random, so
                                            // the swing can start in either direction.
                                            if (this.coords[1] >= this.screenW / 2) {
                                                this.coords[1] = this.screenW / 2;
                                                this.phase = T.randomInt(2) + 1;
                                                break;
                                            }
                                            break;
                                        case 1:
                                            // The swing runs between arcPoints indices 225 and
                                            // 315, reversing at each end, so arcPoints needs more
                                            // than 315 entries. Each tick coords are set straight
                                            // to the indexed point.
                                            this.arcIndex++;
                                            if (this.arcIndex >= 315) {
                                                this.arcIndex = 315;
                                                this.phase = 2;
                                            }
                                            this.coords[0] = this.arcPoints[this.arcIndex][0];
                                            this.coords[1] = this.arcPoints[this.arcIndex][1];
                                            break;
                                        case 2:
                                            this.arcIndex--;
                                            if (this.arcIndex <= 225) {
                                                this.arcIndex = 225;
                                                this.phase = 1;
                                            }
                                            this.coords[0] = this.arcPoints[this.arcIndex][0];
                                            this.coords[1] = this.arcPoints[this.arcIndex][1];
                                            break;
                                    }
                                }
                                break;
                        }
                        break;
                    case 19:
                        // Type 19 runs the same descent and arc swing as type 18, but without the
                        // pattern gate.
                        switch (this.phase) {
                            case 0:
                                this.coords[0] = this.coords[0] + this.velocity[0];
                                this.coords[1] = this.coords[1] + this.velocity[1];
                                if (this.coords[1] >= this.screenW / 2) {
                                    this.coords[1] = this.screenW / 2;
                                    this.phase = T.randomInt(2) + 1;
                                    break;
                                }
                                break;
                            case 1:
                                this.arcIndex++;
                                if (this.arcIndex >= 315) {
                                    this.arcIndex = 315;
                                    this.phase = 2;
                                }
                                this.coords[0] = this.arcPoints[this.arcIndex][0];
                                this.coords[1] = this.arcPoints[this.arcIndex][1];
                                break;
                            case 2:
                                this.arcIndex--;
                                if (this.arcIndex <= 225) {
                                    this.arcIndex = 225;
                                    this.phase = 1;
                                }
                                this.coords[0] = this.arcPoints[this.arcIndex][0];
                                this.coords[1] = this.arcPoints[this.arcIndex][1];
                                break;
                        }
                        break;
                    case 20:
                        this.coords[0] = this.coords[0] + this.velocity[0];
                        this.coords[1] = this.coords[1] + this.velocity[1];
                        // Type 20 clamps at each turn and traces two loops on either side of the
                        // vertical centre line, all at speed 4. It goes down to mid-screen, right
                        // to the edge, up to y spriteH, back to centre, down again, left to the
                        // edge, up, and back to centre. Phase 8 then heads it down into phase 1
                        // again.
                        switch (this.phase) {
                            case 0:
                                if (this.coords[1] >= this.spriteH) {
                                    this.coords[1] = this.spriteH;
                                    this.phase++;
                                    break;
                                }
                                break;
                            case 1:
                                if (this.coords[1] >= this.screenH / 2) {
                                    this.coords[1] = this.screenH / 2;
                                    this.velocity[0] = 4;
                                    this.velocity[1] = 0;
                                    this.phase++;
                                    break;
                                }
                                break;
                            case 2:
                                if (this.coords[0] >= this.screenW - (this.spriteW / 2)) {
                                    this.coords[0] = this.screenW - (this.spriteW / 2);
                                    this.velocity[0] = 0;
                                    this.velocity[1] = -4;
                                    this.phase++;
                                    break;
                                }
                                break;
                            case 3:
                                if (this.coords[1] <= this.spriteH) {
                                    this.coords[1] = this.spriteH;
                                    this.velocity[0] = -4;
                                    this.velocity[1] = 0;
                                    this.phase++;
                                    break;
                                }
                                break;
                            case 4:
                                if (this.coords[0] <= this.screenW / 2) {
                                    this.coords[0] = this.screenW / 2;
                                    this.velocity[0] = 0;
                                    this.velocity[1] = 4;
                                    this.phase++;
                                    break;
                                }
                                break;
                            case 5:
                                if (this.coords[1] >= this.screenH / 2) {
                                    this.coords[1] = this.screenH / 2;
                                    this.velocity[0] = -4;
                                    this.velocity[1] = 0;
                                    this.phase++;
                                    break;
                                }
                                break;
                            case 6:
                                if (this.coords[0] <= this.spriteW / 2) {
                                    this.coords[0] = this.spriteW / 2;
                                    this.velocity[0] = 0;
                                    this.velocity[1] = -4;
                                    this.phase++;
                                    break;
                                }
                                break;
                            case 7:
                                if (this.coords[1] <= this.spriteH) {
                                    this.coords[1] = this.spriteH;
                                    this.velocity[0] = 4;
                                    this.velocity[1] = 0;
                                    this.phase++;
                                    break;
                                }
                                break;
                            case 8:
                                if (this.coords[0] >= this.screenW / 2) {
                                    this.coords[0] = this.screenW / 2;
                                    this.velocity[0] = 0;
                                    this.velocity[1] = 4;
                                    this.phase = 1;
                                    break;
                                }
                                break;
                        }
                        break;
                    case 21:
                        // Type 21 falls to the screen centre, then moves along circles around it;
                        // arcIndex steps 3 points per tick and wraps to 0 near the end of the
                        // array.
                        switch (this.phase) {
                            case 0:
                                this.coords[0] = this.coords[0] + this.velocity[0];
                                this.coords[1] = this.coords[1] + this.velocity[1];
                                if (this.coords[1] >= this.screenH / 2) {
                                    this.coords[1] = this.screenH / 2;
                                    this.phase++;
                                    break;
                                }
                                break;
                            case 1:
                            case 2:
                                // spiral outwards until the radius reaches 150, then keep circling
                                if (this.phase == 1) {
                                    this.radius++;
                                    if (this.radius >= 150) {
                                        this.radius = 150;
                                        this.phase++;
                                    }
                                    this.arcPoints = Alg.instance.circlePoints(this.screenW / 2, this.screenH / 2, this.radius);
                                }
                                // The wrap test runs after the circle is rebuilt, so the index is
                                // always checked against the array it then reads, even if the
                                // point count changes with the radius.
                                this.arcIndex += 3;
                                if (this.arcIndex >= this.arcPoints.length - 1) {
                                    this.arcIndex = 0;
                                }
                                this.coords[0] = this.arcPoints[this.arcIndex][0];
                                this.coords[1] = this.arcPoints[this.arcIndex][1];
                                break;
                        }
                        break;
                }
                // Every path except a held type 18 ends here, so x and y change only through
                // coords.
                this.x = this.coords[0];
                this.y = this.coords[1];
            }
            // The entry test that turns -1 into 0. It is the exact opposite of the off-screen
            // tests, so removal for leaving the screen can only follow entry.
            if (this.lifeState == -1 && this.x > (-this.spriteW) / 2 && this.x < this.screenW + (this.spriteW / 2) && this.y > (-this.spriteH) && this.y < this.screenH + this.spriteH) {
                setLifeState(0);
            }
            // Advances even during the hit state, wrapping from 5 back to 0.
            if (this.info[3] == 2) {
                this.cycleTick++;
                if (this.cycleTick >= 6) {
                    this.cycleTick = 0;
                }
            }
            if (this.info[5] != 12) {
                // Contact check against lead, using the same centre-and-size box format that
                // checkHit takes and damage info[4]. It runs for lifeState -1, 0 and 1.
                BFFAActivity.instance.gameCanvas.lead.checkHit(new int[]{this.x, this.y - (this.coords[3] / 2), this.coords[2], this.coords[3]}, this.info[4]);
            }
        }
        // Runs on every call, including for dying enemies whose update block was skipped.
        switch (this.lifeState) {
            case 1:
                // The flash ends after seven ticks (flashTick must exceed 6), while the hit state
                // lasts info[2] ticks. For example, with info[2] of 10, lifeState returns to 0 on
                // the tenth call after the hit.
                switch (this.animState) {
                    case 1:
                        this.flashTick++;
                        if (this.flashTick > 6) {
                            this.animState = 0;
                            this.flashTick = 0;
                            break;
                        }
                        break;
                }
                this.animFrame++;
                if (this.animFrame >= this.info[2]) {
                    this.animFrame = 0;
                    setLifeState(0);
                    break;
                }
                break;
            case 2:
                // Regular kinds finish when the death animation ends and leave their rolled item
                // at the death point.
                if (this.info[5] < 10) {
                    if (this.frameEnded) {
                        this.finished = true;
                        if (this.dropItem != -1) {
                            BFFAActivity.instance.gameCanvas.lead.addProp(this.x, this.y, this.dropItem, 0);
                            break;
                        }
                    }
                } else {
                    // The other kinds call vibrate on every call while dying, until their death
                    // animation ends.
                    if (this.frameEnded) {
                        this.finished = true;
                    }
                    BFFAActivity.instance.vibrate();
                    break;
                }
                break;
        }
        // Keeps the kind's death animation selected on each call while lifeState is 2: state 1 for
        // spxIndex 1 and 2, state 2 for 3 to 10, and state 3 for 11 to 14. These are the same
        // states the fade at the top tests.
        if (isState(2)) {
            switch (this.spxIndex) {
                case 1:
                case 2:
                    setState(1);
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    setState(2);
                    break;
                case 11:
                case 12:
                case 13:
                case 14:
                    setState(3);
                    break;
            }
        }
    }

    /**
     * Counts only lifeState 0 and 1, and uses the screen itself as bounds, tighter than the
     * sprite-sized margins used for entry and removal.
     */
    public final boolean isOnScreen() {
        return (isState(0) || isState(1)) && this.x >= 0 && this.x <= this.screenW && this.y >= 0 && this.y <= this.screenH;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    /**
     * Tests lifeState, not the sprite animation state that setState changes; checkHit and
     * drawAndUpdate call it with lifeState values.
     */
    public final boolean isState(int s) {
        return this.lifeState == s;
    }
}
