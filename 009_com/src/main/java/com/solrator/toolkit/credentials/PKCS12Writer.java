/*
 * Writer that exports keys to a PKCS12 stream. The export mode selects the signing key (0), the
 * decryption key (1) or both (2), and together with the password value and the stream it is handed
 * to a Pkcs12Exporter. Certificates are supplied afterwards through setCertificatesToExport.
 */
package com.solrator.toolkit.credentials;

import com.solrator.toolkit.CertificateSet;

import java.io.OutputStream;

public class PKCS12Writer
    extends CredentialWriter
{
    
    /**
     * Passed as the mode by the two-argument constructor, which does no range check.
     */
    static final int DEFAULT_EXPORT_MODE = 3;
    public static final int SIGNING_AND_DECRYPTION_KEYS = 2;
    public static final int DECRYPTION_KEY = 1;
    public static final int SIGNING_KEY = 0;
    
    public void setCertificatesToExport(CertificateSet certificatesToExport)
    {
        ((Pkcs12Exporter)super.handler).setCertificates( certificatesToExport.getCertificates() );
    }
    
    /**
      * The credential type is "PKCS12Writer".
    */
    public String getType() {
        return "PKCS12Writer";
    }
    
    
    public PKCS12Writer(OutputStream outputStream, int passwordToProtectWith)
    {
        super.handler = new Pkcs12Exporter( outputStream, DEFAULT_EXPORT_MODE, passwordToProtectWith );
    }
    
    
    public PKCS12Writer(OutputStream outputStream, int keys, int passwordToProtectWith)
    {
        // Only modes 0, 1 and 2 are accepted here; any other value throws before an exporter is
        // created.
        if (keys<0 || keys>2) throw new IllegalArgumentException ("Invalid key export mode specified.");
        super.handler = new Pkcs12Exporter( outputStream, keys, passwordToProtectWith );
    }
}
