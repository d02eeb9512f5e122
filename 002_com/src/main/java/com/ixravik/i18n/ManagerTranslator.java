package com.ixravik.i18n;

/**
 * The translator of the managers' pages, which belong to no supplier: the texts as they are.
 */
public class ManagerTranslator extends Translator {
}
