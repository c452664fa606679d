package com.cylazo.dxjwgd;

/**
 * 动画数据：模块、帧、攻击框与受击框、动作。
 * Util.createAnimation (.ani) 与 Util.createAnimation1 (.bin2) 负责填充。
 */
public class Animation {

	// 模块：每个模块 5 格（图片槽, x, y, 宽, 高）
	public short[] mod;
	// 帧：每个部件 4 格（模块号, 翻转标志, dx, dy）
	public short[][] fra;
	// 每帧的攻击框、受击框（左, 上, 右, 下），R 朝右，L 朝左
	public short[][] aBoxR, aBoxL, cBoxR, cBoxL;
	// 动作：每页 2 格（帧号, 停留次数）
	public short[][] act;
	// 每个动作的页数
	public byte[] nFra;

	public Animation() {
	}
}
