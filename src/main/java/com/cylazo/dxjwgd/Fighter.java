/*
 * Creates the single Util on the first startApp only, makes it the current display and runs it on
 * its own thread; the static instance lets other code reach this MIDlet to end it.
 */
package com.cylazo.dxjwgd;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * 游戏的 MIDlet：建立唯一的 Util，显示它并启动它的帧循环。
 */
public class Fighter extends MIDlet {

	public static Fighter instance;
	private Util util;

	public Fighter() {
		instance = this;
	}

	protected void startApp() {
		if (util == null) {
			util = new Util();
			Display.getDisplay(this).setCurrent(util);
			new Thread(util).start();
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void exit() {
		destroyApp(true);
		notifyDestroyed();
	}
}
