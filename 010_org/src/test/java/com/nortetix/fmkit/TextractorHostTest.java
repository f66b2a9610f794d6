package com.nortetix.fmkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The text extraction plug-in on its own, on each type it reads. */
class TextractorHostTest {
    @TempDir
    File dir;

    @Test
    void extractsTextByType() throws Exception {
        HostExample host = Hosts.load("com.nortetix.textractor.Textractor");
        assertEquals("a,b\n1,2\n", extract(host, TestFiles.text(dir, "t.csv", "a,b\n1,2\n")));
        assertEquals("Revenue grew", extract(host, TestFiles.text(dir, "t.html", "<p>Revenue grew</p>")).trim());
        assertEquals("Due Friday", extract(host, TestFiles.text(dir, "t.rtf", "{\\rtf1\\ansi\\pard Due Friday\\par}")).trim());
        assertTrue(extract(host, TestFiles.docx(dir)).contains("Alice Smith"));
        assertTrue(extract(host, TestFiles.xlsx(dir)).contains("Owner"));
        File xls = new File(dir, "t.xls");
        try (HSSFWorkbook workbook = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            workbook.createSheet("S").createRow(0).createCell(0).setCellValue("legacy words");
            workbook.write(out);
        }
        assertEquals("legacy words", extract(host, xls).trim());
        byte[] fp7 = "Customer list".getBytes(StandardCharsets.ISO_8859_1);
        for (int n = 0; n < fp7.length; n++) fp7[n] ^= 0x5a;
        assertEquals("Customer list", extract(host, TestFiles.text(dir, "t.fp7", new String(fp7, StandardCharsets.ISO_8859_1))));
        assertEquals("Sunset over the harbour", extract(host, jpegWithComment("Sunset over the harbour")));
        File folder = new File(dir, "folder");
        folder.mkdir();
        new File(folder, "only.txt").createNewFile();
        assertEquals("only.txt", extract(host, folder).trim());
        assertEquals("ERROR", extract(host, TestFiles.pdf(dir, "t.pdf", "text")));
        assertEquals("java.lang.AbstractMethodError: Not Implemented", host.call("txrLastError").getAsString());
    }

    /** Word keeps the placeholder texts of content controls in a glossary part, which may come first in the file. */
    @Test
    void extractsTheBodyOfADocxWithAGlossary() throws Exception {
        HostExample host = Hosts.load("com.nortetix.textractor.Textractor");
        String w = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        File docx = new File(dir, "glossary.docx");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(docx))) {
            zip.putNextEntry(new ZipEntry("word/glossary/document.xml"));
            zip.write(("<w:glossaryDocument xmlns:w=\"" + w + "\"><w:docParts><w:docPart><w:docPartBody><w:p><w:r><w:t>Click here to enter text.</w:t></w:r></w:p>"
                    + "</w:docPartBody></w:docPart></w:docParts></w:glossaryDocument>").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write(("<w:document xmlns:w=\"" + w + "\"><w:body><w:p><w:r><w:t>Quarterly report</w:t></w:r></w:p></w:body></w:document>").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals("Quarterly report", extract(host, docx));
    }

    private static String extract(HostExample host, File file) throws Exception {
        return host.call("extractText", "file:" + file.getAbsolutePath()).getAsString();
    }

    private File jpegWithComment(String comment) throws Exception {
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", image);
        byte[] jpeg = image.toByteArray();
        byte[] text = comment.getBytes(StandardCharsets.UTF_8);
        File file = new File(dir, "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg, 0, 2);
            out.write(new byte[]{(byte) 0xFF, (byte) 0xFE, (byte) ((text.length + 2) >> 8), (byte) (text.length + 2)});
            out.write(text);
            out.write(jpeg, 2, jpeg.length - 2);
        }
        return file;
    }
}
