package com.ixravik.util;

/**
 * This class is to represent a version string in Java.  A version string is 
 * constructed out of an int for the major version number joined with an int 
 * for the minor version number by a dot '.'.  Examples are "2.1", "2.2", and 
 * "3.0".  Another version number need not have a minor version number, 
 * examples would be "3", "4", and "11".
 */
public class Version implements Comparable {
	
	private int majorNumber = 0;
    private int minorNumber = 0;
	
	/**
	 * getMajorNumber returns the int that represents the major number in this 
	 * Version.
	 */
	public int getMajorNumber () {
		return this.majorNumber;
	}
    
	/**
	 * getMinorNumber returns the int that represents the minor number in this 
	 * Version.
	 */
    public int getMinorNumber () {
		return this.minorNumber;
	}

    /**
     * Changing either number changes hashCode, so a Version must not be changed while it is a key
     * in a hash-based collection.
     */
    public void setMajorNumber (int major) {
    	this.majorNumber = major;
	}
    
    public void setMinorNumber (int minor) {
    	this.minorNumber = minor;
	}
    
    /**
     * This toString method returns a version string.  A version string will be 
     * in the form Major.Minor where Major and Minor are int's in string form 
     * (get it? int...string...)
     */
    public String toString () {
    	// The minor number is always printed, so new Version("3") shows as "3.0".
    	return ("" + majorNumber + '.' + minorNumber);
    }
    
    /**
     * compareTo compares this Version to another Version.  If the major 
     * versions are different it returns the difference between the major 
     * versions.  If they are the same it then compares the minor versions.
     */
    public int compareTo (Object obj) {	
        // Only the sign of the result matters. A non-Version argument throws ClassCastException.
        Version v = (Version) obj;
        if (v.getMajorNumber() == this.getMajorNumber())
            return this.getMinorNumber()-v.getMinorNumber();
        else
            return this.getMajorNumber()-v.getMajorNumber();
    }
    
    /**
     * equals overrides equals from java.lang.Object.  It returns True if the 
     * other object is a Version and it has the same major and minor numbers.
     */
    public boolean equals (Object obj) {
        if (this == obj) return true;
        if (obj instanceof Version)
            return ( this.compareTo(obj) == 0 );
        else
            return (false);
    }
    
    /**
     * This hashCode returns a quasi-hash code for this Version.  The major 
     * number is bitwise shifted 16 bits and then is added to the minor 
     * number.
     */
    public int hashCode () {
    	// Example: 2.1 gives (2 << 16) + 1 = 131073. Equal versions always share a hash, because
    	// equals compares the same two numbers.
    	return ((this.getMajorNumber() << 16) + this.getMinorNumber());
    }
    
	/**
	 * This Constructor creates an empty Version, that is, with both the major 
	 * and minor numbers having a value of 0.
	 */
    public Version () {
    }
    
    /**
     * This Constructor takes the major and minor numbers and creates a Version 
     * with these values.
     */
    public Version (int major, int minor) {
        this.majorNumber = major;
        this.minorNumber = minor;
    }
    
    /**
     * Version (String) takes a String and returns a Version that it represents.
     * 
     * @param versionString the String representing the version
     * @throws NumberFormatException if the string can't be converted to ints
     */
    public Version (String versionString) throws NumberFormatException {
        // Only the first dot splits the string, so "2.1.3" fails on parsing "1.3" with a
        // NumberFormatException. Without a dot, "11" gives major 11 and minor stays 0. An empty
        // string throws NumberFormatException and null throws NullPointerException.
        int dotIndex = versionString.indexOf('.');
        if (dotIndex != -1) {
            this.majorNumber = Integer.parseInt(
                versionString.substring(0,dotIndex));
            this.minorNumber = Integer.parseInt(
                versionString.substring(dotIndex+1,versionString.length()));
        } else {
            this.majorNumber = Integer.parseInt(versionString);
        }
    }
}
