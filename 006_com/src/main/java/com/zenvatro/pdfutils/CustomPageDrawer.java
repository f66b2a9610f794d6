/*
 * Renders one page of a PDF to a PNG and prints every content-stream operator the renderer runs.
 * main loads the input file and passes it to SaveRangedOperatorToPicture, which builds a
 * MyPDFRenderer. That renderer swaps in MyPageDrawer, so each operator of the page goes through
 * its processOperator hook. The drawer keeps a per-page operator counter and does not draw
 * annotations or text glyphs, so the image shows only the remaining graphics.
 */
package com.zenvatro.pdfutils;

import com.zenvatro.pdfutils.utils.ColorUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.state.PDGraphicsState;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.rendering.PageDrawer;
import org.apache.pdfbox.rendering.PageDrawerParameters;

public class CustomPageDrawer {
    public static void main( String[] args ) throws IOException
    {
        // Expects exactly two arguments, the input PDF and the output PNG path; any other count
        // exits without output, and only page 0 is rendered.
        if( 2 != args.length ) {
            return;
        }

        PDDocument doc = PDDocument.load(new File(args[0]));
        CustomPageDrawer drawer = new CustomPageDrawer();
        drawer.SaveRangedOperatorToPicture(args[1], doc, 0);

    }

    /**
     * Takes ownership of doc: the finally block closes it even when rendering or writing fails, so
     * callers must not use it afterwards.
     */
    public void SaveRangedOperatorToPicture(String output_pic, PDDocument doc, int page_idx) throws IOException
    {
        try {
            MyPDFRenderer renderer = new MyPDFRenderer(doc);
            BufferedImage image = renderer.renderImage(page_idx);
            ImageIO.write(image, "PNG", new File(output_pic));
        } finally {
            doc.close();
        }
    }

    private class MyPDFRenderer extends PDFRenderer {
        MyPDFRenderer(PDDocument document)
        {
            super(document);
        }

        /**
         * PDFRenderer calls this for each page it renders, which is how the logging drawer
         * replaces the default one.
         */
        protected PageDrawer createPageDrawer(PageDrawerParameters parameters) throws IOException
        {
            return new MyPageDrawer(parameters);
        }
    }

    private class MyPageDrawer extends PageDrawer
    {
        MyPageDrawer(PageDrawerParameters parameters) throws IOException
        {
            super(parameters);
        }

        private int debug_operator_count = 0;

        @Override
        public void processPage(PDPage page) throws IOException {
            // Reset on each page so ids restart at 1.
            debug_operator_count = 0;

            System.out.println("============================================");
            super.processPage(page);
            System.out.println("============================================");
        }

        private String __args2str(List<COSBase> arguments)
        {
            // Puts a separator after every operand; two operands give "a, b, " and none give an
            // empty string.
            if( null == arguments ||  0 == arguments.size() ) {
                return "";
            }

            String result = "";
            for (COSBase arg : arguments)
            {
               result += arg.toString() + ", ";
            }
            return result;
        }

        @Override
        protected void processOperator(Operator operator, List<COSBase> operands) throws IOException
        {
            String name = operator.getName();
            debug_operator_count++;
            System.out.println("@id-" + debug_operator_count + ": " + name + ", oprands: " + __args2str(operands));

            // The operator runs before the check below, so the graphics state read there already
            // reflects its effect.
            super.processOperator(operator, operands);

            // 0x60 is 96: from the 96th operator of the page onward, the current fill and stroke
            // colors are passed to ColorUtil.
            if( debug_operator_count >= 0x60 ) {
                PDGraphicsState state = getGraphicsState();
                ColorUtil.colorString(state.getNonStrokingColor());
                ColorUtil.colorString(state.getStrokingColor());

                System.out.println("debug, delete this line");
            }
        }

        /**
         * Left empty, so no annotation appearance is painted onto the image.
         */
        public void showAnnotation(PDAnnotation annotation) throws IOException
        {
            return;
        }

        /**
         * Text-showing operators are still logged, but this empty body means no glyphs are drawn.
         */
        protected void showText(byte[] bstring) throws IOException
        {
            return;
        }

        
    }
}
