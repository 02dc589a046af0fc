package com.raltafen.xds.wsclient;

import com.raltafen.xds.wsclient.exception.WSAPIException;

/**
 * Endpoint that runs the patient search, configured through the inherited setters.
 */
public interface WSAPISearchEndPoint extends WSAPIAbstractEndPoint
{
    /**
     * 
     * @param wsAPIPatientRequest
     * @throws com.raltafen.xds.wsclient.exception.WSAPIException if the search fails
     * @return the patient search result
     */
    public WSAPIPatientResult searchDmpPatient (WSAPIPatientRequest wsAPIPatientRequest) throws WSAPIException;


    final class Factory
    {
        public static WSAPISearchEndPoint create ()
        {
            return WSAPIFactory.getInstance().createSearchEndPoint();
        }

        private Factory() {}
    }
}
