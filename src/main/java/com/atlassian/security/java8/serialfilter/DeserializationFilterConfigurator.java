package com.atlassian.security.java8.serialfilter;

import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This creates a DeserializationFilter and sets it globally to OIS (Object input stream)
 *
 */
public class DeserializationFilterConfigurator
{
    private static final Logger log = LoggerFactory.getLogger(DeserializationFilterConfigurator.class);

    /**
     * Holds no state, so each configure call builds and registers a new filter.
     */
    public DeserializationFilterConfigurator()
    {
    }

    /**
     * Sets a strict security policy restricting what classes can be deserialized
     */
    public boolean configure(Predicate<Class<?>> blocklistFilter)
    {
        // check if DeserializationFilter available
        try
        {
            // ask ClassLoader to load legacy interface for ois-filter
            Class.forName("sun.misc.ObjectInputFilter");
        }
        catch (Throwable e)
        {
            // any failure to load the interface means the filter cannot be used on this JVM
            log.debug(
                    "Class sun.misc.ObjectInputFilter not available in classpath. Not setting JDK 8 DeserializationFilter.", e);
            // False tells the caller no filter was registered, so nothing global changes when the
            // interface cannot be loaded.
            return false;
        }

        // everything loads. Instantiate filter
        final DeserializationFilter blacklistingFilter = new DeserializationFilter(blocklistFilter);

        // set it
        blacklistingFilter.register();

        log.info("Global serial filter set to JDK 8 DeserializationFilter");

        // True is returned only after register() completes; if it throws, the exception propagates
        // and no log line is written.
        return true;
    }
}
