/*
 * Base for managers that own groups of business objects and, optionally, an ApplicationModule
 * whose transaction backs them. Newly created objects are kept in a list and committed before the
 * subclass's own commit. The application module's transaction is then committed and its state
 * reset. Rollback runs the subclass rollback and then the transaction rollback. release frees the
 * root application module unless that was turned off.
 */
package oracle.adfinternal.businesseditor.objects;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.adf.share.logging.ADFLogger;
import oracle.jbo.client.Configuration;
import oracle.jbo.server.ApplicationModuleImpl;

/**
 * Abstract class that serves as a parent class for managers that manage ADF business objects.
 */

public abstract class BaseManagerImpl implements ObjectGroupOwner {
    
    @Override
    public boolean canPopulateChildren() {
        // Always true, so this level never refuses population.
        return true;
    }
    
    @Override
    public void populateChildren(ObjectType type) {
        ObjectGroupHelper groupHelper = getGroupHelper(type);
        // A type with no group helper is ignored without error.
        if (groupHelper != null)
            groupHelper.populateChildren();
    }
    
    @Override
    public void ensureVerified() { }

    public void rollback() {
        doRollback();
        // When no application module is set, only the subclass rollback runs.
        if (_am != null)
            _am.getTransaction().rollback();
    }

    protected BaseManagerImpl() { }
    
    protected void setNeedToReleaseAM(boolean need) {
        _needToReleaseAM = need;
    }
    
    /**
     ** Set the ApplicationModule instance for transaction management.
     ** @param am the <code>ApplicationModule</code> instance
     */
    protected void setAM(ApplicationModuleImpl am) {
        _am = am;
    }

    /**
     ** Get the ApplicationModule instance for transaction management.
     ** @return am the <code>ApplicationModule</code> instance
     */
    protected ApplicationModuleImpl getAM() {
        return _am;
    }

    protected void commit() {
        // New objects commit first, then the subclass's changes, then the transaction, followed by
        // resetState(true).
        commitNewObjects();
        doCommit();
        if (_am != null) {
            _am.getTransaction().commit();
            _am.resetState(true);
        }
    }

    protected void commitNewObjects() {
        Iterator<BusinessEditorBaseObjectImpl> i = _newChildren.iterator();
        while (i.hasNext()) {
            BusinessEditorBaseObjectImpl obj = i.next();
            obj.doCommit();
            LOG.info("Saved new object " + obj.getObjectKey());
        }
        // The list is cleared only after every new object has committed; if one throws, all
        // entries stay listed.
        _newChildren.clear();
    }
    
    protected void release() {
        // Release happens only when an application module is set and setNeedToReleaseAM(false) has
        // not been called; the flag defaults to true.
        if (_needToReleaseAM && _am != null)
            Configuration.releaseRootApplicationModule(_am, true);
    }
    
    protected void addNewChildren(BusinessEditorBaseObjectImpl child) {
        LOG.info("Created object "+child.getObjectType().toString()
            +" "+child.getObjectKey());
        // There is no duplicate check, so an object added twice is listed, and committed, twice.
        _newChildren.add(child);
    }
    
    protected void removeNewChildren(BusinessEditorBaseObjectImpl child) {
        LOG.info("Removed new object "+child.getObjectType().toString()+" "+child.getObjectKey());
        // Removing an object that is not listed leaves the list unchanged.
        _newChildren.remove(child);
    }

    protected abstract void doCommit();
    protected abstract void doRollback();

    private ApplicationModuleImpl _am;
    private boolean _needToReleaseAM = true;
    private List<BusinessEditorBaseObjectImpl> _newChildren = new ArrayList<BusinessEditorBaseObjectImpl>();
    private static final ADFLogger LOG = ADFLogger.createADFLogger(BaseManagerImpl.class);
}
