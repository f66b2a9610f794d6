package code;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Check box drawn in the header of a Boolean column. Clicking it checks or unchecks every row of
 * that column.
 */
public class HeaderRenderer2 implements TableCellRenderer {
	private final JCheckBox check = new JCheckBox();

	public HeaderRenderer2(JTableHeader header, int targetColumnIndex) {
		check.setHorizontalAlignment(SwingConstants.CENTER);
		check.setBorderPainted(true);
		check.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		header.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				JTable table = header.getTable();
				int vci = table.getColumnModel().getColumnIndexAtX(e.getX());
				if (vci < 0 || table.convertColumnIndexToModel(vci) != targetColumnIndex)
					return;
				check.setSelected(!check.isSelected());
				TableModel model = table.getModel();
				for (int i = 0; i < model.getRowCount(); i++)
					model.setValueAt(check.isSelected(), i, targetColumnIndex);
				header.repaint();
			}
		});
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		return check;
	}
}
