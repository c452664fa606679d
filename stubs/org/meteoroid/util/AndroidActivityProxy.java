// A small stand-in for the Meteoroid runtime's view of its host activity (MeteoroidActivity implements it).
package org.meteoroid.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

/**
 * Only declares accessors for Android system services plus toast, dialog, content-view and exit
 * calls; nothing is implemented here.
 */
public interface AndroidActivityProxy {
	Activity getActivity();
	AudioManager getAudioManager();
	TelephonyManager getTelephonyManager();
	NotificationManager getNotificationManager();
	LocationManager getLocationManager();
	ConnectivityManager getConnectivityManager();
	void registerEditText(EditText e);
	String getManifestMetaValue(String metakey);
	void makeToast(int stringId, int duration);
	void changeContentView(View view);
	void changeContentView(int viewId);
	void showAbout();
	void showDialog(String title, View view);
	void showExit();
}
