package com.cylazo.dxjwgd;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//uti类函数库

public class Util extends Canvas implements Runnable {

	public static int gameState;
	public static int mapX;
	public static int mapY;

	public boolean DrawRect;
	public Sprite map_focusSpr;
	public int map_moveSpeedX;
	public int map_moveSpeedY;
	public int poiValue;
	Image[] Myloading;

	public static final void println(String s) {
	}

	public static final void println(int i) {
	}

	public static void Error(Exception e, String s) {
	}

	public static void ErrorDraw(Graphics g) {
	}

	public static Font font = Font.getFont(0, 0, 8);
	public static String[] roleNames = { "null", "kyo", "terry", "athean",
			"kim", "leona", "ryo", "iori", "gis" };

	public static Object[] res = new Object[resNames.length];
	public static String[] ssTiShi;

	// 返回a的b次方。
	public int power(int a, int b) {
		// If b is 0 or negative the result is 1. Large results overflow silently.
		int m = 1;
		for (int i = 0; i < b; i++) {
			m = m * a;
		}
		return m;
	}

	// 返回aAtt对bLv造成的伤害。
	public int getHurtValue(int aLv, int aAtt, int bLv, int bDef) {
		int m;
		if (aAtt - bDef < 0) {
			m = 0;
		} else
			m = aAtt - bDef;

		int n;
		if (aLv - bLv < -10) {
			n = 0;
		} else
			n = aLv - bLv;

		// Attack minus defence is floored at 0, and a level gap below -10 counts as 0, so the
		// result is always at least 1. For example, att 30, def 10, levels 25 vs 5 gives 20 *
		// (20/10 + 1) + 1 = 61.
		return m * (n / 10 + 1) + 1;
	}

	public boolean isRed;

	public boolean isLoading;

	// 上下左右键切换选项，选人界面同时加载对应角色的图片
	public void keyPre(int key, int maxSize, int offset) {
		if (keyPressUp(key)) {
			if (gameState == 24) {
				poiValue = select(poiValue, maxSize, -offset);
				// Index poiValue + 1 skips the "null" entry, so poiValue must stay within 0..7.
				// States 23 and 25 load into slots 19/32 and state 24 loads into slots 20/33.
				res[20] = loadImage("u_n_" + roleNames[poiValue + 1]
						+ ".png");
				res[33] = loadImage("fd_" + roleNames[poiValue + 1]
						+ ".png");
				isRed = false;
			} else if (gameState == 23
					|| gameState == 25) {
				poiValue = select(poiValue, maxSize, -offset);
				res[19] = loadImage("u_n_" + roleNames[poiValue + 1]
						+ ".png");
				res[32] = loadImage("fd_" + roleNames[poiValue + 1]
						+ ".png");
				isRed = false;
			} else if (gameState == 2) {
			} else {
				poiValue = select(poiValue, maxSize, -offset);
			}
		} else if (keyPressDown(key)) {
			if (gameState == 24) {
				poiValue = select(poiValue, maxSize, offset);
				res[20] = loadImage("u_n_" + roleNames[poiValue + 1]
						+ ".png");
				res[33] = loadImage("fd_" + roleNames[poiValue + 1]
						+ ".png");
				isRed = false;
			} else if (gameState == 23
					|| gameState == 25) {
				poiValue = select(poiValue, maxSize, offset);
				res[19] = loadImage("u_n_" + roleNames[poiValue + 1]
						+ ".png");
				res[32] = loadImage("fd_" + roleNames[poiValue + 1]
						+ ".png");
				isRed = false;
			} else if (gameState == 2) {
			} else {
				poiValue = select(poiValue, maxSize, offset);
			}
		} else if (keyPressLeft(key)) {
			// State 2 reacts only to left and right, while states 23, 24 and 25 also reload
			// portraits.
			if (gameState == 2 || gameState == 22
					|| gameState == 34
					|| gameState == 44) {
				poiValue = select(poiValue, maxSize, -offset);
			}
			if (gameState == 24) {
				poiValue = select(poiValue, maxSize, -offset);
				res[20] = loadImage("u_n_" + roleNames[poiValue + 1]
						+ ".png");
				res[33] = loadImage("fd_" + roleNames[poiValue + 1]
						+ ".png");
				isRed = false;
			} else if (gameState == 23
					|| gameState == 25) {
				poiValue = select(poiValue, maxSize, -offset);
				res[19] = loadImage("u_n_" + roleNames[poiValue + 1]
						+ ".png");
				res[32] = loadImage("fd_" + roleNames[poiValue + 1]
						+ ".png");
				isRed = false;
			}
		} else if (keyPressRight(key)) {
			if (gameState == 2 || gameState == 22
					|| gameState == 34
					|| gameState == 44) {
				poiValue = select(poiValue, maxSize, offset);
			} else if (gameState == 24) {
				poiValue = select(poiValue, maxSize, offset);
				res[20] = loadImage("u_n_" + roleNames[poiValue + 1]
						+ ".png");
				res[33] = loadImage("fd_" + roleNames[poiValue + 1]
						+ ".png");
				isRed = false;
			} else if (gameState == 23
					|| gameState == 25) {
				poiValue = select(poiValue, maxSize, offset);
				res[19] = loadImage("u_n_" + roleNames[poiValue + 1]
						+ ".png");
				res[32] = loadImage("fd_" + roleNames[poiValue + 1]
						+ ".png");
				isRed = false;
			}
		}
	}

	public boolean skill_isPlayerLounder(int skill) {
		// Skills 18 to 20 inclusive count.
		return skill >= 18 && skill <= 20;
	}

	// 按锚点画矩形，bg为true时填充
	public static void drawRect(Graphics g, int x, int y, int w, int h,
			int color, boolean bg, int anchor) {
		g.setColor(color);
		int offsetXY[] = getAnchorOffset(anchor, w, h);
		if (bg) {
			g.fillRect(offsetXY[0] + x, offsetXY[1] + y, w, h);
		} else {
			g.drawRect(offsetXY[0] + x, offsetXY[1] + y, w, h);
		}
	}

	// 判断精灵是否在屏幕内。
	public boolean sprite_isInScene(Sprite spt) {
		// The screen is 480x320. x is treated as the sprite's centre, so half the width may hang
		// off each side.
		return spt.y - mapY < spt.h + 320 && spt.y - mapY >= -4
				&& spt.x - mapX < (spt.w >> 1) + 480
				&& spt.x - mapX >= -(spt.w >> 1);
	}

	// 判断某点是否在地图内。
	public boolean isInMap(int x, int y, int size) {
		// The screen rectangle is widened by size on every side.
		return y < mapY + 320 + size && y >= mapY - size && x < mapX + 480
				+ size && x >= mapX - size;
	}

	// 判断a,b是否在一个范围内。
	public boolean isInRange(int ax, int ay, int bx, int by, int dx, int dy) {
		// Point a is tested as a 1x1 box against the box at b.
		return collide(ax, ay, 1, 1, bx, by, dx, dy);
	}

	// 作用：改变精灵速度
	/**
	 * @param vx
	 *            横向移动速度
	 * @param vy
	 *            纵向移动速度
	 * @param vz
	 *            跳动移动速度
	 * @param ay
	 *            加速度
	 */
	public void sprite_changeSpeed(Sprite spt, int vx, int vz, int vy, int ay) {
		if (spt.isSlow) {
			vx = vx >> 1;
			vz = vz >> 1;
			vy = vy >> 1;
			ay = ay >> 1;
		}

		spt.vx = vx;
		spt.vz = vz;
		spt.vy = vy;
		spt.ay = ay;
	}

	// 用于改变精灵位置
	// 改变精灵坐标
	// 注意，仅仅改变坐标，不判断碰撞
	public void sprite_changePosition(Sprite spt) {
		// Acceleration is added to vy before vy moves the sprite, so it takes effect on this same
		// step.
		spt.vy += spt.ay;
		spt.x += spt.vx;
		// vz moves both y and z, so a jump shifts the sprite and its ground line together.
		// Afterwards y is held so it never goes below z.
		spt.y += spt.vy + spt.vz;
		spt.z += spt.vz;

		if (spt.y > spt.z) {
			spt.y = spt.z;
		}
		if (map_focusSpr != null && spt == map_focusSpr) {
			map_moveSpeedX = (byte) Math.abs(spt.vx);
			map_moveSpeedY = (byte) Math.abs(spt.vy);
		}
	}

	public boolean load_isHide;
	public int loading_count;
	public void drawLoad(Graphics g) {
		if (isLoading) {
			// The count is clamped before the increment, so it tops out at 121.
			if (loading_count > 120) {
				loading_count = 120;
			}
			loading_count++;
		}
		if (!load_isHide) {
			cls(g, 0);
			final int m = 282, n = 10, x = (198 >> 1), y = 310 - 12;
			for (int i = 0; i < ssTiShi.length; i++) {
				g.setColor(0xffffff);
				g.drawString(ssTiShi[i], 240, font.getHeight() * i + 248, 17);
			}
			g.drawImage(Myloading[0], 240, 296, 17);
			// The bar width is loading_count * 282 / 120. For example, a count of 60 gives 141 px.
			g.drawRegion(Myloading[1], 0, 0, loading_count * m / 120, n, 0, x,
					y, 0);

			return;
		}
	}

	Image[] DrawMusic;

	void DrawMusic(Graphics g) {
		if (DrawMusic[0] == null) {
			try {
				DrawMusic[0] = Image.createImage("/blank.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			g.drawImage(DrawMusic[0], 240, 160, 3);
		} else {
			g.drawImage(DrawMusic[0], 240, 160, 3);
		}
		if (DrawMusic[1] == null) {
			try {
				DrawMusic[1] = Image.createImage("/blank.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Integer division makes the volume bar grow in steps. For example, vol 57 gives 5 *
			// 22 = 110 px.
			g.setClip(131, 90, vol / 10 * 22, 140);
			g.drawImage(DrawMusic[1], 240, 160, 3);
			if (DrawRect) {
				g.setColor(0, 0, 0);
				g.drawRect(131, 90, vol / 10 * 22, 140);
			}
		} else {
			g.setClip(131, 90, vol / 10 * 22, 140);
			g.drawImage(DrawMusic[1], 240, 160, 3);
			if (DrawRect) {
				g.setColor(0, 0, 0);
				g.drawRect(131, 90, vol / 10 * 22, 140);
			}
		}
		// Restoring the full 480x320 clip keeps the icons drawn after this from being cut off by
		// the volume clip.
		g.setClip(0, 0, 480, 320);
		if (DrawMusic[2] == null) {
			try {
				DrawMusic[2] = Image.createImage("/blank.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This icon sits 20 px right of the centred bar, and the next one mirrors it on the
			// left.
			g.drawImage(DrawMusic[2],
					240 + DrawMusic[1].getWidth() / 2 + 20, 160, 0);
		} else {
			g.drawImage(DrawMusic[2],
					240 + DrawMusic[1].getWidth() / 2 + 20, 160, 0);
		}
		if (DrawMusic[3] == null) {
			try {
				DrawMusic[3] = Image.createImage("/blank.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			g.drawImage(DrawMusic[3], 240 - DrawMusic[1].getWidth() / 2 - 20
					- DrawMusic[3].getWidth(), 160, 0);
		} else {
			g.drawImage(DrawMusic[3], 240 - DrawMusic[1].getWidth() / 2 - 20
					- DrawMusic[3].getWidth(), 160, 0);
		}
		if (DrawMusic[4] == null) {
			try {
				DrawMusic[4] = Image.createImage("/blank.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			g.drawImage(DrawMusic[4], 240 - DrawMusic[1].getWidth() / 2 - 20
					- DrawMusic[3].getWidth()
					+ (DrawMusic[3].getWidth() - DrawMusic[4].getWidth()) / 2,
					(DrawMusic[3].getHeight() - DrawMusic[4].getHeight()) / 2
							+ 160, 0);
		} else {
			g.drawImage(DrawMusic[4], 240 - DrawMusic[1].getWidth() / 2 - 20
					- DrawMusic[3].getWidth()
					+ (DrawMusic[3].getWidth() - DrawMusic[4].getWidth()) / 2,
					(DrawMusic[3].getHeight() - DrawMusic[4].getHeight()) / 2
							+ 160, 0);
		}
		if (DrawMusic[5] == null) {
			try {
				DrawMusic[5] = Image.createImage("/blank.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			g.drawImage(DrawMusic[5], 240 + DrawMusic[1].getWidth() / 2 + 20
					+ (DrawMusic[3].getWidth() - DrawMusic[5].getWidth()) / 2
					- 5,
					(DrawMusic[2].getHeight() - DrawMusic[5].getHeight()) / 2
							+ 160 + 10, 6);
		} else {
			g.drawImage(DrawMusic[5], 240 + DrawMusic[1].getWidth() / 2 + 20
					+ (DrawMusic[3].getWidth() - DrawMusic[5].getWidth()) / 2
					- 5,
					(DrawMusic[2].getHeight() - DrawMusic[5].getHeight()) / 2
							+ 160 + 10, 6);
		}
		g.setColor(0xffffff);
		g.drawString("请点击左右箭头调节音量大小", 240,
				160 + DrawMusic[1].getHeight() / 2 + 10, 17);
	}

	public int sound_isOn; // 0表示关闭；1表示开启
	public static int vol;
	
	public Image[] img_Text;

	public void setGameState(int state) {
		gameState = state;
		// Music starts only after gameState holds the new state.
		if (sound_isOn == 1) {
			playMusic(getMusicId());
		}
		// States 34 and 22 start their selection at 1. Every other state starts at 0.
		if (state == 34 || state == 22) {
			poiValue = 1;
		} else {
			poiValue = 0;
		}
		// Clearing shake and keys keeps input and effects from the old state from carrying over.
		shake_reset();
		key_clear();
	}
	public void AilevelText(Graphics g, int i) {// 显示AI等级
		try {
			// Images load once on first use. Any load failure is swallowed, and that frame's
			// drawing is skipped.
			if (img_Text[0] == null) {
				img_Text[0] = Image.createImage("/d_EasyNormalHard.png");
			}
			if (img_Text[3] == null) {
				img_Text[3] = Image.createImage("/kuang.png");
			}
			g.drawImage(img_Text[3], 240,
					320 - img_Text[3].getHeight(),
					Graphics.HCENTER | Graphics.TOP);
			// The two half heights put the image about 10 px above the bottom edge.
			g.drawImage(img_Text[0],
					240,
					320
							- img_Text[0].getHeight() / 2
							- img_Text[0].getHeight() / 2 - 10,
					Graphics.HCENTER | Graphics.TOP);
		} catch (Exception e) {
		}
	}
	
}
