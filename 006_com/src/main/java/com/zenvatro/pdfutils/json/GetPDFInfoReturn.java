/*
 * Reply to GetPDFInfo that Tools fills and serializes: an error flag, a numeric code and a data
 * block with title, page count, path and encryption flag.
 */
package com.zenvatro.pdfutils.json;

import com.alibaba.fastjson.JSON;
import com.zenvatro.pdfutils.utils.GetFileContent;
import lombok.Data;

@Data
public class GetPDFInfoReturn {
    private boolean error;
    Long errorCode;

    private data data;

    /**
     * The same fields as ConvertPDF2Word.opData.info, which the host fills from this reply.
     */
    @Data
    public class data {
        String title;
        Long pageCount;
        String path;
        boolean isEncrypted;
    }

    public static void Test(String app_path) {
        String filename = "json_command_tool_GetPDFInfo_return.txt";
        String cmdstr = GetFileContent.read(app_path + filename);
        GetPDFInfoReturn cmd = JSON.parseObject(cmdstr, GetPDFInfoReturn.class);
        // Prints true when the sample reply's error flag is false.
        System.out.println("TEST result: " + (false == cmd.isError())+", json object: GetPDFInfoReturn.error: " + cmd.isError());
    }
}
