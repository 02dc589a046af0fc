/*
 * Checks that an address counts as empty while its fields are null or empty strings, stops being
 * empty once one holds text, and becomes empty again when that text is cleared.
 */
package com.raltafen.xds.wsclient.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WSAPIAddressImplTest
{
    @Test
    public void emptyOnlyWhileEveryFieldIsNullOrEmpty ()
    {
        WSAPIAddressImpl address = new WSAPIAddressImpl();
        address.setBox1("");
        address.setCity(null);
        assertTrue(address.isEmpty());
        address.setCity("Paris");
        address.setZipCode("75001");
        address.setCity(null);
        assertFalse(address.isEmpty());
        address.setZipCode("");
        assertTrue(address.isEmpty());
    }
}
