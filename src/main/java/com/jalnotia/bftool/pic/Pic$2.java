package com.jalnotia.bftool.pic;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runnable with the same steps as Pic.release. Ids listed in Pic.keepIds keep their cached
 * bitmaps.
 */
class Pic$2 implements Runnable {
	private ArrayList ids;
	private ArrayList jpgIds;

	@Override
	public void run() {
		Pic.keptIds.clear();
		for (int i = 0; i < Pic.keepIds.length; ++i) {
			Pic.keptIds.add(new Integer(Pic.keepIds[i]));
		}

		if (ids != null) {
			Iterator iterator = ids.iterator();
			while (iterator.hasNext()) {
				Integer idx = (Integer) iterator.next();
				if (Pic.keptIds.indexOf(idx) != -1)
					continue;
				Pic.bitmapCache.remove(idx);
			}
		}
		if (jpgIds != null) {
			Iterator iterator = jpgIds.iterator();
			while (iterator.hasNext()) {
				Integer idx = (Integer) iterator.next();
				if (Pic.keptIds.indexOf(idx) != -1)
					continue;
				Pic.bitmapCache.remove(idx);
			}
		}
		System.gc();
	}
}
