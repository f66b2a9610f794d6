/*
 * Tracks certificate policies along a chain by growing a valid policy tree, with one depth per
 * chain position. A constructor fixes the initial acceptable policies and the starting flags. init
 * stores the chain and registers a shared data object that holds the tree and three countdown
 * counters. notify stores a policies extension in that data, and validate then adds nodes for it
 * at the certificate's position, prunes, and moves on to intermediate updates or, at the last
 * position, to final constraint handling. Counters only ever decrease, and an empty tree with the
 * explicit-policy counter at zero ends validation with an ExtensionException.
 */
package com.solrator.toolkit.x509.testlets;

import com.solrator.toolkit.exceptions.ExtensionException;
import com.solrator.toolkit.x509.extensions.InhibitAnyPolicy;

import iaik.asn1.BIT_STRING;
import iaik.asn1.ObjectID;
import iaik.asn1.structures.PolicyMapping;
import iaik.asn1.structures.PolicyQualifierInfo;
import iaik.x509.X509Certificate;
import iaik.x509.X509ExtensionInitException;
import iaik.x509.extensions.CertificatePolicies;
import iaik.x509.extensions.PolicyConstraints;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CertificatePoliciesCertTestlet implements CertTestlet
{
  /**
   * Cleared by notify when a critical policies extension holds a policy whose qualifiers failed to
   * parse; validate checks it first, and nothing here sets it back to true.
   */
  private boolean qualifiersParsed = true;
  /**
   * Starting flags chosen by a constructor; init passes them to the shared data, where each true
   * flag starts its counter at zero.
   */
  private boolean anyPolicyInhibited, policyMappingInhibited, explicitPolicyRequired;
  /**
   * The user's acceptable policies; finalizePolicyTree leaves the tree untouched when this list
   * contains anyPolicy.
   */
  private List initialPolicies = null;
  /**
   * Set by init; validate uses its length to find the last position and checks that each
   * certificate sits at its expected index.
   */
  private X509Certificate[] certificateChain = null;

  /**
   * Final tree step for the last certificate. An empty tree, or an initial set containing
   * anyPolicy, is left as is. Otherwise the first anyPolicy node at the deepest depth (chain
   * length minus one) is replaced by one sibling for each initial policy not already in the valid
   * policy node set, each copying that node's qualifiers and criticality, and the tree is then
   * pruned at that depth.
   */
  private void finalizePolicyTree(CertifcatePoliciesTestletData data)
  {
    ValidPolicyTree vp = data.getValidPolicyTree();
    if (vp.isEmpty())
    {
      return;
    }
    if (initialPolicies.contains(ObjectID.anyPolicy))
    {
      return;
    }
    // Nodes that already match an initial policy; only initial policies missing from this set get
    // a new node.
    List current = vp.getValidPolicyNodeSet(initialPolicies);
    List tmp;
    PolicyTree.PolicyTreeNode tn;
    tmp = vp.getNodesAtDepth(certificateChain.length - 1);
    Iterator i = tmp.iterator();
    while (i.hasNext())
    {
      tn = (PolicyTree.PolicyTreeNode)i.next();
      if (tn.getValidPolicy().equals(ObjectID.anyPolicy))
      {
        iaik.asn1.structures.PolicyQualifierInfo[] qualifiers;
        qualifiers = tn.getQualifierSet();
        Iterator j = initialPolicies.iterator();
        while (j.hasNext())
        {
          ObjectID tmpOid = (ObjectID)j.next();
          boolean found = false;
          Iterator k = current.iterator();
          while (k.hasNext())
          {
            if (((PolicyTree.PolicyTreeNode)k.next()).getValidPolicy().equals(tmpOid))
            {
              found = true;
              break;
            }
          }  
          if (!found)
          {
            // Added under the anyPolicy node's parent, so the new node takes the depth the removed
            // node held; the policy also serves as its own expected set.
            vp.addChild(tn.getParent(), tmpOid, qualifiers, tn.getCriticalityIndicator(), tmpOid);
          }
        }
        // at this point we remove anyPolicy node
        vp.removeNode(tn);
        // Only the first anyPolicy leaf found is replaced.
        break;
      }
    }
    vp.prune(certificateChain.length - 1);
  }
  /**
   * Handles the last certificate. It lowers the explicit-policy counter unless the certificate is
   * self-issued, and forces the counter to zero when a policy constraints extension has
   * requireExplicitPolicy 0. It then finalizes the tree and rejects the path if the tree is empty
   * while the counter is zero. Example: with the counter at 1, a non-self-issued certificate
   * brings it to 0, and an empty tree then throws.
   */
  private void processPolicyConstraints(X509Certificate cert, CertifcatePoliciesTestletData data) throws ExtensionException
  {


    if (!cert.isSelfIssued())
    {
      data.setExplicitPolicyRemaining(data.getExplicitPolicyRemaining() - 1);
    }

    PolicyConstraints pc = null;
    try
    {
      // A parse failure is reported as ExtensionException; an absent extension leaves pc null, and
      // the counter keeps its value.
      pc = (PolicyConstraints)cert.getExtension(PolicyConstraints.oid);
    }
    catch (X509ExtensionInitException iee)
    {
      throw new ExtensionException("Unable to parse policy constraints extension");
    }
    if (pc != null)
    {
      if (pc.getRequireExplicitPolicy() == 0)
      {
        data.setExplicitPolicyRemaining(0);
      }
    }

    finalizePolicyTree(data);

    // Unlike the check in validate, this one uses the counter as just updated for this
    // certificate.
    if (data.getValidPolicyTree().isEmpty() && data.getExplicitPolicyRemaining() == 0)
    {
      throw new ExtensionException("The path is invalid, it contains no acceptable policies");
    }

  }

  /**
   * Rejects the whole extension if any mapping has anyPolicy on either side; an empty mapping
   * array passes.
   */
  private void validatePolicyMappings(iaik.x509.extensions.PolicyMappings mappings) throws ExtensionException
  {
    PolicyMapping[] pms = mappings.getMappings();
    for (int i = 0; i < pms.length; i++)
    {
      if (pms[i].getIssuerDomainPolicy().equals(ObjectID.anyPolicy))
      {
        throw new ExtensionException("Invalid policy mapping extension, found, it maps from anyPolicy");
      }
      if (pms[i].getSubjectDomainPolicy().equals(ObjectID.anyPolicy))
      {
        throw new ExtensionException("Invalid policy mapping extension, found, it maps to anyPolicy");
      }
    }
  }

  /**
   * Applies this certificate's mappings to the nodes at depth pos, the depth validate just built.
   * While mapping is allowed, each node whose policy is an issuer domain policy gets the mapped
   * subject policies as its expected set. If no node matches but an anyPolicy node exists, a node
   * for the issuer policy is added beside it. When mapping is inhibited, nodes with the issuer
   * policy are deleted and the depth is pruned.
   */
  private void processPolicyMappings(X509Certificate x, CertificatePolicies candidate, CertifcatePoliciesTestletData d, int pos) throws ExtensionException
  {
    iaik.x509.extensions.PolicyMappings mappings = null;
    try
    {
      mappings = (iaik.x509.extensions.PolicyMappings)x.getExtension(iaik.x509.extensions.PolicyMappings.oid);
    }
    catch (Exception ex)
    {
      // Any failure while reading the extension, not only an init error, becomes an
      // ExtensionException.
      throw new ExtensionException("Unable to parse policy mappings extension");
    }


    if (mappings == null)
    {
      return;
    }

    // Runs before the empty-tree check, so an invalid mapping fails the certificate even when no
    // policy tree remains.
    validatePolicyMappings(mappings);

    ValidPolicyTree vp = d.getValidPolicyTree();
    if (vp.isEmpty())
    {
      return; //premature termination
    }
    // Groups the mappings by issuer domain policy, so each issuer policy is handled once together
    // with all of its subject policies.
    PolicyMappingHelper helper = new PolicyMappingHelper(mappings.getMappings());
    Iterator entryIterator = helper.getIssuerToSubjects().entrySet().iterator();
    Map.Entry tmp;
    ObjectID tmpOid = null;
    List expectedPolicy = null;
    boolean foundMatch = false;
    while (entryIterator.hasNext())
    {
      foundMatch = false;
      tmp = (Map.Entry)entryIterator.next();
      tmpOid = (iaik.asn1.ObjectID)tmp.getKey();
      expectedPolicy = (List)tmp.getValue();
      // Read before processIntermediateCertificate lowers the counter for this certificate.
      if (d.getPolicyMappingRemaining() > 0)
      {
        PolicyTree.PolicyTreeNode anyPolicyNode = null;
        for (Iterator nodeIterator = vp.iteratorAtDepth(pos); nodeIterator.hasNext();)
        {
          PolicyTree.PolicyTreeNode node = (PolicyTree.PolicyTreeNode)nodeIterator.next();
          if (node.getValidPolicy().equals(tmpOid))
          {
            // Replaces the node's expected set rather than extending it; every matching node at
            // this depth gets the same list.
            node.setExpectedPolicySet(expectedPolicy);
            foundMatch = true;
          }
          else
          {
            if (node.getValidPolicy().equals(ObjectID.anyPolicy))
            {
              // If several anyPolicy nodes exist, the last one iterated is used.
              anyPolicyNode = node;
            }
          }
        }
        if (!foundMatch && anyPolicyNode != null)
        {
          // The new node takes the qualifiers of the candidate's anyPolicy entry; if the candidate
          // lists no anyPolicy, no node is added.
          iaik.asn1.structures.PolicyInformation[] policies = candidate.getPolicyInformation();
          for (int i = 0; i < policies.length; i++)
          {
            if (policies[i].getPolicyIdentifier().equals(ObjectID.anyPolicy))
            {
              PolicyQualifierInfo[] qualifiers = policies[i].getPolicyQualifiers();
              // Added as a sibling of the anyPolicy node, with the whole extension's criticality
              // and the mapped subject policies as its expected set.
              vp.addChild(anyPolicyNode.getParent(), tmpOid, qualifiers, candidate.isCritical(), expectedPolicy);
              break;
            }
          }

        }
      }
      else
      {
        vp.deletePolicy(tmpOid, pos);
        vp.prune(pos);
      }
    }
  }

  /**
   * Updates state after an intermediate certificate. Mappings come first and see the counters as
   * they stood before this certificate. Each counter then drops by one unless the certificate is
   * self-issued, and values from policy constraints and inhibit anyPolicy extensions are applied.
   * The setters accept only smaller non-negative values, so an extension can tighten a counter but
   * never loosen it: with a counter at 3, a value of 5 is ignored while 1 takes effect.
   */
  private void processIntermediateCertificate(X509Certificate x, iaik.x509.extensions.CertificatePolicies candidate, CertifcatePoliciesTestletData data, int pos) throws ExtensionException
  {
    processPolicyMappings(x, candidate, data, pos);
    if (!x.isSelfIssued())
    {
      data.setExplicitPolicyRemaining(data.getExplicitPolicyRemaining() - 1);
      data.setInhibitAnyPolicyRemaining(data.getInhibitAnyPolicyRemaining() - 1);
      data.setPolicyMappingRemaining(data.getPolicyMappingRemaining() - 1);
    }
    PolicyConstraints p = null;

    try
    {
      p = (PolicyConstraints)x.getExtension(PolicyConstraints.oid);
    }
    catch (X509ExtensionInitException ex)
    {
      throw new ExtensionException("Unable to parse policy constraints extension");
    }

    if (p != null)
    {
      data.setExplicitPolicyRemaining(p.getRequireExplicitPolicy());
      data.setPolicyMappingRemaining(p.getInhibitExplicitPolicy());
    }
    InhibitAnyPolicy iap = null;
    try
    {
      iap = (InhibitAnyPolicy)x.getExtension(InhibitAnyPolicy.oid);
    }
    catch (X509ExtensionInitException ex1)
    {
      throw new ExtensionException("Unable to parse inhibit anyPolicy extension");
    }
    if (iap != null)
    {
      data.setInhibitAnyPolicyRemaining(iap.getInhibitAnyPolicy());
    }

  }



  public void reset(TestletDataSet testlets)
  {
  }


  /**
   * Processes the certificate at the current chain position. It rejects the certificate if
   * critical qualifiers failed to parse or if it is not found at that position. Without a policies
   * extension the tree is cleared. Otherwise each listed policy gets nodes at depth
   * certificatePosition under matching nodes of the previous depth, then the depth is pruned and
   * marked critical if the extension is critical.
   */
  public void validate(X509Certificate x, TestletDataSet testlets) throws ExtensionException
  {

    if (!qualifiersParsed)
    {
      throw new ExtensionException("Unable to parse qualifiers in critical extension");
    }

    int certificatePosition = testlets.getChainPosition();
    // The position must lie inside the chain and hold this very certificate, because the tree
    // depth equals the position.
    if ((certificatePosition >= certificateChain.length) || (certificatePosition < 0) || !certificateChain[certificatePosition].equals(x))
    {
      throw new ExtensionException("Could not find current certificate in chain.");
    }

    TestletData data = testlets.getTestletData(iaik.x509.extensions.CertificatePolicies.oid);
    CertifcatePoliciesTestletData cpData = (CertifcatePoliciesTestletData)data;
    ValidPolicyTree vp = cpData.getValidPolicyTree();



    // Captured before this certificate's own extensions update the counters.
    int inhibitAny = cpData.getInhibitAnyPolicyRemaining();
    int epi = cpData.getExplicitPolicyRemaining();


    iaik.x509.extensions.CertificatePolicies candidate = null;
    try
    {
      // A stored extension of another type is treated the same as no extension.
      candidate = (iaik.x509.extensions.CertificatePolicies)cpData.getExtension();
    }
    catch (java.lang.ClassCastException ex)
    {
    }

    if (candidate == null)
    {
      // certificate without a certificate policies extension
      vp.clear();
    }
    else
    {
      if (vp.isEmpty())
      {
        // do nothing
      }
      else
      {

        ObjectID policyOid = null;
        iaik.asn1.structures.PolicyInformation[] policySet = candidate.getPolicyInformation();
        for (int i = 0; i < policySet.length; i++)
        {
          boolean matchFound = false;
          policyOid = policySet[i].getPolicyIdentifier();

          // match the policy against the expected policy sets of the previous depth
          if (!policyOid.equals(ObjectID.anyPolicy))
          {
            PolicyTree.PolicyTreeNode anyPolicyNode = null;
            // A node matches when its expected set contains the policy and it has no child for
            // that policy yet, so a repeated policy still adds only one child per parent.
            for (Iterator it = vp.iteratorAtDepth(certificatePosition - 1); it.hasNext();)
            {
              PolicyTree.PolicyTreeNode node = (PolicyTree.PolicyTreeNode)it.next();
              if ((node.hasExpectedPolicy(policyOid)) && !node.hasChildWithPolicy(policyOid))
              {
                vp.addChild(node, policyOid, policySet[i].getPolicyQualifiers(),
                    false, policyOid);
                matchFound = true;
              }
              else if (node.getValidPolicy().equals(ObjectID.anyPolicy))
              {
                anyPolicyNode = node;
              }
            }
            if (!matchFound && anyPolicyNode != null)
              // no match, so the policy goes below the anyPolicy node
            {
              vp.addChild(anyPolicyNode, policyOid, policySet[i].getPolicyQualifiers(),
                  false, policyOid);
            }
          }
          else
            // anyPolicy: expand every expected policy of the previous depth
          {


            // caDistance marks where self-issued certificates stop being exempt from anyPolicy
            // inhibition. Example: a chain of 3 gives 2; at position 2 the position is below
            // caDistance only when the certificate is not the target, which raises caDistance to
            // 3.
            int caDistance = certificateChain.length - 1;

            if ((certificatePosition == caDistance) && !x.equals(testlets.getTargetCertificate()))
            {
              caDistance++;
            }

            if ((inhibitAny > 0) || ((certificatePosition < caDistance) && x.isSelfIssued()))
            {

              PolicyTree.PolicyTreeNode parent = null;
              for (Iterator it = vp.iteratorAtDepth(certificatePosition - 1); it.hasNext();)
              {
                parent = (PolicyTree.PolicyTreeNode)it.next();
                List expected = (List)parent.getExpectedPolicySet();
                for (Iterator uIt = expected.iterator(); uIt.hasNext();)
                {
                  ObjectID uNodePolicy = (ObjectID)uIt.next();
                  // Each expected policy of each previous-depth node gets at most one child,
                  // carrying the anyPolicy entry's qualifiers; policies already added, in either
                  // order, are skipped.
                  if (!parent.hasChildWithPolicy(uNodePolicy))
                  {
                    vp.addChild(parent, uNodePolicy, policySet[i].getPolicyQualifiers(),
                        false, uNodePolicy);
                  }
                }
              }
            }
          }
        }
        vp.prune(certificatePosition);
        if (candidate.isCritical())
        {
          // Only a critical extension marks the depth; a non-critical one leaves the indicator as
          // it was.
          vp.setCriticalityIndicator(certificatePosition, true);
        }
      }
    }
    // Uses epi from before this certificate, so a counter that reaches zero only at this
    // certificate does not trigger this check.
    if ((epi == 0) && vp.isEmpty())
    {
      //premature termination
      throw new ExtensionException("No valid certificate policy available");
    }
    else if (testlets.getChainPosition() + 1 == certificateChain.length)// this is the last certificate in the chain
    {
      // The last position gets final constraint handling instead of the intermediate updates.
      processPolicyConstraints(x, cpData);
    }
    else
    {
      processIntermediateCertificate(x, candidate, cpData, certificatePosition);
    }
  }


  /**
   * Stores the extension, or null, in the shared data for validate to read. For a critical
   * extension, the first policy whose qualifiers failed to parse clears qualifiersParsed, which
   * makes validate reject the certificate.
   */
  public void notify(iaik.x509.V3Extension extension, TestletDataSet testlets)
  {
    TestletData data = testlets.getTestletData(iaik.x509.extensions.CertificatePolicies.oid);
    data.setExtension(extension);

    if (extension != null)
    {
      iaik.x509.extensions.CertificatePolicies policies = (iaik.x509.extensions.CertificatePolicies)extension;

      iaik.asn1.structures.PolicyInformation[] policyInformation = policies.getPolicyInformation();
      if (policies.isCritical())
      {
        for (int i = 0; i < policyInformation.length; i++)
        {
          if (!policyInformation[i].qualifiersParsed())
          {
            qualifiersParsed = false;
            return;
          }
        }
      }
    }
  }


  /**
   * Must run before validate: it sets the chain and registers the data object, whose counters
   * start from this chain's length.
   */
  public void init(X509Certificate[] certificateChain, TestletDataSet testlets)
  {

    this.certificateChain = certificateChain;
    testlets.addElement(new CertifcatePoliciesTestletData(
        certificateChain, explicitPolicyRequired,
        policyMappingInhibited, anyPolicyInhibited));

  }

  /**
   * Creates the testlet with an initial policy set and the initial policy flags.
   * @param pIds the user defined list of acceptable policies.
   * @param inhibit the initial policy flags, read from its first byte.
   */
  public CertificatePoliciesCertTestlet(ObjectID[] pIds, BIT_STRING inhibit)
  {

    super();
    // Copies the array into a list, so later changes to pIds do not reach the testlet.
    this.initialPolicies = new ArrayList(pIds.length);
    for (int i = 0; i < pIds.length; i++)
    {
      this.initialPolicies.add(pIds[i]);
    }

    // Mask 0x80 sets explicitPolicyRequired, 0x40 sets anyPolicyInhibited and 0x08 sets
    // policyMappingInhibited; an empty value leaves all three false.
    byte[] inhibitIn = (byte[])inhibit.getValue();

    if (inhibitIn.length > 0)
    {
      this.explicitPolicyRequired = (inhibitIn[0] & 0x80) == 0x80;
      this.policyMappingInhibited = (inhibitIn[0] & 0x08) == 0x08;
      this.anyPolicyInhibited = (inhibitIn[0] & 0x40) == 0x40;
    }
  }

  /**
   * @param pIds the user defined list of acceptable policies.
   * @param pRequireExplicitPolicyStart whether an explicit policy is required from the start.
   */
  public CertificatePoliciesCertTestlet(ObjectID[] pIds, boolean pRequireExplicitPolicyStart)
  {
    super();
    this.initialPolicies = new ArrayList(pIds.length);
    for (int i = 0; i < pIds.length; i++)
    {
      this.initialPolicies.add(pIds[i]);
    }
    // This constructor leaves mapping and anyPolicy inhibition false.
    this.explicitPolicyRequired = pRequireExplicitPolicyStart;
  }

  /**
   * Per-chain state shared through the TestletDataSet: the valid policy tree and three counters
   * that count down toward requiring explicit policy, inhibiting mapping and inhibiting anyPolicy.
   */
  private final static class CertifcatePoliciesTestletData extends TestletData
  {
    private int explicitPolicyRemaining, policyMappingRemaining, inhibitAnyPolicyRemaining;
    ValidPolicyTree validPolicyTree = new ValidPolicyTree();

    public ValidPolicyTree getValidPolicyTree()
    {
      return this.validPolicyTree;
    }


    /**
     * Like the other two setters, it accepts only a value from zero up to one less than the
     * current value, so counters never grow or turn negative; any other value is silently dropped.
     */
    void setInhibitAnyPolicyRemaining(int inhibitAnyPolicyRemaining)
    {

      if ((inhibitAnyPolicyRemaining >= 0) && (inhibitAnyPolicyRemaining < this.inhibitAnyPolicyRemaining))
      {
        this.inhibitAnyPolicyRemaining = inhibitAnyPolicyRemaining;
      }
    }

    int getInhibitAnyPolicyRemaining()
    {
      return this.inhibitAnyPolicyRemaining;
    }


    void setPolicyMappingRemaining(int i)
    {
      if ((i >= 0) && (i < policyMappingRemaining))
      {
        this.policyMappingRemaining = i;
      }
    }

    int getPolicyMappingRemaining()
    {
      return this.policyMappingRemaining;
    }


    void setExplicitPolicyRemaining(int i)
    {
      if ((i >= 0) && (i < explicitPolicyRemaining))
      {
        this.explicitPolicyRemaining = i;
      }
    }

    int getExplicitPolicyRemaining()
    {
      return this.explicitPolicyRemaining;
    }


    CertifcatePoliciesTestletData(X509Certificate[] certificateChain,
                                  boolean requireExplicitStart, boolean disableMappings, boolean inhibitAnyPolicy)
    {

      super(CertificatePolicies.oid);
      // Starting at chain length plus one keeps a counter from reaching zero through decrements
      // alone. Example: a chain of 3 starts at 4, and its explicit-policy counter falls to no
      // lower than 1 from decrements.
      inhibitAnyPolicyRemaining = certificateChain.length + 1;
      policyMappingRemaining = certificateChain.length + 1;
      explicitPolicyRemaining = certificateChain.length + 1;

      // A true flag starts its counter at zero; because the setters only lower values, it stays at
      // zero for the whole chain.
      if (requireExplicitStart)
      {
        explicitPolicyRemaining = 0;
      }
      if (disableMappings)
      {
        policyMappingRemaining = 0;
      }
      if (inhibitAnyPolicy)
      {
        inhibitAnyPolicyRemaining = 0;
      }
    }
  }

  /**
   * Utility class for CertificatePoliciesTestlet.
   */

  private static final class PolicyMappingHelper
  {
    /**
     * Provides a linked list for each issuer domain policy.
     */
    private Map issuerToSubjects = new java.util.HashMap();

    Map getIssuerToSubjects()
    {
      return this.issuerToSubjects;
    }

    /**
     * Example: mappings A to B, A to C and D to E give A mapped to [B, C] and D mapped to [E];
     * subject policies keep their order, and duplicates are kept.
     */
    PolicyMappingHelper(PolicyMapping[] x)
    {
      java.util.List subject;
      for (int i = 0; i < x.length; i++)
      {
        subject = (java.util.List)this.issuerToSubjects.get(x[i].getIssuerDomainPolicy());
        if (subject == null)
        {
          subject = new java.util.LinkedList();
          this.issuerToSubjects.put(x[i].getIssuerDomainPolicy(), subject);
        }
        subject.add(x[i].getSubjectDomainPolicy());
      }
    }
  }
}
