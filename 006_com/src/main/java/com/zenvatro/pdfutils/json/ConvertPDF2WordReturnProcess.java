/*
 * Maps a JSON progress reply: an error flag plus a nested progress record with source file,
 * destination file and a decimal value. Test parses a sample file with fastjson and prints the
 * outcome.
 */
package com.zenvatro.pdfutils.json;

import com.alibaba.fastjson.JSON;
import com.zenvatro.pdfutils.utils.GetFileContent;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class ConvertPDF2WordReturnProcess {
    private boolean error;

    private progress progress;

    @Data
    public class progress {
        String srcfile;
        String dstfile;
        BigDecimal value;
    }

    public static void Test(String app_path) {
        String filename = "json_command_convert_PDF2WordResultProcess.txt";
        String cmdstr = GetFileContent.read(app_path + filename);
        ConvertPDF2WordReturnProcess cmd = JSON.parseObject(cmdstr, ConvertPDF2WordReturnProcess.class);
        // A missing progress object makes getProgress().getValue() throw NullPointerException
        // before anything prints. The result reads true only when error is false.
        System.out.println("TEST result: " + (!cmd.isError())+", json object: ConvertPDF2WordReturnProcess.progress.value: " + cmd.getProgress().getValue());

    }
}
