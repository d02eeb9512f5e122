/*
 * Builds summary report rows: every line from the inherited listSummary is prefixed with the five
 * label cells from headerRow and stored as one entry of the returned Vector. Unlike the other row
 * builders it adds no filler row, so an empty summary yields an empty result. headerRow builds a
 * new Vector on each call, so the stored rows never share a header.
 */
package com.ixravik.report3;

import com.ixravik.text.DatabaseHelper;
import java.util.Vector;

public class ReportRows extends StatsReport
{
public Vector headerRow()
{
	Vector newVector = new Vector();
	newVector.addElement(Labels.get(decode3("")));
	newVector.addElement(Labels.get(decode3("")));
	newVector.addElement(Labels.get(decode3("")));
	newVector.addElement(Labels.get(decode3("")));
	newVector.addElement(Labels.get(decode3("")));

	return newVector;
}

    public Vector buildRows() {
        int flag = StatsFacade.flag;
        Vector bigVector = new Vector();
        Vector realNewVector = new Vector();
        Vector lines = listSummary();
        for (int index = 0; index < lines.size(); index++) {
            Vector newVector = ((Vector) lines.elementAt(index));
            // Here bigVector is the per-row buffer and realNewVector the result. The buffer is
            // replaced after each add so that stored rows stay separate.
            bigVector.addAll(headerRow());
            bigVector.addAll(newVector);
            realNewVector.addElement(bigVector);
            bigVector = new Vector();
            // With StatsFacade.flag nonzero, the method returns right after the first line, and it
            // gives back the freshly replaced buffer rather than realNewVector.
            if (flag != 0) {
                return bigVector;
            }
        }
        return realNewVector;
    }


	public static void main16(String[] argv)
	{
		Vector newVector = new Vector();
		newVector.addElement(decode3(""));
		newVector.addElement(decode3(""));
		DatabaseHelper dbHelper = new DatabaseHelper(decode3(""));
		ReportRows test = new ReportRows();

	}

	// XOR-decodes the given string with a five-character key
	private static String decode3(String text) {
	    char[] chars = text.toCharArray();
	    int index = 0;
	    while (index < chars.length) {
	        int key;
	        // Position 6 takes 6 % 5 = 1, so key 102. Running the same call on the output restores
	        // the input.
	        switch (index % 5) {
	            case 0:
	                key = 47;
	                break;
	            case 1:
	                key = 102;
	                break;
	            case 2:
	                key = 51;
	                break;
	            case 3:
	                key = 11;
	                break;
	            default:
	                key = 95;
	                break;
	        }
	        chars[index] = (char) (chars[index] ^ key);
	        index++;
	    }
	    return new String(chars);
	}
}
