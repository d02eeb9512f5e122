package com.ixravik.i18n;

import com.ixravik.da.SupplierData;

/**
 * Makes a supplier's translator from the translator pool's table of its language.
 */
public class TranslatorFactory {

	private static final TranslatorFactory instance = new TranslatorFactory();

	public static TranslatorFactory getInstance() {
		return instance;
	}

	public Translator createTranslator(SupplierData supplier) {
		return TranslatorPool.getInstance().getTranslator(supplier.getLanguage());
	}
}
