/*
 * Runs a MIDP game runtime inside an Android activity and connects it to the SMS billing library.
 * onCreate initializes the billing library and the MMIAP helper, binds itself to the
 * JavaApplicationManager singleton as activity proxy and platform-request listener, and then loads
 * features, the device and the virtual device in that order. A purchase starts when one of the
 * checkFee methods raises the shared purchase flags and picks mmiap.smsID. showSMS then confirms
 * it. smsOK, smsFail and smsCancel handle the outcome by product key, writing granted unlocks into
 * Util and persisting them to record stores. Both exit paths tear down the managers and then end
 * the process.
 */
package com.cylazo.dxjwgd;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import org.meteoroid.core.DeviceManager;
import org.meteoroid.core.FeatureManager;
import org.meteoroid.core.JavaApplicationManager;
import org.meteoroid.core.OptionMenuManager;
import org.meteoroid.core.VirtualDeviceManager;
import org.meteoroid.plugin.device.MIDPDevice;
import org.meteoroid.util.AndroidActivityProxy;
import org.meteoroid.util.PlatformRequestListener;

public class MeteoroidActivity extends Activity implements
		PlatformRequestListener, AndroidActivityProxy {
	
	/**
	 * Looks up a raw resource id by name in this package; getIdentifier returns 0 when no resource
	 * has that name.
	 */
	public int getRInt(String name){
		return getResources().getIdentifier(name, "raw", "com.cylazo.dxjwgd");
	}

	/**
	 * Shows a non-cancelable confirmation for the product chosen in mmiap.smsID. The positive
	 * button starts the purchase with smsBuy and the negative button calls sb. isShownExit stops a
	 * second dialog from stacking while one is open.
	 */
	public void showSMS(String t,String m){
		System.out.println("进入showSMS()");
		if (!isShownExit) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle(t);
		    builder.setMessage(m);
		   
		    builder.setCancelable(false);
		    builder.setIcon(R.drawable.gc_anim_title);
		    builder.setPositiveButton("确定", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Confirms the positive button before dismissing and starting the purchase
					// with the current product id.
					if(which==AlertDialog.BUTTON_POSITIVE){
						dialog.dismiss();
						isShownExit=false;
						mmiap.smsBuy(mmiap.smsID);
					}
				}
			});
		    builder.setNegativeButton("返回", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					isShownExit=false;
					mmiap.sb(mmiap.smsID);
				}
			});
		   
		    // The MIDlet is paused and the game's notification hidden before the modal dialog
		    // appears; resuming happens through onResume or onAttachedToWindow, not here.
		    jam.notifyPaused();
	        Util.intance.hideNotify();
	        builder.create().show();
		    // The flag is raised after show() and cleared by either button, which is what lets
		    // showSMS open a dialog again.
		    isShownExit=true;
		}
	}
	
	public final static String LOG_TAG = "Meteoroid";
	/**
	 * Cancelled on both exit paths together with notification 254.
	 */
	public final static int RUNNING_NOTIFICATION_ID = 0xff;
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	private static final int MIN_HEAP_SIZE = 12 * 1024 * 1024;
	public static final int OPTIONMENU_ABOUT = 0xfaa0;
	public static final int OPTIONMENU_EXIT = 0xfaa1;

	/**
	 * Shared runtime singleton; the lifecycle callbacks below forward pause and resume to it.
	 */
	private JavaApplicationManager jam = JavaApplicationManager.getInstance();
	/**
	 * Set in onCreate; IsHaveInternet and the MyHandler dialog read it, so they must not run
	 * before onCreate.
	 */
	public static MeteoroidActivity instance;
	/**
	 * Purchase flags raised together by every checkFee method; smsOK, smsFail and smsCancel clear
	 * gotoSMS and smsb at the end of each call.
	 */
	public boolean gotoSMS;
	public static boolean smsb;
	/**
	 * Gates the effects in the result handlers, so each request applies its result once and a
	 * repeated callback finds it already false.
	 */
	public static boolean smskeyb;
 
	/**
	 * Shared by the shop and open-person load/save methods across two different stores; whichever
	 * of them ran last decides the record id the next save passes to setRecord.
	 */
	static RecordStore rs1;
	static int rsId1 = 0;
	
	public Typeface mFace;
	public Typeface mFace2; 
	public Typeface mFace3;
	
	Handler handler;
	MotionEvent Myevent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC); // 音量键默认控制媒体声音
    	instance = this;
    	
        // The billing library is initialized before the MMIAP helper is created.
        GameInterface.initializeApp(this,"铁拳2015","示例游戏工作室", "000-00000000",null,null);
        mmiap = new MMIAP();
        // initJAM binds this activity and initializes RMS before any record store is touched.
        initJAM();
		// initActivity calls requestWindowFeature, which Android accepts only before content is
		// set; nothing earlier in onCreate sets content.
		initActivity();

		killBackgroundProcess();

		// Features load first, then the device, then the virtual device; FeatureManager is
		// notified after the device loads (event 0) and again after the virtual device loads
		// (event 1).
		FeatureManager.initFeatures(this);
		DeviceManager.loadDevice(this);
		FeatureManager.onEvent(0);
		VirtualDeviceManager.loadVirtualDevice(this);
		FeatureManager.onEvent(1);

		// The launcher is requested only when the manager has no current MIDlet, for example when
		// the singleton still holds one after the activity is recreated.
		if (jam.getCurrentMIDlet() == null) {
			jam.requestMIDletLauncher();
		}
		if (!hasShortcut(this)) {
			addShortcut(this);
		}
    }
    
	/**
	 * Name of the record store used by the rms_player methods; createJ sets it, and it must be set
	 * before rms_player_read or rms_player_write runs.
	 */
	String str_jilu;
	/**
	 * The single persisted first-run flag; true until createJ writes false.
	 */
	boolean is_dyc = true;
	
	/**
	 * Broadcasts the launcher's install-shortcut intent for this activity. The shortcut is titled
	 * with the same string resource hasShortcut searches for, and duplicates are disallowed.
	 */
	public void addShortcut(Context cx) {
		if(!hasShortcut(cx)) {
			// 创建启动的快捷图片
			Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
	
			// 快捷方式的标题
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, cx.getString(R.color.gc_green));
			// 是否允许创建重复的快捷方式
			addShortcutIntent.putExtra("duplicate",false);
			// getLocalClassName is relative to the package, so prefixing the package name yields
			// the fully qualified activity class.
			ComponentName comp = new ComponentName(cx.getPackageName(),
					cx.getPackageName() + "." + this.getLocalClassName());
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
					new Intent(Intent.ACTION_MAIN).setComponent(comp));
			// 快捷方式的图标
			Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(cx, R.drawable.gc_anim_title);
			
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
			// 发送广播。OK
			cx.sendBroadcast(addShortcutIntent);
		}
	} 

	/**
	 * Queries the launcher favorites provider for rows titled with the shortcut name and returns
	 * true if any row matches. When the provider is absent the cursor is null and the result is
	 * false, so addShortcut will broadcast.
	 */
	public static boolean hasShortcut(Context cx) {
		boolean isInstallShortcut = false;
		Uri CONTENT_URI = Uri.parse("content://com.android.launcher.settings/favorites?notify=true");
		Cursor c = cx.getContentResolver().query(CONTENT_URI,
				new String[] { "title", "iconResource" }, "title=?",
				new String[] { cx.getString(R.color.gc_green).trim() }, null);
		if (c != null && c.getCount() > 0) {
			isInstallShortcut = true;
		}
		if (c != null) {
			c.close();
		}
		return isInstallShortcut;
	}
	
	/**
	 * Static and dependent on instance; any exception, including a null instance or service, makes
	 * it return false.
	 */
	public static boolean IsHaveInternet() {
		boolean connected = false;
		try {
			ConnectivityManager manger = (ConnectivityManager) instance
					.getApplicationContext().getSystemService(
							instance.CONNECTIVITY_SERVICE);
			NetworkInfo info = manger.getActiveNetworkInfo();

			connected=((info != null) && (info.isConnected()));
		} catch (Exception ex) {
		}
		return connected;
	}
	
	/**
	 * Logs available memory in kilobytes: the shift by 10 divides by 1024, so 2,097,152 bytes
	 * prints as 2048k.
	 */
	public void displayBriefMemory(){          
        final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);  
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();          
        activityManager.getMemoryInfo(info);          
        Log.i("我的", "系统剩余内存:"+(info.availMem >> 10 )+"k");          
        Log.i("我的", "系统是否处于低内存运行："+info.lowMemory);          
        Log.i("我的", "当系统剩余内存低于"+info.threshold+"时就看成低内存运行");          
    }
	
	MMIAP mmiap;
	/**
	 * Created while the activity is constructed on the main thread, so its dialog is shown on the
	 * UI thread. Message 0 shows the item-limit notice; other codes only reach super.
	 */
	Handler MyHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0){
				AlertDialog.Builder builder1 = new AlertDialog.Builder(MeteoroidActivity.instance);
				LinearLayout lay=new LinearLayout(MeteoroidActivity.instance);
		    	
		    	lay.setOrientation(LinearLayout.VERTICAL);
		    	TextView tvSms1 = new TextView(MeteoroidActivity.instance);
		        tvSms1.setGravity(Gravity.CENTER);
		        tvSms1.setTextSize(20);
		        String s1="如果您再次购买就会超过99个道具，所以不能再次购买";
		        tvSms1.setText(s1);
		        lay.addView(tvSms1);
		        builder1.setView(lay);
			    builder1.setCancelable(false);
		        builder1.setPositiveButton("确定", new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(which==AlertDialog.BUTTON_POSITIVE){
							dialog.dismiss();
						}
					}
				});
		        builder1.create().show();
		        }
			super.handleMessage(msg);
		}
	};

	/**
	 * Reads the first-run flag, then overwrites it with false and saves. On a first run the store
	 * is missing, so rms_player_new writes true, and the write here then changes the record to
	 * false. It finally broadcasts a launcher shortcut for this activity.
	 */
	public void createJ(){
		str_jilu=getString(R.color.gc_green);
		rms_player_read();//读取是否第一次进入游戏
        is_dyc=false;
        rms_player_write();
        //创建图标
        Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        Parcelable icon = Intent.ShortcutIconResource.fromContext(this,    
        R.drawable.gc_anim_title);//当前的icon图片
        Intent myIntent = new Intent(this,MeteoroidActivity.class);
        myIntent.setAction("android.intent.action.MAIN");    
        myIntent.addCategory("android.intent.category.LAUNCHER");    
        // 为了避免创建多个快捷方式    
        addIntent.putExtra("duplicate", false);    
        // 快捷方式的名字    
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,getString(R.color.gc_green));    
        // 快捷方式的图标    
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);    
        // 快捷方式动作    
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
        sendBroadcast(addIntent); 
	}	
	
	/**
	 * Opens the store without creating it. Any failure, such as a missing store, a record count
	 * other than one, or unreadable data, falls into the catch, which closes what was opened and
	 * rebuilds the store through rms_player_new.
	 */
	public final void rms_player_read()   {
    	RecordStore record=null;
		try 
		{
			record = RecordStore.openRecordStore(str_jilu, false);
			if ( record == null )
			{
				throw new Exception();
			}
			if ( record.getNumRecords() != 1 )
			{
				throw new Exception();
			}
			rms_player_readData(record.getRecord(1));
			record.closeRecordStore();
		} 
    	catch (Exception e) 
        {
			try
			{
				if ( record != null )
					record.closeRecordStore();
			}
			catch(Exception e1){}
			rms_player_new();
		}
    }
    
    /**
     * Creates the store if needed. When it does not hold exactly one record, a new record is
     * added, so an empty store gets record id 1; otherwise record 1 is overwritten. Errors are
     * swallowed after closing.
     */
    public final void rms_player_write() {
  
        RecordStore record=null;
        try {
            record = RecordStore.openRecordStore(str_jilu,true);
            
            if (record.getNumRecords() != 1) {
                byte[] data = rms_player_getData();
                record.addRecord(data, 0, data.length);
            } else {
                
                byte[] data = rms_player_getData();
                record.setRecord(1, data, 0, data.length);
            }
            record.closeRecordStore();
        } catch (Exception e) {
            try {
                if (record != null) record.closeRecordStore();
            } catch (Exception e1) {
            }
        }
    }
    
	/**
	 * The record holds one boolean; an empty byte array makes readBoolean throw, which
	 * rms_player_read turns into a reset.
	 */
	public final void rms_player_readData(byte[] data)throws Exception  
	{
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream( bis );
		is_dyc=dis.readBoolean();		
	}
	
    public final byte[] rms_player_getData() throws Exception   {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        dos.writeBoolean(is_dyc);
        byte[] data = baos.toByteArray();
        return data;
    }
    
    /**
     * Deleting first, with absence ignored, means the write that follows creates a store holding
     * exactly one record with the flag set to true.
     */
    public final void rms_player_new()  {
        try {
            RecordStore.deleteRecordStore(str_jilu);
            
        } catch (Exception e) {}
        is_dyc=true;
        rms_player_write();
    }
    
    @Override
    public void onLowMemory() {
    	killBackgroundProcess();
    	super.onLowMemory();
    }
 
	/**
	 * Walks the running processes, skipping this one, and kills those whose importance value
	 * exceeds IMPORTANCE_SERVICE, meaning less important than a service. It runs at startup and in
	 * onLowMemory.
	 */
	public void killBackgroundProcess() {
		ActivityManager activityManger = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> apps = activityManger.getRunningAppProcesses();

		int mypid = android.os.Process.myPid();

		for (RunningAppProcessInfo runningAppProcessInfo : apps) {
			if(runningAppProcessInfo.pid != mypid) {
				if(runningAppProcessInfo.importance > RunningAppProcessInfo.IMPORTANCE_SERVICE) {
					android.os.Process.killProcess(runningAppProcessInfo.pid);
					Log.d(LOG_TAG, "Kill background process:" + runningAppProcessInfo.processName + " pid:" + runningAppProcessInfo.pid);
				}
			}
		}
	}
     
	/**
	 * Window attach and detach also resume and pause the runtime, so it can be notified both here
	 * and from onResume/onPause.
	 */
	public void onAttachedToWindow() {
		jam.notifyResumed();
	}

	public void onDetachedFromWindow() {
		jam.notifyPaused();
	}

	/**
	 * Keeps the screen on and runs fullscreen with no title bar.
	 */
	public void initActivity() {
		// 设置屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		OptionMenuManager.isEmpty();
	}

	public void initJAM() {
		jam.setMeteoroidActivity(this);
		Log.i(LOG_TAG, "Bind Activity success.");
		jam.setPlatformRequestListener(this);
		// RMS must be ready before any RecordStore call in this class.
		jam.initRMS(this);
		Log.i(LOG_TAG, "RMS initilized complete.");
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		OptionMenuManager.onPrepareOptionsMenu(menu);
		return true;
	}

	/** {@inheritDoc} */
	public void showAbout() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(org.meteoroid.test.R.string.about);
		builder.setMessage(org.meteoroid.test.R.string.about_tri);
		builder.create().show();
	}

	/** {@inheritDoc} */
	public void showDialog(final String title, final View view) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MeteoroidActivity.this);
				if (title != null) {
					builder.setTitle(title);
				}
				builder.setView(view);
				builder.create().show();
			}
		});
	}

	/** {@inheritDoc} */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rtv = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExit();
		} else {
            if(keyCode == KeyEvent.KEYCODE_CALL) { //拨打电话    
            	String url="http://wapgame.189.cn/hd/yx?CAF=20110041";
            	Uri uri = Uri.parse(url);
            	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            	startActivity(intent);
            }else{
            	rtv = super.onKeyDown(keyCode, event);
            }
		}
		return rtv;
	}

	/**
	 * Inputs registered through registerEditText; their soft keyboards are hidden before the
	 * content view changes.
	 */
	private ArrayList<EditText> editTexts = new ArrayList<EditText>();
	/**
	 * Guards the showSMS dialog against being opened twice.
	 */
	private boolean isShownExit = false;

	@Override
	public void changeContentView(final View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		for (EditText et : editTexts) {
			imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setContentView(view);
				view.requestFocus();
			}
		});
	}

	@Override
	public void changeContentView(final int viewId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setContentView(viewId);
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i(LOG_TAG, "Configuration changed.");
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		OptionMenuManager.onOptionsItemSelected(item);
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Starts a thread with its own Looper whose Handler posts itself a message that calls showExit
	 * from that thread. Looper.loop keeps the thread alive after showExit returns, and each call
	 * starts another such thread.
	 */
	public void showSB(){
		handler = null;
        new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				handler = new Handler(){
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						showExit();
					}
				};
				handler.sendEmptyMessage(0);
				Looper.loop();
			}
		}).start();
	}
	
	@Override
	public void showExit() {
		GameInterface.exit(MeteoroidActivity.this, new GameInterface.GameExitCallback() {
			public void onConfirmExit() {
                getNotificationManager().cancel(254);
                getNotificationManager().cancel(RUNNING_NOTIFICATION_ID);
                FeatureManager.destoryFeatures();
                DeviceManager.device.onDestroy();
                VirtualDeviceManager.virtualDevice.onDestroy();
                OptionMenuManager.recycle();
                System.gc();
                MeteoroidActivity.this.finish();
				System.exit(0);
				android.os.Process.killProcess(android.os.Process.myPid());
			}

			public void onCancelExit() {
				MIDPDevice.is_pb=false;
			}
		});

	}
	
	/**
	 * Same teardown as a confirmed exit in showExit, but with no dialog.
	 */
	public void safeExit() {
		getNotificationManager().cancel(254);
		getNotificationManager().cancel(RUNNING_NOTIFICATION_ID);
		FeatureManager.destoryFeatures();
		DeviceManager.device.onDestroy();
		VirtualDeviceManager.virtualDevice.onDestroy();
		OptionMenuManager.recycle();
		System.gc();
		finish();
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	protected void onStart() {
		Log.i(LOG_TAG, "OnStart.");
		super.onStart();
	}

	protected void onRestart() {
		super.onRestart();
		Log.i(LOG_TAG, "OnRestart.");
	}

	protected void onResume() {
		jam.notifyResumed();
		super.onResume();
		Log.i(LOG_TAG, "OnResume.");
	}
	public boolean sms1=false;
	/**
	 * Leaving the foreground clears sms1, which the checkFee methods raise.
	 */
	protected void onPause() {
		sms1=false;
		jam.notifyPaused();
		super.onPause();
		Log.i(LOG_TAG, "OnPause.");
	}

	protected void onStop() {
		sms1=false;
		super.onStop();
		Log.i(LOG_TAG, "OnStop.");
	}

	protected void onDestroy() {
		super.onDestroy();
		Log.i(LOG_TAG, "OnDestroy.");
	}
	@Override
	public boolean platformRequest(String URL) throws ConnectionNotFoundException {
		if (URL.startsWith("http://")) {
			Uri uri = Uri.parse(URL);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		} else if (URL.startsWith("tel:")) {
			Uri uri = Uri.parse(URL);
			Intent it = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(it);
		} else {
			Log.w(LOG_TAG, "Not supported " + URL);
			throw new ConnectionNotFoundException(URL);
		}
		return true;
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public AudioManager getAudioManager() {
		return (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	public TelephonyManager getTelephonyManager() {
		return (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
	}

	@Override
	public NotificationManager getNotificationManager() {
		return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public void registerEditText(EditText e) {
		if (!editTexts.contains(e)) {
			editTexts.add(e);
		}
	}

	@Override
	public String getManifestMetaValue(String metakey) {
		String value = null;
		try {
			ApplicationInfo appInfo;
			appInfo = this.getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			value = appInfo.metaData.getString(metakey);
		} catch (PackageManager.NameNotFoundException e) {
			Log.w(MeteoroidActivity.LOG_TAG, e.getMessage());
		}
		return value;
	}

	@Override
	public LocationManager getLocationManager() {
		return (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	public void makeToast(int stringId, int duration) {
		Toast.makeText(this, stringId, duration).show();
	}

	@Override
	public ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
	}

	/**
	 * Product keys matched by the result handlers.
	 */
	public String reLifeFeeName = "sms_diedBUY";
	/**
	 * checkFeeD appends the current milliseconds on each call, so the first call gives the base
	 * name followed by one timestamp and a second call appends another; the handlers then match
	 * only the newest key.
	 */
	public String reARMORName = "sms_BODY_ARMOR_BUY";

	/**
	 * Each checkFee method raises the four purchase flags and selects product id 0 to 4, which the
	 * showSMS buttons pass to mmiap.
	 */
	void checkFeeA(){
		sms1=true;
		gotoSMS = true;
		smsb=true;
		smskeyb=true;
		mmiap.smsID = 0;
	}
	
	void checkFeeB(){
		sms1=true;
		gotoSMS = true;
		smsb=true;
		smskeyb=true;
		reLifeFeeName=reLifeFeeName;
		mmiap.smsID = 1;
	}
	
	void checkFeeC(){
		sms1=true;
		gotoSMS = true;
		smsb=true;
		smskeyb=true;
		mmiap.smsID = 2;
	}
	
	void checkFeeD(){
		sms1=true;
		gotoSMS = true;
		smsb=true;
		smskeyb=true;
		reARMORName=reARMORName+System.currentTimeMillis();
		mmiap.smsID = 3;
	}
	
	void checkFeeE(){
		sms1=true;
		gotoSMS = true;
		smsb=true;
		smskeyb=true;
		mmiap.smsID = 4;
	}
		
	/**
	 * For the activation key with smskeyb set, it returns to game state 60 in story mode or
	 * reinitializes the cover and sets state 2, then stops the countdown and re-enables keys.
	 * Other known keys only clear smskeyb. Music resumes and the request flags clear in every
	 * case.
	 */
	public void smsCancel(String cpparams,int id) {
		if(cpparams.equals("sms_jihuo")){
			if(smskeyb){
				if(Util.intance.isInStoryMode){
					Util.gameState=60;
				}else{
				Util.intance.iniCover();
				Util.gameState = 2;
				}
				Util.intance.startCount = false;
				Util.intance.disableKey = false;
				smskeyb = false;
			}
		} else if (cpparams.equals(reLifeFeeName)) {
           	smskeyb = false;
		} else if (cpparams.equals("sms_AUTOBULLET_BUY")) {
			if(smskeyb){
				smskeyb = false;
			}
		} else if (cpparams.equals(reARMORName)) {
			if(smskeyb){
				smskeyb = false;
			}
		} else if (cpparams.equals("sms_DESERT_EAGLE_BUY")) {
			if(smskeyb){
				smskeyb = false;
			}
		}
		Util.intance.playMusic(Util.intance.getMusicId());
		gotoSMS = false;
		smsb=false;
	}
	
	/**
	 * Same handling as smsCancel, applied to a failed purchase.
	 */
	public void smsFail(String cpparams,int id) {
		if(cpparams.equals("sms_jihuo")){
			if(smskeyb){
				if(Util.intance.isInStoryMode){
					Util.gameState=60;
				}else{
				Util.intance.iniCover();
				Util.gameState = 2;
				}
				Util.intance.startCount = false;
				Util.intance.disableKey = false;
				smskeyb = false;
			}
		} else if (cpparams.equals(reLifeFeeName)) {
           	smskeyb = false;
		} else if (cpparams.equals("sms_AUTOBULLET_BUY")) {
			if(smskeyb){
				smskeyb = false;
			}
		} else if (cpparams.equals(reARMORName)) {
			if(smskeyb){
				smskeyb = false;
			}
		} else if (cpparams.equals("sms_DESERT_EAGLE_BUY")) {
			if(smskeyb){
				smskeyb = false;
			}
		}
		Util.intance.playMusic(Util.intance.getMusicId());
		gotoSMS = false;
		smsb=false;
	}
	
	/**
	 * Grants the purchased item only while smskeyb is set, then clears it so a repeated callback
	 * grants nothing more. Music resumes and the request flags clear in every case.
	 */
	public void smsOK(String cpparams) {
		if(cpparams.equals("sms_jihuo")){
			if(smskeyb){
				if(Util.gameState!=2)
					Util.gameState=3;
				// Activation is kept in SMS_START and persisted at once so isLoadJH sees it on the
				// next launch.
				SMS_START =(byte) 1;
				saveJH();
				smskeyb = false;
			}
		} else if (cpparams.equals(reLifeFeeName)) {
			if(smskeyb){
				// Unlocks four characters and persists them to the open-person store.
				Util.isLeona=true;
				Util.isRyo=true;
				Util.isIori=true;
				Util.isGis=true;
				SaveOpenPerson();
			}
			smskeyb = false;
		} else if (cpparams.equals("sms_AUTOBULLET_BUY")) {
			if(smskeyb){
				Util.MyUtil.Openskills=true;
				SaveShop(0);
				smskeyb = false;
			}
		} else if (cpparams.equals(reARMORName)) {
			if(smskeyb){
				Util.angerMax=true;
				// Adds 30 and caps the combined total at 99. For example, star 5 with BuyAnger 70
				// sums to 100, which is at least 99, so star becomes 3 and BuyAnger 96, giving 99.
				Util.BuyAnger+=30;
				if(Util.MyUtil.player.star+Util.BuyAnger>=99){
					Util.MyUtil.player.star=3;
					Util.BuyAnger=96;
				}
				SaveShop(1);
				Util.MyUtil.sms_anger.init();
				smskeyb = false;
			}
		} else if (cpparams.equals("sms_DESERT_EAGLE_BUY")) {
			if(smskeyb){
				Util.MyUtil.skillHurtUp=true;
				SaveShop(2);
				smskeyb = false;
			}
		}
		Util.intance.playMusic(Util.intance.getMusicId());
		gotoSMS = false;
		smsb=false;
	}
	
	public byte SMS_START;
	/**
	 * Reads the first byte of record 1; a missing store gives a RecordStoreException and SMS_START
	 * falls back to 0.
	 */
	public void isLoadJH(){
 	     // 在try语句内获得记录存储对象  
        try  
        { 
             RecordStore payRecord = RecordStore.openRecordStore("DSCS_SMS_Start", false);   
             SMS_START =payRecord.getRecord(1)[0]; 
             payRecord.closeRecordStore();
        }  
        catch (RecordStoreException re)  
        {
             SMS_START =0;
        } 	
	}
	
	  /**
	   * Deleting and recreating the store makes the single byte land in record 1, the record
	   * isLoadJH reads.
	   */
	  public void saveJH(){ 
	        try{ 
	            RecordStore.deleteRecordStore("DSCS_SMS_Start");
	        } 
	        catch (RecordStoreException re) 
	        { 
	             
	        } 
	         
	        try 
	        { 
	            RecordStore payRecord = RecordStore.openRecordStore("DSCS_SMS_Start", true);
	            byte data[] = new byte[] 
	            { 
	                SMS_START
	            }; 
	            payRecord.addRecord(data, 0, data.length);
	            payRecord.closeRecordStore();
	        } 
	        catch (RecordStoreException re) 
	        { 
	         
	        } 
	    }  
	  
	  /**
	   * Serializes shop state as a boolean, an int, eight booleans and an int, 17 bytes in all, in
	   * the order LoadShop reads it. An empty store gets a new record whose id goes into rsId1;
	   * otherwise record rsId1 is overwritten.
	   */
	  public void SaveShop(int index) { 
		  try {  
	            String rmsName = "DSCS_SMS_Shop";  
	              
	            ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	            DataOutputStream dos = new DataOutputStream(baos);  
	            dos.writeBoolean(Util.MyUtil.Openskills);  
	            dos.writeInt(Util.BuyAnger);  
	            dos.writeBoolean(Util.MyUtil.skillHurtUp);  
	            dos.writeBoolean(Util.showjh);  
	            dos.writeBoolean(Util.MyUtil.isStoryMode);  
	            dos.writeBoolean(Util.MyUtil.isChallengeMode);  
	            dos.writeBoolean(Util.MyUtil.isOpenHard);  
	            dos.writeBoolean(Util.MyUtil.attackHurtUp);  
	            dos.writeBoolean(Util.MyUtil.isActiveGift);  
	            dos.writeBoolean(Util.MyUtil.is_YJLQ);
	            dos.writeInt(Util.MyUtil.swcs); 

	            rs1 = RecordStore.openRecordStore(rmsName,true); // 打开记录存储（若不存在则创建）  
	            byte[] bytes = baos.toByteArray(); 
	            
	            if(rs1.getNumRecords()==0){ 
	              rsId1 = rs1.addRecord(bytes, 0, bytes.length); 
	            } else { 
	              rs1.setRecord(rsId1, bytes, 0, bytes.length); 
	            } 
	              
				rs1.closeRecordStore(); // 关闭记录存储  
	            dos.close();  
	            baos.close(); 
	        } catch(Exception e) { 
	            try { 
	                rs1.closeRecordStore(); 
	            } catch(Exception e1) { 
	              
	            } 
	            System.out.println("DataSave()  loadStory exception"); 
	        } 
	    }  
	  /**
	   * Takes getNextRecordID minus one as the latest record id; a store holding record 1 reports
	   * 2 as next, giving 1. An empty store receives a four-byte zero placeholder, and its id is
	   * kept for the next save.
	   */
	  public void LoadShop() { 
	        String rmsName = "DSCS_SMS_Shop"; 

	        byte[] recData = new byte[4]; 
	        for(int i =0;i<4;i++){ 
	            recData[i]=0; 
	        } 
	        try { 
	            rs1 = RecordStore.openRecordStore(rmsName, true); 
	            rsId1 = rs1.getNextRecordID();
	            if(rsId1 > 0 ) 
	                rsId1--; 
	            if(rs1.getNumRecords() == 0){ 
	              rsId1 = rs1.addRecord(recData, 0, recData.length); 
	            }else{ 
	                byte[] bytes = rs1.getRecord(rsId1); 
	                ByteArrayInputStream byteIn = new ByteArrayInputStream(bytes);
	                DataInputStream dataIn = new DataInputStream(byteIn);
	                Util.MyUtil.Openskills=dataIn.readBoolean();  
	                Util.BuyAnger=dataIn.readInt();  
	                Util.MyUtil.skillHurtUp=dataIn.readBoolean();  
	                Util.showjh=dataIn.readBoolean();  
	                Util.MyUtil.isStoryMode=dataIn.readBoolean();  
	                Util.MyUtil.isChallengeMode=dataIn.readBoolean();  
	                Util.MyUtil.isOpenHard=dataIn.readBoolean();  
	                Util.MyUtil.attackHurtUp=dataIn.readBoolean();  
	                Util.MyUtil.isActiveGift=dataIn.readBoolean();  
	                Util.MyUtil.is_YJLQ=dataIn.readBoolean();  
	                Util.MyUtil.swcs=dataIn.readInt(); 
	                dataIn.close(); 
	                byteIn.close(); 
	            } 
	            rs1.closeRecordStore(); 
	        }catch(Exception e) { 
	            try { 
	                rs1.closeRecordStore(); 
	            } catch(Exception e1) { 
	              
	            } 
	            System.out.println("DataLoad() loadStory exception"); 
	        } 
	    }  
	  
	  /**
	   * Writes four booleans, 4 bytes, matching the size of the placeholder that isLoadOpenPerson
	   * adds to an empty store.
	   */
	  public void SaveOpenPerson() { 
		  try {  
	            String rmsName = "DSCS_SMS_OpenPerson";  
	              
	            ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	            DataOutputStream dos = new DataOutputStream(baos);  
	            
	            dos.writeBoolean(Util.isLeona);  
	            dos.writeBoolean(Util.isRyo);  
	            dos.writeBoolean(Util.isIori);  
	            dos.writeBoolean(Util.isGis);  
	            
	            rs1 = RecordStore.openRecordStore(rmsName,true); // 打开记录存储（若不存在则创建）  
	            byte[] bytes = baos.toByteArray(); 
	            
	            if(rs1.getNumRecords()==0){ 
	              rsId1 = rs1.addRecord(bytes, 0, bytes.length); 
	            } else { 
	              rs1.setRecord(rsId1, bytes, 0, bytes.length); 
	            } 
	              
				rs1.closeRecordStore(); // 关闭记录存储  
	            dos.close();  
	            baos.close(); 
	        } catch(Exception e) { 
	            try { 
	                rs1.closeRecordStore(); 
	            } catch(Exception e1) { 
	              
	            } 
	            System.out.println("DataSave()  loadStory exception"); 
	        } 
	    }  
	  
	  /**
	   * Loads the four unlock flags from the newest record; a fresh store gets four zero bytes,
	   * which read back as four false flags on a later load.
	   */
	  public void isLoadOpenPerson() { 
	        String rmsName = "DSCS_SMS_OpenPerson"; 

	        byte[] recData = new byte[4]; 
	        for(int i =0;i<4;i++){ 
	            recData[i]=0; 
	        } 
	        try { 
	            rs1 = RecordStore.openRecordStore(rmsName, true); 
	            rsId1 = rs1.getNextRecordID();
	            if(rsId1 > 0 ) 
	                rsId1--; 
	            if(rs1.getNumRecords() == 0){ 
	              rsId1 = rs1.addRecord(recData, 0, recData.length); 
	            }else{ 
	                byte[] bytes = rs1.getRecord(rsId1); 
	                ByteArrayInputStream byteIn = new ByteArrayInputStream(bytes);
	                DataInputStream dataIn = new DataInputStream(byteIn);
	                Util.isLeona=dataIn.readBoolean();  
	                Util.isRyo=dataIn.readBoolean();  
	                Util.isIori=dataIn.readBoolean();  
	                Util.isGis=dataIn.readBoolean();  
	                dataIn.close(); 
	                byteIn.close(); 
	            } 
	            rs1.closeRecordStore(); 
	        }catch(Exception e) { 
	            try { 
	                rs1.closeRecordStore(); 
	            } catch(Exception e1) { 
	              
	            } 
	            System.out.println("DataLoad() loadStory exception"); 
	        } 
	    } 
	
	
}
