package com.ixravik.runtime.flow.state.flags;

/** Run-state counter read by the list panels (ui.panel.ComboPanel); 0 is the normal path. */
public class ControlFlags {

	public static int counter;
}
