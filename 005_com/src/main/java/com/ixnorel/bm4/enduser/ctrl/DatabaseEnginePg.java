/*
 * Starts and supervises a local PostgreSQL server process, controlled from the system tray and
 * over RMI. The constructor takes the port from the connection string and exits at once if a
 * server already answers there. Otherwise it registers under RMI_NAME, runs initdb on the CfgSw
 * data path, launches postgres with two threads draining its output, waits for it and creates the
 * BATTMASTER database and BM role. exit destroys the server process before ending the JVM.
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
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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

public class DatabaseEnginePg implements IDatabaseEngine {
    public static final String RMI_NAME = "BattmasterEnginePg";

    /**
     * Differs from the port the H2 engine classes use, so their RMI registries do not clash.
     */
    public static int RMI_PORT = 52002;

    private TrayIcon mTrayIcon;

    /**
     * Assigned only after postgres is launched; exit destroys it only when set, so the path that
     * finds a running server ends without touching that server.
     */
    private Process mServerProcess;

    private SystemTray mTray;

    private String mConnectionString;

    /**
     * Filled from CfgSw only on the path that starts a server, which is also the only path that
     * reaches initComponents and its tooltip.
     */
    private String mDataPath;

    private String mPort;

    public DatabaseEnginePg(String connectionString) {
        mConnectionString = connectionString;
        try {
            // Loading PostgreSQL driver
            Class.forName("org.postgresql.Driver");
        } catch (ClassNotFoundException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            return;
        }

        // parsing port
        mPort = "5432";
        int start = mConnectionString.indexOf(':', 16) + 1;
        if (start >= 16) {
            int end = mConnectionString.indexOf('/', start);
            // parseInt throws NumberFormatException on a non-numeric port and turns "05433" into
            // "5433"; with no slash after the port, end is -1 and substring throws.
            mPort = "" + Integer.parseInt(mConnectionString.substring(start, end));
        }
        System.out.println("DB port= " + mPort);

        try {
            // A successful connection means something already answers on mPort, so this process
            // ends through exit without RMI, initdb or a new server.
            DriverManager.getConnection("jdbc:postgresql://localhost:" + mPort + "/", "postgres", null);
            System.out.println("Server already exist on port " + mPort);
            exit();
            return;
        } catch (SQLException e1) {
            // We came here since no server is found: true case.

            try {
                // Exposing PG engine as RMI server
                IDatabaseEngine stub = (IDatabaseEngine) UnicastRemoteObject
                        .exportObject(this, 0);
                // Export or bind failures are printed and startup continues, leaving the engine
                // without remote close.
                Registry registry;
                registry = LocateRegistry.createRegistry(RMI_PORT);
                registry.bind(RMI_NAME, stub);
            } catch (RemoteException e) {
                e.printStackTrace();
                System.out.println(e.getMessage());
            } catch (AlreadyBoundException e) {
                e.printStackTrace();
                System.out.println(e.getMessage());
            }

            mDataPath = CfgSw.getDbDataPath();
            System.out.println("DB dataPath= " + mDataPath);

            // Starting postgres server process
            try {
                // initiate data directory
                Process process = new ProcessBuilder(new File(
                        "pgsql/bin/initdb.exe").getAbsolutePath(), "-D", mDataPath,
                        "-U", "postgres").start();

                // initdb's stdout is echoed until it closes and waitFor then blocks, so postgres
                // starts only after initdb has ended. Its exit value is not checked, so a
                // directory that is already initialised does not stop startup. An I/O error or any
                // other exception returns with no server and no tray.
                InputStream stdout = process.getInputStream();
                BufferedReader readerOut = new BufferedReader(new InputStreamReader(
                        stdout));
                try {
                    String line;
                    while ((line = readerOut.readLine()) != null) {
                        System.out.println(line);
                    }
                } catch (IOException e) {
                    return;
                }
                readerOut.close();
                process.waitFor();

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            try {

                System.out.println("Creating server process on port " + mPort);
                // getAbsolutePath resolves pgsql/bin against the JVM's working directory, so the
                // binaries must sit below the directory it was started from.
                mServerProcess = new ProcessBuilder(new File(
                        "pgsql/bin/postgres.exe").getAbsolutePath(), "-D", mDataPath,
                        "-p", mPort).start();

                // stdout and stderr are read on their own threads so a full pipe does not stall
                // the server; mServerProcess is already assigned when they start.
                Runnable getStdout = new Runnable() {
                    public void run() {
                        InputStream stdout = mServerProcess.getInputStream();
                        BufferedReader readerOut = new BufferedReader(
                                new InputStreamReader(stdout));
                        try {
                            String line;
                            while ((line = readerOut.readLine()) != null) {
                                System.out.println("stdout: " + line);
                            }
                        } catch (IOException e) {
                            // A read failure ends the application through exit, which also
                            // destroys the server.
                            exit();
                            return;
                        }
                        try {
                            readerOut.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                };
                new Thread(getStdout, "Get stdout").start();

                Runnable getStderr = new Runnable() {
                    public void run() {
                        InputStream stderr = mServerProcess.getErrorStream();
                        BufferedReader readerErr = new BufferedReader(
                                new InputStreamReader(stderr));
                        try {
                            String line;
                            while ((line = readerErr.readLine()) != null) {
                                System.out.println("stderr: " + line);
                                // Lowercasing makes a "FATAL:" line match too, so a fatal server
                                // message destroys the server and ends the JVM via exit.
                                if (line.toLowerCase().startsWith("fatal:")) {
                                    // Stop the application on a fatal server error
                                    exit();
                                    return;
                                }
                            }

                        } catch (IOException e) {
                            exit();
                            return;
                        }

                    }
                };
                new Thread(getStderr, "Get stderr").start();

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // waiting for postgres to start; only an interruption retries
            while (true) {
                try {
                    Thread.sleep(500);
                    DriverManager.getConnection("jdbc:postgresql://localhost:" + mPort + "/", "postgres", null).close();
                } catch (SQLException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    continue;
                }
                break;
            }

            // Connecting to the database and create the role and the schema if needed
            try {
                System.out.println("Connecting to server on port " + mPort);
                // Each statement has its own catch, so an existing database or role only prints
                // the error and the other statement still runs. template0 is used because it
                // allows the UTF-8 encoding and C collation to differ from the cluster default.
                Connection conn = DriverManager.getConnection("jdbc:postgresql://localhost:" + mPort + "/", "postgres", null);
                Statement stat = conn.createStatement();
                try {
                    System.out.println("Executing: CREATE DATABASE BATTMASTER ");
                    stat
                            .executeUpdate("CREATE DATABASE BATTMASTER " + "ENCODING 'UTF-8' "
                                    + "LC_COLLATE 'C' " + "LC_CTYPE 'C' " + "TEMPLATE template0");
                } catch (SQLException e) {
                    System.out.println(e.getMessage());
                }
                try {
                    System.out
                            .println("Executing: CREATE ROLE BM LOGIN PASSWORD '1234' SUPERUSER");
                    stat.executeUpdate("CREATE ROLE BM LOGIN PASSWORD '1234' SUPERUSER");

                } catch (SQLException e) {
                    System.out.println(e.getMessage());
                }
                stat.close();
                conn.close();
            } catch (SQLException e2) {
                System.out.println(e2.getMessage());
                e2.printStackTrace();
            }
            System.out.println("BM server ready");
        }
        // Reached only after the server branch above; its early returns skip the tray.
        initComponents();
    }

    /**
     * init components
     */
    private void initComponents() {
        // Leaves mTray and mTrayIcon null, which exit checks before removing the icon.
        if (!SystemTray.isSupported()) {
            System.out.println("SystemTray is not supported");
            return;
        }

        PopupMenu popup = new PopupMenu();
        final Image image = Toolkit
                .getDefaultToolkit()
                .getImage(
                        DatabaseEnginePg.class
                                .getResource("/com/ixnorel/bm4/resources/images/bm-tray-icon-016.png"));
        mTrayIcon = new TrayIcon(image);
        mTrayIcon.setImageAutoSize(true);
        // With data path C:\bm\pgdata and port 5433, the tooltip shows Cluster data path:
        // C:/bm/pgdata and Port: 5433 on separate lines.
        mTrayIcon.setToolTip("BATTMASTER\u00AE PostgreSQL database engine\r\n" +
                "Cluster data path: " + mDataPath.replace('\\', '/') +
                "\r\n" +
                "Port: " + mPort +
                "\r\n");
        mTray = SystemTray.getSystemTray();
        // Create a popup menu components

        MenuItem adminItem = new MenuItem("Launch pgAdmin");
        // pgAdmin runs as an untracked process, so exit neither waits for it nor stops it.
        adminItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    new ProcessBuilder(new File(
                            "pgsql/bin/pgAdmin3.exe").getAbsolutePath()).start();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        });
        popup.add(adminItem);

        MenuItem exitItem = new MenuItem("Exit");
        exitItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                exit();
            }
        });
        popup.add(exitItem);
        mTrayIcon.setPopupMenu(popup);

        try {
            mTray.add(mTrayIcon);
        } catch (AWTException e) {
            System.out.println("TrayIcon could not be added.");
        }

    }

    public static void main(String[] args) {
        String connectionString = "";
        // Option names match case-insensitively and each value option consumes the next argument;
        // without dbConnectionString the empty string reaches the constructor and the port stays
        // 5432.
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            if (arg.compareToIgnoreCase("developperMode") == 0)
                CfgSw.setIsDevelopperMode(true);
            else if (arg.compareToIgnoreCase("dbDataPath") == 0) {
                i++;
                if (i < args.length)
                    CfgSw.setDbDataPath(args[i]);
            } else if (arg.compareToIgnoreCase("dbConnectionString") == 0) {
                i++;
                if (i < args.length)
                    connectionString = args[i];
            }
        }
        IxnorelLookAndFeel.setAsCurrent();

        new DatabaseEnginePg(connectionString);
    }

    /**
     * The server is destroyed and awaited before System.exit, so postgres is gone before the JVM
     * ends; an interrupted wait is printed and the JVM still exits.
     */
    private void exit() {
        if (mTray != null && mTrayIcon != null) {
            mTray.remove(mTrayIcon);
        }
        if (mServerProcess != null) {
            mServerProcess.destroy();
            try {
                mServerProcess.waitFor();
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
        System.exit(0);
    }

    @Override
    public void close() {

        // RMI calls arrive on an RMI thread; invokeLater queues exit on the Swing event thread and
        // returns at once.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                exit();
            }
        });
    }
}
