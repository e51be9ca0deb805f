/*
 * Stand-in for outside code: an application module, in memory. It holds view objects; its
 * transaction writes their changes to the in-memory tables on commit and drops them on rollback.
 * Not the real library.
 */
package oracle.jbo.server;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.JboException;
import oracle.jbo.Transaction;

public class ApplicationModuleImpl {
    private final List<ViewObjectImpl> _viewObjects = new ArrayList<ViewObjectImpl>();
    private boolean _released;

    private final Transaction _transaction = new Transaction() {
        public void commit() {
            for (ViewObjectImpl vo : _viewObjects)
                vo.commitChanges();
        }

        public void rollback() {
            resetState(true);
        }
    };

    protected <T extends ViewObjectImpl> T addViewObject(T vo) {
        _viewObjects.add(vo);
        return vo;
    }

    public Transaction getTransaction() {
        if (_released)
            throw new JboException("The application module has been released");
        return _transaction;
    }

    /** Drops the rows and changes its view objects hold, so the next read queries again. */
    public void resetState(boolean resetAll) {
        for (ViewObjectImpl vo : _viewObjects)
            vo.clear();
    }

    /** Called by Configuration.releaseRootApplicationModule: drops changes, refuses later use. */
    public void release() {
        resetState(true);
        _released = true;
    }
}
