package com.jalnotia.bftool.i;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.pic.Pic;

import java.util.TreeMap;

public abstract class ICanvas implements IConstance {

  public final String tag;

  private Canvas canvas;
  private Paint paint;
  private Typeface typeface;

  // touch points, scaled to the canvas size when T.scaleToScreen is set
  public static TreeMap scaledPoints = new TreeMap();
  
  public static int width = 0, height = 0;
  public static int screenWidth = 0, screenHeight = 0;
  public static int count;
  // how the drawing is fitted to the view: 1 stretches it to fill the view
  public static int scaleMode;

  public ICanvas() {
    super();
    tag = "ICanvas";

    canvas = null;
    paint = null;
    typeface = null;
  }

  public void show() {
    // init runs each time the screen is shown, before the threads can reach it
    init();
    IDisplay.INSTANCE.setCurrent(this);
  }

  // resets a screen's state for showing it again; screens that need it override this
  public void init() {
  }

  public abstract void updateLogic();
  public abstract void onPrepare();
  public abstract void onDraw(Canvas paramCanvas, Paint paramPaint);
  public abstract void onIdle();


  public final void render() {
	  
	// nothing to draw into until the frame bitmap exists
	if(Pic.currentBitmap == null) return;

    // Created once over the bitmap present on the first render and reused after that.
    if (canvas == null) {
      canvas = new Canvas(Pic.currentBitmap);
      // Anti-aliasing and bitmap filtering apply to every draw on this canvas.
      canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
    }

    if (paint == null) {
      paint = new Paint();
    }
    
    // Loaded only once, and only while customFontEnabled is set.
    if(T.customFontEnabled && typeface == null){
    	typeface = Typeface.createFromAsset(T.resources.getAssets(), "font/fontbf.ttf");
    }
                
    canvas.save();
    if(typeface != null) paint.setTypeface(typeface);
        
    paint.setStyle(Paint.Style.STROKE);
    paint.setTextSize(T.textSize);
    paint.setAntiAlias(true);
    
    // The drawing order matters because each layer covers the one before it: black background,
    // screen content, debug overlay, then the debug border.
    T.clearCanvas(canvas, paint, new Rect(0, 0, width, height));
    onDraw(canvas, paint);
    IDisplay.INSTANCE.drawDebugOverlay(canvas, paint);
    if (T.debugMode) {
        paint.setColor(Color.rgb(255,255,255));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(new Rect(0, 0, (width - 1), (height - 1)), paint);
    }
    


    canvas.restore();

    // Runs after restore, so the view receives the finished frame.
    T.canvasView.drawFrame();
  }
  
}
