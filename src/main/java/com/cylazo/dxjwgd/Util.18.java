package com.cylazo.dxjwgd;
import javax.microedition.lcdui.Canvas;

public class Util extends Canvas implements Runnable {
	public static String EnemyWho;
	public static String PlayerWho;
	public static int mapX;
	public static boolean angerMax = false;
	public static int BuyAnger = 0;
	public boolean player_transparent;
	public int player_transparentCount;
	boolean[] playerKeyBig;
	boolean[] enemyKeyBig;
	public int IsInTeach;

	// 人物精气神
	public void addAnger(Sprite spt, int howMany) {

		// 友军角色积怒
		if (spt.name.equals("玩家") && !is_YJLQ) {
			if (!angerMax) {
				// Gain is howMany / 3 in integer division, so values below 3 add nothing. At 3
				// stars sp stops growing and stays 0.
				if (spt.star < 3) {
					spt.sp += howMany / 3;
				}
				// Only one star is gained per call, and exactly 128 does not roll over. For
				// example, sp 125 plus howMany 30 (adding 10) gives 135, so sp becomes 7 and star
				// goes up by one.
				if (spt.sp > 128) {
					spt.sp -= 128;
					spt.star++;
					if (spt.star >= 3) {
						spt.star = 3;
						spt.sp = 0;
					}
				}
			} else {
				// With angerMax on, star plus BuyAnger is capped at 99. For example, BuyAnger 10
				// caps star at 89.
				if (spt.star + BuyAnger < 99) {
					spt.sp += howMany / 3;
				}
				if (spt.sp > 128) {
					spt.sp -= 128;
					spt.star++;
					if (spt.star + BuyAnger >= 99) {
						spt.star = 99 - BuyAnger;
						spt.sp = 0;
					}
				}
				System.out.println("spt.star =" + spt.star);
			}
		}

		// 敌人角色积怒
		if (spt.name.equals("enemyName")) {
			// Enemies always cap at 3 stars, whatever angerMax is.
			if (spt.star < 3) {
				spt.sp += howMany / 3;
			}
			if (spt.sp > 128) {
				spt.sp -= 128;
				spt.star++;
				if (spt.star >= 3) {
					spt.star = 3;
					spt.sp = 0;
				}
			}
		}
	}

	public int enemyKeyCode;

	public Sprite player;

	// key 为动作码（非按键码），由 AI 或教学流程传入
	public void enemy_key(Sprite spt, int key) {
		// The code is recorded even when the sprite is busy or its AI is disabled.
		enemyKeyCode = key;
		// Actions start only from state 0 or 1. For keys 0 to 3, a facing other than exactly 1 or
		// 2 does nothing.
		if ((spt.state == 0 || spt.state == 1)
				&& !spt.isDisableAi) {
			if (key == 0 && spt.state != 2) {
				if (spt.getDir() == 1) {
					ai_changeState(spt, (short) 2);
				} else if (spt.getDir() == 2) {
					ai_changeState(spt, (short) 8);
				}
			} else if (key == 1 && spt.state != 2) {
				if (spt.getDir() == 1) {
					ai_changeState(spt, (short) 8);
				} else if (spt.getDir() == 2) {
					ai_changeState(spt, (short) 2);
				}
			} else if (key == 2) {
				if (spt.getDir() == 1) {
					ai_changeState(spt, (short) 1);
				} else if (spt.getDir() == 2) {
					ai_changeState(spt, (short) 3);
				}
			} else if (key == 3) {
				if (spt.getDir() == 1) {
					ai_changeState(spt, (short) 3);
				} else if (spt.getDir() == 2) {
					ai_changeState(spt, (short) 1);
				}
			} else if (key == 4) {
				// Spends a star only after angerTime has run down to 0 or below.
				if (spt.angerTime <= 0 && spt.star > 0) {
					spt.star--;
					spt.angerTime = 128;
					ai_changeState(spt, (short) 9);
					shake_start(1, 1, true);
				}

			} else if (key == 5) {
				if (spt.star > 0) {
					spt.star--;
					ai_changeState(spt, (short) 0x201);
					enemyKeyBig[0] = true;
					sprite_setStartBigSlash(spt, 0);
				}
			} else if (key == 6) {
				if (spt.star > 0) {
					spt.star--;
					ai_changeState(spt, (short) 0x204);
					sprite_setStartBigSlash(spt, 0);
					enemyKeyBig[1] = true;
				}

			} else if (key == 7) {
				if (spt.star > 0) {
					spt.star--;
					ai_changeState(spt, (short) 0x208);
					sprite_setStartBigSlash(spt, 0);
					enemyKeyBig[2] = true;
				}

			} else if (key == 8 && sprite_getMainState(spt.state) != 1) {
				// Case 257 of ai_playerState reads jumpState to choose horizontal speed, so it
				// must be set before entering 256.
				spt.jumpState = 4;
				ai_changeState(spt, (short) 256);
			} else if (key == 9 && sprite_getMainState(spt.state) != 1) {
				spt.jumpState = 1;
				ai_changeState(spt, (short) 256);
			} else if (key == 10 && sprite_getMainState(spt.state) != 1) {
				spt.jumpState = 2;
				ai_changeState(spt, (short) 256);
			}else if (key== 11 && sprite_getMainState(spt.state) != 2) {
				if (spt.skillIndex < 3) {
					ai_changeState(spt, (short) 0x200);
					System.out
							.println("-----------SPT_ATT_FIST0---------111---------");
				} else {
					ai_changeState(spt, (short) 0x205);
					sprite_setAction(spt, 0x10, spt.getDir(), true);
				}

			}
		}

	}

	public boolean is_YJLQ;
	public int player_skillIndexRestore;

	public int teachStep;
	public boolean isKey5;

	private String msg_infos;

	// 教学流程：每一步只接受指定按键，且双方都处于站立状态
	public void player_teachKey(int key) {

		// Cleared on every key, whether or not the step advances.
		isKey5 = false;

		// A wrong key leaves teachStep unchanged. From step 1 on, a step also needs both sprites
		// standing in state 0.
		switch (teachStep) {
		case 0:
			// Accepts both the action code and the raw key code, so callers may pass either.
			if (key == 1 || key == Canvas.KEY_NUM2) {
				teachStep = 1;
				player.jumpState = 4;
				ai_changeState(player, (short) 256);
			}
			break;
		case 1:
			if (key == Canvas.KEY_NUM5 || key == 5) {
				if (player.state == 0
						&& player.nexus.state == 0) {
					teachStep = 2;
					ai_changeState(player, (short) 0x200);
				}
			}
			break;
		case 2:
			if (key == Canvas.KEY_NUM0) {
				if (player.state == 0
						&& player.nexus.state == 0) {
					teachStep = 3;
					// Unlike enemy key 4, this step costs no star.
					player.angerTime = 128;
					ai_changeState(player, (short) 9);
					shake_start(1, 1, true);
				}
			}
			break;
		case 3:
			if (key == Canvas.KEY_NUM7) {
				if (player.state == 0
						&& player.nexus.state == 0) {
					teachStep = 4;
					ai_changeState(player, (short) 0x201);
					sprite_setStartBigSlash(player, 0);
					playerKeyBig[0] = true;
				}
			}
			break;
		case 4:
			if (key == Canvas.KEY_NUM8) {
				if (player.state == 0
						&& player.nexus.state == 0) {
					teachStep = 5;
					playerKeyBig[1] = true;
					ai_changeState(player, (short) 0x204);
					sprite_setStartBigSlash(player, 0);
				}
			}
			break;
		case 5:
			if (key == Canvas.KEY_NUM1) {
				if (player.state == 0
						&& player.nexus.state == 0) {
					// The partner jumps too. enemy_key only acts if its AI is enabled; state 0 is
					// already checked here.
					enemy_key(player.nexus, 9);
					teachStep = 6;
					player.jumpState = 1;
					ai_changeState(player, (short) 256);
				}
			}
			break;
		case 6:
			if (key == Canvas.KEY_NUM9 || key == Canvas.KEY_NUM8) {
				if (player.state == 0
						&& player.nexus.state == 0) {
					teachStep = 7;
					playerKeyBig[2] = true;
					ai_changeState(player, (short) 0x208);
					sprite_setStartBigSlash(player, 0);
				}
			}
			break;
		case 7:
			if (key == Canvas.KEY_NUM5 || key == 5) {
				if (PlayerWho != null && PlayerWho != null) {
					changeName(PlayerWho, EnemyWho);
				}
				// IsInTeach 1 is cleared and leads to game state 2; any other value leads to 3.
				if (IsInTeach == 1) {
					IsInTeach = 0;
					setGameState(2, false);
				} else {
					setGameState(3, false);
				}
				msg_infos = null;
				// Resetting lets the next tutorial start from step 0.
				teachStep = 0;
			}
			break;
		}
	}

	/**
	 * Sets speeds and action when entering nextState. from is read only by the hit states 768 to
	 * 773.
	 */
	public void ai_playerState(Sprite spt, Sprite from, short nextState) {
		Sprite collide_spt;
		int dx;
		switch (nextState) {
		// 站立
		case 0:
			spt.vx = 0;
			spt.ay = 0;
			spt.vy = 0;
			spt.vz = 0;
			spt.jumpState = 0;
			sprite_setAction(spt, 0, spt.getDir(), true);
			// The collision test runs after vx is zeroed.
			collide_spt = sprite_collide(spt, spt.vx);
			// 与对方相撞且贴近屏幕边缘时，把角色往回推
			if ((collide_spt != null)
					&& ((((spt.getDir() == 2) && (spt.x - mapX > 480
							- (spt.w * 2)))) || ((spt.getDir() == 1) && (spt.x
							- mapX < spt.w * 2)))) {
				dx = spt.w / 2;
				if (Math.abs(spt.x - spt.nexus.x) < spt.w) {
					dx = spt.w;
				}
				spt.x += ((spt.getDir() == 2) ? -dx : dx);
			}
			return;
		// 移动
		case 1:
			if (spt.getDir() == 2) {
				spt.vx = 4;
				spt.vz = 0;
			} else if (spt.getDir() == 1) {
				spt.vx = -4;
				spt.vz = 0;
			} else if ((spt.getDir() & 4) != 0) {
				spt.vx = 0;
				spt.vz = -2;
			} else if ((spt.getDir() & 8) != 0) {
				spt.vx = 0;
				spt.vz = 2;
			}
			sprite_setAction(spt, 2, spt.getDir(), false);
			return;
		case 2:
			if (spt.getDir() == 2) {
				spt.vx = 8;
				spt.vz = 0;
			} else if (spt.getDir() == 1) {
				spt.vx = -8;
				spt.vz = 0;
			}
			sprite_setAction(spt, 3, spt.getDir(), false);
			return;
		case 3:
			if (spt.getDir() == 2) {
				spt.vx = -4;
				spt.vz = 0;
			} else if (spt.getDir() == 1) {
				spt.vx = 4;
				spt.vz = 0;
			}
			sprite_setAction(spt, 2, spt.getDir(), false);
			return;
		case 4:
		case 5:
			// Facing ends as a combination such as 2|8. Equal x goes left and equal y goes up.
			if (spt.gotoX > spt.x) {
				spt.setDir(2);
				spt.vx = 4;
			} else {
				spt.setDir(1);
				spt.vx = -4;
			}

			if (spt.gotoY > spt.z) {
				spt.setDir(spt.getDir() | 8);
				spt.vz = 2;
			} else {
				spt.setDir(spt.getDir() | 4);
				spt.vz = -2;
			}
			if (spt.state == 5) {
				spt.vx <<= 1;

				sprite_setAction(spt, 3, spt.getDir(), true);
			} else {
				sprite_setAction(spt, 2, spt.getDir(), true);
			}
			return;
		case 8:
			spt.vy = -12;
			spt.ay = 4;
			// Facing bit 2 gives a negative vx here, but case 529 gives a positive one.
			spt.vx = (spt.getDir() & 2) != 0 ? -15 : 15;
			sprite_setAction(spt, 4, spt.getDir(), false);
			return;
		case 9:
			sprite_setAction(spt, 0x15, spt.getDir(), true);
			return;
		case 16:
			sprite_setAction(spt, 5, spt.getDir(), false);
			return;
		case 256:
			sprite_setAction(spt, 6, spt.getDir(), true);
			return;
		case 257:
			if (spt.jumpState == 4) {
				sprite_changeSpeed(spt, 0, 0, -25, 3);
			} else if (spt.jumpState == 1) {
				sprite_changeSpeed(spt, -8, 0, -25, 3);
			} else if (spt.jumpState == 2) {
				sprite_changeSpeed(spt, 8, 0, -25, 3);
			}
			sprite_setAction(spt, 7, spt.getDir(), true);
			return;
		case 258:
			spt.ay = 3;
			sprite_setAction(spt, 8, spt.getDir(), true);
			return;
		case 259:
			spt.vx = 0;
			spt.ay = 0;
			spt.vy = 0;
			spt.vz = 0;
			return;
		case 512:
			sprite_setAction(spt, 0xf, spt.getDir(), true);
			return;
		case 513:
			if (isRightId(spt, 2)) {
				if (spt.getDir() == 2) {
					spt.vx = 5;
					spt.vy = -10;
				} else if (spt.getDir() == 1) {
					spt.vx = -5;
					spt.vy = -10;
				}
				spt.ay = 2;
			} else if (isRightId(spt, 4)) {
				shake_start(2, 1, true);
			} else if (isRightId(spt, 8)) {
				spt.vx = spt.getDir() == 2 ? 10 : -10;
			} else {
				spt.vx = 0;
			}
			sprite_setAction(spt, 0x12, spt.getDir(), true);
			return;
		case 514:
			if (spt.getDir() == 2) {
				spt.vz = 0;
				spt.vx = 0;
			} else if (spt.getDir() == 1) {
				spt.vz = 0;
				spt.vx = 0;
			}
			sprite_setAction(spt, 0x13, spt.getDir(), true);
			return;
		case 515:
			if (isRightId(spt, 1)) {
				spt.vx = spt.getDir() == 2 ? 15 : -15;
			} else if (isRightId(spt, 2)) {
				spt.vx = spt.getDir() == 2 ? 15 : -15;
			} else if (isRightId(spt, 7)) {
				shake_start(1, 1, true);
			} else if (isRightId(spt, 5)) {
				spt.vx = spt.getDir() == 2 ? 5 : -5;
			}
			sprite_setAction(spt, 0x14, spt.getDir(), true);
			return;
		case 516:
			sprite_setAction(spt, 0x11, spt.getDir(), true);
			return;
		case 517:
			sprite_setAction(spt, 0x10, spt.getDir(), true);
			return;
		case 518:
			spt.vx = spt.getDir() == 2 ? 4 : -4;
			sprite_setAction(spt, 0x1e, spt.getDir(), true);
			return;
		case 519:
			sprite_setAction(spt, 0x20, spt.getDir(), true);
			return;
		case 520:
			sprite_setAction(spt, 0xd, spt.getDir(), true);
			return;
		case 521:
			if (isRightId(spt, 6)) {
				spt.vx = spt.getDir() == 2 ? 10 : -10;
				shake_start(2, 1, true);
				sprite_setAction(spt, 14, spt.getDir(), true);
			} else if (isRightId(spt, 2)) {
				spt.vx = 0;
				spt.vy = 0;
				sprite_setAction(spt, 14, spt.getDir(), true);
				shake_start(2, 3, true);
			} else if (isRightId(spt, 1)) {
				spt.vx = 0;
				spt.vy = 0;
				sprite_setAction(spt, 14, spt.getDir(), true);
				shake_start(2, 2, true);
			} else if (isRightId(spt, 5)) {
				spt.vx = (spt.getDir() == 2) ? 10 : -10;
				spt.vy = 0;
				sprite_setAction(spt, 14, spt.getDir(), true);
			}
			return;
		case 528:
			if (isRightId(spt, 6) || isRightId(spt, 8)) {
				if (isRightId(spt, 8)) {
					spt.vx = 0;
				}
				shake_start(2, 2, true);
				sprite_setAction(spt, 12, spt.getDir(), true);
			}
			return;
		case 529:
			// Always resets the player's skill index, whichever sprite enters this state.
			player.skillIndex = 0;
			player_skillIndexRestore = 0;
			spt.vy = -12;
			spt.ay = 4;
			spt.vx = (spt.getDir() & 2) != 0 ? 10 : -10;
			return;
		case 530:
			player.skillIndex = 0;
			player_skillIndexRestore = 0;
			sprite_setAction(spt, 11, spt.getDir(), true);
			return;
		case 535:
			if (isRightId(spt, 5)) {
				spt.vx = (spt.getDir() == 2) ? 5 : -5;
				spt.vy = 0;

				sprite_setAction(spt, 12, spt.getDir(), true);
			}
			return;
		case 768:
		case 769:
			if ((from.getDir() & 2) != 0) {
				spt.setDir(1);
			} else {
				spt.setDir(2);
			}

			// The hit counts toward the partner's combo and restarts its wait time.
			spt.nexus.combomNum++;
			spt.nexus.cWaitTime = 0;
			// The hit reaction plays only when ai_decHp returns false.
			if (!ai_decHp(spt, from)) {
				sprite_attPosOffset(from, spt);
				sprite_setStartLight(spt, true, 1);
				sprite_setAction(spt, 0x16, spt.getDir(), true);
			}
			return;
		case 770:
		case 771:
			spt.setDir(from.getDir());
			spt.vz = 0;
			spt.ay = 3;
			spt.vy = -13;

			// The victim turns to face the attacker and is knocked away from it at speed 8.
			if ((spt.getDir() & 2) != 0) {
				spt.setDir(1);
				spt.vx = 8;
			} else if ((spt.getDir() & 1) != 0) {
				spt.setDir(2);
				spt.vx = -8;
			}

			spt.nexus.combomNum++;
			spt.nexus.cWaitTime = 0;
			if (!ai_decHp(spt, from)) {
				sprite_setAction(spt, 0x18, spt.getDir(), true);
				sprite_setStartLight(spt, true, 1);
			}
			return;
		case 772:
			spt.ay = 3;
			spt.vy = -6;
			if (spt.vx > 0) {
				spt.vx = 4;
			} else {
				spt.vx = -4;
			}
			sprite_setAction(spt, 0x19, spt.getDir(), true);
			return;
		case 773:
			spt.setDir(from.getDir());
			spt.vz = 0;
			spt.ay = 4;
			spt.z = grid2XY(spt.x, 0xf)[1];
			spt.vy = -15;

			if ((spt.getDir() & 2) != 0) {
				spt.setDir(1);
				spt.vx = 8;
			} else if ((spt.getDir() & 1) != 0) {
				spt.setDir(2);
				spt.vx = -8;
			}

			sprite_setAction(spt, 0x18, spt.getDir(), true);
			sprite_setStartLight(spt, true, 1);
			return;
		case 1024:
			sprite_setAction(spt, 0x1c, spt.getDir(), true);
			return;
		case 1792:
			spt.vx = 0;
			spt.ay = 0;
			spt.vy = 0;
			spt.vz = 0;
			return;
		case 2048:
			sprite_setAction(spt, 0x1b, spt.getDir(), true);
			return;
		case 3840:
			sprite_setAction(spt, 0x1d, spt.getDir(), true);
			return;
		case 2816:
			// The transparency counter and flag are always the player's, whichever sprite is
			// revived here. vx is cleared after the nested state change, so it overrides any speed
			// that state sets.
			player_transparentCount = 50;
			player_transparent = true;

			spt.hp = spt.maxHp;
			spt.setToMapY(0);
			ai_changeState(spt, (short) 0x102);
			spt.vx = 0;
			return;
		case 3584:
			spt.vx = 0;
			sprite_setAction(spt, 0x1c, spt.getDir(), true);
			return;
		}
	}

}
