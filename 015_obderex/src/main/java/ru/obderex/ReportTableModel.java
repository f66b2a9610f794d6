/*
 * Turns a Data report into a header array and a row-per-user grid for a JTable, and writes that
 * grid to an xlsx file with Apache POI. The columns are id, login and mail, then a grade column
 * and a time column for every quiz in the Data's quiz list. The Data-based constructors set the
 * header first and then the data. The no-argument constructor leaves both null, so getRowCount,
 * getColumnCount and getValueAt need both setters called before the model is used.
 */
package ru.obderex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalTime;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ReportTableModel extends AbstractTableModel {

	private Object [] header;
	private Object [][] data;

	public ReportTableModel() {

	}

    public ReportTableModel(Object [] header, Object [][] data) {
        this.setHeader(header);
        this.setData(data);
    }

    /**
     * The header comes from getHeaderByQuize: per quiz its name, then "time".
     */
    public ReportTableModel(Data data) {
        this.setHeader(getHeaderByQuize(data));
        this.setData(data);
    }

	public ReportTableModel(App app) {
		this.setHeader(getHeaderByQuize(app.getData()));
		this.setData(app.getData());
	}

	@Override
	public int getRowCount() {
		return this.getData().length;
	}

	@Override
	public int getColumnCount() {
		return this.getHeader().length;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return this.getData()[rowIndex][columnIndex];
	}

	public void setHeader(Object [] header) {
		this.header = header;
	}
	
	/**
	 * Two quizzes named A and B give id, login, mail, A, time, B, time: three fixed labels plus
	 * two per quiz.
	 */
	public Object [] getHeaderByQuize(Data report) {

		ArrayList<Object> header = new ArrayList<>();

		header.add("id");
		header.add("login");
		header.add("mail");

		for (int i = 0; i < (report.getQuizes().size()); i++){
			header.add(report.getQuizes().get(i).getName());
			header.add("time");
		}

		Object [] h = new Object[header.size()];

		for (int j = 0; j < header.size(); j++){
            h[j] = header.get(j);
        }

        return h;
	}

	public Object [] getHeader() {
		return this.header;
	}

	public void setData(Object[][] data) {
		this.data = data;
	}

    public void setData(Data report) {

	    // Rows follow getUsers order; cells for quizzes a user has no result for stay null.
	    Object [][] d = new Object[report.getUsers().size()][3+2*report.getQuizes().size()];
		// This local header repeats getHeaderByQuize and serves only to find a quiz's column by
		// name.
		Object [] header = new Object [3+2*report.getQuizes().size()];

		int i = 0;
		header[i] = "id"; i++;
		header[i] = "login"; i++;
		header[i] = "mail"; i++;

		for (int j = 0; j < report.getQuizes().size(); j ++){
			header[i] = report.getQuizes().get(j).getName(); i++;
			header[i] = "time"; i++;
		}

		for (int h = 0; h < header.length ; h++) {
			System.out.println("header " + h + ": " + header[h]);
		}

		int userCurr = 0;

		//Перебираем ряды (пользователей)
		while (userCurr < report.getUsers().size()) {

			int col = 0;

			d[userCurr][col] = report.getUsers().get(userCurr).getId();
			col++;
			d[userCurr][col] = report.getUsers().get(userCurr).getLogin();
			col++;
			d[userCurr][col] = report.getUsers().get(userCurr).getMail();
			col++;

			int resultCurr = 0;

			//перебираем результаты
			while (resultCurr < report.getResults().size()) {

				// Results are matched by user id, then the quiz name is found by quiz id, then the
				// column by that name. When several quizzes share a name, the last match wins at
				// each step. A result whose quiz is not in the list leaves quizname empty and is
				// skipped.
				if (report.getResults().get(resultCurr).getUserid() == report.getUsers().get(userCurr).getId()) {

					String quizname = "";

					int quizCurr = 0;

					//перебираем тесты
					while (quizCurr < report.getQuizes().size()) {

						if (report.getResults().get(resultCurr).getQuizid() == report.getQuizes().get(quizCurr).getId()) {
							quizname = report.getQuizes().get(quizCurr).getName();
						}

						quizCurr++;
					}

					int headerCurr = 0;

					for (int ihead = 0; ihead < header.length ; ihead++){
						if (quizname.equals(header[ihead])){
							headerCurr = ihead;
							ihead++;
						}
					}

					if (headerCurr == 0) {
						resultCurr++;
						continue;
					}

					// Each later result for the same user and quiz overwrites this pair, so the
					// last one in the results list is shown.
					d[userCurr][headerCurr] = report.getResults().get(resultCurr).getGrade();

					Long time = report.getResults().get(resultCurr).getTime();
					// The duration is read as seconds and shown as a time of day, e.g. 125 becomes
					// 00:02:05; plusSeconds wraps at a day, so 90000 shows 01:00.
					d[userCurr][headerCurr+1] = LocalTime.MIN.plusSeconds(time).toString();
				}
				resultCurr++;
			}

			userCurr++;
		}

		this.setData(d);
	}


	public Object[][] getData() {
		return this.data;
	}

    public void toExcell(File file) {
			System.out.println("Формирование report.xlsx ...");

			XSSFWorkbook book = new XSSFWorkbook();
			XSSFSheet sheet = book.createSheet("Report");

			int row = 0, col = 0;
			Row r = sheet.createRow(row);

			// Row 0 holds the header as text.
			for (; col < this.getHeader().length; col++) {
				r.createCell(col).setCellValue(this.getHeader()[col].toString());
			}

			System.out.println("Заголовки в report.xlsx сформированы.");
			System.out.println("Построчно пишем данные .... ");
			row += 1;

			int i = 0;
			while (i < this.getData().length) {
				col = 0;
				r = sheet.createRow(row);
				for (; col < this.getHeader().length; col++) {

					Cell c = r.createCell(col);

					// Every cell is written as a string, so grades land as text and null cells
					// become empty strings.
					if (this.getData()[i][col] == null) {
						c.setCellValue("");
					}
					else{
						c.setCellValue(this.getData()[i][col].toString());
					}
				}
				i++;
				row++;
			}


			// Both branches write the same way and differ only in the log line. FileOutputStream
			// replaces an existing file's contents, and the try closes both the stream and the
			// workbook. An IOException is reported in a dialog.
			if (file.exists()) {
				try (book; FileOutputStream out = new FileOutputStream(file);) {
					book.write(out);
					out.close();
					System.out.println("Excel файл успешно перезаписан!");
					System.out.println(file);
				} catch (IOException e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(null, "Не удалось сохранить Excel файл: " + e.getMessage(), "Ошибка", JOptionPane.ERROR_MESSAGE);
				}
			}
			else {
				try (book; FileOutputStream out = new FileOutputStream(file);) {
					book.write(out);
					out.close();
					System.out.println("Excel файл успешно создан!");
					System.out.println(file);
				} catch (IOException e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(null, "Не удалось сохранить Excel файл: " + e.getMessage(), "Ошибка", JOptionPane.ERROR_MESSAGE);
				}
			}
    }
    

    public void toConsole() {

		for (int i = 0; i < this.getHeader().length; i++){
			System.out.print(this.getHeader()[i] + "    ");
		}
		System.out.println();

        for (int i = 0; i < this.getData().length; i++){
            for (int j = 0; j < this.getData()[i].length; j++) {
                System.out.print(this.getData()[i][j] + "    ");
            }
            System.out.println();
        }

        // This prints the array object's identity string, not its elements.
        System.out.println(this.getHeader().toString());

	}

	public void updateReport (File file) throws IOException {
		XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(file));
		XSSFSheet sheet = book.getSheetAt(0);

		int height = sheet.getLastRowNum();

		Row row = sheet.getRow(0);
        //Перебираем строки
		for (int i = 0; i < height; i++){
            if ((String)this.getData()[i][1] == row.getCell(0).getStringCellValue()){

            }

        }

		book.close();
	}

	
}
