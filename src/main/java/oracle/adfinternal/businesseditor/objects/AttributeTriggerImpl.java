/*
 * A single trigger on an attribute, always of type Modify. It is built from a name alone when
 * loaded, or from a definition and error message when created. The base class drives the add and
 * edit flows through the hooks here, which call the business editor logic with the business
 * object's full name. Reading and writing convert the TriggerType property between logical and
 * physical forms. Renames go through the owning attribute so its trigger helper can reject
 * duplicate names.
 */
package oracle.adfinternal.businesseditor.objects;

import oracle.adf.businesseditor.model.util.Helper;
import oracle.adf.businesseditor.objects.AttributeTrigger;
import oracle.jbo.Row;
import oracle.jbo.server.TriggerType;

/**
 * <p>
 * Trigger Business Objects provides APIs to set, update, get values
 *  associated with attribute triggers. These objects are part of Business
 *  Object managed by Business Editor service.
 * <p>
 */

public final class AttributeTriggerImpl extends TriggerImpl implements AttributeTrigger {

    protected AttributeTriggerImpl(AttributeImpl attr, String ruleName) {
        super(attr.getBusinessEditorManager(), attr, ruleName, TriggerType.Modify);
        this._attr = attr;
    }

    protected AttributeTriggerImpl(AttributeImpl attr, String ruleName, String triggerDefinition, String errorMessage) {
        super(attr.getBusinessEditorManager(), attr, ruleName, triggerDefinition, TriggerType.Modify, errorMessage);
        this._attr = attr;
    }

    @Override
    protected void initFlowForNewObject() {
        getBusinessEditorLogic().initAttributeTriggerAddFlow(getBusinessObjectFullName(), TriggerType.Modify.toString());
    }

    @Override
    protected void initFlowForExistingObject() {
        // The edit flow finds the stored trigger by getOrigName, not by the current name.
        getBusinessEditorLogic().initAttributeTriggerEditFlow(getBusinessObjectFullName(), getOrigName(), TriggerType.Modify.toString());
    }
    
    @Override
    protected void finishFlowForNewObject() {
        getBusinessEditorLogic().finishAttributeTriggerAddFlow();
    }
    
    @Override
    protected void finishFlowForExistingObject() {
        getBusinessEditorLogic().finishAttributeTriggerEditFlow();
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
    protected void readObject(Row row) {
        super.readObject(row);
        // After the base reads the row, the stored TriggerType is converted from logical to
        // physical form in memory; writeObject converts it back.
        String triggerType = (String)getPropertyNoLoad("TriggerType");
        setPropertyNoLoad("TriggerType", Helper.mapLogicalAttributeTriggerTypeToPhysicalType(triggerType));
    }

    @Override
    protected void writeObject(Row object) {
        String triggerType = (String)getPropertyNoLoad("TriggerType");
        // The type is converted to logical form before writing and stays in that form afterwards.
        setPropertyNoLoad("TriggerType", Helper.mapPhysicalAttributeTriggerTypeToLogicalType(triggerType));

        // The attribute's API name is filled in only when no AttributeName is set, so a value set
        // earlier is kept.
        if (!containsProperty(ATTRIBUTE_NAME)) {
            setPropertyNoLoad(ATTRIBUTE_NAME, _attr.getApiName());
        }
        super.writeObject(object);
    }

    @Override
    protected void rename(String oldName, String newName) {
        // Going through the attribute lets the trigger helper reject a name already used by a
        // different trigger before the child is renamed.
        _attr.renameTrigger(this, oldName, newName);
    }

    private AttributeImpl _attr; 
    private static final String ATTRIBUTE_NAME = "AttributeName";
    
    private String getBusinessObjectFullName() {
        return ((BusinessObjectImpl)_attr.getContainer()).getFullName();
    }
}
