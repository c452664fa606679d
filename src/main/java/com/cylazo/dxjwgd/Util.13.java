package com.cylazo.dxjwgd;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.meteoroid.core123.DeviceManager;

public class Util extends Canvas implements Runnable {
	public static byte PLAYERID;
	private static int[]   fileLength;
	private static   String []  fileList; 
	private static int[]   fileOffset;
	public static byte gameMode;
	protected static	byte 	isCheater ;		//是否已作弊
	public static int	mapH								//地图像素高度
				,mapW								//地图像素宽度	
				,mapX								//地图在x轴偏移值
				,mapY;								//地图在y轴偏移值
	public static int scriptState;
	public static int [] tileCntPerLn;
	 public static int	 map_tileW = 16				//地图块大小
							,map_tileH = 16;
	static String PACK0 = "/pack/resource0.pak";
	public static String[] roleNames = {"null", "kyo", "terry", "athean", "kim", "leona", "ryo", "iori", "gis"};
	public static Object[] res = new Object[Util.resNames.length];
	public String ENEMYNAME;
	public byte MAPID;
	public String PLAYERNAME;
	public int	cameraOffseX						//摄像机在x轴偏移值(震屏)
				,cameraOffseY;						//摄像机在y轴偏移值(震屏)
	public boolean disableKey;
	public int enemyWin;
	int ioriMapMove;
	short ioriMapSunMove0;
	short ioriMapSunMove1;
	byte ioriMapSunMoveStep0;
	byte ioriMapSunMoveStep1;
	public boolean isDeadMode;
	boolean isEndlessAnger;
	int layer;										//地图层数
	public Image[]   mapAdd ;
	public Arraylist mapDataAl;
	public Image[]   		map_imgTile;		//地图图片
	public int	 map_phyTileH;						//物理块像素高	
	public int	 map_phyTileW;				 		//物理块像素宽		
	public short   [][]map_physicsData;				//物理数据
	public boolean newGame;
	public Sprite player;
	public int playerWin;
	public Sprite player_hurtEnemy;
	public int player_hurtEnemyHideTCount;
	public byte player_skillAttFasten;
	public int player_transparentCount;
	public byte roll_speed;
	public int scene_personNums;
	public byte shake_indexT;								//索引
	Sprite spt_Chilun;
	Sprite spt_Zhadan0;
	Sprite spt_Zhadan1;
	public boolean vobble_isOver;							//是否结束
	public String currentScriptName;
	boolean taggerOn;
	public byte shake_mode;									//震屏类型
	public byte shake_loop ;								//循环次数
	public short roll_count;
	public byte roll_mode;
	public int currentScriptCellID;
	public byte AILEVEL;
	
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
					if(scriptState==4){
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
			rowPhy =	(int) (dis.readUnsignedShort()); 
			if( rowPhy != -1 ){
				int [] strs = new int [2];
				strs[0]=rowPhy;
				int collPhy;
				collPhy =	(int)(dis.readUnsignedShort());
				strs[1]=collPhy;
				map_phyTileW		= dis.readUnsignedByte();
				map_phyTileH	  	= dis.readUnsignedByte() ;
				map_physicsData = new short[strs[0]][strs[1]];
				
				for( int i = 0; i < rowPhy; i++ ) {
					for( int j = 0; j < collPhy; j++ ) {
						// Each physics cell is stored as one signed byte and widened to short.
						map_physicsData[i][j] =	(short)(dis.readByte());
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
}
