/*
 * Keeps one group of child objects under an owner, keyed by object key, loads them lazily and
 * holds changes until commit or rollback. The first getChild, getChildren or deleteChild call
 * starts population once the owner allows it. After that, any child still marked NotVerified is
 * marked NotExist and dropped. New children are also registered with the manager, while deleted
 * existing children wait in a list until doCommit passes each one to commitDeleteChild. Both
 * doCommit and doRollback clear the populated flag, so the next access loads the group again.
 */
package oracle.adfinternal.businesseditor.objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import oracle.adf.share.logging.ADFLogger;
import oracle.jbo.JboException;

public abstract class ObjectGroupHelper  
{
    protected ObjectGroupHelper(BaseManagerImpl manager,
                               ObjectGroupOwner container)
    {
        super();
        this._container = container;
        this._manager = manager;
    }
    
    /**
     * Checks only the current map and never starts population, so it can be called from inside
     * populateChildren.
     */
    protected boolean childExists(String name)
    {
        return _children.containsKey(name); 
    }
    
    protected void setPopulated()
    {
        _populated = true;
    }

    /**
     * Returns null when no child has that key, even after population.
     */
    protected BusinessEditorBaseObjectImpl getChild(String name)
    {
        ensureChildrenPopulated();        
        return _children.get(name); 
    }

    /**
     * The child is marked new before it is added, so a later delete or rollback discards it
     * instead of queueing a delete.
     */
    protected void addNewChild(BusinessEditorBaseObjectImpl child)
    {
        child.setNew();
        addChild(child);
        _manager.addNewChildren(child);
    }

    /**
     * Keys by getObjectKey, so a second child with the same key replaces the first.
     */
    protected void addChild(BusinessEditorBaseObjectImpl child)
    {
        _children.put(child.getObjectKey(), child);
    }
    
    protected void deleteChild(BusinessEditorBaseObjectImpl child)
    {   
        if (child == null)
            throw new JboException(getLocalizedString("ERR_DELETE_NULL"));
        
        // Population runs before the child is detached, so a first population cannot put the same
        // key back afterwards.
        ensureChildrenPopulated();
        detechFromParent(child);
        if (child.isNew())
        {
            // if the child is new, just drop it from the manager's new children
            _manager.removeNewChildren(child);
        }
        else
        {
            // if the child already exist, we will treat this as 
            // marked for deletion
            _objectsToBeDeleted.add(child); 
        }
        
        LOG.info("Removed " + child.getObjectType().toString() + " " + 
                 child.getObjectKey() + " from its parent");
    }
    


    protected Collection getChildren()
    {
        ensureChildrenPopulated();
        return _children.values();
    }

    private void ensureChildrenPopulated()
    {
        // _populated is set before populateChildren runs, so a getChild call made during
        // population, and the getChildren call below, do not recurse. When the owner cannot
        // populate yet, the flag stays false and a later call tries again.
        if (!_populated && canPopulateChildren())
        {
            setPopulated();
            populateChildren();
            updateNonExistentChildren(getChildren());
        }
    }

    /**
     * Given a collection of business editor objects, check and update 
     * those which are marked NotVerified.  These objects shall be set to
     * NotExist and detached from their parent.
     */
    protected static void updateNonExistentChildren(Collection<BusinessEditorBaseObjectImpl> children)
    {
        // Candidates are collected first and detached in a second loop, because removing from a
        // HashMap while iterating its values view would throw ConcurrentModificationException.
        List<BusinessEditorBaseObjectImpl> childToRemove = new ArrayList<BusinessEditorBaseObjectImpl>();
        for(BusinessEditorBaseObjectImpl child : children)
        {
            if (child.isNotVerified())
            {
                LOG.info("Marked " + child.getObjectType().toString() + " " + 
                         child.getObjectKey() + " as NotExist");
                child.setNotExist();
                childToRemove.add(child);
            }
         }
         
         // remove them from their parent
         for(BusinessEditorBaseObjectImpl child : childToRemove)
         {
             // Each child is detached through the helper that its own container returns for its
             // type, which need not be this one.
             ObjectGroupHelper groupHelperForTheChild = 
                                 child.getContainer().getGroupHelper(child.getObjectType());
             groupHelperForTheChild.detechFromParent(child);
         }
    }

    private void detechFromParent(BusinessEditorBaseObjectImpl child)
    {
        _children.remove(child.getObjectKey());
    }

    protected void renameChild(String oldName, String newName)
    {
        // The entry moves to the new key, and the child object itself is left unchanged.
        _children.put(newName, _children.remove(oldName));
    }

    protected void doCommit()
    {
        // commit the delete objects
        commitDeleteObjects();
        // commit the existing ones
        for(BusinessEditorBaseObjectImpl obj : _children.values())
        {
            obj.doCommit();
        }        
        _populated = false;
    }


    private void commitDeleteObjects()
    {
        // commit the delete objects in the group
        for(BusinessEditorBaseObjectImpl child : _objectsToBeDeleted)
        {
            commitDeleteChild(child);
        } 
        _objectsToBeDeleted.clear();
    }
    
    /**
     * Hook to commit the deletion of a child; does nothing by default.
     * @param child The child to be deleted
     */
    protected void commitDeleteChild(BusinessEditorBaseObjectImpl child)
    {
    }
    
    
    protected void doRollback()
    {
        _populated = false;
        _objectsToBeDeleted.clear();

        // child.doRollback runs on every child before isNew is checked. New children are marked
        // NotExist and their keys are removed only after the loop, so the key set is not changed
        // while it is being iterated. Example: with existing A and new B, only A is left.
        ArrayList toBeDeleted = new ArrayList();
        for(String key : _children.keySet())
        {
            BusinessEditorBaseObjectImpl child = _children.get(key);
            child.doRollback();
            if (child.isNew())
            {
                // if the object is a new one, just mark it as not exist which 
                // also discards all pending changes.
                child.setNotExist();
                // the object should be removed from the list, but don't modify 
                // the list at the moment.
                toBeDeleted.add(key);
            }
        }
        
        // remove those which should no longer exists
        for(Object key : toBeDeleted)
        {
            LOG.info("Undo creating " + key);
            _children.remove(key);
        }

    }

    protected boolean canPopulateChildren()
    {
        return _container.canPopulateChildren();
    }

    protected void populateChildren()
    {
        // Subclasses call this first, so the owner is verified before their own loading begins.
        if (_container != null)
            _container.ensureVerified();
    }

    protected String getLocalizedString(String key, Object... args)
    {
        return BusinessEditorHelper.getLocalizedString(key, args);
    }

    private HashMap<String, BusinessEditorBaseObjectImpl> _children = 
        new HashMap<String, BusinessEditorBaseObjectImpl>();
    private final BaseManagerImpl _manager;
    private final ObjectGroupOwner _container;    
    /**
     * Existing children removed by deleteChild, held until doCommit or doRollback clears the list.
     */
    private List<BusinessEditorBaseObjectImpl> _objectsToBeDeleted = new ArrayList<BusinessEditorBaseObjectImpl>();
    /**
     * True once population has started, and reset by both commit and rollback.
     */
    private boolean _populated = false;
    private static final ADFLogger LOG = ADFLogger.createADFLogger(ObjectGroupHelper.class);    
}
