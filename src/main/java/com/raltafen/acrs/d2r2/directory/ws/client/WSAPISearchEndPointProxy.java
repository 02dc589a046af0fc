/*
 * Performs the patient search as one SOAP 1.2 call. searchDmpPatient turns the request into an
 * envelope string, optionally pipes its bytes through an external signing program, POSTs them, and
 * maps the parsed reply to status, patient and address objects. The setters only store settings in
 * fields that post and sign read again on every call, so a change applies to the next search. A
 * fault in the reply becomes a WSAPIRemoteException, and any other exception along the way reaches
 * the caller as a WSAPIException. Reading relies on DOM helpers that look only at direct children,
 * where absent elements give null text or the number 0.
 */
package com.raltafen.acrs.d2r2.directory.ws.client;

import com.raltafen.xds.wsclient.WSAPIAccess;
import com.raltafen.xds.wsclient.WSAPIParameter;
import com.raltafen.xds.wsclient.WSAPIPatientRequest;
import com.raltafen.xds.wsclient.WSAPIPatientResult;
import com.raltafen.xds.wsclient.WSAPIResultStatus;
import com.raltafen.xds.wsclient.WSAPISearchEndPoint;
import com.raltafen.xds.wsclient.exception.WSAPIException;
import com.raltafen.xds.wsclient.exception.WSAPIRemoteException;
import com.raltafen.xds.wsclient.impl.WSAPIAddressImpl;
import com.raltafen.xds.wsclient.impl.WSAPIPatientImpl;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Search endpoint that sends the patient request to the directory web service over SOAP 1.2.
 */
public class WSAPISearchEndPointProxy implements WSAPISearchEndPoint
{
    /**
     * Envelopes are written in this namespace, and reply faults are looked up only in it.
     */
    private static final String SOAP_NS = "http://www.w3.org/2003/05/soap-envelope";

    /**
     * Set it to route calls through an HTTP proxy; when it is null, the connection is opened
     * directly.
     */
    private String proxyHost;

    /**
     * Read only when proxyHost is set, and 0 unless it has been set.
     */
    private int proxyPort;

    /**
     * Optional; when set, it is appended to the Content-Type header as its action parameter.
     */
    private String soapAction;

    /**
     * Read by post on each call; a null or malformed value fails there and is wrapped as a
     * WSAPIException.
     */
    private String targetURL;

    /**
     * Path of a key store of the default KeyStore type, applied only to HTTPS connections; when
     * null, the JVM's default trust applies.
     */
    private String trustStore;

    private String trustStorePassword;

    /**
     * Command started with no arguments to sign each envelope; null skips signing.
     */
    private String signatureApiPath;

    public void setProxyHost (String proxyHost)
    {
        this.proxyHost = proxyHost;
    }

    public void setProxyPort (int port)
    {
        this.proxyPort = port;
    }

    public void setSoapAction (String soapAction)
    {
        this.soapAction = soapAction;
    }

    public void setTargetURL (String targetURL)
    {
        this.targetURL = targetURL;
    }

    public void setTrustStore (String trustStore)
    {
        this.trustStore = trustStore;
    }

    public void setTrustStorePassword (String trustStorePassword)
    {
        this.trustStorePassword = trustStorePassword;
    }

    public void setSignatureApiPath (String signatureApiPath)
    {
        this.signatureApiPath = signatureApiPath;
    }

    /**
     * Sends the request, signed first when a signature program is set, and reads the reply.
     */
    public WSAPIPatientResult searchDmpPatient (WSAPIPatientRequest wsAPIPatientRequest) throws WSAPIException
    {
        try
        {
            // Encoded as UTF-8, the charset that post names in the Content-Type header.
            byte[] envelope = buildEnvelope(wsAPIPatientRequest).getBytes("UTF-8");
            if (signatureApiPath != null)
            {
                // The program's output replaces the envelope completely, so whatever it writes is
                // exactly what gets posted.
                envelope = sign(envelope);
            }
            return readResult(post(envelope));
        }
        catch (WSAPIException ex)
        {
            // Rethrown unchanged so that a fault's WSAPIRemoteException is not wrapped by the
            // catch below.
            throw ex;
        }
        catch (Exception ex)
        {
            // Failures in I/O, XML parsing, the key store, number format, a bad URL or a cast all
            // reach the caller wrapped in one WSAPIException.
            throw new WSAPIException (ex);
        }
    }

    private static String buildEnvelope (WSAPIPatientRequest request)
    {
        // Elements are appended in a fixed order, and any null value is left out, so a request
        // with only a last name writes just authorId, authorType, access and lastName.
        StringBuffer body = new StringBuffer();
        element(body, "authorId", request.getAuthorId());
        element(body, "authorType", request.getAuthorType());
        WSAPIAccess access = request.getAccess();
        if (access != null)
        {
            body.append("<access>");
            // The access mode is written as its decimal int value.
            element(body, "mode", String.valueOf(access.getMode()));
            element(body, "cause", access.getCause());
            body.append("</access>");
        }
        element(body, "aqs", request.getAqs());
        element(body, "lastName", request.getLastName());
        element(body, "forName", request.getForName());
        element(body, "birthDate", request.getBirthDate());
        // A null list writes no parameters; each entry must be a WSAPIParameter, or the cast
        // throws and searchDmpPatient wraps the failure.
        if (request.getParameters() != null)
        {
            Iterator it = request.getParameters().iterator();
            while (it.hasNext())
            {
                WSAPIParameter parameter = (WSAPIParameter)it.next();
                body.append("<parameter>");
                element(body, "name", parameter.getName());
                element(body, "value", parameter.getValue());
                body.append("</parameter>");
            }
        }
        // Only the Envelope and Body elements are namespaced; the operation element and its
        // children carry no namespace at all.
        return "<soap:Envelope xmlns:soap=\"" + SOAP_NS + "\"><soap:Body><searchDmpPatient>" + body
            + "</searchDmpPatient></soap:Body></soap:Envelope>";
    }

    /**
     * Appends the element with its escaped value; a null value leaves it out.
     */
    private static void element (StringBuffer body, String name, String value)
    {
        if (value != null)
        {
            body.append("<" + name + ">");
            // The ampersand is replaced first so that the entities added next are not escaped
            // twice: "a<b" gives "a&lt;b", whereas replacing the ampersand last would turn it into
            // "a&amp;lt;b".
            body.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
            body.append("</" + name + ">");
        }
    }

    /**
     * Writes the envelope to the signature program and returns what it writes out.
     */
    private byte[] sign (byte[] envelope) throws Exception
    {
        // The program's error output goes to this JVM's error stream rather than a pipe, and its
        // standard output is captured as the signed envelope.
        Process process = new ProcessBuilder(signatureApiPath).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        OutputStream in = process.getOutputStream();
        in.write(envelope);
        // Closing the program's input signals end of input, so it knows the envelope is complete.
        in.close();
        // The output is read to the end before waitFor is called; a nonzero exit then discards
        // that output and throws.
        byte[] toReturn = readAll(process.getInputStream());
        int exit = process.waitFor();
        if (exit != 0)
        {
            throw new WSAPIException ("Signature program " + signatureApiPath + " exited with " + exit);
        }
        return toReturn;
    }

    private static byte[] readAll (InputStream in) throws Exception
    {
        ByteArrayOutputStream toReturn = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies in 4096-byte chunks until read returns -1 at end of stream, then closes the
        // stream.
        for (int read = in.read(buffer); read != -1; read = in.read(buffer))
        {
            toReturn.write(buffer, 0, read);
        }
        in.close();
        return toReturn.toByteArray();
    }

    /**
     * POSTs the envelope to targetURL, through the proxy and trust store when set, and parses the
     * reply, a fault's included.
     */
    private Document post (byte[] envelope) throws Exception
    {
        URL url = new URL (targetURL);
        HttpURLConnection connection = (HttpURLConnection)(proxyHost != null
            ? url.openConnection(new Proxy (Proxy.Type.HTTP, new InetSocketAddress (proxyHost, proxyPort)))
            : url.openConnection());
        // The trust store is reloaded from its file on every HTTPS call; for plain HTTP URLs it is
        // ignored.
        if (trustStore != null && connection instanceof HttpsURLConnection)
        {
            ((HttpsURLConnection)connection).setSSLSocketFactory(trustStoreContext().getSocketFactory());
        }
        String contentType = "application/soap+xml; charset=UTF-8";
        if (soapAction != null)
        {
            // For example, with soapAction urn:x the header reads application/soap+xml;
            // charset=UTF-8; action="urn:x".
            contentType += "; action=\"" + soapAction + "\"";
        }
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        OutputStream out = connection.getOutputStream();
        out.write(envelope);
        out.close();
        // For status 400 and above getInputStream throws, so the error stream is read instead,
        // which lets a fault sent with an error status reach readResult.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        if (in == null)
        {
            // The error stream is null when the server sent no body, so there is nothing to parse.
            throw new WSAPIException ("HTTP " + connection.getResponseCode() + " without a reply");
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness is required for getElementsByTagNameNS to find the fault elements in
        // readResult.
        factory.setNamespaceAware(true);
        try
        {
            return factory.newDocumentBuilder().parse(in);
        }
        finally
        {
            // Closed even when parsing fails.
            in.close();
        }
    }

    private SSLContext trustStoreContext () throws Exception
    {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        InputStream in = new FileInputStream (trustStore);
        try
        {
            // A null password loads the store without an integrity check.
            keyStore.load(in, trustStorePassword != null ? trustStorePassword.toCharArray() : null);
        }
        finally
        {
            in.close();
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext toReturn = SSLContext.getInstance("TLS");
        // No key managers are given, so no client certificate is offered; only the server's chain
        // is checked against the loaded store.
        toReturn.init(null, trust.getTrustManagers(), null);
        return toReturn;
    }

    /**
     * Throws the reply's fault, else reads its status and patients.
     */
    private static WSAPIPatientResult readResult (Document reply) throws WSAPIException
    {
        // The fault is searched for anywhere in the document, and before the response, so a fault
        // wins over any other content.
        NodeList faults = reply.getElementsByTagNameNS(SOAP_NS, "Fault");
        if (faults.getLength() > 0)
        {
            Element fault = (Element)faults.item(0);
            String reason = soapText(fault, "Text");
            // Value and Text sit deeper in the fault, inside Code and Reason. The reason text
            // serves as both the message and the fault reason, and either one is null when absent.
            throw new WSAPIRemoteException (reason, soapText(fault, "Value"), reason) {};
        }
        // Matched by its literal tag name, so a prefixed response element is not found.
        NodeList responses = reply.getElementsByTagName("searchDmpPatientResponse");
        if (responses.getLength() == 0)
        {
            throw new WSAPIException ("Reply holds no searchDmpPatientResponse");
        }
        Element response = (Element)responses.item(0);
        // status is true only for the text true in any letter case; missing elements give false,
        // code 0 and a null label.
        WSAPIResultStatus status = WSAPIResultStatus.Factory.create(Boolean.parseBoolean(text(response, "status")),
            number(response, "statusCode"), text(response, "statusLabel"));
        List patients = new ArrayList();
        // Patients are taken in document order; an empty response yields an empty list, not null.
        Iterator it = children(response, "patient").iterator();
        while (it.hasNext())
        {
            patients.add(readPatient((Element)it.next()));
        }
        return WSAPIPatientResult.Factory.create(status, patients);
    }

    /**
     * Missing text fields stay null and missing numbers become 0; non-numeric sex, death or childs
     * makes parseInt throw, which searchDmpPatient wraps.
     */
    private static WSAPIPatientImpl readPatient (Element element)
    {
        WSAPIPatientImpl toReturn = new WSAPIPatientImpl();
        toReturn.setLastName(text(element, "lastName"));
        toReturn.setForName(text(element, "forName"));
        toReturn.setUsualLastName(text(element, "usualLastName"));
        toReturn.setSex(number(element, "sex"));
        toReturn.setDeath(number(element, "death"));
        toReturn.setBirthDate(text(element, "birthDate"));
        toReturn.setDeathDate(text(element, "deathDate"));
        toReturn.setBirthZipCode(text(element, "birthZipCode"));
        toReturn.setBirthCity(text(element, "birthCity"));
        toReturn.setBirthCountry(text(element, "birthCountry"));
        toReturn.setMaritalStatus(text(element, "maritalStatus"));
        toReturn.setChilds(number(element, "childs"));
        toReturn.setCsp(text(element, "csp"));
        toReturn.setTel(text(element, "tel"));
        toReturn.setAltTel(text(element, "altTel"));
        toReturn.setFax(text(element, "fax"));
        toReturn.setMail(text(element, "mail"));
        toReturn.setAqs(text(element, "aqs"));
        toReturn.setMandate(text(element, "mandate"));
        List addresses = new ArrayList();
        // Each address element becomes one address whose absent fields stay null; a patient with
        // no address elements gets an empty list.
        Iterator it = children(element, "address").iterator();
        while (it.hasNext())
        {
            Element address = (Element)it.next();
            WSAPIAddressImpl toAdd = new WSAPIAddressImpl();
            toAdd.setBox1(text(address, "box1"));
            toAdd.setBox2(text(address, "box2"));
            toAdd.setBox3(text(address, "box3"));
            toAdd.setCity(text(address, "city"));
            toAdd.setZipCode(text(address, "zipCode"));
            toAdd.setCountry(text(address, "country"));
            addresses.add(toAdd);
        }
        toReturn.setAddresses(addresses);
        return toReturn;
    }

    /**
     * Text of the first SOAP element of that name in the fault, or null.
     */
    private static String soapText (Element fault, String name)
    {
        NodeList found = fault.getElementsByTagNameNS(SOAP_NS, name);
        // getTextContent concatenates all the text beneath the element.
        return found.getLength() > 0 ? found.item(0).getTextContent() : null;
    }

    private static List children (Element parent, String name)
    {
        List toReturn = new ArrayList();
        // Walks direct children only, so same-named elements nested deeper are ignored; names are
        // compared including any prefix.
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
        {
            if (node instanceof Element && name.equals(node.getNodeName()))
            {
                toReturn.add(node);
            }
        }
        return toReturn;
    }

    /**
     * Text of the first child element of that name, or null when there is none.
     */
    private static String text (Element parent, String name)
    {
        List found = children(parent, name);
        return found.isEmpty() ? null : ((Element)found.get(0)).getTextContent();
    }

    private static int number (Element parent, String name)
    {
        String value = text(parent, name);
        // Surrounding whitespace is trimmed, so " 2 " gives 2, while an absent element gives 0.
        return value == null ? 0 : Integer.parseInt(value.trim());
    }
}
