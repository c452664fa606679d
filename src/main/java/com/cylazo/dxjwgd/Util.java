package com.cylazo.dxjwgd;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shared constant table plus a few static fields (MyUtil, the map buffer image and its Graphics,
 * the player and enemy ids and names) that every part of the game reads. Most groups below are
 * plain codes, compared by value, so within one group no two entries may share a value.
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
	public static final int MAP_BUFWIDTH = 480;
	public static final int MAP_BUFHEIGHT = 320;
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
	
	
	
	public static byte PLAYERID;
	public static byte ENEMYID;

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
}
