package com.jalnotia.bftool.util;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.T;

import java.util.ArrayList;

public class ToolStr {

	/**
	 * {1, 2, 3} with "," gives "1,2,3", which splitToInts reads back.
	 */
	public String join(int[] values, String sep) {
		String s = "";
		for (int i = 0; i < values.length; i++) {
			s += (i > 0 ? sep : "") + values[i];
		}
		return s;
	}

	/**
	 * sep is taken literally, not as a pattern. A trailing separator adds no empty part, so
	 * "a|b|" gives {"a", "b"} and "" gives no parts.
	 */
	public String[] split(String s, String sep) {
		ArrayList parts = new ArrayList();
		int start = 0;
		int end;
		while ((end = s.indexOf(sep, start)) >= 0) {
			parts.add(s.substring(start, end));
			start = end + sep.length();
		}
		if (start < s.length()) {
			parts.add(s.substring(start));
		}
		return (String[]) parts.toArray(new String[parts.size()]);
	}

	public int[] splitToInts(String s, String sep) {
		String[] parts = split(s, sep);
		int[] values = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			values[i] = Integer.parseInt(parts[i].trim());
		}
		return values;
	}

	/**
	 * Wraps the text into the w x h box with its top-left at (x, y), in rgb outlined with rgb2.
	 */
	public void drawText(Canvas canvas, Paint paint, String text, int x, int y, int w, int h, int[] rgb, int[] rgb2) {
		drawText(canvas, paint, text, x, y, w, h, rgb, rgb2, 5);
	}

	/**
	 * Lines break where the next character would pass the box width, and at '\n'. align places
	 * the block of lines in the box by the ToolPic codes: 0 centre, 1 top-middle, 2
	 * bottom-middle, 3 left-middle, 4 right-middle, 6 top-right, 7 bottom-left, 8 bottom-right,
	 * anything else top-left. Lines past the box are still drawn.
	 */
	public void drawText(Canvas canvas, Paint paint, String text, int x, int y, int w, int h, int[] rgb, int[] rgb2,
			int align) {
		ArrayList lines = new ArrayList();
		String line = "";
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (ch == '\n' || (line.length() > 0 && T.fontTool.textWidth(paint, line + ch) > w)) {
				lines.add(line);
				line = "";
			}
			if (ch != '\n') {
				line += ch;
			}
		}
		lines.add(line);
		int lineHeight = T.fontTool.lineHeight(paint);
		int top = y;
		int left = x;
		int lineAlign = 5;
		switch (align) {
		case 0:
		case 3:
		case 4:
			top += (h - lines.size() * lineHeight) / 2;
			break;
		case 2:
		case 7:
		case 8:
			top += h - lines.size() * lineHeight;
			break;
		}
		switch (align) {
		case 0:
		case 1:
		case 2:
			left += w / 2;
			lineAlign = 1;
			break;
		case 4:
		case 6:
		case 8:
			left += w;
			lineAlign = 6;
			break;
		}
		for (int i = 0; i < lines.size(); i++) {
			T.fontTool.drawTextOutlined(canvas, paint, (String) lines.get(i), left, top + i * lineHeight, lineAlign,
					rgb, rgb2);
		}
	}

	/**
	 * As drawText, but nothing is drawn outside the box.
	 */
	public void drawTextInRect(Canvas canvas, Paint paint, String text, int x, int y, int w, int h, int[] rgb,
			int[] rgb2, int align) {
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
		drawText(canvas, paint, text, x, y, w, h, rgb, rgb2, align);
		canvas.restore();
	}

}
