package ru.obderex;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * Подключение к базе Moodle. Параметры подключения (url, user, password) читаются из файла
 * base.properties, который лежит рядом с классами.
 */
public class Base {

    private Connection connection;

    public Base() throws Exception {
        Properties settings = new Properties();
        try (InputStream in = Base.class.getResourceAsStream("/base.properties")) {
            settings.load(in);
        }
        connection = DriverManager.getConnection(settings.getProperty("url"),
                settings.getProperty("user"), settings.getProperty("password"));
    }

    /**
     * Returns null when the query fails; the callers log that as a lost connection.
     */
    public ResultSet querry(String querry) {
        Statement statement = null;
        try {
            statement = connection.createStatement();
            statement.closeOnCompletion();
            return statement.executeQuery(querry);
        } catch (Exception ex) {
            System.err.println("Ошибка запроса: " + querry);
            ex.printStackTrace();
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException ignored) {
                }
            }
            return null;
        }
    }
}
