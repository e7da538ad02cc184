/*
 * Holds the program's shared state as static fields: helper tools, display and input settings, the
 * Resources and the view that shows each frame. T.running keeps both display loops alive, and
 * ICanvas.render reads textSize, customFontEnabled, resources and canvasView for each frame.
 */
package com.jalnotia.bftool;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.Log;

import com.jalnotia.bftool.plugin.CanvasView;
import com.jalnotia.bftool.util.FontG;
import com.jalnotia.bftool.util.ToolColor;
import com.jalnotia.bftool.util.ToolMath;
import com.jalnotia.bftool.util.ToolPic;
import com.jalnotia.bftool.util.ToolStr;

import java.util.Random;

public class T {

	public static CanvasView canvasView;
	
	public static ToolPic picTool = new ToolPic();
	public static ToolStr strTool = new ToolStr();
	public static ToolColor colorTool = new ToolColor();
	public static ToolMath mathTool = new ToolMath();
	public static FontG fontTool = new FontG();
	 
	public static boolean debugMode = false;
	public static boolean running = false;
	public static boolean customFontEnabled = false;
	public static int textSize = 20;
	public static boolean scaleToScreen = false;
	

	public static float touchX = 0,touchY = 0;
	public static float pressure = 0;
	public static Vibrator vibrator = null;
	public static String text = "";
	
	private static Random random = new Random();
	public static int randomInt(int range){
		// Takes the remainder of a non-negative random int, giving 0 to range - 1; range 0 throws.
		return Math.abs(random.nextInt()) % range;
	}
	public static int randomRange(int min, int max) {  
		// Returns 0 when min equals max; otherwise, e.g. min 3 and max 7, the remainder modulo 4
		// is added to 3, giving 3 to 6.
		if (Math.abs(min-max) == 0) return 0;
        return Math.abs(random.nextInt()) % Math.abs(max-min) + min;  
    }
	public static long currentTimeMillis(){
		return System.currentTimeMillis();
	}

	public static Resources resources;
	public static void setResources(Resources res){
		resources = res;
	}
	
	/**
	 * Leaves p set to FILL and black, which is the paint state onDraw receives after render clears
	 * the frame.
	 */
	public static void clearCanvas(Canvas canvas, Paint p, Rect r){
		int color = Color.rgb(0,0,0);
		p.setStyle(Paint.Style.FILL);
	    p.setColor(color);
	    canvas.drawRect(r, p);
	}
	public static void debugPrint(String s){
		if(debugMode)System.out.println(s);
	}
	public static void debugError(String s, String s2){
		if(debugMode)Log.e(s,s2);
	}
}
