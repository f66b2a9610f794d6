/*
 * Holds one quiz attempt as read from the database: quizid and userid link it to a Quiz and a
 * User, and grade and time are the values the report shows for it.
 */
package ru.obderex;

/**
 * Попытка прохождения теста из таблицы mdl_quiz_attempts: оценка и время в секундах.
 */
public class Result {

    private int id;
    private int quizid;
    private int userid;
    private double grade;
    private Long time;

    public Result(int id, int quizid, int userid, double grade, Long time) {
        this.id = id;
        this.quizid = quizid;
        this.userid = userid;
        this.grade = grade;
        this.time = time;
    }

    public int getQuizid() {return this.quizid;}
    public int getUserid() {return this.userid;}
    public double getGrade() {return this.grade;}
    public Long getTime() {return this.time;}
}
