package com.nortetix.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortetix.format.SmartHTMLFormatter;
import com.nortetix.io.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The utility library's jobs: FileMaker XML export of rows, the small HTTP server, text to HTML. */
class LibraryTest {

    @Test
    void exportsRowsAsFileMakerXml() throws Exception {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("name", "Alice & Bob");
        row.put("age", 42);
        FMPXMLExport export = new FMPXMLExport();
        export.setFieldNames(Arrays.asList("name", "age"));
        export.setRows(Arrays.asList(row));
        String xml = export.getXMLString();
        assertTrue(xml.contains("<COL><DATA>Alice &amp; Bob</DATA></COL><COL><DATA>42</DATA></COL>"), xml);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FMPXMLExport2 streamed = new FMPXMLExport2(out, new FMPXMLExport2.FieldElement[]{
                new FMPXMLExport2.FieldElement("name"), new FMPXMLExport2.FieldElement("age", FMPXMLExport2.FieldElement.TYPE_NUMBER)}, 1);
        streamed.addRow(new Object[]{"Alice & Bob", 42});
        streamed.close();
        String xml2 = out.toString("UTF-8");
        assertTrue(xml2.contains("Alice &amp; Bob") && xml2.contains("<FIELD") && xml2.contains("42"), xml2);
    }

    @Test
    void answersAnHttpRequest() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread serverThread = new Thread(() -> {
                try (Socket client = socket.accept()) {
                    HttpServer server = new HttpServer(client);
                    server.setFullResponseHeader("HTTP/1.1 204 No Response\r\n\r\n");
                    server.sendResponse();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            serverThread.start();
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + socket.getLocalPort() + "/hello").openConnection();
            assertEquals(204, connection.getResponseCode());
            serverThread.join(5000);
        }
    }

    @Test
    void formatsTextAsHtml() {
        SmartHTMLFormatter formatter = new SmartHTMLFormatter();
        String html = formatter.format("First paragraph.\n\nSee www.example.org and a < b.");
        assertTrue(html.contains("<p>First paragraph.</p>"), html);
        assertTrue(html.contains("<a href=\"http://www.example.org\"") && html.contains("a &lt; b"), html);
    }
}
