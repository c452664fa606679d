package com.cylazo.dxjwgd;
import javax.microedition.lcdui.Canvas;

public class Util extends Canvas implements Runnable {

    public static byte ENEMYID = 0;
    public String ENEMYNAME;
    public static byte PLAYERID = 0;
    public String PLAYERNAME;

    public static int map_tileW = 16;
    public static int map_tileH = 16;
    public static String[] roleNames = {"null", "kyo", "terry", "athean", "kim", "leona", "ryo", "iori", "gis"};
    public static Object[] res = new Object[Util.resNames.length];

    public Sprite player;
    public int scene_personNums;
    public int scene_personTot;

    public Arraylist spriteS;
    public int sprListID;

    /* 角色数组添加 */
    public Arraylist sprite_add(int id, int cellx, int celly, int dir, int lv, String onlyName) {

        Sprite spt = new Sprite();
        int res_lightfx[] = {17, 18};//光波特效
        int res_bigSlashfx[] = {54, 55};//必杀技
        if (isPerson(id)) {
            res_load(res_lightfx);
            res_load(res_bigSlashfx);
        }
        spt.id = (byte) id;
        // The level is clamped to at least 1.
        spt.lv = (lv < 1 ? 1 : lv);
        switch (id) {
            case 9:
                spt.resList = (new int[]{89, 88, 90});
                spt.isHide = (true);
                break;
            case 10:
                spt.resList = (new int[]{91, 92});
                spt.isHide = (true);
                break;
            case 11:
                spt.resList = (new int[]{127, 128, 129, 102});
                break;
            case 12:
            case 13:
                spt.resList = (new int[]{29, 30});
                break;
            case 14:
                spt.resList = (new int[]{115, 24});
                break;
            case 15:
                spt.resList = (new int[]{23, 25});
                break;
            case 17:
                spt.resList = (new int[]{130, 131, 132, 104});
                break;
            case 18:
                spt.resList = (new int[]{133, 134, 38});
                break;
            case 19:
                spt.resList = (new int[]{37, 39});
                break;
            case 20:
                spt.resList = (new int[]{40, 41});
                break;
            case 21:
                spt.resList = (new int[]{40, 42});
                break;
            case 22:
                spt.resList = (new int[]{113, 122});
                spt.layer = 0;
                break;
            case 23:
                spt.resList = (new int[]{9, 27});
                spt.layer = 0;
                break;
            case 0://玩家add角色
                spt.maxHp = 2048;
                spt.hp = 2048;
                spt.sp = 1;
                spt.att = 0;
                spt.def = 0;
                spt.w = 34;
                spt.h = 72;
                spt.skillList = (new int[]{11, 15, 16, 30, 18, 19, 20, 14, 12});
                spt.skillHurt = (new int[]{60, 60, 100, 100, 200, 150, 400, 400, 200});
                // PLAYERNAME must be non-null before a player or role sprite (ids 0 to 8) is
                // added. Otherwise compareTo throws.
                if (PLAYERNAME.compareTo("kyo") == 0) {
                    spt.resList = (new int[]{64, 65, 52, 66});
                    PLAYERID = 1;
                    int taggerList[] = {65, 106};
                    res_load(taggerList);
                    spt.initagger(taggerList, sprite_getAnimation(taggerList));
                } else if (PLAYERNAME.compareTo("terry") == 0) {
                    spt.resList = (new int[]{50, 51, 52, 53});
                    // With isEnterKeySetting, terry's fourth resource is swapped for 111.
                    if (isEnterKeySetting) {
                        spt.resList = (new int[]{50, 51, 52, 111});
                    }
                    PLAYERID = 2;
                    int taggerList[] = {51, 105};
                    res_load(taggerList);
                    spt.initagger(taggerList, sprite_getAnimation(taggerList));
                } else if (PLAYERNAME.compareTo("athean") == 0) {
                    spt.resList = (new int[]{70, 71, 52, 72});
                    PLAYERID = 3;
                    int taggerList[] = {71, 108};
                    res_load(taggerList);
                    spt.initagger(taggerList, sprite_getAnimation(taggerList));
                } else if (PLAYERNAME.compareTo("kim") == 0) {
                    spt.resList = (new int[]{67, 68, 52, 69});
                    PLAYERID = 4;
                    int taggerList[] = {68, 107};
                    res_load(taggerList);
                    spt.initagger(taggerList, sprite_getAnimation(taggerList));
                } else if (PLAYERNAME.compareTo("leona") == 0) {
                    spt.resList = (new int[]{73, 74, 52, 75});
                    PLAYERID = 5;
                    int taggerList[] = {74, 109};
                    res_load(taggerList);
                    spt.initagger(taggerList, sprite_getAnimation(taggerList));
                } else if (PLAYERNAME.compareTo("ryo") == 0) {
                    spt.resList = (new int[]{60, 61, 52, 62});
                    PLAYERID = 6;
                } else if (PLAYERNAME.compareTo("iori") == 0) {
                    spt.resList = (new int[]{57, 58, 52, 59});
                    PLAYERID = 7;
                } else if (PLAYERNAME.compareTo("gis") == 0) {
                    spt.resList = (new int[]{76, 77, 52, 78});
                    PLAYERID = 8;
                    int taggerList[] = {77, 110};
                    res_load(taggerList);
                    spt.initagger(taggerList, sprite_getAnimation(taggerList));
                }
                // The ryo branch above loads no tagger, so it is attached here from PLAYERID.
                // PLAYERID is static and is not reset, so this test also sees a value left from an
                // earlier call when no name matched.
                if (PLAYERID == 6) {
                    int taggerList[] = {61, 63};
                    res_load(taggerList);
                    spt.initagger(taggerList, sprite_getAnimation(taggerList));

                }
                spt.iniLight(res_lightfx, sprite_getAnimation(res_lightfx));
                spt.iniBigSlash(res_bigSlashfx, sprite_getAnimation(res_bigSlashfx));
                // The HUD file name in resNames[4] is rebuilt from roleNames indexed by PLAYERID.
                // For terry, PLAYERID 2 gives "u_h_terry.png". If PLAYERNAME matched no branch,
                // PLAYERID keeps its earlier static value, which is 0 ("u_h_null.png") on a first
                // run.
                resNames[4] = "u_h_" + roleNames[PLAYERID] + ".png";
                break;
            case 1: {//kyo
                spt.maxHp = 2048;
                spt.hp = 2048;
                spt.resList = (new int[]{64, 65, 52, 66});
                // When the enemy has the player's role, only the first resource id is replaced and
                // the rest of the list is kept. String.compareTo throws if ENEMYNAME is null.
                if (PLAYERNAME.compareTo(ENEMYNAME) == 0) {
                    spt.resList[0] = 82;
                }
                spt.iniLight(res_lightfx, sprite_getAnimation(res_lightfx));
                spt.w = 34;
                spt.h = 72;
                int taggerList[] = {65, 106};
                res_load(taggerList);
                spt.initagger(taggerList, sprite_getAnimation(taggerList));
                break;
            }
            case 2: {//terry
                spt.maxHp = 2048;
                spt.hp = 2048;
                spt.resList = (new int[]{50, 51, 52, 53});
                if (PLAYERNAME.compareTo(ENEMYNAME) == 0) {
                    spt.resList[0] = 56;
                }
                spt.w = 34;
                spt.h = 72;
                int taggerList[] = {51, 105};
                res_load(taggerList);
                spt.initagger(taggerList, sprite_getAnimation(taggerList));
                break;
            }
            case 3: {//athean
                spt.maxHp = 2048;
                spt.hp = 2048;
                spt.resList = (new int[]{70, 71, 52, 72});
                if (PLAYERNAME.compareTo(ENEMYNAME) == 0) {
                    spt.resList[0] = 84;
                }
                spt.iniLight(res_lightfx, sprite_getAnimation(res_lightfx));
                int taggerList[] = {71, 108};
                res_load(taggerList);
                spt.initagger(taggerList, sprite_getAnimation(taggerList));
                spt.w = 34;
                spt.h = 72;
                break;
            }
            case 4: {//kim
                spt.maxHp = 2048;
                spt.hp = 2048;
                spt.resList = (new int[]{67, 68, 52, 69});
                if (PLAYERNAME.compareTo(ENEMYNAME) == 0) {
                    spt.resList[0] = 83;
                }
                spt.iniLight(res_lightfx, sprite_getAnimation(res_lightfx));
                spt.w = 34;
                spt.h = 72;
                int taggerList[] = {68, 107};
                res_load(taggerList);
                spt.initagger(taggerList, sprite_getAnimation(taggerList));
                break;
            }
            case 5: {//leona
                spt.maxHp = 2048;
                spt.hp = 2048;
                spt.resList = (new int[]{73, 74, 52, 75});
                if (PLAYERNAME.compareTo(ENEMYNAME) == 0) {
                    spt.resList[0] = 85;
                }
                spt.iniLight(res_lightfx, sprite_getAnimation(res_lightfx));
                spt.w = 34;
                spt.h = 72;
                int taggerList[] = {74, 109};
                res_load(taggerList);
                spt.initagger(taggerList, sprite_getAnimation(taggerList));
                break;
            }
            case 6: {//ryo
                spt.maxHp = 2048;
                spt.hp = 2048;
                spt.resList = (new int[]{60, 61, 52, 62});
                if (PLAYERNAME.compareTo(ENEMYNAME) == 0) {
                    spt.resList[0] = 81;
                }
                spt.iniLight(res_lightfx, sprite_getAnimation(res_lightfx));
                spt.w = 34;
                spt.h = 72;
                int taggerList[] = {61, 63};
                res_load(taggerList);
                spt.initagger(taggerList, sprite_getAnimation(taggerList));
                break;
            }
            case 7://iori
                spt.maxHp = 2048;
                spt.hp = 2048;
                spt.resList = (new int[]{57, 58, 52, 59});
                if (PLAYERNAME.compareTo(ENEMYNAME) == 0) {
                    spt.resList[0] = 80;
                }
                spt.iniLight(res_lightfx, sprite_getAnimation(res_lightfx));
                spt.w = 34;
                spt.h = 72;
                break;
            case 8: {//gis
                spt.maxHp = 2048;
                spt.hp = 2048;
                spt.resList = (new int[]{76, 77, 52, 78});
                if (PLAYERNAME.compareTo(ENEMYNAME) == 0) {
                    spt.resList[0] = 86;
                }
                spt.iniLight(res_lightfx, sprite_getAnimation(res_lightfx));
                spt.w = 34;
                spt.h = 72;
                int taggerList[] = {77, 110};
                res_load(taggerList);
                spt.initagger(taggerList, sprite_getAnimation(taggerList));
                break;
            }
            default:
                spt.w = map_tileW;
                spt.h = map_tileH;
                break;
        }
        /* 以下更新要绑定到角色的数据 */
        if (id != 0 && isPerson(spt.id)) {
            spt.skillList = (new int[]{11, 15, 16, 30, 18, 19, 20, 14, 12});
            spt.skillHurt = (new int[]{60, 60, 60, 60, 200, 150, 400, 400, 200});
            print("notgis");
            if (id == 8) {
                spt.skillHurt = (new int[]{100, 100, 150, 150, 250, 200, 600, 400, 400});
                print("fffgis");
            }
            ENEMYID = (byte) id;
            spt.setNexus(player);
            System.out.println("设定连接关系");
            spt.iniLight(res_lightfx, sprite_getAnimation(res_lightfx));
            spt.iniBigSlash(res_bigSlashfx, sprite_getAnimation(res_bigSlashfx));
        }

        // Resources listed by the role are loaded before the animation is built from the same
        // list. The default branch sets only a tile-sized box and no resList.
        res_load(spt.resList);
        spt.ani = sprite_getAnimation(spt.resList);
        // listID is a running ordinal, not a list position. Removals shift positions, but listID
        // stays fixed. sprite_del(-1) and sprite_del(-2) restart the counter at 1 and 0.
        spt.listID = sprListID;
        sprite_setPos(spt, cellx, celly);
        print("cellx + " + cellx);
        spt.setDir(dir);
        sprite_setName(spt, onlyName);
        // The player (id 0) is never counted in scene_personNums.
        if (isPerson(spt.id) && spt.id != 0) {
            scene_personNums += 1;
        }
        spriteS.addElement(spt);
        println("add " + id + " listID= " + spt.listID);
        println("name = " + onlyName);
        sprListID++;
        // The result is always null. The new sprite is the last element of spriteS.
        return null;
    }

    public void sprite_setName(Sprite spt, String onlyName) {
        spt.name = onlyName;
    }

    public boolean isEnterKeySetting;

    public void sprite_setPos(Sprite spt, int gridX, int gridY) {
        // 999 on an axis keeps the current coordinate. z follows y so depth tracks the foot line.
        if (gridX != 999) {
            spt.x = grid2XY(gridX, gridY)[0];
        }
        if (gridY != 999) {
            spt.y = grid2XY(gridX, gridY)[1];
        }
        spt.z = spt.y;//Z层

    }

    public void sprite_setPos(int index, int gridX, int gridY) {
        Sprite spt = sprite_getOnIndex(index);
        sprite_setPos(spt, gridX, gridY);
    }

    public void sprite_setStartLight(Sprite spt, boolean head, int type) {

        spt.light.isHide = (false);
        if (head) {
            // y is the foot line. With h = 72, a head light starts at y - 72 and a body light at y
            // - 36.
            spt.light.y = spt.y - spt.h;
        } else {
            spt.light.y = spt.y - (spt.h >> 1);
        }
        sprite_setAction(spt.light, type, spt.getDir(), true);
        if (type == 1) {
            // Only type 1 sets isDelay. Nothing here clears it.
            isDelay = true;
        }
    }
    boolean isDelay;

    public void sprite_setStartBigSlash(Sprite spt, int type) {
        spt.bigSlash.isHide = (false);
        // The layer is saved in preLayer before being forced to 0 so that it can be restored after
        // the big slash.
        spt.preLayer = spt.layer;
        spt.layer = 0;
        spt.bigSlash.y = 0;
        spt.bigSlash.x = 0;
        sprite_setAction(spt.bigSlash, type, spt.getDir(), true);
    }

    public void sprite_setStartTagger(Sprite spt, int type) {
        spt.tagger.isHide = (false);
        if (isRightId(spt, 1)) {
            spt.tagger.y = spt.y;
        } else if (isRightId(spt, 4)) {
            spt.tagger.y = spt.y - 40;
        } else if (isRightId(spt, 3)) {
            spt.tagger.y = spt.y - 40;
        } else if (isRightId(spt, 5)) {
            spt.tagger.y = spt.y - 40;
        } else if (isRightId(spt, 8)) {
            spt.tagger.y = spt.y - 50;
        } else {
            // With h = 72 the fallback offset is y - 56.
            spt.tagger.y = spt.y - spt.h / 2 - 20;
        }
        spt.tagger.z = spt.z;
        // For dir 2 the tagger starts w ahead to the right and moves at +15. For dir 1 it starts
        // to the left and moves at -15. Any other dir places it left but moves it at +15.
        spt.tagger.x = spt.x + (spt.getDir() == 2 ? spt.w : -spt.w);
        spt.tagger.vx = (spt.getDir() == 1 ? (-15) : 15);
        sprite_setAction(spt.tagger, type, spt.getDir(), true);
    }

    public void sprite_setScript(Sprite spt, String scriptTit) {
        spt.scriptTit = scriptTit;
        println("AddScript=" + spt.scriptTit);
    }

    public void sprite_deadAllEnem() {
        int Cnt = 0;
        // Index 0 (the player) is skipped. At most scene_personTot persons are killed, and hp is
        // set to -1 before ai_decHp runs.
        for (int i = 1; i < sprite_getSize(); i++) {
            Sprite spt = sprite_getOnIndex(i);
            if (isPerson(spt.id) && Cnt < scene_personTot) {
                spt.hp = -1;
                ai_decHp(spt, null);
                Cnt++;
            }
        }
    }

    public void script_sprite_set(int index, String lv, String hp, String sp, String scrTit) {
        Sprite spt = sprite_getOnIndex(index);
        String cur = "cur";
        String max = "max";
        // "cur" keeps the value and is case-insensitive. "max" applies to hp and sp only, and lv
        // has no "max" form. Any other text is parsed by string2int. None of the strings may be
        // null.
        spt.lv = (lv.toLowerCase().compareTo(cur) == 0 ? spt.lv : string2int(lv));
        if (hp.toLowerCase().compareTo(max) == 0) {
            spt.hp = spt.maxHp;
        } else {
            spt.hp = (hp.toLowerCase().compareTo(cur) == 0 ? spt.hp : string2int(hp));
        }
        println("spt.hp " + spt.hp);
        if (sp.toLowerCase().compareTo(max) == 0) {
            spt.sp = spt.maxSp;
        } else {
            spt.sp = (sp.toLowerCase().compareTo(cur) == 0 ? spt.sp : string2int(sp));
        }
        spt.scriptTit = (scrTit.toLowerCase().compareTo(cur) == 0 ? spt.scriptTit : scrTit);
    }

    public int sprite_getSize() {
        return spriteS.size();
    }

    public boolean sprite_isHave(String name) {
        boolean isHave = false;
        int max = spriteS.size();
        for (int i = 0; i < max; i++) {
            Sprite s = sprite_getOnIndex(i);
            // A sprite with a null name throws here, whereas sprite_getIndex(String) tolerates
            // null names.
            if (s.name.equals(name)) {
                isHave = true;
                break;
            }
        }
        return isHave;
    }

    public Sprite sprite_getOnIndex(int index) {
        return ((Sprite) spriteS.elementAt(index));
    }

    public Sprite sprite_get(int listID) {
        Sprite theSprite = null;
        // Any exception from the lookup is swallowed, and null is returned.
        try {
            int index = sprite_getIndex(listID);
            theSprite = sprite_getOnIndex(index);
        } catch (Exception e) {
        }
        return theSprite;
    }

    public Sprite sprite_get(String name) {
        Sprite spt = null;
        try {
            // The reserved player name always maps to index 0.
            if (name.equals("玩家")) {
                spt = sprite_getOnIndex(0);
            } else {
                int index = sprite_getIndex(name);
                spt = sprite_getOnIndex(index);
            }
        } catch (Exception e) {
        }
        return spt;
    }

    public int sprite_getIndex(int listId) {
        int index = -1;
        int max = sprite_getSize();
        for (int i = 0; i < max; i++) {
            Sprite spt = (Sprite) spriteS.elementAt(i);
            if (spt.listID == listId) {
                index = i;
                break;
            }
        }
        return index;
    }

    public int sprite_getIndex(String name) {
        // "-1" and "-2" pass through as the group codes used by sprite_del, sprite_DisableAi and
        // sprite_EnableAi. -1 is also the not-found result, so an unknown name acts as "everyone
        // but the player".
        if (name.equals("-1")) {
            return -1;
        }
        if (name.equals("-2")) {
            return -2;
        }
        if (name.equals("玩家")) {
            return 0;
        }

        for (int i = 0; i < sprite_getSize(); i++) {
            Sprite s = sprite_getOnIndex(i);
            if (name.equals(s.name)) {
                return i;
            }
        }
        return -1;
    }

    public int currentSprListID;

    public void sprite_del(int index) {
        println("del=" + index);
        currentSprListID = -1;

        if (index == -1) {
            int max = spriteS.size();
            // Removal runs from the end so that the remaining indices do not shift mid-loop. Index
            // 0 (the player) is kept. scene_personNums is not adjusted on the -1 and -2 paths.
            for (int i = max - 1; i >= 1; i--) {
                spriteS.removeElementAt(i);
            }
            sprListID = 1;
        } else if (index == -2) {
            spriteS.removeAllElements();
            sprListID = 0;
        } else {
            // The person count is read before removal because the element is needed for the test.
            if (isPerson(sprite_getOnIndex(index).id)) {
                scene_personNums -= 1;
            }
            println("delindex=" + index + " max=" + spriteS.size() + " cur" + sprListID);
            spriteS.removeElementAt(index);
        }
    }

    public void sprite_DisableAi(int index) {
        print("----exe1--");
        if (index == -1) {
            int max = spriteS.size();
            for (int i = 1; i < max; i++) {
                sprite_getOnIndex(i).isDisableAi = true;
            }
        } else if (index == -2) {
            int max = spriteS.size();
            for (int i = 0; i < max; i++) {
                if (isPerson(sprite_getOnIndex(i).id)) {
                    sprite_getOnIndex(i).isDisableAi = true;
                    print("-------isDisableAi--------="+sprite_getOnIndex(i).id);
                    print("---name----isDisableAi--------="+sprite_getOnIndex(i).name);
                }
            }
        } else {

            Sprite s = sprite_getOnIndex(index);
            s.isDisableAi = true;
            // Only the single-index path resets aiTickCount and changes the AI state.
            s.aiTickCount = 0;
            ai_changeState(s, (short) 32512);
            print("Disable  ai ");
        }
        print("----exe2--");
    }

    public void sprite_EnableAi(int index) {
        if (index == -1) {
            int max = spriteS.size();
            for (int i = 1; i < max; i++) {
                sprite_getOnIndex(i).isDisableAi = false;
            }
        } else if (index == -2) {
            int max = spriteS.size();
            for (int i = 0; i < max; i++) {
                sprite_getOnIndex(i).isDisableAi = false;
            }
        } else {
            sprite_getOnIndex(index).isDisableAi = false;
        }
    }

    /* 按索引设置角色是否隐藏 */
    public void sprite_setVisible(int index, boolean isHide) {
        println("setSprVisible index = " + index + (isHide ? "true" : "false"));
        /* 传-1表示除玩家外的所有对象 */
        if (index == -1) {
            // Index 0 (the player) is excluded.
            int max = spriteS.size();
            for (int i = 1; i < max; i++) {
                sprite_getOnIndex(i).isHide = isHide;
            }
        } else {
            sprite_getOnIndex(index).isHide = isHide;
        }
    }

    /* 以名传人物 */
    public void sprite_setVisible(String name, boolean isHide) {
        int index = sprite_getIndex(name);
        if (index == -1) {
            int max = spriteS.size();
            for (int i = 1; i < max; i++) {
                sprite_getOnIndex(i).isHide = isHide;
            }
        } else {
            println("setSprVisible name = " + name + " = " + (isHide ? "true" : "false"));
            println("index = " + index);
            sprite_getOnIndex(index).isHide = isHide;
            println("sprite_getOnIndex(" + 2 + ").isHide = " + sprite_getOnIndex(2).isHide);
        }
    }

    public void sprite_setVisible(Sprite spt, boolean isHide) {
        spt.isHide = isHide;
    }

    public Sprite sprite_collide(Sprite spt, int vx) {
        Sprite test = null;
        // The move is tentative. x is restored on both paths, and the first sprite within half of
        // spt's width on x is returned. Only x distance is tested.
        spt.x += vx;
        for (int i = 0; i < sprite_getSize(); i++) {
            test = sprite_getOnIndex(i);
            if (test != spt) {
                int distanceX = abs(spt.x, test.x);
                if (distanceX <= (spt.w / 2)) {
                    spt.x -= vx;
                    return test;
                }
            }
        }
        test = null;
        spt.x -= vx;
        return test;
    }

    /* A攻击碰撞B身体 */

    public static boolean sprite_impactBox(Sprite att, Sprite col) {
        // Boxes are compared only when the depth gap is within the target's hZ.
        if ((Math.abs(att.z - col.z) <= col.hZ)) {
            return impact(att.getAttBox(0) + att.x, att.getAttBox(1) + att.y, att.getAttBox(2) + att.x, att.getAttBox(3) + att.y, col.getColBox(0) + col.x, col.getColBox(1) + col.y, col.getColBox(2) + col.x, col.getColBox(3) + col.y);
        }
        return false;
    }
    /**
     * ********************************************************************************碰撞检测***********
     */

    public static boolean collide(int xB, int yB, int wB, int hB, int xA, int yA, int wA, int hA) {
        // Arguments are given as box B then box A. The result is true unless one box lies wholly
        // beside the other, so shared edges count as touching.
        return ((xA > xB + wB | yA + hA < yB | yA > yB + hB | xA + wA < xB) == false);
    }

    /* 精灵与图片碰撞检测 */
    public static boolean sprite_impact(int sprX,
            int sprY,
            int sprW,
            int sprH,
            int imX,
            int imY,
            int imW,
            int imH) {
        // Both boxes are anchored bottom-centre at (x, y). With w = 34 and h = 72 at (100, 200),
        // the box spans x 83..117 and y 128..200. An odd width loses a pixel: 35 >> 1 = 17 gives
        // width 34.
        int sprLeft = -(sprW >> 1);
        int sprTop = -sprH;
        int sprRight = -sprLeft;
        int sprDown = 0;
        int imLeft = -(imW >> 1);
        int imTop = -imH;
        int imRight = -imLeft;
        int imDown = 0;
        return impact(sprLeft + sprX,
                sprTop + sprY,
                sprRight + sprX,
                sprDown + sprY,
                imLeft + imX,
                imTop + imY,
                imRight + imX,
                imDown + imY);
    }

    public static boolean impact(int sprLeft,
            int sprTop, int sprRight, int sprDown,
            int imLeft, int imTop, int imRight,
            int imDown) {
        // Each edge is pulled in by 1, so the boxes must overlap by at least 2 pixels on both
        // axes. A box collapsed to a single point never collides.
        if ((imLeft + 1 <= sprRight - 1) && (sprLeft + 1 <= imRight - 1) && (imTop + 1 <= sprDown - 1) && (sprTop + 1 <= imDown - 1) && !(sprLeft == sprRight && sprTop == sprDown) && !(imLeft == imRight && imTop == imDown)) {
            return true;
        }
        return false;
    }

    public int sprite_getFrame(Animation res, int actionID, int pageID) {
        // Action rows hold pairs, with the frame index at the even slot. pageID 3 reads element 6,
        // masked to 0..255.
        return (res.act[actionID][pageID << 1] & 0xff);
    }

    public int sprite_getFrameLen(int resID) {
        // The cast requires res[resID] to be a loaded Animation.
        return ((Animation) res[resID]).fra.length;
    }

    public int sprite_getActionLen(int resID) {
        return ((Animation) res[resID]).act.length;
    }

    public void sprite_setAction(Sprite spt, int actID, int dir, boolean force) {
        // This passes -1 as the extra argument of the full overload.
        sprite_setAction(spt, actID, -1, dir, force);
    }

}
