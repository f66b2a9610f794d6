/*
 * Holds the path, name, id and ARN of a newly created IAM group. The values are read as direct
 * children of the group element passed in. Any field whose child element is missing stays null.
 */
package com.nortetix.aws.iam;

import com.nortetix.xml.DomUtils;

import org.w3c.dom.Element;

@SuppressWarnings("unused")
public class CreateGroupResult {
    private final String path;
    private final String groupName;
    private final String groupId;
    private final String arn;

    /**
     * Each field is filled once here and never changed afterwards.
     */
    public CreateGroupResult(Element xml) {
        path = DomUtils.getChildText(xml, "Path");
        groupName = DomUtils.getChildText(xml, "GroupName");
        groupId = DomUtils.getChildText(xml, "GroupId");
        arn = DomUtils.getChildText(xml, "Arn");
    }

    public String getPath() {
        return path;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getArn() {
        return arn;
    }

    @Override
    public String toString() {
        return "CreateGroupResult{" +
                       "path='" + path + '\'' +
                       ", groupName='" + groupName + '\'' +
                       ", groupId='" + groupId + '\'' +
                       ", arn='" + arn + '\'' +
                       '}';
    }
}
