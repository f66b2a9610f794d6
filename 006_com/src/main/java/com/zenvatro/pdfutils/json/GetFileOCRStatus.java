package com.zenvatro.pdfutils.json;

import com.alibaba.fastjson.JSON;
import com.zenvatro.pdfutils.utils.GetFileContent;
import lombok.Data;

@Data
public class GetFileOCRStatus {
    private String opType;
    private opData opData;

    @Data
    public class opData {
        String path;
        String password;
        String OCRLanguagePath;
    }

    public static void Test(String app_path) {
        String filename = "json_command_tool_GetFileOCRStatus.txt";
        String cmdstr = GetFileContent.read(app_path + filename);
        GetFileOCRStatus cmd = JSON.parseObject(cmdstr, GetFileOCRStatus.class);
        // A missing opType throws NullPointerException here, before anything prints.
        // Success requires opType to equal "GetFileOCRStatus" exactly, including case.
        System.out.println("TEST result: " + (cmd.getOpType().equals("GetFileOCRStatus"))+", json object: GetFileOCRStatus.opType: " + cmd.getOpType());
    }
}
