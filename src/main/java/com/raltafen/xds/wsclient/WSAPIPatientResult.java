/*
 * Pairs a result status with a raw list of patients; Factory.create builds one through the shared
 * WSAPIFactory and sets the status before the list.
 */
package com.raltafen.xds.wsclient;

import java.util.List;

public interface WSAPIPatientResult
{
    List getPatients();
    
    void setPatients (List patients);
    
    WSAPIResultStatus getResultStatus();
    
    void setResultStatus (WSAPIResultStatus resultStatus);
    
    final class Factory
    {
        /**
         * Either argument may be null, because WSAPIPatientResultImpl stores both without
         * checking.
         */
        public static WSAPIPatientResult create (WSAPIResultStatus resultStatus, List patients)
        {
            WSAPIPatientResult toReturn = WSAPIFactory.getInstance().createPatientResult();
            
            toReturn.setResultStatus(resultStatus);
            toReturn.setPatients(patients);
            
            return toReturn;
        }
        
        private Factory() {}
    }
}
