/*
 * Represents one entry of a lookup type, returned by LookupType.addLookup or getLookupCodes; the
 * code has no setter here, while meaning, description, enabled state and display sequence stay
 * editable.
 */
package oracle.adf.businesseditor.objects;

/**
 * The display sequence is a java.lang.Number, so callers choose the numeric type; this interface
 * enforces no ordering.
 */
public interface LookupCode {
  /**
   * Returns the lookup code.
   */
  public abstract String getCode();

  /**
   * Sets the lookup displacy meaning.
   */
  public abstract void setMeaning(String meaning);

  /**
   * Returns the display meaning.
   */
  public abstract String getMeaning();

  /**
   * Sets the description.
   */
  public abstract void setDescription(String description);

  /**
   * Returns the description.
   */
  public abstract String getDescription();

  /**
   * Sets the enable state.
   */
  public abstract void setEnabled(boolean enabled);

  /**
   * Returns true if this lookup code is enabled.
   */
  public abstract boolean isEnabled();

  /**
   * Sets the display sequence.
   */
  public abstract void setDisplaySequence(Number sequence);

  /**
   * Returns the display sequence.
   */
  public abstract Number getDisplaySequence();
}
