/*
 * Declares bean-style getter and setter pairs for a view's author name, email address, URL,
 * description and view name.
 */
package com.ixravik.customviews;

public interface AuthorsInfoBase {
  public String getAuthorEmail();
  public void setAuthorEmail(String authorEmail);
  
  public String getAuthor();
  public void setAuthor(String author);
  
  public String getAuthorUrl();
  public void setAuthorUrl(String authorUrl);
  
  public String getDescription();
  public void setDescription(String description);
  
  public String getViewName();
  public void setViewName(String viewName);
}
