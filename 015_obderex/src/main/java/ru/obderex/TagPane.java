/*
 * Panel for editing the tag filter: a text field for the current tag, add and remove buttons that
 * delegate to TagControls, and a text area listing the tag model's tags. The area is filled from
 * app.getTagModel() at construction and rewritten by updateTagArea after each change.
 */
package ru.obderex;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Класс для построения панели управления тегами, по которым фильтруются результаты тестрирования
 */
public class TagPane extends JPanel{

	private JLabel newTagLabel = new JLabel("Текущий тег: ");
	private JTextField CurrentTagField = new JTextField(25);
	private JButton addTagButton = new JButton("Добавить");
	private JButton removeTagButton = new JButton("Удалить");
	private JTextArea tagArea = new JTextArea();
	
	/**
	 * Главный конструктор.
	 * @param app основной класс приложения.
	 */
	public TagPane(App app) {
		this.add(newTagLabel);
		this.add(CurrentTagField);

		this.add(addTagButton);
		addTagButton.addActionListener(e -> {
			TagControls.addTag(app);
		});

		this.add(removeTagButton);
        removeTagButton.addActionListener(e -> {
            TagControls.removeTag(app);
        });

		tagArea.setText("Перечень тегов:");
		// The tag model must exist before this pane is built, since its tags are read here.
		for (int i=0; i < app.getTagModel().getTags().size(); i++){
			tagArea.append("\n" + app.getTagModel().getTags().get(i));
		}
		this.add(tagArea);

		TitledBorder border = new TitledBorder(new LineBorder(Color.black), "tag-controls",
				TitledBorder.CENTER, TitledBorder.TOP);
		this.setBorder(border);
	}
	
	/**
	 * Returns the field text as typed, untrimmed and possibly empty.
	 */
	public String getCurrentTag() {
		return CurrentTagField.getText();
	}
	public JTextArea getTagArea() {
		return tagArea;
	}

	public void updateTagArea(TagModel tm) {
		// The whole text is rebuilt each time: a title line, then one tag per line.
		tagArea.setText("Перечень тегов:");
		for (int i=0; i < tm.getTags().size(); i++){
			tagArea.append("\n" + tm.getTags().get(i));
		}
		tagArea.repaint();
	}

    public JTextField getCurrentTagField() {
        return CurrentTagField;
    }

}
