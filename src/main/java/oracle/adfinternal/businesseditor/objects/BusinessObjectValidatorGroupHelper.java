/*
 * Keeps the object-level validation rules of one business object as named children of an
 * ObjectGroupHelper. populateChildren runs the superclass step, starts the editor's validator list
 * flow for the object's full name, then reads the rule rows and turns each RuleName into a child
 * or marks an existing child verified. createValidator and renameValidator both refuse a name
 * already held by a different child and throw ERR_DUP_RULE_NAME. Deletion is finished in
 * commitDeleteChild, which removes the rule through the business editor by object full name and
 * rule name.
 */
package oracle.adfinternal.businesseditor.objects;

import java.util.Collection;
import java.util.Collections;

import oracle.adf.businesseditor.objects.BusinessObjectValidator;
import oracle.adf.share.logging.ADFLogger;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;

public final class BusinessObjectValidatorGroupHelper extends ObjectGroupHelper {
    /**
     * Owning business object: it is the container of every validator made here, and its full name
     * keys every editor call.
     */
    private final BusinessObjectImpl  _bo;
    
    private static final ADFLogger LOG =
        ADFLogger.createADFLogger(BusinessObjectGroupHelper.class);

    
    protected BusinessObjectValidatorGroupHelper(BusinessObjectImpl bo) {
        super(bo.getBusinessEditorManager(), bo);
        _bo = bo;
    }

    /**
     * Read-only view over the children, cast through Collection<?> so it can be typed as
     * validators; callers cannot add or remove through it.
     */
    protected Collection<BusinessObjectValidator> getValidators() {
        return Collections.unmodifiableCollection(
            (Collection<BusinessObjectValidator>)
                (Collection<?>)getChildren());
    }
    
    protected BusinessObjectValidatorImpl findValidator(String name) {
        // Every child this group adds is a BusinessObjectValidatorImpl, so the cast holds;
        // renameValidator treats a null result as a free name.
        return (BusinessObjectValidatorImpl)getChild(name);
    }
    
    protected BusinessObjectValidatorImpl createValidator(String name,
                                             String ruleDefinition,
                                             String errorMessage) {
        // The name is checked before any object is built, so asking for "CheckLimit" twice throws
        // on the second call and leaves the first untouched.
        if (getChild(name) != null) {
            throw new JboException(
                getLocalizedString("ERR_DUP_RULE_NAME", name));
        }
        BusinessObjectValidatorImpl val =
            new BusinessObjectValidatorImpl(_bo, name, 
                                         ruleDefinition,
                                         errorMessage);
        // Rules created here go through addNewChild, while rules read from stored rows in
        // populateValidatorDetail go through addChild.
        addNewChild(val);
        return val;
    }
    
    protected void deleteValidator(BusinessObjectValidator validator) {
        // Only BusinessObjectValidatorImpl instances are accepted; any other implementation fails
        // the cast with ClassCastException.
        deleteChild((BusinessObjectValidatorImpl)validator);
    }
    
    //---------------- Protected methods ------------------------

    @Override
    protected void populateChildren() {
        super.populateChildren();
        if (LOG.isInfo()) {
            LOG.info("Populate business object validators for " +
                    _bo.getName());
        }
        // The list flow is started for this object's full name first, and only then are the rule
        // rows read.
        _bo.getBusinessEditor().initObjectValidatorListFlow(_bo.getFullName());
        RowSet rs = _bo.getBusinessEditor().getObjectRules();
        // A fresh iterator walks every rule row from its start.
        RowSetIterator iter = rs.createRowSetIterator(null);
        while (iter.hasNext()) {
            populateValidatorDetail(iter.next());
        }
        iter.closeRowSetIterator();
    }
    
    //--------------- Private methods ----------------------------

    private void populateValidatorDetail(Row vr) {
        // The RuleName attribute is the key under which the rule is stored as a child.
        String name =
            (String)vr.getAttribute("RuleName");
        
        // A name with no child yet becomes a new child; a name already present keeps its existing
        // object and is only marked verified, so no duplicate child is made.
        if (!childExists(name)) {
            if (LOG.isInfo()) {
                LOG.info(" Found business object validator " + name);
            }
            addChild(new BusinessObjectValidatorImpl(_bo, name));
        } else {
            if (LOG.isInfo()) {
                LOG.info(" Verified business object validator " + name);
            }
            BusinessObjectValidatorImpl val =
                (BusinessObjectValidatorImpl)getChild(name);
            val.setVerified();
        }
    }
    
    //--------------- Abstract methods -----------------------
    
    @Override
    protected void commitDeleteChild(BusinessEditorBaseObjectImpl child) {
        String name = ((BusinessObjectValidatorImpl)child).getName();
        // Removal is keyed by the object's full name and the rule name; the third argument is
        // always null here.
        _bo.getBusinessEditor().removeValidationRule(_bo.getFullName(),
                                      name,
                                      null);
        LOG.info("Deleted validator " + name + " in business object " +
                         _bo.getName());
        
    }
    
    
    // called back via BusinessObjectImpl when a validator is renamed
    protected void renameValidator(BusinessObjectValidatorImpl validator,
                                String oldName,
                                String newName) {
        BusinessObjectValidatorImpl dupValidator = findValidator(newName);
        // A match that is the validator itself passes, so renaming "A" to "A" finds the same
        // object and does not throw.
        if (dupValidator != null && dupValidator != validator) {
            throw new JboException(getLocalizedString("ERR_DUP_RULE_NAME",
                                                      newName));
        }
        if (LOG.isInfo()) {
            LOG.info("Rename " + validator.getObjectType() + " " + 
                    oldName + " to " + newName);
        }
        
        // The group's key is changed only after the duplicate check has passed.
        super.renameChild(oldName, newName);
    }
}
