package com.daltetia.yyd.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.apache.commons.collections.comparators.ComparatorChain;

/**
 * 字符串处理
 */
public class StringUtils {
	/**
	 * 函数:获取json obj中字段key对应的值
	 * 功能:获取json obj中字段key对应的值
	 * @param object
	 * @param param
	 * @return
	 *       String
	 */
	public static String getKeyStr(JSONObject object,String param){
		// A missing key or null object gives "", but a present key whose value is blank after
		// trimming gives null, because the one-argument toStr maps blank text to null.
		return (object!=null&&object.has(param))?StringUtils.toStr(object.opt(param)):"";		
	}
	/**
	 * The value goes through parseInt(Object, Integer), so a JSON string "12.7" yields 12; a
	 * missing key yields 0.
	 */
	public static int getKeyInt(JSONObject object,String param){
		return (object!=null&&object.has(param))?StringUtils.toInt(object.opt(param)):0;		
	}
	public static double getKeyDouble(JSONObject object,String param){
		return (object!=null&&object.has(param))?StringUtils.toDouble(object.opt(param)):0;		
	}
	/**
	 * 函数:获取正则表达式的匹配内容
	 * 功能:返回src中最后一次匹配match时第一组的内容
	 * @param src
	 * @param match
	 * @return
	 *       String
	 */
	public static String getMatcher(String match,String src){
		String str="";
		Pattern   pattern   =   Pattern.compile(match);     
		Matcher   matcher   =   pattern.matcher(src); 
		// Each find overwrites str, so "id=(\\d+)" over "id=1 id=2" gives "2". With no match the
		// result stays "". The pattern must contain at least one capturing group, or group(1)
		// throws.
		while(matcher.find()){
			str=matcher.group(1);
		}
		return str;
	}
	/**
     * 检测字符串为空或NULL
     * 
     * @param str
     * @return
     */
    public static boolean empty(String str) {
        // The "null" test uses the untrimmed text, so " null " is not treated as empty, while "
        // " is.
        return (str == null || "".equals(str.trim())||"null".equals(str));
    }
 
    /**
     * 过滤特殊字符
     * 
     * @param str
     * @return
     */
    public static String StringFilter(String str) {
        // The class lists ASCII and full-width punctuation. '-', '_', '"' and the backslash are
        // not listed, so they survive: "a-b, c!" becomes "a-b c". A null argument throws from
        // matcher.
        String regEx="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
   }
    /**
     * str must be non-null.
     */
    public static boolean isLength(String str, int length) {
    	if (length == str.length()) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    public static boolean isEquals(String str1, String str2) {
    	// Either argument being null gives false. The values are compared after trimming, so " a"
    	// equals "a ".
    	return (str1 != null && str2 != null) ? str1.trim().equals(str2.trim()) : false;
    }
    
    public static String[] splitString(String str) {
    	// Whitespace runs become single spaces, but the text is not trimmed first, so " a b"
    	// splits into "", "a", "b".
    	return (str == null || str.trim().equals("")) ? new String[] {} : str.replaceAll("\\s+", " ").split(" ");
    }
    public static String[] splitString(String str, String split) {
    	// split is a regular expression, and String.split drops trailing empty strings.
    	return (str == null || str.trim().equals("")) ? new String[] {} : str.trim().split(split);
    }
    
    public static String[] splitString(String str, String split, boolean keyblank) {
    	// Unlike the two-argument form, null returns null. With keyblank true, blank input is
    	// still split, so "  " gives a one-element array holding "".
    	return (str == null) ? null : (keyblank) ? str.trim().split(split) : splitString(str, split);
    }
    
    public static List<String> stringToList(String str, String split) {
    	List<String> list = new ArrayList<String>();
    	if (!empty(str)) {
    		// Commas are padded with spaces before splitting, and each piece is trimmed. With
    		// split "," the input "a,b" gives [a, b]. With split " " the input "a,b" gives [a,
    		// ",", b], so each comma becomes its own element.
    		String[] strs = str.trim().replace(",", " , ").split(split);
    		for (int i = 0; i < strs.length; i++) {
    			list.add(strs[i].trim());
    		}
    	}
    	return list;
    }
    
    public static boolean contains(List<String> list, String str) {
    	// A null or empty list returns false without calling contains.
    	return (list != null && list.size() > 0) ? list.contains(str) : false;
    }
    
    public static String decodeParam(String str) {
    	try {
    		// Re-reading the ISO-8859-1 bytes as UTF-8 undoes text that was UTF-8 but decoded as
    		// Latin-1. Any exception, including one from null input, leaves the argument
    		// unchanged.
    		str = new String(str.getBytes("ISO-8859-1"), "UTF-8");
    	} catch (Exception e) {}
    	return str;
    }
    public static String decodeStr(String str, String inCode, String expCode) {
    	try {
    		// An unknown charset name is caught, and the input comes back unchanged.
    		str = new String(str.getBytes(inCode), expCode);
    	} catch (Exception e) {}
    	return str;
    }
    
    public static String subStr(String str, int len, boolean ellipsis, boolean stripHtml) {
    	// Both branches give "" for empty input, so out is never null here.
    	String out = (stripHtml) ? stripHtml(str, false) : toStr(str, "");
    	// The cut triggers when the length is at least len, so "abc" with len 3 and ellipsis
    	// becomes "abc..." even though nothing was removed. A len of zero or less disables the
    	// cut.
    	out = (len > 0 && out.length() >= len) ? (out.substring(0, len) + ((ellipsis) ? "..." : "")) : out;
    	return out;
    }
    
    public static String join(List<String> list, String split) {
    	StringBuffer buf = new StringBuffer();
    	if(list != null && list.size() > 0) {
        	int i = 0;
        	// Entries are trimmed, and null or blank ones are skipped. i counts only the kept
        	// entries, so the separator goes only between them: [" a", null, "", "b"] with ","
        	// gives "a,b".
        	for (String str : list) {
        		if (str != null) {
        			str = str.trim();
        			if (!"".equals(str)) {
        				if (i == 0) {
        					buf.append(str);
        				} else {
        					buf.append(split + str);
        				}
        				i++;
        			}
        		}
        	}
    	}
    	return buf.toString();
    }
    public static String joinAarry(String[] list, String split) {
    	// Passing false makes nulls disappear. Unlike the List version, entries are not trimmed,
    	// and empty strings are kept.
    	return join(list, split, false);
    }
    public static String join(String[] array, String split, boolean includeNull) {
    	StringBuilder str = new StringBuilder();
    	if(array != null && array.length > 0) {
    		for (int i = 0, j = 0, len = array.length; i < len; i++) {
    			String s = array[i];
    			// With includeNull, a null becomes "", which leaves adjacent separators: [a, null,
    			// b] gives "a,,b".
    			if(s == null && includeNull) s = "";
    			if (s != null) {
    				if (j == 0) {
    					str.append(s);
    				} else {
    					str.append(split).append(s);
    				}
    				j++;
    			}
    		}
    	}
    	return str.toString();
    }
    /**
     * When the range fits, the result is a List.subList view backed by the original list. end is
     * clamped to the size, so size 5 with (2,10) gives elements 2 to 4. start 0 with end 0 returns
     * the original list itself. Any other invalid range, or a null or empty list, gives a new
     * empty list.
     */
    public static List subList(List list, int start, int end) {
    	if (list != null && list.size() > 0) {
			if (start >= 0 && end > start) {
				int len = list.size();
				if (end < len) {
					list = list.subList(start, end);
				} else if (start < len) {
					list = list.subList(start, len);
				} else {
					list = new ArrayList();
				}
			} else if (start == 0 && end == 0) {
				// 返回原列表
			} else {
				list = new ArrayList();
			}
		} else {
			list = new ArrayList();
		}
    	return list;
    }
    
    public static List cutList(List list, int start, int end) {
    	// 先复制,避免清空原列表时影响子列表视图
    	List ls = new ArrayList(StringUtils.subList(list, start, end));
    	// The list is cleared and refilled in place, so every holder of the original reference
    	// sees the cut, and the same instance is returned. A null or empty list is returned as is.
    	if (list != null && list.size() > 0) {
			list.clear();
			for (Object obj : ls) {
				list.add(obj);
			}
		}
    	return list;
    }
    
    public static boolean isInList(List list, String txt) {
    	// indexOf compares with equals, so matching is exact and case-sensitive.
    	return ((list != null) && (list.indexOf(txt) != -1)) ? true : false;
    }
    
	public static int countChinese(String str) {
		int count = 0;
		if(!empty(str)){
			char[] arr = str.toCharArray();
			for (int i = 0; i < arr.length; i++) {
				// Counts chars whose code value lies strictly between 19967 and 40869.
				if (arr[i] > 19967 && arr[i] < 40869) {
					count++;
				}
			}
		}
		return count;
	}

	// 计算文本宽度（36）
	public static int calTxtWidth(String txt) {
		int i = 0;
		if(!empty(txt)){
			// Each counted char adds 25 and every other char adds 14: "ab中" gives 25 + 2×14 = 53.
			int chinese_length = countChinese(txt) * (36 - 11);
			int other_length = (txt.length() - countChinese(txt)) * (36 - 22);
			i = chinese_length + other_length;
		}
		return i;
	}
    public static String toStr(Object obj) {
        // Blank or null becomes null; any other value is its trimmed toString.
        return (obj != null && !"".equals(obj.toString().trim())) ? obj.toString().trim() : null;
    }
    public static String toStr(Object obj, String df) {
        return (obj != null && !"".equals(obj.toString().trim())) ? obj.toString().trim() : df;
    }
    
    /**
     * A non-Boolean object yields true only when its text equals "true", ignoring case. Every
     * other text yields false whatever df is; df applies only to null.
     */
    public static Boolean toBool(Object obj, boolean df) {
    	Boolean b = null;
		if (obj == null) {
			b = df;
		} else if (obj instanceof Boolean) {
			b = (Boolean) obj;
		} else {
			try {
				b = Boolean.parseBoolean(obj.toString());
			} catch (Exception e) {
            	b = df;
            }
		}
    	return b;
    }
    
    public static Boolean toBool(Object obj) {
    	return toBool(obj, false);
    }
    
    public static Integer toInt(Object obj) {
    	return toInt(obj, 0);
    }
    
    public static int toInt(Object obj, int df) {
    	return parseInt(obj, df);
    }
    
    /**
     * Integers pass straight through. A string of digits alone is parsed directly. Otherwise
     * everything from the first '.' is dropped and non-digits are removed, keeping a leading
     * minus: "-12.9" gives -12, "1,234.5" gives 1234, and "a-5" gives 5.
     */
    public static Integer parseInt(Object obj, Integer df) {
    	Integer rtnInt = null;
    	if (obj != null) {
    		if (obj instanceof Integer) {
    			rtnInt = (Integer) obj;
    		} else {
    			try {
    				String s = obj.toString();
    				if(s.matches("^\\d+$")) {
    					rtnInt = Integer.parseInt(s);
    				} else {
						s = s.replaceAll("\\..*$", "");
						if(s.startsWith("-")) {
							s = "-" + s.replaceAll("[^\\d]*", "");
						} else {
							s = s.replaceAll("[^\\d]*", "");
						}
						// An empty remainder such as "abc", or an int overflow such as
						// "99999999999", throws here; the exception is caught and df is returned.
						rtnInt = Integer.parseInt(s);
    				}
    			} catch (Exception e) {
    			}
    		}
    	}
    	return (rtnInt != null) ? rtnInt : df;
    }

    public static long toLong(Object obj) {
    	return toLong(obj, 0);
    }
    
    /**
     * Only Integer and Long are taken directly. Other objects are parsed from their trimmed text
     * as a long, so "3.5" or a Double fails and df comes back.
     */
    public static long toLong(Object obj, long df) {
    	if (obj != null) {
    		if (obj instanceof Integer) {
    			df = (Integer) obj;
    		} else if (obj instanceof Long) {
    			df = (Long) obj;
    		} else {
    			try {
    				df = Long.parseLong(obj.toString().trim());
    			} catch (Exception e) {}
    		}
    	}
    	return df;
    }
    
    /**
     * No default can be supplied. Unparseable input gives 0, and large longs may lose precision as
     * a float.
     */
    public static float toFloat(Object obj) {
    	float f = 0;
    	if (obj != null) {
    		if (obj instanceof Integer) {
    			f = (Integer) obj;
    		} else if (obj instanceof Long) {
    			f = (Long) obj;
    		} else if (obj instanceof Float) {
    			f = (Float) obj;
    		} else if (obj instanceof Double) {
    			f = ((Double) obj).floatValue();
    		} else {
    			try {
    				f = Float.parseFloat(obj.toString().trim());
    			} catch (Exception e) {}
    		}
    	}
    	return f;
    }
    
    public static double toDouble(Object obj) {
    	return toDouble(obj, 0.0);
    }    
    
    /**
     * Number types are unwrapped directly. Text goes through Double.parseDouble, so "1e3" gives
     * 1000.0, and a failure falls back to df.
     */
    public static double toDouble(Object obj, Double df) {
    	double doubleValue;
    	if (obj == null) {
    		doubleValue = df;
    	} else if (obj instanceof Integer) {
			doubleValue = ((Integer) obj).doubleValue();
		} else if (obj instanceof Long) {
			doubleValue = ((Long) obj).doubleValue();
		} else if (obj instanceof Float) {
			doubleValue = ((Float) obj).doubleValue();
		} else if (obj instanceof Double) {
			doubleValue = ((Double) obj).doubleValue();
		} else {
			try {
				doubleValue = Double.parseDouble(obj.toString().trim());
			} catch (Exception e) {
				doubleValue = df;
			}
		}
    	return doubleValue;
    }
    
    /**
     * This variant strips every non-digit, including a minus sign, so "-12.5" gives 12. Failures
     * give 0.
     */
    public static int parseInt(Object obj) {
    	int i = 0;
    	if (obj != null) {
    		if (obj instanceof Integer) {
    			i = (Integer) obj;
    		} else {
    			try {
    				String s = obj.toString();
    				i = (s.matches("\\d+")) ? Integer.parseInt(s) : Integer.parseInt(s.replaceAll("\\..*$", "").replaceAll("[^\\d]*", ""));
    			} catch (Exception e) {
    			}
    		}
    	}
    	return i;
    }
    
    /**
     * Shared by toUnderlineName and toCamelCase.
     */
    private static final char SEPARATOR = '_';
    /**
     * String 转换到 下滑线格式 
     * 
     * @param s
     * @return
     */
    public static String toUnderlineName(String s) {
        if (s == null) { return null; }
        StringBuilder sb = new StringBuilder();  
    	boolean upperCase = false;  
        // An underscore goes before an uppercase char when the previous char was not uppercase or
        // the next one is not, except at index 0; the last char counts as having an uppercase
        // successor. "userName" gives "user_name", "HTMLParser" gives "html_parser", and "getID"
        // gives "get_id".
        for (int i = 0; i < s.length(); i++) {
        	char c = s.charAt(i);
        	boolean nextUpperCase = true;
        	if (i < (s.length() - 1)) {
        		nextUpperCase = Character.isUpperCase(s.charAt(i + 1));
        	}
        	if ((i >= 0) && Character.isUpperCase(c)) {
        		if (!upperCase || !nextUpperCase) {
        			if (i > 0)
        				sb.append(SEPARATOR);
        		}
        		upperCase = true;
        	} else {
        		upperCase = false;
        	}
        	sb.append(Character.toLowerCase(c));
        }
        return sb.toString();  
    }
    
    /**
     * 下滑线格式 转换到 骆驼峰格式
     * 
     */
    public static String toCamelCase(String s) {
        if (s == null) { return null; }
        // Lowercasing first drops any existing capitals: "USER_NAME" gives "userName". Repeated
        // separators upper-case only the next letter, and a trailing '_' is dropped.
        s = s.toLowerCase();
        StringBuilder sb = new StringBuilder(s.length());
        boolean upperCase = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == SEPARATOR) {
                upperCase = true;
            } else if (upperCase) {
                sb.append(Character.toUpperCase(c));
                upperCase = false;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
     * 下滑线格式 转换到 首字母大写骆驼峰格式 
     * 
     */
    public static String toCapitalizeCamelCase(String s){
        if(s == null) { return null; }
        s = toCamelCase(s);
        // The camel-case result must be non-empty, or substring(0,1) throws; inputs "" and "_"
        // both reach that case.
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }
    
    /**
     * 测试正则表达式
     * 
     * @param str
     * @param simpleRegx
     * @return
     */
    public static boolean testRegx(String str, String simpleRegx) {
    	Pattern p = Pattern.compile(simpleRegx);
        Matcher ma = p.matcher(str);
        // find accepts a match anywhere, so the pattern does not need to cover the whole string.
        return ma.find();
    }
    
    /**
     * 得到匹配属组
     * 
     * @param str
     * @param simpleRegx
     * @return
     */
    public static List<String> getRegxGroups(String str, String simpleRegx) {
    	List<String> list = null;
    	Pattern p = Pattern.compile(simpleRegx);
        Matcher ma = p.matcher(str);
        // Only the first match is used, and null means no match. Each group passes through toStr,
        // so an unmatched or blank group becomes null and the others are trimmed.
        if (ma.find()) {
        	list = new ArrayList<String>();
        	for (int i = 0, len = ma.groupCount(); i < len; i++) {
        		list.add(toStr(ma.group(i + 1)));
        	}
        }
        return list;
    }
    
    /**
     * 取url中的action名字
     * 
     * @param url
     * @return
     */
    public static String getUrlAction(String url) {
    	String s = null;
    	if (!empty(url)) {
    		// The dot before "action" is a regex wildcard, and the name needs at least two word
    		// chars: "/user/login.action?x" gives "login".
    		Pattern p1 = Pattern.compile("([\\w][\\w_]+).action");
            Matcher m1 = p1.matcher(url);
            if (m1.find()) {
            	s = m1.group(1);
            }
    	}
    	return s;
    }
    
    /**
     * 把html标签删除
     * 
     * @param content
     * @param rn:是否把换行转换为<br/>
     * @return
     */
    public static String stripHtml(String content, boolean rn) {
		if (empty(content)) return "";
		// 段落替换为换行,避免误判前端多余的空格和换行
		content = content.replaceAll("(</p.*?>)+", "\r\n");
		// 合并多个换行new line
		content = content.replaceAll("(<br\\s*/?>)+", "\r\n");
		// 删除其余html标签
		content = content.replaceAll("<.+?>", "");
		//格式化空白
		content = content.replaceAll("(\\s*(\r\n)\\s*)+", "\r\n");
		// In this branch every run of line breaks becomes "\n<br/>", so the example gives
		// "a\n<br/>b\n<br/>".
		if(rn) {
			content = content.replaceAll("^[\r\n\t]+", "");
			content = content.replaceAll("(\\s*\t\\s*)+", "\t");
			content = content.replaceAll("\\s*(\r\n\t)+\\s*", "\r\n");
			content = content.replaceAll("(\r\n)+", "\n<br/>");
			content = content.replaceAll("\\s{2,}", " ");
		} else {
			// &nbsp; is only replaced when rn is false.
			content = content.replaceAll("(&nbsp;)+", " ");
		}
		return content;
    }
    public static String trim(String content) {
    	if(content != null) {
    		// A null input passes through unchanged.
    		content =content.replaceAll("^[\\n\\t\\r\\s]+", "");
    		content = content.replaceAll("[\\n\\t\\r\\s]+$", "");
    	}
    	return content;
    }
    /**
     * 把html标签删除
     * 
     * @param delhtml_html
     * @param rm_html
     * @param remove_space
     * @return
     */
    public static String stripHtml(String content, String delhtml_html, String rm_html, boolean remove_space) {
    	// Null arguments get default tag alternations.
    	if(delhtml_html == null) delhtml_html = "((div)|(br)|(hr)|(font)|(hr)|(a)|(img)|(u))";
    	if(rm_html == null) rm_html = "(b)";
		if(delhtml_html!=null){
			//去除空格
			if(remove_space){
				content = content.replaceAll("&nbsp;", "");
			}
			// A tag from rm_html is removed with its content only when it wraps exactly one char
			// other than <, > or /. "<b>x</b>" disappears, while "<b>xy</b>" stays. For tags from
			// delhtml_html, the following lines remove only the markup and keep the text. content
			// must be non-null.
			content = content.replaceAll("<" + rm_html + ">[^<>/]</" + rm_html + ">", "");
			content = content.replaceAll("<" + delhtml_html + "\\s*[^<>]*>", "");
			content = content.replaceAll("</" + delhtml_html + "\\s*>", "");
			content = content.replaceAll("<" + delhtml_html + "\\s*[^<>]*/>", "");
    	}
		return content;
    }
    
    public static Map<String, String> serializeMap(String serialize) {
    	// Keys and values may not contain '=', '&' or whitespace. "a=1&b=2" gives {a=1, b=2}.
    	// Empty values are skipped, and a repeated key keeps its last value.
    	Pattern p = Pattern.compile("([^=&\\n\\t\\s]+)=([^=&\\n\\t\\s]+)");
    	Matcher matcher = p.matcher(serialize);
    	Map<String, String> json = new HashMap<String, String>();
    	while (matcher.find()){//k=v
    		int l = matcher.groupCount();
    		if(l == 2) {
    			json.put(matcher.group(1), matcher.group(2));
            }
    	}
    	return json;
    }
    
    public static List<String> parseJson(String json, String pattern, int len) {
		List<String> list;
		Pattern p = Pattern.compile(pattern);
    	Matcher matcher = p.matcher(json);
    	while (matcher.find()){//k=v
    		int l = matcher.groupCount();
    		// groupCount depends only on the pattern, so either the first match returns its groups
    		// or none does. A len of -1 accepts whatever count the pattern has.
    		if(len == -1) len = l;
    		if(l == len) {
    			list = new ArrayList<String>();
    			for(int i = 0; i < len; i++) {
    				list.add(matcher.group(i + 1));
    			}
    			return list;
            }
    	}
    	return null;
	}
	
	public static String getJson(String json, String pattern) {
		Pattern p = Pattern.compile(pattern);
    	Matcher matcher = p.matcher(json);
    	while (matcher.find()){//k=v
    		int l = matcher.groupCount();
    		// The first match's first group is returned trimmed, with blank as null. A pattern
    		// with no groups returns null.
    		if(l >= 1) {
    			return StringUtils.toStr(matcher.group(1));
            }
    	}
    	return null;
	}
	
	public static Long getTimeOut(int outtime) {
		// The result is the current epoch time in whole seconds plus the offset in seconds.
		return (new Date().getTime() / 1000 + outtime);
	}
	public static Long getTimeOut(long outtime) {
		return (new Date().getTime() / 1000 + outtime);
	}
	public static Long getTimeOut(Date date) {
		// A Date gives its own epoch seconds; null gives the current seconds.
		return date != null ? (date.getTime() / 1000) : (getTimeOut(0));
	}
	
	public static Float round(Float f) {
		return round(f, 2);
	}
	public static Float round(Float f, int scale) {
		Float newf = f;
    	if (f != 0) {
    	    // new BigDecimal(float) keeps the exact binary value, so 2.675f, stored just below
    	    // 2.675, rounds to 2.67. Zero skips the rounding.
    	    BigDecimal bd = new BigDecimal(f);
    		bd = bd.setScale(scale, BigDecimal.ROUND_HALF_UP);
    		newf = new Float(bd.floatValue());
    	}
    	return newf;
    }

    public static double round(double f, int scale) {
		double newf = f;
    	if (f != 0) {
    	    // For the same reason, 1.005 at scale 2 gives 1.0.
    	    BigDecimal bd = new BigDecimal(f);
    		bd = bd.setScale(scale, BigDecimal.ROUND_HALF_UP);
    		newf = bd.doubleValue();
    	}
    	return newf;
    }
    public static List<String> toList(String[] arr) {
    	ArrayList<String> list = new ArrayList<String>();
    	// A null or empty array gives an empty list.
    	if(arr != null && arr.length > 0) {
    		for(int i = 0; i < arr.length; i++) {
    			list.add(arr[i]);
    		}
    	}
    	return list;
    }
    /**
	 * 
	 * 功能:格式化年月日
	
	 * @param date
	 * @return
	       String
	 */
	public static String formatDate(String date){
		StringBuffer sb = new StringBuffer();
		// The input needs at least six chars: "12345678" gives "1234-56-78", and anything shorter
		// throws.
		sb.append(date.substring(0,4));
		sb.append("-");
		sb.append(date.substring(4,6));
		sb.append("-");
		sb.append(date.substring(6));
		return sb.toString();
	}
	/**
	 * 
	 * 功能:将URL转换成Link 
	
	 * @param url
	 * @return
	       Link
	 */
	public static String toLink(String url){
		if(!StringUtils.empty(url)&&(url.indexOf("http://")<0)&&(url.indexOf("https://")<0)){
			url = "http://"+url;
		}
		return url;
	}
	/**
	 * 
	 * 功能:map按值排序(desc为true时降序) 
	 * @param unsortMap
	 * @return
	 *       List<Entry<String,Integer>>
	 */
	@SuppressWarnings("rawtypes")
	public static List<Map.Entry> sortMapToSetList(Map unsortMap, final boolean desc){
        //将Map转换为Set 
        Set<Map.Entry<String, Integer>> set = unsortMap.entrySet(); 
        //将Set集合转换为List集合，为了使用自定义转换 
        List<Map.Entry> list = new ArrayList<Map.Entry>(set);
        //通过Collections工具类传入List集合实现排序  
        Collections.sort( 
                list, 
                new Comparator<Map.Entry>() { //注意此处compare实现的方式影响排序顺序正逆
                    // The result is a new list of the map's entries, and the map itself is not
                    // reordered. Values must be mutually Comparable, and because Collections.sort
                    // is stable, equal values keep the map's iteration order.
                    @SuppressWarnings("unchecked") 
                    public int compare( 
                            Map.Entry o1, 
                            Map.Entry o2) { 
                        if(desc){
                        	 return (           (Comparable<Object>)o2.getValue()).compareTo( 
                                     o1.getValue());    //通过 compareTo() ；实现降序
                        }else{
                        	return          (    (Comparable<Object>)o1.getValue()).compareTo( 
                                    o2.getValue());
                        }
                    
                    } 
                });
		return list;
	}
	/**
	 * 
	 * 功能:map按键排序(desc为true时降序) 
	 * @param unsortMap
	 * @return
	 *       List<Entry<String,Integer>>
	 */
	@SuppressWarnings("rawtypes")
	public static List<Map.Entry> sortMapByKey(Map unsortMap, final boolean desc){
        //将Map转换为Set 
        Set<Map.Entry<String, Integer>> set = unsortMap.entrySet(); 
        //将Set集合转换为List集合，为了使用自定义转换 
        List<Map.Entry> list = new ArrayList<Map.Entry>(set);
        //通过Collections工具类传入List集合实现排序  
        Collections.sort( 
                list, 
                new Comparator<Map.Entry>() { //注意此处compare实现的方式影响排序顺序正逆
                    // The same rules hold here for keys: they must be mutually Comparable, and
                    // ties keep the map's iteration order.
                    @SuppressWarnings("unchecked") 
                    public int compare( 
                            Map.Entry o1, 
                            Map.Entry o2) { 
                        if(desc){
                        	 return (           (Comparable<Object>)o2.getKey()).compareTo( 
                                     o1.getKey());    //通过 compareTo() ；实现降序
                        }else{
                        	return          (    (Comparable<Object>)o1.getKey()).compareTo( 
                                    o2.getKey());
                        }
                    
                    } 
                });
		return list;
	}
	public static void multiSort(List result,final String[] cols,final boolean[] descs){
		//排序
		boolean sort = false;
		ComparatorChain chain = new ComparatorChain();
		// Each row must be a Map. The chain consults the column comparators in order, and a later
		// column decides only when the earlier ones tie.
		int dLen = descs.length;
		if (dLen>0) {
			sort = descs[0];
		}
		for (int i = 0; i < cols.length; i++) {
			final String mycol = cols[i];
			// Columns beyond descs reuse descs[0]: cols {a,b,c} with descs {true,false} sort c
			// descending. An empty descs sorts every column ascending.
			final boolean desc = (dLen>i)?descs[i]:sort;
			Comparator comparator = new Comparator(){
				@SuppressWarnings("unchecked")
				public int compare(Object pre,Object next) {
					Object preValue = ((Map<String, Object>) pre).get(mycol);
					Object nextValue = ((Map<String, Object>) next).get(mycol);
					int compareResult = 0;
					// Null sorts first ascending and last descending; two nulls are equal, so the
					// next column decides.
					if(preValue == null){
						compareResult = nextValue == null ? 0 : (desc?1:-1);
					}else if(nextValue == null){
						compareResult = desc?-1:1;
					}else{
						// Non-null values in one column must be Comparable with each other.
						compareResult = ((Comparable<Object>) preValue).compareTo(nextValue);
						compareResult = desc ? compareResult * (-1) : compareResult;
					}

					return compareResult; 
				}
			};
			chain.addComparator(comparator);
		}
		Collections.sort(result, chain);
	}
	
	
	/**
     * 格式化数字
     * 
     * @param num
     * @return
     */
    public static String formatNum(int num) {
    	DecimalFormat decimalFormat = new DecimalFormat( "0.0" );
    	System.out.println( decimalFormat.format(num));
        // 1500 gives "1.5k" and 25000 gives "2.5w". DecimalFormat rounds half-even, so 9999 gives
        // "10.0k". Negative numbers stay plain.
        return num < 1000 ? toStr(num) : num < 10000 ? (toStr( decimalFormat.format( num / 1000.0 )) + "k") : (toStr( decimalFormat.format( num / 10000.0 )) + "w");
    }
    
}
