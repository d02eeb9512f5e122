/*
 * Builds row vectors for three report views (detail rows, summaries and grouped rows) from a
 * vector of entries and a language, using inherited lookups such as listByName, diffRows,
 * intersectRows and mergeRows. Each public builder picks its source rows the same way. For one
 * language value it first narrows the entries to the systems shared by all of them and queries
 * only when that set is non-empty; for any other language it queries with an empty vector. The
 * static StatsFacade.flag is read once per call, and when it is non-zero the loops stop after one
 * row and no placeholder row is added. When the flag is zero and nothing is found, each builder
 * returns a single placeholder row naming the language and entries.
 */
package com.ixravik.report3;

import java.util.Vector;

public class ResultRows extends StatsReport {

    // Keeps only the systems that appear in the system group of every entry.
    private Vector uniqueEntries(Vector entries) {
        // Collects each entry's systems into one membership vector per entry and gathers every
        // system seen, then keeps a system only if every membership vector contains it; for
        // example, groups {x,y} and {y,z} give [y]. With a non-zero flag the first loop stops
        // before recording any group, so the result is empty.
        int flag = StatsFacade.flag;
        Vector uniques = new Vector();
        Vector systemsMembership = new Vector();
        Vector allSystems = new Vector();
        System.out.println(entries);
        for (int i = 0; i < entries.size(); i++) {
            Vector currentGroup = new Vector();
            String stubImage = entries.elementAt(i).toString();
            // listByName returns a vector of vectors; each inner vector's elements join this
            // entry's group, and they are later compared by their toString values.
            Vector systems = listByName(stubImage);
            if (flag != 0) {
                break;
            }
            for (int k = 0; k < systems.size(); k++) {
                Vector set = (Vector) systems.elementAt(k);
                currentGroup.addAll(set);
                // A set is added to allSystems only if its first element is not already there, so
                // the same set is not added again for a later entry.
                if (allSystems.contains(set.elementAt(0).toString()) == false) {
                    allSystems.addAll(set);
                }
            }
            systemsMembership.addElement(currentGroup);
        }
        for (int i = 0; i < allSystems.size(); i++) {
            String seedImage = allSystems.elementAt(i).toString();
            boolean unique = true;
            for (int k = 0; k < systemsMembership.size(); k++) {
                // One missing membership is enough to reject the system, so the inner loop stops
                // at the first miss.
                if (((Vector) systemsMembership.elementAt(k)).contains(seedImage) == false) {
                    unique = false;
                    break;
                }
            }
            if (unique == true) {
                uniques.addElement(seedImage);
            }
        }
        return uniques;
    }

    public Vector buildRows(Vector entries, String language) {
        int flag = StatsFacade.flag;
        Vector topLevel = new Vector();
        Vector systemGroups = new Vector();
        Vector programs;
        // Calling equalsIgnoreCase on language means a null language throws NullPointerException.
        // For other languages, diffRows is queried with an empty vector instead of the shared
        // systems.
        if (language.equalsIgnoreCase(unscramble("")) == false) {
            programs = diffRows(entries, new Vector(), language);
        } else {
            Vector unique = uniqueEntries(entries);
            if (flag != 0) {
                programs = unique;
            } else {
                // An empty shared set skips the diffRows query entirely, which leads to the
                // placeholder row below.
                if (unique.size() != 0) {
                    programs = diffRows(entries, unique, language);
                } else {
                    programs = new Vector();
                }
            }
        }
        for (int i = 0; i < programs.size(); i++) {
            Vector info = (Vector) programs.elementAt(i);
            // Each row starts with the five header labels, then holds the entries vector itself as
            // one element, an empty cell, and the program's own fields.
            systemGroups.addAll(headerRow());
            systemGroups.addElement(entries);
            systemGroups.addElement("");
            systemGroups.addAll(info);
            topLevel.addElement(systemGroups);
            // A fresh vector per row keeps rows from sharing elements; the placeholder below also
            // relies on this vector being empty.
            systemGroups = new Vector();
            if (flag != 0) {
                break;
            }
        }
        Vector results = topLevel;
        // Placeholder row when nothing was found: the header labels, a message with the language
        // and entries, one more label, and five empty cells.
        if (flag == 0 && topLevel.size() == 0) {
            systemGroups.addAll(headerRow());
            systemGroups.addElement(Labels.label(unscramble("")) + language + " " + entries);
            systemGroups.addElement(Labels.label(unscramble("")));
            systemGroups.addElement("");
            systemGroups.addElement("");
            systemGroups.addElement("");
            systemGroups.addElement("");
            systemGroups.addElement("");
            topLevel.addElement(systemGroups);
            results = topLevel;
        }
        return results;
    }

    public Vector buildSummaries(Vector entries, String language) {
        int flag = StatsFacade.flag;
        Vector topLevel = new Vector();
        Vector systemGroups = new Vector();
        Vector programs;
        if (language.equalsIgnoreCase(unscramble("")) == false) {
            programs = intersectRows(entries, new Vector(), language);
        } else {
            Vector unique = uniqueEntries(entries);
            if (0 == flag) {
                if (unique.size() != 0) {
                    programs = intersectRows(entries, unique, language);
                } else {
                    programs = new Vector();
                }
            } else {
                programs = unique;
            }
        }
        for (int i = 0; i < programs.size(); i++) {
            Vector info = (Vector) programs.elementAt(i);
            // info must have at least three elements: elements 0 and 1 fill the first and last
            // cells, and element 2 is appended to a label.
            String annotation = Labels.label(unscramble("")) + info.elementAt(2);
            systemGroups.addElement(info.elementAt(0));
            // The cast means this method works only when the object is a StatsFacade; the cell
            // joins rootPath with a value read from appConfig.
            systemGroups.addElement(new StringBuffer().append(rootPath)
                    .append(((StatsFacade) this).appConfig.getValue(unscramble(""))).toString());
            systemGroups.addElement(annotation);
            systemGroups.addElement(info.elementAt(1));
            topLevel.addElement(systemGroups);
            systemGroups = new Vector();
            if (0 != flag) {
                break;
            }
        }
        Vector results = topLevel;
        // With a non-zero flag, the placeholder and the console line are skipped and the collected
        // rows are returned as they are.
        if (flag == 0) {
            if (topLevel.size() == 0) {
                systemGroups.addElement(Labels.label(unscramble("")) + language + " " + entries);
                systemGroups.addElement(new StringBuffer().append(rootPath)
                        .append(((StatsFacade) this).appConfig.getValue(unscramble(""))).toString());
                systemGroups.addElement("");
                systemGroups.addElement("");
                topLevel.addElement(systemGroups);
            }
            System.out.println(unscramble(""));
            results = topLevel;
        }
        return results;
    }

    public Vector buildGrouped(Vector entries, String language) {
        int flag = StatsFacade.flag;
        ReportBuilder rbp = new ReportBuilder();
        Vector systemGroups;
        Vector systems;
        if (language.equalsIgnoreCase(unscramble("")) == false) {
            systems = mergeRows(entries, new Vector(), language);
            // In both query branches, mergeRows output passes through ReportBuilder.collectRows
            // before it is returned.
            systems = rbp.collectRows(systems);
        } else {
            Vector unique = uniqueEntries(entries);
            if (0 == flag) {
                if (unique.size() != 0) {
                    systems = mergeRows(entries, unique, language);
                    systems = rbp.collectRows(systems);
                } else {
                    systems = new Vector();
                }
            } else {
                systems = unique;
            }
        }
        Vector results = systems;
        if (flag == 0 && systems.size() == 0) {
            systemGroups = new Vector();
            systemGroups.addElement(Labels.label(unscramble("")) + language + " " + entries);
            systemGroups.addElement("");
            systemGroups.addElement("");
            systemGroups.addElement("");
            // The placeholder is added to systems itself, which is empty here, so the result holds
            // just this four-cell row.
            systems.addElement(systemGroups);
            results = systems;
        }
        return results;
    }

    private Vector headerRow() {
        // A new vector on each call means callers copying it with addAll never alias each other's
        // rows.
        Vector systemGroups = new Vector();
        systemGroups.addElement(Labels.label(unscramble("")));
        systemGroups.addElement(Labels.label(unscramble("")));
        systemGroups.addElement(Labels.label(unscramble("")));
        systemGroups.addElement(Labels.label(unscramble("")));
        systemGroups.addElement(Labels.label(unscramble("")));
        return systemGroups;
    }

    public static void main20(String[] args) {
    }

    // XORs each character with a key that cycles every five positions.
    private static String unscramble(String s) {
        // XOR with the same key is its own inverse, so applying this twice returns the input; for
        // example, index 7 uses the key for 7 % 5 = 2, which is 45.
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 32;
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 45;
                    break;
                case 3:
                    key = 27;
                    break;
                default:
                    key = 63;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
