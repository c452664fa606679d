// A small stand-in for the Meteoroid runtime's options menu: About and Exit.
package org.meteoroid.core;

import android.view.Menu;
import android.view.MenuItem;

import org.meteoroid.util.AndroidActivityProxy;

public class OptionMenuManager {
	public static final int OPTIONMENU_ABOUT = 0xfaa0;
	public static final int OPTIONMENU_EXIT = 0xfaa1;

	public static boolean isEmpty() {
		return false;
	}

	public static void onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		menu.add(Menu.NONE, OPTIONMENU_ABOUT, 0, "关于");
		menu.add(Menu.NONE, OPTIONMENU_EXIT, 1, "退出");
	}

	public static boolean onOptionsItemSelected(MenuItem item) {
		AndroidActivityProxy p = JavaApplicationManager.getInstance().getActivityProxy();
		if (item.getItemId() == OPTIONMENU_ABOUT) {
			p.showAbout();
		} else if (item.getItemId() == OPTIONMENU_EXIT) {
			p.showExit();
		} else {
			return false;
		}
		return true;
	}

	public static void recycle() {
	}
}
