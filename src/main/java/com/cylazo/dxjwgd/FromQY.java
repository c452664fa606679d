/*
 * Loads channel settings from a UTF-8 resource into one table. readText pulls in the bytes through
 * the device, lines splits them on '\n' and trims each line, and every line with a key before '='
 * is stored with its \n escapes unescaped. The getters read only that table: a missing key gives
 * "", a missing or non-numeric number gives 0, and a flag is true only for exactly "true". The
 * static helpers read the stored reply record and plain text resources, apart from any instance.
 */
package com.cylazo.dxjwgd;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStore;

import org.meteoroid.core.DeviceManager;

/**
 * 渠道设置，读自资源文件（UTF-8，每行 key=value，值里的 \n 表示换行）。
 * 键：about content port trial wap bbx forcesend logo url exit channel perprice totalprice add0.. send0..send4
 */
public class FromQY {

	private Hashtable table = new Hashtable();

	/**
	 * @param fileName 资源名，如 "/qy"
	 * @param phone 机型
	 */
	public FromQY(String fileName, String phone) {
		String[] ln = lines(readText(fileName));
		for (int i = 0; i < ln.length; i++) {
			int eq = ln[i].indexOf('=');
			// eq > 0 skips lines without '=' as well as lines that begin with it (an empty key). A
			// duplicate key keeps its last value, because put replaces the earlier one.
			if (eq > 0) {
				table.put(ln[i].substring(0, eq).trim(), unescape(ln[i].substring(eq + 1).trim()));
			}
		}
	}

	public String getAboutString() {
		return get("about");
	}

	public String getContentString() {
		return get("content");
	}

	public String getPortString() {
		return get("port");
	}

	public boolean getIsTryPlay() {
		return get("trial").equals("true");
	}

	public boolean getIsLink2Wap() {
		return get("wap").equals("true");
	}

	public boolean getIsBBX() {
		return get("bbx").equals("true");
	}

	public boolean getIsForceSend() {
		return get("forcesend").equals("true");
	}

	public int getLogoNum() {
		return getInt("logo");
	}

	public String getUrlString() {
		return get("url");
	}

	public String getExitString() {
		return get("exit");
	}

	public int getChannelID() {
		return getInt("channel");
	}

	public int getPerPrice() {
		return getInt("perprice");
	}

	public int getTotalPrice() {
		return getInt("totalprice");
	}

	public String getAddString(int i) {
		return get("add" + i);
	}

	public String getSendString(int i) {
		return get("send" + i);
	}

	/**
	 * 取回存下的回复（渠道 0 用）：记录库 "qy" 第一条，按行分开：指令、端口、条数。
	 * 没有时返回 null。
	 */
	public static String[] read() {
		try {
			RecordStore rs = RecordStore.openRecordStore("qy", false);
			// Record ids start at 1, so this is the first record; a missing store (create is
			// false) or a missing record throws, and the method gives null.
			String s = new String(rs.getRecord(1), "UTF-8");
			rs.closeRecordStore();
			return lines(s);
		} catch (Exception e) {
			return null;
		}
	}

	/* 读一个文本资源 */
	public static String read(String fileName) {
		// The leading "/" makes the name resolve from the resource root; any read failure comes
		// back as "" from readText.
		return readText("/" + fileName);
	}

	/* 按宽度和换行符拆分文本 */
	public static String[] parseTxt(String text, int width, Font font, char newLineFlag) {
		return Util.parseTxt(text, width, font, newLineFlag);
	}

	private String get(String key) {
		String s = (String) table.get(key);
		return s == null ? "" : s;
	}

	private int getInt(String key) {
		try {
			return Integer.parseInt(get(key));
		} catch (Exception e) {
			return 0;
		}
	}

	private static String[] lines(String txt) {
		Vector v = new Vector();
		int start = 0;
		while (start < txt.length()) {
			// The split is on '\n' only, but trim also removes a trailing '\r', so CRLF text
			// works; a last line without '\n' ends at the text's length.
			int end = txt.indexOf('\n', start);
			if (end == -1) {
				end = txt.length();
			}
			v.addElement(txt.substring(start, end).trim());
			start = end + 1;
		}
		String[] ret = new String[v.size()];
		v.copyInto(ret);
		return ret;
	}

	private static String unescape(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Only a backslash followed by 'n' is replaced; a lone trailing backslash or any other
			// escape is copied unchanged.
			if (c == '\\' && i + 1 < s.length() && s.charAt(i + 1) == 'n') {
				sb.append('\n');
				i++;
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String readText(String name) {
		try {
			InputStream is = DeviceManager.device.getResourceAsStream(name);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[256];
			int n;
			while ((n = is.read(buf)) > 0) {
				bos.write(buf, 0, n);
			}
			is.close();
			return new String(bos.toByteArray(), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
