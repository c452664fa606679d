// A small stand-in for the Meteoroid runtime's feature plug-in manager; this app ships no features.
package org.meteoroid.core;

import android.app.Activity;

public class FeatureManager {
	public static void initFeatures(Activity a) {
	}

	public static void onEvent(int event) {
	}

	public static void destoryFeatures() {
	}
}
