package com.jalnotia.bftool.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.i.IDisplay;
import com.jalnotia.bftool.pic.Pic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The activity's content: shows the frame bitmap and passes on touches and keys.
 */
public class CanvasView extends View {

	/**
	 * Pointer id -> Point of every finger now down, in the drawing's coordinates. Written on the
	 * main thread and copied by IDisplay on the logic thread.
	 */
	public static Map touchPoints = new ConcurrentHashMap();

	private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public CanvasView(Context context) {
		super(context);
	}

	/**
	 * Where the drawing lies in the view: scaleMode 1 stretches it over the whole view, any other
	 * value shows it unscaled at the top-left.
	 */
	private Rect frameRect() {
		if (ICanvas.scaleMode == 1) {
			return new Rect(0, 0, getWidth(), getHeight());
		}
		return new Rect(0, 0, ICanvas.screenWidth, ICanvas.screenHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Touches are converted to the drawing here, so the frame clear in render() and the
		// scaling in IDisplay both work at the drawing size.
		ICanvas.width = ICanvas.screenWidth;
		ICanvas.height = ICanvas.screenHeight;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_CANCEL) {
			touchPoints.clear();
			return true;
		}
		Rect r = frameRect();
		for (int i = 0; i < event.getPointerCount(); i++) {
			Integer id = event.getPointerId(i);
			if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)
					&& i == event.getActionIndex()) {
				touchPoints.remove(id);
			} else {
				touchPoints.put(id, new Point((int) (event.getX(i) - r.left) * ICanvas.screenWidth / r.width(),
						(int) (event.getY(i) - r.top) * ICanvas.screenHeight / r.height()));
			}
		}
		return true;
	}

	/**
	 * Back is left to the activity, which asks before exiting.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		IDisplay.INSTANCE.addFlag(keyCode);
		return keyCode != KeyEvent.KEYCODE_BACK;
	}

	/**
	 * Called from the logic thread when a frame is finished; the view redraws on the main thread.
	 */
	public void drawFrame() {
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap frame = Pic.currentBitmap;
		if (frame != null) {
			canvas.drawBitmap(frame, null, frameRect(), paint);
		}
	}

}
