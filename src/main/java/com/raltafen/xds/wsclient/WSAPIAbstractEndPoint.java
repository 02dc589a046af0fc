/*
 * Declares the configuration setters that every service end point takes: proxy host and port, SOAP
 * action, target URL, trust store with its password, and a signature API path.
 */
package com.raltafen.xds.wsclient;

public interface WSAPIAbstractEndPoint
{    
    void setProxyHost (String proxyHost);

    void setProxyPort (int port);

    void setSoapAction (String soapAction);
    
    void setTargetURL (String targetURL);
    
    void setTrustStore (String trustStore);
    
    void setTrustStorePassword (String trustStorePassword);
    
    void setSignatureApiPath (String signatureApiPath);
}
