/*
 * Maps a JSON success reply with an error flag and a numeric error code. Test parses a sample file
 * with fastjson and prints both.
 */
package com.zenvatro.pdfutils.json;

import com.alibaba.fastjson.JSON;
import com.zenvatro.pdfutils.utils.GetFileContent;
import lombok.Data;

@Data
public class ConvertPDF2WordReturnSuccess {
    private boolean error;
    Long errorCode;

    public static void Test(String app_path) {
        String filename = "json_command_convert_PDF2WordResultSuccess.txt";
        String cmdstr = GetFileContent.read(app_path + filename);
        ConvertPDF2WordReturnSuccess cmd = JSON.parseObject(cmdstr, ConvertPDF2WordReturnSuccess.class);
        // errorCode is a boxed Long, so when the JSON omits it this line prints null instead of
        // failing.
        System.out.println("TEST result: " + (!cmd.isError())+", json object: ConvertPDF2WordReturnSuccess.errorCode: " + cmd.getErrorCode());

    }
}
