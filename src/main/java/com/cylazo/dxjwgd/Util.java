package com.cylazo.dxjwgd;

import android.media.MediaPlayer;
import android.os.Message;
import cn.cmgame.billing.api.GameInterface;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;
import org.meteoroid.core.DeviceManager;
import org.meteoroid.plugin.vd.DefaultVirtualDevice;

// 工具类,处理图片,数据
//uti类函数库
/**
 * Shared constant table plus a few static fields (MyUtil, the map buffer image and its Graphics,
 * the player and enemy ids and names) that every part of the game reads. Most groups below are
 * plain codes, compared by value, so within one group no two entries may share a value.
 *
 * A Canvas subclass that holds most game state in fields, many of them static and so shared by
 * every instance. Because it is a Runnable, an instance can be handed to a Thread.
 *
 * One paint call is one frame. Input, timers, AI, scripts and state changes all advance inside
 * paint, branching on gameState. The screen layout throughout is 480x320.
 *
 * 公用的类
 *
 * Canvas holding the shared game state plus the sprite AI and hit logic. Many fields are static,
 * so every instance sees them.
 */
public class Util extends Canvas implements Runnable{	
	//Screen 宽高	
	public static final int SCREEN_W = 480;
	public static final int SCREEN_H = 320;
	/**
	 * Screen centre derived from the fixed screen size: 480/2 = 240 and 320/2 = 160. Changing
	 * SCREEN_W or SCREEN_H moves the centre automatically.
	 */
	public static final int SCREEN_CW = SCREEN_W/2;
	public static final int SCREEN_CH = SCREEN_H/2;
	
	/**
	 * Script run states. They are 3, 4 and 5, which do not collide with each other.
	 */
	private static final byte SCRIPT_WAIT = 3;
	private static final byte SCRIPT_EXEC = 4;
	public static final byte SCRIPT_NULL = 5;
	
	/**
	 * The map buffer is the same size as the screen, 480 x 320.
	 */
	public static final int MAP_BUFWIDTH = SCREEN_W;
	public static final int MAP_BUFHEIGHT = SCREEN_H;
	public static Graphics MAP_BUFG;
	public static Image MAP_BUFIMG;
	
	//脚本动作 
	public static final short SCRIPT_LOADOK = 2; //脚本加载完成		
	public static final short GOTO = 10; //goto跳转	
	public static final short LOADSCRIPT = 0;
	public static final short SET_VARIABLE = 5; //设置变量
	//计算操作符 
	public static final byte OPE_PLUS = 0; //加
	public static final byte OPE_DEC = 1; //减
	public static final byte OPE_MUL = 2; //乘
	public static final byte OPE_DIV = 3; //除
	public static final byte OPE_MOD = 4; //模
	public static final short ADD_VARIABLE = 4;
	public static final short DEL_VARIABLE = 6;
	public static final short OPERATION = 7;
	public static final short IF = 8; //IF标识
	public static final short ENDIF = 9; //ENDIF标识	
	//比较操作符, 用于if和while判断
	static final byte O_EQ = 0;	//==
	static final byte O_NE = 1;	//!=
	static final byte O_LT = 2;	 //<
	static final byte O_GT = 3;	//>
	static final byte O_LE = 4;	//<=
	static final byte O_GE = 5;	//>=
	
	public static final short NEXT = 13; //NEXT标识 用于循环	

	public static final short STORYADD = 57;
	
	/**
	 * The play state reaches the instance through this static field (MyUtil.player,
	 * MyUtil.sms_anger), so it must be set before state 3 runs.
	 */
	public static Util MyUtil;
	
	public static final short CALL = 3; //call 调用其他脚本
	public static final short ADD_TRIGGER = 15; //添加一个触发器
	public static final short DEL_TRIGGER = 16; //删除一个触发器	
	public static final short SHOW_MSG = 37; //显示消息框
	public static final short SET_FOCUS = 35; //聚焦	
	
	/**
	 * Key codes start at 1, so 0 is not a key code.
	 */
	public static final byte KEY_UP = 1;
	public static final byte KEY_DOWN = 2;
	public static final byte KEY_LEFT = 3;
	public static final byte KEY_RIGHT = 4;
	public static final byte KEY_FIRE = 5;
	public static final byte KEY_SOFT_FIRE = 6;
	public static final byte KEY_SOFT_RETURN = 7;
	//相对偏移量
	static final byte EXTEND_PER_ACTION = 2; //Action节点	
	static final byte EXTEND_PER_SPRITE = 4;
	static final byte EXTEND_PER_MODULE = 5;
	static final byte EXTEND_PER_ATTBOX = 4;
	static final byte EXTEND_PER_COLBOX = 4;
	public static final short CHANGENAME = 55;	
	public static final short KEY_STATE = 43;
	public static final short ACTOR_DEAD_ALL = 49;
	public static final byte CHALLENGEMODE = 2; //挑战模式
	public static final byte CONTINUEMODE = 4; //觉醒模式
	
	//精灵物理检测标志位
	static final int PHY_SPT_Xlt0 = 1;
	static final int PHY_SPT_XgtW = 2;
	static final int PHY_SPT_XltScreenL = 4;
	static final int PHY_SPT_XgtScreenR = 8;
	static final int PHY_SPT_BLOCK_LEFT = 16;
	static final int PHY_SPT_BLOCK_RIGHT = 32;
	static final int PHY_SPT_BLOCK_UP = 64;
	static final int PHY_SPT_BLOCK_LEFTUP = 80;
	static final int PHY_SPT_BLOCK_RIGHTUP = 96;
	static final int PHY_SPT_BLOCK_DOWN = 128;
	static final int PHY_SPT_BLOCK_LEFTDOWN = 144;
	static final int PHY_SPT_BLOCK_RIGHTDOWN = 160;
	
	
	
	// 角色ID
    public static byte PLAYERID = 0;

	public static String PlayerWho;

	public static String EnemyWho;

	public static final byte INIT_PLAYER_X = 7;
	public static final byte INIT_ENEMY_X = 17;

	public static final short INITROUND = 52;

	public static final short LOCKKEY = 53;
		
	public static final short LOAD_SCENE = 17;

	
	public static final byte ID_PLAYER = 0;
	
	/**
	 * The fighter ids run from 1 (KYO) to 8 (GIS), which matches PERSONNUM = 8.
	 */
	public static final byte ID_KYO = 1;
	
	public static final byte ID_TERRY = 2;
	
	public static final byte ID_ATHEAN = 3;
	
	public static final byte ID_KIM = 4;
	public static final byte ID_LEONA = 5;
	public static final byte ID_RYO = 6;
	public static final byte ID_IORI = 7;
	public static final byte ID_GIS = 8;
	public static final byte ID_FONTROUND = 9;
	public static final byte ID_FONTEND = 10;	
	public static final byte ID_CG_UP = 11;
	public static final byte ID_PERSONSEL_UP = 12;
	public static final byte ID_PERSONSEL_DOWN = 13;
	public static final byte ID_MODESEL_UP = 14;
	public static final byte ID_AILEVEL_SEL = 15;
	public static final byte ID_CG_DOWN = 17;
	public static final byte ID_CG_FACE1_UP = 18;
	public static final byte ID_CG_FACE1_DOWN = 19;
	public static final byte ID_CG_FACE2_UP = 20;
	public static final byte ID_CG_FACE2_DOWN = 21;
	public static final byte ID_CHILUN = 22;
	public static final byte ID_ZHADAN = 23;
	
	/**
	 * ID_VS takes 16, the one gap between ID_AILEVEL_SEL (15) and ID_CG_DOWN (17), so the ids 0 to
	 * 23 stay unique.
	 */
	public static final byte ID_VS = 16;	
	
	
	/**
	 * Equal to the count of fighter ids ID_KYO..ID_GIS.
	 */
	public static final byte PERSONNUM = 8;
	
	public static final byte HERO_COUNT_ATT_MAX = 10;
	
	public static final int LOADING_MAX_COUNT = 120;
	
	public static final short LOAD_RES = 44;
	public static final short RELEASE_RES = 46;
	
	public static final short ACTOR_ADD = 21;
	public static final short ACTOR_DEL = 22;
	public static final short ACTOR_GOTO = 23;
	public static final short ACTOR_RUNTO = 24;
	public static final short ACTOR_POS = 25;
	public static final short ACTOR_DIR = 26;
	/*Actor状态*/
	public static final short ACTOR_SET=27;
	public static final short ACTOR_DISABLE_AI=28;
	public static final short ACTOR_ENABLE_AI=29;
	public static final short ACTOR_VISIBLE=30;
	public static final short ACTOR_BOXVISIBLE=31;
	public static final short ACTOR_SET_STATE = 32;
	
	
	public static final short ACTOR_FULL_HP = 51;
	
	//方位
	public static final short FLAG_LEFT = 45;
	
	public static final short SLEEP = 14;
	public static final short MENU_SELECT = 18;
	/**
	 * Sound ids run from 0 (SOUND_CG) to 10 (SOUND_TERRY), shared between this group and the
	 * character sounds further down. A new sound needs a value above 10.
	 */
	public static final byte SOUND_TITLE = 1;
	public static final byte SOUND_SELECT = 2;
	
	//短信计费点
	public static final byte SMS_START = 35;
	public static final byte SMS_STORYMODE = 36;
	public static final byte SMS_PERSON = 37;
	public static final byte SMS_NOENEMY = 38;
	public static final byte SMS_ANGER = 39;
	public static final byte SMS_FAIL = 41;
	public static final byte SMS_SUCCESS = 42;
	
	
	
	/**
	 * Resource ids are bytes, so they must stay in 0..127. The highest id used is 126, which
	 * leaves only 127 before a new id would need a wider type. Ids 0..3 are taken by the int
	 * constants RES_NET, RES_SIGN, RES_SP and RES_NUMBER, which is why this group starts at 4.
	 */
	public static final byte RES_UI_PHEAD = 4;
	public static final byte RES_UI_EHEAD = 5;
	public static final byte RES_UI_NUMFORTIME = 6;
	public static final byte RES_UI_NUMFORTEACH = 7;
	public static final byte RES_UI_NUMFORCOMBOM = 8;
	
	public static final byte RES_ZHADAN = 9;
	public static final byte RES_FACEDIA_PLAYER = 10;
	public static final byte RES_UI_TOP_TIHUAN = 11;
	public static final byte RES_UI_BLOOD = 12;
	
	public static final byte RES_UI_NUBACK = 13;
	public static final byte RES_UI_NU = 14;
	public static final byte RES_UI_NUTIME = 15;
	public static final byte RES_VS_A = 16;
	public static final byte RES_LIGHT_I = 17;
	public static final byte RES_LIGHT_A = 18;
	//开场名称
	public static final byte RES_UI_PNAME = 19;
	public static final byte RES_UI_ENAME = 20;
	//战斗界面背景
	
	public static final byte RES_UI_BACKGRD = 21;
	public static final byte RES_UI_FRAME = 22;	
	public static final byte RES_UI_AILEVELSELFONT = 23;

	public static final byte RES_MODESEL_UP_A = 24;
	public static final byte RES_AILEVEL_SEL_A = 25;
	public static final byte RES_UI_SEL = 26;
	public static final byte RES_ZHADAN_A = 27;
	public static final byte RES_FACEDIA_ENEMY = 28;
	public static final byte RES_FACE_PLAYER = 32;
	public static final byte RES_FACE_ENEMY = 33;
	
	public static final byte RES_UI_FACEALL = 29;

	public static final byte RES_PSELUP_A = 30;
	public static final byte RES_PSELDOWN_A = 31;
	public static final byte RES_COVER_BG = 34;
	
	public static final byte RES_COVER_MENU = 35;

	public static final byte RES_COVER_ARR = 36; 
	
	public static final byte RES_CG_FACE1UP_PNG = 37;
	public static final byte RES_CGFACE1UP_A = 38;
	public static final byte RES_CG_FACE1DOWN_A = 39;
	
	public static final byte RES_CG_FACE2UP_PNG = 40;
	public static final byte RES_CGFACE2UP_A = 41;
	public static final byte RES_CG_FACE2DOWN_A = 42;
	
	public static final byte RES_GAMEOVER = 43;
	
	public static final byte RES_SELHEAD_ATHEAN = 44;

	public static final byte RES_SELHEAD_KIM = 45;
	public static final byte RES_SELHEAD_LEONA = 46;
	public static final byte RES_SELHEAD_RYO = 47;
	public static final byte RES_SELHEAD_IORI = 48;
	
	public static final byte RES_SELHEAD_GIS = 49;
	
	public static final byte RES_TERRY_BODY = 50;
	public static final byte RES_TERRY_SKILL = 51;
	public static final byte RES_PEOPLE_LIGHT = 52;
	
	public static final byte RES_TERRY_A = 53;
	public static final byte RES_BIGSLASH_I = 54;
	public static final byte RES_BIGSLASH_A = 55;
	
	public static final byte RES_TERRY_BODYPNC = 56;
	public static final byte RES_IORI_BODY = 57;
	public static final byte RES_IORI_SKILL = 58;
	public static final byte RES_IORI_A = 59;
	public static final byte RES_RYO_BODY = 60;
	public static final byte RES_RYO_SKILL = 61;
	public static final byte RES_RYO_A = 62;
	public static final byte RES_RYO_TAGGER_A = 63;
	public static final byte RES_KYO_BODY = 64;
	public static final byte RES_KYO_SKILL = 65;
	public static final byte RES_KYO_A = 66;
	public static final byte RES_KIM_BODY = 67;
	public static final byte RES_KIM_SKILL = 68;
	public static final byte RES_KIM_A = 69;
	public static final byte RES_ATHEAN_BODY = 70;
	public static final byte RES_ATHEAN_SKILL = 71;
	public static final byte RES_ATHEAN_A = 72;
	public static final byte RES_LEONA_BODY = 73;
	public static final byte RES_LEONA_SKILL = 74;
	public static final byte RES_LEONA_A = 75;
	public static final byte RES_GIS_BODY = 76;
	public static final byte RES_GIS_SKILL = 77;
	public static final byte RES_GIS_A = 78;
	
	public static final byte RES_UI_SEL1 = 79;
		
	public static final byte RES_IORI_BODYPNC = 80;
	public static final byte RES_RYO_BODYPNC = 81;
	public static final byte RES_KYO_BODYPNC = 82;
	public static final byte RES_KIM_BODYPNC = 83;
	public static final byte RES_ATHEAN_BODYPNC = 84;
	public static final byte RES_LEONA_BODYPNC = 85;
	public static final byte RES_GIS_BODYPNC = 86;
	//愤怒显示
	public static final byte RES_UI_ANGER = 87;
	public static final byte RES_HUIHE_PNG2 = 88;
	public static final byte RES_UI_ROUNDPNG = 89;

	public static final byte RES_UI_ROUNDANI = 90;
	public static final byte RES_UI_ENDPNG = 91;
	public static final byte RES_UI_ENDANI = 92;
	public static final byte RES_UI_WINPOINTFRAME = 93;

	public static final byte RES_UI_WINPOINT = 94;
	public static final byte RES_UI_HIT = 95;
	
	//菜单栏图片
	public static final byte RES_UI_GMENU = 96;
	
	public static final byte RES_UI_GMENU_H = 97;
	
	
	
	public static final byte RES_UI_DILFRMLEFT = 98;
	public static final byte RES_UI_DILFRMRIGHT = 99;
	public static final byte RES_UI_DILFRMMID = 100;
	
	public static final byte RES_CGUP_PNG = 101;
	public static final byte RES_CGUP_A = 102;
	
	public static final byte RES_UI_PERFECT = 103;
	public static final byte RES_CGDOWN_A = 104;
	
	public static final byte RES_TERRY_TAGGER_A = 105;
	public static final byte RES_KYO_TAGGER_A = 106;
	public static final byte RES_KIM_TAGGER_A = 107;
	public static final byte RES_ATHEAN_TAGGER_A = 108;
	public static final byte RES_LEONA_TAGGER_A = 109;
	public static final byte RES_GIS_TAGGER_A = 110;
	
	public static final byte RES_TERRY_KEYSETTING_A = 111;
	public static final byte RES_KEYSETTING_BG = 112;
	
	public static final byte RES_CHILUN = 113;
	/**
	 * This id is 122, not 114, because 114..121 are held by the mode and star-number resources.
	 */
	public static final byte RES_CHILUN_A = 122;	
	
	public static final byte RES_MUSIC_VBG = 123;
	public static final byte RES_MUSIC_VBG_U = 124;
	
	public static final byte RES_NEWHP_ENEMY = 125;
	
	public static final byte RES_NEWHP_PLAYER = 126;
	
	/**
	 * This id (121) fills the slot left below RES_CHILUN_A.
	 */
	public static final byte RES_UI_NUMFORSTAR = 121;
	
	public static final byte RES_UI_MODESY = 114;
	public static final byte RES_UI_MODESN = 115;
	public static final byte RES_UI_MODEFY = 116;
	public static final byte RES_UI_MODEFN = 117;
	public static final byte RES_UI_MODETY = 118;
	public static final byte RES_UI_MODETN = 119;
	
	public static final byte RES_UI_MODEBG = 120;
	
	
	
	/**
	 * GAME_STATE is a script action code. The byte values after it are game screen states, and
	 * these are all distinct, including GAME_ERROR at 14 and the out-of-sequence screens at 43..61
	 * and 103.
	 */
	public static final short GAME_STATE = 48;
	public static final byte GAME_LOGO = 0;
	public static final byte GAME_TITLE = 2;
	public static final byte GAME_PLAY = 3;
	public static final byte GAME_SET = 5;
	public static final byte GAME_HIGH_SCORE = 6; 
	public static final byte GAME_HELP = 7;
	public static final byte GAME_ABOUT = 8;
	public static final byte GAME_PAUSE = 9;
	public static final byte GAME_MENU = 10;
	public static final byte GAME_NEWS = 11;
	public static final byte GAME_REPLAY = 15;
	public static final byte GAME_BEFORE_COVER = 16;
	public static final byte GAME_CITY = 17;
	public static final byte GAME_OVER = 18;
	public static final byte GAME_END = 19;
	public static final byte GAME_SAVE = 20;//存档
	public static final byte GAME_LOADING = 21;
	public static final byte GAME_MODE_SEL = 22;
	public static final byte GAME_ROLE_SEL = 23;
	public static final byte GAME_ROLE_SEL_FORSTORY = 25;
	public static final byte GAME_MOVIE = 29;
	public static final byte GAME_CG = 26;
	public static final byte GAME_TEACH = 27;
	public static final byte GAME_ISTEACH = 28;
	public static final byte GAME_KEYSETTING = 31;
	public static final byte GAME_BEFORE_CHALLENGE = 30;
	public static final byte GAME_ENEMY_SEL = 24;
	public static final byte GAME_CHALLENGE_FAIL = 32;
	public static final byte GAME_CHALLENGE_SUCCESS = 33;
	public static final byte GAME_ERROR = 14;
	public static final byte GAME_AILEVELSEL = 34;
	//音效开关
	public static final byte GAME_MUSIC_ONOFF = 1;
	public static final short SAY = 38;	
	//CG开关
	public static final int GAME_CG_ONOFF = 100;
	public static final byte GAME_ISMORE = 56;
	public static final byte GAME_ISWAP = 57;
	public static final byte GAME_ISBACKMENU = 58;
	public static final byte GAME_ISEXIT = 55;
	public static final byte GAME_ISSAVESTORY = 60;
	//是否立刻继续
	public static final byte GAME_ISCONTINUE = 61;
	//关于DLB
	public static final byte GAME_DLB = 103;
	public static final byte GAME_WAP = 43;
	//关于商店
	public static final byte GAME_SHOP = 46;
	public static final byte GAME_MAINSHOP = 47;
	//全要素界面
	public static final byte GAME_BATTLEMODESEL = 44;
	
	public static final short EFFECT = 39;	
	public static final short CLEAR_GOODS = 34;	
	public static final short FADEIN = 40;
	
	//技能
	public static final short ADD_SKILL = 41;	
	public static final short DEL_SKILL = 42;
	
	public static final short SOUND_PLAY = 19;	
	public static final short SCENE_LOCK_SET = 47;	
	public static final short SET_FOCUSACTOR = 36; //聚焦对象
	public static final short SOUND_STOP = 20;	
	public static final short OPENROLE = 56;

	public static final int STR_HELPS = 4;
	public static final short ENDROUND = 54; //结束一轮
	
	public static final int MAP_DRAW_COL = 31;
	public static final int MAP_DRAW_ROW = 21;
	public static final byte SOUND_CG = 0;		
	public static final byte SOUND_IORI = 4;	
	public static final byte SOUND_GIS = 5;	
	public static final byte SOUND_KIM = 6;	
	public static final byte SOUND_KYO = 7;	
	public static final byte SOUND_LEONA = 8;	
	public static final byte SOUND_RYO = 9;
	public static final byte SOUND_TERRY = 10;
	public static final short RETURN = 11; //RETURN再返回后边一行执行
	public static final byte SOUND_ATHEAN = 3;	
	
	public static final int MAP_FLAG_GROUND = 0;
	public static final int MAP_FLAG_BLOCK = 1;	
	
	public static final int SOFTKEY_FLAG_OK = 0x0001;
	public static final int SOFTKEY_FLAG_RETRUN = 0x0002;
	public static final int SOFTKEY_FLAG_RIGHT = 0x0004;
	public static final int SOFTKEY_FLAG_CANCEL = 0x0008;
	
	/**
	 * These four int ids use 0..3, which sit just below the first byte RES_ id (4).
	 */
	public static final int RES_NET = 0;
	public static final int RES_SIGN = 1;	
	public static final int RES_SP = 2;	
	
	/**
	 * The play modes STORYMODE 0, FREEMODE 1, CHALLENGEMODE 2 and CONTINUEMODE 4 do not overlap.
	 */
	public static final byte FREEMODE = 1;//自由模式
	public static final byte STORYMODE = 0;//故事模式
	
	public static final int RES_NUMBER = 3;
	
	public static final byte PULL_SPEED = 6;
	
	//动作状态: 高字节为动作模式(xxx_M), 低字节为该模式内的序号
	public static final byte SPT_FREE_M = 0;
	public static final short SPT_FREE_WAIT = 0;
	public static final short SPT_FREE_STEP = 1;//两次点击方向
	public static final short SPT_FREE_RUN = 2;//持续方向按键
	public static final short SPT_FREE_BACK = 3;
	public static final short SPT_FREE_GOTO = 4;
	public static final short SPT_FREE_RUNTO = 5;
	public static final short SPT_FREE_FOLLOW = 6;
	public static final short SPT_FREE_ROLL = 7;
	public static final short SPT_FREE_SPLASHBACK = 8;
	public static final short SPT_FREE_CHOKE = 9;
	/**
	 * The high byte is still 0 here, so the value 16 stays within the free mode.
	 */
	public static final short SPT_FREE_WIN = 16;
	
	public static final byte SPT_ATT_M = 2;
	public static final short SPT_ATT_FIST0 = 512;
	public static final short SPT_ATT_BIG1 = 513;
	public static final short SPT_ATT_BIG1_2J = 528;
	public static final short SPT_ATT_BIG2 = 514;
	public static final short SPT_ATT_BIG2ING = 519;
	public static final short SPT_ATT_BIG2START = 516;
	public static final short SPT_ATT_BIG3 = 515;
	public static final short SPT_ATT_BIG3START = 520;
	public static final short SPT_ATT_BIG3_2J = 521;
	public static final short SPT_ATT_BIG3_3J = 535;
	public static final short SPT_ATT_COMBOM = 517;
	public static final short SPT_ATT_COMBOMLAST = 518;
	public static final short SPT_ATT_RUN = 529;	
	public static final short SPT_ATT_JUMP = 530;	
	public static final short SPT_ATT_JUMP_FEI = 534;	
	public static final short SPT_ATT_IMPACT = 531;
	public static final short SPT_ATT_IMPACT_FEI = 533;
	public static final short SPT_ATT_CHUCKSTART = 531;
	public static final short SPT_ATT_FASTEN = 532;
	
	public static final byte SPT_HURT_M = 3;
	public static final short SPT_HURT_BODY = 768;
	public static final short SPT_HURT_HEAD = 769;
	public static final short SPT_HURT_FLY = 770;
	public static final short SPT_HURT_FLY_WHIRL = 771;
	public static final short SPT_HURT_FLY_GROUND = 772;
	public static final short SPT_HURT_FLY_FEI = 773;
	public static final short SPT_RAISE_UP = 1280;
	
	/**
	 * 1024 = 4 << 8, matching SPT_PICKUP_M.
	 */
	public static final byte SPT_PICKUP_M = 4;
	public static final short SPT_PICKUP_START = 1024;
	
	public static final byte SPT_FASTEN_M = 5;
	public static final byte SPT_RAISE_BY_M = 6;
	public static final short SPT_RAISE_UP_BY = 1536;
	public static final short SPT_RAISE_CHUCKSTART_BY = 1537;	
	public static final short SPT_RAISE_CHUCKING_BY = 1538;
	public static final short SPT_RAISE_CHUCKGROUND_BY = 1539;
	public static final short SPT_RAISE_DROP_BY = 1541;
	public static final short SPT_RAISE_ATT_BY = 1542;
	
	public static final byte SPT_LIE_M = 7;
	public static final short SPT_LIE_UP = 1792;
	public static final short SPT_LIE_DOWN = 1793;
	public static final short SPT_LIE_UP_STILL = 1794;
	
	/**
	 * 2048 = 8 << 8. Both stand-up states share this mode.
	 */
	public static final byte SPT_STANDUP_M = 8;
	public static final short SPT_STANDUP_UP = 2048;//滚动起身
	public static final short SPT_STANDUP_DOWN = 2049;//倒立起身
	
	/**
	 * 2304 = 9 << 8. The join states use indexes 0..9 within this mode.
	 */
	public static final byte SPT_JOIN_M = 9;
	public static final short SPT_JOIN_STAND = 2304;//站立
	public static final short SPT_JOIN_DROP = 2305;//掉地
	public static final short SPT_JOIN_LT = 2306;//块左 上半
	public static final short SPT_JOIN_LC = 2307;//块左 中间
	public static final short SPT_JOIN_LB = 2308;
	public static final short SPT_JOIN_RT = 2309;//块右 上半
	public static final short SPT_JOIN_RC = 2310;//块右 中间
	public static final short SPT_JOIN_RB = 2311;
	public static final short SPT_JOIN_L = 2312;
	public static final short SPT_JOIN_R = 2313;
	
	public static final byte SPT_PASE_M = 10;
	public static final short SPT_PASE_START = 2560;	
	public static final byte SPT_REVIVE_M = 11;
	public static final short SPT_REVIVE_DROP = 2816;	
	
	public static final byte SPT_DEFEND_M = 14;
	public static final short SPT_DEFEND_START = 3584;
	public static final short SPT_DEFEND_SUCCESSFUL = 3585;
	public static final short SPT_DEFEND_FAIL = 3586;
	
	public static final byte SPT_DEAD_M = 15;
	public static final short SPT_DEAD_0 = 3840;
	
	/**
	 * 127 is the largest positive byte, so the state 0x7F00 = 32512 is still a positive short. A
	 * higher mode number would not fit in a positive short.
	 */
	public static final byte SPT_ADJUST_M = 127;
	public static final short SPT_ADJUST_START = 0x7F00;
	
	public static final short SPT_ADJUST_OVER = 0x7F01;

	public int player_attCount;
	public static int[] tileCntPerLn;

	public static byte cheaterCount = 0;
	protected static byte isCheater;
	public static final int STR_SOUND_ON = 0, STR_SOUND_OFF = 1, STR_PAUSE_GAME = 2, STR_PAUSE_MOVIE = 3;
	public static final int bigSlash_H = 0, bigSlash_V = 1;

	public static boolean isShowQuit;
	public static Util intance;
	public static final short UNLOADSCRIPT = 1, WHILE = 12, USE_GOODS = 33;

	public static final byte TRYPLAYMODE = 3;
	// 游戏状态
	// 游戏的状态Id
	public static int gameState = 0;
	public static int scriptState;
    /*
      * tempState：确认选人时保存当时的游戏状态
      */
	public static int tempState;

	public int map_moveSpeedX;
	public int map_moveSpeedY;
	public byte map_movePlusSpeedX;
	public byte map_movePlusSpeedY;

	public static final int tagger_MOVE = 0, tagger_HIT = 1;
	public static final byte playerModeSwitchTimeMax = 20;
	public static final byte key_defValue[] = new byte[] { 50, 56, 52, 54, 53, 49, 51, 48 };
	/**
	 * Target length of one frame in milliseconds, not a rate: 40 gives at most about 25 frames per
	 * second.
	 */
	public static long frameDelayMs = 40;
	public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	// 获得字体高度
	/**
	 * Static fields initialize top to bottom, so font must stay above this line, since FONT_H
	 * reads it directly. Both values are fixed at class load, so replacing font later leaves them
	 * at the first font's metrics.
	 *
	 * Read once when the class loads, from the small system font above.
	 *
	 * This is computed once from the initial font. paint rebuilds font every frame with the same
	 * face, style and size.
	 */
	public static final int FONT_W = getStringWidth("中"), FONT_H = font.getHeight();
	/**
	 * gameState still holds its default 0 when this runs, so oldState starts at 0 and does not
	 * follow later changes to gameState.
	 *
	 * Static fields initialise in order, so this copies gameState's default of 0.
	 *
	 * Before jumping to 41 or 42, the billing screens store their own state here. Those result
	 * screens then switch on it to decide where to return.
	 */
	public static int oldState = gameState, tempPauseGameState = -1;
	public static int map_tileW = 16;
	public static int map_tileH = 16;
	/**
	 * Each shift must equal log2 of its tile size (1 << 4 == 16), so shifting by it matches
	 * multiplying or dividing by the tile size. map_tileW and map_tileH are not final, so if they
	 * change these shifts must change with them.
	 */
	public static final int map_tileWShift = 4;
	public static final int map_tileHShift = 4;
	/**
	 * Computed once at class load from the tile size at that moment: 16 * 31 = 496 wide by 16 * 21
	 * = 336 high. Later changes to map_tileW or map_tileH do not resize these.
	 */
	public static final int MAP_DRAW_W = map_tileW * MAP_DRAW_COL, MAP_DRAW_H = map_tileH * MAP_DRAW_ROW;

	public static int map_focusX = 240;
	/**
	 * 320 - (16 << 1) = 288, two tiles above 320, computed once from the starting map_tileH.
	 *
	 * Vertical focus sits two tile rows above the bottom of the 320-pixel screen.
	 */
	public static final int FOCUSY = (SCREEN_H - (map_tileH << 1));
	// 人物 S模式 状态装入
	/**
	 * Its length of 7 fixes how many bytes saveStory writes and loadStory reads, so changing it
	 * breaks old saves.
	 */
	public static byte[] s_ModePersonArr = new byte[7];

	public byte playerMode;

	public static final byte player_STAND = 0, player_STAND2 = 1, player_STEP = 2, player_RUN = 3, player_SPLASHBACK = 4, player_WIN = 5, player_JUMP_START = 6, player_JUMP_MIDSTX = 7,
			player_JUMP_DROP_TS = 8, player_JUMP_DROP = 9, player_JUMP_OVER = 10, player_JUMP_ATT = 11, player_BIG1_2J = 12, player_BIG3_START = 13, player_BIG3_2J = 14,
			player_COMMONATT = 15, player_COMBOMATT = 16, player_BIG2_START = 17, player_BIG1 = 18, player_BIG2 = 19, player_BIG3 = 20,

			player_CHOKE = 21, player_HURT_HEAD = 22,
			player_HURT_FLY_START = 23,
			player_HURT_FLY_MID = 24,
			player_HURT_FLY_GROUND_TS = 25,
			player_HURT_FLY_onGROUND = 26,
			player_STANDUP_UP = 27,
			player_DEFEND = 28,

			player_DEAD = 29,
			player_COMBOMATTLAST = 30;

	public static final int light_ACT_BLOOD = 1, light_ACT_LIGHT = 1, light_ACT_DEFEND = 3;
	public static final byte player_BIG2ING = 32;
	static String PACK0 = "/pack/resource0.pak";
	public static final int player_hurtEnemyHideTot = 30;
	public static int mapW, mapH;
	/* 视图坐标. */
	// 地图上角点的X坐标
	// 地图上角点的Y坐标
	public static int mapX, mapY;
	/** 脚本命令的当前容器 **/
	private static Arraylist curCommand = new Arraylist();

	private static Hashtable allCommand = new Hashtable();
	public static Arraylist scriptVar = new Arraylist();


	public static String[] ssTiShi;

	/** BGM文件名 **/
	public static final String SOUND_FILE[] = { "m_title", "m_title", "m_sel", "m_athean", "m_iori", "m_gis", "m_kim", "m_kyo", "m_leona", "m_ryo", "m_terry" };

    /**
     * Index 0 is a placeholder, so a head index poiValue of 0 to 7 maps to roleNames[poiValue +
     * 1], and role ids run 1 to 8. ENEMYID uses the same numbering, e.g. poiValue 4 gives "leona"
     * and id 5.
     */
    public static String[] roleNames = {
		"null", "kyo", "terry", "athean", "kim", "leona", "ryo", "iori", "gis"
	};

	public static int randomTiShi = 0;

	private static int[] fileOffset;

	private static int[] fileLength;

	private static String[] fileList;

	/**
	 * The player-head entry is built once at class load from PLAYERID as it is then, its default
	 * 0, so it uses roleNames[0]. Assigning PLAYERID later does not change this string. roleNames
	 * must stay declared above this array, because Java rejects a forward reference to a static
	 * field inside an initializer.
	 */
	public static String[] resNames = {
		"net.png",
		"sign.png",
		"sp.png",
		"num.png",
		"u_h_"+roleNames[PLAYERID]+".png",
		"u_h_terry.png",
		"u_nft.png",
		"u_nfs.png",
		"u_nfc.png",
		"zhadan.png",
		"",
		"t1.png",
		"u_b.png",
		"u_bfn.png",
		"u_fn.png",
		"u_ft.png",
		"vs.ani",
		"light.png",
		"light.bin2",
		"u_n_kyo.png",
		"u_n_kyo.png",
		"u_bg.png",
		"u_mode_frame.png",
		"u_ailevel_sel.png",
		"modesel_up.bin2",
		"ailevel_sel.bin2",
		"u_sel.png",
		"zhadan.ani",
		"u_modet_n.png",
		"u_faceall.png",
		"psel_up.bin2",
		"psel_down.ani",
		"fd_kyo.png",
		"fd_kyo.png",
		"cover.png",
		"c_menu.png",
		"c_arr.png",
		"cg_face1.png",
		"cg3.bin2",
		"cg_face1_down.ani",
		"cg_face2.png",
		"cg_face2_up.ani",
		"cg_face2_down.ani",
		"over.png",
		"u_s_athean.png",
		"u_s_kim.png",
		"u_s_leona.png",
		"u_s_ryo.png",
		"u_s_iori.png",
		"u_s_gis.png",
		"terry.png",
		"terry_skill.png",
		"bq.png",
		"terry.ani",
		"bigslash.png",
		"bs.ani",
		"terry.pnc",
		"iori.png",
		"iori_skill.png",
		"iori.ani",
		"ryo.png",
		"ryo_skill.png",
		"ryo.ani",
		"ryo_tagger.ani",
		"kyo.png",
		"kyo_skill.png",
		"kyo.ani",
		"kim.png",
		"kim_skill.png",
		"kim.ani",
		"athean.png",
		"athean_skill.png",
		"athean.ani",
		"leona.png",
		"leona_skill.png",
		"leona.ani",
		"gis.png",
		"gis_skill.png",
		"gis.ani",
		"u_sel1.png",
		"iori.pnc",
		"ryo.pnc",
		"kyo.pnc",
		"kim.pnc",
		"athean.pnc",
		"leona.pnc",
		"gis.pnc",
		"u_anger.png",
		"huihe1.png",
		"huihe.png",
		"huihe.bin2",
		"end.png",
		"end.ani",
		"u_winpointf.png",
		"u_winpoint.png",
		"hit.png",
		"ui_gmenu.png",
		"ui_gmenu_h.png",
		"dilf0.png",
		"dilf1.png",
		"dilf2.png",
		"cg_up.png",
		"cg1.bin2",
		"perfect.png",
		"cg2.bin2",
		"terry_tagger.ani",
		"kyo_tagger.ani",
		"kim_tagger.ani",
		"athean_tager.ani",
		"leona_tager.ani",
		"gis_tagger.ani",
		"terry-key.ani",
		"key_bg.png",
		"chilun.png",
		"u_modes_y.png",
		"modesel.png",
		"u_modef_y.png",
		"u_modef_n.png",
		"u_modet_y.png",
		"u_modet_n.png",
		"u_modebg.png",
		"u_nfstar.png",
		"chilun.ani",
		"music_1.png",
		"music_2.png",
		"bhp_enemy.png",
		"bhp_player.png",
		"cg0.png",
		"cg1.png",
		"cg2.png",
		"cg4.png",
		"cg5.png",
		"cg6.png",
		"cg7.png",
		"cg8.png",
	};
	/**
	 * There is one slot per resNames entry, so an index into resNames is also the index into res.
	 * Adding or removing a name resizes this array on its own, but it shifts every later index.
	 *
	 * Shared slot table; drawing code casts entries to Image or Animation by index.
	 */
	public static Object[] res = new Object[resNames.length];

	public static boolean showjh = false;


	static boolean isRyo = false, isLeona = false, isGis = false, isIori = false;
	public byte MAPID = 0;
	
	
	RecordStore rs = null;

	public Image
	ShopChoice;
	public Image GameShop;
	public static boolean angerMax = false;
	public static int BuyAnger = 0;

	public int playerWin;
	public boolean disableKey;
	public boolean disablePlayerKey;
	public int enemyWin;
	public int douKeyCode;
	public String PLAYERNAME;
	public String ENEMYNAME;



	byte RMS;
	static byte isTeachOnce = 0;


	public boolean hitBingo;
	public Image img_splash1, img_splash2;
	public boolean isSplash;
	public int splashState;
 //逻辑格子大小
	public int map_phyTileW;
	public int map_phyTileH;
	// 移动地图
	public int map_phyRowNum;
	public int map_phyColNum;
	public short[][] map_physicsData;
	Image[] imgCG;
	boolean isForceSend;
	Image cover;
	Image CoverOn;
	public Image MapMenu, MapExit;
	Image perUp, perDown, perDownNoOpen;
	public static boolean isMianFei = false;
	byte selID = 0;
	public Sprite player, player_hurtEnemy;
	Sprite spt_Chilun;
	public int player_hurtEnemyHideTCount;

	public boolean attackHurtUp, skillHurtUp;
	Image[] imgAdiver;

	public byte player_skillAttFasten;
	public boolean isKeyDown;

	public static final int player_transparentCountMax = 50;

	// / 保存最后一次剧情
	public String nextScriptName, storyScriptName;
	public byte storyPersonPointer;
	public int gameSaveTimg = 0;
	public int dialog_page, giftFrame, giftTick;
	// Dialog 相关
	public Arraylist dialog_Info;

	/* 完美字样创建 */
	/* IsOpenHard 是否开启高难度 */
	public boolean isTimeLimit, isOpenHard, isPerfect;
	boolean isFromHideNotify;
	public static int oldNormalAlpha = 0;
	public int rgbAlpha, oldRgbAlpha;
	public boolean player_transparent;
	public boolean startCount = false;
	public boolean map_scriptFocusing;

	public int splashBlinkCount, logoFrameCount = 0;
	public static byte logoStopFrame = 40;
	// logo 相关
	public Image logo0, logo1;

	public Image img_lb1, img_lb2, img_lb3, img_tc, img_jx, img_lingqu, img_lq, img_lq2;
	public int poiValue, oldPoiValue;
	public byte doubleClick_TimeCount;
	public String[] about_info = null;
	public Image img_x;
	public boolean isLoading = false;

	public MediaPlayer mp;

	public int PoiX;

	public int PoiY;

	public static int vol = 0;

	boolean isDelay;
	
	int layer = 0;

	public static final short THREAD_SLOW = 50;
	/**
	 * Values repeat across these names: TRIGGER_LISTID and TRIGGER_SPTITE_STATE are both 4, and
	 * TRIGGER_TIME and TRIGGER_PARAMETER are both 3. A stored value alone therefore does not tell
	 * which of them was meant.
	 */
	static final int TRIGGER_AUTO = 0;
	static final int TRIGGER_COLROW = 2;
	static final int TRIGGER_CUR_PERSON_NUM = 5;
	static final int TRIGGER_LISTID = 4;
	static final int TRIGGER_PARAMETER = 3;
	static final int TRIGGER_PARAMETER_SIZE = 2;
	static final int TRIGGER_POS = 1;
	static final int TRIGGER_SPTITE_STATE = 4;
	static final int TRIGGER_TIME = 3;
	static final int TRIGGER_TITLE = 0;
	static final int TRIGGER_TOT = 5;
	static final int TRIGGER_TYPE = 1;
	public static int script_point;
	public static final int splash1 = 0;
	public static final int splash2 = 1;

	/**
	 * A, R1, G and B are packed into argb only once at class load, so changing them later leaves
	 * argb unchanged. Each must stay in 0..255, or it carries into the next byte. Example: 117,
	 * 24, 24, 100 give 0x75181864. An A of 128 or more makes argb negative as an int, though its
	 * bits are still the intended colour.
	 */
	public static int A = 117;
	public static int R1 = 24;
	public static int G = 24;
	public static int B = 100;
	// packed as 0xAARRGGBB
	/**
	 * Packs four 0-255 channels as 0xAARRGGBB, so A=128 with R1=G=B=0 gives 0x80000000. The second
	 * drawSMS uses it as the dialog fill.
	 */
	public static int argb = A * 16777216 + R1 * 65536 + G * 256 + B;

	/**
	 * Seeded from the clock, so the sequence differs from run to run.
	 *
	 * Seeded from the clock, so the random character picks differ between runs.
	 *
	 */
	static Random random = new Random(System.currentTimeMillis());

	public Image BackMainMenuNo;
	public Image BackMainMenuYes;
	public boolean DrawRect;
	public Image GamePause;
	public Image IsBackMainMenu;
	public Image LookCartton;
	public Image M_No;
	public Image M_Yes;
	public Image NoActivation;
	public int OldShop;
	public boolean PressedFire;
	public boolean PressedMokey;
	public byte RESULT;
	public byte ROUND;
	public boolean StartSMS;
	public int aiLevelPoi;
	int c_stage;
	public int cameraOffseX;
	public int cameraOffseY;
	Image demo;
	// 对话框是否结束
	// 一句会话是否结束
	public boolean dialog_isOver;
	// 是否显示对话框
	/*
	 * 对话框变量
	 */
	// 控制对话框是否显示
	public boolean dialog_isShow;
	public String dialog_title;
	int drawCounter;
	int drawCounter1;
	public int enemyKeyCode;
	byte forSendingCtr;
	public int framePointCtr;
	public int gamePlayTime;
	public int gameTime;
	public String[] help_info;
	public int help_posY;
	Image imgCgAlw;
	Image imgLogo;
	Image[] imgSnow;
	Image[] imgTriangle;
	public Image[] img_help;
	short ioriMapSunMove0;
	short ioriMapSunMove1;
	byte ioriMapSunMoveStep0;
	byte ioriMapSunMoveStep1;
	public boolean isActiveGift;
	public boolean isChallengeMode;
	public boolean isDeadMode;
	boolean isDelete;
	public boolean isDialog;
	boolean isEndlessAnger;
	public boolean isEnterKeySetting;
	boolean isFirstIn;
	boolean isHaveRecord;
	boolean isHideNotify;
	boolean isInStoryMode;
	public boolean isKey5;
	public boolean isKeyLeft;
	public boolean isKeyRight;
	public boolean isKeyUp;
	public boolean isPressed;
	public boolean isRoundOver;
	public boolean isStoryMode;
	public boolean is_YJLQ;
	int key5Ctr;
	public int keyCode;
	public int convertedKeyCode;
	public byte keySettingStep;
	public boolean load_isHide;
	public Loading loading;
	public int loading_count;
	public Image[] mapAdd;
	public Arraylist mapDataAl;
	public short[][] map_dataLay1;
	public int map_floorY;
	public Sprite map_focusSpr;
	public int map_focusY;
	public Image[] map_imgTile;
	// 地图剧情效果用
	public boolean map_isLock;
	byte mouseCartoonCount;
	public int msg_infoTimeCot;
	public boolean msg_isShowInfo;
	public Player musicPlayer;
	public boolean newGame;
	public Image num;
	public byte old_Music;
	public byte playerModeSwitchTime;
	public byte player_runCanAttTime;
	public int player_skillAttIndexTime;
	public int player_skillIndexRestore;
	public int player_transparentCount;
	public int polvaue;
	public int pressedKeyCode;
	public int pressedPoiX;
	public int pressedPoiY;
	QYHelp qyhelp;
	public int releasedKeyCode;
	public byte roll_speed;
	RecordStore rs1;
	public int saveKey;
	public int scene_personNums;
	int score;
	int scrolly;
	int sendAllNum;
	public byte set_mode;
	public byte shake_indexT;
	public byte shake_state;
	public boolean sleepStart;
	public int sleepTime;
	public int sound_oldId;
	Sprite sptCG;
	Sprite spt_Zhadan0;
	Sprite spt_Zhadan1;
	String strAddString;
	public String[] strS_helpLanguage;
	public String[] strS_tempAlways;
	Image sword;
	public int teachStep;
	public int tempY;
	public int time;
	public int triggerListID;
	public VolumeControl vc;
	public boolean vobble_isOver;
	public int swcs = 0;
	String strAbout;
	String strDictate;
	String strPort;
	boolean isTry;
	boolean isLink2Wap;
	boolean isFreeGame;
	int logoNum;
	String strUrl;
	String strExitString;
	int channelId;
	int perPrice;
	int totPrice;
	boolean isDouble;
	byte tryType;
	SMS sms_start;
	SMS sms_storymode;
	SMS sms_person;
	SMS sms_noenemy;
	SMS sms_anger;
	public Image wkq;
	public Image wkq2;
	boolean isKim;
	boolean isAthean;
	public boolean Openskills;
	public String[] strS_language;
	Image imgNet;
	Image imgSp;
	Image imgCp;

	
	public int NewType = 0;

	public final int ALPHW = 2;
	int rsId = 0;
	int rsId1 = 0;
	public int LOGO_NUM = 2;
	MessageConnection messageconnection = null;
	String toString = "";

	public boolean isActivation=false;
	
	public boolean IsDrawPersonSel = false;
	public Image personSelM=null;
	public Image personSelY=null;
	public Image BYes=null;
	public Image BNo=null;
	public Image []PersonName=new Image[PERSONNUM];
	public Image []PersonHead=new Image[8];


	String strModeSel="null";
	public Image []ModeSelText=new Image[4];
	
	 public boolean isFirstEnter=true;
	 
	 public int PianYiY=78;
	 public String []TiShi=new String[]{"合理使用必杀技是制胜的关键。","当下方能量槽满时，可以爆气，在一段时间内大幅度提高人物的攻击力。","普通攻击和必杀技连贯使用，可以对敌人造成大量伤害。","在敌人迅猛的攻击下采取防御策略，并伺机进行反击，是比较有效的制胜手段。","在游戏商城里可以学习终极奥义，提升技能威力。"};
	
	 
	 public int currentSprListID=-1;
	 public String currentScriptName = null;
	 public int player_nextUpExp = 1;
	 public int player_exp       = 1;
	 public int load_toState     = -1;

	 Image []Myloading=new Image[2];
	 Image []DrawMusic=new Image[6];
	 public Image []img_Text=new Image[4];
	 public boolean SoundOnOff=true;
	 public boolean playOnOff=false;
	 public boolean stopOnOff=false;
	 public Image []imgSound=new Image[2];
	 public Image []help=new Image[2];
	 public String []str_help=new String[]{"凯瑟琳：凯瑟琳是一名中法混血儿，她隶属于华夏最具神秘色彩的特种部队“炎黄铁旅”，是该部队为数不多的异能者之一。此次她奉命前往参加大赛，调查一名参赛的逃犯和比赛背后鲜为人知的阴谋。\n藤田武：藤田武是空手道黑带4段，傲立于岛国的武术强者。虽然身出武士名门，却与鹰系格格不入。得知至亲的兄长藤田刚死讯之后，生性恬淡的他一反常态，发誓要找击杀他兄长的人报仇雪恨。\n米勒：米勒是近十年来当之无愧的泰拳之王。他出手迅捷狠辣，使得上一届世界格斗之王大赛中所有与他对阵的选手非死即伤，并最终夺得桂冠。\n陈真：清末著名武术家霍元甲的弟子，曾留洋海外，身兼中西格斗技艺之长。继承了霍元甲的尚武精神，打破传统武德，向武术救国转变。在擂台上击杀了日军侵华司令藤田刚，声名一时无两。\n特里西：法兰西自由搏击高手，曾在上海击败中国著名武术家霍元甲。为了寻求一统法兰西地下世界的得力臂助，加入了本届格斗之王大赛。\n霍东婷：霍元甲的爱女，陈真的师妹。豆蔻之年便学会了霍元甲独门绝学迷踪拳，在年轻一辈武者中颇负盛名。为了调查父亲的死因，她不顾师兄陈真的阻扰，参加了本届格斗之王大赛。\n伊万洛夫：来自俄罗斯的大力士，摔角技艺名动亚洲。强悍的劲道和稳健的身躯让他一度打败了许多来自亚洲各地的格斗家。\n安德鲁：恶名昭著的巨寇，刚从彼得堡监狱越狱出来，现被欧洲十多个国家联名通缉。他天生嗜杀成性，把一切敢于抓捕和对抗他的人都视为自己的玩物。",
			 "[游戏关于]\n游戏名称：铁拳2015\n公司名称：示例工作室\n客服电话：000-00000000\n客服邮箱：service@mail.example\n"};
	 public int [][]indexXY=new int[][]{{11,98},{148,31},{82,26},{21,119},{196,119},{184,121},{0,48},{253,48},{78,50},{143,50},{202,50},{228,99}};
	 int []menuSize=new int[]{8,4};
	 public Image []imgGameMenu=new Image[2];
	 final byte UN_doubleClick_TimeCount=4;
	 public int FOCUSX=SCREEN_CW;
	 public final int baseX0=120;
	 public final int baseX1=360;
	 public int dialog_rowV=2;
	 public int dialog_infoColor=16777215;
	 public int dialog_drawW=480;
	 public Arraylist spriteS=new Arraylist();
	 public int sprListID=0;
	 boolean taggerOn=false;
	 /**
	  * Shake offsets alternate in sign while the amplitude halves: 4, 2, 1.
	  */
	 public byte []shake_array=new byte[]{-4,4,-2,2,-1,1};
	 public byte shake_mode=-1;
	 public byte shake_loop=0;
	 public short roll_count=0;
	 public byte roll_mode=0;
	 /**
	  * Indexed by the MATCH_KEY constants below, for example MATCH_KEY8 (2) selects key 8.
	  */
	 public byte []shotCutKey=new byte[]{0,7,8,9};
	 public final byte MATCH_KEY0=0;
	 public final byte MATCH_KEY7=1;
	 public final byte MATCH_KEY8=2;
	 public final byte MATCH_KEY9=3;
	 Arraylist curScriptExecState=new Arraylist();
	 public int currentScriptCellID=-1;
	 public Arraylist vTrigger=new Arraylist();
	 public int sound_isOn=0;
	 public int sound_currentId=-1;
	 Image []Teach_direction=new Image[4];
	 public int msg_infoStopTime=40;
	 private String msg_infos=null;

	 /**
	  * Resource ids run consecutively from 127 to 134.
	  */
	 final int
	     RES_CG1_PNG0                = 127,  
     RES_CG1_PNG1                = 128,  
     RES_CG1_PNG2                = 129,  
	     RES_CG2_PNG0                = 130, 
	     RES_CG2_PNG1                = 131, 
	     RES_CG2_PNG2                = 132,
	     RES_CG3_PNG0                = 133,  
	     RES_CG3_PNG1                = 134
	 ;

    public final byte FONTEND_WIN = 0;
    public final byte FONTEND_LOSE = 1;
    public final byte FONTEND_DRAW = 2;
    public final byte ROUND1 = 0;
    public final byte ROUND2 = 1;
    public final byte ROUND3 = 2;
    public final byte DECOUNT = 3;
    public final int oneFull = 128;

    boolean []playerKeyBig=new boolean[3];
    boolean []enemyKeyBig=new boolean[3];


	public int IsInTeach=0;

	public final byte EASY=0;
	public final byte NORMAL=1;
	public final byte HARD=2;
	public byte AILEVEL=0;
	
	
	
	public int scene_personTot = 4;

	// 地图锁的横坐标
	public int scene_lockX = 0;
	public int scene_lockY = 0;
	// 地图锁的宽度
	public int scene_lockW = 1;
	public int scene_lockH = 1;
	  public  int MAX_TOUCHPOINTS =10;
	  /**
	   * The arrays are sized once, from the value of MAX_TOUCHPOINTS when the object is built.
	   * Changing that field later does not resize them.
	   */
	  int []MorePointPressedX =new int[MAX_TOUCHPOINTS];        
	  int []MorePointPressedY = new int[MAX_TOUCHPOINTS] ;        

	 public boolean []PlayPressed=new boolean[4];

	  
	// 按键监听
	  public int  MyKeyUp=0,MyKeyDown=1,MyKeyLeft=2,MyKeyRight=3;

Image []Touch=new Image[10];
Image []N_Touch=new Image[2];
public int oldGameState=0;
public String []ShopText=new String[]{"可使你瞬间学会所有技能。领悟最终奥义，傲立王者之巅！","可使你立刻获得30点怒气（最多可累计99个），将对手湮灭在怒火之中。","提升必杀技威力200%。激发体内潜能，无尽力量涌动！","群英荟萃，天下布武！开启所有角色","已开启所有技能","已购买大招强化","已开启所有角色","怒气只能在游戏中购买。","请先激活游戏。","购买立即开启双倍攻击力.","已开启双倍攻击力"};

int positionX = 275;
int positionY = 265;


/**
 * Order matters here: channel settings from FromQY are read first, because the logo count, trial
 * flag and prices decide the later logo, purchase and audio setup.
 */
public Util() {
        setFullScreenMode(true);
        FromQY qy = new FromQY("/qy", "n73");
        strAbout = qy.getAboutString();
        strDictate = qy.getContentString();
        strPort = qy.getPortString();
        isTry = qy.getIsTryPlay();
        isLink2Wap = qy.getIsLink2Wap();
        isFreeGame = qy.getIsBBX();
        isForceSend = qy.getIsForceSend();
        logoNum = qy.getLogoNum();
        strUrl = qy.getUrlString();
        strExitString=qy.getExitString();
        channelId=qy.getChannelID();
        perPrice=qy.getPerPrice();
		  totPrice=qy.getTotalPrice();
		  // Doubling is on only when the first extra string is exactly "1".
		  isDouble=(qy.getAddString(0).compareTo("1")==0);


	initLB();
	
        // the number of logo screens decides how long the logo stays
        if(logoNum==0)
    		logoStopFrame=0;
    	else if(logoNum==1)
    	{
    		logoStopFrame=35;
    		try {   
				imgNet=Image.createImage("/net.png");
			} catch (Exception e) {}
    	}
    	else if(logoNum==2)
    	{
    		logoStopFrame=70;
    		// All images share one try block, so if an image fails to load, the ones after it stay
    		// null.
    		try {   
				imgNet=Image.createImage("/net.png");
				imgSp=Image.createImage("/sp.png");
				imgCp=Image.createImage("/cp.png");
			} catch (Exception e) {}
    	}
    	else if(logoNum==3)
    	{
    		logoStopFrame=105;
    		try {   
				imgNet=Image.createImage("/net.png");
				imgSp=Image.createImage("/sp.png");
				imgCp=Image.createImage("/cp.png");
			} catch (Exception e) {}
    	}
    	else
    		logoStopFrame=0;

    	int Loadi=0;
		// This loads /loading0.png and /loading1.png. An image that is already present is not
		// loaded again. The first failure stops the loop and leaves the remaining slots null.
		while(Loadi< 2){
			try{ 
				if( Myloading[Loadi]==null )
				 Myloading[Loadi]=Image.createImage("/loading"+Loadi+".png");
				Loadi+=1;
			 }catch(Exception e){
				 break;
			 } 
		}
		
        DataLoad();  

        // Trial builds keep the default tryType of 0. Only full builds set it to 2.
        if (!isTry){
        	tryType=2;
        }
        if(qy.getChannelID()==0){
        	
        	String []str=FromQY.read();
        	
    			// A stored reply is used only when it has exactly three entries. It then overrides
    			// the dictate text and port from the channel settings.
    			if(str!=null&&str.length==3){
    				strDictate = str[0];
    				strPort = str[1];
                }
    			sms_start=new SMS("fighter_start", (byte)(Integer.parseInt(str[2])), (byte)35, FromQY.parseTxt("激活正版游戏，终身享受服务。"+FromQY.read("yichaTip.txt"), 470, font, 'n'));
        }else{
        	// The count uses integer division, for example totPrice 6 and perPrice 2 give 3. The
        	// result is cast to byte, and a perPrice of 0 throws ArithmeticException.
        	sms_start=new SMS("TieQ_start", (byte)(totPrice/perPrice), (byte)35, FromQY.parseTxt(qy.getSendString(0), 470, font, 'n'));
        }
        // 2/perPrice gives 2 for a price of 1, 1 for a price of 2, and 0 for anything higher.
        sms_storymode=new SMS("TieQ_jqmode", (byte)(2/perPrice), (byte)36, FromQY.parseTxt(qy.getSendString(1), 470, font, 'n'));
        sms_person=new SMS("TieQ_person", (byte)(2/perPrice), (byte)37, FromQY.parseTxt(qy.getSendString(2), 470, font, 'n'));
        sms_noenemy=new SMS("TieQ_noenemy", (byte)(2/perPrice), (byte)38, FromQY.parseTxt(qy.getSendString(3), 470, font, 'n'));
        sms_anger=new SMS("TieQ_anger", (byte)(2/perPrice), (byte)39, FromQY.parseTxt(qy.getSendString(4), 470, font, 'n'));
        
        sms_start.load();
        sms_storymode.load();
        sms_anger.load();
        sms_person.load();
        
        
   // MyUtil is set before the MeteoroidActivity calls below run.
   MyUtil=this;
        
        MeteoroidActivity.instance.isLoadJH();
		MeteoroidActivity.instance.LoadShop();
		MeteoroidActivity.instance.isLoadOpenPerson();	
		try{
			wkq = Image.createImage("/wkq.png");
			wkq2=Image.createImage("/wkq2.png");
		}catch(Exception e){
			System.out.println("wkq.png not found");
			e.printStackTrace();
		}
        isKim = true;
        isAthean=true;
        // The free build unlocks these four characters and all skills without a purchase.
        if(isMianFei){
			isLeona = true;
			isRyo =true;
			isIori=true;
			isGis=true;
			Openskills=true;
        }
        strS_language=readTxtUin("lang.txt",2);
        
    	addVariable("自动触发",String.valueOf(TRIGGER_AUTO));
    	addVariable("时间触发",String.valueOf(TRIGGER_TIME));
    	addVariable("精灵触发",String.valueOf(TRIGGER_SPTITE_STATE));
    	// In hex, 3840 is 0xF00. WIN is 16, and JPOVER is (1<<8)|3 = 259.
    	addVariable("DEAD",String.valueOf(3840));
    	addVariable("WIN",String.valueOf(SPT_FREE_WIN));
    	addVariable("JPOVER",String.valueOf((1 <<8) | (3)));
    	addVariable("initPx",String.valueOf(INIT_PLAYER_X));
    	addVariable("initEx",String.valueOf(INIT_ENEMY_X));
    	addVariable("fontRound",String.valueOf(ID_FONTROUND));
    	addVariable("fontEnd",String.valueOf(ID_FONTEND));
    	// These entries pass each field's value as it stands at this point in the constructor.
    	addVariable("playerName",PLAYERNAME);
    	addVariable("enemyName",ENEMYNAME);
    	addVariable("enemyID",String.valueOf(ENEMYID));
    	addVariable("round",String.valueOf(ROUND));
    	addVariable("第一回合",String.valueOf(0));
        
        // Music starts only when the billing interface reports it enabled. Otherwise the sound
        // toggle starts off.
        if (GameInterface.isMusicEnabled()) {
			initMusic(0);
			sound_isOn = 1;
			playMusic(0);
		}else{
			this.SoundOnOff=false;
		}

        // The free build prepares the cover and moves straight to state 2.
        if (isMianFei) {
            iniCover();
            setGameState(2);
        }
		// intance is assigned last, so code that runs during construction cannot obtain this
		// object through it.
		intance = this; 
	
	}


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
			is.close();
		} catch (Exception e) {
			e.printStackTrace();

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
	       byte[] dataArray = rs1.getRecord(rsId1);
	       System.out.println("read 111 ");
	       ByteArrayInputStream tempArrBais = new ByteArrayInputStream(dataArray);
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

	public void ini(int state) {
		switch (state) {
		case 1:
			res_releaseAll();
			mapAdd = null;
			res_load(123);
			res_load(124);
			break;

		case 2:
			imgCG = null;
			mapAdd = null;
			res_releaseAll();
			newGame = true;
			player = null;
			sct_release();
			iniCover();

			poiValue = 0;
			sprite_del(-2);
			break;
		case 3: {
			isKey5 = false;
			res_releaseAll();
			newGame = true;
			score = 0;
			if (!isDeadMode) {
				// Dead mode gives a longer round: 200 instead of 99.
				gameTime = 99;
			} else {
				gameTime = 200;
			}
			enemyWin = 0;
			playerWin = 0;
			isPerfect = false;
			startCount = false;
			// Stays null when gameMode is outside 0 to 4, and is then passed to script_call as
			// null.
			String ini = null;

			isInStoryMode = false;
			if (gameMode == 0) {
				storyPersonPointer = 0;
				if (!isDeadMode) {
					ini = script_loadCommand("story");
				} else {
					ini = script_loadCommand("story_fordead");
					System.out.println("load storyfordead");
				}
				strS_language = readTxtUin(storyScriptName, 2);
				isInStoryMode = true;
			} else if (gameMode == 1) {
				if (!isDeadMode) {
					ini = script_loadCommand("free");
				} else {
					ini = script_loadCommand("free_fordead");
					System.out.println("load freefordead");
				}
			} else if (gameMode == 2) {
				changeName(roleNames[random(0, 1, roleNames.length)], roleNames[random(0, 1, roleNames.length)]);
				// Stage 0 loads challenge0; every later stage loads challenge1.
				if (c_stage == 0) {
					ini = script_loadCommand("challenge" + c_stage);
				} else {
					ini = script_loadCommand("challenge1");
				}
			} else if (gameMode == 3) {
				ini = script_loadCommand("tryws");
			} else if (gameMode == 4) {
				loadStory();
				// s_ModePersonArr holds indexes into roleNames for the story opponents, chosen by
				// storyPersonPointer.
				changeName(PLAYERNAME, roleNames[s_ModePersonArr[storyPersonPointer]]);
				if (isDeadMode) {
					ini = script_loadCommand("story_fordead");
					gameTime = 200;
				} else {
					ini = script_loadCommand("story");
					gameTime = 99;
				}
				strS_language = readTxtUin(storyScriptName, 2);
				isInStoryMode = true;

			}

			sword = loadImage("sw.png");
			res_load(121);
			script_call(ini);
			script_setStateToWait();
			// 执行脚本直到当前脚本完成
			while (scriptState != SCRIPT_NULL) {
				runScript();
			}
			if (!isFromHideNotify) {
				playMusic(getMusicId());
			}
			// player and player.nexus must have been created by the script run above, or this
			// throws.
			sprite_setPos(player, 10, 18);
			sprite_setPos(player.nexus, 20, 18);
			key_clear();
			break;
		}

		case 7: {
			res_load(21);

			strS_helpLanguage = readTxtUin("lang.txt", 2);
			// Line 4 of lang.txt holds the help text with '^' as line break, so the file needs at
			// least 5 lines.
			Arraylist list = getSubStrings(strS_helpLanguage[4], font, 475, '^');
			help_info = new String[list.size()];
			list.copyInto(help_info);
			help_posY = 0;
			break;
		}

		case 8: { // 关于界面
			Arraylist list = getSubStrings(strAbout, font, 475, '\n');
			about_info = new String[list.size()];
			list.copyInto(about_info);
			help_posY = 0;
			break;
		}

		case 10:
			res_load(97);
			res_load(96);
			res_load(21);
			res_load(26);
			res_load(22);
			break;

		case 16: {
			String[] resName = { "teach_bg.png", "title1.png", "title2.png", "title3.png", "cover.png" };
			mapAdd = new Image[resName.length];
			for (int i = 0; i < mapAdd.length; i++) {
				mapAdd[i] = loadImage(resName[i]);
			}
			help_posY = 480;
			break;
		}

		case 22: {
			if (HasRecordStore("savestory")) {
				isHaveRecord = true;
			} else {
				isHaveRecord = false;
			}
			System.out.println("isHaveRecord = " + isHaveRecord);
			c_stage = 0;
			ioriMapMove = 0;
			strModeSel = "null";
			mapAdd = null;
			sprite_del(-2);
			res_releaseAll();
			int[] res_list = { 120, 114, 115, 116, 117, 118, 119, 1 };
			String[] resName = { "mode_title.png" };
			mapAdd = new Image[resName.length];
			for (int i = 0; i < mapAdd.length; i++) {
				mapAdd[i] = loadImage(resName[i]);
			}
			strS_tempAlways = readTxtUin("gamemode.txt", 2);
			res_load(res_list);
			sprite_add(14, 0, 0, 0, 1, "SELUP");
			poiValue = 1;
			playMusic(getMusicId());
			break;
		}

		case 23:
		case 25: {
			// i runs 0 to 7 and reads roleNames[i + 1], so the "null" entry is skipped; i = 7
			// loads "/m_gis.png". PersonName must already be an array of at least 8 entries.
			for (int i = 0; i < 8; i++) {
				// Each image is only loaded while still null, so the five shared images load once
				// even though they sit inside the loop, and a failed load is retried the next time
				// this state is entered.
				if (PersonName[i] == null) {

					try {
						PersonName[i] = Image.createImage("/m_" + roleNames[i + 1] + ".png");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (personSelM == null) {
					try {
						personSelM = Image.createImage("/personSelM.png");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (personSelY == null) {
					try {
						personSelY = Image.createImage("/personSelY.png");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (BYes == null) {
					try {
						BYes = Image.createImage("/yes.png");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (BNo == null) {
					try {
						BNo = Image.createImage("/no.png");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			res_releaseAll();
			sprite_del(-2);
			isRoundOver = false;
			mapAdd = null;
			int[] res_list = { 21, 1, 32, 33, 19, 20, 44, 45, 46, 47, 48, 49 };
			if (state == 23) {
				strS_tempAlways = readTxtUin("gamemode.txt", 2);
			} else if (state == 25) {
				strS_tempAlways = readTxtUin("roleselforstory.txt", 2);
			}

			res_load(res_list);
			playMusic(getMusicId());
			break;
		}

		case 26:
			res_releaseAll();
			imgCgAlw = loadImage("cg3.png");
			imgCG = new Image[1];
			mapAdd = null;
			sprite_add(11, 0, 0, 0, 1, "CGUP");
			sprite_add(17, 0, 0, 0, 1, "CGDOWN");
			sprite_add(18, 0, 0, 0, 1, "CGFACE");
			sptCG = sprite_getOnIndex(0);
			break;

		case 27: {
			res_releaseAll();
			mapAdd = null;
			isKey5 = false;
			key5Ctr = 0;
			playMusic(getMusicId());
			changeName(roleNames[random(0, 1, roleNames.length)], roleNames[random(0, 1, roleNames.length)]);
			changeName("terry", "kyo");
			String[] resName = { "teach_bg.png", "teach_push0.png", "teach_push1.png", "teach_left.png",
					"teach_up.png", "teach_ok.png", "teach_bbutup.png", "teach_bbutdown.png", "teach_sbutup.png",
					"teach_sbutdown.png" };
			res_load(7);
			mapAdd = new Image[resName.length];
			for (int i = 0; i < mapAdd.length; i++) {
				mapAdd[i] = loadImage(resName[i]);
			}
			script_call(script_loadCommand("teach"));
			script_setStateToWait();
			while (scriptState != SCRIPT_NULL) {
				runScript();
			}
			sprite_setPos(player, 13, 10);
			sprite_setPos(player.nexus, 16, 10);
			break;
		}

		case 28:
			res_releaseAll();
			dialog_set("info", "是否进入教程？");
			break;

		case 29: {
			isKey5 = false;
			res_releaseAll();
			changeName(roleNames[random(0, 1, roleNames.length)], roleNames[random(0, 1, roleNames.length)]);
			gameTime = 99;
			enemyWin = 0;
			playerWin = 0;
			isPerfect = false;
			startCount = false;

			String ini = script_loadCommand("movie");
			help_posY = 0;
			script_call(ini);
			script_setStateToWait();
			while (scriptState != SCRIPT_NULL) {
				runScript();
			}
			playMusic(getMusicId());
			break;
		}

		case 30: {
			imgCG = null;
			imgCG = new Image[1];
			imgCG[0] = loadImage("teach_bg.png");
			String cstr = null;
			switch (c_stage) {
			case 0:
				cstr = "三局两胜的战斗中，两局内打败对手。不允许败局。";
				break;
			case 1:
				cstr = "单局战斗里，战斗胜利且剩余时间不少于20秒。";
				break;
			case 2:
				cstr = "单局战斗里，战斗胜利且剩余生命值不少于50%。";
				break;
			case 3:
				cstr = "单局战斗里，战斗胜利且剩余时间不少于40秒。";
				break;
			case 4:
				cstr = "单局战斗里，战斗胜利且剩余生命值不少于100%。";
				break;
			default:
				break;
			}
			help_info = parseTxt(cstr, 475, font, '\n');
			break;
		}

		case 31: {
			// isEnterKeySetting stays true only while this setup runs.
			isEnterKeySetting = true;
			res_releaseAll();

			playMusic(getMusicId());

			String[] resName = { "teach_bg.png", "c_arr.png", "key_bg.png", "teach_bbutdown.png", "key_title.png",
					"key_font0.png", "key_font1.png", "key_font2.png", "key_font3.png", "key_point.png", };
			res_load(7);

			mapAdd = new Image[resName.length];
			for (int i = 0; i < mapAdd.length; i++) {
				mapAdd[i] = loadImage(resName[i]);
			}

			changeName("terry", "kyo");
			sprite_add(0, 6, 7, 2, "玩家");
			// The player added just above is taken as sprite index 0.
			player = sprite_getOnIndex(0);

			ai_playerState(player, null, (short) 9);
			keySettingStep = 0;

			help_info = parseTxt("按左右键选择技能，按确定键进入设置", 475, font, '\n');
			isEnterKeySetting = false;
			break;
		}

		case 32:
		case 33:
			if (state == 33) {
				// Only state 33 advances the challenge stage; state 32 redraws the same one.
				c_stage++;
			}

			imgCG = new Image[1];
			imgCG[0] = loadImage("teach_bg.png");
			break;

		case 34: {
			sprite_del(-2);
			res_releaseAll();

			String[] resName = { "u_modebg.png", "u_easy.png", "u_normal.png", "u_hard.png", };
			mapAdd = new Image[resName.length];
			for (int i = 0; i < mapAdd.length; i++) {
				mapAdd[i] = loadImage(resName[i]);
			}

			strS_tempAlways = readTxtUin("gamemode.txt", 2);
			sprite_add(15, 0, 0, 0, 1, "AISEL");
			break;
		}

		case 35:
		case 38:
		case 39:
			drawCounter = 0;
			drawCounter1 = 606;
			break;

		case 36:
		case 37:
			drawCounter = 0;
			drawCounter1 = 606;
			res_load(21);
			break;

		case 43:
			strS_language = FromQY.parseTxt(strExitString, 470, font, '\n');
			break;

		default:
			break;
		}
		// The frame delay is picked from gameState, not from the state argument, so it reflects
		// whatever gameState holds when ini is called.
		if (gameState == 3 || gameState == 27 || gameState == 29) {

			frameDelayMs = 40;
		} else if (gameState == 26) {
			frameDelayMs = 50;
		} else {
			frameDelayMs = 50;
		}

		print("TheradFps = " + frameDelayMs);
	}

	/**
	 * Translates a raw device key code into one shared set: directions become -1 to -4, codes
	 * 5/8/20, 6/21 and 7/22 become -5, -6 and -7, and letter or digit keys become the digit's
	 * character code. The result is also left in convertedKeyCode.
	 */
	private int Moto1_JZ(int keyCode) {// 按键码转换

		convertedKeyCode = Math.abs(keyCode);
		int tmpK = convertedKeyCode;
		// getGameAction throws IllegalArgumentException for a code that is not a valid key; that
		// case is ignored and the code is kept.
		try {
			switch (getGameAction(keyCode)) {
			case UP:
				convertedKeyCode = -1;
				break;
			case DOWN:
				convertedKeyCode = -2;
				break;
			case LEFT:
				convertedKeyCode = -3;
				break;
			case RIGHT:
				convertedKeyCode = -4;
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
		switch (convertedKeyCode) {
		case 5:
		case 8:
		case 20:
			convertedKeyCode = -5;
			break;

		case 6:
		case 21:
			convertedKeyCode = -6;
			break;
		case 7:
		case 22:
			convertedKeyCode = -7;
			break;
		default:
			break;
		}
		// This switch reads the untranslated absolute code, so it overrides both earlier switches;
		// a letter key such as 'r' (114) ends as 49, the code of '1', and 'g' (103) ends as 53.
		switch (tmpK) {
		case 'j':
		case '#':
			convertedKeyCode = 35;
			break;
		case 'u':
		case '*':
			convertedKeyCode = 42;
			break;
		case 'm':
		case '0':
			convertedKeyCode = 48;
			break;
		case 'r':
		case '1':
			convertedKeyCode = 49;
			break;
		case 't':
		case '2':
			convertedKeyCode = 50;
			break;
		case 'y':
		case '3':
			convertedKeyCode = 51;
			break;
		case 'f':
		case '4':
			convertedKeyCode = 52;
			break;
		case 'g':
		case '5':
			convertedKeyCode = 53;
			break;
		case 'h':
		case '6':
			convertedKeyCode = 54;
			break;
		case 'v':
		case '7':
			convertedKeyCode = 55;
			break;
		case 'b':
		case '8':
			convertedKeyCode = 56;
			break;
		case 'n':
		case '9':
			convertedKeyCode = 57;
			break;
		default:
			break;
		}
		return convertedKeyCode;
	}

	@Override
	public void keyPressed(int key) {

		System.out.println("key =" + key);
		// The translation runs before the disable and round-over checks, so convertedKeyCode is updated
		// even for a key that is then dropped.
		key = Moto1_JZ(key);
		if (disableKey) {
			return;
		}
		if (isRoundOver) {
			return;
		}
		keyCode = Math.abs(key);
		int tmpK = keyCode;
		try {

			switch (getGameAction(key)) {
			case UP:
				keyCode = KEY_UP;
				isKeyUp = true;

				break;
			case DOWN:
				keyCode = KEY_DOWN;
				isKeyDown = true;
				break;
			case LEFT:
				keyCode = KEY_LEFT;
				isKeyLeft = true;
				break;
			case RIGHT:
				keyCode = KEY_RIGHT;
				isKeyRight = true;
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
		switch (keyCode) {
		case 5:
		case 20:
		// KEY_NUM5 is 53, so the '5' key becomes 5 here and also sets isKey5; the later switch
		// only remaps '2', '4', '6' and '8'.
		case KEY_NUM5:
			keyCode = KEY_FIRE;
			isKey5 = true;
			break;

		case 6:
		case 21:
			keyCode = KEY_SOFT_FIRE;
			break;
		case 7:
		case 22:
			keyCode = KEY_SOFT_RETURN;
			break;
		default:
			break;
		}

		// While loading, keyCode is zeroed and pressedKeyCode keeps its previous value, but the
		// direction flags and isKey5 set above stay set.
		if (isLoading) {
			tmpK = 0;
			keyCode = tmpK;
			return;
		}
		switch (tmpK) {
		case '2':
			keyCode = KEY_NUM2;
			break;
		case '4':
			keyCode = KEY_NUM4;
			break;
		case '6':
			keyCode = KEY_NUM6;
			break;
		case '8':
			keyCode = KEY_NUM8;
			break;
		default:
			break;
		}

		pressedKeyCode = keyCode;

		if (gameState == 3) {
			doubleClick_key(pressedKeyCode);
			// 如果显示了对话框则处理对话框按键
			if (dialog_isShow)
				dialog_isOver = dialog_key(pressedKeyCode);
			// Dialog keys are handled first but do not stop the key reaching the soft-key and
			// movement handling below.
			if (keyPressSoftFire(pressedKeyCode)) {
				setGameState(10);
			} else if (player.state == 0 && !player.isDisableAi) {

				// Up while the left flag is set becomes 49, the same code as key '1', and up with
				// right becomes 51, so they take the jumpState 1 and 2 branches below instead of
				// the plain jump.
				if ((pressedKeyCode == KEY_UP || pressedKeyCode == KEY_NUM2) && isKeyLeft) {
					pressedKeyCode = 49;
				} else if ((pressedKeyCode == KEY_UP || pressedKeyCode == KEY_NUM2) && isKeyRight) {
					pressedKeyCode = 51;
				}

				// A double tap recorded in douKeyCode is checked before every single-key action,
				// so it wins over the key pressed now.
				if ((douKeyCode == KEY_LEFT || douKeyCode == KEY_NUM4) && player.state != 2) {
					if (player.getDir() == 1) {
						ai_changeState(player, (short) 2);
					} else if (player.getDir() == 2) {
						ai_changeState(player, (short) 8);
					}
				} else if ((douKeyCode == KEY_RIGHT || douKeyCode == KEY_NUM6) && player.state != 2) {
					if (player.getDir() == 1) {
						ai_changeState(player, (short) 8);
					} else if (player.getDir() == 2) {
						ai_changeState(player, (short) 2);
					}
				} else if (pressedKeyCode == 49 && sprite_getMainState(player.state) != 1) {
					// Jumps return at once, so the -7 check at the end of this method is skipped
					// for them.
					player.jumpState = 1;
					ai_changeState(player, (short) 256);
					return;
				} else if (pressedKeyCode == 51 && sprite_getMainState(player.state) != 1) {
					player.jumpState = 2;
					ai_changeState(player, (short) 256);
					return;
				} else if (pressedKeyCode == KEY_LEFT || pressedKeyCode == KEY_NUM4) {
					if (player.getDir() == 1) {
						ai_changeState(player, (short) 1);
					} else if (player.getDir() == 2) {
						// Moving away while the opponent is attacking switches to state 3584
						// instead of 3.
						if (isAttacking(player.nexus)) {
							ai_changeState(player, (short) 3584);
						} else {
							ai_changeState(player, (short) 3);
						}
					}
				} else if (pressedKeyCode == KEY_RIGHT || pressedKeyCode == KEY_NUM6) {
					if (player.getDir() == 1) {
						if (isAttacking(player.nexus)) {
							ai_changeState(player, (short) 3584);
						} else {
							ai_changeState(player, (short) 3);
						}
					} else if (player.getDir() == 2) {
						ai_changeState(player, (short) 1);
						System.out.println("向右走");
					}
				} else if (pressedKeyCode == KEY_NUM0) {
					releaseSkill(player, (byte) 0);
				} else if (pressedKeyCode == KEY_NUM7) {
					releaseSkill(player, (byte) 1);
				} else if (pressedKeyCode == KEY_NUM8) {
					releaseSkill(player, (byte) 2);
				} else if (pressedKeyCode == KEY_NUM9) {
					releaseSkill(player, (byte) 3);
				} else if ((pressedKeyCode == KEY_UP || pressedKeyCode == KEY_NUM2) && sprite_getMainState(player.state) != 1) { // 上，在空中时就不让跳
					player.jumpState = 4;
					ai_changeState(player, (short) 256);
					return;
				} else if (pressedKeyCode == KEY_NUM5 || pressedKeyCode == KEY_FIRE) { // 5攻击
					print("skillIndex = " + player.skillIndex);
					if (sprite_getMainState(player.state) != 2) {
						// Below skillIndex 2 the plain attack state 512 is used; from 2 on it is
						// state 517 with action 16.
						if (player.skillIndex < 2) {
							ai_changeState(player, (short) 512);
							print("exe fist0");
						} else {
							ai_changeState(player, (short) 517);
							sprite_setAction(player, 16, player.getDir(), true);
						}
					}
				}
			}
		} else if (gameState == 29) {
			// The cancel key stops the music, goes to state 9 and remembers 29 in
			// tempPauseGameState.
			if (keyPressCancel(pressedKeyCode)) {
				closeMusic();
				setGameState(9);
				tempPauseGameState = 29;
			}

		}
		// This compares the translated key, so any device code mapped to -7 triggers it. In state
		// 3 gameState is set directly rather than through setGameState.
		if (key == -7) {
			switch (gameState) {
			case 2:
				MeteoroidActivity.instance.showExit();
				break;
			case 3:
				gameState = 10;
				break;
			default:
				break;

			}
		}

	}


	/** 决定游戏里各元素的初始状态-----游戏模式 **/
    public static byte gameMode = 0;   					// 游戏模式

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
        int x = xhead[poiValue];
        int y = yhead[poiValue];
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
    public boolean isRed = false;
    public int isActivationi = 0;


	
	int ioriMapMove = 0;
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
	/**
	 * 封面画面
	 */
	public void drawCover(Graphics g) {
		
		byte mtItem = 6;
		
		int mtW = res_getImageWidth(35);
		int mtH = res_getImageHeight(35) / mtItem;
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
				if(pressedKeyCode == KEY_LEFT || pressedKeyCode == KEY_NUM4){
					// Post-decrement wraps the four skills, so 0 goes to 3. The preview sprite
					// then plays the newly chosen skill.
					if(poiValue-- == 0){
						poiValue = 3;
					}
					ai_changeState(player,null,(short)skillList[poiValue]);
					break;
				}
				if(pressedKeyCode == KEY_RIGHT || pressedKeyCode == KEY_NUM6){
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
				} else if(pressedKeyCode == KEY_SOFT_RETURN){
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
				}else if (pressedKeyCode == KEY_SOFT_RETURN) {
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
				}else if (pressedKeyCode == KEY_SOFT_RETURN) {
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
	public void setGameState(int state, boolean isHide) {
		setGameState(state, state, isHide);
	}
	public void setGameState(int state, int nextState, boolean isHide) {
		randomTiShi = random(0, 0, 4);
		ssTiShi = parseTxt("小提示：" + TiShi[randomTiShi],350, font, '\n');
		loading = new Loading(state, nextState, isHide);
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

	public static final void println(String s) {
	}

	public static final void println(int i) {
	}

	public static void Error(Exception e, String s) {
	}

	public static void ErrorDraw(Graphics g) {
	}

	// 返回a的b次方。
	public int power(int a, int b) {
		// If b is 0 or negative the result is 1. Large results overflow silently.
		int m = 1;
		for (int i = 0; i < b; i++) {
			m = m * a;
		}
		return m;
	}

	// 返回aAtt对bLv造成的伤害。
	public int getHurtValue(int aLv, int aAtt, int bLv, int bDef) {
		int m;
		if (aAtt - bDef < 0) {
			m = 0;
		} else
			m = aAtt - bDef;

		int n;
		if (aLv - bLv < -10) {
			n = 0;
		} else
			n = aLv - bLv;

		// Attack minus defence is floored at 0, and a level gap below -10 counts as 0, so the
		// result is always at least 1. For example, att 30, def 10, levels 25 vs 5 gives 20 *
		// (20/10 + 1) + 1 = 61.
		return m * (n / 10 + 1) + 1;
	}

	// 上下左右键切换选项，选人界面同时加载对应角色的图片
	public void keyPre(int key, int maxSize, int offset) {
		if (keyPressUp(key)) {
			if (gameState == 24) {
				poiValue = select(poiValue, maxSize, -offset);
				// Index poiValue + 1 skips the "null" entry, so poiValue must stay within 0..7.
				// States 23 and 25 load into slots 19/32 and state 24 loads into slots 20/33.
				res[20] = loadImage("u_n_" + roleNames[poiValue + 1]
						+ ".png");
				res[33] = loadImage("fd_" + roleNames[poiValue + 1]
						+ ".png");
				isRed = false;
			} else if (gameState == 23
					|| gameState == 25) {
				poiValue = select(poiValue, maxSize, -offset);
				res[19] = loadImage("u_n_" + roleNames[poiValue + 1]
						+ ".png");
				res[32] = loadImage("fd_" + roleNames[poiValue + 1]
						+ ".png");
				isRed = false;
			} else if (gameState == 2) {
			} else {
				poiValue = select(poiValue, maxSize, -offset);
			}
		} else if (keyPressDown(key)) {
			if (gameState == 24) {
				poiValue = select(poiValue, maxSize, offset);
				res[20] = loadImage("u_n_" + roleNames[poiValue + 1]
						+ ".png");
				res[33] = loadImage("fd_" + roleNames[poiValue + 1]
						+ ".png");
				isRed = false;
			} else if (gameState == 23
					|| gameState == 25) {
				poiValue = select(poiValue, maxSize, offset);
				res[19] = loadImage("u_n_" + roleNames[poiValue + 1]
						+ ".png");
				res[32] = loadImage("fd_" + roleNames[poiValue + 1]
						+ ".png");
				isRed = false;
			} else if (gameState == 2) {
			} else {
				poiValue = select(poiValue, maxSize, offset);
			}
		} else if (keyPressLeft(key)) {
			// State 2 reacts only to left and right, while states 23, 24 and 25 also reload
			// portraits.
			if (gameState == 2 || gameState == 22
					|| gameState == 34
					|| gameState == 44) {
				poiValue = select(poiValue, maxSize, -offset);
			}
			if (gameState == 24) {
				poiValue = select(poiValue, maxSize, -offset);
				res[20] = loadImage("u_n_" + roleNames[poiValue + 1]
						+ ".png");
				res[33] = loadImage("fd_" + roleNames[poiValue + 1]
						+ ".png");
				isRed = false;
			} else if (gameState == 23
					|| gameState == 25) {
				poiValue = select(poiValue, maxSize, -offset);
				res[19] = loadImage("u_n_" + roleNames[poiValue + 1]
						+ ".png");
				res[32] = loadImage("fd_" + roleNames[poiValue + 1]
						+ ".png");
				isRed = false;
			}
		} else if (keyPressRight(key)) {
			if (gameState == 2 || gameState == 22
					|| gameState == 34
					|| gameState == 44) {
				poiValue = select(poiValue, maxSize, offset);
			} else if (gameState == 24) {
				poiValue = select(poiValue, maxSize, offset);
				res[20] = loadImage("u_n_" + roleNames[poiValue + 1]
						+ ".png");
				res[33] = loadImage("fd_" + roleNames[poiValue + 1]
						+ ".png");
				isRed = false;
			} else if (gameState == 23
					|| gameState == 25) {
				poiValue = select(poiValue, maxSize, offset);
				res[19] = loadImage("u_n_" + roleNames[poiValue + 1]
						+ ".png");
				res[32] = loadImage("fd_" + roleNames[poiValue + 1]
						+ ".png");
				isRed = false;
			}
		}
	}

	public boolean skill_isPlayerLounder(int skill) {
		// Skills 18 to 20 inclusive count.
		return skill >= 18 && skill <= 20;
	}

	// 按锚点画矩形，bg为true时填充
	public static void drawRect(Graphics g, int x, int y, int w, int h,
			int color, boolean bg, int anchor) {
		g.setColor(color);
		int offsetXY[] = getAnchorOffset(anchor, w, h);
		if (bg) {
			g.fillRect(offsetXY[0] + x, offsetXY[1] + y, w, h);
		} else {
			g.drawRect(offsetXY[0] + x, offsetXY[1] + y, w, h);
		}
	}

	// 判断精灵是否在屏幕内。
	public boolean sprite_isInScene(Sprite spt) {
		// The screen is 480x320. x is treated as the sprite's centre, so half the width may hang
		// off each side.
		return spt.y - mapY < spt.h + 320 && spt.y - mapY >= -4
				&& spt.x - mapX < (spt.w >> 1) + 480
				&& spt.x - mapX >= -(spt.w >> 1);
	}

	// 判断某点是否在地图内。
	public boolean isInMap(int x, int y, int size) {
		// The screen rectangle is widened by size on every side.
		return y < mapY + 320 + size && y >= mapY - size && x < mapX + 480
				+ size && x >= mapX - size;
	}

	// 判断a,b是否在一个范围内。
	public boolean isInRange(int ax, int ay, int bx, int by, int dx, int dy) {
		// Point a is tested as a 1x1 box against the box at b.
		return collide(ax, ay, 1, 1, bx, by, dx, dy);
	}

	// 作用：改变精灵速度
	/**
	 * @param vx
	 *            横向移动速度
	 * @param vy
	 *            纵向移动速度
	 * @param vz
	 *            跳动移动速度
	 * @param ay
	 *            加速度
	 */
	public void sprite_changeSpeed(Sprite spt, int vx, int vz, int vy, int ay) {
		if (spt.isSlow) {
			vx = vx >> 1;
			vz = vz >> 1;
			vy = vy >> 1;
			ay = ay >> 1;
		}

		spt.vx = vx;
		spt.vz = vz;
		spt.vy = vy;
		spt.ay = ay;
	}

	// 用于改变精灵位置
	// 改变精灵坐标
	// 注意，仅仅改变坐标，不判断碰撞
	public void sprite_changePosition(Sprite spt) {
		// Acceleration is added to vy before vy moves the sprite, so it takes effect on this same
		// step.
		spt.vy += spt.ay;
		spt.x += spt.vx;
		// vz moves both y and z, so a jump shifts the sprite and its ground line together.
		// Afterwards y is held so it never goes below z.
		spt.y += spt.vy + spt.vz;
		spt.z += spt.vz;

		if (spt.y > spt.z) {
			spt.y = spt.z;
		}
		if (map_focusSpr != null && spt == map_focusSpr) {
			map_moveSpeedX = (byte) Math.abs(spt.vx);
			map_moveSpeedY = (byte) Math.abs(spt.vy);
		}
	}
	public void drawLoad(Graphics g) {
		if (isLoading) {
			// The count is clamped before the increment, so it tops out at 121.
			if (loading_count > 120) {
				loading_count = 120;
			}
			loading_count++;
		}
		if (!load_isHide) {
			cls(g, 0);
			final int barMaxW = 282, barH = 10, x = (198 >> 1), y = 310 - 12;
			for (int i = 0; i < ssTiShi.length; i++) {
				g.setColor(0xffffff);
				g.drawString(ssTiShi[i], 240, font.getHeight() * i + 248, 17);
			}
			g.drawImage(Myloading[0], 240, 296, 17);
			// The bar width is loading_count * 282 / 120. For example, a count of 60 gives 141 px.
			g.drawRegion(Myloading[1], 0, 0, loading_count * barMaxW / 120, barH, 0, x,
					y, 0);

			return;
		}
	}

	void DrawMusic(Graphics g) {
		if (DrawMusic[0] == null) {
			try {
				DrawMusic[0] = Image.createImage("/blank.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			g.drawImage(DrawMusic[0], 240, 160, 3);
		} else {
			g.drawImage(DrawMusic[0], 240, 160, 3);
		}
		if (DrawMusic[1] == null) {
			try {
				DrawMusic[1] = Image.createImage("/blank.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Integer division makes the volume bar grow in steps. For example, vol 57 gives 5 *
			// 22 = 110 px.
			g.setClip(131, 90, vol / 10 * 22, 140);
			g.drawImage(DrawMusic[1], 240, 160, 3);
			if (DrawRect) {
				g.setColor(0, 0, 0);
				g.drawRect(131, 90, vol / 10 * 22, 140);
			}
		} else {
			g.setClip(131, 90, vol / 10 * 22, 140);
			g.drawImage(DrawMusic[1], 240, 160, 3);
			if (DrawRect) {
				g.setColor(0, 0, 0);
				g.drawRect(131, 90, vol / 10 * 22, 140);
			}
		}
		// Restoring the full 480x320 clip keeps the icons drawn after this from being cut off by
		// the volume clip.
		g.setClip(0, 0, 480, 320);
		if (DrawMusic[2] == null) {
			try {
				DrawMusic[2] = Image.createImage("/blank.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This icon sits 20 px right of the centred bar, and the next one mirrors it on the
			// left.
			g.drawImage(DrawMusic[2],
					240 + DrawMusic[1].getWidth() / 2 + 20, 160, 0);
		} else {
			g.drawImage(DrawMusic[2],
					240 + DrawMusic[1].getWidth() / 2 + 20, 160, 0);
		}
		if (DrawMusic[3] == null) {
			try {
				DrawMusic[3] = Image.createImage("/blank.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			g.drawImage(DrawMusic[3], 240 - DrawMusic[1].getWidth() / 2 - 20
					- DrawMusic[3].getWidth(), 160, 0);
		} else {
			g.drawImage(DrawMusic[3], 240 - DrawMusic[1].getWidth() / 2 - 20
					- DrawMusic[3].getWidth(), 160, 0);
		}
		if (DrawMusic[4] == null) {
			try {
				DrawMusic[4] = Image.createImage("/blank.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			g.drawImage(DrawMusic[4], 240 - DrawMusic[1].getWidth() / 2 - 20
					- DrawMusic[3].getWidth()
					+ (DrawMusic[3].getWidth() - DrawMusic[4].getWidth()) / 2,
					(DrawMusic[3].getHeight() - DrawMusic[4].getHeight()) / 2
							+ 160, 0);
		} else {
			g.drawImage(DrawMusic[4], 240 - DrawMusic[1].getWidth() / 2 - 20
					- DrawMusic[3].getWidth()
					+ (DrawMusic[3].getWidth() - DrawMusic[4].getWidth()) / 2,
					(DrawMusic[3].getHeight() - DrawMusic[4].getHeight()) / 2
							+ 160, 0);
		}
		if (DrawMusic[5] == null) {
			try {
				DrawMusic[5] = Image.createImage("/blank.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			g.drawImage(DrawMusic[5], 240 + DrawMusic[1].getWidth() / 2 + 20
					+ (DrawMusic[3].getWidth() - DrawMusic[5].getWidth()) / 2
					- 5,
					(DrawMusic[2].getHeight() - DrawMusic[5].getHeight()) / 2
							+ 160 + 10, 6);
		} else {
			g.drawImage(DrawMusic[5], 240 + DrawMusic[1].getWidth() / 2 + 20
					+ (DrawMusic[3].getWidth() - DrawMusic[5].getWidth()) / 2
					- 5,
					(DrawMusic[2].getHeight() - DrawMusic[5].getHeight()) / 2
							+ 160 + 10, 6);
		}
		g.setColor(0xffffff);
		g.drawString("请点击左右箭头调节音量大小", 240,
				160 + DrawMusic[1].getHeight() / 2 + 10, 17);
	}

	public void setGameState(int state) {
		gameState = state;
		// Music starts only after gameState holds the new state.
		if (sound_isOn == 1) {
			playMusic(getMusicId());
		}
		// States 34 and 22 start their selection at 1. Every other state starts at 0.
		if (state == 34 || state == 22) {
			poiValue = 1;
		} else {
			poiValue = 0;
		}
		// Clearing shake and keys keeps input and effects from the old state from carrying over.
		shake_reset();
		key_clear();
	}
	public void AilevelText(Graphics g, int i) {// 显示AI等级
		try {
			// Images load once on first use. Any load failure is swallowed, and that frame's
			// drawing is skipped.
			if (img_Text[0] == null) {
				img_Text[0] = Image.createImage("/d_EasyNormalHard.png");
			}
			if (img_Text[3] == null) {
				img_Text[3] = Image.createImage("/kuang.png");
			}
			g.drawImage(img_Text[3], 240,
					320 - img_Text[3].getHeight(),
					Graphics.HCENTER | Graphics.TOP);
			// The two half heights put the image about 10 px above the bottom edge.
			g.drawImage(img_Text[0],
					240,
					320
							- img_Text[0].getHeight() / 2
							- img_Text[0].getHeight() / 2 - 10,
					Graphics.HCENTER | Graphics.TOP);
		} catch (Exception e) {
		}
	}
	

	/**
	 * pressedKeyCode is treated as a one-frame event and cleared at the bottom. Any branch that
	 * returns early leaves it set, so the same code is seen again on the next frame.
	 */
	@Override
	public void paint(Graphics g) {

		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		g.setFont(font);

		// While loading, the double-click tracking and mouseCartoonCount stay frozen.
		if (!isLoading) {
			mouseCartoonCount++;
			doubleClick_updata();
		}

		shake_draw(g);

		if (isSplash) {
			drawSplash(g);
		} else {

			switch (gameState) {
			case 0: // Logo
				logoFrameCount = 1000;
				try {
					if (logo0 == null) {
						logo0 = Image.createImage("/GameShop.png");
					}
					if (logo1 == null) {
						logo1 = Image.createImage("/GameShop.png");
					}
				} catch (Exception e) {
				}

				if (logoNum == 0) {

				} else if (logoNum == 1) {
					if (logoFrameCount < logoStopFrame / 2) {
						if (channelId == 0) {
							cls(g, 0x99CC00);
						} else if (channelId == 2) {
							cls(g, 0xFF9000);
						} else {
							cls(g, 0xffffff);
						}
						g.drawImage(imgLogo, 240, (320 - imgLogo.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
					}
				} else if (logoNum == 2) {
					if (logoFrameCount < logoStopFrame / 2) {
						cls(g, -1);
						g.drawImage(logo1, 240, (320 - logo0.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
					} else {
						cls(g, -1);
						g.drawImage(logo1, 240, 160, Graphics.HCENTER | Graphics.VCENTER);
					}

				} else if (logoNum == 3) {
					// With logoStopFrame at 40 and integer division, the three images switch at
					// 40/3 = 13 and 13*2 = 26.
					if (logoFrameCount < logoStopFrame / 3) {
						cls(g, 0xffffff);
						g.drawImage(imgLogo, 240, (320 - imgLogo.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
					} else if (logoFrameCount < logoStopFrame / 3 * 2) {
						cls(g, 0xffffff);
						g.drawImage(imgSp, 240, (320 - imgSp
								.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
					} else {
						cls(g, 0x000000);
						g.drawImage(imgCp, 240, (320 - imgCp
								.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
					}
				}

				logoFrameCount++;

				if (logoFrameCount >= logoStopFrame) {
					logoFrameCount = 0;
					setGameState(2, false);
				}

				break;
			case 1:
				cls(g, 0x000000);
				g.setFont(font);
				g.drawImage(res_getImage(120), 0, 0, 0);
				g.setColor(0xffffff);
				g.setClip(0, 0, 480, 320);
				drawKeySoft(g, 12, res_getImage(1), 320);
				g.setColor(0xffffff);
				try {
					if (imgSound[0] == null) {
						imgSound[0] = Image.createImage("/soundOff.png");
					}
					if (imgSound[1] == null) {
						imgSound[1] = Image.createImage("/sounfOn.png");
					}
					if (SoundOnOff) {
						g.drawImage(imgSound[0], 240, 160, Graphics.HCENTER
								| Graphics.TOP);
					} else {
						g.drawImage(imgSound[1], 240, 160, Graphics.HCENTER
								| Graphics.TOP);
					}
				} catch (Exception e) {

				}
				// Fire toggles SoundOnOff and raises the one-shot playOnOff or stopOnOff flag.
				// Left and right step vol by 10. Starting from 90, right gives 100, and after that
				// the vol < 99 test blocks further steps.
				if (keyPressFire(pressedKeyCode)) {
					if (SoundOnOff) {
						playOnOff = true;
						SoundOnOff = false;
					} else if (!SoundOnOff) {
						stopOnOff = true;
						SoundOnOff = true;
					}
				} 
				
				else if (keyPressCancel(pressedKeyCode)) {

					setGameState(100, false);
				} else if (keyPressLeft(pressedKeyCode)) {
					if (vol > 0) {
						if (vol > 0) {
							vol -= 10;
						}

						print("vol = " + vol);
						vc.setLevel(vol);
					}

				} else if (keyPressRight(pressedKeyCode)) {
					if (vol < 99) {
						vol += 10;

					}
					print("vol = " + vol);
					vc.setLevel(vol);
				}
				break;

			case 2: // 主菜单

				g.setFont(font);
				cls(g, 0);
				drawCover(g);
				break;

			case 3:
			case 10:
			case 27:
			case 29:
			case 35:
			case 38:
			case 39: {

				// States 3, 10, 27, 29, 35, 38 and 39 share this block. Scripts, triggers, player
				// AI and the timers below therefore keep running under the pause menu (10) and the
				// billing screens. Only the other sprites' AI is limited to 3 and 27.
				gamePlayTime++;

				  // This is a one-shot gift: it adds 10 to BuyAnger and then clears isActiveGift.
				  // When star + BuyAnger reaches 99, it is pinned to star 3 plus BuyAnger 96,
				  // which is exactly 99.
				  if (gameState == 3 && isActiveGift) {
                      angerMax = true;
                      BuyAnger += 10;
                      int angermax1 = MyUtil.player.star + BuyAnger;
                      if (angermax1 >= 99) {
                      	MyUtil.player.star = 3;
                      	BuyAnger = 96;
                      }
                      MyUtil.sms_anger.init();
                      isActiveGift = false;
                      MeteoroidActivity.instance.SaveShop(1);
                      System.out.println("mashiro");
                    }

				if (startCount) {

					// gameTime drops once every 30 frames and is clamped so it never goes below 0.
					// The anger timers drop every 3rd frame.
					if (gamePlayTime % 30 == 0) {
						gameTime--;
					}
					if (gameTime <= 0) {
						gameTime = 0;
					}
					if (gamePlayTime % 3 == 0) {
						if (player.angerTime > 0) {
							player.angerTime--;
						}
						if (player.nexus.angerTime > 0) {
							player.nexus.angerTime--;
						}
					}
					if (isKey5) {
						key5Ctr++;
					}
					// Holding key 5 for more than 3 frames while the player is in state 0 fires
					// action 16. The AI state packs 2 in the high byte and 5 in the low byte:
					// 2<<8|5 = 517.
					if (key5Ctr > 3) {
						key5Ctr = 0;
						if (player.state == 0) {

							ai_changeState(player, (short) (2 << 8 | 5));
							sprite_setAction(player, 16, player.getDir(),
									true);
						}

					}
				}

				// cWaitTime grows only on frames with no fight delay left. After more than 15 such
				// frames the combo count resets. The nexus follows the same rule.
				if (this.player.fightDelayTime > 0) {
					this.player.fightDelayTime--;
				} else {
					this.player.cWaitTime++;
				}
				if (this.player.cWaitTime > 15) {
					this.player.combomNum = 0;
				}
				
				if (this.player.nexus.fightDelayTime > 0) {
					this.player.nexus.fightDelayTime--;
				} else {
					this.player.nexus.cWaitTime++;
				}
				if (this.player.nexus.cWaitTime > 15) {
					this.player.nexus.combomNum = 0;
				}
				
				runScript();
				runTrigger();
				script_sleep();

				ai(player);

				// The camera is updated after the player's AI and before the other sprites move.
				map_camera();

				int surSize = spriteS.size();

				if (gameState == 3 || gameState == 27) {

					// Index 0 is skipped here. Other sprites get AI only in states 3 and 27, and
					// only while visible.
					for (int i = 1; i < surSize; i++) {
						Sprite spt = ((Sprite) spriteS.elementAt(i));
						if (!spt.isHide) {
							ai(spt);
						}
					}
				}

				map_draw(g);

				// The flash is keyed on the tick value before the increment. Ticks 0-1 are black,
				// 2-4 red, 5-6 white, 7-9 red, 10-11 white, 12-13 red, 14-21 white. At 22 it sends
				// the nexus state 7<<8 = 1792 and clears the flag.
				if (isRoundOver) {
					// 回合结束时的闪屏
					int t = player.aiTickCount++;
					if (t < 2) {
						g.setColor(0x000000);
						g.fillRect(0, 0, 480, 320);
					} else if (t < 5) {
						g.setColor(0xFF0000);
						g.fillRect(0, 0, 480, 320);
					} else if (t < 7) {
						g.setColor(0xffffff);
						g.fillRect(0, 0, 480, 320);
					} else if (t < 10) {
						g.setColor(0xFF0000);
						g.fillRect(0, 0, 480, 320);
					} else if (t < 12) {
						g.setColor(0xffffff);
						g.fillRect(0, 0, 480, 320);
					} else if (t < 14) {
						g.setColor(0xFF0000);
						g.fillRect(0, 0, 480, 320);
					} else if (t < 22) {
						g.setColor(0xffffff);
						g.fillRect(0, 0, 480, 320);
					} else {
						isThreadSlow = false;
						ai_changeState(player.nexus, (short) (7 << 8));
						player.aiTickCount = 0;
						isRoundOver = false;
					}
				}

				// The draw order sort key is z shifted left by layer: z 100 on layer 1 gives 200.
				// The list must hold at least one sprite, because index 0 is written below
				// unconditionally.
				int[] sp_z_data = new int[surSize];
				int[] sp_index = new int[surSize];
				for (int i = 0; i < surSize; i++) {
					Sprite spt = ((Sprite) spriteS.elementAt(i));
					sp_z_data[i] = (spt.z << spt.layer);
					sp_index[i] = i;
				}

				// Adding one to element 0's key keeps it from tying with another sprite of the
				// same z and layer.
				sp_z_data[0] += 1;
				quickSort(sp_z_data, sp_index);

				for (int i = 0; i < surSize; i++) {

					Sprite spt = (Sprite) spriteS.elementAt(sp_index[i]);
					if (spt.isHide) {
						continue;
					}

					// The full-screen flash runs on the incremented count. Values below 3 are
					// pale, below 5 mid, below 7 red, and after that it is black with the slash
					// sprite drawn at 50,150.
					if (spt.bigSlash != null) {
						if (!spt.bigSlash.isHide) {
							spt.bigSlash.bigSlashCount++;
							if (spt.bigSlash.bigSlashCount < 3) {
								g.setColor(0xF8D8C8);
								g.fillRect(0, 0, 480, 320);
							} else if (spt.bigSlash.bigSlashCount < 5) {
								g.setColor(0xF06860);
								g.fillRect(0, 0, 480, 320);
							} else if (spt.bigSlash.bigSlashCount < 7) {
								g.setColor(0xD82018);
								g.fillRect(0, 0, 480, 320);
							} else {
								g.setColor(0);
								g.fillRect(0, 0, 480, 320);
								drawSprite(g, spt.bigSlash, 50, 150, false);
							}
						}
						// Once the slash action ends, it is hidden and the owner's layer is
						// restored from preLayer. bigSlashCount is not reset here.
						if (spt.bigSlash.isActionOver && !spt.bigSlash.isHide) {
							spt.bigSlash.isHide = true;
							spt.layer = spt.preLayer;
							spt.bigSlash.aiTickCount = 0;
						}
					}
					
					// In states 3, 10 and 35 the world is drawn 78 px higher. Every -78 translate
					// must be matched by +78 before the next sprite, or the offset piles up across
					// the loop.
					if (gameState == 3 || gameState == 10 || gameState == 35) {
						g.translate(0, -78);
					}
					
					if (spt.tagger != null) {
						if (!spt.tagger.isHide) {
							drawSprite(g, spt.tagger, spt.tagger.x - mapX,
									spt.tagger.y + (spt.hZ >> 1) - mapY,
									(spt.getDir() & 1) != 0);

							// The tagger moves by vx and vz and its y is clamped to z. It hides
							// once it is more than two tiles (32 px at map_tileW 16) outside the
							// map, or when action 1 finishes.
							spt.tagger.x += spt.tagger.vx;
							spt.tagger.z += spt.tagger.vz;
							if (spt.tagger.y > spt.tagger.z) {
								spt.tagger.y = spt.tagger.z;
							}

							if (spt.tagger.x < -map_tileW * 2
									|| spt.tagger.x > mapW + map_tileW * 2
									|| (spt.tagger.getActionID() == 1 && spt.tagger.isActionOver)) {
								spt.tagger.isHide = true;
							}
							// taggerOn is overwritten for every sprite, so it ends up describing
							// only the last one in draw order.
							taggerOn = true;
						}
					} else {
						taggerOn = false;
					}
					if (gameState == 3 || gameState == 10 || gameState == 35) {
						g.translate(0, 78);
					}
					switch (spt.id) {
					// The shadow rectangle is centred on x at ground height z and drawn first, so
					// the sprite covers it.
					case 0: {
						if (gameState == 3 || gameState == 10 || gameState == 35) {
							g.translate(0, -78);
						}
						g.setColor(0x2e2e2e);
						g.fillRoundRect(spt.x - (spt.w >> 1) - mapX, spt.z
								- (spt.hZ >> 1) - mapY, spt.w, spt.hZ, 8, 8);
						drawSprite(g, spt, spt.x - mapX,
								spt.y + (spt.hZ >> 1) - mapY,
								(spt.getDir() & 1) != 0);
						if (spt.light != null) {
							if (!spt.light.isHide) {
								drawSprite(g, spt.light, spt.x - mapX,
										spt.light.y + 15 - mapY,
										(spt.getDir() & 1) != 0);
							}
							if (spt.light.isActionOver && !spt.light.isHide) {
								spt.light.isHide = true;
							}
						}

						if (gameState == 3 || gameState == 10 || gameState == 35) {
							g.translate(0, 78);
						}

					}
						break;

					case 9:
					case 10: {
						// Ids 9 and 10 ignore mapX and are drawn 120 px in from the left, so they
						// stay fixed horizontally while the camera moves.
						g.translate(120, -78);
						if (!spt.isHide) {
							drawSprite(g, spt, spt.x,
									spt.y + (spt.hZ >> 1) - mapY,
									(spt.getDir() & 1) != 0);
						}
						g.translate(-120, 78);
						if (isPerfect) {
							// Anchor 0x11 is HCENTER (1) | TOP (16).
							g.drawImage(res_getImage(103), 240,
									120, 0x11);
						}
					}
						break;

					default: {
						
						if (gameState == 3 || gameState == 10 || gameState == 35) {
							g.translate(0, -78);
						}
						g.setColor(0x2e2e2e);
						g.fillRoundRect(spt.x - (spt.w >> 1) - mapX, spt.z
								- (spt.hZ >> 1) - mapY, spt.w, spt.hZ, 8, 8);
						drawSprite(g, spt, spt.x - mapX,
								spt.y + (spt.hZ >> 1) - mapY,
								(spt.getDir() & 1) != 0);
						if (spt.light != null) {
							if (!spt.light.isHide) {
								drawSprite(g, spt.light, spt.x - mapX,
										spt.light.y + 15 - mapY,
										(spt.getDir() & 1) != 0);
							}
							if (spt.light.isActionOver && !spt.light.isHide) {
								spt.light.isHide = true;
							}
						}
						if (gameState == 3 || gameState == 10 || gameState == 35) {
							g.translate(0, 78);
						}
					}
						break;

					}
					// This sits inside the sprite loop, so the banner advances once per sprite per
					// frame. giftTick runs 1..18 and bumps giftFrame at 6, 12 and 18. giftFrame values
					// 1 and 3 overlay img_lb2, 2 overlays img_lb1, and giftFrame resets after passing 3.
					if (gameState == 3) {
						tempY = 80;

						g.drawImage(img_lb3, 480 - img_lb3.getWidth(), tempY,
								0);
						giftTick++;
						if (giftTick % 6 == 0) {
							giftFrame++;
						}
						if (giftTick >= 18) {
							giftTick = 0;
						}
						switch (giftFrame) {
						case 1:
							g.drawImage(img_lb2, 480 - img_lb2.getWidth(),
									tempY, 0);
							break;
						case 2:
							g.drawImage(img_lb1, 480 - img_lb1.getWidth(),
									tempY, 0);
							break;
						case 3:
							g.drawImage(img_lb2, 480 - img_lb2.getWidth(),
									tempY, 0);
							break;
						default:
							break;
						}

						if (giftFrame > 3) {
							giftFrame = 0;
						}
					}
				}

				mapAddFP_draw(g);

				ui_draw(g);

				msg_draw(g);

				pull_draw(g);
				// The dialog box sits three text lines above the bottom edge. Any exception from
				// it is dropped so the frame still completes.
				int yPos = 320 - FONT_H*3;
				try {
					dialog_draw(g, 0, yPos);
				} catch (Exception e) {
				}
				if (gameState == 27) {
					TouchMap(g, 0);
					 teach_draw(g);
					player_teachKey(pressedKeyCode);
				}
				else if (gameState == 29) {// 精彩视频演示时的滚动提示
					g.setColor(0xffffff);
					g.setClip(0, 0, 480, 320);
					g.setFont(font);
					g.drawString("精彩视频演示中，按右软键退出。", help_posY + 480, 80,
							0);
					// The text starts at x = help_posY + 480 and moves 2 px per frame. It wraps to
					// 20 once help_posY falls below -960, which takes 490 frames from 20.
					help_posY -= 2;
					if (help_posY < -960) {
						help_posY = 20;
					}

				}  /*点屏购买界面显示*/ else if (gameState==35) {
					// buy(0) is called on every frame this state is shown while
					// MeteoroidActivity.smsb is false.
					if (!MeteoroidActivity.smsb) {
						MMIAP.instance.buy(0);
					}
					
				} /* 无敌免死界面 */
				else if (gameState==38) {
					g.setFont(font);
					// This cancels the increment at the top of the block, so gamePlayTime does not
					// grow while this screen is up.
					gamePlayTime--;
					drawSMS(g, 0, 40, 480, 240, sms_noenemy.strDes, sms_noenemy.hasSendNum, sms_noenemy.needSendNum);
					msg_draw(g);

					// Sending happens only on the frame forSendingCtr equals 10. It is bumped at
					// once so the next frame cannot repeat it. A failed send or failed check jumps
					// to 41. A successful save jumps to 42. When save returns false, the loop
					// continues only with isForceSend.
					if (forSendingCtr==10) {
						forSendingCtr++;

						// With isDouble, the Before message must go out first. On success it only
						// sets the flag and returns, and the paid loop runs on a later pass.
						if (!isDouble||sms_noenemy.isHasSendFreeSms) {
							for (int i = sms_noenemy.hasSendNum; i < sms_noenemy.needSendNum; i++) {

								if (!sendSuc(strPort, strDictate)||sendAllNum!=1024||!isHasA(toString)) {
									oldState=gameState;
									// These direct assignments do not go through setGameState.
									gameState = 41;
									forSendingCtr = 0;
									break;
								}

								sendAllNum=0;
								toString="";
								forSendingCtr=0;
								if (sms_noenemy.save()) {
									oldState=gameState;
									gameState=42;
								}
								else if (!isForceSend) {
									break;
								}


							}
						}else{
							if (sendSuc(sms_noenemy.strPortBefore, sms_noenemy.strDictateBefore)) {
								sms_noenemy.isHasSendFreeSms=true;
								forSendingCtr = 0;
							}
							return;
						}

					}


					// Key 6 starts a send only from 0. Key 7 returns to tempState and drops the
					// arrow images.
					if (pressedKeyCode == 6) {
						if (forSendingCtr == 0) {
							forSendingCtr++;
						}

					} else if (pressedKeyCode == 7) {
						setGameState(tempState, false);
						forSendingCtr = 0;
						imgAdiver = null;
						imgTriangle = null;
					}

				} else if (gameState==39) {
					g.setFont(font);
					drawSMS(g, 0, 40, 480, 240, sms_anger.strDes, sms_anger.hasSendNum, sms_anger.needSendNum);
					msg_draw(g);

					if (forSendingCtr==10) {
						forSendingCtr++;

						if (!isDouble||sms_anger.isHasSendFreeSms) {
							for (int i = sms_anger.hasSendNum; i < sms_anger.needSendNum; i++) {

								if (!sendSuc(strPort, strDictate)||sendAllNum!=1024||!isHasA(toString)) {
									oldState=gameState;
									gameState = 41;
									forSendingCtr = 0;
									break;
								}

								sendAllNum=0;
								toString="";
								forSendingCtr=0;
								if (sms_anger.save()) {
									oldState=gameState;
									gameState=42;
								}
								else if (!isForceSend) {
									break;
								}
							}
						}else{
							if (sendSuc(sms_anger.strPortBefore, sms_anger.strDictateBefore)) {
								sms_anger.isHasSendFreeSms=true;
								forSendingCtr = 0;
							}
							return;
						}

					}


					if (pressedKeyCode == 6) {
						if (forSendingCtr == 0) {
							forSendingCtr++;
						}

					} else if (pressedKeyCode == 7) {
						setGameState(tempState, false);
						imgAdiver = null;
						imgTriangle = null;
						forSendingCtr = 0;
					}
				}
				
				/*游戏暂停菜单*/
				if (gameState== 10) {
					g.setClip(0, 0, 480, 320);
					try {         
						if (imgGameMenu[0]==null) {
							imgGameMenu[0]=          
									Image.createImage("/GameMenuSoundOff.png");
						}
						if (imgGameMenu[1]==null) {
							imgGameMenu[1]=          
									Image.createImage("/GameMenuSoundOn.png");
						}
						
						if (!SoundOnOff) {
							g.drawImage(imgGameMenu[0], 240, 160, Graphics.HCENTER
									| Graphics.VCENTER);
						}else{
							g.drawImage(imgGameMenu[1], 240, 160, Graphics.HCENTER
									| Graphics.VCENTER);
						}
						
						
						/*音效开关*/
						if (PressedPoi(119, 142, 70, 61)) {
							SoundOnOff=!SoundOnOff;
							// Returning here skips the pressedKeyCode reset at the end of paint.
							if (SoundOnOff) {
								sound_isOn = 1;
								playMusic(getMusicId());
								return;
							} else if (!SoundOnOff) {
								sound_isOn = 0;
								closeMusic();
								return;
							}
						
						}/*帮助*/else if(PressedPoi(204, 142, 70, 61)){
							// Help returns to tempState, so 10 is stored first to come back to the
							// pause menu.
							tempState= 10;
							setGameState(7,true);
						}/*返回主菜单*/else if(PressedPoi(290, 142, 70, 61)){
							setGameState(58, true);
						}else if(PressedPoi(333, 86, 53, 47)){
							gameState = 3;
						}
					} catch (Exception e) {
					}
				}

			}
				break;

			case 5: // 设置
				g.setFont(font);
				cls(g, 0);

				g.drawImage(res_getImage(120), 0, 0, 0);

				g.setClip(0, 0, 480, 320);
				drawKeySoft(g, 3,
						res_getImage(1), 320);

				try {
					if (imgSound[0] == null) {
						imgSound[0] = Image.createImage("/blank.png");
					}
					if (imgSound[1] == null) {
						imgSound[1] = Image.createImage("/blank.png");
					}
					if (SoundOnOff) {
						g.drawImage(imgSound[0], 240, 160, Graphics.HCENTER
								| Graphics.TOP);
					} else {
						g.drawImage(imgSound[1], 240, 160, Graphics.HCENTER
								| Graphics.TOP);
					}

				} catch (Exception e) {

				}

				if (keyPressFire(pressedKeyCode)
						|| pressedKeyCode == KEY_SOFT_FIRE) {

					SoundOnOff = !SoundOnOff;

					if (SoundOnOff) {
						sound_isOn = 1;
						playMusic(getMusicId());
						return;
					} else if (!SoundOnOff) {
						sound_isOn = 0;
						closeMusic();
						return;
					}

				} else if (pressedKeyCode == KEY_SOFT_RETURN) {
					// Leaving resets the cursor and set_mode, then returns to tempState.
					set_mode = 0;
					poiValue = 0;
					setGameState(tempState);
				} else if (keyPressLeft(pressedKeyCode)) {

					if (vol > 0) {
						if (vol > 0) {
							vol -= 10;
						}
						print("vol = " + vol);
						vc.setLevel(vol);
					}

				} else if (keyPressRight(pressedKeyCode)) {
					if (vol < 99) {
						vol += 10;

					}
					vc.setLevel(vol);

				}
				break;

			case 7: // 系统帮助
			case 8: // 关于
				// Only state 8 uses the scrolling text. State 7 skips to the help widget below.
				if (gameState == 8) {
					g.setFont(font);
					String[] info = help_info;

					if (gameState == 8) {
						info = about_info;
					}

					g.setClip(0, 0, 480, 320);
					final int drawH = 319;
					final int txtMaxH = (info.length + 1) * FONT_H;
					final int y = 0;
					final int w = 1;
					// The thumb height is 320*319 / txtMaxH. With 40 lines and FONT_H 16, txtMaxH
					// is 656 and h is 155.
					final int h = 320 * drawH / txtMaxH;
					final int speed = FONT_H;
					cls(g, 0);
					g.drawImage(res_getImage(21), 0, 0, 0);
					g.setColor(0xFFFFFF);
					for (int i = 0; i < info.length; i++) {

						g.drawString(info[i], 0, help_posY + FONT_H
								* i, 0);

					}
					if (info.length * FONT_H > drawH) {
						g.setColor(0xFF0000);
						g.fillRect(478, y, w, 320);
						g.setColor(255);
						g.fillRect(478, y - help_posY * drawH / txtMaxH
								+ (h >> 1), w, h);
						g.setColor(0xFFFF00);
						g.fillRect(478, y - help_posY * drawH / txtMaxH,
								w, h);
					}

					g.setClip(0, 0, 480, 340);

					drawKeySoft(g, 2, res_getImage(1),
							320);
					// Key 1 scrolls up and stops at 0. Key 2 scrolls down and undoes the step once
					// |help_posY| would exceed txtMaxH - 319.
					switch (pressedKeyCode) {
					case KEY_UP:
						help_posY += speed;
						if (help_posY > 0) {
							help_posY -= speed;
						}
						break;

					case KEY_DOWN:
						help_posY -= speed;
						if (Math.abs(help_posY) > txtMaxH - drawH) {
							help_posY += speed;
						}
						break;

					case KEY_SOFT_RETURN:
						help_release();
						if (gameState == 8) {
							setGameState(2);
						} else {
							setGameState(tempState);
						}
						 break;

					}
					break;
				}
				 try {
				g.setFont(font);
				String[] strMenu = { "操作方法",
						"游戏菜单",
						"人物介绍",
						"关于",
				};
				// The help images and widget are built once and reused. Any load failure is
				// swallowed and leaves this frame partly drawn.
				for (int i = 0; i < help.length; i++) {
					if (help[i] == null) {
						help[i] = Image.createImage("/help" + i + ".png");
					}

				}

				if (img_help == null) {
					img_help = new Image[12];
					img_help[0] = Image.createImage("/help1-1.png");
					img_help[1] = Image.createImage("/help1-2.png");
					img_help[2] = Image.createImage("/help1-3.png");
					img_help[3] = Image.createImage("/help1-4.png");
					img_help[4] = Image.createImage("/help1-5.png");
					img_help[5] = Image.createImage("/help1-6.png");
					img_help[6] = Image.createImage("/help1-7.png");
					img_help[7] = Image.createImage("/help1-8.png");
					img_help[8] = Image.createImage("/help2-1.png");
					img_help[9] = Image.createImage("/help2-2.png");
					img_help[10] = Image.createImage("/help2-3.png");
					img_help[11] = Image.createImage("/help2-4.png");
				}

				if (qyhelp == null) {
					qyhelp = new QYHelp(true, 480, 320, strMenu, help,
							str_help, img_help, indexXY, menuSize, 25);
				}
				g.drawImage(res_getImage(21), 0, 0, 0);
				 qyhelp.drawHelp(g);

				// The top-left 40x40 corner returns to tempState, so callers must set it before
				// entering state 7.
				if (PressedPoi(0, 0, 40, 40)) {
				
					setGameState(tempState);
				}
				 } catch (Exception e) {
				 }
				break;

			case 9: // 暂停
				g.setFont(font);
				g.setColor(0);
				g.fillRect(0, 220, 480, 100);
				g.setColor(0xffffff);
				// When pausing from the video demo (29), only a text prompt is shown. This screen
				// reads keyCode rather than pressedKeyCode.
				if (tempPauseGameState != 29) {
					g.drawImage(res_getImage(120), 0, 0, 0);
					try {
						if (GamePause == null) {
							GamePause = Image.createImage("/pause.png");
						}
						g.drawImage(GamePause, 240, 160, Graphics.HCENTER
								| Graphics.VCENTER);
						if (PressedPoi(165, 156, 154, 54)) {
							keyPressed(-7);
						}
					} catch (Exception e) {
					}
				} else if (tempPauseGameState == 29) {
					drawString(g, "是否退出精彩视频？", 240, 240,
							Graphics.HCENTER | Graphics.TOP);
					drawKeySoft(g, 3, res_getImage(1), 320);
				}
				if (disableKey) {
					disableKey = false;
				}
				if (keyPressSoftFire(keyCode) || keyPressCancel(keyCode)) {
					if (tempPauseGameState == 29) {
						if (keyPressSoftFire(keyCode)) {
							startCount = false;
							setGameState(2, false);
						} else if (keyPressCancel(keyCode)) {
							setGameState(tempPauseGameState);
							isHideNotify = false;
						}
					} else if (tempPauseGameState == 3) {
						if (keyPressCancel(keyCode)) {
							setGameState(tempPauseGameState);
							isHideNotify = false;
						}
					} else if (keyPressCancel(keyCode)) {
						setGameState(tempPauseGameState);
						isHideNotify = false;
					}
				}
				break;

			case 16:
				logoFrameCount++;
				g.drawImage(mapAdd[0], 0, 0, 0);
				// Until frame 6 only the background shows. From frame 25 on, any key goes to the
				// main menu.
				if (logoFrameCount >= 6) {
					if (logoFrameCount < 10) {
						g.drawImage(mapAdd[1], help_posY - 137, 0, 0);
					} else if (logoFrameCount < 13) {
						g.drawImage(mapAdd[1], -5, 0, 0);
					} else if (logoFrameCount < 18) {
						g.drawImage(mapAdd[1], -5, 0, 0);
						g.drawImage(mapAdd[2], 0, 320 - mapAdd[2].getHeight(), 0);
					} else if (logoFrameCount < 20) {
						g.drawImage(mapAdd[1], -5, 0, 0);
						g.drawImage(mapAdd[3], 0, 320 - mapAdd[3].getHeight(), 0);
					} else if (logoFrameCount < 25) {
						g.drawImage(mapAdd[4], 0, 0, 0);
					} else {
						g.drawImage(mapAdd[4], 0, 0, 0);
						g.setColor(0xffffff);
						g.drawString("按任意键继续", 240, 320 - FONT_H - 3,
								Graphics.HCENTER | Graphics.TOP);
						if (pressedKeyCode != 0) {
							setGameState(2, false);
						}
					}
				}
				break;

			case 18:
				g.setFont(font);
				cls(g, 0);
				g.drawImage(res_getImage(43), 240, 160, Graphics.HCENTER
						| Graphics.VCENTER);
				g.setColor(0xffffff);
				g.drawString("触摸屏幕继续" , 240, 280,
						Graphics.HCENTER | Graphics.TOP);
				break;

			case 21: 

				// The loader thread is started only once, and loading must be non-null on entry.
				// The frame after isLoading drops, the screen moves on and the loader is released.
				if (loading.thrd == null) {
					loading.start();
				}
				drawLoad(g);

				if (!isLoading) {
					setGameState(load_toState);
					loading = null;
				}
				break;

			case 22:
				g.setFont(font);
				drawModeSel(g);
				break;

			case 23:

				g.setFont(font);
				
				drawPersonSel(g,0);
				
				break;

			case 24:

				g.setFont(font);
				drawPersonSel(g,1);
				break;

			case 25:
				g.setFont(font);
			drawPersonSel(g,0);
				break;

			case 26: {
				g.setFont(font);
				// time is the tick before the increment. Each step change resets aiTickCount, so
				// every step counts from 0.
				int time = sptCG.aiTickCount++;

				int starty=20;
				
				switch (sptCG.aiStep) {
				case 0:

					cls(g, 0x000000);
					// Ticks 3-4 and 28-32 draw the pale flash. From tick 5 the sprite is drawn.
					if (time > 2) {
						if (time <= 4) {
							g.setColor(0xD6F7F7);
							g.fillRect(0, starty, 480, 280);
						} else {
							if (time >= 28 && time <= 32) {
								g.setColor(0xD6F7F7);
								g.fillRect(0, starty, 480, 280);
							}
							drawSprite(g, sptCG, 240, 160, (sptCG
									.getDir() & 1) != 0);
						}
					}

					if (sptCG.isActionOver) {
						sptCG.aiTickCount = 0;
						sptCG = sprite_getOnIndex(1);
						sptCG.aiStep = 1;
						sptCG.vx = 0;
						System.out.println("sptCG.aiStep = " + sptCG.aiStep);
					}

					break;

				case 1:
					cls(g, 0x000000);
					// Ticks 0-4 draw white plus the image and 5-14 the image alone. Ticks 15-19
					// stay black, and at tick 20 the sequence moves to step 2.
					if (time < 5) {
						g.setColor(0xffffff);
						g.fillRect(0, starty, 480, 280);
						g.drawImage(imgCgAlw, 240, 160,Graphics.HCENTER
								| Graphics.TOP);
					} else if (time < 15) {
						g.drawImage(imgCgAlw, 240, 160,Graphics.HCENTER
								| Graphics.TOP);
					} else if (time >= 20) {
						sptCG.aiStep = 2;
						sptCG.aiTickCount = 0;
						System.out.println("sptCG.aiStep = " + sptCG.aiStep);
					}
					break;

				case 2:
					cls(g, 0x000000);
					// The clip keeps only the middle 240 px, from x 120 to 360.
					g.setClip(120, 0, 240, 320);
					drawSprite(g, sptCG, 240, 160, (sptCG
							.getDir() & 1) != 0);
					if (sptCG.isActionOver) {
						sptCG.aiTickCount = 0;
						sptCG = sprite_getOnIndex(2);
						sptCG.aiStep = 3;
						sptCG.vx = 0;
						System.out.println("sptCG.aiStep = " + sptCG.aiStep);
					}

					break;

				case 3:
					cls(g, 0x000000);
					drawSprite(g, sptCG, 240, 160, (sptCG
							.getDir() & 1) != 0);
					if (sptCG.isActionOver) {
						// The last step releases all resources and sprites before the main menu.
						res_releaseAll();
						imgCgAlw = null;
						sprite_del(-2);
						setGameState(2, false);

					}
					break;
				}

			}
				break;

			case 28: // 是否进入教程
				g.setFont(font);

				g.drawImage(res_getImage(120), 0, 0, 0);
				g.setColor(-1);
				g.drawString("是否进入教程？", 240, 160, 17);
				drawKeySoft(g, 3, res_getImage(1), 320);

				if (keyPressFire(pressedKeyCode)
						|| pressedKeyCode == KEY_SOFT_FIRE) {
					// Both answers clear any pending dialog before entering play or the tutorial.
					dialog_Info = null;
					dialog_isShow = false;
					setGameState(27, false);

				} else if (pressedKeyCode == KEY_SOFT_RETURN) {
					dialog_Info = null;
					dialog_isShow = false;
					setGameState(3, false);
				}
				break;

			case 30: {

				g.setFont(font);

				g.drawImage(imgCG[0], 0, 0, 0);
				g.setColor(0xffffff);

		
				String[] strN = new String[5];
				strN[0] = "干净利落";
				strN[1] = "争分夺秒";
				strN[2] = "防守专家";
				strN[3] = "攻击天才";
				strN[4] = "格斗天使";
				// c_stage indexes five names, 0..4, and is shown one-based.
				g.drawString("挑战" + (c_stage + 1) + "："
						+ strN[c_stage], 240, 10, Graphics.HCENTER | Graphics.TOP);

				for (int i = 0; i < help_info.length; i++) {
					g.drawString(help_info[i], 240, FONT_H * i + 40,
							Graphics.HCENTER | Graphics.TOP);
				}

				drawKeySoft(g, 3, res_getImage(1), 320);

				if (keyPressFire(pressedKeyCode)
						|| pressedKeyCode == KEY_SOFT_FIRE) {
					gameMode = 2;
					setGameState(3, false);

				} else if (pressedKeyCode == KEY_SOFT_RETURN) {
					setGameState(22, false);
				}
			}
				break;

			case 31:
				g.setFont(font);
				keySetting_draw(g);
				break;

			case 32: {
				g.setFont(font);
				g.drawImage(imgCG[0], 0, 0, 0);
				g.setColor(0xffffff);
				String[] strN1 = new String[5];
				strN1[0] = "干净利落";
				strN1[1] = "争分夺秒";
				strN1[2] = "防守专家";
				strN1[3] = "攻击天才";
				strN1[4] = "格斗天使";
				g.drawString("挑战" + strN1[c_stage] + "失败", 240, 10,
						Graphics.HCENTER | Graphics.TOP);
				drawKeySoft(g, 3, res_getImage(1), 320);
				if (keyPressFire(pressedKeyCode)
						|| pressedKeyCode == KEY_SOFT_FIRE) {
					setGameState(2, false);
				} else if (pressedKeyCode == KEY_SOFT_RETURN) {
					setGameState(2, false);
				}
			}
				break;

			case 33: {
				g.setFont(font);
				g.drawImage(imgCG[0], 0, 0, 0);
				g.setColor(0xffffff);
				String[] strN2 = new String[5];
				strN2[0] = "干净利落";
				strN2[1] = "争分夺秒";
				strN2[2] = "防守专家";
				strN2[3] = "攻击天才";
				strN2[4] = "格斗天使";
				// Here c_stage has already been advanced. Values 1..4 name the challenge just won,
				// and 5 or more means all are done.
				if (c_stage >= 5) {
					g.drawString("恭喜所有挑战完成", 240, 10,
							Graphics.HCENTER | Graphics.TOP);
				} else {
					g.drawString("挑战" + strN2[c_stage - 1] + "成功", 240, 10,
							Graphics.HCENTER | Graphics.TOP);
				}
				drawKeySoft(g, 3, res_getImage(1), 320);
				if (keyPressFire(pressedKeyCode)
						|| pressedKeyCode == KEY_SOFT_FIRE) {
					if (c_stage >= 5) {
						setGameState(2, false);
					} else {
						setGameState(30, false);
					}
				} else if (pressedKeyCode == KEY_SOFT_RETURN) {
					setGameState(2, false);
				}
			}
				break;

			case 34: { // 难度选择
				g.setFont(font);
				g.drawImage(mapAdd[0], 0, 0, 0);
				// The button positions are 144/61, 193/112 and 243/61. The marker y works out to
				// 112+56-9 = 159 for the middle button and 61+30+15 = 106 for the side ones.
				int[] x1 = { 144, 193, 243 };
				int[] y1 = { 61, 112, 61 };
				Sprite sptup = sprite_getOnIndex(0);
				if (!sptup.isHide) {
					drawSprite(g, sptup, 241, 145, (sptup.getDir() & 1) != 0);
				}
				ai(sptup);
				if (sptup.getActionID() >= 1) {
					g.drawImage(mapAdd[1], x1[0], y1[0], 0);
					g.drawImage(mapAdd[2], x1[1], y1[1], 0);
					g.drawImage(mapAdd[3], x1[2], y1[2], 0);
					if (!isOpenHard) {
						g.drawImage(wkq2, x1[0] + 5, y1[0] + 5, 0);
						g.drawImage(wkq2, x1[2] + 5, y1[2] + 5, 0);
					}
					if (poiValue == 1) {
						framePoint_draw(g, res_getImage(26), x1[poiValue] + 18,
								y1[poiValue] + y1[poiValue] / 2 - 9, 50, true);
					} else {
						framePoint_draw(g, res_getImage(26), x1[poiValue] + 18,
								y1[poiValue] + y1[poiValue] / 2 + 15, 50, true);
					}
					g.setClip(0, 0, 480, 320);
					AilevelText(g, poiValue);
					// The side buttons call buy(3) and return unless isOpenHard is set. Only the
					// middle one is always selectable.
					if (PressedPoi(167, 85, 50, 51)) {
						if (!isOpenHard) {
							MMIAP.instance.buy(3);
							return;
						}
						poiValue = 0;
						keyPressed(-5);
					} else if (PressedPoi(218, 136, 44, 49)) {
						poiValue = 1;
						keyPressed(-5);
					} else if (PressedPoi(265, 84, 50, 48)) {
						if (!isOpenHard) {
							MMIAP.instance.buy(3);
							return;
						}
						poiValue = 2;
						keyPressed(-5);
					}
					drawKeySoft(g, 3, res_getImage(1), 320);
					keyPre(pressedKeyCode, 2, 1);
					if (keyPressFire(pressedKeyCode)) {
						sptup.isHide = false;
						if (sptup.getActionID() != 1) {
							sprite_setAction(sptup, 1, sptup.getDir(), true);
						}
					} else if (keyPressCancel(pressedKeyCode)) {
						sptup.isHide = false;
						sprite_setAction(sptup, 1, sptup.getDir(), true);
						sptup.aiStep = 100;
					}
				} else {
					// Nothing is accepted until the sprite reaches action 1. This return also
					// keeps the current key code for the next frame.
					return;
				}
			}
				break;

			case 36:
				g.setFont(font);
				g.drawImage(res_getImage(21), 0, 0, 0);
				drawSMS(g, 0, 0, 480, 320, sms_storymode.strDes, sms_storymode.hasSendNum,
						sms_storymode.needSendNum);
				// Unlike the other purchase screens, this one has no Before message and no
				// sendAllNum or toString check.
				if (forSendingCtr == 10) {
					forSendingCtr = 11;
					for (int i = sms_storymode.hasSendNum; i < sms_storymode.needSendNum; i++) {
						if (!sendSuc(strPort, strDictate)) {
							oldState = gameState;
							gameState = 41;
							forSendingCtr = 0;
							break;
						}
						sendAllNum = 0;
						toString = "";
						forSendingCtr = 0;
						if (sms_storymode.save()) {
							forSendingCtr = 0;
							oldState = gameState;
							gameState = 42;
						} else if (!isForceSend) {
							break;
						}
					}
				}
				if (pressedKeyCode == 6) {
					if (forSendingCtr == 0) {
						forSendingCtr = 1;
					}
				} else if (pressedKeyCode == 7) {
					setGameState(22, false);
					forSendingCtr = 0;
				}
				break;

			case 37:
				g.setFont(font);
				g.drawImage(res_getImage(21), 0, 0, 0);
				drawSMS(g, 0, 0, 480, 320, sms_person.strDes, sms_person.hasSendNum, sms_person.needSendNum);
				msg_draw(g);
				if (forSendingCtr == 10) {
					forSendingCtr = 11;
					if (isDouble && !sms_person.isHasSendFreeSms) {
						if (sendSuc(sms_person.strPortBefore, sms_person.strDictateBefore)) {
							sms_person.isHasSendFreeSms = true;
							forSendingCtr = 0;
						}
						return;
					}
					for (int i = sms_person.hasSendNum; i < sms_person.needSendNum; i++) {
						if (!sendSuc(strPort, strDictate) || sendAllNum != 1024 || !isHasA(toString)) {
							forSendingCtr = 0;
							oldState = gameState;
							gameState = 41;
							break;
						}
						sendAllNum = 0;
						toString = "";
						forSendingCtr = 0;
						if (sms_person.save()) {
							oldState = gameState;
							gameState = 42;
						} else if (!isForceSend) {
							break;
						}
					}
				}
				if (pressedKeyCode == 6) {
					if (forSendingCtr == 0) {
						forSendingCtr = 1;
					}
				} else if (pressedKeyCode == 7) {
					setGameState(tempState, false);
					imgAdiver = null;
					imgTriangle = null;
					forSendingCtr = 0;
				}
				break;

			case 41: // 操作失败
				disableKey = false;
				cls(g, 0x000000);
				g.setFont(font);

				g.setColor(0xffffff);
				g.drawString("操作失败。", 240, 160,
						Graphics.HCENTER | Graphics.TOP);

				g.drawString("确定", 0, 320, 36);

				if (!keyPressFire(pressedKeyCode)
						&& pressedKeyCode != 6) {

				} else {

					// oldState picks the return target. From 35, tryType 1 is moved to 2 and saved
					// even on failure.
					switch (oldState) {
					case 35:
						if (tryType==1) {
							tryType = 2;
							DataSave();	
						}
						setGameState(2, false);
						break;
					case 36:
						setGameState(22, false);
						break;
					case 37:
						setGameState(tempState, false);
						break;
					case 38:
						gameState = 3;
						break;
					case 39:
						gameState = 3;
						break;
					}

				}
				break;
			case 42: // 操作成功
				disableKey = false;
				cls(g, 0x000000);
				g.setFont(font);

				g.setColor(0xffffff);
				g.drawString("操作成功！", 240, 160,
						Graphics.HCENTER | Graphics.TOP);
				g.drawString("已保存数据。", 240,
						160 + FONT_H + 2, Graphics.HCENTER
								| Graphics.TOP);
				g.drawString("确定", 0, 320, 36);

				if (!keyPressFire(pressedKeyCode)
						&& pressedKeyCode != 6) {

				} else {
					
					switch (oldState) {
					case 35:
						// From 35, tryType 2 resumes play, while tryType 1 is moved to 2, saved,
						// and returns to the main menu.
						if (tryType==2) {
							gameState = 3;
						break;
						}else if(tryType==1){
							tryType = 2;
							DataSave();	
							setGameState(2, false);
						}
						break;
					case 36:
						setGameState(25, false);
						break;
					case 37:
						setGameState(tempState, false);
						isKim = true;
						isAthean = true;
						isLeona = true;
						isRyo = true;
						isIori = true;
						isGis = true;
						DataSave();
						setGameState(tempState, false);
						break;
					case 38:
						// isCheater is set and the player gets 50 frames of transparency.
						isCheater =1;
						player_transparent = true;
						player_transparentCount = 50;
						sms_noenemy.init();
						gameState = 3;
						break;
					case 39:
						this.player.star= 3;
						this.player.sp = 127;
						isEndlessAnger = true;
						DataSave();
						gameState = 3;
						break;

					}

				}
				break;

			case 43:
				g.setFont(font);
				cls(g, 0);
				g.setColor(0xffffff);
				for (int i = 0; i < strS_language.length; i++) {
					g.drawString(strS_language[i], 240, 160 - FONT_H + FONT_H * i,
							Graphics.HCENTER | Graphics.TOP);
				}
				if (keyPressFire(pressedKeyCode) || pressedKeyCode == KEY_SOFT_FIRE) {
					try {
						Fighter.instance.platformRequest(strUrl);
					} catch (Exception e) {
					}
					closeMusic();
					Fighter.instance.exit();
				} else if (pressedKeyCode == KEY_SOFT_RETURN) {
					closeMusic();
					Fighter.instance.exit();
				}
				drawKeySoft(g, 3, res_getImage(1), 320);
				break;

			case 46:
				DrawGameShop(g);
				break;

			case 55:

				g.setFont(font);
				cls(g, 0);
				g.setColor(255, 255, 255);
				g.drawString("确定退出？", 240, 160,
						Graphics.HCENTER | Graphics.TOP);
				g.drawString("是", 0, 318, 36);
				g.drawString("否", 480, 318, 40);

				// Key 7 or the bottom-right touch stays in the game. Key 6 or the bottom-left
				// touch exits, or goes to 57 when isLink2Wap is set.
				if (pressedKeyCode == KEY_SOFT_RETURN
						|| PressedPoi(420, 260, 60, 60)) {
					gameState = 2;
				} else if (pressedKeyCode == KEY_SOFT_FIRE
						|| PressedPoi(0, 260, 60, 60)) {
					if (isLink2Wap) {
						gameState = 57;
					} else {
						closeMusic();
						Fighter.instance.exit();
					}

				}

				break;

			case 56:
				g.setFont(font);
				cls(g, 0);
				g.setColor(255, 255, 255);
				g.drawString("是否访问游戏频道", 240, 160,
						Graphics.HCENTER | Graphics.TOP);
				g.drawString("并退出游戏", 240, 186,
						Graphics.HCENTER | Graphics.TOP);

				// The labels are swapped compared with state 55: key 6 answers no and key 7 opens
				// strUrl.
				g.drawString("否", 0, 318, 36);
				g.drawString("是", 480, 318, 40);

				if (pressedKeyCode == KEY_SOFT_FIRE) {
					gameState = 2;
				} else if (pressedKeyCode == KEY_SOFT_RETURN) {

					try {
						Fighter.instance.platformRequest(strUrl);
					} catch (Exception e) {
					}

					closeMusic();

					Fighter.instance.exit();
				}

				break;
			case 57:

				g.setFont(font);
				cls(g, 0);
				g.setColor(255, 255, 255);
				drawQY(g, 480, 320,
						FromQY.parseTxt(strExitString, 480, g.getFont(),
								'\n'));
				g.drawString("确认", 0, 318, 36);
				g.drawString("退出", 480, 318, 40);

				if (pressedKeyCode == KEY_SOFT_FIRE) {
					try {
						Fighter.instance.platformRequest(strUrl);
					} catch (Exception e) {
					}
					closeMusic();
					Fighter.instance.exit();
				} else if (pressedKeyCode == KEY_SOFT_RETURN) {
					closeMusic();
					Fighter.instance.exit();
				}

				break;

			case 58: { // 是否返回主菜单

					g.setFont(font);
					cls(g, 0);
					g.setColor(255, 255, 255);
					try {
						if (IsBackMainMenu == null) {
							IsBackMainMenu = Image
									.createImage("/isBackMainMenu.png");
						}
						if (BackMainMenuYes == null) {
							BackMainMenuYes = Image
									.createImage("/BackMain_Yes.png");
						}
						if (BackMainMenuNo == null) {
							BackMainMenuNo = Image
									.createImage("/BackMain_No.png");
						}
						g.drawImage(res_getImage(120), 0, 0, 0);
						g.drawImage(IsBackMainMenu, 240, 160,
								Graphics.HCENTER | Graphics.TOP);
						g.drawImage(BackMainMenuYes, 0,
								320 - BackMainMenuYes.getHeight(),
								Graphics.TOP | Graphics.LEFT);
						g.drawImage(BackMainMenuNo, 480
								- BackMainMenuNo.getWidth(), 320
								- BackMainMenuNo.getHeight(), Graphics.TOP
								| Graphics.LEFT);
					} catch (Exception e) {
					}
					if (pressedKeyCode == KEY_SOFT_FIRE ||
							PressedPoi(0, 260, 60, 60)) {
						// In story mode, leaving first asks whether to save the progress (60).
						if (isInStoryMode) {
							gameState = 60;
						} else {
							setGameState(2, false);
						}
						startCount = false;

					} else if (pressedKeyCode == KEY_SOFT_RETURN ||
							PressedPoi(420, 260, 60, 60)) {
						gameState = 10;
					}
				
				break;
			}

			case 60:
				g.setFont(font);
				cls(g, 0);
				g.setColor(255, 255, 255);
				g.drawString("是否保存进度？", 240, 160,
						Graphics.HCENTER | Graphics.TOP);
				g.drawString("是", 0, 318, 36);
				g.drawString("否", 480, 318, 40);

				if (pressedKeyCode == KEY_SOFT_FIRE
						|| PressedPoi(0, 260, 60, 60)) {
					saveStory();
					setGameState(2, false);
					startCount = false;
				} else if (pressedKeyCode == KEY_SOFT_RETURN
						|| PressedPoi(420, 260, 60, 60)) {
					setGameState(2, false);
					startCount = false;
				}
				break;
			case 61: {
				g.setFont(font);
				cls(g, 0);
				g.setColor(255, 255, 255);
				String[] menu = new String[3];
				menu[0] = "读取剧情进度";
				menu[1] = "删除剧情进度";
				menu[2] = "返回模式选择";
				String[] menuDel = new String[1];
				menuDel[0] = "返回模式选择";
				String[] destMenu;
				// After a delete only one entry remains. poiValue is reset to 0, so entry 0 then
				// means going back to mode select.
				if (isDelete) {
					destMenu = menuDel;
				} else {
					destMenu = menu;
				}
				for (int i = 0; i < destMenu.length; i++) {
					if (i == poiValue) {
						g.setColor(255, 0, 0);
						g.drawString(destMenu[i], 240, (FONT_H + 2 + 20)
								* i + 10, Graphics.HCENTER | Graphics.TOP);
					} else {
						g.setColor(255, 255, 255);
						g.drawString(destMenu[i], 240, (FONT_H + 2 + 20)
								* i + 10, Graphics.HCENTER | Graphics.TOP);
					}
					// Touching an item selects it and sends -5, which then counts as fire.
					if (PressedPoi(188,
							(FONT_H + 2 + 20) * i + 10, 100,
							30)) {
						poiValue = i;
						keyPressed(-5);
					}

				}
				if (PressedPoi(0, 260, 60, 60)) {
					keyPressed(-5);
				} else if (PressedPoi(420, 260, 60, 60)) {
					keyPressed(-7);
				}
				g.setColor(255, 255, 255);
				g.drawString("确定", 0, 318, 36);
				g.drawString("返回", 480, 318, 40);
				// The cursor bound follows the current menu length.
				keyPre(pressedKeyCode, destMenu.length - 1, 1);
				if (keyPressFire(pressedKeyCode)) {
					switch (poiValue) {
					case 0:// 读取剧情进度
						if (isDelete) {
							setGameState(22, false);
						} else {
							gameMode = 4;
							setGameState(3, false);
						}
						break;

					case 1: {// 删除剧情进度
						String rmsName = "savestory";
						try {
							// A delete failure is only logged, and the menu still switches to its
							// deleted form.
							RecordStore.deleteRecordStore(rmsName);
						} catch (RecordStoreException rsfe) {
							System.out
									.println("del savestory rms1 failure");
						}
						poiValue = 0;
						isDelete = true;
					}
						break;

					case 2:// 返回模式选择
						setGameState(22, false);
						break;
					}
				} else if (pressedKeyCode == KEY_SOFT_RETURN) {
					setGameState(22, false);
				}
			}
				break;
				
			case 100:
				
				g.setColor(0);
				g.fillRect(0, 0, 480, 320);
				g.setColor(0xffffff);
				try {
					if (LookCartton == null) {
						LookCartton = Image.createImage("/lookcartton.png");
					}
					if (M_Yes == null) {
						M_Yes = Image.createImage("/m_Yes.png");
					}
					if (M_No == null) {
						M_No = Image.createImage("/m_No.png");
					}
					drawKeySoft(g, 12, res_getImage(1),
							320);
					g.drawImage(res_getImage(120), 0, 0, 0);
					g.drawImage(LookCartton, 240, 160,
							Graphics.HCENTER | Graphics.TOP);
					g.drawImage(M_Yes, 0, 320 - M_Yes.getHeight(),
							Graphics.TOP | Graphics.LEFT);
					g.drawImage(M_No, 480 - M_No.getWidth(), 320
							- M_Yes.getHeight(), Graphics.TOP | Graphics.LEFT);
				} catch (Exception e) {
				}
				if (keyPressFire(pressedKeyCode)) {
					setGameState(26, false);
				} else if (keyPressCancel(pressedKeyCode)) {
					setGameState(2, false);
				}
				break;
			case 101:
				// Each image is loaded on one frame and first drawn on the next.
				if (MapMenu == null) {
					try {					
					MapMenu =Image.createImage("/MapMenu.png"); } catch (Exception e) {
						e.printStackTrace();
					}
										
				} else  {
					g.drawImage(MapMenu,0, 0, 0);
				}
				
				
				if (MapExit == null) {
					try {					
					MapExit =Image.createImage("/X.png"); } catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					g.drawImage(MapExit, 480-MapExit.getWidth(), 0,  0);
				}
				
				
				if (PressedPoi(440, 0, 40, 40)) {
					// The tutorial prompt (28) appears only on the first close. The flag is saved
					// before the state changes.
					isTeachOnce();
					if (isTeachOnce==1) {
						setGameState(3, false);
					} else{
						isTeachOnce=1;
						saveIsTeach();
						setGameState(28, false);
					}

				}
				break;
				
				/*开服领取届面*/
			
			case 103:{
				g.drawImage(img_tc, (480-img_tc.getWidth())/2, (320-img_tc.getHeight())/2, 0);
				// The button positions are offsets from the popup's top-left corner, which is
				// centred on the 480x320 screen.
				g.drawImage(img_lingqu, (480-img_tc.getWidth())/2	+110, (320-img_tc.getHeight())/2+185, 0);
				g.drawImage(img_x,(480-img_tc.getWidth())/2 + 305, (320-img_tc.getHeight())/2-10, 0);
			}
			break;

			}

			// The reset happens once per frame. Branches that return earlier skip it.
			pressedKeyCode = 0;

			// While left or right is held in play with douKeyCode 0, keyPressed is re-sent every
			// frame. The argument is always 0 here because the code was just cleared.
			if ((isKeyLeft || isKeyRight) && gameState == 3
					&&douKeyCode==0) {
				keyPressed(pressedKeyCode);
			}

		}
	}


	public void run() {
		while (true) {
			// 控制游戏帧率
			long startTime = System.currentTimeMillis();

			repaint();
			serviceRepaints();

			long endTime = System.currentTimeMillis();
			// Sleeps only for the part of the frame budget left over; a frame that runs past
			// frameDelayMs starts the next one at once. Example: a 15 ms paint leaves 25 ms of sleep,
			// or 50 ms when isThreadSlow is set.
			if (endTime - startTime < frameDelayMs) {
				long t = frameDelayMs - (endTime - startTime);
				if (isThreadSlow)
					t <<= 1;
				try {
					Thread.sleep(t);
				} catch (Exception e) {
				}
			}
			// 当同时按下左右键时，右键比左键优先
			if (gameState == 3) {
				if (PlayPressed[MyKeyLeft]) {
					if (pressedKeyCode == -4)
						keyReleased(-4);
					keyPressed(-3);
				}
				if (PlayPressed[MyKeyRight]) {
					if (pressedKeyCode == -3)
						keyReleased(-3);
					keyPressed(-4);
				}
			}
		}
	}

	/**
	 * 立即刷新屏幕
	 */
	public void forceRepaintScreen() {
		// Only flushes repaint requests already queued; it does not queue one itself.
		serviceRepaints();
	}

	/**
	 * Stream layout: box flag byte, one ignored byte, modules, frames, actions. Any read failure
	 * is reported through Error and the method returns null.
	 */
	public Animation createAnimation(String fileName) {
		try {
			Animation ani = new Animation();
			DataInputStream dis = openStream(fileName);
			byte boxFlag = dis.readByte();
			// 跳过一个字节
			dis.readByte();

			int count = dis.readUnsignedShort();
			ani.mod = new short[count * 5];
			for (int i = 0; i < count; i++) {
				// Each module takes five slots: resource slot, x, y, width, height. Unsigned
				// values above 32767 become negative after the cast to short.
				ani.mod[i * 5] = (short) (dis.readUnsignedShort() & 0xffff);// resId
				ani.mod[i * 5 + 1] = (short) (dis.readUnsignedShort() & 0xffff);// x
				ani.mod[i * 5 + 2] = (short) (dis.readUnsignedShort() & 0xffff);// y
				ani.mod[i * 5 + 3] = (short) (dis.readUnsignedByte() & 0xff);// width
				ani.mod[i * 5 + 4] = (short) (dis.readUnsignedByte() & 0xff);// height
			}

			count = dis.readUnsignedShort();
			ani.fra = new short[count][];
			byte[][] aBoxR = new byte[count][];
			byte[][] cBoxR = new byte[count][];
			byte[][] aBoxL = new byte[count][];
			byte[][] cBoxL = new byte[count][];

			switch (boxFlag) {
			case 1:
				ani.aBoxR = new short[count][];
				ani.aBoxL = new short[count][];
				aBoxR = new byte[count][];
				aBoxL = new byte[count][];
				break;
			case 2:
				ani.cBoxR = new short[count][];
				ani.cBoxL = new short[count][];
				cBoxR = new byte[count][];
				cBoxL = new byte[count][];
				break;
			case 3:
				ani.aBoxR = new short[count][];
				ani.cBoxR = new short[count][];
				ani.aBoxL = new short[count][];
				ani.cBoxL = new short[count][];
				aBoxR = new byte[count][];
				cBoxR = new byte[count][];
				aBoxL = new byte[count][];
				cBoxL = new byte[count][];
				break;
			}

			// Boxes are read from the stream only when the flag is 3. Only the right-facing boxes
			// are stored; the left ones come from the mirror step below.
			for (int i = 0; i < count; i++) {
				switch (boxFlag) {
				case 3:
					ani.aBoxR[i] = new short[4];
					ani.aBoxL[i] = new short[4];
					aBoxR[i] = new byte[4];
					aBoxL[i] = new byte[4];
					dis.read(aBoxR[i], 0, 4);
					ani.cBoxR[i] = new short[4];
					ani.cBoxL[i] = new short[4];
					cBoxR[i] = new byte[4];
					cBoxL[i] = new byte[4];
					dis.read(cBoxR[i], 0, 4);
					break;
				}

				int num = dis.readUnsignedByte();

				ani.fra[i] = new short[num * 4];
				// Each frame part takes four slots: a short module index followed by three signed
				// bytes (flag, dx, dy).
				for (int j = 0; j < num * 4; j++) {
					if (j % 4 == 0)
						ani.fra[i][j] = dis.readShort();
					else
						ani.fra[i][j] = dis.readByte();
				}
			}

			if (boxFlag == 3) {
				for (int i = 0; i < aBoxR.length; i++)
					for (int j = 0; j < aBoxR[0].length; j++)
						ani.aBoxR[i][j] = aBoxR[i][j];
				for (int i = 0; i < aBoxL.length; i++)
					for (int j = 0; j < aBoxL[0].length; j++)
						ani.aBoxL[i][j] = aBoxL[i][j];
				for (int i = 0; i < cBoxR.length; i++)
					for (int j = 0; j < cBoxR[0].length; j++)
						ani.cBoxR[i][j] = cBoxR[i][j];
				for (int i = 0; i < cBoxL.length; i++)
					for (int j = 0; j < cBoxL[0].length; j++)
						ani.cBoxL[i][j] = cBoxL[i][j];

				// Mirror about x = 0: the left edge becomes minus the right edge. Example: right
				// box (-5, 0, 10, 20) gives left box (-10, 0, 5, 20).
				for (int l = 0; l < aBoxR.length; l++) {
					ani.aBoxL[l][0] = (byte) -ani.aBoxR[l][2];
					ani.aBoxL[l][2] = (byte) -ani.aBoxR[l][0];
					ani.aBoxL[l][1] = ani.aBoxR[l][1];
					ani.aBoxL[l][3] = ani.aBoxR[l][3];

					ani.cBoxL[l][0] = (byte) -ani.cBoxR[l][2];
					ani.cBoxL[l][2] = (byte) -ani.cBoxR[l][0];
					ani.cBoxL[l][1] = ani.cBoxR[l][1];
					ani.cBoxL[l][3] = ani.cBoxR[l][3];
				}

			}

			count = dis.readUnsignedShort();
			ani.nFra = new byte[count];
			ani.act = new short[count][];
			// Each action holds nFra pairs of a short and a signed byte.
			for (int i = 0; i < count; i++) {
				int num = dis.readUnsignedByte();
				ani.nFra[i] = (byte) num;
				ani.act[i] = new short[num * 2];
				for (int j = 0; j < num * 2; j++) {
					if (j % 2 == 0)
						ani.act[i][j] = dis.readShort();
					else
						ani.act[i][j] = dis.readByte();
				}
			}
			closeStream(dis);
			System.out.println(fileName + "A00000 OK");
			return ani;
		} catch (Exception e) {
			System.out.println("fileNameFailed--- " + fileName);
			Error(e, "fileNameFailed = " + fileName);
		}
		return null;
	}

	/**
	 * Variant layout with no leading flag bytes. It always holds four short boxes per frame, all
	 * read before any frame parts, and every frame slot is a short.
	 */
	public Animation createAnimation1(String fileName) {
		try {
			Animation animation = new Animation();
			DataInputStream dis = openStream(fileName);
			int count = dis.readUnsignedShort();
			animation.mod = new short[count * 5];
			for (int i = 0; i < count; i++) {
				animation.mod[i * 5] = (short) (dis.readUnsignedShort() & 0xffff);// resId
				animation.mod[i * 5 + 1] = (short) (dis.readUnsignedShort() & 0xffff);// x
				animation.mod[i * 5 + 2] = (short) (dis.readUnsignedShort() & 0xffff);// y
				animation.mod[i * 5 + 3] = (short) (dis.readUnsignedByte() & 0xff);// width
				animation.mod[i * 5 + 4] = (short) (dis.readUnsignedByte() & 0xff);// height
			}

			// 读取fra
			count = dis.readUnsignedShort();
			animation.fra = new short[count][];
			animation.aBoxR = new short[count][];
			animation.cBoxR = new short[count][];
			animation.aBoxL = new short[count][];
			animation.cBoxL = new short[count][];
			for (int i = 0; i < count; i++) {
				animation.aBoxR[i] = new short[4];
				animation.aBoxL[i] = new short[4];
				animation.cBoxR[i] = new short[4];
				animation.cBoxL[i] = new short[4];
			}
			for (int i = 0; i < count; i++) {
				animation.aBoxR[i][0] = dis.readShort();
				animation.aBoxR[i][1] = dis.readShort();
				animation.aBoxR[i][2] = dis.readShort();
				animation.aBoxR[i][3] = dis.readShort();
				animation.cBoxR[i][0] = dis.readShort();
				animation.cBoxR[i][1] = dis.readShort();
				animation.cBoxR[i][2] = dis.readShort();
				animation.cBoxR[i][3] = dis.readShort();

			}

			// 左向的框由右向的框水平镜像得到
			for (int l = 0; l < animation.aBoxR.length; l++) {
				animation.aBoxL[l][0] = (short) -animation.aBoxR[l][2];
				animation.aBoxL[l][2] = (short) -animation.aBoxR[l][0];
				animation.aBoxL[l][1] = animation.aBoxR[l][1];
				animation.aBoxL[l][3] = animation.aBoxR[l][3];
				animation.cBoxL[l][0] = (short) -animation.cBoxR[l][2];
				animation.cBoxL[l][2] = (short) -animation.cBoxR[l][0];
				animation.cBoxL[l][1] = animation.cBoxR[l][1];
				animation.cBoxL[l][3] = animation.cBoxR[l][3];
			}

			for (int i = 0; i < count; i++) {
				// The part count is read as a signed byte, unlike the unsigned count in
				// createAnimation.
				byte cnum = dis.readByte();
				animation.fra[i] = new short[cnum * 4];
				for (int j = 0; j < cnum * 4; j++) {
					animation.fra[i][j] = dis.readShort();
				}
			}
			// 读取act
			count = dis.readUnsignedShort();
			animation.nFra = new byte[count];
			animation.act = new short[count][];
			for (int i = 0; i < count; i++) {
				int num = dis.readUnsignedByte();
				animation.nFra[i] = (byte) num;
				animation.act[i] = new short[num * 2];
				for (int j = 0; j < num * 2; j++) {
					if (j % 2 == 0) {
						animation.act[i][j] = dis.readShort();
						if (i == 10) {
							System.out.println("short"
									+ animation.act[10][j]);
						}
					} else {
						animation.act[i][j] = dis.readByte();
						if (i == 10) {
							System.out
									.println("byte" + animation.act[10][j]);
						}
					}
				}
			}
			closeStream(dis);
			System.out.println(fileName + "A11111 OK");
			return animation;
		} catch (Exception e) {
			println("no " + fileName);
			Error(e, "fileNameFailed = " + fileName);
		}
		return null;
	}

	public static void drawSpriteFrame(int[] resID, Graphics g, int x, int y,
			int frameIndex, boolean isFlipX) {

		// The last entry of resID is the res slot of the Animation. The other entries map module
		// resource ids to image slots.
		Animation animaton = sprite_getAnimation(resID);

		short[] curFrames = animaton.fra[frameIndex];
		short[] m_modules = animaton.mod;

		int len = curFrames.length;
		for (int i = 0; i < len; i += 4) {
			int modID = (curFrames[i] & 0xffff) * 5;
			int flag = curFrames[i + 1] & 0xff;
			int imgID = resID[m_modules[modID]];
			int modX = m_modules[modID + 1];
			int modY = m_modules[modID + 2];
			int modW = m_modules[modID + 3];
			int modH = m_modules[modID + 4];
			// Bit 0 of the part flag mirrors the part horizontally and bit 1 vertically. A
			// sprite-level flip toggles the horizontal bit.
			boolean flipXs = isFlipX ^ ((flag & 1) != 0);
			boolean flipYs = (flag & 2) != 0;

			int posX = x;
			int posY = y;
			if (isFlipX) {
				posX -= curFrames[i + 2];
			} else {
				posX += curFrames[i + 2];
			}
			posY += curFrames[i + 3];

			// A mirrored part is moved left by its width so it covers the mirrored span. Example:
			// x=100, dx=10, modW=20 with isFlipX gives posX 70, covering 70..90, the mirror image
			// of 110..130.
			posX -= flipXs ? modW : 0;
			posY -= flipYs ? modH : 0;

			if (!flipXs && !flipYs)
				flag = 0;
			else if (flipXs && !flipYs)
				flag = 1;
			else if (!flipXs && flipYs)
				flag = 2;
			else
				flag = 3;

			// 正式画
			drawRegion(g, (Image) res[imgID], modX, modY, modW, modH, flag,
					posX, posY, 0);
		}
	}

	public static Animation sprite_getAnimation(int[] reslist) {
		short aniID = (short) reslist[reslist.length - 1];
		return (Animation) res[aniID];
	}

	public void drawSprite(Graphics g, Sprite spt, int x, int y, boolean filpX) {
		drawSpriteFrame(
				spt.resList,
				g,
				x,
				y,
				spt.actFrame != -1 ? spt.actFrame : spt.sprites[0],
				filpX);
		if (spt.fightDelayTime <= 0) {
			spt.isActionOver = sprite_nextFrame(spt);
		}
	}

	public void drawFrame(int ID, Image image, int x, int y, int anchor,
			Graphics g, int clipW, int clipH) {
		if (ID != -1) {
			// Tiles are numbered row by row. Example: image width 100, clipW 20 gives 5 columns,
			// so ID 7 comes from (40, clipH). An ID of -1 draws nothing.
			int imgCol = image.getWidth() / clipW;
			int clipX = ID % imgCol * clipW;
			int cilpY = (ID / imgCol) * clipH;
			drawRegion(g, image, clipX, cilpY, clipW, clipH, 0, x, y, anchor);
		}
	}

	public static void drawRegion(Graphics g, Image image, int clipX,
			int clipY, int clipW, int clipH, int flipFlag, int x, int y,
			int anchor) {
		// Swaps 1 and 2 so that 1 means horizontal mirror and 2 means vertical, matching the
		// Sprite transform constants; 3 is a 180-degree rotation, which equals both flips. Any
		// draw exception is swallowed, so a bad region draws nothing.
		if (flipFlag == 2)
			flipFlag = 1;
		else if (flipFlag == 1)
			flipFlag = 2;
		try {
			g.drawRegion(image, clipX, clipY, clipW, clipH, flipFlag, x, y,
					anchor);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the negative shift from the anchor point to the top-left corner. Anchors not listed,
	 * TOP|LEFT among them, give {0, 0}.
	 */
	public static int[] getAnchorOffset(int anchor, int w, int h) {
		int offX = 0, offY = 0;
		switch (anchor) {
		case Graphics.TOP | Graphics.HCENTER:
			offX = w >> 1;
			offY = 0;
			break;
		case Graphics.TOP | Graphics.RIGHT:
			offX = w;
			offY = 0;
			break;
		case Graphics.VCENTER | Graphics.HCENTER:
			offX = w >> 1;
			offY = h >> 1;
			break;
		case Graphics.VCENTER | Graphics.LEFT:
			offX = 0;
			offY = h >> 1;
			break;
		case Graphics.VCENTER | Graphics.RIGHT:
			offX = w;
			offY = h >> 1;
			break;
		case Graphics.BOTTOM | Graphics.HCENTER:
			offX = w >> 1;
			offY = h;
			break;
		case Graphics.BOTTOM | Graphics.LEFT:
			offX = 0;
			offY = h;
			break;
		case Graphics.BOTTOM | Graphics.RIGHT:
			offX = w;
			offY = h;
			break;
		}
		return new int[] { -offX, -offY };
	}

	/**
	 * 可绘制中文的绘字函数，按锚点换算为左上角坐标后绘制
	 */
	public static void drawString(Graphics g, String str, int x, int y, int anc) {
		int[] ancOff = getAnchorOffset(anc, getStringWidth(str), FONT_H);
		// The anchor is already resolved, so 0 is passed and treated as top-left.
		g.drawString(str, ancOff[0] + x, ancOff[1] + y, 0);
	}

	public void drawRimString(Graphics g, String s, int x, int y, int backCol,
			int fontCol) {
		// The outline is drawn first, one pixel off in each of four directions, so the main text
		// covers it. The anchor is always top-left here.
		g.setColor(backCol);
		g.drawString(s, x - 1, y, 0);
		g.drawString(s, x + 1, y, 0);
		g.drawString(s, x, y - 1, 0);
		g.drawString(s, x, y + 1, 0);
		g.setColor(fontCol);
		g.drawString(s, x, y, 0);
	}

	/**
	 * 可绘制中文的绘字函数，带描边效果
	 * 
	 * @param str
	 *            字符串内容
	 * @param x
	 *            所绘制的x坐标
	 * @param y
	 *            所绘制的y坐标
	 * @param anc
	 *            字符串的锚点
	 */
	public static void drawVergeString(Graphics g, int txtColor, int vergeColor,
			String str, int x, int y, int anc) {
		g.setColor(vergeColor);
		drawString(g, str, x - 1, y, anc);
		drawString(g, str, x + 1, y, anc);
		drawString(g, str, x, y - 1, anc);
		drawString(g, str, x, y + 1, anc);
		// Leaves the Graphics colour set to txtColor.
		g.setColor(txtColor);
		drawString(g, str, x, y, anc);
	}

	/**
	 * 字符串的自动换行绘制，以指定的分行标示符分段
	 * 
	 * @param s
	 *            输入的字符串
	 * @param x
	 *            对话框的左上角 x坐标
	 * @param y
	 *            对话框的左上角 y坐标
	 * @param anc
	 *            锚点
	 * @param g
	 *            画布的引用
	 * @param color
	 *            文字颜色
	 * @param width
	 *            对话框的宽度
	 * @param brFlag
	 *            分行的标示符
	 * @return 所画的文字的行数
	 */
	public static int drawString(String s, int x, int y, int anc, Graphics g,
			int color, int width, char brFlag) {
		Arraylist v = getSubStrings(s, font, width, brFlag);
		int size = 0;
		if (!v.isEmpty()) {
			size = v.size();
			g.setColor(color);
			for (int i = 0; i < size; i++)
				drawString(g, v.elementAt(i).toString(), x, FONT_H * i + y, anc);
		}
		// Returns 0 and leaves the colour untouched when there are no lines.
		return size;
	}

	/**
	 * 按指定宽度和分行标示符把字符串拆分为多行
	 */
	public static Arraylist getSubStrings(String s, Font font, int forceW,
			char newLineFlag) {
		Arraylist v = new Arraylist();
		try {
			// The added flag makes the last segment flush like any other line.
			s = s + newLineFlag;
			boolean out;
			boolean isNewline;
			char ch;
			int strEnd = 0;
			int strBgin = 0;
			for (int i = 0; i < s.length(); i++) {
				ch = s.charAt(i);
				isNewline = ch == newLineFlag;
				if (((ch == ' ' || ch == ',') && isLetter(ch))// 自动分割西方文字和中文字用。
						|| isNewline || !isLetter(ch))
					strEnd = i;
				out = font.stringWidth(s.substring(strBgin, i + 1)) > forceW;
				// An overflowing character starts the next line. A flag character is dropped, and
				// two flags in a row give an empty line. Errors are reported and the lines found
				// so far are returned.
				if (out || isNewline) {
					if (out) {
						strEnd = i;
					}
					v.addElement(s.substring(strBgin, strEnd));
					if (isNewline)// 若为分行符，则str里不用残留newLineFlag,下一行从下个非Flag开始
						strBgin = strEnd + 1;
					else
						strBgin = strEnd;

				}

			}// for end

			return v;
		} catch (Exception e) {
			Error(e, "subS");
		}
		return v;
	}

	public static boolean isLetter(char ch) {
		// Tests the char as a signed short, so the result is not a plain Unicode range check.
		if ((short) ch < 255) {
			return true;
		}
		return false;
	}

	/**
	 * Collects the text between each L_flag and the next R_flag. Example: "[a][b]" gives {"a",
	 * "b"}. An R_flag before any L_flag takes text from the start.
	 */
	public static String[] substring(String s, char L_flag, char R_flag) {
		Arraylist arraylist = new Arraylist();
		int begin = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == L_flag)
				begin = i + 1;
			else if (s.charAt(i) == R_flag)
				arraylist
						.addElement(new String(s.substring(begin, i)));
		}
		String[] strS_tmp = new String[arraylist.size()];
		for (int i = 0; i < arraylist.size(); i++)
			strS_tmp[i] = (String)arraylist.elementAt(i);
		return strS_tmp;
	}

	/**
	 * 绘制触屏软件按键
	 * 
	 * @param g
	 * @param typeP
	 *            显示类型
	 * @param img_rect
	 *            图片数据
	 */
	public void drawKeySoft(Graphics g, int typeP, Image img_rect, int y) {
		// The image holds two tiles side by side: left soft key, then right. Positions assume a
		// 480-pixel-wide screen. The touch areas are fixed 60x60 squares at y 260, whatever y is.
		int oneW = img_rect.getWidth() / 2;
		int oneH = img_rect.getHeight();
		// 图片第0帧为左软键，第1帧为右软键
		int posXL = 1;
		int posXR = 480 - oneW - 1;
		int posY = y - oneH - 2;

		switch (typeP) {
		case 0:
		case 1: {
			drawFrame(0, img_rect, posXL, posY, 0, g, oneW, oneH);
			break;
		}
		case 2: {
			drawFrame(1, img_rect, posXR, posY, 0, g, oneW, oneH);
			if (PressedPoi(420, 260, 60, 60)) {
				keyPressed(-7);
			}
			break;
		}
		case 3: {
			drawFrame(0, img_rect, posXL, posY, 0, g, oneW, oneH);
			drawFrame(1, img_rect, posXR, posY, 0, g, oneW, oneH);
			if (PressedPoi(0, 260, 60, 60)) {
				keyPressed(-6);
			}
			if (PressedPoi(420, 260, 60, 60)) {
				keyPressed(-7);
			}
			break;
		}
		case 4: {
			drawFrame(0, img_rect, posXL, posY, 0, g, oneW, oneH);
			if (PressedPoi(0, 260, 60, 60)) {
				keyPressed(-6);
			}
			break;
		}
		case 8: {
			drawFrame(1, img_rect, posXR, posY, 0, g, oneW, oneH);
			if (PressedPoi(420, 260, 60, 60)) {
				keyPressed(-7);
			}
			break;
		}
		case 9: {
			drawFrame(0, img_rect, posXL, posY, 0, g, oneW, oneH);
			drawFrame(1, img_rect, posXR, posY, 0, g, oneW, oneH);
			break;
		}
		case 12: {
			drawFrame(0, img_rect, posXL, posY, 0, g, oneW, oneH);
			drawFrame(1, img_rect, posXR, posY, 0, g, oneW, oneH);
			if (PressedPoi(0, 260, 60, 60)) {
				keyPressed(-6);
			}
			if (PressedPoi(420, 260, 60, 60)) {
				keyPressed(-7);
			}
			break;
		}
		}
	}

	public void drawKeySoft(Graphics g, int typeP, Image img_rect) {
		// Defaults the bottom edge to 320.
		drawKeySoft(g, typeP, img_rect, 320);
	}

	/**
	 * 绘制一个顶边水平、尖角向下的带边框三角形
	 */
	public void drawTriangle(Graphics g, int x, int y, int size) {
		g.setColor(0x7FACFD);
		g.fillTriangle(x + size, y, x - size, y, x, y + size);
		g.setColor(0xffd800);
		g.drawLine(x + size, y, x - size, y);
		g.drawLine(x + size, y, x, y + size);
		g.drawLine(x - size, y, x, y + size);
	}

	/**
	 * First press stores the key. The same key again before the timeout sets douKeyCode. A stored
	 * key that differs from a recognised double-click clears all state.
	 */
	public void doubleClick_key(int key) {
		if (saveKey == 0) {
			saveKey = key;
			doubleClick_TimeCount = 0;
		} else if (douKeyCode == 0 & saveKey == key) {
			saveKey = 0;
			douKeyCode = key;
		} else if (douKeyCode != 0 & saveKey != 0 & saveKey != douKeyCode) {
			doubleClick_reset();
		}
	}

	public void doubleClick_updata() {
		// With & both sides run, so the counter climbs even when no key is stored; doubleClick_key
		// zeroes it on the next press. Reset happens on the fifth call after the first press.
		if (saveKey != 0 & doubleClick_TimeCount++ >= 4) {
			doubleClick_reset();
		}
	}

	public void doubleClick_reset() {
		saveKey = 0;
		doubleClick_TimeCount = 0;
		douKeyCode = 0;
	}

	/**
	 * Dimensions 1 to 3 select bytes 1 to 3; any other value is used directly as the shift.
	 * Example: 0x12345678 with dimension 2 gives 0x34.
	 */
	public byte splitInt(int src, int dimension) {
		if (dimension == 1)
			dimension = 8;
		else if (dimension == 2)
			dimension = 16;
		else if (dimension == 3)
			dimension = 24;
		return (byte) (src >> dimension & ~0);
	}

	public byte getDataValue(byte[][] src, int index) {
		try {
			// Row-major flat index. Example: rows of length 10, index 23 reads [2][3]. An
			// out-of-range index returns -1, which can also be a stored value.
			return src[index / src[0].length][index % src[0].length];
		} catch (Exception e) {
			println("err Index");
			return -1;
		}
	}

	public void setDataValue(byte[][] src, int srcIndex, int newValue) {
		// Same indexing as getDataValue, but a bad index throws here.
		src[srcIndex / src[0].length][srcIndex % src[0].length] = (byte) newValue;
	}

	/** 表示游戏定时器延时的标志 **/
	public boolean isThreadSlow = false;


	public void map_resetData() {
		map_phyRowNum = 0;
		map_phyColNum = 0;
		map_isLock = false;

		MAP_BUFIMG = null;
		MAP_BUFG = null;
		map_imgTile = null;
		map_physicsData = null;

		map_focusSpr = null;
		map_focusX = 0;
		map_focusY = 0;
		map_moveSpeedX = 0;
		map_moveSpeedY = 0;
		map_movePlusSpeedX = 0;
		map_movePlusSpeedY = 0;
		mapX = 0;
		mapY = 0;
		map_scriptFocusing = false;
	}

	public void map_setFocusSprite(int npcID, boolean quicklyGO) {
		map_focusSpr = sprite_getOnIndex(npcID);
		if (quicklyGO) {
			this.mapX = map_focusSpr.x - FOCUSX;
			this.mapY = map_focusSpr.y - FOCUSY;
			map_moveSpeedX = 4;
			map_moveSpeedY = 4;
			// The scene lock is turned off so the instant snap is not clamped to the locked area.
			// It is restored afterwards.
			boolean map_isUnMove_t = map_isLock;
			map_isLock = false;
			isFirstIn = true;
			map_camera();
			map_isLock = map_isUnMove_t;
		}
		// 确保mapX 不小于=边界的值
		if (mapX < 0) {
			mapX = 0;
		}
		// 确保mapY 不小于=边界的值
		if (mapY < 0) {
			mapY = 0;
		}
		println("map_setFocusSprite");
	}

	public void map_setFocus(int focusX, int focusY, int moveSpeedX,
			int moveSpeedY, boolean quicklyGO) {
		map_focusSpr = null;
		map_focusX = focusX;
		map_focusY = focusY;
		map_moveSpeedX = moveSpeedX;
		map_moveSpeedY = moveSpeedY;
		map_movePlusSpeedX = 0;
		map_movePlusSpeedY = 0;

		if (quicklyGO) {
			this.mapX = map_focusX - FOCUSX;
			this.mapY = map_focusY - FOCUSY;
			// Same as the sprite snap: unlock while jumping, then restore the previous lock.
			boolean map_isUnMove_t = map_isLock;
			map_isLock = false;
			map_camera();
			// 确保mapX 不小于=边界的值
			if (mapX < 0) {
				mapX = 0;
			}
			// 确保mapY 不小于=边界的值
			if (mapY < 0) {
				mapY = 0;
			}
			map_isLock = map_isUnMove_t;
		}
	}

	// 判断精灵是否在 不动范围内 X的值是否在一个范围内
	public boolean isInNotMoveDis(Sprite spt) {
		// True when the sprite's screen x lies in the 120..360 band of the 480-wide view.
		int px = spt.x - mapX;
		return px >= 120 && px <= 360;
	}
	//设置精灵
	public void setFocusSpr(Sprite spt) {
		this.map_focusSpr = spt;
		this.map_focusX = map_focusSpr.x;
	}

	public void map_camera() {
		boolean isOverX = false, isOverY = false;
		if (map_focusSpr != null) {
			map_focusX = map_focusSpr.x;
			map_focusY = map_focusSpr.y;
			if (map_moveSpeedY == 0) {
				map_moveSpeedY = 4;
			}

			if (map_moveSpeedX == 0) {
				map_moveSpeedX = 4;
			}

		}
		// The one-pass loop lets a break skip only the horizontal tracking. Vertical follow and
		// clamping still run.
		do {
			// Horizontal tracking only runs in states 3 and 29. Here map_focusSpr, player and
			// player.nexus must all be non-null.
			if (gameState == 3
					|| gameState == 29) {

				// Facing dir 2 puts the focus at screen x 120, otherwise at 360. This shows more
				// of the map on the facing side.
				if (map_focusSpr.getDir() == 2) {
					FOCUSX = 120;
				} else {
					FOCUSX = 360;
				}

				// Horizontal scrolling is skipped while both partners are inside the 120..360
				// band, or while neither is moving.
				if (isInNotMoveDis(player) && isInNotMoveDis(player.nexus)
						|| (player.vx == 0 && player.nexus.vx == 0)) {
					break;
				}
				if (isInNotMoveDis(player) && !isInNotMoveDis(player.nexus)) {
					setFocusSpr(player.nexus);
				} else if ((!isInNotMoveDis(player))
						&& (isInNotMoveDis(player.nexus))) {
					setFocusSpr(player);
				} else if (!isInNotMoveDis(player) && !isInNotMoveDis(player.nexus)) {
					if ((player.x - mapX) < 240) {
						if (abs(player.x - mapX, 120) <= 35
								&& player.vx > 0) {
							setFocusSpr(player.nexus);
						} else if (abs(player.x - mapX, 120) <= 35
								&& player.vx == 0
								&& player.nexus.vx > 0) {
							setFocusSpr(player.nexus);
						} else if (abs(player.x - mapX, 120) >= 120 - player.w
								&& player.vx < 0) {
							setFocusSpr(player);
						}
					} else if (abs(player.x - mapX, 360) >= 445
							&& player.vx < 0) {
						setFocusSpr(player);
					}
				}

				if (//看和人物相反的地方更多的图
						(mapX < (map_focusX
								- (FOCUSX + map_moveSpeedX + map_movePlusSpeedX)))) {
					// Scroll right only while the partner's left part stays on screen.
					if (this.map_focusSpr.nexus.x - mapX > this.map_focusSpr.nexus.w / 2) {
						mapX += (map_moveSpeedX + map_movePlusSpeedX);
					}
				} else if (//看面向人物方向的地方更多的图
						mapX > (map_focusX - (FOCUSX))) {
					// Scroll left only while the partner stays within the right edge of the view.
					if (this.map_focusSpr.nexus.x - mapX
						< 480 - this.map_focusSpr.nexus.w / 2) {
						mapX -= (map_moveSpeedX + map_movePlusSpeedX);
					}
				} else {
					map_movePlusSpeedX = 0;
					isOverX = true;
				}
			}
		} while (false);
		// Vertical follow speeds up by 4 on each call while the focus is more than 20 pixels away.
		// The extra speed drops to 0 on arrival or when clamped.
		if ((mapY < (map_focusY
				- ((FOCUSY) + map_moveSpeedY + map_movePlusSpeedY)))) {
			mapY += (map_moveSpeedY + map_movePlusSpeedY);
			if (abs(mapY, map_focusY - (FOCUSY + map_moveSpeedY
					+ map_movePlusSpeedY)) > 20) {
				map_movePlusSpeedY += 4;
			}
		} else if (mapY > (map_focusY - FOCUSY)) {
			mapY -= (map_moveSpeedY + map_movePlusSpeedY);
			if (abs(mapY, map_focusY - FOCUSY) > 20) {
				map_movePlusSpeedY += 4;
			}
		} else {
			map_movePlusSpeedY = 0;
			isOverY = true;
		}

		// Clamp limits assume a 480x320 screen. With the scene lock on, the limits come from tile
		// counts times 16, e.g. scene_lockX 10 and scene_lockW 60 keep mapX between 160 and 480.
		int lockMapL = 0, lockMapR = mapW - 480, lockMapU = 0, lockMapD = mapH - 320;

		if (map_isLock) {
			lockMapL = scene_lockX << 4;
			lockMapR = (scene_lockW << 4) - 480;
		}
		if (mapX <= lockMapL) {
			mapX = lockMapL;
			map_movePlusSpeedX = 0;
			isOverX = true;
		}

		if (mapX >= lockMapR) {
			mapX = lockMapR;
			map_movePlusSpeedX = 0;
			isOverX = true;
		}
		if (mapY <= lockMapU) {
			mapY = lockMapU;
			map_movePlusSpeedY = 0;
			isOverY = true;
		}
		if (mapY >= lockMapD) {
			mapY = lockMapD;
			map_movePlusSpeedY = 0;
			isOverY = true;
		}
		if (isFirstIn) {
			isFirstIn = false;
			isOverX = isOverY = true;
		}
		// Once both axes settle during a script focus, the script is resumed and the flag is
		// cleared. isFirstIn forces this to happen on the first snap.
		if (isOverX && isOverY && map_scriptFocusing) {

			script_chackSwitchToWait();
			map_scriptFocusing = !map_scriptFocusing;
			print("map_setFocusSprite--1-1");
		}
	}


	public void dialog_reset() {
		dialog_Info = null;
		dialog_page = 0;
		dialog_isShow = false;
		dialog_isOver = false;
		dialog_title = null;
	}

	/**
	 * 对话框设置
	 */
	public void dialog_set(String name, String say) {
		// Defaults to a width 10 pixels narrower than dialog_drawW and dialog_rowV rows.
		dialog_set(name, say, dialog_drawW - 10, dialog_rowV);
	}

	/**
	 * 对话框设置
	 */
	public void dialog_set(
			String name,
			String say,
			int dialog_drawWidth
			, int dialog_rowNum) {
		dialog_reset();
		dialog_page = 0;
		dialog_isShow = true;
		dialog_isOver = false;
		dialog_title = name;
		String sAdd = "";
		if (say.startsWith("s")) {
			int sMPerson = 0;
			// If ENEMYID is not in the list, slot 0 is used.
			for (byte i = 0; i < s_ModePersonArr.length; i++) {
				if (ENEMYID == s_ModePersonArr[i]) {
					sMPerson = i;
					break;
				}
			}
			// Text after the leading "s" must be digits, or parseInt throws NumberFormatException.
			int sayID = Integer.parseInt(say.substring(1).toString());// 当前敌人第几句对话
			// Each enemy owns 6 lines in strS_language. Enemy slot 2 with "s4" reads line 16. The
			// unlock notice is added only on the array's last line and only when AILEVEL is not 0.
			if (sMPerson * 6 + sayID == strS_language.length - 1) {
				switch (PLAYERID) {
				// Case 1 falls through to case 2.
				case 1:

				case 2:
					if (!isAthean) {
						sAdd = "角色“百芝”已开启。";
					}
					break;
				case 3:
					if (!isKim) {
						sAdd = "角色“泰虎”已开启。";
					}
					break;
				case 4:
					if (!isLeona) {
						sAdd = "角色“维多利亚”已开启。";
					}
					break;
				case 5:
					if (!isRyo) {
						sAdd = "角色“查猜”已开启。";
					}
					break;
				case 6:
					if (!isIori) {
						sAdd = "角色“皮纳尔”已开启。";
					}
					break;
				case 7:
					if (!isGis) {
						sAdd = "角色“木本熊二”已开启。";
					}
					break;

				default:
					break;
				}
				if (AILEVEL == 0) {
					sAdd = "";
				}
			}
			dialog_Info = getSubStrings(strS_language[sMPerson * 6 + sayID]
					+ sAdd, font, dialog_drawWidth, '^');
			return;
		}

		dialog_Info = getSubStrings(say, font, dialog_drawWidth, '^');
	}

	/**
	 * 对话框的绘制
	 */
	public void dialog_draw(Graphics g, int x, int y) {
		do {
			if (!dialog_isShow || dialog_Info == null || dialog_Info == null) {
				break;
			}
			g.setFont(font);
			// 绘制框框 和 人头

			int textY = 242, dialogY = 242;
			int midw = 0;
			if (!dialog_title.equals("info")) {
				textY += 3;
			} else {
				textY += 3;
			}
			// 绘制对话框 和 头像
			if (gameState != 28) {
				// 绘制中间点 点
				g.setClip(0, 0, 480, 320);
				midw = res_getImageWidth(100);
				for (byte i = 0; i < 480 / midw; i++) {
					g.drawImage(res_getImage(100), (i * midw) + 0, dialogY, 0);
				}
				// 绘画 左右边线
				g.drawImage(res_getImage(98), 0, dialogY, 0);
				// Anchor 24 is TOP|RIGHT, so the right border ends at x 480.
				g.drawImage(res_getImage(99), 480, dialogY, 24);
			} else {
				// In state 28 no frame is drawn and the text moves 63 pixels lower.
				textY += 63;
			}
			if (dialog_title.equals("p")) {
				g.drawImage(res_getImage(10), 0, dialogY
						- res_getImageHeight(10)
						, 0);
			} else if (dialog_title.equals("e")) {
				drawMirrorImage(g, res_getImage(28), 480, dialogY
						- res_getImageHeight(28)
						, 24);
			}

			try {

				// 绘制会话文本
				int dialog_InfoSize = dialog_Info.size();
				for (int row = 0; row < dialog_rowV; row++) {
					int nowRow = row + dialog_page * dialog_rowV;
					if (nowRow < dialog_InfoSize) {
						g.setColor(dialog_infoColor);
						String s = "" + dialog_Info.elementAt(nowRow);
						if (dialog_title.equals("info")) {
							// 绘制文字
							g.drawString(s + "", 480 / 2, textY + row
									* FONT_H, 17);
						} else {
							drawString(g, s + "", x + 2, textY + row
									* FONT_H, 0);
						}
					}
				}
			} catch (Exception e) {
			}
		} while (false);
	}

	/**
	 * 检查按键 ,在dialog中加入
	 * */
	public boolean dialog_key(int key) {
		if (dialog_Info != null) {
			if (key == KEY_NUM5 || key == KEY_FIRE || key == KEY_SOFT_FIRE) {
				int mod = dialog_Info.size() % dialog_rowV;
				// Page count is size / rowV rounded up. 7 rows at 3 per page gives 3 pages, and a
				// key on page 2 closes the dialog. rowV must not be 0.
				if ((dialog_page + 1) >= ((mod == 0 ? 0 : 1) + (dialog_Info
						.size() / dialog_rowV)) // 总页数
				) {
					key_clear();
					// 清空dialog_Info
					dialog_Info = null;
					dialog_isShow = false;
					script_chackSwitchToWait();
					return true;
				} else {
					dialog_page++;
					key_clear();
				}
			}
			return false;
		}
		// True means no dialog is left open.
		return true;
	}

	public int abs(int gap_p, int gap_s) {
		return Math.abs(gap_p - gap_s);
	}
	
	/**
	 * 判断当前的这个 Sprite是否为人物
	 */
	public static final boolean isPerson(int id) {
		// Person ids are 0..8, object ids 20..29 and item ids 30..39.
		return id >= 0 && id <= 8;
	}
	/**
	 * 判断当前的这个 Sprite是否为物件
	 */
	public static final boolean isObj(int id) {
		return id >= 20 && id <= 29;
	}
	/**
	 * Sprite 是否是道具
	 */
	public static final boolean isGoods(int id) {
		return id >= 30 && id <= 39;
	}

	public Arraylist sprite_add(int id, int cellx, int celly, int dir, String onlyName) {
		return sprite_add(id, cellx, celly, dir, 1, onlyName);
	}

	// 敌人ID
    public static byte ENEMYID = 0;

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
            println("sprite_getOnIndex(" + index + ").isHide = " + sprite_getOnIndex(index).isHide);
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

	
	 public boolean sprite_setAction(Sprite spt, int actID, int resetActID, int dir, boolean reSetAct){
		 Animation anima = sprite_getAnimation(spt.resList);
	    // The action and its counters are reset only when the action changes or reSetAct forces
	    // it. Otherwise the running animation continues untouched.
	    if( actID != spt.sprites[ 1 ] | reSetAct ) {
	        spt.sprites[ 1 ] = actID;
	        spt.sprites[ 2 ] = 0;
	        spt.sprites[ 3 ] = 0;
	        spt.sprites[ 0 ] = sprite_getFrame(anima,spt. sprites[ 1 ], spt.sprites[ 2 ] );
	        spt.isActionOver		= false;
	        spt.actFrame = -1;
	        spt.restoreActionID = spt.sprites[ 1 ];
	        spt.setDir(dir);
	        // The value that remains is resetActID, cast to byte. It is the frame index that
	        // sprite_nextFrame wraps to when the action ends, and -1 means wrap to 0.
	        spt.restoreActionID = (byte)resetActID;
	    }
	    return spt.isActionOver;
	}
	 public boolean sprite_nextFrame(Sprite spt) {
		 boolean isActionOver=false;
			Animation anima = sprite_getAnimation(spt.resList);
	    spt.sprites[ 3 ]++;
	    if( taggerOn ){
	    	// With taggerOn set the current frame holds two extra ticks. The flag is cleared on
	    	// the first call that is still inside that longer hold, so it applies only to the
	    	// frame being shown then.
	    	if( spt.sprites[ 3 ] <  anima.act[spt.sprites[ 1 ]][( spt.sprites[ 2 ] << 1 ) + 1] + 2 ) {
	            taggerOn=false;
	            return isActionOver;
	        }	
	    }else{
	    	 //当不超过每页的帧数
		    if( spt.sprites[ 3 ] <  anima.act[spt.sprites[ 1 ]][( spt.sprites[ 2 ] << 1 ) + 1] ) {
		        return isActionOver;
		    }
	    }	   
	    //当超过每页的帧数
	    spt.sprites[ 2 ]++;	
	    if( spt.sprites[ 2 ] > anima.nFra[spt.sprites[ 1 ]] -1 ) {
	        // Past the last frame, the frame index wraps to restoreActionID, or to 0 when that is
	        // -1. The action is reported as over only on that call.
	        spt.sprites[ 2 ] = ( spt.restoreActionID != -1 ) ? spt.restoreActionID : 0;
	        isActionOver = true;
	    }
	    spt.sprites[ 0 ] = sprite_getFrame(anima,spt. sprites[ 1 ], spt.sprites[ 2 ] );
	    spt.sprites[ 3 ] = 0;
	    return isActionOver;
	 }
	 
	 
	 // 加载资源包中图片
		public Image loadImage(String resourceName) {
			return getResourceAsImage(resourceName);
		}
		
		public Image getResourceAsImage(String resName){
			Image image;
			try {
				byte[] data = getResource_ex(resName);
				// A null from getResource_ex fails here and is caught, so the caller gets a null
				// image.
				image = Image.createImage(data,0,data.length);
			} catch (Exception e) {
				System.out.println("load resourceName"+resName+"--Error");
				e.printStackTrace();
				image = null;
			}
			return image;
		}
		
		public ByteArrayInputStream getResourceAsBAIS(String resName){
			ByteArrayInputStream bais;
			try {
				bais = new ByteArrayInputStream(getResource_ex(resName));
			} catch (Exception e) {
				e.printStackTrace();
				bais = null;
			}
			return bais;
		}
		
		public static byte[] getResource_ex(String resourceName) throws Exception {
			try{
				// The pack header is a short that is added to every offset, a short entry count,
				// then per entry a UTF name, a long offset and an int length. The bytes are read
				// from "/pack/" plus the entry index, using the length from that table.
				DataInputStream dis=new DataInputStream(DeviceManager.device.getResourceAsStream(PACK0));
				int fl_length = dis.readShort();
				int fl_count = dis.readShort();
				 String [] fileList = new String[fl_count];
				 long [] fileOffset = new long[fl_count];
				 int [] fileLength = new int[fl_count];
				 for(int i = 0; i < fl_count; i++)
				 {
				 	fileList[i] = dis.readUTF();
				 	fileOffset[i] = dis.readLong()+fl_length;
				 	fileLength[i] = dis.readInt();
				 }
				 for(int i = 0; i < fileList.length; ++i) 
				 {
				 	if(resourceName.equals(fileList[i])) 
				 	{
				 		try {
				 			DataInputStream fileDis=new DataInputStream(DeviceManager.device.getResourceAsStream("/pack/"+i));
				 			byte[] data = new byte[fileLength[i]];
				 			fileDis.readFully(data);
				 			fileDis.close();
				 			// 每个字节减8还原数据
				 			for(int k =0 ;k< data.length;k++){
				 				// Every stored byte is 8 above its real value, so this restores
				 				// the data before it is used.
				 				data[k]-=8;
				 			}
				 			dis.close();
				 			return data;
		                    } catch(Exception e) 
		                    {
		                    	return null;
		                    }
				 	}
				 }
				 dis.close();
				 return null;
			}catch(Exception e){              
				// Every failure, including a name that is not found, returns null instead of
				// throwing.
				return null;
			}          
	    }

		public static Image[] createsubImages(Image image, int nClipWidth, int nClipHeight)
	    {
			Image[] images=null;
			//获得原图横向有多少个图片
		     int nCol = image.getWidth()/nClipWidth;
		     //获得原图纵向有多少个图片
		    int nRow = image.getHeight()/nClipHeight;
		    //首先创建分割后的图片,分割后有多少图片，即横向多个图*纵向多个图
		    images =new Image[nRow*nCol];
		    //对图片进行分割
		    for (int i = 0; i < images.length; i++)
		    {
		       //获得当前所循环到的图片的索引
		        int nPosX=(i%nCol)*nClipWidth;
		        int nPosY=(i/nCol)*nClipHeight;
		      //创建当前要获得的图片
		        images[i]=Image.createImage(nClipWidth, nClipHeight); 
		       //并获得当前的Graphics
		       Graphics g = images[i].getGraphics();
		       //分割图片
		        g.drawImage(image, -nPosX, -nPosY, Graphics.LEFT |Graphics.TOP );
		    }
		    return images;
	    }

		/*开始震屏*/
		public void shake_start(int mode, int loop,boolean isForce) {
			// A loop of -1 means shake forever, because shake_draw never counts it down. Anything
			// below -1 is rejected.
			if( loop < -1 ){
				Util.println("err loop -min");
				return;
			}
			// A shake of the same mode that is already set is not restarted unless isForce is
			// true.
			if( shake_mode != mode | isForce ) {
				shake_mode 		= (byte)mode;
				shake_loop 		= (byte)loop;
				shake_indexT 	= 0;
				vobble_isOver 	= false;	
				Util.println( "shake_start" );
			}
		}
		
		/*设置震屏循环次数*/
		public void shake_setLoop(byte shake_loop) {
			this.shake_loop = shake_loop;	
		}
		
		/*停止震屏*/
		public void shake_stop() {
			shake_loop 				= 0;
			shake_indexT 	= 0;
			vobble_isOver 	= false;
		}
		
		/*重设震屏*/
		public void shake_reset() {
			shake_stop();
			shake_mode = -1;
		}
		
		/*当前是否震屏*/
		public boolean shake_working( ) {
			return !( shake_mode == -1 | shake_loop == 0 | shake_indexT<=0 );
		}
		
		/*震屏动作*/
		public void shake_draw(Graphics g){
			if( shake_loop == 0 ){
				return;
			}
			byte  array_tmpX	= 0;
			byte  array_tmpY	= 0;
			byte []array_tmp	= {-4, 4, -2, 2, -1, 1}	;
			switch (shake_mode) {
				case 1:
					array_tmpX = array_tmp[shake_indexT];
					break;
				case 2:
					array_tmp = new byte []{-4, 4, -2, 2, -1, 1};
					array_tmpY = array_tmp[shake_indexT];
					break;
				case 3:
					array_tmp = new byte []{1,-1,-1,0,0,0};
					array_tmpX = array_tmp[shake_indexT];
					array_tmpY = array_tmp[shake_indexT];
					break;
				case 4:
					array_tmp = new byte []{1,-1};
					// Modes 4 and 5 move the camera offset instead of translating the Graphics,
					// and they use only two steps.
					cameraOffseX= array_tmp[shake_indexT];
					break;
				case 5:
					array_tmp = new byte []{1,0};
					cameraOffseY= array_tmp[shake_indexT];
					break;
				default:
					break;
			}
			g.translate(array_tmpX ,array_tmpY );
			// The index is compared before it is incremented, so the wrap happens on the call that
			// drew the last entry. With six entries that is when the index was 5.
			if( shake_indexT++ > array_tmp.length - 2 ) {
				shake_indexT = 0;
				if( shake_loop == -1 ){
					vobble_isOver 	= false;
				}else{
					shake_loop--;
					vobble_isOver 	= false;
					// Finite loops end with vobble_isOver true. A loop of -1 never sets it.
					if( shake_loop == 0 ) {
						shake_loop=0;
						vobble_isOver 	= true;
					}
				}
				g.translate(0 ,0 );
			}
		}
		
		public void pull_start(int mode){
			roll_mode = (byte)mode;
			disableKey=true;
			// Modes 1 and 3 close the black bars and modes 2 and 4 open them. Closing while bars
			// already show in scriptState 4 finishes at once.
			if( roll_mode == 1 | roll_mode == 3 ){
				roll_speed	 = 6;
				if(roll_count>0){
					if(scriptState==SCRIPT_EXEC){
						roll_mode=0;
						roll_speed=0;
						script_chackSwitchToWait();
						disableKey  = false;//选择完关闭
						return;
					}
				}
			}else if( roll_mode == 2 |roll_mode == 4 ){
				roll_speed	 = -6;
			}
		}
		public void pull_rest(){
			roll_count		= 0;//当前的进度
			roll_mode		= 0;//移动的状态，0为正常
			roll_speed 		= 0;//移动的速度
			disableKey  = false;//选择完关闭
		}
		public void pull_draw(Graphics g){
			if( roll_mode >0 ){
				roll_count+=roll_speed;
				if( roll_speed> 0 ){
					//当向下移动
					int  MAX = (roll_mode<=2) ? 80 : 160;
					if( roll_count> MAX  ){
						roll_mode=0;
						roll_speed=0;
						script_chackSwitchToWait();
						disableKey  = false;//选择完关闭
					}
				}else{
					//当向上移动
					if(roll_count<roll_speed){
						roll_mode=0;
						roll_speed=0;
						script_chackSwitchToWait();
						disableKey  = false;//选择完关闭
					}
				}
			}	
			// The bars are drawn top and bottom over 480x320 only while the count is positive. The
			// previous colour is restored afterwards.
			if(roll_count>0){
				g.setClip(0, 0, 480, 320);
				int s=g.getColor();
				g.setColor(0x000000);
				g.fillRect(0, 0, 480, roll_count);
				g.fillRect(0, 320 - roll_count, 480, roll_count);
				g.setColor(s);
			}
		}

	public void releaseAll() {
		// 释放资源
		res_releaseAll();
		delTrigger(-1);
		// 被打的敌人
		player_hurtEnemy = null;
		// 被打的敌人闪烁次数(透明)
		player_hurtEnemyHideTCount = 0;
		player_skillAttFasten = 0;
		scene_personNums = 0;
		// A new game deletes with -2 and drops the player, so loadScreen builds a fresh one.
		// Otherwise the player object is kept and its resources are reloaded there.
		if((newGame)){
			sprite_del(-2);
			player = null;
			newGame = false;
		}else{
			sprite_del(-1);
		}
		map_resetData();
		currentScriptName = null;
		 currentScriptCellID = -1;
		key_clear();
		doubleClick_reset();
		// 震屏,抖屏
		shake_reset();
		pull_rest();
		System.gc();
	}
	public void loadScreen(String strIdentify,String name_logo) {
		releaseAll();
		String dataFile;
		dataFile = ENEMYNAME ;
		String imgFile;
		imgFile = ENEMYNAME;
		enemyWin = 0;
		playerWin = 0;
// 玩家
		isCheater = 0;
		player_transparentCount = 0;
		if( player == null ) {
			sprite_add(0, 1, 10,  2, "玩家");
			player=sprite_getOnIndex(0);
		}else {
			res_load(player.resList);
			// Each listed player id loads two resource ids and attaches them with initagger. Other
			// ids get nothing.
			if(PLAYERID == 6){
				int[]resList_u = new int[2];
				resList_u[0] = 61;
				resList_u[1] = 63;
				res_load(resList_u);
				player.initagger(resList_u, sprite_getAnimation(resList_u));
			}
			else if(PLAYERID==2){
				int[]resList_u = new int[2];
				resList_u[0] = 51;
				resList_u[1] = 105;
				res_load(resList_u);
				player.initagger(resList_u, sprite_getAnimation(resList_u));
				
			}else if( PLAYERID ==1){
				int[]resList_u = new int[2];
				resList_u[0]=	65;
				resList_u[1]=	106;
				res_load(resList_u);
				player.initagger(resList_u, sprite_getAnimation(resList_u));
				
			}else if( PLAYERID ==4){
				int[]resList_u = new int[2];
				resList_u[0]=68;
				resList_u[1]=107;
				res_load(resList_u);
				player.initagger(resList_u, sprite_getAnimation(resList_u));
			}else if( PLAYERID ==3){
				int[]resList_u = new int[2];
				resList_u[0]=71;
				resList_u[1]=108;
				res_load(resList_u);
				player.initagger(resList_u, sprite_getAnimation(resList_u));
			}else if( PLAYERID ==5){
				int[]resList_u = new int[2];
				resList_u[0]=74;
				resList_u[1]=109;
				res_load(resList_u);
				player.initagger(resList_u, sprite_getAnimation(resList_u));
			}else if( PLAYERID ==8){
				int[]resList_u = new int[2];
				resList_u[0]=77;
				resList_u[1]=110;
				res_load(resList_u);
				player.initagger(resList_u, sprite_getAnimation(resList_u));
			}
		}
		System.out.println("player==null="+(player==null));
		print("dataFile = "+dataFile);
		// With endless anger or AILEVEL 0, star is set to 3 and sp to 127 on every scene load.
		if(isEndlessAnger || AILEVEL==0){
			player.star = 3;
			player.sp = 127;
		}
		try{	DataInputStream dis;
			dis=openStream(dataFile+".dat");
			// The map file holds a layer byte, then rows and columns as unsigned shorts, then tile
			// width and height as bytes. Sixteen-pixel tiles over 30 columns give mapW 480.
			layer=dis.readUnsignedByte();
			print("layer = "+dataFile +"=" +layer);
			/*
			* 读取地图行数
			* 读取地图列数
			* 地图块大小
			* 读取各层地图数据
			*/
			int rowVal; 
			rowVal = dis.readUnsignedShort();
			int colVal;
			colVal =	dis.readUnsignedShort(); 
			print("rowVal= "+dataFile +"=" +rowVal+" colVal ="+colVal);
			map_tileW = dis.readUnsignedByte();
			map_tileH = dis.readUnsignedByte();
			mapW			  = map_tileW  * colVal;
			mapH			  = map_tileH  * rowVal;
			mapDataAl=new Arraylist(layer);
			{ 
				// Only layer-1 grids are allocated. Grid 0 follows the header directly.
				for(int i=0;i<(layer-1);i++)
					mapDataAl.addElement(new short[rowVal][colVal]);
				for(int i=0;i<(rowVal);i++)
					for(int j=0;j<(colVal);j++) 
						((short[][]) mapDataAl.elementAt(0))[i][j]=dis.readShort();
				if(layer>2){
					for(int k=1;k<layer-1;k++){
						// Each further grid is preceded by six header bytes. They are read only to
						// stay aligned in the stream.
						int 	tilesMapWidth=dis.readUnsignedShort();
						int tilesSum=dis.readUnsignedShort(); 
						int tilesWidth=dis.readUnsignedByte();
						int tilesHeight=dis.readUnsignedByte();
						for(int i=0;i<(rowVal);i++)
							for(int j=0;j<(colVal);j++)
								((short[][]) mapDataAl.elementAt(k))[i][j] =dis.readShort();
					}
				}
			}
			//物理块数据
			int rowPhy; 
			rowPhy =	dis.readUnsignedShort(); 
			if( rowPhy != 0xffff ){
				int [] phyDims = new int [2];
				phyDims[0]=rowPhy;
				int collPhy;
				collPhy =	dis.readUnsignedShort();
				phyDims[1]=collPhy;
				map_phyTileW		= dis.readUnsignedByte();
				map_phyTileH	  	= dis.readUnsignedByte() ;
				map_physicsData = new short[phyDims[0]][phyDims[1]];
				
				for( int i = 0; i < rowPhy; i++ ) {
					for( int j = 0; j < collPhy; j++ ) {
						// Each physics cell is stored as one signed byte and widened to short.
						map_physicsData[i][j] =	dis.readByte();
					}
				}
			}
			closeStream(dis);
		}catch (Exception e) {
			Error(e,"Lscene");
		}
		
		// Any identifier except "tea" and "key" builds a full scene. "tea" loads only the name
		// images and heads, and "key" loads neither.
		if( strIdentify.compareTo("tea") != 0 && strIdentify.compareTo("key") != 0 ) {
			map_imgTile = new Image [ layer - 1 ];
			tileCntPerLn = new int [ layer - 1 ];
			for(int i =0;i<map_imgTile.length;i++){
				map_imgTile[i] = null;
			}
			mapAdd=null;
			// An enemy name not listed here leaves mapAdd null and MAPID unchanged.
			if( ENEMYNAME.compareTo("kyo") == 0 ) {
				mapAdd = new Image[1];
				for(byte i=0;i<mapAdd.length;i++){
				mapAdd[i] = loadImage(ENEMYNAME +"_add"+i+".png");
			}
			spt_Chilun=sprite_getOnIndex(1);
			MAPID=0;
			}else if( ENEMYNAME.compareTo("terry") == 0 ) {
				mapAdd = new Image[1];
				for(byte i=0;i<mapAdd.length;i++){
				mapAdd[i] = loadImage(ENEMYNAME +"_add"+i+".png");
				}
				spt_Zhadan0=sprite_getOnIndex(1);
				spt_Zhadan1=sprite_getOnIndex(2);
				MAPID=1;
			}else if( ENEMYNAME.compareTo("athean") == 0 ) {
				mapAdd = new Image[1];
				for(byte i=0;i<mapAdd.length;i++){
				mapAdd[i] = loadImage(ENEMYNAME +"_add"+i+".png");
				}
				MAPID=2;
			}else if( ENEMYNAME.compareTo("kim") == 0 ) {
				mapAdd = new Image[1];
				for(byte i=0;i<mapAdd.length;i++){
				mapAdd[i] = loadImage(ENEMYNAME +"_add"+i+".png");
				}
				MAPID=3;
			}else if( ENEMYNAME.compareTo("leona") == 0 ) {
				mapAdd = new Image[1];
				for(byte i=0;i<mapAdd.length;i++){
				mapAdd[i] = loadImage(ENEMYNAME +"_add"+i+".png");
				}
				MAPID=4;
			}else if( ENEMYNAME.compareTo("ryo") == 0 ) {
				mapAdd = new Image[1];
				for(byte i=0;i<mapAdd.length;i++){
				mapAdd[i] = loadImage(ENEMYNAME +"_add"+i+".png");
				}
				MAPID=5;
			}else if(ENEMYNAME.compareTo("iori") == 0){
				mapAdd = new Image[1];
				for(byte i=0;i<mapAdd.length;i++){
				mapAdd[i] = loadImage(ENEMYNAME +"_add"+i+".png");
				}
				MAPID=6;
			}else if(ENEMYNAME.compareTo("gis") == 0){
				mapAdd = new Image[1];
				for(byte i=0;i<mapAdd.length;i++){
				mapAdd[i] = loadImage(ENEMYNAME +"_add"+i+".png");
				}
				MAPID=7;
			}
			
			ioriMapMove=0;
			ioriMapSunMove0=0;
			ioriMapSunMoveStep0=0;
			ioriMapSunMove1 = 0;
			ioriMapSunMoveStep1 = 0;
			res_load(new int[]{6, 3, 8, 11, 12, 13, 14, 15, 87, 93, 94, 95});
			if(isDeadMode){
				res_load(125);
				res_load(126);
			}
			
			res[19]=loadImage("u_n_"+PLAYERNAME+".png");//人名字
			res[20]=loadImage("u_n_"+ENEMYNAME+".png");
			resNames[5]="u_h_"+ENEMYNAME+".png";
			resNames[4]="u_h_"+PLAYERNAME+".png";
			if(gameMode==0||gameMode==4){
				res_load(98);
				res_load(99);
				res_load(100);
				resNames[10]="fd_"+PLAYERNAME+".png";
				resNames[28]="fd_"+ENEMYNAME+".png";
			}
			map_setFocus(0, 0, 0, 0, true);
			
		}
		else if( strIdentify.compareTo("tea")==0){
			
			res[19]=loadImage("u_n_"+PLAYERNAME+".png");//人名字
			res[20]=loadImage("u_n_"+ENEMYNAME+".png");
			resNames[5]="u_h_"+ENEMYNAME+".png";
			resNames[4]="u_h_"+PLAYERNAME+".png";
			MAPID=-1;
		}
		// The positions are exported to the script only after the scene is built. They read
		// player, so player must not be null here.
		addVariable("px", String.valueOf(player.x));
		addVariable("pz", String.valueOf(player.z));
		addVariable("mx", String.valueOf(mapX));
		addVariable("mz", String.valueOf(mapY));
	}
// 获取敌人名字在roleNames中的索引
	  public byte getNameIndex( String name ){
		// ENEMYNAME is searched from index 1, so 0 means no match.
		byte index=0;
		for(byte i=1;i<roleNames.length;i++)
			if(ENEMYNAME.compareTo(roleNames[i]) == 0) {
				index=i;
				break;
			}
		return index;
	}
	  
	  public boolean HasRecordStore( String name ){
		  // listRecordStores returns null when the suite has no stores, which counts as not found.
		  String[] list = RecordStore.listRecordStores();
		  if(list!=null){
		  for(byte i=0;i<list.length;i++){
			  if(list[i].equals(name))return true;
		  } }
		  return false;
	  }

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
		byte[] r = new byte[2 + shotCutKey.length];
		for (int i = 2; i < r.length; i++) {
			r[i] = shotCutKey[i - 2];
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
				// An empty store gets a record of the current values so that later saves have a
				// record to update and the next load reads the same keys back.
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
				this.player.nexus.angerTime = 0;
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
		return (short) (((high & 0xff) << 8) | (low & 0xff));
	}

	public void script_setStateToWait() {
		script_setState(SCRIPT_WAIT);
	}

	/**
	 * Only state 4 is pushed onto the wait list; every wait started this way is cleared together
	 * by script_chackSwitchToWait.
	 */
	public void script_setState(int state) {
		if (state == SCRIPT_EXEC) {
			this.curScriptExecState.addElement(new Integer(state));
		}
		scriptState = state;
	}

	public void script_chackSwitchToWait() {
		// Walks backward so removing an entry does not shift entries not yet checked.
		for (int i = this.curScriptExecState.size() - 1; i >= 0; i--) {
			if (((Integer) this.curScriptExecState.elementAt(i)).intValue() == SCRIPT_EXEC) {
				this.curScriptExecState.removeElementAt(i);
			}
		}
		if (this.curScriptExecState.isEmpty()) {
			scriptState = SCRIPT_WAIT;
		}
	}

	public void sct_release() {
		scriptState = SCRIPT_NULL;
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
		scriptState = SCRIPT_NULL;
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
				callTit = new String(txtFile.substring(strPoint, end).trim());

				strPoint = i + 1;
				// Jumps to the end of the title line so nothing after ']' on that line is read as
				// a command.
				i = txtFile.indexOf(newlineFlag, i);
				if (i < 0) {
					i = txtFile.length() - 1;
				}
			}
			if (txtFile.charAt(i) == newlineFlag || i == txtFile.length() - 1) {
				end = txtFile.charAt(i) == newlineFlag ? i : i + 1;
				final String line = new String(txtFile.substring(strPoint, end).trim());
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
			if (((txtFile.charAt(i) == '[') && (callTit != null)) || (i == txtFile.length() - 1)) {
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
		if (scriptState == SCRIPT_WAIT) {
			if (script_point < curCommand.size()) {
				runCommand((Arraylist) curCommand.elementAt(script_point));
				script_point += 1;
			} else {
				scriptState = SCRIPT_NULL;
				if (!curCommand.isEmpty()) {
					curCommand.removeAllElements();
				}
			}
		}
	}

	public final void runCommand(final Arraylist al) {
		String actId = "";
		int cmdId = al.toInt(0);
		// Ids 9 and 13 do nothing.
		if (cmdId != 13) {
			if (cmdId != 9) {
				switch (cmdId) {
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
						scriptState = SCRIPT_NULL;
						// Moving the point to the end makes runScript finish the script on its
						// next call.
						script_point = curCommand.size();
						break;
					case 12:
						whilePorcess(al.toString(1));
						break;
					case 14:
						script_setState(SCRIPT_EXEC);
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
						script_setState(SCRIPT_EXEC);
						final Sprite spt = sprite_getOnIndex(sprite_getIndex(al.toString(1)));
						final int[] xy = grid2XY(al.toInt(2), al.toInt(3));
						spt.gotoX = xy[0];
						spt.gotoY = xy[1];
						// Id 24 moves the sprite with AI state 5, id 23 with state 4. Both wait
						// until the move ends.
						if (cmdId == 24) {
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
						if ((!actId.equals(""))) {
							sprite_setAction(spt2, string2int(actId), spt2.getDir(), true);
						}
						break;
					case 35:
						this.map_scriptFocusing = true;
						script_setState(SCRIPT_EXEC);
						map_setFocus(al.toInt(1), al.toInt(2), al.toInt(3), al.toInt(4), al.toBoolean(5));
						break;
					case 36:
						script_setState(SCRIPT_EXEC);
						this.map_scriptFocusing = true;
						map_setFocusSprite(sprite_getIndex(al.toString(1)), al.toBoolean(2));
						break;
					case 37:
						msg_set(al.toString(1), al.toInt(2));
						break;
					case 38:
						script_setState(SCRIPT_EXEC);
						dialog_set(al.toString(1), al.toString(2));
						break;
					case 39:
						script_setState(SCRIPT_EXEC);
						pull_start(al.toInt(1));
						break;
					case 40:
						script_setState(SCRIPT_EXEC);
						pull_start(al.toInt(1));
						break;
					case 43:
						// The flag is inverted: a false argument blocks the player's keys and true
						// releases them.
						this.disablePlayerKey = !al.toBoolean(1);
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
							script_setState(SCRIPT_EXEC);
						} else if (!scriptName.equals("")) {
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
						threadSlow(al.toInt(1) == 1);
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
			if (tmp.length() > 0 && tmp.charAt(0) == ft.charAt(0)) {
				int first = poi2 + 1;
				poi = str.indexOf(ft, first);
				tmp = str.substring(first, poi);
				poi++;
			}
			// Tokens starting with '$' are replaced by the variable's integer value as text.
			if (tmp.length() > 0 && tmp.charAt(0) == '$') {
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
			c = crc_table[(c ^ imgData[n]) & 0xff] ^ (c >>> 8);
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
		int result = 0;
		try {

			// parseInt does not trim, so padded text parses as 0, as does null.
			result = Integer.parseInt(Value);
		} catch (Exception e) {
			return result;
		}
		return result;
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
	public void threadSlow(boolean isSlow) {
		isThreadSlow = isSlow;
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
		if (scriptState == SCRIPT_NULL) {
			for (int i = 0; i < vTrigger.size(); i++) {
				// While counting, with both fighters alive and more than 1 time unit left, every
				// trigger is skipped.
				if (startCount && player.hp > 0 && player.nexus.hp > 0
						&& gameTime > 1) {
					continue;
				}

				String[] triggerInfos = ((String[]) vTrigger.elementAt(i));
				String name = triggerInfos[TRIGGER_TITLE];
				int type = Integer.parseInt(triggerInfos[TRIGGER_TYPE]);

				Arraylist parList = scp_getPar(triggerInfos[TRIGGER_PARAMETER], "|");

				switch (type) {

				case TRIGGER_AUTO:
					currentScriptName = name;
					script_point = 0;
					script_setState(SCRIPT_EXEC);
					script_call(currentScriptName);
					script_chackSwitchToWait();
					runing = true;
					break;

				case TRIGGER_TIME:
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

				case TRIGGER_SPTITE_STATE: {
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
		println("add Trigger=" + trigger[TRIGGER_TITLE]);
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
		print("add Trigger2=" + trigger[TRIGGER_TITLE]);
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
			if (string2int(((String[]) vTrigger.elementAt(i))[TRIGGER_LISTID]) == listID) {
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

			if (((String[]) vTrigger.elementAt(i))[TRIGGER_TITLE].equals(tit)) {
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
		if (isHaveVariable((value)) >= 0) {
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

			if (trigger[TRIGGER_TITLE].toLowerCase().equals(_tit))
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

		String[] v = (String[]) scriptVar.elementAt(isHaveVariable(to_string.charAt(0) == '$' ? to_string.substring(1) : to_string));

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

			case OPE_PLUS:
				result = l_value + r_value;
				break;

			case OPE_DEC:
				result = l_value - r_value;
				break;

			case OPE_MUL:
				result = l_value * r_value;
				break;

			case OPE_DIV:
				// Dividing by zero is treated as dividing by 1, and so is the remainder below.
				r_value = r_value == 0 ? 1 : r_value;
				result = l_value / r_value;
				break;

			case OPE_MOD:
				r_value = r_value == 0 ? 1 : r_value;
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

		int andPos = express.indexOf(("&&"));

		int orPos = express.indexOf(("||"));

		String leftExpr = "";
		String rightExpr = "";

		if (andPos > 0 || orPos > 0) {
			int opPos = andPos > 0 ? andPos : orPos;
			leftExpr = (express.substring(0, opPos)).trim();
			rightExpr = (express.substring(opPos + 2, express.length())).trim();
		}

		if (andPos > 0) {
			if (ifProcess(leftExpr) && ifProcess(rightExpr)) {
				ifsta = true;
			} else {
				ifsta = false;
			}
		} else if (orPos > 0) {
			if (ifProcess(leftExpr) || ifProcess(rightExpr)) {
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
					if (command.toInt(0) == ENDIF) {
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

			case O_EQ:

				if (l_value == r_value) {
					return true;
				}
				break;

			case O_NE:

				if (l_value != r_value) {
					return true;
				}
				break;

			case O_LT:

				if (l_value < r_value) {
					return true;
				}
				break;

			case O_GT:

				if (l_value > r_value) {
					return true;
				}
				break;

			case O_LE:

				if (l_value <= r_value) {
					return true;
				}
				break;

			case O_GE:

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
			String s = ((Arraylist) curCommand.elementAt(i)).toString(0);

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
				bufferS.append((char) dis.readShort());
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
			int nextByte;
			while (true) {
				nextByte = dis.read();
				if (nextByte == -1) {
					break;
				}
				ba.write(nextByte);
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



	//=======************************=======音乐****************========================
	/**
	 * The switch always ends up reading load_toState. If no case matches, it returns the last id
	 * it chose before, kept in old_Music.
	 */
	public byte getMusicId() {
		byte id = -1;
		print("!!!gameState = !!!!!!!!!!!!!!!!!!!!!!!!!!!!se"+gameState);
		int gameStateTemp = gameState;
		if(gameStateTemp==load_toState){
			gameStateTemp = gameState;
		}else{
			gameStateTemp = load_toState;
		}
        switch (gameStateTemp) {
	 case 2:
	 case 27: id = 1 ;old_Music=id;break;
	 case 3:
	 case 29:
			switch(  ENEMYID){
			case 1:
			case 2:id = 4;old_Music=id;break;
			case 3:
			case 4:id = 3;old_Music=id;break;
			case 5:id = 4;old_Music=id;break;
			case 6:id = 3;old_Music=id;break;
			case 7:id = 4;old_Music=id;break;
			case 8:id = 3;old_Music=id;break;
			default:break;
			}
			break;
		case 22:
		case 23:
		case 24:
		case 25:id = 2;old_Music=id;break;

		default:break;
		 }


		return id==-1? old_Music:id;
	}
	//=======************************=======音乐****************========================
//=====================================地图变量


	public int getNextGridIndex(Sprite spt){
		return getGridIndex(spt.x+spt.vx,spt.z+spt.vz);
	}



	public int getPhyId(int x,int z){
		return getPhyID(getGridIndex(x,z));
	}
	/**
	 * Shifts by 4, so cells are taken as 16 pixels whatever map_phyTileW is. For example, with 30
	 * columns, x=40 and y=20 give 30*1+2=32. Points with negative coordinates or past the map size
	 * give -1.
	 */
	public int getGridIndex(int x,int y){
		if(x>=0&&y>=0&& x<=map_physicsData[0].length*map_phyTileW&&y<=map_physicsData.length*map_phyTileH){
			return map_physicsData[0].length*(y>>4)+(x>>4);
		}else{
			return -1;
		}

	}
	/**
	 * An index outside the map, including -1, gives -1 because the exception is swallowed. Cell
	 * values are cut down to a byte.
	 */
	public byte getPhyID(int index){
		byte b = -1;
		try{
			int col = map_physicsData[0].length;
			b = (byte)map_physicsData[index/col][index%col];
		}catch (Exception e) {

		}

		return b;

	}

	public byte getPhybyGrid(int gridx,int gridy){
		int index = getGridIndex(map_phyTileW*gridx,map_phyTileH*gridy);
		int col = map_physicsData[0].length;
		byte b = -1;
		try{
			b = (byte)map_physicsData[index/col][index%col];
		}catch (Exception e) {

		}
		return b;
	}

	/**
	 * Gives the horizontal centre of the cell's column. With 16-pixel cells, column 2 gives 40.
	 */
	public int getXonPhyIndex(int index){
		return  (index%map_physicsData[0].length)*map_phyTileW+(map_phyTileW>>1);
	}
	/**
	 * Gives the top edge of the cell's row, not its centre.
	 */
	public int getYonPhyIndex(int index){
		return  (index/map_physicsData[0].length)*map_phyTileH;
	}

	//=======================================地图变量end



	public boolean isTureAnd(int x,int y)
	{
		return (x ==y) ? true : false;
	}
	//得到移动的物理阻碍情况


	public int getPhyId(int fromX,int toX,int fromY,int toY){
		int id;
		if(Math.abs(fromX- toX)>=16||Math.abs(fromY-toY)>=16){
			int cId = getPhyId(fromX,fromY);
			int increase = 1;
			if(fromX>toX){
				increase = -1;
			}
			int increaseY = fromY>toY ? -1 : 1;
			for (int y = fromY; (increaseY==1?y<=toY:y>=toY);  y+=increaseY) {
				for (int x = fromX; (increase==1?x<=toX:x>=toX); x+=increase) {
					id = getPhyId(x,y);
					if(cId!=id){
						return id;
					}
				}
			}
			id = cId;
			return id;
		}
		id = getPhyId(toX,toY);

		return id;

	}

	/**
	 * Returns -1 when nothing blocks, otherwise one flag bit above bit 15 plus the next grid index
	 * in the low 16 bits. A next index of -1 is stored there as 0xffff.
	 */
	public int getPhy(Sprite spt){
		int vx = spt.vx;
		int vy = spt.vz;
		int x = spt.x;
		int y = spt.z;
		int nextX = x+vx;
		int nextY = y+vy;
		if(vx!=0){
			int CUR = getPhyId(x,y);
			boolean isRightDir = vx>0?true:false;

			int NEX = getPhyId(x,nextX,y,nextY);
			int N_INDEX = getNextGridIndex(spt);

			// Bits 16 and 17 mark the left and right map edges. Half the sprite width is kept
			// clear of each edge.
			if (nextX<=spt.w>>1&&vx<0) {
				return  (1<<16)|(0xffff & N_INDEX);
			}
			if(nextX>=map_physicsData[0].length*map_phyTileW-(spt.w>>1)&&vx>0){
				return (2<<16)|(0xffff & N_INDEX);
			}

			// A higher physics id ahead blocks the move. Bit 21 is set when moving right and bit
			// 20 when moving left.
			if (CUR<NEX&&NEX>-1) {
return (isRightDir?(1<<21):(1<<20))|(0xffff & N_INDEX);
			}
			// Bits 18 and 19 mark the screen edges of the 480-pixel-wide view, measured in screen
			// coordinates.
			if(spt.getInScreenX(nextX)<=spt.w>>1){
				return (1<<18)|(0xffff & N_INDEX);
			}
			if(spt.getInScreenX(nextX)>=480-(spt.w>>1)){
				return (1<<19)|(0xffff & N_INDEX);
			}

		}else if(vy!=0){
			boolean isDownDir = vy>0?true:false;

			int NEX = getPhyId(nextX,nextY);
			int N_INDEX = getNextGridIndex(spt);
			// Vertical moves are only checked against leaving the map. Going down also zeroes vz,
			// so the sprite stops there.
			if(NEX==-1){
				if(isDownDir){
					spt.vz = 0;
					return  (1<<23)|(0xffff & N_INDEX);
				}else{
					return 1<<22|(0xffff & N_INDEX);
				}
			}
		}
	return -1;
	}
	public boolean keyPressFire(int key)
	{
		// Each key test accepts a game-action code as well as the matching numeric-keypad key
		// code.
		return (isTureAnd(key,KEY_FIRE)||isTureAnd(key,KEY_NUM5)||isTureAnd(key,KEY_SOFT_FIRE));
	}
	public boolean keyPressCancel(int key)
	{
		return isTureAnd(key, KEY_SOFT_RETURN );
	}
	public boolean keyPressSoftFire(int key)
	{
		return isTureAnd(key, KEY_SOFT_FIRE );
	}
	public boolean keyPressUp(int key)
	{
		return (isTureAnd(key,KEY_UP)||isTureAnd(key,KEY_NUM2));
	}


	/**
	 * 判定是否按下向下键。
	 *
	 * @param key             变量，键值。
	 * @return              当前是否按下向下键。
	 */
	public boolean keyPressDown(int key)
	{
		return (isTureAnd(key,KEY_DOWN)||isTureAnd(key,KEY_NUM8));
	}
	public boolean keyPressLeft(int key)
	{
		return (isTureAnd(key,KEY_LEFT)||isTureAnd(key,KEY_NUM4));
	}
	public boolean keyPressRight(int key)
	{
		return (isTureAnd(key,KEY_RIGHT)||isTureAnd(key,KEY_NUM6));
	}

	//=======******************************声音 ,图片资源******************************======================

	/**
	 * Loads a resource on first use and caches it by index, choosing the loader from the file
	 * extension. A "pak" name or an unknown extension leaves the slot null, so every call returns
	 * null.
	 */
	public Object res_get(int id) {
		String resName = resNames[id];
		if (res[id] == null) {
			if (resName.toLowerCase().endsWith("png")) {
				res[id] = getResourceAsImage(resName);
			} else if (resName.toLowerCase().endsWith("ani")) {
				res[id] = createAnimation(resName);
			} else if (resName.toLowerCase().endsWith("bin2")) {
				res[id] = createAnimation1(resName);
			} else if (resName.toLowerCase().endsWith("pnc")) {
				// In a "pnc" text file, every line but the last is a hex colour, and the last line
				// names the image file to build with those colours.
				String[] infos = readTxtUin(resName, 2);
				String fileName = infos[infos.length - 1];
				int[] colors = new int[infos.length - 1];
				for (int i = 0; i < colors.length; i++) {
					colors[i] = Integer.parseInt(infos[i].trim(), 16);
				}
				res[id] = createImage(fileName, colors);
			} else if (resName.toLowerCase().endsWith("txt")) {
				res[id] = readTxtUin(resName, 2);
			} else if (resName.toLowerCase().endsWith("pak")) {

			}
		}

		return res[id];
	}





public void res_load(String fileName){
	for(int i=0;i<resNames.length;i++){
		if(resNames[i].compareTo(fileName)==0){
			res_get(i);
			break;
		}
	}
}
	public void res_load(int[] list) {
		for (int i = 0; i < list.length; i++) {
			res_get(list[i]);
		}
	}

	public void res_load(int id) {
		res_get(id);
	}

	public int res_getImageWidth(int id) {
		return ((Image) res_get(id)).getWidth();
	}

	public int res_getImageHeight(int id) {
		return ((Image) res_get(id)).getHeight();
	}

	public Image res_getImage(int id) {
		return (Image) res_get(id);
	}

	public static void res_releaseAll() {
		for (int i = 0; i < res.length; i++) {
			res[i] = null;
		}
		System.gc();
	}

	public static void res_release(int id) {
		res[id] = null;
		System.gc();
	}

	/**
	 * Stored names are lower-cased before comparing, so only a lower-case fileName can match. Only
	 * the first match is released.
	 */
	public static void res_release(String fileName){
		for (int i = 0; i < resNames.length; i++) {
			if(resNames[i].toLowerCase().compareTo(fileName)==0){
				res_release(i);
				break;
			}

		}
	}
//=======******************************声音 ,图片资源加载end******************************======================
	public void framePoint_draw(Graphics g, Image imgFrame, int x, int y, int w, boolean isMove) {
		// tp cycles through 0 to 5, so while moving, the four copies step outward and snap back
		// every six frames.
		framePointCtr++;
		int tp = framePointCtr % 6;

		tp = !isMove ? 0 : tp;
		g.drawImage(imgFrame, x - tp, y, 0);
		drawMirrorImage(g, imgFrame, x + w + tp, y, 0);
		draw270Image(g, imgFrame, x + ((w - 2) / 2), y - w / 2 - tp, 0);
		draw90Image(g, imgFrame, x + ((w - 2) / 2), y + w / 2 + tp, 0);
	}



		public void teach_draw(Graphics g) {
			g.setClip(0,0, 480, 320);
			int okx = 415;int oky = 205;
			int arrx []  = {48,420,375,465,okx,530};
			int arry[]  = {205,235,207,207,oky,oky};
			int[] boxW  = {432,432,386,476,426,545};
			int[] boxH  = {184,237,209,209,209,oky};
			int[] pushx  = {arrx[0],403,283,arrx[0]+100+202,arrx[0]+163+159,arrx[0]+8-56+10,arrx[0]+223+176,okx+5};
			int[] pushy  = {arry[0],arry[0]-10,arry[0],arry[0]-10+32,arry[0]-16,arry[0]+28,arry[0]-10-13,20};




			String []direction = {"Up","Down","Right","Left"};
			for (int i = 0; i < 4; i++) {
				// an image not yet loaded is loaded in this pass and drawn from the next one
				if(Teach_direction[i]==null){
					try {
						Teach_direction[i] = Image.createImage("/"+direction[i]+".png");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{

					switch (teachStep) {
					case 0:
						// The arrow bobs with a period of three ticks of gamePlayTime, moving 5
						// pixels at each step.
						if (gamePlayTime % 3 == 0) {
							g.drawImage(Teach_direction[0],pushx[teachStep] , pushy[teachStep] , 0);

						} else if (gamePlayTime % 3 == 1) {
							g.drawImage(Teach_direction[0],pushx[teachStep] , pushy[teachStep] - 5, 0);

						} else if (gamePlayTime % 3 == 2) {
							g.drawImage(Teach_direction[0], pushx[teachStep], pushy[teachStep] - 10, 0);

						}
						break;
					case 1:
						if (gamePlayTime % 3 == 0) {
							g.drawImage(Teach_direction[1], pushx[teachStep], pushy[teachStep]-10, 0);

						} else if (gamePlayTime % 3 == 1) {
							g.drawImage(Teach_direction[1], pushx[teachStep], pushy[teachStep]-5, 0);

						} else if (gamePlayTime % 3 == 2) {
							g.drawImage(Teach_direction[1], pushx[teachStep], pushy[teachStep], 0);

						}
						break;
					case 2:
						if (gamePlayTime % 3 == 0) {
							g.drawImage(Teach_direction[1], pushx[teachStep], pushy[teachStep] - 10	, 0);

						} else if (gamePlayTime % 3 == 1) {
							g.drawImage(Teach_direction[1], pushx[teachStep], pushy[teachStep] - 5	, 0);

						} else if (gamePlayTime % 3 == 2) {
							g.drawImage(Teach_direction[1], pushx[teachStep], pushy[teachStep] , 0);

						}
						break;
					case 3:
						if (gamePlayTime % 3 == 0) {
							g.drawImage(Teach_direction[1], pushx[teachStep], pushy[teachStep] - 10	, 0);

						} else if (gamePlayTime % 3 == 1) {
							g.drawImage(Teach_direction[1], pushx[teachStep], pushy[teachStep] - 5	, 0);

						} else if (gamePlayTime % 3 == 2) {
							g.drawImage(Teach_direction[1], pushx[teachStep], pushy[teachStep] , 0);

						}
						break;
					case 4:
						if (gamePlayTime % 3 == 0) {
							g.drawImage(Teach_direction[1], pushx[teachStep], pushy[teachStep] - 10	, 0);

						} else if (gamePlayTime % 3 == 1) {
							g.drawImage(Teach_direction[1], pushx[teachStep], pushy[teachStep] - 5	, 0);

						} else if (gamePlayTime % 3 == 2) {
							g.drawImage(Teach_direction[1], pushx[teachStep], pushy[teachStep] , 0);

						}
						break;
					case 5:
						if (gamePlayTime % 3 == 0) {
							g.drawImage(Teach_direction[3], pushx[teachStep], pushy[teachStep] , 0);

						} else if (gamePlayTime % 3 == 1) {
							g.drawImage(Teach_direction[3], pushx[teachStep] - 5, pushy[teachStep] - 5	, 0);

						} else if (gamePlayTime % 3 == 2) {
							g.drawImage(Teach_direction[3], pushx[teachStep] - 10, pushy[teachStep] - 10	, 0);

						}
						break;
					case 6:
						if (gamePlayTime % 3 == 0) {
							g.drawImage(Teach_direction[1], pushx[teachStep], pushy[teachStep] - 10	, 0);

						} else if (gamePlayTime % 3 == 1) {
							g.drawImage(Teach_direction[1], pushx[teachStep], pushy[teachStep] - 5	, 0);

						} else if (gamePlayTime % 3 == 2) {
							g.drawImage(Teach_direction[1], pushx[teachStep], pushy[teachStep] , 0);

						}
						break;
					case 7:
						if (gamePlayTime % 3 == 0) {
							g.drawImage(Teach_direction[2], pushx[teachStep], pushy[teachStep] , 0);

						} else if (gamePlayTime % 3 == 1) {
							g.drawImage(Teach_direction[2], pushx[teachStep] - 5, pushy[teachStep] + 5	, 0);

						} else if (gamePlayTime % 3 == 2) {
							g.drawImage(Teach_direction[2], pushx[teachStep] - 10, pushy[teachStep] + 10	, 0);

						}
						break;
					default:
						break;
					}

				}
			}
		}



/**
 * Reads four bytes big-endian, so {0x01,0x02,0x03,0x04} gives 0x01020304.
 */
public  static int byteToInt(byte[] b, int offset){
	return (b[offset] & 0xff)<<24|(b[offset+1] & 0xff)<<16|(b[offset+2] & 0xff)<<8|b[offset+3] & 0xff;
}
public DataInputStream openStream(String fileName){
println("openStream "+fileName);
	return  new DataInputStream(getResourceAsBAIS(fileName));
}
 public static void closeStream(DataInputStream dis){
	try {
		dis.close();
		System.gc();
	} catch (Exception e) {
	}
 }
 /**
  * read() returns -1 at the end of the stream, and masking turns each missing byte into 0xff.
  */
 public static int readUnsignedInt(DataInputStream stream) throws Exception{

      return (stream.read() & 0xff) << 24 | (stream.read() & 0xff) << 16 | (stream.read() & 0xff) << 8 | (stream.read() & 0xff);
  }
/**
 * Big-endian, the inverse of byteToInt: 0x01020304 gives {1,2,3,4}.
 */
public static byte[] intToByte(int k) {
    int temp = k;
    byte b[] = new byte[4];
    for (int i = b.length - 1;i > -1; i--) {
      b[i] = new Integer(temp & 0xff).byteValue();
      temp = temp >> 8;
}
return b;
}

public  void msg_set(String str, int stopTime) {

// The literal text "null" hides the message. A stopTime of 0 becomes 40.
if (str.compareTo("null")==0) {
	msg_infos = null;
} else {
	msg_infos = str;
	msg_isShowInfo = true;
	msg_infoStopTime = stopTime;
println("message:"+msg_infos);

	if (msg_infoStopTime == 0) {
		msg_infoStopTime = 40;
	}
}
}
public  void msg_draw(Graphics g) {
if (msg_infos != null) {
// Lines are split at '^' and wrapped to the 480-pixel screen width.
Arraylist v = getSubStrings(msg_infos, font, 480, '^');
g.setColor(0xffffff);
g.setFont(font);
for (int i = 0; i < v.size(); i++) {
drawString(g,v.elementAt(i).toString() , 480/2, 320 - FONT_H * 2 + i * FONT_H-100, Graphics.HCENTER
		| Graphics.VCENTER);
	}
	}
}
  /**
   * Sorts data ascending and applies every swap to index too, so index[i] keeps following the
   * value it was paired with.
   */
  private void quickSort(int[] data, int[] index, int first, int last) {
int pivotIndex = (first + last) / 2;
swap(data, pivotIndex, last);

swap(index, pivotIndex, last);
int k = partition(data, index, first - 1, last, data[last]);

swap(data, k, last);

swap(index, k, last);
if (k - first > 1) {
quickSort(data, index, first, k - 1);
}
if (last - k > 1) {
quickSort(data, index, k + 1, last);
}
}
  private int partition(int[] data, int[] index, int first,int last, int pivot) {

do {

  while (data[++first] < pivot) {
}
  while ((last != 0) && (data[--last] > pivot)) {
}

  swap(data, first, last);

  swap(index, first, last);

  } while (first < last);

  swap(index, first, last);

  swap(data, first, last);
return first;
}

  private void swap(int[] data, int l, int r) {
    int t = data[l];
data[l] = data[r];
data[r] = t;
}
  public void bubbleSort(int[] array) {
//先找到最小的数，放在前面，这样无序区越来越小
for (int i = 0; i < array.length - 1; i++) {
int iTemp = array[i];
int iPos = i;
for (int j = i + 1; j < array.length; j++) {
if (array[j] < iTemp) {
iTemp = array[j];
iPos = j;
}
}
array[iPos] = array[i];
array[i] = iTemp;
}
}


  public void quickSort(int[] data, int[] index) {
quickSort(data, index, 0, data.length - 1);
}

public boolean ai_decHp(Sprite tragetSpt,Sprite fromSpt){
	
	boolean z = true;
	if(tragetSpt.hp>0){

	/**
	 * 攻击力
	 */
	int index = 0;
	// Damage comes from skillHurt at the position of the current action in skillList. If the
	// action is not listed, index 0 is used.
	int actid = fromSpt.getActionID();
	for (int i = 0; i < fromSpt.skillList.length; i++) {
	if (actid == fromSpt.skillList[i]) {
	index = i;
	break;
	}
	}

	int dceHp =  fromSpt.skillHurt[index];
	if(attackHurtUp){
		dceHp *=2;
	}
	boolean isAtting = false;
	// A target in state 3584 hit by a big attack takes one twentieth of the damage.
	if(tragetSpt.state==3584&&isBigAttack(fromSpt)){
		dceHp/=20;
		isAtting = true;
	}

	if (fromSpt.angerTime>0) {
		// Anger adds half again: 40 becomes 60.
		dceHp +=dceHp>>1;
	}
	int id = tragetSpt.id;

	if(skillHurtUp){
		if(fromSpt.name.equals("玩家")){
			dceHp *=2;
		}
	}
	tragetSpt.hp -= dceHp;
	if (isDeadMode) {
	tragetSpt.nexus.hp += dceHp;
	}
	// The attacker gains a quarter of the damage as anger, or a tenth when the hit was reduced,
	// and the target gains half of that. For 60 damage, that is 15 and 7.
	if(!isAtting){
	dceHp>>=2;
	}else{
	dceHp/=10;
	}
	addAnger(fromSpt, dceHp);
	addAnger(tragetSpt, dceHp/2);

	}
	// In state 27 the target can never drop below 1 hp.
	if (gameState == 27) {
	tragetSpt.hp = Math.max(tragetSpt.hp, 1);
	}else{
	if (tragetSpt.hp <= 0) {
	isRoundOver = true;
	disableKey =true;
	// Returns true only on the hit that first moves the target into state 770. Later hits return
	// false.
	if(tragetSpt.state!=770){
	ai_changeState(tragetSpt, fromSpt,(short)770);


	tragetSpt.hp = 0;
	return z;
	}
	}
	}
	return false;
	}



  public int[] grid2XY(int x,int y){
  int xy[] = {(x<<4)+(map_phyTileW>>1),
  (y<<4)+(map_phyTileH>>1)};
  return xy;
	  }
  /**
   * Operator precedence makes this (8+x)>>4, which rounds to the nearest grid line: x=23 gives 1
   * and x=24 gives 2.
   */
  public int[] XY2grid(int x,int y){
  int []gridXY ={(map_tileW>>1)+x>>4,
               (map_tileH>>1)+y >>4};
	  return gridXY;
  }




  public int sprite_getJumpH(int z,int y,int vY){
	  return z-y-vY;
  }



  /**
   * Takes the high byte of the state, so 770 (0x0302) gives 3. The & ~0 changes nothing.
   */
  public byte sprite_getMainState(short state){
      return (byte) (state>>8&~0);
  }

	/**
	 * 设置攻击人物的新人坐标偏移*
	 */
	public void sprite_attPosOffset(Sprite sptFrom, Sprite spt) {
		// For attacker actions 15, 16 and 30 against a target in main state 3 or state 0xe00, the
		// target is nudged one unit in the facing direction. When the target is within half its
		// width of that map edge, the attacker is pushed back instead.
		if (sptFrom.getDir() == 2) {
			if ((sptFrom.getActionID() == 15 || sptFrom.getActionID() == 16 || sptFrom
					.getActionID() == 30)
					&& (sprite_getMainState(spt.state) == 3 || spt.state == 0xe00)) {
				if (spt.x > Util.mapW - (spt.w >> 1)) {
					sptFrom.vx = -1;
				} else {
					spt.vx = 1;
				}
			}
		} else if (sptFrom.getDir() == 1
				&& (sptFrom.getActionID() == 15 || sptFrom.getActionID() == 16 || sptFrom
						.getActionID() == 30)
				&& (sprite_getMainState(spt.state) == 3 || spt.state == 0xe00)) {
			if (spt.x < spt.w >> 1) {
				sptFrom.vx = 1;
			} else {
				spt.vx = -1;
			}
		}
		int bp,// 0：无限位 1：左限位 2：右限位
		bp0 = getPhy(spt);// 角色四轮廓
		// The short cast keeps only the upper 16 bits of getPhy's result, sign-extended, so a high
		// half of 0xFFFF becomes -1 and no clamping happens.
		bp = (short) (bp0 >> 16);

		if (bp > -1) {
			switch (bp) {
			case PHY_SPT_Xlt0:
				spt.x = (spt.w >> 1);
				System.out.println("LLLL");
				break;
			case PHY_SPT_XgtW:
				spt.x = Util.mapW - ((spt.w >> 1)) - 5;
				System.out.println("RRRRR");
				break;
			case PHY_SPT_XltScreenL:
				spt.setToMapX((spt.w >> 1) + 5);
				spt.vx = 0;
				break;
			case PHY_SPT_XgtScreenR:
				spt.vx = 0;
				spt.setToMapX(480 - ((spt.w >> 1)) - 5);
				System.out.println("hhhhhhh");
				break;
			// This label evaluates to 0x40 | 0x01 = 65; with 129 = 0x80 | 0x01 it handles combined
			// bits alongside the single bits 1, 2, 4 and 8. Values not listed leave the position
			// untouched.
			case (0x010 << 2) | 0x001:
				spt.x = ((spt.w >> 1) + 5);
				spt.vx = 0;
				spt.vz = 0;
				break;
			case 129:
				spt.x = (spt.w >> 1) + 5;
				spt.vx = 0;
				spt.vz = 0;
				break;
			}
		}
		this.sprite_changePosition(spt);
		this.sprite_changePosition(sptFrom);

	}

	/**
	 * 敌人攻击
	 * 
     * 敌人子弹攻击
     */
    public void attOther(){
    	
    	  if(MAPID == 0){//车轮与玩家区分开
    		      if (spt_Chilun.getActionID() == 1 ) {
    		        // Only targets whose main state is below 3 are hit, and only while both
    		        // partners have hp left.
    		        if (sprite_impactBox(spt_Chilun, player)&&sprite_getMainState(player.state)<3&&player.hp>0&&player.nexus.hp>0) {
    		        	ai_changeState(player, player.nexus, (short) 0x0301);
    		        }
    		        if(sprite_impactBox(spt_Chilun, player.nexus)&&sprite_getMainState(player.nexus.state)<3&&player.hp>0&&player.nexus.hp>0){
    		        	ai_changeState(player.nexus, player, (short) 0x0301);
    		        }
    		      }
    	 
    	  
    	  }
    	  else if(MAPID == 1){
    	    	        	
    	    	      // The player is tested first, so the partner is only tested when the player
    	    	      // is missed.
    	    	      if (sprite_impactBox(spt_Zhadan0, player) && player.nexus.hp > 0&&player.hp>0)
    	          { {

    	            sprite_setAction(spt_Zhadan0, 1, spt_Zhadan0.getDir(), true);
    	            ai_changeState(player, player.nexus, (short) 0x0302);
    	          }
    	  
    	  }else if(sprite_impactBox(spt_Zhadan0, player.nexus)&&player.hp>0&&player.nexus.hp>0){
    		          sprite_setAction(spt_Zhadan0, 1, spt_Zhadan0.getDir(), true);
    		          ai_changeState(player.nexus, player, (short) 0x0302);
    		        }
    	      
    	    	      
    	      if (sprite_impactBox(spt_Zhadan1, player)&&player.nexus.hp > 0&&player.hp>0)
    	          { {

    	            sprite_setAction(spt_Zhadan1, 1, spt_Zhadan1.getDir(), true);
    	            ai_changeState(player, player.nexus, (short) 0x0302);
    	          }
    	  
    	  }else if(sprite_impactBox(spt_Zhadan1, player.nexus)&&player.hp>0&&player.nexus.hp>0){
    		      	//此处判断组队伙伴
    		          sprite_setAction(spt_Zhadan1, 1, spt_Zhadan1.getDir(), true);
    		          ai_changeState(player.nexus, player, (short) 0x0302);
    		        }
    	    	      
    	    	      
    	      
    	      
    	      
    	      // A hidden bomb counts ticks in lv and reappears with action 0 once lv passes 400,
    	      // which takes 401 ticks.
    	      if (spt_Zhadan1.isHide == true) {
    	        spt_Zhadan1.lv++;
    	        if (spt_Zhadan1.lv > 400) {
    	          spt_Zhadan1.lv = 0;
    	          sprite_setAction(spt_Zhadan1, 0, spt_Zhadan1.getDir(), true);
    	          spt_Zhadan1.isHide = false;

    	        }
    	      }
    	      if (spt_Zhadan0.isHide == true) {
    	        spt_Zhadan0.lv++;
    	        if (spt_Zhadan0.lv > 400) {
    	          spt_Zhadan0.lv = 0;
    	          sprite_setAction(spt_Zhadan0, 0, spt_Zhadan0.getDir(), true);
    	          spt_Zhadan0.isHide = false;

    	        }
    	      }
    }

}

	/**
	 * 一个精灵攻击另一个精灵**
	 * 
	 * @param fromSpt
	 *            攻击方
	 * @param tragetSpt
	 *            受击方
	 */
	public boolean attSprite(Sprite fromSpt, Sprite tragetSpt) {
		// hit is cleared when neither the body nor the tagger connects. It is also cleared when
		// the player is hit while transparent by a paused attacker.
		boolean hit = true;// 是否击中

		if (sprite_impactBox(fromSpt, tragetSpt)
				&& sprite_getMainState(tragetSpt.state) != 3 && tragetSpt.hp > 0) {
			switch (tragetSpt.id) {
			case 0:

				// The player takes the hit unless player_transparentCount is nonzero and the
				// attacker is paused.
				if (player_transparentCount == 0 || !fromSpt.isPause) {
					tragetSpt.skillIndex = 0;
					// Any nonzero vy counts as airborne, and an airborne target gets 0x0302
					// whatever the attacking action.
					boolean onSky = tragetSpt.vy != 0;
					if (onSky) {// 主角在空中
						fromSpt.fightDelayTime = 3;
						ai_changeState(tragetSpt, fromSpt, (short) 0x0302);
					} else if (tragetSpt.state == 0xe00) {
						// Clamps the attacker's vx to 1 or -1 keeping its sign; zero stays zero.
						if (Math.abs(fromSpt.vx) != 0)
							fromSpt.vx = fromSpt.vx > 0 ? 1 : -1;
						// Against a target in state 0xe00, only big attacks reduce HP here.
						if (isBigAttack(fromSpt)) {
							ai_decHp(tragetSpt, fromSpt);
						}
						sprite_setStartLight(tragetSpt, true, 3);
						sprite_attPosOffset(fromSpt, tragetSpt);
					} else {
						// Action IDs not listed leave the target's state unchanged but still
						// return true.
						switch (fromSpt.getActionID()) {
						case 11:
							fromSpt.fightDelayTime = 3;
							ai_changeState(tragetSpt, fromSpt, (short) 0x0302);
							break;
						case 12:
						case 14:
							ai_changeState(tragetSpt, fromSpt, (short) 0x0302);
							break;
						case 15:
							fromSpt.fightDelayTime = 3;// 冻结时间
							ai_changeState(tragetSpt, fromSpt, (short) 0x0301);
							break;
						case 16:
							// The freeze is 4 ticks here, against 3 in the enemy branch below.
							fromSpt.fightDelayTime = 4;// 冻结时间
							ai_changeState(tragetSpt, fromSpt, (short) 0x0300);
							break;
						case 18:
							ai_changeState(tragetSpt, fromSpt, (short) 0x0303);
							break;
						case 19:
							ai_changeState(tragetSpt, fromSpt, (short) 0x0303);
							break;
						case 20:
							ai_changeState(tragetSpt, fromSpt, (short) 0x0302);
							break;
						case 30:
							fromSpt.fightDelayTime = 3;
							ai_changeState(tragetSpt, fromSpt, (short) 0x0302);
							break;
						}
					}
				} else {
					hit = false;
				}
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				boolean onSky = tragetSpt.vy != 0;
				if (onSky) {// 敌人在空中
					ai_changeState(tragetSpt, fromSpt, (short) 0x0302);
					// Only an airborne enemy hit pauses the attacker.
					fromSpt.isPause = true;
				} else if (tragetSpt.state == 0xe00) {
					sprite_setStartLight(tragetSpt, true, 3);
					if (Math.abs(fromSpt.vx) != 0)
						fromSpt.vx = fromSpt.vx > 0 ? 1 : -1;
					if (isBigAttack(fromSpt)) {
						ai_decHp(tragetSpt, fromSpt);
					}
					sprite_attPosOffset(fromSpt, tragetSpt);

				} else {
					switch (fromSpt.getActionID()) {
					case 11:
						fromSpt.fightDelayTime = 3;
						ai_changeState(tragetSpt, fromSpt, (short) 0x0302);
						break;
					case 12:
					case 14:
						ai_changeState(tragetSpt, fromSpt, (short) 0x0302);
						break;
					case 15:
						fromSpt.fightDelayTime = 3;// 冻结时间
						ai_changeState(tragetSpt, fromSpt, (short) 0x0301);
						break;
					case 16:
						fromSpt.fightDelayTime = 3;// 冻结时间
						ai_changeState(tragetSpt, fromSpt, (short) 0x0300);
						break;
					case 18:
						ai_changeState(tragetSpt, fromSpt, (short) 0x0303);
						break;
					case 19:
						ai_changeState(tragetSpt, fromSpt, (short) 0x0303);
						break;
					case 20:
						ai_changeState(tragetSpt, fromSpt, (short) 0x0302);
						break;
					case 30:
						fromSpt.fightDelayTime = 3;// 冻结时间
						ai_changeState(tragetSpt, fromSpt, (short) 0x0302);
						break;
					}
				}
				break;
			}
		} else if (fromSpt.tagger != null && !fromSpt.tagger.isHide
				&& sprite_impactBox(fromSpt.tagger, tragetSpt)
				&& sprite_getMainState(tragetSpt.state) != 3) {
			// The tagger connected: it switches to action 1, and the target gets 0x0302 whichever
			// id it has.
			sprite_setAction(fromSpt.tagger, 1, fromSpt.tagger.getDir(),
					true);
			switch (tragetSpt.id) {
			case 0:
				ai_changeState(tragetSpt, fromSpt, (short) 0x0302);
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				ai_changeState(tragetSpt, fromSpt, (short) 0x0302);
				break;
			}

		} else {
			hit = false;
		}

		return hit;
	}

	/**
	 * 直接设置状态
	 * 
	 * @param spt
	 * @param nextState
	 */
	public void ai_changeState(Sprite spt, short nextState) {
		// A null attacker means a plain state switch.
		ai_changeState(spt, null, nextState);
	}

	/**
	 * 计算其他精灵与玩家殴打时的状态***
	 * 
	 * @param spt
	 * @param from
	 *            攻击方，如果为空则只是切换当前的状态，进行AI切换
	 */
	public void ai_changeState(Sprite spt, Sprite from, short nextState) {

		// 3840 is 0x0F00. It is counted on every call, before the state-equality check, so
		// repeated requests for the same state still add to swcs. Only when swcs equals exactly 2,
		// and SMS_START is 0, are showjh and the splash raised.
		if ((nextState == 3840) && !isMianFei) {
			swcs++;
			MeteoroidActivity.instance.SaveShop(1);
			if (swcs == 2) {
				MeteoroidActivity.instance.isLoadJH();
				if (MeteoroidActivity.instance.SMS_START == 0) {
					showjh = true;
					MeteoroidActivity.instance.SaveShop(1);
					splashState = 0;
					isSplash = true;
				}
			}
		}
		// statePrev and aiTickCount change, and the per-id handlers run, only when the state
		// really changes.
		if (spt.state != nextState) {
			spt.statePrev = spt.state;
			spt.state = nextState;
			spt.aiTickCount = 0;

			switch (spt.id) {
			case 0:
				ai_playerState(spt, from, nextState);
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				ai_eTerryState(spt, from, nextState);
				break;
			}
		}
		// These ids get their handler on every call, even when nextState equals the current state.
		if (spt.id == 9) {
			ai_fontRoundState(spt, from, nextState);
		} else if (spt.id == 10) {
			ai_fontEndState(spt, from, nextState);
		} else if (spt.id == 12) {
			ai_selUpState(spt, from, nextState);
		}

	}

	public void ai(Sprite spt) {
		switch (spt.id) {
		case 0:// 用户
			// In game state 29 the player sprite is driven by the enemy AI.
			if  (Util.gameState!=29)
			ai_player(spt);
			else ai_eTerry(spt);
			break;
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			ai_eTerry(spt);
			break;
		case 9:
			ai_fontRound(spt);
			break;
		case 10:
			ai_fontEnd(spt);
			break;
		case 12:
			System.out.println("阿桑大叔大叔的");
			ai_selUp(spt);
			break;
		case 13:
			ai_selDown(spt);
			break;
		case 14: {// 模式菜单
			switch (spt.getActionID()) {
			case 0:
				if (spt.isActionOver)
					sprite_setAction(spt, 2, spt.getDir(), true);

				break;
			case 1:// 选择了类型
				if (spt.isActionOver) {
					if (spt.aiStep == 100) {// 返回目录
						setGameState(2, false);
					} else {
						aiLevelPoi = poiValue;// 记录上一次游戏的是难度级别
						// Only mode 0 consults the saved record, going to state 61 if one exists
						// and to 34 otherwise.
						if (poiValue == 0) {
							if (!isFreeGame) {
								sms_storymode.isComplete();
							}
							if (isHaveRecord) {
								setGameState(61);
								isDelete = false;
							} else {
								setGameState(34, false);

							}
						} else {
							setGameState(34, false);

						}
					}
				}
				break;
			case 2:
				spt.isActionOver = false;
				break;
			}
		}
			break;
		case 15: {// AI难度选择菜单
			switch (spt.getActionID()) {
			case 0:
				if (spt.isActionOver) {
					spt.isActionOver = false;
					sprite_setAction(spt, 2, spt.getDir(), true);
				}
				break;
			case 1:
				if (spt.isActionOver) {
					if (spt.aiStep == 100) {// 返回目录
						setGameState(22, false);
					} else {
						// A poiValue outside 0 to 2 leaves AILEVEL unchanged.
						switch (poiValue) {
						case 0:
							this.AILEVEL = 0;
							break;
						case 1:
							this.AILEVEL = 1;
							break;
						case 2:
							this.AILEVEL = 2;
							break;
						}
						// The destination follows the mode chosen in the previous menu, not the
						// current poiValue.
						switch (this.aiLevelPoi) {
						case 0:
							setGameState(25, false);
							break;
						case 1:
							setGameState(23, false);
							break;
						case 2:
							setGameState(30, false);
							break;
						}
						pressedKeyCode = 0;
					}
				}
				break;
			case 2:
				spt.isActionOver = false;
				break;
			}
		}
			break;
		case 16:// 爆炸
			if (!spt.isHide) {
				switch (spt.getActionID()) {
				case 0:
					if (spt.isActionOver) {
						spt.isActionOver = false;
						spt.isHide = true;
					}
					break;
				}
			}
			break;
		case 22:// 刀光
			switch (spt.getActionID()) {
			case 0:
				// It moves right 2 per tick until past mapW + 80, then left 4 per tick until below
				// -160, and repeats.
				spt.x += 2;
				if (spt.x > mapW + 80)
					sprite_setAction(spt, 1, spt.getDir(), true);
				break;
			case 1:
				spt.x -= 4;
				if (spt.x < -160)
					sprite_setAction(spt, 0, spt.getDir(), true);
				break;
			}
			break;
		case 23:// 水波
			switch (spt.getActionID()) {
			case 1:
				if (spt.isActionOver) {
					spt.isActionOver = false;
					spt.isHide = true;
				}
				break;
			}
			break;
		}

	}

	public void ai_selDown(Sprite spt) {
		if (spt.isHide || spt.getActionID() == 0)
			return;
		switch (spt.getActionID()) {
		case 0:
			spt.isActionOver = false;
			sprite_setAction(spt, 2, spt.getDir(), true);
			break;
		case 1:
			if (spt.isActionOver) {
				if (spt.aiType == 100) {// 跳过
					sprite_del(-2);// 游戏开始,背景消失
					setGameState(34, false);

				} else if (Util.gameState == 25) {
					// State 25 keeps the existing ENEMYID, while 24 derives it below.
					setVariable("enemyID", String.valueOf(Util.ENEMYID));
					gameMode = 0;
					isTeachOnce();
					// State 28 is entered only while the stored flag is not 1. The flag is saved
					// as 1 first, so later selections go to state 3.
					if (isTeachOnce == 1) {
						this.setGameState(3, false);
					} else {
						isTeachOnce = 1;
						saveIsTeach();
						this.setGameState(28, false);
					}
				} else if (Util.gameState == 24) {
					// poiValue 0 gives ENEMYID 1 and roleNames[1], so the portrait resource
					// becomes "u_h_kyo.png".
					ENEMYID = (byte) (poiValue + 1);
					setVariable("enemyID", String.valueOf(Util.ENEMYID));
					resNames[5] = "u_h_" + roleNames[poiValue + 1] + ".png";
					if (tryType == 0 && isTry) {
						gameMode = 3;
					} else {
						gameMode = 1;
					}
					isTeachOnce();
					if (isTeachOnce == 1) {
						this.setGameState(3, false);
					} else {
						isTeachOnce = 1;
						saveIsTeach();
						this.setGameState(28, false);
					}
				}
			}
			break;
		}
	}

	/**
	 * Reads the first byte of record 1. A RecordStoreException, including a store that does not
	 * exist yet, leaves the flag at 0.
	 */
	public void isTeachOnce() {
		try {
			RecordStore recordStore = RecordStore.openRecordStore(
					"JWGDZSJZW_isteach", false);
			byte[] data = recordStore.getRecord(1);
			isTeachOnce = data[0];
			recordStore.closeRecordStore();
		} catch (RecordStoreException re) {
			isTeachOnce = 0;
		}
	}

	public void saveIsTeach() {
		RecordStore pRecord = null;
		try {
			// The store is deleted and recreated so the single flag is always record 1 of a fresh
			// store. A failing delete, as when no store exists, is ignored.
			RecordStore.deleteRecordStore("JWGDZSJZW_isteach");
		} catch (RecordStoreException resc) {
		}
		try {
			pRecord = RecordStore.openRecordStore("JWGDZSJZW_isteach", true);
			byte[] WriteRMS = { isTeachOnce };
			// Write failures are dropped, so the flag may stay unsaved and be read back as 0 next
			// time.
			pRecord.addRecord(WriteRMS, 0, WriteRMS.length);
			pRecord.closeRecordStore();
		} catch (RecordStoreException re) {
		}

	}

	public void ai_selUp(Sprite spt) {
		if (spt.isHide)
			return;
		switch (spt.getActionID()) {
		case 0:
			if (spt.isActionOver) {
				spt.isActionOver = false;
				spt.isHide = true;
			}
			break;
		}
	}

	public void ai_selUpState(Sprite spt, Sprite from, short nextState) {
		sprite_setAction(spt, nextState, spt.getDir(), true);
	}

	public void ai_fontEnd(Sprite spt) {
		if (spt.isHide)
			return;
		switch (spt.getActionID()) {
		case 0:
			if (spt.isActionOver) {
				spt.isHide = true;
				spt.isActionOver = false;
			}
			break;
		case 1:
			if (spt.isActionOver) {
				spt.isHide = true;
				spt.isActionOver = false;
			}
			break;
		case 2:
			if (spt.isActionOver) {
				spt.isHide = true;
				spt.isActionOver = false;
			}
			break;
		}
	}

	public void ai_fontEndState(Sprite spt, Sprite from, short nextState) {
		// The count stops as soon as the end text is shown.
		startCount = false;
		sprite_setAction(spt, nextState, spt.getDir(), true);
	}

	/**
	 * Each state from 0 to 3 disables keys until action 3 of the round sprite finishes in
	 * ai_fontRound.
	 */
	public void ai_fontRoundState(Sprite spt, Sprite from, short nextState) {
		switch (nextState) {
		case 0:
			sprite_setAction(spt, nextState, spt.getDir(), true);
			disableKey = true;
			break;
		case 1:
			sprite_setAction(spt, nextState, spt.getDir(), true);
			disableKey = true;
			break;
		case 2:
			sprite_setAction(spt, nextState, spt.getDir(), true);
			disableKey = true;
			break;
		case 3:
			sprite_setAction(spt, nextState, spt.getDir(), true);
			disableKey = true;
			break;
		}
	}

	public void ai_fontRound(Sprite spt) {
		switch (spt.getActionID()) {
		case 0:
			if (spt.isActionOver)
				sprite_setAction(spt, 3, spt.getDir(), true);
			break;
		case 1:
			if (spt.isActionOver)
				sprite_setAction(spt, 3, spt.getDir(), true);
			break;
		case 2:
			if (spt.isActionOver)
				sprite_setAction(spt, 3, spt.getDir(), true);
			break;
		case 3:
			// The isHide guard makes this run once: it starts the count, re-enables keys and calls
			// sprite_EnableAi(-2).
			if (spt.isActionOver && !spt.isHide) {
				startCount = true;
				spt.isHide = true;
				disableKey = false;
				sprite_EnableAi(-2);
			}
			break;
		}
	}

	// 人物精气神
	public void addAnger(Sprite spt, int howMany) {

		// 友军角色积怒
		if (spt.name.equals("玩家") && !is_YJLQ) {
			if (!angerMax) {
				// Gain is howMany / 3 in integer division, so values below 3 add nothing. At 3
				// stars sp stops growing and stays 0.
				if (spt.star < 3) {
					spt.sp += howMany / 3;
				}
				// Only one star is gained per call, and exactly 128 does not roll over. For
				// example, sp 125 plus howMany 30 (adding 10) gives 135, so sp becomes 7 and star
				// goes up by one.
				if (spt.sp > 128) {
					spt.sp -= 128;
					spt.star++;
					if (spt.star >= 3) {
						spt.star = 3;
						spt.sp = 0;
					}
				}
			} else {
				// With angerMax on, star plus BuyAnger is capped at 99. For example, BuyAnger 10
				// caps star at 89.
				if (spt.star + BuyAnger < 99) {
					spt.sp += howMany / 3;
				}
				if (spt.sp > 128) {
					spt.sp -= 128;
					spt.star++;
					if (spt.star + BuyAnger >= 99) {
						spt.star = 99 - BuyAnger;
						spt.sp = 0;
					}
				}
				System.out.println("spt.star =" + spt.star);
			}
		}

		// 敌人角色积怒
		if (spt.name.equals("enemyName")) {
			// Enemies always cap at 3 stars, whatever angerMax is.
			if (spt.star < 3) {
				spt.sp += howMany / 3;
			}
			if (spt.sp > 128) {
				spt.sp -= 128;
				spt.star++;
				if (spt.star >= 3) {
					spt.star = 3;
					spt.sp = 0;
				}
			}
		}
	}

	// key 为动作码（非按键码），由 AI 或教学流程传入
	public void enemy_key(Sprite spt, int key) {
		// The code is recorded even when the sprite is busy or its AI is disabled.
		enemyKeyCode = key;
		// Actions start only from state 0 or 1. For keys 0 to 3, a facing other than exactly 1 or
		// 2 does nothing.
		if ((spt.state == 0 || spt.state == 1)
				&& !spt.isDisableAi) {
			if (key == 0 && spt.state != 2) {
				if (spt.getDir() == 1) {
					ai_changeState(spt, (short) 2);
				} else if (spt.getDir() == 2) {
					ai_changeState(spt, (short) 8);
				}
			} else if (key == 1 && spt.state != 2) {
				if (spt.getDir() == 1) {
					ai_changeState(spt, (short) 8);
				} else if (spt.getDir() == 2) {
					ai_changeState(spt, (short) 2);
				}
			} else if (key == 2) {
				if (spt.getDir() == 1) {
					ai_changeState(spt, (short) 1);
				} else if (spt.getDir() == 2) {
					ai_changeState(spt, (short) 3);
				}
			} else if (key == 3) {
				if (spt.getDir() == 1) {
					ai_changeState(spt, (short) 3);
				} else if (spt.getDir() == 2) {
					ai_changeState(spt, (short) 1);
				}
			} else if (key == 4) {
				// Spends a star only after angerTime has run down to 0 or below.
				if (spt.angerTime <= 0 && spt.star > 0) {
					spt.star--;
					spt.angerTime = 128;
					ai_changeState(spt, (short) 9);
					shake_start(1, 1, true);
				}

			} else if (key == 5) {
				if (spt.star > 0) {
					spt.star--;
					ai_changeState(spt, (short) 0x201);
					enemyKeyBig[0] = true;
					sprite_setStartBigSlash(spt, 0);
				}
			} else if (key == 6) {
				if (spt.star > 0) {
					spt.star--;
					ai_changeState(spt, (short) 0x204);
					sprite_setStartBigSlash(spt, 0);
					enemyKeyBig[1] = true;
				}

			} else if (key == 7) {
				if (spt.star > 0) {
					spt.star--;
					ai_changeState(spt, (short) 0x208);
					sprite_setStartBigSlash(spt, 0);
					enemyKeyBig[2] = true;
				}

			} else if (key == 8 && sprite_getMainState(spt.state) != 1) {
				// Case 257 of ai_playerState reads jumpState to choose horizontal speed, so it
				// must be set before entering 256.
				spt.jumpState = 4;
				ai_changeState(spt, (short) 256);
			} else if (key == 9 && sprite_getMainState(spt.state) != 1) {
				spt.jumpState = 1;
				ai_changeState(spt, (short) 256);
			} else if (key == 10 && sprite_getMainState(spt.state) != 1) {
				spt.jumpState = 2;
				ai_changeState(spt, (short) 256);
			}else if (key== 11 && sprite_getMainState(spt.state) != 2) {
				if (spt.skillIndex < 3) {
					ai_changeState(spt, (short) 0x200);
					System.out
							.println("-----------SPT_ATT_FIST0---------111---------");
				} else {
					ai_changeState(spt, (short) 0x205);
					sprite_setAction(spt, 0x10, spt.getDir(), true);
				}

			}
		}

	}

	// 教学流程：每一步只接受指定按键，且双方都处于站立状态
	public void player_teachKey(int key) {

		// Cleared on every key, whether or not the step advances.
		isKey5 = false;

		// A wrong key leaves teachStep unchanged. From step 1 on, a step also needs both sprites
		// standing in state 0.
		switch (teachStep) {
		case 0:
			// Accepts both the action code and the raw key code, so callers may pass either.
			if (key == KEY_UP || key == Canvas.KEY_NUM2) {
				teachStep = 1;
				player.jumpState = 4;
				ai_changeState(player, (short) 256);
			}
			break;
		case 1:
			if (key == Canvas.KEY_NUM5 || key == KEY_FIRE) {
				if (player.state == 0
						&& player.nexus.state == 0) {
					teachStep = 2;
					ai_changeState(player, (short) 0x200);
				}
			}
			break;
		case 2:
			if (key == Canvas.KEY_NUM0) {
				if (player.state == 0
						&& player.nexus.state == 0) {
					teachStep = 3;
					// Unlike enemy key 4, this step costs no star.
					player.angerTime = 128;
					ai_changeState(player, (short) 9);
					shake_start(1, 1, true);
				}
			}
			break;
		case 3:
			if (key == Canvas.KEY_NUM7) {
				if (player.state == 0
						&& player.nexus.state == 0) {
					teachStep = 4;
					ai_changeState(player, (short) 0x201);
					sprite_setStartBigSlash(player, 0);
					playerKeyBig[0] = true;
				}
			}
			break;
		case 4:
			if (key == Canvas.KEY_NUM8) {
				if (player.state == 0
						&& player.nexus.state == 0) {
					teachStep = 5;
					playerKeyBig[1] = true;
					ai_changeState(player, (short) 0x204);
					sprite_setStartBigSlash(player, 0);
				}
			}
			break;
		case 5:
			if (key == Canvas.KEY_NUM1) {
				if (player.state == 0
						&& player.nexus.state == 0) {
					// The partner jumps too. enemy_key only acts if its AI is enabled; state 0 is
					// already checked here.
					enemy_key(player.nexus, 9);
					teachStep = 6;
					player.jumpState = 1;
					ai_changeState(player, (short) 256);
				}
			}
			break;
		case 6:
			if (key == Canvas.KEY_NUM9 || key == Canvas.KEY_NUM8) {
				if (player.state == 0
						&& player.nexus.state == 0) {
					teachStep = 7;
					playerKeyBig[2] = true;
					ai_changeState(player, (short) 0x208);
					sprite_setStartBigSlash(player, 0);
				}
			}
			break;
		case 7:
			if (key == Canvas.KEY_NUM5 || key == KEY_FIRE) {
				if (PlayerWho != null && EnemyWho != null) {
					changeName(PlayerWho, EnemyWho);
				}
				// IsInTeach 1 is cleared and leads to game state 2; any other value leads to 3.
				if (IsInTeach == 1) {
					IsInTeach = 0;
					setGameState(2, false);
				} else {
					setGameState(3, false);
				}
				msg_infos = null;
				// Resetting lets the next tutorial start from step 0.
				teachStep = 0;
			}
			break;
		}
	}

	/**
	 * Sets speeds and action when entering nextState. from is read only by the hit states 768 to
	 * 773.
	 */
	public void ai_playerState(Sprite spt, Sprite from, short nextState) {
		Sprite collide_spt;
		int dx;
		switch (nextState) {
		// 站立
		case 0:
			spt.vx = 0;
			spt.ay = 0;
			spt.vy = 0;
			spt.vz = 0;
			spt.jumpState = 0;
			sprite_setAction(spt, 0, spt.getDir(), true);
			// The collision test runs after vx is zeroed.
			collide_spt = sprite_collide(spt, spt.vx);
			// 与对方相撞且贴近屏幕边缘时，把角色往回推
			if ((collide_spt != null)
					&& ((((spt.getDir() == 2) && (spt.x - mapX > 480
							- (spt.w * 2)))) || ((spt.getDir() == 1) && (spt.x
							- mapX < spt.w * 2)))) {
				dx = spt.w / 2;
				if (Math.abs(spt.x - spt.nexus.x) < spt.w) {
					dx = spt.w;
				}
				spt.x += ((spt.getDir() == 2) ? -dx : dx);
			}
			return;
		// 移动
		case 1:
			if (spt.getDir() == 2) {
				spt.vx = 4;
				spt.vz = 0;
			} else if (spt.getDir() == 1) {
				spt.vx = -4;
				spt.vz = 0;
			} else if ((spt.getDir() & 4) != 0) {
				spt.vx = 0;
				spt.vz = -2;
			} else if ((spt.getDir() & 8) != 0) {
				spt.vx = 0;
				spt.vz = 2;
			}
			sprite_setAction(spt, 2, spt.getDir(), false);
			return;
		case 2:
			if (spt.getDir() == 2) {
				spt.vx = 8;
				spt.vz = 0;
			} else if (spt.getDir() == 1) {
				spt.vx = -8;
				spt.vz = 0;
			}
			sprite_setAction(spt, 3, spt.getDir(), false);
			return;
		case 3:
			if (spt.getDir() == 2) {
				spt.vx = -4;
				spt.vz = 0;
			} else if (spt.getDir() == 1) {
				spt.vx = 4;
				spt.vz = 0;
			}
			sprite_setAction(spt, 2, spt.getDir(), false);
			return;
		case 4:
		case 5:
			// Facing ends as a combination such as 2|8. Equal x goes left and equal y goes up.
			if (spt.gotoX > spt.x) {
				spt.setDir(2);
				spt.vx = 4;
			} else {
				spt.setDir(1);
				spt.vx = -4;
			}

			if (spt.gotoY > spt.z) {
				spt.setDir(spt.getDir() | 8);
				spt.vz = 2;
			} else {
				spt.setDir(spt.getDir() | 4);
				spt.vz = -2;
			}
			if (spt.state == 5) {
				spt.vx <<= 1;

				sprite_setAction(spt, 3, spt.getDir(), true);
			} else {
				sprite_setAction(spt, 2, spt.getDir(), true);
			}
			return;
		case 8:
			spt.vy = -12;
			spt.ay = 4;
			// Facing bit 2 gives a negative vx here, but case 529 gives a positive one.
			spt.vx = (spt.getDir() & 2) != 0 ? -15 : 15;
			sprite_setAction(spt, 4, spt.getDir(), false);
			return;
		case 9:
			sprite_setAction(spt, 0x15, spt.getDir(), true);
			return;
		case 16:
			sprite_setAction(spt, 5, spt.getDir(), false);
			return;
		case 256:
			sprite_setAction(spt, 6, spt.getDir(), true);
			return;
		case 257:
			if (spt.jumpState == 4) {
				sprite_changeSpeed(spt, 0, 0, -25, 3);
			} else if (spt.jumpState == 1) {
				sprite_changeSpeed(spt, -8, 0, -25, 3);
			} else if (spt.jumpState == 2) {
				sprite_changeSpeed(spt, 8, 0, -25, 3);
			}
			sprite_setAction(spt, 7, spt.getDir(), true);
			return;
		case 258:
			spt.ay = 3;
			sprite_setAction(spt, 8, spt.getDir(), true);
			return;
		case 259:
			spt.vx = 0;
			spt.ay = 0;
			spt.vy = 0;
			spt.vz = 0;
			return;
		case 512:
			sprite_setAction(spt, 0xf, spt.getDir(), true);
			return;
		case 513:
			if (isRightId(spt, 2)) {
				if (spt.getDir() == 2) {
					spt.vx = 5;
					spt.vy = -10;
				} else if (spt.getDir() == 1) {
					spt.vx = -5;
					spt.vy = -10;
				}
				spt.ay = 2;
			} else if (isRightId(spt, 4)) {
				shake_start(2, 1, true);
			} else if (isRightId(spt, 8)) {
				spt.vx = spt.getDir() == 2 ? 10 : -10;
			} else {
				spt.vx = 0;
			}
			sprite_setAction(spt, 0x12, spt.getDir(), true);
			return;
		case 514:
			if (spt.getDir() == 2) {
				spt.vz = 0;
				spt.vx = 0;
			} else if (spt.getDir() == 1) {
				spt.vz = 0;
				spt.vx = 0;
			}
			sprite_setAction(spt, 0x13, spt.getDir(), true);
			return;
		case 515:
			if (isRightId(spt, 1)) {
				spt.vx = spt.getDir() == 2 ? 15 : -15;
			} else if (isRightId(spt, 2)) {
				spt.vx = spt.getDir() == 2 ? 15 : -15;
			} else if (isRightId(spt, 7)) {
				shake_start(1, 1, true);
			} else if (isRightId(spt, 5)) {
				spt.vx = spt.getDir() == 2 ? 5 : -5;
			}
			sprite_setAction(spt, 0x14, spt.getDir(), true);
			return;
		case 516:
			sprite_setAction(spt, 0x11, spt.getDir(), true);
			return;
		case 517:
			sprite_setAction(spt, 0x10, spt.getDir(), true);
			return;
		case 518:
			spt.vx = spt.getDir() == 2 ? 4 : -4;
			sprite_setAction(spt, 0x1e, spt.getDir(), true);
			return;
		case 519:
			sprite_setAction(spt, 0x20, spt.getDir(), true);
			return;
		case 520:
			sprite_setAction(spt, 0xd, spt.getDir(), true);
			return;
		case 521:
			if (isRightId(spt, 6)) {
				spt.vx = spt.getDir() == 2 ? 10 : -10;
				shake_start(2, 1, true);
				sprite_setAction(spt, 14, spt.getDir(), true);
			} else if (isRightId(spt, 2)) {
				spt.vx = 0;
				spt.vy = 0;
				sprite_setAction(spt, 14, spt.getDir(), true);
				shake_start(2, 3, true);
			} else if (isRightId(spt, 1)) {
				spt.vx = 0;
				spt.vy = 0;
				sprite_setAction(spt, 14, spt.getDir(), true);
				shake_start(2, 2, true);
			} else if (isRightId(spt, 5)) {
				spt.vx = (spt.getDir() == 2) ? 10 : -10;
				spt.vy = 0;
				sprite_setAction(spt, 14, spt.getDir(), true);
			}
			return;
		case 528:
			if (isRightId(spt, 6) || isRightId(spt, 8)) {
				if (isRightId(spt, 8)) {
					spt.vx = 0;
				}
				shake_start(2, 2, true);
				sprite_setAction(spt, 12, spt.getDir(), true);
			}
			return;
		case 529:
			// Always resets the player's skill index, whichever sprite enters this state.
			player.skillIndex = 0;
			player_skillIndexRestore = 0;
			spt.vy = -12;
			spt.ay = 4;
			spt.vx = (spt.getDir() & 2) != 0 ? 10 : -10;
			return;
		case 530:
			player.skillIndex = 0;
			player_skillIndexRestore = 0;
			sprite_setAction(spt, 11, spt.getDir(), true);
			return;
		case 535:
			if (isRightId(spt, 5)) {
				spt.vx = (spt.getDir() == 2) ? 5 : -5;
				spt.vy = 0;

				sprite_setAction(spt, 12, spt.getDir(), true);
			}
			return;
		case 768:
		case 769:
			if ((from.getDir() & 2) != 0) {
				spt.setDir(1);
			} else {
				spt.setDir(2);
			}

			// The hit counts toward the partner's combo and restarts its wait time.
			spt.nexus.combomNum++;
			spt.nexus.cWaitTime = 0;
			// The hit reaction plays only when ai_decHp returns false.
			if (!ai_decHp(spt, from)) {
				sprite_attPosOffset(from, spt);
				sprite_setStartLight(spt, true, 1);
				sprite_setAction(spt, 0x16, spt.getDir(), true);
			}
			return;
		case 770:
		case 771:
			spt.setDir(from.getDir());
			spt.vz = 0;
			spt.ay = 3;
			spt.vy = -13;

			// The victim turns to face the attacker and is knocked away from it at speed 8.
			if ((spt.getDir() & 2) != 0) {
				spt.setDir(1);
				spt.vx = 8;
			} else if ((spt.getDir() & 1) != 0) {
				spt.setDir(2);
				spt.vx = -8;
			}

			spt.nexus.combomNum++;
			spt.nexus.cWaitTime = 0;
			if (!ai_decHp(spt, from)) {
				sprite_setAction(spt, 0x18, spt.getDir(), true);
				sprite_setStartLight(spt, true, 1);
			}
			return;
		case 772:
			spt.ay = 3;
			spt.vy = -6;
			if (spt.vx > 0) {
				spt.vx = 4;
			} else {
				spt.vx = -4;
			}
			sprite_setAction(spt, 0x19, spt.getDir(), true);
			return;
		case 773:
			spt.setDir(from.getDir());
			spt.vz = 0;
			spt.ay = 4;
			spt.z = grid2XY(spt.x, 0xf)[1];
			spt.vy = -15;

			if ((spt.getDir() & 2) != 0) {
				spt.setDir(1);
				spt.vx = 8;
			} else if ((spt.getDir() & 1) != 0) {
				spt.setDir(2);
				spt.vx = -8;
			}

			sprite_setAction(spt, 0x18, spt.getDir(), true);
			sprite_setStartLight(spt, true, 1);
			return;
		case 1024:
			sprite_setAction(spt, 0x1c, spt.getDir(), true);
			return;
		case 1792:
			spt.vx = 0;
			spt.ay = 0;
			spt.vy = 0;
			spt.vz = 0;
			return;
		case 2048:
			sprite_setAction(spt, 0x1b, spt.getDir(), true);
			return;
		case 3840:
			sprite_setAction(spt, 0x1d, spt.getDir(), true);
			return;
		case 2816:
			// The transparency counter and flag are always the player's, whichever sprite is
			// revived here. vx is cleared after the nested state change, so it overrides any speed
			// that state sets.
			player_transparentCount = 50;
			player_transparent = true;

			spt.hp = spt.maxHp;
			spt.setToMapY(0);
			ai_changeState(spt, (short) 0x102);
			spt.vx = 0;
			return;
		case 3584:
			spt.vx = 0;
			sprite_setAction(spt, 0x1c, spt.getDir(), true);
			return;
		}
	}


	/**
	 * Runs once per frame for one sprite; nexus is the sprite it interacts with, and every branch
	 * below reads and writes its state as well.
	 */
	public void ai_player(Sprite spt) {
		// The combo index of sprite 0 falls back to 0 once more than 10 idle counts
		// (fightDelayTime 0) pile up without an attack finishing.
		if(spt.id == 0 && player.skillIndex != 0){
			if(player.fightDelayTime == 0) {
				player_skillIndexRestore += 1; 
			}
			if(player_skillIndexRestore > 10) {
				player.skillIndex = 0;
				player_skillIndexRestore = 0;
			}
		}
		aboutDirection(spt,spt.nexus);
		if(isPerson(spt.id) && gameState != 31) {
			if(spt.getActionID() == 0 && (spt.nexus.state == 1 || spt.nexus.state == 2)) {
				// A person standing next to a walking or running nexus is carried along by the
				// nexus's vx, but only while it stays inside the 480-wide view measured from mapX.
				if(Math.abs(spt.nexus.x - spt.x) < spt.nexus.w) {
					if(spt.x-mapX+spt.w/2<=480&&spt.x-mapX>spt.w/2){
						spt.nexus.isSlowDown = true;
						spt.x += spt.nexus.vx;
					}else{
						spt.nexus.isSlowDown = false;
					}
				}else {
					spt.nexus.isSlowDown = false;
				}
			}else {
				spt.nexus.isSlowDown = false;
			}
			// While carrying, the nexus speed is held at 2 for walking or 4 for running, signed by
			// its facing.
			if(spt.nexus.isSlowDown) {
				if(spt.nexus.getDir() == 2) {
					if(spt.nexus.state == 1) {
						spt.nexus.vx = 2;
					}else if(spt.nexus.state == 2) {
						spt.nexus.vx = 4;
					}
				}else if(spt.nexus.getDir() == 1) {
					if(spt.nexus.state == 1) {
						spt.nexus.vx = -2;
					}else if(spt.nexus.state == 2) {
						spt.nexus.vx = -4;
					}
				}
			}
		}
		// Each case handles states whose value >> 8 equals the case label, e.g. 257 >> 8 = 1 and
		// 530 >> 8 = 2. Only cases 0 and 14 break to the ground and wall handling after the
		// switch; the others return first.
		switch(sprite_getMainState(spt.state)){
		case 0:
			break;
		case 1:
			switch(spt.state){
			case 256:
				if(spt.isActionOver){
					ai_changeState(spt, (short)257);
				}
				return;
			case 257:
			case 258:{
				// Key code 53 is Canvas.KEY_NUM5. A jump turns into the air attack 530 only while
				// airborne, and not again if the previous state was 2816, 529 or 530.
				if((((pressedKeyCode == 53 || pressedKeyCode == 5) && spt.id == 0)
						|| (spt.id != 0 && enemyKeyCode == 11))
						&& spt.vy != 0
						&& spt.statePrev != 2816
						&& spt.statePrev != 529
						&& spt.statePrev != 530
						&& spt.state != 530
						&& gameState != 27){
					ai_changeState(spt, (short)530);
				}
				if(spt.vy >= 0 && spt.isActionOver){
					if(spt.getActionID() == 7){
						sprite_setAction(spt, 8, spt.getDir(), false);
					}else if(spt.getActionID() == 8){
						sprite_setAction(spt, 9, spt.getDir(), false);
					}
				}
				spt_posRisesAndDrop(spt);
				// Landing means falling (vy > 0) with y back at the ground line z.
				if(spt.vy > 0 && spt.y >= spt.z){
					ai_changeState(spt, (short)259);
				}
				sprite_changePosition(spt);
				}return;
			case 259:
				if(spt.isActionOver){
					ai_changeState(spt, (short)0);
				}
				return;
			default:
				return;
			}
		case 2:{
			if(spt.state == 516) {
				if(spt.isActionOver) {
					ai_changeState(spt, (short)514);
					return;
				}
			}else if(spt.state == 520) {
					if(spt.isActionOver) {
						ai_changeState(spt, (short)515);
						return;
					}
			}else if(spt.state == 530
					|| spt.state == 529
					|| spt.state == 514
					|| spt.state == 513
					|| spt.state == 515
					|| spt.state == 521
					|| spt.state == 535
					|| spt.state == 528
					|| spt.state == 517
					|| spt.state == 518) {
				if(spt.isActionOver) {
					if(spt.state == 530 && spt.vy != 0) {
						ai_changeState(spt, (short)258);
					}else if(spt.state == 529 && spt.vy >= 0) {
						ai_changeState(spt, (short)258);
						sprite_setAction(spt, 9, spt.getDir(), true);
					}else if(spt.state == 513 && spt.vy >= -4) {
						// From 513 only ids 6 and 8 chain into 528, and only when the first
						// big-move flag of that side is set.
						if(((PLAYERID == 6 || PLAYERID == 8) && playerKeyBig[0] && spt.id == 0)
						|| ((ENEMYID == 6 || ENEMYID == 8) && enemyKeyBig[0] && spt.nexus.id == 0)){
							ai_changeState(spt, (short)528);
						}else {
							ai_changeState(spt, (short)0);
						}
					}else if(spt.state == 514){
						// Both big-move flags are cleared before the follow-up 519 starts, so it
						// plays once per unlock.
						if(isHasBall(spt)) {
							if(playerKeyBig[1]) {
								playerKeyBig[1] = false;
							}
							if(enemyKeyBig[1]) {
								enemyKeyBig[1] = false;
							}
							sprite_setStartTagger(spt, 0);
							ai_changeState(spt, (short)519);
						}else {
							ai_changeState(spt, (short)0);
						}
					}else if(spt.state == 517){
						ai_changeState(spt, (short)518);
					}else if(spt.state == 515) {
						if(isHasBig3_2j(spt)) {
							ai_changeState(spt, (short)521);
						}else {
							ai_changeState(spt, (short)0);
						}
					}else if(spt.state == 521) {
						if(isHasBig3_3j(spt)) {
							ai_changeState(spt, (short)535);
						}else {
							ai_changeState(spt, (short)0);
						}
					}else{
						ai_changeState(spt, (short)0);
					}
				}
				spt_posRisesAndDrop(spt);
				// Touching ground ends any of these attacks except 513, which must finish its own
				// action.
				if(spt.vy > 0 && spt.y >= spt.z && spt.state != 513) {
					spt.vz = 0;
					spt.vx = 0;
					ai_changeState(spt, (short)0);
				}
				sprite_changePosition(spt);
			}else {
				// Any other attack that ends advances the combo index through 0..3 and wraps to 0,
				// restarting the idle count.
				if(spt.isActionOver) {
					player.skillIndex++;
					if(player.skillIndex > 3) {
						player.skillIndex = 0;
					}
					player_skillIndexRestore = 0;
					ai_changeState(spt, (short)0);
				}
			}
			// Sprite 0 hits its nexus, and every other sprite hits player.
			if(spt.id == 0) {
				attSprite(player, player.nexus);
			}else {
				attSprite(spt,player);
			}
			return;
		      }
		case 3:
			switch(spt.state) {
			case 768:
			case 769:
				if(spt.isActionOver){
					ai_changeState(spt, (short)0);
					return;
				}
				sprite_attPosOffset(spt.nexus, spt);
				return;
			case 770:
			case 771:
			case 772:
				spt_posRisesAndDrop(spt);
				if(spt.vy > 0 && spt.y >= spt.z){
					if(spt.getActionID() == 24){
						ai_changeState(spt, (short)772);
					}else if(spt.getActionID() == 25){
						if(isRoundOver){
							spt.vx = 0;
							spt.light.isHide = true;
						}
						sprite_setAction(spt, 26, spt.getDir(), true);
					}else if(!isRoundOver){
						ai_changeState(spt, (short)1792);
					}
				}
				if(spt.id == 0){
					hitBingo = true;
				}
				sprite_changePosition(spt);
				return;
			default:
				return;
			}
		case 7:
			// A knocked-down sprite with no hp goes to 3840 instead of getting up.
			if(spt.hp <= 0){
				print("lie up  dead");
				ai_changeState(spt, null, (short)3840);
				return;
			}
			switch(spt.state) {
				case 1792:{
					if(spt.statePrev != 773 && spt.isActionOver) {
						ai_changeState(spt, (short)2048);
					}
				}return;
				case 1793:{
					if(spt.isActionOver) {
						ai_changeState(spt, (short)2049);
					}
				}return;
				default:
					return;
			}
		case 8:{
			if(spt.isActionOver){
				ai_changeState(spt, (short)0);
			}
			}return;
		case 14:{
			if(spt.state == 3584 && spt.isActionOver){
				if(isAttacking(spt.nexus)){
					ai_changeState(spt, (short)3584);
				}else{
					ai_changeState(spt, (short)0);
				}
			}
			}break;
		default:
			return;
		}
		
		// Unless standing on an object, the sprite is kept on its ground line.
		if(!spt.isOnObjTop) {
			spt.y = spt.z;
		}
		switch(spt.state){
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 7:
		case 8:
		case 16:
			// The upper 16 bits of getPhy carry the collision code. 1, 2, 65, 66, 129 and 130
			// clamp to the map edges; 4 and 8 clamp to the view edges at mapX and mapX + 480.
			// Codes 65 = 64 + 1, 66 = 64 + 2, 129 = 128 + 1 and 130 = 128 + 2 also stop vz.
			short phy = (short)(getPhy(spt)>>16);
			if(phy > -1){
				switch(phy){
				case PHY_SPT_Xlt0://left
					spt.setToMapX((spt.w>>1)+5);
					spt.vx = 0;
					break;
				case PHY_SPT_XgtW://right
					spt.vx = 0;
					spt.x = mapW-5-(spt.w>>1);
					break;
				case PHY_SPT_XltScreenL:
					spt.setToMapX((spt.w>>1)+5);
					spt.vx = 0;
					break;
				case PHY_SPT_XgtScreenR:
					spt.vx = 0;
					spt.setToMapX(480-(spt.w>>1)-5);
					break;
				case 65:
					spt.setToMapX((spt.w>>1)+5);
					spt.vx = 0;
					spt.vz = 0;
					break;
				case 66:
					spt.vx = 0;
					spt.vz = 0;
					spt.x = mapW-5-(spt.w>>1);
					break;
				case 129:
					spt.setToMapX((spt.w>>1)+5);
					spt.vx = 0;
					spt.vz = 0;
					break;
				case 130:
					spt.vx = 0;
					spt.vz = 0;
					spt.x = mapW-5-(spt.w>>1);
					break;
				}
			}
			// A sprite in state 3 blocks on its own only when player.nexus attacks and player is
			// free.
			if(spt.state == 3) {
				if(isAttacking(player.nexus) && isFreeTo(player)) {
					ai_changeState(spt, (short)3584);
				}
			}else if(spt.state == 8 && spt.isActionOver) {
				ai_changeState(spt, (short)0);
			}
			sprite_changePosition(spt);
			break;
		case 9:
			if(spt.isActionOver){
				ai_changeState(spt, (short)0);
			}
			break;
		}
	}
	public boolean spt_posRisesAndDrop(Sprite spt) {
		// A big attack stops moving horizontally near the view edge its target is pressed against,
		// so the attacker does not pass the target.
		if(spt.vx != 0 && isBigAttack(spt)
				&&
				((spt.nexus.x-mapX>480-spt.w && spt.x - mapX > 480 - spt.w*2-(spt.w>>1))
						||
				(spt.nexus.x-mapX<spt.w && spt.x - mapX < spt.w*2))){
			spt.vx = 0;
		}else{
			short phy = (short)(getPhy(spt)>>16);
			if(phy > -1){
				switch(phy){
				case PHY_SPT_Xlt0://left
					//如果不是跳跃中则取消碰壁vx
					if(sprite_getMainState(spt.state) != 1
							|| spt.jumpState != 2){
						spt.setToMapX((spt.w>>1)+5);
						spt.vx = 0;
					}
					break;
				case PHY_SPT_XgtW://right
					spt.vx = 0;
					if(spt.id != 0){
						spt.x = mapW - spt.w/2 - 5;
					}else{
						spt.x = mapW - spt.w/2 - 5;
					}
					break;
				case PHY_SPT_XltScreenL:
					spt.setToMapX((spt.w>>1)+5);
					spt.vx = 0;
					break;
				case PHY_SPT_XgtScreenR:
					if(sprite_getMainState(spt.state) != 1
							|| spt.jumpState != 1){
						spt.vx = 0;
						spt.setToMapX(480-(spt.w>>1)-5);
					}
					
					break;
				case 65:
					spt.setToMapX((spt.w>>1)+5);
					spt.vx = 0;
					spt.vz = 0;
					break;
				case 66:
					spt.vx = 0;
					spt.vz = 0;
					spt.x = mapW-5-(spt.w>>1);
					break;
				case 129:
					spt.setToMapX((spt.w>>1)+5);
					spt.vx = 0;
					spt.vz = 0;
					break;
				case 130:
					spt.vx = 0;
					spt.vz = 0;
					spt.x = mapW-5-(spt.w>>1);
					break;
				}				
			}			
		}
		// The result is always false.
		return false;
	}
	    	
	public void ai_eTerryState(Sprite spt, Sprite from, int toState) {
		ai_playerState(spt, from, (short)toState);
	}
	public boolean isFreeTo(Sprite spt) {
		return sprite_getMainState(spt.state) == 0;
	}
	public boolean isHasBall(Sprite spt) {
		boolean result = false;
		// The ids listed are the ones that have this follow-up. PLAYERID counts when spt.id is 0,
		// and ENEMYID counts when spt's nexus has id 0.
		int[] hasArr = {6,2,1,4,3,5,8};
		for(int i = 0;i < hasArr.length;i++) {
			if((PLAYERID == hasArr[i] && playerKeyBig[1] && spt.id == 0)
					||(ENEMYID == hasArr[i] && enemyKeyBig[1] && spt.nexus.id == 0)) {
				result = true;
				break;
			}
		}
		return result;
	}
	/***
	 * 大招02是否有大招03
	 */
	public boolean isHasBig3_2j(Sprite spt) {
		boolean result = false;
		int[] hasArr = {6,2,1,5};
		for(int i = 0;i < hasArr.length;i++) {
			if((PLAYERID == hasArr[i] && playerKeyBig[2] && spt.id == 0)
					||(ENEMYID == hasArr[i] && enemyKeyBig[2] && spt.nexus.id == 0)) {
				result = true;
				break;
			}
		}
		return result;
	}
	public boolean isHasBig3_3j(Sprite spt) {
		boolean result = false;
		int[] hasArr = {5};
		for(int i = 0;i < hasArr.length;i++) {
			if((PLAYERID == hasArr[i] && playerKeyBig[2] && spt.id == 0)
					||(ENEMYID == hasArr[i] && enemyKeyBig[2] && spt.nexus.id == 0)) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	public boolean isRightId(Sprite spt,int id) {
		boolean result = false;
		// For the enemy side the sprite's own id must equal the character id.
		if((PLAYERID==id&&spt.id==0)||
		   (ENEMYID==id&&spt.id==id)){
			result = true;
		}
		return result;
	}
	public boolean isAttacking(Sprite spt) {
		return sprite_getMainState(spt.state) == 2;
	}
	/**大招判定*/
	public boolean isBigAttack(Sprite spt) {
		int act = spt.getActionID();
		if(act == 18
			|| act == 19
			|| act == 20
		){
			return true;
		}
		return false;
	}
	public void aboutDirection(Sprite spt,Sprite player) {
		if(spt.getDir() == 1 && player.getDir() == 2) {
			if(sprite_getMainState(spt.state) == 0 || (spt.isActionOver && sprite_getMainState(spt.state) != 2)) {
				if(spt.x < player.x) {
					spt.setDir(2);
					if(spt.state == 2) {
						ai_changeState(spt, (short)3);
					}
				}
			}
				
		}else if(spt.getDir() == 2 && player.getDir() == 1){
			if(sprite_getMainState(spt.state) == 0 || (spt.isActionOver && sprite_getMainState(spt.state) != 2)) {
				if(spt.x > player.x) {
					spt.setDir(1);
					if(spt.state == 2) {
						ai_changeState(spt, (short)3);
					}
				}
			}
				
		}else if(spt.getDir() == 2 && player.getDir() == 2){
			if(spt.x < player.x) {
				if(sprite_getMainState(player.state) == 0 ) {
					player.setDir(1);
				}
				if(player.state == 2){
					ai_changeState(player, (short)3);
				}
			}else{
				if(spt.isActionOver && sprite_getMainState(spt.state) != 2) {
					spt.setDir(1);
				}
				if(spt.state == 2){
					ai_changeState(spt, (short)3);
				}
			}				
			
		}else if(spt.getDir() == 1 && player.getDir() == 1){
			if(spt.x > player.x) {
				if(sprite_getMainState(player.state) == 0) {
					player.setDir(2);
					
				}
				if(player.state == 2) {
					ai_changeState(player, (short)3);
				}
			}else{
				if(spt.isActionOver && sprite_getMainState(spt.state) != 2) {
					spt.setDir(2);
				}
				if(spt.state == 2){
					ai_changeState(spt, (short)3);
				}
			}
				
		}
	}
	public int getXDistance(Sprite g,Sprite g2) {
		return Math.abs(g.x-g2.x);
	}
	public int getYDistance(Sprite g,Sprite g2) {
		return Math.abs(g.z-g2.z);
	}
	public boolean is20() {
		return random(0,1,11) <= 2;
	}
	public boolean is40() {
		return random(0,1,11) <= 4;
	}
	public boolean is80() {
		return random(0,1,11) <= 8;
	}
	public boolean aiB1(Sprite me, Sprite player) {
		// Both isRandomRight calls must pass, which makes the block rarer than a single check.
		if(isAttacking(player)) {
			if(getXDistance(me,player) < 70 && isFreeTo(me)){
				if(isRandomRight(AILEVEL) && isRandomRight(AILEVEL)) {
					ai_changeState(me, (short)3584);
					return true;
				}
			}
		}
		return false;
	}
	public void aiB2(Sprite me, Sprite player) {
		if(isBigAttack(player) && isFreeTo(me)) {
			// is80 is only drawn when is20 fails, so the two are separate draws.
			if(is20()) {
				// Keys 9 and 10 are chosen by facing: 9 when facing 2, 10 otherwise.
				enemy_key(me,(me.getDir() == 2?9:10));
			}else if(is80()) {
				ai_changeState(me, (short)3584);
			}
		}
	}
	
	public void aiB3(Sprite me, Sprite player) {
		if(me.ay != 0 && getXDistance(me,player) < 70 && isRandomRight(AILEVEL)) {
			enemy_key(me,11);
		}
		
	}
	
	public boolean aiB4(Sprite me,Sprite player) {
		if(getXDistance(me,player) < 50) {
			if(isRandomRight(AILEVEL) && isRandomRight(AILEVEL)) {
				
				if(sprite_getMainState(player.state) != 3) {
					forceAtt(me,1);
				}
				return true;
			}
		}
		return false;
	}
	public boolean aiB5(Sprite me,Sprite player) {
		if(player.state == 257) {
			// With stars left the move is picked by distance: under 70, under 90, under 120, or
			// none beyond that.
			if(me.star > 0) {
				if(isRandomRight(AILEVEL)) {
					if(getXDistance(me, player) < 70) {
						enemy_key( me,7);
					}else if(getXDistance(me, player) < 90) {
						enemy_key( me,5);
					}else if(getXDistance(me, player) < 120) {
						enemy_key( me,6);
					}
				}
			}else {
				if(isRandomRight(AILEVEL) && isRandomRight(AILEVEL)) {
					if(player.jumpState == 4) {
						if(getXDistance(me, player) < 70) {
							enemy_key( me,8);
						}
					}else if(player.jumpState == 1){
						enemy_key( me,9);
					}else if(player.jumpState == 2){
						enemy_key( me,10);
					}
				}
				
			}
		}
		return false;
	}
	
	public boolean aiB6(Sprite me,Sprite player) {
		if(isRandomRight(AILEVEL) && isRandomRight(AILEVEL)) {
			int dis = getXDistance(me,player);
			if( dis> 30 && dis < 120 && !isAttacking(player)){
				enemy_key( me,me.getDir() == 2?10:9);
				return true;
			}
		}
		return false;
	}
	public boolean aiB7(Sprite me,Sprite player){
		if(is20() && isRandomRight(AILEVEL) && isRandomRight(AILEVEL) && getXDistance(me, player) < 70 && me.ay == 0 && !this.isAttacking(player)){
			if(sprite_getMainState(player.state) != 3) {
				forceAtt(me,1);
			}
			return true;
		}
		return false;
	}
	public boolean aiB8(Sprite me,Sprite player){
		if(!hitBingo){
			int dis = getXDistance(me,player);
			if(is20() && dis < 70 && me.ay == 0 && isRandomRight(AILEVEL)
					&& !isAttacking(player) 
					&& sprite_getMainState(player.state) != 3
					){
				if(isRandomRight(AILEVEL)) {
					forceAtt(me,1);
				}
				return true;
			}
		}
		return false;
	}
	
	/** C组AI */
	public boolean aiC1(Sprite me,Sprite player){
		// Always accepts.
		return true;
	}
	public boolean aiC2(Sprite me,Sprite player){
		getXDistance(me,player);
		if(isRandomRight(AILEVEL)){
			enemy_key( me,me.getDir()==1?2:3);
			return true;
		}
		return false;
	}
	public boolean aiC3(Sprite me,Sprite player){
		int dis = getXDistance(me,player);
		if(dis > 240 && is20() && isRandomRight(AILEVEL)){
			enemy_key( me,me.getDir()==1?1:0);
			return true;
		}
		return false;
	}
	public boolean aiC4(Sprite me,Sprite player){
		getXDistance(me,player);
		if(is20() && isRandomRight(AILEVEL)){
			enemy_key( me,me.getDir()!=1?1:0);
			return true;
		}
		return false;
	}
	public boolean aiC5(Sprite me,Sprite player){
		if(isRandomRight(AILEVEL)){
			enemy_key( me,me.getDir()==1?2:3);
			return true;
		}
		return false;
	}
	public boolean aiC6(Sprite me,Sprite player){
		getXDistance(me,player);
		// Sends a key on every call, with no random check.
		enemy_key( me,me.getDir()==1?10:9);
		return true;
	}
	public boolean aiC7(Sprite me,Sprite player){
		if( getXDistance(me,player) < 240){
			enemy_key( me,me.getDir()==1?1:0);
			return true;
		}
		return false;
	}
	

	public void ai_eTerry(Sprite spt) {
		Sprite me = spt;
		Sprite person = me.nexus;
		if (me.isDisableAi || gameState >= 35) {
			return;
		}
		if (person == null) {
			System.out.println("对手加载");
			return;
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
		switch (keyEvent) {
		case 0:
			if (sprite_getMainState(spt.state) != 2) {
				if (spt.skillIndex < 3) {
					ai_changeState(spt, (short) 512);
				} else {
					ai_changeState(spt, (short) 517);
					sprite_setAction(spt, 16, spt
							.getDir(), true);
				}
			}

			break;
		case 1:
			if (sprite_getMainState(spt.state) != 2) {
				// Horizontal speed is zeroed before entering state 517.
				if (spt.vx != 0) {
					spt.vx = 0;
				}
				ai_changeState(spt, (short) 517);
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

	public boolean getPointer(int px, int py, int cx, int cy, int radius) {
		return Mokey.mob(px, py, cx, cy, radius);
	}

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
									424, 296, 28)) {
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
			convertedKeyCode=0;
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
	 private static void fontSide(String word, int x, int y, int anchor, Graphics g) {
		    g.setColor(0XFFFFFF);
		    g.drawString(word, x - 1, y, anchor);
		    g.drawString(word, x + 1, y, anchor);
		    g.drawString(word, x, y - 1, anchor);
		    g.drawString(word, x, y + 1, anchor);
		    g.setColor(0, 0, 0);
		    g.drawString(word, x, y, anchor);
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
			splashBlinkCount++;
			g.drawImage(img_splash2, 0, 0, 0);
			g.drawImage(img_lq, (positionX), (positionY), 0);

			// Draws 1 to 3 show lq and draws 4 to 7 show lq2 over it. At 8 splashBlinkCount resets,
			// so the cycle is 8 draws.
			if (splashBlinkCount < 4) {
				g.drawImage(img_lq, (positionX), (positionY), 0);
			} else if (splashBlinkCount < 8) {
				g.drawImage(img_lq2, (positionX), (positionY), 0);
			} else if (splashBlinkCount >= 8) {
				splashBlinkCount = 0;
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
		// giftTick runs 1 to 18 and giftFrame steps at 6, 12 and 18, so each frame of the gift
		// animation lasts 6 draws.
		giftTick++;
		if (giftTick % 6 == 0) {
			giftFrame++;
		}
		if (giftTick >= 18) {
			giftTick = 0;
		}
		switch (giftFrame) {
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
		// At giftFrame == 4 only lb3 is drawn, then giftFrame wraps to 0, so one extra plain
		// stretch ends each cycle.
		if (giftFrame > 3) {
			giftFrame = 0;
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
				scriptState = SCRIPT_NULL;

				script_call(script_loadCommand(currentScriptName));
				script_setState(SCRIPT_WAIT);
				while(scriptState != SCRIPT_NULL){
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
