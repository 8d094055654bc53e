/*
 * The control window, and the start of the program. A drop-down list picks one of the analyses,
 * the folders under data/; the country list shows that analysis's country files, and a selection
 * of countries loads their boundaries into a Boundaries and lists their identifiers in selectList.
 * Draw maps sets outerLimits to the extremes of the selected boundaries and opens a ResultsFrame,
 * which reads size, runIdent, ebu, contact, outerLimits, boundaries and selectList from here.
 * Help opens the HelpFrame. Closing this window ends the program.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/******************************************************************************/

public class ControlBox extends JFrame implements ActionListener, ListSelectionListener {

/******************************************************************************/

File dataDir = new File("data");

int size = 1000; // the map window is size wide and 3*size/4 tall

String runIdent;
String ebu = "EBU   ";
String contact = "Contact: EBU Technical Department";

/**
 * The extremes of the selected boundaries: north latitude, east longitude, south latitude, west
 * longitude.
 */
float [] outerLimits = new float [4];

Boundaries boundaries;

JComboBox<String> analysisBox;

DefaultListModel<String> countryModel = new DefaultListModel<>();
JList<String> countryList = new JList<>(countryModel);

/**
 * Holds exactly boundaries.ident, in the same order, since ResultsPanel asks it whether boundary
 * i is selected.
 */
DefaultListModel<String> identModel = new DefaultListModel<>();
JList<String> selectList = new JList<>(identModel);

JPanel panel1 = new JPanel(); // panel to carry the analysis selection - N
JPanel panel2 = new JPanel(); // panel to carry the country and boundary identifier lists - C
JPanel panel3 = new JPanel(); // panel to carry buttons - S

JButton drawButton = new JButton("Draw maps");
JButton helpButton = new JButton("Help");

/******************************************************************************/

public static void main(String[] args){
	new ControlBox();
}

/******************************************************************************/

public ControlBox(){

	setTitle("Analysis display system");
	setDefaultCloseOperation(EXIT_ON_CLOSE);
	setSize(600, 500);

	String [] analyses = dataDir.list((dir, name) -> new File(dir, name).isDirectory());
	Arrays.sort(analyses);
	analysisBox = new JComboBox<>(analyses);
	analysisBox.setToolTipText("Choose one analysis from the drop down list");
	analysisBox.addActionListener(this);
	panel1.add(new JLabel("Analysis"));
	panel1.add(analysisBox);
	getContentPane().add(panel1, BorderLayout.NORTH);

	countryList.addListSelectionListener(this);
	JScrollPane countryPane = new JScrollPane(countryList);
	countryPane.setBorder(BorderFactory.createTitledBorder("Countries"));
	JScrollPane identPane = new JScrollPane(selectList);
	identPane.setBorder(BorderFactory.createTitledBorder("Boundary identifiers"));
	panel2.setLayout(new GridLayout(1,2));
	panel2.add(countryPane);
	panel2.add(identPane);
	getContentPane().add(panel2, BorderLayout.CENTER);

	drawButton.setToolTipText("Draw a map of the selected boundary identifiers");
	drawButton.addActionListener(this);
	panel3.add(drawButton);
	helpButton.addActionListener(this);
	panel3.add(helpButton);
	getContentPane().add(panel3, BorderLayout.SOUTH);

	chooseAnalysis();
	setVisible(true);
	}

/******************************************************************************/

public void actionPerformed(ActionEvent ae) { //when button pressed
  Object source = ae.getSource();
  if (source == analysisBox)
     {
     chooseAnalysis();
     }

  if (source == drawButton)
     {
     if (selectList.isSelectionEmpty())
        JOptionPane.showMessageDialog(this, "Please select at least one boundary identifier");
     else
        drawMaps();
     }

  if (source == helpButton)
     {
     new HelpFrame().setVisible(true);
     }
  }

/******************************************************************************/

// A new analysis lists its countries and empties the boundary identifier list, so both must be
// selected again.
void chooseAnalysis(){
	runIdent = (String)analysisBox.getSelectedItem();
	String [] countries = new File(dataDir, runIdent).list((dir, name) -> name.endsWith(".txt"));
	Arrays.sort(countries);
	countryModel.clear();
	for (String country : countries)
		countryModel.addElement(country.substring(0, country.length()-4));
	identModel.clear();
}

/******************************************************************************/

// Each finished change of the country selection loads the selected countries' boundaries.
public void valueChanged(ListSelectionEvent e){
	if (e.getValueIsAdjusting()) return;
	try {
		boundaries = new Boundaries(new File(dataDir, runIdent), countryList.getSelectedValuesList());
	} catch (IOException ex) {
		JOptionPane.showMessageDialog(this, "Cannot read the country file: "+ex.getMessage());
		return;
	}
	identModel.clear();
	for (int i=0; i<boundaries.numcon; i++)
		identModel.addElement(boundaries.ident[i]);
}

/******************************************************************************/

void drawMaps(){
	outerLimits[0] = -90.0f;
	outerLimits[1] = -180.0f;
	outerLimits[2] = 90.0f;
	outerLimits[3] = 180.0f;
	for (int i : selectList.getSelectedIndices()) {
		for (int cycle=0; cycle<3; cycle++) {
			for (int k=0; k<boundaries.lat[i][cycle].length; k++) {
				outerLimits[0] = Math.max(outerLimits[0], boundaries.lat[i][cycle][k]);
				outerLimits[1] = Math.max(outerLimits[1], boundaries.lng[i][cycle][k]);
				outerLimits[2] = Math.min(outerLimits[2], boundaries.lat[i][cycle][k]);
				outerLimits[3] = Math.min(outerLimits[3], boundaries.lng[i][cycle][k]);
			}
		}
	}
	new ResultsFrame(this);
}

/******************************************************************************/
} // class
