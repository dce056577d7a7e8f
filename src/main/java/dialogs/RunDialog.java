package dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import logging.Log;

/**
 * Custom Dialog which is opened during the run of xyzOPT.
 * 
 */
public class RunDialog extends JFrame{
	private static final long serialVersionUID = 1L;

	private JLabel captionLabel = new JLabel("");
	private JLabel contentLabel = new JLabel("");
	private JTextArea exceptionArea = new JTextArea("");
	private JPanel panel = new JPanel();
	
	/**
	 * Create this Dialog and define the elements of the dialog.
	 */
	public RunDialog(String problem) {
		// The frame title is the problem name after "run", e.g. "p1" gives "run p1".
		super("run " + problem);
		// The frame stays above other windows while a run is going on.
		setAlwaysOnTop(true);
		setLocation(320, 160);
		setIconImage(new ImageIcon(this.getClass().getResource("starter.png")).getImage());
		setMinimumSize(new Dimension(500 , 400));
		panel.setBackground(Color.WHITE);
		// There are five equal rows, filled from top to bottom: spacer, picture, caption, content
		// and exception area. If the picture fails to load, the bottom row stays empty.
		panel.setLayout(new GridLayout(5 , 1));
		// only for a space inside the dialog
		JLabel space = new JLabel("");
		panel.add(space);
		try {
			BufferedImage myPicture = ImageIO.read(this.getClass().getResource("starter.png"));
			JLabel picLabel = new JLabel(new ImageIcon(myPicture));
			picLabel.setBounds(400,400,40,30);
			panel.add(picLabel);
		}catch (IOException ex) {
			// Only the picture is skipped here; the dialog is still built and shown.
			Log.error("starter.png not found", ex);
		}
		captionLabel.setHorizontalAlignment(JLabel.CENTER);
		captionLabel.setVerticalAlignment(JLabel.BOTTOM);
		// Font.decode with only a family name gives the plain 12-point monospaced font.
		captionLabel.setFont(Font.decode("Monospaced"));
		panel.add(captionLabel);
		contentLabel.setHorizontalAlignment(JLabel.CENTER);
		contentLabel.setVerticalAlignment(JLabel.CENTER);
		contentLabel.setFont(Font.decode("Monospaced"));
		panel.add(contentLabel);
		exceptionArea.setFont(Font.decode("Monospaced"));
		exceptionArea.setLineWrap(true);
		exceptionArea.setWrapStyleWord(true);
		exceptionArea.setBorder(BorderFactory.createLineBorder(Color.decode("#C14242"), 0, true));
		exceptionArea.setBackground(Color.decode("#FFF3C6"));
		exceptionArea.setOpaque(false);
		exceptionArea.setBounds(10,10,320,200);
		exceptionArea.setEditable(false);
		panel.add(exceptionArea);
		add(panel);
		pack();
		// pack runs first so the size fits the content, but never below 500 x 400. The frame
		// appears as soon as it is constructed.
		setVisible(true);
	}
	/**
	 * Update the caption of the dialog.
	 * @param newCaption : new caption
	 */
	public void updateCaption(String newCaption) {
		captionLabel.setText(newCaption);
		captionLabel.updateUI();
	}
	/**
	 * Update the content of the dialog.
	 * @param newContent : new content
	 */
	public void updateContent(String newContent) {
		contentLabel.setText(newContent);
		contentLabel.updateUI();
	}
	/**
	 * Update exception-area on err.
	 * @param newContent : new content for exception-area
	 */
	public void updateExceptionArea(String newContent) {
		// The header is always prepended, e.g. "timeout" is shown as "run
		// interrupted:\n\ntimeout".
		String header = "run interrupted:\n\n";
		exceptionArea.setText(header + newContent);
		exceptionArea.updateUI();
	}
	
	
}
