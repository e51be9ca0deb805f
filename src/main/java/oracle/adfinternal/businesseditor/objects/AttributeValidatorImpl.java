/*
 * A single validator on an attribute, built from a name alone when loaded or from a rule
 * definition and error message when created. The flow hooks, called by the base class, start,
 * finish or cancel add and edit flows in the business editor logic for the owning business object.
 * The validator under edit is read from the editor's new-validator view object. Renames go through
 * the owning attribute so that duplicate names are rejected.
 */
package oracle.adfinternal.businesseditor.objects;

import oracle.adf.businesseditor.objects.AttributeValidator;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;

/**
 * <p>
 * Validator Business Objects provides APIs to set, update, get values
 *  associated with Validators. These objects are part of Business
 *  Object managed by Business Editor service.
 * <p>
 */

public final class AttributeValidatorImpl extends ValidatorImpl implements AttributeValidator {

    protected AttributeValidatorImpl(AttributeImpl attr, String ruleName) {
        super(attr.getBusinessEditorManager(), attr, ruleName, null);
        this._attr = attr;
    }

    protected AttributeValidatorImpl(AttributeImpl attr, String ruleName, String ruleDefinition, String errorMessage) {
        super(attr.getBusinessEditorManager(), attr, ruleName, ruleDefinition, null, errorMessage);
        this._attr = attr;
    }

    @Override
    protected void initFlowForNewObject() {
        // Custom attributes pass their API name to both flows, while other attributes pass null in
        // its place. The list flow is always opened before the add flow.
        if (_attr instanceof CustomAttributeImpl) {
            getBusinessEditorLogic().initAttributeValidatorListFlow(getBusinessObjectFullName(), _attr.getApiName());
            getBusinessEditorLogic().initAttributeValidatorAddFlow(getBusinessObjectFullName(), _attr.getApiName());
        } else {
            getBusinessEditorLogic().initAttributeValidatorListFlow(getBusinessObjectFullName(), null);
            getBusinessEditorLogic().initAttributeValidatorAddFlow(getBusinessObjectFullName(), null);
        }
    }

    @Override
    protected void initFlowForExistingObject() {
        // The validator is identified by the attribute's API name and its original name.
        getBusinessEditorLogic().initAttributeValidatorEditFlow(getBusinessObjectFullName(), _attr.getApiName(), getOrigName());
    }
    
    @Override
    protected void finishFlowForNewObject() {
        getBusinessEditorLogic().finishAttributeValidatorAddFlow();
    }
    
    @Override
    protected void finishFlowForExistingObject() {
        getBusinessEditorLogic().finishAttributeValidatorEditFlow();
    }

    @Override
    protected void cancelFlowForNewObject() {
        getBusinessEditorLogic().cancelAttributeValidatorAddFlow();
    }
    
    @Override
    protected void cancelFlowForExistingObject() {
        getBusinessEditorLogic().cancelAttributeValidatorEditFlow();
    }

    @Override
    protected ViewObject getViewObjectBeingEdited() {
        // The business editor's new-validator view object serves as the object being edited.
        return getBusinessEditorLogic().getNewValidator();
    }

    @Override
    protected void rename(String oldName, String newName) {
        _attr.renameValidator(this, oldName, newName);
    }

    @Override
    protected void writeObject(Row object) {
        // AttributeName is filled only for standard attributes that have none set, and it uses the
        // plain attribute name rather than the API name.
        if (!containsProperty("AttributeName") && _attr instanceof StandardAttributeImpl) {
            setPropertyNoLoad("AttributeName", _attr.getName());
        }
        super.writeObject(object);
    }

    private AttributeImpl _attr; 
    
    private String getBusinessObjectFullName() {
        return ((BusinessObjectImpl)_attr.getContainer()).getFullName();
    }
}
