package com.ixravik.rules;

/** Guard flag of the rule checker. */
class FlowFlag {
	static boolean value;
}
