/*
 * Fifteen numbered string slots of custom field values for one request, each a plain property
 * cfValue_1 to cfValue_15. setCFValue and getCFValue route a slot number to the matching accessor,
 * and getCFName gives the property name for that number. Numbers outside 1 to 15 are ignored on
 * write, read as null, and named with an error marker. Adding a slot means a new field and
 * accessors, a case in both switches and a higher bound in getCFName. Identity is by id.
 */
package com.ixravik.da.request;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class RequestCustomFieldValue implements Serializable {

    /**
     * The id
     */
    protected Integer id;

    /**
     * The request these values belong to.
     */
    protected Request request;

    /**
     * Slot 1. Slot N maps to cfValue_N through setCFValue, getCFValue and getCFName.
     */
    protected String cfValue_1;

    protected String cfValue_2;

    protected String cfValue_3;

    protected String cfValue_4;

    protected String cfValue_5;

    protected String cfValue_6;

    protected String cfValue_7;
    
    /**
     * Slots 8 to 15 follow the same pattern and are reached through the same two switches.
     */
    protected String cfValue_8;
    protected String cfValue_9;
    protected String cfValue_10;
    protected String cfValue_11;
    protected String cfValue_12;
    protected String cfValue_13;
    protected String cfValue_14;
    protected String cfValue_15;

    public String toString() {
        return new ToStringBuilder(this)
                .append("id", getId())
                .toString();
    }

    /**
     * Equality uses the id only, so unsaved records with null ids compare equal.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof RequestCustomFieldValue) ) return false;
        RequestCustomFieldValue castOther = (RequestCustomFieldValue) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Request getRequest() {
        return this.request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public String getCfValue_1() {
        return cfValue_1;
    }

    public void setCfValue_1(String cfValue_1) {
        this.cfValue_1 = cfValue_1;
    }

    public String getCfValue_2() {
        return cfValue_2;
    }

    public void setCfValue_2(String cfValue_2) {
        this.cfValue_2 = cfValue_2;
    }

    public String getCfValue_3() {
        return cfValue_3;
    }

    public void setCfValue_3(String cfValue_3) {
        this.cfValue_3 = cfValue_3;
    }

    public String getCfValue_4() {
        return cfValue_4;
    }

    public void setCfValue_4(String cfValue_4) {
        this.cfValue_4 = cfValue_4;
    }

    public String getCfValue_5() {
        return cfValue_5;
    }

    public void setCfValue_5(String cfValue_5) {
        this.cfValue_5 = cfValue_5;
    }

    public String getCfValue_6() {
        return cfValue_6;
    }

    public void setCfValue_6(String cfValue_6) {
        this.cfValue_6 = cfValue_6;
    }

    public String getCfValue_7() {
        return cfValue_7;
    }

    public void setCfValue_7(String cfValue_7) {
        this.cfValue_7 = cfValue_7;
    }

    /**
     * A number outside 1 to 15 matches no case and there is no default. For example,
     * setCFValue("x", 16) changes nothing and reports nothing.
     */
    public void setCFValue(String value, int number) {
        switch (number) {
            case 1:
                setCfValue_1(value);
                break;
            case 2:
                setCfValue_2(value);
                break;
            case 3:
                setCfValue_3(value);
                break;
            case 4:
                setCfValue_4(value);
                break;
            case 5:
                setCfValue_5(value);
                break;
            case 6:
                setCfValue_6(value);
                break;
            case 7:
                setCfValue_7(value);
                break;
            case 8:
                setCfValue_8(value);
                break;
            case 9:
                setCfValue_9(value);
                break;
            case 10:
                setCfValue_10(value);
                break;
            case 11:
                setCfValue_11(value);
                break;
            case 12:
                setCfValue_12(value);
                break;
            case 13:
                setCfValue_13(value);
                break;
            case 14:
                setCfValue_14(value);
                break;
            case 15:
                setCfValue_15(value);
                break;
        }
    }

    /**
     * Out-of-range numbers fall through to the final return null. That is the same result as an
     * unset slot, so callers cannot tell the two apart.
     */
    public String getCFValue(int number) {
        switch (number) {
            case 1:
                return getCfValue_1();
            case 2:
                return getCfValue_2();
            case 3:
                return getCfValue_3();
            case 4:
                return getCfValue_4();
            case 5:
                return getCfValue_5();
            case 6:
                return getCfValue_6();
            case 7:
                return getCfValue_7();
            case 8:
                return getCfValue_8();
            case 9:
                return getCfValue_9();
            case 10:
                return getCfValue_10();
            case 11:
                return getCfValue_11();
            case 12:
                return getCfValue_12();
            case 13:
                return getCfValue_13();
            case 14:
                return getCfValue_14();
            case 15:
                return getCfValue_15();
        }
        // Reached only for numbers outside 1 to 15.
        return null;
    }

    /**
     * For 3 this returns "cfValue_3". For 0 or 16 it returns "ERROR_INCORRECT_CF_NUMBER_0" or
     * "ERROR_INCORRECT_CF_NUMBER_16" rather than throwing, so the bad number is visible wherever
     * the name is used. The bound of 15 must match the switch cases.
     */
    public String getCFName(int number) {
        if (number > 0 && number <= 15)
            return "cfValue_" + number;
        else
            return "ERROR_INCORRECT_CF_NUMBER_" + number;
    }

    /**
     * Accessors for slots 10 to 15, and for 8 and 9 further down, follow the same pattern as slots
     * 1 to 7 above.
     */
    public String getCfValue_10() {
        return cfValue_10;
    }

    public void setCfValue_10(String cfValue_10) {
        this.cfValue_10 = cfValue_10;
    }

    public String getCfValue_11() {
        return cfValue_11;
    }

    public void setCfValue_11(String cfValue_11) {
        this.cfValue_11 = cfValue_11;
    }

    public String getCfValue_12() {
        return cfValue_12;
    }

    public void setCfValue_12(String cfValue_12) {
        this.cfValue_12 = cfValue_12;
    }

    public String getCfValue_13() {
        return cfValue_13;
    }

    public void setCfValue_13(String cfValue_13) {
        this.cfValue_13 = cfValue_13;
    }

    public String getCfValue_14() {
        return cfValue_14;
    }

    public void setCfValue_14(String cfValue_14) {
        this.cfValue_14 = cfValue_14;
    }

    public String getCfValue_15() {
        return cfValue_15;
    }

    public void setCfValue_15(String cfValue_15) {
        this.cfValue_15 = cfValue_15;
    }

    public String getCfValue_8() {
        return cfValue_8;
    }

    public void setCfValue_8(String cfValue_8) {
        this.cfValue_8 = cfValue_8;
    }

    public String getCfValue_9() {
        return cfValue_9;
    }

    public void setCfValue_9(String cfValue_9) {
        this.cfValue_9 = cfValue_9;
    }
}
