/*
 * Supplies the plain bean implementations of the business objects, and each create method returns
 * a new instance on every call. Because createSearchEndPoint stays abstract, this class is
 * abstract and a concrete subclass must supply the end point. WSAPIFactory.getInstance builds the
 * class named in a system property through its no-argument constructor, so such a subclass needs
 * one.
 */
package com.raltafen.xds.wsclient.impl;

import com.raltafen.xds.wsclient.WSAPIAccess;
import com.raltafen.xds.wsclient.WSAPIAddress;
import com.raltafen.xds.wsclient.WSAPIFactory;
import com.raltafen.xds.wsclient.WSAPIParameter;
import com.raltafen.xds.wsclient.WSAPIPatient;
import com.raltafen.xds.wsclient.WSAPIPatientRequest;
import com.raltafen.xds.wsclient.WSAPIPatientResult;
import com.raltafen.xds.wsclient.WSAPIResultStatus;

/**
 * Default implementation of the factory. 
 *
 */
public abstract class DefaultWSAPIFactory extends WSAPIFactory
{
    @Override
    public WSAPIAccess createAccess ()
    {
        return new WSAPIAccessImpl();
    }
    
    @Override
    public WSAPIAddress createAddress ()
    {
        return new WSAPIAddressImpl();
    }
    
    @Override
    public WSAPIParameter createParameter ()
    {
        return new WSAPIParameterImpl();
    }

    @Override
    public WSAPIPatient createPatient ()
    {
        return new WSAPIPatientImpl();
    }
    
    @Override
    public WSAPIPatientRequest createPatientRequest ()
    {
        return new WSAPIPatientRequestImpl();
    }
    
    @Override
    public WSAPIPatientResult createPatientResult ()
    {
        return new WSAPIPatientResultImpl();
    }
    
    @Override
    public WSAPIResultStatus createResultStatus ()
    {
        return new WSAPIResultStatusImpl();
    }
}
