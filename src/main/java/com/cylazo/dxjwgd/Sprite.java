/*
 * Holds the state of one figure for Util to read and write directly: position, motion, fight
 * stats, AI fields and an animation cursor. The projectile, light and special child sprites are
 * all built the same way and start hidden. The box getters choose the left or right box set by the
 * low bit of dir and look up the current frame.
 */
package com.cylazo.dxjwgd;

/**
 * 精灵：人物、道具、特效。字段由 Util 直接读写。
 */
public class Sprite {

	public byte id;
	public String name;
	public String scriptTit;
	public int listID;

	// 资源槽列表，最后一个是动画
	public int[] resList;
	public Animation ani;
	// 动画游标：[0] 当前帧 [1] 动作 [2] 页 [3] 页内计数
	public int[] sprites = new int[4];
	public int actFrame = -1;
	public int restoreActionID = -1;
	public boolean isActionOver;
	public boolean isHide;

	public int x, y, z;
	public int w, h;
	// 阴影厚度，也是受击的纵深范围
	public int hZ = 16;
	public int vx, vy, vz, ay;
	public int gotoX, gotoY;
	public int layer = 1;
	public int preLayer;

	public short state, statePrev;
	public int hp, maxHp;
	public int sp;
	// 怒气槽满 128 进一颗星
	public int maxSp = 128;
	public int star;
	public int att, def;
	public int lv;
	public int angerTime;
	public int fightDelayTime;
	public int combomNum, cWaitTime;
	public int skillIndex, jumpState;
	public int aiStep, aiType, aiTickCount;
	public boolean isDisableAi, isPause, isSlow, isSlowDown, isOnObjTop;
	public int[] skillList, skillHurt;

	public Sprite nexus;
	public Sprite tagger;
	public Sprite light;
	public Sprite bigSlash;
	public int bigSlashCount;

	// 方向：1 左 2 右，|4 向上 |8 向下
	private int dir;

	public Sprite() {
	}

	public int getDir() {
		return dir;
	}

	public void setDir(int dir) {
		this.dir = dir;
	}

	public int getActionID() {
		return sprites[1];
	}

	/* 互为对手 */
	public void setNexus(Sprite spt) {
		// Links both ways, so each sprite's nexus points at the other; a later call with another
		// sprite leaves the old partner still pointing here.
		nexus = spt;
		spt.nexus = this;
	}

	/* 飞行道具 */
	public void initagger(int[] res, Animation anima) {
		tagger = child(res, anima);
	}

	/* 光波特效 */
	public void iniLight(int[] res, Animation anima) {
		light = child(res, anima);
	}

	/* 必杀特效 */
	public void iniBigSlash(int[] res, Animation anima) {
		bigSlash = child(res, anima);
	}

	private Sprite child(int[] res, Animation anima) {
		Sprite spt = new Sprite();
		spt.resList = res;
		spt.ani = anima;
		spt.isHide = true;
		return spt;
	}

	/* 当前帧攻击框 0 左 1 上 2 右 3 下，相对精灵原点 */
	public int getAttBox(int i) {
		Animation anima = Util.sprite_getAnimation(resList);
		return getBox((dir & 1) != 0 ? anima.aBoxL : anima.aBoxR, i);
	}

	/* 当前帧受击框 */
	public int getColBox(int i) {
		Animation anima = Util.sprite_getAnimation(resList);
		return getBox((dir & 1) != 0 ? anima.cBoxL : anima.cBoxR, i);
	}

	private int getBox(short[][] box, int i) {
		// When set, actFrame overrides the cursor's frame, and -1 means sprites[0] is used; a
		// missing table or frame row gives 0 for every side.
		int frame = actFrame != -1 ? actFrame : sprites[0];
		if (box == null || box[frame] == null) {
			return 0;
		}
		return box[frame][i];
	}

	/* 地图坐标转屏幕坐标 */
	public int getInScreenX(int mapX) {
		// Util.mapX is the map x at the screen's left edge, so a sprite at map x 300 with mapX 120
		// is drawn at screen x 180; setToMapX does the reverse.
		return mapX - Util.mapX;
	}

	public void setToMapX(int screenX) {
		x = screenX + Util.mapX;
	}

	public void setToMapY(int screenY) {
		y = screenY + Util.mapY;
	}
}
