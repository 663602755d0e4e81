/*
 * Base IApplication implementation giving subclasses a per-class log4j logger and a fixed version
 * string.
 */
package ixmeren.entrprise.appication;

import org.apache.log4j.Logger;

public class ApplicationBase implements IApplication {

    protected final Logger logger = Logger.getLogger(getClass().getName());

    @Override
    public String getVersion() {
        return "1.0.0.0";
    }
}
