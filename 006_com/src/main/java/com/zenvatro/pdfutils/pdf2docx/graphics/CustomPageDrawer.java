/*
 * Renders one PDF page with PDFBox into a PNG, drawing only a chosen index range of content-stream
 * operators and optionally cropping the result. SaveRangedOperatorToPicture loads the document and
 * gives the range to MyPDFRenderer. Its createPageDrawer hands the range to a MyPageDrawer when
 * rendering starts. The drawer counts each operator and forwards only those in range, and it skips
 * text and annotations, so only graphics appear.
 */
package com.zenvatro.pdfutils.pdf2docx.graphics;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.rendering.PageDrawer;
import org.apache.pdfbox.rendering.PageDrawerParameters;

/**
 * 自定义的页内容绘制器，实现将图形内容保存为图片
 * 根据操作符的索引范围控制输出范围
 */
public class CustomPageDrawer {
  
  public static void main(String[] args) throws IOException {
    
    // Needs exactly two arguments, the input PDF and the output image path; otherwise it returns
    // without doing anything.
    if (2 != args.length){
      return;
    }
    
    CustomPageDrawer drawer = new CustomPageDrawer();
    drawer.SaveRangedOperatorToPicture(args[0], 0, 50, 63, new Rectangle(400,302,90,90), args[1]);
    
  }
  
  
  public void SaveRangedOperatorToPicture(
      String pdf_path,
      int     page_idx,
      int     _start_operator, 
      int     _end_operator,
      Rectangle rect,
      String  output_pic
      ) throws IOException {
    
    // The document is closed once loaded, whether or not rendering and writing succeed.
    PDDocument doc = PDDocument.load(new File(pdf_path));
    try {
    
    MyPDFRenderer renderer = new MyPDFRenderer(doc);
    // The range must be set before renderImage, because createPageDrawer copies it into the drawer
    // only when rendering starts.
    renderer.setOperatorRange(_start_operator,_end_operator);
    // renderImage(int) renders at scale 1, which is one pixel per point, so rect is given in those
    // pixels.
    BufferedImage image = renderer.renderImage(page_idx);
    // Cropping happens only for a non-null rect with a non-negative origin and a positive size; a
    // rect reaching past the image still makes getSubimage throw.
    if (null != rect && rect.x >= 0 && rect.y >= 0 && rect.width > 0 && rect.height > 0) {
      image = image.getSubimage(rect.x, rect.y, rect.width, rect.height);
    }
    
    ImageIO.write(image, "PNG", new File(output_pic));
    
    } finally {
      doc.close();
    }
    
  }
  
  /** 自定义文件内容绘制器 */
  private class MyPDFRenderer extends PDFRenderer {

    MyPDFRenderer(PDDocument document) {
      super(document);
    }
    
    /** 语句起始索引 */
    protected int start_operator = -1;
    protected int end_operator = -1;
    
    /**
     * 设置当前绘制的语句范围从哪里到哪里
     * @param _start_operator
     * @param _end_operator
     */
    public void setOperatorRange(
        int _start_operator,
        int _end_operator
      ){
      start_operator = _start_operator;
      end_operator = _end_operator;
    }
    
    @Override
    protected PageDrawer createPageDrawer(PageDrawerParameters parameters) throws IOException {
      MyPageDrawer drawer = new MyPageDrawer(parameters);
      drawer.setOperatorRange(start_operator, end_operator);
      return  drawer;
    }
    
  }

  /** 自定义页面绘制器 */
  private class MyPageDrawer extends PageDrawer {
    
    /** 语句起始索引 */
    protected int start_operator = -1;
    protected int end_operator = -1;
    
    MyPageDrawer(PageDrawerParameters parameters) throws IOException {
      super(parameters);
    }
    /**
     * 设置当前绘制的语句范围从哪里到哪里
     * @param _start_operator
     * @param _end_operator
     */
    public void setOperatorRange(
        int _start_operator,
        int _end_operator
      ){
      start_operator = _start_operator;
      end_operator = _end_operator;
    }
    
    /** 当前页已处理的操作符计数，用于判断是否在绘制范围内 */
    private int debug_operator_count = 0;
    
    @Override
    public void processPage(PDPage page) throws IOException {
      // Resetting the count per page keeps operator indices relative to the page being drawn.
      debug_operator_count=0;
      super.processPage(page);
    }
    
    /** 不绘制注释 */
    @Override
    public void showAnnotation(PDAnnotation annotation) throws IOException {
    }
    
    /** 不绘制文字 */
    @Override
    protected void showText(byte[] bstring) throws IOException {
    }
    
    /** 将操作数的参数转换为字符串 */
    private String __args2str(List<COSBase> arguments) {
      // Null or empty operand lists give an empty string; otherwise each operand's toString is
      // followed by ", ", including after the last one.
      if (null == arguments || arguments.size() == 0) {
        return "";
      }
      
      String result = "";
      for(COSBase arg : arguments) {
        result+= arg.toString();
        result+=", ";
      }
     
      return  result;
    }
    
    @Override
    protected void processOperator(Operator operator, List<COSBase> operands) throws IOException {
      operator.getName();

      // 没有范围信息，则全部绘制
      if (start_operator < 0 || end_operator < 0){
        super.processOperator(operator, operands);
      } else if ( debug_operator_count >= start_operator && debug_operator_count <= end_operator) {
        super.processOperator(operator, operands);
      }
      // 记录绘制的次数
      debug_operator_count++;
    }
    
  }
  
}
