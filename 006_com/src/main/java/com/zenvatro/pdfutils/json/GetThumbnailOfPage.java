/*
 * Command for rendering one page to a PNG: the PDF's path and password, the page, the target width
 * and the file to write, read by fastjson; Test checks the opType of a sample command.
 */
package com.zenvatro.pdfutils.json;

import com.alibaba.fastjson.JSON;
import com.zenvatro.pdfutils.utils.GetFileContent;
import lombok.Data;

@Data
public class GetThumbnailOfPage {
    private String opType;
    private opData opData;

    @Data
    public class opData {
        String path;
        String password;
        /**
         * Zero-based, like ConvertPDF2Word.opData.convertRange.
         */
        Long pageIndex;
        /**
         * Width of the PNG in pixels; the height follows the page's aspect ratio.
         */
        Long width;
        /**
         * Tools writes the PNG here after the document has been closed.
         */
        String outputPath;
    }

    public static void Test(String app_path) {
        String filename = "json_command_tool_GetThumbnailOfPage.txt";
        String cmdstr = GetFileContent.read(app_path + filename);
        GetThumbnailOfPage cmd = JSON.parseObject(cmdstr, GetThumbnailOfPage.class);
        System.out.println("TEST result: " + (cmd.getOpType().equals("GetThumbnailOfPage"))+", json object: GetThumbnailOfPage.opType: " + cmd.getOpType());
    }
}
