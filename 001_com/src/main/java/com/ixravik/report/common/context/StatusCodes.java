/*
 * Static getters expose six fixed Integer codes at offsets 0, 1, 2, 3, 5 and 6 above
 * Integer.MIN_VALUE, with no code at offset 4. The class also holds the public mutable flag that
 * AppContext reads and Record inverts.
 */
package com.ixravik.report.common.context;

public class StatusCodes {

    /**
     * Each code is a distinct object created by new Integer, so compare with equals rather than
     * ==. The largest offset, 6, cannot overflow.
     */
    private static Integer minCode = new Integer(Integer.MIN_VALUE);
    private static Integer codeOne = new Integer(Integer.MIN_VALUE + 1);
    private static Integer codeTwo = new Integer(Integer.MIN_VALUE + 2);
    private static Integer codeThree = new Integer(Integer.MIN_VALUE + 3);
    private static Integer codeFive = new Integer(Integer.MIN_VALUE + 5);
    private static Integer codeSix = new Integer(Integer.MIN_VALUE + 6);
    public static boolean flag = false;

    public StatusCodes() {
    }

    public static Integer getMinCode() {
        return minCode;
    }

    public static Integer getCodeFive() {
        return codeFive;
    }

    public static Integer getCodeOne() {
        return codeOne;
    }

    public static Integer getCodeSix() {
        return codeSix;
    }

    public static Integer getCodeTwo() {
        return codeTwo;
    }

    public static Integer getCodeThree() {
        return codeThree;
    }
}
