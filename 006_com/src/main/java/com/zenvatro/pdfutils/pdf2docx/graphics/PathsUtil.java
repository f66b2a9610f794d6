/*
 * Measures a path given as PathSegment objects and turns it into VML-style shape strings. init
 * must run first: it stores the segments and their bounding box in x, y, w and h, which GetStyle,
 * GetCoordsize and the path builders then read. Path coordinates are made relative to the box,
 * offset by 1 and scaled by 100, matching a coordsize of (w+2)*100 by (h+2)*100. GetPath2 picks
 * the rectangle builder or the move/line/curve builder from the first segment's type, and curves
 * are flattened through CubicBezierCurve.
 */
package com.zenvatro.pdfutils.pdf2docx.graphics;

import com.zenvatro.pdfutils.pdf2docx.PageObject;
import com.zenvatro.pdfutils.pdf2docx.bezier.CubicBezierCurve;

import java.awt.geom.Point2D;
import java.util.List;

public class PathsUtil {

  /**
   * The counter is static, so it is shared by every instance and GetID numbers continue across
   * shapes.
   */
  private static int id = 0;

  private List<PageObject.Graphics.PathSegment> paths = null;
  private float x = 0;
  private float y = 0;
  private float w = 0;
  private float h = 0;

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

  public float getW() {
    return w;
  }

  public float getH() {
    return h;
  }

  /**
   * 计算图形的位置、大小信息
   * 
   * @param paths
   */
  public void init(List<PageObject.Graphics.PathSegment> paths) {

    // 保存路径序列
    this.paths = paths;
    // 选取第一个命令的坐标作为初始位置
    float min_x = paths.get(0).pt1.x;
    float min_y = paths.get(0).pt1.y;
    float max_x = paths.get(0).pt1.x;
    float max_y = paths.get(0).pt1.y;

    // Segment types other than m, l, c and re leave the box unchanged.
    for (int i = 0; i < paths.size(); ++i) {

      // 获得路径命令
      PageObject.Graphics.PathSegment path = paths.get(i);

      // 计算移动坐标
      if (path.type.equals("m")) {

        min_x = Math.min(min_x, path.pt1.x);
        min_y = Math.min(min_y, path.pt1.y);

        max_x = Math.max(max_x, path.pt1.x);
        max_y = Math.max(max_y, path.pt1.y);
      }
      // 计算划线
      else if (path.type.equals("l")) {

        min_x = Math.min(min_x, path.pt1.x);
        min_y = Math.min(min_y, path.pt1.y);

        max_x = Math.max(max_x, path.pt1.x);
        max_y = Math.max(max_y, path.pt1.y);

      }
      // 计算曲线
      else if (path.type.equals("c")) {

        // All three points of a curve are used, control points included, so the box can be larger
        // than the drawn curve.
        min_x = Math.min(min_x, path.pt1.x);
        min_y = Math.min(min_y, path.pt1.y);
        max_x = Math.max(max_x, path.pt1.x);
        max_y = Math.max(max_y, path.pt1.y);

        min_x = Math.min(min_x, path.pt2.x);
        min_y = Math.min(min_y, path.pt2.y);
        max_x = Math.max(max_x, path.pt2.x);
        max_y = Math.max(max_y, path.pt2.y);

        min_x = Math.min(min_x, path.pt3.x);
        min_y = Math.min(min_y, path.pt3.y);
        max_x = Math.max(max_x, path.pt3.x);
        max_y = Math.max(max_y, path.pt3.y);

      }
      // 计算矩形
      else if (path.type.equals("re")) {

        min_x = Math.min(min_x, path.pt1.x);
        min_y = Math.min(min_y, path.pt1.y);
        max_x = Math.max(max_x, path.pt1.x);
        max_y = Math.max(max_y, path.pt1.y);

        // For "re", pt2 is width and height, so the far corner is pt1 plus pt2; a negative size
        // puts the far corner below pt1.
        min_x = Math.min(min_x, path.pt1.x + path.pt2.x);
        min_y = Math.min(min_y, path.pt1.y + path.pt2.y);
        max_x = Math.max(max_x, path.pt1.x + path.pt2.x);
        max_y = Math.max(max_y, path.pt1.y + path.pt2.y);
      }
    }

    // 保存大小
    this.x = min_x;
    this.y = min_y;
    this.w = max_x - min_x;
    this.h = max_y - min_y;

  }

  /**
   * 获得包含左上角坐标、尺寸大小的描述
   * 
   * @return
   */
  public String GetStyle() {
    // Width and height each get 1pt added, while left and top come straight from the box origin.
    return String.format("position:absolute;left:0;text-align:left;margin-left:%.2fpt;margin-top:%.2fpt;"
        + "width:%.2fpt;height:%.2fpt;z-index:-251657904;mso-position-horizontal-relative:page;mso-position-vertical-relative:page",
        this.x, this.y,
        this.w + 1.0f, this.h + 1.0f);
  }

  /**
   * 获得图形的实际画布大小
   * 
   * @return
   */
  public String GetCoordsize() {
    // The units are hundredths of a point, with 2pt of padding; for example, w 10.5 gives
    // (12.5*100) = 1250.
    int _w = (int) ((w + 2.0f) * 100);
    int _h = (int) ((h + 2.0f) * 100);
    return String.format("%d,%d", _w, _h);
  }

  /**
   * 获取唯一的图形编号
   * 
   * @return
   */
  public String GetID() {
    // The counter is incremented before use, so the first call returns "polygon1", and every call
    // gives a new number, even for the same shape.
    id++;
    return "polygon" + id;
  }

  private String bezier(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {

    final int ADOBE_BEZIER_COUNT = 23;

    // 四个控制点
    Point2D[] ctrl_points = new Point2D[4];
    // The points arrive already shifted by 1, and scaling by 100 puts them in coordsize units.
    ctrl_points[0] = new Point2D.Double(x1 * 100, y1 * 100);
    ctrl_points[1] = new Point2D.Double(x2 * 100, y2 * 100);
    ctrl_points[2] = new Point2D.Double(x3 * 100, y3 * 100);
    ctrl_points[3] = new Point2D.Double(x4 * 100, y4 * 100);

    // 构造curve数据,使用adobe常用
    CubicBezierCurve c = new CubicBezierCurve(ctrl_points, ctrl_points.length);
    // The curve is sampled as a fixed count of 23 points; each point is truncated to int and
    // joined into comma-separated "x,y" pairs.
    Point2D[] result = c.getPoints(ADOBE_BEZIER_COUNT);

    // 构造返回点集合
    String curve_points = "";
    for (int i = 0; i < ADOBE_BEZIER_COUNT; i++) {
      String tmp = String.format("%d,%d", (int) result[i].getX(), (int) result[i].getY());
      if (0 == i) {
        curve_points += tmp;
      } else {
        curve_points += "," + tmp;
      }
    }

    return curve_points;
  }

  /**
   * 构造路径命令
   * 
   * @return
   */
  public String GetPath2() {
    
    // Only the first segment decides the builder, and a first type other than re or m gives an
    // empty path.
    if (this.paths.get(0).type.equals("re")) {
      return this.GetPath2_re();
    } else if (this.paths.get(0).type.equals("m")) {
      return this.GetPath2_m();
    }
    return "";
  }

  /**
   * 构造路径命令，矩形
   * re x y w h
   *
   * @return
   */
  public String GetPath2_re() {
    
    float w = this.paths.get(0).pt2.x;
    float h = this.paths.get(0).pt2.y;
    
    // A rectangle wider or taller than 20 gives an empty path.
    if (w > 20 || h > 20 ) {
      return "";
    }
    
    // The path moves to pt1, then issues four "l" commands, each naming its start and end corner,
    // around pt1, pt1+w, pt1+w+h, pt1+h and back to pt1. Example: pt1 (5,5) and size (4,3), with
    // the box taken from this segment alone, give 100,100, then 500,100, 500,400, 100,400 and
    // 100,100.
    return String.format("m %d,%d  l %d,%d,%d,%d  l %d,%d,%d,%d  l %d,%d,%d,%d  l %d,%d,%d,%d e",
        (int) ((this.paths.get(0).pt1.x - this.x + 1) * 100), (int) ((this.paths.get(0).pt1.y - this.y + 1) * 100),
        (int) ((this.paths.get(0).pt1.x - this.x + 1) * 100), (int) ((this.paths.get(0).pt1.y - this.y + 1) * 100),
        (int) ((this.paths.get(0).pt1.x + this.paths.get(0).pt2.x - this.x + 1) * 100),
        (int) ((this.paths.get(0).pt1.y - this.y + 1) * 100),

        (int) ((this.paths.get(0).pt1.x + this.paths.get(0).pt2.x - this.x + 1) * 100),
        (int) ((this.paths.get(0).pt1.y - this.y + 1) * 100),
        (int) ((this.paths.get(0).pt1.x + this.paths.get(0).pt2.x - this.x + 1) * 100),
        (int) ((this.paths.get(0).pt1.y + this.paths.get(0).pt2.y - this.y + 1) * 100),

        (int) ((this.paths.get(0).pt1.x + this.paths.get(0).pt2.x - this.x + 1) * 100),
        (int) ((this.paths.get(0).pt1.y + this.paths.get(0).pt2.y - this.y + 1) * 100),
        (int) ((this.paths.get(0).pt1.x - this.x + 1) * 100),
        (int) ((this.paths.get(0).pt1.y + this.paths.get(0).pt2.y - this.y + 1) * 100),

        (int) ((this.paths.get(0).pt1.x - this.x + 1) * 100),
        (int) ((this.paths.get(0).pt1.y + this.paths.get(0).pt2.y - this.y + 1) * 100),
        (int) ((this.paths.get(0).pt1.x - this.x + 1) * 100),
        (int) ((this.paths.get(0).pt1.y - this.y + 1) * 100));
  }

  /**
   * 构造路径命令
   * 
   * @return
   */
  public String GetPath2_m() {
    
    // 折线的起点
    float last_x = this.paths.get(0).pt1.x - this.x;
    float last_y = this.paths.get(0).pt1.y - this.y;
    
    // Offsets are shifted by 1 to leave a margin inside the padded coordsize; truncation happens
    // after the 100 scale.
    String result = String.format("m %d,%d ", (int) ((last_x + 1) * 100), (int) ((last_y + 1) * 100));
    
    // 从第二个操作符开始
    for (int i = 1; i < this.paths.size(); ++i) {
      
      PageObject.Graphics.PathSegment path = this.paths.get(i);
      
      // 处理直线链接点
      if (path.type.equals("l")) {
        
        float end_x = this.paths.get(i).pt1.x - this.x;
        float end_y = this.paths.get(i).pt1.y - this.y;
        
        // Each line repeats the previous end point before the new one, so every "l" holds two
        // points; for example, last (0,0) and end (2,3) give "l 100,100,300,400".
        String curve = String.format("l %d,%d,%d,%d ",
            (int) ((last_x + 1) * 100), (int) ((last_y + 1) * 100),
            (int) ((end_x + 1) * 100), (int) ((end_y + 1) * 100));
        
        last_x = end_x;
        last_y = end_y;
        
        result += curve;
      }
      // 转换贝塞尔曲线
      else if (path.type.equals("c")) {
        
        float x1 = this.paths.get(i).pt1.x - this.x;
        float y1 = this.paths.get(i).pt1.y - this.y;
        
        float x2 = this.paths.get(i).pt2.x - this.x;
        float y2 = this.paths.get(i).pt2.y - this.y;
        
        float end_x = this.paths.get(i).pt3.x - this.x;
        float end_y = this.paths.get(i).pt3.y - this.y;
        
        // 计算可以使用的坐标串
        String curve = this.bezier(last_x + 1, last_y + 1, x1 + 1, y1 + 1, x2 + 1, y2 + 1, end_x + 1, end_y + 1);
        
        // The curve's end point becomes the start of the next segment.
        last_x = end_x;
        last_y = end_y;
        
        result += "c " + curve + " ";
      }
    }
    
    // "e" ends the path string.
    result += "e";
    return result;
  }

}
