package com.jalnotia.bftool.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Hashtable;

/**
 * Draws single lines of text with an outline. Align codes are those of ToolPic: horizontally 0
 * to 2 centre on x, 4, 6 and 8 end at x, the rest start at x; vertically 0, 3 and 4 centre on
 * y, 2, 7 and 8 end at y, the rest start at y.
 */
public class FontG {

	// 1 draws a full outline around the letters, any other value a shadow one pixel down-right
	public int mode = 0;
	// the paint's text size is multiplied by this while drawing
	public int scale = 1;
	// extra pixels between lines
	public int spacing = 0;

	// measured widths, text size and text -> width, shared by the drawing and loading threads
	private Hashtable widths = new Hashtable();

	/**
	 * Forgets the measured widths, which the next screen will not need.
	 */
	public void reset() {
		widths.clear();
	}

	/**
	 * Takes in new mode, scale or spacing values: widths measured at the old scale are dropped.
	 */
	public void update() {
		widths.clear();
	}

	/**
	 * Width of the text at the paint's text size times scale.
	 */
	public int textWidth(Paint paint, String text) {
		String key = paint.getTextSize() * scale + " " + text;
		Integer width = (Integer) widths.get(key);
		if (width == null) {
			float size = paint.getTextSize();
			paint.setTextSize(size * scale);
			width = (int) Math.ceil(paint.measureText(text));
			paint.setTextSize(size);
			widths.put(key, width);
		}
		return width;
	}

	/**
	 * Height of one line at the paint's text size times scale, spacing included.
	 */
	public int lineHeight(Paint paint) {
		return (int) Math.ceil(paint.getFontSpacing() * scale) + spacing;
	}

	/**
	 * rgb and outlineRgb are {red, green, blue}. The paint's size, style, stroke width and colour
	 * are left as they were.
	 */
	public void drawTextOutlined(Canvas canvas, Paint paint, String text, int x, int y, int align, int[] rgb,
			int[] outlineRgb) {
		float left = x;
		switch (align) {
		case 0:
		case 1:
		case 2:
			left -= textWidth(paint, text) / 2;
			break;
		case 4:
		case 6:
		case 8:
			left -= textWidth(paint, text);
			break;
		}
		float size = paint.getTextSize();
		Paint.Style style = paint.getStyle();
		float strokeWidth = paint.getStrokeWidth();
		int color = paint.getColor();
		paint.setTextSize(size * scale);
		Paint.FontMetrics fm = paint.getFontMetrics();
		float baseline = y - fm.ascent;
		switch (align) {
		case 0:
		case 3:
		case 4:
			baseline = y - (fm.ascent + fm.descent) / 2;
			break;
		case 2:
		case 7:
		case 8:
			baseline = y - fm.descent;
			break;
		}
		paint.setColor(Color.rgb(outlineRgb[0], outlineRgb[1], outlineRgb[2]));
		if (mode == 1) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3);
			canvas.drawText(text, left, baseline, paint);
		} else {
			paint.setStyle(Paint.Style.FILL);
			canvas.drawText(text, left + 1, baseline + 1, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
		canvas.drawText(text, left, baseline, paint);
		paint.setTextSize(size);
		paint.setStyle(style);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(color);
	}

}
