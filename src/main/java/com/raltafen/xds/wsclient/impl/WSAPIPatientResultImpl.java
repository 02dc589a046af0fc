/*
 * Bean pairing a status with a patient list. Both start null and are stored and returned by
 * reference, so the list a caller passes in is the one getPatients hands back.
 */
package com.raltafen.xds.wsclient.impl;

import com.raltafen.xds.wsclient.WSAPIPatientResult;
import com.raltafen.xds.wsclient.WSAPIResultStatus;

import java.util.List;

public class WSAPIPatientResultImpl implements WSAPIPatientResult
{
    private List patients;
    
    private WSAPIResultStatus resultStatus;
    
    public List getPatients()
    {
        return patients;
    }
    
    public void setPatients(List patients)
    {
        this.patients = patients;
    }
    
    public WSAPIResultStatus getResultStatus()
    {
        return resultStatus;
    }
    
    public void setResultStatus(WSAPIResultStatus resultStatus)
    {
        this.resultStatus = resultStatus;
    }
}
