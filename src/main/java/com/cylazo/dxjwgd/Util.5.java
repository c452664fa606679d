package com.cylazo.dxjwgd;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class Util extends Canvas implements Runnable {

	public static String[] roleNames = { "null", "kyo", "terry", "athean", "kim", "leona", "ryo", "iori", "gis" };

	public String storyScriptName;

	/**
	 * Seeded from the clock, so the random character picks differ between runs.
	 */
	static Random random = new Random(System.currentTimeMillis());

	public static byte gameMode;
	public static int gameState;
	public static int scriptState;
	public static long TheradFps = 40L;

	public static int tempPauseGameState = -1;

	public static Font font = Font.getFont(0, 0, 8);

	public static byte[] s_ModePersonArr = new byte[7];

	public byte keySettingStep;
	public boolean isEnterKeySetting;
	public String[] about_info;
	public String[] help_info;
	public int help_posY;
	public byte storyPersonPointer;

	public Sprite player;

	Image imgCgAlw;
	int drawCounter;
	int drawCounter1;
	public String[] strS_language;
	public String[] strS_language11;
	String strModeSel;
	public Image mapAdd[];
	public Image PersonName[];
	public Image personSelM;
	public Image personSelY;
	// 是否显示对话框
	public boolean dialog_isShow;

	// 对话框是否结束
	public boolean dialog_isOver;

	public String PLAYERNAME;

	public Image BYes;

	public Image BNo;

	public String[] strS_tempAlways;

	public boolean isPerfect;
	public int keyCode;
	public int enemyWin;
	public int playerWin;
	public boolean newGame;
	public int poiValue;
	Image imgCG[];
	String strAbout;
	public boolean isDeadMode;
	Sprite sptCG;
	public boolean isLoading;
	public boolean disableKey;
	public boolean startCount;
	public boolean isRoundOver;
	String strExitString;
	public int keyCode1;
	public boolean isKeyUp;
	public boolean isKeyDown;
	public boolean isKeyLeft;
	public boolean isKeyRight;
	public int pressedKeyCode;
	public boolean isKey5;
	int key5Ctr;
	public int douKeyCode;
	int ioriMapMove;
	int c_stage;
	boolean isFromHideNotify;
	boolean isHaveRecord;
	boolean isInStoryMode;
	int score;
	Image sword;

	public int gameTime;

	public void ini(int state) {
		switch (state) {
		case 1:
			res_releaseAll();
			mapAdd = null;
			res_load(123);
			res_load(124);
			break;

		case 2:
			imgCG = null;
			mapAdd = null;
			res_releaseAll();
			newGame = true;
			player = null;
			sct_release();
			iniCover();

			poiValue = 0;
			sprite_del(-2);
			break;
		case 3: {
			isKey5 = false;
			res_releaseAll();
			newGame = true;
			score = 0;
			if (!isDeadMode) {
				// Dead mode gives a longer round: 200 instead of 99.
				gameTime = 99;
			} else {
				gameTime = 200;
			}
			enemyWin = 0;
			playerWin = 0;
			isPerfect = false;
			startCount = false;
			// Stays null when gameMode is outside 0 to 4, and is then passed to script_call as
			// null.
			String ini = null;

			isInStoryMode = false;
			if (gameMode == 0) {
				storyPersonPointer = 0;
				if (!isDeadMode) {
					ini = script_loadCommand("story");
				} else {
					ini = script_loadCommand("story_fordead");
					System.out.println("load storyfordead");
				}
				strS_language = readTxtUin(storyScriptName, 2);
				isInStoryMode = true;
			} else if (gameMode == 1) {
				if (!isDeadMode) {
					ini = script_loadCommand("free");
				} else {
					ini = script_loadCommand("free_fordead");
					System.out.println("load freefordead");
				}
			} else if (gameMode == 2) {
				changeName(roleNames[random(0, 1, roleNames.length)], roleNames[random(0, 1, roleNames.length)]);
				// Stage 0 loads challenge0; every later stage loads challenge1.
				if (c_stage == 0) {
					ini = script_loadCommand("challenge" + c_stage);
				} else {
					ini = script_loadCommand("challenge1");
				}
			} else if (gameMode == 3) {
				ini = script_loadCommand("tryws");
			} else if (gameMode == 4) {
				loadStory();
				// s_ModePersonArr holds indexes into roleNames for the story opponents, chosen by
				// storyPersonPointer.
				changeName(PLAYERNAME, roleNames[s_ModePersonArr[storyPersonPointer]]);
				if (isDeadMode) {
					ini = script_loadCommand("story_fordead");
					gameTime = 200;
				} else {
					ini = script_loadCommand("story");
					gameTime = 99;
				}
				strS_language = readTxtUin(storyScriptName, 2);
				isInStoryMode = true;

			}

			sword = loadImage("sw.png");
			res_load(121);
			script_call(ini);
			script_setStateToWait();
			// 执行脚本直到当前脚本完成
			while (scriptState != 5) {
				runScript();
			}
			if (!isFromHideNotify) {
				playMusic(getMusicId());
			}
			// player and player.nexus must have been created by the script run above, or this
			// throws.
			sprite_setPos(player, 10, 18);
			sprite_setPos(player.nexus, 20, 18);
			key_clear();
			break;
		}

		case 7: {
			res_load(21);

			strS_language11 = readTxtUin("lang.txt", 2);
			// Line 4 of lang.txt holds the help text with '^' as line break, so the file needs at
			// least 5 lines.
			Arraylist list1 = getSubStrings(strS_language11[4], font, 475, '^');
			help_info = new String[list1.size()];
			list1.copyInto(help_info);
			help_posY = 0;
			break;
		}

		case 8: { // 关于界面
			Arraylist list = getSubStrings(strAbout, font, 475, '\n');
			about_info = new String[list.size()];
			list.copyInto(about_info);
			help_posY = 0;
			break;
		}

		case 10:
			res_load(97);
			res_load(96);
			res_load(21);
			res_load(26);
			res_load(22);
			break;

		case 16: {
			String[] resName = { "teach_bg.png", "title1.png", "title2.png", "title3.png", "cover.png" };
			mapAdd = new Image[resName.length];
			for (int i = 0; i < mapAdd.length; i++) {
				mapAdd[i] = loadImage(resName[i]);
			}
			help_posY = 480;
			break;
		}

		case 22: {
			if (HasRecordStore("savestory")) {
				isHaveRecord = true;
			} else {
				isHaveRecord = false;
			}
			System.out.println("isHaveRecord = " + isHaveRecord);
			c_stage = 0;
			ioriMapMove = 0;
			strModeSel = "null";
			mapAdd = null;
			sprite_del(-2);
			res_releaseAll();
			int[] res_list = { 120, 114, 115, 116, 117, 118, 119, 1 };
			String[] resName = { "mode_title.png" };
			mapAdd = new Image[resName.length];
			for (int i = 0; i < mapAdd.length; i++) {
				mapAdd[i] = loadImage(resName[i]);
			}
			strS_tempAlways = readTxtUin("gamemode.txt", 2);
			res_load(res_list);
			sprite_add(14, 0, 0, 0, 1, "SELUP");
			poiValue = 1;
			playMusic(getMusicId());
			break;
		}

		case 23:
		case 25: {
			// i runs 0 to 7 and reads roleNames[i + 1], so the "null" entry is skipped; i = 7
			// loads "/m_gis.png". PersonName must already be an array of at least 8 entries.
			for (int i = 0; i < 8; i++) {
				// Each image is only loaded while still null, so the five shared images load once
				// even though they sit inside the loop, and a failed load is retried the next time
				// this state is entered.
				if (PersonName[i] == null) {

					try {
						PersonName[i] = Image.createImage("/m_" + roleNames[i + 1] + ".png");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (personSelM == null) {
					try {
						personSelM = Image.createImage("/personSelM.png");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (personSelY == null) {
					try {
						personSelY = Image.createImage("/personSelY.png");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (BYes == null) {
					try {
						BYes = Image.createImage("/yes.png");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (BNo == null) {
					try {
						BNo = Image.createImage("/no.png");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			res_releaseAll();
			sprite_del(-2);
			isRoundOver = false;
			mapAdd = null;
			int[] res_list1 = { 21, 1, 32, 33, 19, 20, 44, 45, 46, 47, 48, 49 };
			if (state == 23) {
				strS_tempAlways = readTxtUin("gamemode.txt", 2);
			} else if (state == 25) {
				strS_tempAlways = readTxtUin("roleselforstory.txt", 2);
			}

			res_load(res_list1);
			playMusic(getMusicId());
			break;
		}

		case 26:
			res_releaseAll();
			imgCgAlw = loadImage("cg3.png");
			imgCG = new Image[1];
			mapAdd = null;
			sprite_add(11, 0, 0, 0, 1, "CGUP");
			sprite_add(17, 0, 0, 0, 1, "CGDOWN");
			sprite_add(18, 0, 0, 0, 1, "CGFACE");
			sptCG = sprite_getOnIndex(0);
			break;

		case 27: {
			res_releaseAll();
			mapAdd = null;
			isKey5 = false;
			key5Ctr = 0;
			playMusic(getMusicId());
			changeName(roleNames[random(0, 1, roleNames.length)], roleNames[random(0, 1, roleNames.length)]);
			changeName("terry", "kyo");
			String[] resName = { "teach_bg.png", "teach_push0.png", "teach_push1.png", "teach_left.png",
					"teach_up.png", "teach_ok.png", "teach_bbutup.png", "teach_bbutdown.png", "teach_sbutup.png",
					"teach_sbutdown.png" };
			res_load(7);
			mapAdd = new Image[resName.length];
			for (int i = 0; i < mapAdd.length; i++) {
				mapAdd[i] = loadImage(resName[i]);
			}
			script_call(script_loadCommand("teach"));
			script_setStateToWait();
			while (scriptState != 5) {
				runScript();
			}
			sprite_setPos(player, 13, 10);
			sprite_setPos(player.nexus, 16, 10);
			break;
		}

		case 28:
			res_releaseAll();
			dialog_set("info", "是否进入教程？");
			break;

		case 29: {
			isKey5 = false;
			res_releaseAll();
			changeName(roleNames[random(0, 1, roleNames.length)], roleNames[random(0, 1, roleNames.length)]);
			gameTime = 99;
			enemyWin = 0;
			playerWin = 0;
			isPerfect = false;
			startCount = false;

			String ini = script_loadCommand("movie");
			help_posY = 0;
			script_call(ini);
			script_setStateToWait();
			while (scriptState != 5) {
				runScript();
			}
			playMusic(getMusicId());
			break;
		}

		case 30: {
			imgCG = null;
			imgCG = new Image[1];
			imgCG[0] = loadImage("teach_bg.png");
			String cstr = null;
			switch (c_stage) {
			case 0:
				cstr = "三局两胜的战斗中，两局内打败对手。不允许败局。";
				break;
			case 1:
				cstr = "单局战斗里，战斗胜利且剩余时间不少于20秒。";
				break;
			case 2:
				cstr = "单局战斗里，战斗胜利且剩余生命值不少于50%。";
				break;
			case 3:
				cstr = "单局战斗里，战斗胜利且剩余时间不少于40秒。";
				break;
			case 4:
				cstr = "单局战斗里，战斗胜利且剩余生命值不少于100%。";
				break;
			default:
				break;
			}
			help_info = parseTxt(cstr, 475, font, '\n');
			break;
		}

		case 31: {
			// isEnterKeySetting stays true only while this setup runs.
			isEnterKeySetting = true;
			res_releaseAll();

			playMusic(getMusicId());

			String[] resName = { "teach_bg.png", "c_arr.png", "key_bg.png", "teach_bbutdown.png", "key_title.png",
					"key_font0.png", "key_font1.png", "key_font2.png", "key_font3.png", "key_point.png", };
			res_load(7);

			mapAdd = new Image[resName.length];
			for (int i = 0; i < mapAdd.length; i++) {
				mapAdd[i] = loadImage(resName[i]);
			}

			changeName("terry", "kyo");
			sprite_add(0, 6, 7, 2, "玩家");
			// The player added just above is taken as sprite index 0.
			player = sprite_getOnIndex(0);

			ai_playerState(player, null, (short) 9);
			keySettingStep = 0;

			help_info = parseTxt("按左右键选择技能，按确定键进入设置", 475, font, '\n');
			isEnterKeySetting = false;
			break;
		}

		case 32:
		case 33:
			if (state == 33) {
				// Only state 33 advances the challenge stage; state 32 redraws the same one.
				c_stage++;
			}

			imgCG = new Image[1];
			imgCG[0] = loadImage("teach_bg.png");
			break;

		case 34: {
			sprite_del(-2);
			res_releaseAll();

			String[] resName = { "u_modebg.png", "u_easy.png", "u_normal.png", "u_hard.png", };
			mapAdd = new Image[resName.length];
			for (int i = 0; i < mapAdd.length; i++) {
				mapAdd[i] = loadImage(resName[i]);
			}

			strS_tempAlways = readTxtUin("gamemode.txt", 2);
			sprite_add(15, 0, 0, 0, 1, "AISEL");
			break;
		}

		case 35:
		case 38:
		case 39:
			drawCounter = 0;
			drawCounter1 = 606;
			break;

		case 36:
		case 37:
			drawCounter = 0;
			drawCounter1 = 606;
			res_load(21);
			break;

		case 43:
			strS_language = FromQY.parseTxt(strExitString, 470, font, '\n');
			break;

		default:
			break;
		}
		// The frame delay is picked from gameState, not from the state argument, so it reflects
		// whatever gameState holds when ini is called.
		if (gameState == 3 || gameState == 27 || gameState == 29) {

			TheradFps = 40;
		} else if (gameState == 26) {
			TheradFps = 50;
		} else {
			TheradFps = 50;
		}

		print("TheradFps = " + TheradFps);
	}

	/**
	 * Translates a raw device key code into one shared set: directions become -1 to -4, codes
	 * 5/8/20, 6/21 and 7/22 become -5, -6 and -7, and letter or digit keys become the digit's
	 * character code. The result is also left in keyCode1.
	 */
	private int Moto1_JZ(int keyCode) {// 按键码转换

		keyCode1 = Math.abs(keyCode);
		int tmpK = keyCode1;
		// getGameAction throws IllegalArgumentException for a code that is not a valid key; that
		// case is ignored and the code is kept.
		try {
			switch (getGameAction(keyCode)) {
			case UP:
				keyCode1 = -1;
				break;
			case DOWN:
				keyCode1 = -2;
				break;
			case LEFT:
				keyCode1 = -3;
				break;
			case RIGHT:
				keyCode1 = -4;
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
		switch (keyCode1) {
		case 5:
		case 8:
		case 20:
			keyCode1 = -5;
			break;

		case 6:
		case 21:
			keyCode1 = -6;
			break;
		case 7:
		case 22:
			keyCode1 = -7;
			break;
		default:
			break;
		}
		// This switch reads the untranslated absolute code, so it overrides both earlier switches;
		// a letter key such as 'r' (114) ends as 49, the code of '1', and 'g' (103) ends as 53.
		switch (tmpK) {
		case 'j':
		case '#':
			keyCode1 = 35;
			break;
		case 'u':
		case '*':
			keyCode1 = 42;
			break;
		case 'm':
		case '0':
			keyCode1 = 48;
			break;
		case 'r':
		case '1':
			keyCode1 = 49;
			break;
		case 't':
		case '2':
			keyCode1 = 50;
			break;
		case 'y':
		case '3':
			keyCode1 = 51;
			break;
		case 'f':
		case '4':
			keyCode1 = 52;
			break;
		case 'g':
		case '5':
			keyCode1 = 53;
			break;
		case 'h':
		case '6':
			keyCode1 = 54;
			break;
		case 'v':
		case '7':
			keyCode1 = 55;
			break;
		case 'b':
		case '8':
			keyCode1 = 56;
			break;
		case 'n':
		case '9':
			keyCode1 = 57;
			break;
		default:
			break;
		}
		return keyCode1;
	}

	@Override
	public void keyPressed(int key) {

		System.out.println("key =" + key);
		// The translation runs before the disable and round-over checks, so keyCode1 is updated
		// even for a key that is then dropped.
		key = Moto1_JZ(key);
		if (disableKey) {
			return;
		}
		if (isRoundOver) {
			return;
		}
		keyCode = Math.abs(key);
		int tmpK = keyCode;
		try {

			switch (getGameAction(key)) {
			case UP:
				keyCode = 1;
				isKeyUp = true;

				break;
			case DOWN:
				keyCode = 2;
				isKeyDown = true;
				break;
			case LEFT:
				keyCode = 3;
				isKeyLeft = true;
				break;
			case RIGHT:
				keyCode = 4;
				isKeyRight = true;
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
		switch (keyCode) {
		case 5:
		case 20:
		// KEY_NUM5 is 53, so the '5' key becomes 5 here and also sets isKey5; the later switch
		// only remaps '2', '4', '6' and '8'.
		case KEY_NUM5:
			keyCode = 5;
			isKey5 = true;
			break;

		case 6:
		case 21:
			keyCode = 6;
			break;
		case 7:
		case 22:
			keyCode = 7;
			break;
		default:
			break;
		}

		// While loading, keyCode is zeroed and pressedKeyCode keeps its previous value, but the
		// direction flags and isKey5 set above stay set.
		if (isLoading) {
			tmpK = 0;
			keyCode = tmpK;
			return;
		}
		switch (tmpK) {
		case '2':
			keyCode = 50;
			break;
		case '4':
			keyCode = 52;
			break;
		case '6':
			keyCode = 54;
			break;
		case '8':
			keyCode = 56;
			break;
		default:
			break;
		}

		pressedKeyCode = keyCode;

		if (gameState == 3) {
			doubleClick_key(pressedKeyCode);
			// 如果显示了对话框则处理对话框按键
			if (dialog_isShow)
				dialog_isOver = dialog_key(pressedKeyCode);
			// Dialog keys are handled first but do not stop the key reaching the soft-key and
			// movement handling below.
			if (keyPressSoftFire(pressedKeyCode)) {
				setGameState(10);
			} else if (player.state == 0 && !player.isDisableAi) {

				// Up while the left flag is set becomes 49, the same code as key '1', and up with
				// right becomes 51, so they take the jumpState 1 and 2 branches below instead of
				// the plain jump.
				if ((pressedKeyCode == 1 || pressedKeyCode == 50) && isKeyLeft) {
					pressedKeyCode = 49;
				} else if ((pressedKeyCode == 1 || pressedKeyCode == 50) && isKeyRight) {
					pressedKeyCode = 51;
				}

				// A double tap recorded in douKeyCode is checked before every single-key action,
				// so it wins over the key pressed now.
				if ((douKeyCode == 3 || douKeyCode == 52) && player.state != 2) {
					if (player.getDir() == 1) {
						ai_changeState(player, (short) 2);
					} else if (player.getDir() == 2) {
						ai_changeState(player, (short) 8);
					}
				} else if ((douKeyCode == 4 || douKeyCode == 54) && player.state != 2) {
					if (player.getDir() == 1) {
						ai_changeState(player, (short) 8);
					} else if (player.getDir() == 2) {
						ai_changeState(player, (short) 2);
					}
				} else if (pressedKeyCode == 49 && sprite_getMainState(player.state) != 1) {
					// Jumps return at once, so the -7 check at the end of this method is skipped
					// for them.
					player.jumpState = 1;
					ai_changeState(player, (short) 256);
					return;
				} else if (pressedKeyCode == 51 && sprite_getMainState(player.state) != 1) {
					player.jumpState = 2;
					ai_changeState(player, (short) 256);
					return;
				} else if (pressedKeyCode == 3 || pressedKeyCode == 52) {
					if (player.getDir() == 1) {
						ai_changeState(player, (short) 1);
					} else if (player.getDir() == 2) {
						// Moving away while the opponent is attacking switches to state 3584
						// instead of 3.
						if (isAttacking(player.nexus)) {
							ai_changeState(player, (short) 3584);
						} else {
							ai_changeState(player, (short) 3);
						}
					}
				} else if (pressedKeyCode == 4 || pressedKeyCode == 54) {
					if (player.getDir() == 1) {
						if (isAttacking(player.nexus)) {
							ai_changeState(player, (short) 3584);
						} else {
							ai_changeState(player, (short) 3);
						}
					} else if (player.getDir() == 2) {
						ai_changeState(player, (short) 1);
						System.out.println("向右走");
					}
				} else if (pressedKeyCode == 48) {
					releaseSkill(player, (byte) 0);
				} else if (pressedKeyCode == 55) {
					releaseSkill(player, (byte) 1);
				} else if (pressedKeyCode == 56) {
					releaseSkill(player, (byte) 2);
				} else if (pressedKeyCode == 57) {
					releaseSkill(player, (byte) 3);
				} else if ((pressedKeyCode == 1 || pressedKeyCode == 50) && sprite_getMainState(player.state) != 1) { // 上，在空中时就不让跳
					player.jumpState = 4;
					ai_changeState(player, (short) 256);
					return;
				} else if (pressedKeyCode == 53 || pressedKeyCode == 5) { // 5攻击
					print("skillIndex = " + player.skillIndex);
					if (sprite_getMainState(player.state) != 2) {
						// Below skillIndex 2 the plain attack state 512 is used; from 2 on it is
						// state 517 with action 16.
						if (player.skillIndex < 2) {
							ai_changeState(player, (short) 512);
							print("exe fist0");
						} else {
							ai_changeState(player, (short) 517);
							sprite_setAction(player, 16, player.getDir(), true);
						}
					}
				}
			}
		} else if (gameState == 29) {
			// The cancel key stops the music, goes to state 9 and remembers 29 in
			// tempPauseGameState.
			if (keyPressCancel(pressedKeyCode)) {
				closeMusic();
				setGameState(9);
				tempPauseGameState = 29;
			}

		}
		// This compares the translated key, so any device code mapped to -7 triggers it. In state
		// 3 gameState is set directly rather than through setGameState.
		if (key == -7) {
			switch (gameState) {
			case 2:
				MeteoroidActivity.instance.showExit();
				break;
			case 3:
				gameState = 10;
				break;
			default:
				break;

			}
		}

	}

}
