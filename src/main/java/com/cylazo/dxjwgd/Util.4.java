package com.cylazo.dxjwgd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.meteoroid.core123.DeviceManager;

// 工具类,处理图片,数据
public class Util extends Canvas implements Runnable {

	/**
	 * Packs four 0-255 channels as 0xAARRGGBB, so A=128 with R1=G=B=0 gives 0x80000000. The second
	 * drawSMS uses it as the dialog fill.
	 */
	public static int argb = A * 0x1000000 + R1 * 0x10000 + G * 0x100 + B;
	public static final int FONT_H = font.getHeight();

	private static String[] fileList;
	private static int[] fileOffset;
	private static int[] fileLength;
	Image imgLogo;
	public static byte ENEMYID;// 敌人ID
	public String PLAYERNAME;
	public String ENEMYNAME;
	// / 保存最后一次剧情
	public String storyScriptName;
	public boolean isDeadMode;
	/**
	 * Its length of 7 fixes how many bytes saveStory writes and loadStory reads, so changing it
	 * breaks old saves.
	 */
	public static byte[] s_ModePersonArr = new byte[7];// 保存无双模式人物
	public byte storyPersonPointer;// 每次无双 人物游标
	public byte AILEVEL;// 电脑难度

	public void drawQY(Graphics g, int gameWidth, int gameHeight, String[] str) {
		// 文字整体在屏幕中央垂直居中
		int y = str.length / 2 * g.getFont().getHeight();
		for (int i = 0; i < str.length; i++) {
			g.drawString(str[i], gameWidth >> 1, (gameHeight >> 1) - y
					+ g.getFont().getHeight() * i, Graphics.TOP | Graphics.HCENTER);
		}
	}

	/**
	 * Header: short base, short count, then per entry a UTF name, an int offset shifted by base,
	 * and a signed short length, which caps an entry at 32767 bytes.
	 */
	private void initLogo() {
		DataInputStream is;
		try {
			is = new DataInputStream(DeviceManager.device.getResourceAsStream("/logo.pak"));
			int flLength = is.readShort();
			int numFiles = is.readShort();
			fileList = new String[numFiles];
			fileOffset = new int[numFiles];
			fileLength = new int[numFiles];
			for (int i = 0; i < numFiles; i++) {
				fileList[i] = is.readUTF();
				fileOffset[i] = is.readInt() + flLength;
				fileLength[i] = is.readShort();
			}
		} catch (Exception e2) {
			e2.printStackTrace();

		}
		// Runs even if the table failed, in which case getResource returns null and the catch
		// absorbs the failure.
		try {
			byte[] data = getResource("logo" + 0 + ".png");
			imgLogo = Image.createImage(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns null for an unknown name or any read failure, including when initLogo has not filled
	 * fileList.
	 */
	public static byte[] getResource(String resourceName) throws Exception {
		DataInputStream is = null;
		byte[] data = null;
		try {
			for (int i = 0; i < fileList.length; i++) {
				if (resourceName.equals(fileList[i])) {
					is = new DataInputStream(DeviceManager.device.getResourceAsStream("/_" + i));
					data = new byte[fileLength[i]];
					is.readFully(data);
					is.close();

					// 首字节做了简单偏移
					data[0] -= 8;
					return data;
				}
			}

			return null;
		} catch (Exception error) {
			data = null;
		}
		return data;
	}

	private void drawSMS(Graphics g, Image[] img, int gameWidth,
			int gameHeight, String[] str, int cRMS, int money) {
		if (imgAdiver == null) {
			imgAdiver = new Image[3];
			for (int i = 0; i < imgAdiver.length; i++) {
				imgAdiver[i] = loadImage("ad" + i + ".png");
			}
			scrolly = 0;
		}
		// Both strips move left one pixel per frame.
		drawCounter--;
		drawCounter1--;
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, gameWidth, gameHeight);
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, 480, imgAdiver[0].getHeight() + 3);
		g.drawImage(imgAdiver[0], drawCounter, 2, 0);
		g.drawImage(imgAdiver[1], drawCounter + imgAdiver[0].getWidth() + 2, 2,
				0);
		g.drawImage(imgAdiver[2], drawCounter + (imgAdiver[0].getWidth() + 2)
				* 2, 2, 0);
		g.drawImage(imgAdiver[0], drawCounter1, 2, 0);
		g.drawImage(imgAdiver[1], drawCounter1 + imgAdiver[0].getWidth() + 2,
				2, 0);
		g.drawImage(imgAdiver[2], drawCounter1 + (imgAdiver[0].getWidth() + 2)
				* 2, 2, 0);

		// With images 100 wide, a strip spans 3*102=306 pixels, so it wraps from -306 to +306.
		if (drawCounter <= (imgAdiver[0].getWidth() + 2) * -3) {
			drawCounter = (imgAdiver[0].getWidth() + 2) * 3;
		}
		if (drawCounter1 <= (imgAdiver[0].getWidth() + 2) * -3) {
			drawCounter1 = (imgAdiver[0].getWidth() + 2) * 3;
		}
		g.setColor(255, 255, 255);
		g.drawLine(0, imgAdiver[0].getHeight() + 3, gameWidth, imgAdiver[0]
				.getHeight() + 3);
		// Clips text to the band under the banner and above the bottom 30 pixels, and is reset
		// before the buttons are drawn.
		g.setClip(0, imgAdiver[0].getHeight() + 10, gameWidth, gameHeight - 30
				- (imgAdiver[0].getHeight() + 10));
		g.setColor(0xffffff);
		for (int i = 0; i < str.length; i++) {
			g.drawString(str[i], 2, imgAdiver[0].getHeight() + 10 + scrolly
					+ FONT_H * i, 0);
		}
		if (imgTriangle == null) {
			imgTriangle = new Image[2];
			imgTriangle[0] = loadImage("yes1.png");
			imgTriangle[1] = loadImage("no1.png");
		}
		g.setClip(0, 0, gameWidth, gameHeight);
		g.drawString("确定", 0, gameHeight, Graphics.BOTTOM | Graphics.LEFT);
		int fh = FONT_H;
		int sy = imgAdiver[0].getHeight() + 10;
		if (isKeyDown) {
			scrolly += 3;
		} else if (isKeyUp) {
			scrolly = scrolly - 3;
		}
		// Scrolling past either end resets to the top rather than clamping.
		if (scrolly < sy - str.length * fh - imgAdiver[0].getHeight() - 10) {
			scrolly = 0;
		}
		if (scrolly > gameHeight - sy - 30) {
			scrolly = 0;
		}

		// The counter shows only when either value is nonzero.
		if (cRMS != 0 || money != 0) {
			g.drawString(cRMS + "/" + money, gameWidth >> 1, gameHeight - 25,
					Graphics.TOP | Graphics.HCENTER);
		}
	}

	private void drawSMS(Graphics g, int x0, int y0, int w0, int h0,
			String[] str, int cRMS, int money) {
		int imgTriangleHeight = FONT_H + 3;

		drawCounter--;
		drawCounter1--;
		int syy = 40;
		g.setClip(0, 0, 480, 320);
		Tools.drawAlphaRect(g, argb, x0, y0, w0, h0, false);
		g.setClip(x0, y0, w0, h0 - imgTriangleHeight);
		g.setColor(255, 255, 255);

		// forSendingCtr is a byte: after 127 it wraps negative and the text list shows again.
		if (forSendingCtr >= 1) {
			g.setClip(0, 0, 480, 320);
			forSendingCtr++;
			// drawCounter keeps falling, so the dots drop out every third frame.
			g.drawString("发送中" + ((drawCounter % 3 == 0) ? "" : "..."), 240, 160,
					Graphics.TOP | Graphics.HCENTER);
		} else {
			for (int i = 0; i < str.length; i++) {
				g.drawString(str[i], 2, syy + scrolly + FONT_H * i + 2, 0);

			}
		}

		g.setClip(0, y0 + h0 - imgTriangleHeight, w0 - x0, imgTriangleHeight);
		g.drawString("确定", x0, y0 + h0, Graphics.BOTTOM | Graphics.LEFT);
		g.drawString("返回", w0 - x0, y0 + h0, Graphics.BOTTOM | Graphics.RIGHT);
		int fh = FONT_H;
		if (isKeyDown) {
			scrolly += 3;
		} else if (isKeyUp) {
			scrolly = scrolly - 3;
		}

		// Reduces to -(lines*fh)-10; for 10 lines of 16 pixels the limit is -170.
		if (scrolly < syy - str.length * fh - syy - 10) {
			scrolly = 0;
		}
		if (scrolly > 210) {
			scrolly = 0;
		}
		if (cRMS != 0 || money != 0) {
			g.setColor(255, 255, 255);
			g.setClip(0, y0 + h0 - imgTriangleHeight, w0 - x0, imgTriangleHeight);
			g.drawString(cRMS + "/" + money, (w0 - x0) >> 1, y0 + h0 - FONT_H,
					Graphics.TOP | Graphics.HCENTER);
		}

	}

	int drawCounter;
	int drawCounter1;
	byte forSendingCtr;
	boolean isFromHideNotify;
	Image[] imgAdiver;
	Image[] imgTriangle;
	boolean isHasA(String str) {
		char[] checkChar = new char[str.length()];
		for (int i = 0; i < str.length(); i++) {
			checkChar[i] = str.charAt(i);
			// Stops at the first '@'; an empty string gives false.
			if (checkChar[i] == '@')
				return true;
		}
		return false;
	}

	int sendAllNum;
	String toString;
public boolean isKeyDown;
public boolean isKeyUp;
	 
	MessageConnection messageconnection;
	RecordStore rs1;
	int rsId1;
	int scrolly;
	public static void print(String s) {
		System.out.println(s);
	}
	public boolean sendSuc(String number, String text) {
		// Set before sending, since the send can pause the app.
		isFromHideNotify = true;

		messageconnection = null;
		boolean flag = true;
		try {

			String str = "sms://" + number;
			messageconnection = (MessageConnection) Connector.open(str);

			TextMessage txtmessage = (TextMessage) messageconnection
					.newMessage("text");

			txtmessage.setAddress(str);
			txtmessage.setPayloadText(text);

			messageconnection.send(txtmessage);
			sendAllNum = messageconnection.numberOfSegments(txtmessage);

			if (sendAllNum > 0) {
				// Stores segments times 1024: 2 segments give 2048.
				sendAllNum = (sendAllNum << 10);
			}
			toString = messageconnection.toString();

		 
		} catch (Throwable localException) {
			flag = false;
 
		}
 
		// true only if open, send and close all succeed; an open failure leaves the connection
		// null.
		if (messageconnection != null) {
			try{
			messageconnection.close();
			}catch(Exception e){
				flag = false;
			}
		} else {
			flag = false;
		}
		return flag;
	}
	
	/**
	 * Byte order here must match loadStory: three UTF strings, AILEVEL, isDeadMode, 7 mode bytes,
	 * ENEMYID, storyPersonPointer.
	 */
	public void saveStory() 
	{
	     String arStoryRMSName = "savestory";
	     try {
	      // Deleting first normally leaves an empty store, so addRecord is taken; setRecord relies
	      // on rsId1 from loadStory.
	      RecordStore.deleteRecordStore(arStoryRMSName);
	     } catch (RecordStoreException ex) {
	      System.out.println("delete RMS rms1 failure");
	     }
	 try {
		  ByteArrayOutputStream tempArrBaos = new ByteArrayOutputStream();
		  DataOutputStream tempArrDos = new DataOutputStream(tempArrBaos);
		  // A null string throws here, so nothing is saved.
		  tempArrDos.writeUTF(this.PLAYERNAME);
		  tempArrDos.writeUTF(this.ENEMYNAME);
		  tempArrDos.writeUTF(this.storyScriptName);
		  System.out.println("writeUTF(PLAYERNAME) = " + this.PLAYERNAME);
		  System.out.println("writeUTF(ENEMYNAME) = " + this.ENEMYNAME);
		  System.out.println("writeUTF(storyScriptName) = " + this.storyScriptName);
		   
		  tempArrDos.writeByte(this.AILEVEL);
		  tempArrDos.writeBoolean(this.isDeadMode);
		  for(byte i=0;i<s_ModePersonArr.length;i++){
		  tempArrDos.writeByte(s_ModePersonArr[i]);
		  }
		  tempArrDos.writeByte(ENEMYID);
		  tempArrDos.writeByte(this.storyPersonPointer);
	   rs1 = RecordStore.openRecordStore(arStoryRMSName, true);
	   byte[] dataArray = tempArrBaos.toByteArray();
	   if (rs1.getNumRecords() == 0) {
	    rsId1 = rs1.addRecord(dataArray, 0, dataArray.length);
	   } else {
	    rs1.setRecord(rsId1, dataArray, 0, dataArray.length);
	   }
	   rs1.closeRecordStore();
	   tempArrDos.close();
	   tempArrBaos.close();
	  } catch (Exception e) {
	   try {
	    // rs1 may still be null or already closed; both cases are swallowed.
	    rs1.closeRecordStore();
	   } catch (Exception ec) {
	   }
	   System.out.println("DataSave()  loadStory exception");
	  }
	 }
	 
	 public void loadStory() 
	 {
	     String arStoryRMSName = "savestory"; //读档用
	     byte[] newZero = new byte[4]; //存档用
	     for (int i = 0; i < 4; i++) 
	     {
	      newZero[i] = 0;
	     }
	     try 
	     {
	      rs1 = RecordStore.openRecordStore(arStoryRMSName, true);
	      // Taken as the id of the newest record.
	      rsId1 = rs1.getNextRecordID();
	      if (rsId1 > 0) {
	       rsId1--;
	      }
	      if (rs1.getNumRecords() != 0) 
	      {
	    	  System.out.println("read 000 ");
	       byte[] ibd = rs1.getRecord(rsId1);
	       System.out.println("read 111 ");
	       ByteArrayInputStream tempArrBais = new ByteArrayInputStream(ibd);
	       System.out.println("read 222 ");
	       DataInputStream tempArrDis = new DataInputStream(tempArrBais);
	       System.out.println("read 333 ");
	       this.PLAYERNAME = tempArrDis.readUTF();
	       this.ENEMYNAME = tempArrDis.readUTF();
	       this.storyScriptName = tempArrDis.readUTF();
	       System.out.println("readUTF(PLAYERNAME) = " + this.PLAYERNAME);
	       System.out.println("readUTF(ENEMYNAME) = " + this.ENEMYNAME);
	       System.out.println("readUTF(storyScriptName) = " + this.storyScriptName);
	       this.AILEVEL = tempArrDis.readByte();
	       this.isDeadMode = tempArrDis.readBoolean();
	       for(byte i=0;i<s_ModePersonArr.length;i++){
	       s_ModePersonArr[i] = tempArrDis.readByte();
	              }
	       ENEMYID = tempArrDis.readByte();
	       this.storyPersonPointer = tempArrDis.readByte();
	       tempArrDis.close();
	       tempArrBais.close();
	      } 
	      else 
	      {
	       // An empty store gets a 4-byte zero record so later saves have a record id.
	       rsId1 = rs1.addRecord(newZero, 0, newZero.length);
	      }
	      rs1.closeRecordStore();
	     } 
	     catch (Exception e) 
	     {
	      try 
	      {
	       rs1.closeRecordStore();
	      } 
	      catch (Exception _ec) 
	      {
	      }
	     System.out.println("DataLoad() loadStory exception");
	     }   
	 }
}
