package com.ixravik.disk.common;

import com.ixravik.state.Registry;

/** The catalog reader's labels: each key is its own text, as state.Registry gives it. */
public class Messages extends Registry {
}
