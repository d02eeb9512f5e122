/*
 * Holds boxed Integer values at fixed offsets above Integer.MIN_VALUE (0, 1, 2, 3, 5 and 6), each
 * made once with new Integer and returned by its getter, so repeated calls to a getter return the
 * same object. RecordFields increments the public initCounter and AppMain reads it.
 */
package com.ixravik.model;

public class IntegerConstants {

    private static Integer minValue = new Integer(Integer.MIN_VALUE);

    private static Integer minPlusOne = new Integer(Integer.MIN_VALUE + 1);

    private static Integer minPlusTwo = new Integer(Integer.MIN_VALUE + 2);

    private static Integer minPlusThree = new Integer(Integer.MIN_VALUE + 3);

    private static Integer minPlusFive = new Integer(Integer.MIN_VALUE + 5);

    private static Integer minPlusSix = new Integer(Integer.MIN_VALUE + 6);

    public static Integer getMinValue() {
        return minValue;
    }

    public static Integer getMinPlusFive() {
        return minPlusFive;
    }

    public static Integer getMinPlusOne() {
        return minPlusOne;
    }

    public static Integer getMinPlusSix() {
        return minPlusSix;
    }

    public static Integer getMinPlusTwo() {
        return minPlusTwo;
    }

    public static Integer getMinPlusThree() {
        return minPlusThree;
    }

    public static int initCounter;
}
