/*
 * Serves as the entry point for lookup data: it creates a LookupManagerImpl bound to itself and
 * forwards finding and creating lookup types, and then commit or rollback, to that impl.
 */
package oracle.adf.businesseditor.objects;

import oracle.adfinternal.businesseditor.objects.LookupManagerImpl;

public class LookupManager {
  /**
   * Final, so every call on this manager reaches the same impl.
   */
  private final LookupManagerImpl _impl;

  public LookupManager() {
    _impl = new LookupManagerImpl(this);
  }

  /**
   * Finds a lookup type with the given code.
   */
  public LookupType findLookupType(String code) {
    return _impl.findLookupType(code);
  }

  /**
   * Creates a lookup type with the given attributes.
   */
  public LookupType createLookupType(String code, String meaning,
                                     String desc) {
    return _impl.createLookupType(code, meaning, desc);
  }

  /**
   * Persists all pending changes made by this manager.
   */
  public void commit() {
    _impl.commit();
  }

  /**
   * Rolls back all changes made/new objects created from this manager. 
   */
  public void rollback() {
    _impl.rollback();
  }
  
  /**
   * Protected, open only to subclasses and this package.
   */
  protected LookupManagerImpl getImpl() {
    return _impl;
  }
}
