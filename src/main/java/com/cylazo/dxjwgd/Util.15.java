package com.cylazo.dxjwgd;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import org.meteoroid.core123.DeviceManager;

public class Util extends Canvas implements Runnable {

	/** BGM文件名 **/
	public final static String[] SOUND_FILE = new String[] { "m_title",
			"m_title",

			"m_sel",

			"m_athean",

			"m_iori",

			"m_gis",

			"m_kim",

			"m_kyo",

			"m_leona",

			"m_ryo",

			"m_terry" };

	public int sound_isOn;

	public int sound_currentId;

	/** 决定游戏里各元素的初始状态-----游戏模式 **/
	public static byte gameMode;

	/** 产生随机数的对象 **/

	static Random random = new Random(System.currentTimeMillis());

	/**
	 * Case-insensitive. Returns the index in scriptVar, or -1. A leading '$' is not stripped here.
	 */
	public final int isHaveVariable(String vname) {
		String _vname = vname.toLowerCase();
		for (int i = 0; i < scriptVar.size(); i++) {
			String[] v = ((String[]) scriptVar.elementAt(i));

			String vstr = v[0].toLowerCase();
			if (vstr.equals(_vname)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 得到变量的值
	 * 
	 * @param vname
	 *            变量名字
	 */
	public final int getVariableValue(String vname) {
		int m = 0;
		String _vname = vname.toLowerCase();
		// Unlike isHaveVariable, a leading '$' is accepted. Missing or non-numeric values give 0.
		if (_vname.charAt(0) == '$') {
			_vname = _vname.substring(1, _vname.length());
		}
		for (int i = 0; i < scriptVar.size(); i++) {
			String[] v = (String[]) (scriptVar.elementAt(i));
			String vstr = v[0].toLowerCase();
			if (vstr.compareTo(_vname) == 0) {
				m = string2int(v[1]);
				break;
			}
		}
		return m;
	}

	public Arraylist scp_getPar(String str, String flag) {
		str += flag;
		Arraylist al = new Arraylist();
		int poi = 0, poi2 = poi;
		int pos = 0;
		String ft;
		ft = "\"";
		if (str.length() < 2) {
			al.addElement("");
			return al;
		}

		for (int i = 0; i < str.length(); i++) {
			// The flag appended above guarantees the last token is terminated. For example, "a|b"
			// yields ["a","b"].
			poi = str.indexOf(flag, poi2);
			if (poi == -1) {
				break;
			}
			String tmp = str.substring(poi2, poi);
			// A quoted token runs to the closing quote, so separators inside quotes are kept.
			// Parsing resumes after the quote.
			if (tmp.charAt(0) == ft.charAt(0)) {
				int first = poi2 + 1;
				poi = str.indexOf(ft, first);
				tmp = str.substring(first, poi);
				poi++;
			}
			// Tokens starting with '$' are replaced by the variable's integer value as text.
			if (tmp.charAt(0) == '$') {
				tmp = String.valueOf(getVariableValue(tmp.substring(1,
						tmp.length())));
			}
			al.addElement(tmp);
			pos++;
			poi2 = poi + 1;
		}
		return al;
	}

	/**
	 * 得到参数的个数
	 * 
	 * @param str
	 *            要处理的字符串
	 * @param sep
	 *            分隔符
	 */
	public int getParameterSize(String str, String sep) {
		// Ensures a trailing separator, so "a|b" counts 2. The search begins at index 1, so a
		// separator at index 0 is not counted.
		if (!str.substring(str.length() - 1, str.length()).equals(sep)) {
			str += sep;
		}
		int i = 0, total = 0;
		while (i != -1) {
			i = str.indexOf(sep, i + 1);
			if (i != -1)
				total++;
		}
		return total;
	}

	/**
	 * 替换PNG图片调色板(PLTE块)中的颜色，并重新计算该块的CRC
	 * 
	 * @param imgData
	 *            图片字节数据
	 * @param colorInfo
	 *            需要替换的颜色信息，以两个颜色值为一组，用第二个颜色替换第一个颜色
	 */
	public static void analyze(byte[] imgData, int[] colorInfo) {

		if (imgData == null || colorInfo == null) {
			return;
		}
		// 偏移信息，寻找PLTE块的具体位置
		int offsetI = 8;

		// Walk PNG chunks from offset 8, just past the signature. Each chunk is a 4-byte length, a
		// 4-byte type, the data and a 4-byte CRC, so the next chunk starts at offset + 4 + length
		// + 8. The data must contain a PLTE chunk for this loop to stop.
		while ((!((imgData[offsetI + 4] == (byte) 0x50)
				&& (imgData[offsetI + 5] == (byte) 0x4c)
				&& (imgData[offsetI + 6] == (byte) 0x54) && (imgData[offsetI + 7] == (byte) 0x45))))
			offsetI = offsetI + 4 + readInt(imgData, offsetI) + 8;

		int chunkLen = readInt(imgData, offsetI);

		// Each palette entry is 3 RGB bytes. For example, chunkLen 48 gives 16 colours.
		int paletteColors = chunkLen / 3;

		// Data starts after the 4-byte length and the 4-byte type. The CRC follows chunkLen bytes
		// later.
		int paletteOff = 8 + offsetI; // PALETTE 偏移
		int CRCOff = 8 + offsetI + chunkLen;

		for (int i = 0, offset = paletteOff; i < paletteColors; i++) {

			// colorInfo holds (old, new) RGB pairs. An odd trailing element is ignored.
			for (int j = 0, jPoi = 0, jNewColorPoi = 0; j < colorInfo.length >> 1; j++) {

				jPoi = j << 1;

				jNewColorPoi = jPoi + 1;

				byte rr = (byte) ((colorInfo[jPoi] >> 16) & 0xff);
				byte gg = (byte) ((colorInfo[jPoi] >> 8) & 0xff);
				byte bb = (byte) (colorInfo[jPoi] & 0xff);

				// Both sides are sign-extended bytes, so they compare equal exactly when the raw
				// bytes match. For example, 0xff reads as -1 on both sides.
				int sr = imgData[offset];
				int sg = imgData[offset + 1];
				int sb = imgData[offset + 2];

				if (rr == sr && gg == sg && bb == sb) {

					imgData[offset] = (byte) ((colorInfo[jNewColorPoi] >> 16) & 0xff);
					imgData[offset + 1] = (byte) ((colorInfo[jNewColorPoi] >> 8) & 0xff);
					imgData[offset + 2] = (byte) (colorInfo[jNewColorPoi] & 0xff);

					// Only the first matching pair is applied to each entry. A chain like A->B,
					// B->C turns an A entry into B, not C.
					break;
				}

			}

			offset += 3;

		}

		// CRC update

		int off = (paletteOff) - 4;
		// The CRC covers the 4 type bytes plus the palette data, so it starts at paletteOff - 4.
		// For 16 colours that is 52 bytes.
		int len = (paletteColors * 3) + 4;

		// Standard CRC-32: register starts at all ones, uses the reflected polynomial 0xedb88320,
		// and the result is inverted at the end. The PNG decoder checks this value, so it must be
		// rewritten after any palette byte changes.
		int c = -1;
		int[] crc_table = new int[256];

		for (int m = 0; m < crc_table.length; m++) {

			int d = m;

			for (int k = 0; k < 8; k++) {

				if ((d & 1) == 1) {
					d = (0xedb88320 ^ (d >>> 1));
				} else {
					d = d >>> 1;
				}

			}

			crc_table[m] = d;
		}

		for (int n = off; n < (len + off); n++) {
			int num2 = crc_table[(c ^ imgData[n]) & 0xff];
			int num3 = num2 ^ (c >>> 8);
			c = num3;
		}

		int checksum = -1 ^ c;

		// The CRC is stored big-endian in the 4 bytes right after the chunk data.
		imgData[CRCOff] = (byte) ((checksum >> 24) & 0xff);
		imgData[CRCOff + 1] = (byte) ((checksum >> 16) & 0xff);
		imgData[CRCOff + 2] = (byte) ((checksum >> 8) & 0xff);
		imgData[CRCOff + 3] = (byte) ((checksum) & 0xff);

	}

	public static int readInt(byte[] tempData, int offset) {

		// Big-endian. Masking with 0xff keeps each byte from sign-extending into the higher bits.
		return (((tempData[offset] & 0xff) << 24)
				| ((tempData[offset + 1] & 0xff) << 16)
				| ((tempData[offset + 2] & 0xff) << 8) | (tempData[offset + 3] & 0xff));
	}

	public void initMusic(int id) {
		try {
			if (musicPlayer == null) {

				musicPlayer = Manager.createPlayer(DeviceManager.device
						.getResourceAsStream("/" + SOUND_FILE[id] + ".mp3"),
						"audio/mpeg");
				musicPlayer.realize();
				// -1 loops indefinitely. Failures are swallowed and leave musicPlayer null.
				musicPlayer.setLoopCount(-1);

			}
		}

		catch (Exception e) {
		}
	}

	/**
	 * 播放音乐
	 * 
	 * @param nr
	 *            音乐的id
	 */
	public void playMusic(int nr) {
		if (sound_isOn == 0) {
			return;
		}
		// With any value other than 0 or 1, the current player is restarted without reloading.
		if (sound_isOn == 1) {
			if (sound_currentId != nr) {
				closeMusic();
				initMusic(nr);
				print("load new id music");
			}
		}
		/* Start playing now */
		try {
			musicPlayer.start();
		} catch (Exception e) {
		}
		sound_currentId = nr;
	}

	/**
	 * 关闭音乐
	 */
	public void closeMusic() {
		try {
			// -1 forces the next playMusic to load a new player.
			sound_currentId = -1;
			if (musicPlayer != null) {
				musicPlayer.close();
				musicPlayer = null;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 停止音乐
	 */
	public void stopMusic() {
		try {
			// Keeps the player so that start can resume it.
			if (musicPlayer != null)
				musicPlayer.stop();
		} catch (Exception e) {
		}
	}

	public Player musicPlayer;

	public Loading loading;

	int c_stage;

	public Sprite player;

	public int gameTime;

	public int triggerListID;

	public static int scriptState;

	public Arraylist vTrigger;

	/** 脚本命令的当前容器 **/
	private static Arraylist curCommand = new Arraylist();

	public static int script_point;

	public int currentSprListID;

	public String currentScriptName;

	public boolean isRoundOver;

	public boolean startCount;

	public static Arraylist scriptVar = new Arraylist();

	public int sleepTime;

	public boolean sleepStart;

	public int k;

	/** 表示游戏定时器延时的标志 **/
	public boolean isThreadSlow;

	public void whilePorcess(String express) {
		if (ifProcess(express)) {
			/** 左表达式 **/
			String vName = null;
			/** 右表达式 **/
			int r_value = 0;
			/** 解析符号 **/
			int i = 0;
			while (i < 6) {
				int m = express.indexOf(("=!<>[]".charAt(i)));
				if (m == -1) {
					i++;
					continue;
				}
				vName = express.substring(0, m);
				String vName_r = (express.substring(m + 1, express.length()));
				if (isHaveVariable((vName_r)) != -1) {
					r_value = getVariableValue(vName_r);
				} else {
					r_value = string2int(vName_r);
				}
				break;
			}
			int poi = script_point + 1;
			// The loop always continues while the variable is below the right-hand value, whatever
			// operator the expression used. After a command with id 13, the pass restarts at
			// script_point instead of advancing.
			while (getVariableValue(vName) < r_value) {
				Arraylist command = (Arraylist) curCommand.elementAt(poi);
				int id = command.toInt(0);

				runCommand(command);
				if (id == 13) {
					poi = script_point;
					continue;
				}
				poi++;
			}
			script_point = poi - 1;
		}
	}

	public int string2int(String Value) {
		int xS = 0;
		try {

			// parseInt does not trim, so padded text parses as 0, as does null.
			xS = Integer.parseInt(Value);
		} catch (Exception e) {
			return xS;
		}
		return xS;
	}

	public void script_sleep() {
		if (sleepStart) {
			// Post-decrement: sleepTime 3 ends on the fourth call.
			if (sleepTime-- < 1) {
				script_chackSwitchToWait();
				sleepStart = false;
			}

		}
	}

	/** 线程休眠 **/
	public void threadSlow(boolean isSlow1) {
		isThreadSlow = isSlow1;
	}

	/**
	 * 选择光标
	 * 
	 * @param poiValue
	 *            当前光标
	 * @param max
	 *            最大值
	 * @param offset
	 *            移动量
	 */
	public static int select(int poiValue, int max, int offset) {
		int i = poiValue + offset;
		if (offset < 0) {
			if (i < 0) {
				// Wraps to the other end. select(0,3,-1) is 3 and select(3,3,1) is 0.
				return max;
			}
			return i;
		}

		if (i > max) {
			return 0;
		}
		return i;
	}

	/** 执行 **/
	public boolean runTrigger() {
		boolean runing = false;
		if (scriptState == 5) {
			for (int i = 0; i < vTrigger.size(); i++) {
				// While counting, with both fighters alive and more than 1 time unit left, every
				// trigger is skipped.
				if (startCount && player.hp > 0 && player.nexus.hp > 0
						&& gameTime > 1) {
					continue;
				}

				String[] triggerInfos = ((String[]) vTrigger.elementAt(i));
				String name = triggerInfos[0];
				int type = Integer.parseInt(triggerInfos[1]);

				Arraylist parList = scp_getPar(triggerInfos[3], "|");

				switch (type) {

				case 0:
					currentScriptName = name;
					script_point = 0;
					script_setState(4);
					script_call(currentScriptName);
					script_chackSwitchToWait();
					runing = true;
					break;

				case 3:
					// 时间到时，比较双方HP值
					if (gameTime <= 0
							&& sprite_getMainState(player.state) == 0
							&& sprite_getMainState(player.nexus.state) == 0
							&& currentScriptName != name) {

						// On time-out, equal HP goes to this else branch, so the player gets state
						// 0x0f00.
						if (player.hp > player.nexus.hp) {
							currentScriptName = name;
							ai_changeState(player.nexus, null, (short) 0x0f00);
						}

						else {
							currentScriptName = triggerInfos[3];
							ai_changeState(player, null, (short) 0x0f00);
						}

						script_point = 0;
						script_call(currentScriptName);
						runing = true;
						key_clear();
						return runing;
					}

					else if (gameMode == 2
							&& ((c_stage == 1 && gameTime <= 19)
									|| (c_stage == 2 && (player.hp < player.maxHp / 2))
									|| (c_stage == 3 && gameTime <= 39) || c_stage == 4
									&& (player.hp < player.maxHp))
							&& sprite_getMainState(player.state) == 0
							&& sprite_getMainState(player.nexus.state) == 0
							&& currentScriptName != name) {
						currentScriptName = triggerInfos[3];
						ai_changeState(player, null, (short) 0x0f00);
						script_point = 0;
						script_call(currentScriptName);
						runing = true;
						key_clear();
						return runing;
					}

					break;

				case 4: {
					boolean pass = false;
					Sprite spt = sprite_getOnIndex(sprite_getIndex(parList
							.toString(0)));
					if (spt != null) {
						short state = (short) parList.toInt(1);
						if (state == spt.state && !isRoundOver) {
							if (pass) {
								pass = false;
							} else {
								pass = true;
							}
						}
					}
					if (pass && currentScriptName != name) {
						currentScriptName = name;
						script_point = 0;
						script_call(currentScriptName);
						runing = true;
						key_clear();
						return runing;
					}
					break;
				}

				}
			}
			return runing;
		}
		return runing;
	}

	/**
	 * 添加触发器
	 * 
	 * @param triggerTit
	 *            触发器名字
	 * @param type
	 *            触发类型
	 * @param triggerParameter
	 *            触发条件
	 */
	public void addTrigger(String triggerTit, String type,
			String triggerParameter) {
		// Trigger record layout: [0] name, [1] type, [2] parameter count, [3] parameter string,
		// [4] list id.
		String[] trigger = new String[] {
				triggerTit,
				type,
				String.valueOf(getParameterSize(triggerParameter, "|")),
				triggerParameter, String.valueOf(triggerListID) };
		triggerListID++;
		println("add Trigger=" + trigger[0]);
		vTrigger.addElement(trigger);

	}

	public void addTrigger2(String triggerTit, String type,
			String triggerParameter) {
		String[] trigger = new String[] {
				triggerTit,
				type,
				String.valueOf(getParameterSize(triggerParameter, "|")),
				triggerParameter, String.valueOf(triggerListID) };
		triggerListID++;
		print("add Trigger2=" + trigger[0]);
		vTrigger.addElement(trigger);
	}

	/** 删除触发器 **/
	public void delTrigger(int listID) {
		// -1 and -2 clear every trigger and restart list ids at 0.
		if (listID == -1 || listID == -2) {

			vTrigger.removeAllElements();
			triggerListID = 0;
			return;
		}
		// Searches from the end and removes only one match.
		for (int i = vTrigger.size() - 1; i >= 0; i--) {
			if (string2int(((String[]) vTrigger.elementAt(i))[4]) == listID) {
				vTrigger.removeElementAt(i);
				println("delTrig=" + i);
				return;
			}
		}
	}

	public void delTrigger(String tit, int listID) {
		if (tit == null || tit.length() == 0) {
			delTrigger(listID);
			return;
		}

		for (int i = vTrigger.size() - 1; i >= 0; i--) {

			if (((String[]) vTrigger.elementAt(i))[0].equals(tit)) {
				vTrigger.removeElementAt(i);
				println("delTrig=" + tit);
				return;
			}
		}
	}

	/**
	 * 添加变量
	 * 
	 * @param vName
	 *            变量名字
	 * @param value
	 *            变量值
	 */
	public boolean addVariable(String vName, String value) {
		if (isHaveVariable(vName) == -1) {
			String[] v = new String[] { vName, String.valueOf(value) };
			println((vName) + " = " + (value));
			scriptVar.addElement(v);
			return true;
		}
		return false;
	}

	/**
	 * 设置变量
	 * 
	 * @param vName
	 *            变量名字
	 * @param value
	 *            变量值
	 */
	public void setVariable(String vName, String value) {
		// Creates the variable if missing. The value is then copied from another variable when it
		// names one, otherwise parsed; non-numeric text gives 0.
		addVariable(vName, value);
		int m = isHaveVariable((value));
		if (m >= 0) {
			changeVariable(vName, getVariableValue(value));
		} else {
			changeVariable(vName, string2int(value));
		}
	}

	/** 删除变量 **/
	public void delVariable(String vName) {
		int m = isHaveVariable(vName);
		if (m >= 0) {
			scriptVar.removeElementAt(m);
		}
	}

	public void changeVariable(String vName, String vValue) {
		// The variable must already exist; otherwise elementAt receives -1.
		Object[] v = (Object[]) scriptVar.elementAt(isHaveVariable(vName));
		v[1] = String.valueOf(vValue);
	}

	public void changeVariable(String vName, int vValue) {
		Object[] v = (Object[]) scriptVar.elementAt(isHaveVariable(vName));
		v[1] = String.valueOf(vValue);
	}

	/** 判断当前的触发器列表里是否有triggerName这个触发器 **/
	public final int isHaveTrigger(String tit) {
		String _tit = tit.toLowerCase();
		for (int i = 0; i < vTrigger.size(); i++) {
			String[] trigger = ((String[]) vTrigger.elementAt(i));

			String v = (trigger[2].toLowerCase());
			if (v.equals(_tit))
				return i;
		}

		return -1;
	}

	/** 脚本中用于指定精灵的方向 **/
	public int script_spriteGetDir(String sDir) {
		int sptDir = 2;
		// "l" in either case gives 1; anything else gives 2.
		if (sDir.toLowerCase().compareTo("l") == 0) {
			sptDir = 1;
		}
		return sptDir;
	}

	/** 脚本中用于指定某个脚本载入时的设置状态 **/
	public void script_call_load(String sf, boolean runFirst, boolean hideLoadUi) {
		currentSprListID = -1;
		currentScriptName = null;

		loading = new Loading(sf, 3, hideLoadUi);
	}

	public void operationStatement(String CommandString) {

		String to_string = scp_getPar(CommandString, "=").toString(0).trim();

		String[] v = (String[]) scriptVar.elementAt(isHaveVariable(to_string));

		int opPos;
		// Operators are checked in the order + - * / %, and the first one found is applied. For
		// "$a=$b+10", p1 is "$b" and p2 is "10".
		for (int i = 0; i < 5; i++) {

			opPos = CommandString.indexOf(("+-*/%".charAt(i)));

			if (opPos < 0) {
				continue;
			}

			String p1 = CommandString.substring(
					CommandString.indexOf('=') + 1, opPos).trim();// 必须要trim，否则$req_v=$curflag+10字符串转数字则转为0

			String p2 = CommandString.substring(opPos + 1,
					CommandString.length()).trim();

			int l_value = getVariableValue(p1);

			// A missing variable and a variable holding 0 both read as 0, so the text is then
			// parsed as a literal.
			if (l_value == 0) {

				l_value = string2int(p1);

			}

			int r_value = getVariableValue(p2);

			if (r_value == 0) {

				r_value = string2int(p2);

			}

			int result = 0;

			switch (i) {

			case 0:
				result = l_value + r_value;
				break;

			case 1:
				result = l_value - r_value;
				break;

			case 2:
				result = l_value * r_value;
				break;

			case 3:
				// Dividing by zero is treated as dividing by 1.
				r_value = r_value == 0 ? 1 : r_value;
				result = l_value / r_value;
				break;

			case 4:
				result = l_value % r_value;
				break;
			}
			println((v[0]) + ("=") + (result));
			changeVariable(v[0], result);

			break;

		}

	}

	/**
	 * Splits once, at the first && or ||. If both appear, && is used.
	 */
	public boolean ifStatement(String express, String gotoFlag) {
		// gotoFlag 为条件成立时跳转的标签名
		boolean ifsta;

		int i1 = express.indexOf(("&&"));

		int j1 = express.indexOf(("||"));

		String s2 = "";
		String s3 = "";

		if (i1 > 0 || j1 > 0) {
			int opPos = i1 > 0 ? i1 : j1;
			s2 = (express.substring(0, opPos)).trim();
			s3 = (express.substring(opPos + 2, express.length())).trim();
		}

		if (i1 > 0) {
			if (ifProcess(s2) && ifProcess(s3)) {
				ifsta = true;
			} else {
				ifsta = false;
			}
		} else if (j1 > 0) {
			if (ifProcess(s2) || ifProcess(s3)) {
				ifsta = true;
			} else {
				ifsta = false;
			}

		} else {
			ifsta = ifProcess(express);
		}

		// If the condition fails and there is no label, skip ahead to the next command with id 9
		// and return true. Reaching the end returns false. If the condition fails and there is a
		// label, return true without moving. If the condition holds, jump to the label and return
		// false.
		if (!ifsta) {
			if (gotoFlag.length() <= 0) {
				for (int i = script_point; i < curCommand.size(); i++) {
					Arraylist command = (Arraylist) curCommand
							.elementAt(i);
					int id1 = command.toInt(0);
					if (id1 == 9) {
						return true;
					}
					script_point++;

				}

			} else {
				return true;
			}
			return false;
		} else {
			gotoFlag(gotoFlag);
			return false;
		}

	}

	/**
	 * Operators are tried in the order = ! < > [ ], and only the first one present is used. '['
	 * means <= and ']' means >=, so "hp[10" is true when hp <= 10. The left side is a variable;
	 * the right side is parsed as a number only.
	 */
	public final boolean ifProcess(String express) {
		String[] es = { "=", "!", "<", ">", "[", "]" };

		for (int i = 0; i < 6; i++) {

			int m = express.indexOf((es[i]));

			if (m == -1) {
				continue;
			}
			int l_value;
			String vName = (express.substring(0, m));

			l_value = getVariableValue(vName);

			int r_value = string2int((express.substring(m + 1, express
					.length())));

			switch (i) {

			case 0:

				if (l_value == r_value) {
					return true;
				}
				break;

			case 1:

				if (l_value != r_value) {
					return true;
				}
				break;

			case 2:

				if (l_value < r_value) {
					return true;
				}
				break;

			case 3:

				if (l_value > r_value) {
					return true;
				}
				break;

			case 4:

				if (l_value <= r_value) {
					return true;
				}
				break;

			case 5:

				if (l_value >= r_value) {
					return true;
				}
				break;

			}

			return false;
		}

		return false;
	}

	public final void gotoFlag(String flag) {
		for (int i = 0; i < curCommand.size(); i++) {
			Arraylist commandAl =

			((Arraylist) curCommand.elementAt(i));
			String s = commandAl.toString(0);

			// =========不区分大小写
			s = s.toLowerCase();
			flag = flag.toLowerCase();
			// Labels are commands whose first field is the name followed by ':', compared
			// case-insensitively. If none matches, script_point is left unchanged.
			if (s.equals(flag + (":"))) {
				println("falg=" + flag + (":") + (i));
				script_point = i;
				break;
			}
		}
	}

	/**
	 * 得到字符串
	 * 
	 * @param binFileName
	 *            文件名字
	 */
	public StringBuffer readScript(String binFileName) {
		StringBuffer bufferS = new StringBuffer();
		try {

			DataInputStream dis = openStream(binFileName);
			println(binFileName);

			// The format is a big-endian short count followed by that many 16-bit chars. The
			// method returns null on failure.
			short len = dis.readShort();
			for (int i = 0; i < len; i++) {
				short ch = dis.readShort();
				bufferS.append((char) ch);
			}
			dis.close();

			println(("*********************"));
			println((bufferS.toString()));
			println(("*********************" + ("\n")));

			return bufferS;
		}

		catch (Exception e) {
			Error(e, "");
			bufferS = null;
		}
		return bufferS;
	}

	/** 产生随机数 **/
	public static int random(int type, int m, int n) {
		int result = 0;
		if (n <= 0) {
			return 0;
		}
		int toN = n;

		int i = random.nextInt() >>> 1;

		switch (type) {

		case 0:// 正数

			// i is non-negative because of >>>1, so this gives [m, n). For example, m=2 and n=5
			// give 2..4. n must be greater than m; n <= 0 returns 0.
			result = (i % (toN - m)) + m;

			break;

		case 1:// 负数

			// Gives (-n, -m]. For example, m=2 and n=5 give -2..-4.
			result = -i % (toN - m) - m;

			break;

		case 2:// 随机正负
			int j = random.nextInt();
			if (j < 0) {
				result = j % (toN - m) - m;
			} else {
				result = j % (toN - m) + m;
			}
			break;

		case 3:// 随机正负
			// The sign and the magnitude come from separate draws, and the magnitude draw keeps
			// its own sign.
			if (random.nextInt() < 0) {
				result = random.nextInt() % (toN - m) - m;
			} else {
				result = random.nextInt() % (toN - m) + m;
			}
			break;

		}
		return result;
	}

	/** 画数,这里我们从画示这个数的图片 **/
	public void drawNumber(Graphics g, String num, Image img, int x, int y) {
		int h = img.getHeight(), w = img.getWidth() / 10, n;
		for (int i = 0; i < (num).length(); i++) {
			n = (num).charAt(i) - '0';
			// img is a strip of ten equal-width glyphs, 0 to 9. The clip shows one cell, and the
			// image is shifted left by n glyphs. With w=12, digit 3 is drawn at x-36.
			g.setClip(i * w + x, y, w, h);
			g.drawImage(img, (i - n) * w + x, y, 0);
		}
		// Restores the full-screen clip for later drawing.
		g.setClip(0, 0, 480, 320);
	}

	/** 清屏，用颜色cls_color来填充整个游戏屏幕 **/
	public static void cls(Graphics g, int cls_color) {
		g.setColor(cls_color);
		g.fillRect(0, 0, 480, 340);
	}

	/**
	 * 产生新的Image对象
	 */
	public Image createImage(String fileName, int[] swapColor) {

		byte[] tempData = getFileBytes(fileName);

		// Recolouring happens on the raw bytes before decoding. A null swapColor leaves the data
		// as read.
		analyze(tempData, swapColor);

		return Image.createImage(tempData, 0, tempData.length);
	}

	/**
	 * 读取文件
	 * 
	 * @param fileName
	 *            要读取的文件名
	 */
	public byte[] getFileBytes(String fileName) {
		try {
			DataInputStream dis = openStream(fileName);

			ByteArrayOutputStream ba = new ByteArrayOutputStream();
			int aa;
			while (true) {
				aa = dis.read();
				if (aa == -1) {
					break;
				}
				ba.write(aa);
			}
			dis.close();
			return ba.toByteArray();
		}

		catch (Exception e) {
			Error(e, "");
			// On failure the method returns null.
			Error(e, "no" + fileName);
		}

		return null;
	}

}
