// Stand-in for a depot client workspace.
package com.telsalix.p4java.client;

import com.telsalix.p4java.core.file.IFileSpec;

import java.util.List;

public interface IClient {
    String getName();
    String getRoot();
    List<IFileSpec> localWhere(List<IFileSpec> files);
}
