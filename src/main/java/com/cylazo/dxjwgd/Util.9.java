package com.cylazo.dxjwgd;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * One paint call is one frame. Input, timers, AI, scripts and state changes all advance inside
 * paint, branching on gameState. The screen layout throughout is 480x320.
 */
public class Util extends Canvas implements Runnable {

	/**
	 * The play state reaches the instance through this static field (MyUtil.player,
	 * MyUtil.sms_anger), so it must be set before state 3 runs.
	 */
	public static Util MyUtil;

	public static Font font = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	// 游戏状态
	public static int gameState = 0;
	public static byte gameMode;

	public static byte logoStopFrame = 40;

	/**
	 * Before jumping to 41 or 42, the billing screens store their own state here. Those result
	 * screens then switch on it to decide where to return.
	 */
	public static int oldState = gameState;
	public static int tempState; // 在场景中由gameState转向操作状态时，需要备份当前gameState
	public static int tempPauseGameState = -1; // 在场景中由gameState转向暂停菜单时，需要备份当前gameState

	/**
	 * This is computed once from the initial font. paint rebuilds font every frame with the same
	 * face, style and size.
	 */
	public static final int FONT_H = font.getHeight();

	boolean isKim;
	boolean isAthean;
	static boolean isLeona;
	static boolean isRyo;
	static boolean isIori;
	static boolean isGis;

	public static int map_tileW = 16;
	/* 视图坐标. */
	public static int mapX;
	public static int mapY;
	public static int mapW;
	public static int vol;
	static byte isTeachOnce = 0;
	public static boolean angerMax = false;
	public static int BuyAnger = 0;
	public Sprite player;

	// Dialog 相关
	public Arraylist dialog_Info; // 对话信息
	public boolean dialog_isShow;
	public int gameTime;
	public int gamePlayTime; // 游戏逻辑运行时长

	/* 完美字样创建 */
	public boolean isPerfect;
	public boolean isRoundOver; // 创建游戏回合结束标志

	public String[] help_info;
	public String[] about_info;
	public int help_posY;
	public Image[] help;
	public Image img_help[];
	public String[] str_help;
	public int[][] indexXY;
	int[] menuSize;

	public Loading loading;
	public int load_toState;
	protected static byte isCheater;

	/* IsOpenHard 是否开启高难度 */
	public boolean isOpenHard;

	// logo 相关
	public Image logo0;
	public Image logo1;
	public int logoFrameCount;
	public boolean isSplash;
	Image imgLogo;
	Image imgSp;
	Image imgCp;
	int logoNum;
	int channelId;
	Image[] imgCG;
	Image imgCgAlw;
	Sprite sptCG;

	public Image BackMainMenuNo;
	public Image BackMainMenuYes;
	public Image GamePause;
	public Image IsBackMainMenu;
	public Image LookCartton;
	public Image M_No;
	public Image M_Yes;
	public Image MapExit;
	public Image MapMenu;
	int c_stage;
	public boolean disableKey;
	public int douKeyCode;
	byte forSendingCtr;
	Image[] imgAdiver;
	Image[] imgTriangle;
	public Image img_lb1;
	public Image img_lb2;
	public Image img_lb3;
	public Image img_lingqu;
	public Image img_tc;
	public Image img_x;
	public boolean isActiveGift;
	boolean isDelete;
	boolean isEndlessAnger;
	boolean isHideNotify;
	boolean isInStoryMode;
	public boolean isKey5;
	public boolean isKeyLeft;
	public boolean isKeyRight;
	public boolean isLoading;
	public boolean isThreadSlow;
	public int k;
	int key5Ctr;
	public int keyCode;
	public int l;
	public Image[] mapAdd;
	byte mouseCartoonCount;
	public boolean player_transparent;
	public int player_transparentCount;
	public int poiValue;
	public int pressedKeyCode;
	QYHelp qyhelp;
	int sendAllNum;
	public byte set_mode;
	public boolean startCount;
	public int tempY;
	public int time;
	public VolumeControl vc;
	String toString;
	public boolean SoundOnOff;
	public boolean playOnOff;
	public boolean stopOnOff;
	public Image[] imgSound;
	public Image[] imgGameMenu;
	public Arraylist spriteS;
	boolean taggerOn;
	public int sound_isOn;
	String strDictate;
	String strPort;
	boolean isLink2Wap;
	boolean isForceSend;
	String strUrl;
	String strExitString;
	boolean isDouble;
	byte tryType;
	SMS sms_storymode;
	SMS sms_person;
	SMS sms_noenemy;
	SMS sms_anger;
	public Image wkq2;
	public String[] strS_language;

	/**
	 * pressedKeyCode is treated as a one-frame event and cleared at the bottom. Any branch that
	 * returns early leaves it set, so the same code is seen again on the next frame.
	 */
	@Override
	public void paint(Graphics g) {

		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		g.setFont(font);

		// While loading, the double-click tracking and mouseCartoonCount stay frozen.
		if (!isLoading) {
			mouseCartoonCount++;
			doubleClick_updata();
		}

		shake_draw(g);

		if (isSplash) {
			drawSplash(g);
		} else {

			switch (gameState) {
			case 0: // Logo
				logoFrameCount = 1000;
				try {
					if (logo0 == null) {
						logo0 = Image.createImage("/GameShop.png");
					}
					if (logo1 == null) {
						logo1 = Image.createImage("/GameShop.png");
					}
				} catch (Exception e) {
				}

				if (logoNum == 0) {

				} else if (logoNum == 1) {
					if (logoFrameCount < logoStopFrame / 2) {
						if (channelId == 0) {
							cls(g, 0x99CC00);
						} else if (channelId == 2) {
							cls(g, 0xFF9000);
						} else {
							cls(g, 0xffffff);
						}
						g.drawImage(imgLogo, 240, (320 - imgLogo.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
					}
				} else if (logoNum == 2) {
					if (logoFrameCount < logoStopFrame / 2) {
						cls(g, -1);
						g.drawImage(logo1, 240, (320 - logo0.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
					} else {
						cls(g, -1);
						g.drawImage(logo1, 240, 160, Graphics.HCENTER | Graphics.VCENTER);
					}

				} else if (logoNum == 3) {
					// With logoStopFrame at 40 and integer division, the three images switch at
					// 40/3 = 13 and 13*2 = 26.
					if (logoFrameCount < logoStopFrame / 3) {
						cls(g, 0xffffff);
						g.drawImage(imgLogo, 240, (320 - imgLogo.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
					} else if (logoFrameCount < logoStopFrame / 3 * 2) {
						cls(g, 0xffffff);
						g.drawImage(imgSp, 240, (320 - imgSp
								.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
					} else {
						cls(g, 0x000000);
						g.drawImage(imgCp, 240, (320 - imgCp
								.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
					}
				}

				logoFrameCount++;

				if (logoFrameCount >= logoStopFrame) {
					logoFrameCount = 0;
					setGameState(2, false);
				}

				break;
			case 1:
				cls(g, 0x000000);
				g.setFont(font);
				g.drawImage(res_getImage(120), 0, 0, 0);
				g.setColor(0xffffff);
				g.setClip(0, 0, 480, 320);
				drawKeySoft(g, 12, res_getImage(1), 320);
				g.setColor(0xffffff);
				try {
					if (imgSound[0] == null) {
						imgSound[0] = Image.createImage("/soundOff.png");
					}
					if (imgSound[1] == null) {
						imgSound[1] = Image.createImage("/sounfOn.png");
					}
					if (SoundOnOff) {
						g.drawImage(imgSound[0], 240, 160, Graphics.HCENTER
								| Graphics.TOP);
					} else {
						g.drawImage(imgSound[1], 240, 160, Graphics.HCENTER
								| Graphics.TOP);
					}
				} catch (Exception e) {

				}
				// Fire toggles SoundOnOff and raises the one-shot playOnOff or stopOnOff flag.
				// Left and right step vol by 10. Starting from 90, right gives 100, and after that
				// the vol < 99 test blocks further steps.
				if (keyPressFire(pressedKeyCode)) {
					if (SoundOnOff) {
						playOnOff = true;
						SoundOnOff = false;
					} else if (!SoundOnOff) {
						stopOnOff = true;
						SoundOnOff = true;
					}
				} 
				
				else if (keyPressCancel(pressedKeyCode)) {

					setGameState(100, false);
				} else if (keyPressLeft(pressedKeyCode)) {
					if (vol > 0) {
						if (vol > 0) {
							vol -= 10;
						}

						print("vol = " + vol);
						vc.setLevel(vol);
					}

				} else if (keyPressRight(pressedKeyCode)) {
					if (vol < 99) {
						vol += 10;

					}
					print("vol = " + vol);
					vc.setLevel(vol);
				}
				break;

			case 2: // 主菜单

				g.setFont(font);
				cls(g, 0);
				drawCover(g);
				break;

			case 3:
			case 10:
			case 27:
			case 29:
			case 35:
			case 38:
			case 39: {

				// States 3, 10, 27, 29, 35, 38 and 39 share this block. Scripts, triggers, player
				// AI and the timers below therefore keep running under the pause menu (10) and the
				// billing screens. Only the other sprites' AI is limited to 3 and 27.
				gamePlayTime++;

				  // This is a one-shot gift: it adds 10 to BuyAnger and then clears isActiveGift.
				  // When star + BuyAnger reaches 99, it is pinned to star 3 plus BuyAnger 96,
				  // which is exactly 99.
				  if (gameState == 3 && isActiveGift) {
                      angerMax = true;
                      BuyAnger += 10;
                      int angermax1 = MyUtil.player.star + BuyAnger;
                      if (angermax1 >= 99) {
                      	MyUtil.player.star = 3;
                      	BuyAnger = 96;
                      }
                      MyUtil.sms_anger.init();
                      isActiveGift = false;
                      MeteoroidActivity.instance.SaveShop(1);
                      System.out.println("mashiro");
                    }

				if (startCount) {

					// gameTime drops once every 30 frames and is clamped so it never goes below 0.
					// The anger timers drop every 3rd frame.
					if (gamePlayTime % 30 == 0) {
						gameTime--;
					}
					if (gameTime <= 0) {
						gameTime = 0;
					}
					if (gamePlayTime % 3 == 0) {
						if (player.angerTime > 0) {
							player.angerTime--;
						}
						if (player.nexus.angerTime > 0) {
							player.nexus.angerTime--;
						}
					}
					if (isKey5) {
						key5Ctr++;
					}
					// Holding key 5 for more than 3 frames while the player is in state 0 fires
					// action 16. The AI state packs 2 in the high byte and 5 in the low byte:
					// 2<<8|5 = 517.
					if (key5Ctr > 3) {
						key5Ctr = 0;
						if (player.state == 0) {

							ai_changeState(player, (short) (2 << 8 | 5));
							sprite_setAction(player, 16, player.getDir(),
									true);
						}

					}
				}

				// cWaitTime grows only on frames with no fight delay left. After more than 15 such
				// frames the combo count resets. The nexus follows the same rule.
				if (this.player.fightDelayTime > 0) {
					this.player.fightDelayTime--;
				} else {
					this.player.cWaitTime++;
				}
				if (this.player.cWaitTime > 15) {
					this.player.combomNum = 0;
				}
				
				if (this.player.nexus.fightDelayTime > 0) {
					this.player.nexus.fightDelayTime--;
				} else {
					this.player.nexus.cWaitTime++;
				}
				if (this.player.nexus.cWaitTime > 15) {
					this.player.nexus.combomNum = 0;
				}
				
				runScript();
				runTrigger();
				script_sleep();

				ai(player);

				// The camera is updated after the player's AI and before the other sprites move.
				map_camera();

				int surSize = spriteS.size();

				if (gameState == 3 || gameState == 27) {

					// Index 0 is skipped here. Other sprites get AI only in states 3 and 27, and
					// only while visible.
					for (int i = 1; i < surSize; i++) {
						Sprite spt = ((Sprite) spriteS.elementAt(i));
						if (!spt.isHide) {
							ai(spt);
						}
					}
				}

				map_draw(g);

				// The flash is keyed on the tick value before the increment. Ticks 0-1 are black,
				// 2-4 red, 5-6 white, 7-9 red, 10-11 white, 12-13 red, 14-21 white. At 22 it sends
				// the nexus state 7<<8 = 1792 and clears the flag.
				if (isRoundOver) {
					// 回合结束时的闪屏
					int t = player.aiTickCount++;
					if (t < 2) {
						g.setColor(0x000000);
						g.fillRect(0, 0, 480, 320);
					} else if (t < 5) {
						g.setColor(0xFF0000);
						g.fillRect(0, 0, 480, 320);
					} else if (t < 7) {
						g.setColor(0xffffff);
						g.fillRect(0, 0, 480, 320);
					} else if (t < 10) {
						g.setColor(0xFF0000);
						g.fillRect(0, 0, 480, 320);
					} else if (t < 12) {
						g.setColor(0xffffff);
						g.fillRect(0, 0, 480, 320);
					} else if (t < 14) {
						g.setColor(0xFF0000);
						g.fillRect(0, 0, 480, 320);
					} else if (t < 22) {
						g.setColor(0xffffff);
						g.fillRect(0, 0, 480, 320);
					} else {
						isThreadSlow = false;
						ai_changeState(player.nexus, (short) (7 << 8));
						player.aiTickCount = 0;
						isRoundOver = false;
					}
				}

				// The draw order sort key is z shifted left by layer: z 100 on layer 1 gives 200.
				// The list must hold at least one sprite, because index 0 is written below
				// unconditionally.
				int[] sp_z_data = new int[surSize];
				int[] sp_index = new int[surSize];
				for (int i = 0; i < surSize; i++) {
					Sprite spt = ((Sprite) spriteS.elementAt(i));
					sp_z_data[i] = (spt.z << spt.layer);
					sp_index[i] = i;
				}

				// Adding one to element 0's key keeps it from tying with another sprite of the
				// same z and layer.
				sp_z_data[0] += 1;
				quickSort(sp_z_data, sp_index);

				for (int i = 0; i < surSize; i++) {

					Sprite spt = (Sprite) spriteS.elementAt(sp_index[i]);
					if (spt.isHide) {
						continue;
					}

					// The full-screen flash runs on the incremented count. Values below 3 are
					// pale, below 5 mid, below 7 red, and after that it is black with the slash
					// sprite drawn at 50,150.
					if (spt.bigSlash != null) {
						if (!spt.bigSlash.isHide) {
							spt.bigSlash.bigSlashCount++;
							if (spt.bigSlash.bigSlashCount < 3) {
								g.setColor(0xF8D8C8);
								g.fillRect(0, 0, 480, 320);
							} else if (spt.bigSlash.bigSlashCount < 5) {
								g.setColor(0xF06860);
								g.fillRect(0, 0, 480, 320);
							} else if (spt.bigSlash.bigSlashCount < 7) {
								g.setColor(0xD82018);
								g.fillRect(0, 0, 480, 320);
							} else {
								g.setColor(0);
								g.fillRect(0, 0, 480, 320);
								drawSprite(g, spt.bigSlash, 50, 150, false);
							}
						}
						// Once the slash action ends, it is hidden and the owner's layer is
						// restored from preLayer. bigSlashCount is not reset here.
						if (spt.bigSlash.isActionOver && !spt.bigSlash.isHide) {
							spt.bigSlash.isHide = true;
							spt.layer = spt.preLayer;
							spt.bigSlash.aiTickCount = 0;
						}
					}
					
					// In states 3, 10 and 35 the world is drawn 78 px higher. Every -78 translate
					// must be matched by +78 before the next sprite, or the offset piles up across
					// the loop.
					if (gameState == 3 || gameState == 10 || gameState == 35) {
						g.translate(0, -78);
					}
					
					if (spt.tagger != null) {
						if (!spt.tagger.isHide) {
							drawSprite(g, spt.tagger, spt.tagger.x - mapX,
									spt.tagger.y + (spt.hZ >> 1) - mapY,
									(spt.getDir() & 1) != 0);

							// The tagger moves by vx and vz and its y is clamped to z. It hides
							// once it is more than two tiles (32 px at map_tileW 16) outside the
							// map, or when action 1 finishes.
							spt.tagger.x += spt.tagger.vx;
							spt.tagger.z += spt.tagger.vz;
							if (spt.tagger.y > spt.tagger.z) {
								spt.tagger.y = spt.tagger.z;
							}

							if (spt.tagger.x < -map_tileW * 2
									|| spt.tagger.x > mapW + map_tileW * 2
									|| (spt.tagger.getActionID() == 1 && spt.tagger.isActionOver)) {
								spt.tagger.isHide = true;
							}
							// taggerOn is overwritten for every sprite, so it ends up describing
							// only the last one in draw order.
							taggerOn = true;
						}
					} else {
						taggerOn = false;
					}
					if (gameState == 3 || gameState == 10 || gameState == 35) {
						g.translate(0, 78);
					}
					switch (spt.id) {
					// The shadow rectangle is centred on x at ground height z and drawn first, so
					// the sprite covers it.
					case 0: {
						if (gameState == 3 || gameState == 10 || gameState == 35) {
							g.translate(0, -78);
						}
						g.setColor(0x2e2e2e);
						g.fillRoundRect(spt.x - (spt.w >> 1) - mapX, spt.z
								- (spt.hZ >> 1) - mapY, spt.w, spt.hZ, 8, 8);
						drawSprite(g, spt, spt.x - mapX,
								spt.y + (spt.hZ >> 1) - mapY,
								(spt.getDir() & 1) != 0);
						if (spt.light != null) {
							if (!spt.light.isHide) {
								drawSprite(g, spt.light, spt.x - mapX,
										spt.light.y + 15 - mapY,
										(spt.getDir() & 1) != 0);
							}
							if (spt.light.isActionOver && !spt.light.isHide) {
								spt.light.isHide = true;
							}
						}

						if (gameState == 3 || gameState == 10 || gameState == 35) {
							g.translate(0, 78);
						}

					}
						break;

					case 9:
					case 10: {
						// Ids 9 and 10 ignore mapX and are drawn 120 px in from the left, so they
						// stay fixed horizontally while the camera moves.
						g.translate(120, -78);
						if (!spt.isHide) {
							drawSprite(g, spt, spt.x,
									spt.y + (spt.hZ >> 1) - mapY,
									(spt.getDir() & 1) != 0);
						}
						g.translate(-120, 78);
						if (isPerfect) {
							// Anchor 0x11 is HCENTER (1) | TOP (16).
							g.drawImage(res_getImage(103), 240,
									120, 0x11);
						}
					}
						break;

					default: {
						
						if (gameState == 3 || gameState == 10 || gameState == 35) {
							g.translate(0, -78);
						}
						g.setColor(0x2e2e2e);
						g.fillRoundRect(spt.x - (spt.w >> 1) - mapX, spt.z
								- (spt.hZ >> 1) - mapY, spt.w, spt.hZ, 8, 8);
						drawSprite(g, spt, spt.x - mapX,
								spt.y + (spt.hZ >> 1) - mapY,
								(spt.getDir() & 1) != 0);
						if (spt.light != null) {
							if (!spt.light.isHide) {
								drawSprite(g, spt.light, spt.x - mapX,
										spt.light.y + 15 - mapY,
										(spt.getDir() & 1) != 0);
							}
							if (spt.light.isActionOver && !spt.light.isHide) {
								spt.light.isHide = true;
							}
						}
						if (gameState == 3 || gameState == 10 || gameState == 35) {
							g.translate(0, 78);
						}
					}
						break;

					}
					// This sits inside the sprite loop, so the banner advances once per sprite per
					// frame. l runs 1..18 and bumps k at 6, 12 and 18. k values 1 and 3 overlay
					// img_lb2, 2 overlays img_lb1, and k resets after passing 3.
					if (gameState == 3) {
						tempY = 80;

						g.drawImage(img_lb3, 480 - img_lb3.getWidth(), tempY,
								0);
						l++;
						if (l % 6 == 0) {
							k++;
						}
						if (l >= 18) {
							l = 0;
						}
						switch (k) {
						case 1:
							g.drawImage(img_lb2, 480 - img_lb2.getWidth(),
									tempY, 0);
							break;
						case 2:
							g.drawImage(img_lb1, 480 - img_lb1.getWidth(),
									tempY, 0);
							break;
						case 3:
							g.drawImage(img_lb2, 480 - img_lb2.getWidth(),
									tempY, 0);
							break;
						default:
							break;
						}

						if (k > 3) {
							k = 0;
						}
					}
				}

				mapAddFP_draw(g);

				ui_draw(g);

				msg_draw(g);

				pull_draw(g);
				// The dialog box sits three text lines above the bottom edge. Any exception from
				// it is dropped so the frame still completes.
				int yPos = 320 - FONT_H*3;
				try {
					dialog_draw(g, 0, yPos);
				} catch (Exception e) {
				}
				if (gameState == 27) {
					TouchMap(g, 0);
					 teach_draw(g);
					player_teachKey(pressedKeyCode);
				}
				else if (gameState == 29) {// 精彩视频演示时的滚动提示
					g.setColor(0xffffff);
					g.setClip(0, 0, 480, 320);
					g.setFont(font);
					g.drawString("精彩视频演示中，按右软键退出。", help_posY + 480, 80,
							0);
					// The text starts at x = help_posY + 480 and moves 2 px per frame. It wraps to
					// 20 once help_posY falls below -960, which takes 490 frames from 20.
					help_posY -= 2;
					if (help_posY < -960) {
						help_posY = 20;
					}

				}  /*点屏购买界面显示*/ else if (gameState==35) {
					// buy(0) is called on every frame this state is shown while
					// MeteoroidActivity.smsb is false.
					if (!MeteoroidActivity.smsb) {
						MMIAP.instance.buy(0);
					}
					
				} /* 无敌免死界面 */
				else if (gameState==38) {
					g.setFont(font);
					// This cancels the increment at the top of the block, so gamePlayTime does not
					// grow while this screen is up.
					gamePlayTime--;
					drawSMS(g, 0, 40, 480, 240, sms_noenemy.strDes, sms_noenemy.hasSendNum, sms_noenemy.needSendNum);
					msg_draw(g);

					// Sending happens only on the frame forSendingCtr equals 10. It is bumped at
					// once so the next frame cannot repeat it. A failed send or failed check jumps
					// to 41. A successful save jumps to 42. When save returns false, the loop
					// continues only with isForceSend.
					if (forSendingCtr==10) {
						forSendingCtr++;

						// With isDouble, the Before message must go out first. On success it only
						// sets the flag and returns, and the paid loop runs on a later pass.
						if (!isDouble||sms_noenemy.isHasSendFreeSms) {
							for (int i = sms_noenemy.hasSendNum; i < sms_noenemy.needSendNum; i++) {

								if (!sendSuc(strPort, strDictate)||sendAllNum!=1024||!isHasA(toString)) {
									oldState=gameState;
									// These direct assignments do not go through setGameState.
									gameState = 41;
									forSendingCtr = 0;
									break;
								}

								sendAllNum=0;
								toString="";
								forSendingCtr=0;
								if (sms_noenemy.save()) {
									oldState=gameState;
									gameState=42;
								}
								else if (!isForceSend) {
									break;
								}


							}
						}else{
							if (sendSuc(sms_noenemy.strPortBefore, sms_noenemy.strDictateBefore)) {
								sms_noenemy.isHasSendFreeSms=true;
								forSendingCtr = 0;
							}
							return;
						}

					}


					// Key 6 starts a send only from 0. Key 7 returns to tempState and drops the
					// arrow images.
					if (pressedKeyCode == 6) {
						if (forSendingCtr == 0) {
							forSendingCtr++;
						}

					} else if (pressedKeyCode == 7) {
						setGameState(tempState, false);
						forSendingCtr = 0;
						imgAdiver = null;
						imgTriangle = null;
					}

				} else if (gameState==39) {
					g.setFont(font);
					drawSMS(g, 0, 40, 480, 240, sms_anger.strDes, sms_anger.hasSendNum, sms_anger.needSendNum);
					msg_draw(g);

					if (forSendingCtr==10) {
						forSendingCtr++;

						if (!isDouble||sms_anger.isHasSendFreeSms) {
							for (int i = sms_anger.hasSendNum; i < sms_anger.needSendNum; i++) {

								if (!sendSuc(strPort, strDictate)||sendAllNum!=1024||!isHasA(toString)) {
									oldState=gameState;
									gameState = 41;
									forSendingCtr = 0;
									break;
								}

								sendAllNum=0;
								toString="";
								forSendingCtr=0;
								if (sms_anger.save()) {
									oldState=gameState;
									gameState=42;
								}
								else if (!isForceSend) {
									break;
								}
							}
						}else{
							if (sendSuc(sms_anger.strPortBefore, sms_anger.strDictateBefore)) {
								sms_anger.isHasSendFreeSms=true;
								forSendingCtr = 0;
							}
							return;
						}

					}


					if (pressedKeyCode == 6) {
						if (forSendingCtr == 0) {
							forSendingCtr++;
						}

					} else if (pressedKeyCode == 7) {
						setGameState(tempState, false);
						imgAdiver = null;
						imgTriangle = null;
						forSendingCtr = 0;
					}
				}
				
				/*游戏暂停菜单*/
				if (gameState== 10) {
					g.setClip(0, 0, 480, 320);
					try {         
						if (imgGameMenu[0]==null) {
							imgGameMenu[0]=          
									Image.createImage("/GameMenuSoundOff.png");
						}
						if (imgGameMenu[1]==null) {
							imgGameMenu[1]=          
									Image.createImage("/GameMenuSoundOn.png");
						}
						
						if (!SoundOnOff) {
							g.drawImage(imgGameMenu[0], 240, 160, Graphics.HCENTER
									| Graphics.VCENTER);
						}else{
							g.drawImage(imgGameMenu[1], 240, 160, Graphics.HCENTER
									| Graphics.VCENTER);
						}
						
						
						/*音效开关*/
						if (PressedPoi(119, 142, 70, 61)) {
							SoundOnOff=!SoundOnOff;
							// Returning here skips the pressedKeyCode reset at the end of paint.
							if (SoundOnOff) {
								sound_isOn = 1;
								playMusic(getMusicId());
								return;
							} else if (!SoundOnOff) {
								sound_isOn = 0;
								closeMusic();
								return;
							}
						
						}/*帮助*/else if(PressedPoi(204, 142, 70, 61)){
							// Help returns to tempState, so 10 is stored first to come back to the
							// pause menu.
							tempState= 10;
							setGameState(7,true);
						}/*返回主菜单*/else if(PressedPoi(290, 142, 70, 61)){
							setGameState(58, true);
						}else if(PressedPoi(333, 86, 53, 47)){
							gameState = 3;
						}
					} catch (Exception e) {
					}
				}

			}
				break;

			case 5: // 设置
				g.setFont(font);
				cls(g, 0);

				g.drawImage(res_getImage(120), 0, 0, 0);

				g.setClip(0, 0, 480, 320);
				drawKeySoft(g, 3,
						res_getImage(1), 320);

				try {
					if (imgSound[0] == null) {
						imgSound[0] = Image.createImage("/blank.png");
					}
					if (imgSound[1] == null) {
						imgSound[1] = Image.createImage("/blank.png");
					}
					if (SoundOnOff) {
						g.drawImage(imgSound[0], 240, 160, Graphics.HCENTER
								| Graphics.TOP);
					} else {
						g.drawImage(imgSound[1], 240, 160, Graphics.HCENTER
								| Graphics.TOP);
					}

				} catch (Exception e) {

				}

				if (keyPressFire(pressedKeyCode)
						|| pressedKeyCode == 6) {

					SoundOnOff = !SoundOnOff;

					if (SoundOnOff) {
						sound_isOn = 1;
						playMusic(getMusicId());
						return;
					} else if (!SoundOnOff) {
						sound_isOn = 0;
						closeMusic();
						return;
					}

				} else if (pressedKeyCode == 7) {
					// Leaving resets the cursor and set_mode, then returns to tempState.
					set_mode = 0;
					poiValue = 0;
					setGameState(tempState);
				} else if (keyPressLeft(pressedKeyCode)) {

					if (vol > 0) {
						if (vol > 0) {
							vol -= 10;
						}
						print("vol = " + vol);
						vc.setLevel(vol);
					}

				} else if (keyPressRight(pressedKeyCode)) {
					if (vol < 99) {
						vol += 10;

					}
					vc.setLevel(vol);

				}
				break;

			case 7: // 系统帮助
			case 8: // 关于
				// Only state 8 uses the scrolling text. State 7 skips to the help widget below.
				if (gameState == 8) {
					g.setFont(font);
					String[] info = help_info;

					if (gameState == 8) {
						info = about_info;
					}

					g.setClip(0, 0, 480, 320);
					final int drawH = 319;
					final int txtMaxH = (info.length + 1) * FONT_H;
					final int y = 0;
					final int w = 1;
					// The thumb height is 320*319 / txtMaxH. With 40 lines and FONT_H 16, txtMaxH
					// is 656 and h is 155.
					final int h = 320 * drawH / txtMaxH;
					final int speed = FONT_H;
					cls(g, 0);
					g.drawImage(res_getImage(21), 0, 0, 0);
					g.setColor(0xFFFFFF);
					for (int i = 0; i < info.length; i++) {

						g.drawString(info[i], 0, help_posY + FONT_H
								* i, 0);

					}
					if (info.length * FONT_H > drawH) {
						g.setColor(0xFF0000);
						g.fillRect(478, y, w, 320);
						g.setColor(255);
						g.fillRect(478, y - help_posY * drawH / txtMaxH
								+ (h >> 1), w, h);
						g.setColor(0xFFFF00);
						g.fillRect(478, y - help_posY * drawH / txtMaxH,
								w, h);
					}

					g.setClip(0, 0, 480, 340);

					drawKeySoft(g, 2, res_getImage(1),
							320);
					// Key 1 scrolls up and stops at 0. Key 2 scrolls down and undoes the step once
					// |help_posY| would exceed txtMaxH - 319.
					switch (pressedKeyCode) {
					case 1:
						help_posY += speed;
						if (help_posY > 0) {
							help_posY -= speed;
						}
						break;

					case 2:
						help_posY -= speed;
						if (Math.abs(help_posY) > txtMaxH - drawH) {
							help_posY += speed;
						}
						break;

					case 7:
						help_release();
						if (gameState == 8) {
							setGameState(2);
						} else {
							setGameState(tempState);
						}
						 break;

					}
					break;
				}
				 try {
				g.setFont(font);
				String[] strMenu = { "操作方法",
						"游戏菜单",
						"人物介绍",
						"关于",
				};
				// The help images and widget are built once and reused. Any load failure is
				// swallowed and leaves this frame partly drawn.
				for (int i = 0; i < help.length; i++) {
					if (help[i] == null) {
						help[i] = Image.createImage("/help" + i + ".png");
					}

				}

				if (img_help == null) {
					img_help = new Image[12];
					img_help[0] = Image.createImage("/help1-1.png");
					img_help[1] = Image.createImage("/help1-2.png");
					img_help[2] = Image.createImage("/help1-3.png");
					img_help[3] = Image.createImage("/help1-4.png");
					img_help[4] = Image.createImage("/help1-5.png");
					img_help[5] = Image.createImage("/help1-6.png");
					img_help[6] = Image.createImage("/help1-7.png");
					img_help[7] = Image.createImage("/help1-8.png");
					img_help[8] = Image.createImage("/help2-1.png");
					img_help[9] = Image.createImage("/help2-2.png");
					img_help[10] = Image.createImage("/help2-3.png");
					img_help[11] = Image.createImage("/help2-4.png");
				}

				if (qyhelp == null) {
					qyhelp = new QYHelp(true, 480, 320, strMenu, help,
							str_help, img_help, indexXY, menuSize, 25);
				}
				g.drawImage(res_getImage(21), 0, 0, 0);
				 qyhelp.drawHelp(g);

				// The top-left 40x40 corner returns to tempState, so callers must set it before
				// entering state 7.
				if (PressedPoi(0, 0, 40, 40)) {
				
					setGameState(tempState);
				}
				 } catch (Exception e) {
				 }
				break;

			case 9: // 暂停
				g.setFont(font);
				g.setColor(0);
				g.fillRect(0, 220, 480, 100);
				g.setColor(0xffffff);
				// When pausing from the video demo (29), only a text prompt is shown. This screen
				// reads keyCode rather than pressedKeyCode.
				if (tempPauseGameState != 29) {
					g.drawImage(res_getImage(120), 0, 0, 0);
					try {
						if (GamePause == null) {
							GamePause = Image.createImage("/pause.png");
						}
						g.drawImage(GamePause, 240, 160, Graphics.HCENTER
								| Graphics.VCENTER);
						if (PressedPoi(165, 156, 154, 54)) {
							keyPressed(-7);
						}
					} catch (Exception e) {
					}
				} else if (tempPauseGameState == 29) {
					drawString(g, "是否退出精彩视频？", 240, 240,
							Graphics.HCENTER | Graphics.TOP);
					drawKeySoft(g, 3, res_getImage(1), 320);
				}
				if (disableKey) {
					disableKey = false;
				}
				if (keyPressSoftFire(keyCode) || keyPressCancel(keyCode)) {
					if (tempPauseGameState == 29) {
						if (keyPressSoftFire(keyCode)) {
							startCount = false;
							setGameState(2, false);
						} else if (keyPressCancel(keyCode)) {
							setGameState(tempPauseGameState);
							isHideNotify = false;
						}
					} else if (tempPauseGameState == 3) {
						if (keyPressCancel(keyCode)) {
							setGameState(tempPauseGameState);
							isHideNotify = false;
						}
					} else if (keyPressCancel(keyCode)) {
						setGameState(tempPauseGameState);
						isHideNotify = false;
					}
				}
				break;

			case 16:
				logoFrameCount++;
				g.drawImage(mapAdd[0], 0, 0, 0);
				// Until frame 6 only the background shows. From frame 25 on, any key goes to the
				// main menu.
				if (logoFrameCount >= 6) {
					if (logoFrameCount < 10) {
						g.drawImage(mapAdd[1], help_posY - 137, 0, 0);
					} else if (logoFrameCount < 13) {
						g.drawImage(mapAdd[1], -5, 0, 0);
					} else if (logoFrameCount < 18) {
						g.drawImage(mapAdd[1], -5, 0, 0);
						g.drawImage(mapAdd[2], 0, 320 - mapAdd[2].getHeight(), 0);
					} else if (logoFrameCount < 20) {
						g.drawImage(mapAdd[1], -5, 0, 0);
						g.drawImage(mapAdd[3], 0, 320 - mapAdd[3].getHeight(), 0);
					} else if (logoFrameCount < 25) {
						g.drawImage(mapAdd[4], 0, 0, 0);
					} else {
						g.drawImage(mapAdd[4], 0, 0, 0);
						g.setColor(0xffffff);
						g.drawString("按任意键继续", 240, 320 - FONT_H - 3,
								Graphics.HCENTER | Graphics.TOP);
						if (pressedKeyCode != 0) {
							setGameState(2, false);
						}
					}
				}
				break;

			case 18:
				g.setFont(font);
				cls(g, 0);
				g.drawImage(res_getImage(43), 240, 160, Graphics.HCENTER
						| Graphics.VCENTER);
				g.setColor(0xffffff);
				g.drawString("触摸屏幕继续" , 240, 280,
						Graphics.HCENTER | Graphics.TOP);
				break;

			case 21: 

				// The loader thread is started only once, and loading must be non-null on entry.
				// The frame after isLoading drops, the screen moves on and the loader is released.
				if (loading.thrd == null) {
					loading.start();
				}
				drawLoad(g);

				if (!isLoading) {
					setGameState(load_toState);
					loading = null;
				}
				break;

			case 22:
				g.setFont(font);
				drawModeSel(g);
				break;

			case 23:

				g.setFont(font);
				
				drawPersonSel(g,0);
				
				break;

			case 24:

				g.setFont(font);
				drawPersonSel(g,1);
				break;

			case 25:
				g.setFont(font);
			drawPersonSel(g,0);
				break;

			case 26: {
				g.setFont(font);
				// time is the tick before the increment. Each step change resets aiTickCount, so
				// every step counts from 0.
				int time = sptCG.aiTickCount++;

				int starty=20;
				
				switch (sptCG.aiStep) {
				case 0:

					cls(g, 0x000000);
					// Ticks 3-4 and 28-32 draw the pale flash. From tick 5 the sprite is drawn.
					if (time > 2) {
						if (time <= 4) {
							g.setColor(0xD6F7F7);
							g.fillRect(0, starty, 480, 280);
						} else {
							if (time >= 28 && time <= 32) {
								g.setColor(0xD6F7F7);
								g.fillRect(0, starty, 480, 280);
							}
							drawSprite(g, sptCG, 240, 160, (sptCG
									.getDir() & 1) != 0);
						}
					}

					if (sptCG.isActionOver) {
						sptCG.aiTickCount = 0;
						sptCG = sprite_getOnIndex(1);
						sptCG.aiStep = 1;
						sptCG.vx = 0;
						System.out.println("sptCG.aiStep = " + sptCG.aiStep);
					}

					break;

				case 1:
					cls(g, 0x000000);
					// Ticks 0-4 draw white plus the image and 5-14 the image alone. Ticks 15-19
					// stay black, and at tick 20 the sequence moves to step 2.
					if (time < 5) {
						g.setColor(0xffffff);
						g.fillRect(0, starty, 480, 280);
						g.drawImage(imgCgAlw, 240, 160,Graphics.HCENTER
								| Graphics.TOP);
					} else if (time < 15) {
						g.drawImage(imgCgAlw, 240, 160,Graphics.HCENTER
								| Graphics.TOP);
					} else if (time >= 20) {
						sptCG.aiStep = 2;
						sptCG.aiTickCount = 0;
						System.out.println("sptCG.aiStep = " + sptCG.aiStep);
					}
					break;

				case 2:
					cls(g, 0x000000);
					// The clip keeps only the middle 240 px, from x 120 to 360.
					g.setClip(120, 0, 240, 320);
					drawSprite(g, sptCG, 240, 160, (sptCG
							.getDir() & 1) != 0);
					if (sptCG.isActionOver) {
						sptCG.aiTickCount = 0;
						sptCG = sprite_getOnIndex(2);
						sptCG.aiStep = 3;
						sptCG.vx = 0;
						System.out.println("sptCG.aiStep = " + sptCG.aiStep);
					}

					break;

				case 3:
					cls(g, 0x000000);
					drawSprite(g, sptCG, 240, 160, (sptCG
							.getDir() & 1) != 0);
					if (sptCG.isActionOver) {
						// The last step releases all resources and sprites before the main menu.
						res_releaseAll();
						imgCgAlw = null;
						sprite_del(-2);
						setGameState(2, false);

					}
					break;
				}

			}
				break;

			case 28: // 是否进入教程
				g.setFont(font);

				g.drawImage(res_getImage(120), 0, 0, 0);
				g.setColor(-1);
				g.drawString("是否进入教程？", 240, 160, 17);
				drawKeySoft(g, 3, res_getImage(1), 320);

				if (keyPressFire(pressedKeyCode)
						|| pressedKeyCode == 6) {
					// Both answers clear any pending dialog before entering play or the tutorial.
					dialog_Info = null;
					dialog_isShow = false;
					setGameState(27, false);

				} else if (pressedKeyCode == 7) {
					dialog_Info = null;
					dialog_isShow = false;
					setGameState(3, false);
				}
				break;

			case 30: {

				g.setFont(font);

				g.drawImage(imgCG[0], 0, 0, 0);
				g.setColor(0xffffff);

		
				String[] strN = new String[5];
				strN[0] = "干净利落";
				strN[1] = "争分夺秒";
				strN[2] = "防守专家";
				strN[3] = "攻击天才";
				strN[4] = "格斗天使";
				// c_stage indexes five names, 0..4, and is shown one-based.
				g.drawString("挑战" + (c_stage + 1) + "："
						+ strN[c_stage], 240, 10, Graphics.HCENTER | Graphics.TOP);

				for (int i = 0; i < help_info.length; i++) {
					g.drawString(help_info[i], 240, FONT_H * i + 40,
							Graphics.HCENTER | Graphics.TOP);
				}

				drawKeySoft(g, 3, res_getImage(1), 320);

				if (keyPressFire(pressedKeyCode)
						|| pressedKeyCode == 6) {
					gameMode = 2;
					setGameState(3, false);

				} else if (pressedKeyCode == 7) {
					setGameState(22, false);
				}
			}
				break;

			case 31:
				g.setFont(font);
				keySetting_draw(g);
				break;

			case 32: {
				g.setFont(font);
				g.drawImage(imgCG[0], 0, 0, 0);
				g.setColor(0xffffff);
				String[] strN1 = new String[5];
				strN1[0] = "干净利落";
				strN1[1] = "争分夺秒";
				strN1[2] = "防守专家";
				strN1[3] = "攻击天才";
				strN1[4] = "格斗天使";
				g.drawString("挑战" + strN1[c_stage] + "失败", 240, 10,
						Graphics.HCENTER | Graphics.TOP);
				drawKeySoft(g, 3, res_getImage(1), 320);
				if (keyPressFire(pressedKeyCode)
						|| pressedKeyCode == 6) {
					setGameState(2, false);
				} else if (pressedKeyCode == 7) {
					setGameState(2, false);
				}
			}
				break;

			case 33: {
				g.setFont(font);
				g.drawImage(imgCG[0], 0, 0, 0);
				g.setColor(0xffffff);
				String[] strN2 = new String[5];
				strN2[0] = "干净利落";
				strN2[1] = "争分夺秒";
				strN2[2] = "防守专家";
				strN2[3] = "攻击天才";
				strN2[4] = "格斗天使";
				// Here c_stage has already been advanced. Values 1..4 name the challenge just won,
				// and 5 or more means all are done.
				if (c_stage >= 5) {
					g.drawString("恭喜所有挑战完成", 240, 10,
							Graphics.HCENTER | Graphics.TOP);
				} else {
					g.drawString("挑战" + strN2[c_stage - 1] + "成功", 240, 10,
							Graphics.HCENTER | Graphics.TOP);
				}
				drawKeySoft(g, 3, res_getImage(1), 320);
				if (keyPressFire(pressedKeyCode)
						|| pressedKeyCode == 6) {
					if (c_stage >= 5) {
						setGameState(2, false);
					} else {
						setGameState(30, false);
					}
				} else if (pressedKeyCode == 7) {
					setGameState(2, false);
				}
			}
				break;

			case 34: { // 难度选择
				g.setFont(font);
				g.drawImage(mapAdd[0], 0, 0, 0);
				// The button positions are 144/61, 193/112 and 243/61. The marker y works out to
				// 112+56-9 = 159 for the middle button and 61+30+15 = 106 for the side ones.
				int[] x1 = { 144, 193, 243 };
				int[] y1 = { 61, 112, 61 };
				Sprite sptup = sprite_getOnIndex(0);
				if (!sptup.isHide) {
					drawSprite(g, sptup, 241, 145, (sptup.getDir() & 1) != 0);
				}
				ai(sptup);
				if (sptup.getActionID() >= 1) {
					g.drawImage(mapAdd[1], x1[0], y1[0], 0);
					g.drawImage(mapAdd[2], x1[1], y1[1], 0);
					g.drawImage(mapAdd[3], x1[2], y1[2], 0);
					if (!isOpenHard) {
						g.drawImage(wkq2, x1[0] + 5, y1[0] + 5, 0);
						g.drawImage(wkq2, x1[2] + 5, y1[2] + 5, 0);
					}
					if (poiValue == 1) {
						framePoint_draw(g, res_getImage(26), x1[poiValue] + 18,
								y1[poiValue] + y1[poiValue] / 2 - 9, 50, true);
					} else {
						framePoint_draw(g, res_getImage(26), x1[poiValue] + 18,
								y1[poiValue] + y1[poiValue] / 2 + 15, 50, true);
					}
					g.setClip(0, 0, 480, 320);
					AilevelText(g, poiValue);
					// The side buttons call buy(3) and return unless isOpenHard is set. Only the
					// middle one is always selectable.
					if (PressedPoi(167, 85, 50, 51)) {
						if (!isOpenHard) {
							MMIAP.instance.buy(3);
							return;
						}
						poiValue = 0;
						keyPressed(-5);
					} else if (PressedPoi(218, 136, 44, 49)) {
						poiValue = 1;
						keyPressed(-5);
					} else if (PressedPoi(265, 84, 50, 48)) {
						if (!isOpenHard) {
							MMIAP.instance.buy(3);
							return;
						}
						poiValue = 2;
						keyPressed(-5);
					}
					drawKeySoft(g, 3, res_getImage(1), 320);
					keyPre(pressedKeyCode, 2, 1);
					if (keyPressFire(pressedKeyCode)) {
						sptup.isHide = false;
						if (sptup.getActionID() != 1) {
							sprite_setAction(sptup, 1, sptup.getDir(), true);
						}
					} else if (keyPressCancel(pressedKeyCode)) {
						sptup.isHide = false;
						sprite_setAction(sptup, 1, sptup.getDir(), true);
						sptup.aiStep = 100;
					}
				} else {
					// Nothing is accepted until the sprite reaches action 1. This return also
					// keeps the current key code for the next frame.
					return;
				}
			}
				break;

			case 36:
				g.setFont(font);
				g.drawImage(res_getImage(21), 0, 0, 0);
				drawSMS(g, 0, 0, 480, 320, sms_storymode.strDes, sms_storymode.hasSendNum,
						sms_storymode.needSendNum);
				// Unlike the other purchase screens, this one has no Before message and no
				// sendAllNum or toString check.
				if (forSendingCtr == 10) {
					forSendingCtr = 11;
					for (int i = sms_storymode.hasSendNum; i < sms_storymode.needSendNum; i++) {
						if (!sendSuc(strPort, strDictate)) {
							oldState = gameState;
							gameState = 41;
							forSendingCtr = 0;
							break;
						}
						sendAllNum = 0;
						toString = "";
						forSendingCtr = 0;
						if (sms_storymode.save()) {
							forSendingCtr = 0;
							oldState = gameState;
							gameState = 42;
						} else if (!isForceSend) {
							break;
						}
					}
				}
				if (pressedKeyCode == 6) {
					if (forSendingCtr == 0) {
						forSendingCtr = 1;
					}
				} else if (pressedKeyCode == 7) {
					setGameState(22, false);
					forSendingCtr = 0;
				}
				break;

			case 37:
				g.setFont(font);
				g.drawImage(res_getImage(21), 0, 0, 0);
				drawSMS(g, 0, 0, 480, 320, sms_person.strDes, sms_person.hasSendNum, sms_person.needSendNum);
				msg_draw(g);
				if (forSendingCtr == 10) {
					forSendingCtr = 11;
					if (isDouble && !sms_person.isHasSendFreeSms) {
						if (sendSuc(sms_person.strPortBefore, sms_person.strDictateBefore)) {
							sms_person.isHasSendFreeSms = true;
							forSendingCtr = 0;
						}
						return;
					}
					for (int i = sms_person.hasSendNum; i < sms_person.needSendNum; i++) {
						if (!sendSuc(strPort, strDictate) || sendAllNum != 1024 || !isHasA(toString)) {
							forSendingCtr = 0;
							oldState = gameState;
							gameState = 41;
							break;
						}
						sendAllNum = 0;
						toString = "";
						forSendingCtr = 0;
						if (sms_person.save()) {
							oldState = gameState;
							gameState = 42;
						} else if (!isForceSend) {
							break;
						}
					}
				}
				if (pressedKeyCode == 6) {
					if (forSendingCtr == 0) {
						forSendingCtr = 1;
					}
				} else if (pressedKeyCode == 7) {
					setGameState(tempState, false);
					imgAdiver = null;
					imgTriangle = null;
					forSendingCtr = 0;
				}
				break;

			case 41: // 操作失败
				disableKey = false;
				cls(g, 0x000000);
				g.setFont(font);

				g.setColor(0xffffff);
				g.drawString("操作失败。", 240, 160,
						Graphics.HCENTER | Graphics.TOP);

				g.drawString("确定", 0, 320, 36);

				if (!keyPressFire(pressedKeyCode)
						&& pressedKeyCode != 6) {

				} else {

					// oldState picks the return target. From 35, tryType 1 is moved to 2 and saved
					// even on failure.
					switch (oldState) {
					case 35:
						if (tryType==1) {
							tryType = 2;
							DataSave();	
						}
						setGameState(2, false);
						break;
					case 36:
						setGameState(22, false);
						break;
					case 37:
						setGameState(tempState, false);
						break;
					case 38:
						gameState = 3;
						break;
					case 39:
						gameState = 3;
						break;
					}

				}
				break;
			case 42: // 操作成功
				disableKey = false;
				cls(g, 0x000000);
				g.setFont(font);

				g.setColor(0xffffff);
				g.drawString("操作成功！", 240, 160,
						Graphics.HCENTER | Graphics.TOP);
				g.drawString("已保存数据。", 240,
						160 + FONT_H + 2, Graphics.HCENTER
								| Graphics.TOP);
				g.drawString("确定", 0, 320, 36);

				if (!keyPressFire(pressedKeyCode)
						&& pressedKeyCode != 6) {

				} else {
					
					switch (oldState) {
					case 35:
						// From 35, tryType 2 resumes play, while tryType 1 is moved to 2, saved,
						// and returns to the main menu.
						if (tryType==2) {
							gameState = 3;
						break;
						}else if(tryType==1){
							tryType = 2;
							DataSave();	
							setGameState(2, false);
						}
						break;
					case 36:
						setGameState(25, false);
						break;
					case 37:
						setGameState(tempState, false);
						isKim = true;
						isAthean = true;
						isLeona = true;
						isRyo = true;
						isIori = true;
						isGis = true;
						DataSave();
						setGameState(tempState, false);
						break;
					case 38:
						// isCheater is set and the player gets 50 frames of transparency.
						isCheater =1;
						player_transparent = true;
						player_transparentCount = 50;
						sms_noenemy.init();
						gameState = 3;
						break;
					case 39:
						this.player.star= 3;
						this.player.sp = 127;
						isEndlessAnger = true;
						DataSave();
						gameState = 3;
						break;

					}

				}
				break;

			case 43:
				g.setFont(font);
				cls(g, 0);
				g.setColor(0xffffff);
				for (int i = 0; i < strS_language.length; i++) {
					g.drawString(strS_language[i], 240, 160 - FONT_H + FONT_H * i,
							Graphics.HCENTER | Graphics.TOP);
				}
				if (keyPressFire(pressedKeyCode) || pressedKeyCode == 6) {
					try {
						Fighter.instance.platformRequest(strUrl);
					} catch (Exception e) {
					}
					closeMusic();
					Fighter.instance.exit();
				} else if (pressedKeyCode == 7) {
					closeMusic();
					Fighter.instance.exit();
				}
				drawKeySoft(g, 3, res_getImage(1), 320);
				break;

			case 46:
				DrawGameShop(g);
				break;

			case 55:

				g.setFont(font);
				cls(g, 0);
				g.setColor(255, 255, 255);
				g.drawString("确定退出？", 240, 160,
						Graphics.HCENTER | Graphics.TOP);
				g.drawString("是", 0, 318, 36);
				g.drawString("否", 480, 318, 40);

				// Key 7 or the bottom-right touch stays in the game. Key 6 or the bottom-left
				// touch exits, or goes to 57 when isLink2Wap is set.
				if (pressedKeyCode == 7
						|| PressedPoi(420, 260, 60, 60)) {
					gameState = 2;
				} else if (pressedKeyCode == 6
						|| PressedPoi(0, 260, 60, 60)) {
					if (isLink2Wap) {
						gameState = 57;
					} else {
						closeMusic();
						Fighter.instance.exit();
					}

				}

				break;

			case 56:
				g.setFont(font);
				cls(g, 0);
				g.setColor(255, 255, 255);
				g.drawString("是否访问游戏频道", 240, 160,
						Graphics.HCENTER | Graphics.TOP);
				g.drawString("并退出游戏", 240, 186,
						Graphics.HCENTER | Graphics.TOP);

				// The labels are swapped compared with state 55: key 6 answers no and key 7 opens
				// strUrl.
				g.drawString("否", 0, 318, 36);
				g.drawString("是", 480, 318, 40);

				if (pressedKeyCode == 6) {
					gameState = 2;
				} else if (pressedKeyCode == 7) {

					try {
						Fighter.instance.platformRequest(strUrl);
					} catch (Exception e) {
					}

					closeMusic();

					Fighter.instance.exit();
				}

				break;
			case 57:

				g.setFont(font);
				cls(g, 0);
				g.setColor(255, 255, 255);
				drawQY(g, 480, 320,
						FromQY.parseTxt(strExitString, 480, g.getFont(),
								'\n'));
				g.drawString("确认", 0, 318, 36);
				g.drawString("退出", 480, 318, 40);

				if (pressedKeyCode == 6) {
					try {
						Fighter.instance.platformRequest(strUrl);
					} catch (Exception e) {
					}
					closeMusic();
					Fighter.instance.exit();
				} else if (pressedKeyCode == 7) {
					closeMusic();
					Fighter.instance.exit();
				}

				break;

			case 58: { // 是否返回主菜单

					g.setFont(font);
					cls(g, 0);
					g.setColor(255, 255, 255);
					try {
						if (IsBackMainMenu == null) {
							IsBackMainMenu = Image
									.createImage("/isBackMainMenu.png");
						}
						if (BackMainMenuYes == null) {
							BackMainMenuYes = Image
									.createImage("/BackMain_Yes.png");
						}
						if (BackMainMenuNo == null) {
							BackMainMenuNo = Image
									.createImage("/BackMain_No.png");
						}
						g.drawImage(res_getImage(120), 0, 0, 0);
						g.drawImage(IsBackMainMenu, 240, 160,
								Graphics.HCENTER | Graphics.TOP);
						g.drawImage(BackMainMenuYes, 0,
								320 - BackMainMenuYes.getHeight(),
								Graphics.TOP | Graphics.LEFT);
						g.drawImage(BackMainMenuNo, 480
								- BackMainMenuNo.getWidth(), 320
								- BackMainMenuNo.getHeight(), Graphics.TOP
								| Graphics.LEFT);
					} catch (Exception e) {
					}
					if (pressedKeyCode == 6 ||
							PressedPoi(0, 260, 60, 60)) {
						// In story mode, leaving first asks whether to save the progress (60).
						if (isInStoryMode) {
							gameState = 60;
						} else {
							setGameState(2, false);
						}
						startCount = false;

					} else if (pressedKeyCode == 7 ||
							PressedPoi(420, 260, 60, 60)) {
						gameState = 10;
					}
				
				break;
			}

			case 60:
				g.setFont(font);
				cls(g, 0);
				g.setColor(255, 255, 255);
				g.drawString("是否保存进度？", 240, 160,
						Graphics.HCENTER | Graphics.TOP);
				g.drawString("是", 0, 318, 36);
				g.drawString("否", 480, 318, 40);

				if (pressedKeyCode == 6
						|| PressedPoi(0, 260, 60, 60)) {
					saveStory();
					setGameState(2, false);
					startCount = false;
				} else if (pressedKeyCode == 7
						|| PressedPoi(420, 260, 60, 60)) {
					setGameState(2, false);
					startCount = false;
				}
				break;
			case 61: {
				g.setFont(font);
				cls(g, 0);
				g.setColor(255, 255, 255);
				String[] menu = new String[3];
				menu[0] = "读取剧情进度";
				menu[1] = "删除剧情进度";
				menu[2] = "返回模式选择";
				String[] menuDel = new String[1];
				menuDel[0] = "返回模式选择";
				String[] destMenu;
				// After a delete only one entry remains. poiValue is reset to 0, so entry 0 then
				// means going back to mode select.
				if (isDelete) {
					destMenu = menuDel;
				} else {
					destMenu = menu;
				}
				for (int i = 0; i < destMenu.length; i++) {
					if (i == poiValue) {
						g.setColor(255, 0, 0);
						g.drawString(destMenu[i], 240, (FONT_H + 2 + 20)
								* i + 10, Graphics.HCENTER | Graphics.TOP);
					} else {
						g.setColor(255, 255, 255);
						g.drawString(destMenu[i], 240, (FONT_H + 2 + 20)
								* i + 10, Graphics.HCENTER | Graphics.TOP);
					}
					// Touching an item selects it and sends -5, which then counts as fire.
					if (PressedPoi(188,
							(FONT_H + 2 + 20) * i + 10, 100,
							30)) {
						poiValue = i;
						keyPressed(-5);
					}

				}
				if (PressedPoi(0, 260, 60, 60)) {
					keyPressed(-5);
				} else if (PressedPoi(420, 260, 60, 60)) {
					keyPressed(-7);
				}
				g.setColor(255, 255, 255);
				g.drawString("确定", 0, 318, 36);
				g.drawString("返回", 480, 318, 40);
				// The cursor bound follows the current menu length.
				keyPre(pressedKeyCode, destMenu.length - 1, 1);
				if (keyPressFire(pressedKeyCode)) {
					switch (poiValue) {
					case 0:// 读取剧情进度
						if (isDelete) {
							setGameState(22, false);
						} else {
							gameMode = 4;
							setGameState(3, false);
						}
						break;

					case 1: {// 删除剧情进度
						String rmsName = "savestory";
						try {
							// A delete failure is only logged, and the menu still switches to its
							// deleted form.
							RecordStore.deleteRecordStore(rmsName);
						} catch (RecordStoreException rsfe) {
							System.out
									.println("del savestory rms1 failure");
						}
						poiValue = 0;
						isDelete = true;
					}
						break;

					case 2:// 返回模式选择
						setGameState(22, false);
						break;
					}
				} else if (pressedKeyCode == 7) {
					setGameState(22, false);
				}
			}
				break;
				
			case 100:
				
				g.setColor(0);
				g.fillRect(0, 0, 480, 320);
				g.setColor(0xffffff);
				try {
					if (LookCartton == null) {
						LookCartton = Image.createImage("/lookcartton.png");
					}
					if (M_Yes == null) {
						M_Yes = Image.createImage("/m_Yes.png");
					}
					if (M_No == null) {
						M_No = Image.createImage("/m_No.png");
					}
					drawKeySoft(g, 12, res_getImage(1),
							320);
					g.drawImage(res_getImage(120), 0, 0, 0);
					g.drawImage(LookCartton, 240, 160,
							Graphics.HCENTER | Graphics.TOP);
					g.drawImage(M_Yes, 0, 320 - M_Yes.getHeight(),
							Graphics.TOP | Graphics.LEFT);
					g.drawImage(M_No, 480 - M_No.getWidth(), 320
							- M_Yes.getHeight(), Graphics.TOP | Graphics.LEFT);
				} catch (Exception e) {
				}
				if (keyPressFire(pressedKeyCode)) {
					setGameState(26, false);
				} else if (keyPressCancel(pressedKeyCode)) {
					setGameState(2, false);
				}
				break;
			case 101:
				// Each image is loaded on one frame and first drawn on the next.
				if (MapMenu == null) {
					try {					
					MapMenu =Image.createImage("/MapMenu.png"); } catch (Exception e) {
						e.printStackTrace();
					}
										
				} else  {
					g.drawImage(MapMenu,0, 0, 0);
				}
				
				
				if (MapExit == null) {
					try {					
					MapExit =Image.createImage("/X.png"); } catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					g.drawImage(MapExit, 480-MapExit.getWidth(), 0,  0);
				}
				
				
				if (PressedPoi(440, 0, 40, 40)) {
					// The tutorial prompt (28) appears only on the first close. The flag is saved
					// before the state changes.
					isTeachOnce();
					if (isTeachOnce==1) {
						setGameState(3, false);
					} else{
						isTeachOnce=1;
						saveIsTeach();
						setGameState(28, false);
					}

				}
				break;
				
				/*开服领取届面*/
			
			case 103:{
				g.drawImage(img_tc, (480-img_tc.getWidth())/2, (320-img_tc.getHeight())/2, 0);
				// The button positions are offsets from the popup's top-left corner, which is
				// centred on the 480x320 screen.
				g.drawImage(img_lingqu, (480-img_tc.getWidth())/2	+110, (320-img_tc.getHeight())/2+185, 0);
				g.drawImage(img_x,(480-img_tc.getWidth())/2 + 305, (320-img_tc.getHeight())/2-10, 0);
			}
			break;

			}

			// The reset happens once per frame. Branches that return earlier skip it.
			pressedKeyCode = 0;

			// While left or right is held in play with douKeyCode 0, keyPressed is re-sent every
			// frame. The argument is always 0 here because the code was just cleared.
			if ((isKeyLeft || isKeyRight) && gameState == 3
					&&douKeyCode==0) {
				keyPressed(pressedKeyCode);
			}

		}
	}

}
