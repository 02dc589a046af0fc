/*
 * Search criteria for a patient query: an access mode, names, a birth date, the author's identity
 * and a free list of parameters. Factory.create fills only the author id and type, so callers set
 * the other criteria afterwards through the setters.
 */
package com.raltafen.xds.wsclient;

import java.util.List;

public interface WSAPIPatientRequest
{
    /**
     * Sex codes. WSAPIPatientImpl stores sex as a plain int, so an unset value reads 0, the same
     * value as SEX_MALE.
     */
    public final static int SEX_MALE = 0;
    public final static int SEX_FEMALE = 1;
    public final static int SEX_UNKNOWN = 2;
    public final static String SEX_PARAMETER = "sex";

    void setAccess (WSAPIAccess access);
    
    void setAqs (String aqs);
    
    void setAuthorType (String authorType);
    
    void setAuthorId (String authorId);
    
    void setBirthDate (String birthDate);
    
    void setForName (String forName);
    
    void setLastName (String lastName);
    
    WSAPIAccess getAccess ();
    
    String getAqs ();
    
    String getBirthDate ();
    
    String getForName ();
    
    String getLastName ();
    
    String getAuthorId ();
    
    String getAuthorType ();
    
    /**
     * @return the parameters
     */
    List getParameters();

    /**
     * @param parameters the parameters to set
     */
    void setParameters(List parameters);    
    
    final class Factory
    {
        public static WSAPIPatientRequest create (String authorId, String authorType)
        {
            WSAPIPatientRequest request = WSAPIFactory.getInstance().createPatientRequest();
            
            request.setAuthorId(authorId);
            request.setAuthorType(authorType);
            
            return request;
        }
        
        private Factory() {}
    }
}
