package com.cylazo.dxjwgd;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 公用的类
 */
public class Util extends Canvas implements Runnable {
	public static Font font = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	// 角色ID
	public static byte PLAYERID;
	// 敌人ID
	public static byte ENEMYID;
	public static final int FONT_H = Util.font.getHeight();

	// 游戏的状态Id
	public static int gameState;
	// 地图上角点的X坐标
	public static int mapX;
	// 地图上角点的Y坐标
	public static int mapY;


	// 人物 S模式 状态装入
	public static byte[] s_ModePersonArr = new byte[7];



	// 移动地图
	public int map_phyRowNum;
	public int map_phyColNum;
	public byte map_movePlusSpeedX,
			map_movePlusSpeedY;

	public boolean map_scriptFocusing;


	// 地图剧情效果用
	public boolean map_isLock;
	/*
	 * 对话框变量
	 */
	// 控制对话框是否显示
	public boolean dialog_isShow;

	// 一句会话是否结束
	public boolean dialog_isOver;

	public int dialog_page, dialog_drawW, dialog_rowV, dialog_infoColor;

	public String dialog_title;

	public static int mapW, mapH;

	public static int map_focusX = 240;

	public int map_focusY;

	public int FOCUSX;

	/**
	 * Vertical focus sits two tile rows above the bottom of the 320-pixel screen.
	 */
	public static final int FOCUSY = 320 - (Util.map_tileH << 1);

	public int map_moveSpeedX, map_moveSpeedY;

	public Sprite map_focusSpr;


	public short[][] map_physicsData;

	public Arraylist dialog_Info;

	public Sprite player;

	public static Image MAP_BUFIMG;

	public static Graphics MAP_BUFG;

	public Image[] map_imgTile;

	public byte AILEVEL;

	// 地图锁的横坐标
	public int scene_lockX;
	// 地图锁的宽度
	public int scene_lockW;

	boolean isKim, isAthean;

	static boolean isLeona, isGis, isRyo, isIori;

	boolean isFirstIn;

	public String[] strS_language;

	public void map_resetData() {
		map_phyRowNum = 0;
		map_phyColNum = 0;
		map_isLock = false;

		MAP_BUFIMG = null;
		MAP_BUFG = null;
		map_imgTile = null;
		map_physicsData = null;

		map_focusSpr = null;
		map_focusX = 0;
		map_focusY = 0;
		map_moveSpeedX = 0;
		map_moveSpeedY = 0;
		map_movePlusSpeedX = 0;
		map_movePlusSpeedY = 0;
		mapX = 0;
		mapY = 0;
		map_scriptFocusing = false;
	}

	public void map_setFocusSprite(int npcID, boolean quicklyGO) {
		map_focusSpr = sprite_getOnIndex(npcID);
		if (quicklyGO) {
			this.mapX = map_focusSpr.x - FOCUSX;
			this.mapY = map_focusSpr.y - FOCUSY;
			map_moveSpeedX = 4;
			map_moveSpeedY = 4;
			// The scene lock is turned off so the instant snap is not clamped to the locked area.
			// It is restored afterwards.
			boolean map_isUnMove_t = map_isLock;
			map_isLock = false;
			isFirstIn = true;
			map_camera();
			map_isLock = map_isUnMove_t;
		}
		mapX = 80;
		// 确保mapX 不小于=边界的值
		if (mapX < 0) {
			mapX = 0;
		}
		// 确保mapY 不小于=边界的值
		if (mapY < 0) {
			mapY = 0;
		}
		println("map_setFocusSprite");
	}

	public void map_setFocus(int focusX, int focusY, int moveSpeedX,
			int moveSpeedY, boolean quicklyGO) {
		map_focusSpr = null;
		map_focusX = focusX;
		map_focusY = focusY;
		map_moveSpeedX = moveSpeedX;
		map_moveSpeedY = moveSpeedY;
		map_movePlusSpeedX = 0;
		map_movePlusSpeedY = 0;

		if (quicklyGO) {
			this.mapX = map_focusX - FOCUSX;
			this.mapY = map_focusY - FOCUSY;
			// Same as the sprite snap: unlock while jumping, then restore the previous lock.
			boolean map_isUnMove_t = map_isLock;
			map_isLock = false;
			map_camera();
			// 确保mapX 不小于=边界的值
			if (mapX < 0) {
				mapX = 0;
			}
			// 确保mapY 不小于=边界的值
			if (mapY < 0) {
				mapY = 0;
			}
			map_isLock = map_isUnMove_t;
		}
	}

	// 判断精灵是否在 不动范围内 X的值是否在一个范围内
	public boolean isInNotMoveDis(Sprite spt) {
		// True when the sprite's screen x lies in the 120..360 band of the 480-wide view.
		int px = spt.x - mapX;
		return px >= 120 && px <= 360;
	}
	//设置精灵
	public void setFocusSpr(Sprite spt) {
		this.map_focusSpr = spt;
		this.map_focusX = map_focusSpr.x;
	}

	public void map_camera() {
		boolean isOverX = false, isOverY = false;
		if (map_focusSpr != null) {
			map_focusX = map_focusSpr.x;
			map_focusY = map_focusSpr.y;
			if (map_moveSpeedY == 0) {
				map_moveSpeedY = 4;
			}

			if (map_moveSpeedX == 0) {
				map_moveSpeedX = 4;
			}

		}
		// The one-pass loop lets a break skip only the horizontal tracking. Vertical follow and
		// clamping still run.
		do {
			// Horizontal tracking only runs in states 3 and 29. Here map_focusSpr, player and
			// player.nexus must all be non-null.
			if (gameState == 3
					|| gameState == 29) {

				// Facing dir 2 puts the focus at screen x 120, otherwise at 360. This shows more
				// of the map on the facing side.
				if (map_focusSpr.getDir() == 2) {
					FOCUSX = 120;
				} else {
					FOCUSX = 360;
				}

				// Horizontal scrolling is skipped while both partners are inside the 120..360
				// band, or while neither is moving.
				if (isInNotMoveDis(player) && isInNotMoveDis(player.nexus)
						|| (player.vx == 0 && player.nexus.vx == 0)) {
					break;
				}
				if (isInNotMoveDis(player) && !isInNotMoveDis(player.nexus)) {
					setFocusSpr(player.nexus);
				} else if ((!isInNotMoveDis(player))
						&& (isInNotMoveDis(player.nexus))) {
					setFocusSpr(player);
				} else if (!isInNotMoveDis(player) && !isInNotMoveDis(player.nexus)) {
					if ((player.x - mapX) < 240) {
						if (abs(player.x - mapX, 120) <= 35
								&& player.vx > 0) {
							setFocusSpr(player.nexus);
						} else if (abs(player.x - mapX, 120) <= 35
								&& player.vx == 0
								&& player.nexus.vx > 0) {
							setFocusSpr(player.nexus);
						} else if (abs(player.x - mapX, 120) >= 120 - player.w
								&& player.vx < 0) {
							setFocusSpr(player);
						}
					} else if (abs(player.x - mapX, 360) >= 445
							&& player.vx < 0) {
						setFocusSpr(player);
					}
				}

				if (//看和人物相反的地方更多的图
						(mapX < (map_focusX
								- (FOCUSX + map_moveSpeedX + map_movePlusSpeedX)))) {
					// Scroll right only while the partner's left part stays on screen.
					if (this.map_focusSpr.nexus.x - mapX > this.map_focusSpr.nexus.w / 2) {
						mapX += (map_moveSpeedX + map_movePlusSpeedX);
					}
				} else if (//看面向人物方向的地方更多的图
						mapX > (map_focusX - (FOCUSX))) {
					// Scroll left only while the partner stays within the right edge of the view.
					if (this.map_focusSpr.nexus.x - mapX
						< 480 - this.map_focusSpr.nexus.w / 2) {
						mapX -= (map_moveSpeedX + map_movePlusSpeedX);
					}
				} else {
					map_movePlusSpeedX = 0;
					isOverX = true;
				}
			}
		} while (false);
		// Vertical follow speeds up by 4 on each call while the focus is more than 20 pixels away.
		// The extra speed drops to 0 on arrival or when clamped.
		if ((mapY < (map_focusY
				- ((FOCUSY) + map_moveSpeedY + map_movePlusSpeedY)))) {
			mapY += (map_moveSpeedY + map_movePlusSpeedY);
			if (abs(mapY, map_focusY - (FOCUSY + map_moveSpeedY
					+ map_movePlusSpeedY)) > 20) {
				map_movePlusSpeedY += 4;
			}
		} else if (mapY > (map_focusY - FOCUSY)) {
			mapY -= (map_moveSpeedY + map_movePlusSpeedY);
			if (abs(mapY, map_focusY - FOCUSY) > 20) {
				map_movePlusSpeedY += 4;
			}
		} else {
			map_movePlusSpeedY = 0;
			isOverY = true;
		}

		// Clamp limits assume a 480x320 screen. With the scene lock on, the limits come from tile
		// counts times 16, e.g. scene_lockX 10 and scene_lockW 60 keep mapX between 160 and 480.
		int lockMapL = 0, lockMapR = mapW - 480, lockMapU = 0, lockMapD = mapH - 320;

		if (map_isLock) {
			lockMapL = scene_lockX << 4;
			lockMapR = (scene_lockW << 4) - 480;
		}
		if (mapX <= lockMapL) {
			mapX = lockMapL;
			map_movePlusSpeedX = 0;
			isOverX = true;
		}

		if (mapX >= lockMapR) {
			mapX = lockMapR;
			map_movePlusSpeedX = 0;
			isOverX = true;
		}
		if (mapY <= lockMapU) {
			mapY = lockMapU;
			map_movePlusSpeedY = 0;
			isOverY = true;
		}
		if (mapY >= lockMapD) {
			mapY = lockMapD;
			map_movePlusSpeedY = 0;
			isOverY = true;
		}
		if (isFirstIn) {
			isFirstIn = false;
			isOverX = isOverY = true;
		}
		// Once both axes settle during a script focus, the script is resumed and the flag is
		// cleared. isFirstIn forces this to happen on the first snap.
		if (isOverX && isOverY && map_scriptFocusing) {

			script_chackSwitchToWait();
			map_scriptFocusing = !map_scriptFocusing;
			print("map_setFocusSprite--1-1");
		}
	}


	public void dialog_reset() {
		dialog_Info = null;
		dialog_page = 0;
		dialog_isShow = false;
		dialog_isOver = false;
		dialog_title = null;
	}

	/**
	 * 对话框设置
	 */
	public void dialog_set(String name, String say) {
		// Defaults to a width 10 pixels narrower than dialog_drawW and dialog_rowV rows.
		dialog_set(name, say, dialog_drawW - 10, dialog_rowV);
	}

	/**
	 * 对话框设置
	 */
	public void dialog_set(
			String name,
			String say,
			int dialog_drawWidth
			, int dialog_rowNum) {
		dialog_reset();
		dialog_page = 0;
		dialog_isShow = true;
		dialog_isOver = false;
		dialog_title = name;
		String sAdd = "";
		if (say.startsWith("s")) {
			int sMPerson = 0;
			// If ENEMYID is not in the list, slot 0 is used.
			for (byte i = 0; i < s_ModePersonArr.length; i++) {
				if (ENEMYID == s_ModePersonArr[i]) {
					sMPerson = i;
					break;
				}
			}
			// Text after the leading "s" must be digits, or parseInt throws NumberFormatException.
			int sayID = Integer.parseInt(say.substring(1).toString());// 当前敌人第几句对话
			// Each enemy owns 6 lines in strS_language. Enemy slot 2 with "s4" reads line 16. The
			// unlock notice is added only on the array's last line and only when AILEVEL is not 0.
			if (sMPerson * 6 + sayID == strS_language.length - 1) {
				switch (PLAYERID) {
				// Case 1 falls through to case 2.
				case 1:

				case 2:
					if (!isAthean) {
						sAdd = "角色“百芝”已开启。";
					}
					break;
				case 3:
					if (!isKim) {
						sAdd = "角色“泰虎”已开启。";
					}
					break;
				case 4:
					if (!isLeona) {
						sAdd = "角色“维多利亚”已开启。";
					}
					break;
				case 5:
					if (!isRyo) {
						sAdd = "角色“查猜”已开启。";
					}
					break;
				case 6:
					if (!isIori) {
						sAdd = "角色“皮纳尔”已开启。";
					}
					break;
				case 7:
					if (!isGis) {
						sAdd = "角色“木本熊二”已开启。";
					}
					break;

				default:
					break;
				}
				if (AILEVEL == 0) {
					sAdd = "";
				}
			}
			dialog_Info = getSubStrings(strS_language[sMPerson * 6 + sayID]
					+ sAdd, font, dialog_drawWidth, '^');
			return;
		}

		dialog_Info = getSubStrings(say, font, dialog_drawWidth, '^');
	}

	/**
	 * 对话框的绘制
	 */
	public void dialog_draw(Graphics g, int x, int y) {
		do {
			if (!dialog_isShow || dialog_Info == null || dialog_Info == null) {
				break;
			}
			g.setFont(font);
			// 绘制框框 和 人头

			int textY = 242, dialogY = 242;
			int midw = 0;
			if (!dialog_title.equals("info")) {
				textY += 3;
			} else {
				textY += 3;
			}
			// 绘制对话框 和 头像
			if (gameState != 28) {
				// 绘制中间点 点
				g.setClip(0, 0, 480, 320);
				midw = res_getImageWidth(100);
				for (byte i = 0; i < 480 / midw; i++) {
					g.drawImage(res_getImage(100), (i * midw) + 0, dialogY, 0);
				}
				// 绘画 左右边线
				g.drawImage(res_getImage(98), 0, dialogY, 0);
				// Anchor 24 is TOP|RIGHT, so the right border ends at x 480.
				g.drawImage(res_getImage(99), 480, dialogY, 24);
			} else {
				// In state 28 no frame is drawn and the text moves 63 pixels lower.
				textY += 63;
			}
			if (dialog_title.equals("p")) {
				g.drawImage(res_getImage(10), 0, dialogY
						- res_getImageHeight(10)
						, 0);
			} else if (dialog_title.equals("e")) {
				drawMirrorImage(g, res_getImage(28), 480, dialogY
						- res_getImageHeight(28)
						, 24);
			}

			try {

				// 绘制会话文本
				int dialog_InfoSize = dialog_Info.size();
				for (int row = 0; row < dialog_rowV; row++) {
					int nowRow = row + dialog_page * dialog_rowV;
					if (nowRow < dialog_InfoSize) {
						g.setColor(dialog_infoColor);
						String s = "" + dialog_Info.elementAt(nowRow);
						if (dialog_title.equals("info")) {
							// 绘制文字
							g.drawString(s + "", 480 / 2, textY + row
									* FONT_H, 17);
						} else {
							drawString(g, s + "", x + 2, textY + row
									* FONT_H, 0);
						}
					}
				}
			} catch (Exception e) {
			}
		} while (false);
	}

	/**
	 * 检查按键 ,在dialog中加入
	 * */
	public boolean dialog_key(int key) {
		if (dialog_Info != null) {
			if (key == 53 || key == 5 || key == 6) {
				int mod = dialog_Info.size() % dialog_rowV;
				// Page count is size / rowV rounded up. 7 rows at 3 per page gives 3 pages, and a
				// key on page 2 closes the dialog. rowV must not be 0.
				if ((dialog_page + 1) >= ((mod == 0 ? 0 : 1) + (dialog_Info
						.size() / dialog_rowV)) // 总页数
				) {
					key_clear();
					// 清空dialog_Info
					dialog_Info = null;
					dialog_isShow = false;
					script_chackSwitchToWait();
					return true;
				} else {
					dialog_page++;
					key_clear();
				}
			}
			return false;
		}
		// True means no dialog is left open.
		return true;
	}

	public int abs(int gap_p, int gap_s) {
		return Math.abs(gap_p - gap_s);
	}
	
	/**
	 * 判断当前的这个 Sprite是否为人物
	 */
	public static final boolean isPerson(int id) {
		// Person ids are 0..8, object ids 20..29 and item ids 30..39.
		return id >= 0 && id <= 8;
	}
	/**
	 * 判断当前的这个 Sprite是否为物件
	 */
	public static final boolean isObj(int id) {
		return id >= 20 && id <= 29;
	}
	/**
	 * Sprite 是否是道具
	 */
	public static final boolean isGoods(int id) {
		return id >= 30 && id <= 39;
	}

	public Arraylist sprite_add(int id, int cellx, int celly, int dir, String onlyName) {
		return sprite_add(id, cellx, celly, dir, 1, onlyName);
	}
}
