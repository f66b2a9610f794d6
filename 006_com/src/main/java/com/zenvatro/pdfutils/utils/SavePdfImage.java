/*
 * Writes one image XObject of a page to a PNG file. The XObject name comes from the first operand
 * in arguments, and the result tells whether the file was written.
 */
package com.zenvatro.pdfutils.utils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

public class SavePdfImage {
    
    public static boolean save(PDPage contentStream, List<COSBase> arguments, String imagepath) {
        try {
            COSName objectName = (COSName) arguments.get(0);
            PDXObject xobject = contentStream.getResources().getXObject(objectName);
            // Non-image XObjects, and a null lookup result, fail this check, so nothing is written
            // and false is returned.
            if (!(xobject instanceof PDImageXObject)) {
                return false;
            }
            PDImageXObject pdfImage = (PDImageXObject) xobject;
            BufferedImage outputImage = pdfImage.getImage();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // The PNG is fully encoded in memory before the file is opened, so a failure while
            // encoding creates no file.
            ImageIO.write(outputImage, "PNG", buffer);
            byte[] data = buffer.toByteArray();
            OutputStream fd = new FileOutputStream(imagepath);
            try {
                fd.write(data);
                fd.flush();
            } finally {
                fd.close();
            }
            return true;
        } catch (Exception e) {
        }
        // Any exception ends here as false, including a missing first operand or one that is not a
        // COSName.
        return false;
    }
}
