/*
 * Keeps the validators of one attribute, each an AttributeValidatorImpl with a name unique within
 * the group. Existing validators are loaded in one of two ways. For custom attributes, rule names
 * are read from the business editor's field-rule row set inside an attribute validator list flow.
 * For other attributes, validator hints are read from the personalization definition of the
 * underlying entity attribute. Both ways pass each name to one method, which adds unknown names
 * and marks known ones verified. Creation checks for duplicate names, and a committed delete
 * removes the attribute validation rule through the business editor.
 */
package oracle.adfinternal.businesseditor.objects;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import oracle.adf.businesseditor.objects.AttributeValidator;
import oracle.adf.businesseditor.objects.CustomAttribute;
import oracle.adf.share.logging.ADFLogger;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.rules.JboValidatorHints;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.PDefAttribute;
import oracle.jbo.server.PDefEntityObject;
import oracle.jbo.server.ViewAttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;

public final class AttributeValidatorGroupHelper extends ObjectGroupHelper {
    private final AttributeImpl _attr;

    protected AttributeValidatorGroupHelper(AttributeImpl attr) {
        super(attr.getBusinessEditorManager(), attr);
        this._attr = attr;
    }

    protected Collection<AttributeValidator> getValidators() {
        return Collections.unmodifiableCollection(getChildren());
    }
    
    protected AttributeValidatorImpl findValidator(String name) {
        return (AttributeValidatorImpl)getChild(name);
    }
    
    protected AttributeValidatorImpl createValidator(String name, String ruleDefinition, String errorMessage) {
       if (getChild(name) != null)
           throw new JboException(getLocalizedString("ERR_DUP_RULE_NAME", name));

       AttributeValidatorImpl val = new AttributeValidatorImpl(_attr, name, ruleDefinition, errorMessage);
       addNewChild(val);
       return val;
    }
    
    protected void deleteValidator(AttributeValidator validator) {
        deleteChild((AttributeValidatorImpl)validator);
    }
    
    @Override
    protected void populateChildren() {
        super.populateChildren();
        if (LOG.isInfo())
            LOG.info("Populate attribute validators for "+_attr.getName());
        // The loading path depends only on whether the attribute implements CustomAttribute.
        if (_attr instanceof CustomAttribute)
            populateCustomAttributeValidators();
        else
            populateStandardAttributeValidators();
    }

    private void populateCustomAttributeValidators() {
        // The list flow for this business object and attribute API name is opened first, and the
        // edit flow is cancelled after every RuleName has been read.
        _attr.getBusinessEditorLogic().initAttributeValidatorListFlow(_attr.getBusinessObjectFullName(), _attr.getApiName());
        RowSet rs = _attr.getBusinessEditor().getObjectFieldRules();
        // A separate iterator is created so that reading does not move the row set's default
        // current row.
        RowSetIterator iter = rs.createRowSetIterator(null);
        while (iter.hasNext()) {
            Row row = iter.next();
            populateAttributeValidatorDetail((String)row.getAttribute("RuleName"));
        }
        iter.closeRowSetIterator();
        _attr.getBusinessEditorLogic().cancelAttributeValidatorEditFlow();
    }
    
    private void populateStandardAttributeValidators() {
        String viewDefFullName = ((BusinessObjectImpl)_attr.getContainer()).getFullName();
        // The business object's full name is used as the view definition name. The definition and
        // its attribute def are used without null checks, so both must exist.
        ViewDefImpl vodef = ViewDefImpl.findDefObject(viewDefFullName);
        ViewAttributeDefImpl vadef = (ViewAttributeDefImpl)vodef.findAttributeDef(_attr.getName());
        AttributeDefImpl eadef = vadef.getEntityAttributeDef();
        // If the view attribute has no entity attribute, the entity has no personalization
        // definition, or there is no personalized entry for the attribute, pdeoAttr stays null and
        // no validators are loaded.
        PDefEntityObject pdeo = eadef != null ? (PDefEntityObject)eadef.getEntityDef().getPersDef() : null;
        PDefAttribute pdeoAttr = pdeo != null ? pdeo.lookupPersonalizedAttribute(eadef.getName()) : null;
        if (pdeoAttr != null) {
            @SuppressWarnings("rawtypes")
            Iterator vals = pdeoAttr.getValidators().iterator();
            while (vals.hasNext()) {
                JboValidatorHints val = (JboValidatorHints)vals.next();
                populateAttributeValidatorDetail(val.getName());
            }
        }
    }
    
    /**
     * Add an attribute validator to the business object
     * @param name name of the validator to be added
     */
    private void populateAttributeValidatorDetail(String name) {
        // An unknown name adds a validator built from the name alone. A name already present is
        // marked verified instead, so a repeated name never adds a second child.
        if (!childExists(name)) {
            if (LOG.isInfo())
                LOG.info(" Found attribute validator "+name);
            addChild(new AttributeValidatorImpl(_attr, name));
        } else {
            if (LOG.isInfo())
                LOG.info(" Verified attribute validator "+name);
            AttributeValidatorImpl val = (AttributeValidatorImpl)getChild(name);
            val.setVerified();
        }
    }

    @Override
    protected void commitDeleteChild(BusinessEditorBaseObjectImpl child) {
        String validatorName = ((AttributeValidatorImpl)child).getName();
        // The rule is identified by the business object's full name, the attribute's API name and
        // the validator name.
        _attr.getBusinessEditor().removeAttributeValidationRule(_attr.getBusinessObjectFullName(), _attr.getApiName(), validatorName);
        if (LOG.isInfo())
            LOG.info("Deleted validator "+validatorName+" from "+_attr.getBusinessObjectFullName()+"."+_attr.getName());
    }

    protected void renameValidator(AttributeValidatorImpl validator, String oldName, String newName) {
        // Finding this same validator under the new name is allowed, so renaming to the current
        // name does not throw. Only a different validator already holding the name causes a
        // conflict.
        ValidatorImpl dupValidator = findValidator(newName);
        if (dupValidator != null && dupValidator != validator)
           throw new JboException(getLocalizedString("ERR_DUP_RULE_NAME", newName));

        if (LOG.isInfo())
            LOG.info("Rename "+validator.getObjectType()+" "+oldName+" to "+newName);
        super.renameChild(oldName, newName);
    }

    private static final ADFLogger LOG = ADFLogger.createADFLogger(AttributeValidatorGroupHelper.class);
}
