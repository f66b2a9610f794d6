/*
 * Exchanges a web identity token for temporary credentials through STS AssumeRoleWithWebIdentity.
 * It passes no signer and puts every parameter, including the token, into the query string of a
 * single URL. The parameter values are kept in fields until _send builds that URL. call then
 * validates the result and parses the document's root element into an
 * AssumeRoleWithWebIdentityResult.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsRequest;
import com.nortetix.aws.AwsResult;
import com.nortetix.aws.ResponseStyle;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class AssumeRoleWithWebIdentity extends AwsRequest<AssumeRoleWithWebIdentity> {
    private final String accessToken;
    private final String roleSessionName;
    private final String roleArn;

    public AssumeRoleWithWebIdentity(String accessToken, String roleSessionName, String roleArn) {
        // With a null signer the request is not signed; the web identity token in the URL stands
        // in for signing.
        super(null);

        this.accessToken = accessToken;
        this.roleSessionName = roleSessionName;
        this.roleArn = roleArn;
    }

    public AssumeRoleWithWebIdentityResult call() throws IOException {
        AwsResult result = sendWithRetry();
        result.validate();
        return new AssumeRoleWithWebIdentityResult(result.getDocument().getDocumentElement());
    }

    @Override
    protected AwsResult _send(String nextToken) throws IOException {
        // The empty-string pieces add nothing to the URL. DurationSeconds is fixed at 3600 (one
        // hour) and ProviderId is fixed. Each caller-supplied value passes through encode before
        // being appended, and nextToken does not affect the URL.
        HttpURLConnection connection = (HttpURLConnection) new URL("https://sts" +
                                                            ".amazonaws" + "" + "" + "" + "" +
                                                            ".com/?Action=AssumeRoleWithWebIdentity" +
                                                            "&DurationSeconds=3600&ProviderId" +
                                                            "=www.amazon.com&RoleSessionName="
                                                            + encode(roleSessionName) + ""
                                                            + "&Version=2011-06-15&RoleArn=" + encode(roleArn) + ""
                                                            + "&WebIdentityToken=" + encode(accessToken)

                                                    ).openConnection();

        // The connection is passed straight to AwsResult with xml response style and downloaded,
        // bypassing defaultSend and the regional host selection used by AssumeRole.
        return new AwsResult(connection,ResponseStyle.xml, this).download();
    }

}
