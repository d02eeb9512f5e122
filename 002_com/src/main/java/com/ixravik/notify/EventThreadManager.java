/*
 * Keeps at most one E instance per supplier id in a static map. getThread creates an instance from
 * the supplier's data on first use, calls setDaemon(true) on it, starts it through ThreadRegistry
 * and reuses it on later calls. The other methods wake, interrupt or stop it by supplier id. Apart
 * from interruptThread, every method that touches the map synchronizes on EventThreadManager.
 */
package com.ixravik.notify;

import com.ixravik.da.Organisation;
import com.ixravik.util.ThreadRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Category;

public class EventThreadManager {

    /**
     * Looks up the log4j category by name and falls back to a second category name if the first
     * lookup throws.
     */
    protected static Category getLog() {
        Category log = null;
        try	{
            log = Category.getInstance ("com.ixravik.email.PostByEmailThread");
        } catch (Exception ee) {
            log = Category.getInstance( "com.ixravik.email.Object");
        }
        return log;
    }

    public static synchronized void notifyThread(Organisation supplier) {
        // Goes through getThread, so waking a supplier with no entry first creates and starts one.
        E pet = getThread(supplier);
        pet.wake();
    }

    /**
     * The map is keyed by supplier.getId(). An existing entry is returned unchanged, so the
     * supplier data given to the constructor is the data present at first use.
     */
    public static synchronized E getThread(Organisation supplier) {
        E pet = (E)threads.get(supplier.getId());
        if (pet == null) {
            pet = new E(supplier.getSupplierData());
            threads.put(supplier.getId(), pet);
            pet.setDaemon(true);
            ThreadRegistry.start(pet);
        }
        return pet;
    }

    public static void interruptThread(Integer supplierId) {

         // The class object named in this lock is loaded by name once and cached in
         // processorThreadClass. An unknown supplier id does nothing.
         synchronized (processorThreadClass != null ? processorThreadClass : (processorThreadClass= loadClass("com.ixravik.notify.E", false))) {
            E pet = (E)threads.get(supplierId);
            if (pet != null) {
                pet.interrupt();
            }
        }
    }

    /**
     * Calls requestStop and interrupt on the instance, then drops it from the map, so the next
     * getThread for this supplier builds a new one. An id with no entry only produces the log
     * line.
     */
    public static synchronized void removeThread(Integer supplierId) {
        getLog().info("Removing Thread of supplier id: " + supplierId );
        E pet = (E)threads.get(supplierId);
        if (pet != null) {
            pet.requestStop();
            pet.interrupt();
            threads.remove(supplierId);
        }
    }

    public static synchronized void removeAllThreads() {
        getLog().info("Removing All Threads" );
        // iterate over a copy, removeThread modifies the map
        for (Iterator iter = new ArrayList(threads.keySet()).iterator(); iter.hasNext();) {
            Integer supplierId = (Integer) iter.next();
            removeThread(supplierId);
        }
    }

    /**
     * Returns null when the class cannot be found instead of throwing.
     */
    static Class loadClass(String className, boolean silent) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            return null;
        }
    }

    static Class processorThreadClass;

    /**
     * Maps an Integer supplier id to its E instance.
     */
    private static Map threads = new HashMap();
}
