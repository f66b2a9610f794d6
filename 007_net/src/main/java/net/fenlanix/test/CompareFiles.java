/*
 * Compares two files line by line and, for each pair of lines that differ, prints both lines as
 * signed byte values; main runs it on two fixed paths. Lines are decoded by readLine with the
 * platform charset and re-encoded by getBytes, so the printed bytes need not match the file
 * exactly, and line terminators are never shown because readLine drops them.
 */
package net.fenlanix.test;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CompareFiles {

	public static void main(String[] args) {
		CompareFiles cf = new CompareFiles();
		cf.go();
	}

	private void go() {
		File f1 = new File("/Users/someone/eclipse/myws/office2html/test/test1/pic0.wmf");
		File f2 = new File("/Users/someone/eclipse/myws/office2html/test/zip/ppt/media/image7.wmf");
		
		try {
			go(f1,f2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void go(File f1, File f2) throws Exception{
		if(f2 == null){
			dumpFile(f1);
			return;
		}
		
			  // The readers sit in two nested try/finally blocks, so br2 is closed before br1, and
			  // br1 is still closed if opening f2 throws.
			  InputStream is1 = new FileInputStream(f1);				  
			  DataInputStream in1 = new DataInputStream(is1);			
			  BufferedReader br1 = new BufferedReader(new InputStreamReader(in1));
			  String strLine1;
			  try {

			  InputStream is2 = new FileInputStream(f2);				  
			  DataInputStream in2 = new DataInputStream(is2);			
			  BufferedReader br2 = new BufferedReader(new InputStreamReader(in2));
			  String strLine2;
			  // Because && short-circuits, reading stops at the end of the shorter file, and lines
			  // left in the longer file are never compared.
			  try {

			  //Read File Line By Line
			  while ((strLine1 = br1.readLine()) != null && (strLine2 = br2.readLine()) != null)   {
				  if(strLine1.equals(strLine2)) continue;
				  debug(strLine1,strLine2);
			  }
			  } finally {
				  br2.close();
			  }
			  } finally {
				  br1.close();
			  }
			  

		
	}

	private void dumpFile(File f1) throws Exception{
		InputStream is1 = new FileInputStream(f1);				  
		DataInputStream in1 = new DataInputStream(is1);			
		BufferedReader br1 = new BufferedReader(new InputStreamReader(in1));
		String strLine1;
		try {
		while ((strLine1 = br1.readLine()) != null)   {
			dump(strLine1);
		}
		} finally {
			br1.close();
		}
		
	}

	private void dump(String strLine1) {
		byte[] b1 = strLine1.getBytes();
		// Each byte is printed as a signed decimal, and a byte equal to 14 is followed by a marker
		// line.
		byte eof = 14;
		for (byte b : b1) {
			System.out.print(b+" ");
			if(b == eof){
				System.out.println("");
				System.out.println("got it");
				System.out.println("");
			}
		}
	}

	private void debug(String strLine1, String strLine2) {
		byte[] b1 = strLine1.getBytes();
		System.out.print("1 : ");
		for (byte b : b1) {
			System.out.print(b+" ");
		}
		System.out.println("");
		byte[] b2 = strLine2.getBytes();
		System.out.print("2 : ");
		for (byte b : b2) {
			System.out.print(b+" ");
		}
		System.out.println("");
	}
	

}
