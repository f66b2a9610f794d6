/*
 * Runs the main of both CustomPageDrawer classes, the one in this package and the one in
 * pdf2docx.graphics, on a sample PDF and checks the size and a pixel of the PNGs they write.
 */
package com.zenvatro.pdfutils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class CustomPageDrawerTest {

    @Test
    void bothMainsRenderThePageToPng() throws Exception {
        // Host.init runs JavaC.init once and returns the shared temp directory.
        File dir = Host.init();
        File pdf = SamplePdf.write(new File(dir, "drawer.pdf"), null);
        File page = new File(dir, "page.png");
        File range = new File(dir, "range.png");
        CustomPageDrawer.main(new String[] {pdf.getPath(), page.getPath()});
        com.zenvatro.pdfutils.pdf2docx.graphics.CustomPageDrawer.main(new String[] {pdf.getPath(), range.getPath()});
        BufferedImage img = ImageIO.read(page);
        assertEquals(595, img.getWidth());
        // the page's picture: red at 80,320 (pt from the top left)
        assertEquals(0xff0000, img.getRGB(80, 320) & 0xffffff);
        assertEquals(90, ImageIO.read(range).getWidth());
    }
}
