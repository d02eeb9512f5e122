package com.ixravik.rules;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Properties;

import org.junit.Test;

public class RuleCheckerTest {

	// The operator names are hidden strings ("" in this build), so the rule's
	// operator is "" and both the greater-than and the not-equal checks apply.
	private RuleChecker ruleWith(String threshold) {
		RuleChecker checker = new RuleChecker(new HashMap(), "host");
		checker.expectedValues = new Properties();
		checker.expectedValues.setProperty("cpuload", "");
		checker.actualValues = new Properties();
		checker.actualValues.setProperty("cpuload", threshold);
		return checker;
	}

	@Test
	public void aValuePastItsThresholdIsFlaggedAndOneAtItIsNot() {
		assertTrue(ruleWith("10").compareValue("15", "cpu", "load"));
		assertFalse(ruleWith("10").compareValue("10", "cpu", "load"));
	}

	@Test
	public void aTextValueIsComparedByItsLength() {
		assertTrue(ruleWith("ab").compareValue("abc", "cpu", "load"));
		assertFalse(ruleWith("ab").compareValue("xy", "cpu", "load"));
	}
}
