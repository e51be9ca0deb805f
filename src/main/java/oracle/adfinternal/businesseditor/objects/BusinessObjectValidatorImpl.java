/*
 * Represents one object-level validation rule whose container is a BusinessObjectImpl. The
 * two-argument constructor names a rule found in stored rows, and the four-argument one carries a
 * definition and error message for a new rule. Each lifecycle hook from ValidatorImpl maps to the
 * matching add or edit flow on the business editor logic, keyed by the container's full name.
 * Renames go to the container, which checks for duplicate names.
 */
package oracle.adfinternal.businesseditor.objects;

import oracle.adf.businesseditor.objects.BusinessObjectValidator;
import oracle.jbo.ViewObject;

public final class BusinessObjectValidatorImpl extends ValidatorImpl 
    implements BusinessObjectValidator {
    
        
    protected BusinessObjectValidatorImpl(BusinessObjectImpl bo,
                                       String ruleName) {
        
        // Only the rule name is known here; the fourth argument to the superclass is null.
        super(bo.getBusinessEditorManager(), 
              bo, 
              ruleName,
              null);
    }
    
    protected BusinessObjectValidatorImpl(BusinessObjectImpl bo,
                                       String ruleName,
                                       String ruleDefinition,
                                       String errorMessage) {
        
        // The fifth superclass argument is passed as null; the definition and error message come
        // from the caller.
        super(bo.getBusinessEditorManager(), 
              bo,
              ruleName,
              ruleDefinition,
              null,
              errorMessage);
    }   

    //------------------  Abstract methods ------------------------------

    @Override
    protected void initFlowForNewObject() {
        // The add flow gets only the container's full name, with a null second argument.
        getBusinessEditorLogic().initObjectValidatorAddFlow(
            ((BusinessObjectImpl)getContainer()).getFullName(), null);
    }
    
    @Override
    protected void initFlowForExistingObject() {
        // getOrigName, not the current name, picks the stored rule to edit.
        getBusinessEditorLogic().initObjectValidatorEditFlow(
            ((BusinessObjectImpl)getContainer()).getFullName(), 
                                         getOrigName(),
                                         null);
    }
    
    @Override
    protected void finishFlowForNewObject() {
        getBusinessEditorLogic().finishObjectValidatorAddFlow();
    }
    
    @Override
    protected void finishFlowForExistingObject() {
        getBusinessEditorLogic().finishObjectValidatorEditFlow();
    }
    
    @Override
    protected void cancelFlowForNewObject() {
        getBusinessEditorLogic().cancelObjectValidatorAddFlow();
    }
    
    @Override
    protected void cancelFlowForExistingObject() {
        getBusinessEditorLogic().cancelObjectValidatorEditFlow();
    }
    
    @Override
    protected ViewObject getViewObjectBeingEdited() {
        // There is no branch on new or existing here; both cases return the view object from
        // getNewValidator.
        return getBusinessEditorLogic().getNewValidator();
    }
    
    /**
     * The container is always a BusinessObjectImpl because both constructors pass one, so the cast
     * holds.
     */
    @Override
    protected void rename(String oldName,
                          String newName) {
        ((BusinessObjectImpl)getContainer()).renameValidator(this,
                                                        oldName, 
                                                        newName);
    }
}
