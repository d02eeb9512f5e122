package com.ixravik.notify;

import com.ixravik.O0OO_2;

public class CustomViewEvent extends NotificationEvent {

  public CustomViewEvent() {}

  public CustomViewEvent( String type, O0OO_2 _userContext, String extra) {
    super( type, _userContext);
    setExtra( extra);
  }
}
