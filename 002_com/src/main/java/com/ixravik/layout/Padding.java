package com.ixravik.layout;

import java.io.Serializable;

public class Padding implements Cloneable, Serializable  {
  public int x = 0;
  public int y = 0;
  public int width = 0;
  public int height = 0;
  
  public Padding() {
    this(0,0,0,0);
  }
  
  /**
   *@param _x leading x position, relative to the bounding box.
   *@param _y topping position, relative to the bounding box.
   *@param _width specified width for the component.
   *@param _height specified height for the component.
   */
  public Padding(int _x, int _y, int _width, int _height) {
    x = _x;
    y = _y;
    width = _width;
    height = _height;
  }
  
  /**
   * Computes a hash code for this object.
   */
  public int hashCode() {
    return x ^ (y*37) ^ (width*43) ^ (height*47);
  }
  
  /**
   * Determines if this object is equal (as main values) to the argument.
   */
  public boolean equals(Object o) {
    if (!(o instanceof Padding)) return false;
    return (
      ((Padding)o).x == x)
    &&( ((Padding)o).y == y)
    &&( ((Padding)o).width == width)
    &&( ((Padding)o).height == height)
    ;
  }
  
  /**
   * Clones (shallow copy) this Padding object.
   */
  public Object clone() {
    return new Padding(x,y,width,height);
  }
  
  /**
   * Converts the contents of this Padding object into a displayable format.
   */
  public String toString() {
    final String s = String.valueOf(new StringBuffer(decode(""))
      .append(x).append("").append(y).append("")
      .append(width).append("").append(height).append(""));
    return s;
  }
  
  /**
   * Decodes an obfuscated string literal.
   */
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    for (int i = 0; i < cs.length; i++) {
      int key;
      switch (i % 5) {
        case 0: key = 66; break;
        case 1: key = 93; break;
        case 2: key = 28; break;
        case 3: key = 113; break;
        default: key = 80; break;
      }
      cs[i] = (char) (cs[i] ^ key);
    }
    return new String(cs);
  }
}
