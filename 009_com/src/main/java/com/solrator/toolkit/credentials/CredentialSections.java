/*
 * Static helpers that write and read the sections of a ProtectedIniFile holding a Digital
 * Identity: the intermediate CA certificates, the key and certificate list, and the encryption
 * private keys with their certificate-history names. Entries in each section are numbered from 1,
 * and a count entry gives how many there are. The intermediate-certificate and Keys sections are
 * sealed by a MAC. The writers compute that MAC after all entries are written and store it in the
 * Password Token section; the readers recompute and compare it before parsing any entry. Raw
 * private key bytes are wiped after each write, whether or not the write succeeds.
 */
package com.solrator.toolkit.credentials;

import com.solrator.toolkit.exceptions.UserFatalException;
import com.solrator.toolkit.security.provider.PrivateKeyHandle;
import com.solrator.toolkit.util.SecureUtils;

import iaik.utils.Util;
import iaik.x509.X509Certificate;

import java.security.KeyException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class CredentialSections {

    static void writeIntermediateCertificates(ProtectedIniFile iniFile,
        List certificates) throws UserFatalException {
        // A null or empty list writes nothing at all, not even the MAC, so
        // readIntermediateCertificates later returns null rather than an empty list.
        if (( null == certificates) || ( 0 == certificates.size() )) return;

        int size = certificates.size();
        iniFile.putInt( "Intermediate CA Certificates",
            "CertificateCount", size );

        // List index i-1 is stored under the 1-based name, so the first certificate becomes
        // Certificate1.
        for (int i = 1; i <= size; i++) {
            X509Certificate cert = (X509Certificate) certificates.get(i - 1);
            iniFile.putPlainCertificate(
                "Intermediate CA Certificates",
                "Certificate" + i, cert);
        }

        // The MAC must be calculated after every certificate entry is in place; an entry written
        // after this point would leave the stored MAC stale, and the reader would reject the
        // section.
        String mac = iniFile.calculateSectionMac(
            "Intermediate CA Certificates");
        iniFile.putString("Password Token",
            "Intermediate CA Certificates MAC", mac);
    }

    static void writeKeys(ProtectedIniFile iniFile,
        List chain) throws UserFatalException {
        int size = chain.size();
        iniFile.putInt( "Keys",
            "KeyCount", size );

        for (int i = 1; i <= size; i++) {
            KeyCertificateEntry entry = (KeyCertificateEntry) chain.get(i - 1);

            // Declared outside the try so the finally block can wipe the raw key bytes even when
            // putProtectedBytes fails; it is still null if extraction itself throws.
            byte keyBlock[] = null;
            try {
                keyBlock = ProfileHandler.extractKeyData( entry.getPrivateKey() );
                iniFile.putProtectedBytes( "Keys",
                    "Private Key" + i, keyBlock);
            } catch (KeyException e) {
                throw new UserFatalException(
                    "Unable to write keys to the Entrust Digital Identity store",
                    e );
            } finally {
                SecureUtils.wipe( keyBlock );
            }

            iniFile.putPlainString(
                "Keys",
                "Key Identifier" + i,
                entry.getKeyIdentifier() );

            X509Certificate cert = entry.getCertificate();
            // Entries without a certificate omit the Certificate entry; readKeys then requires the
            // Key Identifier instead.
            if (cert != null) {
                iniFile.putPlainCertificate(
                    "Keys",
                    "Certificate" + i, cert );
            }

            // getOtherData must be non-null here; its text form is parsed back by
            // KeyCertificateState in readKeys.
            iniFile.putPlainString(
                "Keys",
                "Other Data" + i,
                entry.getOtherData().toProfileText() );
        }

        String mac = iniFile.calculateSectionMac(
            "Keys" );
        iniFile.putString(
            "Password Token",
            "Keys MAC", mac );
        return;
    }

    static KeyCertificateEntry writePrivateKeys(
        ProtectedIniFile iniFile, List chain ) throws UserFatalException {
        Iterator i = chain.iterator();
        int count = 0;
        KeyCertificateEntry encEntry = null;
        while (i.hasNext()) {
            KeyCertificateEntry entry = (KeyCertificateEntry) i.next();
            // Only entries whose CDI name is exactly Encryption are written, numbered by how many
            // have matched so far. For a chain of Signing, Encryption, Encryption, the two matches
            // become Key1 and Key2.
            if ("Encryption".equals( entry.getOtherData().getCdiName() )) {
                count++;
                encEntry = entry;

                byte keyBlock[] = null;
                try {
                    keyBlock = ProfileHandler.extractKeyData( entry.getPrivateKey() );
                    iniFile.putProtectedBytes( "Private Keys",
                        "Key" + count,
                        keyBlock );
                } catch (KeyException e) {
                    throw new UserFatalException(
                        "Unable to write keys to the Entrust Digital Identity store",
                        e );
                } finally {
                    SecureUtils.wipe( keyBlock );
                }

                // The key identifier goes to a parallel numbered entry in Certificate History, so
                // KeyN and NameN describe the same entry.
                iniFile.putProtectedString( "Certificate History",
                    "Name" + count, entry.getKeyIdentifier() );
            }
        }

        // The count is written even when it is zero; no MAC is computed for this section.
        iniFile.putInt( "Private Keys",
            "KeyCount", count );

        // Returns the last matching entry, or null if none matched.
        return encEntry;
    }


    static List readIntermediateCertificates(ProtectedIniFile iniFile)
        throws UserFatalException {
        String expectedMac = iniFile.getString(
            "Password Token",
            "Intermediate CA Certificates MAC", null );
        // A missing MAC is taken to mean the section was never written, matching the empty-list
        // case in writeIntermediateCertificates.
        if (expectedMac == null) {return null;}

        String calculatedMac = iniFile.calculateSectionMac(
            "Intermediate CA Certificates" );
        // The MAC is compared, ignoring case, before the count or any certificate is read.
        if (!calculatedMac.equalsIgnoreCase( expectedMac ))
            {throw new UserFatalException(
                "The 'Intermediate CA Certificates' section has been tampered" );}

        int size = iniFile.getInteger(
            "Intermediate CA Certificates",
            "CertificateCount", true );
        // A count of zero gives an empty list; a negative count is rejected.
        if (size < 0)
            {throw new UserFatalException(
                "The entry 'CertificateCount' in section 'Intermediate CA Certificates' contains a negative integer" );}

        List chain = new ArrayList( size );
        for (int i = 1; i <= size; i++) {
            X509Certificate certificate = iniFile.getCertificate(
                "Intermediate CA Certificates",
                "Certificate" + i, true );
            chain.add( certificate );
        }

        return chain;
    }

    static void readKeys(ProtectedIniFile iniFile, List chain)
        throws UserFatalException {
        // The MAC is compared before any entry is parsed, so a modified section is rejected as a
        // whole.
        String calculatedMac = iniFile.calculateSectionMac(
            "Keys" );
        String expectedMac = iniFile.getString(
            "Password Token",
            "Keys MAC" );

        if (!calculatedMac.equalsIgnoreCase( expectedMac ))
            {throw new UserFatalException( "The 'Keys' section has been tampered" );}

        int size = iniFile.getInteger( "Keys",
            "KeyCount", true );
        if (size < 0)
            {throw new UserFatalException(
                "The entry 'KeyCount' in section 'Keys' contains a negative integer" );}

        for (int i = 1; i <= size; i++) {
            // Certificate and key identifier are both read as optional; the check below requires
            // at least one of them.
            X509Certificate certificate = iniFile.getCertificate(
                "Keys",
                "Certificate" + i, false );

            String keyIdentifier = iniFile.getEncodedString(
                "Keys",
                "Key Identifier" + i, false );

            if ((certificate == null) && (keyIdentifier == null))
                {throw new UserFatalException(
                    "The entries 'Certificate" + i +
                    "' and 'Key Identifier" + i +
                    "' in section 'Keys' are both missing; at least one must be be present" );}

            // Other Data is a required entry and is parsed by KeyCertificateState; a malformed
            // value becomes a UserFatalException naming the entry number.
            byte otherData[] = iniFile.getEncodedBytes(
                "Keys",
                "Other Data" + i, true );

            KeyCertificateState otherObj = null;
            try {
                otherObj = new KeyCertificateState(Util.toASCIIString(otherData));
            } catch (ParseException e) {
                throw new UserFatalException(
                    "The 'Other Data" + i +
                    "' entry in section 'Keys' does not contain properly formatted Other Data",
                    e );
            }

            // Both usages default to true when neither Other Data nor the certificate supplies a
            // key usage.
            boolean sign=true;
            boolean encrypt=true;
            Integer keyUsageInteger = otherObj.getKeyUsage();

            // A Key Usage stored in Other Data takes precedence. The certificate's extension is
            // consulted only when it is absent, and any exception while reading it keeps the
            // defaults.
            if ((keyUsageInteger == null) && (certificate != null)) {
                try {
                    keyUsageInteger = new Integer(certificate.getKeyUsageExtension().get());
                } catch (Exception e) {
                    // Nothing - use default key usage
                }
            }
            if (keyUsageInteger != null) {
                int keyUsage = keyUsageInteger.intValue();
                // Bit 1 or 2 enables signing, and bit 4 or 8 enables encryption. For example, a
                // key usage of 5 gives both sign and encrypt true, while 2 gives sign only.
                sign = ((keyUsage & 2) != 0) |
                    ((keyUsage & 1) != 0);
                encrypt = ((keyUsage & 4) != 0) |
                    ((keyUsage & 8) != 0);
            }

            // The sign and encrypt flags derived above are passed on when the private key handle
            // is built.
            PrivateKeyHandle key = iniFile.getPrivateKey(
                    "Keys",
                    "Private Key" + i, encrypt, sign
            );

            KeyCertificateEntry entry =
                new KeyCertificateEntry(key, keyIdentifier, certificate, otherObj);
            chain.add(entry);
        }
    }


    static KeyCertificateEntry readPrivateKeys(ProtectedIniFile iniFile, List chain)
        throws UserFatalException {
        int size = iniFile.getInteger( "Private Keys",
            "KeyCount", true );
        if (size < 0)
            {throw new UserFatalException(
                "The entry 'KeyCount' in section 'Private Keys' contains a negative integer" );}
        // With no keys, nothing is added to chain and null is returned; this also keeps the line
        // after the loop from using a null entry.
        if (size == 0)
            {return null;}

        KeyCertificateEntry encEntry = null;
        for (int i = 1; i <= size; i++) {
            PrivateKeyHandle eKey = iniFile.getPrivateKey(
                    "Private Keys",
                    "Key" + i, true, false
            );
            String eName = iniFile.getProtectedString(
                "Certificate History",
                "Name" + i, true );
            // Each entry is built from only a key and a name; its Other Data is filled in below
            // rather than read from the file.
            encEntry = new KeyCertificateEntry(eKey , eName);

            KeyCertificateState otherData = encEntry.getOtherData();

            otherData.setCdiName( "Encryption" );
            otherData.setArchiveInfo( Boolean.TRUE );
            // Stream index is 0-based while key numbering is 1-based, so Key1 gets index 0.
            otherData.setStreamIndex( new Integer(i-1) );
            chain.add( encEntry );
        }
        // Every key is first marked archived, and only the last one read is then unmarked. With
        // three keys, entries 1 and 2 stay archived, and entry 3, the one returned, does not.
        encEntry.getOtherData().setArchiveInfo( Boolean.FALSE );

        return encEntry;
    }

}
