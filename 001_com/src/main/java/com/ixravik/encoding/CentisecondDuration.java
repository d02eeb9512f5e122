/*
 * A duration counted in hundredths of a second, carried as an unsigned 32-bit value with type tag
 * 67. toDurationString and toString split the value into days, hours, minutes and seconds in the
 * same way. toDurationString runs hours, minutes and seconds through padTwoDigits, and toString
 * appends a label after each unit. toText prefixes toString with a label.
 */
package com.ixravik.encoding;

public class CentisecondDuration extends UnsignedInt32 {
  public CentisecondDuration(long aValue) {
    super(aValue);
    type = 67;
  }
  public int decode(byte[] aBuffer, int anIndex) throws ArrayIndexOutOfBoundsException {
    return AddressCodec.putInt(aBuffer, anIndex, (int)value, 67);
  }
  String padTwoDigits(int v) {
    String s = String.valueOf(v);
    if (s.length() < 2)
      s = ""+s;
    return s;
  }
  public String toDurationString() {
    StringBuffer sb = new StringBuffer();
    // Integer division drops the hundredths before the split, so 9006100 becomes 90061 seconds.
    // That yields 1 day (86400 s), leaving 3661, which gives 1 hour, 1 minute and 1 second.
    long dvalue = value/100;
    int days = (int)(dvalue/(24*60*60));
    dvalue = dvalue%(24*60*60);
    int hours = (int)(dvalue/(60*60));
    dvalue = dvalue%(60*60);
    int minutes = (int)(dvalue/(60));
    int seconds = (int)(dvalue%(60));
    // A single day gets its own fixed text with no number, zero days adds nothing, and any other
    // count is written before its label.
    if (days == 1)
      sb.append(unscramble(""));
    else if (days != 0) {
      sb.append(""+days+unscramble(""));
    }
    sb.append(""+padTwoDigits(hours)+"");
    sb.append(""+padTwoDigits(minutes)+"");
    sb.append(padTwoDigits(seconds));
    return sb.toString();
  }
  public String toString() {
    StringBuffer sb = new StringBuffer();
    // The split repeats toDurationString's arithmetic, so a change to one should be mirrored in
    // the other.
    long dvalue = value/100;
    int days = (int)(dvalue/(24*60*60));
    dvalue = dvalue%(24*60*60);
    int hours = (int)(dvalue/(60*60));
    dvalue = dvalue%(60*60);
    int minutes = (int)(dvalue/(60));
    int seconds = (int)(dvalue%(60));
    if (days == 1)
      sb.append(unscramble(""));
    else if (days != 0) {
      sb.append(""+days+unscramble(""));
    }
    sb.append(""+hours+unscramble(""));
    sb.append(""+minutes+unscramble(""));
    sb.append(""+seconds+unscramble(""));
    return sb.toString();
  }
  public String toText() {
    return unscramble("") + toString();
  }
	// XORs every character with a repeating five-value key
	private static String unscramble(String s) {
		char[] cs = s.toCharArray();
		int sl = cs.length;
		int i = 0;
		while (i < sl) {
			int key = 0;
			switch(i % 5) {
			case 0:
				key = 35;
				break;
			case 1:
				key = 102;
				break;
			case 2:
				key = 79;
				break;
			case 3:
				key = 75;
				break;
			default:
				key = 81;
			}
			char m = cs[i];
			cs[i] = (char)(m ^ key);
			i++;
		}
		return new String(cs);
	}

}
