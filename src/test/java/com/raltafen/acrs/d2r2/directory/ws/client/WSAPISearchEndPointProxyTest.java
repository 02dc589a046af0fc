/*
 * Exercises the SOAP endpoint end to end against a directory server run as a separate Java process
 * on a free local port, started before the tests and destroyed after them. Each test builds its
 * request and endpoint through the library factories and checks the status, patients and addresses
 * parsed from real HTTP replies. Cases cover a shared last name, narrowing by forename and
 * parameter, an empty search, a SOAP fault and a refused connection, an HTTP proxy, HTTPS with and
 * without a trust store, and signing programs that pass the envelope through, rewrite it, or fail.
 */
package com.raltafen.acrs.d2r2.directory.ws.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.raltafen.xds.wsclient.WSAPIAccess;
import com.raltafen.xds.wsclient.WSAPIAddress;
import com.raltafen.xds.wsclient.WSAPIParameter;
import com.raltafen.xds.wsclient.WSAPIPatient;
import com.raltafen.xds.wsclient.WSAPIPatientRequest;
import com.raltafen.xds.wsclient.WSAPIPatientResult;
import com.raltafen.xds.wsclient.WSAPISearchEndPoint;
import com.raltafen.xds.wsclient.exception.WSAPIException;
import com.raltafen.xds.wsclient.exception.WSAPIRemoteException;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Searches through the endpoint against the directory stand-in, started as the README says.
 */
public class WSAPISearchEndPointProxyTest
{
    /**
     * Tools from the JDK running the tests, so the server and keytool use the same Java
     * installation.
     */
    private static final String BIN = System.getProperty("java.home") + "/bin/";

    private static int port;

    private static Process directory;

    @BeforeClass
    public static void startDirectory () throws Exception
    {
        port = freePort();
        // start returns only once the port accepts connections, so no test runs before the server
        // is listening.
        directory = start(new String[] {BIN + "java", "stubs/DirectoryServer.java", "" + port, "stubs/patients.xml"}, port);
    }

    @AfterClass
    public static void stopDirectory ()
    {
        // Without this, the server process would keep running after the tests end.
        directory.destroy();
    }

    private static int freePort () throws Exception
    {
        // Binding to port 0 lets the system choose a free port; closing the socket releases it for
        // the caller.
        ServerSocket socket = new ServerSocket (0);
        int toReturn = socket.getLocalPort();
        socket.close();
        return toReturn;
    }

    private static Process start (String[] command, int port) throws Exception
    {
        Process toReturn = new ProcessBuilder(command).inheritIO().start();
        // Polls up to 300 times, 100 ms apart, about 30 seconds in all; if no connection ever
        // succeeds, the process is destroyed before throwing.
        for (int i = 0; i < 300; i++)
        {
            try
            {
                new Socket ("localhost", port).close();
                return toReturn;
            }
            catch (Exception ex)
            {
                Thread.sleep(100);
            }
        }
        toReturn.destroy();
        throw new IllegalStateException ("stand-in did not start: " + Arrays.asList(command));
    }

    private static WSAPIPatientRequest request (String lastName)
    {
        // Author, author type and a normal-mode access are the same for every test; only the last
        // name varies, and null leaves lastName out of the envelope.
        WSAPIPatientRequest toReturn = WSAPIPatientRequest.Factory.create("author-1", "PS");
        toReturn.setAccess(WSAPIAccess.Factory.create(WSAPIAccess.INT_MODE_NORMAL, "consultation"));
        toReturn.setLastName(lastName);
        return toReturn;
    }

    private static WSAPISearchEndPoint endPoint (String targetURL)
    {
        WSAPISearchEndPoint toReturn = WSAPISearchEndPoint.Factory.create();
        toReturn.setTargetURL(targetURL);
        // Each call therefore also sends this action in the Content-Type header.
        toReturn.setSoapAction("urn:searchDmpPatient");
        return toReturn;
    }

    private static String local ()
    {
        return "http://localhost:" + port + "/";
    }

    /**
     * Expectations shared by every search meant to match two patients: true status with code 0 and
     * label OK, plus the second patient's forename, sex, two addresses in order, the first
     * address's fields and the start of its toString layout.
     */
    private static void assertBothDuponts (WSAPIPatientResult result)
    {
        assertTrue(result.getResultStatus().getStatus());
        assertEquals(0, result.getResultStatus().getStatusCode());
        assertEquals("OK", result.getResultStatus().getStatusLabel());
        assertEquals(2, result.getPatients().size());
        WSAPIPatient marie = (WSAPIPatient)result.getPatients().get(1);
        assertEquals("Marie", marie.getForName());
        assertEquals(WSAPIPatientRequest.SEX_FEMALE, marie.getSex());
        assertEquals(2, marie.getAddresses().size());
        WSAPIAddress address = (WSAPIAddress)marie.getAddresses().get(0);
        assertEquals("Bat. B", address.getBox2());
        assertEquals("69002", address.getZipCode());
        assertFalse(address.isEmpty());
        assertTrue(marie.toString().contains("nb addresses=2\n\nAddress=\nbox1=3 place Bellecour"));
    }

    @Test
    public void sharedLastNameReturnsBothPatientsWithAddresses () throws Exception
    {
        assertBothDuponts(endPoint(local()).searchDmpPatient(request("DUPONT")));
    }

    @Test
    public void forNameAndSexParameterNarrowTheSearch () throws Exception
    {
        // The last name is lower case, and the server compares search fields ignoring case; the
        // sex parameter must equal the patient's sex element exactly, which should leave one
        // patient.
        WSAPIPatientRequest request = request("dupont");
        request.setForName("marie");
        request.setParameters(Arrays.asList(new WSAPIParameter[] {
            WSAPIParameter.Factory.create(WSAPIPatientRequest.SEX_PARAMETER, "" + WSAPIPatientRequest.SEX_FEMALE)}));
        WSAPIPatientResult result = endPoint(local()).searchDmpPatient(request);
        assertEquals(1, result.getPatients().size());
        assertEquals("AQS-002", ((WSAPIPatient)result.getPatients().get(0)).getAqs());

        // The same request is reused with only the forename changed, so the sex parameter still
        // applies and no patient is expected to match.
        request.setForName("Jean");
        assertEquals(0, endPoint(local()).searchDmpPatient(request).getPatients().size());
    }

    @Test
    public void unknownNameGivesStatusFalseAndNoPatient () throws Exception
    {
        // No match is not an error: the reply carries status false with code 1, and the endpoint
        // returns an empty list.
        WSAPIPatientResult result = endPoint(local()).searchDmpPatient(request("NOBODY"));
        assertFalse(result.getResultStatus().getStatus());
        assertEquals(1, result.getResultStatus().getStatusCode());
        assertEquals("No patient found", result.getResultStatus().getStatusLabel());
        assertTrue(result.getPatients().isEmpty());
    }

    @Test
    public void faultAndFailedCallThrow () throws Exception
    {
        try
        {
            // A null last name leaves lastName out, so the server replies with a fault; the
            // fault's Value is expected as the code and its Text as both reason and message.
            endPoint(local()).searchDmpPatient(request(null));
            fail();
        }
        catch (WSAPIRemoteException ex)
        {
            assertEquals("soap:Sender", ex.getSoapFaultCode());
            assertEquals("lastName is required", ex.getSoapFaultReason());
            assertEquals("lastName is required", ex.getMessage());
        }
        try
        {
            // Nothing listens on a just-freed port, so the connection fails locally and must
            // surface as a plain WSAPIException, not a remote one.
            endPoint("http://localhost:" + freePort() + "/").searchDmpPatient(request("DUPONT"));
            fail();
        }
        catch (WSAPIException ex)
        {
            assertFalse(ex instanceof WSAPIRemoteException);
        }
    }

    @Test
    public void searchGoesThroughProxy () throws Exception
    {
        // A host in the reserved .invalid domain cannot resolve, so success shows the request went
        // through the local server acting as the HTTP proxy.
        WSAPISearchEndPoint endPoint = endPoint("http://directory.invalid/");
        endPoint.setProxyHost("localhost");
        endPoint.setProxyPort(port);
        assertBothDuponts(endPoint.searchDmpPatient(request("DUPONT")));
    }

    @Test
    public void httpsTrustsOnlyThroughTrustStore () throws Exception
    {
        File keyStore = new File ("target/directory-test.p12");
        // Deleting the file first keeps keytool from failing on an alias left in a key store from
        // an earlier run.
        keyStore.delete();
        // Creates a self-signed key pair whose subject alternative name is localhost, so hostname
        // checks pass once the certificate is trusted; exit code 0 confirms the file was written.
        assertEquals(0, new ProcessBuilder(BIN + "keytool", "-genkeypair", "-alias", "directory", "-keyalg", "RSA",
            "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-validity", "2", "-keystore", keyStore.getPath(),
            "-storepass", "secret", "-keypass", "secret").inheritIO().start().waitFor());
        int httpsPort = freePort();
        Process https = start(new String[] {BIN + "java", "stubs/DirectoryServer.java", "" + httpsPort, "stubs/patients.xml",
            keyStore.getPath(), "secret"}, httpsPort);
        try
        {
            WSAPISearchEndPoint endPoint = endPoint("https://localhost:" + httpsPort + "/");
            try
            {
                // The self-signed certificate is not in the default trust, so the handshake fails
                // locally.
                endPoint.searchDmpPatient(request("DUPONT"));
                fail();
            }
            catch (WSAPIException ex)
            {
                assertFalse(ex instanceof WSAPIRemoteException);
            }
            // The same endpoint now trusts the server's own key store, and post reads these fields
            // on its next call.
            endPoint.setTrustStore(keyStore.getPath());
            endPoint.setTrustStorePassword("secret");
            assertBothDuponts(endPoint.searchDmpPatient(request("DUPONT")));
        }
        finally
        {
            // Stops the HTTPS server even when an assertion fails.
            https.destroy();
        }
    }

    @Test
    public void signatureProgramSignsOrFails () throws Exception
    {
        WSAPISearchEndPoint endPoint = endPoint(local());
        // Expected to pass the envelope through unchanged, so the result equals that of the
        // unsigned search.
        endPoint.setSignatureApiPath("stubs/sign");
        assertBothDuponts(endPoint.searchDmpPatient(request("DUPONT")));

        File rewrite = new File ("target/rewrite-sign");
        FileWriter script = new FileWriter (rewrite);
        // The script rewrites the last name in the envelope, showing that the program's output,
        // not its input, is what gets posted: the search is sent for one name but returns a
        // patient with another.
        script.write("#!/bin/sh\nsed s/DUPONT/LEROY/\n");
        script.close();
        rewrite.setExecutable(true);
        endPoint.setSignatureApiPath(rewrite.getPath());
        assertEquals("Paul", ((WSAPIPatient)endPoint.searchDmpPatient(request("DUPONT")).getPatients().get(0)).getForName());

        // The Unix false command exits with status 1, so sign throws before anything is posted.
        endPoint.setSignatureApiPath("false");
        try
        {
            endPoint.searchDmpPatient(request("DUPONT"));
            fail();
        }
        catch (WSAPIException ex)
        {
            assertFalse(ex instanceof WSAPIRemoteException);
        }
    }
}
