package com.raltafen.acrs.d2r2.directory.ws.client;

import com.raltafen.xds.wsclient.WSAPISearchEndPoint;
import com.raltafen.xds.wsclient.impl.DefaultWSAPIFactory;

/**
 * Default factory named by WSAPIFactory: the default beans, and the SOAP search endpoint.
 */
public class WSAPIClientProxyFactory extends DefaultWSAPIFactory
{
    /**
     * Overrides only the search endpoint. Every other object comes from the inherited
     * DefaultWSAPIFactory.
     */
    @Override
    public WSAPISearchEndPoint createSearchEndPoint ()
    {
        return new WSAPISearchEndPointProxy();
    }
}
