package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_ReflectionEffect complex type.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_ReflectionEffect", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
public class CTReflectionEffect {

    /**
     * Every attribute is a nullable wrapper so an absent one is left out on output; the getters
     * below substitute fixed defaults when null.
     */
    @XmlAttribute
    protected Long blurRad;
    @XmlAttribute
    protected Integer stA;
    @XmlAttribute
    protected Integer stPos;
    @XmlAttribute
    protected Integer endA;
    @XmlAttribute
    protected Integer endPos;
    @XmlAttribute
    protected Long dist;
    @XmlAttribute
    protected Integer dir;
    @XmlAttribute
    protected Integer fadeDir;
    @XmlAttribute
    protected Integer sx;
    @XmlAttribute
    protected Integer sy;
    @XmlAttribute
    protected Integer kx;
    @XmlAttribute
    protected Integer ky;
    @XmlAttribute
    protected STRectAlignment algn;
    @XmlAttribute
    protected Boolean rotWithShape;

    /**
     * Gets the value of the blurRad property.
     *
     */
    public long getBlurRad() {
        if (blurRad == null) {
            // Absent blurRad reads as 0.
            return  0L;
        } else {
            return blurRad;
        }
    }

    /**
     * Sets the value of the blurRad property.
     *
     */
    public void setBlurRad(Long value) {
        this.blurRad = value;
    }

    /**
     * Gets the value of the stA property.
     *
     */
    public int getStA() {
        if (stA == null) {
            // Absent stA reads as 100000, while absent endA reads as 0, so start and end differ by
            // default.
            return  100000;
        } else {
            return stA;
        }
    }

    /**
     * Sets the value of the stA property.
     *
     */
    public void setStA(Integer value) {
        this.stA = value;
    }

    /**
     * Gets the value of the stPos property.
     *
     */
    public int getStPos() {
        if (stPos == null) {
            // Absent stPos reads as 0.
            return  0;
        } else {
            return stPos;
        }
    }

    /**
     * Sets the value of the stPos property.
     *
     */
    public void setStPos(Integer value) {
        this.stPos = value;
    }

    /**
     * Gets the value of the endA property.
     *
     */
    public int getEndA() {
        if (endA == null) {
            // Absent endA reads as 0.
            return  0;
        } else {
            return endA;
        }
    }

    /**
     * Sets the value of the endA property.
     *
     */
    public void setEndA(Integer value) {
        this.endA = value;
    }

    /**
     * Gets the value of the endPos property.
     *
     */
    public int getEndPos() {
        if (endPos == null) {
            // Absent endPos reads as 100000.
            return  100000;
        } else {
            return endPos;
        }
    }

    /**
     * Sets the value of the endPos property.
     *
     */
    public void setEndPos(Integer value) {
        this.endPos = value;
    }

    /**
     * Gets the value of the dist property.
     *
     */
    public long getDist() {
        if (dist == null) {
            // Absent dist reads as 0.
            return  0L;
        } else {
            return dist;
        }
    }

    /**
     * Sets the value of the dist property.
     *
     */
    public void setDist(Long value) {
        this.dist = value;
    }

    /**
     * Gets the value of the dir property.
     *
     */
    public int getDir() {
        if (dir == null) {
            // Absent dir reads as 0.
            return  0;
        } else {
            return dir;
        }
    }

    /**
     * Sets the value of the dir property.
     *
     */
    public void setDir(Integer value) {
        this.dir = value;
    }

    /**
     * Gets the value of the fadeDir property.
     *
     */
    public int getFadeDir() {
        if (fadeDir == null) {
            // Absent fadeDir reads as 5400000, not 0, so leaving it unset differs from setting 0.
            return  5400000;
        } else {
            return fadeDir;
        }
    }

    /**
     * Sets the value of the fadeDir property.
     *
     */
    public void setFadeDir(Integer value) {
        this.fadeDir = value;
    }

    /**
     * Gets the value of the sx property.
     *
     */
    public int getSx() {
        if (sx == null) {
            // Absent sx reads as 100000; sy uses the same default, so both scales match when
            // unset.
            return  100000;
        } else {
            return sx;
        }
    }

    /**
     * Sets the value of the sx property.
     *
     */
    public void setSx(Integer value) {
        this.sx = value;
    }

    /**
     * Gets the value of the sy property.
     *
     */
    public int getSy() {
        if (sy == null) {
            return  100000;
        } else {
            return sy;
        }
    }

    /**
     * Sets the value of the sy property.
     *
     */
    public void setSy(Integer value) {
        this.sy = value;
    }

    /**
     * Gets the value of the kx property.
     *
     */
    public int getKx() {
        if (kx == null) {
            // Absent kx reads as 0, as does ky.
            return  0;
        } else {
            return kx;
        }
    }

    /**
     * Sets the value of the kx property.
     *
     */
    public void setKx(Integer value) {
        this.kx = value;
    }

    /**
     * Gets the value of the ky property.
     *
     */
    public int getKy() {
        if (ky == null) {
            return  0;
        } else {
            return ky;
        }
    }

    /**
     * Sets the value of the ky property.
     *
     */
    public void setKy(Integer value) {
        this.ky = value;
    }

    /**
     * Gets the value of the algn property.
     *
     * @return
     *     possible object is
     *     {@link STRectAlignment }
     *
     */
    public STRectAlignment getAlgn() {
        if (algn == null) {
            // Absent algn reads as STRectAlignment.B rather than null.
            return STRectAlignment.B;
        } else {
            return algn;
        }
    }

    /**
     * Sets the value of the algn property.
     *
     * @param value
     *     allowed object is
     *     {@link STRectAlignment }
     *
     */
    public void setAlgn(STRectAlignment value) {
        this.algn = value;
    }

    /**
     * Gets the value of the rotWithShape property.
     *
     */
    public boolean isRotWithShape() {
        if (rotWithShape == null) {
            // Absent rotWithShape reads as true, the only flag here that defaults on; passing null
            // to its setter therefore means true.
            return true;
        } else {
            return rotWithShape;
        }
    }

    /**
     * Sets the value of the rotWithShape property.
     *
     */
    public void setRotWithShape(Boolean value) {
        this.rotWithShape = value;
    }

}
