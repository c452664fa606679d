package com.cylazo.dxjwgd;

import java.io.DataInputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Util extends Canvas implements Runnable
{
	public static int gameState = 0;
	/**
	 * Target length of one frame in milliseconds, not a rate: 40 gives at most about 25 frames per
	 * second.
	 */
	public static long TheradFps = 40;// 每帧时长（毫秒）

	public int l;
	public Image num;

	public void run() {
		while (true) {
			// 控制游戏帧率
			long startTime = System.currentTimeMillis();

			repaint();
			serviceRepaints();

			long endTime = System.currentTimeMillis();
			// Sleeps only for the part of the frame budget left over; a frame that runs past
			// TheradFps starts the next one at once. Example: a 15 ms paint leaves 25 ms of sleep,
			// or 50 ms when isThreadSlow is set.
			if (endTime - startTime < TheradFps) {
				long t = TheradFps - (endTime - startTime);
				if (isThreadSlow)
					t <<= 1;
				try {
					Thread.sleep(t);
				} catch (Exception e) {
				}
			}
			// 当同时按下左右键时，右键比左键优先
			if (gameState == 3) {
				if (PlayPressed[MyKeyLeft]) {
					if (pressedKeyCode == -4)
						keyReleased(-4);
					keyPressed(-3);
				}
				if (PlayPressed[MyKeyRight]) {
					if (pressedKeyCode == -3)
						keyReleased(-3);
					keyPressed(-4);
				}
			}
		}
	}

	/**
	 * 立即刷新屏幕
	 */
	public void forceRepaintScreen() {
		// Only flushes repaint requests already queued; it does not queue one itself.
		serviceRepaints();
	}

	public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);
	// 获得字体高度
	public static final int FONT_H = font.getHeight();

	/**
	 * Shared slot table; drawing code casts entries to Image or Animation by index.
	 */
	public static Object[] res = new Object[resNames.length];

	/**
	 * Stream layout: box flag byte, one ignored byte, modules, frames, actions. Any read failure
	 * is reported through Error and the method returns null.
	 */
	public Animation createAnimation(String fileName) {
		try {
			Animation ani = new Animation();
			DataInputStream dis = openStream(fileName);
			byte boxFlag0 = dis.readByte();
			// 跳过一个字节
			dis.readByte();

			int count = dis.readUnsignedShort();
			ani.mod = new short[count * 5];
			for (int i = 0; i < count; i++) {
				// Each module takes five slots: resource slot, x, y, width, height. Unsigned
				// values above 32767 become negative after the cast to short.
				ani.mod[i * 5] = (short) (dis.readUnsignedShort() & 0xffff);// resId
				ani.mod[i * 5 + 1] = (short) (dis.readUnsignedShort() & 0xffff);// x
				ani.mod[i * 5 + 2] = (short) (dis.readUnsignedShort() & 0xffff);// y
				ani.mod[i * 5 + 3] = (short) (dis.readUnsignedByte() & 0xff);// width
				ani.mod[i * 5 + 4] = (short) (dis.readUnsignedByte() & 0xff);// height
			}

			count = dis.readUnsignedShort();
			ani.fra = new short[count][];
			byte[][] aBoxR = new byte[count][];
			byte[][] cBoxR = new byte[count][];
			byte[][] aBoxL = new byte[count][];
			byte[][] cBoxL = new byte[count][];

			switch (boxFlag0) {
			case 1:
				ani.aBoxR = new short[count][];
				ani.aBoxL = new short[count][];
				aBoxR = new byte[count][];
				aBoxL = new byte[count][];
				break;
			case 2:
				ani.cBoxR = new short[count][];
				ani.cBoxL = new short[count][];
				cBoxR = new byte[count][];
				cBoxL = new byte[count][];
				break;
			case 3:
				ani.aBoxR = new short[count][];
				ani.cBoxR = new short[count][];
				ani.aBoxL = new short[count][];
				ani.cBoxL = new short[count][];
				aBoxR = new byte[count][];
				cBoxR = new byte[count][];
				aBoxL = new byte[count][];
				cBoxL = new byte[count][];
				break;
			}

			// Boxes are read from the stream only when the flag is 3. Only the right-facing boxes
			// are stored; the left ones come from the mirror step below.
			for (int i = 0; i < count; i++) {
				switch (boxFlag0) {
				case 3:
					ani.aBoxR[i] = new short[4];
					ani.aBoxL[i] = new short[4];
					aBoxR[i] = new byte[4];
					aBoxL[i] = new byte[4];
					dis.read(aBoxR[i], 0, 4);
					ani.cBoxR[i] = new short[4];
					ani.cBoxL[i] = new short[4];
					cBoxR[i] = new byte[4];
					cBoxL[i] = new byte[4];
					dis.read(cBoxR[i], 0, 4);
					break;
				}

				int num = dis.readUnsignedByte();

				ani.fra[i] = new short[num * 4];
				// Each frame part takes four slots: a short module index followed by three signed
				// bytes (flag, dx, dy).
				for (int j = 0; j < num * 4; j++) {
					if (j % 4 == 0)
						ani.fra[i][j] = dis.readShort();
					else
						ani.fra[i][j] = dis.readByte();
				}
			}

			if (boxFlag0 == 3) {
				for (int i = 0; i < aBoxR.length; i++)
					for (int j = 0; j < aBoxR[0].length; j++)
						ani.aBoxR[i][j] = aBoxR[i][j];
				for (int i = 0; i < aBoxL.length; i++)
					for (int j = 0; j < aBoxL[0].length; j++)
						ani.aBoxL[i][j] = aBoxL[i][j];
				for (int i = 0; i < cBoxR.length; i++)
					for (int j = 0; j < cBoxR[0].length; j++)
						ani.cBoxR[i][j] = cBoxR[i][j];
				for (int i = 0; i < cBoxL.length; i++)
					for (int j = 0; j < cBoxL[0].length; j++)
						ani.cBoxL[i][j] = cBoxL[i][j];

				// Mirror about x = 0: the left edge becomes minus the right edge. Example: right
				// box (-5, 0, 10, 20) gives left box (-10, 0, 5, 20).
				for (int l = 0; l < aBoxR.length; l++) {
					ani.aBoxL[l][0] = (byte) -ani.aBoxR[l][2];
					ani.aBoxL[l][2] = (byte) -ani.aBoxR[l][0];
					ani.aBoxL[l][1] = ani.aBoxR[l][1];
					ani.aBoxL[l][3] = ani.aBoxR[l][3];

					ani.cBoxL[l][0] = (byte) -ani.cBoxR[l][2];
					ani.cBoxL[l][2] = (byte) -ani.cBoxR[l][0];
					ani.cBoxL[l][1] = ani.cBoxR[l][1];
					ani.cBoxL[l][3] = ani.cBoxR[l][3];
				}

			}

			count = dis.readUnsignedShort();
			ani.nFra = new byte[count];
			ani.act = new short[count][];
			// Each action holds nFra pairs of a short and a signed byte.
			for (int i = 0; i < count; i++) {
				int num = dis.readUnsignedByte();
				ani.nFra[i] = (byte) num;
				ani.act[i] = new short[num * 2];
				for (int j = 0; j < num * 2; j++) {
					if (j % 2 == 0)
						ani.act[i][j] = dis.readShort();
					else
						ani.act[i][j] = dis.readByte();
				}
			}
			closeStream(dis);
			System.out.println(fileName + "A00000 OK");
			return ani;
		} catch (Exception e) {
			System.out.println("fileNameFailed--- " + fileName);
			Error(e, "fileNameFailed = " + fileName);
		}
		return null;
	}

	/**
	 * Variant layout with no leading flag bytes. It always holds four short boxes per frame, all
	 * read before any frame parts, and every frame slot is a short.
	 */
	public Animation createAnimation1(String fileName) {
		try {
			Animation animation = new Animation();
			DataInputStream dis = openStream(fileName);
			int count = dis.readUnsignedShort();
			animation.mod = new short[count * 5];
			for (int i = 0; i < count; i++) {
				animation.mod[i * 5] = (short) (dis.readUnsignedShort() & 0xffff);// resId
				animation.mod[i * 5 + 1] = (short) (dis.readUnsignedShort() & 0xffff);// x
				animation.mod[i * 5 + 2] = (short) (dis.readUnsignedShort() & 0xffff);// y
				animation.mod[i * 5 + 3] = (short) (dis.readUnsignedByte() & 0xff);// width
				animation.mod[i * 5 + 4] = (short) (dis.readUnsignedByte() & 0xff);// height
			}

			// 读取fra
			count = dis.readUnsignedShort();
			animation.fra = new short[count][];
			animation.aBoxR = new short[count][];
			animation.cBoxR = new short[count][];
			animation.aBoxL = new short[count][];
			animation.cBoxL = new short[count][];
			for (int i = 0; i < count; i++) {
				animation.aBoxR[i] = new short[4];
				animation.aBoxL[i] = new short[4];
				animation.cBoxR[i] = new short[4];
				animation.cBoxL[i] = new short[4];
			}
			for (int i = 0; i < count; i++) {
				animation.aBoxR[i][0] = dis.readShort();
				animation.aBoxR[i][1] = dis.readShort();
				animation.aBoxR[i][2] = dis.readShort();
				animation.aBoxR[i][3] = dis.readShort();
				animation.cBoxR[i][0] = dis.readShort();
				animation.cBoxR[i][1] = dis.readShort();
				animation.cBoxR[i][2] = dis.readShort();
				animation.cBoxR[i][3] = dis.readShort();

			}

			// 左向的框由右向的框水平镜像得到
			for (int l = 0; l < animation.aBoxR.length; l++) {
				animation.aBoxL[l][0] = (short) -animation.aBoxR[l][2];
				animation.aBoxL[l][2] = (short) -animation.aBoxR[l][0];
				animation.aBoxL[l][1] = animation.aBoxR[l][1];
				animation.aBoxL[l][3] = animation.aBoxR[l][3];
				animation.cBoxL[l][0] = (short) -animation.cBoxR[l][2];
				animation.cBoxL[l][2] = (short) -animation.cBoxR[l][0];
				animation.cBoxL[l][1] = animation.cBoxR[l][1];
				animation.cBoxL[l][3] = animation.cBoxR[l][3];
			}

			for (int i = 0; i < count; i++) {
				// The part count is read as a signed byte, unlike the unsigned count in
				// createAnimation.
				byte cnum = dis.readByte();
				animation.fra[i] = new short[cnum * 4];
				for (int j = 0; j < cnum * 4; j++) {
					animation.fra[i][j] = dis.readShort();
				}
			}
			// 读取act
			count = dis.readUnsignedShort();
			animation.nFra = new byte[count];
			animation.act = new short[count][];
			for (int i = 0; i < count; i++) {
				int num = dis.readUnsignedByte();
				animation.nFra[i] = (byte) num;
				animation.act[i] = new short[num * 2];
				for (int j = 0; j < num * 2; j++) {
					if (j % 2 == 0) {
						animation.act[i][j] = dis.readShort();
						if (i == 10) {
							System.out.println("short"
									+ animation.act[10][j]);
						}
					} else {
						animation.act[i][j] = dis.readByte();
						if (i == 10) {
							System.out
									.println("byte" + animation.act[10][j]);
						}
					}
				}
			}
			closeStream(dis);
			System.out.println(fileName + "A11111 OK");
			return animation;
		} catch (Exception e) {
			println("no " + fileName);
			Error(e, "fileNameFailed = " + fileName);
		}
		return null;
	}

	public static void drawSpriteFrame(int[] resID, Graphics g, int x, int y,
			int frameIndex, boolean isFlipX) {

		// The last entry of resID is the res slot of the Animation. The other entries map module
		// resource ids to image slots.
		Animation animaton = sprite_getAnimation(resID);

		short[] curFrames = animaton.fra[frameIndex];
		short[] m_modules = animaton.mod;

		int len = curFrames.length;
		for (int i = 0; i < len; i += 4) {
			int modID = (curFrames[i] & 0xffff) * 5;
			int flag = curFrames[i + 1] & 0xff;
			int imgID = resID[m_modules[modID]];
			int modX = m_modules[modID + 1];
			int modY = m_modules[modID + 2];
			int modW = m_modules[modID + 3];
			int modH = m_modules[modID + 4];
			// Bit 0 of the part flag mirrors the part horizontally and bit 1 vertically. A
			// sprite-level flip toggles the horizontal bit.
			boolean flipXs = isFlipX ^ ((flag & 1) != 0);
			boolean flipYs = (flag & 2) != 0;

			int posX = x;
			int posY = y;
			if (isFlipX) {
				posX -= curFrames[i + 2];
			} else {
				posX += curFrames[i + 2];
			}
			posY += curFrames[i + 3];

			// A mirrored part is moved left by its width so it covers the mirrored span. Example:
			// x=100, dx=10, modW=20 with isFlipX gives posX 70, covering 70..90, the mirror image
			// of 110..130.
			posX -= flipXs ? modW : 0;
			posY -= flipYs ? modH : 0;

			if (!flipXs && !flipYs)
				flag = 0;
			else if (flipXs && !flipYs)
				flag = 1;
			else if (!flipXs && flipYs)
				flag = 2;
			else
				flag = 3;

			// 正式画
			drawRegion(g, (Image) res[imgID], modX, modY, modW, modH, flag,
					posX, posY, 0);
		}
	}

	public static Animation sprite_getAnimation(int[] reslist) {
		short aniID = (short) reslist[reslist.length - 1];
		return (Animation) res[aniID];
	}

	public void drawSprite(Graphics g, Sprite spt, int x, int y, boolean filpX) {
		drawSpriteFrame(
				spt.resList,
				g,
				x,
				y,
				spt.actFrame != -1 ? spt.actFrame : spt.sprites[0],
				filpX);
		if (spt.fightDelayTime <= 0) {
			spt.isActionOver = sprite_nextFrame(spt);
		}
	}

	public void drawFrame(int ID, Image image, int x, int y, int anchor,
			Graphics g, int clipW, int clipH) {
		if (ID != -1) {
			// Tiles are numbered row by row. Example: image width 100, clipW 20 gives 5 columns,
			// so ID 7 comes from (40, clipH). An ID of -1 draws nothing.
			int imgCol = image.getWidth() / clipW;
			int clipX = ID % imgCol * clipW;
			int cilpY = (ID / imgCol) * clipH;
			drawRegion(g, image, clipX, cilpY, clipW, clipH, 0, x, y, anchor);
		}
	}

	public static void drawRegion(Graphics g, Image image, int clipX,
			int clipY, int clipW, int clipH, int flipFlag, int x, int y,
			int anchor) {
		// Swaps 1 and 2 so that 1 means horizontal mirror and 2 means vertical, matching the
		// Sprite transform constants; 3 is a 180-degree rotation, which equals both flips. Any
		// draw exception is swallowed, so a bad region draws nothing.
		if (flipFlag == 2)
			flipFlag = 1;
		else if (flipFlag == 1)
			flipFlag = 2;
		try {
			g.drawRegion(image, clipX, clipY, clipW, clipH, flipFlag, x, y,
					anchor);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the negative shift from the anchor point to the top-left corner. Anchors not listed,
	 * TOP|LEFT among them, give {0, 0}.
	 */
	public static int[] getAnchorOffset(int anchor, int w, int h) {
		int offX = 0, offY = 0;
		switch (anchor) {
		case Graphics.TOP | Graphics.HCENTER:
			offX = w >> 1;
			offY = 0;
			break;
		case Graphics.TOP | Graphics.RIGHT:
			offX = w;
			offY = 0;
			break;
		case Graphics.VCENTER | Graphics.HCENTER:
			offX = w >> 1;
			offY = h >> 1;
			break;
		case Graphics.VCENTER | Graphics.LEFT:
			offX = 0;
			offY = h >> 1;
			break;
		case Graphics.VCENTER | Graphics.RIGHT:
			offX = w;
			offY = h >> 1;
			break;
		case Graphics.BOTTOM | Graphics.HCENTER:
			offX = w >> 1;
			offY = h;
			break;
		case Graphics.BOTTOM | Graphics.LEFT:
			offX = 0;
			offY = h;
			break;
		case Graphics.BOTTOM | Graphics.RIGHT:
			offX = w;
			offY = h;
			break;
		}
		return new int[] { -offX, -offY };
	}

	/**
	 * 可绘制中文的绘字函数，按锚点换算为左上角坐标后绘制
	 */
	public static void drawString(Graphics g, String str, int x, int y, int anc) {
		int[] ancOff = getAnchorOffset(anc, getStringWidth(str), FONT_H);
		// The anchor is already resolved, so 0 is passed and treated as top-left.
		g.drawString(str, ancOff[0] + x, ancOff[1] + y, 0);
	}

	public void drawRimString(Graphics g, String s, int x, int y, int backCol,
			int fontCol) {
		// The outline is drawn first, one pixel off in each of four directions, so the main text
		// covers it. The anchor is always top-left here.
		g.setColor(backCol);
		g.drawString(s, x - 1, y, 0);
		g.drawString(s, x + 1, y, 0);
		g.drawString(s, x, y - 1, 0);
		g.drawString(s, x, y + 1, 0);
		g.setColor(fontCol);
		g.drawString(s, x, y, 0);
	}

	/**
	 * 可绘制中文的绘字函数，带描边效果
	 * 
	 * @param str
	 *            字符串内容
	 * @param x
	 *            所绘制的x坐标
	 * @param y
	 *            所绘制的y坐标
	 * @param anc
	 *            字符串的锚点
	 */
	public static void drawVergeString(Graphics g, int txtColor, int vergeColor,
			String str, int x, int y, int anc) {
		g.setColor(vergeColor);
		drawString(g, str, x - 1, y, anc);
		drawString(g, str, x + 1, y, anc);
		drawString(g, str, x, y - 1, anc);
		drawString(g, str, x, y + 1, anc);
		// Leaves the Graphics colour set to txtColor.
		g.setColor(txtColor);
		drawString(g, str, x, y, anc);
	}

	/**
	 * 字符串的自动换行绘制，以指定的分行标示符分段
	 * 
	 * @param s
	 *            输入的字符串
	 * @param x
	 *            对话框的左上角 x坐标
	 * @param y
	 *            对话框的左上角 y坐标
	 * @param anc
	 *            锚点
	 * @param g
	 *            画布的引用
	 * @param color
	 *            文字颜色
	 * @param width
	 *            对话框的宽度
	 * @param brFlag
	 *            分行的标示符
	 * @return 所画的文字的行数
	 */
	public static int drawString(String s, int x, int y, int anc, Graphics g,
			int color, int width, char brFlag) {
		Arraylist v = getSubStrings(s, font, width, brFlag);
		int size = 0;
		if (!v.isEmpty()) {
			size = v.size();
			g.setColor(color);
			for (int i = 0; i < size; i++)
				drawString(g, v.elementAt(i).toString(), x, FONT_H * i + y, anc);
		}
		// Returns 0 and leaves the colour untouched when there are no lines.
		return size;
	}

	/**
	 * 按指定宽度和分行标示符把字符串拆分为多行
	 */
	public static Arraylist getSubStrings(String s, Font font, int forceW,
			char newLineFlag) {
		Arraylist v = new Arraylist();
		try {
			// The added flag makes the last segment flush like any other line.
			s = s + newLineFlag;
			boolean out;
			boolean isNewline;
			char ch;
			int strEnd = 0;
			int strBgin = 0;
			for (int i = 0; i < s.length(); i++) {
				ch = s.charAt(i);
				isNewline = ch == newLineFlag;
				if (((ch == ' ' || ch == ',') && isLetter(ch))// 自动分割西方文字和中文字用。
						|| isNewline || !isLetter(ch))
					strEnd = i;
				out = font.stringWidth(s.substring(strBgin, i + 1)) > forceW;
				// An overflowing character starts the next line. A flag character is dropped, and
				// two flags in a row give an empty line. Errors are reported and the lines found
				// so far are returned.
				if (out || isNewline) {
					if (out) {
						strEnd = i;
					}
					String sub = s.substring(strBgin, strEnd);
					v.addElement(sub);
					if (isNewline)// 若为分行符，则str里不用残留newLineFlag,下一行从下个非Flag开始
						strBgin = strEnd + 1;
					else
						strBgin = strEnd;

				}

			}// for end

			return v;
		} catch (Exception e) {
			Error(e, "subS");
		}
		return v;
	}

	public static boolean isLetter(char ch) {
		// Tests the char as a signed short, so the result is not a plain Unicode range check.
		if ((short) ch < 255) {
			return true;
		}
		return false;
	}

	/**
	 * Collects the text between each L_flag and the next R_flag. Example: "[a][b]" gives {"a",
	 * "b"}. An R_flag before any L_flag takes text from the start.
	 */
	public static String[] substring(String s, char L_flag, char R_flag) {
		Arraylist arraylist = new Arraylist();
		int lCount = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == L_flag)
				lCount = i + 1;
			else if (s.charAt(i) == R_flag)
				arraylist
						.addElement(new String(s.substring(lCount, i)));
		}
		String[] strS_tmp = new String[arraylist.size()];
		for (int i = 0; i < arraylist.size(); i++)
			strS_tmp[i] = (String)arraylist.elementAt(i);
		return strS_tmp;
	}

	// 按键监听
	public int MyKeyLeft;
	public int MyKeyRight;
	public boolean[] PlayPressed;

	/**
	 * 绘制触屏软件按键
	 * 
	 * @param g
	 * @param typeP
	 *            显示类型
	 * @param img_rect
	 *            图片数据
	 */
	public void drawKeySoft(Graphics g, int typeP, Image img_rect, int y) {
		// The image holds two tiles side by side: left soft key, then right. Positions assume a
		// 480-pixel-wide screen. The touch areas are fixed 60x60 squares at y 260, whatever y is.
		int oneW = img_rect.getWidth() / 2;
		int oneH = img_rect.getHeight();
		// 图片第0帧为左软键，第1帧为右软键
		int posXL = 1;
		int posXR = 480 - oneW - 1;
		int posY = y - oneH - 2;

		switch (typeP) {
		case 0:
		case 1: {
			drawFrame(0, img_rect, posXL, posY, 0, g, oneW, oneH);
			break;
		}
		case 2: {
			drawFrame(1, img_rect, posXR, posY, 0, g, oneW, oneH);
			if (PressedPoi(420, 260, 60, 60)) {
				keyPressed(-7);
			}
			break;
		}
		case 3: {
			drawFrame(0, img_rect, posXL, posY, 0, g, oneW, oneH);
			drawFrame(1, img_rect, posXR, posY, 0, g, oneW, oneH);
			if (PressedPoi(0, 260, 60, 60)) {
				keyPressed(-6);
			}
			if (PressedPoi(420, 260, 60, 60)) {
				keyPressed(-7);
			}
			break;
		}
		case 4: {
			drawFrame(0, img_rect, posXL, posY, 0, g, oneW, oneH);
			if (PressedPoi(0, 260, 60, 60)) {
				keyPressed(-6);
			}
			break;
		}
		case 8: {
			drawFrame(1, img_rect, posXR, posY, 0, g, oneW, oneH);
			if (PressedPoi(420, 260, 60, 60)) {
				keyPressed(-7);
			}
			break;
		}
		case 9: {
			drawFrame(0, img_rect, posXL, posY, 0, g, oneW, oneH);
			drawFrame(1, img_rect, posXR, posY, 0, g, oneW, oneH);
			break;
		}
		case 12: {
			drawFrame(0, img_rect, posXL, posY, 0, g, oneW, oneH);
			drawFrame(1, img_rect, posXR, posY, 0, g, oneW, oneH);
			if (PressedPoi(0, 260, 60, 60)) {
				keyPressed(-6);
			}
			if (PressedPoi(420, 260, 60, 60)) {
				keyPressed(-7);
			}
			break;
		}
		}
	}

	public void drawKeySoft(Graphics g, int typeP, Image img_rect) {
		// Defaults the bottom edge to 320.
		drawKeySoft(g, typeP, img_rect, 320);
	}

	/**
	 * 绘制一个顶边水平、尖角向下的带边框三角形
	 */
	public void drawTriangle(Graphics g, int x, int y, int size) {
		g.setColor(0x7FACFD);
		g.fillTriangle(x + size, y, x - size, y, x, y + size);
		g.setColor(0xffd800);
		g.drawLine(x + size, y, x - size, y);
		g.drawLine(x + size, y, x, y + size);
		g.drawLine(x - size, y, x, y + size);
	}

	public int pressedKeyCode;
	public int douKeyCode;

	public int saveKey;
	public byte doubleClick_TimeCount;

	/**
	 * First press stores the key. The same key again before the timeout sets douKeyCode. A stored
	 * key that differs from a recognised double-click clears all state.
	 */
	public void doubleClick_key(int key) {
		if (saveKey == 0) {
			saveKey = key;
			doubleClick_TimeCount = 0;
		} else if (douKeyCode == 0 & saveKey == key) {
			saveKey = 0;
			douKeyCode = key;
		} else if (douKeyCode != 0 & saveKey != 0 & saveKey != douKeyCode) {
			doubleClick_reset();
		}
	}

	public void doubleClick_updata() {
		// With & both sides run, so the counter climbs even when no key is stored; doubleClick_key
		// zeroes it on the next press. Reset happens on the fifth call after the first press.
		if (saveKey != 0 & doubleClick_TimeCount++ >= 4) {
			doubleClick_reset();
		}
	}

	public void doubleClick_reset() {
		saveKey = 0;
		doubleClick_TimeCount = 0;
		douKeyCode = 0;
	}

	/**
	 * Dimensions 1 to 3 select bytes 1 to 3; any other value is used directly as the shift.
	 * Example: 0x12345678 with dimension 2 gives 0x34.
	 */
	public byte splitInt(int src, int dimension) {
		if (dimension == 1)
			dimension = 8;
		else if (dimension == 2)
			dimension = 16;
		else if (dimension == 3)
			dimension = 24;
		byte a = (byte) (src >> dimension & ~0);
		return a;
	}

	public byte getDataValue(byte[][] src, int index) {
		try {
			// Row-major flat index. Example: rows of length 10, index 23 reads [2][3]. An
			// out-of-range index returns -1, which can also be a stored value.
			return src[index / src[0].length][index % src[0].length];
		} catch (Exception e) {
			println("err Index");
			return -1;
		}
	}

	public void setDataValue(byte[][] src, int srcIndex, int newValue) {
		// Same indexing as getDataValue, but a bad index throws here.
		src[srcIndex / src[0].length][srcIndex % src[0].length] = (byte) newValue;
	}

	public boolean isThreadSlow = false;

}
