/*
 * Reply to GetThumbnailOfPage; on success data echoes outputPath and gives the rendered image's
 * actual pixel size, which Tools reads from the image rather than from the request.
 */
package com.zenvatro.pdfutils.json;

import com.alibaba.fastjson.JSON;
import com.zenvatro.pdfutils.utils.GetFileContent;
import lombok.Data;

@Data
public class GetThumbnailOfPageReturn {
    private boolean error;
    Long errorCode;

    private data data;

    @Data
    public class data {
        String outputPath;
        Long width;
        Long height;
    }

    public static void Test(String app_path) {
        String filename = "json_command_tool_GetThumbnailOfPage_return.txt";
        String cmdstr = GetFileContent.read(app_path + filename);
        GetThumbnailOfPageReturn cmd = JSON.parseObject(cmdstr, GetThumbnailOfPageReturn.class);
        // Prints true when error is false.
        System.out.println("TEST result: " + (false == cmd.isError())+", json object: GetThumbnailOfPageReturn.error: " + cmd.isError());
    }
}
