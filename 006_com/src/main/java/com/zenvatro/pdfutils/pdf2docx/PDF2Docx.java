/*
 * Converts a PDF to a Word document and reports back through a native callback. export_main parses
 * the JSON command and loads the PDF with PDFBox. For each requested page it builds a PageObject
 * and runs the block, graphics, word, annotation and table parsers on it, then fixes annotations
 * across all pages and writes each page into one XWPFDocument through Object2DocxFile. Progress,
 * error and success results are serialized to JSON and passed to Callback. A shared volatile abort
 * flag, set by export_abort, stops further page work and turns the result into an abort error;
 * export_main clears it at start and end.
 */
package com.zenvatro.pdfutils.pdf2docx;

import com.alibaba.fastjson.JSON;
import com.zenvatro.pdfutils.JavaC;
import com.zenvatro.pdfutils.json.ConvertPDF2Word;
import com.zenvatro.pdfutils.json.ConvertPDF2WordReturnError;
import com.zenvatro.pdfutils.json.ConvertPDF2WordReturnProcess;
import com.zenvatro.pdfutils.json.ConvertPDF2WordReturnSuccess;
import com.zenvatro.pdfutils.pdf2docx.docx.AnnotWriter;
import com.zenvatro.pdfutils.pdf2docx.docx.Object2DocxFile;
import com.zenvatro.pdfutils.pdf2docx.parse.PageParseAnnotation;
import com.zenvatro.pdfutils.pdf2docx.parse.PageParseBlock;
import com.zenvatro.pdfutils.pdf2docx.parse.PageParseGraphics;
import com.zenvatro.pdfutils.pdf2docx.parse.PageParseTable;
import com.zenvatro.pdfutils.pdf2docx.parse.PageParseWord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

import technology.tabula.RectangularTextContainer;
import technology.tabula.Table;

public class PDF2Docx
{
    /**
     * Implemented in native code; the data and task values that export_main received are passed
     * through unchanged.
     */
    public static native void __Callback(long data, long task, String json_command);

    /**
     * Forwards to the native callback only when both data and task are non-zero; with either one
     * zero the JSON is only logged, so the conversion still runs but nothing reaches native code.
     */
    public static void Callback(long data, long task, String json_command)
    {
        if (0 != data && 0 != task)
        {
            System.out.println("debug@PDF2Docx.Callback(" + data + "," + task + "), json_command:" + json_command);
            __Callback(data, task, json_command);
        }
        else System.out.println("debug@PDF2Docx.Callback_(" + data + "," + task + "), json_command:" + json_command);
    }

    /**
     * Declared volatile so that a write by export_abort from another thread is seen by the page
     * loop and the final checks of a running export_main. Because the field is static, this one
     * flag is shared by every conversion in the process.
     */
    private static volatile boolean bAbortFlag = false;

    /**
     * Only sets the flag; data and task are ignored, so it affects whichever conversion is
     * running.
     */
    public static void export_abort(long data, long task)
    {
        System.out.println("debug@export_abort()");
        bAbortFlag = true;
    }

    public static void export_main(long data, long task, String json_command)
    {
        // Clears any abort left over from an earlier call before work starts.
        bAbortFlag = false;

        ConvertPDF2Word cmd = JSON.parseObject(json_command, ConvertPDF2Word.class);
        String filepath = cmd.getOpData().getInfo().getPath();
        String password = cmd.getOpData().getPassword();
        String outpath = cmd.getOpData().getOutputPath();
        List<Long> page_idxs = cmd.getOpData().getConvertRange();
        {
            String _json_command = JSON.toJSONString(cmd, true);
            System.out.println("debug@PDF2Docx.export_main(), json: " + _json_command);
        }

        // First progress report, at 0 percent, is sent before the file is opened.
        SendResultProcess(data, task, cmd, 0);

        PDDocument document = null;
        try
        {
            // An invalid password ends with error 7701 and any other read failure with 7702;
            // neither path reaches closeDocuments, because nothing was opened.
            document = PDDocument.load(new File(filepath), password);
        }
        catch (InvalidPasswordException e)
        {
            SendResultError(data, task, 7701, "task_password_error");
            return;
        }
        catch (IOException e)
        {
            SendResultError(data, task, 7702, "task_file_error");
            return;
        }

        int pdf_total_page = document.getNumberOfPages();
        // debug setting may override the requested page range
        int ForceToPageNumber = JavaC.debug.getForceToPageNumber().intValue();
        // 9999 or more selects every page, and 0 to 9998 selects 0
        // through that number. Negative values keep the requested range. Out-of-range indices are
        // logged and skipped by the range check in the loop.
        if(ForceToPageNumber>=9999)
        {
            page_idxs = new ArrayList<Long>();
            for(int i=0; i<pdf_total_page; i++) page_idxs.add((long)i);
            // Writes the forced range back into the command so that cmd agrees with the pages
            // actually processed.
            cmd.getOpData().setConvertRange(page_idxs);
        }
        else if(ForceToPageNumber>=0)
        {
            page_idxs = new ArrayList<Long>();
            for(int i=0; i<=ForceToPageNumber; i++) page_idxs.add((long)i);
            cmd.getOpData().setConvertRange(page_idxs);
        }
        System.out.println("===========================================================");
        String debug_page_idxs = "";
        // Lists the indices with a trailing separator; for example, [0, 2] prints as "0, 2, ".
        for(Long idx : page_idxs) debug_page_idxs += idx+", ";
        System.out.println("pdf total page: "+pdf_total_page+", user pages: "+debug_page_idxs);
        System.out.println("===========================================================");


        List<PageObject> pageobjs = new ArrayList<>();
        XWPFDocument docx = new XWPFDocument();

        // Parsing fills 0 to 75 percent, and each page reports three steps at 0.3, 0.7 and 1.0 of
        // its share; with 4 requested pages, i=1 reports 24.375, 31.875 and 37.5.
        final double CONVERT_PERCENT = 75.0;
        for (int i = 0; i < page_idxs.size(); i++)
        {
            // Uses continue rather than break: the remaining indices are walked without doing any
            // work, pages parsed so far stay in pageobjs, and the abort is reported after the
            // loop.
            if(bAbortFlag)
            {
                System.out.println("user abort convert");
                continue;
            }

            int page_idx = page_idxs.get(i).intValue();
            // Indices outside the document are logged and skipped without progress reports, so the
            // parse phase then ends below 75 percent.
            if (page_idx >= 0 && page_idx < pdf_total_page)
            {
                PageObject pageobj = new PageObject();
                // The parsers run in a fixed order on the same PageObject; a failed parser is only
                // logged, and the page still goes on to the table step and into the output.
                pageobj.init(filepath, document, page_idx, document.getPage(page_idx));

                System.out.println(String.format("start process page-%d, width: %.2f, height: %.2f",page_idx,pageobj.page_width,pageobj.page_height));
                System.out.println("**********************************");

                if(!PageParseBlock.parse(document, page_idx, pageobj)) System.err.println("FETAL ERROR: PageParseBlock.parse() failed." );
                System.out.println("**********************************");

                if(!PageParseGraphics.parse(document, page_idx, pageobj)) System.err.println("FETAL ERROR: PageParseGraphics.parse() failed." );
                System.out.println("**********************************");

                if(!PageParseWord.parse(document, page_idx, pageobj)) System.err.println("FETAL ERROR: PageParseWord.parse() failed." );
                System.out.println("**********************************");

                if(!PageParseAnnotation.parse(document, page_idx, pageobj)) System.err.println("FETAL ERROR: PageParseAnnotation.parse() failed." );
                System.out.println("**********************************");

                double percent = CONVERT_PERCENT*(i*1.0+0.3)/page_idxs.size();
                SendResultProcess(data, task, cmd, percent);

                try
                {
                    // The page index, the page and both table lists are set before the table
                    // parse, so debugAllTable finds non-null lists even when table parsing is
                    // disabled or throws.
                    pageobj.page_idx = page_idx;
                    pageobj.page = document.getPage(page_idx);
                    pageobj.tables = new ArrayList<>();
                    pageobj.tables_orig = new ArrayList<>();
                    if(JavaC.debug.isDisableTable()) System.out.println("table parse disabled!");
                    else
                    {
                        // The table parser works on a second copy of the PDF loaded from the same
                        // file and password, which is closed when this block ends; it does not use
                        // document.
                        try (PDDocument document_table = PDDocument.load(new File(filepath), password))
                        {
                            if(!PageParseTable.parse(document_table, page_idx, pageobj)) System.err.println("FETAL ERROR: PageParseTable.parse() failed." );
                        }
                        System.out.println("**********************************");
                    }
                }
                catch (Exception e)
                {
                    // Any table failure, including a failure to reload the file, is only logged,
                    // and the page is still kept.
                    System.err.println("FETAL ERROR: table parse of page-" + page_idx + " failed: " + e);
                }

                percent = CONVERT_PERCENT*(i*1.0+0.7)/page_idxs.size();
                SendResultProcess(data, task, cmd, percent);

                pageobj.disposal();
                pageobjs.add(pageobj);

                percent = CONVERT_PERCENT*(i*1.0+1.0)/page_idxs.size();
                SendResultProcess(data, task, cmd, percent);
                System.out.println("**********************************");
            }
            else
            {
                System.out.println("invalid page number: "+page_idx);
            }
        }
        System.out.println("all page parse finish.");
        System.out.println("===========================================================");

        debugAllTable(document, pageobjs);

        // fix_annot receives all pages together, so it runs after the loop and before any page is
        // written; progress then jumps to 80.
        AnnotWriter.fix_annot(pageobjs);
        SendResultProcess(data, task, cmd, 80);

        int converted_count = 0;
        for (int i = 0; i < pageobjs.size(); i++)
        {
            Object2DocxFile obj2docx = new Object2DocxFile(pageobjs.get(i));
            // The page's position in pageobjs, not its PDF index, sets the first and last flags; a
            // single page is both first and last.
            if(obj2docx.save(docx, i, (0==i), (((pageobjs.size()-1))==i)))
            {
                converted_count++;
            }

            // Writing fills 80 to 95 percent, but the divisor counts requested pages, so skipped
            // pages keep the total lower: 4 requested with 3 valid ends at 80+15*3/4 = 91.25.
            double percent = 15.0 * (i + 1) / page_idxs.size();
            SendResultProcess(data, task, cmd, 80 + percent);
        }
        // The result is true only when every requested index was parsed and saved.
        System.out.println("user page count: "+page_idxs.size()+", convert count: "+converted_count+", result: "+(page_idxs.size()==converted_count));

        // The file is written only when the run was not aborted and at least one page was parsed;
        // with no valid page nothing is written and success is still reported.
        if(!bAbortFlag && pageobjs.size()>0)
        {
            try (FileOutputStream out = new FileOutputStream(outpath))
            {
                docx.write(out);
            }
            catch (Exception e)
            {
                // On a write failure both documents are closed here and the method returns, so the
                // later close and the success path are skipped.
                closeDocuments(document, docx);
                SendResultError(data, task, 7703, "task_write_file_fail");
                return;
            }
        }
        closeDocuments(document, docx);

        // An abort arriving at any point up to here, including during writing, yields error 7704
        // even if the file was already written.
        if (bAbortFlag)
        {
            SendResultError(data, task, 7704, "task_abort");
        }
        else
        {
            SendResultSuccess(data, task);
        }
        // Cleared so that GetAbort reads false once the result has been sent.
        bAbortFlag = false;
    }

    public static boolean GetAbort()
    {
        return bAbortFlag;
    }

    /**
     * Each close has its own try, so a failed PDF close still closes the Word document; failures
     * are only logged.
     */
    private static void closeDocuments(PDDocument document, XWPFDocument docx)
    {
        try { document.close(); } catch (IOException e) { System.err.println("close pdf failed: " + e); }
        try { docx.close(); } catch (IOException e) { System.err.println("close docx failed: " + e); }
    }

    /**
     * Errors carry error=true, the numeric code and a text key, serialized as pretty-printed JSON.
     */
    public static void SendResultError(long data, long task, int errorCode, String errorDetail)
    {
        ConvertPDF2WordReturnError cb_obj = new ConvertPDF2WordReturnError();
        cb_obj.setError(true);
        cb_obj.setErrorCode((long) errorCode);
        cb_obj.setErrorDetail(errorDetail);

        String json_result = JSON.toJSONString(cb_obj, true);
        Callback(data, task, json_result);
    }

    /**
     * Success is error=false with code 0 and no further data.
     */
    public static void SendResultSuccess(long data, long task)
    {
        ConvertPDF2WordReturnSuccess cb_obj = new ConvertPDF2WordReturnSuccess();
        cb_obj.setError(false);
        cb_obj.setErrorCode(0L);

        String json_result = JSON.toJSONString(cb_obj, true);
        Callback(data, task, json_result);
    }

    /**
     * Each report repeats the source and output paths along with the percent. new
     * BigDecimal(double) keeps the double's exact binary value, so a percent that is not exactly
     * representable serializes with many digits.
     */
    public static void SendResultProcess(long data, long task, ConvertPDF2Word cmd, double percent)
    {
        ConvertPDF2WordReturnProcess cb_obj = new ConvertPDF2WordReturnProcess();
        cb_obj.setError(false);

        ConvertPDF2WordReturnProcess.progress progress = cb_obj.new progress();
        progress.setSrcfile(cmd.getOpData().getInfo().getPath());
        progress.setDstfile(cmd.getOpData().getOutputPath());
        progress.setValue(new BigDecimal(percent));
        cb_obj.setProgress(progress);

        String json_result = JSON.toJSONString(cb_obj, true);
        Callback(data, task, json_result);
    }

    private static void debugTable(PDDocument document, int page_idx, int table_id, Table table)
    {
        if(JavaC.debug.getDebugLevel()<1000) {}
        // Prints a validity verdict computed afresh by isValidTable for every table, including
        // tables already in the valid list.
        boolean isvalid = PageParseTable.isValidTable(document, document.getPage(page_idx), page_idx, table);
        System.out.println(String.format("page_idx: %d, table_id: %d, row: %d, col: %d, top: %.2f, bottom: %.2f, left: %.2f, right: %.2f, result: %s",page_idx,table_id,table.getRowCount(),table.getColCount(),table.getTop(), table.getBottom(),table.getLeft(), table.getRight(), isvalid));
        List<List<RectangularTextContainer>> tableRows = table.getRows();
        for(int i=0;i<tableRows.size();i++)
        {
            List<RectangularTextContainer> row = tableRows.get(i);
            for(int j=0;j<row.size();j++)
            {
                // Reads each cell through getCell(i, j) rather than from the row list, using the
                // row only for its length.
                RectangularTextContainer cell = table.getCell(i,j);
                String cell_info = String.format("        row-%d, col-%d, top: %.2f, bottom: %.2f, left: %.2f, right: %.2f; width: %.2f, height: %.2f", i,j, cell.getTop(), cell.getBottom(), cell.getLeft(), cell.getRight(), cell.getWidth(), cell.getHeight());
                String cell_text = cell.getText();
                // CRLF pairs are replaced first so each becomes one comma rather than two; text
                // "a", CRLF, "b", LF, "c" prints as a,b,c.
                cell_text = cell_text.replace("\r\n", ",");
                cell_text = cell_text.replace('\r', ',');
                cell_text = cell_text.replace('\n', ',');
                System.out.println("                " + cell_info + ", text: "+cell_text);
            }
        }
    }

    private static void debugAllTable(PDDocument document, List<PageObject> pageobjs)
    {
        System.out.println("");System.out.println("");System.out.println("");System.out.println("");
        for(int i=0;i<pageobjs.size();i++)
        {
            PageObject pageobject = pageobjs.get(i);
            int page_idx = pageobject.page_idx;
            // Counts are shown as tables_orig size over tables size; for example, 3/1 means three
            // tables in tables_orig and one in tables.
            System.out.println(String.format("-------->>>>>>page_idx: %d, table count: %d/%d",page_idx, pageobject.tables_orig.size(), pageobject.tables.size()));
            System.out.println("=========================tables_orig=========================");
            for(int j=0;j<pageobject.tables_orig.size();j++)
            {
                Table table = pageobject.tables_orig.get(j);
                debugTable(document, page_idx, j, table);
            }

            System.out.println("=========================valid tables========================");
            for(int j=0;j<pageobject.tables.size();j++)
            {
                Table table = pageobject.tables.get(j);
                debugTable(document, page_idx, j, table);
            }
            System.out.println("=============================================================");
            System.out.println(String.format("--------<<<<<<page_idx: %d, table count: %d/%d",page_idx, pageobject.tables_orig.size(), pageobject.tables.size()));
            System.out.println("");System.out.println("");
        }
        System.out.println("debugAllTable() finish");
    }
}
