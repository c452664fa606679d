/*
 * Counts the messages sent for one billing point and keeps the count as one byte in record 1 of
 * its own record store; load reads it, while save and init change it and write it back.
 */
package com.cylazo.dxjwgd;

import javax.microedition.rms.RecordStore;

/**
 * 一个短信计费点：已发条数记在记录库 rmsName 里。
 */
public class SMS {

	public String[] strDes;
	public int hasSendNum;
	public int needSendNum;
	public boolean isHasSendFreeSms;
	public String strPortBefore;
	public String strDictateBefore;

	private String rmsName;

	/**
	 * @param rmsName 记录库名
	 * @param needSendNum 需要发送的条数
	 * @param id 计费点编号（即购买界面的状态号）
	 * @param strDes 说明文字
	 */
	public SMS(String rmsName, byte needSendNum, byte id, String[] strDes) {
		this.rmsName = rmsName;
		this.needSendNum = needSendNum;
		this.strDes = strDes;
	}

	/* 读出已发条数 */
	public void load() {
		try {
			RecordStore rs = RecordStore.openRecordStore(rmsName, true);
			if (rs.getNumRecords() > 0) {
				hasSendNum = rs.getRecord(1)[0];
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			hasSendNum = 0;
		}
	}

	/* 发送成功一条：计数加一并保存，返回是否已完成 */
	public boolean save() {
		hasSendNum++;
		write();
		return isComplete();
	}

	public boolean isComplete() {
		return hasSendNum >= needSendNum;
	}

	/* 清零，可以再买一次 */
	public void init() {
		hasSendNum = 0;
		isHasSendFreeSms = false;
		write();
	}

	private void write() {
		try {
			RecordStore rs = RecordStore.openRecordStore(rmsName, true);
			byte[] data = new byte[] { (byte) hasSendNum };
			// Creates the record on the first write so that later writes and load find it at id 1;
			// any store error is swallowed, leaving only the count in memory.
			if (rs.getNumRecords() == 0) {
				rs.addRecord(data, 0, data.length);
			} else {
				rs.setRecord(1, data, 0, data.length);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
		}
	}
}
