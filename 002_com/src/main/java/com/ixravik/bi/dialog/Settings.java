/*
 * Holds one set of dialog choices as a Properties table. Each setter stores its value in the table
 * under a key produced by xorText and also copies it into the matching public field, so the fields
 * and the table stay in step.
 */
package com.ixravik.bi.dialog;

import java.util.Properties;

public class Settings extends Properties {
	public String firstChoice;
	public String sizeChoice;
	public String selectedItems;
	public String extraChoice;
	
	String firstLabel;
	String sizeLabel;
	String extraValue;
	
	

    public static void main(String args[])
	  {
	}

    /**
     * Each setter writes the table entry first, then the field.
     */
    public void setSelectedItems(String changer)
{
	this.put(xorText("") , changer);
	this.selectedItems = changer;
}
public void setFirstChoice(String changer)
{
	this.put(xorText("") , changer);
	this.firstChoice = changer;
}
public void setSizeChoice(String changer)
{
	this.put(xorText("") , changer);
	this.sizeChoice = changer;
}
public void setExtraChoice(String changer)
{
	this.put(xorText("") , changer);
	this.extraChoice = changer;
}    


/**
 * Decodes a string by xor-ing each character with a repeating five-value key.
 */
private static String xorText(String text)
        {
        char[] chars = text.toCharArray();
        int i = 0;
        while (i < chars.length)
                {
                int key;
                // Each character is XORed with a key picked by its position modulo five; for
                // example, position 7 gives 7 % 5 = 2, so the key is 89. Applying the method twice
                // returns the input.
                switch (i % 5)
                        {
                        case 0:
                                key = 74;
                                break;
                        case 1:
                                key = 69;
                                break;
                        case 2:
                                key = 89;
                                break;
                        case 3:
                                key = 77;
                                break;
                        default:
                                key = 54;
                                break;
                        }
                chars[i] = (char) (chars[i] ^ key);
                i++;
                }
        return new String(chars);
        }

}
