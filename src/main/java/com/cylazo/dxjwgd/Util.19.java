package com.cylazo.dxjwgd;
import java.util.Random;
import javax.microedition.lcdui.Canvas;

public class Util extends Canvas implements Runnable{
	public static byte PLAYERID;
	public static byte ENEMYID;
	public static int mapX;
	public static int mapW;
	public Sprite player;
	public static int gameState;
	public int pressedKeyCode;
	public int player_skillIndexRestore;
	static Random random = new Random(System.currentTimeMillis());
	public byte AILEVEL;
	public int enemyKeyCode;

	public boolean isRoundOver;
	public boolean hitBingo;
	boolean[] playerKeyBig;
	boolean[] enemyKeyBig;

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
					}else if(player.state == 2) {
						spt.nexus.vx = 4;
					}
				}else if(spt.nexus.getDir() == 1) {
					if(spt.nexus.state == 1) {
						spt.nexus.vx = -2;
					}else if(player.state == 2) {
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
			int phyInfo = getPhy(spt);
			// The upper 16 bits of getPhy carry the collision code. 1, 2, 65, 66, 129 and 130
			// clamp to the map edges; 4 and 8 clamp to the view edges at mapX and mapX + 480.
			// Codes 65 = 64 + 1, 66 = 64 + 2, 129 = 128 + 1 and 130 = 128 + 2 also stop vz.
			short phy = (short)(phyInfo>>16);
			if(phy > -1){
				switch(phy){
				case 1://left
					spt.setToMapX((spt.w>>1)+5);
					spt.vx = 0;
					break;
				case 2://right
					spt.vx = 0;
					spt.x = mapW-5-(spt.w>>1);
					break;
				case 4:
					spt.setToMapX((spt.w>>1)+5);
					spt.vx = 0;
					break;
				case 8:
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
			int phyInfo = getPhy(spt);
			short phy = (short)(phyInfo>>16);
			if(phy > -1){
				switch(phy){
				case 1://left
					//如果不是跳跃中则取消碰壁vx
					if(sprite_getMainState(spt.state) != 1
							|| spt.jumpState != 2){
						spt.setToMapX((spt.w>>1)+5);
						spt.vx = 0;
					}
					break;
				case 2://right
					spt.vx = 0;
					if(spt.id != 0){
						spt.x = mapW - spt.w/2 - 5;
					}else{
						spt.x = mapW - spt.w/2 - 5;
					}
					break;
				case 4:
					spt.setToMapX((spt.w>>1)+5);
					spt.vx = 0;
					break;
				case 8:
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
					spt.x = mapW-5-spt.w;
					break;
				case 129:
					spt.setToMapX((spt.w>>1)+5);
					spt.vx = 0;
					spt.vz = 0;
					break;
				case 130:
					spt.vx = 0;
					spt.vz = 0;
					spt.x = mapW-5-spt.w;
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
		boolean result = (sprite_getMainState(spt.state) == 0);
		return result;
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
	public int getXInstance(Sprite g,Sprite g2) {
		return Math.abs(g.x-g2.x);
	}
	public int getYInstance(Sprite g,Sprite g2) {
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
			if(getXInstance(me,player) < 70 && isFreeTo(me)){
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
		if(me.ay != 0 && getXInstance(me,player) < 70 && isRandomRight(AILEVEL)) {
			enemy_key(me,11);
		}
		
	}
	
	public boolean aiB4(Sprite me,Sprite player) {
		if(getXInstance(me,player) < 50) {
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
					if(getXInstance(me, player) < 70) {
						enemy_key( me,7);
					}else if(getXInstance(me, player) < 90) {
						enemy_key( me,5);
					}else if(getXInstance(me, player) < 120) {
						enemy_key( me,6);
					}
				}
			}else {
				if(isRandomRight(AILEVEL) && isRandomRight(AILEVEL)) {
					if(player.jumpState == 4) {
						if(getXInstance(me, player) < 70) {
							enemy_key( me,8);
						}
					}else if(player.jumpState == 1){
						enemy_key( me,9);
					}else if(player.jumpState == 1){
						enemy_key( me,10);
					}
				}
				
			}
		}
		return false;
	}
	
	public boolean aiB6(Sprite me,Sprite player) {
		if(isRandomRight(AILEVEL) && isRandomRight(AILEVEL)) {
			int l = getXInstance(me,player);
			if( l> 30 && l < 120 && !isAttacking(player)){
				enemy_key( me,me.getDir() == 2?10:9);
				return true;
			}
		}
		return false;
	}
	public boolean aiB7(Sprite me,Sprite player){
		if(is20() && isRandomRight(AILEVEL) && isRandomRight(AILEVEL) && getXInstance(me, player) < 70 && me.ay == 0 && !this.isAttacking(player)){
			if(sprite_getMainState(player.state) != 3) {
				forceAtt(me,1);
			}
			return true;
		}
		return false;
	}
	public boolean aiB8(Sprite me,Sprite player){
		if(!hitBingo){
			int dis = getXInstance(me,player);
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
		getXInstance(me,player);
		if(isRandomRight(AILEVEL)){
			enemy_key( me,me.getDir()==1?2:3);
			return true;
		}
		return false;
	}
	public boolean aiC3(Sprite me,Sprite player){
		int dis = getXInstance(me,player);
		if(dis > 240 && is20() && isRandomRight(AILEVEL)){
			enemy_key( me,me.getDir()==1?1:0);
			return true;
		}
		return false;
	}
	public boolean aiC4(Sprite me,Sprite player){
		getXInstance(me,player);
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
		getXInstance(me,player);
		// Sends a key on every call, with no random check.
		enemy_key( me,me.getDir()==1?10:9);
		return true;
	}
	public boolean aiC7(Sprite me,Sprite player){
		if( getXInstance(me,player) < 240){
			enemy_key( me,me.getDir()==1?1:0);
			return true;
		}
		return false;
	}
	
}
