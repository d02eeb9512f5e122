package com.ixravik.config2;

/**
 * A rule that can be configured from properties.
 */
public interface Configurable {
}
