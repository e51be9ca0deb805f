/*
 * Wraps a BusinessEditorManagerImpl that it creates and owns, and forwards every call to it
 * unchanged, so finding, creating and deleting business objects and global functions, plus commit,
 * rollback and release, all run in the impl. Callers start from a manager to reach BusinessObject
 * instances, edit them, then call commit or rollback, and call release when they are done with the
 * manager.
 */
package oracle.adf.businesseditor.objects;

import java.util.Collection;

import oracle.adfinternal.businesseditor.objects.BusinessEditorManagerImpl;

/**
 * A class use to access/modify the attributes of a business object.
 * An instance of this class needs to be used to be able to start
 * the navigation on the object model. This also provides the needed operations
 * to commit or rollback changes made to the objects selected in the manager.
 */
public class BusinessEditorManager {
    /**
     * This field is final and set once in the constructor, so each manager is tied to one impl for
     * its whole life; release acts on that same impl rather than swapping it here.
     */
    private final BusinessEditorManagerImpl _impl;

    public BusinessEditorManager()
    {
        // Passing this manager gives the impl a reference to its public wrapper.
        _impl = new BusinessEditorManagerImpl(this);
    }
    /**
     * Returns a collection of explicitly defined business object.
     */
    public Collection<BusinessObject> getBusinessObjects() 
    {
        // Returns whatever collection the impl supplies; this wrapper adds no copying or
        // filtering.
        return _impl.getBusinessObjects();
    }

    /**
    * Finds the business object with the given name.
    */
    public BusinessObject findBusinessObject(String name) 
    {
        return _impl.findBusinessObject(name);
    }

    /**
    * Creates a business bound by the given name. 
     * If the name of provided is fully qualified name,
     * then the last part of the name is used to create the object.
     * The parent will be automatically determined.
    */
    public BusinessObject createBusinessObject(String name) 
    {
        // The impl resolves the parent; use the two-argument overload to choose the parent
        // explicitly.
        return _impl.createBusinessObject(name);
    }

    /**
     * Creates a business bound by the given name in the given parent.
    */
    public BusinessObject createBusinessObject(BusinessObject parent,
                                               String name) 
    {
        return _impl.createBusinessObject(parent, name);
    }
    
    /**
     * Deletes the business object and all its dependents.
    */
    public void deleteBusinessObject(BusinessObject bo) 
    {
        _impl.deleteBusinessObject(bo);
    }

    /**
     * Returns a collection of global functions.
    */
    public Collection<GlobalFunction> getGlobalFunctions() 
    {
        return _impl.getGlobalFunctions();
    }

    /**
     * Finds the global function with the given name.
    */
    public GlobalFunction findGlobalFunction(String name) 
    {
        return _impl.findGlobalFunction(name);
    }

    /**
     * Creates a global function with the given attributes.
    */
    public GlobalFunction createGlobalFunction(String name, String returnType,
                                               String body) 
    {
        return _impl.createGlobalFunction(name, returnType, body);
    }

    /**
     * Deletes the specified global function.
    */
    public void deleteGlobalFunction(GlobalFunction function) 
    {
        _impl.deleteGlobalFunction(function);
    }

    /**
     * Persist the changes for all the business objects loaded
     * into the current manager instance the changes.
    */
    public void commit() 
    {
        _impl.commit();
    }

    /**
     * Rollback the changes for all the business objects loaded
     * into the current manager instance.
    */
   public void rollback() 
    {
        _impl.rollback();
    }
    
    /**
     * This method should be invoked to clean any references held to the objects
     * so memory can be released properly.
     * It operates by removing the current context of this manager 
     * instance and replacing for a new one.
     */
    public void release()
    {
        _impl.release();
    }
   
	/**
	 * Protected, so only subclasses and classes in this package can reach the impl behind the
	 * public API.
	 */
	protected BusinessEditorManagerImpl getImpl() {
		return _impl;
	}
}
