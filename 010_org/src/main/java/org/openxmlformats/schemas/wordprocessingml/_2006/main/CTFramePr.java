/*
 * Binds CT_FramePr, a type made only of optional namespace-qualified attributes. Numeric
 * attributes are held as BigInteger, enumerated ones as ST* types, and anchorLock as a raw String.
 * JAXB fills and reads the fields directly, so the getter and setter pairs are plain pass-throughs
 * for application code. An unset attribute stays null, and a null field is left out when the
 * object is marshalled.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Because access is field-based, JAXB bypasses the accessors, so any logic added to a setter would
 * not run during unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="CT_FramePr", namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTFramePr
{
    /**
     * No attribute in this class is marked required, so any field may be null after reading a
     * document that omits it.
     */
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STDropCap dropCap;
    /**
     * BigInteger holds attribute values of any size without overflow. Callers converting with
     * intValue() must allow for values outside int range, which that call silently truncates.
     */
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected BigInteger lines;
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected BigInteger w;
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected BigInteger h;
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected BigInteger vSpace;
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected BigInteger hSpace;
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STWrap wrap;
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STHAnchor hAnchor;
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STVAnchor vAnchor;
    /**
     * x and y are stored separately from xAlign and yAlign. The class does not check or reconcile
     * these pairs, so both members of a pair can be set at once.
     */
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected BigInteger x;
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STXAlign xAlign;
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected BigInteger y;
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STYAlign yAlign;
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STHeightRule hRule;
    /**
     * This is kept as an unparsed String, so the text comes back exactly as the document gave it,
     * with no conversion or validation here.
     */
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String anchorLock;

    public STDropCap getDropCap()
    {
        return this.dropCap;
    }

    public void setDropCap(STDropCap value)
    {
        this.dropCap = value;
    }

    public BigInteger getLines()
    {
        return this.lines;
    }

    public void setLines(BigInteger value)
    {
        this.lines = value;
    }

    /**
     * getW and getH return the stored BigInteger reference itself, which is safe to share only
     * because BigInteger is immutable.
     */
    public BigInteger getW()
    {
        return this.w;
    }

    public void setW(BigInteger value)
    {
        this.w = value;
    }

    public BigInteger getH()
    {
        return this.h;
    }

    public void setH(BigInteger value)
    {
        this.h = value;
    }

    public BigInteger getVSpace()
    {
        return this.vSpace;
    }

    public void setVSpace(BigInteger value)
    {
        this.vSpace = value;
    }

    public BigInteger getHSpace()
    {
        return this.hSpace;
    }

    public void setHSpace(BigInteger value)
    {
        this.hSpace = value;
    }

    public STWrap getWrap()
    {
        return this.wrap;
    }

    public void setWrap(STWrap value)
    {
        this.wrap = value;
    }

    public STHAnchor getHAnchor()
    {
        return this.hAnchor;
    }

    public void setHAnchor(STHAnchor value)
    {
        this.hAnchor = value;
    }

    public STVAnchor getVAnchor()
    {
        return this.vAnchor;
    }

    public void setVAnchor(STVAnchor value)
    {
        this.vAnchor = value;
    }

    public BigInteger getX()
    {
        return this.x;
    }

    public void setX(BigInteger value)
    {
        this.x = value;
    }

    public STXAlign getXAlign()
    {
        return this.xAlign;
    }

    public void setXAlign(STXAlign value)
    {
        this.xAlign = value;
    }

    public BigInteger getY()
    {
        return this.y;
    }

    public void setY(BigInteger value)
    {
        this.y = value;
    }

    public STYAlign getYAlign()
    {
        return this.yAlign;
    }

    public void setYAlign(STYAlign value)
    {
        this.yAlign = value;
    }

    /**
     * Returns null when the attribute was absent; no default rule is substituted here.
     */
    public STHeightRule getHRule()
    {
        return this.hRule;
    }

    public void setHRule(STHeightRule value)
    {
        this.hRule = value;
    }

    /**
     * Returns the stored text unchanged, so callers must interpret it themselves.
     */
    public String getAnchorLock()
    {
        return this.anchorLock;
    }

    public void setAnchorLock(String value)
    {
        this.anchorLock = value;
    }
}
