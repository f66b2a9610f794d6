/*
 * Collected graphics item that adds no state and reports the kind "graphics".
 */
package com.zenvatro.pdfutils.pdf2docx;

public class GraphicsCollect  extends CollectBase{
    @Override
    public String getCollectType()
    {
        return "graphics";
    }
}
