/*
 * Command-line tool that converts a source file into an .imp file and ends the process with a
 * numeric status. main builds the options, parses the arguments and passes the parsed line to
 * convertFromArgs. convertFromArgs reads the license name, organization, code and source path,
 * works out a destination when none is given, and calls convert. convert checks the source, sets
 * four preferences on an LD built from the source path, runs HD and writes its output.
 * doRandomCleanup exposes the same conversion to other callers as a boolean.
 */
import com.melrolin.poja.HD;
import com.melrolin.poja.HF;
import com.melrolin.poja.LD;
import com.melrolin.poja.SF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.commons.cli.A;
import org.apache.commons.cli.B;
import org.apache.commons.cli.C;
import org.apache.commons.cli.E;
import org.apache.commons.cli.G;
import org.apache.commons.cli.J;
import org.apache.commons.cli.K;
import org.apache.commons.cli.L;
import org.apache.commons.cli.N;
import org.apache.commons.cli.S;
import org.apache.commons.cli.Z;

public class MelrolinForPowerPointCLI {

	public static final void main(final String[] args) {
		// The status stays -103 only when there are no arguments or when parsing throws, because
		// convertFromArgs never runs in those cases.
		int exitCode = -103;
		K options;

		options = buildOptions();

		if (args.length == 0) {
			// no options at all, print usage
			printUsage(options);
		} else {
			final C parser = new B();
			try {
				// parse the command line arguments
				final Z line = parser.I(options, args);
				exitCode = convertFromArgs(line);

			} catch (final L exp) {
				if (exp instanceof A) {
					// only if there is a required argument missing
					System.err.println("Error. Required option missing: "
							+ exp.getMessage());
					printUsage(options);
				} else if (exp instanceof S) {
					System.err.println("Error. " + exp.getMessage());
					printUsage(options);
				} else if (exp instanceof N) {
					System.err.println("Error. " + exp.getMessage());
					printUsage(options);
				} else {
					System.err.println("Error. " + exp.getMessage());
					printUsage(options);
				}
			}
		}

		// The exit status is 0 on success, -101 when the source file is missing, -100 when SF.I
		// rejects it, -102 when conversion or writing throws, and -103 when there are no arguments
		// or parsing fails.
		System.exit(exitCode);
	}

	private final static void printUsage(final K options) {
		final J formatter = new J();
		formatter.I(MelrolinForPowerPointCLI.class.getSimpleName(), options);
	}

	private final static int convertFromArgs(Z line) {
		String name = line.Z("l");
		String org = line.Z("o");
		String code = line.Z("c");
		String src = line.Z("src");
		String dest = "";
		// dest is the only key whose presence is tested before it is read. The other four are read
		// directly.
		if (line.I("dest")) {
			dest = line.Z("dest");
		} else {
			// Example: src "talks/deck.ppt" gives base "deck", so dest is the absolute path of
			// "talks/deck.imp". For a bare name like "deck.ppt", getParentFile returns null and
			// the new File then resolves against the working directory. A name such as ".ppt" has
			// its dot at index 0, which gives ".imp".
			File inpFile = new File(src);
			File inpDir = inpFile.getParentFile();
			String inpName = inpFile.getName();
			// A source name with no dot keeps its whole name before ".imp" is appended.
			int dot = inpName.lastIndexOf(".");
			String baseName = dot < 0 ? inpName : inpName.substring(0, dot);
			String impName = baseName.concat(".imp");
			File impFile = new File(inpDir, impName);
			dest = impFile.getAbsolutePath();
		}

		return convert(src, dest, name, org, code);
	}
	
	/**
	 * Converts the ppt file supplied to an imp file.
	 * @param sPptResourceClassRel
	 * @param sImpFileCompleteName
	 * @param licName
	 * @param licOrg
	 * @param licCode
	 * @return true on success, false on failure
	 */
	public static final boolean doRandomCleanup(final String sPptResourceClassRel, 
					final String sImpFileCompleteName, 
					final String licName, 
					final String licOrg,
					final String licCode) {
		int nReason = convert(sPptResourceClassRel, sImpFileCompleteName, licName, licOrg, licCode);
		// Collapses the status codes: only 0 maps to true, and -100, -101 and -102 all map to
		// false.
		return nReason == 0;
	}
	private static final int convert(final String sPptResourceClassRel, 
					final String sImpFileCompleteName, 
					final String licName, 
					final String licOrg,
					final String licCode) {
		int nReason = -1;
		final File file = new File(sPptResourceClassRel);
		final SF pptValidator = new SF();
		
		// The existence check comes first, so a missing path gets -101 before SF.I ever sees it.
		if (file.exists()) {
			if (pptValidator.I(file)) {
				final LD impPrefs = new LD(sPptResourceClassRel);
				
				// These four preference values are stored on impPrefs before HD reads them in the
				// next call.
				impPrefs.I(116, new Integer(3));
				impPrefs.I(105, Boolean.FALSE);
				impPrefs.I(133, Boolean.FALSE);
				impPrefs.I(134, Boolean.FALSE);
		
				final HD impCreator = new HD();
				try {
					impCreator.I(impPrefs, HF.H(), licName, licOrg, licCode, true, true);
					// The output file is only opened after the first HD.I call returns, so a
					// failure there creates no file. Try-with-resources closes the stream even if
					// writing throws, and that exception then falls to the -102 branch.
					try (final OutputStream impOut = new FileOutputStream(sImpFileCompleteName)) {
						impCreator.I(impOut);
					}
					nReason = 0;
				} catch (Exception e) {
					nReason = -102;
					System.out.println("Exception during conversion: " + e);
					e.printStackTrace();
				} 
			} else {
				nReason = -100;
			}
		} else {
			nReason = -101;
		}
		
		return nReason;
	}

	/**
	 * Each key (l, o, c, src, dest) has a group of four G calls just before the G.C call that
	 * returns its E. The dest group passes false to G.I where the other four pass true.
	 */
	private static K buildOptions() {
		E option;

		G.I("name");
		G.Z();
		G.I(true);
		G.Z("license name");
		option = G.C("l");
		G.I("organization");
		G.Z();
		G.I(true);
		G.Z("license organization");
		E opt_o = G.C("o");
		G.I("code");
		G.Z();
		G.I(true);
		G.Z("license code");
		E opt_c = G.C("c");

		G.I("file");
		G.Z();
		G.I(true);
		G.Z("use given file as source");
		E opt_src = G.C("src");
		G.I("file");
		G.Z();
		G.I(false);
		G.Z("use given file as destination");
		E opt_dest = G.C("dest");

		K options = new K();

		options.I(option);
		options.I(opt_o);
		options.I(opt_c);
		options.I(opt_src);
		options.I(opt_dest);

		return options;

	}

}
