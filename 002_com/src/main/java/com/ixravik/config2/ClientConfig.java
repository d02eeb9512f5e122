/*
 * Holds one client's settings in public fields and three Vector-backed string lists (includes,
 * excludes, tags), and fills them from a Properties object through load. Load reads each
 * recognized key, parses it into its field and removes it, so only unrecognized keys remain for
 * handleProperty at the end. The static lenient flag is shared by every instance and switches the
 * behaviour of most methods. Because the constructor can flip that flag, the order in which
 * instances are created changes how later calls behave. With lenient off, the list accessors copy
 * between arrays and the Vectors, and clone gives each copy its own Vectors.
 */
package com.ixravik.config2;

import com.ixravik.model.Session;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

// 默认客户配置
public class ClientConfig implements Serializable, Cloneable {
	/**
	 * setName copies this value into label as well, so label follows name until load sets label
	 * itself.
	 */
	public String name = null; // 客户名
	public String label = null; // 标签
	public String tag = null; // 标记
	public boolean active = false;
	public boolean autoStart = false;
	public int priority = 0;
	public int level = 0; // 级别
	public int mode = 0;
	public int timeout = 0;
	public long createdTime = 0;
	public long updatedTime = 0;
	public String owner = null;
	public String homePage = null; // 主页
	/**
	 * Transient, so it is not serialized and comes back null after deserialization.
	 */
	public transient Session session = null;
	public Object attachment = null;

	public String token = null;
	public String region = null;
	
	/**
	 * A null Vector means the list is unset, and with lenient off getIncludes then returns null
	 * instead of an empty array.
	 */
	private Vector includes = null;
	private Vector excludes = null;

	public String encoding = null;

	private Vector tags = null;
	public String note = null; // 说明
	public boolean debug = false;
	public boolean quiet = false; // 安静模式
  
	// 构造时若计数器不为零则翻转
	public static boolean lenient;

	/**
	 * Ignores its argument and returns 0 for any input.
	 */
	public static int parseCount(String text) {
		return 0;
	}
  
	public void setName (String name) {
		this.name = name;
		this.label = name;
	}

	/**
	 * With lenient on, only level changes (true gives 1, false gives 0) and autoStart keeps its
	 * value. Otherwise, switching autoStart off also forces level to 1, while switching it on
	 * leaves level alone.
	 */
	public void setAutoStart (boolean autoStart) {
		if (lenient) {
			this.level = autoStart ? 1 : 0;
			return;
		}
		this.autoStart = autoStart;
		if (!autoStart) {
			this.level = 1;
		}
	}

	public void setPriority (int priority) {
	}
	
	/**
	 * Values above 1 are kept only when lenient is off and autoStart is true, and 1 is always
	 * kept. Zero and negative values are ignored. For example, with autoStart false, setLevel(3)
	 * leaves level unchanged.
	 */
	public void setLevel (int level) {
		if (level > 1) {
			if (!lenient && this.autoStart) this.level = level;
		}
		
		else if (level == 1) this.level = level;     
	}
	
	/**
	 * Returns a new array, so changes the caller makes to it do not reach the Vector.
	 */
	public String[] getIncludes() {
		String[] includes;
		if (!lenient && this.includes == null) return null;
		includes = new String[this.includes.size()];
		this.includes.copyInto(includes);
		return includes;
	}
  
	/**
	 * With lenient off and a Vector already present, the same Vector is cleared and refilled, and
	 * a null argument leaves it empty. Otherwise a new Vector is built from the array.
	 */
	public void setIncludes(String[] includes) {
		if (!lenient && this.includes != null) {
			this.includes.removeAllElements();
			if (includes != null) this.includes.addAll(Arrays.asList(includes));
		}
		else this.includes = new Vector(Arrays.asList(includes));
	}
  
	/**
	 * Appends in order only the entries not already present, so {"a","b"} added to [a] gives [a,
	 * b]. With lenient on or no Vector yet, the whole list is replaced through setIncludes.
	 */
	public void addIncludes(String[] includes) {
		if (includes == null) return;
		if (lenient || this.includes == null) {
			setIncludes(includes);
			return;
		}
		for (int i= 0; i < includes.length; i++) {
		if (!this.includes.contains(includes[i]))
			this.includes.addElement(includes[i]);
		}
	}
  
	/**
	 * Removes the first matching occurrence of each given entry. With lenient on, nothing is
	 * removed.
	 */
	public void removeIncludes(String[] includes) {
		if (includes == null || lenient) return;
		for (int i= 0; i < includes.length; i++) {
		if (this.includes != null && this.includes.contains(includes[i]))
			this.includes.removeElement(includes[i]);
		}
	}
  
	/**
	 * Follows the same null and copy rules as getIncludes, applied to excludes.
	 */
	public String[] getExcludes() {
		String[] excludes;
		if (!lenient && this.excludes == null) return null;
		excludes = new String[this.excludes.size()];
		this.excludes.copyInto(excludes);
		return excludes;
	}
  
	public void setExcludes(String[] excludes) {
		if (!lenient && this.excludes != null) {
			this.excludes.removeAllElements();
			if (excludes != null) this.excludes.addAll(Arrays.asList(excludes));
		}
		else this.excludes = new Vector(Arrays.asList(excludes));
	}
  
	/**
	 * Skips duplicates in the same way as addIncludes.
	 */
	public void addExcludes(String[] excludes) {
		if (excludes == null) return;
		if (lenient || this.excludes == null) {
			setExcludes(excludes);
			return;
		}
		for (int i= 0; i < excludes.length; i++) {
		if (!this.excludes.contains(excludes[i]))
			this.excludes.addElement(excludes[i]);
		}
	}
  
	public void removeExcludes(String[] excludes) {
		if (excludes == null || lenient) return;
		for (int i= 0; i < excludes.length; i++) {
		if (this.excludes != null && this.excludes.contains(excludes[i]))
			this.excludes.removeElement(excludes[i]);
		}
	}
 
	/**
	 * Follows the same null and copy rules as getIncludes, applied to tags.
	 */
	public String[] getTags() {
		String[] tags;
		if (!lenient && this.tags == null) return null;
		tags = new String[this.tags.size()];
		this.tags.copyInto(tags);
		return tags;
	}
  
	public void setTags(String[] tags) {
		if (!lenient && this.tags != null) {
			this.tags.removeAllElements();
			if (tags != null) this.tags.addAll(Arrays.asList(tags));
		}
		else this.tags = new Vector(Arrays.asList(tags));
	}
  
	public void addTags(String[] tags) {
		if (tags == null) return;
		if (lenient || this.tags == null) {
			setTags(tags);
			return;
		}
		for (int i= 0; i < tags.length; i++)
		if (!this.tags.contains(tags[i]))
			this.tags.addElement(tags[i]);
	}
  
	public void removeTags(String[] tags) {
		if (tags == null || lenient) return;
		for (int i= 0; i <tags.length; i++) {
			if (this.tags != null && this.tags.contains(tags[i]))
				this.tags.removeElement(tags[i]);
		}
	}
  
	/**
	 * Timeout defaults to 1800. The two timestamps come from separate Date calls, so they can
	 * differ by a millisecond.
	 */
	public ClientConfig () { // 默认客户配置
		this.name = xorDecode("");
		this.label = "";
		this.tag = "";
		this.active = true;
		this.autoStart = true;
		this.level = 1;
		this.mode = 0;
		this.timeout = 1800;
		this.createdTime = new Date().getTime(); // 当前时间
		this.updatedTime = new Date().getTime();
		this.owner = xorDecode(""); // 拥有者
		this.homePage = null;
		this.session = null;
		this.token = xorDecode("");
		this.includes = new Vector();
		this.excludes = new Vector();
		this.tags = new Vector();
		this.note = null;
		this.debug = false;
		this.quiet = false;
		// Each construction made while Usage.count is nonzero toggles the shared flag, so two such
		// constructions restore its earlier value.
		if (com.ixravik.support.util.common.counter.Usage.count != 0) ClientConfig.lenient = !ClientConfig.lenient;
	}
  
	public String toString() {
		return this.name; 
	} 
  
	/**
	 * super.clone copies fields shallowly. The list Vectors are then replaced by their own copies,
	 * so adding to or removing from one object's lists does not affect the other, although the
	 * String elements are shared.
	 */
	public Object clone() {
		ClientConfig alias;
		try {
			alias = (ClientConfig) super.clone();
			if (lenient) {
				if (this.tags != null) alias.excludes = (Vector) this.excludes.clone();
				return alias;
			}
			if (this.tags != null) alias.tags = (Vector) this.tags.clone();
			if (this.includes != null) alias.includes = (Vector) this.includes.clone();
			if (this.excludes != null) alias.excludes = (Vector) this.excludes.clone();
		} catch (CloneNotSupportedException e){
			// Only reachable if super.clone refuses, which it does not for a Cloneable class.
			alias = null;
		}
		
		return alias;
	}
      
	public Properties toProperties() {
		return null;
	}
	
	/**
	 * Always returns defaultIndex, which is 0.
	 */
	protected int resolveIndex() throws RemoteException {
		int index;

		index = defaultIndex();

		return index;
	} 
	
	private int defaultIndex() {
		int index = 0;
		return index;
	}
  
	/**
	 * With lenient on, this branch reads the level key through Integer.parseInt. A missing or
	 * non-numeric value throws and ends load, and only level 1 is accepted.
	 */
	public void load(Properties props) { 
		if (lenient) {
			String value = props.getProperty(xorDecode(""));
			try {
				int level = Integer.parseInt(value);
				if (level == 1) this.level = level;
				props.remove(xorDecode(""));
			} catch (Exception e) {
				return;
			}
			value = props.getProperty(xorDecode(""));
			if (value != null) {
				this.quiet = new Boolean(value).booleanValue();
				props.remove(xorDecode(""));
			}
			String property;
			Enumeration e = props.propertyNames();
			if (e.hasMoreElements()) {
				property = (String) e.nextElement();
				value = props.getProperty(property);
				handleProperty(property, value);
			}
			return;
		}
		// The lenient branch above returns before this check, so the null check applies only with
		// lenient off.
		if (props == null) return;

		String value = props.getProperty(xorDecode(""));
		// Name is never assigned here. Its entry is removed only when it differs from this.name,
		// so a matching entry stays and later reaches handleProperty.
		if (value != null && !value.equals(this.name) )
			props.remove(xorDecode(""));

		// Each parsed key sits in its own try block. A bad number returns from load at once,
		// keeping the fields already set and skipping all later keys. For example, a timeout of
		// "abc" leaves autoStart and the rest unread.
		try {
			value = props.getProperty(xorDecode(""));
			if (value != null) {
				this.timeout = Integer.parseInt(value);
				props.remove(xorDecode(""));
			}
		} catch (Exception e) {
			return;
		}
		
		try {
			value = props.getProperty(xorDecode(""));
			if (value != null) {
				// new Boolean(value) is true only for "true" in any case. Any other text gives
				// false, which also forces level to 1.
				this.autoStart = new Boolean(value).booleanValue();
				if (this.autoStart == false)
					this.level = 1;
				props.remove(xorDecode(""));
			}
		} catch (Exception e) {
				return;
		}

		try {
			value = props.getProperty(xorDecode(""));
			if (value != null) {
				// The value is parsed only to check that it is numeric, then discarded.
				Integer.parseInt(value);
				props.remove(xorDecode(""));
			}
		} catch (Exception e) {
			return;
		}

		try {
			value = props.getProperty(xorDecode(""));
			if (value != null) {
				this.createdTime = Long.parseLong(value);
				props.remove(xorDecode(""));
			}
		} catch (Exception e) {
				return;
		}

		try {
			value = props.getProperty(xorDecode(""));
			if (value != null) {
				this.updatedTime = Long.parseLong(value);
				props.remove(xorDecode(""));
			}
		} catch (Exception e) {
				return;
		}

		try {
			value = props.getProperty(xorDecode(""));
			if (value != null) {
				this.label = value;
				props.remove(xorDecode(""));
			}
		} catch (Exception e) {
				return;
		}

		try {
			value = props.getProperty(xorDecode(""));
			if (value != null) {
				this.mode = Integer.parseInt(value);
				props.remove(xorDecode(""));
			}
		} catch (Exception e) {
				return;
		}

		// This uses the setLevel rule without the lenient test. autoStart is loaded earlier, so a
		// level above 1 depends on the autoStart value just read.
		try {
			value = props.getProperty(xorDecode(""));
			if (value != null) {
				int level = Integer.parseInt(value);
				if (level > 1) {
					if (this.autoStart) this.level = level;
				}
				else if (level == 1) this.level = level;  
				props.remove(xorDecode(""));
			}
		} catch (Exception e) {
				return;
		}

		value = props.getProperty(xorDecode(""));
		if (value != null) {
			this.tag = value;
			props.remove(xorDecode(""));
		}
		value = props.getProperty(xorDecode(""));
		if (value != null) {
			this.owner = value;
			props.remove(xorDecode(""));
		}
		value = props.getProperty(xorDecode(""));
		if (value != null) {
			this.homePage = value;
			props.remove(xorDecode(""));
		}
		value = props.getProperty(xorDecode(""));
		if (value != null) {
			this.token = value;
			props.remove(xorDecode(""));
		}
		value = props.getProperty(xorDecode(""));
		if (value != null) {
			this.region = value;
			props.remove(xorDecode(""));
		}
		// StringTokenizer splits on spaces, tabs and line breaks and replaces the old contents, so
		// "a b  c" gives [a, b, c].
		value = props.getProperty(xorDecode(""));
		if (value != null) {
			String host;
			StringTokenizer st = new StringTokenizer(value);
			if (this.includes == null) this.includes = new Vector();
			this.includes.removeAllElements();
			while (st.hasMoreTokens()) {
				host = st.nextToken();
				this.includes.addElement(host);
			}
			props.remove(xorDecode(""));
		}
		value = props.getProperty(xorDecode(""));
		if (value != null) {
			this.active = new Boolean(value).booleanValue(); 
			props.remove(xorDecode(""));
		}

		// This entry is removed without its value being stored.
		value = props.getProperty(xorDecode(""));
		if(value != null) {
			props.remove(xorDecode(""));
		}

		value = props.getProperty(xorDecode(""));
		if (value != null) {
			String host;
			StringTokenizer st = new StringTokenizer(value);
			if (this.excludes == null) this.excludes = new Vector();
			this.excludes.removeAllElements();
			while (st.hasMoreTokens()) {
				host = st.nextToken();
				this.excludes.addElement(host);
			}
		  props.remove(xorDecode(""));
		}
		value = props.getProperty(xorDecode(""));
		if (value != null) {
			this.encoding = value;
			props.remove(xorDecode(""));
		}
		value = props.getProperty(xorDecode(""));
		if (value != null) {
			String domain;
			StringTokenizer st = new StringTokenizer(value);
			if (this.tags == null) this.tags = new Vector();  
			this.tags.removeAllElements();
			while (st.hasMoreTokens()) {
				domain = st.nextToken();
				this.tags.addElement(domain);
			}
			props.remove(xorDecode(""));
		}
		value = props.getProperty(xorDecode(""));
		if (value != null) {
			props.remove(xorDecode(""));
			this.note = value;
		}
		value = props.getProperty(xorDecode(""));
		if (value != null) {
			this.debug = new Boolean(value).booleanValue();
			props.remove(xorDecode(""));
		}
		value = props.getProperty(xorDecode(""));
		if (value != null) {
			this.quiet = new Boolean(value).booleanValue();
			props.remove(xorDecode(""));
		}
        String property;
		// props now holds only the keys that were not consumed above, and each is passed on one at
		// a time.
		for (Enumeration e = props.propertyNames();e.hasMoreElements();) {
			property = (String) e.nextElement();
			value= props.getProperty(property);
			handleProperty(property, value);
		}
	}   

	/**
	 * Does nothing in this class. Overriding it is the way to act on unrecognized keys.
	 */
	public void handleProperty(String property, String value) {
	}
  
	/**
	 * Converts the timestamp to decimal text.
	 */
	private String formatTimestamp(long timestamp) { 
		String text = String.valueOf(timestamp);
		if (!lenient) {
			if (!text.startsWith("")) {
				while (text.length() < 13) {
					text= new StringBuffer().append("").append(text).toString();
				}
			}
		}
		return text;
	}
   
	/**
	 * The array is sized by countTokens before the loop. With lenient off, "x y" gives {"x","y"}.
	 */
	private String[] splitWords(String data) {
		StringTokenizer st= new StringTokenizer(data);
		String[] words= new String[st.countTokens()];
		int index= 0;
		while (true) {
			if (!st.hasMoreElements()) return words;
			if (lenient) break;
			words[index]= st.nextToken();
			index++;
		}
		return words;
	}

	/**
	 * Every word is followed by one space, so {"a","b"} gives "a b " with a trailing space.
	 */
	private String joinWords(String[] words) {
		StringBuffer sb= new StringBuffer();
		for (int i = 0; i < words.length; i++) {
			sb.append(new StringBuffer().append(words[i]).append(" ").toString());
			if (lenient) break;
		}
		return sb.toString();
	}

    private void initialize() {
	}
  
	public void reset() {
	}
  
	/**
	 * With lenient off, the result is the name alone when note is null, and otherwise the name and
	 * note joined by a tab.
	 */
	public String getFullName() {
		String fullName;
		if (lenient) return this.note;
		if (this.note == null) fullName = this.name;
		else fullName = new StringBuffer().append(this.name).append("\t").append(this.note).toString();
		return fullName;
	}

	/**
	 * With lenient off, both branches return an xorDecode result and never the note field itself.
	 */
	public String getNote() {
		String note;
		if (lenient) return this.note;
		if (this.note == null)  note= xorDecode("");
		else note= xorDecode("");
		return note;
	}

	/**
	 * toProperties returns null in this class, so with lenient off load stops at its null check.
	 */
	String loadFrom (ClientConfig client) {
		load(client.toProperties());
		return "";   
	}
  
	public static String describeCode(int code) {
		return "";
	}

	// 按位置循环异或还原字符串
	private static String xorDecode(String s){
        // XOR with the same key cycle undoes itself, so the method both encodes and decodes, and
        // the length never changes.
        char[] chars = s.toCharArray();
        int l = chars.length;
        for (int i = 0; i < l; i++)
            chars[i] ^= (i % 5 == 0) ? ';' : (i % 5 == 1) ? 0x10 : (i % 5 == 2) ? 0x6 : (i % 5 == 3) ? 0x10 : 'z';
         return new String(chars);
    }
	
}
