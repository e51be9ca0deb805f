/*
 * Groups lookup codes under one type code, found or created through LookupManager; addLookup adds
 * a code, and getLookupCodes returns the codes held.
 */
package oracle.adf.businesseditor.objects;

import java.util.Collection;

/**
 * Like LookupCode, the type's own code has no setter, so it cannot be changed through this
 * interface.
 */
public interface LookupType {
  /**
   * Returns the lookup type code.
   */
  public abstract String getCode();

  /**
   * Sets the lookup type display meaning.
   */
  public abstract void setMeaning(String desc);

  /**
   * Returns the display meaning.
   */
  public abstract String getMeaning();

  /**
   * Sets the description.
   */
  public abstract void setDescription(String desc);

  /**
   * Returns the description.
   */
  public abstract String getDescription();

  /**
   * Returns a collection of LookupCode objects.
   */
  public abstract Collection<LookupCode> getLookupCodes();

  /**
   * Adds a lookup code to this lookup type.
   */
  public abstract LookupCode addLookup(String code, String meaning, String desc);
}
