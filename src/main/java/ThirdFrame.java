/*
 * A small window that lists, one a line, the identifiers of the stations covering a point clicked
 * on the map: the first j entries of the ResultsPanel's cells. It shows itself. The Close button
 * and the title-bar close both dispose it.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/******************************************************************************/

public class ThirdFrame extends JFrame implements ActionListener {

/******************************************************************************/

JList<String> stationList;
JButton closeButton = new JButton("Close");
JPanel closePanel = new JPanel();

/******************************************************************************/

public ThirdFrame(ResultsPanel resultsPanel, int j){
	setTitle("Stations covering the selected point");
	setSize(400, 250);

	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			dispose();
		}
	});

	stationList = new JList<>(Arrays.copyOf(resultsPanel.cells, j));
	getContentPane().add(new JScrollPane(stationList), BorderLayout.CENTER);

	closeButton.addActionListener(this);
	closePanel.add(closeButton);
	getContentPane().add(closePanel, BorderLayout.SOUTH);

	setVisible(true);
	}

/******************************************************************************/

public void actionPerformed(ActionEvent ae) { //when button pressed
  Object source = ae.getSource();
  if (source == closeButton)
  	{
  	dispose();
  	}
  }

/******************************************************************************/
} // class
