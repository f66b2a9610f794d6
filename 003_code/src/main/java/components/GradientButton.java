package components;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JButton;

/** Button painted with a vertical two-colour gradient and its text over a one-pixel shadow. */
public class GradientButton extends JButton {
	private static final long serialVersionUID = 1L;

	private Color gradientColor1 = Color.WHITE;
	private Color gradientColor2 = Color.LIGHT_GRAY;
	private Color shadowColor = Color.GRAY;

	public GradientButton(String text) {
		super(text);
		setContentAreaFilled(false);
		setOpaque(false);
	}

	public void setGradientColor1(Color c) {
		gradientColor1 = c;
		repaint();
	}

	public void setGradientColor2(Color c) {
		gradientColor2 = c;
		repaint();
	}

	public void setShadowColor(Color c) {
		shadowColor = c;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Color c1 = isEnabled() ? gradientColor1 : Color.LIGHT_GRAY;
		Color c2 = isEnabled() ? gradientColor2 : Color.GRAY;
		if (getModel().isPressed()) {
			Color t = c1;
			c1 = c2;
			c2 = t;
		}
		g2.setPaint(new GradientPaint(0, 0, c1, 0, getHeight(), c2));
		g2.fillRoundRect(0, 0, getWidth(), getHeight(), 8, 8);
		g2.setFont(getFont());
		FontMetrics fm = g2.getFontMetrics();
		int x = (getWidth() - fm.stringWidth(getText())) / 2;
		int y = (getHeight() - fm.getHeight()) / 2 + fm.getAscent();
		g2.setColor(shadowColor);
		g2.drawString(getText(), x + 1, y + 1);
		g2.setColor(getForeground());
		g2.drawString(getText(), x, y);
		g2.dispose();
	}
}
