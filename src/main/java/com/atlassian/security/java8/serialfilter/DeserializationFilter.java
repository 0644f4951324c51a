/*
 * Rejects deserialization of any class the given predicate matches and leaves every other check
 * undecided, so the stream goes on as normal; register installs it as the JVM-wide serial filter.
 */
package com.atlassian.security.java8.serialfilter;

import java.util.function.Predicate;

import sun.misc.ObjectInputFilter;

/**
 * Rejects deserializing the classes that the blocklist predicate matches
 */
public class DeserializationFilter implements ObjectInputFilter
{
    private final Predicate<Class<?>> blocklistFilter;

    public DeserializationFilter(Predicate<Class<?>> blocklistFilter)
    {
        this.blocklistFilter = blocklistFilter;
    }

    @Override
    public Status checkInput(FilterInfo filterInfo)
    {
        Class<?> serialClass = filterInfo.serialClass();
        // The class is null for checks that carry no class, such as depth or length limits, so
        // those pass as UNDECIDED without testing the predicate.
        return serialClass != null && blocklistFilter.test(serialClass) ? Status.REJECTED : Status.UNDECIDED;
    }

    /**
     * Sets this filter globally to OIS
     */
    public void register()
    {
        // The JVM-wide filter can be set only once, so a second call throws IllegalStateException.
        Config.setSerialFilter(this);
    }
}
