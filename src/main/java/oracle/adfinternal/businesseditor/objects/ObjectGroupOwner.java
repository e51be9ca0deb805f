/*
 * Contract for objects that own child groups: it returns the helper for each child type and
 * controls when children may load and be verified.
 */
package oracle.adfinternal.businesseditor.objects;

public interface ObjectGroupOwner 
{
    public ObjectGroupHelper getGroupHelper(ObjectType type);
    
    /** 
     * Trigger populate of the children of the given object type.
     */
    public void populateChildren(ObjectType includeObjectType);
    
    /** 
     * Returns true if this object can populate its 
     * children
     */
    public boolean canPopulateChildren();

    /** 
     * Ensure the current object is verified
     */
    public void ensureVerified();
}
