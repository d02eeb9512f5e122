package com.ixravik.t.ui;

/** The word list that TextInputDialog shows and edits. */
class State {
	static String[] wordArray;
}
