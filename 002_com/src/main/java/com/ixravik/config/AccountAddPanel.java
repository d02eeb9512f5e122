package com.ixravik.config;

/**
 * The account panel of the records screen.
 */
public class AccountAddPanel extends AccountEditPanel {
}
