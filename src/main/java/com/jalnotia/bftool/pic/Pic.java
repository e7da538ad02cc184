/*
 * Caches decoded bitmaps by integer id, loading each id from the pic asset folder as id.png or
 * id.jpg and dropping ids on request. preload and release take separate png and jpg id lists, and
 * release spares any id in keepIds. currentBitmap is the frame buffer ICanvas.render draws into,
 * and no frame is drawn while it is null.
 */
package com.jalnotia.bftool.pic;

import android.graphics.Bitmap;

import com.jalnotia.bftool.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Pic {
	public final String name;

	/**
	 * Ids release never drops; it reads this array afresh on each call.
	 */
	public static int[] keepIds = new int[]{};
	final static ArrayList keptIds = new ArrayList();
	final static HashMap bitmapCache = new HashMap();
	
	public static Bitmap currentBitmap;
		
	public static Bitmap getBitmap(int id) {
		// The int is boxed to Integer, matching the keys preload stores, and an id not cached
		// gives null.
		return (Bitmap) bitmapCache.get(id);
	}

	public static void clearCache() {
		bitmapCache.clear();
	}

	public static void preload(ArrayList pngIds, ArrayList jpgIds) {
		if (pngIds != null) {
			Iterator iterator = pngIds.iterator();
			while (iterator.hasNext()) {
				Integer integer = (Integer) iterator.next();
				// An id whose load gave null is stored as null, so a later preload tries it again.
				if (bitmapCache.get(integer) == null) {
					Bitmap bitmap = T.picTool.loadImage("pic", integer + ".png");
					bitmapCache.put(integer, bitmap);
				}
			}
		}
		if (jpgIds != null) {
			Iterator iterator = jpgIds.iterator();
			while (iterator.hasNext()) {
				Integer integer = (Integer) iterator.next();
				if (bitmapCache.get(integer) == null) {
					Bitmap bitmap = T.picTool.loadImage("pic", integer + ".jpg");
					bitmapCache.put(integer, bitmap);

				}
			}
		}
	}
	
	// drops the cached bitmaps of the given ids, except those listed in keepIds
	public static void release(ArrayList pngIds, ArrayList jpgIds)
	{
		keptIds.clear();
		for (int i = 0; i < keepIds.length; ++i) {
			keptIds.add(new Integer(keepIds[i]));
		}

		if (pngIds != null) {
			Iterator iterator = pngIds.iterator();
			while (iterator.hasNext()) {
				Integer idx = (Integer) iterator.next();
				// indexOf compares with equals, so boxed ids match by value.
				if (keptIds.indexOf(idx) != -1)
					continue;
				bitmapCache.remove(idx);
			}
		}
		if (jpgIds != null) {
			Iterator iterator = jpgIds.iterator();
			while (iterator.hasNext()) {
				Integer idx = (Integer) iterator.next();
				if (keptIds.indexOf(idx) != -1)
					continue;
				bitmapCache.remove(idx);
			}
		}
		System.gc();
		
	}
	
	public Pic() {
		name = "Pic";
	}

	/**
	 * Runs Pic.preload on its two lists. Ids that are already cached are skipped, and a null list
	 * is ignored.
	 */
	static class PreloadTask implements Runnable {
		private ArrayList ids;
		private ArrayList jpgIds;

		@Override
		public void run() {
			preload(ids, jpgIds);
		}
	}

	/**
	 * Runs Pic.release on its two lists. Ids listed in Pic.keepIds keep their cached bitmaps.
	 */
	static class ReleaseTask implements Runnable {
		private ArrayList ids;
		private ArrayList jpgIds;

		@Override
		public void run() {
			release(ids, jpgIds);
		}
	}
}
