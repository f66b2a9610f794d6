// Stand-in for a depot file's fstat record.
package com.telsalix.p4java.core.file;

import java.util.Map;

public interface IExtendedFileSpec extends IFileSpec {
    Map<String, byte[]> getAttributes();
    String getDigest();
    String getHeadType();
    FileAction getHeadAction();
}
