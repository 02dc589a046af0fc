/*
 * Command-line patient search that builds a request from the arguments, sends it to the URL given
 * first, and prints the result status followed by each patient on its own lines. The last name is
 * required and the forename is optional. The request and the endpoint both come from the library's
 * factories, so the endpoint class in use is whatever the default factory supplies.
 */
import com.raltafen.xds.wsclient.WSAPIAccess;
import com.raltafen.xds.wsclient.WSAPIPatientRequest;
import com.raltafen.xds.wsclient.WSAPIPatientResult;
import com.raltafen.xds.wsclient.WSAPIResultStatus;
import com.raltafen.xds.wsclient.WSAPISearchEndPoint;
import com.raltafen.xds.wsclient.exception.WSAPIRemoteException;

import java.util.Iterator;

/**
 * Searches the directory at URL for a last name, and a forename when given:
 * java -cp target/classes example/SearchPatient.java URL LASTNAME [FORNAME]
 */
public class SearchPatient
{
    public static void main (String[] args) throws Exception
    {
        WSAPIPatientRequest request = WSAPIPatientRequest.Factory.create("example", "PS");
        request.setAccess(WSAPIAccess.Factory.create(WSAPIAccess.INT_MODE_NORMAL, "example search"));
        request.setLastName(args[1]);
        // A missing third argument sets the forename to null, which WSAPISearchEndPointProxy
        // leaves out of the envelope entirely.
        request.setForName(args.length > 2 ? args[2] : null);

        WSAPISearchEndPoint endPoint = WSAPISearchEndPoint.Factory.create();
        endPoint.setTargetURL(args[0]);
        try
        {
            // A SOAP fault arrives as WSAPIRemoteException and is printed below; any other
            // failure, such as a refused connection, propagates out of main.
            WSAPIPatientResult result = endPoint.searchDmpPatient(request);
            WSAPIResultStatus status = result.getResultStatus();
            System.out.println("status=" + status.getStatus() + " code=" + status.getStatusCode() + " label=" + status.getStatusLabel());
            Iterator it = result.getPatients().iterator();
            while (it.hasNext())
            {
                System.out.println(it.next());
            }
        }
        catch (WSAPIRemoteException ex)
        {
            System.out.println("fault code=" + ex.getSoapFaultCode() + " reason=" + ex.getSoapFaultReason());
        }
    }
}
