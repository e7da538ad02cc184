package com.jalnotia.bftool.pic;

import android.graphics.Bitmap;

import com.jalnotia.bftool.T;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runnable with the same loading steps as Pic.preload. Ids that are already cached are skipped,
 * and a null list is ignored.
 */
class Pic$1 implements Runnable {
	private ArrayList ids;
	private ArrayList jpgIds;

	@Override
	public void run() {
		if (ids != null) {
			Iterator iterator = ids.iterator();
			while (iterator.hasNext()) {
				Integer integer = (Integer) iterator.next();
				if (Pic.bitmapCache.get(integer) == null) {
					Bitmap bitmap = T.picTool.loadImage("pic", integer + ".png");
					Pic.bitmapCache.put(integer, bitmap);
				}
			}
		}
		if (jpgIds != null) {
			Iterator iterator = jpgIds.iterator();
			while (iterator.hasNext()) {
				Integer integer = (Integer) iterator.next();
				if (Pic.bitmapCache.get(integer) == null) {
					Bitmap bitmap = T.picTool.loadImage("pic", integer + ".jpg");
					Pic.bitmapCache.put(integer, bitmap);

				}
			}
		}
	}
}
