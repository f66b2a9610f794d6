/*
 * Holds a group of rich text runs in a list, and offers static helpers to copy a run array into a
 * list and to compare the paragraph-level styles of two runs.
 */
package net.fenlanix.v2007.ppt.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hslf.usermodel.RichTextRun;

public class Paragraph {

	private List<RichTextRun> runs = null;

	/**
	 * Private, so instances can be built only from inside this class.
	 */
	private Paragraph() {
		this.runs = new ArrayList<RichTextRun>();
	}

	public void addRun(RichTextRun run) {
		runs.add(run);
	}

	public void addRun(List<RichTextRun> run) {
		runs.addAll(run);
	}

	/**
	 * Returns the live list, so changes made by a caller change this paragraph too.
	 */
	public List<RichTextRun> getRuns() {
		return runs;
	}

	/**
	 * Copies the runs into a new list in array order. An empty array gives an empty list, and a
	 * null array throws NullPointerException on the length check.
	 */
	public static List<Object> orderRuns(RichTextRun[] RichTextRuns) {

		List<Object> pList = new ArrayList<Object>();

		if (RichTextRuns.length == 0) {
			return pList;
		} else {
			for (RichTextRun run : RichTextRuns) {
				pList.add(run);
			}
		}

		return pList;

	}

	/**
	 * Two runs count as styled alike only when space after, space before, line spacing, alignment
	 * and text offset are all equal. The first difference found returns false.
	 */
	private static boolean sameStyles(RichTextRun run1, RichTextRun run2) {

		if (run1.getSpaceAfter() != run2.getSpaceAfter())
			return false;

		if (run1.getSpaceBefore() != run2.getSpaceBefore())
			return false;

		if (run1.getLineSpacing() != run2.getLineSpacing())
			return false;

		if (run1.getAlignment() != run2.getAlignment())
			return false;

		if (run1.getTextOffset() != run2.getTextOffset())
			return false;

		return true;
	}

}
