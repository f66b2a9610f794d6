/*
 * Command to check a PDF password, with the same opData shape as GetPDFInfo; Test reports whether
 * a sample command's opType reads VerifyPDFPassword.
 */
package com.zenvatro.pdfutils.json;

import com.alibaba.fastjson.JSON;
import com.zenvatro.pdfutils.utils.GetFileContent;
import lombok.Data;

@Data
public class VerifyPDFPassword {
    private String opType;
    private opData opData;

    @Data
    public class opData {
        String path;
        String password;
    }

    public static void Test(String app_path) {
        String filename = "json_command_tool_VerifyPDFPassword.txt";
        String cmdstr = GetFileContent.read(app_path + filename);
        VerifyPDFPassword cmd = JSON.parseObject(cmdstr, VerifyPDFPassword.class);
        // A null parse result is printed as a false test result rather than dereferenced.
        if (cmd == null) {
            System.out.println("TEST result: false, json object: VerifyPDFPassword is null");
            return;
        }
        System.out.println("TEST result: " + (cmd.getOpType().equals("VerifyPDFPassword"))+", json object: VerifyPDFPassword.opType: " + cmd.getOpType());
    }
}
