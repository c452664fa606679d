/*
 * Runs a purchase in two steps. buy maps a menu item to a billing id, either through one of the
 * activity's checkFee methods or by setting smsID itself, then posts a confirmation on the UI
 * thread whose text comes from the tables at that id. The answer comes back as smsBuy or sb.
 * smsBuy calls the billing SDK with the BILLING code and a cpparams tag, and on success open
 * unlocks ids 5 to 9 in Util before the activity is told.
 */
package com.cylazo.dxjwgd;

import cn.cmgame.billing.api.GameInterface;

/**
 * 购买：buy(n) 弹出确认框，确定后交给计费 SDK，结果报给 MeteoroidActivity。
 * smsID 0..4 由 MeteoroidActivity.checkFeeA..E 设定，其结果由 smsOK/smsFail/smsCancel 处理；
 * smsID 5..9 没有 Activity 处理，购买成功时在这里开启并保存。
 */
public class MMIAP {

	public static MMIAP instance;
	public int smsID;

	/* 计费点 */
	private static final String[] BILLING = { "001", "002", "003", "004", "005", "006", "007", "008", "009", "010" };
	/**
	 * Indexed by billing id 0..9, as are BILLING, MESSAGE and PRICE and the cases of getCpparams.
	 */
	private static final String[] TITLE = { "激活正版游戏", "开启全部角色", "学会所有技能", "购买怒气", "必杀技强化",
			"开启剧情模式", "开启挑战模式", "开启难度选择", "双倍攻击力", "领取礼包" };
	private static final String[] MESSAGE = {
			"激活正版游戏，终身享受服务。",
			"群英荟萃，天下布武！开启Leona、Ryo、Iori、Gis四名角色。",
			"可使你瞬间学会所有技能。领悟最终奥义，傲立王者之巅！",
			"可使你立刻获得30点怒气（最多可累计99个），将对手湮灭在怒火之中。",
			"提升必杀技威力200%。激发体内潜能，无尽力量涌动！",
			"开启剧情模式，体验完整故事。",
			"开启挑战模式，接受五大挑战。",
			"开启简单和困难难度。",
			"购买立即开启双倍攻击力。",
			"领取礼包，立即获得10点怒气，从此怒气无限。" };
	private static final int[] PRICE = { 6, 2, 2, 2, 2, 2, 2, 2, 2, 2 };

	public MMIAP() {
		instance = this;
	}

	/**
	 * 购买第 n 项：0 激活 1 剧情模式 2 挑战模式 3 难度 4 四名角色 5 怒气 6 双倍攻击 7 必杀强化 8 所有技能 9 礼包。
	 * 在游戏线程调用；确认框在 UI 线程弹出。
	 */
	public void buy(int n) {
		final MeteoroidActivity act = MeteoroidActivity.instance;
		switch (n) {
		case 0:
			act.checkFeeA();
			break;
		case 4:
			act.checkFeeB();
			break;
		case 8:
			act.checkFeeC();
			break;
		case 5:
			act.checkFeeD();
			break;
		case 7:
			act.checkFeeE();
			break;
		case 1:
			smsID = 5;
			break;
		case 2:
			smsID = 6;
			break;
		case 3:
			smsID = 7;
			break;
		case 6:
			smsID = 8;
			break;
		case 9:
			smsID = 9;
			break;
		default:
			// An unknown item returns here, before any dialog is posted.
			return;
		}
		// Copied to a final local because the Runnable runs later on the UI thread; it then uses
		// the id fixed at this point, not whatever the field holds by then.
		final int id = smsID;
		act.runOnUiThread(new Runnable() {
			public void run() {
				act.showSMS(TITLE[id], MESSAGE[id] + "信息费" + PRICE[id] + "元（不含通信费），是否购买？");
			}
		});
	}

	/* 确认框“确定”：向计费 SDK 购买 */
	public void smsBuy(final int id) {
		final String cpparams = getCpparams(id);
		GameInterface.doBilling(MeteoroidActivity.instance, true, id == 3, BILLING[id], cpparams,
				new GameInterface.IPayCallback() {
					public void onResult(int resultCode, String billingIndex, Object obj) {
						MeteoroidActivity act = MeteoroidActivity.instance;
						// Any code other than success or failure, such as a user abort, is
						// reported as a cancel.
						switch (resultCode) {
						case GameInterface.BILLING_RESULT_SUCCESS:
							// open acts only on ids 5..9; for ids 0..4 it returns without touching
							// Util or saving.
							open(id);
							act.smsOK(cpparams);
							break;
						case GameInterface.BILLING_RESULT_FAILED:
							act.smsFail(cpparams, id);
							break;
						default:
							act.smsCancel(cpparams, id);
							break;
						}
					}
				});
	}

	/* 确认框“返回” */
	public void sb(int id) {
		MeteoroidActivity.instance.smsCancel(getCpparams(id), id);
	}

	private String getCpparams(int id) {
		switch (id) {
		case 0:
			return "sms_jihuo";
		case 1:
			return MeteoroidActivity.instance.reLifeFeeName;
		case 2:
			return "sms_AUTOBULLET_BUY";
		case 3:
			return MeteoroidActivity.instance.reARMORName;
		case 4:
			return "sms_DESERT_EAGLE_BUY";
		case 5:
			return "sms_STORYMODE_BUY";
		case 6:
			return "sms_CHALLENGEMODE_BUY";
		case 7:
			return "sms_HARD_BUY";
		case 8:
			return "sms_ATTACKUP_BUY";
		default:
			return "sms_GIFT_BUY";
		}
	}

	/* 没有 Activity 处理的几项：开启并保存 */
	private void open(int id) {
		Util u = Util.MyUtil;
		switch (id) {
		case 5:
			u.isStoryMode = true;
			break;
		case 6:
			u.isChallengeMode = true;
			break;
		case 7:
			u.isOpenHard = true;
			break;
		case 8:
			u.attackHurtUp = true;
			break;
		case 9:
			u.isActiveGift = true;
			u.is_YJLQ = true;
			u.isDialog = false;
			// A gift bought while the game is in state 103 sends it back to state 3, with the
			// dialog flag already cleared above.
			if (Util.gameState == 103) {
				Util.gameState = 3;
			}
			break;
		default:
			return;
		}
		// Only ids 5..9 reach this call; the default case has already returned.
		MeteoroidActivity.instance.SaveShop(0);
	}
}
