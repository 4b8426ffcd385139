/*
 * Parent car entry that keeps its CarChildInfo children in level2 and derives an index letter from
 * its name.
 */
package com.teldarel.movecar.model;

import com.teldarel.movecar.utils.CharacterParser;

import java.util.ArrayList;

public class CarParentInfo {
	
	public ArrayList<CarChildInfo> level2=new ArrayList<CarChildInfo>();
	
	public String id;
	public String name;
	public String upid;
	public String pic;

	public String sortLetters;  //显示数据拼音的首字母

	public String getSortLetters() {
		return setLetters(name);
	}

	/**
	 * Upper-cases the first character of what CharacterParser.getSelling(name) returns, so a
	 * result starting with "b" gives "B". A result starting with a digit, a null name, or a null
	 * or empty result gives "#".
	 */
	private String setLetters(String name){
		String pinyin = null;
		if (name != null) {
			pinyin = CharacterParser.getInstance().getSelling(name);
		}
		if (pinyin == null || pinyin.isEmpty()) {
			return "#";
		}
		String sortString = pinyin.substring(0, 1).toUpperCase();

		if (sortString.matches("[A-Z]")) {
			return sortString.toUpperCase();
		} else {
			return "#";
		}
	}
}
