package com.ixravik.layout;

import java.awt.FlowLayout;

/**
 * The flow layout of the choice and message dialogs (001 names it ui.layout.AbsoluteLayout /
 * gui.layout.AbsoluteLayout). Only what app.ui.ChoiceDialog calls is here: setAlignment,
 * from FlowLayout.
 */
public class CenterFlowLayout extends FlowLayout
{
}
