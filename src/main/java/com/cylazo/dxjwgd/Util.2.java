package com.cylazo.dxjwgd;

import android.media.MediaPlayer;
import java.util.Hashtable;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;
import javax.wireless.messaging.MessageConnection;

/**
 * A Canvas subclass that holds most game state in fields, many of them static and so shared by
 * every instance. Because it is a Runnable, an instance can be handed to a Thread.
 */
public class Util extends Canvas implements Runnable {

	public int player_attCount;
	public static int[] tileCntPerLn;

	public static byte PLAYERID;

	public static byte cheaterCount = 0;
	protected static byte isCheater;
	public static final int STR_SOUND_ON = 0, STR_SOUND_OFF = 1, STR_PAUSE_GAME = 2, STR_PAUSE_MOVIE = 3;
	public static final int bigSlash_H = 0, bigSlash_V = 1;

	public static boolean isShowQuit;
	public static Util intance;
	public static final short UNLOADSCRIPT = 1, WHILE = 12, USE_GOODS = 33;

	public static final byte TRYPLAYMODE = 3;
	public static int gameState, scriptState;
	public static byte gameMode;
	public static int tempState;

	public int map_moveSpeedX;
	public int map_moveSpeedY;
	public byte map_movePlusSpeedX;
	public byte map_movePlusSpeedY;

	/**
	 * These are blank finals. Java requires every constructor to assign each of them, and each of
	 * the other final instance fields below that has no initializer, exactly once.
	 */
	public final byte FONTEND_WIN, FONTEND_LOSE, FONTEND_DRAW;
	public final byte ROUND1, ROUND2, ROUND3;
	public final byte DECOUNT;

	public static final int tagger_MOVE = 0, tagger_HIT = 1;
	public static final byte playerModeSwitchTimeMax = 20;
	public static final byte key_defValue[] = new byte[] { 50, 56, 52, 54, 53, 49, 51, 48 };
	public static long TheradFps = 40;
	public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	/**
	 * Static fields initialize top to bottom, so font must stay above this line, since FONT_H
	 * reads it directly. Both values are fixed at class load, so replacing font later leaves them
	 * at the first font's metrics.
	 */
	public static final int FONT_W = getStringWidth("中"), FONT_H = font.getHeight();
	/**
	 * gameState still holds its default 0 when this runs, so oldState starts at 0 and does not
	 * follow later changes to gameState.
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
	public static final int MAP_DRAW_W = map_tileW * 31, MAP_DRAW_H = map_tileH * 21;

	public static int map_focusX = 240;
	/**
	 * 320 - (16 << 1) = 288, two tiles above 320, computed once from the starting map_tileH.
	 */
	public static final int FOCUSY = (320 - (map_tileH << 1));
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
	public static int mapX, mapY;
	private static Arraylist curCommand = new Arraylist();

	private static Hashtable allCommand = new Hashtable();
	public static Arraylist scriptVar = new Arraylist();


	public static String[] ssTiShi;

	public static final String SOUND_FILE[] = { "m_title", "m_title", "m_sel", "m_athean", "m_iori", "m_gis", "m_kim", "m_kyo", "m_leona", "m_ryo", "m_terry" };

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
	 */
	public static Object[] res = new Object[resNames.length];

	public static boolean showjh = false;


	static boolean isRyo = false, isLeona = false, isGis = false, isIori = false;

	public Arraylist spriteS;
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
	public int dialog_infoColor;
	public int dialog_rowV;
	public String PLAYERNAME;
	public String ENEMYNAME;



	byte RMS;
	static byte isTeachOnce = 0;


	public boolean hitBingo;
	public Image img_splash1, img_splash2;
	public boolean isSplash;
	public int splashState;
	public int map_phyTileW;
	public int map_phyTileH;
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

	public String ShopText[];
	String strModeSel = null;
	byte selID = 0;
	public Sprite player, player_hurtEnemy;
	Sprite spt_Chilun;
	public int player_hurtEnemyHideTCount;

	public boolean attackHurtUp, skillHurtUp;
	Image[] imgAdiver;

	public byte player_skillAttFasten;
	public boolean isKeyDown;

	public static final int player_transparentCountMax = 50;

	public String nextScriptName, storyScriptName;
	public byte storyPersonPointer;
	public int gameSaveTimg = 0;
	public int dialog_page, k, l, dialog_drawW;
	public Arraylist dialog_Info;

	public boolean isTimeLimit, isOpenHard, isPerfect;
	boolean isFromHideNotify;
	public final int ALPHW;
	public static int oldNormalAlpha = 0;
	public int rgbAlpha, oldRgbAlpha;
	public boolean player_transparent;
	public boolean startCount = false;
	public boolean map_scriptFocusing;
	public int[][] indexXY;

	public int t1, logoFrameCount = 0;
	public static byte logoStopFrame = 40;
	public Image logo0, logo1;

	public Image img_lb1, img_lb2, img_lb3, img_tc, img_jx, img_lingqu, img_lq, img_lq2;
	public int poiValue, oldPoiValue;
	public final int baseX0;
	public final int baseX1;
	public byte doubleClick_TimeCount;
	final byte UN_doubleClick_TimeCount;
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
	public static int argb = A * 16777216 + R1 * 65536 + G * 256 + B;

	/**
	 * Seeded from the clock, so the sequence differs from run to run.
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
	public boolean dialog_isOver;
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
	int ioriMapMove;
	short ioriMapSunMove0;
	short ioriMapSunMove1;
	byte ioriMapSunMoveStep0;
	byte ioriMapSunMoveStep1;
	public int isActivationi;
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
	public boolean isRed;
	public boolean isRoundOver;
	public boolean isStoryMode;
	public boolean isThreadSlow;
	public boolean is_YJLQ;
	int key5Ctr;
	public int keyCode;
	public int keyCode1;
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
	public String[] strS_language11;
	public String[] strS_tempAlways;
	Image sword;
	public int teachStep;
	public int tempY;
	public int time;
	public int triggerListID;
	public VolumeControl vc;
	public boolean vobble_isOver;
	public int swcs = 0;
	int rsId;
	int rsId1;
	public int LOGO_NUM;
	MessageConnection messageconnection;
	String toString;
	public boolean isActivation;
	public boolean IsDrawPersonSel;
	public Image personSelM;
	public Image personSelY;
	public Image BYes;
	public Image BNo;
	public Image[] PersonName;
	public Image[] PersonHead;
	public int NewType;
	public Image[] ModeSelText;
	public boolean isFirstEnter;
	public int PianYiY;
	public String[] TiShi;
	public int currentSprListID;
	public String currentScriptName;
	public int player_nextUpExp;
	public int player_exp;
	public int load_toState;
	Image[] Myloading;
	Image[] DrawMusic;
	public Image[] img_Text;
	public boolean SoundOnOff;
	public boolean playOnOff;
	public boolean stopOnOff;
	public Image[] imgSound;
	public Image[] help;
	public String[] str_help;
	int[] menuSize;
	public Image[] imgGameMenu;
	public int FOCUSX;
	public int sprListID;
	boolean taggerOn;
	public byte[] shake_array;
	public byte shake_mode;
	public byte shake_loop;
	public short roll_count;
	public byte roll_mode;
	public byte[] shotCutKey;
	public final byte MATCH_KEY0;
	public final byte MATCH_KEY7;
	public final byte MATCH_KEY8;
	public final byte MATCH_KEY9;
	Arraylist curScriptExecState;
	public int currentScriptCellID;
	public Arraylist vTrigger;
	public int sound_isOn;
	public int sound_currentId;
	Image[] Teach_direction;
	public int msg_infoStopTime;
	private String msg_infos;
	final int RES_CG1_PNG0;
	final int RES_CG1_PNG1;
	final int RES_CG1_PNG2;
	final int RES_CG2_PNG0;
	final int RES_CG2_PNG1;
	final int RES_CG2_PNG2;
	final int RES_CG3_PNG0;
	final int RES_CG3_PNG1;
	public final int oneFull;
	boolean[] playerKeyBig;
	boolean[] enemyKeyBig;
	public int IsInTeach;
	public final byte EASY;
	public final byte NORMAL;
	public final byte HARD;
	public byte AILEVEL;
	public int scene_personTot;
	public int scene_lockX;
	public int scene_lockY;
	public int scene_lockW;
	public int scene_lockH;
	public int MAX_TOUCHPOINTS;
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
	int positionX;
	int positionY;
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

}
