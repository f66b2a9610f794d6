/*
 * Models one node of a certificate policy tree. It holds the valid policy, its qualifiers and
 * criticality, an expected-policy set, a parent, a depth and a list of children. The lookup
 * helpers scan these lists linearly.
 */
package com.solrator.toolkit.x509.testlets;

import iaik.asn1.ObjectID;
import iaik.asn1.structures.PolicyQualifierInfo;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

final class PolicyTreeNode
{

  public ObjectID getValidPolicy()
  {
    return validPolicy;
  }

  int getDepth()
  {
    return depth;
  }

  void setDepth(int depth)
  {
    this.depth = depth;
  }

  public PolicyQualifierInfo[] getQualifierSet()
  {
    return qualifierSet;
  }

  public PolicyTreeNode getParent()
  {
    return parent;
  }

  void setParent(PolicyTreeNode parent)
  {
    this.parent = parent;
  }

  public List getExpectedPolicySet()
  {
    return expectedPolicySet;
  }

  public boolean getCriticalityIndicator()
  {
    return criticalityIndicator;
  }

  void setCriticalityIndicator(boolean indicator)
  {
    criticalityIndicator = indicator;
  }

  /**
   * Returns the live list, so callers that change it change this node's children.
   */
  public List getChildren()
  {
    return children;
  }

  /**
   * On the first call the set is replaced by a fresh empty list before copying, so expected
   * policies given to a constructor are dropped; later calls append, and duplicates are kept.
   */
  void addExpectedPolicies(List policies)
  {
    if(!expectedSetInitialized)
    {
      expectedPolicySet = new LinkedList();
      expectedSetInitialized = true;
    }
    for(Iterator iter = policies.iterator(); iter.hasNext();)
      expectedPolicySet.add(iter.next());

  }

  /**
   * Example output: "Policy: " + policy + " Expected:" followed by " " + each expected identifier,
   * ending with CRLF.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append((new StringBuffer()).append("Policy: ").append(validPolicy.toString()).append(" Expected:").toString());
    ObjectID id;
    for(Iterator iter = expectedPolicySet.iterator(); iter.hasNext(); buf.append((new StringBuffer()).append(" ").append(id.toString()).toString()))
      id = (ObjectID)iter.next();

    buf.append("\r\n");
    return buf.toString();
  }

  /**
   * Compares each child's valid policy with policyId and stops at the first equal one.
   */
  boolean hasChildWithPolicy(ObjectID policyId)
  {
    boolean result = false;
    Iterator iter = children.iterator();
    do
    {
      if(!iter.hasNext())
        break;
      PolicyTreeNode node = (PolicyTreeNode)iter.next();
      if(node.validPolicy.equals(policyId))
      {
        result = true;
        break;
      }
    } while(true);
    return result;
  }

  /**
   * True when any entry of the expected-policy set equals the given policy.
   */
  boolean expectsPolicy(ObjectID policy)
  {
    boolean result = false;
    Iterator iter = expectedPolicySet.iterator();
    do
    {
      if(!iter.hasNext())
        break;
      ObjectID expectedPolicy = (ObjectID)iter.next();
      if(expectedPolicy.equals(policy))
      {
        result = true;
        break;
      }
    } while(true);
    return result;
  }

  private PolicyTreeNode(ObjectID policy, PolicyQualifierInfo qualifierSet[], boolean criticality, List expectedPolicies)
  {
    children = new LinkedList();
    validPolicy = policy;
    this.qualifierSet = qualifierSet;
    criticalityIndicator = criticality;
    // Copies the given list, so later changes to the caller's list do not reach this node.
    expectedPolicySet = new LinkedList(expectedPolicies);
  }

  /**
   * Starts the expected set with the single given policy; parent, depth and children are left to
   * the setters.
   */
  private PolicyTreeNode(ObjectID policy, PolicyQualifierInfo qualifierSet[], boolean criticality, ObjectID expectedPolicy)
  {
    children = new LinkedList();
    validPolicy = policy;
    this.qualifierSet = qualifierSet;
    criticalityIndicator = criticality;
    expectedPolicySet = new LinkedList();
    expectedPolicySet.add(expectedPolicy);
  }

  private List children;
  private PolicyTreeNode parent;
  private int depth;
  private ObjectID validPolicy;
  private PolicyQualifierInfo qualifierSet[];
  private List expectedPolicySet;
  private boolean expectedSetInitialized;
  private boolean criticalityIndicator;
}
