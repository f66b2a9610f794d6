// Stand-in for the command result map helpers: "code0" is "error" or "info", "fmt0" the message.
package com.telsalix.p4java.impl.mapbased.server.cmd;

import com.telsalix.p4java.exception.AccessException;
import com.telsalix.p4java.exception.P4JavaException;

import java.util.Map;

public class ResultMapParser {
    private ResultMapParser() {
    }

    public static void handleErrorStr(Map<String, Object> map) throws P4JavaException {
        // The library decodes a numeric code0; this stub compares it with the text "error".
        if (map != null && "error".equals(map.get("code0"))) {
            String msg = String.valueOf(map.get("fmt0"));
            if (msg.contains("protections")) throw new AccessException(msg);
            throw new P4JavaException(msg);
        }
    }

    public static boolean isInfoMessage(Map<String, Object> map) {
        return map != null && "info".equals(map.get("code0"));
    }

    public static String getInfoStr(Map<String, Object> map) {
        return map == null ? null : (String) map.get("fmt0");
    }
}
