package com.qualara.officeopenxml.excel2007;

import com.qualara.officeopenxml.TemplateEntryException;
import com.qualara.officeopenxml.package_2006.OOXMLPackageOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;

/**
 * <code>BaseMGOElementWriter</code> contains the helper methods for building
 * <p>
 * Multigraph Object (mgo) elements for the template xlsx file.
 * <p>
 * An Open Office XML file is, in essence, a Zip file containing folders of xml
 * documents.
 * 
 */
public abstract class BaseMGOElementWriter extends AbstractPackageWriterFromTemplate implements
		PackageFileEntryHandler {
	/**
	 * Six six-digit hex RGB colour values.
	 */
	public static String[] COLOR_PALLETTE = {"5B9BD5", "ED7D31", "A5A5A5", "FFC000", "4472C4", "70AD47"};

	/*
	 * Default legend layout values
	 */
	// The default legend X position
	public static final double DEFAULT_LEGEND_X_POS = 0.7160774278215224;

	// The default legend Y position
	public static final double DEFAULT_LEGEND_Y_POS = 0.38554316127150773;

	// The default legend width
	public static final double DEFAULT_LEGEND_WIDTH = 0.2700336832895888;

	// The default legend height
	public static final double DEFAULT_LEGEND_HEIGHT = 0.23437664041994752;

	// The different chart types used during the conversion that should be passed
	// as a parameter.
	public enum ChartType {
		/**
		 * Other stands for chart types without a more specific entry.
		 */
		SimpleBar, ClusteredBar, StackedBar, SimpleLine, MultipleLine, SimpleErrorBar, ClusteredErrorBar, PieChart, SimpleScatter, SimpleScatterWithFitLine, GroupedScatter, GroupedScatterWithFitLine, SimpleHistogram, SimpleBoxplot, ClusteredBoxplot, OneDBoxplot, Other
	};

	// The chart axes.
	public enum Axis {
		xAxis, yAxis, zAxis
	};

	/**
	 * Holds the synchronized lists of categories, values, low error bars and
	 * high error bars produced by <code>prepForWritingToXML</code>.
	 */
	public static class SortedValues {
		ArrayList<String> orderedCats = new ArrayList<String>();
		ArrayList<String> orderedValues = new ArrayList<String>();
		ArrayList<String> orderedList1 = new ArrayList<String>();
		ArrayList<String> orderedHighErrorBars = new ArrayList<String>();

		/**
		 * The lists are stored as passed, not copied, so the caller keeps ownership of them.
		 */
		public SortedValues(ArrayList<String> aListOfCategories, ArrayList<String> aListOfValues, ArrayList<String> aListOfLowErrorBarsl,
				ArrayList<String> aListOfHighErrorBars) {
			orderedCats = aListOfCategories;
			orderedValues = aListOfValues;
			orderedList1 = aListOfLowErrorBarsl;
			orderedHighErrorBars = aListOfHighErrorBars;

		}

		public ArrayList<String> getOrderedCats() {
			return orderedCats;
		}

		public ArrayList<String> getOrderedValues() {
			return orderedValues;
		}

		public ArrayList<String> getOrderedList1() {
			return orderedList1;

		}

		public ArrayList<String> getOrderedList2() {
			return orderedHighErrorBars;

		}
	};

	public static class LabelValuesPair {
		String mLabel;
		ArrayList<String> mValues;
		ArrayList<String> mHighErrorValues;
		ArrayList<String> mLowErrorValues;
		
		
		public LabelValuesPair(String label, ArrayList<String> values) {
			mLabel = label;
			mValues = values;
			// Pairs built with this constructor have null error bar lists, and callers must check
			// for null before use.
			mLowErrorValues = null;			
			mHighErrorValues = null;
		}
		
		public LabelValuesPair(String label, ArrayList<String> values, ArrayList<String> lowErrValues, ArrayList<String> highErrValues) {
			mLabel = label;
			mValues = values;
			mLowErrorValues = lowErrValues;			
			mHighErrorValues = highErrValues;
		}
		
		public String getLabel() { return mLabel;}
		
		public ArrayList<String> getValues() { return mValues;}
		
		public ArrayList<String> getLowErrorValues() { return mLowErrorValues;}
		
		public ArrayList<String> getHighErrorValues() { return mHighErrorValues;}

	}
	
	
	/**
	 * <code>ExcelFormatInfo</code> contains the category type, currently
	 * can be "Numerical", "String", "Date", "Time" or "DateTime", and the Excel number
	 * format string provided by Excel.
	 * 
	 */
	public static class ExcelFormatInfo {

		public enum FormatType {
			Numerical, String, Date, Time, DateTime;
		};

		String mExcelFormatString;
		FormatType mFormatType;

		public ExcelFormatInfo(String formatString, FormatType formatType) {
			mExcelFormatString = formatString;
			mFormatType = formatType;
		}

		public String getExcelFormatString() {
			return mExcelFormatString;
		}

		public FormatType getFormatType() {
			return mFormatType;
		}
	};

	// Holds the label/value pairs, format and category information of a chart axis.
	public static class AxisInfo {
		// A <code>HashMap<String,String></code> maps from the id to either the
		// user specified label (if one was assigned by the workflow) or that Id
		// if no label has been specified.
		HashMap<String, String> mIdToLabelMap = new HashMap<String, String>();
		// A <code>HashMap<String,String></code> maps from the id to the data
		// label.
		HashMap<String, String> mIdToDataLabelMap = new HashMap<String, String>();
		ArrayList<String> mCategoryOrder = new ArrayList<String>();
		ArrayList<LabelValuesPair> mLabelValuesPairs;
		String mRoleName;
		ExcelFormatInfo mFormatInfo;
		// Specifies whether or not the values are true categories.
		boolean mIsCategorical;
		// mBinCount is used for histograms
		int mBinCount = -1;

		public AxisInfo(String label, ArrayList<String> values, String roleName,
				HashMap<String, String> idToLabelMap, HashMap<String, String> idToDataLabelMap,
				ArrayList<String> catOrder,
				ExcelFormatInfo formatInfo, boolean areCats) {
			resetAxisInfo(label, values, roleName, idToLabelMap,
					idToDataLabelMap,
					catOrder, formatInfo, areCats);
		}

		public int getBinCount() {
			return mBinCount;
		}

		public void setBinCount(int aBinCount) {
			mBinCount = aBinCount;
		}

		public void resetLabelValuesPairs (ArrayList<LabelValuesPair> labelValuesPairs) {
			mLabelValuesPairs = labelValuesPairs;
		}
		
		public void modifyValues(ArrayList<String> aValues) {
			// Only the first pair's label survives, and every other pair is discarded. With no
			// pairs, get(0) throws IndexOutOfBoundsException.
			String label = mLabelValuesPairs.get(0).getLabel();
			mLabelValuesPairs = new ArrayList<LabelValuesPair>();
			addLabelValuesPair(label, aValues);
		}

		public void resetAxisInfo(String label, ArrayList<String> values, String roleName,
		 HashMap<String,String> idToLabelMap, HashMap<String,String> idToDataLabelMap, ArrayList<String> catOrder, 
		 ExcelFormatInfo formatInfo, boolean areCats) {
			// Any earlier pairs are dropped, and the axis restarts with exactly one pair.
			mLabelValuesPairs = new ArrayList<LabelValuesPair> ();
			addLabelValuesPair(label, values);
			mFormatInfo = formatInfo;
			mRoleName = roleName;
			mIsCategorical = areCats;
			// The maps and the category order are stored by reference, so later changes made by
			// the caller show through this object.
			mCategoryOrder = catOrder;
			mIdToLabelMap = idToLabelMap;			
			mIdToDataLabelMap = idToDataLabelMap;
		}
		
		public void addLabelValuesPair(String label, ArrayList<String> values ){
			mLabelValuesPairs.add(new LabelValuesPair(label,values,null,null));
		}


		public boolean isSingleElement()  {
			return getNumElements() == 1;
		}
		
		public ArrayList<String> getRoleValues(boolean asLabels) {
			return getRoleValues(mLabelValuesPairs.get(0), asLabels);
		}
		
		public ArrayList<String> getRoleValues(LabelValuesPair pair, boolean asLabels) {
			ArrayList<String> values = new ArrayList<String>();
			ArrayList<String> ids = pair.getValues();
			// When asLabels is false, the pair's own list is returned, and changing the result
			// changes the axis data.
			if (!asLabels)
				values = ids;
			else 
				for (int i=0; i< ids.size(); i++) {
					String id = ids.get(i);
					String label = getIdToLabelMap().get(id);
					// An id without a user label is shown as the id itself.
					if (label == null) {
						label = id;
					}
					values.add(label);
				}
			return values;
		}
		
		public String getLabel(int index) {
			// An out-of-range index, or a missing pair list, yields null instead of an exception.
			if ((mLabelValuesPairs != null) && (mLabelValuesPairs.size()> index)) {
				return mLabelValuesPairs.get(index).getLabel();
			}
			return null;
		}

		public String getRoleName() {
			return mRoleName;
		}
		
		public void setRoleName(String aRoleName) {
			mRoleName = aRoleName;
		}

		public void setFormatInfo(ExcelFormatInfo aFormatInfo) {
			mFormatInfo = aFormatInfo;
		
		}
		public ExcelFormatInfo getFormatInfo() {
			return mFormatInfo;
		}

		public boolean isCategorical() {
			return mIsCategorical;
		}
		
		public int getNumElements() {
			return mLabelValuesPairs.size();
		}

		public ArrayList<String> getCategoryOrder(boolean reverse) {
			// With reverse false, the stored list itself is returned, not a copy.
			ArrayList<String> values = mCategoryOrder;
			if (reverse == true)
				values = reverseOrder(values);
			return values;

		}

		/**
		 * Builds a new list, so reversing never reorders the stored category order.
		 */
		private ArrayList<String> reverseOrder(ArrayList<String> aList) {
			ArrayList<String> reverseList = new ArrayList<String>();
			for (int i = aList.size()-1; i >= 0; i--) {
				reverseList.add(aList.get(i));
			}
			return reverseList;

		}

		public HashMap<String, String> getIdToLabelMap() {
			return mIdToLabelMap;
		}

		public HashMap<String, String> getIdToDataLabelMap() {
			return mIdToDataLabelMap;
		}

		/**
		 * The map lookup happens only when asLabels is true. A missing entry falls back to the
		 * pair's raw label.
		 */
		public String getLabel(LabelValuesPair aLabelValuesPair, boolean asLabels) {
			String label = null;
			if (asLabels) {
				// The pair's label is used as the key into the id-to-label map.
				label = getIdToLabelMap().get(aLabelValuesPair.getLabel());
			}
			if (label == null) {
				return aLabelValuesPair.getLabel();
			}
			else {
				return label;
			}

		}


		/**
		 * Converts categories from ids to the user specified labels. If one was
		 * never assigned, the id is passed in as the label.
		 * 
		 * @param aCategories
		 *            an <code>ArrayList<String></code> containing either axis
		 *            label values of the active axis.
		 * @return an <code>ArrayList<String></code> that has ids converted to
		 *         the corresponding index in the idToLabelMap.
		 */
		public ArrayList<String> convertToLabels(ArrayList<String> aCategories) {
			ArrayList<String> labels = new ArrayList<String>();
			for (int i = 0; i < aCategories.size(); i++) {
				String label = aCategories.get(i);
				label = getIdToLabelMap().get(label);
				// The id is looked up exactly as given first. The numeric fallback is tried only
				// when that lookup finds nothing.
				if ((label == null) && (isNumber(aCategories.get(i))))
					try {
						label = getIdToLabelMap().get("" + Double.valueOf(aCategories.get(i)).intValue());
					} catch (NumberFormatException e) {
						// Locale-formatted numbers have no plain numeric id form, so no label is found.
					}
				// Ids with no label in the map pass through unchanged, so the output always has
				// the same size and order as the input.
				if (label == null)
					labels.add(aCategories.get(i));
				else
					labels.add(label);
			}
			return labels;
		}

		/**
		 * Inspects existing leaf values to see if the should be re-ordered
		 * (i.e. numerical leaf values would be reordered to be in ascending
		 * numeric order, mimically regular Excel charts.
		 */
		public void setCategoryOrderToXAxisOrder() {
			// Keep the previous ordering, because its first two entries decide the sort direction
			// below.
			ArrayList<String> originalCategoryOrdering = mCategoryOrder;
			// The category order is replaced by the first pair's ids before any check runs, so
			// categorical axes also lose the order passed to the constructor.
			mCategoryOrder = getRoleValues(false);
			// Only check to re-order if its not a categorical
			Double value1 = null;
			Double value2 = null;
			// Re-sorting happens only for non-categorical axes whose original ordering has at
			// least two entries. Otherwise mCategoryOrder is left as the raw ids from the first
			// pair, duplicates included.
			if ((mIsCategorical == false) && (originalCategoryOrdering != null)
					&& (originalCategoryOrdering.size() > 1)) {
				try {
					value1 = Double.parseDouble(originalCategoryOrdering.get(0));
					value2 = Double.parseDouble(originalCategoryOrdering.get(1));
				} catch (NumberFormatException e) {
				}

				// Sort descending only if the original ordering was descending
				final boolean isAscending = ((value1 == null) || (value2 == null) || (value2 >= value1));
				// The HashSet drops duplicate ids but also drops their order, so the sort below is
				// the only thing that orders the result. Every remaining value must parse as a
				// double, or Double.valueOf throws NumberFormatException out of this method.
				ArrayList<String> unique = new ArrayList<String>(new HashSet<String>(mCategoryOrder));
				String[] sorted_arr = unique.toArray(new String[unique.size()]);
				Arrays.sort(sorted_arr, new Comparator<String>() {
					@Override
					public int compare(String s1, String s2) {
						if ((s1 == null) || (s2 == null))
							return -1;
						Double d1 = Double.valueOf(s1);
						Double d2 = Double.valueOf(s2);
						int compared = d1.compareTo(d2);
						
						return (isAscending ? compared : -compared);
					}
				});
				mCategoryOrder = new ArrayList<String>(Arrays.asList(sorted_arr));
			}
		}
	}


	/*
	 * Constructors
	 */


	/**
	 * 
	 * Constructor Initializes the output stream for this class
	 * 
	 * @param aOutputFile
	 *            a <code>File</code> object pointing to the resulting file.
	 * 
	 * @throws IOException
	 *             if the output file cannot be opened for writing.
	 */
	public BaseMGOElementWriter(File aOutputFile) throws TemplateEntryException, ZipException, IOException {
		// Initialize our fields
		fPackageWriter = new OOXMLPackageOutputStream(new FileOutputStream(aOutputFile));
		// The output stream is opened here and overwrites any existing file at this path.
		fFile = aOutputFile;
	}
	
	/**
	 * Replaces a string based off of the provided marker's
	 * MARKER_KEY and the
	 * corresponding text to replace it with. Every occurrence of the marker is
	 * replaced.
	 * 
	 * @param originalTxt
	 *            a <code>String</code> representing the text to manipulate.
	 * @param marker
	 *            a <code>String</code> representing a MARKER_KEY marter flag to
	 *            look for.
	 * @param replacementText
	 *            a <code>String</code> containing the text to be injected in
	 *            place of the marker.
	 * @return resulting manipulated text.
	 */
	public String replaceTemplateMarker(String originalTxt, String marker,
			String replacementText) {
		// String.replace substitutes every literal occurrence, and the marker is not treated as a
		// regular expression. If the marker is absent, the text comes back unchanged.
		return originalTxt.replace(marker, replacementText);
	}

	/**
	 * Replaces the variable X marker with category labels from the provided
	 * lower and upper bound bins. If the data is continuous the list will
	 * contain the min and max limits.
	 * 
	 * @see MGOWriterHelper#createReplacementTextFromVarList
	 * 
	 * @param originalTxt
	 *            a <code>String</code> representing the text to manipulate.
	 * @param aValueList
	 *            an <code>ArrayList<String></code> containing the variable X bin
	 *            lower and upper bound values.
	 * @param anXFormat
	 *            the <code>ExcelFormatInfo</code> which is used to decide if
	 *            the leaf values should be converted or not.
	 * @return manipulated <code>String</code> with the variable X marker
	 *         replaced with the provided lower and upper bounds for each bin
	 *         represented by the pattern: '{lowerBound, upperBound}'.
	 */
	public String replaceVarXMarker(String originalTxt,
			ArrayList<String> aValueList, ExcelFormatInfo anXFormat) {
		// The axis format string is passed to the helper, so a null format info throws
		// NullPointerException here.
		return replaceTemplateMarker(originalTxt,
				"####_VARIABLE_X_MARKER_####", MGOWriterHelper
						.createReplacementTextFromVarList(aValueList,
								anXFormat.getExcelFormatString(), true));
	}
	/**
	 * Replaces the variable Y marker with category labels from the provided
	 * lower and upper bound bins. If the data is continuous the list will
	 * contain the min and max limits.
	 * 
	 * @see MGOWriterHelper#createReplacementTextFromVarList
	 * 
	 * @param originalTxt
	 *            a <code>String</code> representing the text to manipulate.
	 * @param aValueList
	 *            an <code>ArrayList<String></code> containing the variable Y bin
	 *            lower and upper bound values.
	 * @param anXFormat
	 *            the <code>ExcelFormatInfo</code> which is used to decide if
	 *            the leaf values should be converted or not.
	 * @return manipulated <code>String</code> with the variable Y marker
	 *         replaced with the provided lower and upper bounds for each bin
	 *         represented by the pattern: '{lowerBound, upperBound}'.
	 */
	public String replaceVarYMarker(String originalTxt,
			ArrayList<String> aValueList, ExcelFormatInfo anXFormat) {
		return replaceTemplateMarker(originalTxt,
				"####_VARIABLE_Y_MARKER_####", MGOWriterHelper
						.createReplacementTextFromVarList(aValueList,
								anXFormat.getExcelFormatString(), true));
	}

	/**
	 * Replaces the variable Z marker with Z values from the provided
	 * lower and upper bound bins. If the data is continuous the list will
	 * contain the min and max limits.
	 * 
	 * @see MGOWriterHelper#createReplacementTextFromVarList
	 * 
	 * @param originalTxt
	 *            a <code>String</code> representing the text to manipulate.
	 * @param aValueList
	 *            an <code>ArrayList<String></code> containing the variable Z bin
	 *            lower and upper bound values.
	 * @param anXFormat
	 *            the <code>ExcelFormatInfo</code> which is used to decide if
	 *            the leaf values should be converted or not.
	 * @return manipulated <code>String</code> with the variable Z marker
	 *         replaced with the provided lower and upper bounds for each bin
	 *         represented by the pattern: '{lowerBound, upperBound}'.
	 */
	public String replaceVarZMarker(String originalTxt,
			ArrayList<String> aValueList, ExcelFormatInfo anXFormat) {
		return replaceTemplateMarker(originalTxt,
				"####_VARIABLE_Z_MARKER_####", MGOWriterHelper
						.createReplacementTextFromVarList(aValueList,
								anXFormat.getExcelFormatString(), true));
	}

	/**
	 * Replaces the TICK_LABEL_SKIP marker with the appropriate spacing
	 * depending on the number of labels provided.
	 * 
	 * @param originalTxt
	 *            a <code>String</code> representing the text to manipulate.
	 * @param aNumLabels
	 *            an <code>int</code> with the number of labels present on the
	 *            provided
	 */
	public String replaceTickLabelSkipMarker(String originalTxt, int aNumLabels) {
		return replaceTemplateMarker(originalTxt, "####_TICK_LABEL_SKIP_####",
				createTickLabelSkipMarker(aNumLabels));
	}
	
	/**
	 * Replaces the provided marker with the start of either a category (catAx) or date (dateAx) axis.
	 * 
	 * @param saveasTxt a <code>String</code> representing the text to manipulate.
	 * @param isCategorical a <code>boolean</code> to choose between catAx and dateAx.
	 */
	public String replaceXAxisStart(String saveasTxt, boolean isCategorical) {
		return replaceTemplateMarker(saveasTxt, "####_X_AXIS_START####", createXAxisStart(isCategorical));
	}
	
	/**
	 * Replaces the provided marker with the end of either a category (catAx) or date (dateAx) axis.
	 * 
	 * @param saveasTxt a <code>String</code> representing the text to manipulate.
	 * @param isCategorical a <code>boolean</code> to choose between catAx and dateAx.
	 */
	public String replaceXAxisEnd(String saveasTxt, boolean isCategorical) {
		return replaceTemplateMarker(saveasTxt, "####_X_AXIS_END####", createXAxisEnd(isCategorical));
	}
	
	/**
	 * Creates the start of a category (catAx) or date (dateAx) axis.
	 * 
	 * @param isCategorical a <code>boolean</code> to choose between catAx and dateAx.
	 */
	public String createXAxisStart(boolean isCategorical) {
		StringBuilder axisStart = new StringBuilder();
		// The start tag must be chosen with the same flag as createXAxisEnd, or the axis element
		// will not close properly.
		axisStart.append(isCategorical ? "<c:catAx>" : "<c:dateAx>");
		return axisStart.toString();
	}
	
	/**
	 * Creates ths end of a category (catAx) or date (dateAx) axis.
	 * 
	 * @param isCategorical a <code>boolean</code> to choose between catAx and dateAx.
	 */
	public String createXAxisEnd(boolean isCategorical) {
		StringBuilder axisEnd = new StringBuilder();
		// Category axes close with label alignment and multi-level settings. Date axes instead set
		// a base time unit of days, matching Excel's serial day numbers.
		if (isCategorical) {
			axisEnd.append(MGOWriterHelper.createValueText("<c:auto", "1"));
			axisEnd.append('\n');
			axisEnd.append(MGOWriterHelper.createValueText("<c:lblAlgn", "ctr"));
			axisEnd.append('\n');
			axisEnd.append(MGOWriterHelper.createValueText("<c:lblOffset", "100"));
			axisEnd.append('\n');
			axisEnd.append(MGOWriterHelper.createValueText("<c:noMultiLvlLbl", "0"));
			axisEnd.append('\n');
			axisEnd.append("</c:catAx>");
		} else {
			axisEnd.append(MGOWriterHelper.createValueText("<c:auto", "0"));
			axisEnd.append('\n');
			axisEnd.append(MGOWriterHelper.createValueText("<c:lblOffset", "100"));
			axisEnd.append('\n');
			axisEnd.append(MGOWriterHelper.createValueText("<c:baseTimeUnit", "days"));
			axisEnd.append('\n');
			axisEnd.append("</c:dateAx>");
		}
		return axisEnd.toString();
	}
	
	/**
	 * Creates the text for inserting in the position of a TICK_LABEL_SKIP marker
	 * for each axis based off of the number of labels defined for the given
	 * axis. This allows for the number of labels that appears under an axis to
	 * vary depending on the configured size of the chart.
	 * 
	 * @param aNumLabels
	 *            an <code>int</code> with the number of labels present on the
	 *            provided
	 * @return a <code>String</code> containing the open xml to automatically
	 *         compute and set the spacing between x axis labels.
	 */
	public String createTickLabelSkipMarker(int aNumLabels) {
		// About one label in five is shown, and every label is shown when there are fewer than
		// ten. For example, 12 labels gives 12/5 = 2, so every second label shows, and 4 labels
		// gives max(0, 1) = 1.
		int interval = Math.max(aNumLabels / 5, 1);
		StringBuilder tickLabelSkip = new StringBuilder();
		tickLabelSkip.append("<c:tickLblSkip val=");
		// The interval is written as a quoted attribute, giving for example <c:tickLblSkip
		// val="2"/>.
		tickLabelSkip.append(MGOWriterHelper.wrapTextDoubleQuotes(interval
				+ ""));
		tickLabelSkip.append("/>");
		return tickLabelSkip.toString();
	}

	/**
	 * Replaces the error bar markers with its respective list of string values.
	 * First attempts to determine if the data are labels or values.
	 * 
	 * @param originalTxt
	 *            a <code>String</code> representing the text to manipulate.
	 * @param lowErrorBarValues
	 *            an <code>ArrayList<String></code> containing the low error bar
	 *            values passed in from the Excel chart.
	 * @param highErrorBarValues
	 *            an <code>ArrayList<String></code> containing the high error
	 *            bar values passed in from the Excel chart.
	 * @return manipulated <code>String</code> with the high and low error bar
	 *         markers in its respective axis replaced with the created text.
	 */
	public String replaceErrorBarMarkers(String originalTxt,
			ArrayList<String> lowErrorBarValues,
			ArrayList<String> highErrorBarValues) {
		// Replace the low error bars
		originalTxt = replaceTemplateMarker(originalTxt,
				"####_LOW_ERRORBAR_MARKER_####", MGOWriterHelper
						.createReplacementTextFromVarList(lowErrorBarValues));

		// Replace the high error bars
		originalTxt = replaceTemplateMarker(originalTxt,
				"####_HIGH_ERRORBAR_MARKER_####", MGOWriterHelper
						.createReplacementTextFromVarList(highErrorBarValues));
		return originalTxt;

	}

	/**
	 * Replaces the low error bar markers with its respective list of string
	 * values. First attempts to determine if the data are labels or values.
	 * 
	 * @param originalTxt
	 *            a <code>String</code> representing the text to manipulate.
	 * @param values
	 *            an <code>ArrayList<String></code> containing the low error bar
	 *            values passed in from the Excel chart.
	 * @param areValues
	 *            true if the values are supposed to be treated as numbers
	 *            false if the values are supposed to be treated as text.
	 * @return manipulated <code>String</code> with the low error bar markers in
	 *         its respective axis replaced with the created text.
	 */
	public String replaceLowErrorBarMarkers(String originalTxt, ArrayList<String> values, boolean areValues) {
		// Replace the low error bars
		originalTxt = replaceTemplateMarker(originalTxt, "####_LOW_ERRORBAR_MARKER_####",
				MGOWriterHelper.createReplacementTextFromVarList(values, areValues));
		return originalTxt;

	}

	/**
	 * Replaces the high error bar markers with its corresponding values.
	 * 
	 * @param originalTxt <code>String</code> representing the text to manipulate.
	 * @param aErrBarList an <code>ArrayList<String></code> containing the high
	 *            error bar values passed in from the Excel chart.
	 * @param areValues true if the values are supposed to be treated as numbers
	 *            false if the values are supposed to be treated as text.
	 * @return manipulated <code>String</code> with the high error bar markers in
	 *         its respective axis replaced with the created text.
	 */
	public String replaceHighErrorBarMarkers(String originalTxt, ArrayList<String> aErrBarList, boolean areValues) {
		// Replace the high error bars
		originalTxt = replaceTemplateMarker(originalTxt, "####_HIGH_ERRORBAR_MARKER_####",
				MGOWriterHelper.createReplacementTextFromVarList(aErrBarList, areValues));
		return originalTxt;

	}

	/**
	 * Replaces the main title text marker with the provided title and subtitle.
	 * 
	 * @param originalTxt a <code>String</code> representing the text to manipulate.
	 * @param title a <code>String</code> containing the graphic title.
	 * @param subtitle a <code>String</code> containing the subtitle or null.
	 * @return manipulated <code>String</code> with the title text marker replaced with the created text.
	 */
	public String replaceMainTitleAxisLabel(String originalTxt, String title, String subtitle) {
		// A null subtitle selects the single-argument title form, so an empty string still
		// produces the subtitle form.
		return replaceTemplateMarker(originalTxt, "####_MAIN_TITLE_####", (subtitle == null) ? 
				MGOWriterHelper.createMainTitle(title) : MGOWriterHelper.createMainTitle(title,subtitle));
	}
	
	/**
	 * Replaces the axis label marker of the given axis with the provided label and units.
	 * 
	 * @param originalTxt a <code>String</code> representing the text to manipulate.
	 * @param axis the x, y, or z axis name.
	 * @param aLabelOrValue a <code>String</code> containing the label or categorical value.
	 * @param aUnits a <code>String</code> containing the units of measurements (if any).
	 * @return manipulated <code>String</code> with the axis marker replaced with the created text.
	 */
	public String replaceAxisLabel(String originalTxt, Axis axis, String aLabelOrValue, String aUnits) {
		String marker = null;
		// Any axis other than x or y, including null, uses the z marker.
		if (axis == Axis.xAxis) marker = "####_X_AXIS_####";
		else if (axis == Axis.yAxis) marker = "####_Y_AXIS_####";
		else marker = "####_Z_AXIS_####";
		// A null units value selects the label-only title.
		return replaceTemplateMarker(originalTxt, marker, (aUnits == null) ? 
				MGOWriterHelper.createMainTitle(aLabelOrValue) 
				: MGOWriterHelper.createMainTitle(aLabelOrValue, aUnits));
	}
	
	/**
	 * Replaces the legend start position x-position and y-position with the
	 * provided values or the defaults if null was passed in.
	 * 
	 * @param originalTxt
	 *            a <code>String</code> representing the text to manipulate.
	 * @param startX
	 *            a <code>double</code> which is passed in as a 0-1 value
	 *            relative to the chart to indicate where the x-position should
	 *            start. If null is passed in the default value will be used.
	 * @param startY
	 *            a <code>double</code> which is passed in as a 0-1 value
	 *            relative to the chart to indicate where the y-position should
	 *            start. If null is passed in the default value will be used.
	 * @return manipulated <code>String</code> with the various axis legend
	 *         marker replaced with the created text to read from sent in value
	 *         or default value.
	 */
	public String replaceStartPos(String originalTxt, Double startX, Double startY) {
		// If any values are null, replace them with the defaul thvalues.
		startX = (startX == null ? DEFAULT_LEGEND_X_POS : startX);
		// Only a null value is replaced by its default. Values outside 0 to 1 are passed through.
		startY = (startY == null ? DEFAULT_LEGEND_Y_POS : startY);

		// Replace the x position
		originalTxt = replaceTemplateMarker(originalTxt,
				"####_LEGEND_X_POS_####",
				MGOWriterHelper.createStartPosOrWidthHeight("x", startX));

		// Replace the y position
		originalTxt = replaceTemplateMarker(originalTxt,
				"####_LEGEND_Y_POS_####",
				MGOWriterHelper.createStartPosOrWidthHeight("y", startY));
		return originalTxt;
	}
	
	/**
	 * Replaces the legend position layout width and height with the
	 * provided values or the defaults if null was passed in.
	 * 
	 * @param originalTxt
	 *            a <code>String</code> representing the text to manipulate.
	 * @param aWidth
	 *            a <code>double</code> which is passed in as a 0-1 value
	 *            relative to the chart to indicate the width of the legend's layout. 
	 *            If null is passed in the default value will be used.
	 * @param aHeight
	 *            a <code>double</code> which is passed in as a 0-1 value
	 *            relative to the chart to indicate the height of the legend's layout.
	 *            If null is passed in the default value will be used.
	 * @return manipulated <code>String</code> with the various axis legend
	 *         marker replaced with the created text to read from sent in value
	 *         or default value.
	 */
	public String replaceWidthHeight(String originalTxt, Double aWidth, Double aHeight) {
		// If any values are null, use default values.
		aWidth = (aWidth == null ? DEFAULT_LEGEND_WIDTH : aWidth);
		// Only a null value is replaced by its default, so an explicit 0 is kept.
		aHeight = (aHeight == null ? DEFAULT_LEGEND_HEIGHT : aHeight);

		// Replace the width
		originalTxt = replaceTemplateMarker(originalTxt,
				"####_LEGEND_WIDTH####",
				MGOWriterHelper.createStartPosOrWidthHeight("w", aWidth));

		// Replace the height
		originalTxt = replaceTemplateMarker(originalTxt,
				"####_LEGEND_HEIGHT####",
				MGOWriterHelper.createStartPosOrWidthHeight("h", aHeight));
		return originalTxt;
	}

	
	/**
	 * Writes the given string as a new entry of the output package, dropping
	 * anything that precedes the xml declaration.
	 * 
	 * @param filepathAndName
	 *            a <code>String</code> containing the relative path and
	 *            filename of the file.
	 * @param theString
	 *            a <code>String</code> containing the content of the entry.
	 */
	public void writeStringToZipFileEntryAddToZipFile(String filepathAndName,
			String theString) throws IOException {
		// The path is used as the entry name inside the package, so it must be relative and unique
		// within the output.
		ZipEntry zipEntry = new ZipEntry(filepathAndName);
		ByteArrayOutputStream entryBuffer = new ByteArrayOutputStream();
		OutputStreamWriter entryWriter = new OutputStreamWriter(
				entryBuffer);
		//Check to make sure the xml starts in the right place
		int index = theString.indexOf("<?xml version=\"1.0\"");
		// Anything before the xml declaration is removed. An index of 0 means the text already
		// starts correctly, and -1 means no declaration was found, so in both cases the text is
		// written as is.
		if (index > 0)
			theString = theString.substring(index);
		entryWriter.write(theString);
		entryWriter.flush();
		// The entry bytes are always encoded as UTF-8, independent of the platform default
		// charset.
		byte[] b = theString.getBytes("UTF8");
		// The new entry must be started before its bytes are written, so that the bytes land in
		// this entry and not in the previous one.
		this.fPackageWriter.putNextEntry(zipEntry);
		this.fPackageWriter.write(b, 0, b.length);		
	}

	/**
	 * A helper method for easily determining if
	 * a string can be converted to a number (either integer or decimal point).
	 * 
	 * @param aNumStr
	 *            a <code>String</code> that is being tested
	 * @return true if the string can be converted to a double.
	 */
	public static boolean isNumber(String aNumStr) {
		boolean isNumeric = false;
		// A null string is reported as not numeric instead of throwing.
		if (aNumStr != null) {
			aNumStr = aNumStr.trim();
			DecimalFormat df = (DecimalFormat) NumberFormat
					.getNumberInstance(Locale.getDefault());
			ParsePosition pos = new ParsePosition( 0 );		
			// The string counts as numeric only if the locale parser consumes it entirely after
			// trimming. For example, "12abc" stops at index 2 and is rejected. Grouping and
			// decimal separators follow the default locale, so "1,234" is accepted under an
			// English locale.
			isNumeric = (df.parse(aNumStr, pos) != null && pos.getIndex()==aNumStr.length() ); 
		}
		return isNumeric;
	}

	/**
	 * Returns a <code>SortedValues</code> which contains lists of associated
	 * datafor the field such as labels and values well as the low and high error
	 * bars, if applicable. Note that data that is not rendered by the Excel
	 * chart is removed, resulting in a one to one mapping of the same indexed value
	 * where the labels and values apply together.
	 * 
	 * @param anAxisInfo
	 *            an <code>AxisInfo</code> that provides the means of converting
	 *            from categories to labels, among other info.
	 * @param aRoleValues
	 *            an <code>ArrayList<String></code> containing either axis label
	 *            values of the active axis.
	 * @param aLabelOrValues
	 *            the <code>ArrayList<String></code> of category names (values)
	 * @param anExcelValues
	 *            a <code>ArrayList<String></code> containing the values associated
	 *            to the label/role that may be out of order vs the labels and low
	 *            error bar values for the active axis. Error bar values by definition
	 *            are numbers.
	 * @param aLowErrorBarValues
	 *            the <code>ArrayList<String></code> containing the low error bar
	 *            values for the active axis.
	 * @param anArrayHighErrorBarValues
	 *            the <code>ArrayList<String></code> containing the high error
	 *            bar values for the active axis.
	 * @return an initialized <code>SortedValue</code> that points back to the
	 *         AxisLabels provided and contains synchronized lists representing
	 *         labels/categories, values, low error bar, and high error bar
	 *         values.
	 */
	public SortedValues prepForWritingToXML(AxisInfo anAxisInfo,
			ArrayList<String> aRoleValues, ArrayList<String> aLabelOrValues,
			ArrayList<String> anExcelValues,
			ArrayList<String> aLowErrorBarValues,
			ArrayList<String> anArrayHighErrorBarValues) {
		return prepForWritingToXML(anAxisInfo, aRoleValues, aLabelOrValues, anExcelValues,
				aLowErrorBarValues, anArrayHighErrorBarValues, false);
	}

	/**
	 * Returns a <code>SortedValues</code> which contains lists of associated
	 * data for the field such as labels and values well as the low and high error
	 * bars, if applicable. Note that data that is not rendered by the Excel
	 * chart is removed, resulting in a one to one mapping of the same indexed value
	 * where the labels and values apply together.
	 * 
	 * @param anAxisInfo
	 *            an <code>AxisInfo</code> that provides the means of converting
	 *            from categories to labels, among other info.
	 * @param aRoleValues
	 *            an <code>ArrayList<String></code> containing either axis label
	 *            values of the active axis.
	 * @param aLabelOrValues
	 *            the <code>ArrayList<String></code> of category names (values)
	 * @param anExcelValues
	 *            a <code>ArrayList<String></code> containing the values associated
	 *            to the label/role that may be out of order vs the labels and low
	 *            error bar values for the active axis. Error bar values by definition
	 *            are numbers.
	 * @param aLowErrorBarValues
	 *            the <code>ArrayList<String></code> containing the low error bar
	 *            values for the active axis.
	 * @param anArrayHighErrorBarValues
	 *            the <code>ArrayList<String></code> containing the high error
	 *            bar values for the active axis.
	 * @param aStripNonResults
	 *            currently not used.
	 * @return an initialized <code>SortedValue</code> that points back to the
	 *         AxisLabels provided and contains synchronized lists representing
	 *         labels/categories, values, low error bar, and high error bar
	 *         values.
	 */
	public SortedValues prepForWritingToXML(AxisInfo anAxisInfo,
			ArrayList<String> aRoleValues, ArrayList<String> aLabelOrValues,
			ArrayList<String> anExcelValues,
			ArrayList<String> aLowErrorBarValues,
			ArrayList<String> anArrayHighErrorBarValues, 
			boolean aStripNonResults) {
		ArrayList<String> orderedCats = new ArrayList<String>();
		ArrayList<String> orderedValues = new ArrayList<String>();
		ArrayList<String> orderedLowErrorBars = new ArrayList<String>();
		ArrayList<String> orderedHighErrorBars = new ArrayList<String>();
		// The output gets one or more entries per role value, in role-value order. The source
		// lists are reordered to match the role values rather than keeping their own order.
		for (int catI = 0; catI < aRoleValues.size(); catI++) {
			String catName = aRoleValues.get(catI);
			// The role value index is not necessarily the index into
			// aLabelOrValues, so the indices where it is found there are used.
			// NOTE: If there are more labels than role values, all of the matching
			//       labels are matched rather than the first.
			ArrayList<Integer> lOrigIX = findCatNames( aLabelOrValues, 
			                                           catName, 
			                                           aRoleValues.size()<aLabelOrValues.size() );
			// A role value with no matching label still gets a slot, and its value and error bar
			// slots are null. This keeps all four lists index-aligned for that category.
			if (lOrigIX != null) {
				for( int x=0; x<lOrigIX.size(); x++ ) {
					// The same original index is used for the labels, values and both error bar
					// lists. Each of those lists must be at least as long as aLabelOrValues, or
					// get throws IndexOutOfBoundsException.
					final int origIndex = lOrigIX.get(x); 
					// Make ordered cat names
					orderedCats.add( aLabelOrValues.get(origIndex) );
					// Make ordered values
					orderedValues.add( 
							(anExcelValues != null) && (anExcelValues.size() > 0) ? 
									anExcelValues.get(origIndex) : "" );
					// If applicable, make ordered low error bar values
					if( (aLowErrorBarValues != null) && (aLowErrorBarValues.size() > 0) )
						orderedLowErrorBars.add( aLowErrorBarValues.get(origIndex) );
					// If applicable, make ordered high error bar values
					if ((anArrayHighErrorBarValues != null) && (anArrayHighErrorBarValues.size() > 0)) 
						orderedHighErrorBars.add( anArrayHighErrorBarValues.get(origIndex) );
				}
			} else {
				orderedCats.add( catName );
				orderedValues.add( null );
				orderedLowErrorBars.add( null );
				orderedHighErrorBars.add( null );
			}
		} // End loop through cat names for sheet
		// Categories are converted from ids to user labels only after matching, because matching
		// is done on the raw ids.
		ArrayList<String> orderedLabels = anAxisInfo
				.convertToLabels(orderedCats);
		return new SortedValues(orderedLabels, orderedValues,
				orderedLowErrorBars, orderedHighErrorBars);
	}

	/**
	 * Find the corresponding index into the catNames array based off of the
	 * category name value that was found.
	 * 
	 * @param anArrayToFilter
	 *            an <code>ArrayList<String></code> containing the list of
	 *            values to filter to.
	 * @param filterField
	 *            a <code>String</code> value found in the Excel category
	 *            field.
	 * @return int containing the index position that the value was found.
	 */
	private int findCatName(ArrayList<String> anArrayToFilter, String filterField) {
		// Returns -1 when the value is absent. Only the first occurrence is reported.
		int catNo = -1;
		for (int catI = 0; catI < anArrayToFilter.size(); catI++) {
			if (anArrayToFilter.get(catI).equals(filterField)) {
				catNo = catI;
				break;
			}
		}
		return catNo;
	}

	private ArrayList<Integer> findCatNames(ArrayList<String> anArrayToFilter, String filterField, boolean anAllLabels ) {
		ArrayList<Integer> labels = new ArrayList<Integer>();
		for (int i = 0; i < anArrayToFilter.size(); i++) {
			// Matching uses areEqual, so "2" and "2.0" count as the same category.
			if( areEqual( filterField, anArrayToFilter.get(i) ) ) {
				labels.add( i );
				if( !anAllLabels )
					return labels;
			}
		}
		// Returns null rather than an empty list when nothing matches, and the caller relies on
		// this to take its placeholder branch.
		return labels.size()>0 ? labels : null;
	}
	
	private boolean areEqual( String aLabel1, String aLabel2 ) {
		boolean isEqual = false;
		// An exact string match is checked first. Numeric equality is tried only when both strings
		// parse as numbers. aLabel2 must not be null.
		if( aLabel2.equals( aLabel1 ) )
			isEqual = true;
		else if( MGOWriterHelper.isNumber( aLabel1, null ) && MGOWriterHelper.isNumber( aLabel2, null ) ) {
			Double lLabel1 = Double.parseDouble( aLabel1.replace(",", ".") );
			Double lLabel2 = Double.parseDouble( aLabel2.replace(",", ".") );
			// doubleValue is compared so that two equal boxed Doubles compare by value rather than
			// by reference.
			if( lLabel1.doubleValue() == lLabel2.doubleValue() )
				isEqual = true;
		}
		return isEqual;

	}

	public enum AxisName {
		X_AXIS, Y_AXIS, Z_AXIS
	};

	// Graphic info for charts whose legend splits the data, with master error bar lists.
	public static class LegendSplitGraphicInfo extends GraphicInfo {
		ArrayList<String> mLowErrorBars = new ArrayList<String>();
		ArrayList<String> mHighErrorBars = new ArrayList<String>();
		/**
		 * Starts as an empty string rather than null, so this override never returns null before a
		 * setter call.
		 */
		String mYAxisLabel = "";

		public ArrayList<String> getMasterLowErrorBarList() {
			return mLowErrorBars;
		}

		public void setMasterLowErrorBarList(ArrayList<String> aLowErrorBars) {
			mLowErrorBars = aLowErrorBars;
		}

		public ArrayList<String> getMasterHighErrorBarsList() {
			return mHighErrorBars;
		}

		public void setMasterHighErrorBarsList(ArrayList<String> aHighErrorBars) {
			mHighErrorBars = aHighErrorBars;
		}

		@Override
		public String getYAxisLabel() {
			return mYAxisLabel;
		}

		public void setYAxisLabel(String aYAxisLabel) {
			mYAxisLabel = aYAxisLabel;
		}
	}

	// Graphic info for charts without a legend, with their error bar lists.
	public static class SimpleNoLegendGraphicInfo extends GraphicInfo {
		ArrayList<String> mLowErrorBars = new ArrayList<String>();
		ArrayList<String> mHighErrorBars = new ArrayList<String>();

		public ArrayList<String> getLowErrorBar() {
			return mLowErrorBars;
		}

		public void setLowErrorBar(ArrayList<String> aLowErrorBars) {
			mLowErrorBars = aLowErrorBars;
		}

		public ArrayList<String> getHighErrorBars() {
			return mHighErrorBars;
		}

		public void setHighErrorBars(ArrayList<String> aHighErrorBars) {
			mHighErrorBars = aHighErrorBars;
		}
	}

	// Describes a graphic: its chart type, titles and the info of each axis.
	public static class GraphicInfo {

		public enum ScatterFitlineType {
			NONE, LINEAR, QUADRATIC, CUBIC_FIT
		};

		ChartType mChartType;
		String mTitleLabel;
		String mLegendLabel;
		boolean mHasErrorBars = false;
		AxisInfo mXAxisInfo = null;
		AxisInfo mYAxisInfo = null;
		AxisInfo mZAxisInfo = null;
		/**
		 * This stays null until a list is set, so callers must check for null.
		 */
		ArrayList<ScatterFitlineType> mScatterFitlineTypes = null;

		public void setChartType(ChartType aChartType) {
			mChartType = aChartType;
		}

		public void setTitleLabel(String aTitleLabel) {
			mTitleLabel = aTitleLabel;
		}

		public void setLegendLabel(String aLegendLabel) {
			mLegendLabel = aLegendLabel;
		}

		public String getLegendLabel() {
			return mLegendLabel;
		}

		public void setHasErrorBars(boolean aHasErrorBars) {
			mHasErrorBars = aHasErrorBars;
		}

		public boolean hasErrorBars() {
			return mHasErrorBars;
		}

		public ChartType getChartType() {
			return mChartType;
		}

		public String getTitleLabel() {
			return mTitleLabel;
		}

		public ArrayList<String> getVarX(boolean asLabels) {
			return getXAxisInfo().getRoleValues(asLabels);
		}

		public ArrayList<String> getVarY(boolean asLabels) {
			return getYAxisInfo().getRoleValues(asLabels);
		}

		public ArrayList<String> getVarZ(boolean asLabels) {
			return getZAxisInfo().getRoleValues(asLabels);
		}

		public String getXAxisLabel() {
			// A missing x axis yields null. The z-axis getter below has no such check.
			return (getXAxisInfo() != null) ? getXAxisInfo().getLabel(0) : null;
		}

		public String getYAxisLabel() {
			return (getYAxisInfo() != null) ? getYAxisInfo().getLabel(0) : null;
		}

		public String getZAxisLabel() {
			return getZAxisInfo().getLabel(0);
		}

		public ExcelFormatInfo getXFormat() {
			return getXAxisInfo().getFormatInfo();
		}

		public ExcelFormatInfo getYFormat() {
			return getYAxisInfo().getFormatInfo();
		}

		public ExcelFormatInfo getZFormat() {
			return getZAxisInfo().getFormatInfo();
		}

		public boolean isYAxisCategorical() {
			return getYAxisInfo().isCategorical();
		}

		public ArrayList<LabelValuesPair> getLabelValuePairs(AxisInfo anAxisInfo, boolean reverse) {
			ArrayList<LabelValuesPair> pairs;
			if (!reverse) {
				// Without reversal the axis's own pair list is returned. The reversed form is a
				// new list that holds the same pair objects.
				pairs = anAxisInfo.mLabelValuesPairs;
			} else {
				pairs = new ArrayList<LabelValuesPair>();
				for (int i = anAxisInfo.mLabelValuesPairs.size() - 1; i >= 0; i--) {
					pairs.add(anAxisInfo.mLabelValuesPairs.get(i));
				}
			}
			return pairs;
		}

		public AxisInfo getYAxisInfo() {
			return mYAxisInfo;
		}

		public AxisInfo getXAxisInfo() {
			return mXAxisInfo;
		}

		public AxisInfo getZAxisInfo() {
			return mZAxisInfo;
		}

		public void setVarXInfo(AxisInfo aXAxisInfo) {
			mXAxisInfo = aXAxisInfo;
		}

		public void setVarYInfo(AxisInfo aYAxisInfo) {
			mYAxisInfo = aYAxisInfo;
		}

		public void setVarZInfo(AxisInfo aZAxisInfo) {
			mZAxisInfo = aZAxisInfo;
		}

		public ArrayList<ScatterFitlineType> getScatterFitlineTypes() {
			return mScatterFitlineTypes;
		}

		public void setScatterFitlineType(ArrayList<ScatterFitlineType> aScatterFitlineTypes) {
			mScatterFitlineTypes = aScatterFitlineTypes;
		}
	}

}
