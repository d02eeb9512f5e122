package com.ixravik.B;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.type.Type;

/**
 * The where-part of a QueryBuilder: conditions on HQL paths joined by AND (the default) or OR,
 * each value bound as a positional parameter. Nested sets are written in parentheses. Every
 * method returns the set, so calls chain. Some operations also stand under the other names their
 * callers use.
 */
public class ConditionSet {

	private final String op;
	private final List parts = new ArrayList();
	/** per part: the values (and types, null where Hibernate guesses) bound to its "?" marks */
	private final List values = new ArrayList();
	private final List types = new ArrayList();

	public ConditionSet() {
		this("AND");
	}

	public ConditionSet(String op) {
		this.op = op.trim().toUpperCase();
	}

	private ConditionSet add(String part, Object value, Type type) {
		parts.add(part);
		values.add(value == null ? new Object[0] : new Object[] { value });
		types.add(new Type[] { type });
		return this;
	}

	public boolean isEmpty() {
		for (Iterator it = parts.iterator(); it.hasNext();) {
			Object p = it.next();
			if (!(p instanceof ConditionSet) || !((ConditionSet) p).isEmpty())
				return false;
		}
		return true;
	}

	/** Appends the HQL text to buf and the values and types to bind, in order. */
	public void render(StringBuffer buf, List vals, List typs) {
		boolean first = true;
		for (int i = 0; i < parts.size(); i++) {
			Object p = parts.get(i);
			if (p instanceof ConditionSet && ((ConditionSet) p).isEmpty())
				continue;
			if (!first)
				buf.append(' ').append(op).append(' ');
			first = false;
			if (p instanceof ConditionSet) {
				buf.append('(');
				((ConditionSet) p).render(buf, vals, typs);
				buf.append(')');
				continue;
			}
			buf.append(p);
			Object[] v = (Object[]) values.get(i);
			Type[] t = (Type[]) types.get(i);
			for (int j = 0; j < v.length; j++) {
				vals.add(v[j]);
				typs.add(t[t.length == v.length ? j : 0]);
			}
		}
	}

	// equal
	public ConditionSet eq(String path, Object value) {
		if (value == null)
			return isNull(path);
		return add(path + " = ?", value, null);
	}
	public ConditionSet eq(String path, int value) { return eq(path, new Integer(value)); }
	public ConditionSet eq(String path, boolean value) { return eq(path, Boolean.valueOf(value)); }
	public ConditionSet equal(String path, Object value) { return eq(path, value); }
	public ConditionSet equal(String path, int value) { return eq(path, value); }
	public ConditionSet equalInt(String path, int value) { return eq(path, value); }
	public ConditionSet equalBool(String path, boolean value) { return eq(path, value); }
	public ConditionSet equalsLiteral(String path, boolean value) { return eq(path, value); }
	public ConditionSet whereEquals(String path, Object value) { return eq(path, value); }
	public ConditionSet whereEqualsInt(String path, int value) { return eq(path, value); }
	public ConditionSet isNullOrEq(String path, int value) { return addCondition(new ConditionSet("OR").isNull(path).eq(path, value)); }

	/** a condition written out in HQL, without parameters */
	public ConditionSet addHql(String hql) {
		return add(hql, null, null);
	}

	// not equal
	public ConditionSet notEq(String path, Object value) {
		if (value == null)
			return isNotNull(path);
		return add(path + " <> ?", value, null);
	}
	public ConditionSet notEq(String path, int value) { return notEq(path, new Integer(value)); }
	public ConditionSet ne(String path, Object value) { return notEq(path, value); }

	// like
	public ConditionSet like(String path, String pattern) {
		return add(path + " like ?", pattern, null);
	}

	// in / not in
	private ConditionSet in(String path, Collection items, Type type, boolean not) {
		if (items == null || items.isEmpty())
			return not ? this : add("1 = 0", null, null);
		StringBuffer q = new StringBuffer(path).append(not ? " not in (" : " in (");
		Type[] t = new Type[items.size()];
		for (int i = 0; i < t.length; i++) {
			q.append(i == 0 ? "?" : ", ?");
			t[i] = type;
		}
		parts.add(q.append(')').toString());
		values.add(items.toArray());
		types.add(t);
		return this;
	}
	public ConditionSet in(String path, Collection items, Type type) { return in(path, items, type, false); }
	public ConditionSet inArray(String path, Collection items, Type type) { return in(path, items, type, false); }
	public ConditionSet inList(String path, Collection items, Type type) { return in(path, items, type, false); }
	public ConditionSet notIn(String path, Collection items, Type type) { return in(path, items, type, true); }

	/** not in, the values given as one string split at sep */
	public ConditionSet notInDelimited(String path, String items, String sep, Type type) {
		List l = new ArrayList();
		if (items != null)
			for (Iterator it = Arrays.asList(items.split(java.util.regex.Pattern.quote(sep))).iterator(); it.hasNext();) {
				String s = ((String) it.next()).trim();
				if (s.length() > 0)
					l.add(type.getReturnedClass() == Integer.class ? (Object) new Integer(s) : s);
			}
		return notIn(path, l, type);
	}

	// bounds
	public ConditionSet ge(String path, Object value) {
		return add(path + " >= ?", value, null);
	}
	public ConditionSet greaterOrEqual(String path, Object value) { return ge(path, value); }
	public ConditionSet le(String path, Object value) {
		return add(path + " <= ?", value, null);
	}
	public ConditionSet lessOrEqual(String path, Object value) { return le(path, value); }

	/** rows from value on in the sort order: at or above it ascending, at or below it descending */
	public ConditionSet startingFrom(String path, Object value, boolean asc) {
		return asc ? ge(path, value) : le(path, value);
	}
	public ConditionSet startingFrom(String path, int value, boolean asc) { return startingFrom(path, new Integer(value), asc); }
	public ConditionSet addStartFrom(String path, Object value, boolean asc) { return startingFrom(path, value, asc); }
	public ConditionSet addStartFrom(String path, int value, boolean asc) { return startingFrom(path, value, asc); }

	public ConditionSet isNull(String path) {
		return add(path + " is null", null, null);
	}
	public ConditionSet isNotNull(String path) {
		return add(path + " is not null", null, null);
	}

	// nested sets
	public ConditionSet addCondition(ConditionSet cs) {
		parts.add(cs);
		values.add(new Object[0]);
		types.add(new Type[0]);
		return this;
	}
	public ConditionSet and(ConditionSet cs) { return addCondition(cs); }
}
