/*
 * Base for the IAM request classes. The constructor adds the API Version parameter, validate()
 * runs the entity-exists check that subclasses call after sending, and _send() posts the
 * URL-encoded parameters to the IAM endpoint with a version 4 signature.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsRequest;
import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Region;
import com.nortetix.aws.ResponseStyle;
import com.nortetix.aws.Signer;
import com.nortetix.aws.exception.EntityAlreadyExistsException;
import com.nortetix.io.IOUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import org.jetbrains.annotations.NotNull;

public abstract class IamRequest extends AwsRequest<IamRequest> {

  public IamRequest(@NotNull Signer signer) {
    super(signer);
    setQueryParam("Version", "2010-05-08");
  }

  protected void validate(AwsResult awsResult) {
    EntityAlreadyExistsException.check(awsResult, this);
  }

  /**
   * Posts all parameters to the IAM endpoint, signed for us-east-1, and downloads the XML response.
   */
  @SuppressWarnings("WeakerAccess")
  @Override
  protected final AwsResult _send(String nextToken) throws IOException {
    HttpURLConnection connection = (HttpURLConnection)IamConstants.IAM_ENDPOINT.openConnection();
    connection.setUseCaches(false);
    connection.setRequestMethod("POST");
    connection.setDoOutput(true);

    // The signer is checked after the connection object is created but before anything is written,
    // so a missing signer fails without sending data.
    if (getSigner() == null)
      throw new IllegalStateException("Signer must not be null");

    String postData = IOUtils.urlEncodeMap(getAllParams());
    // The body is encoded once, and its exact UTF-8 bytes are signed. The same string is then
    // posted, so the signed payload matches what is sent.
    getSigner().signRequestV4(connection, Region.usEast1, "iam", this, postData.getBytes(StandardCharsets.UTF_8));

    IOUtils.postDataToUrlConnection(postData, connection);
    return new AwsResult(connection, ResponseStyle.xml, this).download();
  }

}
