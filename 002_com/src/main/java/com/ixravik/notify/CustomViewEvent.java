/*
 * Notification event whose only payload is a free-text extra string, with supplier and user taken
 * from the role.
 */
package com.ixravik.notify;


import com.ixravik.UserRole;
public class CustomViewEvent extends NotificationEvent {

  public CustomViewEvent() {}

  public CustomViewEvent( String type, UserRole _userContext, String extra) {
    super( type, _userContext);
    setExtra( extra);
  }
}
