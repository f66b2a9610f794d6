/*
 * Sends one IAM ListInstanceProfiles query and turns the reply into InstanceProfile objects. The
 * constructor fills in the query parameters through the inherited setters. call() then sends with
 * retry, runs both validation steps, and builds a profile from each element child of the first
 * InstanceProfiles element.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Signer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Lists instance profiles configured on the AWS account.
 * An empty list is returned when the response has no InstanceProfiles element.
 */
public class ListInstanceProfilesRequest extends IamRequest {

  public ListInstanceProfilesRequest(@NotNull Signer signer, @Nullable String path) {
    super(signer);
    setQueryParam("Action", "ListInstanceProfiles");
    // Asks for at most 1000 items, and call() reads only the single reply it gets back.
    setQueryParam("MaxItems", "1000");
    // A null path leaves the Path parameter out of the query entirely.
    if (path != null) {
      setQueryParam("Path", path);
    }
  }

  public List<InstanceProfile> call() throws IOException {
    AwsResult result = sendWithRetry();
    validate(result);
    result.validate();

    Node root = result.getDocument().getElementsByTagName("InstanceProfiles").item(0);
    if (root == null) {
      return Collections.emptyList();
    }
    NodeList instanceProfiles = root.getChildNodes();

    List<InstanceProfile> ret = new ArrayList<>(instanceProfiles.getLength());
    for (int n = 0; n < instanceProfiles.getLength(); ++n) {
      Node node = instanceProfiles.item(n);
      // Child nodes can include text such as whitespace, so only Element children become profiles;
      // the list is sized for all children and may hold fewer.
      if (node instanceof Element) {
        Element instanceProfile = (Element) node;
        ret.add(new InstanceProfile(instanceProfile));
      }
    }

    return ret;
  }

}
