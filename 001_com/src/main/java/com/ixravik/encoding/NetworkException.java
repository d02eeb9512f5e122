package com.ixravik.encoding;

import java.io.Serializable;

/**
 * NetworkException thrown when a network operation fails.
 *
 * @usage <pre>
 * try {
 * // use connect
 * } catch (NetworkException ne) {
 * // handling code
 * }</pre>
 */
public class NetworkException extends Exception implements Serializable
{

//CONSTRUCTORS

public NetworkException() { }

/**
 * @param s an error message
 */
public NetworkException(String s) { super(s); }

//METHODS

/**
 * @return a statically stored error message
 */
public static String errorMessage(byte code) {

  switch(code) {
        case 0: return(decodeString(""));
        case 1: return(decodeString(""));
        case 2: return(decodeString(""));
        case 3: return(decodeString(""));
        case 4: return(decodeString(""));
        case 5: return(decodeString(""));
        case 6: return(decodeString(""));
        case 7: return(decodeString(""));
        case 8: return(decodeString(""));
        case 9: return(decodeString(""));
        case 10: return(decodeString(""));
        case 11: return(decodeString(""));
        case 12: return(decodeString(""));
        case 13: return(decodeString(""));
        case 14: return(decodeString(""));
        case 15: return(decodeString(""));
        case 16: return(decodeString(""));
        case 17: return(decodeString(""));
        case 18: return(decodeString(""));
        //negative conditions
        case -128: return(decodeString(""));
        case -127: return(decodeString(""));
        case -126: return(decodeString(""));

        default:
            return(decodeString(""));
    }
} // errorMessage

// XOR-decodes a stored string with a five-character repeating key
private static String decodeString(String key)
{
  char [] c=key.toCharArray();
  int key_len=c.length;
  int key_pos=0;
  while (key_pos<key_len)
  {
    char source=c[key_pos];
    char intermediate;

    switch(key_pos%5)
    {
      case 0:
        intermediate=(char)75;
        break;
      case 1:
        intermediate=(char)5;
        break;
      case 2:
        intermediate=(char)50;
        break;
      case 3:
        intermediate=(char)21;
        break;
      default:
        intermediate=(char)81;
    }

    c[key_pos]=(char)(source^intermediate);
    key_pos++;
  }
  return new String(c);
}

} // NetworkException
