// A small stand-in for the China Mobile game billing SDK (cn.cmgame.billing.api.GameInterface):
// a plain exit dialog, a toast for "more games", and billing that answers unpaid (FAILED) unless a
// test's own call setPaid(true) makes it answer SUCCESS. Dialogs and answers go through the main looper.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class GameInterface {
	public static final int BILLING_RESULT_SUCCESS = 1, BILLING_RESULT_FAILED = 2;

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	private static volatile boolean paid;

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static void initializeApp(Activity a, String gameName, String company, String phone, String a1, String b1) {
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void setPaid(boolean p) {
		paid = p;
	}

	public static void exit(final Context ctx, final GameExitCallback cb) {
		post(new Runnable() {
			public void run() {
				new AlertDialog.Builder(ctx).setMessage("确定要退出游戏吗？").setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								cb.onConfirmExit();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								cb.onCancelExit();
							}
						}).show();
			}
		});
	}

	public static void viewMoreGames(final Context ctx) {
		post(new Runnable() {
			public void run() {
				Toast.makeText(ctx, "更多游戏", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void doBilling(Context ctx, boolean useSms, boolean isRepeated, final String billingIndex,
			String cpParam, final IPayCallback cb) {
		final int result = paid ? BILLING_RESULT_SUCCESS : BILLING_RESULT_FAILED;
		post(new Runnable() {
			public void run() {
				cb.onResult(result, billingIndex, null);
			}
		});
	}
}
