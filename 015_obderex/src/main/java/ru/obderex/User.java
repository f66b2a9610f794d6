/*
 * Holds a database user. tags starts empty and is filled through the list getTags returns, so
 * callers get the live list and not a copy.
 */
package ru.obderex;

import java.util.ArrayList;

/**
 * Пользователь из таблицы mdl_user с его тегами.
 */
public class User {

    private int id;
    private String login;
    private String mail;
    private ArrayList<String> tags = new ArrayList<>();

    public User(int id, String login, String mail) {
        this.id = id;
        this.login = login;
        this.mail = mail;
    }

    public int getId() {return this.id;}
    public String getLogin() {return this.login;}
    public String getMail() {return this.mail;}
    public ArrayList<String> getTags() {return this.tags;}
}
