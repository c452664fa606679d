package com.cylazo.dxjwgd;
import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Canvas holding the shared game state plus the sprite AI and hit logic. Many fields are static,
 * so every instance sees them.
 */
public class Util extends Canvas implements Runnable {
	public static String[] roleNames = { "null", "kyo", "terry", "athean", "kim",
			"leona", "ryo", "iori", "gis" };
	public byte MAPID;// 地图id
	public static byte ENEMYID;// 敌人id
	public int pressedKeyCode;
	public int aiLevelPoi;
	static byte isTeachOnce = 0;
	public byte AILEVEL;
	public int poiValue;
	public boolean disableKey;
	public boolean isSplash;
	public int player_transparentCount;
	public static int gameState;// 游戏状态
	public Sprite player;
	public static byte gameMode;
	public static boolean showjh = false;
	public static boolean isMianFei = false;
	public int swcs = 0;
	public boolean startCount;
	public static int mapW;// 地图宽度，与碰撞有关
	public int splashState;
	boolean isDelete;
	boolean isHaveRecord;
	SMS sms_storymode;// 剧情模式短信对象
	boolean isFreeGame;// 是否是免费版游戏
	byte tryType;
	boolean isTry;
	Sprite spt_Chilun;
	Sprite spt_Zhadan1, spt_Zhadan0;

	/**
	 * 设置攻击人物的新人坐标偏移*
	 */
	public void sprite_attPosOffset(Sprite sptFrom, Sprite spt) {
		// For attacker actions 15, 16 and 30 against a target in main state 3 or state 0xe00, the
		// target is nudged one unit in the facing direction. When the target is within half its
		// width of that map edge, the attacker is pushed back instead.
		if (sptFrom.getDir() == 2) {
			if ((sptFrom.getActionID() == 15 || sptFrom.getActionID() == 16 || sptFrom
					.getActionID() == 30)
					&& (sprite_getMainState(spt.state) == 3 || spt.state == 0xe00)) {
				if (spt.x > Util.mapW - (spt.w >> 1)) {
					sptFrom.vx = -1;
				} else {
					spt.vx = 1;
				}
			}
		} else if (sptFrom.getDir() == 1
				&& (sptFrom.getActionID() == 15 || sptFrom.getActionID() == 16 || sptFrom
						.getActionID() == 30)
				&& (sprite_getMainState(spt.state) == 3 || spt.state == 0xe00)) {
			if (spt.x < spt.w >> 1) {
				sptFrom.vx = 1;
			} else {
				spt.vx = -1;
			}
		}
		int bp,// 0：无限位 1：左限位 2：右限位
		bp0 = getPhy(spt);// 角色四轮廓
		// The short cast keeps only the upper 16 bits of getPhy's result, sign-extended, so a high
		// half of 0xFFFF becomes -1 and no clamping happens.
		bp = (short) (bp0 >> 16);

		if (bp > -1) {
			switch (bp) {
			case 1:
				spt.x = (spt.w >> 1);
				System.out.println("LLLL");
				break;
			case 2:
				spt.x = Util.mapW - ((spt.w >> 1)) - 5;
				System.out.println("RRRRR");
				break;
			case 4:
				spt.setToMapX((spt.w >> 1) + 5);
				spt.vx = 0;
				break;
			case 8:
				spt.vx = 0;
				spt.setToMapX(480 - ((spt.w >> 1)) - 5);
				System.out.println("hhhhhhh");
				break;
			// This label evaluates to 0x40 | 0x01 = 65; with 129 = 0x80 | 0x01 it handles combined
			// bits alongside the single bits 1, 2, 4 and 8. Values not listed leave the position
			// untouched.
			case (0x010 << 2) | 0x001:
				spt.x = ((spt.w >> 1) + 5);
				spt.vx = 0;
				spt.vz = 0;
				break;
			case 129:
				spt.x = (spt.w >> 1) + 5;
				spt.vx = 0;
				spt.vz = 0;
				break;
			}
		}
		this.sprite_changePosition(spt);
		this.sprite_changePosition(sptFrom);

	}

	/**
	 * 敌人攻击
	 * 
     * 敌人子弹攻击
     */
    public void attOther(){
    	
    	  if(MAPID == 0){//车轮与玩家区分开
    		      if (spt_Chilun.getActionID() == 1 ) {
    		        // Only targets whose main state is below 3 are hit, and only while both
    		        // partners have hp left.
    		        if (sprite_impactBox(spt_Chilun, player)&&sprite_getMainState(player.state)<3&&player.hp>0&&player.nexus.hp>0) {
    		        	ai_changeState(player, player.nexus, (short) 0x0301);
    		        }
    		        if(sprite_impactBox(spt_Chilun, player.nexus)&&sprite_getMainState(player.nexus.state)<3&&player.hp>0&&player.nexus.hp>0){
    		        	ai_changeState(player.nexus, player, (short) 0x0301);
    		        }
    		      }
    	 
    	  
    	  }
    	  else if(MAPID == 1){
    	    	        	
    	    	      // The player is tested first, so the partner is only tested when the player
    	    	      // is missed.
    	    	      if (sprite_impactBox(spt_Zhadan0, player) && player.nexus.hp > 0&&player.hp>0)
    	          { {

    	            sprite_setAction(spt_Zhadan0, 1, spt_Zhadan0.getDir(), true);
    	            ai_changeState(player, player.nexus, (short) 0x0302);
    	          }
    	  
    	  }else if(sprite_impactBox(spt_Zhadan0, player.nexus)&&player.hp>0&&player.nexus.hp>0){
    		          sprite_setAction(spt_Zhadan0, 1, spt_Zhadan0.getDir(), true);
    		          ai_changeState(player.nexus, player, (short) 0x0302);
    		        }
    	      
    	    	      
    	      if (sprite_impactBox(spt_Zhadan1, player)&&player.nexus.hp > 0&&player.hp>0)
    	          { {

    	            sprite_setAction(spt_Zhadan1, 1, spt_Zhadan0.getDir(), true);
    	            ai_changeState(player, player.nexus, (short) 0x0302);
    	          }
    	  
    	  }else if(sprite_impactBox(spt_Zhadan1, player.nexus)&&player.hp>0&&player.nexus.hp>0){
    		      	//此处判断组队伙伴
    		          sprite_setAction(spt_Zhadan1, 1, spt_Zhadan0.getDir(), true);
    		          ai_changeState(player.nexus, player, (short) 0x0302);
    		        }
    	    	      
    	    	      
    	      
    	      
    	      
    	      // A hidden bomb counts ticks in lv and reappears with action 0 once lv passes 400,
    	      // which takes 401 ticks.
    	      if (spt_Zhadan1.isHide == true) {
    	        spt_Zhadan1.lv++;
    	        if (spt_Zhadan1.lv > 400) {
    	          spt_Zhadan1.lv = 0;
    	          sprite_setAction(spt_Zhadan1, 0, spt_Zhadan1.getDir(), true);
    	          spt_Zhadan1.isHide = false;

    	        }
    	      }
    	      if (spt_Zhadan0.isHide == true) {
    	        spt_Zhadan0.lv++;
    	        if (spt_Zhadan0.lv > 400) {
    	          spt_Zhadan0.lv = 0;
    	          sprite_setAction(spt_Zhadan0, 0, spt_Zhadan0.getDir(), true);
    	          spt_Zhadan0.isHide = false;

    	        }
    	      }
    }

}

	/**
	 * 一个精灵攻击另一个精灵**
	 * 
	 * @param fromSpt
	 *            攻击方
	 * @param tragetSpt
	 *            受击方
	 */
	public boolean attSprite(Sprite fromSpt, Sprite tragetSpt) {
		// hit is cleared when neither the body nor the tagger connects. It is also cleared when
		// the player is hit while transparent by a paused attacker.
		boolean hit = true;// 是否击中

		if (sprite_impactBox(fromSpt, tragetSpt)
				&& sprite_getMainState(tragetSpt.state) != 3 && tragetSpt.hp > 0) {
			switch (tragetSpt.id) {
			case 0:

				// The player takes the hit unless player_transparentCount is nonzero and the
				// attacker is paused.
				if (player_transparentCount == 0 || !fromSpt.isPause) {
					tragetSpt.skillIndex = 0;
					// Any nonzero vy counts as airborne, and an airborne target gets 0x0302
					// whatever the attacking action.
					boolean onSky = tragetSpt.vy != 0;
					if (onSky) {// 主角在空中
						fromSpt.fightDelayTime = 3;
						ai_changeState(tragetSpt, fromSpt, (short) 0x0302);
					} else if (tragetSpt.state == 0xe00) {
						// Clamps the attacker's vx to 1 or -1 keeping its sign; zero stays zero.
						if (Math.abs(fromSpt.vx) != 0)
							fromSpt.vx = fromSpt.vx > 0 ? 1 : -1;
						// Against a target in state 0xe00, only big attacks reduce HP here.
						if (isBigAttack(fromSpt)) {
							ai_decHp(tragetSpt, fromSpt);
						}
						sprite_setStartLight(tragetSpt, true, 3);
						sprite_attPosOffset(fromSpt, tragetSpt);
					} else {
						// Action IDs not listed leave the target's state unchanged but still
						// return true.
						switch (fromSpt.getActionID()) {
						case 11:
							fromSpt.fightDelayTime = 3;
							ai_changeState(tragetSpt, fromSpt, (short) 0x0302);
							break;
						case 12:
						case 14:
							ai_changeState(tragetSpt, fromSpt, (short) 0x0302);
							break;
						case 15:
							fromSpt.fightDelayTime = 3;// 冻结时间
							ai_changeState(tragetSpt, fromSpt, (short) 0x0301);
							break;
						case 16:
							// The freeze is 4 ticks here, against 3 in the enemy branch below.
							fromSpt.fightDelayTime = 4;// 冻结时间
							ai_changeState(tragetSpt, fromSpt, (short) 0x0300);
							break;
						case 18:
							ai_changeState(tragetSpt, fromSpt, (short) 0x0303);
							break;
						case 19:
							ai_changeState(tragetSpt, fromSpt, (short) 0x0303);
							break;
						case 20:
							ai_changeState(tragetSpt, fromSpt, (short) 0x0302);
							break;
						case 30:
							fromSpt.fightDelayTime = 3;
							ai_changeState(tragetSpt, fromSpt, (short) 0x0302);
							break;
						}
					}
				} else {
					hit = false;
				}
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				boolean onSky = tragetSpt.vy != 0;
				if (onSky) {// 敌人在空中
					ai_changeState(tragetSpt, fromSpt, (short) 0x0302);
					// Only an airborne enemy hit pauses the attacker.
					fromSpt.isPause = true;
				} else if (tragetSpt.state == 0xe00) {
					sprite_setStartLight(tragetSpt, true, 3);
					if (Math.abs(fromSpt.vx) != 0)
						fromSpt.vx = fromSpt.vx > 0 ? 1 : -1;
					if (isBigAttack(fromSpt)) {
						ai_decHp(tragetSpt, fromSpt);
					}
					sprite_attPosOffset(fromSpt, tragetSpt);

				} else {
					switch (fromSpt.getActionID()) {
					case 11:
						fromSpt.fightDelayTime = 3;
						ai_changeState(tragetSpt, fromSpt, (short) 0x0302);
						break;
					case 12:
					case 14:
						ai_changeState(tragetSpt, fromSpt, (short) 0x0302);
						break;
					case 15:
						fromSpt.fightDelayTime = 3;// 冻结时间
						ai_changeState(tragetSpt, fromSpt, (short) 0x0301);
						break;
					case 16:
						fromSpt.fightDelayTime = 3;// 冻结时间
						ai_changeState(tragetSpt, fromSpt, (short) 0x0300);
						break;
					case 18:
						ai_changeState(tragetSpt, fromSpt, (short) 0x0303);
						break;
					case 19:
						ai_changeState(tragetSpt, fromSpt, (short) 0x0303);
						break;
					case 20:
						ai_changeState(tragetSpt, fromSpt, (short) 0x0302);
						break;
					case 30:
						fromSpt.fightDelayTime = 3;// 冻结时间
						ai_changeState(tragetSpt, fromSpt, (short) 0x0302);
						break;
					}
				}
				break;
			}
		} else if (fromSpt.tagger != null && !fromSpt.tagger.isHide
				&& sprite_impactBox(fromSpt.tagger, tragetSpt)
				&& sprite_getMainState(tragetSpt.state) != 3) {
			// The tagger connected: it switches to action 1, and the target gets 0x0302 whichever
			// id it has.
			sprite_setAction(fromSpt.tagger, 1, fromSpt.tagger.getDir(),
					true);
			switch (tragetSpt.id) {
			case 0:
				ai_changeState(tragetSpt, fromSpt, (short) 0x0302);
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				ai_changeState(tragetSpt, fromSpt, (short) 0x0302);
				break;
			}

		} else {
			hit = false;
		}

		return hit;
	}

	/**
	 * 直接设置状态
	 * 
	 * @param spt
	 * @param nextState
	 */
	public void ai_changeState(Sprite spt, short nextState) {
		// A null attacker means a plain state switch.
		ai_changeState(spt, null, nextState);
	}

	/**
	 * 计算其他精灵与玩家殴打时的状态***
	 * 
	 * @param spt
	 * @param from
	 *            攻击方，如果为空则只是切换当前的状态，进行AI切换
	 */
	public void ai_changeState(Sprite spt, Sprite from, short nextState) {

		// 3840 is 0x0F00. It is counted on every call, before the state-equality check, so
		// repeated requests for the same state still add to swcs. Only when swcs equals exactly 2,
		// and SMS_START is 0, are showjh and the splash raised.
		if ((nextState == 3840) && !isMianFei) {
			swcs++;
			MeteoroidActivity.instance.SaveShop(1);
			if (swcs == 2) {
				MeteoroidActivity.instance.isLoadJH();
				if (MeteoroidActivity.instance.SMS_START == 0) {
					showjh = true;
					MeteoroidActivity.instance.SaveShop(1);
					splashState = 0;
					isSplash = true;
				}
			}
		}
		// statePrev and aiTickCount change, and the per-id handlers run, only when the state
		// really changes.
		if (spt.state != nextState) {
			spt.statePrev = spt.state;
			spt.state = nextState;
			spt.aiTickCount = 0;

			switch (spt.id) {
			case 0:
				ai_playerState(spt, from, nextState);
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				ai_eTerryState(spt, from, nextState);
				break;
			}
		}
		// These ids get their handler on every call, even when nextState equals the current state.
		if (spt.id == 9) {
			ai_fontRoundState(spt, from, nextState);
		} else if (spt.id == 10) {
			ai_fontEndState(spt, from, nextState);
		} else if (spt.id == 12) {
			ai_selUpState(spt, from, nextState);
		}

	}

	public void ai(Sprite spt) {
		switch (spt.id) {
		case 0:// 用户
			// In game state 29 the player sprite is driven by the enemy AI.
			if  (Util.gameState!=29)
			ai_player(spt);
			else ai_eTerry(spt);
			break;
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			ai_eTerry(spt);
			break;
		case 9:
			ai_fontRound(spt);
			break;
		case 10:
			ai_fontEnd(spt);
			break;
		case 12:
			System.out.println("阿桑大叔大叔的");
			ai_selUp(spt);
			break;
		case 13:
			ai_selDown(spt);
			break;
		case 14: {// 模式菜单
			switch (spt.getActionID()) {
			case 0:
				if (spt.isActionOver)
					sprite_setAction(spt, 2, spt.getDir(), true);

				break;
			case 1:// 选择了类型
				if (spt.isActionOver) {
					if (spt.aiStep == 100) {// 返回目录
						setGameState(2, false);
					} else {
						aiLevelPoi = poiValue;// 记录上一次游戏的是难度级别
						// Only mode 0 consults the saved record, going to state 61 if one exists
						// and to 34 otherwise.
						if (poiValue == 0) {
							if (!isFreeGame) {
								sms_storymode.isComplete();
							}
							if (isHaveRecord) {
								setGameState(61);
								isDelete = false;
							} else {
								setGameState(34, false);

							}
						} else {
							setGameState(34, false);

						}
					}
				}
				break;
			case 2:
				spt.isActionOver = false;
				break;
			}
		}
			break;
		case 15: {// AI难度选择菜单
			switch (spt.getActionID()) {
			case 0:
				if (spt.isActionOver) {
					spt.isActionOver = false;
					sprite_setAction(spt, 2, spt.getDir(), true);
				}
				break;
			case 1:
				if (spt.isActionOver) {
					if (spt.aiStep == 100) {// 返回目录
						setGameState(22, false);
					} else {
						// A poiValue outside 0 to 2 leaves AILEVEL unchanged.
						switch (poiValue) {
						case 0:
							this.AILEVEL = 0;
							break;
						case 1:
							this.AILEVEL = 1;
							break;
						case 2:
							this.AILEVEL = 2;
							break;
						}
						// The destination follows the mode chosen in the previous menu, not the
						// current poiValue.
						switch (this.aiLevelPoi) {
						case 0:
							setGameState(25, false);
							break;
						case 1:
							setGameState(23, false);
							break;
						case 2:
							setGameState(30, false);
							break;
						}
						pressedKeyCode = 0;
					}
				}
				break;
			case 2:
				spt.isActionOver = false;
				break;
			}
		}
			break;
		case 16:// 爆炸
			if (!spt.isHide) {
				switch (spt.getActionID()) {
				case 0:
					if (spt.isActionOver) {
						spt.isActionOver = false;
						spt.isHide = true;
					}
					break;
				}
			}
			break;
		case 22:// 刀光
			switch (spt.getActionID()) {
			case 0:
				// It moves right 2 per tick until past mapW + 80, then left 4 per tick until below
				// -160, and repeats.
				spt.x += 2;
				if (spt.x > mapW + 80)
					sprite_setAction(spt, 1, spt.getDir(), true);
				break;
			case 1:
				spt.x -= 4;
				if (spt.x < -160)
					sprite_setAction(spt, 0, spt.getDir(), true);
				break;
			}
			break;
		case 23:// 水波
			switch (spt.getActionID()) {
			case 1:
				if (spt.isActionOver) {
					spt.isActionOver = false;
					spt.isHide = true;
				}
				break;
			}
			break;
		}

	}

	public void ai_selDown(Sprite spt) {
		if (spt.isHide || spt.getActionID() == 0)
			return;
		switch (spt.getActionID()) {
		case 0:
			spt.isActionOver = false;
			sprite_setAction(spt, 2, spt.getDir(), true);
			break;
		case 1:
			if (spt.isActionOver) {
				if (spt.aiType == 100) {// 跳过
					sprite_del(-2);// 游戏开始,背景消失
					setGameState(34, false);

				} else if (Util.gameState == 25) {
					// State 25 keeps the existing ENEMYID, while 24 derives it below.
					setVariable("enemyID", String.valueOf(Util.ENEMYID));
					gameMode = 0;
					isTeachOnce();
					// State 28 is entered only while the stored flag is not 1. The flag is saved
					// as 1 first, so later selections go to state 3.
					if (isTeachOnce == 1) {
						this.setGameState(3, false);
					} else {
						isTeachOnce = 1;
						saveIsTeach();
						this.setGameState(28, false);
					}
				} else if (Util.gameState == 24) {
					// poiValue 0 gives ENEMYID 1 and roleNames[1], so the portrait resource
					// becomes "u_h_kyo.png".
					ENEMYID = (byte) (poiValue + 1);
					setVariable("enemyID", String.valueOf(Util.ENEMYID));
					resNames[5] = "u_h_" + roleNames[poiValue + 1] + ".png";
					if (tryType == 0 && isTry) {
						gameMode = 3;
					} else {
						gameMode = 1;
					}
					isTeachOnce();
					if (isTeachOnce == 1) {
						this.setGameState(3, false);
					} else {
						isTeachOnce = 1;
						saveIsTeach();
						this.setGameState(28, false);
					}
				}
			}
			break;
		}
	}

	/**
	 * Reads the first byte of record 1. A RecordStoreException, including a store that does not
	 * exist yet, leaves the flag at 0.
	 */
	public void isTeachOnce() {
		try {
			RecordStore recordStore = RecordStore.openRecordStore(
					"JWGDZSJZW_isteach", false);
			byte[] data = recordStore.getRecord(1);
			isTeachOnce = data[0];
			recordStore.closeRecordStore();
		} catch (RecordStoreException re) {
			isTeachOnce = 0;
		}
	}

	public void saveIsTeach() {
		RecordStore pRecord = null;
		try {
			// The store is deleted and recreated so the single flag is always record 1 of a fresh
			// store. A failing delete, as when no store exists, is ignored.
			RecordStore.deleteRecordStore("JWGDZSJZW_isteach");
		} catch (RecordStoreException resc) {
		}
		try {
			pRecord = RecordStore.openRecordStore("JWGDZSJZW_isteach", true);
			byte[] WriteRMS = { isTeachOnce };
			// Write failures are dropped, so the flag may stay unsaved and be read back as 0 next
			// time.
			pRecord.addRecord(WriteRMS, 0, WriteRMS.length);
			pRecord.closeRecordStore();
		} catch (RecordStoreException re2) {
		}

	}

	public void ai_selUp(Sprite spt) {
		if (spt.isHide)
			return;
		switch (spt.getActionID()) {
		case 0:
			if (spt.isActionOver) {
				spt.isActionOver = false;
				spt.isHide = true;
			}
			break;
		}
	}

	public void ai_selUpState(Sprite spt, Sprite from, short nextState) {
		sprite_setAction(spt, nextState, spt.getDir(), true);
	}

	public void ai_fontEnd(Sprite spt) {
		if (spt.isHide)
			return;
		switch (spt.getActionID()) {
		case 0:
			if (spt.isActionOver) {
				spt.isHide = true;
				spt.isActionOver = false;
			}
			break;
		case 1:
			if (spt.isActionOver) {
				spt.isHide = true;
				spt.isActionOver = false;
			}
			break;
		case 2:
			if (spt.isActionOver) {
				spt.isHide = true;
				spt.isActionOver = false;
			}
			break;
		}
	}

	public void ai_fontEndState(Sprite spt, Sprite from, short nextState) {
		// The count stops as soon as the end text is shown.
		startCount = false;
		sprite_setAction(spt, nextState, spt.getDir(), true);
	}

	/**
	 * Each state from 0 to 3 disables keys until action 3 of the round sprite finishes in
	 * ai_fontRound.
	 */
	public void ai_fontRoundState(Sprite spt, Sprite from, short nextState) {
		switch (nextState) {
		case 0:
			sprite_setAction(spt, nextState, spt.getDir(), true);
			disableKey = true;
			break;
		case 1:
			sprite_setAction(spt, nextState, spt.getDir(), true);
			disableKey = true;
			break;
		case 2:
			sprite_setAction(spt, nextState, spt.getDir(), true);
			disableKey = true;
			break;
		case 3:
			sprite_setAction(spt, nextState, spt.getDir(), true);
			disableKey = true;
			break;
		}
	}

	public void ai_fontRound(Sprite spt) {
		switch (spt.getActionID()) {
		case 0:
			if (spt.isActionOver)
				sprite_setAction(spt, 3, spt.getDir(), true);
			break;
		case 1:
			if (spt.isActionOver)
				sprite_setAction(spt, 3, spt.getDir(), true);
			break;
		case 2:
			if (spt.isActionOver)
				sprite_setAction(spt, 3, spt.getDir(), true);
			break;
		case 3:
			// The isHide guard makes this run once: it starts the count, re-enables keys and calls
			// sprite_EnableAi(-2).
			if (spt.isActionOver && !spt.isHide) {
				startCount = true;
				spt.isHide = true;
				disableKey = false;
				sprite_EnableAi(-2);
			}
			break;
		}
	}
}
