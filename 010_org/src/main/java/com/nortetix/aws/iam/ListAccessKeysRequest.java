/*
 * Lists a user's access keys with an IAM ListAccessKeys call. Each member child of the first
 * AccessKeyMetadata element becomes an AccessKey.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Signer;
import com.nortetix.xml.DomUtils;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;

public class ListAccessKeysRequest extends IamRequest {

  public ListAccessKeysRequest(Signer signer, String username) {
    super(signer);
    setQueryParam("Action", "ListAccessKeys");
    setQueryParam("UserName", username);
  }

  public List<AccessKey> call() throws IOException {
    AwsResult awsResult = sendWithRetry();
    validate(awsResult);
    awsResult.validate();
    List<AccessKey> accessKeys = new LinkedList<>();
    // Each element that DomUtils.getChildElements returns for the tag member becomes one
    // AccessKey, in the order returned. If none are returned, the list is empty.
    for (Element memberElement : DomUtils.getChildElements(awsResult.getDocument().getElementsByTagName("AccessKeyMetadata").item(0), "member"))
      accessKeys.add(new AccessKey(memberElement));
    return accessKeys;
  }
}
