/*
 * Checks that the library's default factory instance is WSAPIClientProxyFactory and that the
 * parameter and status factories return objects whose getters give back exactly the values passed
 * in.
 */
package com.raltafen.xds.wsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raltafen.acrs.d2r2.directory.ws.client.WSAPIClientProxyFactory;

import org.junit.Test;

public class WSAPIFactoryTest
{
    @Test
    public void defaultFactoryBuildsEveryObject ()
    {
        assertTrue(WSAPIFactory.getInstance() instanceof WSAPIClientProxyFactory);
        // SEX_PARAMETER is expected to be the name sex, the same name the endpoint test sends as a
        // search parameter.
        WSAPIParameter parameter = WSAPIParameter.Factory.create(WSAPIPatientRequest.SEX_PARAMETER, "2");
        assertEquals("sex", parameter.getName());
        assertEquals("2", parameter.getValue());
        WSAPIResultStatus status = WSAPIResultStatus.Factory.create(true, 3, "label");
        assertTrue(status.getStatus());
        assertEquals(3, status.getStatusCode());
        assertEquals("label", status.getStatusLabel());
    }
}
