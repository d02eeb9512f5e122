/*
 * Maps integer message ids to class names and to at most one reflectively created instance per id.
 * An id must be registered before newInstance2 can build its object. The new instance is stored
 * under the same Integer key until unregister removes both entries. Both maps are Hashtables keyed
 * by toKey, so lookups compare ids by value.
 */
package com.ixravik.encoding;

import java.util.Hashtable;

public class ClassRegistry {
  /**
   * Id-to-class-name table; register never overwrites an existing entry.
   */
  Hashtable classNames = null;
  /**
   * Id-to-instance table, filled only by newInstance2 and cleared per id by unregister.
   */
  Hashtable instances = null;

  ClassRegistry() {
    classNames = new Hashtable();
    instances = new Hashtable();
  }
  public Object getInstance(int messageId) {
    return instances.get(toKey(messageId));
  }
  public String getClassName(int messageId) {
    return (String)classNames.get(toKey(messageId));
  }

  private Integer toKey(int id) {
    return new Integer(id);
  }

  /**
   * Refuses to create a second object for an id that already has one. Otherwise it loads the
   * registered class by name and calls its no-argument constructor. Each of the three reflection
   * failures is rethrown as a NetworkException carrying the original exception's text.
   */
  public Object newInstance2(int messageId) throws NetworkException {
    if (instances.get(toKey(messageId)) != null)
      throw new NetworkException(unscramble(""));
    try {
      Class c = Class.forName(getClassName(messageId));
      Object obj = c.newInstance();
      instances.put(toKey(messageId),obj);
      return obj;
    } catch (ClassNotFoundException cnfe) {
      throw new NetworkException(unscramble("") + cnfe);
    } catch (InstantiationException ie) {
      throw new NetworkException(unscramble("") + ie);
    } catch (IllegalAccessException ie2) {
      throw new NetworkException(unscramble("") + ie2);
    }
  }
  public boolean isRegistered(int messageId) {
    return classNames.get(toKey(messageId)) != null;
  }
  /**
   * Returns false and leaves the existing mapping untouched when the id is already taken, so a
   * duplicate registration cannot replace a class name.
   */
  public boolean register(int messageId, String className) {
    Integer key = toKey(messageId);
    if (classNames.get(key) != null)
      return false;
    classNames.put(key,className);
    return true;
  }
  /**
   * The cached instance is removed only when a class name was registered, and the return value
   * reports whether that name existed.
   */
  public boolean unregister(int messageId) {
    Integer key = toKey(messageId);
    String cn = (String)classNames.remove(key);
    if (cn == null)
      return false;
    instances.remove(key);
    return true;
  }
	// XORs every character with a repeating five-value key
	private static String unscramble(String s) {
		char[] cs = s.toCharArray();
		int sl = cs.length;
		int i = 0;
		while (i < sl) {
			int key = 0;
			switch(i % 5) {
			case 0:
				key = 75;
				break;
			case 1:
				key = 16;
				break;
			case 2:
				key = 40;
				break;
			case 3:
				key = 75;
				break;
			default:
				key = 28;
			}
			char m = cs[i];
			cs[i] = (char)(m ^ key);
			i++;
		}
		return new String(cs);
	}

}
