/*
 * Stand-in for outside code: the framework's logger, written over java.util.logging. It is not the
 * real library; see stubs/ in the README.
 */
package oracle.adf.share.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ADFLogger {
    private final Logger _logger;

    private ADFLogger(Logger logger) {
        _logger = logger;
    }

    public static ADFLogger createADFLogger(Class<?> cls) {
        return new ADFLogger(Logger.getLogger(cls.getName()));
    }

    public boolean isInfo() {
        return _logger.isLoggable(Level.INFO);
    }

    public boolean isWarning() {
        return _logger.isLoggable(Level.WARNING);
    }

    public void info(String msg) {
        _logger.info(msg);
    }

    public void warning(String msg) {
        _logger.warning(msg);
    }

    public void warning(String msg, Object[] params) {
        _logger.log(Level.WARNING, msg, params);
    }

    public void severe(String msg) {
        _logger.severe(msg);
    }
}
