/*
 * Turns lists of domain objects into lists of view wrappers that all share one UserRole. Each
 * public wrap method delegates to one stateless singleton subclass of AbstractListWrapper, and
 * every singleton is created in the static initializer. The base class walks the list, and each
 * subclass casts an element to a single domain type and builds the matching wrapper. An element of
 * the wrong type fails with ClassCastException partway through the list.
 */
package com.ixravik.customviews.wrappers;

import com.ixravik.UserRole;
import com.ixravik.Object.RequestSearch;
import com.ixravik.da.Category;
import com.ixravik.da.CustomField;
import com.ixravik.da.Priority;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestAttachment;
import com.ixravik.da.request.RequestComment;
import com.ixravik.da.request.RequestStatus;
import com.ixravik.da.request.RequestSupport;
import com.ixravik.da.request.RequestType;

import java.util.ArrayList;
import java.util.List;

public class ListWrapper
{
    /**
     * Template for list conversion. Subclasses supply only the per-element wrapObject step, and
     * wrap handles iteration and null input.
     */
    public static abstract class AbstractListWrapper
    {

        /**
         * Receives one raw element and must return its wrapper, built with the given role.
         */
        public abstract Object wrapObject(Object obj, UserRole role);

        /**
         * Returns a new list in the same order as recs and leaves recs itself untouched. A null
         * recs gives an empty list, never null. Example: [c1, c2] wrapped for categories gives
         * [CategoryWrapper(c1), CategoryWrapper(c2)].
         */
        public java.util.List wrap(java.util.List recs, UserRole role)
        {
            java.util.List wrappedRecs = new ArrayList();
            if(recs != null)
            {
                // Null elements are passed on to wrapObject. Casting null succeeds, so the result
                // is a wrapper around null.
                for(java.util.Iterator r = recs.iterator(); r.hasNext();)
                    wrappedRecs.add(wrapObject(r.next(), role));

            }
            return wrappedRecs;
         
        }
    }

    /**
     * Every element must be a Request, and each becomes a RequestWrapper.
     */
    public static java.util.List wrapRequests(java.util.List requests, UserRole role)  {
        return requestList.wrap(requests, role);
    }

    /**
     * Elements must be RequestSearch.SearchHit instances, and each becomes a SearchResultWrapper.
     */
    public static java.util.List wrapSearchResults(List searchResults, UserRole role) {
        return searchResultList.wrap(searchResults, role);
    }

    public static java.util.List wrapRequestComments(java.util.List requestComments, UserRole role)  {
        return requestCommentList.wrap(requestComments, role);
    }

    /**
     * Votes are RequestSupport objects, and each becomes a RequestVoteWrapper.
     */
    public static java.util.List wrapRequestVotes(java.util.List requestVotes, UserRole role) {
        return requestVoteList.wrap(requestVotes, role);
    }

    public static java.util.List wrapRequestAttachments(java.util.List requestAttachments, UserRole role) {
        return requestAttachmentList.wrap(requestAttachments, role);
    }

    public static java.util.List wrapCategories(java.util.List categories, UserRole role)  {
        return categoryList.wrap(categories, role);
    }

    public static java.util.List wrapRequestTypes(java.util.List requestTypes, UserRole role) {
        return requestTypeList.wrap(requestTypes, role);
    }

    /**
     * Priority elements become RequestPriorityWrapper instances.
     */
    public static java.util.List wrapPriorities(java.util.List priorities, UserRole role)  {
        return priorityList.wrap(priorities, role);
    }

    public static java.util.List wrapRequestStatuses(java.util.List requestStatuses, UserRole role)  {
        return requestStatusList.wrap(requestStatuses, role);
    }

    public static java.util.List wrapCustomFields(java.util.List customFields, UserRole role) {
        return customFieldList.wrap(customFields, role);
    }

    private static final class RequestListWrapper extends AbstractListWrapper
    {

        @Override
        public final Object wrapObject(Object obj, UserRole role)
        {
            // Because of the cast, any element that is not a Request aborts the whole wrap call.
            return new RequestWrapper((Request)obj, role);
        }



        RequestListWrapper()
        {
        }
    }

    private static class SearchResultListWrapper extends AbstractListWrapper
    {

        @Override
        public final Object wrapObject(Object obj, UserRole role)
        {
            return new SearchResultWrapper((RequestSearch.SearchHit)obj, role);
        }



        SearchResultListWrapper()
        {
        }

    }

    private static class RequestCommentListWrapper extends AbstractListWrapper
    {

        @Override
        public final Object wrapObject(Object obj, UserRole role)
        {
            return new RequestCommentWrapper((RequestComment)obj, role);
        }



        RequestCommentListWrapper()
        {
        }
    }

    private static class RequestVoteListWrapper extends AbstractListWrapper
    {

        @Override
        public final Object wrapObject(Object obj, UserRole role)
        {
            // A vote is modelled as RequestSupport, so the cast is to that type, not to a vote
            // class.
            return new RequestVoteWrapper((RequestSupport)obj, role);
        }


        RequestVoteListWrapper()
        {
        }
    }

    private static class RequestAttachmentListWrapper extends AbstractListWrapper
    {

        @Override
        public final Object wrapObject(Object obj, UserRole role)
        {
            return new RequestAttachmentWrapper((RequestAttachment)obj, role);
        }

        RequestAttachmentListWrapper()
        {
        }
    }

    private static class CategoryListWrapper extends AbstractListWrapper
    {

        @Override
        public final Object wrapObject(Object obj, UserRole role)
        {
            return new CategoryWrapper((Category)obj, role);
        }


        CategoryListWrapper()
        {


        }
    }

    private static class RequestTypeListWrapper extends AbstractListWrapper
    {

        @Override
        public final Object wrapObject(Object obj, UserRole role)
        {
            return new RequestTypeWrapper((RequestType)obj, role);
        }


        RequestTypeListWrapper()
        {
        }
    }

    private static class PriorityListWrapper extends AbstractListWrapper
    {

        @Override
        public final Object wrapObject(Object obj, UserRole role)
        {
            // Priority maps to RequestPriorityWrapper, whose name differs from the list wrapper's
            // name.
            return new RequestPriorityWrapper((Priority)obj, role);
        }



        PriorityListWrapper()
        {
        }

    }

    private static class RequestStatusListWrapper extends AbstractListWrapper
    {

        @Override
        public final Object wrapObject(Object obj, UserRole role)
        {
            return new RequestStatusWrapper((RequestStatus)obj, role);
        }

        RequestStatusListWrapper()
         {
        }

    }

    private static class CustomFieldListWrapper extends AbstractListWrapper
    {

        @Override
        public final Object wrapObject(Object obj, UserRole role)
        {
            return new CustomFieldWrapper((CustomField)obj, role);
        }

        CustomFieldListWrapper()
        {
         }

    }



    /**
     * These fields are public and not final, so they can be reassigned from outside. Each wrap
     * method reads its field at call time.
     */
    public static RequestListWrapper requestList = null;
    public static SearchResultListWrapper searchResultList = null;
    public static RequestCommentListWrapper requestCommentList = null;
    public static RequestVoteListWrapper requestVoteList = null;
    public static RequestAttachmentListWrapper requestAttachmentList = null;
    public static CategoryListWrapper categoryList = null;
    public static RequestTypeListWrapper requestTypeList = null;
    public static PriorityListWrapper priorityList = null;
    public static RequestStatusListWrapper requestStatusList = null;
    public static CustomFieldListWrapper customFieldList = null;


    /**
     * Runs once when the class loads, so every field is set before any static wrap method can run.
     * The subclasses hold no state, so a single instance of each serves every call.
     */
    static
    {
        requestList = new RequestListWrapper();
        searchResultList = new SearchResultListWrapper();
        requestCommentList = new RequestCommentListWrapper();
        requestVoteList = new RequestVoteListWrapper();
        requestAttachmentList = new RequestAttachmentListWrapper();
        categoryList = new CategoryListWrapper();
        requestTypeList = new RequestTypeListWrapper();
        priorityList = new PriorityListWrapper();
        requestStatusList = new RequestStatusListWrapper();
        customFieldList = new CustomFieldListWrapper();
    }
}
