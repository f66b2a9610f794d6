/*
 * Result of a PDF password check: error is false on success and true on failure, and errorCode
 * carries a numeric code that may be null. Test parses a saved sample of this result through
 * fastjson and prints whether it reports success.
 */
package com.zenvatro.pdfutils.json;

import com.alibaba.fastjson.JSON;
import com.zenvatro.pdfutils.utils.GetFileContent;

/**
 * 验证pdf密码 返回Json
 */
public class VerifyPDFPasswordReturn
{
    //返回错误，false 表示命令执行成功，true 则表示命令执行失败。
    private boolean error;
    //错误码
    Long errorCode;

    /**
     * Builds the path by plain concatenation, so app_path must end with a separator; the printed
     * TEST result is true exactly when the parsed error flag is false.
     */
    public static void Test(String app_path)
    {
        String filename = "json_command_tool_VerifyPDFPassword_return.txt";
        String cmdstr = GetFileContent.read(app_path + filename);
        VerifyPDFPasswordReturn cmd = JSON.parseObject(cmdstr, VerifyPDFPasswordReturn.class);
        {
            System.out.println("TEST result: " + (false == cmd.isError()) + ", json object: " + VerifyPDFPasswordReturn.class.getSimpleName() + ".error" + ": " + cmd.isError());
        }
    }

    public boolean isError()
    {
        return error;
    }

    public Long getErrorCode()
    {
        return errorCode;
    }

    public void setError(boolean error)
    {
        this.error = error;
    }

    public void setErrorCode(Long errorCode)
    {
        this.errorCode = errorCode;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (!(o instanceof VerifyPDFPasswordReturn))
            return false;
        VerifyPDFPasswordReturn other = (VerifyPDFPasswordReturn) o;
        if (!other.canEqual(this)) return false;
        if (this.isError() != other.isError()) return false;
        Object this$errorCode = this.getErrorCode();
        Object other$errorCode = other.getErrorCode();
        if (this$errorCode == null ? other$errorCode != null : !this$errorCode.equals(other$errorCode)) return false;
        return true;
    }

    protected boolean canEqual(Object other)
    {
        return other instanceof VerifyPDFPasswordReturn;
    }

    @Override
    public int hashCode()
    {
        int PRIME = 59;
        int result = 1;
        // A true error adds 79 and a false one adds 97; for example, error false with a null
        // errorCode gives (1*59+97)*59+43 = 9247.
        result = result * PRIME + (this.isError() ? 79 : 97);
        Object $errorCode = this.getErrorCode();
        result = result * PRIME + ($errorCode == null ? 43 : $errorCode.hashCode());
        return result;
    }

    @Override
    public String toString()
    {
        return "VerifyPDFPasswordReturn(error=" + this.isError() + ", errorCode=" + this.getErrorCode() + ")";
    }
}
