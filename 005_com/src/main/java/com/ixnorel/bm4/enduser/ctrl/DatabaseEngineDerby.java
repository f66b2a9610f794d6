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
import java.io.PrintWriter;
import java.net.InetAddress;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;

import javax.swing.SwingUtilities;

import org.apache.derby.drda.NetworkServerControl;

/**
 * 
 * Runs a Derby server channel
 * 
 */
public class DatabaseEngineDerby implements IDatabaseEngine {

    /** RMI name for this remote object */
    public final static String RMI_NAME = "BattmasterEngineDerby";

    /** Port for creating RMI registry */
    public static int RMI_PORT = 52003;

    /** The running engine, held so that it stays exported for closeDbEngines */
    private static DatabaseEngineDerby sEngine;

    /** Systray icon */
    private TrayIcon mTrayIcon;

    /** Reference to the server, used for shutdown */
    private NetworkServerControl mServer;

    private SystemTray mTray;

    private final String mConnectionString;

    private int mPort;

    /** Server log output */
    private final PrintWriter mPrintWriter;

    /**
     * Constructor
     * 
     * @param connectionString 
     */
    public DatabaseEngineDerby(String connectionString) {
        mConnectionString = connectionString;
        mPrintWriter = new PrintWriter(System.out);

        // Find port
        // jdbc:derby://127.0.0.1:1527/AFTERMARKET
        mPort = 1527;
        // starting port position
        int start = mConnectionString.indexOf(':', 11) + 1;
        if (start >= 16) {
            int end = mConnectionString.indexOf('/', start);
            mPort = Integer.parseInt(mConnectionString.substring(start, end));
        }
        System.out.println("DB port= " + mPort);

        try {
            // Exposing Derby engine as RMI server, so closeDbEngines can stop it; the port is taken
            // when an engine already runs
            IDatabaseEngine stub = (IDatabaseEngine) UnicastRemoteObject.exportObject(this, 0);
            LocateRegistry.createRegistry(RMI_PORT).bind(RMI_NAME, stub);
        } catch (Exception e) {
            System.out.println("Derby engine already running [" + e.getMessage() + "]");
            System.exit(0);
        }
        try {
            mServer = new NetworkServerControl(InetAddress.getByName("0.0.0.0"), mPort, "bm", "DB_PASSWORD_PLACEHOLDER");
            mServer.start(mPrintWriter);

            // start() returns before the server listens: wait until it answers. A server that
            // cannot start (port taken) never answers.
            for (int i = 0; ; i++) {
                try {
                    mServer.ping();
                    break;
                } catch (Exception e) {
                    if (i == 100) {
                        throw e;
                    }
                    Thread.sleep(100);
                }
            }

            System.out.println(mServer.getSysinfo());

            System.out.println(mServer.getRuntimeInfo());
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(1);
        }
        System.out.println("BM server ready");

        initComponents();

    }

    /**
     * Sets up the system tray icon and its menu
     */
    private void initComponents() {

        if (!SystemTray.isSupported()) {
            System.out.println("SystemTray is not supported");
            return;
        }

        PopupMenu popup = new PopupMenu();
        Image image = Toolkit.getDefaultToolkit().getImage(DatabaseEngineDerby.class.getResource("/com/ixnorel/bm4/resources/images/bm-tray-icon-016.png"));
        mTrayIcon = new TrayIcon(image);
        mTrayIcon.setImageAutoSize(true);
        mTrayIcon.setToolTip("BATTMASTER\u00AE Derby database engine\r\n" + "Port: " + mPort
                + "\r\n");
        mTray = SystemTray.getSystemTray();

        // Create a pop-up menu components
        MenuItem exitItem = new MenuItem("Exit");

        exitItem.addActionListener(new ActionListener() {
            @Override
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
    /**
     * @param args
     *            the command line arguments
     */
    public static void main(String args[]) {
        
        String connectionString = "";
        
        // App parameters
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            if (arg.compareToIgnoreCase("developperMode") == 0) {
                CfgSw.setIsDevelopperMode(true);
            } else if (arg.compareToIgnoreCase("dbDataPath") == 0) {
                // Next is path
                i++;
                if (i < args.length) {
                    CfgSw.setDbDataPath(args[i]);
                }
            } else if (arg.compareToIgnoreCase("dbConnectionString") == 0) {
                // Next is connection string
                i++;
                if (i < args.length) {
                    connectionString = args[i];
                }
            } 
        }        

        IxnorelLookAndFeel.setAsCurrent();
        sEngine = new DatabaseEngineDerby(connectionString);
    }

    /**
     * Shut down this server and exit
     */
    private void exit() {
        if ((mTray != null) && (mTrayIcon != null)) {
            mTray.remove(mTrayIcon);
        }

        if (mServer != null) {
            try {
                mServer.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        System.exit(0);
    }

    @Override
    public void close() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                exit();
            }
        });
    }
}
