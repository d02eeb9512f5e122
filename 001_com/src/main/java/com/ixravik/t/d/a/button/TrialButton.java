package com.ixravik.t.d.a.button;

import javax.swing.JButton;

/**
 * The trial button, built once at start-up.
 */
public class TrialButton extends JButton {
}
