package com.ixravik.text;

/**
 * SQL text for the DatabaseHelper under another db.Settings.serverName. The
 * server names are hidden strings, so no clause is known to differ from the
 * standard SQL of StringDecorator.
 */
public class TextComposer extends StringDecorator {
}
