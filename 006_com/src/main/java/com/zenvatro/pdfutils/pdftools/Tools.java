/*
 * Runs four PDF commands in one pattern: parse the command JSON with fastjson, open the file with
 * PDFBox using the given password, then build the matching Return object. That object goes out
 * pretty-printed through PDF2Docx.Callback. The failures the catches cover leave through
 * PDF2Docx.SendResultError instead, so on those paths each call sends one reply.
 */
package com.zenvatro.pdfutils.pdftools;

import com.alibaba.fastjson.JSON;
import com.zenvatro.pdfutils.json.GetFileOCRStatus;
import com.zenvatro.pdfutils.json.GetFileOCRStatusReturn;
import com.zenvatro.pdfutils.json.GetPDFInfo;
import com.zenvatro.pdfutils.json.GetPDFInfoReturn;
import com.zenvatro.pdfutils.json.GetThumbnailOfPage;
import com.zenvatro.pdfutils.json.GetThumbnailOfPageReturn;
import com.zenvatro.pdfutils.json.VerifyPDFPassword;
import com.zenvatro.pdfutils.json.VerifyPDFPasswordReturn;
import com.zenvatro.pdfutils.pdf2docx.PDF2Docx;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;

/**
 * The PDF tool commands of the native host. Each takes the command JSON and answers through
 * PDF2Docx.Callback with the same error codes as the conversion: 7701 wrong password, 7702
 * unreadable file, 7703 write failure.
 */
public class Tools
{
    /**
     * Reports whether the file needs OCR (no page holds extractable text) and the languages found
     * in OCRLanguagePath (the file names there, without extension).
     */
    public void GetFileOCRStatus(long data, long task, String json_command)
    {
        GetFileOCRStatus cmd = JSON.parseObject(json_command, GetFileOCRStatus.class);
        try (PDDocument document = PDDocument.load(new File(cmd.getOpData().getPath()), cmd.getOpData().getPassword()))
        {
            GetFileOCRStatusReturn ret = new GetFileOCRStatusReturn();
            GetFileOCRStatusReturn.data ret_data = ret.new data();
            // True only when the text stripped from all pages is empty or whitespace, as for
            // scanned pages without a text layer.
            ret_data.setOCREnable(new PDFTextStripper().getText(document).trim().isEmpty());
            List<String> languages = new ArrayList<>();
            String langpath = cmd.getOpData().getOCRLanguagePath();
            // No path, a path that is not a readable directory (listFiles then gives null), or a
            // directory with no regular files all give an empty list.
            File[] files = (null == langpath) ? null : new File(langpath).listFiles(File::isFile);
            if (null != files)
            {
                // Sorted so the order does not depend on the file system's listing order.
                Arrays.sort(files);
                for (File f : files)
                {
                    String name = f.getName();
                    // Cuts at the first dot: eng.traineddata gives eng and a.b.c gives a; a name
                    // without a dot stays whole.
                    languages.add(name.contains(".") ? name.substring(0, name.indexOf('.')) : name);
                }
            }
            ret_data.setOCRLanguages(languages);
            ret.setError(false);
            ret.setErrorCode(0L);
            ret.setData(ret_data);
            PDF2Docx.Callback(data, task, JSON.toJSONString(ret, true));
        }
        catch (InvalidPasswordException e)
        {
            // InvalidPasswordException is a subclass of IOException, so it must be caught first;
            // in the other order the compiler rejects the later catch as unreachable.
            PDF2Docx.SendResultError(data, task, 7701, "task_password_error");
        }
        catch (IOException e)
        {
            PDF2Docx.SendResultError(data, task, 7702, "task_file_error");
        }
    }

    public void GetPDFInfo(long data, long task, String json_command)
    {
        GetPDFInfo cmd = JSON.parseObject(json_command, GetPDFInfo.class);
        String path = cmd.getOpData().getPath();
        try (PDDocument document = PDDocument.load(new File(path), cmd.getOpData().getPassword()))
        {
            GetPDFInfoReturn ret = new GetPDFInfoReturn();
            GetPDFInfoReturn.data ret_data = ret.new data();
            ret_data.setTitle(document.getDocumentInformation().getTitle());
            ret_data.setPageCount((long) document.getNumberOfPages());
            ret_data.setPath(path);
            // True when the file carries encryption, even if it opened with an empty password.
            ret_data.setEncrypted(document.isEncrypted());
            ret.setError(false);
            ret.setErrorCode(0L);
            ret.setData(ret_data);
            PDF2Docx.Callback(data, task, JSON.toJSONString(ret, true));
        }
        catch (InvalidPasswordException e)
        {
            PDF2Docx.SendResultError(data, task, 7701, "task_password_error");
        }
        catch (IOException e)
        {
            PDF2Docx.SendResultError(data, task, 7702, "task_file_error");
        }
    }

    /**
     * Renders one page to a PNG of the requested width (72 dpi when no width is given).
     */
    public void GetThumbnailOfPage(long data, long task, String json_command)
    {
        GetThumbnailOfPage cmd = JSON.parseObject(json_command, GetThumbnailOfPage.class);
        GetThumbnailOfPage.opData op = cmd.getOpData();
        // Declared outside the try so rendering happens while the document is open, but the PNG is
        // written after try-with-resources has closed it.
        BufferedImage image;
        try (PDDocument document = PDDocument.load(new File(op.getPath()), op.getPassword()))
        {
            // A missing pageIndex means the first page.
            int page_idx = (null == op.getPageIndex()) ? 0 : op.getPageIndex().intValue();
            PDPage page = document.getPage(page_idx);
            // At rotation 90 or 270 the rendered image is turned, so its width comes from the crop
            // box height; a 595 by 842 pt crop box at rotation 90 with width 421 gives page_width
            // 842 and scale 0.5.
            float page_width = (90 == page.getRotation() % 180) ? page.getCropBox().getHeight() : page.getCropBox().getWidth();
            // No width, or a zero or negative one, keeps scale 1, one pixel per point at 72 dpi;
            // otherwise the scale maps page_width onto the requested pixels.
            float scale = (null == op.getWidth() || op.getWidth() <= 0) ? 1.0f : op.getWidth() / page_width;
            image = new PDFRenderer(document).renderImage(page_idx, scale);
        }
        catch (InvalidPasswordException e)
        {
            PDF2Docx.SendResultError(data, task, 7701, "task_password_error");
            // Returning here also keeps image definitely assigned for the code after the try.
            return;
        }
        catch (IOException | IndexOutOfBoundsException e)
        {
            // getPage throws IndexOutOfBoundsException for a pageIndex past the last page, which
            // is reported as the same file error as an unreadable PDF.
            PDF2Docx.SendResultError(data, task, 7702, "task_file_error");
            return;
        }

        try
        {
            // ImageIO.write returns false when no writer handles the format; throwing turns that
            // into the same 7703 reply as a failed write.
            if (!ImageIO.write(image, "PNG", new File(op.getOutputPath()))) throw new IOException("no PNG writer");
        }
        catch (Exception e)
        {
            // The broad catch also covers a missing outputPath, since new File(null) throws
            // NullPointerException.
            PDF2Docx.SendResultError(data, task, 7703, "task_write_file_fail");
            return;
        }

        GetThumbnailOfPageReturn ret = new GetThumbnailOfPageReturn();
        GetThumbnailOfPageReturn.data ret_data = ret.new data();
        ret_data.setOutputPath(op.getOutputPath());
        ret_data.setWidth((long) image.getWidth());
        ret_data.setHeight((long) image.getHeight());
        ret.setError(false);
        ret.setErrorCode(0L);
        ret.setData(ret_data);
        PDF2Docx.Callback(data, task, JSON.toJSONString(ret, true));
    }

    /**
     * Succeeds only when load accepts the password; the reply carries no data block.
     */
    public void VerifyPDFPassword(long data, long task, String json_command)
    {
        VerifyPDFPassword cmd = JSON.parseObject(json_command, VerifyPDFPassword.class);
        try (PDDocument document = PDDocument.load(new File(cmd.getOpData().getPath()), cmd.getOpData().getPassword()))
        {
            VerifyPDFPasswordReturn ret = new VerifyPDFPasswordReturn();
            ret.setError(false);
            ret.setErrorCode(0L);
            PDF2Docx.Callback(data, task, JSON.toJSONString(ret, true));
        }
        catch (InvalidPasswordException e)
        {
            PDF2Docx.SendResultError(data, task, 7701, "task_password_error");
        }
        catch (IOException e)
        {
            PDF2Docx.SendResultError(data, task, 7702, "task_file_error");
        }
    }
}
