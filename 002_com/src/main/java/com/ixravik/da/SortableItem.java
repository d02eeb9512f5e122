package com.ixravik.da;

import com.ixravik.util.QueryUtil;
import com.ixravik.SessionHolder;

import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

/**
 * Base class for sortable list items. Provides utility methods
 * for updating positions in a list.
 */
public class SortableItem {
    // fields
    protected int listPos = 0;
    /**
     * Items sharing a supplier form one ordered list.
     */
    protected Organisation supplier = null;
    
    public SortableItem() {}
    
    public int getListPos() { return this.listPos; }
    public void setListPos(int pos) { this.listPos = pos; }
    public Organisation getSupplier() { return this.supplier; }
    public void setSupplier(Organisation supplier) { this.supplier=supplier; }
    
    /**
     * Changes numbering in the list to go from 1 ... list.size().
     */
    protected static void renumberList( List list ) throws HibernateException
    {
        // Positions become 1..size in iteration order whatever they were before; [5, 9, 2] becomes
        // [1, 2, 3]. Only in-memory values change.
        Iterator iter = list.iterator();
        int counter = 1;
        while (iter.hasNext()) {
            SortableItem item = (SortableItem) iter.next();
            item.setListPos( counter );
            ++counter;
        } // while
    } // renumberList
    
    /**
     * Saves or updates every item in the list.
     * They should be contiguous and themselves sorted by the listPos value.
     */
    public static void updateList( List list, Session sess ) throws HibernateException {
        // Runs inside the caller's session and transaction; nothing is committed here.
        Iterator iters = list.iterator();
        while (iters.hasNext()) {
            SortableItem item = (SortableItem) iters.next();
            sess.saveOrUpdate( item );
        } // while
    } // updateList
    
    
    /**
     * Inserts into the list the given item and updates the whole list.
     * Uses its listPos attribute for item position.
     */
    public static void insertToList( List list, SortableItem item ) throws HibernateException
    {
        // listPos is 1-based and must lie in 1..size+1, or List.add throws. Inserting X at 2 into
        // [A1, B2, C3] gives [A1, X2, B3, C4] after renumbering.
        list.add( item.getListPos()-1, item );
        // renumber the whole list
        SortableItem.renumberList( list );

        // update
        Session sess = SessionHolder.currentSession();
        // On failure the transaction is rolled back and the exception rethrown. The in-memory
        // positions stay renumbered even after rollback.
        Transaction tx = null;
        try {
            tx = sess.beginTransaction();
            SortableItem.updateList( list, sess );
            tx.commit();
        } catch (HibernateException hibEx) {
            if (tx!=null) tx.rollback();
            throw hibEx;
        }
        // evict objects
        QueryUtil.evict(list, sess);
    } // insertToList

    /**
     * Removes the given item from list.
     */
    public static void removeFromList(  List list, SortableItem item, Session sess ) throws HibernateException
    {
        // Removes by index, assuming the list is sorted and numbered from 1 so that index
        // listPos-1 holds this item. Renumbering before the update closes the gap: removing B2
        // from [A1, B2, C3] leaves [A1, C2].
        list.remove( item.getListPos()-1 );
        // renumber the whole list
        SortableItem.renumberList( list );
        // No transaction is opened here, unlike insertToList; the caller must commit.
        sess.delete( item );
        // all other items have shifted a bit
        SortableItem.updateList( list, sess );
    } // removeFromList (one item)

    
}
