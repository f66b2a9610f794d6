package es.cylenia.core.utils;

import es.cylenia.core.exceptions.SIAException;

import ip2.gdoc.core.utilidades.Base64Utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SIACryptoUtils {
	 public static final String MD5="MD5";
	 public static final String SHA_512="SHA-512";
	 public static final String SHA_384="SHA-384";
	 public static final String SHA_256="SHA-256";
	 public static final String SHA="SHA";
	 /**
	  * Realiza el hash del documento con el algoritmo que se le pase (ej: MD5, SHA, SHA-256,...)
	  * @param bDoc documento a firmar
	  * @param alg algoritmo con el que realizar la huella
	  * @return bytes del HASH del documento
	  * @throws SIAException si no se encontro el algoritmo
	  */
	 public static byte[] realizarHash(final byte[] bDoc, final String alg)throws SIAException{
     	// Any failure, including an unknown algorithm or null input, is logged and rethrown as
     	// SIAException with code "210".
     	try{   
 	    	final MessageDigest mDig = MessageDigest.getInstance(alg);
 	    	mDig.update(bDoc);
 	    	return mDig.digest();
 	    	
        } catch(Exception e){ e.printStackTrace();
        	SIALogger.println(SIALogger.LEV_ERR, e);
			throw new SIAException(e, "210");
        }
	}
	/**
	 * Realiza el hash del documento con el algoritmo que se le pase (ej: MD5, SHA, SHA-256,...)
	 * @param is stream del documento a firmar
	 * @param algoritmo algoritmo con el que realizar la huella
	 * @return bytes del HASH del documento
	 * @throws SIAException si no se encontro el algoritmo
	 */
     public static byte[] realizarHash(final InputStream is, final String algoritmo)
  		throws SIAException{
      	// Closes the stream in every case, including failure; close errors are ignored.
      	try {
      		final MessageDigest sha = MessageDigest.getInstance(algoritmo);
			int intbyte = 0;
			// Reads in 1 MiB blocks, so a large stream is never held whole in memory.
			final int size=1048576;
			final byte[] readed = new byte[size];
			// A read of 0 bytes also ends the loop, so a stream that returns 0 before its end
			// yields a hash of only the part read so far.
			while((intbyte = is.read(readed))!=-1 && intbyte!=0){
				// A short read copies just the filled part; update(readed, 0, intbyte) would give
				// the same digest.
				if(intbyte < size){
					final byte[] bMenor = new byte[intbyte];
					System.arraycopy(readed, 0, bMenor, 0, intbyte);
					sha.update(bMenor);
				}else{
					sha.update(readed);
				}
			}
			return sha.digest();	
      		
		} catch (NoSuchAlgorithmException e) {
			SIALogger.println(SIALogger.LEV_ERR, e);
			throw new SIAException(e, "210");
		} catch (IOException e) {
			SIALogger.println(SIALogger.LEV_ERR, e);
			throw new SIAException(e, "210");
		} catch (RuntimeException e) {
			SIALogger.println(SIALogger.LEV_ERR, e);
			throw new SIAException(e, "210");
		} finally{
			try {
				is.close();
			} catch (IOException e) {
			}			
		}
      		    
           	
      }
     /**
      * Realiza un MD5 y Sha-1 de un documento concatenado y le aplica un base64
      * @param doc documento a firmar
      * @return MD5+SHA-1 en base64
      * @throws SIAException
      */
     public static String realizarMD5SHA1(final byte[] doc) throws SIAException{
    	 // "SHA" is resolved by the JCA as SHA-1, so the result is 16 MD5 bytes followed by 20
    	 // SHA-1 bytes, 36 bytes or 48 Base64 characters.
    	 final byte[] md5 = realizarHash(doc, MD5);
    	 final byte[] sha1 = realizarHash(doc, SHA);
    	 final byte[] md5sha1 = new byte[md5.length + sha1.length];
    	 System.arraycopy(md5, 0, md5sha1, 0, md5.length);
    	 System.arraycopy(sha1, 0, md5sha1, md5.length, sha1.length);
    	 return Base64Utils.encodeToString(md5sha1);
     }
     
     /**
      * Realiza el hash bytes del documento con el metodo de calculo especificado
      * @param bDoc Documento a firmar
      * @param digestMethod uri del metodo de digest
      * @return bytes con el hash del documento
      * @throws SIAException
      */
     public static byte[] realizarHashAlg(final byte[] bDoc, final String digestMethod) throws SIAException {
    	 // Maps XML Signature digest URIs to JCA names, case-insensitively; any other URI is
    	 // rejected, and a null URI throws NullPointerException.
    	 if (digestMethod.equalsIgnoreCase("http://www.w3.org/2001/04/xmlenc#sha256")){
    		 return SIACryptoUtils.realizarHash(bDoc, SIACryptoUtils.SHA_256);
    	 } else if (digestMethod.equalsIgnoreCase("http://www.w3.org/2001/04/xmlenc#sha512")){
    		 return SIACryptoUtils.realizarHash(bDoc, SIACryptoUtils.SHA_512);
    	 } else if (digestMethod.equalsIgnoreCase("http://www.w3.org/2000/09/xmldsig#sha1")){
    		 return SIACryptoUtils.realizarHash(bDoc, SIACryptoUtils.SHA);
    	 } else if (digestMethod.equalsIgnoreCase("http://www.w3.org/2001/04/xmldsig-more#sha384")){
    		 return SIACryptoUtils.realizarHash(bDoc, SIACryptoUtils.SHA_384);
    	 } else if (digestMethod.equalsIgnoreCase("http://www.w3.org/2000/09/xmldsig#md5")){
    		 return SIACryptoUtils.realizarHash(bDoc, SIACryptoUtils.MD5);
    	 } else{
    		throw new SIAException("Metodo digest no soportado: "+digestMethod);
    	 }    		 		 
     }
     
     /**
      * Realiza el hash bytes del documento con el metodo de calculo especificado
      * @param bDoc Documento a firmar
      * @param digestMethod uri del metodo de digest
      * @return bytes con el hash del documento
      * @throws SIAException
      */
     public static byte[] realizarHashAlg(final InputStream bDoc, final String digestMethod) throws SIAException {
    	 // Same mapping as the byte[] version; the stream is closed by realizarHash whichever
    	 // algorithm is chosen, but not when the URI is rejected.
    	 if (digestMethod.equalsIgnoreCase("http://www.w3.org/2001/04/xmlenc#sha256")){
    		 return SIACryptoUtils.realizarHash(bDoc, SIACryptoUtils.SHA_256);
    	 } else if (digestMethod.equalsIgnoreCase("http://www.w3.org/2001/04/xmlenc#sha512")){
    		 return SIACryptoUtils.realizarHash(bDoc, SIACryptoUtils.SHA_512);
    	 } else if (digestMethod.equalsIgnoreCase("http://www.w3.org/2000/09/xmldsig#sha1")){
    		 return SIACryptoUtils.realizarHash(bDoc, SIACryptoUtils.SHA);
    	 } else if (digestMethod.equalsIgnoreCase("http://www.w3.org/2001/04/xmldsig-more#sha384")){
    		 return SIACryptoUtils.realizarHash(bDoc, SIACryptoUtils.SHA_384);
    	 } else if (digestMethod.equalsIgnoreCase("http://www.w3.org/2000/09/xmldsig#md5")){
    		 return SIACryptoUtils.realizarHash(bDoc, SIACryptoUtils.MD5);
    	 } else{
    		throw new SIAException("Metodo digest no soportado: "+digestMethod);
    	 }    		 		 
     }

public static void main(final String[] argv) {
  	 
  	 String bhash;
	try {
		bhash = realizarMD5SHA1("<dvadfgadfgsfngvbmndhjdtgyjdgjhfghj".getBytes());
		System.out.println(bhash);
	} catch (SIAException e) {
		e.printStackTrace();
	}
  	  
      }
}
