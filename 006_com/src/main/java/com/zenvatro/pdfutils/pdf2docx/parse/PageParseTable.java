/*
 * Detects tables on one PDF page with Tabula and keeps the plausible ones for later lookups. parse
 * chooses the stream, guess or lattice algorithm from JavaC.debug and stores every detection in
 * pageobj.tables_orig. Each detection is then screened by __is_dup_table and isValidTable, and
 * accepted tables are appended to pageobj.tables, with a matching empty list in table_blocks.
 * nFindTableByRect and bInTableByGraphics then map a rectangle, or a graphics object's path
 * bounds, to an accepted table by overlap of more than half its area. They return -1 or false
 * while tables is null, which is what parse leaves after a failure.
 */
package com.zenvatro.pdfutils.pdf2docx.parse;

import com.zenvatro.pdfutils.JavaC;
import com.zenvatro.pdfutils.pdf2docx.PageObject;
import com.zenvatro.pdfutils.pdf2docx.graphics.PathsUtil;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import technology.tabula.ObjectExtractor;
import technology.tabula.Page;
import technology.tabula.Rectangle;
import technology.tabula.RectangularTextContainer;
import technology.tabula.Table;
import technology.tabula.detectors.DetectionAlgorithm;
import technology.tabula.detectors.NurminenDetectionAlgorithm;
import technology.tabula.extractors.BasicExtractionAlgorithm;
import technology.tabula.extractors.SpreadsheetExtractionAlgorithm;

public class PageParseTable {

    /**
     * Returns the index of the first accepted table whose intersection with the query rectangle is
     * more than half the query's area, else -1. Example: a 10 x 10 query (area 100) overlapping a
     * table over 6 x 10 (area 60 > 50) returns that table's index; earlier tables in the list win
     * ties.
     */
    public static int nFindTableByRect(PageObject pageobj, float x, float y, float width, float height) {
        if (null == pageobj.tables) {
            return -1;
        }
        Rectangle2D.Float rect1 = new Rectangle2D.Float(x, y, width, height);

        float rect1_area = (float) (rect1.getWidth() * rect1.getHeight());
        // Queries under 1 square unit never match, so degenerate or inverted rectangles are
        // rejected up front.
        if (rect1_area < 1.0f) {
            return -1;
        }
        for (int i = 0; i < pageobj.tables.size(); i++) {
            Table table = pageobj.tables.get(i);
            Rectangle2D.Float rect2 = new Rectangle2D.Float((float) table.getX(), (float) table.getY(),
                    (float) table.getWidth(), (float) table.getHeight());
            Rectangle2D.Float rect_inter = new Rectangle2D.Float(0, 0, 0, 0);
            Rectangle2D.Float.intersect(rect1, rect2, rect_inter);
            float rect_inter_area = (float) (rect_inter.getWidth() * rect_inter.getHeight());

            if (rect_inter_area > rect1_area * 0.5) {
                return i;
            }
        }

        return -1;
    }

    /**
     * True when a graphics object's path bounds lie mostly inside some accepted table, each table
     * grown by 1 unit per side. It uses the same more-than-half-the-area rule as nFindTableByRect.
     */
    public static boolean bInTableByGraphics(PageObject pageobj, PageObject.Graphics g) {
        if (null == pageobj.tables) {
            return false;
        }

        PathsUtil pu = new PathsUtil();
        pu.init(g.paths);

        Rectangle2D.Float rect1 = new Rectangle2D.Float(pu.getX(), pu.getY(), pu.getW(), pu.getH());
        // A point-like shape is rejected. A line with only one thin side is widened to 0.1 so its
        // area is non-zero. Example: a 200 x 0 rule becomes 200 x 0.1 (area 20), so it matches
        // when more than 100 units of its length fall inside an expanded table.
        if (rect1.width < 0.1 && rect1.height < 0.1) {
            return false;
        }

        if (rect1.width < 0.1) {
            rect1.width = 0.1f;
        }
        if (rect1.height < 0.1) {
            rect1.height = 0.1f;
        }

        float rect1_area = (float) (rect1.getWidth() * rect1.getHeight());

        for (int i = 0; i < pageobj.tables.size(); i++) {
            Table table = pageobj.tables.get(i);
            // The 1-unit margin keeps borders drawn exactly on the table edge inside. Example: a
            // table at x=50 of width 100 covers 49..151, so a rule at x=50 still intersects with
            // positive width.
            Rectangle2D.Float rect2 = new Rectangle2D.Float((float) table.getX() - 1.0f, (float) table.getY() - 1.0f,
                    (float) table.getWidth() + 2.0f, (float) table.getHeight() + 2.0f);
            Rectangle2D.Float rect_inter = new Rectangle2D.Float(0, 0, 0, 0);
            Rectangle2D.Float.intersect(rect1, rect2, rect_inter);
            float rect_inter_area = (float) (rect_inter.getWidth() * rect_inter.getHeight());
            if (rect_inter_area > rect1_area * 0.5) {
                return true;
            }
        }

        return false;
    }

    /**
     * Rejects tables under 1 unit in width or height, any table with a cell of width or height up
     * to 0.0001, a single-cell table, and any table within 10 units of the media box in both
     * dimensions. Example: on a 612 x 792 page, a 600 x 790 table (diffs 12 and 2) passes, while
     * 605 x 785 (diffs 7 and 7) is rejected.
     */
    public static boolean isValidTable(PDDocument document, PDPage pdpage, int page_idx, Table table) {
        PDRectangle mediaBox = pdpage.getMediaBox();
        float width_diff = Math.abs(mediaBox.getWidth() - table.width);
        float height_diff = Math.abs(mediaBox.getHeight() - table.height);

        int zero_cell_count = 0;
        float PRECISION = 0.0001f;

        if (table.getWidth() < 1 || table.getHeight() < 1) {
            return false;
        }

        for (int i = 0; i < table.getRowCount(); i++) {
            for (int j = 0; j < table.getColCount(); j++) {
                RectangularTextContainer cell = table.getCell(i, j);
                if (cell.width <= PRECISION || cell.height <= PRECISION) {
                    zero_cell_count++;
                }
            }
        }

        // One collapsed cell is enough to discard the whole table.
        if (zero_cell_count > 0) {
            return false;
        }

        // 单行单列，无效
        if (table.getRowCount() <= 1 && table.getColCount() <= 1) {
            return false;
        }

        // 表格尺寸和页面尺寸几乎一模一样，一般为无效数据
        if (width_diff <= 10.0f && height_diff <= 10.0f) {
            return false;
        }

        return true;
    }

    /**
     * Guess mode runs the Nurminen detector to find candidate regions, crops the page to each
     * region and runs stream extraction inside it. A region may yield zero or several tables, and
     * the results are concatenated in detection order.
     */
    public static List<Table> extractTables_guess(Page page) {
        DetectionAlgorithm detector = new NurminenDetectionAlgorithm();
        List<Rectangle> guesses = detector.detect(page);

        List<Table> tables = new ArrayList<Table>();

        BasicExtractionAlgorithm basicExtractor = new BasicExtractionAlgorithm();

        for (Rectangle guessRect : guesses) {
            Page guess = page.getArea(guessRect);
            tables.addAll(basicExtractor.extract(guess));
        }

        return tables;
    }

    /**
     * Stream mode runs Tabula's basic extraction over the whole page as one area.
     */
    public static List<Table> extractTables_stream(Page page) {
        BasicExtractionAlgorithm bea = new BasicExtractionAlgorithm();
        return bea.extract(page);
    }

    /**
     * Lattice mode runs Tabula's spreadsheet extraction, which builds cells from ruling lines.
     */
    public static List<Table> extractTables_lattice(Page page) {
        SpreadsheetExtractionAlgorithm sea = new SpreadsheetExtractionAlgorithm();
        return sea.extract(page);
    }

    /**
     * Prints the table's size and every cell's edges, but only at debug level 1000 or above;
     * otherwise it does nothing.
     */
    public static void dump_table(Table tabula, String debugstr) {
        if (JavaC.debug.getDebugLevel() >= 1000L) {
            System.out.println(debugstr);
            System.out.println(String.format("        table row: %d, col: %d, info: %s", tabula.getRowCount(),
                    tabula.getColCount(), tabula));
            for (int j = 0; j < tabula.getRowCount(); j++) {
                for (int k = 0; k < tabula.getColCount(); k++) {
                    RectangularTextContainer cell = tabula.getCell(j, k);
                    System.out.println(String.format(
                            "        row: %d, col: %d; left: %.2f, right: %.2f, top: %.2f, bottom: %.2f; width: %.2f, height: %.2f",
                            j, k, cell.getLeft(), cell.getRight(), cell.getTop(), cell.getBottom(), cell.getWidth(),
                            cell.getHeight()));
                }
            }
        }
    }

    /**
     * Snaps cells to a shared grid in place so that neighbouring columns and rows touch with no
     * gaps or overlaps. It requires at least one row and one column, or the seeding indexes fail.
     */
    public static void __fix_table(Table tabula) {
        float x_start[] = new float[tabula.getColCount()];
        float x_end[] = new float[tabula.getColCount()];
        for (int i = 0; i < tabula.getColCount(); i++) {
            // The sentinels let the first cell replace them. The first start is seeded with the
            // table's left edge and the last end with its right edge, so the outer columns never
            // shrink inside the table bounds.
            x_start[i] = 9999999;
            x_end[i] = 0;
        }
        x_start[0] = tabula.getLeft();
        x_end[tabula.getColCount() - 1] = tabula.getRight();
        for (int i = 0; i < tabula.getColCount(); i++) {
            for (int j = 0; j < tabula.getRowCount(); j++) {
                RectangularTextContainer cell = tabula.getCell(j, i);
                if (x_start[i] > cell.getLeft()) {
                    x_start[i] = cell.getLeft();
                }
                if (x_end[i] < cell.getRight()) {
                    x_end[i] = cell.getRight();
                }
            }
        }
        for (int i = 0; i < tabula.getColCount(); i++) {
            if (i == tabula.getColCount() - 1) {
                continue;
            }
            // Adjacent columns meet at the midpoint of the gap or overlap between them. Example:
            // column 0 ends at 100 and column 1 starts at 110, so both become 105.
            float mid = (x_end[i] + x_start[i + 1]) / 2;
            x_start[i + 1] = mid;
            x_end[i] = mid;
        }
        for (int i = 0; i < tabula.getColCount(); i++) {
            for (int j = 0; j < tabula.getRowCount(); j++) {
                RectangularTextContainer cell = tabula.getCell(j, i);
                cell.setLeft(x_start[i]);
                cell.setRight(x_end[i]);
                // Width is set to match the new edges so that width, left and right stay
                // consistent.
                cell.width = x_end[i] - x_start[i];
            }
        }

        if (JavaC.debug.getDebugLevel() >= 1000L) {
            dump_table(tabula, "after fix table col:");
        }

        // Rows get the same treatment using top and bottom, seeded from the table's top and
        // bottom.
        float y_start[] = new float[tabula.getRowCount()];
        float y_end[] = new float[tabula.getRowCount()];
        for (int i = 0; i < tabula.getRowCount(); i++) {
            y_start[i] = 9999999;
            y_end[i] = 0;
        }
        y_start[0] = tabula.getTop();
        y_end[tabula.getRowCount() - 1] = tabula.getBottom();
        for (int i = 0; i < tabula.getRowCount(); i++) {
            for (int j = 0; j < tabula.getColCount(); j++) {
                RectangularTextContainer cell = tabula.getCell(i, j);
                if (y_start[i] > cell.getTop()) {
                    y_start[i] = cell.getTop();
                }
                if (y_end[i] < cell.getBottom()) {
                    y_end[i] = cell.getBottom();
                }
            }
        }
        for (int i = 0; i < tabula.getRowCount(); i++) {
            if (i == tabula.getRowCount() - 1) {
                continue;
            }
            float mid = (y_end[i] + y_start[i + 1]) / 2;
            y_start[i + 1] = mid;
            y_end[i] = mid;
        }
        for (int i = 0; i < tabula.getRowCount(); i++) {
            for (int j = 0; j < tabula.getColCount(); j++) {
                RectangularTextContainer cell = tabula.getCell(i, j);
                cell.setTop(y_start[i]);
                cell.setBottom(y_end[i]);
                cell.height = y_end[i] - y_start[i];
            }
        }

        if (JavaC.debug.getDebugLevel() >= 1000L) {
            dump_table(tabula, "after fix table row:");
        }
    }

    /**
     * True when an earlier detection covers more than half of this table's width and more than
     * half of its height. Index 0 is never a duplicate. Earlier detections count even if they were
     * rejected as invalid. Example: a 100 x 40 table overlapping an earlier one over 60 x 25 is a
     * duplicate.
     */
    public static boolean __is_dup_table(List<Table> tables, int idx) {
        if (0 == idx) {
            return false;
        }

        Table table = tables.get(idx);
        for (int i = 0; i < idx; i++) {
            Table earlier_table = tables.get(i);
            Rectangle2D.Float rect1 = new Rectangle2D.Float((float) table.getX(), (float) table.getY(),
                    (float) table.getWidth(), (float) table.getHeight());
            Rectangle2D.Float rect2 = new Rectangle2D.Float((float) earlier_table.getX(), (float) earlier_table.getY(),
                    (float) earlier_table.getWidth(), (float) earlier_table.getHeight());
            Rectangle2D.Float rect_inter = new Rectangle2D.Float(0, 0, 0, 0);
            Rectangle2D.Float.intersect(rect1, rect2, rect_inter);
            if (rect_inter.width > rect1.width / 2 && rect_inter.height > rect1.height / 2) {
                return true;
            }
        }

        return false;
    }

    public static boolean parse(PDDocument document, int page_idx, PageObject pageobj) {
        // pageobj.page must already be set (PageParseWord.parse does it), because isValidTable
        // reads its media box. pageobj.tables and table_blocks must exist before this call.
        System.out.println("PageParseTable.parse(" + page_idx + ") enter");

        try {
            ObjectExtractor oe = new ObjectExtractor(document);
            // Tabula numbers pages from 1, while page_idx starts at 0.
            Page page = oe.extract(page_idx + 1);
            // "stream" and "guess" are matched exactly; any other setting falls back to lattice.
            if (JavaC.debug.getTableAlgorithm().equals("stream")) {
                pageobj.tables_orig = extractTables_stream(page);
            } else if (JavaC.debug.getTableAlgorithm().equals("guess")) {
                pageobj.tables_orig = extractTables_guess(page);
            } else {
                pageobj.tables_orig = extractTables_lattice(page);
            }

            System.out.println("algorithm detect table count: " + pageobj.tables_orig.size());
            for (int i = 0; i < pageobj.tables_orig.size(); i++) {
                Table table = pageobj.tables_orig.get(i);

                dump_table(table, "");

                String isvalid;
                if (__is_dup_table(pageobj.tables_orig, i)) {
                    isvalid = "invalid******";
                } else if (isValidTable(document, pageobj.page, page_idx, table)) {

                    // Only guess-mode tables are snapped to a grid; the other algorithms keep
                    // Tabula's cell bounds.
                    if (JavaC.debug.getTableAlgorithm().equals("guess")) {
                        __fix_table(table);
                    }

                    // The key is read before the add, so it equals the index the table is about to
                    // get in tables.
                    pageobj.table_blocks.put(pageobj.tables.size(), new ArrayList<>());
                    pageobj.tables.add(table);
                    isvalid = "valid******";
                } else {
                    isvalid = "invalid";
                }
                System.out.println(String.format(
                        "        page_idx: %d, table_id: %d, row: %d, col: %d, top: %.2f, bottom: %.2f, left: %.2f, right: %.2f, result: %s",
                        pageobj.page_idx, i, table.getRowCount(), table.getColCount(), table.getTop(),
                        table.getBottom(), table.getLeft(), table.getRight(), isvalid));
            }
            oe.close();

            System.out.println("page table count: " + pageobj.tables.size());

            System.out.println("PageParseTable.parse(" + page_idx + ") success");
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null tables list marks this page as having no usable tables, so the lookup helpers
        // return -1 or false.
        pageobj.tables = null;

        System.out.println("PageParseTable.parse(" + page_idx + ") failed");
        return false;
    }
}
