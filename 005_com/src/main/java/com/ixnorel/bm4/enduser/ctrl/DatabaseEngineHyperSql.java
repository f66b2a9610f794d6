/*
 * Runs a standalone database process that is controlled from the system tray and over RMI. It
 * requires the HyperSQL JDBC driver class to load, but the servers it starts and its setup
 * connection are H2's. These are the TCP, web and PostgreSQL-protocol servers over the CfgSw data
 * path, followed by a connection that creates the BM user. main must fill CfgSw before
 * construction, and exit, reached from the tray or through close, ends the JVM.
 */
package com.ixnorel.bm4.enduser.ctrl;

import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.common.lib.IxnorelLookAndFeel;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.AlreadyBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.SwingUtilities;

import org.h2.tools.Server;

public class DatabaseEngineHyperSql implements IDatabaseEngine {
    public static final String RMI_NAME = "BattmasterEngineHyperSql";

    /**
     * Same value as DatabaseEngineH2.RMI_PORT; if createRegistry fails on it, the RemoteException
     * is printed and remote close is unavailable.
     */
    public static int RMI_PORT = 52001;

    Server mTcpServer;

    Server mWebServer;

    Server mPgServer;

    private TrayIcon mTrayIcon;

    /**
     * Captured from CfgSw at construction, so later calls to CfgSw.setDbDataPath do not change
     * where the servers keep their files.
     */
    private String mDataPath = CfgSw.getDbDataPath();

    private SystemTray mTray;

    public DatabaseEngineHyperSql() {
        try {
            // Loading HyperSQL driver
            Class.forName("org.hsqldb.jdbcDriver");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // A missing driver class ends construction before any server or tray icon exists.
            return;
        }

        // The object is exported on an anonymous port chosen by RMI; binding errors are only
        // printed and construction goes on.
        try {
            // Exposing the engine as RMI server
            IDatabaseEngine stub = (IDatabaseEngine) UnicastRemoteObject
                    .exportObject(this, 0);
            Registry registry = LocateRegistry.createRegistry(RMI_PORT);
            registry.bind(RMI_NAME, stub);

        } catch (RemoteException e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
        } catch (AlreadyBoundException e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
        }

        // Starting TCP database server
        try {
            // A failure here ends the JVM with status 0, since the setup connection below needs
            // this server; failures of the web and PG servers are only printed.
            mTcpServer = Server.createTcpServer("-baseDir", mDataPath).start();
        } catch (SQLException e) {
            System.out
                    .println("Database can't create TCP server [" + e.getMessage() + "]");
            e.printStackTrace();
            System.exit(0);
            return;
        }

        // Starting Web database interface server
        try {
            // The Open browser action later reads the URL back from mWebServer, which stays null
            // if this start failed.
            mWebServer = Server.createWebServer("-baseDir", mDataPath, "-webPort", "8083").start();
        } catch (SQLException e) {
            System.out
                    .println("Database can't create Web server [" + e.getMessage() + "]");
            e.printStackTrace();
        }

        // Starting PG compatible database server
        try {
            mPgServer = Server.createPgServer("-baseDir", mDataPath, "-pgAllowOthers").start();
        } catch (SQLException e) {
            System.out
                    .println("Database can't create postgreSQL server [" + e.getMessage() + "]");
            e.printStackTrace();
        }

        // Connecting to the database
        Connection conn = null;
        Statement stat = null;
        try {
            // Connects to database data through the TCP server started above; any SQL error is
            // printed and construction still goes on to the tray.
            conn = DriverManager.getConnection("jdbc:h2:tcp://localhost/data;AUTO_RECONNECT=TRUE");
            stat = conn.createStatement();
            stat.executeUpdate("CREATE USER IF NOT EXISTS BM PASSWORD 1234 ADMIN;");
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a failing statement close cannot skip closing the
            // connection.
            try {
                if (stat != null)
                    stat.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            try {
                if (conn != null)
                    conn.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        initComponents();

    }

    /**
     * Inits the components.
     */
    private void initComponents() {
        // Returning here leaves mTray and mTrayIcon null, which is the case exit's null check
        // handles.
        if (!SystemTray.isSupported()) {
            System.out.println("SystemTray is not supported");
            return;
        }

        PopupMenu popup = new PopupMenu();
        final Image image = Toolkit
                .getDefaultToolkit()
                .getImage(
                        DatabaseEngineHyperSql.class
                                .getResource("/com/ixnorel/bm4/resources/images/bm-tray-icon-016.png"));
        mTrayIcon = new TrayIcon(image);
        mTrayIcon.setImageAutoSize(true);
        mTrayIcon.setToolTip("BATTMASTER\u00AE H2 database engine\r\n" +
                "Cluster data path: " + mDataPath.replace('\\', '/') +
                "\r\n");
        mTray = SystemTray.getSystemTray();
        // Create a popup menu components
        if (CfgSw.isDevelopperMode()) {
            MenuItem startBrowser = new MenuItem("Open browser");
            startBrowser.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    try {
                        Server.openBrowser(mWebServer.getURL().toString());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
            popup.add(startBrowser);
        }

        MenuItem exitItem = new MenuItem("Exit");
        exitItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                exit();
            }
        });
        popup.add(exitItem);
        mTrayIcon.setPopupMenu(popup);

        try {
            // A failure here is printed and the process keeps running; exit then calls remove on
            // an icon that was never added, which SystemTray ignores.
            mTray.add(mTrayIcon);
        } catch (AWTException e) {
            System.out.println("TrayIcon could not be added.");
        }

    }

    /**
     * The main method.
     *
     * @param args
     *          the arguments
     */
    public static void main(String[] args) {
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            // Arguments are matched case-insensitively; for ["dbDataPath", "/srv/bm"] the loop
            // sets the path and steps past the value, while a final dbDataPath with no value is
            // ignored.
            if (arg.compareToIgnoreCase("developperMode") == 0)
                CfgSw.setIsDevelopperMode(true);
            else if (arg.compareToIgnoreCase("dbDataPath") == 0) {
                i++;
                if (i < args.length)
                    CfgSw.setDbDataPath(args[i]);

            }
        }
        IxnorelLookAndFeel.setAsCurrent();
        new DatabaseEngineHyperSql();
    }

    /**
     * Exit the process.
     */
    private void exit() {
        // The icon is removed before System.exit; the servers are not stopped here and end with
        // the JVM.
        if (mTray != null && mTrayIcon != null) {
            mTray.remove(mTrayIcon);
        }
        System.exit(0);
    }

    @Override
    public void close() {

        // Hands exit to the Swing event thread, so the RMI call returns as soon as the task is
        // queued.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                exit();
            }
        });
    }
}
