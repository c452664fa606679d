package com.cylazo.dxjwgd;
import java.io.DataInputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Util extends Canvas implements Runnable{


	//=======************************=======音乐****************========================

	public static byte ENEMYID;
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
	 case 27: id = (byte)1 ;old_Music=id;break;
	 case 3:
	 case 29:
			switch(  ENEMYID){
			case 1:
			case 2:id = (byte)4;old_Music=id;break;
			case 3:
			case 4:id = (byte)3;old_Music=id;break;
			case 5:id = (byte)4;old_Music=id;break;
			case 6:id = (byte)3;old_Music=id;break;
			case 7:id = (byte)4;old_Music=id;break;
			case 8:id = (byte)3;old_Music=id;break;
			default:break;
			}
			break;
		case 22:
		case 23:
		case 24:
		case 25:id = (byte)2;old_Music=id;break;

		default:break;
		 }


		return id==-1? old_Music:id;
	}

    public static int gameState;
    public int load_toState;
	//=======************************=======音乐****************========================




	public static  Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,Font.SIZE_SMALL);
public static final int FONT_H = font.getHeight();;

 public int framePointCtr;
public int teachStep;
public byte old_Music;
Image[] Teach_direction;
//=====================================地图变量

	public static int map_tileW=16,map_tileH = 16;

 //逻辑格子大小
 public int map_phyTileW,map_phyTileH;

	public short map_physicsData[][];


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
		if(Math.abs(fromX+ toX)>=16||Math.abs(fromY+toY)>=16){
			int cId = getPhyId(fromX,fromY);
			int increase = 1;
			if(fromX>toX||fromY>toY){
				increase = -1;
			}
			for (int y = fromY; (increase==1?y<=toY:y>=toY);  y+=increase) {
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
		return (isTureAnd(key,5)||isTureAnd(key,53)||isTureAnd(key,6));
	}
	public boolean keyPressCancel(int key)
	{
		return isTureAnd(key, 7 );
	}
	public boolean keyPressSoftFire(int key)
	{
		return isTureAnd(key, 6 );
	}
	public boolean keyPressUp(int key)
	{
		return (isTureAnd(key,1)||isTureAnd(key,50));
	}
	public boolean attackHurtUp;
	public boolean skillHurtUp;
	public boolean isDeadMode;
	public boolean isRoundOver;


	/**
	 * 判定是否按下向下键。
	 *
	 * @param key             变量，键值。
	 * @return              当前是否按下向下键。
	 */
	public boolean keyPressDown(int key)
	{
		return (isTureAnd(key,2)||isTureAnd(key,56));
	}
	public boolean keyPressLeft(int key)
	{
		return (isTureAnd(key,3)||isTureAnd(key,52));
	}
	public boolean keyPressRight(int key)
	{
		return (isTureAnd(key,4)||isTureAnd(key,54));
	}


	public boolean disableKey;

	//=======******************************声音 ,图片资源******************************======================


	public static Object res[] = new Object[resNames.length];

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
		Image img = (Image) res_get(id);
		return img.getWidth();
	}

	public int res_getImageHeight(int id) {
		Image img = (Image) res_get(id);
		return img.getHeight();
	}

	public Image res_getImage(int id) {
		Image img = (Image) res_get(id);
		return img;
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
private String msg_infos;
public boolean msg_isShowInfo;
public int msg_infoStopTime;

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
	tragetSpt.hp = 1;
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





 public int gamePlayTime;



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
 }
