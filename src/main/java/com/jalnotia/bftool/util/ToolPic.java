/*
 * Draws bitmaps onto an Android Canvas with an anchor code, with one of seven rotate or mirror
 * orientations, with an arbitrary rotation, or stretched to a size. It can also cut single cells
 * out of sprite sheets, either one row of a vertical frame strip or one digit from a strip of ten
 * digit glyphs used to render numbers. drawDigit and drawFrameMode compute a source cell into
 * instance scratch fields and then pass it to drawClipped, which does the clipped drawing for them
 * and for drawNumber. loadImage decodes images from the app's assets in one of three modes
 * selected by loadMode; two of them check byte counts against the entries name and size table, and
 * the icon mode strips a 12-byte header and caches the last bitmap by name. A size mismatch sets a
 * flag that makes loadImage return null for as long as it stays set.
 */
package com.jalnotia.bftool.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.jalnotia.bftool.T;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static helpers draw straight from a bitmap; the instance methods also use the fields below,
 * which hold per-call scratch values and the loader's state.
 */
public class ToolPic {

	/**
	 * Source-cell origin inside a sprite sheet, written by drawDigit and drawFrameMode just before
	 * they pass it to drawClipped; nothing reads it outside that call.
	 */
	private int offsetX, offsetY;
	/**
	 * Cell size: a tenth of the sheet width for digits, or the full width and a rowCount-th of the
	 * height for frames.
	 */
	private int cellWidth;
	private int cellHeight;
	/**
	 * Target size divided by bitmap size, computed by drawScaled for each call.
	 */
	private float scaleX, scaleY;
	/**
	 * Last bitmap decoded by the icon mode of loadImage, paired with lastName and handed back when
	 * the same name is requested again.
	 */
	private Bitmap cachedBitmap;
	/**
	 * Scratch values for drawFitted's quarter-turn offset.
	 */
	private int bitmapWidth;
	private int bitmapHeight;
	private int squareOffset;

	/**
	 * Treats (x, y) as an anchor on the bitmap's box: 0 centre, 1 top centre, 2 bottom centre, 3
	 * left middle, 4 right middle, 6 top right, 7 bottom left, 8 bottom right; 5 and any other
	 * value put the top-left corner there. Halves use integer division, so a 31-pixel-wide bitmap
	 * at x 100 with code 0 starts at 85.
	 */
	public static void drawAligned(Canvas canvas, Paint paint, Bitmap bitmap, int x, int y, int align) {
		switch (align) {
		case 0:
			drawAt(canvas, paint, bitmap, x - bitmap.getWidth() / 2, y - bitmap.getHeight() / 2);
			break;
		case 1:
			drawAt(canvas, paint, bitmap, x - bitmap.getWidth() / 2, y);
			break;
		case 2:
			drawAt(canvas, paint, bitmap, x - bitmap.getWidth() / 2, y - bitmap.getHeight());
			break;
		case 3:
			drawAt(canvas, paint, bitmap, x, y - bitmap.getHeight() / 2);
			break;
		case 4:
			drawAt(canvas, paint, bitmap, x - bitmap.getWidth(), y - bitmap.getHeight() / 2);
			break;
		case 6:
			drawAt(canvas, paint, bitmap, x - bitmap.getWidth(), y);
			break;
		case 7:
			drawAt(canvas, paint, bitmap, x, y - bitmap.getHeight());
			break;
		case 8:
			drawAt(canvas, paint, bitmap, x - bitmap.getWidth(), y - bitmap.getHeight());
			break;
		default:
			drawAt(canvas, paint, bitmap, x, y);
			break;
		}
	}

	private static void drawAt(Canvas canvas, Paint paint, Bitmap bitmap, int x, int y) {
		canvas.drawBitmap(bitmap, x, y, paint);
	}

	/**
	 * Draws the whole bitmap centred on (x, y) after one of seven transforms: 1, 2 and 3 rotate by
	 * 90, 180 and 270 degrees; 4 mirrors horizontally; 5, 6 and 7 mirror and then rotate by 90,
	 * 180 and 270. Any other value draws it unchanged and centred through drawAligned code 0.
	 */
	public static void drawOriented(Canvas canvas, Paint paint, Bitmap bitmap, int x, int y, int orientation) {
		canvas.save();
		// The matrix is built only for codes 1 to 7, and the second switch uses it only in those
		// same cases, so other codes never touch the null.
		Matrix m = null;
		switch (orientation) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			m = new Matrix();
			break;
		}

		switch (orientation) {
		case 1:
			m.setRotate(90.0f);
			// Rotating about the origin maps pixel (px, py) to (-py, px), so a w by h bitmap lands
			// in x from -h to 0 and y from 0 to w; shifting by (x + h/2, y - w/2) puts its centre
			// on (x, y).
			m.postTranslate(x + bitmap.getHeight() / 2, y - bitmap.getWidth() / 2);
			canvas.drawBitmap(bitmap, m, paint);
			break;
		case 2:
			m.setRotate(180.0f);
			m.postTranslate(x + bitmap.getWidth() / 2, y + bitmap.getHeight() / 2);
			canvas.drawBitmap(bitmap, m, paint);
			break;
		case 3:
			m.setRotate(270.0f);
			m.postTranslate(x - bitmap.getHeight() / 2, y + bitmap.getWidth() / 2);
			canvas.drawBitmap(bitmap, m, paint);
			break;
		case 4:
			m.setScale(-1.0f, 1.0f);
			// The mirror alone covers x from -w to 0, so w/2 is added rather than subtracted to
			// centre it.
			m.postTranslate(x + bitmap.getWidth() / 2, y - bitmap.getHeight() / 2);
			canvas.drawBitmap(bitmap, m, paint);
			break;
		case 5:
			m.setScale(-1.0f, 1.0f);
			m.postRotate(90.0f);
			// Mirror then 90 degrees sends (px, py) to (-py, -px), leaving the image in the
			// negative quadrant, hence both half-sizes are added.
			m.postTranslate(x + bitmap.getHeight() / 2, y + bitmap.getWidth() / 2);
			canvas.drawBitmap(bitmap, m, paint);
			break;
		case 6:
			m.setScale(-1.0f, 1.0f);
			m.postRotate(180.0f);
			m.postTranslate(x - bitmap.getWidth() / 2, y + bitmap.getHeight() / 2);
			canvas.drawBitmap(bitmap, m, paint);
			break;
		case 7:
			m.setScale(-1.0f, 1.0f);
			m.postRotate(270.0f);
			// Mirror then 270 degrees sends (px, py) to (py, px), a transpose into the positive
			// quadrant, so both half-sizes are subtracted.
			m.postTranslate(x - bitmap.getHeight() / 2, y - bitmap.getWidth() / 2);
			canvas.drawBitmap(bitmap, m, paint);
			break;
		default:
			drawAligned(canvas, paint, bitmap, x, y, 0);
			break;
		}
		canvas.restore();
	}

	/**
	 * Picks cell digit from a horizontal strip of ten equal cells and draws it unrotated with the
	 * given anchor. With a 200-pixel-wide strip each cell is 20 wide, so digit 7 reads source x
	 * 140 to 160; digit is expected to be 0 to 9 to stay inside the strip.
	 */
	private void drawDigit(Canvas canvas, Paint paint, Bitmap bitmap, int x, int y, int digit, int align) {
		cellWidth = bitmap.getWidth() / 10;
		cellHeight = bitmap.getHeight();
		offsetX = cellWidth * digit;
		offsetY = 0;
		drawClipped(canvas, paint, bitmap, offsetX, offsetY, cellWidth, cellHeight, 0, x, y, align);
	}

	/**
	 * Draws the source cell (offsetX, offsetY, width, height) of a sheet at anchor (x, y), using
	 * drawAligned's anchor codes and drawOriented's orientation codes. For orientations 1 to 7 it
	 * clips the canvas to the cell's on-screen box and draws the whole sheet through a matrix that
	 * moves the chosen cell into that box; other orientations copy the cell with a source and a
	 * destination rectangle.
	 */
	private static void drawClipped(Canvas canvas, Paint paint, Bitmap bitmap, int offsetX, int offsetY, int width,
			int height, int orientation, int x, int y, int align) {
		// The save is required: clipRect narrows the canvas clip, and the restore at the end
		// undoes it so later drawing is not cut to this cell.
		canvas.save();
		Matrix m = null;
		switch (orientation) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			m = new Matrix();
			break;
		}

		switch (orientation) {
		// For 90 and 270 degrees the on-screen box is height wide and width tall, so every clip
		// rectangle in this and the other quarter-turn branches swaps the two sizes.
		case 1: {
			m.setRotate(90.0f);
			switch (align) {
			case 0: {
				Rect rect = new Rect(x - height / 2, y - width / 2, x + height / 2, y + width / 2);
				canvas.clipRect(rect);
				// After the turn the cell covers x from -offsetY-height to -offsetY and y from
				// offsetX to offsetX+width, and this shift moves it onto the centred clip box;
				// with offsetY 32, height 32 and x 100 it spans 84 to 116.
				m.postTranslate(x + offsetY + height / 2, y - offsetX - width / 2);
				break;

			}
			case 1: {
				Rect rect = new Rect(x - height / 2, y, x + height / 2, y + width);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetY + height / 2, y - offsetX);
				break;
			}
			case 2: {
				Rect rect = new Rect(x - height / 2, y - width, x + height / 2, y);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetY + height / 2, y - offsetX - width);
				break;
			}
			case 3: {
				Rect rect = new Rect(x, y - width / 2, x + height, y + width / 2);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetY + height, y - offsetX - width / 2);
				break;
			}
			case 4: {
				Rect rect = new Rect(x - height, y - width / 2, x, y + width / 2);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetY, y - offsetX - width / 2);
				break;
			}
			case 6: {
				Rect rect = new Rect(x - height, y, x, y + width);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetY, y - offsetX);
				break;
			}
			case 7: {
				Rect rect = new Rect(x, y - width, x + height, y);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetY + height, y - offsetX - width);
				break;
			}
			case 8: {
				Rect rect = new Rect(x - height, y - width, x, y);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetY, y - offsetX - width);
				break;
			}
			// Anchor 5 and unknown values place the top-left corner at (x, y), as in drawAligned.
			default: {
				Rect rect = new Rect(x, y, x + height, y + width);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetY + height, y - offsetX);
				break;
			}
			}
			canvas.drawBitmap(bitmap, m, paint);
			break;
		}
		case 2: {
			m.setRotate(180.0f);
			switch (align) {
			case 0: {
				Rect rect = new Rect(x - width / 2, y - height / 2, x + width / 2, y + height / 2);
				canvas.clipRect(rect);
				// A half turn puts the cell at x from -offsetX-width to -offsetX, so each shift
				// adds the offsets back plus the far edge.
				m.postTranslate(x + offsetX + width / 2, y + offsetY + height / 2);
				break;
			}
			case 1: {
				Rect rect = new Rect(x - width / 2, y, x + width / 2, y + height);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetX + width / 2, y + offsetY + height);
				break;
			}
			case 2: {
				Rect rect = new Rect(x - width / 2, y - height, x + width / 2, y);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetX + width / 2, y + offsetY);
				break;
			}
			case 3: {
				Rect rect = new Rect(x, y - height / 2, x + width, y + height / 2);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetX + width, y + offsetY + height / 2);
				break;
			}
			case 4: {
				Rect rect = new Rect(x - width, y - height / 2, x, y + height / 2);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetX, y + offsetY + height / 2);
				break;
			}
			case 6: {
				Rect rect = new Rect(x - width, y, x, y + height);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetX, y + offsetY + height);
				break;
			}
			case 7: {
				Rect rect = new Rect(x, y - height, x + width, y);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetX + width, y + offsetY);
				break;
			}
			case 8: {
				Rect rect = new Rect(x - width, y - height, x, y);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetX, y + offsetY);
				break;
			}
			default: {
				Rect rect = new Rect(x, y, x + width, y + height);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetX + width, y + offsetY + height);
				break;
			}
			}
			canvas.drawBitmap(bitmap, m, paint);
			break;
		}
		case 3: {
			m.setRotate(270.0f);
			switch (align) {
			case 0: {
				Rect rect = new Rect(x - height / 2, y - width / 2, x + height / 2, y + width / 2);
				canvas.clipRect(rect);
				// Under 270 degrees (px, py) becomes (py, -px), so the cell spans x from offsetY
				// and y from -offsetX-width; the shifts subtract offsetY and add offsetX.
				m.postTranslate(x - offsetY - height / 2, y + offsetX + width / 2);
				break;

			}
			case 1: {
				Rect rect = new Rect(x - height / 2, y, x + height / 2, y + width);
				canvas.clipRect(rect);
				m.postTranslate(x - offsetY - height / 2, y + offsetX + width);
				break;
			}
			case 2: {
				Rect rect = new Rect(x - height / 2, y - width, x + height / 2, y);
				canvas.clipRect(rect);
				m.postTranslate(x - offsetY - height / 2, y + offsetX);
				break;
			}
			case 3: {
				Rect rect = new Rect(x, y - width / 2, x + height, y + width / 2);
				canvas.clipRect(rect);
				m.postTranslate(x - offsetY, y + offsetX + width / 2);
				break;
			}
			case 4: {
				Rect rect = new Rect(x - height, y - width / 2, x, y + width / 2);
				canvas.clipRect(rect);
				m.postTranslate(x - offsetY - height, y + offsetX + width / 2);
				break;
			}
			case 6: {
				Rect rect = new Rect(x - height, y, x, y + width);
				canvas.clipRect(rect);
				m.postTranslate(x - offsetY - height, y + offsetX + width);
				break;
			}
			case 7: {
				Rect rect = new Rect(x, y - width, x + height, y);
				canvas.clipRect(rect);
				m.postTranslate(x - offsetY, y + offsetX);
				break;
			}
			case 8: {
				Rect rect = new Rect(x - height, y - width, x, y);
				canvas.clipRect(rect);
				m.postTranslate(x - offsetY - height, y + offsetX);
				break;
			}
			default: {
				Rect rect = new Rect(x, y, x + height, y + width);
				canvas.clipRect(rect);
				m.postTranslate(x - offsetY, y + offsetX + width);
				break;
			}
			}
			canvas.drawBitmap(bitmap, m, paint);
			break;
		}
		case 4: {
			m.setScale(-1.0f, 1.0f);
			switch (align) {
			case 0: {
				Rect rect = new Rect(x - width / 2, y - height / 2, x + width / 2, y + height / 2);
				canvas.clipRect(rect);
				// The mirror flips only x, so x adds offsetX back while y keeps the plain -offsetY
				// shift.
				m.postTranslate(x + offsetX + width / 2, y - offsetY - height / 2);
				break;
			}
			case 1: {
				Rect rect = new Rect(x - width / 2, y, x + width / 2, y + height);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetX + width / 2, y - offsetY);
				break;
			}
			case 2: {
				Rect rect = new Rect(x - width / 2, y - height, x + width / 2, y);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetX + width / 2, y - offsetY - height);
				break;
			}
			case 3: {
				Rect rect = new Rect(x, y - height / 2, x + width, y + height / 2);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetX + width, y - offsetY - height / 2);
				break;
			}
			case 4: {
				Rect rect = new Rect(x - width, y - height / 2, x, y + height / 2);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetX, y - offsetY - height / 2);
				break;
			}
			case 6: {
				Rect rect = new Rect(x - width, y, x, y + height);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetX, y - offsetY);
				break;
			}
			case 7: {
				Rect rect = new Rect(x, y - height, x + width, y);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetX + width, y - offsetY - height);
				break;
			}
			case 8: {
				Rect rect = new Rect(x - width, y - height, x, y);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetX, y - offsetY - height);
				break;
			}
			default: {
				Rect rect = new Rect(x, y, x + width, y + height);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetX + width, y - offsetY);
				break;
			}
			}
			canvas.drawBitmap(bitmap, m, paint);
			break;
		}
		case 5: {
			m.setScale(-1.0f, 1.0f);
			m.postRotate(90.0f);
			switch (align) {
			case 0: {
				Rect rect = new Rect(x - height / 2, y - width / 2, x + height / 2, y + width / 2);
				canvas.clipRect(rect);
				// Mirror plus a quarter turn sends the cell to x from -offsetY-height and y from
				// -offsetX-width, so both offsets are added.
				m.postTranslate(x + offsetY + height / 2, y + offsetX + width / 2);
				break;

			}
			case 1: {
				Rect rect = new Rect(x - height / 2, y, x + height / 2, y + width);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetY + height / 2, y + offsetX + width);
				break;
			}
			case 2: {
				Rect rect = new Rect(x - height / 2, y - width, x + height / 2, y);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetY + height / 2, y + offsetX);
				break;
			}
			case 3: {
				Rect rect = new Rect(x, y - width / 2, x + height, y + width / 2);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetY + height, y + offsetX + width / 2);
				break;
			}
			case 4: {
				Rect rect = new Rect(x - height, y - width / 2, x, y + width / 2);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetY, y + offsetX + width / 2);
				break;
			}
			case 6: {
				Rect rect = new Rect(x - height, y, x, y + width);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetY, y + offsetX + width);
				break;
			}
			case 7: {
				Rect rect = new Rect(x, y - width, x + height, y);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetY + height, y + offsetX);
				break;
			}
			case 8: {
				Rect rect = new Rect(x - height, y - width, x, y);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetY, y + offsetX);
				break;
			}
			default: {
				Rect rect = new Rect(x, y, x + height, y + width);
				canvas.clipRect(rect);
				m.postTranslate(x + offsetY + height, y + offsetX + width);
				break;
			}
			}
			canvas.drawBitmap(bitmap, m, paint);
			break;
		}
		case 6: {
			m.setScale(-1.0f, 1.0f);
			m.postRotate(180.0f);
			switch (align) {
			case 0: {
				Rect rect = new Rect(x - width / 2, y - height / 2, x + width / 2, y + height / 2);
				canvas.clipRect(rect);
				// Mirror plus a half turn flips only y, so x subtracts offsetX and y adds offsetY.
				m.postTranslate(x - offsetX - width / 2, y + offsetY + height / 2);
				break;
			}
			case 1: {
				Rect rect = new Rect(x - width / 2, y, x + width / 2, y + height);
				canvas.clipRect(rect);
				m.postTranslate(x - offsetX - width / 2, y + offsetY + height);
				break;
			}
			case 2: {
				Rect rect = new Rect(x - width / 2, y - height, x + width / 2, y);
				canvas.clipRect(rect);
				m.postTranslate(x - offsetX - width / 2, y + offsetY);
				break;
			}
			case 3: {
				Rect rect = new Rect(x, y - height / 2, x + width, y + height / 2);
				canvas.clipRect(rect);
				m.postTranslate(x - offsetX, y + offsetY + height / 2);
				break;
			}
			case 4: {
				Rect rect = new Rect(x - width, y - height / 2, x, y + height / 2);
				canvas.clipRect(rect);
				m.postTranslate(x - offsetX - width, y + offsetY + height / 2);
				break;
			}
			case 6: {
				Rect rect = new Rect(x - width, y, x, y + height);
				canvas.clipRect(rect);
				m.postTranslate(x - offsetX - width, y + offsetY + height);
				break;
			}
			case 7: {
				Rect rect = new Rect(x, y - height, x + width, y);
				canvas.clipRect(rect);
				m.postTranslate(x - offsetX, y + offsetY);
				break;
			}
			case 8: {
				Rect rect = new Rect(x - width, y - height, x, y);
				canvas.clipRect(rect);
				m.postTranslate(x - offsetX - width, y + offsetY);
				break;
			}
			default: {
				Rect rect = new Rect(x, y, x + width, y + height);
				canvas.clipRect(rect);
				m.postTranslate(x - offsetX, y + offsetY + height);
				break;
			}
			}
			canvas.drawBitmap(bitmap, m, paint);
			break;
		}
		case 7: {
			m.setScale(-1.0f, 1.0f);
			m.postRotate(270.0f);
			switch (align) {
			case 0: {
				Rect rect = new Rect(x - height / 2, y - width / 2, x + height / 2, y + width / 2);
				canvas.clipRect(rect);
				// Mirror plus 270 degrees transposes the sheet, putting the cell at x from offsetY
				// and y from offsetX, so both are subtracted.
				m.postTranslate(x - offsetY - height / 2, y - offsetX - width / 2);
				break;

			}
			case 1: {
				Rect rect = new Rect(x - height / 2, y, x + height / 2, y + width);
				canvas.clipRect(rect);
				m.postTranslate(x - offsetY - height / 2, y - offsetX);
				break;
			}
			case 2: {
				Rect rect = new Rect(x - height / 2, y - width, x + height / 2, y);
				canvas.clipRect(rect);
				m.postTranslate(x - offsetY - height / 2, y - offsetX - width);
				break;
			}
			case 3: {
				Rect rect = new Rect(x, y - width / 2, x + height, y + width / 2);
				canvas.clipRect(rect);
				m.postTranslate(x - offsetY, y - offsetX - width / 2);
				break;
			}
			case 4: {
				Rect rect = new Rect(x - height, y - width / 2, x, y + width / 2);
				canvas.clipRect(rect);
				m.postTranslate(x - offsetY - height, y - offsetX - width / 2);
				break;
			}
			case 6: {
				Rect rect = new Rect(x - height, y, x, y + width);
				canvas.clipRect(rect);
				m.postTranslate(x - offsetY - height, y - offsetX);
				break;
			}
			case 7: {
				Rect rect = new Rect(x, y - width, x + height, y);
				canvas.clipRect(rect);
				m.postTranslate(x - offsetY, y - offsetX - width);
				break;
			}
			case 8: {
				Rect rect = new Rect(x - height, y - width, x, y);
				canvas.clipRect(rect);
				m.postTranslate(x - offsetY - height, y - offsetX - width);
				break;
			}
			default: {
				Rect rect = new Rect(x, y, x + height, y + width);
				canvas.clipRect(rect);
				m.postTranslate(x - offsetY, y - offsetX);
				break;
			}
			}
			canvas.drawBitmap(bitmap, m, paint);
			break;
		}
		default: {
			// With no orientation the anchor is first turned into a top-left corner, then the cell
			// is copied one to one; anchor 5 and unknown codes leave x and y as given.
			Rect src = new Rect();
			Rect dst = new Rect();
			switch (align) {
			case 0:
				x -= width / 2;
				y -= height / 2;
				break;
			case 1:
				x -= width / 2;
				break;
			case 2:
				x -= width / 2;
				y -= height;
				break;
			case 3:
				y -= height / 2;
				break;
			case 4:
				x -= width;
				y -= height / 2;
				break;
			case 6:
				x -= width;
				break;
			case 7:
				y -= height;
				break;
			case 8:
				x -= width;
				y -= height;
				break;
			}
			// Example: a 20 by 30 cell at offsetX 140 with anchor 0 at (100, 100) copies source
			// 140..160 by 0..30 to 90..110 by 85..115.
			src.left = offsetX;
			src.top = offsetY;
			src.right = offsetX + width;
			src.bottom = offsetY + height;
			dst.left = x;
			dst.top = y;
			dst.right = x + width;
			dst.bottom = y + height;
			canvas.drawBitmap(bitmap, src, dst, paint);
			break;
		}
		}
		canvas.restore();
	}

	/**
	 * Rotates the bitmap by angle degrees about its own pixel (rotX, rotY), then shifts it so that
	 * pixel lands on (x, y). With pivot (10, 5) drawn at (100, 50) the shift is (90, 45), so the
	 * pivot sits on the target whatever the angle.
	 */
	public static void drawRotated(Canvas canvas, Paint paint, Bitmap bitmap, int rotX, int rotY, int angle, int x,
			int y) {
		canvas.save();
		Matrix m = new Matrix();
		m.setRotate(angle, rotX, rotY);
		m.postTranslate(x - rotX, y - rotY);
		canvas.drawBitmap(bitmap, m, paint);
		canvas.restore();
	}

	// selects how loadImage reads its assets
	private int loadMode = 0;

	public final String tag = "ToolPic";
	/**
	 * Asset folder the icon mode reads from, in place of the folder argument.
	 */
	private final String iconDir = "icons";
	/**
	 * Folder of the current or last load; modes 0 and 1 set it to the caller's folder.
	 */
	private String dir = "pic";
	/**
	 * Name of the icon last requested, compared with the next request to decide whether
	 * cachedBitmap can be returned.
	 */
	private String lastName = "";
	/**
	 * Asset stream held in a field across calls; each mode closes it in its finally block.
	 */
	private InputStream stream = null;
	/**
	 * Wraps the header-stripped bytes that the icon mode decodes.
	 */
	private ByteArrayInputStream byteStream = null;
	/**
	 * Bytes skipped at the start of each .bf asset before the image data.
	 */
	private final int headerSize = 12;
	/**
	 * Set when an asset's byte count differs from its table entry; while it is true loadImage
	 * skips every mode and returns null.
	 */
	private boolean sizeMismatch = false;
	/**
	 * Flat table read in pairs: an even index holds an asset name and the next index its expected
	 * byte count as a decimal string.
	 */
	private String[] entries;

	/**
	 * Returns a decoded bitmap or null. Mode 0 decodes folder/name directly, mode 1 also checks
	 * the size against entries, and mode 2 reads a header-prefixed .bf icon with a one-entry
	 * cache. Exceptions inside the try blocks are passed to T.debugPrint, so callers get null
	 * instead.
	 */
	public final Bitmap loadImage(String folder, String name) {
		if (!sizeMismatch) {
			switch (loadMode) {
			case 1:
				dir = folder;
				T.debugPrint("|* |" + dir + "/" + name);
				try {
					// Looks name up in the table; on each match the asset is opened, first under
					// the folder with T.text appended and, if that open throws, under the plain
					// folder.
					for (int i = 0; i < entries.length; i += 2) {
						if (entries[i].equals(name.trim())) {
							try {
								stream = T.resources.getAssets().open(dir + T.text + "/" + name);
							} catch (Exception e) {
								stream = T.resources.getAssets().open(dir + "/" + name);
							}
							// available() is taken as the asset's full length; on a difference the
							// flag is set but the image is still decoded below, so the mismatch
							// blocks only later calls.
							if (!String.valueOf(stream.available()).equals(entries[i + 1])) {
								sizeMismatch = true;
							}
						}
					}
					// The finally block closes the stream after decoding, because finally runs
					// after the return value has been computed.
					return BitmapFactory.decodeStream(stream);
				} catch (Exception e) {
					T.debugPrint(
							"T.java createImage catch " + name + " = null : \n" + e.getMessage());
				} finally {
					try {
						if (byteStream != null)
							byteStream.close();
						if (stream != null)
							stream.close();
					} catch (IOException e) {
						T.debugPrint("T.java createImage finally \n" + e.getMessage());
					}
				}
				// on failure this falls through to the icon loader
			case 2:
				// Whatever folder was passed, icons come from iconDir.
				dir = iconDir;
				T.debugPrint("|**|" + dir + "/" + name);
				byte[] result = null;
				// A repeat of the same name returns the cached bitmap without reading assets; a
				// new name drops the cache and requests a garbage collection before the next
				// decode.
				if (lastName.equals(name)) {
					if (cachedBitmap != null)
						return cachedBitmap;

				} else {
					lastName = name.trim();
					cachedBitmap = null;
					System.gc();
				}
				// Requires a dot in name: the text before the first dot names the asset, e.g.
				// hero.png reads hero.bf. Without a dot substring throws here, outside the try, so
				// the exception reaches the caller.
				String baseName = name.substring(0, name.indexOf("."));
				try {
					for (int i = 0; i < entries.length; i += 2) {
						if (entries[i].equals(name.trim())) {
							try {
								stream = T.resources.getAssets().open(dir + T.text + "/" + baseName + ".bf");
							} catch (Exception e) {
								stream = T.resources.getAssets().open(dir + "/" + baseName + ".bf");
							}
							// The expected count excludes the header: an asset reporting 1012
							// available bytes gives 1000, which must equal the listed string 1000.
							int size = stream.available() - headerSize;
							if (String.valueOf(size).equals(entries[i + 1])) {
								result = new byte[size];
								// Skipping the header first leaves only image bytes in result,
								// which are decoded from memory and kept as the new cache entry.
								stream.skip(headerSize);
								stream.read(result);
								byteStream = new ByteArrayInputStream(result);
								cachedBitmap = BitmapFactory.decodeStream(byteStream);
								return cachedBitmap;

							} else {
								// A wrong size sets the flag and stops the scan, so this call
								// returns null and later calls are blocked.
								sizeMismatch = true;
								break;
							}
						}
					}

				} catch (Exception e) {
					T.debugPrint(
							"T.java createImage catch " + name + " = null : \n" + e.getMessage());
				} finally {
					try {
						if (byteStream != null)
							byteStream.close();
						if (stream != null)
							stream.close();
					} catch (IOException e) {
						T.debugPrint("T.java createImage finally \n" + e.getMessage());
					}
				}

				// Reached when no entry matches name or an exception was caught.
				return null;
			// Mode 0 needs no table: it tries the T.text-suffixed folder, then the plain one, and
			// returns null if decoding fails or throws.
			case 0:
				dir = folder;
				Bitmap bitmap = null;
				try {
					T.debugPrint("|  |" + dir + "/" + name);
					try {
						stream = T.resources.getAssets().open(dir + T.text + "/" + name);
					} catch (Exception e) {
						stream = T.resources.getAssets().open(dir + "/" + name);
					}
					bitmap = BitmapFactory.decodeStream(stream);
				} catch (Exception e) {
					T.debugPrint(
							"T.java createImage() " + dir + name + " = null : \n" + e.getMessage());
				} finally {
					try {
						if (stream != null)
							stream.close();
					} catch (IOException e) {
						T.debugPrint("T.java createImage finally \n" + e.getMessage());
					}
				}
				return bitmap;

			}
		}
		// Reached only while sizeMismatch is true or loadMode is none of 0, 1 and 2.
		return null;
	}

	/**
	 * Draws frame rowIndex of a sheet holding rowCount frames stacked vertically, unrotated and
	 * centred on (x, y).
	 */
	public final void drawFrame(Canvas canvas, Paint paint, Bitmap bitmap, int x, int y, int rowIndex, int rowCount) {
		drawFrameMode(canvas, paint, bitmap, x, y, rowIndex, rowCount, 0);
	}

	/**
	 * The cell is always centred on (x, y) because anchor 0 is passed. A 64 by 256 sheet with
	 * rowCount 4 gives 64 by 64 frames, and rowIndex 2 starts at source y 128; rowCount 0 throws
	 * ArithmeticException from the integer division.
	 */
	public final void drawFrameMode(Canvas canvas, Paint paint, Bitmap bitmap, int x, int y, int rowIndex, int rowCount,
			int orientation) {
		cellWidth = bitmap.getWidth();
		cellHeight = bitmap.getHeight() / rowCount;
		offsetX = 0;
		offsetY = cellHeight * rowIndex;
		drawClipped(canvas, paint, bitmap, offsetX, offsetY, cellWidth, cellHeight, orientation, x, y, 0);
	}

	/**
	 * Renders the decimal digits of number's absolute value from a ten-cell digit strip, one glyph
	 * every digitWidth plus spacing pixels; the sign is dropped. align uses drawAligned's anchor
	 * codes for the whole string: 0 to 2 centre it on x, 4, 6 and 8 end it at x, and others start
	 * it at x.
	 */
	public final void drawNumber(Canvas canvas, Paint paint, Bitmap bitmap, int number, int x, int y, int spacing,
			int digitCount, int align) {
		int digitWidth = bitmap.getWidth() / 10;
		String numberStr = "" + Math.abs(number);
		// A digitCount from 1 to 11 fixes the length: surplus digits turn the value into all nines
		// (12345 with 3 gives 999), and a short value is zero-padded (42 with 5 gives 00042); 0 or
		// other values keep the natural length.
		if (digitCount > 0 && digitCount <= 11) {
			String paddedZeros = "";
			if (digitCount < numberStr.length()) {
				numberStr = "";
				for (int i = 0; i < digitCount; i++) {
					numberStr += "9";
				}
			} else if (digitCount > numberStr.length()) {
				for (int i = 0; i < digitCount - numberStr.length(); i++) {
					paddedZeros += "0";
				}
				numberStr = paddedZeros + numberStr;
			}
		}
		// totalWidth grows by spacing per digit, so digit i sits at x + i * (digitWidth + spacing)
		// before anchoring.
		int totalWidth = 0;
		for (int i = 0; i < numberStr.length(); i++) {
			// The anchor passed on to drawDigit, 3, 5 or 7, sets only the vertical placement:
			// middle, top or bottom of y.
			switch (align) {
			case 0:
				// Centring subtracts half of length * (digitWidth + spacing), which includes one
				// trailing spacing; with width 20, spacing 2 and three digits at x 100 the glyphs
				// start at 67, 89 and 111 and end at 131.
				drawDigit(canvas, paint, bitmap,
						i * digitWidth + x + totalWidth - numberStr.length() * (digitWidth + spacing) / 2, y,
						Integer.parseInt(numberStr.charAt(i) + ""), 3);
				break;
			case 1:
				drawDigit(canvas, paint, bitmap,
						i * digitWidth + x + totalWidth - numberStr.length() * (digitWidth + spacing) / 2, y,
						Integer.parseInt(numberStr.charAt(i) + ""), 5);
				break;
			case 2:
				drawDigit(canvas, paint, bitmap,
						i * digitWidth + x + totalWidth - numberStr.length() * (digitWidth + spacing) / 2, y,
						Integer.parseInt(numberStr.charAt(i) + ""), 7);
				break;
			case 3:
				drawDigit(canvas, paint, bitmap, i * digitWidth + x + totalWidth, y,
						Integer.parseInt(numberStr.charAt(i) + ""), 3);
				break;
			case 4:
				// Right alignment subtracts the full run minus one spacing, so the last glyph ends
				// exactly at x; with the same numbers the glyphs start at 36, 58 and 80 and end at
				// 100.
				drawDigit(canvas, paint, bitmap, i * digitWidth + x + totalWidth - numberStr.length() * (digitWidth + spacing) + spacing, y,
						Integer.parseInt(numberStr.charAt(i) + ""), 3);
				break;
			case 6:
				drawDigit(canvas, paint, bitmap, i * digitWidth + x + totalWidth - numberStr.length() * (digitWidth + spacing) + spacing, y,
						Integer.parseInt(numberStr.charAt(i) + ""), 5);
				break;
			case 7:
				drawDigit(canvas, paint, bitmap, i * digitWidth + x + totalWidth, y,
						Integer.parseInt(numberStr.charAt(i) + ""), 7);
				break;
			case 8:
				drawDigit(canvas, paint, bitmap, i * digitWidth + x + totalWidth - numberStr.length() * (digitWidth + spacing) + spacing, y,
						Integer.parseInt(numberStr.charAt(i) + ""), 7);
				break;
			default:
				drawDigit(canvas, paint, bitmap, i * digitWidth + x + totalWidth, y,
						Integer.parseInt(numberStr.charAt(i) + ""), 5);
				break;
			}
			totalWidth += spacing;
		}
	}

	/**
	 * Stretches the bitmap to exactly width by height with its top-left at (x, y); the scale is
	 * applied before the translation, so the offset itself is not scaled. A 50 by 20 bitmap asked
	 * for 100 by 10 uses factors 2 and 0.5.
	 */
	public final void drawScaled(Canvas canvas, Paint paint, Bitmap bitmap, int x, int y, int width, int height) {
		canvas.save();
		Matrix m = new Matrix();
		scaleX = (float) width / bitmap.getWidth();
		scaleY = (float) height / bitmap.getHeight();
		m.postScale(scaleX, scaleY);
		m.postTranslate(x, y);
		canvas.drawBitmap(bitmap, m, paint);
		canvas.restore();
	}

	/**
	 * Passes digitCount 0, so the number keeps its natural length, neither padded nor clamped.
	 */
	public final void drawNumberAligned(Canvas canvas, Paint paint, Bitmap bitmap, int number, int x, int y, int spacing,
			int align) {
		drawNumber(canvas, paint, bitmap, number, x, y, spacing, 0, align);
	}

	/**
	 * For quarter turns 1 and 3 it moves the centre by half the width-height difference, so the
	 * rotated image keeps the top-left corner that the unrotated bitmap would have if centred on
	 * (x, y). A 40 by 20 bitmap at (100, 100) gives offset 10, centre (90, 110) and a box from
	 * (80, 90) to (100, 130), whose corner matches the unrotated box 80..120 by 90..110. All other
	 * codes go straight to drawOriented.
	 */
	public final void drawFitted(Canvas canvas, Paint paint, Bitmap bitmap, int x, int y, int orientation) {
		switch (orientation) {
		case 1:
		case 3:
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();
			squareOffset = (bitmapWidth - bitmapHeight) / 2;
			drawOriented(canvas, paint, bitmap, x - squareOffset, y + squareOffset, orientation);
			break;
		default:
			drawOriented(canvas, paint, bitmap, x, y, orientation);
			break;
		}
	}

}
