package com.cylazo.dxjwgd;

import cn.cmgame.billing.api.GameInterface;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;

public class Util extends Canvas implements Runnable {
	
	public static Font font = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
	public byte ROUND;
	public static boolean isMianFei = false;
	
	public int NewType = 0;

	public final int ALPHW = 2;

	public String ENEMYNAME;
	public String PLAYERNAME;
    public static byte ENEMYID;
    public static Util MyUtil;
	int rsId = 0;
	int rsId1 = 0;
	public static byte logoStopFrame = 40;
	public int LOGO_NUM = 2;
	MessageConnection messageconnection = null;
	String toString = "";

	public boolean isActivation=false;
	
	public boolean IsDrawPersonSel = false;
	public Image personSelM=null;
	public Image personSelY=null;
	public Image BYes=null;
	public Image BNo=null;
	public Image []PersonName=new Image[8];
	public Image []PersonHead=new Image[8];


	String strModeSel="null";
	public Image []ModeSelText=new Image[4];
	
	 public boolean isFirstEnter=true;
	 
	 public int PianYiY=78;
	 
	 
	 byte selID =0;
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
	 public int FOCUSX=240;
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
   
    static boolean isLeona;
    static boolean isRyo;
    static boolean isIori;
    static boolean isGis;


	public int IsInTeach=0;

	public static Util intance;

	public final byte EASY=0;
	public final byte NORMAL=1;
	public final byte HARD=2;
	public byte AILEVEL=0;
	
	
	
	public int scene_personTot = 4;

	public int scene_lockX = 0;
	public int scene_lockY = 0;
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

	  
	  public int  MyKeyUp=0,MyKeyDown=1,MyKeyLeft=2,MyKeyRight=3;

Image []Touch=new Image[10];
Image []N_Touch=new Image[2];
public int oldGameState=0;
public String []ShopText=new String[]{"可使你瞬间学会所有技能。领悟最终奥义，傲立王者之巅！","可使你立刻获得30点怒气（最多可累计99个），将对手湮灭在怒火之中。","提升必杀技威力200%。激发体内潜能，无尽力量涌动！","群英荟萃，天下布武！开启所有角色","已开启所有技能","已购买大招强化","已开启所有角色","怒气只能在游戏中购买。","请先激活游戏。","购买立即开启双倍攻击力.","已开启双倍攻击力"};

int positionX = 275;
int positionY = 265;
String strAbout;
String strDictate;
String strPort;
boolean isTry;
boolean isLink2Wap;
boolean isFreeGame;
boolean isForceSend;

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
        
    	addVariable("自动触发",String.valueOf(0));
    	addVariable("时间触发",String.valueOf(3));
    	addVariable("精灵触发",String.valueOf(4));
    	// In hex, 3840 is 0xF00. WIN is 16, and JPOVER is (1<<8)|3 = 259.
    	addVariable("DEAD",String.valueOf(3840));
    	addVariable("WIN",String.valueOf(1 << 4));
    	addVariable("JPOVER",String.valueOf((1 <<8) | (3)));
    	addVariable("initPx",String.valueOf(7));
    	addVariable("initEx",String.valueOf(17));
    	addVariable("fontRound",String.valueOf(9));
    	addVariable("fontEnd",String.valueOf(10));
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

}
