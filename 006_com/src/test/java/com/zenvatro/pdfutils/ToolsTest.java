/*
 * Tests the Tools PDF operations by sending JSON requests and checking the replies. Before any
 * test runs, pdfs makes a working directory with Host.init and writes two SamplePdf fixtures, a
 * plain one and one locked with "secret", and every test shares them. Each test builds its request
 * with op, runs the Tools call through Host.run and parses the result with Host.reply, then checks
 * errorCode and fields under data.
 */
package com.zenvatro.pdfutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.zenvatro.pdfutils.pdftools.Tools;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ToolsTest {

    static File dir, pdf, locked;
    final Tools tools = new Tools();

    @BeforeAll
    static void pdfs() throws Exception {
        dir = Host.init();
        pdf = SamplePdf.write(new File(dir, "tools.pdf"), null);
        locked = SamplePdf.write(new File(dir, "tools-locked.pdf"), "secret");
    }

    /**
     * The request is written in single-quoted JSON; the text in more is spliced into opData after
     * password, so it must begin with a comma.
     */
    private static String op(String opType, File file, String password, String more) {
        return Host.json("{'opType':'" + opType + "','opData':{'path':'" + Host.path(file) + "','password':'" + password + "'" + more + "}}");
    }

    @Test
    void getPDFInfoGivesTitlePagesAndEncryption() {
        // The locked fixture is opened with its right password; the expected title and the 3 pages
        // come from SamplePdf.write.
        JSONObject r = Host.reply(Host.run(() -> tools.GetPDFInfo(0, 0, op("GetPDFInfo", locked, "secret", ""))));
        assertEquals(0, r.getIntValue("errorCode"));
        assertEquals("Sample report", r.getJSONObject("data").getString("title"));
        assertEquals(3, r.getJSONObject("data").getIntValue("pageCount"));
        assertEquals(true, r.getJSONObject("data").getBooleanValue("encrypted"));
    }

    @Test
    void getThumbnailOfPageWritesPngOfRequestedWidth() throws Exception {
        File png = new File(dir, "thumb.png");
        // The page is A4 (595.28 x 841.89 pt), so a width of 200 gives 200 × 841.89 / 595.28 ≈
        // 282.9, and the expected height of 282 drops the fraction.
        JSONObject r = Host.reply(Host.run(() -> tools.GetThumbnailOfPage(0, 0,
                op("GetThumbnailOfPage", pdf, "", ",'pageIndex':0,'width':200,'outputPath':'" + Host.path(png) + "'"))));
        assertEquals(0, r.getIntValue("errorCode"));
        BufferedImage img = ImageIO.read(png);
        assertEquals(200, img.getWidth());
        assertEquals(282, img.getHeight());
        // the red image of page 1 (72pt from the left, 311pt from the top; 1/3 scale) is drawn
        assertEquals(0xff0000, img.getRGB(26, 108) & 0xffffff);
    }

    @Test
    void verifyPDFPasswordAcceptsRightAndRefusesWrong() {
        assertEquals(0, Host.reply(Host.run(() -> tools.VerifyPDFPassword(0, 0, op("VerifyPDFPassword", locked, "secret", "")))).getIntValue("errorCode"));
        // The same file with a wrong password must give errorCode 7701 instead of 0.
        assertEquals(7701, Host.reply(Host.run(() -> tools.VerifyPDFPassword(0, 0, op("VerifyPDFPassword", locked, "nope", "")))).getIntValue("errorCode"));
    }

    @Test
    void getFileOCRStatusSeesTextAndListsLanguages() throws Exception {
        // An empty eng.traineddata file is enough, since the expected language list is just "eng",
        // the file's name without its extension.
        File lang = new File(dir, "lang");
        lang.mkdirs();
        new File(lang, "eng.traineddata").createNewFile();
        JSONObject r = Host.reply(Host.run(() -> tools.GetFileOCRStatus(0, 0,
                op("GetFileOCRStatus", pdf, "", ",'OCRLanguagePath':'" + Host.path(lang) + "'"))));
        assertEquals(0, r.getIntValue("errorCode"));
        // The fixture contains real text, and the test expects oCREnable to be false for it.
        assertFalse(r.getJSONObject("data").getBooleanValue("oCREnable"));
        assertEquals(Arrays.asList("eng"), r.getJSONObject("data").getJSONArray("oCRLanguages").toJavaList(String.class));
    }
}
