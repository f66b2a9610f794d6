/*
 * Turns a certificate-definition record into a flat set of policy settings that callers read
 * through getters. The constructor runs decodePolicy once, and all state is fixed after that. If
 * the record has no policy certificate, one of two built-in default sets is chosen by the
 * definition's name. Otherwise the certificate is parsed, base defaults are applied, and then each
 * recognised attribute found on the certificate overwrites its matching field. Boxed fields stay
 * null when neither the defaults nor the certificate supply a value, and toString leaves those
 * fields out.
 */
package com.solrator.toolkit.x509.policies;

import com.solrator.toolkit.asn1.cmpv1.gkm.EntrustCertDefnInfo;
import com.solrator.toolkit.asn1.cmpv1.gkm.EntrustCertInfoId;

import iaik.asn1.ASN1Object;
import iaik.asn1.BOOLEAN;
import iaik.asn1.CodingException;
import iaik.asn1.INTEGER;
import iaik.asn1.ObjectID;
import iaik.asn1.UTF8String;
import iaik.asn1.structures.Attribute;
import iaik.asn1.structures.ChoiceOfTime;
import iaik.asn1.structures.Name;

import java.math.BigInteger;
import java.util.Date;

/**
 * Represents the settings of the certificate-definition policy
 *
 */
public class EntrustCertDefnSettings {

    /**
     * Null under the base defaults and set only by an updateDate attribute. Both built-in sets
     * store a fixed instant here.
     */
    private Date updDate;

    private boolean updDateEnabled;

    /**
     * Taken as a plain int with no range check. The base default is 50 and both built-in sets use
     * 0.
     */
    private int updPercent;

    private boolean keyCSPExport;

    private boolean keyCSPProtect;

    private String keyCSP;

    /**
     * Read by decodePolicy before the publishing attributes, because the fallback values for
     * publishPolicy and publishKeyUpd depend on it.
     */
    private String keyUsage;

    private boolean keyClientGen;

    private boolean keyBackup;

    private String keyType;

    private boolean cmpPublish;

    private boolean cmpSignCmp;

    private boolean cmpLatestSign;

    private boolean cmpEnforce;

    /**
     * Boxed so that null can mean no value was given. The base defaults leave it null and toString
     * then omits it.
     */
    private Boolean cmpUnknown;

    private boolean cmpOverride;

    private boolean excCertPol;

    private boolean excSubjAltName;

    /**
     * This and the next three Boolean fields are tri-state in the same way: null under the base
     * defaults unless the certificate carries the attribute, and explicit FALSE in both built-in
     * sets.
     */
    private Boolean excSubjKeyId;

    private Boolean excEntVersInfo;

    private Boolean excCDP;

    private Boolean excBasicConst;

    private Boolean excPrivKeyUsage;

    private boolean publishKeyUpd;

    private String publishDN;

    private boolean publishExpired;

    private boolean publishRevoked;

    private String publishPolicy;

    private boolean ignoreUserLife;

    /**
     * Null under the base defaults when the certificate has no privateKeyUsage attribute. Both
     * built-in sets use 70.
     */
    private Integer privKeyUsage;

    /**
     * Null under the base defaults when the certificate has no lifetime attribute. Both built-in
     * sets use 36.
     */
    private Integer lifetime;

    /**
     * Stays null when the definition record carries no policy certificate. In that case
     * getAttribute returns null for every OID.
     */
    private EntrustPolicyCertificate policyCert;

    private Name policyCertDn;

    /**
     * Assigned first in decodePolicy. Its name picks the built-in default set, and its message
     * string labels decoding errors.
     */
    private EntrustCertInfoId certDefn;

    /**
     * Matched case-insensitively against the definition name, so "VERIFICATION" also selects these
     * defaults.
     */
    private static final String VERIFICATION_NAME = "Verification";

    private static final String ENCRYPTION_NAME = "Encryption";

    /**
     * Complete settings for a definition named Verification that has no policy certificate.
     * Compared with the encryption set it publishes nothing, signs CMP messages (cmpSignCmp true),
     * generates keys on the client and does not back them up.
     */
    private void applyVerificationDefaults() {
        lifetime = new Integer(36);
        privKeyUsage = new Integer(70);
        ignoreUserLife = false;
        publishPolicy = "none";
        publishRevoked = false;
        publishExpired = false;
        publishDN = "match";
        publishKeyUpd = false;
        excPrivKeyUsage = Boolean.FALSE;
        excBasicConst = Boolean.FALSE;
        excCDP = Boolean.FALSE;
        excEntVersInfo = Boolean.FALSE;
        excSubjKeyId = Boolean.FALSE;
        excSubjAltName = false;
        excCertPol = false;
        cmpOverride = false;
        cmpUnknown = Boolean.FALSE;
        cmpEnforce = false;
        cmpLatestSign = true;
        cmpSignCmp = true;
        cmpPublish = false;
        keyType = null;
        keyBackup = false;
        keyClientGen = true;
        keyUsage = "verification";
        // Unlike the base defaults, this is non-null, so toString prints the cd_key_csp line.
        keyCSP = "";
        keyCSPProtect = true;
        keyCSPExport = false;
        updPercent = 0;
        updDateEnabled = false;
        // A fixed instant is stored even though updDateEnabled is false. Because it is non-null,
        // toString prints it.
        updDate = new Date(946684800000L);
    }

    /**
     * Complete settings for a definition named Encryption that has no policy certificate. It
     * publishes the latest certificate, including revoked and expired ones, and republishes at key
     * update. Keys are backed up and not generated on the client.
     */
    private void applyEncryptionDefaults() {
        lifetime = new Integer(36);
        privKeyUsage = new Integer(70);
        ignoreUserLife = false;
        publishPolicy = "latest";
        publishRevoked = true;
        publishExpired = true;
        publishDN = "match";
        publishKeyUpd = true;
        excPrivKeyUsage = Boolean.FALSE;
        excBasicConst = Boolean.FALSE;
        excCDP = Boolean.FALSE;
        excEntVersInfo = Boolean.FALSE;
        excSubjKeyId = Boolean.FALSE;
        excSubjAltName = false;
        excCertPol = false;
        cmpOverride = false;
        cmpUnknown = Boolean.FALSE;
        cmpEnforce = false;
        cmpLatestSign = true;
        cmpSignCmp = false;
        cmpPublish = false;
        keyType = null;
        keyBackup = true;
        keyClientGen = false;
        keyUsage = "encryption";
        keyCSP = "";
        keyCSPProtect = true;
        keyCSPExport = false;
        updPercent = 0;
        updDateEnabled = false;
        updDate = new Date(946684800000L);
    }

    /**
     * Starting point before certificate attributes are applied. Nullable fields are set to null so
     * that an absent attribute is still visible as unset. It differs from both built-in sets in
     * cmpOverride true, publishDN "current", keyUsage "both" and updPercent 50.
     */
    private void applyBaseDefaults() {
        lifetime = null;
        privKeyUsage = null;
        ignoreUserLife = false;
        publishPolicy = "none";
        publishRevoked = true;
        publishExpired = true;
        publishDN = "current";
        publishKeyUpd = false;
        excPrivKeyUsage = null;
        excBasicConst = null;
        excCDP = null;
        excEntVersInfo = null;
        excSubjKeyId = null;
        excSubjAltName = false;
        excCertPol = false;
        cmpOverride = true;
        cmpUnknown = null;
        cmpEnforce = false;
        cmpLatestSign = true;
        cmpSignCmp = false;
        cmpPublish = false;
        keyType = null;
        keyBackup = false;
        keyClientGen = true;
        keyUsage = "both";
        keyCSP = null;
        keyCSPProtect = true;
        keyCSPExport = false;
        updPercent = 50;
        updDateEnabled = false;
        updDate = null;
    }

    /**
     * Fills every field from the record. Either it picks a named built-in set and returns early,
     * or it parses the policy certificate and layers its attributes over applyBaseDefaults.
     * Attribute order matters because later fallbacks read keyUsage.
     */
    private void decodePolicy(EntrustCertDefnInfo info) throws CodingException {
        certDefn = info.getCertdefn();
        policyCertDn = info.getPolicycertdn();
        ASN1Object policycert = info.getPolicycert();
        // Without a policy certificate, policyCert stays null and only the definition name decides
        // the settings.
        if (policycert == null) {
            if (ENCRYPTION_NAME.equalsIgnoreCase(certDefn.getName())) {
                applyEncryptionDefaults();
            } else if (VERIFICATION_NAME.equalsIgnoreCase(certDefn.getName())) {
                applyVerificationDefaults();
            } else {
                // Any other name, such as "Signing" with no policy certificate, is rejected. This
                // throw is outside the try block below, so its message is not prefixed by the
                // wrapper at the end.
                throw new CodingException("Certificate-definition policy '"
                        + certDefn.toMessageString()
                        + "' must have a policy certificate set");
            }
            // Returning here keeps applyBaseDefaults and the attribute loop from overwriting the
            // built-in set.
            return;
        }
        // Any failure to parse the certificate becomes a CodingException carrying only the
        // original message. This also happens before the wrapping try block.
        try {
            policyCert = new EntrustPolicyCertificate(policycert);
        } catch (Exception e) {
            throw new CodingException(e.getMessage());
        }
        // Applied only after the certificate parsed successfully and before any attribute is read.
        // Each block below overwrites its field only when the attribute is present.
        applyBaseDefaults();
        try {
            // Each block follows one pattern: fetch by OID, then read only the first value of the
            // attribute. An empty value array or a value of the wrong ASN.1 type throws at
            // runtime, and the catch turns that into a CodingException naming the attribute. Extra
            // values are ignored.
            Attribute attr = policyCert
                    .getAttribute(ObjectID.EntrustCertDefn.lifetime);
            try {
                if (attr != null) {
                    // For example, an INTEGER of 24 gives lifetime 24. BigInteger.intValue keeps
                    // only the low 32 bits, so a value past the int range wraps instead of
                    // failing.
                    lifetime = new Integer(((BigInteger) ((INTEGER) attr
                            .getValue()[0]).getValue()).intValue());
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnLifetime' must contain a single INTEGER attribute");
            }
            attr = policyCert
                    .getAttribute(ObjectID.EntrustCertDefn.privateKeyUsage);
            try {
                if (attr != null) {
                    privKeyUsage = new Integer(((BigInteger) ((INTEGER) attr
                            .getValue()[0]).getValue()).intValue());
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnPrivateKeyUsage' must contain a single INTEGER attribute");
            }
            attr = policyCert
                    .getAttribute(ObjectID.EntrustCertDefn.ignorePerUserLifetime);
            try {
                if (attr != null) {
                    // Unboxed to the primitive field. An absent attribute leaves the base default
                    // of false.
                    ignoreUserLife = ((Boolean) ((BOOLEAN) attr.getValue()[0])
                            .getValue()).booleanValue();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnIgnorePerUserLifetime' must contain a single BOOLEAN attribute");
            }
            attr = policyCert
                    .getAttribute(ObjectID.EntrustCertDefn.keyUsagePolicy);
            try {
                if (attr != null) {
                    // The value set here is consulted at the two publishing fallbacks below, so
                    // this block must stay ahead of them.
                    keyUsage = (String) ((UTF8String) attr.getValue()[0])
                            .getValue();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnKeyUsagePolicy' must contain a single UTF8String attribute");
            }
            attr = policyCert
                    .getAttribute(ObjectID.EntrustCertDefn.publishPolicy);
            // With no publishPolicy attribute, the fallback follows keyUsage, ignoring case. A
            // keyUsage attribute of "Encryption" gives "latest", while the base keyUsage "both"
            // gives "none". This repeats the two built-in sets' choices.
            if (attr == null) {
                if (keyUsage.equalsIgnoreCase("encryption")) {
                    publishPolicy = "latest";
                } else {
                    publishPolicy = "none";
                }
            } else {
                try {
                    publishPolicy = (String) ((UTF8String) attr.getValue()[0])
                            .getValue();
                } catch (Exception ex) {
                    throw new CodingException(
                            "'entrustCertDefnPublishPolicy' must contain a single UTF8String attribute");
                }
            }
            attr = policyCert
                    .getAttribute(ObjectID.EntrustCertDefn.publishRevoked);
            try {
                if (attr != null) {
                    publishRevoked = ((Boolean) ((BOOLEAN) attr.getValue()[0])
                            .getValue()).booleanValue();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnPublishRevoked' must contain a single BOOLEAN attribute");
            }
            attr = policyCert
                    .getAttribute(ObjectID.EntrustCertDefn.publishExpired);
            try {
                if (attr != null) {
                    publishExpired = ((Boolean) ((BOOLEAN) attr.getValue()[0])
                            .getValue()).booleanValue();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnPublishExpired' must contain a single BOOLEAN attribute");
            }
            // Read as a UTF8String even though the error text below says BOOLEAN. The base default
            // stays "current" when the attribute is absent.
            attr = policyCert.getAttribute(ObjectID.EntrustCertDefn.publishDN);
            try {
                if (attr != null) {
                    publishDN = (String) ((UTF8String) attr.getValue()[0])
                            .getValue();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnPublishDN' must contain a single BOOLEAN attribute");
            }
            attr = policyCert
                    .getAttribute(ObjectID.EntrustCertDefn.publishAtKeyUpdate);
            // As with publishPolicy, a missing attribute falls back on keyUsage: true only when
            // keyUsage equals "encryption" ignoring case.
            if (attr == null) {
                if (keyUsage.equalsIgnoreCase("encryption")) {
                    publishKeyUpd = true;
                } else {
                    publishKeyUpd = false;
                }
            } else {
                try {
                    publishKeyUpd = ((Boolean) ((BOOLEAN) attr.getValue()[0])
                            .getValue()).booleanValue();
                } catch (Exception ex) {
                    throw new CodingException(
                            "'entrustCertDefnPublishAtKeyUpdate' must contain a single BOOLEAN attribute");
                }
            }
            attr = policyCert
                    .getAttribute(ObjectID.EntrustCertDefn.excludePrivateKeyUsage);
            try {
                if (attr != null) {
                    // The Boolean object is stored directly rather than unboxed, so this field
                    // keeps null when the attribute is absent. The next four exclusion blocks, and
                    // cmpUnknown, behave the same way.
                    excPrivKeyUsage = (Boolean) ((BOOLEAN) attr.getValue()[0])
                            .getValue();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnExcludePrivateKeyUsage' must contain a single BOOLEAN attribute");
            }
            attr = policyCert
                    .getAttribute(ObjectID.EntrustCertDefn.excludeBasicConstraints);
            try {
                if (attr != null) {
                    excBasicConst = (Boolean) ((BOOLEAN) attr.getValue()[0])
                            .getValue();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnExcludeBasicConstraints' must contain a single BOOLEAN attribute");
            }
            attr = policyCert.getAttribute(ObjectID.EntrustCertDefn.excludeCDP);
            try {
                if (attr != null) {
                    excCDP = (Boolean) ((BOOLEAN) attr.getValue()[0])
                            .getValue();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnExcludeCDP' must contain a single BOOLEAN attribute");
            }
            attr = policyCert
                    .getAttribute(ObjectID.EntrustCertDefn.excludeEntrustVersInfo);
            try {
                if (attr != null) {
                    excEntVersInfo = (Boolean) ((BOOLEAN) attr.getValue()[0])
                            .getValue();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnExcludeEntrustVersInfo' must contain a single BOOLEAN attribute");
            }
            attr = policyCert
                    .getAttribute(ObjectID.EntrustCertDefn.excludeSubjectKeyId);
            try {
                if (attr != null) {
                    excSubjKeyId = (Boolean) ((BOOLEAN) attr.getValue()[0])
                            .getValue();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnExcludeSubjectKeyId' must contain a single BOOLEAN attribute");
            }
            attr = policyCert
                    .getAttribute(ObjectID.EntrustCertDefn.excludeSubjectAltName);
            try {
                if (attr != null) {
                    // This field is primitive, unlike the exclusion flags above, so an absent
                    // attribute leaves false rather than null.
                    excSubjAltName = ((Boolean) ((BOOLEAN) attr.getValue()[0])
                            .getValue()).booleanValue();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnExcludeSubjectAltName' must contain a single BOOLEAN attribute");
            }
            attr = policyCert
                    .getAttribute(ObjectID.EntrustCertDefn.excludeCertPolicy);
            try {
                if (attr != null) {
                    excCertPol = ((Boolean) ((BOOLEAN) attr.getValue()[0])
                            .getValue()).booleanValue();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnExcludeCertPolicy' must contain a single BOOLEAN attribute");
            }
            attr = policyCert
                    .getAttribute(ObjectID.EntrustCertDefn.allowCMPOverride);
            try {
                if (attr != null) {
                    // The base default here is true, so only an explicit FALSE attribute turns CMP
                    // override off.
                    cmpOverride = ((Boolean) ((BOOLEAN) attr.getValue()[0])
                            .getValue()).booleanValue();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnAllowCMPOverride' must contain a single BOOLEAN attribute");
            }
            attr = policyCert
                    .getAttribute(ObjectID.EntrustCertDefn.allowUnknownExtensions);
            try {
                if (attr != null) {
                    cmpUnknown = (Boolean) ((BOOLEAN) attr.getValue()[0])
                            .getValue();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnAllowUnknownExtensions' must contain a single BOOLEAN attribute");
            }
            attr = policyCert
                    .getAttribute(ObjectID.EntrustCertDefn.enforceClientPolicy);
            try {
                if (attr != null) {
                    cmpEnforce = ((Boolean) ((BOOLEAN) attr.getValue()[0])
                            .getValue()).booleanValue();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnEnforceClientPolicy' must contain a single BOOLEAN attribute");
            }
            attr = policyCert
                    .getAttribute(ObjectID.EntrustCertDefn.latestCMPSigning);
            try {
                if (attr != null) {
                    cmpLatestSign = ((Boolean) ((BOOLEAN) attr.getValue()[0])
                            .getValue()).booleanValue();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnLatestCMPSigning' must contain a single BOOLEAN attribute");
            }
            attr = policyCert
                    .getAttribute(ObjectID.EntrustCertDefn.useCMPSigning);
            try {
                if (attr != null) {
                    cmpSignCmp = ((Boolean) ((BOOLEAN) attr.getValue()[0])
                            .getValue()).booleanValue();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnUseCMPSigning' must contain a single BOOLEAN attribute");
            }
            attr = policyCert
                    .getAttribute(ObjectID.EntrustCertDefn.allowCMPPublish);
            try {
                if (attr != null) {
                    cmpPublish = ((Boolean) ((BOOLEAN) attr.getValue()[0])
                            .getValue()).booleanValue();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnAllowCMPPublish' must contain a single BOOLEAN attribute");
            }
            attr = policyCert.getAttribute(ObjectID.EntrustCertDefn.keyType);
            try {
                if (attr != null) {
                    // Stays null unless this attribute is present, and toString skips it while
                    // null.
                    keyType = (String) ((UTF8String) attr.getValue()[0])
                            .getValue();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnKeyType' must contain a single BOOLEAN attribute");
            }
            attr = policyCert.getAttribute(ObjectID.EntrustCertDefn.keyBackup);
            try {
                if (attr != null) {
                    keyBackup = ((Boolean) ((BOOLEAN) attr.getValue()[0])
                            .getValue()).booleanValue();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnKeyBackup' must contain a single BOOLEAN attribute");
            }
            attr = policyCert
                    .getAttribute(ObjectID.EntrustCertDefn.keyClientGenerated);
            try {
                if (attr != null) {
                    keyClientGen = ((Boolean) ((BOOLEAN) attr.getValue()[0])
                            .getValue()).booleanValue();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnKeyClientGenerated' must contain a single BOOLEAN attribute");
            }
            attr = policyCert.getAttribute(ObjectID.EntrustCertDefn.keyCSP);
            try {
                if (attr != null) {
                    // Base default is null, so toString prints cd_key_csp only when this attribute
                    // supplied a value.
                    keyCSP = (String) ((UTF8String) attr.getValue()[0])
                            .getValue();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnKeyCSP' must contain a single UTF8String attribute");
            }
            attr = policyCert.getAttribute(ObjectID.EntrustCertDefn.keyCSPProtect);
            try {
                if (attr != null) {
                    keyCSPProtect = ((Boolean) ((BOOLEAN) attr.getValue()[0])
                            .getValue()).booleanValue();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnKeyCSPProtect' must contain a single BOOLEAN attribute");
            }
            attr = policyCert.getAttribute(ObjectID.EntrustCertDefn.keyCSPExport);
            try {
                if (attr != null) {
                    keyCSPExport = ((Boolean) ((BOOLEAN) attr.getValue()[0])
                            .getValue()).booleanValue();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnKeyCSPExport' must contain a single BOOLEAN attribute");
            }
            attr = policyCert.getAttribute(ObjectID.EntrustCertDefn.updatePercent);
            try {
                if (attr != null) {
                    // Same conversion as lifetime, but stored into a primitive int. An absent
                    // attribute leaves the base value of 50.
                    updPercent = ((BigInteger) ((INTEGER) attr.getValue()[0])
                            .getValue()).intValue();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnUpdatePercent' must contain a single INTEGER attribute");
            }
            attr = policyCert.getAttribute(ObjectID.EntrustCertDefn.enableUpdateDate);
            try {
                if (attr != null) {
                    updDateEnabled = ((Boolean) ((BOOLEAN) attr.getValue()[0])
                            .getValue()).booleanValue();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnEnableUpdateDate' must contain a single BOOLEAN attribute");
            }
            attr = policyCert
                    .getAttribute(ObjectID.EntrustCertDefn.updateDate);
            try {
                if (attr != null) {
                    // The first value is wrapped in a time choice and converted to a Date. A value
                    // that is not a time type fails there and is reported as a CodingException.
                    updDate = new ChoiceOfTime(attr.getValue()[0]).getDate();
                }
            } catch (Exception ex) {
                throw new CodingException(
                        "'entrustCertDefnUpdateDate' must contain a single UTCTime attribute");
            }
        } catch (CodingException ex) {
            CodingException ce = new CodingException(
                    "Error decoding certificate-definition policy certificate attribute for '"
                            + certDefn.toMessageString() + "' - " + ex.getMessage());
            ce.initCause(ex);
            throw ce;
        }
    }

    /**
     * Builds a multi-line, indented report grouped by setting area. Primitive fields are always
     * printed, and nullable fields only when non-null. certDefn is dereferenced without a check.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        if (certDefn.getName() != null) {
            buf.append("certdefn.name = " + certDefn.getName() + "\n");
        }
        if (certDefn.getId() != null) {
            buf.append("certdefn.id = " + certDefn.getId() + "\n");
        }
        if (policyCertDn != null) {
            buf.append("policycertdn = " + policyCertDn + "\n");
        }
        buf.append("policycert - Actual Policy Values\n");
        buf.append("  Certificate Lifetime Settings\n");
        if (lifetime != null) {
            buf.append("    cd_lifetime:         " + lifetime + "\n");
        }
        if (privKeyUsage != null) {
            buf.append("    cd_privkeyusage:     " + privKeyUsage + "\n");
        }
        buf.append("    cd_ignore_userlife:  " + ignoreUserLife + "\n");
        buf.append("  certificate publishing settings\n");
        buf.append("    cd_publish_policy:   " + publishPolicy +  "\n");
        buf.append("    cd_publish_revoked:  " + publishRevoked + "\n");
        buf.append("    cd_publish_expired:  " + publishExpired + "\n");
        buf.append("    cd_publish_dn:       " + publishDN + "\n");
        buf.append("    cd_publish_keyupd:   " + publishKeyUpd + "\n");
        buf.append("  Certificate Extension Exclusion Settings\n");
        if (excPrivKeyUsage != null) {
            buf.append("    cd_exc_privkeyusage:  " + excPrivKeyUsage + "\n");
        }
        if (excBasicConst != null) {
            buf.append("    cd_exc_basicconst:    " + excBasicConst + "\n");
        }
        if (excCDP != null) {
            buf.append("    cd_exc_cdp:           " + excCDP + "\n");
        }
        if (excEntVersInfo != null) {
            buf.append("    cd_exc_entversinfo:   " + excEntVersInfo + "\n");
        }
        if (excSubjKeyId != null) {
            buf.append("    cd_exc_subjkeyid:     " + excSubjKeyId + "\n");
        }
        buf.append("    cd_exc_subjaltname:   " + excSubjAltName + "\n");
        buf.append("    cd_exc_certpol:       " + excCertPol + "\n");
        buf.append("  CMP Control Settings\n");
        buf.append("    cd_cmp_override:     " + cmpOverride + "\n");
        if (cmpUnknown != null) {
            buf.append("    cd_cmp_unknown:      " + cmpUnknown + "\n");
        }
        buf.append("    cd_cmp_enforce:      " + cmpEnforce + "\n");
        buf.append("    cd_cmp_latest_sign:  " + cmpLatestSign + "\n");
        buf.append("    cd_cmp_sign_cmp:     " + cmpSignCmp + "\n");
        buf.append("    cd_cmp_publish:      " + cmpPublish + "\n");
        buf.append("  Key Generation Settings\n");
        if (keyType != null) {
            buf.append("    cd_key_type:         " + keyType + "\n");
        }
        buf.append("    cd_key_backup:       " + keyBackup + "\n");
        buf.append("    cd_key_clientgen:    " + keyClientGen + "\n");
        buf.append("    cd_key_usage:        " + keyUsage + "\n");
        if (keyCSP != null) {
            buf.append("    cd_key_csp:          " + keyCSP + "\n");
        }
        buf.append("    cd_key_csp_protect:  " + keyCSPProtect + "\n");
        buf.append("    cd_key_csp_export:   " + keyCSPExport + "\n");
        buf.append("  Certificate Update Settings\n");
        buf.append("    cd_upd_percent:       " + updPercent + "\n");
        buf.append("    cd_upd_date_enabled:  " + updDateEnabled + "\n");
        if (updDate != null) {
            buf.append("    cd_upd_date:          " + updDate + "\n");
        }
        return buf.toString();
    }

    /**
     * May return null under the base defaults when no updateDate attribute was present.
     */
    public Date getUpdDate()
    {
        return updDate;
    }

    public boolean isUpdDateEnabled()
    {
        return updDateEnabled;
    }

    public int getUpdPercent()
    {
        return updPercent;
    }

    public boolean isKeyCSPExport()
    {
        return keyCSPExport;
    }

    public boolean isKeyCSPProtect()
    {
        return keyCSPProtect;
    }

    /**
     * May return null when the policy certificate lacks a keyCSP attribute.
     */
    public String getKeyCSP() {
        return keyCSP;
    }

    public String getKeyUsage() {
        return keyUsage;
    }

    public boolean isKeyClientGen() {
        return keyClientGen;
    }

    public boolean isKeyBackup() {
        return keyBackup;
    }

    /**
     * Null unless a policy certificate supplied a keyType attribute.
     */
    public String getKeyType() {
        return keyType;
    }

    public boolean isCMPPublish() {
        return cmpPublish;
    }

    public boolean isCMPSignCMP() {
        return cmpSignCmp;
    }

    public boolean isCMPLatestSign() {
        return cmpLatestSign;
    }

    public boolean isCMPEnforce() {
        return cmpEnforce;
    }

    /**
     * Returns null rather than false when the policy certificate did not set the attribute, so
     * callers must handle three states.
     */
    public Boolean getCMPUnknown() {
        return cmpUnknown;
    }

    public boolean isCMPOverride() {
        return cmpOverride;
    }

    public boolean isExcSubjAltName() {
        return excSubjAltName;
    }

    public boolean isExcCertPol() {
        return excCertPol;
    }

    /**
     * This getter and the next four return tri-state values: null means unset under the base
     * defaults.
     */
    public Boolean getExcSubjKeyId() {
        return excSubjKeyId;
    }

    public Boolean getExcEntVersInfo() {
        return excEntVersInfo;
    }

    public Boolean getExcCDP() {
        return excCDP;
    }

    public Boolean getExcBasicConst() {
        return excBasicConst;
    }

    public Boolean getExcPrivKeyUsage() {
        return excPrivKeyUsage;
    }

    public boolean isPublishKeyUpd() {
        return publishKeyUpd;
    }

    public String getPublishDN() {
        return publishDN;
    }

    public boolean isPublishExpired() {
        return publishExpired;
    }

    public boolean isPublishRevoked() {
        return publishRevoked;
    }

    public String getPublishPolicy() {
        return publishPolicy;
    }

    public boolean isIgnoreUserLife() {
        return ignoreUserLife;
    }

    /**
     * Null when a policy certificate is present but has no privateKeyUsage attribute.
     */
    public Integer getPrivKeyUsage() {
        return privKeyUsage;
    }

    /**
     * Returns the certificate lifetime, or null if the policy does not set one
     */
    public Integer getLifetime() {
        return lifetime;
    }

    /**
     * Gives raw access to any attribute on the policy certificate, including ones decodePolicy
     * does not map. Returns null when the settings came from a built-in set.
     */
    public Attribute getAttribute(ObjectID oid) {
        if (policyCert == null) {
            return null;
        }
        return policyCert.getAttribute(oid);
    }

    /**
     * Package-private access to the parsed certificate. Null in the same cases as policyCert.
     */
    CertificateBase getPolicyCert() {
        return policyCert;
    }

    public Name getPolicycertdn() {
        return policyCertDn;
    }

    public EntrustCertInfoId getCertdefn() {
        return certDefn;
    }

    /**
     * Decoding happens eagerly here, so an instance exists only if the record decoded fully. An
     * unknown name without a policy certificate, an unparsable certificate or a malformed
     * attribute all surface as CodingException.
     */
    public EntrustCertDefnSettings(EntrustCertDefnInfo info) throws CodingException {
        decodePolicy(info);
    }
}
