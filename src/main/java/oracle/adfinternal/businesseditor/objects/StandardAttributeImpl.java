/*
 * Represents one standard attribute of a business object and holds the logical type and picklist
 * lookup type read during population. Only editing an existing attribute has a flow, which is
 * started, finished and cancelled through the business editor logic; the hooks for new objects do
 * nothing. setRequired also refuses to clear the required flag when the RequiredOrig property is
 * true.
 */
package oracle.adfinternal.businesseditor.objects;

import oracle.adf.businesseditor.objects.StandardAttribute;
import oracle.adf.share.logging.ADFLogger;
import oracle.jbo.JboException;
import oracle.jbo.ViewObject;

/**
 * Implements the administration of a standard attribute of a business object type.
 */
public final class StandardAttributeImpl extends AttributeImpl 
                                         implements StandardAttribute
{
    protected StandardAttributeImpl(BusinessObjectImpl bo, String attrName, String logicalType, String picklistLookupType)
    {
        super(bo, attrName);
        _logicalType = logicalType;
        _picklistLookupType = picklistLookupType;
    }

    @Override
    protected void initFlowForNewObject() 
    {
    }

    @Override
    protected void initFlowForExistingObject() 
    {
        // The flow is identified by the business object's full name and this attribute's name.
        getBusinessEditorLogic().initStandardAttributeEditFlow(getBusinessObjectFullName(), getName());
    }

    @Override
    protected void finishFlowForNewObject()
    {
    }

    @Override
    protected void finishFlowForExistingObject()
    {
        getBusinessEditorLogic().finishStandardAttributeEditFlow();
    }


    @Override
    protected void cancelFlowForNewObject()
    {
    }

    @Override
    protected void cancelFlowForExistingObject()
    {
        getBusinessEditorLogic().cancelStandardAttributeEditFlow();
    }


    @Override
    protected ViewObject getViewObjectBeingEdited()
    {
        return getBusinessEditorLogic().getStandardObjectAttribute();
    }

    @Override
    protected String getFixedChoiceListLookupType()
    {
        return _picklistLookupType;
    }

    @Override
    protected String getLogicalType()
    {
        return _logicalType;
    }

    @Override
    public void setRequired(boolean required) 
    {
        // A standard attribute that is originally required cannot be made
        // not required.
        if (!required && ((Boolean)getProperty("RequiredOrig"))) 
        {            
            throw new JboException(getLocalizedString("ERR_CANNOT_UNSET_REQUIRED"));
        }
        else
        {
            super.setRequired(required);
        }
    }
    
    @Override
    protected ObjectType getObjectType()
    {
       return ObjectType.StandardAttribute;
    }
   
    /**
     * Final and set at construction, so later population rounds that only verify this attribute do
     * not update them.
     */
    private final String _logicalType;    
    private final String _picklistLookupType;    
    
    private static final ADFLogger LOG = 
        ADFLogger.createADFLogger(StandardAttributeImpl.class);       
}
