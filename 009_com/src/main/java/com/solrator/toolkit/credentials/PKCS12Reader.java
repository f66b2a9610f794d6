/*
 * Reader for a PKCS12 stream. Pkcs12Source parses it in the constructor and can throw IOException
 * or PKCSParsingException.
 */
package com.solrator.toolkit.credentials;

import iaik.pkcs.PKCSParsingException;

import java.io.IOException;
import java.io.InputStream;

/**
  * Reader for PKCS12 credentials (.p12 files)
*/
public class PKCS12Reader
    extends CredentialReader
{
    
    public String getType() {
        return "PKCS12Reader";
    }

    
    public PKCS12Reader(InputStream inputStream) throws IOException, PKCSParsingException
    {
        handler = new Pkcs12Source( inputStream );
    }
    
}
