package com.ixravik.web.I;

/**
 * The base of the descriptions of notification events; a description holds its own text.
 */
public class BaseEventDescription {
}
