package oracle.adf.businesseditor.objects;

/**
 * Standard attributes present in every business object.
 */
public interface StandardAttribute extends Attribute {
}
