/*
 * Drives the active screen: one shared instance holds the current ICanvas and runs two background
 * threads, one calling updateLogic, onPrepare and render each frame, the other calling onIdle. Key
 * input collects into a bit mask of flags that setCurrent and each logic frame reset to zero. Both
 * loops pace themselves to interval milliseconds and run while T.running is true. Exceptions go to
 * a short text log that drawDebugOverlay prints over the frame in debug mode, along with size, FPS
 * and memory figures.
 */
package com.jalnotia.bftool.i;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.KeyEvent;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.plugin.CanvasView;

import java.util.HashMap;
import java.util.Map;

public class IDisplay implements IConstance {

	public final String tag;
	/**
	 * Target length of one loop pass in milliseconds; 50 gives about 20 passes a second, and
	 * setFastRate's 33 about 30.
	 */
	public int interval;
	int flags = 0;
	private Thread logicThread;
	private Thread idleThread;
	ICanvas canvas;

	private String log = "";
	private final int logLimit = 500;

	public static final IDisplay INSTANCE = new IDisplay();
	
	private IDisplay() {
		tag = "IDisplay";
		interval = 50;
	}
	
	
	private void logDebug(String s) {
		if(T.debugMode){
			// The newest message goes first, and '*' separates it from older ones. Only the
			// newest logLimit characters are kept.
			log = "*" + s + log;
			if (log.length() > logLimit) log = log.substring(0, logLimit);
			T.debugPrint(s);
		}
	}
	
	public final void setFastRate(){
		interval = 33;
	}

	// sets the flag bit for the given input code; unknown codes set every bit
	public final void addFlag(int code) {
		// Input arriving while no screen is set is dropped.
		if (canvas != null) {
			int flag = -1;
			switch (code) {
			case KeyEvent.KEYCODE_0:
				flag = 0x1;
				break;
			case KeyEvent.KEYCODE_1:
				flag = 0x2;
				break;
			case KeyEvent.KEYCODE_2:
				flag = 0x4;
				break;
			case KeyEvent.KEYCODE_3:
				flag = 0x8;
				break;
			case KeyEvent.KEYCODE_4:
				flag = 0x10;
				break;
			case KeyEvent.KEYCODE_5:
				flag = 0x20;
				break;
			case KeyEvent.KEYCODE_6:
				flag = 0x40;
				break;
			case KeyEvent.KEYCODE_7:
				flag = 0x80;
				break;
			case KeyEvent.KEYCODE_8:
				flag = 0x100;
				break;
			case KeyEvent.KEYCODE_9:
				flag = 0x200;
				break;
			case KeyEvent.KEYCODE_STAR:
				flag = 0x40000;
				break;
			case KeyEvent.KEYCODE_POUND:
				flag = 0x80000;
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				flag = 0x400;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				flag = 0x800;
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				flag = 0x1000;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				flag = 0x2000;
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				flag = 0x4000;
				break;
			case KeyEvent.KEYCODE_SPACE:
				flag = 0x20000;
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				flag = 0x8000000;
				break;
			case KeyEvent.KEYCODE_VOLUME_UP:
				flag = 0x4000000;
				break;
			case KeyEvent.KEYCODE_A:
				flag = 0x100000;
				break;
			case KeyEvent.KEYCODE_B:
				flag = 0x200000;
				break;
			case KeyEvent.KEYCODE_C:
				flag = 0x400000;
				break;
			case KeyEvent.KEYCODE_D:
				flag = 0x800000;
				break;
			case KeyEvent.KEYCODE_E:
				flag = 0x1000000;
				break;
			case KeyEvent.KEYCODE_F:
				flag = 0x2000000;
				break;
			case KeyEvent.KEYCODE_MENU:
				flag = 0x20000000;
				break;
			case KeyEvent.KEYCODE_SOFT_RIGHT:
				flag = 0x10000;
				break;
			case KeyEvent.KEYCODE_SOFT_LEFT:
				flag = 0x8000;
				break;
			case KeyEvent.KEYCODE_BACK:
				flag = 0x10000000;
				break;
			}
			flags |= flag;
		}
	}

	private int fps;
	long workTime, frameTime, idleStart, frameStart, idleTime;
	private long lastStatsTime;
	private long memTotal;
	private long memUsed;
	
	public final void drawDebugOverlay(Canvas canvas, Paint paint){
		if(T.debugMode){
			if(T.currentTimeMillis() - lastStatsTime > 1000){
				// frameTime includes the sleep, so e.g. 49 ms gives 1000 / 50 = 20; the +1 keeps a
				// zero frame time from dividing by zero.
				fps = (int) (1000 / (frameTime+1));
				memTotal = 	Runtime.getRuntime().totalMemory() / 1024;
				// Values are in kilobytes; used memory is the heap size minus its free part.
				memUsed = memTotal - Runtime.getRuntime().freeMemory() / 1024;
				lastStatsTime = T.currentTimeMillis();
			}
		
			String text = "W:" + ICanvas.width + "  " + "H:" + ICanvas.height + "  FPS:"  + fps;
			T.fontTool.drawTextOutlined(canvas, paint, text, ICanvas.width - 6,5, 6, new int[] {255,255,255},new int[3]);
			text = memUsed + "k" +" / " + memTotal + "k";
			T.fontTool.drawTextOutlined(canvas, paint, text, ICanvas.width - 6, T.fontTool.lineHeight(paint) + 10, 6, new int[] {255,255,255},new int[3]);
			
			// The log box appears only once an exception has been logged.
			if(!log.trim().equals("")){
				T.strTool.drawTextInRect(canvas, paint, log, 0, 0, ICanvas.width, ICanvas.height, new int[] {255,255,255},new int[3],0);
			}
		}
	}

	public final void setCurrent(ICanvas current) {
		// Flags are cleared only when the screen actually changes, so showing the same screen
		// again keeps pending input.
		if (INSTANCE.canvas != current) {
			INSTANCE.canvas = current;
			flags = 0;
		}
	}

	

	public final void start() {

		// Both thread fields are cleared first, so each call starts two new threads; T.running
		// must already be true, or the loops end at once.
		INSTANCE.logicThread = null;
		INSTANCE.idleThread = null;

		if (INSTANCE.logicThread == null) {
			Runnable task = new Runnable() {
				public void run() {
					while (T.running) {
						try {
							INSTANCE.frameStart = T.currentTimeMillis();
							if (INSTANCE.canvas != null) {

								// Copies the touch points into a fresh map each frame, so scaling
								// replaces entries here and never changes CanvasView's own points.
								ICanvas.scaledPoints.clear();
								ICanvas.scaledPoints.putAll(CanvasView.touchPoints);
								if(T.scaleToScreen)
								for(Object obj: ICanvas.scaledPoints.entrySet()){
									Map.Entry entry = (Map.Entry) obj;
									Point old = (Point) entry.getValue();
									Point scaled = new Point();
									// Integer math maps view pixels to canvas pixels: a touch at x
									// 540 on a 1080-wide screen with a 480-wide canvas becomes 540
									// * 480 / 1080 = 240.
									scaled.x = old.x * ICanvas.width / ICanvas.screenWidth;
									scaled.y = old.y * ICanvas.height / ICanvas.screenHeight; 
									entry.setValue(scaled);
									
								}

								
								
								INSTANCE.canvas.updateLogic();
								// Cleared between updateLogic and onPrepare, so each input flag is
								// seen by at most one updateLogic call.
								INSTANCE.flags = 0;
								INSTANCE.canvas.onPrepare();
								INSTANCE.canvas.render();
								
								
							}
							INSTANCE.workTime = (T.currentTimeMillis() - INSTANCE.frameStart);
							// Sleeps the rest of the interval, at least 1 ms: with interval 50 and
							// 20 ms of work it sleeps 30.
							Thread.sleep(Math.max(1, (INSTANCE.interval - INSTANCE.workTime)));
							INSTANCE.frameTime = (T.currentTimeMillis() - INSTANCE.frameStart);
						} catch (Exception ex) {
							ex.printStackTrace();
							logDebug(ex.toString());
						}
					}
				}
			};
			INSTANCE.logicThread = new Thread(task);
			// The logic thread runs at maximum priority, and the idle thread at normal priority.
			INSTANCE.logicThread.setPriority(Thread.MAX_PRIORITY);
			INSTANCE.logicThread.start();
		}

		if (INSTANCE.idleThread == null) {
			Runnable task = new Runnable() {
				public void run() {
					while (T.running) {
						
							
						try{
							INSTANCE.idleStart = T.currentTimeMillis();
							if (INSTANCE.canvas != null) {
								INSTANCE.canvas.onIdle();
							}
							INSTANCE.idleTime = (T.currentTimeMillis() - INSTANCE.idleStart);
							// Same pacing as the logic loop, measured from the start of onIdle.
							Thread.sleep(Math.max(1, (INSTANCE.interval - INSTANCE.idleTime)));
						}catch (Exception ex) {
							ex.printStackTrace();
							logDebug(ex.toString());
						}
					}
				}
			};
			INSTANCE.idleThread = new Thread(task);
			INSTANCE.idleThread.setPriority(Thread.NORM_PRIORITY);
			INSTANCE.idleThread.start();
		}
	}
	
	

	private HashMap stateMap = new HashMap();
	private HashMap pendingMap = new HashMap();
	private HashMap cacheMap = new HashMap();

}
