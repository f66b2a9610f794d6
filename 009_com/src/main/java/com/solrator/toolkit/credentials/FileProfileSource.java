package com.solrator.toolkit.credentials;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

final class FileProfileSource extends ProfileStreamBase {
    int getVersion() {
        return 1;
    }

    FileProfileSource(String fileName) throws FileNotFoundException {
        FileInputStream inputStream = new FileInputStream(fileName);
        try {
            profile = new ProtectedIniFile(inputStream);
        } finally {
            try {
                // A close failure is ignored, since the stream is no longer needed once
                // parsing has finished.
                inputStream.close();
            } catch (Exception e) {
                ;
            }
        }
    }
}
