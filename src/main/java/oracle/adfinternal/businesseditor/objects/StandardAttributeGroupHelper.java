/*
 * Loads the standard attributes of one business object into the group from that object's attribute
 * definition rows. For each row, its name either adds a new StandardAttributeImpl or marks the
 * existing one verified. The base class can then drop any attribute still left NotVerified after
 * population.
 */
package oracle.adfinternal.businesseditor.objects;

import java.util.Collection;
import java.util.Collections;

import oracle.adf.businesseditor.objects.StandardAttribute;
import oracle.adf.businesseditor.syscatext.views.AttributeDefinitionImpl;
import oracle.adf.businesseditor.syscatext.views.AttributeDefinitionRowImpl;
import oracle.adf.share.logging.ADFLogger;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;

/**
 * GroupHelper that handles the standard attributes for a BO type
 */
public final class StandardAttributeGroupHelper extends ObjectGroupHelper
{

    /**
     * The business object is both the group's owner and the source of its manager.
     */
    protected StandardAttributeGroupHelper(BusinessObjectImpl bo)
    {
        super(bo.getBusinessEditorManager(), bo);
        _bo = bo;
    }

    /**
     * Reading starts population if it has not happened yet, and callers cannot add or remove
     * through the returned view.
     */
    protected Collection<StandardAttribute> getStandardAttributes()
    {
        // return an un-modifiable view of the children
        return Collections.unmodifiableCollection(getChildren());
    }

    /**
     * Obtain the list of standard attributes and add or verify the
     * corresponding internal representation of these standard attribute objects.
     */
    @Override
    protected void populateChildren()
    {
        // Verifies the owning business object before its attribute rows are read.
        super.populateChildren();
        
        if (LOG.isInfo())
        {
            LOG.info("Populate standard attributes for " + _bo.getName());
        }

        // Makes the view definition for this business object's full name current, so that
        // getAttributes then returns its rows.
        _bo.getBusinessEditorViewLogic().findExistingViewDefAndMakeCurrent(_bo.getFullName());
        final AttributeDefinitionImpl attrs = _bo.getBusinessEditorLogic().getAttributes();     
        final RowSetIterator rsi = ((RowSet)attrs).createRowSetIterator(null);
        while (rsi.hasNext())
        {
            this.populateStandardAttributeDetail((AttributeDefinitionRowImpl)rsi.next());
        }
        rsi.closeRowSetIterator();
    }

    private void populateStandardAttributeDetail(AttributeDefinitionRowImpl curRow) 
    {
        String name = curRow.getSCName();
        String logicalType = curRow.getExtLogicalType();
        String picklistLookupType = curRow.getExtPicklistLookupType();
        
        if (!this.childExists(name))
        {
            if (LOG.isInfo())
                LOG.info(" Found standard attribute " + name);
            this.addChild(new StandardAttributeImpl(_bo, name, logicalType, picklistLookupType));
        }
        else
        {               
            if (LOG.isInfo())
                LOG.info(" Verified standard attribute " + name);
            
            // getChild does not populate again here, because the base class set the populated flag
            // before it called populateChildren.
            StandardAttributeImpl attr = (StandardAttributeImpl)getChild(name);
            // mark as verified
            attr.setVerified();
        }
    }
 
    private final BusinessObjectImpl _bo;
    
    private static final ADFLogger LOG = 
        ADFLogger.createADFLogger(StandardAttributeGroupHelper.class);      
}
