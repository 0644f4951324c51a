/*
 * Writes an allowed list and a Date to one stream, then reads them back under the configured
 * blocklist, and checks that a second configure attempt fails.
 */
package com.atlassian.security.java8.serialfilter;

import static org.junit.Assert.*;

import java.io.*;
import java.util.*;

import org.junit.Test;

public class DeserializationFilterConfiguratorTest
{
    @Test
    public void rejectsBlockedClassesOnly() throws Exception
    {
        assertTrue(new DeserializationFilterConfigurator().configure(Date.class::isAssignableFrom));
        String twice = "twice";
        Object allowed = Arrays.asList(twice, twice);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(allowed);
        // Date matches the Date.class::isAssignableFrom blocklist, so this second object is the
        // one that must be refused.
        out.writeObject(new Date());
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals(allowed, in.readObject());
        // The REJECTED status from checkInput reaches the caller as InvalidClassException.
        assertThrows(InvalidClassException.class, in::readObject);
        // This throws even for a predicate that blocks nothing, because the global filter is
        // already set.
        assertThrows(IllegalStateException.class, () -> new DeserializationFilterConfigurator().configure(c -> false));
    }
}
