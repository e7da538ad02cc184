/*
 * Base for animated objects that draw the current frame of a pose from SpxCtrl's shared tables and
 * advance it on a timer. The pose comes from baseIndex, state and stride; while playing, each draw
 * call renders the frame's parts, then steps frameIndex after frameDelay milliseconds and, on
 * wrap-around, counts down loopCount before switching state to nextState.
 */
package com.jalnotia.bftool.spx;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.obj.ObjectUtil;

public abstract class SpxUtil extends ObjectUtil {

    public int state;
    public int spxIndex;
    public int baseIndex;
    public int pose;
    public int frameIndex;
    private int currentPose;
    public int frameDelay = 50;
    private int lastPose;
    private int lastFrame;
    private int[][][] frameTable;
    public int stride = 4;
    public int originOffset = 0;
    public boolean frameChanged;
    public boolean frameEnded;
    public int loopCount;
    public int nextState;
    public boolean playing;
    private long lastFrameTime;

    /**
     * Restarts at frame 0 only when the state changes, but always re-arms a single loop.
     */
    public final void setState(int state) {

        if (this.state != state) {
            this.state = state;
            this.frameIndex = 0;
        }
        this.loopCount = 1;

    }

    public void draw(Canvas g, Paint pen) {
        // width and height hold the draw origin here, taken from x and y.
        width = x;
        height = y;

        frameTable = SpxCtrl.instance.frameData[spxIndex];

        // Example: baseIndex 2, state 3, stride 4 gives pose 14.
        pose = baseIndex + (state * stride);

        currentPose = pose;
        if (playing)
            for (int i = 0; i < frameTable[currentPose][frameIndex].length; i += 3) {
                // Parts are drawn before the frame advances, so this call shows the current
                // frameIndex.
                T.picTool.drawFitted(g, pen, SpxCtrl.instance.bitmaps[SpxCtrl.instance.frameRefs[frameTable[currentPose][frameIndex][i]][0]],
                        frameTable[currentPose][frameIndex][i + 1] + width, frameTable[currentPose][frameIndex][i + 2] + height,
                        SpxCtrl.instance.frameRefs[frameTable[currentPose][frameIndex][i]][1]);
            }


        if (this.playing) {
            this.frameEnded = false;
            if ((T.currentTimeMillis() - this.lastFrameTime) >= frameDelay) {
                this.lastFrameTime = T.currentTimeMillis();
                frameIndex++;
                // Marks reaching the last frame, but only on the final remaining loop. A pose of
                // one frame ends on each step.
                if ((frameIndex == frameTable[currentPose].length - 1 || frameTable[currentPose].length == 1) && loopCount == 1) this.frameEnded = true;
                if (frameIndex >= frameTable[currentPose].length) {
                    frameIndex = 0;
                    // Example: three frames, state 1, nextState 0, loopCount 1: stepping to frame
                    // 2 sets frameEnded, the next step wraps to 0, drops loopCount to 0 and
                    // switches state to 0.
                    if (this.nextState != this.state) {
                        --this.loopCount;
                        if (this.loopCount <= 0) this.state = this.nextState;
                    }
                }
            }
            // True on any playing call where pose or frame differs from the previous one.
            if (this.lastPose != pose || this.lastFrame != frameIndex) {
                this.lastPose = pose;
                this.lastFrame = frameIndex;
                this.frameChanged = true;
            } else this.frameChanged = false;
        }

    }

}
