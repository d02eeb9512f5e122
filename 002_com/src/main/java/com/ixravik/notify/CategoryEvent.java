/*
 * Notification event for a category, carrying the category's id as extraId and its name as extra.
 */
package com.ixravik.notify;

import com.ixravik.UserRole;
import com.ixravik.da.Category;

public class CategoryEvent extends NotificationEvent {


  protected CategoryEvent() {}

  public CategoryEvent( String type, UserRole _userContext, Category category) {
    super( type, _userContext);
    setExtraId( category.getId());
    setExtra( category.getName());
  }
}
