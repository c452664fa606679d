package com.cylazo.dxjwgd;

import android.os.Message;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.meteoroid.plugin.vd.DefaultVirtualDevice;

public class Util extends Canvas implements Runnable {
	public static String EnemyWho;
	public static Util MyUtil;
	public static String PlayerWho;
	public static int gameState;
	static boolean isGis;
	static boolean isIori;
	static boolean isLeona;
	static boolean isRyo;
	public static int scriptState;
	public static Font font = Font.getFont(0, 0, 8);
	public static final int FONT_H = Util.font.getHeight();

	public static boolean isMianFei=false;

	public static int BuyAnger = 0;
	public Image GameShop;
	public Image MapExit;
	public int OldShop;
	public int PoiX;
	public int PoiY;
	public boolean PressedMokey;
	public Image ShopChoice;
	public boolean attackHurtUp;
	public Image img_jx;
	public Image img_lb1;
	public Image img_lb2;
	public Image img_lb3;
	public Image img_lingqu;
	public Image img_lq;
	public Image img_lq2;
	public Image img_splash1;
	public Image img_splash2;
	public Image img_tc;
	public Image img_x;
	public boolean isDialog;
	public boolean isLoading;
	public boolean isPressed;
	public boolean is_YJLQ;
	public int k;
	public int keyCode;
	public int keyCode1;
	public int l;
	public boolean load_isHide;
	public int loading_count;
	public Sprite player;
	public int polvaue;
	public int pressedKeyCode;
	public int pressedPoiX;
	public int pressedPoiY;
	QYHelp qyhelp;
	public boolean skillHurtUp;
	public int splashState;
	public int t1;
	public int teachStep;
	public int tempY;
	public int time;
	public String currentScriptName;
	public int load_toState;
	private String msg_infos;
	public int IsInTeach;

	int[] MorePointPressedX;
	int[] MorePointPressedY;

	public boolean[] PlayPressed;
	public int MyKeyUp;
	public int MyKeyDown;
	public int MyKeyLeft;
	public int MyKeyRight;

	Image[] Touch;

	Image[] N_Touch;

	public int oldGameState;

	public String[] ShopText;

	int positionX;
	int positionY;
	public boolean Openskills;

	protected void pointerDragged(int x, int y) {


		if (gameState == 7 && qyhelp != null) {
			qyhelp.pointerDragged(x, y);
		}

		if (gameState == 3 || gameState == 27){
			// Only pointers 0 and 1 are tracked; the two arrays are indexed by pointer id.
			if (DefaultVirtualDevice.pointerID == 0 || DefaultVirtualDevice.pointerID == 1) {
				MorePointPressedX[DefaultVirtualDevice.pointerID] = x;
				MorePointPressedY[DefaultVirtualDevice.pointerID] = y;


				// drag inside the virtual joystick area
				if (MorePointPressedX[DefaultVirtualDevice.pointerID] > 15 && MorePointPressedX[DefaultVirtualDevice.pointerID] < 126 && MorePointPressedY[DefaultVirtualDevice.pointerID] > 223 && MorePointPressedY[DefaultVirtualDevice.pointerID] < 333) {
					switch (Mokey.getMOxyDragged(1, MorePointPressedX[DefaultVirtualDevice.pointerID], MorePointPressedY[DefaultVirtualDevice.pointerID])) {
						case 1 :
							keyPressed(-1);
							keyReleased(-2);
							keyReleased(-3);
							keyReleased(-4);
							keyReleased(49);
							keyReleased(51);
							break;
						case 2 :
							keyPressed(-2);
							keyReleased(-1);
							keyReleased(-3);
							keyReleased(-4);
							keyReleased(49);
							keyReleased(51);
							break;
						case 3 :
							// Left and right release only each other, so a vertical key already
							// held stays down and allows diagonals.
							keyReleased(-4);
							keyPressed(-3);
							break;
						case 4 :
							keyReleased(-3);
							keyPressed(-4);
							break;
						case 5 :
							keyPressed(49);

							keyReleased(-2);
							keyReleased(-3);
							keyReleased(-4);
							keyReleased(-1);
							keyReleased(51);
							break;
						case 6 :
							keyPressed(51);
							keyReleased(-2);
							keyReleased(-3);
							keyReleased(-4);
							keyReleased(49);
							keyReleased(-1);

							break;
						default :
							break;
					}
				}
				else {
					// Dragging off the joystick releases every movement and action key, including
					// -5, and drops the held flags.
					keyReleased(51);
					keyReleased(-2);
					keyReleased(-3);
					keyReleased(-4);
					keyReleased(49);
					keyReleased(-1);
					keyReleased(-5);
					PlayPressed[MyKeyRight]=false;
					PlayPressed[MyKeyLeft]=false;
					PressedMokey =false;
				}


			}
		}
	}

	public void pointerReleased(int x, int y) {
		PoiX = -1;
		PoiY = -1;
		// Outside state 3, any release clears all key state, even in state 27.
		if (gameState != 3) {
			keyCode=0;
			keyCode1=0;
			pressedKeyCode=0;
			key_clear();
		}

		if (gameState == 3 || gameState == 27) {
			// Only releasing pointer 0 lets go of the stick keys and recenters the joystick.
			// Lifting pointer 1 leaves them held.
			if (DefaultVirtualDevice.pointerID == 0) {
				{
					PlayPressed[MyKeyUp] = false;
					keyReleased(-1);
					PlayPressed[MyKeyDown] = false;
					keyReleased(-2);
					PlayPressed[MyKeyLeft] = false;
					keyReleased(-3);
					PlayPressed[MyKeyRight] = false;
					keyReleased(-4);
					keyReleased(49);
					keyReleased(51);


				}


				Mokey.MOxyReleased();
			}
		}


		if (gameState == 7 && qyhelp != null) {
			qyhelp.pointerReleased(x, y);
		}
	}

public void TouchMap(Graphics g,int ShopPic){
			g.setClip(0,0,480, 398);





			// Images load once, when first needed. If a load fails, the slot stays null and the
			// following drawImage throws.
			if (Touch[0] ==null) {
				try {
					Touch[0] = Image.createImage("/0_238.png");

				} 	catch (Exception e) {
					e.printStackTrace();
				}
				g.drawImage(Touch[0],0,238, 0);
			}  else g.drawImage(Touch[0],0,238, 0);

			if (Touch[1] ==null) {
				try {
					Touch[1] = Image.createImage("/22_225.png");
				} 	catch (Exception e) {
					e.printStackTrace();
				}
				g.drawImage(Touch[1],22,235, 0);
			}  else g.drawImage(Touch[1],22,235, 0);

			if (Touch[2] ==null) {
				try {
					Touch[2] = Image.createImage("/348_258_BC.png");
				} 	catch (Exception e) {
					e.printStackTrace();
				}
				g.drawImage(Touch[2],268,247, 0);
			}  else g.drawImage(Touch[2],268,247, 0);

			// && binds tighter than ||, so this reads (Openskills && gameState == 3) || gameState
			// == 27. In state 27 the lit skill buttons are drawn whatever Openskills holds.
			if (Openskills&&gameState==3||gameState==27) {
				if (Touch[3] ==null) {
					try {
						Touch[3] = Image.createImage("/196_244_BS1.png");
					} 	catch (Exception e) {
						e.printStackTrace();
					}
					g.drawImage(Touch[3],362,237, 0);

				}  else  g.drawImage(Touch[3],362,237, 0);

				if (Touch[4] ==null) {
					try {
						Touch[4] = Image.createImage("/258_244_BS2.png");
					} 	catch (Exception e) {
						e.printStackTrace();
					}
					g.drawImage(Touch[4],439,237, 0);
				}  else  g.drawImage(Touch[4],439,237, 0);

			}else {
				if (N_Touch[0] ==null) {
					try {
						N_Touch[0] = Image.createImage("/n_196_244_BS1.png");
					} 	catch (Exception e) {
						e.printStackTrace();
					}
					g.drawImage(N_Touch[0],362,237, 0);

				}  else  g.drawImage(N_Touch[0],362,237, 0);

				if (N_Touch[1] ==null) {
					try {
						N_Touch[1] = Image.createImage("/n_258_244_BS2.png");
					} 	catch (Exception e) {
						e.printStackTrace();
					}
					g.drawImage(N_Touch[1],439,237, 0);
				}  else  g.drawImage(N_Touch[1],439,237, 0);


			}
			if (Touch[5] ==null) {
				try {
					Touch[5] = Image.createImage("/134_244_BS3.png");
				} 	catch (Exception e) {
					e.printStackTrace();
				}
				g.drawImage(Touch[5],345,277, 0);
			}  else  g.drawImage(Touch[5],345,277, 0);
			// The hit box is square, using Touch[2]'s width for both sides.
			if (PressedPoi(268,247, Touch[2].getWidth(), Touch[2].getWidth())) {
				keyPressed(48);


				System.out.println("1111111111111111111111111");
			}

			if (Touch[6] ==null) {
				try {
					Touch[6] = Image.createImage("/415_236_GJ.png");
				} 	catch (Exception e) {
					e.printStackTrace();
				}
				g.drawImage(Touch[6],393,262, 0);
			}  else  g.drawImage(Touch[6],393,262, 0);


			if (Touch[7] ==null) {
				try {
					Touch[7] = Image.createImage("/58_262.png");
				}  catch (Exception e) {
					e.printStackTrace();
				}
			  g.drawImage(Touch[7],Mokey.yuanx1-Touch[7].getWidth()/2,Mokey.yuany1-Touch[7].getHeight()/2, 0);
			}  else  g.drawImage(Touch[7],Mokey.yuanx1-Touch[7].getWidth()/2,Mokey.yuany1-Touch[7].getHeight()/2, 0);
			if (gameState!= 27) {


				if (Touch[8] ==null) {
					try {
						Touch[8] = Image.createImage("/427_103_menu.png");
					}  catch (Exception e) {
						e.printStackTrace();
					}
					g.drawImage(Touch[8],5,5, 0);
				}  else  g.drawImage(Touch[8],5,5, 0);

				if (PressedPoi(5,5, Touch[8].getWidth(), Touch[8].getHeight())) {
					keyPressed(6);
				}
			}

			if (gameState== 27){


				// On the frame MapExit is first loaded it is not drawn; drawing starts the next
				// frame.
				if (MapExit ==null) {
					try {
						MapExit = Image.createImage("/X.png");
					}  catch (Exception e) {
						e.printStackTrace();
					}
				}  else  g.drawImage(MapExit,480-MapExit.getWidth(),0, 0);

				if (PressedPoi(480-MapExit.getWidth(),0, MapExit.getWidth(), MapExit.getHeight())) {

					if (PlayerWho!= null && EnemyWho!= null) {
						changeName(PlayerWho,EnemyWho);
					}
					msg_infos = null;
					teachStep  = 0;
					// Leaving the map returns to state 2 when in teaching and clears that flag,
					// otherwise to state 3. Both paths record 27 as the previous state.
					if (IsInTeach ==1) {
						oldGameState = 27;
						IsInTeach = 0;
						setGameState(2, false);
					} else{
						oldGameState = 3;
						setGameState(3,  false);
					}
				}

			}
			// Reads (!isMianFei && gameState == 3) || gameState == 35, so the shop button always
			// shows in state 35.
			if (!isMianFei&&gameState==3||gameState==35){

			if (Touch[9] == null) {
				try {
					Touch[9] = Image.createImage("/427_4_shop.png");
				} catch (Exception e) {
					e.printStackTrace();
				}
				g.drawImage(Touch[9], 427, 4, 0);
			} else g.drawImage(Touch[9], 427, 4, 0);

				if (PressedPoi(427,4, Touch[9].getWidth(), Touch[9].getHeight())) {
				MeteoroidActivity.instance.isLoadJH();
				// OldShop is the state the back button at 526 restores.
				OldShop=gameState;
				gameState=46;


				}
			}
			Mokey.drawMokey(g);
	}

	public  void DrawGameShop(Graphics g) {
		try {



			if (GameShop == null) {
				GameShop = Image.createImage("/GameShop.png");
			}
			if (ShopChoice == null) {
				ShopChoice = Image.createImage("/shopChoice.png");
			}
			int[] ChoiceX = new int[] { 46,126,207,287,369 };
			g.setFont(font);
			int ChoiceY = 80;


			g.drawImage(GameShop, 0, 0, 0);
			for (int i = 0; i < ChoiceX.length; i++) {

				if (isPressed) {

					// time advances once per slot per draw, five times a frame, not once a frame.
					// If the selected slot is not hit again within 50 passes, the armed selection
					// is dropped.
					if (time < 50) {
						time++;
						if (PressedPoi(ChoiceX[polvaue], ChoiceY, ShopChoice.getWidth(), ShopChoice.getHeight())) {
							switch (polvaue) {
							case 0:
								if (!Openskills) MMIAP.instance.buy(8);
								break;
							case 1:
								if (!is_YJLQ && OldShop != 2) {

									int angermax = MyUtil.player.star + BuyAnger;
									// Anger may be bought only while star plus BuyAnger plus 30
									// stays at or under 102. For example, 60 + 10 + 30 = 100
									// allows buy(5), but 73 + 30 = 103 sends message 0 to the
									// handler instead.
									if (angermax+30 <= 102) {
										MMIAP.instance.buy(5);
									}else{
										Message message = Message.obtain(MeteoroidActivity.instance.MyHandler, 0);
										message.sendToTarget();
									}
								}
								System.out.println("player.star = " + player.star);
								break;
							case 2:
								if (!skillHurtUp) MMIAP.instance.buy(7);
								break;
							case 3:
								if (!isLeona && !isRyo && !isIori && !isGis) MMIAP.instance.buy(4);
								break;
							case 4:
								if (!attackHurtUp) MMIAP.instance.buy(6);
								break;
							}
							time = 0;
							isPressed = false;
							pressedPoiX = -1;
							pressedPoiY = -1;
						}

					} else {
						time = 0;
						isPressed = false;
					}

				}

				if (PressedPoi(ChoiceX[i], ChoiceY, ShopChoice.getWidth(), ShopChoice.getHeight())) {
					polvaue = i;
					time = 0;
					isPressed = true;
				}

			}

			if (PressedPoi(179, 176, 132, 33)) {
				System.out.println("mahsiro......");
				switch (polvaue) {
				case 0:
					if (!Openskills) MMIAP.instance.buy(8);
					break;
				case 1:
					if (OldShop != 2) {

						int angermax = MyUtil.player.star + BuyAnger;
						if (angermax+30 <= 102) {
							MMIAP.instance.buy(5);
						}else{
							Message message = Message.obtain(MeteoroidActivity.instance.MyHandler, 0);
							message.sendToTarget();
						}
					}
					System.out.println("player.star = " + player.star);
					break;
				case 2:
					if (!skillHurtUp) MMIAP.instance.buy(7);
					break;
				case 3:
					if (!isLeona && !isRyo && !isIori && !isGis) MMIAP.instance.buy(4);
					break;
				case 4:
					if (!attackHurtUp) MMIAP.instance.buy(6);
					break;
				}
			}
			g.drawImage(ShopChoice, ChoiceX[polvaue], ChoiceY, 0);

			// Later overrides win. For slot 1, OldShop == 2 replaces the is_YJLQ text. ShopText
			// needs at least 11 entries, since index 10 is read.
			String[] ShowShopText = parseTxt(ShopText[polvaue], 240, font, '\n');
			if (Openskills&&polvaue ==0){
			ShowShopText = parseTxt(ShopText[4], 240, font, '\n');
			}
			if (is_YJLQ&&polvaue ==1){
			ShowShopText = parseTxt("\u5df2\u83b7\u5f97\u65e0\u7ebf\u6012\u6c14", 240, font, '\n');
			}
			if (skillHurtUp&&polvaue ==2){
			ShowShopText = parseTxt(ShopText[5], 240, font, '\n');
			}
			// This text needs all four flags set, while the purchase at 435 is refused once any
			// one of them is set.
			if (isLeona&&isRyo&&isIori&&isGis&&polvaue ==3){
			ShowShopText = parseTxt(ShopText[6], 240, font, '\n');
			}

			if (OldShop ==2&&polvaue ==1){
			ShowShopText = parseTxt(ShopText[7], 240, font, '\n');
			}

			if (attackHurtUp&&polvaue ==4){
			ShowShopText = parseTxt(ShopText[10], 240, font, '\n');
			}
			if (!attackHurtUp&&polvaue ==4){
			ShowShopText = parseTxt(ShopText[9], 240, font, '\n');
			}

			for (int i = 0; i < ShowShopText.length; i++) {
				g.setColor(0XFFFFFF);
				fontSide(ShowShopText[i], 240, 250+FONT_H*i, Graphics.TOP | Graphics.HCENTER, g);
			}

			if (PressedPoi(413, 266, 80, 80)) {

						gameState = OldShop;


			}

		    } catch (Exception e) {
		       e.printStackTrace();
		    }

		    // Runs even when the shop drawing threw. It needs initLB to have loaded its images,
		    // because drawImage throws on a null image.
		    drawGiftPackage(g, 0);

	}

	 /**
	  * Draws four white copies offset by one pixel, then black on top, giving a white outline.
	  */
	 private static void fontSide(String word, int x, int y, int arg0, Graphics g) {
		    g.setColor(0XFFFFFF);
		    g.drawString(word, x - 1, y, arg0);
		    g.drawString(word, x + 1, y, arg0);
		    g.drawString(word, x, y - 1, arg0);
		    g.drawString(word, x, y + 1, arg0);
		    g.setColor(0, 0, 0);
		    g.drawString(word, x, y, arg0);
		   }

	public void initSplash() {
		try {
			if (img_splash1 == null) {
				img_splash1 = Image.createImage("/splash1.png");
			}
			if (img_splash2 == null) {
				img_splash2 = Image.createImage("/splash2.png");
			}
				if (img_jx == null) {
				img_jx = Image.createImage("/jx.png");
			}
				if (img_lq == null) {
				img_lq = Image.createImage("/lq.png");
			}
			if (img_lq2 == null) {
				img_lq2 = Image.createImage("/lq2.png");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void drawSplash(Graphics g) {
		initSplash();
		switch (splashState) {
		case 0:
			g.drawImage(img_splash1, 0, 0, 0);
			g.drawImage(img_jx, (positionX), (positionY), 0);
			break;
		case 1:
			t1++;
			g.drawImage(img_splash2, 0, 0, 0);
			g.drawImage(img_lq, (positionX), (positionY), 0);

			// Draws 1 to 3 show lq and draws 4 to 7 show lq2 over it. At 8 t1 resets, so the cycle
			// is 8 draws.
			if (t1 < 4) {
				g.drawImage(img_lq, (positionX), (positionY), 0);
			} else if (t1 < 8) {
				g.drawImage(img_lq2, (positionX), (positionY), 0);
			} else if (t1 >= 8) {
				t1 = 0;
			}
			break;
		}
	}
	/**
	 * Both edges are inclusive, so x = 10 and w = 5 accept 10 through 15: w + 1 pixels wide.
	 */
	public  boolean getPointer(int pointX,int pointY,int x,int y,int w,int h){
	    if(pointX >= x && pointX <= x+w){
	        if(pointY >= y && pointY <= y+h){
	            return true;
	        }
	    }
	    return false;
	}
	public void initLB() {
		try {
			img_lb1 = Image.createImage("/lb1.png");
			img_lb2 = Image.createImage("/lb2.png");
			img_lb3 = Image.createImage("/lb3.png");
			img_tc = Image.createImage("/tc.png");
			img_lingqu = Image.createImage("/lingqu.png");
			img_x = Image.createImage("/exit.png");
			} catch (Exception e) {
				e.printStackTrace();
		}
	}
	public void drawGiftPackage(Graphics g, int tempY) {
		this.tempY = tempY;
		g.drawImage(img_lb3,480 - img_lb3.getWidth(), tempY, 0);
		// l runs 1 to 18 and k steps at 6, 12 and 18, so each frame of the gift animation lasts 6
		// draws.
		l++;
		if (l % 6 == 0) {
			k++;
		}
		if (l >= 18) {
			l = 0;
		}
		switch (k) {
		case 1:
			g.drawImage(img_lb2, 480 - img_lb2.getWidth(), tempY, 0);
			break;
		case 2:
			g.drawImage(img_lb1, 480 - img_lb1.getWidth(), tempY, 0);
			break;
		case 3:
			g.drawImage(img_lb2, 480 - img_lb2.getWidth(), tempY, 0);
			break;
		}
		// At k == 4 only lb3 is drawn, then k wraps to 0, so one extra plain stretch ends each
		// cycle.
		if (k > 3) {
			k = 0;
		}

		if (isDialog) {
			// Centers the dialog on a 480 by 320 area. The button and close icon are offset from
			// the dialog's corner.
			g.drawImage(img_tc, (480 - img_tc.getWidth()) / 2,(320 - img_tc.getHeight()) / 2, 0);
			g.drawImage(img_lingqu, (480 - img_tc.getWidth()) / 2 + 110,(320 - img_tc.getHeight()) / 2 + 185, 0);
			g.drawImage(img_x, (480 - img_tc.getWidth()) / 2 + 305,(320 - img_tc.getHeight()) / 2 - 10, 0);
		}
	}


	/**
	 * Runs ini or a script on its own thread while state 21 shows the loading screen.
	 */
	class Loading implements Runnable {
		public Thread thrd;
		int iniState;

		public Loading(int script_State,int toState,boolean isHide) {
			// The state switches and repaints before any field is set, so the loading screen
			// appears before work begins.
			setGameState(21);
			forceRepaintScreen();
			iniState = script_State;
			isLoading = true;
			load_toState = toState;
			load_isHide = isHide;
			loading_count = 0;
		}

		public Loading(String scriptName,int toState,boolean isHide) {
			setGameState(21);
			forceRepaintScreen();
			currentScriptName = scriptName;
			// -1 marks the script path. A script_State of -1 passed to the other constructor would
			// take this path with whatever currentScriptName holds.
			iniState = -1;
			isLoading = true;
			load_toState = toState;
			load_isHide = isHide;
			loading_count = 0;
		}

		public void start(){
			thrd = new Thread(this);
			thrd.start();
		}

		public void run(){
			try {
				Thread.sleep(20);
			}catch(Exception e){}

			if(iniState != -1)
				ini(iniState);
			else {

				// Set to 5 before loading, then to 3. The loop ends only when the script sets it
				// back to 5.
				scriptState = 5;

				String ini = script_loadCommand(currentScriptName);
				script_call(ini);
				script_setState(3);
				while(scriptState != 5){
					runScript();
					forceRepaintScreen();
				}
			}

			isLoading = false;
			// Set only after all loading finishes; isLoading is cleared just before.
			loading_count = 120;
		}
	}
}
