package com.ixravik.framework;

/** Marks a class whose state is kept between runs (rules.RuleChecker). */
public interface Persistable {
}
