/*
 * Collected image item that reports the kind "image". It holds the image and mask file paths plus
 * position and size as floats, each read and written through plain accessors.
 */
package com.zenvatro.pdfutils.pdf2docx;

public class ImageCollect extends CollectBase
{
    String m_szImgPath;
    String m_pMaskPath;

    float x,y;
    float m_dWidth,m_dHeight;

    @Override
    public String getCollectType()
    {
        return "image";
    }

    public void setImagePath(String szImagePath){
        m_szImgPath = szImagePath;
    }

    public String getImagePath(){
        return m_szImgPath;
    }

    public void setMaskPath(String szMaskPath){
        m_pMaskPath = szMaskPath;
    }

    public String getMaskPath(){
        return m_pMaskPath;
    }

    public void setX(float x)
    {
        this.x = x;
    }

    /**
     * Returns the float widened to double, so only float precision survives; setX(0.1f) reads back
     * as 0.10000000149011612.
     */
    public double getX()
    {
        return x;
    }

    public void setY(float y)
    {
        this.y = y;
    }

    public double getY()
    {
        return y;
    }

    public void setWidth(float nWidth)
    {
        m_dWidth = nWidth;
    }

    public float getWidth()
    {
        return m_dWidth;
    }

    public void setHeight(float nHeight)
    {
        m_dHeight = nHeight;
    }

    public float getHeight()
    {
        return m_dHeight;
    }
}
