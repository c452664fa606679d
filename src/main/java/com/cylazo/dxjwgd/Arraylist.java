/*
 * Extends Vector so that script arguments can be read by position without bounds checks. elementAt
 * turns an index out of range into null, and toString, toInt and toBoolean build on that to give
 * "", 0 or false.
 */
package com.cylazo.dxjwgd;

import java.util.Vector;

/**
 * 列表，外加脚本参数的读取：toString / toInt / toBoolean。
 */
public class Arraylist extends Vector {

	public Arraylist() {
		super();
	}

	public Arraylist(int initialCapacity) {
		super(initialCapacity);
	}

	/* 越界返回 null */
	public Object elementAt(int index) {
		if (index < 0 || index >= size()) {
			return null;
		}
		return super.elementAt(index);
	}

	/* 第 i 个参数，没有时返回 "" */
	public String toString(int i) {
		Object o = elementAt(i);
		if (o == null) {
			return "";
		}
		return o.toString();
	}

	/* 第 i 个参数转整数，不是数字时为 0 */
	public int toInt(int i) {
		try {
			return Integer.parseInt(toString(i).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/* "true" 或非 0 的数字为真 */
	public boolean toBoolean(int i) {
		// The match ignores case, so "TRUE" counts as true; "false" then falls through to toInt,
		// fails to parse, gives 0 and so returns false.
		if (toString(i).trim().toLowerCase().equals("true")) {
			return true;
		}
		return toInt(i) != 0;
	}
}
