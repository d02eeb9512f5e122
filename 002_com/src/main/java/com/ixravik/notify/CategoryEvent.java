package com.ixravik.notify;

import com.ixravik.O0OO_2;
import com.ixravik.da.Category;

public class CategoryEvent extends NotificationEvent {


  protected CategoryEvent() {}

  public CategoryEvent( String type, O0OO_2 _userContext, Category category) {
    super( type, _userContext);
    setExtraId( category.getId());
    setExtra( category.getName());
  }
}
