/*
 * Maps the PDF-to-Word command JSON: a top-level opType plus an opData block with document info,
 * OCR settings, a page range, a password and an output path. Lombok @Data generates the accessors.
 * Test reads json_command_convert_PDF2Word.txt from app_path and checks only opType.
 */
package com.zenvatro.pdfutils.json;

import com.alibaba.fastjson.JSON;
import com.zenvatro.pdfutils.utils.GetFileContent;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class ConvertPDF2Word {
    private String opType;

    public static void Test(String app_path)
    {
        String filename = "json_command_convert_PDF2Word.txt";

        String cmdstr = GetFileContent.read(app_path + filename);
        ConvertPDF2Word cmd = JSON.parseObject(cmdstr, ConvertPDF2Word.class);

        // Prints true only when opType is exactly "PDF2Word"; a missing opType throws
        // NullPointerException here instead.
        System.out.println("TEST result: " + cmd.getOpType().equals("PDF2Word") +
                ", json object: ConvertPDF2Word.opType: " + cmd.getOpType()
        );
    }

    @Data
    public class opData {
        @Data
        public class info
        {
            String title;
            Long pageCount;
            String path;
            boolean isEncrypted;
        }

        @Data
        public class config
        {
            boolean isOCREnable;
            private List<String> OCRLanguages = new ArrayList<String>();
        }

        info info;

        config config;

        private List<Long> convertRange = new ArrayList<Long>();

        String password;

        String outputPath;
    }



    private opData opData;
}
