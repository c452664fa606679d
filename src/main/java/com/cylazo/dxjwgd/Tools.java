/*
 * Drawing helper: drawAlphaRect fills the area by repeating one row of ARGB pixels with alpha,
 * then may outline it in the same colour without alpha.
 */
package com.cylazo.dxjwgd;

import javax.microedition.lcdui.Graphics;

public class Tools {

	/**
	 * 半透明矩形，argb 的高 8 位是透明度。isFrame 时再用同色描边。
	 */
	public static void drawAlphaRect(Graphics g, int argb, int x, int y, int w, int h, boolean isFrame) {
		int[] line = new int[w];
		for (int i = 0; i < w; i++) {
			line[i] = argb;
		}
		// scanlength 为 0：每一行都用同一行像素
		g.drawRGB(line, 0, 0, x, y, w, h, true);
		if (isFrame) {
			g.setColor(argb & 0xffffff);
			g.drawRect(x, y, w - 1, h - 1);
		}
	}
}
