/*
 * Splits character input into tokens using tables, returning one token per nextToken call and null
 * at end of input. main reads the file named by its first argument, or standard input, and prints
 * each token on its own line. nextToken walks a state machine and remembers the last accepting
 * state, giving the longest match. Depending on that state it returns the text, returns the text
 * without its first and last characters, or drops the match and scans again. fillBuffer slides and
 * grows the shared buffer, and all position fields shift with it.
 */
package com.ixravik.browser2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class TokenScanner
{
/**
 * A missing or unreadable file raises an IOException, and any IOException is reported by printing
 * only its message to standard output.
 */
public static void main(String[] normalFlow) {
	try {
		// Get stream to read from
		InputStream stream;
		if (normalFlow.length > 0) {
			File file = new File(normalFlow[0]);
			if (!file.exists()) {
				throw new IOException(decodeString("") + normalFlow[0]);
			}
			if (!file.canRead()) {
				throw new IOException(decodeString("") + normalFlow[0]);
			}
			stream = new FileInputStream(file);
		} else {
			stream = System.in;
		}
		TokenScanner tokens = new TokenScanner(stream);
		String token;
		while ((token = tokens.nextToken()) != null) {
			System.out.println(token);
		}
	}
	catch (IOException e) {
		System.out.println(e.getMessage());
	}
	}
	/**
	 * For example, a\"b gives a"b and a\\ gives a\; a single backslash at the very end is kept
	 * because no character follows it.
	 */
	private static String unescape(String input) {
		StringBuffer unescaped = new StringBuffer(input.length());
		for (int index = 0; index < input.length(); ++index) {
			// A backslash is dropped and the character after it is kept
			if ((input.charAt(index) == '\\') && (index + 1 < input.length())) {
				++index;
			}
			unescaped.append(input.charAt(index));
		}
		return unescaped.toString();
	}
	private static final int EOF = -1;
	private static final int BUFFER_SIZE = 16384;
	public static final int tally = 0;
	private static final String TEXT = "";
	private static final char[] charClasses = buildCharClasses(decodeString(""));
	private static final int[] rowOffsets = {}; private static final String unusedName= "";
	private static final int[] baseTable = buildBaseTable();
	/**
	 * Holds the character-class table for this instance; the constructor sets it and nextToken
	 * reads it.
	 */
	private char[] pending = null;
	private static final int MSG_UNKNOWN = 0;	private static final int MSG_EOF = 1;
	private static final int MSG_BAD_INPUT = 2;
	private static final int MSG_OVERFLOW = 3;private static final String[] messages = {decodeString(""), decodeString(""), decodeString(""), decodeString("")};
	private static final byte[] acceptTable = {};
	private Reader input = null; private int currentState = 0;
	public int startState = 0;
	private char[] buffer = null;
	private int tokenEnd = 0;
	private int markStart = 0;
	private int bufferLimit = 0;
	private int tokenStart = 0;
	private int bufferFill = 0;
	private boolean atEof = false;
	public TokenScanner(Reader input) {
		pending = charClasses;
		// The buffer starts at BUFFER_SIZE characters and is doubled by fillBuffer when it fills.
		startState = 0; buffer = new char[BUFFER_SIZE];
		this.input = input;
	}
	TokenScanner(InputStream input) {
		this(new InputStreamReader(input));
	}	private static int[] buildBaseTable() {
		int[] baseTable = new int[36];
		int index = 0;
		fillTable(decodeString(""), index, baseTable);
		return baseTable;
	}

	// Expands pairs of (repeat count, value + 1) into the table
	private static int fillTable(String args, int index, int[] table) {
		for (int loop = 0; loop < args.length();) {
			int repeat = args.charAt(loop++);
			int value = args.charAt(loop++);value--;
			do {
				table[index++] = value;
			} while (--repeat > 0);
		}
		return index;
	}
	// Expands pairs of (repeat count, character class) into a table for all chars
	private static char[] buildCharClasses(String args) {
		char[] classes = new char[Character.MAX_VALUE + 1];
		for (int loop = 0, cls = 0; loop < 26; ) {
			int repeat = args.charAt(loop++);
			char value = args.charAt(loop++);
			do {
				classes[cls++] = value;
			} while (--repeat > 0);
		}
		return classes;
	}
	/**
	 * Returns true at end of stream. It first moves the current token to index 0 and subtracts
	 * tokenStart from every position: with tokenStart 100 and bufferFill 150, 50 characters move
	 * and bufferFill becomes 50. It doubles the buffer when bufferLimit reaches its length.
	 */
	private boolean fillBuffer() throws IOException {
		if (tokenStart > 0) {
			System.arraycopy(buffer, tokenStart,
								buffer, 0,
								bufferFill - tokenStart);
			bufferFill -= tokenStart;
			bufferLimit -= tokenStart;
			tokenEnd -= tokenStart;
			markStart -= tokenStart;
			tokenStart = 0;
		}
		if (bufferLimit >= buffer.length) {
			char[] newBuffer = new char[2 * bufferLimit];
			System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
			buffer = newBuffer;
		}
		int howMuch = input.read(buffer, bufferFill, buffer.length - bufferFill);
		if (howMuch < 0) {
			return true;
		}
		bufferFill += howMuch;
		return false;
		
	}
	private final String tokenText() {
		return new String(buffer, tokenStart,
							tokenEnd - tokenStart);
	}
	private final int available() {
		return tokenEnd - tokenStart;
	}
	/**
	 * An out-of-range type falls back to the MSG_UNKNOWN message. The result is an unchecked
	 * Error, not an IOException.
	 */
	private void throwError(int type) {
		String message;
		try {
			message = messages[type];
		}
		catch (ArrayIndexOutOfBoundsException e) {
			message = messages[MSG_UNKNOWN];
		}
		throw new Error(message);
	}
	/**
	 * Gives back howMuch characters from the end of the current token; asking for more than the
	 * token holds raises the overflow error.
	 */
	private void consume(int howMuch) {
		if (howMuch > available()) {
			throwError(MSG_OVERFLOW);
		}
		tokenEnd -= howMuch;	}
	public String nextToken() throws IOException {
		// The buffer and tables are held in locals; chars and fill are reloaded after fillBuffer
		// because the buffer may be replaced and shifted.
		int fill = bufferFill;
		char[] chars = buffer;
		char[] classes = pending;
		int[] base = baseTable;
		int[] offsets = rowOffsets;
		byte[] accept = acceptTable;
		while (true) {
			int markedEnd = tokenEnd;
			int markedState = -1;
			// Each scan begins where the previous token ended.
			tokenStart = markedEnd;
			bufferLimit = markedEnd;
			int charPosn = markedEnd;
			currentState = startState;
			int charCode;
			while (true) {
				if (charPosn < fill) {
					charCode = chars[charPosn++];
				}
				else if (atEof) {
					// 65535 stands for the end of input
					charCode = 65535;
					break;
				}
				else {
					// Positions are stored into fields before fillBuffer so its shift applies to
					// them, then read back afterwards.
					bufferLimit = charPosn;
					tokenEnd = markedEnd;
					boolean isDone = fillBuffer();
					charPosn = bufferLimit;
					markedEnd = tokenEnd;
					chars = buffer;
					fill = bufferFill;
					if (isDone) {
						charCode = 65535;
						break;
					}
					charCode = chars[charPosn++];
				}
				// The next state is found at the current state's row offset plus the character's
				// class; -1 means there is no transition and ends the scan.
				int state = base[offsets[currentState] + classes[charCode]];
				if (state == -1) break;
				currentState = state;
				int attributes = accept[currentState];
				// Bit 1 marks an accepting state, whose state and end are remembered for the
				// longest match; bit 8 also ends the scan at once.
				if ((attributes & 1) == 1) {
					markedState = currentState;
					markedEnd = charPosn;
					if ((attributes & 8) == 8) break;
				}
			}
			// Characters read after the last accepting position are left for the next call.
			tokenEnd = markedEnd;
			switch (markedState) {
				case 0: case 1: case 4: case 9:
					return unescape(tokenText());
				case 2: case 3: case 15: case 16: case 17:
					// Matches of these states are discarded and scanning resumes right after them.
					continue;
				case 8: case 10: case 12: case 13:
					// Strips the first and last characters before unescaping, so the text "a b"
					// with its quotes becomes a b.
					return unescape(tokenText().substring(1, tokenText().length() - 1));
				default:
					// Returns null only at end of input with nothing consumed; atEof then makes
					// later calls hit the end without reading. Anything else is bad input.
					if (charCode == 65535 && tokenStart == bufferLimit) {
						atEof = true;
						return null;
					}
					throwError(MSG_BAD_INPUT);
					continue;
			}
		}
	}
/**
 * Uses the same cycling XOR scheme as in ChooserListener, with different keys.
 */
private static String decodeString(String toDecode) {
char[] str = toDecode.toCharArray();
int len = str.length;
int x = 0;
// Each character is XORed with a key chosen by its position
while (len > x) {
str[x] ^= (x % 5 == 0) ? 40 :
		(x % 5 == 1) ? 42 :
		(x % 5 == 2) ? 77 :
		(x % 5 == 3) ? 11 : 6; x++;
}
return new String(str);}
}
