/*
 * Bounds a shape to the page: it starts from a rectangle covering the whole page and intersects it
 * with every "re" segment, so with no "re" segment the page box is returned.
 */
package com.zenvatro.pdfutils.pdf2docx.graphics;

import com.zenvatro.pdfutils.pdf2docx.PageObject;

import java.awt.Rectangle;
import java.util.List;

/**
 * 图形位置计算
 * 计算的矩形被约束到页面范围内，可用于计算clip部分
 */
public class CalculateShapeRectangle {
  
  /** 根据图形的操作序列计算图形区域 */
  public Rectangle Calculate(
    PageObject pageobj, 
    List<PageObject.Graphics.PathSegment> paths) {
    
    Rectangle drawRect = new Rectangle(0,0,(int)pageobj.page_width,(int)pageobj.page_height);
    for(int i = 0; i != paths.size(); ++i) {
      PageObject.Graphics.PathSegment path = paths.get(i);
      if (path.type.equals("re")) {
        // Coordinates are truncated to int, and pt2 holds width and height; a box that misses the
        // current area leaves an empty intersection.
        Rectangle rect = new Rectangle((int)path.pt1.x, (int)path.pt1.y, (int)path.pt2.x, (int)path.pt2.y);
        drawRect = drawRect.intersection(rect);
      }
      
    }
    
    return  drawRect;
  }
  
}
