package com.jalnotia.bftool.i;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.plugin.CanvasView;

import java.util.HashMap;
import java.util.Map;

public class IDisplay implements IConstance {

	public final String tag;
	public int interval;
	int flags = 0;
	private Thread logicThread;
	private Thread drawThread;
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
	
	/**
	 * 33 ms is about 30 frames per second. The default of 50 ms is about 20.
	 */
	public final void setFastRate(){
		interval = 33;
	}

	// sets the flag bit for the given input code; unknown codes set every bit
	public final void addFlag(int code) {
		// Codes are ignored while no screen is current. An unmapped code leaves flag at -1, which
		// sets every bit.
		if (canvas != null) {
			int flag = -1;
			switch (code) {
			case 7:
				flag = 0x1;
				break;
			case 8:
				flag = 0x2;
				break;
			case 9:
				flag = 0x4;
				break;
			case 10:
				flag = 0x8;
				break;
			case 11:
				flag = 0x10;
				break;
			case 12:
				flag = 0x20;
				break;
			case 13:
				flag = 0x40;
				break;
			case 14:
				flag = 0x80;
				break;
			case 15:
				flag = 0x100;
				break;
			case 16:
				flag = 0x200;
				break;
			case 17:
				flag = 0x40000;
				break;
			case 18:
				flag = 0x80000;
				break;
			case 19:
				flag = 0x400;
				break;
			case 20:
				flag = 0x800;
				break;
			case 21:
				flag = 0x1000;
				break;
			case 22:
				flag = 0x2000;
				break;
			case 23:
				flag = 0x4000;
				break;
			case 62:
				flag = 0x20000;
				break;
			case 25:
				flag = 0x8000000;
				break;
			case 24:
				flag = 0x4000000;
				break;
			case 29:
				flag = 0x100000;
				break;
			case 30:
				flag = 0x200000;
				break;
			case 31:
				flag = 0x400000;
				break;
			case 32:
				flag = 0x800000;
				break;
			case 33:
				flag = 0x1000000;
				break;
			case 34:
				flag = 0x2000000;
				break;
			case 82:
				flag = 0x20000000;
				break;
			case 2:
				flag = 0x10000;
				break;
			case 1:
				flag = 0x8000;
				break;
			case 4:
				flag = 0x10000000;
				break;
			}
			flags |= flag;
		}
	}

	private int fps;
	long workTime, frameTime, drawStart, frameStart, drawTime;
	private long lastStatsTime;
	private long memTotal;
	private long memUsed;
	
	public final void drawDebugOverlay(Canvas canvas, Paint paint){
		if(T.debugMode){
			// The figures refresh at most once per second and are reused in between.
			if(T.currentTimeMillis() - lastStatsTime > 1000){
				// The +1 prevents division by zero. A frameTime of 49 ms shows 20 FPS.
				fps = (int) (1000 / (frameTime+1));
				memTotal = 	Runtime.getRuntime().totalMemory() / 1024;
				// Values are in kilobytes, and used memory is total minus free.
				memUsed = memTotal - Runtime.getRuntime().freeMemory() / 1024;
				lastStatsTime = T.currentTimeMillis();
			}
		
			String del = "W:" + ICanvas.width + "  " + "H:" + ICanvas.height + "  FPS:"  + fps;
			T.fontTool.drawTextOutlined(canvas, paint, del, ICanvas.width - 6,5, 6, new int[] {255,255,255},new int[3]);
			del = memUsed + "k" +" / " + memTotal + "k";
			T.fontTool.drawTextOutlined(canvas, paint, del, ICanvas.width - 6, T.fontTool.lineHeight(paint) + 10, 6, new int[] {255,255,255},new int[3]);
			
			if(!log.trim().equals("")){
				T.strTool.drawTextInRect(canvas, paint, log, 0, 0, ICanvas.width, ICanvas.height, new int[] {255,255,255},new int[3],0);
			}
		}
	}

	public final void setCurrent(ICanvas current) {
		// Switching to a different screen discards input flags gathered for the old one.
		if (INSTANCE.canvas != current) {
			INSTANCE.canvas = current;
			flags = 0;
		}
	}

	

	public final void start() {

		// Both references are cleared, so every call starts a new pair of threads. T.running must
		// already be true, or both loops exit at once.
		INSTANCE.logicThread = null;
		INSTANCE.drawThread = null;

		if (INSTANCE.logicThread == null) {
			Runnable task = new Runnable() {
				public void run() {
					while (T.running) {
						try {
							INSTANCE.frameStart = T.currentTimeMillis();
							if (INSTANCE.canvas != null) {

								ICanvas.scaledPoints.clear();
								ICanvas.scaledPoints.putAll(CanvasView.touchPoints);
								// screenWidth and screenHeight must be nonzero here. With canvas
								// width 480 and screen width 960, a touch at x 600 maps to 300.
								if(T.scaleToScreen)
								for(Object obj: ICanvas.scaledPoints.entrySet()){
									Map.Entry entry = (Map.Entry) obj;
									Point old = (Point) entry.getValue();
									Point scaled = new Point();
									scaled.x = old.x * ICanvas.width / ICanvas.screenWidth;
									scaled.y = old.y * ICanvas.height / ICanvas.screenHeight; 
									entry.setValue(scaled);
									
								}

								
								
								INSTANCE.canvas.updateLogic();
								// Cleared after updateLogic, so each update sees only the input
								// flags added since the previous frame.
								INSTANCE.flags = 0;
								INSTANCE.canvas.onPrepare();
								INSTANCE.canvas.render();
								
								
							}
							INSTANCE.workTime = (T.currentTimeMillis() - INSTANCE.frameStart);
							// Sleeps for the rest of the interval, at least 1 ms. With interval 50
							// and 12 ms of work, it sleeps 38.
							Thread.sleep(Math.max(1, (INSTANCE.interval - INSTANCE.workTime)));
							// frameTime includes the sleep, and the debug overlay's FPS figure
							// uses it.
							INSTANCE.frameTime = (T.currentTimeMillis() - INSTANCE.frameStart);
						} catch (Exception ex) {
							ex.printStackTrace();
							logDebug(ex.toString());
						}
					}
				}
			};
			INSTANCE.logicThread = new Thread(task);
			// The logic thread runs at maximum priority (10), and the idle thread runs at normal
			// priority (5).
			INSTANCE.logicThread.setPriority(10);
			INSTANCE.logicThread.start();
		}

		if (INSTANCE.drawThread == null) {
			Runnable task = new Runnable() {
				public void run() {
					while (T.running) {
						
							
						try{
							INSTANCE.drawStart = T.currentTimeMillis();
							if (INSTANCE.canvas != null) {
								INSTANCE.canvas.onIdle();
							}
							INSTANCE.drawTime = (T.currentTimeMillis() - INSTANCE.drawStart);
							Thread.sleep(Math.max(1, (INSTANCE.interval - INSTANCE.drawTime)));
						}catch (Exception ex) {
							ex.printStackTrace();
							logDebug(ex.toString());
						}
					}
				}
			};
			INSTANCE.drawThread = new Thread(task);
			INSTANCE.drawThread.setPriority(5);
			INSTANCE.drawThread.start();
		}
	}
	
	

	private HashMap stateMap = new HashMap();
	private HashMap pendingMap = new HashMap();
	private HashMap cacheMap = new HashMap();

}
