/*
 * Loads quizzes, attempts and users from the database into one Data object, then builds the tag
 * and report panes, which both get this App to reach the data and the tag model. Data is filled
 * before either pane exists, and the report pane's init runs after both are built. main connects
 * and loads before the Swing thread takes over to lay out the window.
 */
package ru.obderex;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Основной класс приложения: читает данные из базы и строит панели тегов и отчета.
 */
public class App {

    private Data data = new Data();
    private TagModel tagModel = new TagModel();
    private TagPane tagPane;
    private ReportPane reportPane;

    public App(Base base) {
        data.setQuizes(data.getQuizesFromBase(base));
        data.setResults(data.getResultsFromBase(base));
        data.setUsers(data.getUsersFromBase(base));

        tagPane = new TagPane(this);
        reportPane = new ReportPane(this);
        reportPane.init();
    }

    public Data getData() {return data;}
    public TagModel getTagModel() {return tagModel;}
    public TagPane getTagPane() {return tagPane;}
    public ReportPane getReportPane() {return reportPane;}

    public static void main(String[] args) throws Exception {
        App app = new App(new Base());
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("Отчет по тестам");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(app.getTagPane(), BorderLayout.NORTH);
            frame.add(app.getReportPane(), BorderLayout.CENTER);
            frame.setSize(900, 600);
            frame.setVisible(true);
        });
    }
}
