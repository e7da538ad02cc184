/*
 * Abstract NPC base adding speed, step size and an integer state to ObjectUtil's fields.
 */
package com.jalnotia.bftool.npc;

import com.jalnotia.bftool.obj.ObjectUtil;

public abstract class NpcUtil extends ObjectUtil {

	public int moveSpeed = 50;
	public int stepSize = 1;
	
	public int state = 0;
	
	public NpcUtil() {
	}
}
