/*
 * Stand-in for the patient directory web service, for tests and the example: answers the SOAP 1.2
 * patient search by searching the patients file for real, over HTTP, or HTTPS with a key store.
 * Run: java stubs/DirectoryServer.java PORT PATIENTS_FILE [KEYSTORE PASSWORD]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DirectoryServer
{
    private static final String[] FIELDS = {"lastName", "forName", "birthDate", "aqs"};

    public static void main (String[] args) throws Exception
    {
        final NodeList patients = parse(new FileInputStream (args[1])).getElementsByTagName("patient");
        InetSocketAddress address = new InetSocketAddress (Integer.parseInt(args[0]));
        HttpServer server;
        if (args.length > 3)
        {
            HttpsServer https = HttpsServer.create(address, 0);
            https.setHttpsConfigurator(new HttpsConfigurator (sslContext(args[2], args[3])));
            server = https;
        }
        else
        {
            server = HttpServer.create(address, 0);
        }
        server.createContext("/", new HttpHandler ()
        {
            public void handle (HttpExchange exchange) throws IOException
            {
                try
                {
                    answer(exchange, patients);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    exchange.sendResponseHeaders(500, -1);
                }
                exchange.close();
            }
        });
        server.start();
        System.out.println("Directory stand-in listening on port " + args[0]);
    }

    private static void answer (HttpExchange exchange, NodeList patients) throws Exception
    {
        Element request = parse(exchange.getRequestBody());
        int code = 200;
        String reply;
        if (find(request, "lastName") == null)
        {
            code = 400;
            reply = "<soap:Fault><soap:Code><soap:Value>soap:Sender</soap:Value></soap:Code>"
                + "<soap:Reason><soap:Text xml:lang=\"en\">lastName is required</soap:Text></soap:Reason></soap:Fault>";
        }
        else
        {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter found = new StringWriter ();
            for (int i = 0; i < patients.getLength(); i++)
            {
                if (matches(request, (Element)patients.item(i)))
                {
                    transformer.transform(new DOMSource (patients.item(i)), new StreamResult (found));
                }
            }
            reply = "<searchDmpPatientResponse>" + (found.getBuffer().length() > 0
                ? "<status>true</status><statusCode>0</statusCode><statusLabel>OK</statusLabel>"
                : "<status>false</status><statusCode>1</statusCode><statusLabel>No patient found</statusLabel>")
                + found + "</searchDmpPatientResponse>";
        }
        byte[] bytes = ("<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Body>" + reply
            + "</soap:Body></soap:Envelope>").getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    /**
     * Every search field present in the request equals the patient's, ignoring case, and every
     * parameter's value equals the patient's element named by the parameter.
     */
    private static boolean matches (Element request, Element patient)
    {
        for (int i = 0; i < FIELDS.length; i++)
        {
            String wanted = find(request, FIELDS[i]);
            if (wanted != null && !wanted.equalsIgnoreCase(find(patient, FIELDS[i])))
            {
                return false;
            }
        }
        NodeList parameters = request.getElementsByTagName("parameter");
        for (int i = 0; i < parameters.getLength(); i++)
        {
            Element parameter = (Element)parameters.item(i);
            String value = find(parameter, "value");
            if (value == null || !value.equals(find(patient, find(parameter, "name"))))
            {
                return false;
            }
        }
        return true;
    }

    private static String find (Element parent, String name)
    {
        NodeList found = parent.getElementsByTagName(name);
        return found.getLength() > 0 ? found.item(0).getTextContent() : null;
    }

    private static Element parse (InputStream in) throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(in).getDocumentElement();
    }

    private static SSLContext sslContext (String keyStoreFile, String password) throws Exception
    {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(new FileInputStream (keyStoreFile), password.toCharArray());
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password.toCharArray());
        SSLContext toReturn = SSLContext.getInstance("TLS");
        toReturn.init(keys.getKeyManagers(), null, null);
        return toReturn;
    }
}
