/*
 * Holds one quiz's id and name as read from the database, both fixed at construction.
 */
package ru.obderex;

/**
 * Тест из таблицы mdl_quiz.
 */
public class Quiz {

    private int id;
    private String name;

    public Quiz(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {return this.id;}
    public String getName() {return this.name;}
}
