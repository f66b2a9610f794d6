/*
 * Maps a JSON reply to an OCR status query: an error flag, a numeric error code, and a nested data
 * record with an OCR-enabled flag and a language list. Test parses a sample file and prints the
 * outcome.
 */
package com.zenvatro.pdfutils.json;

import com.alibaba.fastjson.JSON;
import com.zenvatro.pdfutils.utils.GetFileContent;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class GetFileOCRStatusReturn {
    private boolean error;
    Long errorCode;

    private data data;


    @Data
    public class data {

        boolean isOCREnable;
        /**
         * Starts as an empty list, so readers get an empty list rather than null when nothing sets
         * it.
         */
        private List<String> OCRLanguages = new ArrayList<>();
    }

    public static void Test(String app_path) {
        String filename = "json_command_tool_GetFileOCRStatus_return.txt";
        String cmdstr = GetFileContent.read(app_path + filename);
        // json字符串-简单对象型
        GetFileOCRStatusReturn cmd = JSON.parseObject(cmdstr, GetFileOCRStatusReturn.class);
        // Only the error flag is checked, so a reply without data or errorCode still passes.
        System.out.println("TEST result: " + (false == cmd.isError())+", json object: GetFileOCRStatusReturn.error: " + cmd.isError());

    }
}
