package com.ixravik.encoding;

import java.io.Serializable;

/** The settings of an agent's link; the issue "SNMP clients" gives it its members. */
public class Config implements Serializable {
}
