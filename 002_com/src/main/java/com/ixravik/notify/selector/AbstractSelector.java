package com.ixravik.notify.selector;

import com.ixravik.util.QueryUtil;
import com.ixravik.B.ConditionSet;
import com.ixravik.SupplierUserRole;
import com.ixravik.da.Category;
import com.ixravik.da.ClientOrganisation;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;
import com.ixravik.da.WatchMode;
import com.ixravik.notify.NotificationHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;

import org.dom4j.Element;

/**
 * Base for the selectors. It builds user queries for supplier-side and client-side watchers and
 * appends the results to the caller's collection.
 */
public abstract class AbstractSelector implements NotificationHandler {

    /**
     * Entity classes are resolved by name on first use and shared by all instances. If loading
     * fails the field stays null, so the lookup repeats on the next call.
     */
    static Class clientUserClass;
    static Class categoryOptionsClass;

    /** the watch mode the selected users hold: the key of the element's watchMode */
    private WatchMode watchMode = WatchMode.MODE_NOWATCH;

    public void configure(Element conf) {
        watchMode = WatchMode.getByKey(conf.attributeValue("watchMode"));
    }

    protected WatchMode getWatchMode() {
        return watchMode;
    }

    /**
     * Limits the query to users of the supplier's client orgs. A null client allows every client
     * org. Otherwise excludeClient either drops that org or keeps only it. Alias "u" must already
     * be defined.
     */
    protected void addClientUserFilter(com.ixravik.B.QueryBuilder qf,
                                       Organisation supplier,
                                       Organisation client,
                                       boolean excludeClient) {
        //from ClientUser cu, User u2
        //where cu.clientOrg.supplier.id=supplierId and cu.user.id=u.id
        if (clientUserClass == null)
            clientUserClass =
                    classForName("com.ixravik.da.ClientUser", false);
        qf.from(clientUserClass, "cu")
                .join("cu", "user", "u2")
                .join("cu", "clientOrg", "co");
        ConditionSet partAq =
                qf.where();
        partAq.eq(
                "co.supplier.id", supplier.getId()).
               eq("u.type", User.TYPE_ORDINARY).
               addHql("u.id=u2.id");
        if (client != null) {
            if (excludeClient) {
                partAq.notEq("co.org.id", client.getId());
            } else {
                partAq.eq("co.org.id", client.getId());
            }
        }
    }

    /**
     * Limits alias "u" to users of the supplier's own org and returns the same builder for
     * chaining.
     */
    protected com.ixravik.B.QueryBuilder addSupplierUserFilter(
                                                com.ixravik.B.QueryBuilder qf,
                                                Organisation supplier) {
        qf.where()
          .eq("u.org.id", supplier.getId())
          .eq("u.type", User.TYPE_ORDINARY);
        return qf;
    }

    /**
     * Selects supplier users whose CategoryOptions for any id in the category's full path set
     * watchFieldName to the watch mode. watchFieldName is concatenated into the query, so it must
     * name a CategoryOptions property.
     */
    protected com.ixravik.B.QueryBuilder getCatSupplierQF(
                                Category cat,
                                String watchFieldName,
                                WatchMode wm) {
        com.ixravik.B.QueryBuilder qf = new com.ixravik.B.QueryBuilder();
        // Distinct is needed because one user can hold options on several categories of the path.
        qf.select("distinct u");
        if (categoryOptionsClass == null)
            categoryOptionsClass =
                    classForName("com.ixravik.da.CategoryOptions", false);
        qf.from(categoryOptionsClass, "copt").
                join("copt", "user", "u", false);
        ConditionSet p =
                qf.where();
        p.in("copt.category.id",
                              cat.getFullPathIds(),
                              Hibernate.INTEGER).
                eq("copt." + watchFieldName,
                                 wm.getId());
        addSupplierUserFilter(qf, cat.getSupplier());
        return qf;
    }

    //if exclude==null then any client org, not null then except exclude's
    protected List composeOrgIds(List allOrgs, Integer exclude) {
        // Returns null, not an empty list, for null or empty input. Every element must be a
        // ClientOrganisation. Example: orgs 3, 5 and 7 with exclude 5 give [3, 7].
        List orgIds = null;
        if (allOrgs == null || allOrgs.size() == 0)
            return orgIds;
        orgIds = new ArrayList(allOrgs.size());
        for (Iterator i = allOrgs.iterator(); i.hasNext(); ) {
            ClientOrganisation onr = (ClientOrganisation) i.next();
            Integer orgId = onr.getOrg().getId();
            if (exclude == null || !exclude.equals(orgId)) {
                orgIds.add(orgId);
            }
        }
        return orgIds;
    }

    protected com.ixravik.B.QueryBuilder
    getCatClientQF(
            Category cat,
            String watchFieldName,
            WatchMode wm,
            Organisation client,
            boolean excludeClient) throws HibernateException {
        com.ixravik.B.QueryBuilder qf = new com.ixravik.B.QueryBuilder();
        qf.select("distinct u");
        if (categoryOptionsClass == null)
            categoryOptionsClass =
                    classForName("com.ixravik.da.CategoryOptions", false);
        qf.from(categoryOptionsClass, "copt").
                join("copt", "user", "u", false);
        ConditionSet p =
                qf.where();
        p.in("copt.category.id",
                              cat.getFullPathIds(),
                              Hibernate.INTEGER).
                eq("copt." + watchFieldName,
                                 wm.getId());

        // This unsaved user only carries the supplier org, so the client list is the one the
        // supplier's role can see for this category.
        User supAdminUser = new User();
        supAdminUser.setOrg(cat.getSupplier());
        SupplierUserRole supUser =
                      new SupplierUserRole(supAdminUser);
        List orgList = Organisation.getClientsForCategory(
                                  supUser, cat, null, null, true, null);
        // "0=1" can never hold, so when the category has no client orgs no client user is
        // selected.
        if (orgList == null || orgList.size() == 0) {
            qf.where().
               addHql("0=1");
        } else if (client == null) {
            qf.where().
               in("u.org.id",
                                 composeOrgIds(orgList, null),
                                 Hibernate.INTEGER);
        } else if (excludeClient) {
            qf.where().
               in("u.org.id",
                                 composeOrgIds(orgList, client.getId()),
                                 Hibernate.INTEGER);
        } else { // !excludeClient
            // orgList is non-empty here, so composeOrgIds returns a list. A client without
            // permission on the category gets the false clause; otherwise addClientUserFilter
            // keeps only that org.
            List orgsWithPermission = composeOrgIds(orgList, null);
            if (!orgsWithPermission.contains(client.getId())) {
                qf.where().
                   addHql("0=1");
            }
        }

        addClientUserFilter(qf, cat.getSupplier(), client, excludeClient);
        return qf;
    }

    /**
     * Selects supplier users linked to one parent row, matched by parentFieldName id, with the
     * given watch mode.
     */
    protected com.ixravik.B.QueryBuilder
    getQF(Organisation supplier,
          Integer parentId,
          WatchMode wm,
          Class parentClass,
          String parentFieldName) {
        com.ixravik.B.QueryBuilder qf = new com.ixravik.B.QueryBuilder().
                select("u").
                from(parentClass, "parent").
                join("parent", "user", "u", false);
        qf
                .where().
                eq("parent." + parentFieldName + ".id", parentId).
                eq("parent.watchMode", wm.getId());
        addSupplierUserFilter(qf, supplier);
        return qf;
    }

    /**
     * Same as getQF but for client users, narrowed by client and excludeClient as in
     * addClientUserFilter.
     */
    protected com.ixravik.B.QueryBuilder
    getClQF(
            Organisation supplier,
            Integer parentId,
            Organisation client,
            WatchMode wm,
            boolean excludeClient,
            Class parentClass,
            String parentFieldName) {
        com.ixravik.B.QueryBuilder qf = new com.ixravik.B.QueryBuilder().
                select("u").
                from(parentClass, "parent").
                join("parent", "user", "u", false);
        ConditionSet partAq = qf.where();
        partAq
                .eq("parent." + parentFieldName + ".id", parentId).
                eq("parent.watchMode", wm.getId());
        addClientUserFilter(qf, supplier, client, excludeClient);
        return qf;
    }

    /**
     * This only appends, so whether duplicates from several selectors collapse depends on the
     * collection passed in.
     */
    protected void addResult(com.ixravik.B.QueryBuilder qf, Collection users) throws HibernateException {
        users.addAll(QueryUtil.list(qf));
    }

    public String toString() {
        return "[selector class=" + getClass().getName() + ']';
    }

    public void cleanup() {
    }

    /**
     * Returns null rather than throwing when the class is missing. The flag is not read.
     */
    static Class classForName(String className, boolean flag) {
        Class clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // unknown class: null is returned
        }
        return clazz;
    }

}
