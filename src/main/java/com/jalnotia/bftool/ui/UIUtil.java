/*
 * Abstract ObjectUtil base adding delay and step fields, defaulting 50 and 1.
 */
package com.jalnotia.bftool.ui;

import com.jalnotia.bftool.obj.ObjectUtil;

public abstract class UIUtil extends ObjectUtil {
    public int delay = 50;
    public int step = 1;
}
