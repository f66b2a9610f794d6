/*
 * Holds the GetPDFInfo command, an opType and an opData with the PDF path and password, which
 * fastjson fills through Lombok accessors; Test parses a sample command file and prints whether
 * opType reads GetPDFInfo.
 */
package com.zenvatro.pdfutils.json;

import com.alibaba.fastjson.JSON;
import com.zenvatro.pdfutils.utils.GetFileContent;
import lombok.Data;

@Data
public class GetPDFInfo {
    private String opType;
    private opData opData;

    @Data
    public class opData {
        String path;
        String password;
    }

    public static void Test(String app_path) {
        String filename = "json_command_tool_GetPDFInfo.txt";
        String cmdstr = GetFileContent.read(app_path + filename);
        GetPDFInfo cmd = JSON.parseObject(cmdstr, GetPDFInfo.class);
        System.out.println("TEST result: " + (cmd.getOpType().equals("GetPDFInfo"))+", json object: GetPDFInfo.opType: " + cmd.getOpType());
    }
}
