/*
 * Parses and rebuilds the newline-separated name=value text of a key entry's Other Data.
 * Recognised fields are kept as typed values: key usage, archive flag, CTI, CDI, CDI name and
 * stream index, any of which may be null. Every other line is kept verbatim and written back after
 * the known fields, which toProfileText emits in a fixed order. The cert-type setters change CTI,
 * CDI and CDI name together, while setCdiName changes only the name.
 */
package com.solrator.toolkit.credentials;

import com.solrator.toolkit.asn1.cmpv1.gkm.EntrustCertInfoId;
import com.solrator.toolkit.asn1.cmpv1.gkm.EntrustCertTypeAndDefn;

import java.math.BigInteger;
import java.text.ParseException;
import java.util.StringTokenizer;

/**
 * Represents the state of an Entrust Digital Identity Key/Certificate entry.
 *
 * <P>The KeyCertificateEntry class uses this class to obtain state information
 * about the key and certificate. It also uses this class to obtain information
 * represented in the "Other Data" entry from the "Keys" section of the Entrust
 * Digital Identity.</P>
 *
 */
final class KeyCertificateState {

    /**
     * Each retained line is stored with a leading newline, so the buffer can be appended directly
     * after the known fields.
     */
    private StringBuffer unknownLines;
    private Integer streamIndex;
    private String cdiName;
    private BigInteger cdi;
    private BigInteger cti;
    private Boolean archiveInfo;
    private Integer keyUsage;

    String toProfileText() {
        StringBuffer buffer = new StringBuffer();

        // Each field is written with a leading newline in a fixed order, and the first character
        // is dropped at the end. With keyUsage 3 and archiveInfo false, the result is Key Usage=3,
        // a newline, then Archive Info=0.
        if (keyUsage != null) {
            buffer.append("\nKey Usage=");
            buffer.append(keyUsage);
        }

        if (archiveInfo != null) {
            buffer.append("\nArchive Info=");
            if (archiveInfo.booleanValue()) {
                buffer.append('1');
            } else {
                buffer.append('0');
            }
        }

        if (cti != null) {
            buffer.append("\nCTI=");
            buffer.append(cti);
        }

        if (cdi != null) {
            buffer.append("\nCDI=");
            buffer.append(cdi);
        }

        if (cdiName != null) {
            buffer.append("\nCDI Name=");
            buffer.append(cdiName);
        }

        if (streamIndex != null) {
            buffer.append("\nStream Index=");
            buffer.append(streamIndex);
        }

        if ((unknownLines != null) && (unknownLines.length() > 0)) {
            buffer.append(unknownLines.toString());
        }

        // Eliminate leading '\n' if necessary
        if (buffer.length() != 0) {
            buffer.deleteCharAt(0);
        }

        // An object with no fields set and no retained lines returns an empty string.
        return buffer.toString();
    }

    void setStreamIndex(Integer streamIndex) {
        this.streamIndex = streamIndex;
    }

    void setCertType(EntrustCertTypeAndDefn certType) {
        // A null type clears CTI, CDI and CDI name together.
        if (certType == null) {
            cti = null;
            setCertInfoId((EntrustCertInfoId) null);
        } else {
            cti = certType.getCertTypeId().getId();
            setCertInfoId(certType.getCertDefnId());
        }
    }

    void setCdiName(String cdiName) {
        this.cdiName = cdiName;
    }

    /**
     * @param cdi could be null
     */
    void setCertInfoId(EntrustCertInfoId cdi) {
        // Name and id are replaced together, so this overwrites any name set earlier by
        // setCdiName.
        if (cdi == null) {
            cdiName = null;
            this.cdi = null;
        } else {
            cdiName = cdi.getName();
            this.cdi = cdi.getId();
        }
    }

    void setCti(EntrustCertInfoId cti) {
        // Only the id is kept; cti must be non-null.
        this.cti = cti.getId();
    }

    void setArchiveInfo(Boolean archive) {
        this.archiveInfo = archive;
    }

    void setKeyUsage(Integer keyUsage) {
        this.keyUsage = keyUsage;
    }

    Integer getStreamIndex() {
        return streamIndex;
    }

    /**
     * @return may be null if neither cdi or cdi_name is set.
     */
    EntrustCertInfoId getCertInfoId() {
        // Builds a new object on each call; either its name or its id may be null.
        if ((cdi != null) || (cdiName != null)) {
            return new EntrustCertInfoId(cdiName, cdi);
        }
        return null;
    }

    String getCdiName() {
        return cdiName;
    }

    /**
     * @return may be null if not set
     */
    BigInteger getCdi() {
        return cdi;
    }

    /**
     * @return could be null
     */
    BigInteger getCti() {
        return cti;
    }

    boolean isArchived() {
        // Null archive info counts as not archived.
        return Boolean.TRUE.equals(archiveInfo);
    }

    /**
     * @return may be null if not set
     */
    Boolean getArchiveInfo() {
        return archiveInfo;
    }

    /**
     * @return Integer could be null
     */
    Integer getKeyUsage() {
        return keyUsage;
    }

    KeyCertificateState(KeyCertificateState otherData) {
        if (otherData == null) {
            throw new IllegalArgumentException("'otherData' cannot be null");
        }
        this.keyUsage = otherData.getKeyUsage();
        this.archiveInfo = otherData.getArchiveInfo();
        this.cti = otherData.getCti();
        this.cdi = otherData.getCdi();
        this.cdiName = otherData.getCdiName();
        this.streamIndex = otherData.getStreamIndex();
        // unknownLines is copied into a fresh buffer so later appends to one object do not show in
        // the other; the other fields hold immutable values.
        this.unknownLines = (otherData.unknownLines == null) ? null : new StringBuffer(otherData.unknownLines.toString());
    }

    KeyCertificateState(String otherDataString) throws ParseException {
        // Lines are split on newline characters and trimmed; blank lines are skipped.
        StringTokenizer otherDataLines = new StringTokenizer(otherDataString, "\n");
        unknownLines = new StringBuffer();

        try {
            while (otherDataLines.hasMoreElements()) {
                String line = otherDataLines.nextToken().trim();
                if (line.length() == 0) {
                    continue;
                }

                int index = line.indexOf('=');
                // Lines without an equals sign are kept as unknown text rather than rejected.
                if (index < 0) {
                    unknownLines.append("\n");
                    unknownLines.append(line);
                    continue;
                }

                // Splitting at the first equals sign lets the value contain further equals signs.
                // The key is not trimmed, so CTI =5 does not match and is kept as an unknown line.
                String key = line.substring(0, index);
                String value = line.substring(index + 1);
                try {
                    // Names match ignoring case; a repeated name overwrites the earlier value.
                    if (key.equalsIgnoreCase( "Key Usage" )) {
                        keyUsage = Integer.valueOf(value);
                    } else if (key.equalsIgnoreCase( "Archive Info" )) {
                        // Only the exact strings 0 and 1 are accepted.
                        if (value.equals("0")) {
                            archiveInfo = Boolean.FALSE;
                        } else if (value.equals("1")) {
                            archiveInfo = Boolean.TRUE;
                        } else {
                            throw new ParseException("Invalid 'Archive Info'; allowed - '0' or '1', found - '" +
                                value + "'", 0 );
                        }
                    } else if (key.equalsIgnoreCase( "CTI" )) {
                        cti = new BigInteger(value);
                    } else if (key.equalsIgnoreCase( "CDI" )) {
                        cdi = new BigInteger(value);
                    } else if (key.equalsIgnoreCase( "CDI Name" )) {
                        cdiName = value;
                    } else if (key.equalsIgnoreCase( "Stream Index" )) {
                        streamIndex = Integer.valueOf(value);
                    } else {
                        unknownLines.append("\n");
                        unknownLines.append(line);
                    }
                } catch (NumberFormatException e) {
                    // A non-numeric Key Usage, CTI, CDI or Stream Index becomes a ParseException
                    // with offset 0.
                    throw new ParseException("Invalid '" + key + 
                        "'; must be a string encoding of an integer, found - '" +
                        value + "'", 0 );
                }
            }
        } catch (ParseException e) {
            // Every ParseException, including the Archive Info one, is rethrown with a common
            // prefix and offset 0.
            throw new ParseException("Error occured while parsing 'Other Data': " +
                e.getMessage(), 0 );
        }
    }

    /**
     * Starts with every field null and no buffer for unknown lines; toProfileText then returns an
     * empty string.
     */
    KeyCertificateState() {}
}
