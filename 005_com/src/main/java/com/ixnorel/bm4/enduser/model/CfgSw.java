/*
 * Holds application-wide settings in static fields. Display and update flags are loaded from the
 * user Preferences node when the class initializes, and database connection values start from
 * defaults and may be replaced through checkConfigFile. The setters for persisted flags act only
 * on a real change and write the new value back to Preferences. Changes to Fahrenheit and
 * automatic device update are first announced to registered ICfgSw listeners. Other flags, such as
 * developer mode, applet and inhibit, live only in memory for the session.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.bm4.enduser.ctrl.DatabaseConnector;
import com.ixnorel.common.lib.DataConvert;

import java.awt.Component;
import java.io.FileReader;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class CfgSw
{
	private static boolean sIsShowFahreneit;
    private static boolean sIsAutomaticUpdate;
    private static boolean sIsDeviceUpdateAutomatic;
    private static boolean sIsDevelopperMode = false;
    /**
     * Starts true, which keeps isReadyForDeviceUpdateAutomatic false until
     * setAutomaticUpdateHihibit(false) is called.
     */
    private static boolean sIsAutomaticUpdateHihibit = true;
    private static boolean sIsShowDevicesRssi = false;
    private static boolean sIsRaspberry = false;
    
    


	private static final String DEFAULT_DB_DATA_PATH = "";
    private static final String DEFAULT_DB_CONNECTION_STRING = "jdbc:postgresql://localhost/battmaster?autoReconnect=true";
    private static final String DEFAULT_DB_USER = "bm";
    private static final String DEFAULT_DB_PASS = "<db-password>";
    private static String sDbDataPath = DEFAULT_DB_DATA_PATH;
    private static String sDbConnectionString = DEFAULT_DB_CONNECTION_STRING;
    private static String sDbUser = DEFAULT_DB_USER;
    private static String sDbPass = DEFAULT_DB_PASS;



	private static boolean sIsApplet = false;
    private static Preferences sPrefs;
    /**
     * A copy-on-write list lets a listener add or remove listeners while a notification loop runs,
     * and the loop keeps iterating the earlier snapshot.
     */
    private static CopyOnWriteArrayList<ICfgSw> sListeners = new CopyOnWriteArrayList<ICfgSw>();


    


	/**
	 * Callbacks run synchronously on the thread calling the setter, after the new value is stored,
	 * so a listener that reads the getter sees the new value.
	 */
	public interface ICfgSw
    {
        void onIsShowFahreneitChanged();
        void onIsDeviceUpdateAutomaticChanged();
    }
    
    /**
     * One entry of the "databases" array in config.json; toString supplies what the selection
     * dialog shows for it.
     */
    private static class DatabaseDefinition
    {
        String mName = "";
        String mConnectionString = "";
        String mUser = "";
        String mPass = "";
    	String mDataPath = "";
    	
    	@Override
        public String toString()
        {
            // The icon comes from the database type detected in the connection string, and the
            // text is the entry's name.
            final DatabaseConnector.DbType dbType = DatabaseConnector.DbType.getTypeFromConnectionString(mConnectionString);
            final String iconPath = dbType.getIconPath();
            return DataConvert.getHtmlIconWithTextOrizontal(iconPath, mName);
        }
    }

    /**
     * Runs after the field initializers above it, so values read here replace defaults such as
     * sIsShowDevicesRssi = false.
     */
    static
    {
        try
        {
            sPrefs = Preferences.userRoot().node(CfgSw.class.getName());

            if (sPrefs.getBoolean("IS_SHOW_FAHRENEIT", false))
                sIsShowFahreneit = true;
            else
                sIsShowFahreneit = false;

            if (sPrefs.getBoolean("IS_AUTOMATIC_UPDATE", true))
                sIsAutomaticUpdate = true;
            else
                sIsAutomaticUpdate = false;


            // the stored flag is taken from the "_2" key and mirrored into the legacy key
            if (sPrefs.getBoolean("IS_DEVICE_UPDATE_AUTOMATIC_2", false))
            {
                // setIsDeviceUpdateAutomatic also writes both keys, so the two stay equal after
                // any change.
                sPrefs.putBoolean("IS_DEVICE_UPDATE_AUTOMATIC", true);
                sIsDeviceUpdateAutomatic = true;
            }
            else
            {
                sPrefs.putBoolean("IS_DEVICE_UPDATE_AUTOMATIC", false);
                sIsDeviceUpdateAutomatic = false;
            }
            
            if (sPrefs.getBoolean("IS_SHOW_DEVICES_RSSI", false))
            	sIsShowDevicesRssi = true;
            else
            	sIsShowDevicesRssi = false;
        }
        catch (Exception ex)
        {
            // On failure only this flag is reset: flags read before the failure keep their values,
            // and the rest stay false.
            sIsShowFahreneit = false;
        }

    }

    /**
     * Reads config.json from the working directory, offers its "databases" entries in a selection
     * dialog, and applies the chosen connection string, user, password and data path. Cancelling
     * leaves the current values, and an empty list shows no dialog. Any failure, including a
     * missing file, malformed JSON or an absent "databases" key, ends in the same console message
     * and leaves the settings unchanged.
     */
    public static void checkConfigFile(Component parent)
    {
        try
        {

            JSONParser parser = new JSONParser();

            FileReader reader = new FileReader("config.json");
            Object obj;
            try
            {
                obj = parser.parse(reader);
            }
            finally
            {
                // Closing in finally releases the file even when parsing throws.
                reader.close();
            }
            JSONObject jsonObject = (JSONObject) obj;

            JSONArray configList = (JSONArray) jsonObject.get("databases");

            if (configList.size() > 0)
            {
                DatabaseDefinition[] databaseDefinition = new DatabaseDefinition[configList.size()];
                for(int i = 0 ; i < configList.size(); i++)
                {
                    JSONObject db = (JSONObject)configList.get(i);
                    DatabaseDefinition def = new DatabaseDefinition();
                    // A missing key yields null here, and the setters below then fall back to the
                    // matching default.
                    def.mName = (String)db.get("dbName");
					def.mConnectionString = (String)db.get("dbConnectionString");
                    def.mUser = (String)db.get("dbUser");
					def.mPass = (String)db.get("dbPass");
					def.mDataPath = (String)db.get("dbDataPath");
                    databaseDefinition[i] = def;
                }


                // The parent is made visible only while the dialog is open and is hidden again
                // afterwards, whatever the choice.
                if(parent != null)
                    parent.setVisible(true);
                // The dialog preselects the first entry and returns null when cancelled.
                Object selectedDefinition = JOptionPane.showInputDialog(parent, "Select your database:", "BATTMASTER",
                        JOptionPane.QUESTION_MESSAGE, null, databaseDefinition, databaseDefinition[0]);

                if(parent != null)
                    parent.setVisible(false);
                
                if (selectedDefinition != null)
                {
                	setDbConnectionString(((DatabaseDefinition)selectedDefinition).mConnectionString);
                	setDbUser(((DatabaseDefinition)selectedDefinition).mUser);
                	setDbPass(((DatabaseDefinition)selectedDefinition).mPass);
                	setDbDataPath(((DatabaseDefinition)selectedDefinition).mDataPath);
                }
            }
        }
        catch(Exception ex)
        {
            System.out.println("Config.json not found");
        }
    }
    
    public static boolean isShowFahreneit()
    {
        return sIsShowFahreneit;
    }

    /**
     * Listeners are notified before the value is saved to Preferences. Nothing happens when the
     * value is unchanged, so repeated calls cause no callbacks.
     */
    public static void setIsShowFahreneit(boolean isShowFahreneit)
    {
        if (sIsShowFahreneit != isShowFahreneit)
        {
            sIsShowFahreneit = isShowFahreneit;
            for (ICfgSw listener : sListeners)
                listener.onIsShowFahreneitChanged();
            sPrefs.putBoolean("IS_SHOW_FAHRENEIT", sIsShowFahreneit);
        }
    }

    public static boolean isDeviceUpdateAutomatic()
    {
        return sIsDeviceUpdateAutomatic;
    }

    public static void setIsDeviceUpdateAutomatic(boolean isDeviceUpdateAutomatic)
    {
        if (sIsDeviceUpdateAutomatic != isDeviceUpdateAutomatic)
        {
            sIsDeviceUpdateAutomatic = isDeviceUpdateAutomatic;
            for (ICfgSw listener : sListeners)
                listener.onIsDeviceUpdateAutomaticChanged();
            // Writing both keys keeps the legacy key in step with the "_2" key, which is the one
            // read at startup.
            sPrefs.putBoolean("IS_DEVICE_UPDATE_AUTOMATIC", sIsDeviceUpdateAutomatic);
            sPrefs.putBoolean("IS_DEVICE_UPDATE_AUTOMATIC_2", sIsDeviceUpdateAutomatic);
        }
    }

    public static boolean isAutomaticUpdate()
    {
        return sIsAutomaticUpdate;
    }

    public static void setIsAutomaticUpdate(boolean isAutomaticUpdate)
    {
        if (sIsAutomaticUpdate != isAutomaticUpdate)
        {
            sIsAutomaticUpdate = isAutomaticUpdate;
            sPrefs.putBoolean("IS_AUTOMATIC_UPDATE", sIsAutomaticUpdate);
        }
    }

    public static boolean isDevelopperMode()
    {
        return sIsDevelopperMode;
    }

    public static void setIsDevelopperMode(boolean isDevelopperMode)
    {
        sIsDevelopperMode = isDevelopperMode;
    }

    public static boolean isApplet()
    {
        return sIsApplet;
    }

    public static void setIsApplet(boolean isApplet)
    {
        sIsApplet = isApplet;
    }

    public static void addListener(ICfgSw listener)
    {
        // indexOf uses equals, so a listener already registered is not added twice and receives
        // each event once.
        if (sListeners.indexOf(listener) == -1)
            sListeners.add(listener);
    }
    
    public static void removeListener(ICfgSw listener)
    {
        sListeners.remove(listener);
    }

    public static boolean isAutomaticUpdateHihibit()
    {
        return sIsAutomaticUpdateHihibit;
    }

    public static void setAutomaticUpdateHihibit(boolean isAutomaticUpdateHihibit)
    {
        sIsAutomaticUpdateHihibit = isAutomaticUpdateHihibit;
    }

    public static boolean isShowDevicesRssi()
    {
        return sIsShowDevicesRssi;
    }

    /**
     * Persisted like the Fahrenheit flag, but no listeners are notified.
     */
    public static void setShowDevicesRssi(boolean isShowDevicesRssi)
    {
        if (sIsShowDevicesRssi != isShowDevicesRssi)
        {
        	sIsShowDevicesRssi = isShowDevicesRssi;
            sPrefs.putBoolean("IS_SHOW_DEVICES_RSSI", sIsShowDevicesRssi);
        }
    }



    
    public static String getDbDataPath()
    {
    	return sDbDataPath;
    }
    /**
     * A null path resets to the default. The other database setters follow the same rule, which is
     * how entries missing a key in config.json end up with defaults.
     */
    public static void setDbDataPath(String path)
    {
        if (path == null)
        	path = DEFAULT_DB_DATA_PATH;
    	sDbDataPath = path;
    }
    


    public static String getDbConnectionString()
    {
    	return sDbConnectionString;
    }

    public static void setDbConnectionString(String connectionString)
    {
        if (connectionString == null)
        	connectionString = DEFAULT_DB_CONNECTION_STRING;
    	sDbConnectionString = connectionString;
    }    
    

    public static String getDbUser()
    {
    	return sDbUser;
    }

    public static void setDbUser(String user)
    {
        if (user == null)
        	user = DEFAULT_DB_USER;
    	sDbUser = user;
    }
    public static String getDbPass()
    {
    	return sDbPass;
    }

    public static void setDbPass(String pass)
    {
        if (pass == null)
        	pass = DEFAULT_DB_PASS;
    	sDbPass = pass;
    }  
    
    
    
    
    /**
     * True only when automatic device update is on and the inhibit flag is cleared. Because
     * inhibit starts as true, this returns false even when the stored preference is true.
     */
    public static boolean isReadyForDeviceUpdateAutomatic()
    {
    	final boolean result = (sIsDeviceUpdateAutomatic) &&
    			(!sIsAutomaticUpdateHihibit);
    	return result;
    }


	public static boolean isRaspberry() {
		return sIsRaspberry;
	}

	public static void setIsRaspberry(boolean isRaspberry) {
		CfgSw.sIsRaspberry = isRaspberry;
	}

	/**
	 * Makes sure the bundled device firmware images are loaded; Info reads them once, on first use.
	 */
	public static void loadIdamFw() {
		Info.getIdamFw();
	}
}
