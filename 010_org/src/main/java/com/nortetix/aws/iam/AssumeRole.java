/*
 * Builds and sends an STS AssumeRole request. The constructor sets the required version, action,
 * session name and role ARN as POST parameters. The fluent setters check their optional values'
 * limits before adding them, so bad input fails at the setter and not at the service. call sends
 * with retries, validates, and parses the XML into an AssumeRoleResult. _send picks the regional
 * STS host from the signer's default region.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsRequest;
import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Region;
import com.nortetix.aws.ResponseStyle;
import com.nortetix.aws.Signer;
import com.nortetix.shared.StringUtils;

import java.io.IOException;
import java.net.URL;
import java.util.Optional;

import org.jetbrains.annotations.Nullable;

public class AssumeRole extends AwsRequest<AssumeRole> {
    public AssumeRole(@Nullable Signer signer, String roleArnToAssume, String sessionIdentifier) {
        super(signer);
        // These are POST parameters, unlike the query parameters the IamRequest subclasses use.
        setPostParam("Version", "2011-06-15");
        setPostParam("Action", "AssumeRole");
        setPostParam("RoleSessionName", sessionIdentifier);
        setPostParam("RoleArn", roleArnToAssume);
    }

    public AssumeRole setDurationSeconds(int durationSeconds) {
        // The range is inclusive: 900 s (15 minutes) through 43200 s (12 hours). For example, 899
        // throws, and 900 is accepted and stored as the string "900".
        if (durationSeconds<900 || durationSeconds > 43200) {
            throw new IllegalArgumentException("DurationSeconds must be between 900 and 43,200, " +
                                                       "inclusive.");
        } else {
            setPostParam("DurationSeconds", String.valueOf(durationSeconds));
            return this;
        }
    }

    public AssumeRole setExternalId(String externalId) {
        //noinspection SpellCheckingInspection
        StringUtils.validateLength("ExternalId", externalId, 2, 1224);
        setPostParam("ExternalId", externalId);
        return this;
    }

    public AssumeRole setPolicy(String policy) {
        // null is passed as the lower length bound; the upper bound is 2048.
        StringUtils.validateLength("Policy", policy, null, 2048);
        setPostParam("Policy", policy);
        return this;
    }

    public AssumeRole setSerialNumber(String serialNumber) {
        StringUtils.validateLength("SerialNumber", serialNumber, 9, 256);
        setPostParam("SerialNumber", serialNumber);
        return this;
    }

    public AssumeRole setTokenCode(String tokenCode) {
        // A minimum and maximum of 6 each mean the token code must be exactly six characters.
        StringUtils.validateLength("TokenCode", tokenCode, 6, 6);
        setPostParam("TokenCode", tokenCode);
        return this;
    }

    public AssumeRoleResult call() throws IOException {
        AwsResult res = sendWithRetry();
        res.validate();
        return new AssumeRoleResult(res.getDocument());
    }

    @Override
    protected AwsResult _send(String nextToken) throws IOException {
        // The constructor accepts a null signer, so this falls back to Region.usEast1 whenever no
        // signer is present.
        Region region = Optional.ofNullable(getSigner()).map(Signer::getDefaultRegion)
                                .orElse(Region.usEast1);
        // The region's code field is placed between "sts." and ".amazonaws.com" to form the
        // regional endpoint.
        String host = "sts." + region.code + ".amazonaws.com";
        URL url = new URL("https", host, "");
        // "sts" is passed as the service name, with the xml response style given for both
        // response-style arguments.
        return defaultSend(url, "sts", ResponseStyle.xml, ResponseStyle.xml);
    }
}
