/*
 * Builds a one-time seed for a FIPS186_2usingSHA1 generator by hashing many environment readings
 * into one shared SHA512 digest, then derives each output by hashing fresh generator bytes with
 * time, free memory and an optional caller seed. generateSeed drives the collection: system,
 * runtime and security data, threaded gatherers whose samples are pulled in through runGatherer,
 * device-file gatherers, an optional reflective provider call, the salt, and a timing top-up sized
 * by the amount still missing from SEED_BITS. The feed helpers share one encoding: ints and longs
 * go big-endian, chars as two bytes, booleans as one byte, objects as their toString text, and
 * byte and char buffers are wiped after hashing. Failures are caught and their exception text is
 * hashed in place of the reading. generateRandomBytes creates the generator lazily while holding
 * the seedDigest lock, so the seed is built at most once.
 */
package com.solrator.toolkit.security.crypto.random;

import com.solrator.toolkit.security.crypto.digest.SHA512;
import com.solrator.toolkit.security.fips.SecurityEngine;
import com.solrator.toolkit.util.SecureUtils;
import com.solrator.toolkit.util.Version;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Robot;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.color.ColorSpace;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.FlavorMap;
import java.awt.datatransfer.SystemFlavorMap;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;
import java.awt.image.ColorModel;
import java.beans.Beans;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.security.AccessController;
import java.security.MessageDigest;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.security.Provider;
import java.security.Security;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.sound.midi.Instrument;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Patch;
import javax.sound.midi.Soundbank;
import javax.sound.midi.SoundbankResource;
import javax.sound.midi.Synthesizer;
import javax.sound.midi.VoiceStatus;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;

/**
 * Generate entropy for the random generator.
 */

final class EntropySeeder {
  /**
   * Generator used by the seeding algorithm
   */
    private static FIPS186_2usingSHA1 randomGenerator;

  /**
   * Digest used by the seeding algorithm
   */
    private static final MessageDigest seedDigest;

  /**
   * Salt used by the seeding algorithm
   */
    private static final byte [] seedSalt = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
	                                     0, 0, 0, 0, 0, 0, 0, 0, 0 };

  /**
   * Number of bits required for an entropy seed in the FIPS specification
   */
    private static final int SEED_BITS = 640;

  /**
   * Number of samples to collect from the audio clip gatherer.
   */
    private static final int SAMPLE_COUNT = 500;

  /**
   * Number of milliseconds to wait for entropy.
   */
    private static final int ENTROPY_TIMEOUT_MS = 1000;

  /**
   * Number of random bytes to request from crypto provider.
   */
    private static final Integer RANDOM_BYTES_REQUEST = new Integer(64);

  /**
   * Number of milliseconds to wait for entropy from the SecureRandom gatherer.
   */
    private static final int SECURE_RANDOM_TIMEOUT_MS = 1000;

  /**
   * Number of bytes collected by the secure random gatherer.
   */
    private static final int CRYPTO_BUFFER_BYTES = 64;

  /**
   * Number of milliseconds to wait for entropy from the /dev/random gatherer.
   */
    private static final int DEV_RANDOM_TIMEOUT_MS = 1000;

  /**
   * Number of bytes requested from the CryptProvider.
   */
    private static final int DEFAULT_PROVIDER_BYTES = 64;

  /**
   * Number of bytes return by the CryptProvider getRandomDataFromDefaultProvider
   * method.
   */
    private static final int PROVIDER_BLOCK_BYTES = 64;

  /**
   * Byte constant used when adding booleans to the entropy digest.
   */
    private static final byte TRUE_BYTE = (byte) 1;

  /**
   * Byte constant used when adding booleans to the entropy digest.
   */
    private static final byte FALSE_BYTE = (byte) 0;

  /**
   * Initialize the static seed state when the class is loaded.
   */
    static {
        // The single SHA512 instance collects all seed material from the feed helpers, and
        // generateRandomBytes also synchronizes on it to guard the lazy creation of
        // randomGenerator.
        seedDigest = new SHA512();
    }

  /**
   * Feed the referenced object into the digester.
   */
    static void feedObject(MessageDigest digester, Object object) {
        // Goes through feedObjectText, so a null object adds nothing and any other object is
        // hashed as the characters of its toString, two bytes per char.
        feedObjectText(digester, object);
    }

  /**
   * Feed the referenced byte array into the digester.
   */
    static void feedBytes(MessageDigest digester, byte [] bytes) {
        // Package-visible entry used by RunnableEntropyGatherer.digestInto; the array is wiped
        // after hashing, so callers must not expect its contents to survive the call.
        feedBytesAndWipe(digester, bytes);
    }

  /**
   * Feed the referenced map into the referenced digester.
   */
    private static void feedMap(MessageDigest digester, Map map) {
        // A null map adds nothing at all, not even a size prefix.
        if (map == null) {
	    return;
	}
        // The size goes in first as four big-endian bytes; a map of three entries starts with 00
        // 00 00 03.
        feedInt(digester, map.size());
        for (Iterator i = map.entrySet().iterator(); i.hasNext(); ) {
	    Object entry = i.next();
	    // Null entries are skipped without touching the digest.
	    if (entry == null) continue;
            try {
	        // A key or value that is not a String makes a cast fail; the catch then hashes the
	        // text of whatever entry last held (the key if the key cast failed, otherwise the
	        // value after the key already went in) and the exception text.
	        Map.Entry mapEntry = (Map.Entry) entry;
	        entry = mapEntry.getKey();
	        feedString(digester, (String) entry);
	        entry = mapEntry.getValue();
	        feedString(digester, (String) entry);
            } catch (ClassCastException cce) {
	        feedString(digester, entry.toString());
	        feedString(digester, cce.toString());
	    }
	}
    }

  /**
   * Feed the referenced array into the referenced digester.
   */
    private static void feedArray(MessageDigest digester, Object [] array) {
        // A null array adds nothing; an array of any length, empty included, gets a four-byte
        // length prefix.
        if (array == null) {
	    return;
	}
        int length = array.length;
        feedInt(digester, length);
        // Returning on an empty array keeps the modulo operations below from dividing by zero.
        if (length == 0) {
	    return;
	}
	// Only four elements are hashed: the first, one picked by the clock, one picked by free
	// memory, and the last. For length 10, a time ending in 437 picks index 7 and free memory of
	// 1,000,003 picks index 3; with one element all four reads hit the same object.
	feedObjectText(digester, array[0]);
        feedObjectText(digester, array[(int) (System.currentTimeMillis() % length)]);
        feedObjectText(digester, array[(int) (Runtime.getRuntime().freeMemory() % length)]);
	feedObjectText(digester, array[length - 1]);
    }

  /**
   * Feed the referenced object into the digester using the referenced
   * object's string representation.
   */
    private static void feedObjectText(MessageDigest digester, Object object) {
        // A null object is skipped; anything else contributes only its toString text.
        if (object == null) {
	    return;
	}
        feedString(digester, object.toString());
        // Setting the parameter to null drops only this method's local reference.
        object = null;
    }

  /**
   * Feed the string representation of the referenced value into the referenced
   * digester.
   */
    private static void feedFloat(MessageDigest digester, float f) {
        // The float is hashed as its decimal text; 44100.0f becomes the seven chars "44100.0",
        // that is fourteen bytes.
        feedString(digester, String.valueOf(f));
        f = 0;
    }

  /**
   * Feed the appropriate byte representation of the referenced string into the
   * referenced digester. Wipe the character copy after doing so.
   */
    private static void feedString(MessageDigest digester, String s) {
        // A null string is skipped; an empty string adds no bytes.
        if (s == null) {
	    return;
	}
        // toCharArray returns a new char array, and feedChars wipes that array once it has been
        // hashed.
        feedChars(digester, s.toCharArray());
        s = null;
    }

  /**
   * Feed a one for true and a zero for false into the referenced digester
   */
    private static void feedBoolean(MessageDigest digester, boolean b) {
        // Each boolean contributes exactly one byte, TRUE_BYTE or FALSE_BYTE.
        if (b) {
	    digester.update(TRUE_BYTE);
	} else {
	    digester.update(FALSE_BYTE);
	}
        b = false;
    }

  /**
   * Feed the referenced integer into the digester byte-by-byte, starting with
   * the most significant byte.
   */
    private static void feedInt(MessageDigest digester, int val) {
        // Unsigned shifts with byte casts emit the four bytes high to low; 0x01020304 is fed as
        // 01, 02, 03, 04.
        digester.update((byte) (val >>> 24));
        digester.update((byte) (val >>> 16));
        digester.update((byte) (val >>> 8));
        digester.update((byte) val);
        val = 0;
    }

  /**
   * Feed the referenced long into the digester byte-by-byte, starting with
   * the most significant byte.
   */
    private static void feedLong(MessageDigest digester, long val) {
        // Same big-endian order over eight bytes; 1000L is fed as six zero bytes followed by 03
        // and E8.
        digester.update((byte) (val >>> 56));
        digester.update((byte) (val >>> 48));
        digester.update((byte) (val >>> 40));
        digester.update((byte) (val >>> 32));
        digester.update((byte) (val >>> 24));
        digester.update((byte) (val >>> 16));
        digester.update((byte) (val >>> 8));
        digester.update((byte) val);
        val = 0;
    }

  /**
   * Feed the referenced character array into the digester byte-by-byte, starting
   * with the most significant byte. Wipe the character array after doing so.
   */
    private static void feedChars(MessageDigest digester, char [] chars) {
        // A null array is skipped, and nothing is handed to wipe in that case.
        if (chars == null) {
	    return;
	}
        for (int i = 0; i < chars.length; i++) {
	    // Each char contributes its high byte, then its low byte; 'A' (0x0041) is fed as 00 then
	    // 41.
	    digester.update((byte) (chars[i] >>> 8));
	    digester.update((byte) (chars[i]));
	}
        // The array goes to SecureUtils.wipe only after every char has been hashed.
        SecureUtils.wipe(chars);
        chars = null;
    }

  /**
   * Feed the bytes into the referenced digester. Wipe the bytes after doing so.
   */
    private static void feedBytesAndWipe(MessageDigest digester, byte [] bytes) {
        // Hashing comes before the wipe, so a caller that still needs these bytes must copy them
        // before passing them in.
        digester.update(bytes);
        SecureUtils.wipe(bytes);
        bytes = null;
    }

  /**
   * Hook up the referenced line to the referenced digest and prepare to gather
   * entropy from the audio sample environmental gatherer.
   */
    private static boolean gatherAudioLine(Line line) {
        // Returns true only when the line was opened and a gatherer was run on it; feedAudioSystem
        // uses this to sample audio input just once.
        if (line == null) {
	    return false;
	}
        TargetDataLine daud = null;
        try {
	    // A line that is not a TargetDataLine fails the cast here, and that failure, like a failed
	    // open, is caught below, hashed and reported as false so the caller moves on to the next
	    // line.
	    daud = (TargetDataLine) line;
            daud.open();
        } catch (Exception e) {
	    feedString(seedDigest, e.toString());
            return false;
	} finally {
	    line = null;
	}
        // Create the gatherer thread and have it add its bytes to the
        // seed digest.
        RunnableEntropyGatherer rseg = new SeedGenerator.AudioSampleEntropyGatherer(daud);
        runGatherer(rseg, SAMPLE_COUNT);
        rseg = null;
        return true;
    }

  /**
   * Feed info from the referenced line object into the seed.
   */
    private static Line feedLineInfo(Line.Info lineInfo) {
        // Returns the Line it obtained, or null on failure, so feedAudioSystem can pass target
        // lines on to gatherAudioLine.
        if (lineInfo == null) {
	    return null;
	}
        // The info text is hashed even when the line itself cannot be obtained.
        feedString(seedDigest, lineInfo.toString());
        Line line = null;
        try {
	    // A failure from AudioSystem.getLine is hashed and yields null.
	    line = AudioSystem.getLine(lineInfo);
        } catch (Exception e) {
	    feedString(seedDigest, e.toString());
	    return null;
	}
        // Control descriptions are hashed before the DataLine check, so any line that was obtained
        // contributes them.
        Control [] controls = line.getControls();
        if (controls != null) {
	    for (int i = 0, len = controls.length; i < len; i++) {
	        feedObjectText(seedDigest, controls[i]);
	    }
	}
        controls = null;
        DataLine dline = null;
        try {
	    // A line that is not a DataLine is still returned; the return value is taken before the
	    // finally clears the local variable, so the caller receives the line.
	    dline = (DataLine) line;
        } catch (ClassCastException cce) {
	    feedString(seedDigest, cce.toString());
	    return line;
	} finally {
	    line = null;
	}
        // Buffer size, frame position, level and microsecond position are live readings of the
        // line's state.
        feedInt(seedDigest, dline.getBufferSize());
        feedInt(seedDigest, dline.getFramePosition());
        feedFloat(seedDigest, dline.getLevel());
        feedLong(seedDigest, dline.getMicrosecondPosition());
        // Format details are hashed only when the line reports a format.
        AudioFormat format = dline.getFormat();
        if (format != null) {
	    feedBoolean(seedDigest, format.isBigEndian());
	    feedInt(seedDigest, format.getChannels());
	    feedInt(seedDigest, format.getFrameSize());
	    feedInt(seedDigest, format.getSampleSizeInBits());
	    feedFloat(seedDigest, format.getFrameRate());
	    feedFloat(seedDigest, format.getSampleRate());
	    feedObjectText(seedDigest, format.getEncoding());
	}
        // Returning the DataLine lets the caller try it as an audio source.
        return dline;
    }

  /**
   * Query the AudioSystem class for environmental noise.
   */
    private static void feedAudioSystem() {
        // Each supported audio file extension is hashed; null entries are skipped.
        AudioFileFormat.Type [] aftypes = AudioSystem.getAudioFileTypes();
        if (aftypes != null) {
	    for (int i = 0, len = aftypes.length; i < len; i++) {
	        if (aftypes[i] != null) {
	            feedString(seedDigest, aftypes[i].getExtension());
		}
	    }
	}
        aftypes = null;
        Mixer.Info [] mixerInfo = AudioSystem.getMixerInfo();
        // With no mixer information the method stops here, after the file types have been hashed.
        if ((mixerInfo == null)) {
	    return;
	}
        // Shared across every mixer, so only the first target line that opens successfully is
        // sampled.
        boolean gatherDone = false;
        for (int i = 0, mixerInfoLen = mixerInfo.length; i < mixerInfoLen; i++) {
	    if ((mixerInfo[i] == null)) {
	        continue;
	    }
	    // Mixer description, name, vendor and version text go in before the mixer itself is
	    // requested.
	    feedString(seedDigest, mixerInfo[i].getDescription());
	    feedString(seedDigest, mixerInfo[i].getName());
	    feedString(seedDigest, mixerInfo[i].getVendor());
	    feedString(seedDigest, mixerInfo[i].getVersion());
	    Mixer mixer = null;
	    try {
	        // A mixer that cannot be obtained contributes its exception text and the loop moves to
	        // the next one.
	        mixer = AudioSystem.getMixer(mixerInfo[i]);
	    } catch (Exception e) {
	        feedString(seedDigest, e.toString());
		continue;
	    }
	    // Check the source lines.
	    Line.Info [] linfo = mixer.getSourceLineInfo();
	    // Source lines are only described; the line returned by feedLineInfo is not used here.
	    for (int j = 0, lMax = linfo.length; j < lMax; j++) {
	        feedLineInfo(linfo[j]);
	    }
	    linfo = null;
	    // Check the target lines.
	    linfo = mixer.getTargetLineInfo();
	    // Target lines are described and, until gatherDone is set, also handed to gatherAudioLine
	    // for sampling.
	    for (int j = 0, lMax = linfo.length; j < lMax; j++) {
	        Line line = feedLineInfo(linfo[j]);
		// If we haven't already done so, gather some audio input entropy...
		if (!gatherDone) {
	            gatherDone = gatherAudioLine(line);
		}
		line = null;
	    }
	    mixer = null;
	}
    }

  /**
   * Feed info from the midi sub-system into the seed.
   */
    private static void feedMidiSystem() {
        // Each MIDI device's info strings are hashed, then the device itself is queried for
        // position and receiver and transmitter limits.
        MidiDevice.Info [] devinfo = MidiSystem.getMidiDeviceInfo();
        if (devinfo != null) {
            for (int i = 0; i < devinfo.length; i++) {
	        if (devinfo[i] == null) {
	            continue;
	        }
	        feedString(seedDigest, devinfo[i].getDescription());
	        feedString(seedDigest, devinfo[i].getName());
	        feedString(seedDigest, devinfo[i].getVendor());
	        feedString(seedDigest, devinfo[i].getVersion());
	        try {
	            // A failure for one device is hashed and the loop continues with the next.
	            MidiDevice mdev = MidiSystem.getMidiDevice(devinfo[i]);
                    feedLong(seedDigest, mdev.getMicrosecondPosition());
                    feedInt(seedDigest, mdev.getMaxReceivers());
                    feedInt(seedDigest, mdev.getMaxTransmitters());
                } catch (Exception e) {
	            feedString(seedDigest, e.toString());
	        }
	    }
	}
        devinfo = null;
        Synthesizer msynth = null;
        try {
	    // A null synthesizer ends the method; failures in getSynthesizer, the latency and
	    // polyphony queries or open are hashed and execution falls through to the second block.
	    msynth = MidiSystem.getSynthesizer();
            if (msynth == null) {
	        return;
	    }
	    feedLong(seedDigest, msynth.getLatency());
	    feedInt(seedDigest, msynth.getMaxPolyphony());
            msynth.open();
        } catch (Exception e) {
	    feedString(seedDigest, e.toString());
        }
        try {
	    // Instrument names, and bank and program numbers when a patch is present, are hashed.
	    Instrument [] instruments = msynth.getAvailableInstruments();
            if (instruments != null) {
	        for (int i = 0; i < instruments.length; i++) {
		    if (instruments[i] == null) {
		        continue;
		    }
		    feedString(seedDigest, instruments[i].getName());
		    Patch patch = instruments[i].getPatch();
		    if (patch != null) {
			feedInt(seedDigest, patch.getBank());
			feedInt(seedDigest, patch.getProgram());
		    }
		    patch = null;
		}
            }
	    instruments = null;
	    // Each voice contributes five ints and its active flag.
	    VoiceStatus [] vstatus = msynth.getVoiceStatus();
            if (vstatus != null) {
	        for (int i = 0; i < vstatus.length; i++) {
		    if (vstatus[i] == null) {
		        continue;
		    }
		    feedInt(seedDigest, vstatus[i].bank);
		    feedInt(seedDigest, vstatus[i].channel);
		    feedInt(seedDigest, vstatus[i].note);
		    feedInt(seedDigest, vstatus[i].program);
		    feedInt(seedDigest, vstatus[i].volume);
		    feedBoolean(seedDigest, vstatus[i].active);
		}
            }
	    vstatus = null;
	    // Default soundbank text and the names of its resources are hashed when a soundbank
	    // exists.
	    Soundbank soundbank = msynth.getDefaultSoundbank();
            if (soundbank != null) {
	        feedString(seedDigest, soundbank.getDescription());
	        feedString(seedDigest, soundbank.getName());
	        feedString(seedDigest, soundbank.getVendor());
	        feedString(seedDigest, soundbank.getVersion());
	        SoundbankResource [] sbresource = soundbank.getResources();
                if (sbresource != null) {
	            for (int i = 0; i < sbresource.length; i++) {
		        if (sbresource[i] == null) {
		            continue;
		        }
			feedString(seedDigest, sbresource[i].getName());
	            }
	        }
		soundbank = null;
		sbresource = null;
            }
        } finally {
            // Closes the synthesizer in every outcome of the queries above.
            msynth.close();
        }
    }

  /**
   * Feed info from the toolkit sub-system into the seed.
   */
    private static void feedToolkit() {
  	// Catching Error means a toolkit that cannot be created ends this method with only the error
  	// text hashed.
  	Toolkit dtk = null;
        try {
            dtk = Toolkit.getDefaultToolkit();
        } catch (Error err) {
	    feedString(seedDigest, err.toString());
            return;
        }
        if (dtk != null) {
        	final Toolkit defaultToolkit = dtk;
	    // The event queue is read inside doPrivileged, so this code's own permissions apply rather
	    // than those of its callers.
	    EventQueue eq = (EventQueue) AccessController.doPrivileged(new PrivilegedAction() {
	        private final Toolkit toolkit = defaultToolkit;
	        public Object run() {
		    return toolkit.getSystemEventQueue();
		}
	    });
            if (eq != null) {
	        // peekEvent only looks at the head of the queue; the event stays there for normal
	        // dispatch.
	        AWTEvent evt = eq.peekEvent();
		if (evt != null) {
	            feedInt(seedDigest, evt.getID());
	            feedString(seedDigest, evt.paramString());
		}
	        evt = null;
            }
	    eq = null;
	    // The system clipboard is fetched through the same privileged pattern.
	    Clipboard cboard = (Clipboard) AccessController.doPrivileged(new PrivilegedAction() {
	        private final Toolkit toolkit = defaultToolkit;
	        public Object run() {
		    return toolkit.getSystemClipboard();
		}
	    });
            if (cboard != null) {
	        // Contents are requested with a null requestor.
	        Transferable contents = cboard.getContents(null);
		if (contents != null) {
	            DataFlavor [] flavors = contents.getTransferDataFlavors();
		    if (flavors != null) {
		        for (int i = 0, flen = flavors.length; i < flen; i++) {
		            if (flavors[i] == null) {
			        continue;
		            }
			    feedString(seedDigest, flavors[i].getHumanPresentableName());
			    feedString(seedDigest, flavors[i].getMimeType());
			    try {
			        // Each flavor's data is hashed as text, and a flavor whose data cannot be read
			        // adds its exception text instead.
			        feedObjectText(seedDigest, contents.getTransferData(flavors[i]));
			    } catch (Exception e) {
			        feedString(seedDigest, e.toString());
			    }
			}
		    }
		    flavors = null;
		}
		contents = null;
		cboard = null;
            }
            // Screen height, width and resolution follow the clipboard data.
            Dimension dim = dtk.getScreenSize();
            if (dim != null) {
	        feedInt(seedDigest, dim.height);
	        feedInt(seedDigest, dim.width);
            }
	    dim = null;
            feedInt(seedDigest, dtk.getScreenResolution());
            String [] deskstuff = null;
            try {
	        // The desktop property "win.propNames" is expected to hold a String array of property
	        // names; any other type is caught and its cast exception hashed, and a null value
	        // skips the loop.
	        deskstuff = (String[]) dtk.getDesktopProperty("win.propNames");
            } catch (ClassCastException cce) {
	        feedString(seedDigest, cce.toString());
            }
            if (deskstuff != null) {
	        for (int i = 0, sLen = deskstuff.length; i < sLen; i++) {
		    if (deskstuff[i] == null) {
		        continue;
		    }
		    feedString(seedDigest, deskstuff[i]);
		    // Each listed property name is hashed together with its current value's text.
		    feedObjectText(seedDigest, dtk.getDesktopProperty(deskstuff[i]));
		}
            }
	    deskstuff = null;
            feedInt(seedDigest, dtk.getMenuShortcutKeyMask());
	    feedInt(seedDigest, dtk.getMaximumCursorColors());
            try {
	        // Each locking key is tried in its own block, so one key whose state cannot be read
	        // does not skip the others.
	        feedBoolean(seedDigest, dtk.getLockingKeyState(KeyEvent.VK_CAPS_LOCK));
            } catch (Exception e) {
	        feedString(seedDigest, e.toString());
            }
            try {
	        feedBoolean(seedDigest, dtk.getLockingKeyState(KeyEvent.VK_NUM_LOCK));
            } catch (Exception e) {
	        feedString(seedDigest, e.toString());
            }
            try {
	        feedBoolean(seedDigest, dtk.getLockingKeyState(KeyEvent.VK_SCROLL_LOCK));
	    } catch (Exception e) {
	        feedString(seedDigest, e.toString());
            }
            try {
	        feedBoolean(seedDigest, dtk.getLockingKeyState(KeyEvent.VK_KANA_LOCK));
            } catch (Exception e) {
	        feedString(seedDigest, e.toString());
            }
	    // Color model and color space figures are hashed when the toolkit reports a color model.
	    ColorModel cmod = dtk.getColorModel();
            if (cmod != null) {
	        ColorSpace cspace = cmod.getColorSpace();
                if (cspace != null) {
	            feedInt(seedDigest, cspace.getType());
	            feedInt(seedDigest, cspace.getNumComponents());
		}
		cspace = null;
	        feedInt(seedDigest, cmod.getNumComponents());
	        feedInt(seedDigest, cmod.getPixelSize());
	        feedInt(seedDigest, cmod.getTransferType());
	        feedInt(seedDigest, cmod.getTransparency());
	        feedInt(seedDigest, cmod.getTransferType());
	        feedBoolean(seedDigest, cmod.isAlphaPremultiplied());
	        feedBoolean(seedDigest, cmod.hasAlpha());
                try {
	            // getRGB(0) is wrapped on its own, so a color model that rejects the call still
	            // leaves the values above in the digest.
	            feedInt(seedDigest, cmod.getRGB(0));
		} catch (Exception e) {
		    feedString(seedDigest, e.toString());
		}
	    }
	    cmod = null;
        }
        dtk = null;
	// Same entry handling as feedMap but without a size prefix; a value that is not a String takes
	// the catch path, which hashes its text and the exception text.
	FlavorMap fmap = SystemFlavorMap.getDefaultFlavorMap();
        if (fmap != null) {
	    Map flavormap = fmap.getFlavorsForNatives(null);
            if (flavormap != null) {
	        for (Iterator i = flavormap.entrySet().iterator(); i.hasNext(); ) {
		    Object entry = i.next();
	            if (entry == null) {
		        continue;
		    }
		    try {
		        Map.Entry mapEntry = (Map.Entry) entry;
		        entry = mapEntry.getKey();
		        feedString(seedDigest, (String) entry);
		        entry = mapEntry.getValue();
		        feedString(seedDigest, (String) entry);
		    } catch (ClassCastException cce) {
		        feedString(seedDigest, entry.toString());
			feedString(seedDigest, cce.toString());
		    }
		}
            }
	    flavormap = null;
        }
        fmap = null;
        // Every frame of this application is hashed as its toString text.
        Frame [] frames = Frame.getFrames();
        if (frames != null) {
	    for (int i = 0, len = frames.length; i < len; i++) {
	        feedObjectText(seedDigest, frames[i]);
	    }
	}
        frames = null;
        // Font family names, fonts and every screen device with its configurations are hashed as
        // text.
        GraphicsEnvironment genv = GraphicsEnvironment.getLocalGraphicsEnvironment();
        if (genv != null) {
	    String [] families = genv.getAvailableFontFamilyNames();
	    if (families != null) {
                for (int i = 0, len = families.length; i < len; i++) {
	            feedString(seedDigest, families[i]);
		}
            }
	    families = null;
	    Font [] fonts = genv.getAllFonts();
            if (fonts != null) {
	        for (int i = 0, len = fonts.length; i < len; i++) {
	            feedObjectText(seedDigest, fonts[i]);
	        }
	    }
	    fonts = null;
	    GraphicsDevice [] gdevice = genv.getScreenDevices();
            if (gdevice != null) {
	        for (int i = 0; i < gdevice.length; i++) {
		    if (gdevice[i] == null) {
		        continue;
		    }
		    feedString(seedDigest, gdevice[i].getIDstring());
		    feedInt(seedDigest, gdevice[i].getType());
		    GraphicsConfiguration [] gconf = gdevice[i].getConfigurations();
                    if (gconf != null) {
		        for (int j = 0, gLen = gconf.length; j < gLen; j++) {
			    if (gconf[j] == null) {
	                        continue;
	                    }
			    feedObjectText(seedDigest, gconf[j]);
			    feedObjectText(seedDigest, gconf[j].getBounds());
			    feedObjectText(seedDigest, gconf[j].getDefaultTransform());
			    feedObjectText(seedDigest, gconf[j].getNormalizingTransform());
			    feedObjectText(seedDigest, gconf[j].getColorModel());
			}
                    }
		    gconf = null;
                }
	    }
	    gdevice = null;
	    genv = null;
        }
        try {
	    // All system colors share one try, so the first failure skips the colors after it.
	    feedInt(seedDigest, SystemColor.activeCaption.getRGB());
	    feedInt(seedDigest, SystemColor.activeCaptionBorder.getRGB());
	    feedInt(seedDigest, SystemColor.activeCaptionText.getRGB());
	    feedInt(seedDigest, SystemColor.control.getRGB());
	    feedInt(seedDigest, SystemColor.controlDkShadow.getRGB());
	    feedInt(seedDigest, SystemColor.controlHighlight.getRGB());
	    feedInt(seedDigest, SystemColor.controlLtHighlight.getRGB());
	    feedInt(seedDigest, SystemColor.controlShadow.getRGB());
	    feedInt(seedDigest, SystemColor.controlText.getRGB());
	    feedInt(seedDigest, SystemColor.desktop.getRGB());
	    feedInt(seedDigest, SystemColor.inactiveCaption.getRGB());
	    feedInt(seedDigest, SystemColor.inactiveCaptionBorder.getRGB());
	    feedInt(seedDigest, SystemColor.inactiveCaptionText.getRGB());
	    feedInt(seedDigest, SystemColor.info.getRGB());
	    feedInt(seedDigest, SystemColor.infoText.getRGB());
	    feedInt(seedDigest, SystemColor.menu.getRGB());
	    feedInt(seedDigest, SystemColor.menuText.getRGB());
	    feedInt(seedDigest, SystemColor.inactiveCaption.getRGB());
	    feedInt(seedDigest, SystemColor.scrollbar.getRGB());
	    feedInt(seedDigest, SystemColor.text.getRGB());
	    feedInt(seedDigest, SystemColor.textHighlight.getRGB());
	    feedInt(seedDigest, SystemColor.textHighlightText.getRGB());
	    feedInt(seedDigest, SystemColor.textInactiveText.getRGB());
	    feedInt(seedDigest, SystemColor.textText.getRGB());
        } catch (Exception e) {
	    feedString(seedDigest, e.toString());
        }
	Robot com = null;
        try {
            // The Robot is created with privileges; if creation fails, the exception text is
            // hashed and the pixel grid is skipped.
            com = (Robot) AccessController.doPrivileged(new PrivilegedExceptionAction() {
                public Object run() throws Exception {
                    return new Robot();
                }
            });
        } catch (PrivilegedActionException e) {
	    feedString(seedDigest, e.toString());
        }
        if (com != null) {
	    // Steps of 10 from 0 to 90 on both axes read 100 pixels from the top-left corner of the
	    // screen.
	    for (int i = 0; i < 100; i+=10) {
	        for (int j = 0; j < 100; j+=10) {
	            feedInt(seedDigest, com.getPixelColor(i, j).getRGB());
	        }
	    }
        }
	com = null;
    }

  /**
   * Create and wait a period of time for the /dev/random entropy gatherer.
   */
    private static int gatherDevRandom() {

        // Create the gatherers threads and have them add their bytes to the
	// entropy digest.

        RunnableEntropyGatherer rseg = null;
        // Only the count returned for /dev/random is passed back; the /dev/urandom bytes are
        // hashed but add no credit.
        int totalLength = 0;
        rseg = new SeedGenerator.DevRandomEntropyGatherer ("/dev/random");
        totalLength = runGatherer(rseg, DEV_RANDOM_TIMEOUT_MS);
        rseg = new SeedGenerator.DevRandomEntropyGatherer("/dev/urandom");
        runGatherer(rseg, DEV_RANDOM_TIMEOUT_MS);
	rseg = null;
        return totalLength;
    }

  /**
   * Feed entropy from the CryptProvider (if available) into the seeder.
   */
    private static int feedCryptProvider() {

        // If Crypto API is available, add random bytes from there.

        Method nextEntropyMethod = null;
        try {
        	// The provider class is looked up by name through reflection inside doPrivileged; any
        	// lookup failure hashes the exception text and returns zero credit.
        	nextEntropyMethod = (Method) AccessController.doPrivileged (
		    new PrivilegedExceptionAction () {
		        public Object run () throws Exception {
		            return Class.forName("com.solrator.toolkit.capi.CryptProvider").
			        getMethod("getRandomDataFromDefaultProvider",
			                  new Class [] {Integer.TYPE});
		        }
		    });
		} catch (Exception e) {
		    nextEntropyMethod = null;
		    feedString(seedDigest, e.toString());
		    return 0;
		}
	byte [] rbytes = null;
        try {
	    // The static method is invoked with a null target and RANDOM_BYTES_REQUEST (64) as its
	    // argument.
	    rbytes = (byte[]) nextEntropyMethod.invoke(null, new Object[] {
                	RANDOM_BYTES_REQUEST });
	} catch (Exception e) {
	    feedString(seedDigest, e.toString());
	    return 0;
	}
	feedBytesAndWipe(seedDigest, rbytes);
        // Credit is four per returned byte, capped at 80; 64 bytes give 256, cut to 80, while 16
        // bytes give 64. Reading length after the wipe is fine because wiping cannot change an
        // array's length.
        int len = rbytes.length * 4;
        return ((len > 80) ? 80 : len);
    }

  /**
   * Launch the referenced runnable entropy gatherer, wait for it to finish
   * for the referenced number of milliseconds, and return the number of
   * bytes of entropy that it collected in total.
   */
   private static int runGatherer(RunnableEntropyGatherer runner, int timeout) {
       // Each gatherer runs on its own new thread.
       Thread th = new Thread(runner);
       th.start();
       try {
           // join with a timeout can return while the gatherer is still running; digestInto then
           // takes whatever samples exist so far, synchronized against addSample.
           th.join(timeout);
       } catch (Exception e) {
           feedString(seedDigest, e.toString());
       }
       // The total that digestInto reports is the credit counted at the moment it is read.
       return runner.digestInto(seedDigest);
   }

  /**
   * Add to digest a number of unpredictable system properties.
   */
    private static void feedSystemProperties() {

	//Feed system properties into seed...
	Properties props = (Properties) AccessController.doPrivileged(
	    new PrivilegedAction() {
	        // System properties are read with privileges so that a security manager denying the
	        // callers does not block them.
	        public Object run() {
		    return System.getProperties();
		}
	    });
	// All property names and values go in, each value preceded by its key.
	feedMap(seedDigest, props);

	final Runtime rte = Runtime.getRuntime();
	// The runtime's total memory is hashed as a big-endian long.
	feedLong(seedDigest, rte.totalMemory());

	//If we're running under 1.4 API, add more info available in the
	// Runtime class (must be accessed via reflection.)

	if (Version.JAVA_14_API_AVAILABLE) {
	    // maxMemory and availableProcessors are reached by reflection and only when
	    // Version.JAVA_14_API_AVAILABLE is set; each lookup or call failure is hashed and the
	    // method continues.
	    Method nextEntropyMethod = null;
	    try {
                nextEntropyMethod = (Method) AccessController.doPrivileged (
                    new PrivilegedExceptionAction () {
		        private final Runtime capturedRuntime = rte;
                	public Object run () throws Exception {
                	    return capturedRuntime.getClass().getMethod("maxMemory", new Class[0]);
                	}
                	});
	    } catch (Exception e) {
		nextEntropyMethod = null;
		feedString(seedDigest, e.toString());
	    }
	    if (nextEntropyMethod != null) {
	        try {
		    // Reflection boxes the long result into a Long, which is unboxed before hashing.
		    Long maxMem = (Long) nextEntropyMethod.invoke(rte, new Object[0]);
		    feedLong(seedDigest, maxMem.longValue());
		} catch (Exception e) {
                    feedString(seedDigest, e.toString());
		}
	    }
	    nextEntropyMethod = null;
	    try {
                nextEntropyMethod = (Method) AccessController.doPrivileged (
                    new PrivilegedExceptionAction () {
		        private final Runtime capturedRuntime = rte;
                	public Object run () throws Exception {
                	    return capturedRuntime.getClass().getMethod("availableProcessors", new Class[0]);
                	}
                	});
	    } catch (Exception e) {
		nextEntropyMethod = null;
		feedString(seedDigest, e.toString());
	    }
	    if (nextEntropyMethod != null) {
	        try {
		    // The int result arrives boxed as an Integer.
		    Integer numCpus = (Integer) nextEntropyMethod.invoke(rte, new Object[0]);
		    feedInt(seedDigest, numCpus.intValue());
		} catch (Exception e) {
                    feedString(seedDigest, e.toString());
		}
	    }
	}

	// Each security check is tried on its own; a denial hashes its exception text and a granted
	// check adds nothing.
	SecurityManager sman = System.getSecurityManager();
        if (sman != null) {
	    try {
	        sman.checkAwtEventQueueAccess();
	    } catch (Exception e) {
		feedString(seedDigest, e.toString());
	    }
	    try {
	        sman.checkCreateClassLoader();
	    } catch (Exception e) {
		feedString(seedDigest, e.toString());
	    }
	    try {
	        sman.checkPrintJobAccess();
	    } catch (Exception e) {
		feedString(seedDigest, e.toString());
	    }
	    try {
	        sman.checkPropertiesAccess();
	    } catch (Exception e) {
		feedString(seedDigest, e.toString());
	    }
	    try {
	        sman.checkSetFactory();
	    } catch (Exception e) {
		feedString(seedDigest, e.toString());
	    }
	    try {
	        sman.checkSystemClipboardAccess();
	    } catch (Exception e) {
		feedString(seedDigest, e.toString());
	    }
	}
	sman = null;

        InetAddress host = null;
        try {
            // The local host is resolved with privileges; a resolution failure is hashed instead.
            host = (InetAddress) AccessController.doPrivileged(new PrivilegedExceptionAction() {
                public Object run() throws Exception {
                    return InetAddress.getLocalHost();
                }
            });
        } catch (PrivilegedActionException e) {
	    feedString(seedDigest, e.toString());
        }
        if (host != null) {
	    // The host address bytes are hashed and then wiped, followed by the host name.
	    feedBytesAndWipe(seedDigest, host.getAddress());
	    feedString(seedDigest, host.getHostName());
	}
	host = null;

	// Default locale and the default number and date format objects are hashed as text.
	feedObjectText(seedDigest, Locale.getDefault());
        feedObjectText(seedDigest, NumberFormat.getCurrencyInstance());
        feedObjectText(seedDigest, NumberFormat.getNumberInstance());
        feedObjectText(seedDigest, NumberFormat.getPercentInstance());
        feedObjectText(seedDigest, DateFormat.getDateInstance());
        feedObjectText(seedDigest, DateFormat.getDateTimeInstance());
        feedObjectText(seedDigest, DateFormat.getTimeInstance());

        // Whether a GUI is available adds one byte.
        feedBoolean(seedDigest, Beans.isGuiAvailable());

	// Each installed security provider adds its name, its version as text, and the text of its
	// entry set.
	Provider [] providerList = Security.getProviders();
	if (providerList != null) {
	    for (int pcount = 0, plen = providerList.length; pcount < plen; pcount++) {
                if (providerList[pcount] == null) {
	            continue;
		}
	        feedString(seedDigest, providerList[pcount].getName());
	        feedString(seedDigest, String.valueOf(providerList[pcount].getVersion()));
	        feedObjectText(seedDigest, providerList[pcount].entrySet());
            }
	}
        providerList = null;
    }

  /**
   * Add the system time and a minor perturbation in the free available memory
   * to the referenced digester.
   */
    private static void feedTimeAndMemory(MessageDigest seedyDigester)  {
        // The yield gives other threads, including gatherers still running after a timed-out join,
        // a chance to run before the clock and free memory are read.
        Thread.yield();
        feedLong(seedyDigester, System.currentTimeMillis());
        feedLong(seedyDigester, Runtime.getRuntime().freeMemory());
    }

  /**
   * Feed bytes from the random generator engine into the referenced digester.
   */
    private static void feedEngineBytes(MessageDigest seedyDigester) {
        // Precondition: randomGenerator must already exist; generateRandomBytes creates it before
        // calling this.
        byte [] rbytes = new byte[512];
        randomGenerator.engineNextBytes(rbytes);
        // The 512 engine bytes are hashed and then wiped.
        feedBytesAndWipe(seedyDigester, rbytes);
    }

  /**
   * Collect entropy from a variety of sub-systems and/or native sources and
   * digest it into a seed.
   */
    private static byte [] generateSeed() {

        // Counts credited entropy toward SEED_BITS; only the first reading, the device-file
        // gatherers and the provider call add to it.
        int totalLength = 0;

        feedTimeAndMemory(seedDigest);
        // The first time and memory reading is credited with a flat 10.
        totalLength += 10;

        //Feed network and environment system properties into the seed...
        feedSystemProperties();
        feedTimeAndMemory(seedDigest);

        // Feed "secure random" generator data into the trusted seed state.
        RunnableEntropyGatherer rseg = null;
        // Both secure random gatherers feed their bytes into the digest but add no credit, and a
        // time and memory reading follows each one.
        rseg = new SeedGenerator.SecureRandomEntropyGatherer("SHA1PRNG", "Sun");
        runGatherer(rseg, SECURE_RANDOM_TIMEOUT_MS);
        feedTimeAndMemory(seedDigest);
        rseg = new SeedGenerator.SecureRandomEntropyGatherer("IBMSecureRandom", "IBMJCE");
        runGatherer(rseg, SECURE_RANDOM_TIMEOUT_MS);
        feedTimeAndMemory(seedDigest);

	//Feed /dev/random info into the seed...
        totalLength += gatherDevRandom();
        feedTimeAndMemory(seedDigest);

	//If Crypto API is available, add random bytes from there.
        totalLength += feedCryptProvider();
        feedTimeAndMemory(seedDigest);

	// Add the salt, then top up with timing bytes for any entropy still missing.
        seedDigest.update(seedSalt);
        // The remainder is what the timing generator must supply; credits of 10, 0 and 80 leave
        // 640 - 90 = 550, while a total of 640 or more skips the top-up.
        totalLength = SEED_BITS - totalLength;
        if (totalLength > 0) {
            // The timing generator's output is hashed and then wiped, followed by one more time
            // and memory reading.
            feedBytesAndWipe(seedDigest, SeedGenerator.TimingSeedGenerator.generateSeed(new SeedGenerator.TimingSeedGenerator(null), totalLength));
            feedTimeAndMemory(seedDigest);
	}
        // digest() finishes the hash and resets the shared digest, leaving it empty for later use.
        return seedDigest.digest();
    }

  /**
   * Get 64 bytes of random material.
   */
    static byte [] getRandomBytes() {
       // A null seed means no caller material is mixed into the output.
       return (generateRandomBytes((byte [])null));
    }

  /**
   * Generate a digest of bytes from the random engine, mixing in the
   * referenced seed if it is not null.
   */
    static byte [] generateRandomBytes(byte [] seed) {

        // The crypto-permission check comes first, before any seeding or generator work.
        com.solrator.toolkit.security.fips.SecurityEngine.assertCryptoOperationsAllowed();

        // Trusted section (i.e. does not have concurrent access to the seed data
	// or its digest.)

        synchronized(seedDigest) {
	    // Checked while holding the seedDigest lock, so concurrent first callers wait and the seed
	    // is built only once per loaded class.
	    if (randomGenerator == null) {
	        randomGenerator = new FIPS186_2usingSHA1(generateSeed(), true);
	    }
	}

	// Arbitrary initialization of the instance of createdDigest to make it harder
	// to predict its state.

	MessageDigest createdDigest  = new SHA512();
        // A new SHA512 per call keeps outputs independent of the shared seed digest, and this part
        // runs outside the lock.
        feedTimeAndMemory(createdDigest);
        feedEngineBytes(createdDigest);
        feedTimeAndMemory(createdDigest);
	if (seed != null) {
            // The caller's seed array is wiped after it is hashed.
            feedBytesAndWipe(createdDigest, seed);
            feedTimeAndMemory(createdDigest);
	}
        // The output is the digest of time, memory, engine bytes and any caller seed, in that
        // order.
        return createdDigest.digest();
    }

  /**
   * Private so the class is used only through its static methods.
   */
  private EntropySeeder() { }

  /**
   * Common superclass for all the gatherers that generate byte arrays
   * in separate threads.
   */
  static abstract class RunnableEntropyGatherer implements Runnable {

      /**
       * samples holds the byte arrays a gatherer has produced and doubles as the lock for them;
       * totalLength grows only through addSample.
       */
      private ArrayList samples = new ArrayList();
      private int totalLength;

      /**
       * Subclasses do their collection here, on the thread that runGatherer starts.
       */
      public abstract void run();

      /**
       * Hashes every stored sample, byte arrays through feedBytes (which wipes them) and any other
       * element as text, then returns the credited total; the list itself is not cleared.
       */
      int digestInto(MessageDigest digester) {
          synchronized(samples) {
              for (Iterator i = samples.iterator(); i.hasNext(); ) {
	          Object val = i.next();
		  if (val == null) {
                      continue;
                  }
                  try {
                      feedBytes(digester, (byte []) val);
                  } catch (ClassCastException cce) {
                      feedObject(digester, val);
                  }
              }
              return totalLength;
          }
      }

      /**
       * A null message is ignored; the text is stored as its bytes in the platform default charset
       * and adds nothing to totalLength.
       */
      void addString(String msg) {
          synchronized(samples) {
	      if (msg == null) {
                  return;
              }
              samples.add(msg.getBytes());
          }
      }

      /**
       * The array reference is stored as is and later wiped by digestInto, and len is credited as
       * given, independent of val.length.
       */
      void addSample(byte [] val, int len) {
          synchronized(samples) {
              samples.add(val);
              totalLength += len;
          }
      }
  }
}
