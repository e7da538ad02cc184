/*
 * Runs one level's play screen as a state machine over the field state: -1 is play, 0 the pause
 * menu with its sub-dialogs, 1 the result screen, 4 to 6 a tap-through sequence that ends in the
 * effect panel, and any unmatched value, such as -1, falls into the play branches. setLevel must
 * come before startLevel, which preloads bitmaps and then calls initLevel to build the player,
 * bomb, enemy group and layouts. Each tick, updateLogic routes the first touch by state, onPrepare
 * advances counters and game objects, and onDraw paints to an offscreen canvas before copying it
 * out. exitLevel saves through DB and hands a load state to the activity, and stopLevel releases
 * what startLevel loaded.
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
import com.bf.obj.agg.aggSpr.Agg;
import com.bf.obj.lead.leadPre.Bomb;
import com.bf.obj.lead.leadSpr.Lead;
import com.bf.obj.other.BombOther;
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

public class GameCanvas extends ICanvas
{
    /**
     * Current screen state. setState is the only place that changes it, so its entry side effects
     * always run.
     */
    private int state;
    private int phase;
    /**
     * Pause-menu dialog: -1 shows the menu, 1 to 3 are the dialogs opened by menu buttons 1 to 3,
     * and 0 draws nothing.
     */
    private int subState;
    private int levelIndex;
    private int levelCount;
    private int score;
    private int displayScore;
    /**
     * Position of the first pointer, kept from the last tick that had one, so it still holds a
     * value after the finger lifts.
     */
    private int touchX;
    private int touchY;
    private boolean won;
    private boolean warning;
    private int pictureHeight;
    private int scrollSpeed;
    private int scrollTimer;
    /**
     * Background scroll behaviour read by onDraw: 1 slows gradually, 2 drops to zero quickly, and
     * any other value keeps the speed unchanged.
     */
    private int scrollMode;
    private int life;
    private int lifeMax;
    private int stage;
    /**
     * Drag mode for moving the player while the large touch area is held; resetDrag puts it back
     * to 0 on release.
     */
    private int dragState;
    private int dragStartX;
    private int dragStartY;
    public Lead lead;
    /**
     * Set by activateBomb and cleared in initLevel; while true, onPrepare clears enemy bullets on
     * each tick.
     */
    public boolean bombActive;
    public Bomb bomb;
    public Agg agg;
    private int uiState;
    public final String tag = "GameCanvas";
    /**
     * Bitmap ids preloaded as PNGs for every level; startLevel appends the GameData groups to
     * these before preloading.
     */
    private int[] pngIds = {9, 14, 15, 16, 18, 21, 22, 26, 28, 56, 57, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 87, 119, 120, 121, 122, 123, 138, 158, 159, 160, 161, 162, 163, 219, 220, 221, 222, 228, 229, 230, 231, 232, 226};
    private int[] jpgIds = new int[0];
    /**
     * Two background tiles, each {centerX, y}, moved down by scrollSpeed on every draw.
     */
    private int[][] scrollTiles = new int[2][2];
    /**
     * Upgrade levels copied from DB in initLevel; slot 7 selects the life maximum.
     */
    private int[] upgradeLevels = new int[8];
    private int[] equipped = new int[2];
    /**
     * Each row is {centerX, centerY, width, height}. Rows 0 and 1 are the stacked menu buttons and
     * rows 2 and 3 the two side buttons.
     */
    private int[][] buttonRects = new int[4][4];
    /**
     * Each row is {x, y, target, shown}. onPrepare moves shown toward target one step per tick to
     * animate the result screen.
     */
    private int[][] resultRows = new int[4][4];
    /**
     * Best scores, kept sorted from highest down. startLevel replaces this array with the one DB
     * returns, so its length is whatever DB stores.
     */
    private int[] savedScores = new int[8];
    /**
     * BombOther effects added by addBomb. They are only drawn, and dropped once done, by onDraw.
     */
    private ArrayList bombs = new ArrayList();
    /**
     * The id lists passed to Pic.preload are kept so stopLevel releases exactly the same set.
     */
    private ArrayList pngIdList = new ArrayList();
    private ArrayList jpgIdList = new ArrayList();
    
    /**
     * Persists progress, optionally unlocking the next layer, stores the current score, and merges
     * it into the best-score list before calling DB.save once at the end.
     */
    private void saveProgress(final boolean unlockNext) {
        if (unlockNext) {
            DB.instance.setLayer(this.levelIndex + 1);
        }
        DB.instance.setScore(this.score);
        // The array is one longer than the list so the new score can join it. After sorting, the
        // lowest value falls into the extra slot and is dropped. Example: best {50, 40, 30} with
        // score 45 gives {50, 45, 40, 30}, which keeps {50, 45, 40}. Equal scores are both kept.
        final int[] array = new int[this.savedScores.length + 1];
        for (int i = 0; i < this.savedScores.length; ++i) {
            array[i] = this.savedScores[i];
        }
        array[array.length - 1] = this.score;
        // sort the scores in descending order and keep the best ones
        for (int j = 0; j < array.length - 1; ++j) {
            for (int k = j + 1; k < array.length; ++k) {
                if (array[j] < array[k]) {
                    final int n = array[j];
                    array[j] = array[k];
                    array[k] = n;
                }
            }
        }
        // Copy back only the first savedScores.length entries. If the new score is the lowest, it
        // is the one discarded.
        for (int l = 0; l < this.savedScores.length; ++l) {
            this.savedScores[l] = array[l];
        }
        DB.instance.setBestScores(this.savedScores);
        DB.instance.save();
    }
    
    /**
     * Stores the new state and runs its entry action. State 5 restarts its two-page sequence at
     * page 0, and state 6 resets Eff so that onPrepare's isFinished polling starts from a fresh
     * run.
     */
    private void setState(final int state) {
        switch (this.state = state) {
            case 0: break;
            case 1: break;
            case 2: {
                Eff.clearIntro();
                break;
            }
            case 3: {
                Eff.clearMode();
                break;
            }
            case 4: {
                Eff.clearPanel();
                break;
            }
            case 5: {
                this.stage = 0;
                break;
            }
            case 6: {
                Eff.instance.reset();
                break;
            }
        }
    }
    
    /**
     * Stores the dialog and starts its effect. Dialogs 1 and 3 both start an intro effect and
     * share the up/down button pair in updateLogic. Dialog 2 uses the mode effect with only the
     * down button.
     */
    private void setSubState(final int subState) {
        switch (this.subState = subState) {
            case 1: {
                Eff.instance.start(2);
                break;
            }
            case 2: {
                Eff.instance.setMode(0);
                break;
            }
            case 3: {
                Eff.instance.start(0);
                break;
            }
        }
    }
    
    /**
     * Ends the level for load states 0, 1 and 2. Progress is saved before the objects are cleared,
     * so any points finishLevel added are included in the stored score.
     */
    private void exitLevel(final int loadState) {
        // The layer is unlocked only when the level was won and the current level is the furthest
        // one reached. Replaying an earlier level never moves it.
        if (this.won && this.levelIndex == DB.instance.getLayer()) {
            this.saveProgress(true);
        }
        else {
            this.saveProgress(false);
        }
        // Clearing happens only after saving. The bomb reference is dropped, so no draw of the
        // play state may run before initLevel builds a new one.
        this.lead.clear();
        this.bomb = null;
        this.agg.clearAll();
        switch (loadState) {
            case 0:
            case 1: {
                // Load states 0 and 1 are passed through unchanged.
                BFFAActivity.instance.setLoadState(loadState);
                break;
            }
            case 2: {
                if (this.won) {
                    // Load state 2 loads with levelIndex advanced by one only when the level was
                    // won. Otherwise the same level is loaded again. Any other load state than 0,
                    // 1 or 2 saves and clears but sets no load state.
                    BFFAActivity.instance.gameCanvas.levelIndex = this.levelIndex + 1;
                }
                BFFAActivity.instance.setLoadState(loadState);
                break;
            }
        }
    }
    
    /**
     * Builds per-level state from levelIndex, which indexes GameData and LayerData arrays and so
     * must be set by setLevel first. It also reads the background bitmap, so Pic.preload must
     * already have run.
     */
    private void initLevel() {
        this.uiState = 0;
        // State 6 resets the effect panel. onPrepare moves to play state -1 once Eff reports it
        // finished.
        this.setState(6);
        this.phase = 0;
        this.setSubState(-1);
        // The background's pixel height drives tile spacing and wrapping in onDraw.
        this.pictureHeight = Pic.getBitmap(GameData.backgroundIds[this.levelIndex]).getHeight();
        this.scrollSpeed = 2;
        this.scrollTimer = 0;
        this.scrollMode = 0;
        // two background tiles stacked vertically for endless scrolling
        for (int i = 0; i < this.scrollTiles.length; ++i) {
            // Tile 0 is centered on screen, and tile 1 sits one picture height above it. Example:
            // screenHeight 800 and height 900 give y values of 400 and -500.
            this.scrollTiles[i][0] = screenWidth / 2;
            this.scrollTiles[i][1] = screenHeight / 2 - this.pictureHeight * i;
        }
        for (int j = 0; j < this.upgradeLevels.length; ++j) {
            this.upgradeLevels[j] = this.getValue(2, j);
        }
        for (int k = 0; k < this.equipped.length; ++k) {
            this.equipped[k] = this.getValue(3, k);
        }
        // Sprite sheets 0 to 14 are always loaded. The level's boss sheet is appended only when
        // its id is nonzero.
        if (GameData.bossSheetIds[this.levelIndex] != 0) {
            SpxCtrl.instance.load(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, GameData.bossSheetIds[this.levelIndex] });
        }
        else {
            SpxCtrl.instance.load(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14 });
        }
        this.lead = new Lead();
        // The maximum is looked up by the life upgrade's level, upgradeLevels[7], so upgradeLevels
        // must be filled first. Life starts full.
        this.lifeMax = (this.life = LayerData.bombLifeUpgrades[1][1][this.upgradeLevels[7]]);
        this.bombActive = false;
        this.bomb = new Bomb();
        this.agg = new Agg();
        // Loop over rows 0 and 1 only. They sit at y 375 and 460, each 260 by 60 and centered
        // horizontally.
        for (int l = 0; l < this.buttonRects.length - 2; ++l) {
            this.buttonRects[l][0] = screenWidth / 2;
            this.buttonRects[l][1] = l * 85 + 375;
            this.buttonRects[l][2] = 260;
            this.buttonRects[l][3] = 60;
        }
        for (int n = 2; n < this.buttonRects.length; ++n) {
            // (n - 2) * 2 - 1 gives -1 for row 2 and +1 for row 3, placing them 115 pixels left
            // and right of center.
            this.buttonRects[n][0] = screenWidth / 2 + ((n - 2) * 2 - 1) * 115;
            this.buttonRects[n][1] = 538;
            this.buttonRects[n][2] = 65;
            this.buttonRects[n][3] = 70;
        }
        for (int row = 0; row < this.resultRows.length - 1; ++row) {
            if (row < this.resultRows.length - 2) {
                this.resultRows[row][0] = 310;
                // The first two result rows sit at y 285 and 370. Row 2 sits at (130, 470). Only
                // the count fields are zeroed, and finishLevel sets the targets later.
                this.resultRows[row][1] = row * 85 + 285;
            }
            else {
                this.resultRows[row][0] = 130;
                this.resultRows[row][1] = 470;
            }
            this.resultRows[row][3] = 0;
            this.resultRows[row][2] = 0;
        }
        // The loop above stops before row 3, so that row's counters are zeroed here. Row 3 needs
        // them zeroed because onPrepare counts all four rows.
        this.resultRows[3][3] = 0;
        this.resultRows[3][2] = 0;
        this.stage = 0;
        // Drag state starts idle, so a touch held over from the previous screen begins a fresh
        // drag.
        this.resetDrag();
    }
    
    private void resetDrag() {
        this.dragState = 0;
        this.dragStartX = 0;
        this.dragStartY = 0;
    }
    
    /**
     * Source 0 is the stored score and 1 the current life, and both ignore index. Sources 2 and 3
     * read slot index from the stored arrays. Any other source returns 0.
     */
    public final int getValue(final int source, final int index) {
        int value = 0;
        switch (source) {
            case 0: {
                value = DB.instance.getScore();
                break;
            }
            case 1: {
                value = this.life;
                break;
            }
            case 2: {
                // The DB array is read on every call. An index outside it throws instead of
                // returning 0.
                value = DB.instance.getUpgradeLevels()[index];
                break;
            }
            case 3: {
                value = DB.instance.getEquipped()[index];
                break;
            }
        }
        return value;
    }
    
    /**
     * Only the real score jumps. onPrepare moves displayScore toward it one point per tick.
     */
    public final void addScore(final int points) {
        this.score += points;
    }
    
    @Override
    public final void onDraw(final Canvas canvas, final Paint paint) {
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        Alg.instance.getCanvas().drawRect(0.0f, 0.0f, screenWidth, screenHeight, paint);
        final Canvas canvas2 = Alg.instance.getCanvas();
        for (int i = 0; i < this.scrollTiles.length; ++i) {
            T.picTool.drawAligned(canvas2, paint, Pic.getBitmap(GameData.backgroundIds[this.levelIndex]), this.scrollTiles[i][0], this.scrollTiles[i][1], 0);
            // Scrolling advances here in the draw pass, after each tile is drawn, so the speed is
            // in pixels per drawn frame.
            this.scrollTiles[i][1] += this.scrollSpeed;
        }
        // a tile that has left the screen is moved above the other one
        for (int j = 0; j < this.scrollTiles.length; ++j) {
            // The test treats y as the tile's center: at screenHeight plus half the height the
            // tile is fully below the screen. Example: screenHeight 800 and height 900 wrap at y
            // 1250. With the other tile at 350, the wrapped tile moves to -550.
            if (this.scrollTiles[j][1] >= screenHeight + this.pictureHeight / 2) {
                this.scrollTiles[j][1] = this.scrollTiles[1 - j][1] - this.pictureHeight;
            }
        }
        switch (this.scrollMode) {
            case 1: {
                // Mode 1 slows by one every 30 drawn frames and never goes below the level's
                // LayerData.minScrollSpeeds value.
                ++this.scrollTimer;
                if (this.scrollTimer >= 30) {
                    this.scrollTimer = 0;
                    --this.scrollSpeed;
                    if (this.scrollSpeed <= LayerData.minScrollSpeeds[this.levelIndex]) {
                        this.scrollSpeed = LayerData.minScrollSpeeds[this.levelIndex];
                    }
                    break;
                }
                break;
            }
            case 2: {
                // Mode 2 cuts speed by one on every drawn frame, so a speed of 2 reaches 0 after
                // two frames and then stays there.
                --this.scrollSpeed;
                if (this.scrollSpeed <= 0) {
                    this.scrollSpeed = 0;
                    break;
                }
                break;
            }
        }
        switch (this.state) {
            default: {
                // Play scene, drawn only when uiState is 0: player, enemy group, then live bomb
                // effects, then the HUD icons, life bar, score and bomb.
                switch (this.uiState) {
                    case 0: {
                        this.lead.draw(canvas2, paint);
                        this.agg.draw(canvas2, paint);
                        // The loop runs backward so that removing a finished effect does not skip
                        // the next one.
                        for (int k = this.bombs.size() - 1; k >= 0; --k) {
                            if (((BombOther)this.bombs.get(k)).isDone()) {
                                this.bombs.remove(k);
                            }
                            else {
                                ((BombOther)this.bombs.get(k)).draw(canvas2, paint);
                            }
                        }
                        T.picTool.drawAligned(canvas2, paint, Pic.getBitmap(67), 445, 53, 0);
                        T.picTool.drawAligned(canvas2, paint, Pic.getBitmap(71), 45, 35, 0);
                        T.picTool.drawFrame(canvas2, paint, Pic.getBitmap(69), 250, 22, 0, 2);
                        canvas2.save();
                        // clip the filled bar to the current life
                        canvas2.clipRect(115, 7, 382 - (this.lifeMax - this.life) * 267 / this.lifeMax, 37);
                        T.picTool.drawFrame(canvas2, paint, Pic.getBitmap(69), 250, 22, 1, 2);
                        canvas2.restore();
                        T.picTool.drawAligned(canvas2, paint, Pic.getBitmap(68), 82, 80, 3);
                        // The HUD shows displayScore, not score, so gains count up on screen.
                        T.picTool.drawNumberAligned(canvas2, paint, Pic.getBitmap(72), this.displayScore, 130, 85, 0, 3);
                        this.bomb.draw(canvas2, paint);
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            case 0: {
                // State 0 does not draw the play scene, so the translucent rectangle dims only the
                // background tiles.
                switch (this.subState) {
                    default: {
                        paint.setAlpha(150);
                        canvas2.drawRect(0.0f, 0.0f, screenWidth, screenHeight, paint);
                        paint.setAlpha(255);
                        T.picTool.drawAligned(canvas2, paint, Pic.getBitmap(77), screenWidth / 2, screenHeight / 2, 0);
                        T.picTool.drawAligned(canvas2, paint, Pic.getBitmap(78), screenWidth / 2, 280, 0);
                        for (int l = 0; l < this.buttonRects.length - 2; ++l) {
                            // Both stacked menu buttons use one bitmap, with the row index
                            // choosing frame 0 or 1.
                            T.picTool.drawFrame(canvas2, paint, Pic.getBitmap(79), this.buttonRects[l][0], this.buttonRects[l][1], l, 2);
                        }
                        for (int n2 = 2; n2 < this.buttonRects.length; ++n2) {
                            // Side buttons use consecutive bitmap ids, 228 for row 2 and 229 for
                            // row 3.
                            T.picTool.drawAligned(canvas2, paint, Pic.getBitmap(228 + (n2 - 2)), this.buttonRects[n2][0], this.buttonRects[n2][1], 0);
                        }
                        break;
                    }
                    case 0: {
                        break;
                    }
                    case 2: {
                        Eff.instance.drawMode(canvas2, paint);
                        break;
                    }
                    case 1:
                    case 3: {
                        Eff.instance.drawIntro(canvas2, paint);
                        break;
                    }
                }
                break;
            }
            case 1: {
                paint.setAlpha(150);
                canvas2.drawRect(0.0f, 0.0f, screenWidth, screenHeight, paint);
                paint.setAlpha(255);
                // The result screen picks its panel and footer bitmaps by won. finishLevel forces
                // won off on the last level, so that level always shows the second set.
                if (this.won) {
                    T.picTool.drawAligned(canvas2, paint, Pic.getBitmap(123), screenWidth / 2, screenHeight / 2, 0);
                }
                else {
                    T.picTool.drawAligned(canvas2, paint, Pic.getBitmap(120), screenWidth / 2, screenHeight / 2, 0);
                }
                T.picTool.drawAligned(canvas2, paint, Pic.getBitmap(80), 145, screenHeight / 2 - 50, 0);
                T.picTool.drawAligned(canvas2, paint, Pic.getBitmap(81), 48, 165, 5);
                // These two images sit where updateLogic places the fire and bomb buttons, which
                // act as the result screen's two main choices.
                T.picTool.drawAligned(canvas2, paint, Pic.getBitmap(82), 370, 551, 0);
                T.picTool.drawAligned(canvas2, paint, Pic.getBitmap(22), screenWidth - 370, 551, 0);
                for (int row = 0; row < this.resultRows.length - 1; ++row) {
                    if (row != this.resultRows.length - 2) {
                        // Rows 0 and 1 show their animated shown counter at their own positions.
                        // Row 3 is never reached by this loop and is drawn inside the row-2
                        // branch.
                        T.picTool.drawNumberAligned(canvas2, paint, Pic.getBitmap(3), this.resultRows[row][3], this.resultRows[row][0], this.resultRows[row][1], -5, 4);
                    }
                    else {
                        // The third option row packs three values on one line: [3], [1] and [2]
                        // counts. resultRows[3] has no position of its own.
                        T.picTool.drawNumberAligned(canvas2, paint, Pic.getBitmap(3), this.resultRows[3][3], this.resultRows[row][0], this.resultRows[row][1], -5, 4);
                        T.picTool.drawFrame(canvas2, paint, Pic.getBitmap(119), 147, this.resultRows[row][1], 0, 3);
                        T.picTool.drawNumberAligned(canvas2, paint, Pic.getBitmap(3), this.resultRows[1][3], 202, this.resultRows[row][1], -5, 4);
                        T.picTool.drawFrame(canvas2, paint, Pic.getBitmap(119), 214, this.resultRows[row][1], 2, 3);
                        T.picTool.drawNumberAligned(canvas2, paint, Pic.getBitmap(3), this.resultRows[2][3], screenWidth / 2 + 10, this.resultRows[row][1], -5, 3);
                    }
                }
                T.picTool.drawAligned(canvas2, paint, Pic.getBitmap(21), 412, this.resultRows[2][1], 4);
                T.picTool.drawAligned(canvas2, paint, Pic.getBitmap(4), this.resultRows[0][0], this.resultRows[0][1], 3);
                if (this.won) {
                    T.picTool.drawAligned(canvas2, paint, Pic.getBitmap(121), screenWidth / 2, 515, 1);
                }
                else {
                    T.picTool.drawAligned(canvas2, paint, Pic.getBitmap(122), screenWidth / 2, 515, 1);
                }
                T.picTool.drawAligned(canvas2, paint, Pic.getBitmap(28), 410, 75, 0);
                T.picTool.drawAligned(canvas2, paint, Pic.getBitmap(26), 415, 67, 0);
                break;
            }
            case 2: {
                Eff.clearEnd();
                break;
            }
            case 3: {
                Eff.clearBands();
                break;
            }
            case 4: {
                Eff.clearAll();
                break;
            }
            case 5: {
                // Two-page sequence: stage 0 and 1 each draw a fixed set of images on the shared
                // panel, and taps in updateLogic advance it.
                T.picTool.drawAligned(canvas2, paint, Pic.getBitmap(77), screenWidth / 2, screenHeight / 2, 0);
                switch (this.stage) {
                    case 0: {
                        T.picTool.drawAligned(canvas2, paint, Pic.getBitmap(159), 277, 467, 0);
                        T.picTool.drawAligned(canvas2, paint, Pic.getBitmap(160), 261, 364, 0);
                        T.picTool.drawFrame(canvas2, paint, Pic.getBitmap(84), 133, 345, 0, 2);
                        T.picTool.drawAligned(canvas2, paint, Pic.getBitmap(158), 117, 446, 0);
                        break;
                    }
                    case 1: {
                        T.picTool.drawAligned(canvas2, paint, Pic.getBitmap(73), screenWidth / 2, 349, 0);
                        T.picTool.drawAligned(canvas2, paint, Pic.getBitmap(158), 216, 424, 0);
                        T.picTool.drawAligned(canvas2, paint, Pic.getBitmap(161), screenWidth / 2, 475, 0);
                        break;
                    }
                }
                break;
            }
            case 6: {
                Eff.instance.drawPanel(canvas2, paint);
                break;
            }
        }
        // Second pass: the active buttons are drawn over the scene for each state, matching the
        // buttons updateLogic tests in that state.
        switch (this.state) {
            default: {
                switch (this.uiState) {
                    case 0: {
                        UIB.instance.bombButton.draw(canvas2, paint);
                        UIB.instance.fireButton.draw(canvas2, paint);
                        UIB.instance.rightButton.draw(canvas2, paint);
                        UIB.instance.leftButton.draw(canvas2, paint);
                        UIB.instance.pauseButton.draw(canvas2, paint);
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            case 0: {
                switch (this.subState) {
                    case 0: {
                        break;
                    }
                    default: {
                        UIB.instance.pauseButton.draw(canvas2, paint);
                        break;
                    }
                    case 1:
                    case 3: {
                        UIB.instance.upButton.draw(canvas2, paint);
                        UIB.instance.downButton.draw(canvas2, paint);
                        break;
                    }
                    case 2: {
                        UIB.instance.downButton.draw(canvas2, paint);
                        break;
                    }
                }
                break;
            }
            case 1: {
                // The result screen reuses the fire and bomb buttons as its two choices. Their
                // rectangles are set in updateLogic.
                UIB.instance.fireButton.draw(canvas2, paint);
                UIB.instance.bombButton.draw(canvas2, paint);
                break;
            }
            case 2: {
                UIB.instance.upButton.draw(canvas2, paint);
                UIB.instance.downButton.draw(canvas2, paint);
                break;
            }
            case 3: {
                UIB.instance.downButton.draw(canvas2, paint);
                break;
            }
            case 4: {
                UIB.instance.pauseButton.draw(canvas2, paint);
                break;
            }
            case 5: {
                UIB.instance.pauseButton.draw(canvas2, paint);
                break;
            }
            case 6: {
                break;
            }
        }
        T.picTool.drawAligned(canvas, paint, Alg.instance.getBitmap(), screenWidth / 2, screenHeight / 2, 0);
    }
    
    /**
     * Call once when the level ends. It records the outcome, computes result-screen targets from
     * life and the kill count, adds the total to the score and switches to state 1.
     */
    public final void finishLevel(final boolean won) {
        this.won = won;
        if (!won) {
            // The lose sound plays only for a real loss. A last-level win is forced to false
            // afterwards without playing it.
            MuAuPlayer.instance.playSound(MUAU.loseSound);
        }
        // On the last level won is forced off. exitLevel(2) then never moves past levelCount
        // - 1, and the layer is not advanced.
        if (this.levelIndex == this.levelCount - 1) {
            this.won = false;
        }
        // Target values for the result screen. [0] is life as a percent of lifeMax, for
        // example 150 of 300 gives 50. [2] is life plus the count added by countKill. [3] is
        // life. Only [2] is added to the score.
        this.resultRows[0][2] = (int)(this.life * 1.0 / this.lifeMax * 100.0);
        this.resultRows[2][2] = this.life + this.resultRows[1][2];
        this.resultRows[3][2] = this.life;
        this.score += this.resultRows[2][2];
        // From here onPrepare animates the counters and updateLogic waits for one of the three
        // result buttons.
        this.setState(1);
    }
    
    /**
     * The effect is only drawn from onDraw, not updated in onPrepare, and is removed once it
     * reports done.
     */
    public final void addBomb(final int[] params) {
        this.bombs.add(new BombOther(params));
    }
    
    @Override
    public final void updateLogic() {
        // Outside play, ready is true while touching. During play it is left as it was, and it is
        // cleared whenever there is no touch.
        if (scaledPoints.get(0) != null) {
            if (this.state != -1) {
                ShareCtrl.instance.ready = true;
            }
        }
        else {
            ShareCtrl.instance.ready = false;
        }
        ShareCtrl.instance.playClickSound();
        if (scaledPoints.get(0) != null) {
            this.touchX = ((Point)scaledPoints.get(0)).x;
            this.touchY = ((Point)scaledPoints.get(0)).y;
        }
        switch (this.state) {
            default: {
                switch (this.uiState) {
                    case 0: {
                        // In play this button sits over the HUD icon at (445, 53). Pressing it
                        // opens the pause menu by entering state 0.
                        UIB.instance.bombButton.setRect(445, 53, 100, 100);
                        UIB.instance.bombButton.update(scaledPoints);
                        if (UIB.instance.bombButton.isPressed()) {
                            this.setState(0);
                            break;
                        }
                        // The large touch area covers most of the screen. Holding it drives the
                        // player through dragState.
                        UIB.instance.pauseButton.setRect(screenWidth / 2, 450, screenWidth, 699);
                        UIB.instance.pauseButton.update(scaledPoints);
                        if (UIB.instance.pauseButton.isDown()) {
                            // 0: first touch, 1: touched near the player, 2: follow the finger, 3: drag relative
                            switch (this.dragState) {
                                case 1: {
                                    // Mode 1 waits until the finger leaves an 80 by 80 box around
                                    // the player before switching to follow mode. This keeps a
                                    // touch on the player from making it jump.
                                    if (!T.mathTool.isRectIntersect(this.touchX, this.touchY, 1, 1, this.lead.x - 40, this.lead.y - 40, 80, 80)) {
                                        this.dragState = 2;
                                        break;
                                    }
                                    break;
                                }
                                case 2: {
                                    // The target is 30 pixels above the finger, so the finger does
                                    // not cover the player.
                                    this.lead.setTarget(this.touchX, this.touchY - 30, 1);
                                    break;
                                }
                                case 0: {
                                    // A first touch within 80 pixels of the player picks
                                    // follow-style dragging. Anywhere else it picks relative
                                    // dragging from this point.
                                    if (T.mathTool.isRectIntersect(this.touchX, this.touchY, 1, 1, this.lead.x - 80, this.lead.y - 80, 160, 160)) {
                                        this.dragState = 1;
                                        break;
                                    }
                                    this.dragStartX = this.touchX;
                                    this.dragStartY = this.touchY;
                                    this.dragState = 3;
                                    break;
                                }
                                case 3: {
                                    // Relative mode moves the player by the finger's change since
                                    // the last tick, then rebases the start point. Example: a
                                    // touch going from (200, 500) to (210, 490) moves the player
                                    // by (10, -10).
                                    this.lead.move(this.touchX - this.dragStartX, this.touchY - this.dragStartY);
                                    this.dragStartX = this.touchX;
                                    this.dragStartY = this.touchY;
                                    break;
                                }
                            }
                        }
                        else {
                            this.resetDrag();
                            // On release the drag resets and the player target is set with mode 0.
                            this.lead.setTarget(0, 0, 0);
                            break;
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            case 0: {
                switch (this.subState) {
                    case 0: {
                        break;
                    }
                    case 1: {
                        // Dialog 1: up leaves the level through exitLevel with load state 0, and
                        // down only closes the dialog.
                        UIB.instance.upButton.setRect(92, 701, 200, 100);
                        UIB.instance.upButton.update(scaledPoints);
                        if (UIB.instance.upButton.isPressed()) {
                            this.setSubState(-1);
                            this.exitLevel(0);
                            break;
                        }
                        UIB.instance.downButton.setRect(screenWidth - 92, 701, 200, 100);
                        UIB.instance.downButton.update(scaledPoints);
                        if (UIB.instance.downButton.isPressed()) {
                            this.setSubState(-1);
                            break;
                        }
                        break;
                    }
                    case 2: {
                        UIB.instance.downButton.setRect(screenWidth - 92, 701, 200, 100);
                        UIB.instance.downButton.update(scaledPoints);
                        if (UIB.instance.downButton.isPressed()) {
                            this.setSubState(-1);
                            break;
                        }
                        break;
                    }
                    case 3: {
                        // Dialog 3 sets sound and music together: up turns both on and starts
                        // music, down turns both off and stops sounds.
                        UIB.instance.upButton.setRect(92, 701, 200, 100);
                        UIB.instance.upButton.update(scaledPoints);
                        if (UIB.instance.upButton.isPressed()) {
                            PS.soundOn = true;
                            PS.musicOn = true;
                            MuAuPlayer.instance.load();
                            MuAuPlayer.instance.playMusic();
                            this.setSubState(-1);
                            break;
                        }
                        UIB.instance.downButton.setRect(screenWidth - 92, 701, 200, 100);
                        UIB.instance.downButton.update(scaledPoints);
                        if (UIB.instance.downButton.isPressed()) {
                            PS.soundOn = false;
                            PS.musicOn = false;
                            MuAuPlayer.instance.stopSounds();
                            MuAuPlayer.instance.load();
                            MuAuPlayer.instance.release();
                            this.setSubState(-1);
                            break;
                        }
                        break;
                    }
                    default: {
                        // The menu's hit area is a 320 by 420 centered region. The actual choice
                        // comes from testing the touch against each stored button rectangle.
                        UIB.instance.pauseButton.setRect(screenWidth / 2, screenHeight / 2, 320, 420);
                        UIB.instance.pauseButton.update(scaledPoints);
                        if (UIB.instance.pauseButton.isPressed()) {
                            for (int i = 0; i < this.buttonRects.length; ++i) {
                                // Rectangles are stored by center, so half the size is subtracted.
                                // Example: row 0 at (sw/2, 375), 260 by 60, covers x from sw/2 -
                                // 130 and y from 345 to 405.
                                if (T.mathTool.isRectIntersect(this.touchX, this.touchY, 1, 1, this.buttonRects[i][0] - this.buttonRects[i][2] / 2, this.buttonRects[i][1] - this.buttonRects[i][3] / 2, this.buttonRects[i][2], this.buttonRects[i][3])) {
                                    // Button 0 resumes play. Buttons 1 to 3 open the matching
                                    // dialog, and the scan stops at the first hit.
                                    if (i == 0) {
                                        this.setState(-1);
                                        break;
                                    }
                                    this.setSubState(i);
                                    break;
                                }
                            }
                            break;
                        }
                        break;
                    }
                }
                break;
            }
            case 1: {
                UIB.instance.fireButton.setRect(370, 551, 200, 100);
                UIB.instance.fireButton.update(scaledPoints);
                if (UIB.instance.fireButton.isPressed()) {
                    // The fire button continues through load state 2, which retries or advances
                    // per exitLevel. Bomb uses load state 0 and the small button at (410, 70) uses
                    // load state 1.
                    this.exitLevel(2);
                    break;
                }
                UIB.instance.bombButton.setRect(screenWidth - 370, 551, 200, 100);
                UIB.instance.bombButton.update(scaledPoints);
                if (UIB.instance.bombButton.isPressed()) {
                    this.exitLevel(0);
                    break;
                }
                UIB.instance.leftButton.setRect(410, 70, 60, 60);
                UIB.instance.leftButton.update(scaledPoints);
                if (UIB.instance.leftButton.isPressed()) {
                    this.exitLevel(1);
                    break;
                }
                break;
            }
            case 2: {
                UIB.instance.upButton.setRect(107, 442, 210, 100);
                UIB.instance.upButton.update(scaledPoints);
                if (!UIB.instance.upButton.isPressed()) {
                    UIB.instance.downButton.setRect(693, 442, 210, 100);
                    UIB.instance.downButton.update(scaledPoints);
                    if (UIB.instance.downButton.isPressed()) {}
                }
                break;
            }
            case 3: {
                UIB.instance.downButton.setRect(673, 443, 255, 100);
                UIB.instance.downButton.update(scaledPoints);
                if (UIB.instance.downButton.isPressed()) {}
                break;
            }
            case 4: {
                // State 4 waits for a tap anywhere on the screen.
                UIB.instance.pauseButton.setRect(screenWidth / 2, screenHeight / 2, screenWidth, screenHeight);
                UIB.instance.pauseButton.update(scaledPoints);
                if (UIB.instance.pauseButton.isPressed()) {
                    this.setState(5);
                    break;
                }
                break;
            }
            case 5: {
                UIB.instance.pauseButton.setRect(screenWidth / 2, screenHeight / 2, screenWidth, screenHeight);
                UIB.instance.pauseButton.update(scaledPoints);
                if (UIB.instance.pauseButton.isPressed()) {
                    // Two taps in state 5: the first shows page 1, the second enters state 6, and
                    // onPrepare returns to play once the effect finishes.
                    switch (this.stage) {
                        case 0: {
                            this.stage = 1;
                            break;
                        }
                        case 1: {
                            this.setState(6);
                            break;
                        }
                    }
                    break;
                }
                break;
            }
            case 6: {
                break;
            }
        }
    }
    
    /**
     * Must be called before startLevel, since levelIndex selects the background, boss sheet and
     * scroll limits.
     */
    public final void setLevel(final int levelIndex) {
        this.levelIndex = levelIndex;
    }
    
    public final void setWarning(final boolean warning) {
        this.warning = warning;
    }
    
    @Override
    public final void onPrepare() {
        // the shown score follows the real score one step per tick
        if (this.score > this.displayScore) {
            ++this.displayScore;
        }
        if (this.score < this.displayScore) {
            --this.displayScore;
        }
        switch (this.state) {
            case 0: {
                // Returning here freezes the player, enemies and bomb while the pause menu is
                // open.
                return;
            }
            case 1: {
                // count the result values up to their targets
                for (int i = 0; i < this.resultRows.length; ++i) {
                    if (this.resultRows[i][3] < this.resultRows[i][2]) {
                        ++this.resultRows[i][3];
                    }
                }
                break;
            }
            case 2:
            case 3:
            case 4:
            case 5: {
                break;
            }
            case 6: {
                if (Eff.instance.isFinished()) {
                    this.setState(-1);
                }
                break;
            }
            default: {
                switch (this.uiState) {
                    case 0: {
                        this.lead.update();
                        this.agg.update();
                        // While a bomb is active, enemy bullets are cleared on every tick, and the
                        // bomb moves to phase 1 once it reports over.
                        if (this.bombActive) {
                            if (this.bomb.isOver()) {
                                this.bomb.setPhase(1);
                            }
                            this.agg.clearBullets();
                        }
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Adds a signed amount, so negative values do damage. Life is clamped only after the warning
     * check.
     */
    public final void changeLife(final int amount) {
        this.life += amount;
        // The warning plays on every call that leaves life below a third of lifeMax, so
        // calls made while low keep repeating it. The check uses the value before clamping.
        if (this.life < this.lifeMax / 3 || this.life < this.lifeMax / 9) {
            MuAuPlayer.instance.playSound(MUAU.warningSound);
        }
        // Life is held within 0 to lifeMax.
        if (this.life <= 0) {
            this.life = 0;
        }
        if (this.life >= this.lifeMax) {
            this.life = this.lifeMax;
        }
    }
    
    @Override
    public final void onIdle() {
    }
    
    /**
     * Read by onDraw on every frame. Setting 1 or 2 changes how scrollSpeed evolves from its
     * current value.
     */
    public final void setScrollMode(final int scrollMode) {
        this.scrollMode = scrollMode;
    }
    
    public final int getUpgradeLevel(final int index) {
        // index must be 0 to 7, the length of upgradeLevels. getEquipped takes 0 or 1.
        return this.upgradeLevels[index];
    }
    
    public final int getEquipped(final int index) {
        return this.equipped[index];
    }
    
    /**
     * Sets up a fresh level: the score is restored from DB with displayScore equal to it, so
     * nothing counts up at start. The bitmap lists are rebuilt, everything is preloaded, and then
     * initLevel runs.
     */
    public final void startLevel() {
        // The level count is fixed here. finishLevel uses it to detect the last level.
        this.levelCount = 8;
        this.score = (this.displayScore = this.getValue(0, 0));
        this.savedScores = DB.instance.getBestScores();
        this.touchY = 0;
        this.touchX = 0;
        this.won = false;
        this.warning = false;
        // The lists are cleared first so repeated starts do not add duplicate ids. Call stopLevel
        // before this, since it releases these same lists.
        this.pngIdList.clear();
        this.jpgIdList.clear();
        for (int i = 0; i < this.pngIds.length; ++i) {
            this.pngIdList.add(new Integer(this.pngIds[i]));
        }
        for (int i = 0; i < this.jpgIds.length; ++i) {
            this.jpgIdList.add(new Integer(this.jpgIds[i]));
        }
        // The level background goes into the JPG list, while every other group goes into the PNG
        // list.
        this.jpgIdList.add(new Integer(GameData.backgroundIds[this.levelIndex]));
        for (int k = 0; k < GameData.dialogIds.length; ++k) {
            this.pngIdList.add(new Integer(GameData.dialogIds[k]));
        }
        for (int l = 0; l < GameData.escortShotIds.length; ++l) {
            this.pngIdList.add(new Integer(GameData.escortShotIds[l]));
        }
        for (int i = 0; i < GameData.escortIds.length; ++i) {
            this.pngIdList.add(new Integer(GameData.escortIds[i]));
        }
        for (int i = 0; i < GameData.propIds.length; ++i) {
            this.pngIdList.add(new Integer(GameData.propIds[i]));
        }
        for (int i = 0; i < GameData.shotOneIds.length; ++i) {
            this.pngIdList.add(new Integer(GameData.shotOneIds[i]));
        }
        for (int i = 0; i < GameData.shotTwoIds.length; ++i) {
            this.pngIdList.add(new Integer(GameData.shotTwoIds[i]));
        }
        for (int i = 0; i < GameData.shotThreeIds.length; ++i) {
            this.pngIdList.add(new Integer(GameData.shotThreeIds[i]));
        }
        for (int i = 0; i < GameData.enemyBulletIds.length; ++i) {
            this.pngIdList.add(new Integer(GameData.enemyBulletIds[i]));
        }
        for (int i = 0; i < GameData.explosionIds.length; ++i) {
            this.pngIdList.add(new Integer(GameData.explosionIds[i]));
        }
        // Preloading must come before initLevel, which reads the background bitmap's height.
        Pic.preload(this.pngIdList, this.jpgIdList);
        this.initLevel();
        UIB.instance.resetButtons();
    }
    
    /**
     * Releases the sprite sheets and the exact bitmap sets startLevel preloaded.
     */
    public final void stopLevel() {
        SpxCtrl.instance.release();
        Pic.release(this.pngIdList, this.jpgIdList);
    }
    
    /**
     * Pausing acts only from the play state. In any other state the call does nothing.
     */
    public final void pauseLevel() {
        if (this.state == -1) {
            this.setState(0);
        }
    }
    
    public final int getLevel() {
        return this.levelIndex;
    }
    
    public final boolean isWarning() {
        return this.warning;
    }
    
    /**
     * Raises row 1's target, which finishLevel adds into row 2 and so into the score. Kills
     * counted after finishLevel are not added.
     */
    public final void countKill() {
        ++this.resultRows[1][2];
    }
    
    /**
     * The flag is read by onPrepare while playing.
     */
    public final void activateBomb() {
        this.bombActive = true;
    }
    
    /**
     * Current scroll speed in pixels per drawn frame, as changed by the active scroll mode.
     */
    public final int getScrollSpeed() {
        return this.scrollSpeed;
    }
}
