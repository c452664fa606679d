package com.cylazo.dxjwgd;

import javax.microedition.lcdui.Graphics;

/**
 * 虚拟摇杆与圆形按钮的点击判断。
 * 摇杆中心 (CX, CY)，摇杆头 yuanx1/yuany1 在半径 R 内跟随手指。
 */
public class Mokey {

	public static final int CX = 70, CY = 283;
	public static final int R = 28;
	// 死区半径
	public static final int DEAD = 8;

	public static int yuanx1 = CX, yuany1 = CY;

	/* 点 (px, py) 是否在以 (cx, cy) 为圆心、r 为半径的圆内 */
	public static boolean mob(int px, int py, int cx, int cy, int r) {
		int dx = px - cx;
		int dy = py - cy;
		return dx * dx + dy * dy <= r * r;
	}

	/**
	 * 拖动摇杆，返回方向：1 上 2 下 3 左 4 右 5 左上 6 右上，0 不动。
	 * type 为摇杆编号，只有一个摇杆。
	 */
	public static int getMOxyDragged(int type, int x, int y) {
		int dx = x - CX;
		int dy = y - CY;
		int d2 = dx * dx + dy * dy;
		if (d2 > R * R) {
			int d = sqrt(d2);
			yuanx1 = CX + dx * R / d;
			yuany1 = CY + dy * R / d;
		} else {
			yuanx1 = x;
			yuany1 = y;
		}
		if (d2 < DEAD * DEAD) {
			return 0;
		}
		int ax = Math.abs(dx);
		int ay = Math.abs(dy);
		if (dy < 0) {
			// 上半圈：离竖直 22.5 度内为上，离水平 22.5 度内为左右，中间为斜上
			if (ax * 12 < ay * 5) {
				return 1;
			}
			if (ay * 12 < ax * 5) {
				return dx < 0 ? 3 : 4;
			}
			return dx < 0 ? 5 : 6;
		}
		// 下半圈：45 度分开下和左右
		if (ax <= ay) {
			return 2;
		}
		return dx < 0 ? 3 : 4;
	}

	/* 松手，摇杆头回中 */
	public static void MOxyReleased() {
		yuanx1 = CX;
		yuany1 = CY;
	}

	/* 摇杆头可移动的范围 */
	public static void drawMokey(Graphics g) {
		g.setColor(0xffffff);
		g.drawArc(CX - R, CY - R, R * 2, R * 2, 0, 360);
	}

	private static int sqrt(int n) {
		int r = 0;
		while ((r + 1) * (r + 1) <= n) {
			r++;
		}
		return r;
	}
}
