/*
 * Shared read view of a comment: id, confidentiality, time, text, author and item title.
 */
package com.ixravik.da;

import java.util.Date;

/**
 * Comment from users concerning some Organisation or Request
 */

public interface Comment
{
    Integer getId();
    boolean isConfidential();
	Date getTimestamp();
	String getComment();
    User getAuthor();
    
    String getItemTitle();
}
