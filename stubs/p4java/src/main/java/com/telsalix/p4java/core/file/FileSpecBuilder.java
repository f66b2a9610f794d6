// Stand-in for the file specification list helpers.
package com.telsalix.p4java.core.file;

import com.telsalix.p4java.impl.generic.core.file.FileSpec;

import java.util.ArrayList;
import java.util.List;

public class FileSpecBuilder {
    private FileSpecBuilder() {
    }

    public static List<IFileSpec> makeFileSpecList(String... paths) {
        return makeFileSpecList(List.of(paths));
    }

    public static List<IFileSpec> makeFileSpecList(List<String> paths) {
        List<IFileSpec> specs = new ArrayList<>();
        for (String path : paths) {
            if (path != null) specs.add(new FileSpec(path));
        }
        return specs;
    }

    public static List<IFileSpec> getValidFileSpecs(List<IFileSpec> specs) {
        List<IFileSpec> valid = new ArrayList<>();
        if (specs != null) {
            for (IFileSpec spec : specs) {
                if (spec != null && spec.getOpStatus() == FileSpecOpStatus.VALID) valid.add(spec);
            }
        }
        return valid;
    }
}
