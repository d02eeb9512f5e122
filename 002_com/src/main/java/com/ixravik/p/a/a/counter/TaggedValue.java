package com.ixravik.p.a.a.counter;

import com.ixravik.message.TypedValue;

import com.ixravik.asn1.codec.AccountFileHolder;
import com.ixravik.asn1.codec.Flags;
import com.ixravik.asn1.codec.IntValue;

import java.io.Serializable;

public class TaggedValue implements Serializable{
    public TaggedValue () {
        label = null;
        value = null;
        offset = 0;
    }
    
    public TaggedValue (final Asn1ObjectIdentifier aLabel, final TypedValue aValue) {
        label = aLabel;
        value = aValue;
    }  

    public int decode ( byte data[], int anOffset) throws ArrayIndexOutOfBoundsException {
    int start = anOffset;
        
        if (Asn1ObjectIdentifier.debug != 0 || value != null){
            anOffset = value.decode(data, anOffset);
        }else{
            // no value: write a NULL (tag 0x05)
            anOffset = AccountFileHolder.writeTag(data, anOffset, 0x05);
            if (Asn1ObjectIdentifier.debug != 0){
                anOffset = value.decode(data, anOffset);
            }
        }
        anOffset = label.decode(data, anOffset);
        
        // wrap label and value in a SEQUENCE (tag 0x30)
        return AccountFileHolder.writeTagAndLength(data, anOffset, (start-anOffset), 0x30);
    }

    
    public String toString () {
 
        String result = null;	
        TypedValue valueToPrint = null;
        
        String tmpStr = (Asn1ObjectIdentifier.debug == 0) ? ((value.type == 2)?((IntValue)value).toString():value.toString()):value.toString(); 	
        
        if (Asn1ObjectIdentifier.debug == 0) {
            if (value.type == 4){
                if ((tmpStr.indexOf(0) > -1) || (label.toString().startsWith(unmaskString("")))|| (label.toString().startsWith(unmaskString(""))) || (label.toString().startsWith(unmaskString("")))) {
                    tmpStr = ((Flags)value).toPrintableString();
                }
            }
        }
	
	if (Asn1ObjectIdentifier.debug == 0) {
            valueToPrint = label;	
            
            if (valueToPrint == null) return null; 
            
            valueToPrint = value;           
        }else{
            valueToPrint = label;
        }
    	
	if (valueToPrint != null){
            tmpStr = label.toString()+unmaskString("")+tmpStr;
            result = tmpStr;
	}
        
        return result;
    }




    public String describe () {
 
        String result = null;
        TypedValue valueToPrint = null;
        
        String tmpStr = (Asn1ObjectIdentifier.debug == 0) ? ((value.type == 2)?((IntValue)value).getString():value.getString()):value.getString(); 	
        
        if (Asn1ObjectIdentifier.debug == 0) {
            if (value.type == 4){
                
                if ((label.toString().startsWith(unmaskString("")))|| 
                    (label.toString().startsWith(unmaskString(""))) || 
                    (label.toString().startsWith(unmaskString("")))
                    ) {
                    
                    tmpStr = unmaskString("")+((Flags)value).toPrintableString();
                }else if (tmpStr.indexOf(0) != -1){
                    tmpStr = unmaskString("")+((Flags)value).toPrintableString();
                }
            }
        }
    	    

	if (Asn1ObjectIdentifier.debug == 0) {
            valueToPrint = label;	
            if (valueToPrint == null) return null; 
            valueToPrint = value;
        }else{
            valueToPrint = label;
        }
    	
	
	if (valueToPrint != null){
            tmpStr = label.getString()+"\n"+tmpStr;
            result = tmpStr;
        }
        
        return result;
    }


    private static String unmaskString(String strF) {
		char[] car = strF.toCharArray();
		int i = 0;
		while (i < car.length) {
			car[i] = (char)(car[i]^getMask(i));
			i++;
		}
		return new String(car);
    }


    	private static int getMask(int i){
            switch(i%5){
            case 0: return 0x25;
            case 1: return 0x6d;
            case 2: return 0x6f;
            case 3: return 0x0c;
            default: return 0x6b;
            }
        }

    
    public Asn1ObjectIdentifier  label;
    public TypedValue  value;
    public int       offset;
}
