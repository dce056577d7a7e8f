/*
 * Shows a borderless splash window with the starter image and a starting message, centred on the
 * screen and made visible as soon as it is constructed.
 */
package dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import logging.Log;

/**
 * Custom Dialog which is opened on the start of xyzOPT.
 * 
 */
public class StartDialog extends JFrame{
	
	/**
	 * Generate the dialog.
	 */
	public StartDialog() {
		super("xyzOPT");
		Log.tracing("  open start dialog");
		setLocation(300, 300);
		// Loads the file by a path relative to the working directory, unlike the picture below,
		// which is read from the classpath next to this class.
		setIconImage(new ImageIcon("starter.png").getImage());
		setMinimumSize(new Dimension(400 , 400));
		setUndecorated(true);
		getRootPane().setBorder(BorderFactory.createMatteBorder(1,1,1,1,Color.BLACK));
		JPanel panel = new JPanel();
		panel.setBackground(Color.WHITE);
		panel.setLayout(new GridLayout(2 , 1));
		try {
			BufferedImage myPicture = ImageIO.read(this.getClass().getResource("starter.png"));
			JLabel picLabel = new JLabel(new ImageIcon(myPicture));
			picLabel.setBounds(600,600,40,30);
			panel.add(picLabel);
		}catch (IOException e) {
			e.printStackTrace();
		}
		JLabel ta = new JLabel("xyzOPT is currently starting");
		ta.setHorizontalAlignment(JLabel.CENTER);
		ta.setVerticalAlignment(JLabel.CENTER);
		panel.add(ta);
		add(panel);
		pack();
		// Centres the window on the screen, replacing the position set earlier.
		setLocationRelativeTo(null);
		setVisible(true);
	}
}
