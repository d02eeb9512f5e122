package com.ixravik.file;

import java.util.Vector;

import com.ixravik.database.DatabaseManager2;
import com.ixravik.disk.report.CatalogReader;

/**
 * The catalog queries of the file listing (002's disk.report.CatalogReader)
 * under the names PathListing calls, with the listing's own database helper.
 */
public class BaseParser extends CatalogReader {

    public DatabaseManager2 backend = DatabaseManager2.getInstance();

    public Vector loadList(String name) { return fetchFolders(name); }

    public Vector loadLatest(String name) { return fetchFiles(name); }

    public Vector queryRevisions(String name, String key) { return queryDown(name, key); }

    public Vector loadByName(String name) { return queryCategory(name); }

    public Vector loadByCode(String name) { return queryTag(name); }

    public Vector loadByTag(String name) { return queryAuthor(name); }

    public Vector loadByPath(String name) { return queryYear(name); }

    public String fetchValue(String name) { return readText(name); }

    public String fetchText(String name) { return readLabel(name); }

    public Vector loadItems(String name) { return queryTitle(name); }

    public Vector listItems(String name) { return fetchIndex(name); }

    public Vector listEntries(String name) { return fetchList(name); }

    public String readEntryText(String name) { return readValue(name); }

    public String readItemText(String name) { return super.readSize(name); }

    public Vector queryEntryRows(String name, String key) { return collectAll(name, key); }

    public Vector ensureHasEntry(Vector values) { return appendIfEmpty(values); }
}
