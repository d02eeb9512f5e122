/*
 * Empty marker interface with no members.
 */
package com.ixravik.y.net;

public interface Marker {
}
