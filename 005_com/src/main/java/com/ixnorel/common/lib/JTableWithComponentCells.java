package com.ixnorel.common.lib;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * This is a table with specific cell renderer and cell editor. When a cell contains a JComponent the component will be display and not the component.toString
 *
 * Beware that Vector or Object arrays are expected and very little casting or validation is done. If something goes wrong exceptions will be thrown.
 */
public class JTableWithComponentCells extends JTable
{
	String[] mHeaderTooltipStrings;

	/**
	 * One object acts as both renderer and editor for Object columns. JComponent values are shown
	 * as themselves, any other value as a JLabel of its toString, and null as an empty JLabel.
	 */
	public class Render extends AbstractCellEditor implements TableCellEditor,TableCellRenderer 
	{
		Color mAlternateColor = (Color)UIManager.get("Table.alternateRowColor");
		/**
		 * Returning null makes editingStopped leave the model as it is, since the component in the
		 * cell is edited in place.
		 */
		public Object getCellEditorValue()
		{
			return null;
		}

		/**
		 * Any event starts editing, so clicks reach the embedded component.
		 */
		public boolean isCellEditable(EventObject evt)
		{
			return true;
		}

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column)
		{
			try
			{		
				JComponent component = (value != null) ? (JComponent) value : new JLabel();
				if (row % 2 == 0)
				{
					component.setBackground(mAlternateColor);
				}
				else
				{
					component.setBackground(java.awt.Color.white.brighter());
				}
				return  component;
			}
			catch (Exception e)
			{
				// A value that is not a JComponent is shown as a plain label while editing.
				return new JLabel(value.toString());
			}	
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			JComponent component = null;

			try
			{			
				 component = (value != null) ? (JComponent) value : new JLabel();
			}
			catch (Exception e)
			{
				component = new JLabel(value.toString());
			}
			// Opaque so the row background is actually painted.
			component.setOpaque(true);
			if (row % 2 == 0)
			{
				 // Even rows are white and odd rows use the look and feel's alternate row colour.
				 component.setBackground(java.awt.Color.WHITE.brighter());
			}
			else
			{
				 component.setBackground(mAlternateColor);
			}
			// Selection is shown with a blue border because the background already carries the row
			// colour.
			if (isSelected)
			{
				component.setBorder(new LineBorder(Color.BLUE));
			}
			else
			{
				component.setBorder(null);
			}

			return component;	
		}
	}

	private final Render mRender;
	private final DefaultTableCellRenderer mDefaultRender;

	public JTableWithComponentCells(Vector rowData, Vector columnNames)
	{
		super(rowData, columnNames);
		mRender = new Render();
		mDefaultRender = new DefaultTableCellRenderer();
		setDefaultRenderer(Object.class, mRender);
		setDefaultEditor(Object.class, mRender);
	}

	public JTableWithComponentCells(Object[][] rowData, Object[] columnNames)
	{
		super(rowData, columnNames);
		mRender = new Render();
		mDefaultRender = new DefaultTableCellRenderer();
		setDefaultRenderer(Object.class, mRender);
		setDefaultEditor(Object.class, mRender);
	}

	public JTableWithComponentCells()
	{
		super();
		mRender = new Render();
		mDefaultRender = new DefaultTableCellRenderer();
		setDefaultRenderer(Object.class, mRender);
		setDefaultEditor(Object.class, mRender);
	}

	/**
	 * Only a non-null editor value is written back. With Render that value is always null, so the
	 * model keeps the component object itself.
	 */
	@Override
	public void editingStopped(ChangeEvent e)
	{
		TableCellEditor editor = getCellEditor();
		if (editor != null)
		{
			Object value = editor.getCellEditorValue();
			if (value!= null)
					setValueAt(value, editingRow, editingColumn);
			removeEditor();
		}
	}

	@Override
	public void editingCanceled(ChangeEvent e)
	{
		removeEditor();
	}
	
	public void setHeaderTooltip(String strings[])
	{
		this.mHeaderTooltipStrings = strings;
	}
	
	/**
	 * The tip is picked by the column under the mouse and ignores the row, so a whole column
	 * shares one tip. With no strings set there is no tip.
	 */
	public String getToolTipText(MouseEvent e)
	{
		if (mHeaderTooltipStrings == null) return null;
		
		int index = columnModel.getColumnIndexAtX(e.getPoint().x); 
		if (index >= 0 && index < mHeaderTooltipStrings.length)
		{
			// This sets the delay on the shared ToolTipManager, so it affects every component in
			// the application.
			ToolTipManager.sharedInstance().setInitialDelay(10);  

			return mHeaderTooltipStrings[index];
		}
		return null;

	}
	
}
