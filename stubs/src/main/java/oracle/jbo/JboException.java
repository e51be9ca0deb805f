/*
 * Stand-in for outside code: the framework's runtime exception, in memory. Not the real library.
 */
package oracle.jbo;

public class JboException extends RuntimeException {
    public JboException(String msg) {
        super(msg);
    }

    public JboException(Exception cause) {
        super(cause.getMessage(), cause);
    }
}
