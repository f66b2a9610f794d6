/*
 * Binds CT_Frameset, a node that can nest. It has three optional single child elements followed by
 * a mixed list whose entries are CTFrame objects or further CTFrameset objects, so framesets form
 * a tree of any depth. Element order on output follows propOrder, and the list is created lazily
 * by its getter.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="CT_Frameset", namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder={"sz","framesetSplitbar","frameLayout","framesetOrFrame"})
public class CTFrameset
{
    @XmlElement(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTString sz;
    @XmlElement(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTFramesetSplitbar framesetSplitbar;
    @XmlElement(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTFrameLayout frameLayout;
    // Each entry's runtime class picks its element name: a CTFrame is written as frame and a
    // CTFrameset as frameset. An object of any other class cannot be mapped.
    @XmlElements({@XmlElement(name="frame",namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main",type=CTFrame.class),@XmlElement(name="frameset",namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main",type=CTFrameset.class)})
    protected List<Object> framesetOrFrame;

    public CTString getSz()
    {
        return this.sz;
    }

    public void setSz(CTString value)
    {
        this.sz = value;
    }

    public CTFramesetSplitbar getFramesetSplitbar()
    {
        return this.framesetSplitbar;
    }

    public void setFramesetSplitbar(CTFramesetSplitbar value)
    {
        this.framesetSplitbar = value;
    }

    public CTFrameLayout getFrameLayout()
    {
        return this.frameLayout;
    }

    public void setFrameLayout(CTFrameLayout value)
    {
        this.frameLayout = value;
    }

    // There is no setter. Callers add or remove children through this returned live list, which is
    // created empty on the first call and then reused.
    public List<Object> getFramesetOrFrame()
    {
        if (this.framesetOrFrame == null) {
            this.framesetOrFrame = new ArrayList();
        }
        return this.framesetOrFrame;
    }
}
