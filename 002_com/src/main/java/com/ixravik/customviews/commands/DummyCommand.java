package com.ixravik.customviews.commands;

/**
 * Controller action for the Dummy view.
 */
public class DummyCommand {

}
