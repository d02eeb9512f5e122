/*
 * Pairs an Address label with a TypedValue, writes the pair into a byte buffer as a tagged
 * sequence, and renders it as text. decode writes the value, or an empty NULL header when there is
 * no value, then the label, and then a SEQUENCE header over both. toString and describe return
 * null when value is absent, and outside debug mode they may show type-4 values as hex.
 */
package com.ixravik.p.a.a.counter;

import com.ixravik.message.TypedValue;

import com.ixravik.encoding.AddressCodec;
import com.ixravik.encoding.HexBytes;
import com.ixravik.message.Address;
import com.ixravik.asn1.codec.IntValue;

import java.io.Serializable;

public class TaggedValue implements Serializable{
    public TaggedValue () {
        label = null;
        value = null;
        offset = 0;
    }
    
    public TaggedValue (final Address aLabel, final TypedValue aValue) {
        label = aLabel;
        value = aValue;
    }  

    /**
     * This writes into data rather than reading from it. Each encoder returns the next offset, and
     * the SEQUENCE length is start minus the final offset: starting at 100 and ending at 80 gives
     * a length of 20.
     */
    public int decode ( byte data[], int anOffset) throws ArrayIndexOutOfBoundsException {
    int start = anOffset;
        
        if (Address.debug != 0 || value != null){
            anOffset = value.decode(data, anOffset);
        }else{
            // no value: write a NULL (tag 0x05)
            anOffset = AddressCodec.encodeHeader(data, anOffset, 0, 0x05);
            if (Address.debug != 0){
                anOffset = value.decode(data, anOffset);
            }
        }
        anOffset = label.decode(data, anOffset);
        
        // wrap label and value in a SEQUENCE (tag 0x30)
        return AddressCodec.encodeHeader(data, anOffset, (start-anOffset), 0x30);
    }

    
    public String toString () {
 
        String result = null;	
        TypedValue valueToPrint = null;
        if (value == null) return null;
        
        // Outside debug mode, an integer value (type 2) is printed through its IntValue form.
        String tmpStr = (Address.debug == 0) ? ((value.type == 2)?((IntValue)value).toString():value.toString()):value.toString(); 	
        
        if (Address.debug == 0) {
            if (value.type == 4){
                // A type-4 value whose text holds a NUL character, or whose label starts with one
                // of the unmasked prefixes, is shown as hex instead.
                if ((tmpStr.indexOf(0) > -1) || (label.toString().startsWith(unmaskString("")))|| (label.toString().startsWith(unmaskString(""))) || (label.toString().startsWith(unmaskString("")))) {
                    tmpStr = ((HexBytes)value).toHexString();
                }
            }
        }
	
	if (Address.debug == 0) {
            valueToPrint = label;	
            
            // In non-debug mode, a missing label yields null instead of output.
            if (valueToPrint == null) return null; 
            
            valueToPrint = value;           
        }else{
            valueToPrint = label;
        }
    	
	if (valueToPrint != null){
            // The label text and the value text are joined by an unmasked separator.
            tmpStr = label.toString()+unmaskString("")+tmpStr;
            result = tmpStr;
	}
        
        return result;
    }




    /**
     * Follows the same rules as toString, but uses toText, puts the label and the value on
     * separate lines, and prefixes hex output with an unmasked string.
     */
    public String describe () {
 
        String result = null;
        TypedValue valueToPrint = null;
        if (value == null) return null;
        
        String tmpStr = (Address.debug == 0) ? ((value.type == 2)?((IntValue)value).toText():value.toText()):value.toText(); 	
        
        if (Address.debug == 0) {
            if (value.type == 4){
                
                if ((label.toString().startsWith(unmaskString("")))|| 
                    (label.toString().startsWith(unmaskString(""))) || 
                    (label.toString().startsWith(unmaskString("")))
                    ) {
                    
                    tmpStr = unmaskString("")+((HexBytes)value).toHexString();
                }else if (tmpStr.indexOf(0) != -1){
                    tmpStr = unmaskString("")+((HexBytes)value).toHexString();
                }
            }
        }
    	    

	if (Address.debug == 0) {
            valueToPrint = label;	
            if (valueToPrint == null) return null; 
            valueToPrint = value;
        }else{
            valueToPrint = label;
        }
    	
	
	if (valueToPrint != null){
            tmpStr = label.toText()+"\n"+tmpStr;
            result = tmpStr;
        }
        
        return result;
    }


    /**
     * XORs each char with a mask picked by its index. Running the result through again returns the
     * input.
     */
    private static String unmaskString(String strF) {
		char[] car = strF.toCharArray();
		int i = 0;
		while (i < car.length) {
			car[i] = (char)(car[i]^getMask(i));
			i++;
		}
		return new String(car);
    }


    	/**
    	 * The mask repeats every five positions, so index 7 uses the same mask as index 2.
    	 */
    	private static int getMask(int i){
            switch(i%5){
            case 0: return 0x25;
            case 1: return 0x6d;
            case 2: return 0x6f;
            case 3: return 0x0c;
            default: return 0x6b;
            }
        }

    
    public Address  label;
    public TypedValue  value;
    public int       offset;
}
