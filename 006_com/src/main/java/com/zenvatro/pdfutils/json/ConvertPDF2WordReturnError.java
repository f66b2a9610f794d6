/*
 * Maps the error result JSON of a PDF-to-Word conversion: an error flag, a code and a detail text.
 */
package com.zenvatro.pdfutils.json;

import com.alibaba.fastjson.JSON;
import com.zenvatro.pdfutils.utils.GetFileContent;

import lombok.Data;

@Data
public class ConvertPDF2WordReturnError {
    public static void Test(String app_path)
    {
        String filename = "json_command_convert_PDF2WordResultError.txt";

        String cmdstr = GetFileContent.read(app_path + filename);
        ConvertPDF2WordReturnError cmd = JSON.parseObject(cmdstr, ConvertPDF2WordReturnError.class);

        // The error flag is the printed result, so the sample passes only when it sets error to
        // true; errorCode is just echoed.
        System.out.println("TEST result: " + cmd.isError() +
                ", json object: ConvertPDF2WordReturnError.errorCode: " + cmd.getErrorCode()
        );
    }

    private boolean error;
    Long errorCode;
    private String errorDetail;
}
