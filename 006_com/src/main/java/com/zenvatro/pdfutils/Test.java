/*
 * Command-line harness that runs one conversion or tool command from a JSON file. It checks the
 * arguments and finds the folder of that file. It then initializes JavaC from json_init.txt in the
 * same folder and runs fixed JSON parse checks on sample files there. Last, it passes the command
 * text to PDF2Docx.export_main or to the matching Tools method, with 0 for both numeric handles.
 */
package com.zenvatro.pdfutils;

import com.zenvatro.pdfutils.json.ConvertPDF2Word;
import com.zenvatro.pdfutils.json.ConvertPDF2WordReturnError;
import com.zenvatro.pdfutils.json.ConvertPDF2WordReturnProcess;
import com.zenvatro.pdfutils.json.ConvertPDF2WordReturnSuccess;
import com.zenvatro.pdfutils.json.GetFileOCRStatus;
import com.zenvatro.pdfutils.json.GetFileOCRStatusReturn;
import com.zenvatro.pdfutils.json.GetPDFInfo;
import com.zenvatro.pdfutils.json.GetPDFInfoReturn;
import com.zenvatro.pdfutils.json.GetThumbnailOfPage;
import com.zenvatro.pdfutils.json.GetThumbnailOfPageReturn;
import com.zenvatro.pdfutils.json.VerifyPDFPassword;
import com.zenvatro.pdfutils.json.VerifyPDFPasswordReturn;
import com.zenvatro.pdfutils.pdf2docx.PDF2Docx;
import com.zenvatro.pdfutils.pdftools.Tools;
import com.zenvatro.pdfutils.utils.GetFileContent;
import com.zenvatro.pdfutils.utils.XTrace;

import java.io.File;

public final class Test {
    public static boolean debug = false;

    public static void main(String[] args) {

        debug = true;
        // Rejects fewer than two arguments, an unknown mode, or Tools without a JSON path; for
        // example "Tools GetPDFInfo" alone prints usage, because the file is the third argument.
        // The Tools subcommand name is not checked here.
        if(args.length < 2 ||
            !( args[0].equals("PDFToDocx") || args[0].equals("Tools") ) ||
            ( args[0].equals("Tools") && args.length < 3 ) ) {
            System.out.println("Usage:  myprogram   PDFToDocx                     test_json_file");
            System.out.println("Usage:  myprogram   Tools   GetFileOCRStatus      test_json_file");
            System.out.println("Usage:  myprogram   Tools   GetPDFInfo            test_json_file");
            System.out.println("Usage:  myprogram   Tools   GetThumbnailOfPage    test_json_file");
            System.out.println("Usage:  myprogram   Tools   VerifyPDFPassword     test_json_file");
            return;
        }


        // The JSON path is args[1] for PDFToDocx and args[2] for Tools, since Tools takes a
        // subcommand in between.
        String filename = "";
        if(args[0].equals("PDFToDocx")) {
            filename = args[1];
        }
        else if(args[0].equals("Tools")) {
            filename = args[2];
        }

        File file_test_json_file = new File(filename);
        if(file_test_json_file.exists() == false) {
            System.out.println("test_json_file not exist: " + file_test_json_file);
            return;
        }

        String app_path = "";
        try {
            app_path = file_test_json_file.getAbsoluteFile().getParent();
        } catch (Exception e) {

        }
        // The folder of the test JSON file, with a trailing separator. json_init.txt and every
        // json_command_*.txt file are looked up there.
        app_path = app_path + File.separator;


        String init_json_path = app_path + "json_init.txt";
        File file_init_json_path = new File(init_json_path);
        if(file_init_json_path.exists() == false) {
            System.out.println("json_init.txt not exist: " + init_json_path);
            return;
        }

        String init_json_str = GetFileContent.read(init_json_path);
        // Runs before the JSON tests and the command, so JavaC.initJson and JavaC.debug are set
        // for everything below.
        JavaC.init(0, 0, init_json_str);


        System.out.println("======================================");       // do json test
        try {
            System.out.println("do json test:");

            // Each test reads its own fixed-name file from app_path and prints one result line. A
            // missing sample file ends the tests, not the run.
            ConvertPDF2Word.Test(app_path);
            ConvertPDF2WordReturnError.Test(app_path);
            ConvertPDF2WordReturnSuccess.Test(app_path);
            ConvertPDF2WordReturnProcess.Test(app_path);

            GetFileOCRStatus.Test(app_path);
            GetFileOCRStatusReturn.Test(app_path);

            GetPDFInfo.Test(app_path);
            GetPDFInfoReturn.Test(app_path);

            GetThumbnailOfPage.Test(app_path);
            GetThumbnailOfPageReturn.Test(app_path);

            VerifyPDFPassword.Test(app_path);
            VerifyPDFPasswordReturn.Test(app_path);
        } catch (RuntimeException e) {
            System.out.println("TEST result: false, json test failed: " + e);
        }
        System.out.println("======================================");


        XTrace.trace( 0x00ff0000, "\u6d93\ue15e\u6d57\n");
        XTrace.trace( 0x000000ff, "\u7f07\u5ea1\u6d57\n");


        // The whole file is passed on as the command string; the argument check only made sure it
        // exists.
        String test_cmd_str = GetFileContent.read(filename);

        if(args[0].equals("PDFToDocx")) {
            new PDF2Docx();
            PDF2Docx.export_main(0, 0, test_cmd_str);
        }
        else if(args[0].equals("Tools")) {
            Tools tools = new Tools();

            // A subcommand outside these four passes the argument check and runs the JSON tests,
            // then nothing happens.
            if(args[1].equals("GetFileOCRStatus")) {
                tools.GetFileOCRStatus(0, 0, test_cmd_str);
            } else if(args[1].equals("GetPDFInfo")) {
                tools.GetPDFInfo(0, 0, test_cmd_str);
            }
            else if(args[1].equals("GetThumbnailOfPage")) {
                tools.GetThumbnailOfPage(0, 0, test_cmd_str);
            }
            else if(args[1].equals("VerifyPDFPassword")) {
                tools.VerifyPDFPassword(0, 0, test_cmd_str);
            }
        }
    }
}
