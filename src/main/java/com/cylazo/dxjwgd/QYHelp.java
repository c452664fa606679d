/*
 * Paints and drives a tabbed help screen. The tab index, the scroll offset and the drag state
 * change only through the pointer methods. drawHelp then paints the current page at that offset,
 * under a clip below the tab row.
 */
package com.cylazo.dxjwgd;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 帮助界面：顶部四个页签（左上角 40x40 留给 Util 的返回键）。
 * 前两页是图片页：页面图 page[k]，上面按 indexXY 摆 menuSize[k] 张说明图；
 * 后两页是文字页：str[0]、str[1] 按宽度折行。内容比显示区高时可上下拖动。
 */
public class QYHelp {

	private static final int BACK_W = 40;
	private static final int TAB_H = 36;
	private static final int MARGIN = 10;

	private boolean isTouch;
	private int w, h;
	private String[] menu;
	private Image[] page;
	private String[][] text;
	private Image[] img;
	private int[][] indexXY;
	private int[] menuSize;
	private int lineH;

	private int tab;
	private int scrollY;
	private int lastY;
	private boolean isDrag;

	/**
	 * @param isTouch 是否响应触屏
	 * @param w 屏宽
	 * @param h 屏高
	 * @param menu 页签名
	 * @param page 图片页的页面图
	 * @param str 文字页的文字
	 * @param img 图片页上的说明图，依页顺序排列
	 * @param indexXY 每张说明图相对页面图的位置
	 * @param menuSize 每个图片页的说明图张数
	 * @param lineH 文字行距
	 */
	public QYHelp(boolean isTouch, int w, int h, String[] menu, Image[] page, String[] str, Image[] img,
			int[][] indexXY, int[] menuSize, int lineH) {
		this.isTouch = isTouch;
		this.w = w;
		this.h = h;
		this.menu = menu;
		this.page = page;
		this.img = img;
		this.indexXY = indexXY;
		this.menuSize = menuSize;
		this.lineH = lineH;
		text = new String[str.length][];
		for (int i = 0; i < str.length; i++) {
			text[i] = Util.parseTxt(str[i], w - MARGIN * 2, Util.font, '\n');
		}
	}

	public void drawHelp(Graphics g) {
		g.setFont(Util.font);
		// 页签
		int tabW = (w - BACK_W) / menu.length;
		for (int i = 0; i < menu.length; i++) {
			// Tabs split the width to the right of the back-key area; on a 480-wide screen with
			// four tabs, each is (480-40)/4 = 110 pixels wide.
			int x = BACK_W + tabW * i;
			g.setColor(i == tab ? 0xff9000 : 0x333333);
			g.fillRect(x, 2, tabW - 2, TAB_H - 4);
			g.setColor(0xffffff);
			g.drawRect(x, 2, tabW - 2, TAB_H - 4);
			g.drawString(menu[i], x + tabW / 2, (TAB_H - Util.FONT_H) / 2, Graphics.HCENTER | Graphics.TOP);
		}
		// 内容
		int top = TAB_H + 4;
		g.setClip(0, top, w, h - top);
		if (tab < page.length) {
			int px = (w - page[tab].getWidth()) / 2;
			int py = top + scrollY;
			g.drawImage(page[tab], px, py, 0);
			int first = 0;
			// img holds the caption images of all image pages in one row, so this page's images
			// start after the counts of the earlier pages: with menuSize {3, 2}, tab 1 draws
			// img[3] and img[4].
			for (int i = 0; i < tab; i++) {
				first += menuSize[i];
			}
			for (int i = first; i < first + menuSize[tab]; i++) {
				g.drawImage(img[i], px + indexXY[i][0], py + indexXY[i][1], 0);
			}
		} else {
			String[] lines = text[tab - page.length];
			g.setColor(0xffffff);
			for (int i = 0; i < lines.length; i++) {
				g.drawString(lines[i], MARGIN, top + scrollY + i * lineH, 0);
			}
		}
		g.setClip(0, 0, w, h);
	}

	public void pointerPressed(int x, int y) {
		if (!isTouch) {
			return;
		}
		if (y < TAB_H) {
			if (x >= BACK_W) {
				// Uses the same tab width as drawHelp, so a tap selects the tab drawn under it. A
				// tap in the leftover strip past the last tab gives i == menu.length and is
				// ignored, for example at x 442 on a 443-wide screen.
				int i = (x - BACK_W) / ((w - BACK_W) / menu.length);
				if (i < menu.length && i != tab) {
					tab = i;
					scrollY = 0;
				}
			}
			return;
		}
		isDrag = true;
		lastY = y;
	}

	public void pointerDragged(int x, int y) {
		if (!isDrag) {
			return;
		}
		scrollY += y - lastY;
		lastY = y;
		// The offset is kept between the visible height minus the content height and 0. When the
		// content is shorter than the view that minimum is positive, and the later clamp to 0
		// wins, so a short page never moves.
		int min = (h - TAB_H - 4) - getContentH();
		if (scrollY < min) {
			scrollY = min;
		}
		if (scrollY > 0) {
			scrollY = 0;
		}
	}

	public void pointerReleased(int x, int y) {
		isDrag = false;
	}

	/* 当前页内容高度 */
	private int getContentH() {
		if (tab < page.length) {
			return page[tab].getHeight();
		}
		return text[tab - page.length].length * lineH;
	}
}
