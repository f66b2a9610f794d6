/*
 * Exercises the xlsx library end to end. Each test builds its input with Apache POI, raw bytes or
 * a zip, runs one reader, writer or updater class of the library on it, and then checks the result
 * through POI or through the temporary text files. The reader helper is used in a fixed order:
 * createExcel2007Reader, then queries and temp-file generation, then closeExcel2007Reader. Sheet
 * names are looked up 0-based, while getFileStats, getSheetRowCount and generateSheetDataTempFiles
 * take 1-based sheet numbers.
 */
package com.qualara.officeopenxml.excel2007;

import static org.junit.jupiter.api.Assertions.*;

import com.qualara.officeopenxml.OpenXMLPackageReader;
import com.qualara.officeopenxml.PackageContentsException;
import com.qualara.officeopenxml.PasswordProtectedException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openxmlformats.schemas.spreadsheetml._2006.main.types.ST_CellType;

/**
 * One test per job of the xlsx library, on files the tests make.
 */
class Excel2007JobsTest {

	/**
	 * JUnit gives each test a fresh temporary directory, so fixed names such as desc.txt and
	 * in.xlsx never collide between tests.
	 */
	@TempDir
	Path dir;

	/** Sheet "Data": a header row, a data row, a gap row and a data row; sheet "Empty"; 1904 dates. */
	private File makeWorkbook() throws Exception {
		// Row 2 is never created, so the reader has to produce a gap row. The 1904 flag is set on
		// the workbook properties so that isWorkbookIn1904Mode has something to report.
		File f = dir.resolve("in.xlsx").toFile();
		try (XSSFWorkbook wb = new XSSFWorkbook(); OutputStream os = new FileOutputStream(f)) {
			wb.getCTWorkbook().getWorkbookPr().setDate1904(true);
			CellStyle date = wb.createCellStyle();
			// The Born cell gets data format 14; the description assertion shows that this makes
			// the reader type the column as a date.
			date.setDataFormat((short) 14);
			Sheet s = wb.createSheet("Data");
			Row r = s.createRow(0);
			r.createCell(0).setCellValue("Name");
			r.createCell(1).setCellValue("Age");
			r.createCell(2).setCellValue("Born");
			r = s.createRow(1);
			r.createCell(0).setCellValue("Ann");
			r.createCell(1).setCellValue(31);
			r.createCell(2).setCellValue(40000);
			r.getCell(2).setCellStyle(date);
			r = s.createRow(3);
			r.createCell(0).setCellValue("Bob");
			r.createCell(1).setCellValue(45.5);
			wb.createSheet("Empty");
			wb.write(os);
		}
		return f;
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	void readsSheetIntoDescriptionAndDataFiles() throws Exception {
		SPSSExcel2007ReaderHelper h = new SPSSExcel2007ReaderHelper();
		h.createExcel2007Reader(makeWorkbook().getPath());
		assertTrue(h.isWorkbookIn1904Mode());
		assertEquals(2, h.getCountOfWorkSheets());
		assertEquals("Empty", h.getSheetName(1));
		assertEquals(1, h.findSheetIdFromName("Empty"));
		// The array holds first column, last column, first row and last row. Here that is columns
		// 0..2 (Name, Age, Born) and rows 0..3, with the missing row 2 inside the range.
		int[] dim = h.getFileStats(1);
		assertArrayEquals(new int[] {0, 2, 0, 3}, dim);
		// Rows 0 to 3 give four, so the gap row is counted too.
		assertEquals(4, h.getSheetRowCount(1));

		File desc = dir.resolve("desc.txt").toFile();
		File data = dir.resolve("data.txt").toFile();
		// With true as the last argument, row 0 goes to the description file as variable names and
		// the data file gets rows 1 to 3 only. The tests treat a return of 0 as success.
		assertEquals(0, h.generateSheetDataTempFiles(1, desc.getPath(), data.getPath(), dim, true));
		h.closeExcel2007Reader();
		assertEquals("\"Name\"\t2\t3\t0\n\"Age\"\t1\t4\t1\n\"Born\"\t"
				+ StyleSheetData.ExcelX_CELL_TYPE_XDATE_DMY + "\t10\t0\n", read(desc));
		// Strings are quoted and numbers come out as doubles (31 becomes 31.0). The date cell
		// keeps its serial number 40000.0, and every row ends with a tab. The gap row becomes
		// three empty fields, and Bob's missing Born value is an empty field too.
		assertEquals("\"Ann\"\t31.0\t40000.0\t\n\t\t\t\n\"Bob\"\t45.5\t\t\n", read(data));
	}

	/** A range of all zeros stands for the sheet's own dimension: one cell here, none on "Empty". */
	@Test
	void readsSingleCellSheetAndSkipsEmptySheet() throws Exception {
		File f = dir.resolve("one.xlsx").toFile();
		try (XSSFWorkbook wb = new XSSFWorkbook(); OutputStream os = new FileOutputStream(f)) {
			wb.createSheet("One").createRow(0).createCell(0).setCellValue("only");
			wb.createSheet("Empty");
			wb.write(os);
		}
		SPSSExcel2007ReaderHelper h = new SPSSExcel2007ReaderHelper();
		h.createExcel2007Reader(f.getPath());
		File desc = dir.resolve("desc.txt").toFile();
		File data = dir.resolve("data.txt").toFile();
		// Without the flag, row 0 is data, so the single cell appears in the data file rather than
		// as a variable name.
		h.generateSheetDataTempFiles(1, desc.getPath(), data.getPath(), h.getFileStats(1));
		assertEquals("\"only\"\t\n", read(data));
		// Sheet 2 is Empty. Writing its files to the same paths overwrites the earlier output
		// rather than appending, which the empty-string assertion below relies on.
		h.generateSheetDataTempFiles(2, desc.getPath(), data.getPath(), h.getFileStats(2));
		h.closeExcel2007Reader();
		assertEquals("", read(data));
	}

	/** A sheet holding only the variable names gives the names and no data rows. */
	@Test
	void readsSheetOfVariableNamesOnly() throws Exception {
		File f = dir.resolve("names.xlsx").toFile();
		try (XSSFWorkbook wb = new XSSFWorkbook(); OutputStream os = new FileOutputStream(f)) {
			Row r = wb.createSheet("Names").createRow(0);
			r.createCell(0).setCellValue("Name");
			r.createCell(1).setCellValue("Age");
			wb.write(os);
		}
		SPSSExcel2007ReaderHelper h = new SPSSExcel2007ReaderHelper();
		h.createExcel2007Reader(f.getPath());
		File desc = dir.resolve("desc.txt").toFile();
		File data = dir.resolve("data.txt").toFile();
		assertEquals(0, h.generateSheetDataTempFiles(1, desc.getPath(), data.getPath(), h.getFileStats(1), true));
		h.closeExcel2007Reader();
		// Each name gets 2 and two zeros, the values the description takes when a column has no
		// data cells.
		assertEquals("\"Name\"\t2\t0\t0\n\"Age\"\t2\t0\t0\n", read(desc));
		assertEquals("", read(data));
	}

	@Test
	void readsTextHoldingMarkupCharacters() throws Exception {
		File f = dir.resolve("text.xlsx").toFile();
		try (XSSFWorkbook wb = new XSSFWorkbook(); OutputStream os = new FileOutputStream(f)) {
			Sheet s = wb.createSheet("Firms");
			s.createRow(0).createCell(0).setCellValue("Smith & Sons");
			s.createRow(1).createCell(0).setCellValue("<none>");
			wb.write(os);
		}
		SPSSExcel2007ReaderHelper h = new SPSSExcel2007ReaderHelper();
		h.createExcel2007Reader(f.getPath());
		File desc = dir.resolve("desc.txt").toFile();
		File data = dir.resolve("data.txt").toFile();
		h.generateSheetDataTempFiles(1, desc.getPath(), data.getPath(), h.getFileStats(1));
		h.closeExcel2007Reader();
		// The ampersand and angle brackets are escaped in the sheet XML, so the reader must
		// unescape them for the text to come back exactly as written.
		assertEquals("\"Smith & Sons\"\t\n\"<none>\"\t\n", read(data));
	}

	/** A cell in Excel's German accounting format: a currency tag and four sections. */
	@Test
	void readsCellWithTaggedAccountingFormat() throws Exception {
		File f = dir.resolve("euro.xlsx").toFile();
		try (XSSFWorkbook wb = new XSSFWorkbook(); OutputStream os = new FileOutputStream(f)) {
			CellStyle euro = wb.createCellStyle();
			// The format has a bracketed currency tag and four sections, two of them with quoted
			// text and padding codes; the reader must still return the plain number.
			euro.setDataFormat(wb.createDataFormat().getFormat(
					"_-* #,##0.00\\ [$€-407]_-;\\-* #,##0.00\\ [$€-407]_-;_-* \"-\"??\\ [$€-407]_-;_-@_-"));
			Row r = wb.createSheet("Prices").createRow(0);
			r.createCell(0).setCellValue(1234.5);
			r.getCell(0).setCellStyle(euro);
			wb.write(os);
		}
		SPSSExcel2007ReaderHelper h = new SPSSExcel2007ReaderHelper();
		h.createExcel2007Reader(f.getPath());
		File desc = dir.resolve("desc.txt").toFile();
		File data = dir.resolve("data.txt").toFile();
		assertEquals(0, h.generateSheetDataTempFiles(1, desc.getPath(), data.getPath(), h.getFileStats(1)));
		h.closeExcel2007Reader();
		// The number is written unquoted and without any currency text, showing that the format
		// string did not turn it into a string.
		assertEquals("1234.5\t\n", read(data));
	}

	/**
	 * An encrypted workbook is a compound file; Excel puts the directory entries "Root Entry" at
	 * byte 1024 and "EncryptedPackage" at byte 1280.
	 */
	@Test
	void detectsPasswordProtectedFile() throws Exception {
		// The buffer is long enough for the second name written at byte 1280; all other bytes stay
		// zero.
		byte[] cf = new byte[1536];
		byte[] magic = {(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1};
		System.arraycopy(magic, 0, cf, 0, magic.length);
		// Directory entry names are stored as UTF-16LE, so the strings are encoded that way before
		// copying.
		byte[] root = "Root Entry".getBytes(StandardCharsets.UTF_16LE);
		byte[] pkg = "EncryptedPackage".getBytes(StandardCharsets.UTF_16LE);
		System.arraycopy(root, 0, cf, 1024, root.length);
		System.arraycopy(pkg, 0, cf, 1280, pkg.length);
		File enc = dir.resolve("enc.xlsx").toFile();
		Files.write(enc.toPath(), cf);

		assertTrue(SPSSExcel2007ReaderHelper.IsFilePswdProtected(enc.getPath()));
		// The reader constructor, given true as its second argument, rejects the same file by
		// throwing PasswordProtectedException.
		assertThrows(PasswordProtectedException.class, () -> new Excel2007Reader(enc.getPath(), true));
		// A plain xlsx zip from makeWorkbook is not flagged.
		assertFalse(SPSSExcel2007ReaderHelper.IsFilePswdProtected(makeWorkbook().getPath()));
	}

	@Test
	void writesNewWorkbookFromDescriptionAndData() throws Exception {
		File desc = dir.resolve("desc.txt").toFile();
		File data = dir.resolve("data.txt").toFile();
		// Each description line gives a quoted name and three numbers. The second field differs
		// per column (0, 1, 4, 1), and 4 is the value the date assertion below ties to Born.
		Files.write(desc.toPath(), "\"Name\"\t0\t8\t0\n\"Age\"\t1\t8\t0\n\"Born\"\t4\t8\t0\n\"Score\"\t1\t8\t2\n"
				.getBytes(StandardCharsets.UTF_8));
		// The second row leaves Age empty and puts #NULL! in the date column, and each row ends
		// with a tab like the reader's output.
		Files.write(data.toPath(), "\"Ann\"\t31\t40000\t3.5\t\n\"B&b\"\t\t#NULL!\t7\t\n"
				.getBytes(StandardCharsets.UTF_8));
		File out = dir.resolve("out.xlsx").toFile();
		assertTrue(new SPSSExcel2007Writer().generateXLSXFile(out.getPath(), desc.getPath(), data.getPath(), true));

		try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(out))) {
			Sheet s = wb.getSheetAt(0);
			// Row 0 holds the variable names, so the data rows land in sheet rows 1 and 2; B&b
			// survives the XML escaping.
			assertEquals("Name", s.getRow(0).getCell(0).getStringCellValue());
			assertEquals("B&b", s.getRow(2).getCell(0).getStringCellValue());
			assertEquals(31, s.getRow(1).getCell(1).getNumericCellValue());
			assertTrue(DateUtil.isCellDateFormatted(s.getRow(1).getCell(2)));
			assertEquals(3.5, s.getRow(1).getCell(3).getNumericCellValue());
			// The #NULL! text in a date column is kept as a string cell rather than making the
			// write fail.
			assertEquals("#NULL!", s.getRow(2).getCell(2).getStringCellValue());
		}
		SPSSExcel2007ReaderHelper h = new SPSSExcel2007ReaderHelper();
		h.createExcel2007Reader(out.getPath());
		assertEquals(3, h.getSheetRowCount(1));
		h.closeExcel2007Reader();
	}

	@Test
	void updatesRegionOfExistingWorkbook() throws Exception {
		File f = makeWorkbook();
		SPSSExcel2007Updater u = new SPSSExcel2007Updater(f.getPath(), dir.toString());
		// The third argument is the first column updated: the rows given below write columns 1 and
		// 2, and column 0 (Ann, Bob) is left as it was.
		u.setUpdatingAreaStart(0, 1, 1);
		// Age is written as numbers and column 2 as inline strings, which replaces the Born date
		// in rows 1 and 3.
		u.setColType(1, ST_CellType.N, 0);
		u.setColType(2, ST_CellType.INLINESTR, 0);
		u.setRowData(1, new String[] {"32", "x"});
		// Row 2 does not exist in the file and row 4 lies past the last row, so the updater must
		// insert one row in the middle and append one at the end.
		u.setRowData(2, new String[] {"5", "gap"});
		u.setRowData(3, new String[] {"46", "y"});
		u.setRowData(4, new String[] {"7", "new"});
		assertTrue(u.save());

		try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(f))) {
			Sheet s = wb.getSheet("Data");
			assertEquals("Ann", s.getRow(1).getCell(0).getStringCellValue());
			assertEquals(32, s.getRow(1).getCell(1).getNumericCellValue());
			assertEquals("x", s.getRow(1).getCell(2).getStringCellValue());
			assertEquals("gap", s.getRow(2).getCell(2).getStringCellValue());
			assertEquals("Bob", s.getRow(3).getCell(0).getStringCellValue());
			assertEquals(46, s.getRow(3).getCell(1).getNumericCellValue());
			// Rows 0 to 4 give 5, and the dimension grows from A1:C4 to A1:C5 because of the
			// appended row.
			assertEquals(5, s.getLastRowNum() + 1 - s.getFirstRowNum());
			assertEquals("new", s.getRow(4).getCell(2).getStringCellValue());
			assertEquals("A1:C5", wb.getSheet("Data").getCTWorksheet().getDimension().getRef());
		}

		// a workbook saved by LibreOffice: its sheet ends past the updater's first read buffers
		File lo = dir.resolve("people.xlsx").toFile();
		Files.copy(getClass().getResourceAsStream("people.xlsx"), lo.toPath());
		u = new SPSSExcel2007Updater(lo.getPath(), dir.toString());
		// Only column 2 is updated, for rows 1 to 3; the loop writes 44001, 44002 and 44003.
		u.setUpdatingAreaStart(0, 1, 2);
		u.setColType(2, ST_CellType.N, 2);
		for (int i = 1; i <= 3; i++)
			u.setRowData(i, new String[] {"4400" + i});
		assertTrue(u.save());
		try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(lo))) {
			Sheet s = wb.getSheetAt(0);
			assertEquals("Cid", s.getRow(3).getCell(0).getStringCellValue());
			assertEquals(44003, s.getRow(3).getCell(2).getNumericCellValue());
			// The updated cell is still date formatted and the footer text is still there, so the
			// parts of the sheet that the update does not touch survive.
			assertTrue(DateUtil.isCellDateFormatted(s.getRow(3).getCell(2)));
			assertTrue(wb.getSheetAt(0).getCTWorksheet().getHeaderFooter().getOddFooter().contains("Page &P"));
		}
	}

	/** Rows left out of the update keep their cells; the rows given are updated in place. */
	@Test
	void updatesEveryOtherRow() throws Exception {
		File f = dir.resolve("rows.xlsx").toFile();
		try (XSSFWorkbook wb = new XSSFWorkbook(); OutputStream os = new FileOutputStream(f)) {
			Sheet s = wb.createSheet("Data");
			for (int i = 0; i < 6; i++)
				s.createRow(i).createCell(0).setCellValue(i + 1);
			wb.write(os);
		}
		SPSSExcel2007Updater u = new SPSSExcel2007Updater(f.getPath(), dir.toString());
		u.setUpdatingAreaStart(0, 0, 1);
		u.setColType(1, ST_CellType.INLINESTR, 0);
		u.setRowData(1, new String[] {"b"});
		u.setRowData(3, new String[] {"d"});
		u.setRowData(5, new String[] {"f"});
		assertTrue(u.save());

		try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(f))) {
			Sheet s = wb.getSheet("Data");
			for (int i = 0; i < 6; i++) {
				assertEquals(i + 1, s.getRow(i).getCell(0).getNumericCellValue());
				// For i = 3 the expected text is "bdf".substring(1, 2), which is "d"; even rows
				// must have no cell 1 at all.
				assertEquals(i % 2 == 1 ? "bdf".substring(i / 2, i / 2 + 1) : null,
						s.getRow(i).getCell(1) == null ? null : s.getRow(i).getCell(1).getStringCellValue());
			}
		}
	}

	/** What the updater does not change (defined name, hidden sheet, calcPr, font, fill, border) is kept. */
	@Test
	void packageUpdaterAddsWorksheetAndDateTimeStyles() throws Exception {
		File in = dir.resolve("styled.xlsx").toFile();
		try (XSSFWorkbook wb = new XSSFWorkbook(); OutputStream os = new FileOutputStream(in)) {
			CellStyle head = wb.createCellStyle();
			Font bold = wb.createFont();
			bold.setBold(true);
			head.setFont(bold);
			head.setFillForegroundColor(IndexedColors.YELLOW.getIndex());
			head.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			head.setBorderBottom(BorderStyle.THIN);
			wb.createSheet("Data").createRow(0).createCell(0).setCellValue("Name");
			wb.getSheet("Data").getRow(0).getCell(0).setCellStyle(head);
			wb.createSheet("Secret");
			wb.setSheetHidden(1, true);
			Name name = wb.createName();
			name.setNameName("People");
			name.setRefersToFormula("Data!$A$1");
			wb.getCTWorkbook().addNewCalcPr().setCalcId(191029);
			wb.write(os);
		}
		File pkg = dir.resolve("pkg").toFile();
		// Unpacks the xlsx into a directory, because the package updater works on an extracted
		// package rather than on the zip.
		try (ZipInputStream zin = new ZipInputStream(new FileInputStream(in))) {
			for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
				File t = new File(pkg, e.getName());
				// Zip entries need not come with directory entries, so parent folders are created
				// for each file.
				t.getParentFile().mkdirs();
				Files.copy(zin, t.toPath());
			}
		}
		SPSSXLSXPackageUpdater u = new SPSSXLSXPackageUpdater(pkg.getPath());
		// The new sheet is the third, so its returned number is 3, while getWorksheetFileName
		// below takes the 0-based index 2.
		assertEquals(3, u.addNewWorksheet("Extra"));
		u.addDateTimeStyle();
		// The returned style index is checked below to carry data format 14.
		long dateStyle = u.getDataTimeStyle(SPSSXLSXPackageUpdater.STYLE_DATE_OFFSET);
		// The zip is rebuilt from the directory only after save, so the checks see the parts as
		// the updater left them.
		u.save();
		assertEquals("xl/worksheets/sheet3.xml", u.getWorksheetFileName(2));

		File out = dir.resolve("added.xlsx").toFile();
		try (ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(out))) {
			for (Path p : (Iterable<Path>) Files.walk(pkg.toPath()).filter(Files::isRegularFile)::iterator) {
				// Zip entry names must use forward slashes, so the file system's separators are
				// replaced.
				zout.putNextEntry(new ZipEntry(pkg.toPath().relativize(p).toString().replace('\\', '/')));
				Files.copy(p, zout);
			}
		}
		try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(out))) {
			assertEquals("Extra", wb.getSheetName(2));
			// The cast to int is needed because the updater returns the style index as a long.
			assertEquals(14, wb.getCellStyleAt((int) dateStyle).getDataFormat());
			assertEquals("Data", wb.getSheetName(0));
			assertTrue(wb.isSheetHidden(1));
			assertEquals("Data!$A$1", wb.getName("People").getRefersToFormula());
			assertEquals(191029, wb.getCTWorkbook().getCalcPr().getCalcId());
			CellStyle head = wb.getSheet("Data").getRow(0).getCell(0).getCellStyle();
			assertTrue(wb.getFontAt(head.getFontIndex()).getBold());
			assertEquals(FillPatternType.SOLID_FOREGROUND, head.getFillPattern());
			assertEquals(IndexedColors.YELLOW.getIndex(), head.getFillForegroundColor());
			assertEquals(BorderStyle.THIN, head.getBorderBottom());
		}
	}

	@Test
	void checksPackageAgainstContentTypes() throws Exception {
		File good = makeWorkbook();
		OpenXMLPackageReader r = new OpenXMLPackageReader(good);
		r.checkForValidPackageFile();
		r.close();

		File bad = dir.resolve("bad.xlsx").toFile();
		try (ZipFile zin = new ZipFile(good); ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(bad))) {
			for (Enumeration<? extends ZipEntry> en = zin.entries(); en.hasMoreElements(); ) {
				ZipEntry e = en.nextElement();
				// Leaving the styles part out while the content types still list it must make the
				// check fail.
				if (e.getName().equals("xl/styles.xml"))
					continue;
				zout.putNextEntry(new ZipEntry(e.getName()));
				zin.getInputStream(e).transferTo(zout);
			}
		}
		PackageContentsException ex = assertThrows(PackageContentsException.class,
				() -> new OpenXMLPackageReader(bad).checkForValidPackageFile());
		// The message names the missing part with its leading slash, the form that part names take
		// in the package.
		assertTrue(ex.getMessage().contains("/xl/styles.xml"), ex.getMessage());
	}
}
