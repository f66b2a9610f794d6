/*
 * Fills the database named by base.properties with three users, two tags, two quizzes and four
 * attempts, then builds App from it and checks what the report table and the Excel export show.
 * fillDatabase deletes every row of the five tables first, so each run starts from the same data.
 * Every test builds its own App, and with it its own Base connection and tag state.
 */
package ru.obderex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Properties;

import javax.swing.table.TableModel;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs against the MariaDB database that .ci/run starts and base.properties names.
 */
class AppTest {

    @BeforeAll
    static void fillDatabase() throws Exception {
        Properties settings = new Properties();
        try (InputStream in = AppTest.class.getResourceAsStream("/base.properties")) {
            settings.load(in);
        }
        try (Connection c = DriverManager.getConnection(settings.getProperty("url"),
                settings.getProperty("user"), settings.getProperty("password"))) {
            // Emptied before inserting, so ids such as 1 and 10 never collide with rows left by a
            // previous run.
            for (String table : new String[] {"mdl_user", "mdl_tag", "mdl_tag_instance", "mdl_quiz", "mdl_quiz_attempts"}) {
                c.createStatement().executeUpdate("DELETE FROM " + table);
            }
            // Values are flat, one row after another; insert splits them by the statement's
            // parameter count.
            insert(c, "INSERT INTO mdl_user (id, username, email) VALUES (?, ?, ?)",
                    1, "alice", "alice@example.org", 2, "bob", "bob@example.org", 3, "carol", "carol@example.org");
            insert(c, "INSERT INTO mdl_tag (id, name) VALUES (?, ?)", 1, "math", 2, "physics");
            // User 1 gets tags 1 and 2 and user 2 gets tag 1, so math matches users 1 and 2, and
            // math with physics matches only user 1.
            insert(c, "INSERT INTO mdl_tag_instance (tagid, itemtype, itemid) VALUES (?, ?, ?)",
                    1, "user", 1, 2, "user", 1, 1, "user", 2);
            insert(c, "INSERT INTO mdl_quiz (id, name) VALUES (?, ?)", 10, "Algebra", 20, "Optics");
            // Six values per row: user 1 takes quiz 10 in 65 seconds, user 2 quiz 20 in 3725
            // seconds and quiz 10 in 60, and user 3 only quiz 30, which mdl_quiz lacks.
            insert(c, "INSERT INTO mdl_quiz_attempts (quiz, userid, attempt, timestart, timefinish, sumgrades) VALUES (?, ?, ?, ?, ?, ?)",
                    10, 1, 1, 1000, 1065, 8.5, 20, 2, 1, 2000, 5725, 6.0, 10, 2, 1, 100, 160, 4.0,
                    30, 3, 1, 300, 330, 7.0);
        }
    }

    /**
     * Parameter i % columns + 1 cycles through the placeholders, and the statement runs after each
     * full row; with 3 columns, 9 values give 3 inserts, and trailing values short of a full row
     * are set but never executed.
     */
    private static void insert(Connection c, String sql, Object... values) throws Exception {
        try (PreparedStatement st = c.prepareStatement(sql)) {
            int columns = st.getParameterMetaData().getParameterCount();
            for (int i = 0; i < values.length; i++) {
                st.setObject(i % columns + 1, values[i]);
                if (i % columns == columns - 1) {
                    st.executeUpdate();
                }
            }
        }
    }

    /**
     * Casts to ReportTableModel, so any other model throws; every name is followed by |, giving
     * for example id|login|.
     */
    private static String headerOf(TableModel model) {
        StringBuilder header = new StringBuilder();
        for (Object name : ((ReportTableModel) model).getHeader()) {
            header.append(name).append('|');
        }
        return header.toString();
    }

    @Test
    void startShowsTheReportOfAllUsersFromTheDatabase() throws Exception {
        App app = new App(new Base());
        TableModel shown = app.getReportPane().getReportTable().getModel();

        // Each quiz name is followed by its own time column, Algebra before Optics.
        assertEquals("id|login|mail|Algebra|time|Optics|time|", headerOf(shown));
        assertEquals(3, shown.getRowCount());
        assertEquals("alice", shown.getValueAt(0, 1));
        assertEquals(8.5, shown.getValueAt(0, 3));
        // 65 seconds shown as hh:mm:ss; the 3725 seconds below give 01:02:05.
        assertEquals("00:01:05", shown.getValueAt(0, 4));
        assertEquals(6.0, shown.getValueAt(1, 5));
        assertEquals("01:02:05", shown.getValueAt(1, 6));
        // User 3 attempted no listed quiz, so the grade cell is null.
        assertNull(shown.getValueAt(2, 3));
    }

    @Test
    void anAttemptOfAQuizNotInTheQuizListLeavesTheUsersIdAndLogin() throws Exception {
        // carol's only attempt is of quiz 30, which mdl_quiz no longer has
        App app = new App(new Base());
        TableModel shown = app.getReportPane().getReportTable().getModel();

        assertEquals(3, shown.getValueAt(2, 0));
        assertEquals("carol", shown.getValueAt(2, 1));
        assertNull(shown.getValueAt(2, 3));
        assertNull(shown.getValueAt(2, 5));
    }

    @Test
    void addingTagsNarrowsTheShownReportAndRemovingWidensIt() throws Exception {
        App app = new App(new Base());

        app.getTagPane().getCurrentTagField().setText("math");
        TagControls.addTag(app);
        TableModel shown = app.getReportPane().getReportTable().getModel();
        // The table shows the pane's own model, the same one toExcell is called on in the export
        // test.
        assertSame(app.getReportPane().getReportTableModel(), shown);
        assertEquals(2, shown.getRowCount());
        assertEquals("id|login|mail|Algebra|time|Optics|time|", headerOf(shown));

        app.getTagPane().getCurrentTagField().setText("physics");
        TagControls.addTag(app);
        shown = app.getReportPane().getReportTable().getModel();
        assertEquals(1, shown.getRowCount());
        assertEquals("alice", shown.getValueAt(0, 1));
        // Only user 1 remains, who attempted Algebra alone, so the Optics columns go as well.
        assertEquals("id|login|mail|Algebra|time|", headerOf(shown));
        assertEquals("Algebra", app.getReportPane().getReportTable().getColumnModel().getColumn(3).getHeaderValue());
        assertEquals("Перечень тегов:\nmath\nphysics", app.getTagPane().getTagArea().getText());

        app.getTagPane().getCurrentTagField().setText("physics");
        TagControls.removeTag(app);
        app.getTagPane().getCurrentTagField().setText("math");
        TagControls.removeTag(app);
        // Removing both tags empties the filter, which keeps every user again.
        assertEquals(3, app.getReportPane().getReportTable().getModel().getRowCount());
    }

    @Test
    void excelExportWritesTheShownRowsToSheetReport(@TempDir Path dir) throws Exception {
        App app = new App(new Base());
        app.getTagPane().getCurrentTagField().setText("math");
        TagControls.addTag(app);
        File file = dir.resolve("report.xlsx").toFile();

        app.getReportPane().getReportTableModel().toExcell(file);

        try (XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(file))) {
            XSSFSheet sheet = book.getSheet("Report");
            assertEquals("time", sheet.getRow(0).getCell(4).getStringCellValue());
            // Last row index 2: the header plus the two users tagged math.
            assertEquals(2, sheet.getLastRowNum());
            assertEquals("bob", sheet.getRow(2).getCell(1).getStringCellValue());
            // Grades are written as text, 4.0 for user 2's Algebra attempt; user 1's missing
            // Optics grade is an empty string.
            assertEquals("4.0", sheet.getRow(2).getCell(3).getStringCellValue());
            assertEquals("", sheet.getRow(1).getCell(5).getStringCellValue());
        }
    }
}
