package ru.obderex;

import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Пользователи с их тегами из таблиц mdl_user, mdl_tag_instance и mdl_tag.
 */
public class UserListModel {

    protected ArrayList<User> users = new ArrayList<>();

    public void setUsers(ArrayList<User> users) {this.users = users;}
    public ArrayList<User> getUsers() {return this.users;}

    /**
     * One row per user and tag; a user without tags comes once with a null tag.
     */
    public ArrayList<User> getUsersFromBase(Base base) {
        ArrayList<User> u = new ArrayList<>();

        String querry = "SELECT u.id, u.username, u.email, t.name FROM mdl_user u"
                + " LEFT JOIN mdl_tag_instance ti ON ti.itemid = u.id AND ti.itemtype = 'user'"
                + " LEFT JOIN mdl_tag t ON t.id = ti.tagid ORDER BY u.id";
        try (ResultSet rs = base.querry(querry)) {
            User user = null;
            while (rs.next()) {
                int id = rs.getInt("id");
                if (user == null || user.getId() != id) {
                    user = new User(id, rs.getString("username"), rs.getString("email"));
                    u.add(user);
                }
                if (rs.getString("name") != null) {
                    user.getTags().add(rs.getString("name"));
                }
            }
        } catch (Exception ex) {
            System.err.println("Подключение к серверу баз данных не установлено ... ");
            ex.printStackTrace();
        }

        return u;
    }

    /**
     * Keeps the users that carry every chosen tag; with no tag chosen, all users.
     */
    public ArrayList<User> getUsersByTag(ArrayList<User> users, TagModel tagModel) {
        ArrayList<User> u = new ArrayList<>();
        for (User user : users) {
            if (user.getTags().containsAll(tagModel.getTags())) {
                u.add(user);
            }
        }
        return u;
    }
}
