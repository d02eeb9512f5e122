package com.ixravik.i18n;

import com.ixravik.da.SupplierData;

/**
 * Makes a supplier's translator. No translations are loaded here, so the texts stay as written.
 */
public class TranslatorFactory {

	private static final TranslatorFactory instance = new TranslatorFactory();

	public static TranslatorFactory getInstance() {
		return instance;
	}

	public Translator createTranslator(SupplierData supplier) {
		return new Translator();
	}
}
