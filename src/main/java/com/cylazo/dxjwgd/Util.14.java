package com.cylazo.dxjwgd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Util extends Canvas implements Runnable {
	public static byte ENEMYID;
	public static byte PLAYERID;
	public static byte[] s_ModePersonArr = new byte[7];
	public static int gameState;
	public static int scriptState;
	public static int script_point;
	private static Arraylist curCommand = new Arraylist();
	private static Hashtable allCommand = new Hashtable();
	static boolean isIori;
	static boolean isGis;
	static boolean isRyo;
	static boolean isLeona;
	public static int mapX;
	public static int mapY;
	static Random random = new Random(System.currentTimeMillis());
	public static String[] roleNames = new String[]{
			"null", "kyo", "terry", "athean", "kim", "leona", "ryo", "iori", "gis"
	};
	public static int BuyAnger = 0;
	public Image[] mapAdd;
	public byte MAPID;
	public int gamePlayTime;
	public boolean startCount;
	public int gameTime;
	public String PLAYERNAME;
	public String ENEMYNAME;
	public Sprite player;
	public byte ROUND;
	public boolean isRoundOver;
	public int playerWin;
	public int enemyWin;
	public boolean isPerfect;
	public boolean StartSMS;
	public boolean disableKey;
	public boolean disablePlayerKey;
	public boolean player_transparent;
	public boolean isLoading;
	public boolean map_scriptFocusing;
	public boolean is_YJLQ;
	public byte storyPersonPointer;
	public boolean sleepStart;
	public int sleepTime;
	public boolean isDeadMode;
	public byte[] shotCutKey;
	RecordStore rs;
	int rsId;
	String toString;
	boolean isEndlessAnger;
	public String nextScriptName;
	Arraylist curScriptExecState;
	boolean[] playerKeyBig;
	public byte AILEVEL;
	byte tryType;
	boolean isKim;
	boolean isAthean;

	/**
	 * Record layout: isEndlessAnger, tryType, then one byte per shotCutKey slot. DataLoad reads
	 * the same order, so both must change together. The store is deleted first so it holds only
	 * this record.
	 */
	public void DataSave() {
		String recordName = "fighter98";
		try {
			RecordStore.deleteRecordStore(recordName);
		} catch (RecordStoreException ex0) {
			System.out.println("delete RMS " + "rms1" + " failure");
		}
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(os);
			dos.writeBoolean(isEndlessAnger);
			dos.writeByte(tryType);
			for (byte b = 0; b < this.shotCutKey.length; b = (byte) (b + 1)) {
				dos.writeByte(this.shotCutKey[b]);
			}
			this.rs = RecordStore.openRecordStore(recordName, true);
			byte[] data = os.toByteArray();
			if (this.rs.getNumRecords() == 0) {
				this.rsId = this.rs.addRecord(data, 0, data.length);

			} else {
				this.rs.setRecord(this.rsId, data, 0, data.length);
			}

			this.rs.closeRecordStore();
			dos.close();
			os.close();
		} catch (Exception e) {
			try {
				this.rs.closeRecordStore();
			} catch (Exception b) {
			}
			System.out.println("DataSave() exception");
		}
	}

	public void DataLoad() {
		String recordName = "fighter98";
		byte[] r = new byte[4];
		for (int i = 0; i < r.length; i++) {
			r[i] = 0;
		}

		try {
			this.rs = RecordStore.openRecordStore(recordName, true);
			// The newest record is taken to be the one just below the next free id, for example
			// next id 2 gives record 1.
			this.rsId = this.rs.getNextRecordID();
			if (this.rsId > 0) {
				this.rsId -= 1;
			}
			if (this.rs.getNumRecords() != 0) {
				byte[] data = this.rs.getRecord(this.rsId);
				ByteArrayInputStream is = new ByteArrayInputStream(data);
				DataInputStream dis = new DataInputStream(is);
				this.isEndlessAnger = dis.readBoolean();
				this.tryType = dis.readByte();
				for (byte b = 0; b < this.shotCutKey.length; b = (byte) (b + 1)) {
					this.shotCutKey[b] = dis.readByte();
				}
				dis.close();
				is.close();
			} else {
				// An empty store gets a 4-byte placeholder so that later saves have a record to
				// update.
				this.rsId = this.rs.addRecord(r, 0, r.length);

			}

			this.rs.closeRecordStore();
		} catch (Exception e) {
			try {
				this.rs.closeRecordStore();
			} catch (Exception b) {
			}
			System.out.println("DataLoad() exception");
		}
	}

	/**
	 * Id -1 sets tryType to 1, ids 2 to 7 set an unlock flag, and other ids only save. Only
	 * tryType and the fields in the save layout are written by DataSave.
	 */
	public void openRole(int roleID) {
		switch (roleID) {
			case -1:
				this.tryType = 1;
				break;
			case 2:
				isAthean = true;
				break;
			case 3:
				isKim = true;
				break;
			case 4:
				isLeona = true;
				break;
			case 5:
				isRyo = true;
				break;
			case 6:
				isIori = true;
				break;
			case 7:
				isGis = true;
		}

		DataSave();
	}

	public void initRound() {
		this.StartSMS = true;
		this.player.hp = this.player.maxHp;
		this.player.nexus.hp = this.player.nexus.maxHp;
		this.player.combomNum =
				this.player.nexus.combomNum = 0;
		this.player.sp =
				this.player.nexus.sp = 0;
		this.player.star =
				this.player.nexus.star = 0;
		this.player.angerTime =
				this.player.angerTime = 0;
		// AILEVEL 0 and endless anger start each round with 3 stars and 127 sp.
		if ((this.AILEVEL == 0) || (this.isEndlessAnger)) {
			this.player.star =
					this.player.star = 3;
			this.player.sp =
					this.player.sp = 127;
		}
		sprite_setPos(this.player, 7, 18);
		sprite_setPos(this.player.nexus, 17, 18);
		this.player.setDir(2);
		this.player.nexus.setDir(1);
		mapX = 80;
		ai_changeState(this.player, (short) 0);
		ai_changeState(this.player.nexus, (short) 0);
		this.isPerfect = false;
		this.isRoundOver = false;
		this.startCount = false;
		this.gamePlayTime = 0;
		if (!this.isDeadMode) {
			// Dead mode gets a 200 round timer instead of 99.
			this.gameTime = 99;
		} else {
			this.gameTime = 200;
		}
		this.ROUND = ((byte) (this.ROUND + 1));

		// These later positions replace the ones set above, so fighters start at grid 10 and 20.
		sprite_setPos(this.player, 10, 18);
		sprite_setPos(this.player.nexus, 20, 18);
	}

	/**
	 * PLAYERID 1 and 2 both give 2, and 3 to 7 give themselves. Anything else gives -1, meaning
	 * nothing to unlock.
	 */
	public byte getOpenWho() {
		switch (PLAYERID) {
			case 1:
				return 2;
			case 2:
				return 2;
			case 3:
				return 3;
			case 4:
				return 4;
			case 5:
				return 5;
			case 6:
				return 6;
			case 7:
				return 7;
		}

		return -1;
	}

	public void storyAdd() {
		// The pointer advances first, so values 1 to 6 pick the next opponent from s_ModePersonArr
		// (7 slots). Past 6 the story ends, and a role is unlocked only when AILEVEL is not 0.
		this.storyPersonPointer = ((byte) (this.storyPersonPointer + 1));
		if (this.storyPersonPointer > 6) {
			if (getOpenWho() == -1) {
				setGameState(2, false);
			}
			else {
				if (this.AILEVEL != 0) {
					openRole(getOpenWho());
				}
				setGameState(2, false);
			}
		}

		else {
			changeName(this.PLAYERNAME, roleNames[s_ModePersonArr[this.storyPersonPointer]]);
			initRound();
		}
	}

	public void changeName(String pName, String eName) {
		this.PLAYERNAME = pName;
		this.ENEMYNAME = eName;
		ENEMYID = getNameIndex(this.ENEMYNAME);
		setVariable("enemyID", String.valueOf(ENEMYID));
	}

	/**
	 * Returns the first slot bound to key, or -1 when no slot matches.
	 */
	public byte matchID(byte key) {
		byte ret = -1;
		for (byte i = 0; i < this.shotCutKey.length; i = (byte) (i + 1)) {
			if (this.shotCutKey[i] == key) {
				ret = i;
				break;
			}
		}
		return ret;
	}

	public void setDefaultKey() {
		this.shotCutKey[0] = 0;
		this.shotCutKey[1] = 7;
		this.shotCutKey[2] = 8;
		this.shotCutKey[3] = 9;
	}

	/**
	 * Mode 0 is anger and needs angerTime at 0 or below. Modes 1 to 3 set playerKeyBig[mode-1]. A
	 * star is used first, then bought anger. Stars are kept when anger is endless or AILEVEL is 0,
	 * and bought anger is kept when is_YJLQ is set. The shop is still saved either way.
	 */
	public void releaseSkill(Sprite spt, byte mode) {
		switch (mode) {
			case 0:
				if ((spt.angerTime <= 0) && (spt.star > 0)) {
					spt.angerTime = 128;
					if ((!this.isEndlessAnger) && (this.AILEVEL != 0)) {
						spt.star = ((byte) (spt.star - 1));
					}
					ai_changeState(spt, (short) 9);
					shake_start(1, 1, true);
					this.player_transparent = true;
				}

				else if ((spt.angerTime <= 0) && (BuyAnger > 0)) {
					spt.angerTime = 128;
					if (!this.is_YJLQ) {
						BuyAnger -= 1;
					}
					MeteoroidActivity.instance.SaveShop(1);
					ai_changeState(spt, (short) 9);
					shake_start(1, 1, true);
					this.player_transparent = true;
					DataSave();
				}

				break;
			case 1:
				if (spt.star > 0) {
					if ((!this.isEndlessAnger) && (this.AILEVEL != 0)) {
						spt.star = ((byte) (spt.star - 1));
					}
					ai_changeState(spt, (short) 513);
					sprite_setStartBigSlash(spt, 0);
					this.playerKeyBig[0] = true;
				}

				else if (BuyAnger > 0) {
					if (!this.is_YJLQ) {
						BuyAnger -= 1;
					}
					MeteoroidActivity.instance.SaveShop(1);
					ai_changeState(spt, (short) 513);
					sprite_setStartBigSlash(spt, 0);
					this.playerKeyBig[0] = true;
					DataSave();
				}

				break;
			case 2:
				if (spt.star > 0) {
					if ((!this.isEndlessAnger) && (this.AILEVEL != 0)) {
						spt.star = ((byte) (spt.star - 1));
					}
					this.playerKeyBig[1] = true;
					ai_changeState(spt, (short) 516);
					sprite_setStartBigSlash(spt, 0);
				} else if (BuyAnger > 0) {
					if (!this.is_YJLQ) {
						BuyAnger -= 1;
					}
					MeteoroidActivity.instance.SaveShop(1);
					this.playerKeyBig[1] = true;
					ai_changeState(spt, (short) 516);
					sprite_setStartBigSlash(spt, 0);
					DataSave();
				}
				break;
			case 3:
				if (spt.star > 0) {
					if ((!this.isEndlessAnger) && (this.AILEVEL != 0)) {
						spt.star = ((byte) (spt.star - 1));
					}
					this.playerKeyBig[2] = true;
					ai_changeState(spt, (short) 520);
					sprite_setStartBigSlash(spt, 0);
				} else if (BuyAnger > 0) {
					if (!this.is_YJLQ) {
						BuyAnger -= 1;
					}
					MeteoroidActivity.instance.SaveShop(1);
					this.playerKeyBig[2] = true;
					ai_changeState(spt, (short) 520);
					sprite_setStartBigSlash(spt, 0);
					DataSave();
				}
				break;
		}
	}

	private void drawRain(Graphics g) {
		// -1 is 0xFFFFFFFF, whose low 24 bits give white.
		g.setColor(-1);
		// Draws 30 random one-pixel drops across a 480 by 320 area each frame.
		for (int i = 0; i < 30; i++) {
			g.fillRect(random(0, 0, 480), random(0, 0, 320), 1, 1);
		}
	}

	public void mapAddFP_draw(Graphics g) {
		if (gameState == 3) {
			switch (this.MAPID) {
				default:
					break;
			}
		}
	}

	public void mapAdd_draw(Graphics g) {
		switch (this.MAPID) {
			case 0:
				g.drawImage(this.mapAdd[0], 0 - mapX, 0 - mapY, 0);
				break;
			case 1:
				g.drawImage(this.mapAdd[0], 0 - mapX, 0 - mapY, 0);
				break;
			case 2:
				g.drawImage(this.mapAdd[0], 0 - mapX, 0 - mapY, 0);
				break;
			case 3:
				g.drawImage(this.mapAdd[0], 0 - mapX, 0 - mapY, 0);
				break;
			case 4:
				g.drawImage(this.mapAdd[0], 0 - mapX, 0 - mapY, 0);
				break;
			case 5:
				g.drawImage(this.mapAdd[0], 0 - mapX, 0 - mapY, 0);
				break;
			case 6:
				g.drawImage(this.mapAdd[0], 0 - mapX, 0 - mapY, 0);
				break;
			case 7:
				g.drawImage(this.mapAdd[0], 0 - mapX, 0 - mapY, 0);
		}
	}

	public void map_draw(Graphics g) {
		if ((gameState == 3) || (gameState == 10)) {
			// Shifts the map up 78 pixels and undoes it after, so later drawing is not offset.
			g.translate(0, -78);
			mapAdd_draw(g);
			g.translate(0, 78);
		} else if (gameState == 29) {
			mapAdd_draw(g);
		} else if ((gameState == 27) || (gameState == 31)) {
			g.drawImage(this.mapAdd[0], 0, 0, 0);
		} else if ((gameState == 35) || (gameState == 38) || (gameState == 39)) {
			g.translate(0, -78);
			mapAdd_draw(g);
			g.translate(0, 78);
		}
	}

	private void map_drawBuf(Graphics g, int mapLayer, int firGID, int layerW, int layerH, int mX, int mY) {
	}

	public static short byteToShort(byte high, byte low) {
		return (short) (((high & ~0) << 8) | (low & ~0));
	}

	public void script_setStateToWait() {
		script_setState(3);
	}

	/**
	 * Only state 4 is pushed onto the wait list; every wait started this way is cleared together
	 * by script_chackSwitchToWait.
	 */
	public void script_setState(int state) {
		if (state == 4) {
			this.curScriptExecState.addElement(new Integer(state));
		}
		scriptState = state;
	}

	public void script_chackSwitchToWait() {
		// Walks backward so removing an entry does not shift entries not yet checked.
		for (int i = this.curScriptExecState.size() - 1; i >= 0; i--) {
			if (((Integer) this.curScriptExecState.elementAt(i)).intValue() == 4) {
				this.curScriptExecState.removeElementAt(i);
			}
		}
		if (this.curScriptExecState.isEmpty()) {
			scriptState = 3;
		}
	}

	public void sct_release() {
		scriptState = 5;
		curCommand.removeAllElements();
		allCommand.clear();
		script_point = 0;
	}

	/**
	 * Splits script text into sections keyed by their "[title]" line, brackets included, and
	 * returns the first title without brackets. The first character of each command line is its id
	 * as an offset from '0', so ':' gives 10; the text after it is split on commas by scp_getPar.
	 */
	public String script_loadCommand(String FileName) {
		scriptState = 5;
		curCommand.removeAllElements();
		allCommand.clear();
		System.gc();
		script_point = 0;
		String txtFile = readScript(FileName).toString();

		int strPoint = 0;
		int commandCount = 0;
		int vNowScriptCount = 0;
		String callTit = null;
		String callTitFirst = null;
		char newlineFlag = '\n';
		Arraylist al = new Arraylist();
		// Each "[title]" section collects the command lines that follow it;
		// the first character of a line holds the command id as an offset from '0'.
		for (int i = 0; i < txtFile.length(); i++) {
			int end;
			if (txtFile.charAt(i) == ']') {
				end = i + 1;
				String s = txtFile.substring(strPoint, end).trim();
				callTit = new String(s);

				strPoint = i + 1;
				// Jumps to the end of the title line so nothing after ']' on that line is read as
				// a command.
				i = txtFile.indexOf(newlineFlag, i);
			}
			if (txtFile.charAt(i) == newlineFlag) {
				end = i;
				String s = txtFile.substring(strPoint, end).trim();
				final String line = new String(s);
				// The next substring then starts with this newline, which trim() removes.
				strPoint = i;
				if (line.trim().length() > 0) {
					Arraylist parS = scp_getPar(line.substring(1), ",");
					String s2 = String.valueOf(line.charAt(0) - '0');
					parS.insertElementAt(new StringBuilder(s2).toString(), 0);
					al.addElement(parS);
					vNowScriptCount++;
				}
			}
			// A section is stored when the next '[' arrives or at the last character, still under
			// the previous title, so this check must stay after the ']' check. The list is cloned
			// because al is cleared and reused.
			if (((txtFile.charAt(i) == '[') && (i > 0)) || (i == txtFile.length() - 1)) {
				if (callTitFirst == null) {
					callTitFirst = callTit.substring(1, callTit.length() - 1);
				}

				allCommand.put(callTit, al.clone());
				al.removeAllElements();
				commandCount++;
				vNowScriptCount = 0;
			}
		}

		return callTitFirst;
	}

	public void script_call(String tit) {
		try {
			Arraylist v = script_getCommandOnHash(tit);
			if (v != null) {

				if (script_point > 0) {
					script_point = 0;
				}
				curCommand.removeAllElements();
				this.curScriptExecState.removeAllElements();
				// Runs a copy so advancing through it never changes the stored section in
				// allCommand.
				curCommand = ((Arraylist) v.clone());
				// The wait list was just cleared, so this always sets the state back to 3 and the
				// called section starts running.
				script_chackSwitchToWait();

				println("call[" + tit + "]");
			}
		} catch (Exception e) {
			println("errCall");
			curCommand.removeAllElements();
			script_point = 0;
		}
	}

	public Arraylist script_getCommandOnHash(String tit) {
		Arraylist v;
		try {
			v = (Arraylist) allCommand.get("[" + tit + "]");
		} catch (Exception e) {
			Error(e, "");
			v = null;
		}
		return v;
	}

	public void script_updatVar() {
		changeVariable("px", this.player.x);
		changeVariable("pz", this.player.z);
	}

	/**
	 * Runs one command per call, and only in state 3. At the end of the list the script goes to
	 * state 5 and the list is emptied.
	 */
	public final void runScript() {
		if (scriptState == 3) {
			if (script_point < curCommand.size()) {
				runCommand((Arraylist) curCommand.elementAt(script_point));
				script_point += 1;
			} else {
				scriptState = 5;
				if (!curCommand.isEmpty()) {
					curCommand.removeAllElements();
				}
			}
		}
	}

	public final void runCommand(final Arraylist al) {
		boolean bb = false;
		boolean isLoop = true;
		String actId = "";
		int cmdLen = al.toInt(0);
		// Ids 9 and 13 do nothing.
		if (cmdLen != 13) {
			if (cmdLen != 9) {
				switch (cmdLen) {
					case 0:
						script_call_load(al.toString(1), al.toBoolean(2), al.toBoolean(3));
						break;
					case 2:
						gameState = 3;
						this.isLoading = false;
						break;
					case 3:
						// script_call leaves a negative point as it is, and runScript adds one
						// after this command, so the called section starts at index 0.
						script_point = -1;
						script_call(al.toString(1));
						break;
					case 4:
						addVariable(al.toString(1), al.toString(2));
						break;
					case 5:
						setVariable(al.toString(1), al.toString(2));
						break;
					case 6:
						delVariable(al.toString(1));
						break;
					case 7:
						operationStatement(al.toString(1));
						break;
					case 8:
						if (ifStatement(al.toString(1), al.toString(2))) ;
						break;
					case 10:
						gotoFlag(al.toString(1));
						break;
					case 11:
						scriptState = 5;
						// Moving the point to the end makes runScript finish the script on its
						// next call.
						script_point = curCommand.size();
						break;
					case 12:
						whilePorcess(al.toString(1));
						break;
					case 14:
						script_setState(4);
						this.sleepTime = al.toInt(1);
						this.sleepStart = true;
						break;
					case 15:
						addTrigger(al.toString(1), al.toString(2), al.toString(3));
						break;
					case 16:
						delTrigger(al.toString(1), al.toInt(2));
						break;
					case 17:
						loadScreen(al.toString(1), al.toString(2));
						break;
					case 21:
						sprite_add(al.toInt(1), al.toInt(2),
								al.toInt(3), script_spriteGetDir(al.toString(4)), al.toInt(5), al.toString(6));
						break;
					case 22:
						sprite_del(sprite_getIndex(al.toString(1)));
						break;
					case 23:
					case 24:
						script_setState(4);
						final Sprite spt = sprite_getOnIndex(sprite_getIndex(al.toString(1)));
						final int[] xy = grid2XY(al.toInt(2), al.toInt(3));
						spt.gotoX = xy[0];
						spt.gotoY = xy[1];
						// Id 24 moves the sprite with AI state 5, id 23 with state 4. Both wait
						// until the move ends.
						if (cmdLen == 24) {
							ai_changeState(spt, (short) 5);
						} else {
							ai_changeState(spt, (short) 4);
						}
						break;
					case 25:
						sprite_setPos(sprite_getIndex(al.toString(1)), al.toInt(2), al.toInt(3));
						break;
					case 26:
						sprite_getOnIndex(sprite_getIndex(al.toString(1))).setDir(script_spriteGetDir(al.toString(2)));
						break;
					case 27:
						script_sprite_set(sprite_getIndex(al.toString(1)), al.toString(2), al.toString(3), al.toString(4), al.toString(5));
						break;
					case 28:
						print("disable ai ----- ");
						sprite_DisableAi(sprite_getIndex(al.toString(1)));
						break;
					case 29:
						sprite_EnableAi(sprite_getIndex(al.toString(1)));
						break;
					case 30:
						sprite_setVisible(al.toString(1), al.toBoolean(2));
						break;
					case 32:
						final Sprite spt2 = sprite_getOnIndex(sprite_getIndex(al.toString(1)));
						ai_changeState(spt2, (short) al.toInt(2));
						actId = al.toString(3);
						if ((actId != "")) {
							sprite_setAction(spt2, string2int(actId), spt2.getDir(), true);
						}
						break;
					case 35:
						this.map_scriptFocusing = true;
						script_setState(4);
						map_setFocus(al.toInt(1), al.toInt(2), al.toInt(3), al.toInt(4), al.toBoolean(5));
						break;
					case 36:
						script_setState(4);
						this.map_scriptFocusing = true;
						map_setFocusSprite(sprite_getIndex(al.toString(1)), al.toBoolean(2));
						break;
					case 37:
						msg_set(al.toString(1), al.toInt(2));
						break;
					case 38:
						script_setState(4);
						dialog_set(al.toString(1), al.toString(2));
						break;
					case 39:
						script_setState(4);
						pull_start(al.toInt(1));
						break;
					case 40:
						script_setState(4);
						pull_start(al.toInt(1));
						break;
					case 43:
						// The flag is inverted: a false argument blocks the player's keys and true
						// releases them.
						this.disablePlayerKey = !al.toBoolean(1) ? true : bb;
						break;
					case 44:
						res_load(al.toString(1));
						break;
					case 46:
						res_release(al.toString(1));
						break;
					case 48: {
						int newState = al.toInt(1);
						String scriptName = al.toString(2);
						// State 20 keeps the script name for later and waits. Any other state
						// switches at once.
						if (newState == 20) {
							this.nextScriptName = scriptName;
							setGameState(newState);
							script_setState(4);
						} else if (scriptName != "") {
							setGameState(newState, al.toBoolean(2));
						} else {
							setGameState(newState);
						}
						break;
					}
					case 49:
						sprite_deadAllEnem();
						break;
					case 50:
						// Slowdown is on only when the argument is exactly 1.
						threadSlow(al.toInt(1) != 1 ? false : isLoop);
						break;
					case 51: {
						final Sprite target = sprite_getOnIndex(sprite_getIndex(al.toString(1)));
						target.hp = target.maxHp;
						break;
					}
					case 52:
						initRound();
						break;
					case 53:
						this.disableKey = al.toBoolean(1);
						break;
					case 54:
						this.playerWin = getVariableValue("k");
						this.enemyWin = getVariableValue("i");
						this.isPerfect = false;
						// A round counts as perfect when either fighter still has full hp.
						if ((this.player.hp == this.player.maxHp) || (this.player.nexus.hp == this.player.nexus.maxHp)) {
							this.isPerfect = true;
						}
						this.disableKey = true;
						sprite_DisableAi(-2);
						print("-eeee-----------sprite_EnableAi");
						break;
					case 55:
						changeName(al.toString(1), al.toString(2));
						break;
					case 56:
						openRole(al.toInt(1));
						break;
					case 57:
						storyAdd();
						break;
				}
			}
		}
	}
}
