/*
 * Drives several library classes through their public calls, each test self-contained, and checks
 * the text or values that come back. In the HTTP tests a second thread accepts one loopback
 * connection and acts as the server, while the test thread is the client through
 * HttpURLConnection. The column-type test stands in for a JDBC metadata source with dynamic
 * proxies.
 */
package com.nortetix.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortetix.format.SmartHTMLFormatter;
import com.nortetix.io.HttpServer;
import com.nortetix.scheduler.ScheduledRunnable;
import com.nortetix.scheduler.Scheduler;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

/** The utility library's jobs: FileMaker XML export of rows, the small HTTP server, text to HTML, column types. */
class LibraryTest {

    @Test
    void exportsRowsAsFileMakerXml() throws Exception {
        // LinkedHashMap keeps insertion order, so the name column comes before the age column,
        // matching the field list and the single expected substring.
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("name", "Alice & Bob");
        row.put("age", 42);
        FMPXMLExport export = new FMPXMLExport();
        export.setFieldNames(Arrays.asList("name", "age"));
        export.setRows(Arrays.asList(row));
        String xml = export.getXMLString();
        assertTrue(xml.contains("<COL><DATA>Alice &amp; Bob</DATA></COL><COL><DATA>42</DATA></COL>"), xml);
        FMPXMLExport birthDates = new FMPXMLExport();
        // GregorianCalendar months are zero-based, so MAY, 1960, 1 is the first of May, expected
        // with the month first as 05/01/1960.
        birthDates.setRows(Arrays.asList(Collections.singletonMap("born", new GregorianCalendar(1960, GregorianCalendar.MAY, 1).getTime())));
        assertTrue(birthDates.getXMLString().contains("<DATA>05/01/1960</DATA>"), birthDates.getXMLString());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FMPXMLExport2 streamed = new FMPXMLExport2(out, new FMPXMLExport2.FieldElement[]{
                new FMPXMLExport2.FieldElement("name"), new FMPXMLExport2.FieldElement("age", FMPXMLExport2.FieldElement.TYPE_NUMBER)}, 1);
        streamed.addRow(new Object[]{"Alice & Bob", 42});
        streamed.close();
        String streamedXml = out.toString("UTF-8");
        assertTrue(streamedXml.contains("Alice &amp; Bob") && streamedXml.contains("<FIELD") && streamedXml.contains("42"), streamedXml);
    }

    @Test
    void answersAnHttpRequest() throws Exception {
        // Port 0 lets the system pick a free port. A backlog of one covers the single connection,
        // and binding to loopback keeps the test off other interfaces.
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
            // Waits for the server thread, but gives up after five seconds even if it is still
            // running.
            serverThread.join(5000);
        }
    }

    @Test
    void readsAPostedFormAndKeepsResponseHeaders() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread serverThread = new Thread(() -> {
                try (Socket client = socket.accept()) {
                    HttpServer server = new HttpServer(client);
                    server.setTimeout(5000);
                    server.setResponseHeader("X-Greeting", "hello");
                    // The parameter comes from the posted body: "name=Alice+Smith" must decode
                    // with the plus as a space, giving the body "name=Alice Smith".
                    server.setResponseString("name=" + server.getParameters().get("name"));
                    server.sendResponse();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            serverThread.start();
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + socket.getLocalPort() + "/form").openConnection();
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            // With output enabled, HttpURLConnection sends the request as a POST. It completes the
            // request when the response code is asked for.
            connection.getOutputStream().write("name=Alice+Smith".getBytes(StandardCharsets.UTF_8));
            assertEquals(200, connection.getResponseCode());
            assertEquals("hello", connection.getHeaderField("X-Greeting"));
            assertEquals("name=Alice Smith", new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            serverThread.join(5000);
        }
    }

    @Test
    void schedulerRunsATaskThatDequeuesItselfOnceAndGoesIdle() throws Exception {
        Scheduler scheduler = new Scheduler();
        scheduler.setDaemon(true);
        scheduler.start();
        AtomicInteger runs = new AtomicInteger();
        scheduler.queue(new ScheduledRunnable() {
            public long getNextRunDate() {
                return 0;
            }

            public void run() {
                runs.incrementAndGet();
                // The task removes itself on its first run. The count of 1 then shows that it ran
                // exactly once before the scheduler went idle.
                scheduler.dequeue(this);
            }
        });
        // The preemptive limit runs waitForIdle in another thread, so a hang fails the test after
        // five seconds instead of blocking it.
        assertTimeoutPreemptively(Duration.ofSeconds(5), scheduler::waitForIdle);
        assertEquals(1, runs.get());
        scheduler.shutdown();
    }

    @Test
    void formatsTextAsHtml() {
        SmartHTMLFormatter formatter = new SmartHTMLFormatter();
        String html = formatter.format("First paragraph.\n\nSee www.example.org and a < b.");
        assertTrue(html.contains("<p>First paragraph.</p>"), html);
        // The bare www host must gain an http scheme in its link, and the less-than sign must come
        // out escaped.
        assertTrue(html.contains("<a href=\"http://www.example.org\"") && html.contains("a &lt; b"), html);
    }

    @Test
    void longColumnsTakeTheDatabasesBigintType() throws Exception {
        // getTypeInfo rows (name, DATA_TYPE, PRECISION) in JDBC order, as a database with both types reports them
        Object[][] rows = {{"BIGINT", -5, 19}, {"INTEGER", 4, 10}, {"VARCHAR", 12, 32672}};
        // A one-element array lets the lambda move the cursor. It starts at -1, so the first
        // next() moves to row 0.
        int[] row = {-1};
        // The proxy answers only a few ResultSet calls. next walks the rows, getString(1) gives
        // the type name, and getInt(2) and getInt(3) give DATA_TYPE and PRECISION. Higher getInt
        // columns give 0, getShort gives 0, getBoolean gives false, and anything else gives null.
        // For example, getInt(2) on the first row gives -5.
        ResultSet typeInfo = (ResultSet) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ResultSet.class}, (p, m, a) ->
                m.getName().equals("next") ? ++row[0] < rows.length
                : m.getName().equals("getString") ? ((Integer) a[0] == 1 ? rows[row[0]][0] : null)
                : m.getName().equals("getInt") ? ((Integer) a[0] <= 3 ? rows[row[0]][(Integer) a[0] - 1] : 0)
                : m.getName().equals("getShort") ? (short) 0 : m.getName().equals("getBoolean") ? false : null);
        DatabaseMetaData metaData = (DatabaseMetaData) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DatabaseMetaData.class}, (p, m, a) -> typeInfo);
        SqlTypeConverter converter = new SqlTypeConverter(metaData);
        // Both Long and BigInteger must map to BIGINT, the first row, whose JDBC type code is -5.
        assertEquals("BIGINT", converter.sqlTypeForJavaClass(Long.class).typeName);
        assertEquals("BIGINT", converter.sqlTypeForJavaClass(java.math.BigInteger.class).typeName);
    }
}
