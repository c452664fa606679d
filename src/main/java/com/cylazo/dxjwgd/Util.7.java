package com.cylazo.dxjwgd;

import cn.cmgame.billing.api.GameInterface;
import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Util extends Canvas implements Runnable {
	public Sprite player;
	public int gameTime;
	
	public int playerWin, enemyWin;
	
	protected static byte isCheater;
	
	public static int gameState;
	public static int tempState;
	
	public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static final int FONT_H = font.getHeight();
	
	static Random random = new Random(System.currentTimeMillis());
	public static boolean isMianFei = false;
	public static int BuyAnger = 0;
	
	Image demo;
	Image cover;
	Image CoverOn;
	public int poiValue;//存储一个值，用于判断按到哪个图标
	
	public byte[] shotCutKey;
	
	public static String []ssTiShi;
	public static int randomTiShi;
	
	public int pressedKeyCode;
	public int releasedKeyCode;
	public int douKeyCode;
	public int keyCode;
	
	
	public int PianYiY;
	public static boolean showjh;

	public String[] help_info;
	public String[] about_info;
	public int help_posY;
	
	public boolean is_YJLQ;
	public Image img_tc;
	public Image img_lingqu;
	public Image img_x;
	
	int ioriMapMove = 0;
	int scrolly;

	boolean isHideNotify;
	boolean isFromHideNotify;
	
	public byte keySettingStep;
	byte selID;

	public boolean DrawRect;
	public int OldShop;
	public boolean isChallengeMode;
	public boolean isStoryMode;
	public boolean isSplash;
	public int splashState;
	public Loading loading;
	public Image[] mapAdd;
	public Image personSelM;
	public Image personSelY;
	public Image BYes;
	public Image BNo;
	public Image[] PersonName;
	public Image[] ModeSelText;
	public boolean isFirstEnter;
	public boolean SoundOnOff;
	public int sound_isOn;
	public int IsInTeach;
	boolean isFreeGame;
	SMS sms_start;
	public Image wkq;

	String strModeSel;
	public void DrawModeSelText(Graphics g, int num)
	{
		try{
			// Images load on first use. A load failure is swallowed and skips the rest of the
			// drawing.
			if(this.ModeSelText[0] == null){
				this.ModeSelText[0] = Image.createImage("/d_mode.png");
			}
			if(this.ModeSelText[3] == null){
				this.ModeSelText[3] = Image.createImage("/kuang.png");
			}
			g.drawImage(this.ModeSelText[3], 240, 320 - this.ModeSelText[3].getHeight(), Graphics.HCENTER|Graphics.TOP);
			g.drawImage(this.ModeSelText[0], 240, 320 - this.ModeSelText[0].getHeight()/2 - this.ModeSelText[0].getHeight()/2 - 15, Graphics.HCENTER|Graphics.TOP);
		}catch(Exception e){}
	}
	public void drawModeSel(Graphics g) {
		int[] x1 = {144,193,243};
		int[] y1 = {61,112,61};
		g.drawImage(res_getImage(120), 0, 0, 0);
		Sprite sptup = sprite_getOnIndex(0);
		if(!sptup.isHide)
			drawSprite(g, sptup, 241, 145 , (sptup.getDir() & 0x01) == 1 ? true : false);
		ai(sptup);
		
		// Icons and input appear only after the intro sprite passes action 0.
		if(sptup.getActionID()>=1){
			g.drawImage(res_getImage(114), x1[0], y1[0], 0);
			g.drawImage(res_getImage(116), x1[1], y1[1], 0);
			g.drawImage(res_getImage(118), x1[2], y1[2], 0);
			if(!isStoryMode)
			{
				g.drawImage(wkq, x1[0]+5, y1[0]+5, 0);
			}
			if(!isChallengeMode)
			{
				g.drawImage(wkq, x1[2]+5, y1[2]+5, 0);
			}
			
			// The middle icon sits lower, so its pointer uses a different y offset.
			if(poiValue == 1){
				framePoint_draw(g,res_getImage(26), x1[poiValue] + 18,y1[poiValue] + y1[poiValue]/2 -9,50,true);
			}else{
				framePoint_draw(g,res_getImage(26), x1[poiValue] + 18,y1[poiValue] + y1[poiValue]/2 +15,50,true);
			}
			
			
			
			drawKeySoft(g, 3, res_getImage(1), 320);
			g.setColor(0xffffff);
			
			// ioriMapMove counts the frames the message stays up. At 0, strModeSel is reset.
			if(ioriMapMove>0){
				ioriMapMove --;
				if(ioriMapMove == 0){
					strModeSel = "null";
				}
			}
			
			DrawModeSelText(g,poiValue);
			// A touch on a locked mode starts a purchase and returns, so no key handling runs this
			// frame. On an open mode it selects it and fakes a fire press with -5.
			if(PressedPoi(167,85,50,51)){
				if(!isStoryMode){
					MMIAP.instance.buy(1);
					return;
				}else{
					poiValue = 0;
					keyPressed(-5);
				}
			}else if(PressedPoi(218,136,44,49)){
				poiValue = 1;
				keyPressed(-5);
			}else if(PressedPoi(265,84,50,48)){
				if(!isChallengeMode){
					MMIAP.instance.buy(2);
					return;
				}else{
					poiValue = 2;
					keyPressed(-5);
				}
			}
			keyPre(pressedKeyCode, 2, 1);
			
			if(keyPressFire(pressedKeyCode)){
				// Without isFreeGame or a finished sms_start, only the middle mode (poiValue 1)
				// starts. Other modes show the message for 20 frames.
				if(!isFreeGame && !sms_start.isComplete() && poiValue != 1){
					strModeSel = "模式未开启";
					ioriMapMove = 20;
				}else if(sptup.getActionID()!=1){
					sptup.isHide = false;
					sprite_setAction(sptup, 1, sptup.getDir(), true);
				}
			}else if(keyPressCancel(pressedKeyCode)){
				if(sptup.getActionID()!=1){
					sptup.isHide = false;
					sprite_setAction(sptup, 1, sptup.getDir(), true);
					sptup.aiStep=100;
				}
			}
		}
	}
	
	public int NewType;
	
	public void Personsel(Graphics g)
	{
			if(PersonName[poiValue]!=null)
			{
				g.drawImage(PersonName[poiValue], 240, 190, Graphics.HCENTER|Graphics.VCENTER);
			}
			if(NewType == 0){
				g.drawImage(personSelM, 240, 160-PersonName[poiValue].getHeight() - personSelM.getHeight()-10, Graphics.TOP|Graphics.HCENTER);
			}
			else{
				g.drawImage(personSelY, 240, 160-PersonName[poiValue].getHeight() - personSelY.getHeight()-10, Graphics.TOP|Graphics.HCENTER);
			}
			
			// BYes is right-aligned and BNo left-aligned at x 240, so they meet under the name.
			g.drawImage(BYes, 240, PersonName[poiValue].getHeight()+190, Graphics.TOP|Graphics.RIGHT);	
			g.drawImage(BNo, 240, PersonName[poiValue].getHeight()+190, Graphics.TOP|Graphics.LEFT);	
	}
	
	public void ui_draw(Graphics g) {
		if (gameState != 27)
		{
			g.drawImage(res_getImage(11), 240, 0, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(res_getImage(4), 60, -2, 0);
			drawMirrorImage(g, res_getImage(5), 420, -2, Graphics.TOP | Graphics.RIGHT);
			if (playerWin > 0) {
				drawMirrorImage(g, res_getImage(94), 157, 27, 0);
				if (playerWin > 1) {
					drawMirrorImage(g, res_getImage(94), 175, 27, 0);
				}
			}
			if (enemyWin > 0) {
		
				g.drawImage(res_getImage(94), 303, 27, Graphics.RIGHT | Graphics.TOP);
				if (enemyWin > 1) {
					g.drawImage(res_getImage(94), 321, 27, Graphics.RIGHT | Graphics.TOP);
				}
			}

			g.drawImage(res_getImage(19), 160, 40, 0);
			g.drawImage(res_getImage(20), 268, 40, 0);
			g.drawImage(res_getImage(13), 0, 320 - PianYiY, Graphics.LEFT | Graphics.BOTTOM);
			drawMirrorImage(g, res_getImage(13), 480, 320 - PianYiY, Graphics.BOTTOM|Graphics.RIGHT);
			/*-- Player HP --//*/
			g.setClip(138, 11, player.hp * 100 >> 11, 320);
			// The clip above scales hp by 100/2048, so hp 2048 shows 100 pixels and hp 1024 shows
			// 50.
			g.drawImage(res_getImage(12), 138, 11, 0);
			
			/*-- Enemy HP --//*/
			g.setClip(
					((player.nexus.maxHp - player.nexus.hp) * 100 >> 11) + 243,
					11,
					player.nexus.hp * 100 >> 11, 320);
			// The clip starts right of 243 by the lost hp, so the enemy bar drains from its
			// center-facing left end, as the player's drains from its right end.
			drawMirrorImage(g, res_getImage(12), 243, 11, 0);
			
			/*-- TIME --//*/
			if(gameTime >= 0)
			drawNumber(g, "" + gameTime, res_getImage(6), gameTime >= 10 ? 231 : 240, 7);
			
			/*-- Combom --//*/
			if (player.combomNum > 1) {
				// The label shifts 27 pixels per digit: one digit below 10, two otherwise. The
				// enemy count is right-aligned near 414 the same way.
				drawNumber(g, player.combomNum + "", res_getImage(8), 5, 65);
				g.drawImage(res_getImage(95), 5 + (player.combomNum >= 10 ? 2 : 1) * 27, 65, 0);
			} else if (player.nexus.combomNum > 1) {
				drawNumber(g, player.nexus.combomNum + "", res_getImage(8), 414 + 2 - (player.nexus.combomNum >= 10 ? 2 : 1) * 27, 65);
				g.drawImage(res_getImage(95), 480, 65, Graphics.RIGHT | Graphics.TOP);
			}
			/*-- Player Live --//*/
			g.setClip(20, 305-PianYiY, player.sp * 58 / 128, 20);
			// The clip above scales sp by 58/128, so sp 128 shows 58 pixels and sp 64 shows 29.
			g.drawImage(res_getImage(14), 20, 305-PianYiY, 0);
			
			if (player.angerTime > 0) {
				// The clip is reset so the anger overlay is not cut to the sp bar. Drawing only on
				// even angerTime makes it blink.
				g.setClip(0, 0, 480, 320);
				
				if (player.angerTime % 2 == 0)
					g.drawImage(res_getImage(87),0, 320-PianYiY, Graphics.BOTTOM | Graphics.LEFT);
			}
			
			/*-- Enemy Live --//*/
			g.setClip(402 + (128 - player.nexus.sp) * 58 / 128, 305-PianYiY, player.nexus.sp * 58 / 128, 20);
			// The clip starts past 402 by the lost sp, so the enemy bar shrinks from its left end.
			drawMirrorImage(g, res_getImage(14), 402, 305-PianYiY, 0);
			if (player.nexus.angerTime > 0) {
				g.setClip(0, 0, 480, 320);
				if (player.nexus.angerTime % 2 == 0)
					drawMirrorImage(g, res_getImage(87), 480, 320-PianYiY, Graphics.BOTTOM | Graphics.RIGHT);
			}
			
			/*-- Player Star --//*/
			if (player.star + BuyAnger < 10) {
			
				drawNumber(g, "" + (player.star + BuyAnger), res_getImage(121), 2, 212);
			}else{
				// With is_YJLQ set, reaching 10 clears player.star before drawing, so only
				// BuyAnger is shown.
				if(is_YJLQ){
					player.star = 0;
				}
				drawNumber(g, "" + (player.star + BuyAnger), res_getImage(121), 2, 212);
			}
			
			/*-- Enemy Star --//*/	
			g.setClip(459, 288-PianYiY, 22, 21);
			g.drawImage(res_getImage(121), 459 - player.nexus.star * 22, 288-PianYiY, 0);
			
			TouchMap(g,0);
		}
	}

	public boolean isDialog;
	/**
	 * 封面画面
	 */
	public void drawCover(Graphics g) {
		
		byte mtItem = 6;
		
		int mtW = (int) res_getImageWidth(35);
		int mtH = (int) res_getImageHeight(35) / mtItem;
		int mtX = (480 - mtW) >> 1;
		int mtY = 320 - mtH - 10;
		
		try {
			if (cover == null)
			{
				cover = Image.createImage("/cover.png");
			}
		} catch (Exception e) {}
		
		g.drawImage(cover, 0, 0, 0);
		
		if (!SoundOnOff) {
			try {
				if (CoverOn == null)
				{
					CoverOn = Image.createImage("/On.png");
				}
				g.drawImage(CoverOn, 6, 273, 0);
			} catch (Exception e) {}
		}
		
		
		try {
			if (demo == null)
			{
				demo = Image.createImage("/ps.png");
			}
		} catch (Exception e) {}
		
		if(DrawRect){
			g.setColor(-1);
			g.drawRect(200, 281, 80, 39);
			g.drawRect(120, 281, 80, 39);
			g.drawRect(280, 281, 80, 39);
		}
		// Touch checks form one else-if chain, so only the first matching region acts per frame.
		if(PressedPoi(420,190,60,45)){
		     GameInterface.viewMoreGames(MeteoroidActivity.instance);
		}
		if(PressedPoi(5,274,44,42)){
			// Returning right after the toggle skips the fire handling below for this frame.
			SoundOnOff = !SoundOnOff;
			if (SoundOnOff){
				sound_isOn = 1;
				playMusic(getMusicId());
				return;
			}else if (!SoundOnOff){
				sound_isOn = 0;
				closeMusic();
				return;
			}
		}else if(PressedPoi(53,274,44,42)){
			poiValue = 3;
			keyPressed(-5);
		}else if(!isMianFei && PressedPoi(99,274,44,42)){
			MeteoroidActivity.instance.isLoadJH();
			// OldShop keeps the current state so the shop screen (46) can go back to it.
			OldShop = gameState;
			gameState = 46;
			
		}
		else if(PressedPoi(383,240,92,80)){
			// With showjh set and SMS_START not 1, the start region opens the splash instead.
			if(showjh && (MeteoroidActivity.instance.SMS_START != 1)){
				splashState = 0;
				isSplash = true;
			}else{
				poiValue = 0;
				keyPressed(-5);
			}
		}
		else if(PressedPoi(313,265,62,51)){
			poiValue = 1;
			keyPressed(-5);
		}
		
		if(keyPressFire(pressedKeyCode)){
			switch(poiValue){
				case 0:
					setGameState(22, false);
					break;
				case 1:
					IsInTeach = 1;
					setGameState(27, false);
					break;
				case 2:
					tempState = gameState;
					setGameState(5, true);
					break;
				// tempState 2 records the state to return to.
				case 3:
					tempState = 2;
					setGameState(7, true);
					break;
				case 4:
					setGameState(8, true);
					break;
				case 5:
					gameState = 55;
					break;
			}
		}
		
		// This is a one-shot: the first cover frame after isFirstEnter opens the dialog.
		if(isFirstEnter){
			isFirstEnter = false;
			isDialog = true;
		}
		
		if(isDialog){	
			g.drawImage(img_tc,(480 - img_tc.getWidth())/2, (320 - img_tc.getHeight())/2, 0);
			g.drawImage(img_lingqu,(480 - img_tc.getWidth())/2 + 110, (320 - img_tc.getHeight())/2 + 185, 0);
			g.drawImage(img_x,(480 - img_tc.getWidth())/2 + 305, (320 - img_tc.getHeight())/2 - 10, 0);
		}
	}
	
	public String []TiShi;
	
	public void help_release() {
		help_info = null;
		about_info = null;
		help_posY = 0;
	}
	
	public void keySetting_draw(Graphics g) {
		final int sx = 20;
		final int arrY = 80;
		final int fontBackY = 205;
		int[] bottonX = { 40, 155 };
		int[] bottonY = { 170, 170 };
		int[] skillList=new int[4];//指定快捷键技能对应的id号
		skillList[0]=9;
		skillList[1]=513;
		skillList[2]=514;
		skillList[3]=515;
		String[] skillName=new String[4];
		skillName[0]="爆气";
		skillName[1]="必杀一";
		skillName[2]="必杀二";
		skillName[3]="必杀三";
		
		String[] buttonName={"0键","7键","8键","9键"};
		// Index 0 keeps the default 0 for the 0 key, so indexes line up with buttonName and
		// byChangeID.
		byte[] keyValue=new byte[4];//正在对应的键盘数值
		keyValue[1]=7;
		keyValue[2]=8;
		keyValue[3]=9;
		byte byChangeID = 0;

		// 底
		g.drawImage(mapAdd[0], 0, 0, 0);
		// 按键设置文字底图
		g.drawImage(mapAdd[4], 240, 5, Graphics.TOP | Graphics.HCENTER);
		// 左右箭头
		g.drawImage(mapAdd[1], sx, arrY, 0);
		g.drawImage(mapAdd[poiValue + 5], 240, bottonY[0] - 30,
				Graphics.TOP | Graphics.HCENTER);
		drawMirrorImage(g, mapAdd[1], 480 - sx, arrY, Graphics.TOP
				| Graphics.RIGHT);
		// 文字背景
		for (int i = 0; i < (480 / mapAdd[2].getWidth() + 1); i++) {
			g.drawImage(mapAdd[2], i * mapAdd[2].getWidth(), fontBackY, 0);
		}
		// 提示文字
		g.setColor(-1);
		for (int i = 0; i < help_info.length; i++) {
			g.drawString(help_info[i], 240, 215 + FONT_H * i, Graphics.HCENTER | Graphics.TOP);
		}
		// 键帽
		switch (keySettingStep) {
			case 0:
				g.drawImage(mapAdd[3], bottonX[0], bottonY[0], 0);
				drawNumber(g, shotCutKey[poiValue] + "", res_getImage(7), bottonX[0] + 15, bottonY[0] + 6);
				
				// 3 or KEY_NUM4 (52) steps left, and 4 or KEY_NUM6 (54) steps right. The break
				// skips the fire check in the same frame.
				if(pressedKeyCode == 3 || pressedKeyCode == 52){
					// Post-decrement wraps the four skills, so 0 goes to 3. The preview sprite
					// then plays the newly chosen skill.
					if(poiValue-- == 0){
						poiValue = 3;
					}
					ai_changeState(player,null,(short)skillList[poiValue]);
					break;
				}
				if(pressedKeyCode == 4 || pressedKeyCode == 54){
					if(poiValue++ == 3){
						poiValue = 0;
					}
					ai_changeState(player,null,(short)skillList[poiValue]);
					break;
				}
				// 切换状态
				if (keyPressFire(pressedKeyCode)) {
					keySettingStep = 1;
					help_info = parseTxt("请选择按键（0,7,8,9 可用）", 475, font, '\n');
				} else if(pressedKeyCode == 7){
					setGameState(2, false);
				}
				
				break;
			case 1:

				g.drawImage(mapAdd[3], bottonX[0], bottonY[0], 0);
				drawNumber(g, shotCutKey[poiValue] + "", res_getImage(7), bottonX[0] + 15, bottonY[0] + 6);

				g.drawImage(mapAdd[9], 240, bottonY[1] + 4, Graphics.TOP | Graphics.HCENTER);
				g.drawImage(mapAdd[3], bottonX[1], bottonY[1], 0);
				if (pressedKeyCode == KEY_NUM0 || pressedKeyCode == KEY_NUM7 || pressedKeyCode == KEY_NUM8 || pressedKeyCode == KEY_NUM9) {
					
					if (pressedKeyCode == KEY_NUM0) {
						 byChangeID = 0;
					}
					if (pressedKeyCode == KEY_NUM7) {
						 byChangeID = 1;
					}
					if (pressedKeyCode == KEY_NUM8){
						 byChangeID = 2;
					}	
					if (pressedKeyCode == KEY_NUM9) {
						 byChangeID = 3;
					}				
					
					selID = byChangeID;
					help_info = parseTxt("是否将"+skillName[poiValue]+"键值设置为"+buttonName[byChangeID]+"？",475,font, '\n');
					keySettingStep = 2;
				}else if (pressedKeyCode == 7) {
					keySettingStep = 0;
					help_info = parseTxt("按左右键选择技能，按确定键进入设置", 475, font, '\n');
				}
				break;
			case 2:
				g.drawImage(mapAdd[3], bottonX[0], bottonY[0], 0);
				drawNumber(g, shotCutKey[poiValue] + "", res_getImage(7), bottonX[0] + 15, bottonY[0] + 6);

				g.drawImage(mapAdd[9], 240, bottonY[1] + 4, Graphics.TOP | Graphics.HCENTER);
				g.drawImage(mapAdd[3], bottonX[1], bottonY[1], 0);
				drawNumber(g, keyValue[selID] + "", res_getImage(7), bottonX[1] + 15, bottonY[1] + 6);
				
				
				// 切换状态
				if (keyPressFire(pressedKeyCode)) {
					// Swaps bindings so each key stays on one skill: the slot already holding the
					// chosen key receives this skill's old key, and this skill's slot receives the
					// chosen key.
					byte inOldId=0;
					byte byChanged=shotCutKey[poiValue];
					byte i;
					for(i=0;i<shotCutKey.length;i++){
						if(shotCutKey[i]==keyValue[selID]){inOldId=i;break;}
					}
					for(i=0;i<shotCutKey.length;i++){
						if(shotCutKey[i]==byChanged){shotCutKey[i]=keyValue[selID];break;}
					}
					shotCutKey[inOldId]=byChanged;
					keySettingStep = 3;
					help_info = parseTxt("设置成功！按确定键返回。", 475, font, '\n');
				}else if (pressedKeyCode == 7) {
					keySettingStep = 0;
					help_info = parseTxt("按左右键选择技能，按确定键进入设置", 475, font, '\n');
				}
				break;
			case 3:
					
				if (keyPressFire(pressedKeyCode)) {
					keySettingStep = 0;
					help_info = parseTxt("按左右键选择技能，按确定键进入设置", 475, font, '\n');
				}
			default:
				break;
		}

		drawSprite(g, player, 240, 110, (player.getDir() & 0x01) == 1 ? true
				: false);
		
		drawKeySoft(g, 3, res_getImage(1), 320);
	}
	
	

	public static boolean isCheater() {
		return isCheater != 0;
	}
	
	public static final int getStringWidth(String s) {
		return font.stringWidth(s);
	}
	/**
	 * 按宽度和换行符拆分文本
	 */
	public static String[] parseTxt(String text, int fontWidth, Font font, char newLineFlag) {
		Vector ret = new Vector();
		int start = 0;
		int len = 0;
		int newline = -1;
		int textLen = text.length();
		
		// Each pass emits one line. A flag at the start emits an empty line, so consecutive flags
		// give blank lines. An empty text returns a zero-length array.
		while (start < textLen) {
			if (text.charAt(start) == newLineFlag) {
				ret.addElement("");
				start++;
				continue;
			}
			
			boolean inThisLine = false;
			len = 1;
			while (start + len < textLen) {
				if (text.charAt(start + len) == newLineFlag) {
					ret.addElement(text.substring(start, start + len));
					start = start + len + 1;
					inThisLine = true;
					break;
				} else if (font.charsWidth(text.toCharArray(), start, len + 1) > fontWidth) {
					newline = start + len;
					ret.addElement(text.substring(start, newline));
					start = newline;
					inThisLine = true;
					break;
				}
				len++;
			}
			// With no flag and no overflow left, the rest fits on one last line. A flag as the
			// final character adds no trailing empty line.
			if (!inThisLine) {
				ret.addElement(text.substring(start));
				break;
			}
		}
		
		len = ret.size();
		String[] txt = new String[len];
		for (int i = 0; i < len; i++)
			txt[i] = (String) ret.elementAt(i);
		return txt;
	}
	
	protected void showNotify() {
		isFromHideNotify = false;
		// States 1 and 2 resume track 1. All others, 10 included, resume getMusicId().
		if (gameState != 10)
		{
			if(gameState == 1)
				playMusic(1);
			else if(gameState == 2)
				playMusic(1);
			else
				playMusic(getMusicId());
		}
		else
			playMusic(getMusicId());
	}
	
	protected void hideNotify() {
		// State 21 ignores hiding entirely, so isHideNotify is left unchanged.
		if (gameState == 21){
			return;			
		}
		isHideNotify = true;
		// States 35 through 42 keep their music when hidden. Every other state stops the music,
		// and state 3 is moved to 10.
		if (gameState < 35 || gameState > 42)
		{
			closeMusic();
			isFromHideNotify = true;
			if (gameState == 3)
			{
				gameState = 10;
			}
		}
	}
	
	public void key_clear() {
		releasedKeyCode = 0;
		pressedKeyCode = 0;
		douKeyCode = 0;
		keyCode = 0;
	}
	public void setGameState(int state, boolean morefPause) {
		setGameState(state, state, morefPause);
	}
	public void setGameState(int state, int nextState, boolean moreBuy) {
		randomTiShi = random(0, 0, 4);
		ssTiShi = parseTxt("小提示：" + TiShi[randomTiShi],350, font, '\n');
		loading = new Loading(state, nextState, moreBuy);
		if (sound_isOn == 1){
			playMusic(getMusicId());
		}
		// Clearing keys keeps a press from the old screen from acting on the new one.
		key_clear();
		// States 22 and 34 open on entry 1. In mode select, that is the mode allowed without the
		// unlock.
		if (nextState == 34 || nextState == 22)
		{
			poiValue = 1;
		}else{
			poiValue = 0;
		}
		if (nextState >= 35 && nextState <= 39)
		{
			scrolly = 0;
		}
		
		shake_reset();
	}
}
