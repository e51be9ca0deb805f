/*
 * Keeps the custom attributes of one business object as named children of an ObjectGroupHelper.
 * populateChildren finds the view definition by the object's full name, then its PDef view object,
 * and for each attribute def there converts the API name to an attribute name and adds or verifies
 * a child. Creation checks the name against every attribute of the object through findAttribute,
 * not only against custom ones. Deletion refuses existing attributes that are not removable, and
 * commitDeleteChild removes the attribute through the business editor by its API name.
 */
package oracle.adfinternal.businesseditor.objects;

import java.util.Collection;
import java.util.Collections;

import oracle.adf.businesseditor.model.util.Helper;
import oracle.adf.businesseditor.objects.CustomAttribute;
import oracle.adf.share.logging.ADFLogger;
import oracle.jbo.AttributeDef;
import oracle.jbo.JboException;
import oracle.jbo.server.PDefViewObject;
import oracle.jbo.server.ViewDefImpl;

public final class CustomAttributeGroupHelper extends ObjectGroupHelper {
    /**
     * Owning business object: container of each custom attribute, source of the full name and of
     * the findAttribute lookup.
     */
    private final BusinessObjectImpl _bo;
    
    private static final ADFLogger LOG =
        ADFLogger.createADFLogger(CustomAttributeGroupHelper.class);

    protected CustomAttributeGroupHelper(BusinessObjectImpl bo) {
        super(bo.getBusinessEditorManager(), bo);
        _bo = bo;
    }

    /**
     * Read-only view over the children, cast through Collection<?> so it can be typed as custom
     * attributes.
     */
    protected Collection<CustomAttribute> getCustomAttributes() {
        return Collections.unmodifiableCollection(
            (Collection<CustomAttribute>)
                (Collection<?>)getChildren());
    }

    protected CustomAttributeImpl findCustomAttribute(String name) {
        return (CustomAttributeImpl)getChild(name);
    }
    
    protected CustomAttributeImpl createCustomAttribute(String name, 
                                         String type) {
        // A name that clashes with any attribute of the object, custom or not, throws
        // ERR_DUP_ATTR_NAME.
        AttributeImpl attr = _bo.findAttribute(name);
        if (attr != null) {
            throw new JboException(
                getLocalizedString("ERR_DUP_ATTR_NAME", name));
        }
        
        // The caller's type is passed on; attributes loaded in populateCustomAttributeDetails get
        // a null type instead.
        attr = new CustomAttributeImpl(_bo, name, type);
        addNewChild(attr);
        return (CustomAttributeImpl)attr;
    }
    
    protected void deleteCustomAttribute(CustomAttribute attr) {
        CustomAttributeImpl attrImpl = (CustomAttributeImpl)attr;
        if (attr == null) {
            throw new JboException(getLocalizedString("ERR_DELETE_NULL"));
        }
        // An attribute still marked new can always be deleted; an existing one must report
        // isRemovable.
        if (!attrImpl.isNew() && 
            !attrImpl.isRemovable()) { 
            throw new JboException(getLocalizedString("ERR_DELETE_ATTR_CANNOT_DELETE",
                                                      attr.getName()));
        }
        deleteChild(attrImpl);
    }
    
    //---------------- Protected methods --------------------------

    @Override
    protected void populateChildren() {
        super.populateChildren();
        
        if (LOG.isInfo()) {
            LOG.info("Populate custom attributes for " + _bo.getName());
        }
        // If the view definition, its PDef view object or its attribute defs are missing, nothing
        // more is added and the children stay as the superclass step left them.
        ViewDefImpl v = ViewDefImpl.findDefObject(_bo.getFullName());
        if (v != null) {
            PDefViewObject pvo = Helper.findPDefViewObject(v);
            AttributeDef[] pdefVOAttrs = pvo != null ? 
                                     pvo.getAttributeDefs2() 
                                     : null;
                                     
            if (pdefVOAttrs != null) {
                for (AttributeDef def : pdefVOAttrs) {
                    populateCustomAttributeDetails(def);
                }
            }
        }
    }
    
    //--------------- Private methods ----------------------
    
    private void populateCustomAttributeDetails(AttributeDef def) {
        // Children are keyed by the name converted from the API name, while commitDeleteChild uses
        // getApiName, so each attribute is handled under both forms.
        String name = Helper.attrNameFromApiName(def.getName());
        
        // A new name becomes a child; a name already present is only marked verified, so no
        // duplicate child is made.
        if (!childExists(name)) {
            if (LOG.isInfo()) {
                LOG.info(" Found custom attribute " + name);
            }
            addChild(new CustomAttributeImpl(_bo, name, null));
        } else {
            if (LOG.isInfo()) {
                LOG.info(" Verified custom attribute " + name);
            }
            CustomAttributeImpl attr =
                (CustomAttributeImpl)getChild(name);
            attr.setVerified();
        }
    }
    
    //------------------ Abstract methods -----------------------------

    @Override
    protected void commitDeleteChild(BusinessEditorBaseObjectImpl child) {
        CustomAttributeImpl attr =
            (CustomAttributeImpl)child;
        // Removal is keyed by the object's full name and the attribute's API name.
        _bo.getBusinessEditor().removeCustomAttribute(_bo.getFullName(),
                                        attr.getApiName());
        LOG.info("Deleted custom attribute " + attr.getName() + " in business object " +
                         _bo.getName());
        
    }    
}
