package com.jalnotia.bftool.plugin;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.jalnotia.bftool.T;

import java.util.Iterator;
import java.util.Map;

/**
 * A touch area. The screens draw the button pictures themselves, so draw only shows the area in
 * debug mode.
 */
public class TouchButton {

	private Rect rect = new Rect();
	// id of the pointer that pressed inside, null while not pressed
	private Object pointerId;
	private boolean clicked;

	/**
	 * (x, y) is the centre of the w x h area.
	 */
	public void setRect(int x, int y, int w, int h) {
		rect.set(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
	}

	/**
	 * points maps pointer ids to Points, as ICanvas.scaledPoints. Called once a frame: a press
	 * starts when a pointer is inside, ends without a click when that pointer slides out, and
	 * clicks when it is lifted inside.
	 */
	public void update(Map points) {
		clicked = false;
		if (pointerId != null) {
			Point p = (Point) points.get(pointerId);
			if (p == null) {
				clicked = true;
				pointerId = null;
			} else if (!rect.contains(p.x, p.y)) {
				pointerId = null;
			}
		}
		if (pointerId == null && !clicked) {
			Iterator it = points.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				Point p = (Point) entry.getValue();
				if (rect.contains(p.x, p.y)) {
					pointerId = entry.getKey();
					break;
				}
			}
		}
	}

	public boolean isPressed() {
		return pointerId != null;
	}

	public boolean isDown() {
		return isPressed();
	}

	/**
	 * True only in the frame the pressing pointer was lifted inside.
	 */
	public boolean isClicked() {
		return clicked;
	}

	/**
	 * Outlines the area in debug mode, filled while pressed. The paint's style and colour are
	 * left as they were.
	 */
	public void draw(Canvas canvas, Paint paint) {
		if (T.debugMode) {
			Paint.Style style = paint.getStyle();
			int color = paint.getColor();
			paint.setColor(Color.rgb(255, 255, 255));
			paint.setStyle(isPressed() ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawRect(rect, paint);
			paint.setStyle(style);
			paint.setColor(color);
		}
	}

}
