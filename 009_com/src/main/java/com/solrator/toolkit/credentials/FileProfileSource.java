package com.solrator.toolkit.credentials;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

final class FileProfileSource extends ProfileStreamBase {
    int getVersion() {
        return 1;
    }

    FileProfileSource(String fileName) throws FileNotFoundException {
        FileInputStream inputStream = new FileInputStream(fileName);
        profile = new ProtectedIniFile(inputStream);
        try {
            // A close failure is ignored, since the profile has already been built from the
            // stream.
            inputStream.close();
        } catch (Exception e) {
            ;
        }
    }
}
