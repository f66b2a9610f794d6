/*
 * Holds the report's quizzes and attempt results, with users kept by the inherited user list, and
 * loads quizzes and attempts from Moodle tables through Base. The filter methods build and return
 * a new list from their arguments and leave the fields untouched. A caller chains them (users,
 * then those users' results, then the quizzes that have those results) and stores each outcome
 * with the setters.
 */
package ru.obderex;

import java.sql.ResultSet;
import java.util.ArrayList;

public class Data extends UserListModel {



    private ArrayList<Quiz> quizes;


    /**
     * Both lists start empty, so the getters return a list rather than null until a setter
     * replaces it.
     */
    public Data () {
        quizes = new ArrayList <Quiz>();
        results = new ArrayList <Result>();
    }



    public void setQuizes(ArrayList<Quiz> quizes) {this.quizes = quizes;}
    public ArrayList <Quiz> getQuizes () {
        return this.quizes;
    }

    public ArrayList <Quiz> getQuizesFromBase (Base base){

        ArrayList<Quiz> q = new ArrayList<>();

        String querry = "SELECT id, name FROM mdl_quiz";
        // On any exception the message and stack trace are printed, and the quizzes read so far
        // are returned, possibly none.
        try (ResultSet rs = base.querry (querry)) {
            while (rs.next()) {
                int id = rs.getInt("id");
                String name = rs.getString("name");
                q.add(new Quiz (id, name));
            }
        } catch (Exception ex) {
            System.err.println("Подключение к серверу баз данных не установлено ... ");
            ex.printStackTrace();
            System.out.println(ex);
        }

        return q;
    }

    public ArrayList<Quiz> getQuizesByResults(ArrayList<Quiz> quizes, ArrayList<Result> results) {
        ArrayList<Quiz> q = new ArrayList<>();

        // The output keeps the order of quizes, holds each quiz at most once, and keeps only
        // quizzes with at least one result. For example, quiz ids [1,2,3] with result quiz ids
        // [3,1,3] give [1,3]: quiz 3 matches twice, but the scan of q blocks the second add.
        for (int i=0; i < quizes.size(); i++){
            for (int j = 0; j < results.size(); j++) {
                if (quizes.get(i).getId() == results.get(j).getQuizid()){
                    boolean notListed = true;
                    for (int k = 0; k < q.size(); k++){
                        if (q.get(k).getId() == results.get(j).getQuizid()){
                            notListed = false;
                        }
                    }
                    if (notListed) {
                        q.add(quizes.get(i));
                    }
                }
            }
        }

        return q;
    }


    private ArrayList<Result> results;
    public void setResults(ArrayList<Result> results) {this.results = results;}
    public ArrayList <Result> getResults () {return this.results;}
    public ArrayList<Result> getResultsFromBase(Base base){
        ArrayList<Result> r = new ArrayList<>();

        String querry = "SELECT id, quiz, userid, attempt, timestart, timefinish, sumgrades FROM mdl_quiz_attempts";
        try (ResultSet rs = base.querry (querry)) {
            while (rs.next()) {

                int id = rs.getInt("id");
                int quizid = rs.getInt("quiz");
                int userid = rs.getInt("userid");
                double grade = rs.getDouble("sumgrades");

                // getLong gives 0 for SQL NULL, so an attempt with no recorded finish yields a
                // negative time; ReportTableModel later reads this difference as seconds.
                Long timestartAt = rs.getLong("timestart");
                Long timefinishAt = rs.getLong("timefinish");

                Long time = timefinishAt - timestartAt;

                r.add(new Result (id, quizid, userid, grade, time));
            }
        } catch (Exception ex) {
            System.err.println("Подключение к серверу баз данных не установлено ... ");
            ex.printStackTrace();
            System.out.println(ex);
        }

        return r;
    }

    public ArrayList<Result> getResultsByUsers(ArrayList<Result> results, ArrayList<User> users) {
        ArrayList <Result> r = new ArrayList<>();

        //перебрани все RESULTS из предыдущего отчета
        for (int i=0; i < results.size(); i++){

            //перебираем всех фильтрованных пользователей
            for (int j = 0; j < users.size(); j++) {
                // A result is added once per matching user entry, so a user listed twice
                // duplicates their results; the output follows the order of results.
                if (results.get(i).getUserid() == users.get(j).getId()){
                    r.add(results.get(i));
                }
            }

        }

        return r;
    }




}
