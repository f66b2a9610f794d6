package com.melrolin.hyperlinks;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.zip.Adler32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Extracts a .pptx into a temp folder and collects hyperlink targets with their window setting. It
 * can later rewrite the tgtFrame attributes and zip the folder back up.
 */
public class E implements Z {
	final int bufferSize = 2048;

	private String baseName;
	private Hashtable newWindow = new Hashtable();
	private ArrayList links = new ArrayList();
	/**
	 * Static and initially true, and the rewrite only ever sets it to true, so I(String) always
	 * writes the archive.
	 */
	private static boolean dirty = true;
	/**
	 * One per instance, so close cleans up what this instance registered.
	 */
	private com.melrolin.util.C tempDirs; // set up a garbage collector for the extracted directories

	public E(String fileName) {
		tempDirs = new com.melrolin.util.C(); // set up a garbage collector for the extracted directories
		File inFile = new File(fileName);
		baseName = new String(inFile.getName());
		// Drops the last five characters, expecting ".pptx", e.g. "deck.pptx" gives "deck"; a name
		// shorter than five characters throws. Files with the same base name share one extraction
		// folder.
		String baseName2 = baseName.substring(0, baseName.length() - 5);

		// extract the pptx in the temp folder
		String tmpDir = System.getProperty("java.io.tmpdir");
		if(!tmpDir.endsWith(File.separator))
			tmpDir = tmpDir.concat(File.separator);
		String outDirName = tmpDir.concat(baseName2);		
		File outDir = new File(outDirName);
		outDir.mkdir(); // make this dir - where all the temp files will be
		tempDirs.I(outDir);    // clean up later

		BufferedOutputStream dest = null;
		ZipInputStream zis = null;
		try {
			FileInputStream fis = new 
			FileInputStream(fileName);
			zis = 
				new ZipInputStream(new BufferedInputStream(fis));
			ZipEntry entry;
			while((entry = zis.getNextEntry()) != null) {
				File entryFile = new File(outDirName + File.separator + entry.getName());
				// Canonical-path check skips entries such as "../x" that would resolve outside the
				// extraction folder.
				if (!isInside(outDir, entryFile)) {
					continue; // entry would be written outside the extraction folder
				}
				int dirIndex = 0;
				// Entry names use '/', and each parent directory is created in turn, e.g.
				// "ppt/slides/slide1.xml" creates ppt, then ppt/slides.
				int sepIndex = entry.toString().indexOf('/');
				String fullDirName = outDirName;
				while(sepIndex != -1)
				{
					fullDirName += File.separator + entry.toString().substring(dirIndex, sepIndex);
					dirIndex = sepIndex + 1;
					File atDir = new File(fullDirName);
					if (isInside(outDir, atDir)) {
						atDir.mkdir();
					}
					sepIndex = entry.toString().indexOf('/', dirIndex); // prepare for next iteration
				}
				int size;
				// Entries reporting size 0, directories included, are skipped. getSize returns -1
				// when the size is unknown, so such entries are still written.
				if(entry.getSize() != 0) // not a directory
				{
					byte data[] = new byte[bufferSize];
					FileOutputStream fos = new FileOutputStream(entryFile);
					dest = new BufferedOutputStream(fos, bufferSize);
					while((size = zis.read(data, 0, bufferSize)) != -1)
					{
						dest.write(data, 0, size);
					}
					dest.flush();
					dest.close();	
				}
			}
			zis.close();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		finally {
			try { if(dest != null) dest.close(); } catch(IOException e) { }
			try { if(zis != null) zis.close(); } catch(IOException e) { }
		}

		// now we need to go through all the slideAndWhatever.xml.rels files to get a map between rID and target address.
		collectRelations(outDirName + "/ppt/slideMasters", "xml", "_rels", "rels");
		collectRelations(outDirName + "/ppt/slideLayouts", "xml", "_rels", "rels");
		collectRelations(outDirName + "/ppt/slides", "xml", "_rels", "rels");
	}

	private static boolean isInside(File dir, File f) throws IOException {
		String base = dir.getCanonicalPath();
		// The trailing separator keeps "/tmp/deck2" from counting as inside "/tmp/deck".
		if (!base.endsWith(File.separator))
			base = base.concat(File.separator);
		return f.getCanonicalPath().startsWith(base);
	}

	private void collectRelations(String dirName, String fileExt, String relSuff, String relExt) {
		Hashtable relations = new Hashtable();

		A extFilter = new A(this, fileExt);

		File dirAddress = new File(dirName);
		File[] fileList = dirAddress.listFiles(extFilter);
		if(fileList != null && fileList.length > 0) { // in case the directory is empty for some reason
			for(int i = 0; i < fileList.length; i++) { // iterate through .xml files in the folder
				boolean hyperlinks = false; // initialize to "no hyperlinks found" (contextual variable)

				// 1.) find the .rels corresponding to each slide or slideMaster or slideLayout and load that hash map
				File relationsFile = new File(dirName + File.separator + relSuff + File.separator + fileList[i].getName() + "." + relExt);
				if(relationsFile != null)
				{
					try {
						FileReader relatFR = new FileReader(relationsFile);
						BufferedReader relatIn = new BufferedReader(relatFR);
						String line = "";
						String concat = ""; // need to create a single String from the entire file
						while((line = relatIn.readLine()) != null) {
							concat += line;
						}
						relatIn.close();
						// Each "rId" is read up to the next quote, and the next Target= after the
						// previous target is read with it. The +8 skips `Target="`. E.g.
						// `Id="rId3" ... Target="../media/a.png"` maps 3 to "../media/a.png". This
						// pairing expects every Id to come before its Target.
						int rIdLoc = 0; // will get incremented even if the rID is not found
						int targLoc = 0; // will get incremented as many times as rID is found
						do {
							rIdLoc = concat.indexOf("rId", targLoc);
							if(rIdLoc != -1) {
								hyperlinks = true;
								rIdLoc += 3; // this position is now the beginning of the rID number
								int rIdNum = Integer.parseInt(concat.substring(rIdLoc, concat.indexOf("\"", rIdLoc+1)));
								targLoc = concat.indexOf("Target=", targLoc) + 8;
								int endLoc = concat.indexOf("\"", targLoc); // because the target is within quotes
								String target = concat.substring(targLoc, endLoc);
								relations.put(rIdNum, target);
								targLoc = endLoc + 1;
							}
						} while(rIdLoc != -1);
						
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					}
					catch (IOException e2) {
						e2.printStackTrace();
					}
					if(hyperlinks) {
						try {
							// 2.) find all the hlinkClick entries and record their targets and window specs
							FileReader inFR2 = new FileReader(fileList[i]);
							BufferedReader in2 = new BufferedReader(inFR2);
							String line2 = "";
							String concat2 = ""; // need to create a single String from the entire file
							while((line2 = in2.readLine()) != null) {
								concat2 += line2;
							}

							in2.close();
							// Easiest to do this on the String form.
							int hlinkLoc = 0; // will get incremented even if the hlinkClick is not found
							int rIdLoc = 0; // will get incremented even if the rID is not found
							do {
								hlinkLoc = concat2.indexOf("hlinkClick", hlinkLoc);
								if(hlinkLoc != -1) {	
									rIdLoc = concat2.indexOf("r:id=", hlinkLoc);
									// +9 skips `r:id="rId`, five characters plus four.
									rIdLoc += 9; // this position is now the beginning of the rID number
									try {
										int rIdNum = Integer.parseInt(concat2.substring(rIdLoc, concat2.indexOf("\"", rIdLoc)));														
										String targLoc = (String) (relations.get(rIdNum));
										// Each target is kept once, in the order first seen.
										if(!links.contains(targLoc))
											links.add(targLoc);
										// A tgtFrame counts only if it lies before the closing '>'
										// of the same tag.
										int rightCarrot = concat2.indexOf(">", hlinkLoc); // any possible tgtFrame must be before this!
										int newIndex = concat2.indexOf("tgtFrame=", hlinkLoc);
										if(newIndex < rightCarrot && newIndex != -1) {
											// +10 skips `tgtFrame="`; values other than "_self" or
											// "_blank" leave the map untouched.
											newIndex += 10;
											String winSpec = concat2.substring(newIndex, concat2.indexOf("\"", newIndex));
											if(winSpec.equals("_self"))
												newWindow.put(targLoc, false);
											else if(winSpec.equals("_blank"))
												newWindow.put(targLoc, true);
										} else {
											// if there is no window spec (tgtFrame) given, everything should open in a new window
											newWindow.put(targLoc, true);
										}
									} catch (NumberFormatException e3) {
										// relation id is not numeric, skip this link
									}
									// The next search starts one character later, so the same
									// match is never found twice.
									hlinkLoc += 1; // makes sure the same word doesn't get picked up twice
								}
							} while(hlinkLoc != -1);					        
						}
						catch (FileNotFoundException e1) {
							e1.printStackTrace();
						}
						catch (IOException e2) {
							e2.printStackTrace();
						}							
					}
				}
			}
		}
	}

	public final Hashtable Z() {
		return newWindow;
	}

	public final ArrayList I() {
		return links;
	}

	/**
	 * Replaces the map that the rewrite consults for each target's window setting.
	 */
	public final void I(Hashtable retAttrIn) {
		newWindow = retAttrIn;
	}
	
	public final void close() {
		tempDirs.start();
	}

	/**
	 * Must follow the constructor's extraction. The temp path is rebuilt from baseName, and
	 * fileName is only the archive written out.
	 */
	public final void I(String fileName) {
		String baseName2 = baseName.substring(0, baseName.length() - 5); 
		String tmpDir = System.getProperty("java.io.tmpdir");
		if(!tmpDir.endsWith(File.separator))
			tmpDir = tmpDir.concat(File.separator);
		String outDirName = tmpDir + baseName2;
		rewriteTargets(outDirName + "/ppt/slideMasters", "xml", "_rels", "rels");
		rewriteTargets(outDirName + "/ppt/slideLayouts", "xml", "_rels", "rels");
		rewriteTargets(outDirName + "/ppt/slides", "xml", "_rels", "rels");

		if (dirty) { // only resave the file if it needs to have been altered before
			try {
				FileOutputStream dest = new FileOutputStream(fileName);
				CheckedOutputStream checksum = new CheckedOutputStream(dest, new Adler32());
				ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(checksum));
				out.setMethod(ZipOutputStream.DEFLATED);
				addDirectory(new File(outDirName), out, outDirName);
				out.flush();
				out.close();
			}
			catch(Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
	}

	private void addDirectory(File dir, ZipOutputStream out, String prefixIn)
	throws IOException	{
		int size;
		byte data[] = new byte[bufferSize];
		File[] files = dir.listFiles();
		for (int i=0; i<files.length; i++) {
			if (files[i].isDirectory()) { // it's a directory
				addDirectory(files[i], out, prefixIn);
			} else { // it's a file					
				System.out.println("Adding: " + files[i]);
				FileInputStream fi = new FileInputStream(files[i]);
				BufferedInputStream origin = new BufferedInputStream(fi, bufferSize);
				String fullPath = files[i].getPath();
				// Entry paths are relative to the extraction folder (+1 drops the separator).
				// Backslashes become '/' so Windows paths keep the zip layout.
				String zipPath = fullPath.substring(prefixIn.length()+1);
				ZipEntry entry = new ZipEntry(zipPath.replace("\\", "/")); // to reinstore proper structure after temp extraction
				out.putNextEntry(entry);
				while((size = origin.read(data, 0, bufferSize)) != -1) {
					out.write(data, 0, size);
				}
				origin.close();
			} 
		}
	}

	private void rewriteTargets(String dirName, String fileExt, String relSuff, String relExt) {
		Hashtable relations = new Hashtable();

		A extFilter = new A(this, fileExt);

		File dirAddress = new File(dirName);
		File[] fileList = dirAddress.listFiles(extFilter);
		System.out.println("array length=" + fileList.length);
		if(fileList.length > 0) { // in case the directory is empty for some reason
			for(int i = 0; i < fileList.length; i++) { // iterate through .xml files in the folder

				// 1.) find the .rels corresponding to each slide or slideMaster or slideLayout and load that hash map
				File relationsFile = new File(dirName + File.separator + relSuff + File.separator + fileList[i].getName() + "." + relExt);
				// Relations are read again for each part because the rewrite needs them per file.
				if(fileList[i] != null)
				{
					try {
						FileReader relatFR = new FileReader(relationsFile);
						BufferedReader relatIn = new BufferedReader(relatFR);
						String line = "";
						String concat = ""; // need to create a single String from the entire file
						while((line = relatIn.readLine()) != null) {
							concat += line;
						}
						int rIdLoc = 0; // will get incremented even if the rID is not found
						int targLoc = 0; // will get incremented as many times as rID is found
						do {
							rIdLoc = concat.indexOf("rId", targLoc);
							if(rIdLoc != -1) {
								rIdLoc += 3; // this position is now the beginning of the rID number
								int rIdNum = Integer.parseInt(concat.substring(rIdLoc, concat.indexOf("\"", rIdLoc+1)));
								targLoc = concat.indexOf("Target=", targLoc) + 8;
								int endLoc = concat.indexOf("\"", targLoc); // because the target is within quotes
								String target = concat.substring(targLoc, endLoc);
								System.out.println("rID" + rIdNum + "=" + target);
								relations.put(rIdNum, target);
								targLoc = endLoc + 1;
							}
						} while(rIdLoc != -1);
						relatIn.close();
						relatFR.close();
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					}
					catch (IOException e2) {
						e2.printStackTrace();
					}
					try {
						// 2.) Find all the hlinkClick and set the window spec of each according to its target
						FileReader inFR2 = new FileReader(fileList[i]);
						BufferedReader in2 = new BufferedReader(inFR2);
						String line2 = "";
						String concat2 = ""; // need to create a single String from the entire file
						String carriageReturn = "\r";
						String longLineBreak = "\n";
						line2 = in2.readLine();
						// Only the first line stays separate, ended with CRLF; all later lines are
						// joined without breaks.
						concat2 += line2; // keep the first line (xml declaration) on its own line
						concat2 += carriageReturn;
						concat2 += longLineBreak;
						while((line2 = in2.readLine()) != null) {
							concat2 += line2;
						}

						// Easiest to do this on the String form. No need to keep writing back to file.
						int hlinkLoc = 0; // will get incremented even if the hlinkClick is not found
						int rIdLoc = 0; // will get incremented even if the rID is not found
						do {
							hlinkLoc = concat2.indexOf("hlinkClick", hlinkLoc);
							if(hlinkLoc != -1) {
								rIdLoc = concat2.indexOf("r:id=", hlinkLoc);
								rIdLoc += 9;
								int rIdNum;
								try {
									rIdNum = Integer.parseInt(concat2.substring(rIdLoc, concat2.indexOf("\"", rIdLoc)));
								} catch (NumberFormatException e3) {
									hlinkLoc += 1; // relation id is not numeric, skip this link
									continue;
								}
								int rightCarrot = concat2.indexOf(">", hlinkLoc); // any possible tgtFrame must be before this!
								int newIndex = concat2.indexOf("tgtFrame=", hlinkLoc);
								String targLoc = (String) (relations.get(rIdNum));
								// A target without an entry in newWindow is left as it is.
								if(newWindow.get(targLoc) == null) {
									// no window setting recorded for this target
								} else if((boolean) newWindow.get(targLoc)) { // target address needs to open in a new window
									if(newIndex < rightCarrot && newIndex != -1) { // already there is a window spec
										int targFrmEnd = concat2.indexOf("\"", newIndex+10);
										String frmLocRemove = concat2.substring(newIndex+10, targFrmEnd);
										// newIndex-1 also drops the preceding space, and end
										// starts after the value's closing quote. E.g. `
										// tgtFrame="_blank"` removes 1+10+6+1 = 18 characters.
										String beginning = concat2.substring(0, newIndex-1);
										String end = concat2.substring(newIndex+10+frmLocRemove.length()+1);
										concat2 = beginning + end;
										// Moves the search position back by the removed length, so
										// text shifted left is not skipped.
										hlinkLoc -= 10 + frmLocRemove.length();
										dirty = true;
									}
								} else { // target address needs to open in "_self" window
									if(newIndex < rightCarrot && newIndex != -1) {
										String frmLocBack = concat2.substring(newIndex+10, concat2.indexOf("\"", newIndex+10));
										if(!frmLocBack.equals("_self")) {
											String beginning = concat2.substring(0, newIndex);
											// Skips `tgtFrame="` plus the old value; its closing
											// quote is kept.
											String end = concat2.substring(newIndex+10+frmLocBack.length());
											concat2 = beginning + "tgtFrame=\"_self" + end;
											hlinkLoc -= 16;
											dirty = true;
										}
									} else { // no window spec, so add it on
										// The '/' of a self-closing tag is dropped and the insert
										// puts it back. E.g. `<a:hlinkClick r:id="rId2"/>`
										// becomes `<a:hlinkClick r:id="rId2" tgtFrame="_self"/>`.
										boolean selfClosing = concat2.charAt(rightCarrot-1) == '/';
										String beginning = concat2.substring(0, selfClosing ? rightCarrot-1 : rightCarrot);
										String end = concat2.substring(rightCarrot);
										concat2 = beginning + " tgtFrame=\"_self\"" + (selfClosing ? "/" : "") + end; // need to add in the forward slash otherwise everything gets messed up
										hlinkLoc = rightCarrot;
										dirty = true;
									}
								}
								hlinkLoc += 1; // makes sure the same word doesn't get picked up twice
							}
						} while(hlinkLoc != -1);
						in2.close();
						inFR2.close();
						// now need to write back the file
						fileList[i].delete(); // get rid of the original
						FileWriter outFR = new FileWriter(fileList[i]);
						BufferedWriter out = new BufferedWriter(outFR);
						out.write(concat2);
						out.close();
						outFR.close();
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
			}
		}
	}
}
