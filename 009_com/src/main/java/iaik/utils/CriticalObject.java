package iaik.utils;

import com.solrator.toolkit.security.provider.Entrust;

import iaik.security.cipher.SecretKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

/**
 * This utility class allows to store objects long term in a secure fashion. 
 */
 
public class CriticalObject implements Serializable
{
  /** the seed used to generate the key, used to encrypt the object */
  byte[] keySeed;

  /** the encrypted serialized object */
  byte[] encryptedData;

  /** the cipher transformation used to encrypt the object */
  public static String cipher = "IDEA/CBC/PKCS5Padding";

  /** the default provider, "IAIK" */
  public static String m_provider = "IAIK";

  private static final boolean debug = false & false;

    
  public static void destroy(Enumeration enumeration)
  {
    
    if (enumeration==null)
      return;
    
    while (enumeration.hasMoreElements())
      destroy(enumeration.nextElement());

  }

  public static void destroy(Hashtable hashtable)
  {
    
    if (hashtable==null)
      return;

    Enumeration keys = hashtable.keys();

    while (keys.hasMoreElements()) {
      Object key = keys.nextElement();
      Object value = hashtable.remove(key);
      destroy(key);
      destroy(value);
    }
    hashtable.clear();
  }
  
  public static void destroy(Vector vector)
  {

    if (vector==null)
      return;

    for (int i=0; i<vector.size(); i++) {
      Object value = vector.elementAt(i);
      vector.setElementAt(null, i);
      destroy(value);
    }

    vector.setSize(0);
    vector.trimToSize();

  }

  public static void destroy(Object various)
  {

    if (various==null)
      return;
    if (various instanceof byte[]) { destroy((byte[]) various); return; }
    if (various instanceof int[]) { destroy((int[]) various); return; }
    if (various instanceof long[]) { destroy((long[]) various); return; }
    if (various instanceof float[]) { destroy((float[]) various); return; }
    if (various instanceof double[]) { destroy((double[]) various); return; }
    if (various instanceof boolean[]) { destroy((boolean[]) various); return; }
    if (various instanceof Object[]) { destroy((Object[]) various); return; }
    if (various instanceof Vector) { destroy((Vector) various); return; }
    if (various instanceof Hashtable) { destroy((Hashtable) various); return; }
    try {
      Method m =various.getClass().getMethod("destroyCriticalData", null);
      m.invoke(various, null);
      if (debug) System.out.println("destroyCriticalData ok!");
    } catch(Exception e) {
      if (debug) System.out.println(e.getClass().getName()+": "+e.getMessage());
    }

  }

  public static void destroy(Object[] objectArray)
  {
    
    if (objectArray==null)
      return;
    
    int l = objectArray.length;
    
    for (int i = 0; i < l; i++) {
      destroy(objectArray[i]);
      objectArray[i] = null;
    }

  }
  
  public static void destroy(boolean[] bArray)
  {

    if (bArray==null)
      return;
    
    int l = bArray.length;
    
    for (int i = 0; i < l; i++)
      bArray[i] = false;
    
  }
  
  public static void destroy(double[] dArray)
  {

    if (dArray==null)
      return;
    
    int l = dArray.length;
    
    for (int i = 0; i < l; i++)
      dArray[i] = 0.0;
    
  }

  public static void destroy(float[] fArray)
  {

    if (fArray==null)
      return;
    
    int l = fArray.length;
    
    for (int i = 0; i < l; i++)
      fArray[i] = (float)0.0;
    
  }
  
  public static void destroy(long[] lArray)
  {

    if (lArray==null)
      return;
    
    int l = lArray.length;
    
    for (int i = 0; i < l; i++)
      lArray[i] = 0L;
    
  }
  
  public static void destroy(int[] iArray)
  {

    if (iArray==null)
      return;
    
    int l = iArray.length;
    
    for (int i = 0; i < l; i++)
      iArray[i] = 0;
  }

  public static void destroy(byte[] bArray)
  { 

    if (bArray==null)
      return;
    
    int l = bArray.length;
    
    for (int i = 0; i < l; i++)
      bArray[i] = (byte) 0;

  
  }
  
  // serialize the given object
  protected static byte[] serialize(Object obj) throws IOException
  {

    ByteArrayOutputStream bais = new ByteArrayOutputStream();
    ObjectOutputStream oos = new ObjectOutputStream(bais);
    
    oos.writeObject(obj);
    oos.flush();
    oos.close();
    
    return bais.toByteArray();
    
  }


  // deserialize the given object 
  protected static Object deserialize(byte[] objectBytes)
    throws IOException
  { Object obj;

    try {
      ObjectInputStream ois = 
        new ObjectInputStream(new ByteArrayInputStream(objectBytes));
      obj = ois.readObject();
      ois.close();
    } catch (ClassNotFoundException e) {
      throw new IOException(e.toString());
    }
    
    return obj;

  }


  /**
   * decrypts the stored object with the stored key seed
   * @exception IOException Something went wrong decrypting the data, often 
   *                              due to wrong provider, cipher, keySeed, or
   *                              data broken.
   */
  public Object getObject()
    throws IOException
  { return getObject((byte[]) keySeed.clone()); }

  /**
   * decrypts the stored object with the given key seed
   * @exception IOException Something went wrong decrypting the data, often 
   *                              due to wrong provider, cipher, keySeed, or
   *                              data broken.
   */
  public Object getObject(byte[] seed)
    throws IOException
  {

    try { 
      
      /*create key digest*/
      /*create MessageDigest objects*/
      MessageDigest sha = 
          MessageDigest.getInstance
              ("SHA", "Entrust");
      MessageDigest md5 = 
          MessageDigest.getInstance
              ("MD5", "Entrust");

      /* derive the initialisation vector from the seed */
      byte[] iv = md5.digest(seed); // iv is 128 bit
    
      /* build the key data from the SHA and MD5 digests */
      byte[] keyData = new byte[36]; // 20 bytes SHA + 16 bytes MD5
      byte[] sha_result = sha.digest( seed );
      CryptoUtils.copyBlock
          (sha_result, 0, keyData, 0, 20);

      byte[] md5_result = iv;
      CryptoUtils.copyBlock
          (md5_result, 0, keyData, 20, 16);
          
      /* create a secret key from the key-block */
      Key key = new SecretKey(keyData, 0, getKeyLength(), "RAW");
          
      /* find cipher */
      Cipher c = Cipher.getInstance(cipher, m_provider);
  
      /* initialize the cipher in DECRYPT_MODE */
      c.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv, 0, 8));
  
      /* decrypt data */
      byte[] plainithpad = c.doFinal(encryptedData);          
      
      /* deserialize object */      
      Object ret = deserialize(plainithpad);
      
      /* clear plain text */
      CryptoUtils.zeroBlock(plainithpad);
      
      /* clear Digest */
      CryptoUtils.zeroBlock(iv);
      
      /* clear the key seed */
      CryptoUtils.zeroBlock(seed);
      
      /* destroy the key */
      ((SecretKey) key).destroyCriticalData();

      return ret;
    } catch (NoSuchAlgorithmException e) {
      throw new IOException(e.toString());
    } catch (InvalidKeyException e) {
      throw new IOException(e.toString());
    } catch (GeneralSecurityException e) {
      throw new IOException(e.toString());
    }    
  }
  
  /**
   * encryptObject serializes the passed object obj and encrypts it into 
   * encryptedData with a key derived from the given key seed. If destroySource
   * is set, destroyCriticalData is invoked on the passed object afterwards.
   */
  private void encryptObject(Object obj, byte[] keySeed, boolean destroySource)
    throws IOException
  { 
    byte[] objectData = serialize(obj);
    try {
      
      /*create key digest*/
      /*create MessageDigest objects*/
      MessageDigest sha = 
          MessageDigest.getInstance("SHA", "Entrust");
      MessageDigest md5 = 
          MessageDigest.getInstance("MD5", "Entrust");
      /* derive the initialisation vector from the seed */
      byte[] iv = md5.digest(keySeed); // iv is 128 bit
    
      /* build the key data from the SHA and MD5 digests */
      byte[] keyData = new byte[36]; // 20 bytes SHA + 16 bytes MD5
      byte[] sha_result = sha.digest( keySeed );
      CryptoUtils.copyBlock
          (sha_result, 0, keyData, 0, 20);

      byte[] md5_result = iv;
      CryptoUtils.copyBlock(md5_result, 0, keyData, 20, 16);
          
      /*get Cipher*/
      Cipher cipher = 
        Cipher.getInstance
        (this.cipher, m_provider);

      /* create a secret key from the key-block */
      int keySize = getKeyLength();
      Key key = new SecretKey(keyData, 0, keySize , "RAW");
          
      /* initialize the cipher in ENCRYPT_MODE */
      cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv, 0, 8));
  
      /* encrypt data */
      byte[] cipherText = cipher.doFinal(objectData);
          
      /* store the data's */
      encryptedData = cipherText;

      /* zero data and IV for security reasons */
      CryptoUtils.zeroBlock(objectData);
      CryptoUtils.zeroBlock(iv);
      
      /* destroy the key */
      ((SecretKey) key).destroyCriticalData();

      if (destroySource) try {
          /* remove the object! */
          Method m =obj.getClass().getMethod("destroyCriticalData", null);
          m.invoke(obj, null);
      } catch(IllegalAccessException e) {
          throw new IOException(e.toString());
      } catch(NoSuchMethodException e) {
          throw new IOException(e.toString());
      } catch(InvocationTargetException e) {
          throw new IOException(e.toString());
      }
      
    } catch (NoSuchAlgorithmException e) {
        throw new IOException(e.toString());
    } catch (InvalidKeyException e) {
        throw new IOException(e.toString());
    } catch (GeneralSecurityException e) {
        throw new IOException(e.toString());
    }
  }

  /**
   * @return the key length in bytes needed to init the encoding/decoding cipher.
   * Only the algorithms listed here are supported.
   */
  private int getKeyLength()
    throws IOException
  { if (this.cipher.startsWith("IDEA")) return 16;
    if (this.cipher.startsWith("DES")) return 8;
    if (this.cipher.startsWith("3DES")) return 24;
    if (this.cipher.startsWith("RC2")) return 16;
    if (this.cipher.startsWith("RC4")) return 16;
    throw new IOException("Unknown algorithm: "+this.cipher);
  }

  /**
   * constructor
   */
  public CriticalObject(Object o, byte[] seed, boolean destroySource)
    throws IOException
  { this.encryptObject(o, seed, destroySource); }

  /**
   * constructor
   */
  public CriticalObject(Object o, byte[] seed)
    throws IOException
  { this.encryptObject(o, seed, true); }
  
  /**
   * constructor
   */
  public CriticalObject(Object o, boolean destroySource)
    throws IOException
  { 
    keySeed = new byte[20];
    Entrust.getDefaultSecureRandomInstance().
        nextBytes(keySeed);
    this.encryptObject(o, keySeed, destroySource); 
  }

  /**
   * constructor
   */
  public CriticalObject(Object o)
    throws IOException
  { this(o, true); }

}
