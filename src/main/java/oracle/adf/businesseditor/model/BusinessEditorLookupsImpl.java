/*
 * The application module of lookups: lookup types and their codes, and the cascading value maps
 * of fixed choice lists (which child codes go with each parent code). Its view objects are backed
 * by tables, so their changes are saved by its transaction.
 */
package oracle.adf.businesseditor.model;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;

/**
 * The shared state is _relationshipId, which showRelationship sets and
 * updateChildLookupsForCurrentParentLookup stamps on every child row it makes. So one of the two
 * cascading value map flows must run before child codes are replaced. Otherwise new rows get a
 * null relationship id.
 */
public class BusinessEditorLookupsImpl extends ApplicationModuleImpl {
    /**
     * The counter starts at zero in each JVM, so the first relationship added after start-up gets
     * Id 1 and the next gets 2. The value is not read from any stored row.
     */
    private static final AtomicLong RELATIONSHIP_IDS = new AtomicLong();

    /**
     * This class only hands this view object out through its getter and never filters or queries
     * it itself. The edit flow works on the _lookupTypes view object over the same source.
     */
    private final ViewObjectImpl _lookupTypesRO =
        addViewObject(new ViewObjectImpl("LookupTypesRO", "LookupTypes", "LookupType", "Meaning", "Description"));
    private final ViewObjectImpl _lookupTypes =
        addViewObject(new ViewObjectImpl("LookupTypes", "LookupTypes", "LookupType", "Meaning", "Description"));
    private final ViewObjectImpl _lookups =
        addViewObject(new ViewObjectImpl("Lookups", "Lookups", "LookupType", "LookupCode", "Meaning", "Description",
                                         "DisplaySequence", "EnabledFlag"));
    private final ViewObjectImpl _relationship =
        addViewObject(new ViewObjectImpl("CascadingLookupRelationship", "CascadingLookupRelationship", "Id",
                                         "ParentLookupType", "ChildLookupType"));
    /**
     * Reads the Lookups source with only type and code. showRelationship filters it to the codes
     * of the relationship's parent type, so each row is one parent code.
     */
    private final ViewObjectImpl _parentLookups =
        addViewObject(new ViewObjectImpl("LookupsExtendedWithRelationshipId", "Lookups", "LookupType", "LookupCode"));
    /**
     * Each row pairs one parent code with one child code under one relationship id.
     */
    private final ViewObjectImpl _childLookups =
        addViewObject(new ViewObjectImpl("CascadingLookupAssignmentChild", "CascadingLookupAssignment",
                                         "RelationshipId", "ParentLookupCode", "ChildLookupCode"));
    /**
     * Stays null until an add or edit flow has called showRelationship.
     */
    private Number _relationshipId;

    public BusinessEditorLookupsImpl() {
        _lookups.setAttributeType("DisplaySequence", Number.class);
        // showRelationship casts Id to Number, which relies on this type being set.
        _relationship.setAttributeType("Id", Number.class);
        _childLookups.setAttributeType("RelationshipId", Number.class);
        // This master-detail link limits the child row set to the assignments whose
        // ParentLookupCode equals the current parent row's LookupCode.
        // updateChildLookupsForCurrentParentLookup depends on that when it clears the row set.
        _childLookups.setMaster(_parentLookups, "LookupCode", "ParentLookupCode");
    }

    public ViewObjectImpl getLookupTypesRO() {
        return _lookupTypesRO;
    }

    public ViewObjectImpl getLookupTypes() {
        return _lookupTypes;
    }

    public ViewObjectImpl getLookups() {
        return _lookups;
    }

    public ViewObjectImpl getCascadingLookupRelationship() {
        return _relationship;
    }

    public ViewObjectImpl getLookupsExtendedWithRelationshipId() {
        return _parentLookups;
    }

    public ViewObjectImpl getCascadingLookupAssignmentChild() {
        return _childLookups;
    }

    /** Shows the type and all its codes, dropping criteria an earlier code load applied. */
    public void initObjectLookupTypeEditFlow(String lookupType) {
        // The type query and the code query take the same LookupType value, so the header and its
        // codes always belong to one type.
        _lookupTypes.setNamedWhereClauseParam("LookupType", lookupType);
        _lookupTypes.executeQuery();
        _lookups.setNamedWhereClauseParam("LookupType", lookupType);
        _lookups.applyViewCriteria(null);
        _lookups.executeQuery();
    }

    /** Makes a new relationship row and shows the parent type's codes. */
    public void initObjectCascadingValueMapAddFlow(String parentLookupType, String childLookupType) {
        // Empties the row set first, so the new row is the only relationship the user sees.
        _relationship.executeEmptyRowSet();
        Row row = _relationship.createRow();
        // The id comes from RELATIONSHIP_IDS. For example, a second add flow in the same JVM gets
        // Id 2.
        row.setAttribute("Id", new Number(RELATIONSHIP_IDS.incrementAndGet()));
        row.setAttribute("ParentLookupType", parentLookupType);
        row.setAttribute("ChildLookupType", childLookupType);
        _relationship.insertRow(row);
        showRelationship(row);
    }

    public void initObjectCascadingValueMapEditFlow(Number relationshipId) {
        _relationship.setNamedWhereClauseParam("Id", relationshipId);
        _relationship.executeQuery();
        // Only the first matching row is used. An id that matches nothing throws, with the id in
        // the message.
        Row row = _relationship.first();
        if (row == null)
            throw new JboException("No cascading value map " + relationshipId);
        showRelationship(row);
    }

    /** Replaces the child codes of the current parent code; null leaves it none. */
    public void updateChildLookupsForCurrentParentLookup(List<?> childLookupCodes) {
        Row parent = _parentLookups.getCurrentRow();
        // Goes through its own iterator, which is closed after the loop, and removes every row in
        // the child row set. Because of the master-detail link, these are only the current parent
        // code's assignments.
        RowSetIterator children = _childLookups.getRowSet().createRowSetIterator(null);
        while (children.hasNext())
            children.next().remove();
        children.closeRowSetIterator();
        // The old rows are already gone by this point, so a null list and an empty list both leave
        // the parent code with no child codes.
        if (childLookupCodes == null)
            return;
        // Each entry becomes one row, duplicates included. For example, codes [A, B] under parent
        // code X give the rows (id, X, A) and (id, X, B).
        for (Object code : childLookupCodes) {
            Row child = _childLookups.createRow();
            child.setAttribute("RelationshipId", _relationshipId);
            child.setAttribute("ParentLookupCode", parent.getAttribute("LookupCode"));
            child.setAttribute("ChildLookupCode", code);
            _childLookups.insertRow(child);
        }
    }

    private void showRelationship(Row relationship) {
        // The relationship id is set here, before the parent query runs, so that later child rows
        // carry it.
        _relationshipId = (Number) relationship.getAttribute("Id");
        _parentLookups.setNamedWhereClauseParam("LookupType", relationship.getAttribute("ParentLookupType"));
        _parentLookups.executeQuery();
        // This only sets the filter value; the child query is not run here.
        _childLookups.setNamedWhereClauseParam("RelationshipId", _relationshipId);
    }
}
