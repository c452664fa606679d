package com.cylazo.dxjwgd;
import java.io.DataInputStream;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.meteoroid.plugin.vd.DefaultVirtualDevice;

public class Util extends Canvas implements Runnable {
	public int PoiX;
	public int PoiY;
	public static int gameState;
	public int splashState;
	public boolean isSplash;
	public boolean dialog_isShow;
	public Sprite player;
	public boolean isDialog;
	public static int mapX;
	public boolean hitBingo;

	public int gamePlayTime;
	static Random random = new Random(System.currentTimeMillis());
	public Image img_lb1;
	public Image img_lb2;
	public Image img_tc;
	public boolean isRoundOver;

	public boolean PressedFire;
	public boolean PressedMokey;
	int[] MorePointPressedX;
	int[] MorePointPressedY;
	public boolean PlayPressed[];
	public int MyKeyUp;
	public int MyKeyDown;
	public int MyKeyLeft;
	public int MyKeyRight;

	public void ai_eTerry(Sprite spt) {
		Sprite me = spt;
		Sprite person = me.nexus;
		if (me.isDisableAi || gameState >= 35) {
			return;
		}
		if (person == null) {
			System.out.println("对手加载");
		}

		// The opponent is dragged along only when its action is 0, this sprite is in state 1 or 2,
		// and the two overlap within the opponent's width.
		if (me.nexus.getActionID() == 0 && (me.state == 1 || me.state == 2)) {

			if (Math.abs(me.nexus.x - me.x) < me.nexus.w) {
				// This is the opponent's on-screen x test. With w 40, mapX 100 and x 300, the
				// screen x is 200, which passes because 20 < 200 and 220 <= 480.
				if (!(me.nexus.x - mapX + me.nexus.w / 2 > 480 || me.nexus.x
						- mapX <= me.nexus.w / 2)) {
					me.isSlowDown = true;
					me.x += me.nexus.vx;

				} else {
					me.vx = 0;
					me.isSlowDown = false;
				}
			} else {
				me.isSlowDown = false;

			}

		} else {
			me.isSlowDown = false;

		}

		// Pushing speed is 2 in state 1 and 4 in state 2. The sign follows the direction.
		if (me.isSlowDown) {
			if (me.getDir() == 2) {
				if (!(me.nexus.x - mapX + me.nexus.w / 2 > 480 || me.nexus.x
						- mapX <= me.nexus.w / 2)) {
					if (me.state == 1) {
						me.nexus.vx = 2;
					} else if (me.state == 2) {
						me.nexus.vx = 4;
					}
				} else {
					me.vx = 0;
					print("ffff");
				}
			} else {
				if (me.nexus.getDir() == 1) {
					if (!(me.nexus.x - mapX + me.nexus.w / 2 > 480 || me.nexus.x
							- mapX <= me.nexus.w / 2)) {
						if (me.state == 1) {
							me.nexus.vx = -2;
						} else if (me.state == 2) {
							me.nexus.vx = -4;
						}
					} else {
						me.vx = 0;
					}
				}
			}
		}

		if (isRoundOver || me.hp <= 0 || gameState == 27) {

		} else {

			if (!(aiB1(me, person))) {
				aiB2(me, person);
			}
			aiB3(me, person);

			aiB5(me, person);
			aiB7(me, person);
			if (aiB1(me, person)) {

			} else {
			}
			me.aiTickCount += 1;
			// 确定AI级别

			if (!(Math.abs(me.hp - person.hp) >= 10) || me.hp > person.hp) {
				if (me.aiType != 0 || me.aiStep == 0) {

					if (gamePlayTime % 3 == 0)
					{
						changeAi(me, 9);
					} else if (gamePlayTime % 3 == 1)
					{
						changeAi(me, 6);
					} else if (gamePlayTime % 3 == 2)
					{
						changeAi(me, 7);
					}
				}
				me.aiType = 0;
			} else {

				// When it trails by 10 or more, it uses type 1. Its step restarts at 0 only when
				// switching into that type.
				if (me.hp < person.hp) {

					if (me.aiType != 1) {
						me.aiStep = 0;
					}
					me.aiType = 1;
				}

			}

		}

		if (me.hp <= 0 || gameState == 27) {
		} else {

			switch (me.state) {
			case 0:
				if (!isRoundOver) {
					// Both draws must pass, so the extra key fires less often than a single draw.
					if (isRandomRight((byte) 0) && isRandomRight((byte) 0)) {
						enemy_key(me, 4);
					}
					// In type 1 the steps cycle 0, 1, 3, 2, 0. lv counts the successes within a
					// step, and changeAi clears it.
					if (me.aiType == 1)
					{
						switch (me.aiStep) {
						case 0:
							if (aiC7(me, person)) {
								me.lv++;
							}
							if (!(me.lv <= 1)) {
								changeAi(me, 1);
							}
							break;
						case 1:
							if (aiC2(me, person)) {
								me.lv++;
							}
							boolean normal_change = false;
							if (!(me.lv <= 1 && !aiB8(me, person))) {
								normal_change = true;
							}
							if (normal_change) {

								changeAi(me, 3);
							}
							break;
						case 2:
							if (aiC4(me, person)) {
								me.lv++;
							}
							boolean normal2_fandancontinue = false;
							if (!(me.lv <= 1 && !aiB8(me, person))) {
								normal2_fandancontinue = true;
							}
							if (normal2_fandancontinue) {

								changeAi(me, 0);
							}
							break;
						case 3:
							if (aiC1(me, person)) {
								me.lv++;
							}
							if (!(me.lv <= 1)) {
								changeAi(me, 2);
							}
							break;
						default:
							break;
						}
					} else {
						// In type 0 the steps cycle 5, 10, 9, 6, 8, 7, 5.
						if (me.aiType == 0) {
							boolean normal_change = false;
							switch (me.aiStep) {
							case 5:
								if (aiC5(me, person)) {
									this.hitBingo = false;
									me.lv++;
								}
								if (!(me.lv <= random(0, 0, 1))) {
									changeAi(me, 10);
								}
								break;
							case 6:
								if (aiC2(me, person)) {
									me.lv++;
									print("spt.lv = " + me.lv);
								}
								normal_change = aiB8(me, person);
								if (!(me.lv <= 0) || !(normal_change)) {
									changeAi(me, 8);
								}
								break;
							case 7:
								if (aiC4(me, person)) {
									me.lv++;
									print("spt.lv = " + me.lv);
								}
								normal_change = false;
								if (!(me.lv <= 1 && aiB8(me, person))) {
									normal_change = true;
								}
								if (normal_change) {
									changeAi(me, 5);
								}
								break;
							case 8: {
								if (aiC1(me, person)) {
									me.lv++;
									print("spt.lv = " + me.lv);
								}

								normal_change = false;
								if (!(me.lv <= random(0, 8, 30) && aiB8(me,
										person))) {
									normal_change = true;
								}
								if (normal_change) {

									changeAi(me, 7);
								}
							}
								break;
							case 9:
								if (!(aiC5(me, person))) {
									me.lv++;
								}
								if (!(me.lv <= 1)) {
									changeAi(me, 6);
								}
								break;
							case 10:
								if (!(aiC6(me, person))) {
									me.lv++;
								}
								normal_change = false;
								if (!(me.lv <= 1 && aiB8(me, person))) {
									normal_change = true;
								}
								if (normal_change) {
									changeAi(me, 9);
								}
								break;
							default:
								break;
							}
						}
					}
				}
				break;
			default:
			}
		}

		ai_player(me);
	}

	/**
	 * Every step change resets lv, so success counts never carry over between steps.
	 */
	public void changeAi(Sprite spt, int step) {
		spt.lv = 0;
		spt.aiStep = step;
	}

	/**
	 * Levels 0, 1 and 2 use is20, is40 and is80. Any other level always returns false.
	 */
	public boolean isRandomRight(byte ailevel) {
		boolean isRight = true;
		if (ailevel == 0) { // 普通
			if (!is20()) {
				isRight = false;
			}
		} else if (ailevel == 1) { // 中等
			if (!is40()) {
				isRight = false;
			}
		} else if (ailevel == 2) { // 困难
			if (!is80()) {
				isRight = false;
			}
		} else {
			isRight = false;
		}
		return isRight;
	}

	/**
	 * Main state 2 blocks both forced actions. Case 0 picks state 512 below skillIndex 3, and
	 * otherwise 517 with action 16.
	 */
	public void forceAtt(Sprite spt, int keyEvent) {
		Sprite nexus = spt;
		switch (keyEvent) {
		case 0:
			if (sprite_getMainState(nexus.state) != 2) {
				if (nexus.skillIndex < 3) {
					ai_changeState(nexus, (short) 512);
				} else {
					ai_changeState(nexus, (short) 517);
					sprite_setAction(nexus, 16, nexus
							.getDir(), true);
				}
			}

			break;
		case 1:
			if (sprite_getMainState(nexus.state) != 2) {
				// Horizontal speed is zeroed before entering state 517.
				if (nexus.vx != 0) {
					nexus.vx = 0;
				}
				ai_changeState(nexus, (short) 517);
			}

			break;
		default:
		}
	}

	/**
	 * seek is the number of bytes skipped before reading. On a read failure, the lines gathered so
	 * far are still returned.
	 */
	public String[] readTxtUin(String txtfileName, int seek) {
		Arraylist arrayList = null;
		StringBuffer stringBuffer = null;
		arrayList = new Arraylist();
		stringBuffer = new StringBuffer();
		DataInputStream dis = openStream(txtfileName);
		try {
			char ch = 0;
			dis.skip(seek);

			// A char is never -1, so the loop stops when readChar throws at the end of the stream
			// and the empty catch swallows that. Each char takes two bytes.
			while ((ch = dis.readChar()) != -1) {
				if (ch == '\n') {
					// 去掉\r
					stringBuffer.deleteCharAt(stringBuffer.length() - 1);
					arrayList.addElement(stringBuffer.toString());
					stringBuffer.delete(0, stringBuffer.length());
				} else {
					stringBuffer.append(ch);
				}
			}
		} catch (Exception ex) {
		} finally {
			closeStream(dis);
		}
		// A last line with no newline still goes into the result.
		if (stringBuffer.length() > 0) {
			arrayList.addElement(stringBuffer.toString());
		}

		String results[] = new String[arrayList.size()];
		arrayList.copyInto(results);
		return results;
	}

	/**
	 * This returns one of the weights, not its index. arr is passed to bubbleSort before the draw.
	 */
	public int getInProbability(int arr[]) {
		bubbleSort(arr);

		int arrint = random(0, 0, arrayOperation(arr, '+'));// 产生随机种

		int sum = 0;// 用来计算前面的概率和

		int m = arr[0];// 用来保存概率大小

		for (int i = 0; i < arr.length - 1; i++) {
			sum += arr[i];// 计算当前个之前概率和
			if (arrint >= 0 && arrint < arr[0]) {
				m = sum;
				break;
			} else if (arrint >= sum && arrint < arr[i + 1] + sum) {
				m = arr[i + 1];
				return m;
			} else if (arrint < arr[i + 1] + sum) {
				m = arr[i + 1];
				break;
			}
		}

		return m;
	}

	/**
	 * Only '+' is handled. Any other operator, or an empty array, gives 0.
	 */
	public int arrayOperation(int arr[], char operator) {

		int len = arr.length;
		int sum = 0;
		switch (operator) {
		case '+':
			for (int i = 0; i < len; i++) {
				sum += arr[i];
			}
			break;

		default:
			break;
		}
		return sum;
	}

	public void drawMirrorImage(Graphics g, Image srcImage, int posX,
			int posY, int anchor) {

		g.drawRegion(srcImage, 0, 0, srcImage.getWidth(), srcImage.getHeight(),
				Graphics.TRANS_MIRROR, posX, posY, anchor);
	}

	public void draw180Image(Graphics g, Image srcImage, int posX, int posY,
			int anchor) {

		g.drawRegion(srcImage, 0, 0, srcImage.getWidth(), srcImage.getHeight(),
				Graphics.TRANS_ROT180, posX, posY, anchor);
	}

	/**
	 * MIDP rotations are clockwise, so TRANS_ROT270 turns the image 90 degrees counterclockwise.
	 */
	public void draw90Image(Graphics g, Image srcImage, int posX, int posY,
			int anchor) {

		g.drawRegion(srcImage, 0, 0, srcImage.getWidth(), srcImage.getHeight(),
				Graphics.TRANS_ROT270, posX, posY, anchor);
	}

	/**
	 * TRANS_ROT90 turns the image 90 degrees clockwise.
	 */
	public void draw270Image(Graphics g, Image srcImage, int posX, int posY,
			int anchor) {

		g.drawRegion(srcImage, 0, 0, srcImage.getWidth(), srcImage.getHeight(),
				Graphics.TRANS_ROT90, posX, posY, anchor);
	}

	public int getX() {
		return PoiX;
	}

	public int getY() {
		return PoiY;
	}

	/**
	 * A hit consumes the press by setting both coordinates to -1, so one tap matches one area only
	 * once. The bounds are inclusive.
	 */
	public boolean PressedPoi(int x, int y, int w, int h) {

		boolean isPress = false;
		if (PoiX >= 0 && PoiY >= 0 && getX() >= x && getX() <= x + w
				&& getY() >= y && getY() <= y + h) {
			PoiX = -1;
			PoiY = -1;
			isPress = true;
		}
		return isPress;
	}

	public boolean getPointer(int px, int py, int width, int high, int circlei) {
		return Mokey.mob(px, py, width, high, circlei);
	}

	int positionX;
	int positionY;

	public boolean Openskills;

	@Override
	public void pointerPressed(int x, int y) {

		// Splash taps need two presses: the first moves to state 1, and the second closes the
		// splash and calls buy(0). They never reach the handling below.
		if (isSplash) {

			switch (splashState) {
			case 0:
				if (getPointer(x, y, positionX, positionY, 130, 50)) {
					splashState = 1;
					System.out.println("660000");
				}

				break;
			case 1:
				if (getPointer(x, y, positionX, positionY, 130, 50)) {
					isSplash = false;
					System.out.println("660011");
					MMIAP.instance.buy(0);
				}
				break;
			}

			return;
		} else if ((Util.gameState == 3) && getPointer(x, y,//
				480 - this.img_lb1.getWidth(), 80,//
				this.img_lb1.getWidth(), this.img_lb2.getHeight())) {

			Util.gameState = 103;

		} else if (Util.gameState == 103) {
			if (getPointer(x, y, (480 - img_tc.getWidth()) / 2 + 110,
					(320 - img_tc.getHeight()) / 2 + 185, 110, 40)) {

				System.out.println("552200");
				MMIAP.instance.buy(9);
			}

			if (getPointer(x, y, (480 - img_tc.getWidth()) / 2 + 305,
					(320 - img_tc.getHeight()) / 2 - 10, 35, 35)) {

				Util.gameState = 3;
			}

			return;
		} else if (isDialog) {
			if (getPointer(x, y, (480 - img_tc.getWidth()) / 2 + 110,
					(320 - img_tc.getHeight()) / 2 + 185, 110, 40)) {

				System.out.println("552200");
				MMIAP.instance.buy(9);
			}

			if (getPointer(x, y, (480 - img_tc.getWidth()) / 2 + 305,
					(320 - img_tc.getHeight()) / 2 - 10, 35, 35)) {

				isDialog = false;
			}

			return;
		}
		// The tap is stored only after the splash and popup branches, so those taps never reach
		// PressedPoi.
		PoiX = x;
		PoiY = y;

		if (gameState == 7 && qyhelp != null) {

			qyhelp.pointerPressed(x, y);
		}

		if (gameState == 46
				&& gameState == 46
				&& getPointer(x, y,//
						480 - this.img_lb1.getWidth(), 0,//
						this.img_lb1.getWidth(), this.img_lb2.getHeight())) {

			isDialog = true;
		}
		if (gameState == 3 && dialog_isShow) {

			/* 给弹出对话框使用的 */
			if (PressedPoi(0, 0, 480, 320)) {
				keyPressed(-6); // 确定
			}
		}

		if (gameState == 18 && PressedPoi(0, 0, 480, 320)) {

			iniCover();
			setGameState(2, false);
		}

		if (!dialog_isShow
				&&
				(gameState == 3 || gameState == 27)) {
			// Touch 0 tests the skill and fire buttons before the joystick and returns on a hit,
			// so one press never drives both. Touch 1 tests the joystick first and reaches the
			// buttons only outside its area.
			if (DefaultVirtualDevice.pointerID == 0) {

				MorePointPressedX[DefaultVirtualDevice.pointerID] = x;
				MorePointPressedY[DefaultVirtualDevice.pointerID] = y;
				try {
					// && binds tighter than ||, so state 27 always takes the skill-button layout,
					// whatever Openskills holds.
					if (Openskills && (gameState == 3)
							|| gameState == 27) {
						if (getPointer(
								MorePointPressedX[DefaultVirtualDevice.pointerID],
								MorePointPressedY[DefaultVirtualDevice.pointerID],
								463, 262, 20)) {

							// Keys -4 and -3 are released before the skill key is pressed, so a
							// held one does not carry into the skill.
							keyReleased(-4);
							keyReleased(-3);
							keyPressed(57);
							return;

						} else if (getPointer(
								MorePointPressedX[DefaultVirtualDevice.pointerID],
								MorePointPressedY[DefaultVirtualDevice.pointerID],
								387, 262, 20)) {
							keyReleased(-4);
							keyReleased(-3);
							keyPressed(56);
							return;

						} else if (getPointer(
								MorePointPressedX[DefaultVirtualDevice.pointerID],
								MorePointPressedY[DefaultVirtualDevice.pointerID],
								369, 302, 20)) {

							keyReleased(-4);
							keyReleased(-3);
							keyPressed(55);
							return;

						} else if (getPointer(
								MorePointPressedX[DefaultVirtualDevice.pointerID],
								MorePointPressedY[DefaultVirtualDevice.pointerID],
								424, 296, 28)) {

							this.PressedFire = true;
							keyReleased(-4);
							keyReleased(-3);
							keyPressed(-5);
							return;

						}
					} else {
						if (!Openskills && gameState == 3) {

							if (getPointer(
									MorePointPressedX[DefaultVirtualDevice.pointerID],
									MorePointPressedY[DefaultVirtualDevice.pointerID],
									369, 302, 20)) {

								keyPressed(55);
								return;
							} else if (getPointer(
									MorePointPressedX[DefaultVirtualDevice.pointerID],
									MorePointPressedY[DefaultVirtualDevice.pointerID],
									424, 296, 20)) {
								this.PressedFire = true;
								keyReleased(-4);
								keyReleased(-3);
								keyPressed(-5);
								return;

							}
						}

					}
				} catch (Exception e) {
				}
				// The joystick area runs from x 16 to 125 and y 224 to 332, with every bound
				// exclusive.
				if (MorePointPressedX[DefaultVirtualDevice.pointerID] > 15
						&& MorePointPressedX[DefaultVirtualDevice.pointerID] < 126
						&& MorePointPressedY[DefaultVirtualDevice.pointerID] > 223
						&& MorePointPressedY[DefaultVirtualDevice.pointerID] < 333

				) {

					switch (Mokey.getMOxyDragged(
							1,//
							MorePointPressedX[DefaultVirtualDevice.pointerID],//
							MorePointPressedY[DefaultVirtualDevice.pointerID])) {//

					case 1:
						// Up, 5 and 6 release the other direction keys and 49 and 51, so only one
						// of them stays held.
						PlayPressed[MyKeyUp] = true;
						PressedMokey = true;

						keyPressed(-1);
						keyReleased(-2);
						keyReleased(-3);
						keyReleased(-4);
						keyReleased(49);
						keyReleased(51);
						break;
					case 2:
						PlayPressed[MyKeyDown] = true;
						PressedMokey = true;

						break;
					case 3:
						PlayPressed[MyKeyLeft] = true;
						PressedMokey = true;

						break;
					case 4:
						PlayPressed[MyKeyRight] = true;
						PressedMokey = true;

						break;
					case 5: {
						PressedMokey = true;

						keyPressed(49);
						keyReleased(-2);
						keyReleased(-3);
						keyReleased(-4);
						keyReleased(-1);
						keyReleased(51);
					}
						break;
					case 6: {
						PressedMokey = true;

						keyPressed(51);
						keyReleased(-2);
						keyReleased(-3);
						keyReleased(-4);
						keyReleased(49);
						keyReleased(-1);
					}
						break;

					}
				}
			} else

			if (DefaultVirtualDevice.pointerID == 1) {
				MorePointPressedX[DefaultVirtualDevice.pointerID] = x;
				MorePointPressedY[DefaultVirtualDevice.pointerID] = y;
				if (MorePointPressedX[DefaultVirtualDevice.pointerID] > 15
						&& MorePointPressedX[DefaultVirtualDevice.pointerID] < 126
						&& MorePointPressedY[DefaultVirtualDevice.pointerID] > 223
						&& MorePointPressedY[DefaultVirtualDevice.pointerID] < 333

				) {
					switch (Mokey.getMOxyDragged(
							1,//
							MorePointPressedX[DefaultVirtualDevice.pointerID],//
							MorePointPressedY[DefaultVirtualDevice.pointerID])) {//

					case 1:
						PlayPressed[MyKeyUp] = true;
						PressedMokey = true;

						keyPressed(-1);
						keyReleased(-2);
						keyReleased(-3);
						keyReleased(-4);
						keyReleased(49);
						keyReleased(51);
						break;
					case 2:
						PlayPressed[MyKeyDown] = true;
						PressedMokey = true;

						break;
					case 3:
						PlayPressed[MyKeyLeft] = true;
						PressedMokey = true;

						break;
					case 4:
						PlayPressed[MyKeyRight] = true;
						PressedMokey = true;

						break;
					case 5: {
						PressedMokey = true;

						keyPressed(49);
						keyReleased(-2);
						keyReleased(-3);
						keyReleased(-4);
						keyReleased(-1);
						keyReleased(51);
					}
						break;
					case 6: {
						PressedMokey = true;

						keyPressed(51);
						keyReleased(-2);
						keyReleased(-3);
						keyReleased(-4);
						keyReleased(49);
						keyReleased(-1);
					}
						break;

					}
				} else {
					try {

						if ((Openskills && (gameState == 3))
								|| gameState == 27) {
							if (getPointer(
									MorePointPressedX[DefaultVirtualDevice.pointerID],
									MorePointPressedY[DefaultVirtualDevice.pointerID],
									463, 262, 20)) {

								keyReleased(-4);
								keyReleased(-3);
								keyPressed(57);

							} else if (getPointer(
									MorePointPressedX[DefaultVirtualDevice.pointerID],
									MorePointPressedY[DefaultVirtualDevice.pointerID],
									387, 262, 20)) {

								keyReleased(-4);
								keyReleased(-3);
								keyPressed(56);

							} else if (getPointer(
									MorePointPressedX[DefaultVirtualDevice.pointerID],
									MorePointPressedY[DefaultVirtualDevice.pointerID],
									369, 302, 20)) {

								keyReleased(-4);
								keyReleased(-3);
								keyPressed(55);

							} else if (getPointer(
									MorePointPressedX[DefaultVirtualDevice.pointerID],
									MorePointPressedY[DefaultVirtualDevice.pointerID],
									424, 296, 28)) {

								this.PressedFire = true;
								keyReleased(-4);
								keyReleased(-3);
								keyPressed(-5);

							}
						} else {
							if (!Openskills && gameState == 3) {

								if (getPointer(
										MorePointPressedX[DefaultVirtualDevice.pointerID],
										MorePointPressedY[DefaultVirtualDevice.pointerID],
										369, 302, 20)) {

									keyPressed(55);

								} else if (getPointer(
										MorePointPressedX[DefaultVirtualDevice.pointerID],
										MorePointPressedY[DefaultVirtualDevice.pointerID],
										424, 296, 28)) {
									this.PressedFire = true;
									keyReleased(-4);
									keyReleased(-3);
									keyPressed(-5);

								}

							}
						}
					} catch (Exception e) {
					}

				}
			}

		}

	}

	QYHelp qyhelp;

}
