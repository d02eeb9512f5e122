/*
 * Holds an Address paired with a TypedValue and writes them into a byte buffer through
 * AddressCodec, wrapping them in a header tagged 48. toString and toDisplayString join the two
 * parts as text, switching a type-4 value to hex form when its text holds a zero character or the
 * address matches certain prefixes.
 */
package com.ixravik.message;

import com.ixravik.encoding.AddressCodec;
import com.ixravik.encoding.HexBytes;
import com.ixravik.asn1.codec.IntValue;

import java.io.Serializable;

public class TaggedValue
  implements Serializable
{
  public Address first = null;
  public TypedValue second = null;
  public int count = 0;
  
  public TaggedValue()
  {
    this.first = null;
    this.second = null;
    this.count = 0;
  }
  
  /**
   * Both fields are reset to their defaults first and then overwritten with the arguments.
   */
  public TaggedValue(Address first, TypedValue second)
  {
    this.first = null;
    this.second = null;
    this.count = 0;
    this.first = first;
    this.second = second;
  }
  
  public int decodeValue(byte[] buffer, int offset)
    throws ArrayIndexOutOfBoundsException
  {
    int oldOffset = offset;
    int newOffset = offset;
    // With no value, a header tagged 5 with length 0 is written where the value would go.
    if (this.second == null) {
      newOffset = AddressCodec.encodeHeader(buffer, newOffset, 0, 5);
    } else {
      newOffset = this.second.decode(buffer, newOffset);
    }
    // first is dereferenced without a check, so a null address throws NullPointerException.
    newOffset = this.first.decode(buffer, newOffset);
    
    // The length passed is oldOffset minus the current offset: if the writes moved the offset from
    // 100 to 90, the length is 10.
    newOffset = AddressCodec.encodeHeader(buffer, newOffset, oldOffset - newOffset, 48);
    
    return newOffset;
  }
  
  public String toString()
  {
    // Both parts are needed; if either is missing, the result is null rather than a partial
    // string.
    if (this.first == null || this.second == null) {
      return null;
    }
    String secondString = this.second.type == 2 ? 
      ((IntValue)this.second).toString() : this.second.toString();
    // A type-4 value containing char 0 is shown as hex, since that character would break the plain
    // text.
    if ((this.second.type == 4) && 
      ((secondString.indexOf(0) > -1) || 
      (this.first.toString().startsWith(xorDecode(""))) || 
      (this.first.toString().startsWith(xorDecode(""))) || 
      (this.first.toString().startsWith(xorDecode(""))))) {
      secondString = ((HexBytes)this.second).toHexString();
    }
    return this.first.toString() + xorDecode("") + secondString;
  }
  
  public String toDisplayString()
  {
    if (this.first == null || this.second == null) {
      return null;
    }
    String secondString = this.second.type == 2 ? 
      ((IntValue)this.second).toText() : this.second.toText();
    // The prefix test runs before the zero-character test, and both branches add the same leading
    // text to the hex form.
    if (this.second.type == 4) {
      if ((this.first.toString().startsWith(xorDecode(""))) || 
        (this.first.toString().startsWith(xorDecode(""))) || 
        (this.first.toString().startsWith(xorDecode("")))) {
        secondString = xorDecode("") + 
          ((HexBytes)this.second).toHexString();
      } else if (secondString.indexOf(0) != -1) {
        secondString = xorDecode("") + 
          ((HexBytes)this.second).toHexString();
      }
    }
    return this.first.toText() + "\n" + secondString;
  }

    // XORs each character with a repeating five-value key
    private static String xorDecode(String str)
    {
        char[] ch = str.toCharArray();
        int i = 0;
        while (i < ch.length) {
            int key;
            // The key depends on the index modulo 5, so index 7 uses key 75; applying the method
            // twice gives back the input.
            switch (i % 5) {
                case 0:
                    key = 91;
                    break;
                case 1:
                    key = 8;
                    break;
                case 2:
                    key = 75;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 99;
                    break;
            }
            ch[i] = (char) (ch[i] ^ key);
            i++;
        }
        return new String(ch);
    }
}
