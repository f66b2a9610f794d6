/*
 * Handlers for the tag buttons: each updates the tag model, refreshes the tag list and clears the
 * input. It then rebuilds a filtered Data from the full app data and hands it to the report pane.
 */
package ru.obderex;

public class TagControls {
	/**
	 * Добавление тега в список выбранных тегов.
	 * @param app основной класс приложения.
	 */
	public static void addTag(App app) {
	    // Filtering runs in order (users, then their results, then the quizzes with those
	    // results), each step reading the previous one. It always starts from app.getData(), so
	    // removing a tag can widen the report again.
	    Data report = new Data();

		app.getTagModel().addTag(app.getTagPane().getCurrentTag());
		app.getTagPane().updateTagArea(app.getTagModel());
		// Logged before the field is cleared below, since afterwards getCurrentTag would return an
		// empty string.
		System.out.println("добавлен новый тег: " + app.getTagPane().getCurrentTag());
        app.getTagPane().getCurrentTagField().setText("");

        report.setUsers(app.getData().getUsersByTag(app.getData().getUsers(), app.getTagModel()));
        report.setResults(app.getData().getResultsByUsers(app.getData().getResults(), report.getUsers()));
		report.setQuizes(app.getData().getQuizesByResults(app.getData().getQuizes(), report.getResults()));

        app.getReportPane().updateReport(report);
	}

    /**
     * Удаление текущего тега из списка выбранных тегов.
     * @param app основной класс приложения.
     */	public static void removeTag(App app) {
         Data report = new Data();

	    app.getTagModel().removeTag(app.getTagPane().getCurrentTag());
        app.getTagPane().updateTagArea(app.getTagModel());
        app.getTagPane().getCurrentTagField().setText("");

        report.setUsers(app.getData().getUsersByTag(app.getData().getUsers(), app.getTagModel()));
        report.setResults(app.getData().getResultsByUsers(app.getData().getResults(), report.getUsers()));
        report.setQuizes(app.getData().getQuizesByResults(app.getData().getQuizes(), report.getResults()));

        app.getReportPane().updateReport(report);
	}
}
