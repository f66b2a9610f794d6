/*
 * Holds key/value settings read from either a Preferences node or a UTF-8 properties file, and
 * writes them back to the same source. Each constructor sets one of file and prefs and leaves the
 * other null, and save() picks its path by checking file. The entries live in the Properties map
 * itself, so callers change them with put and then call save.
 */
package com.nortetix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Map;
import java.util.Properties;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.jetbrains.annotations.Nullable;

/**
 * Reads from either preferences or a properties file,
 * and saves back to the same source.
 */
public class PropertiesHolder
        extends Properties
    {
    /**
     * Null when backed by preferences, which is how save() chooses the preferences path.
     */
    private final File file;
    private final Preferences prefs;

    public PropertiesHolder( Preferences prefFile )
            throws BackingStoreException
        {
        file = null;
        prefs = prefFile;
        // sync pulls in changes made elsewhere in the backing store before the keys are copied
        // into this map.
        prefs.sync(); // Make sure we are up to date.
        for( String key : prefFile.keys() )
            put( key, prefFile.get( key, null ) );
        }

    public PropertiesHolder( File propFile, boolean readOnly )
            throws IOException
        {
        file = propFile;
        prefs = null;
        if( propFile.exists() )
            {
            if( !propFile.canRead() )
                throw new IOException( "File exists at " + propFile + ", but it is not readable." );

            // A read-only holder may open a file it cannot write, while a writable one fails here
            // at construction rather than later at save.
            if( !propFile.canWrite() )
                if( !readOnly ) // In the case of a permissions restriction.
                    throw new IOException( "File exists at " + propFile + ", but it is not writeable." );

            InputStreamReader isr = new InputStreamReader( new FileInputStream( propFile ), "utf-8" );
            try
                {
                load( isr );
                }
            finally
                {
                isr.close();
                }
            }
        else
            {
            if( readOnly )
                throw new FileNotFoundException( "No properties file exists at " + propFile );
            // A missing file is created empty, so a later save writes to a path that already
            // exists.
            if( !propFile.createNewFile() )
                throw new IOException( "New properties file could not be created at "+propFile );
            // NOOP - File is empty. Nothing to load().
            }
        }

    public synchronized void save( @Nullable String comments )
        {
        try
            {
            if( file != null )
                {
                OutputStreamWriter osr = new OutputStreamWriter( new FileOutputStream( file ), "utf-8" );
                try
                    {
                    store( osr, comments );
                    }
                finally
                    {
                    osr.close();
                    }
                }
            else
                {
                for( Map.Entry<Object,Object> entry : entrySet() )
                    {
                    // The casts assume every key and value is a String, so a non-String entry put
                    // through the Map API throws ClassCastException here; keys removed from the
                    // map stay in prefs.
                    prefs.put( (String) entry.getKey(), (String) entry.getValue() );
                    }
                prefs.flush();
                }
            }
        catch( IOException e )
            {
            // Checked failures are wrapped unchecked, so save declares no exceptions.
            throw new RuntimeException( e.getMessage(), e );
            }
        catch( BackingStoreException e )
            {
            throw new RuntimeException( e.getMessage(), e );
            }
        }
    }
