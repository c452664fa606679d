package com.cylazo.dxjwgd;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Util extends Canvas implements Runnable {

    public static byte gameMode = 0;   					// 游戏模式

    public static int gameState;
    /*
      * tempState：确认选人时保存当时的游戏状态
      */
    public static int tempState;
    public static byte ENEMYID;             //敌人ID
    public static String EnemyWho;             //记录敌方人物的角色名字
    public static String PlayerWho;            //记录我方人物的角色名字
    static boolean isLeona, isRyo, isIori, isGis;

    public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL); // 默认字体
    /**
     * Read once when the class loads, from the small system font above.
     */
    public static final int FONT_H = font.getHeight();    // 字高

    /**
     * Static fields initialise in order, so this copies gameState's default of 0.
     */
    public static int oldState = gameState;    //记录上个状态
    public static byte[] s_ModePersonArr = new byte[7];

    static byte isTeachOnce = 0;//判断是否是第一次进入游戏

    public static boolean isMianFei = false; //免费标志

    /**
     * Index 0 is a placeholder, so a head index poiValue of 0 to 7 maps to roleNames[poiValue +
     * 1], and role ids run 1 to 8. ENEMYID uses the same numbering, e.g. poiValue 4 gives "leona"
     * and id 5.
     */
    public static String[] roleNames = {"null", "kyo", "terry", "athean", "kim", "leona", "ryo", "iori", "gis"};
    Image perDown;
    Image perUp;
    Image perDownNoOpen;
    public Image NoActivation;
    public static Object[] res = new Object[Util.resNames.length];

    /**
     * 处理键盘松开事件
     *
     * @param keyCode int 按键常量值
     */
    @Override
    public void keyReleased(int keyCode) {
        // 取得游戏键盘事件
        keyCode = Moto1_JZ(keyCode);
        // This clears the field, not the parameter, so a held key stops repeating once it is
        // released.
        this.keyCode = 0; //  游戏键盘事件无需循环执行
        try {
            // 处理按键松开事件
            switch (getGameAction(keyCode)) {
                case UP:
                    isKeyUp = false;
                    break;
                case DOWN:
                    isKeyDown = false;
                    break;
                case LEFT:
                    isKeyLeft = false;
                    break;
                case RIGHT:
                    isKeyRight = false;
                    break;
            }
        } catch (Exception ex) {
        }
        // 取消双击事件
        if (douKeyCode != 0) {
            doubleClick_reset();
        }

        // 根据游戏状态分别处理键盘事件
        switch (gameState) {
            // In state 3, releasing any key while the player is in action state 1, 2, 3 or 3584
            // returns it to state 0.
            case 3:
                isKey5 = false;
                if (player.state == 1
                        || player.state == 2
                        || player.state == 3
                        || player.state == 3584) {
                    // 将动作切换到空闲
                    ai_changeState(player, (short) 0);
                }
                try {
                    switch (getGameAction(keyCode)) {
                        case UP:
                            isKeyUp = false;
                            break;
                        case LEFT:
                            isKeyLeft = false;
                            break;
                        case RIGHT:
                            isKeyRight = false;
                            break;
                    }
                } catch (Exception ex) {
                }
                break;
        }
    }

    public void iniCover() {
        forceRepaintScreen();
        res_load(34);
        res_load(35);
        res_load(36);
        forceRepaintScreen();
    }

    /**
     * Draws the select screen and handles its input once per frame. t is 0 when picking the player
     * and 1 when picking the opponent. Images are loaded on first use; a failed load is ignored
     * and retried on the next frame.
     */
    public void drawPersonSel(Graphics g, int t) {// t==0 选主角, t==1 选对手
        //图片的形象的坐标
        try {
            if (NoActivation == null) {
                NoActivation = Image.createImage("/NoActivation.png");
            }
        } catch (Exception e) {
        }
        // Anchor 0 is treated as top-left. Anchor 17 used below is HCENTER | TOP (1 + 16).
        g.drawImage(res_getImage(21), 0, 0, 0);    //背景
        Sprite sptdown = sprite_getOnIndex(0);
        int[] xface = new int[8];
        xface[0] = 7;
        xface[1] = 7;
        // The opponent portrait is right-aligned on the 480-wide screen. The player's portrait
        // bottom sits 18 pixels above the 320-high bottom edge.
        xface[2] = 480 - res_getImage(33).getWidth();
        xface[3] = 417;
        xface[4] = 149;
        xface[5] = 111;
        xface[7] = 84;
        int[] yface = new int[6];
        yface[0] = 320 - res_getImage(32).getHeight() - 18;
        yface[1] = 302;
        yface[3] = 158;
        yface[4] = 168;
        yface[5] = 131;
        // One head frame position per poiValue index. yhead[0] keeps its default 0, so index 0 is
        // boxed at (2, 0).
        int[] xhead = {2, 33, 64, 95, 320, 351, 382, 413};
        // 人物头像选择框坐标
        int[] yhead = new int[8];
        yhead[1] = 31;
        yhead[2] = 62;
        yhead[3] = 93;
        yhead[4] = 138;
        yhead[5] = 169;
        yhead[6] = 200;
        yhead[7] = 231;
        g.drawImage(res_getImage(32), xface[0], yface[0], 0);    //我方大型头像
        g.drawImage(res_getImage(19), xface[1], yface[1], 0);    //我方名字
        if (gameState != 25) {
            g.drawImage(res_getImage(33), xface[2], yface[2], 0);    //对方大型头像
            g.drawImage(res_getImage(20), xface[3], yface[3], 0);    //对方名字
        }
        try {
            if (perUp == null) {
                perUp = Image.createImage("/perUp.png");
            }
            if (perDown == null) {
                perDown = Image.createImage("/perDown.png");
            }
            if (perDownNoOpen == null) {
                perDownNoOpen = Image.createImage("/perDownNoOpen.png");
            }
            g.drawImage(perUp, 10, 11, 0);

            if (!isMianFei) {
                // The lower head strip appears unlocked only when isMianFei is set or all four of
                // leona, ryo, iori and gis are unlocked.
                if (isLeona && isRyo && isIori && isGis) {
                    g.drawImage(perDown, 328, 149, 0);
                } else {
                    g.drawImage(perDownNoOpen, 328, 149, 0);
                }
            } else {
                g.drawImage(perDown, 328, 149, 0);
            }
        } catch (Exception e) {
        }
        // The layout assumes a 480 by 320 screen; this resets any clip left from earlier drawing.
        g.setClip(0, 0, 480, 320);
        //人物详情没有显示时, 处理头像点击
        if (IsDrawPersonSel == false) {
            // Each head's hit box is tested only while the detail view is closed. In state 24 the
            // pick loads the opponent name and portrait into res[20] and res[33]; in states 23 and
            // 25 it loads the player's into res[19] and res[32]. A pick also clears the red hint.
            if (PressedPoi(20, 30, 29, 31)) {                                    //kyo
                poiValue = 0;
                if (gameState == 24) {
                    res[20] = loadImage("u_n_" + roleNames[poiValue + 1] + ".png");
                    res[33] = loadImage("fd_" + roleNames[poiValue + 1] + ".png");
                    isRed = false;
                } else if (gameState == 23 || gameState == 25) {
                    res[19] = loadImage("u_n_" + roleNames[poiValue + 1] + ".png");
                    res[32] = loadImage("fd_" + roleNames[poiValue + 1] + ".png");
                    isRed = false;
                }
                IsDrawPersonSel = true;
            } else if (PressedPoi(51, 61, 27, 34)) {                                //terry
                poiValue = 1;
                if (gameState == 24) {
                    res[20] = loadImage("u_n_" + roleNames[poiValue + 1] + ".png");
                    res[33] = loadImage("fd_" + roleNames[poiValue + 1] + ".png");
                    isRed = false;
                } else if (gameState == 23 || gameState == 25) {
                    res[19] = loadImage("u_n_" + roleNames[poiValue + 1] + ".png");
                    res[32] = loadImage("fd_" + roleNames[poiValue + 1] + ".png");
                    isRed = false;
                }
                IsDrawPersonSel = true;
            } else if (PressedPoi(79, 88, 34, 37)) {                                 //athean
                poiValue = 2;
                if (gameState == 24) {
                    res[20] = loadImage("u_n_" + roleNames[poiValue + 1] + ".png");
                    res[33] = loadImage("fd_" + roleNames[poiValue + 1] + ".png");
                    isRed = false;
                } else if (gameState == 23 || gameState == 25) {
                    res[19] = loadImage("u_n_" + roleNames[poiValue + 1] + ".png");
                    res[32] = loadImage("fd_" + roleNames[poiValue + 1] + ".png");
                    isRed = false;
                }
                IsDrawPersonSel = true;
            } else if (PressedPoi(113, 125, 28, 32)) {                              //kim
                poiValue = 3;
                if (gameState == 24) {
                    res[20] = loadImage("u_n_" + roleNames[poiValue + 1] + ".png");
                    res[33] = loadImage("fd_" + roleNames[poiValue + 1] + ".png");
                    isRed = false;
                } else if (gameState == 23 || gameState == 25) {
                    res[19] = loadImage("u_n_" + roleNames[poiValue + 1] + ".png");
                    res[32] = loadImage("fd_" + roleNames[poiValue + 1] + ".png");
                    isRed = false;
                }
                IsDrawPersonSel = true;
            } else if (PressedPoi(337, 166, 31, 36)) {                             //leona
                poiValue = 4;
                if (!isMianFei) {
                    // poiValue was set just above, so only the clause for that role can match.
                    // While isMianFei is false and the role's unlock flag is false, this calls
                    // MMIAP.instance.buy(4) and returns before loading images or opening the
                    // detail view.
                    if ((isLeona == false && poiValue == 4) || (isRyo == false && poiValue == 5) || (isIori == false && poiValue == 6) || (isGis == false && poiValue == 7)) {
                        MMIAP.instance.buy(4);
                        return;
                    }
                }
                if (gameState == 24) {
                    res[20] = loadImage("u_n_" + roleNames[poiValue + 1] + ".png");
                    res[33] = loadImage("fd_" + roleNames[poiValue + 1] + ".png");
                    isRed = false;
                } else if (gameState == 23 || gameState == 25) {
                    res[19] = loadImage("u_n_" + roleNames[poiValue + 1] + ".png");
                    res[32] = loadImage("fd_" + roleNames[poiValue + 1] + ".png");
                    isRed = false;
                }
                IsDrawPersonSel = true;
            } else if (PressedPoi(368, 202, 30, 31)) {                           //ryo
                poiValue = 5;
                if (!isMianFei) {
                    if ((isLeona == false && poiValue == 4) || (isRyo == false && poiValue == 5) || (isIori == false && poiValue == 6) || (isGis == false && poiValue == 7)) {
                        MMIAP.instance.buy(4);
                        return;
                    }
                }
                if (gameState == 24) {
                    res[20] = loadImage("u_n_" + roleNames[poiValue + 1] + ".png");
                    res[33] = loadImage("fd_" + roleNames[poiValue + 1] + ".png");
                    isRed = false;
                } else if (gameState == 23 || gameState == 25) {
                    res[19] = loadImage("u_n_" + roleNames[poiValue + 1] + ".png");
                    res[32] = loadImage("fd_" + roleNames[poiValue + 1] + ".png");
                    isRed = false;
                }
                IsDrawPersonSel = true;
            } else if (PressedPoi(399, 233, 29, 28)) {                            //iori
                poiValue = 6;
                if (!isMianFei) {
                    if ((isLeona == false && poiValue == 4) || (isRyo == false && poiValue == 5) || (isIori == false && poiValue == 6) || (isGis == false && poiValue == 7)) {
                        MMIAP.instance.buy(4);
                        return;
                    }
                }
                if (gameState == 24) {
                    res[20] = loadImage("u_n_" + roleNames[poiValue + 1] + ".png");
                    res[33] = loadImage("fd_" + roleNames[poiValue + 1] + ".png");
                    isRed = false;
                } else if (gameState == 23 || gameState == 25) {
                    res[19] = loadImage("u_n_" + roleNames[poiValue + 1] + ".png");
                    res[32] = loadImage("fd_" + roleNames[poiValue + 1] + ".png");
                    isRed = false;
                }
                IsDrawPersonSel = true;
            } else if (PressedPoi(430, 260, 28, 33)) {                             //gis
                poiValue = 7;
                if (!isMianFei) {
                    if ((isLeona == false && poiValue == 4) || (isRyo == false && poiValue == 5) || (isIori == false && poiValue == 6) || (isGis == false && poiValue == 7)) {
                        MMIAP.instance.buy(4);
                        return;
                    }
                }
                if (gameState == 24) {
                    res[20] = loadImage("u_n_" + roleNames[poiValue + 1] + ".png");
                    res[33] = loadImage("fd_" + roleNames[poiValue + 1] + ".png");
                    isRed = false;
                } else if (gameState == 23 || gameState == 25) {
                    res[19] = loadImage("u_n_" + roleNames[poiValue + 1] + ".png");
                    res[32] = loadImage("fd_" + roleNames[poiValue + 1] + ".png");
                    isRed = false;
                }
                IsDrawPersonSel = true;
            }
        }

        if (IsDrawPersonSel == true) {
            Personsel(g);
            // A tap on this box feeds key code -5 through keyPressed, so confirming by touch
            // follows the same path as the key. The second box only closes the detail view.
            if (PressedPoi(162, 222, 77, 84)) {
                keyPressed(-5);
                IsDrawPersonSel = false;
            }
            if (PressedPoi(239, 222, 79, 83)) {
                IsDrawPersonSel = false;
            }
        }

        if (t == 0) {                            //选主角;
            // The banner's bottom sits 10 pixels above the name image that ends at the centre
            // line. For a 30-high name and a 40-high banner, y is 160 - 30 - 40 - 10 = 80.
            // PersonName needs an entry for every poiValue from 0 to 7.
            g.drawImage(personSelM, 240, 160 - PersonName[poiValue].getHeight() - personSelM.getHeight() - 10, 17);
        } else {                           //选对手
            g.drawImage(personSelY, 240, 160 - PersonName[poiValue].getHeight() - personSelY.getHeight() - 10, 17);
        }
        int kx = xhead[poiValue];
        int ky = yhead[poiValue];
        int x = kx;
        int y = ky;
        if (poiValue == 0) {
            x = xhead[poiValue];
            y = yhead[poiValue];
        }
        // Image 79 holds two frames side by side. The clip is one frame wide, and drawing the
        // image half its width to the left shows the second frame in the same box.
        g.setClip(x, y, res_getImage(79).getWidth() / 2, res_getImage(79).getHeight());
        //头像选择框两帧交替闪动
        ioriMapMove++;
        // ioriMapMove counts frames: the first frame shows on counts 1 to 4, the second on 5 to 9,
        // and count 10 resets to 0 and shows the first again.
        if (ioriMapMove < 5) {
            g.drawImage(res_getImage(79), x, y, 0);
        } else if (ioriMapMove < 10) {
            g.drawImage(res_getImage(79), x - res_getImage(79).getWidth() / 2, y, 0);
        } else {
            ioriMapMove = 0;
            g.drawImage(res_getImage(79), x, y, 0);
        }

        boolean canNotSel = false;
        // Restores the full screen after the one-frame clip above, so the soft keys and hint text
        // are not cut off.
        g.setClip(0, 0, 480, 320);
        drawKeySoft(g, 2, res_getImage(1), 320);    //快捷键
        // 处理选项被选中事件
        keyPre(pressedKeyCode, 7, 1);
        if (keyPressFire(pressedKeyCode)) {
            isRed = false;
            // Keeps the state in which the pick was confirmed.
            tempState = gameState;
            if (t == 0) {
                switch (poiValue) {
                    case 0://kyo
                        PLAYERNAME = "kyo";
                        if (gameState == 25) {
                            ENEMYID = 4;
                            ENEMYNAME = "kim";
                            // Each story order lists the seven role ids other than the chosen one
                            // (ids 1 to 8, matching roleNames), each once, and always starts with
                            // the ENEMYID set just above. Here kyo is id 1, so 1 is absent and 4
                            // comes first.
                            byte[] temp = {4, 6, 3, 2, 5, 7, 8};
                            s_ModePersonArr = temp;
                            storyScriptName = "s_" + PLAYERNAME + ".txt";
                        }
                        break;

                    case 1://terry
                        PLAYERNAME = "terry";
                        if (gameState == 25) {
                            ENEMYID = 3;
                            ENEMYNAME = "athean";
                            byte[] temp = {3, 6, 1, 7, 4, 5, 8};
                            s_ModePersonArr = temp;
                            storyScriptName = "s_" + PLAYERNAME + ".txt";
                        }
                        break;

                    case 2://athean
                        // Locked athean or kim sends the cursor back to index 0. The locked roles
                        // from leona on keep poiValue and store it in oldPoiValue, which picks the
                        // role named in the hint below. If isFreeGame is false and sms_start
                        // reports complete, the screen switches to state 37 instead.
                        if (!isAthean) {
                            poiValue = 0;
                            canNotSel = true;
                            if (!isFreeGame && sms_start.isComplete()) {
                                setGameState(37, false);
                                return;
                            }
                            break;
                        }
                        PLAYERNAME = "athean";
                        if (gameState == 25) {
                            ENEMYID = 6;
                            ENEMYNAME = "ryo";
                            byte[] temp = {6, 1, 7, 4, 2, 5, 8};
                            s_ModePersonArr = temp;
                            storyScriptName = "s_" + PLAYERNAME + ".txt";
                        }
                        break;

                    case 3://kim
                        if (!isKim) {
                            poiValue = 0;
                            canNotSel = true;
                            if (!isFreeGame && sms_start.isComplete()) {
                                setGameState(37, false);
                                return;
                            }
                            break;
                        }
                        PLAYERNAME = "kim";
                        if (gameState == 25) {
                            ENEMYID = 7;
                            ENEMYNAME = "iori";
                            byte[] temp = {7, 2, 3, 6, 5, 1, 8};
                            s_ModePersonArr = temp;
                            storyScriptName = "s_" + PLAYERNAME + ".txt";
                        }
                        break;

                    case 4://leona
                        if (!isLeona) {
                            oldPoiValue = poiValue;
                            canNotSel = true;
                            if (!isFreeGame && sms_start.isComplete()) {
                                setGameState(37, false);
                                return;
                            }
                            break;
                        }
                        PLAYERNAME = "leona";
                        if (gameState == 25) {
                            ENEMYID = 4;
                            ENEMYNAME = "kim";
                            byte[] temp = {4, 7, 2, 1, 6, 3, 8};
                            s_ModePersonArr = temp;
                            storyScriptName = "s_" + PLAYERNAME + ".txt";
                        }
                        break;

                    case 5://ryo
                        if (!isRyo) {
                            oldPoiValue = poiValue;
                            canNotSel = true;
                            if (!isFreeGame && sms_start.isComplete()) {
                                setGameState(37, false);
                                return;
                            }
                            break;
                        }
                        PLAYERNAME = "ryo";
                        if (gameState == 25) {
                            ENEMYID = 1;
                            ENEMYNAME = "kyo";
                            byte[] temp = {1, 7, 4, 3, 2, 5, 8};
                            s_ModePersonArr = temp;
                            storyScriptName = "s_" + PLAYERNAME + ".txt";
                        }
                        break;

                    case 6://iori
                        if (!isIori) {
                            oldPoiValue = poiValue;
                            canNotSel = true;
                            if (!isFreeGame && sms_start.isComplete()) {
                                setGameState(37, false);
                                return;
                            }
                            break;
                        }
                        PLAYERNAME = "iori";
                        if (gameState == 25) {
                            ENEMYID = 3;
                            ENEMYNAME = "athean";
                            byte[] temp = {3, 6, 1, 4, 5, 2, 8};
                            s_ModePersonArr = temp;
                            storyScriptName = "s_" + PLAYERNAME + ".txt";
                        }
                        break;

                    case 7://gis
                        if (!isGis) {
                            oldPoiValue = poiValue;
                            canNotSel = true;
                            if (!isFreeGame && sms_start.isComplete()) {
                                setGameState(37, false);
                                return;
                            }
                            break;
                        }
                        PLAYERNAME = "gis";
                        if (gameState == 25) {
                            ENEMYID = 6;
                            ENEMYNAME = "ryo";
                            byte[] temp = {6, 4, 7, 1, 3, 2, 5};
                            s_ModePersonArr = temp;
                            storyScriptName = "s_" + PLAYERNAME + ".txt";
                        }
                        break;
                }
                if (!canNotSel) {
                    // After a player pick outside state 25 the screen moves on to state 24, where
                    // head picks fill the opponent slots.
                    resNames[4] = "u_h_" + roleNames[poiValue + 1] + ".png";
                    IsDrawPersonSel = false;
                    if (gameState != 25) {
                        oldState = 0;
                        setGameState(24, true);
                    } else {
                        if (gameState == 25) {
                            setVariable("enemyID", String.valueOf(ENEMYID));
                            gameMode = 0;
                            // State 28 is entered only while the flag is not 1. The flag is set to
                            // 1 and saved first, so a later confirm goes to state 3 as long as
                            // isTeachOnce() reads it back as 1.
                            isTeachOnce();
                            if (isTeachOnce == 1) {
                                setGameState(3, false);
                                return;
                            }
                            isTeachOnce = 1;
                            saveIsTeach();
                            setGameState(28, false);
                            return;
                        }
                        sptdown.isHide = false;
                        sprite_setAction(sptdown, 1, sptdown.getDir(), true);
                        oldState = gameState;
                        System.out.println("oldState == " + oldState);
                    }
                }
            } else if (t == 1) {
                //选择对手
                switch (poiValue) {
                    case 0://kyo
                        ENEMYNAME = "kyo";
                        break;

                    case 1://terry
                        ENEMYNAME = "terry";
                        break;

                    case 2://athean
                        if (!isAthean) {
                            poiValue = 0;
                            canNotSel = true;
                            if (!isFreeGame && sms_start.isComplete()) {
                                setGameState(37, false);
                                return;
                            }
                            break;
                        }
                        ENEMYNAME = "athean";
                        break;

                    case 3://kim
                        if (!isKim) {
                            poiValue = 0;
                            canNotSel = true;
                            if (!isFreeGame && sms_start.isComplete()) {
                                setGameState(37, false);
                                return;
                            }
                            break;
                        }
                        ENEMYNAME = "kim";
                        break;

                    case 4://leona
                        if (!isLeona) {
                            oldPoiValue = poiValue;
                            canNotSel = true;
                            if (!isFreeGame && sms_start.isComplete()) {
                                setGameState(37, false);
                                return;
                            }
                            break;
                        }
                        ENEMYNAME = "leona";
                        break;

                    case 5://ryo
                        if (!isRyo) {
                            oldPoiValue = poiValue;
                            canNotSel = true;
                            if (!isFreeGame && sms_start.isComplete()) {
                                setGameState(37, false);
                                return;
                            }
                            break;
                        }
                        ENEMYNAME = "ryo";
                        break;

                    case 6://iori
                        if (!isIori) {
                            oldPoiValue = poiValue;
                            canNotSel = true;
                            if (!isFreeGame && sms_start.isComplete()) {
                                setGameState(37, false);
                                return;
                            }
                            break;
                        }
                        ENEMYNAME = "iori";
                        break;

                    case 7://gis
                        if (!isGis) {
                            oldPoiValue = poiValue;
                            canNotSel = true;
                            if (!isFreeGame && sms_start.isComplete()) {
                                setGameState(37, false);
                                return;
                            }
                            break;
                        }
                        ENEMYNAME = "gis";
                        break;
                }
                if (!canNotSel) {
                    EnemyWho = ENEMYNAME;
                    IsDrawPersonSel = false;
                    if (gameState == 24) {
                        // Opponent ids use the same poiValue + 1 numbering as roleNames.
                        ENEMYID = (byte) (poiValue + 1);
                        setVariable("enemyID", String.valueOf(ENEMYID));
                        resNames[5] = "u_h_" + roleNames[poiValue + 1] + ".png";
                        // 设定游戏模式
                        if (tryType == 0 && isTry) {
                            gameMode = 3;
                        } else {
                            gameMode = 1;
                        }
                        isTeachOnce();
                        if (isTeachOnce == 1) {
                            setGameState(3, false);
                            return;
                        } else {
                            isTeachOnce = 1;
                            saveIsTeach();
                            setGameState(28, false);
                            return;
                        }

                    } else {
                        sptdown.isHide = false;
                        if (sptdown.getActionID() != 1) {
                            sprite_setAction(sptdown, 1, sptdown.getDir(), true);
                        }
                        return;
                    }

                }

            }
            // Reached only when no branch above returned, i.e. after a player pick outside state
            // 25, or after a locked pick that did not switch to state 37.
            PlayerWho = PLAYERNAME;
            EnemyWho = ENEMYNAME;
        } else if (keyPressCancel(pressedKeyCode)) {
            // Cancel closes the detail view and returns to state 34.
            sprite_del(-2);
            // 返回前一画面
            IsDrawPersonSel = false;
            setGameState(34, false);
        }

        // 选中未开启的人物时显示提示
        if (canNotSel) {
            isRed = true;
        }
        // isRed stays set across frames until a head pick or a confirm clears it. State 25 shows a
        // stored string; other states show a five-line notice that ends one font height above the
        // bottom edge.
        if (isRed == true) {
            g.setColor(0xff0000);
            if (gameState == 25) {
                drawString(g, strS_tempAlways[2], 240, 320 - font.getHeight() - 2, 17);
            } else {
                String str = "泰虎";
                // oldPoiValue 4, or any value not listed, keeps the first name. Values 5, 6 and 7
                // replace it.
                if (oldPoiValue == 5) {
                    str = "百芝";
                } else if (oldPoiValue == 6) {
                    str = "查猜";
                } else if (oldPoiValue == 7) {
                    str = "皮纳尔";
                }
                g.setColor(0xffffff);
                g.drawString("人物未开启，", 240, 320 - FONT_H * 5, 17);
                g.drawString("请在剧情模式", 240, 320 - FONT_H * 4, 17);
                g.drawString("使用" + str + "角", 240, 320 - FONT_H * 3, 17);
                g.drawString("色完成剧情后", 240, 320 - FONT_H * 2, 17);
                g.drawString("开启此人物", 240, 320 - FONT_H * 1, 17);
            }
        } else {
            g.setColor(0xff0000);
        }

        // The notice image shows for 21 frames: isActivationi counts 1 to 21, and at 21 it is
        // reset and the flag cleared, still drawing that frame.
        if (isActivation == true) {
            isActivationi++;
            if (isActivationi > 20) {
                isActivationi = 0;
                isActivation = false;
            }
            g.drawImage(NoActivation, 240, 190, 17);
        }
    }

    public String PLAYERNAME;
    public String ENEMYNAME;
    public Image personSelM;
    public Image personSelY;
    public Image[] PersonName;
    public String[] strS_tempAlways;
    boolean isKim;
    boolean isFreeGame;
    byte tryType;
    public boolean isKey5, isKeyUp, isKeyDown, isKeyLeft, isKeyRight;
    public int douKeyCode;    //双击指令
    SMS sms_start;
    public boolean IsDrawPersonSel = false;
    public int keyCode;
    public boolean isRed = false;
    public int pressedKeyCode;
    public int poiValue;
    public boolean isActivation = false;
    public int isActivationi = 0;
    public int oldPoiValue;
    int ioriMapMove;
    boolean isTry;
    public Sprite player;
    public String storyScriptName;
    boolean isAthean;


}
