/*
 * Keeps a static instance pointing at the most recently constructed UICtrl.
 */
package com.jalnotia.bftool.ui;

public class UICtrl {
    public static UICtrl instance = new UICtrl();

    public UICtrl() {
        instance = this;
    }
}
