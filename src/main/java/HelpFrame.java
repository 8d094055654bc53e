/*
 * A help window that shows fixed instructions for the map display. At the top is a red italic
 * heading row with a Close button, and below it is a vertical column of section headings and plain
 * text lines inside a scroll pane. All content is built once in the constructor. After that the
 * window only responds to being closed, either from the Close button through actionPerformed or
 * from the title-bar close event, and both paths dispose the frame. The nested TitleLabel supplies
 * the heading style for the top title and for every section heading.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/******************************************************************************/

public class HelpFrame extends JFrame implements ActionListener {

/******************************************************************************/

JLabel label; // object to carry text
JLabel spaceLabel = new JLabel(" ");
JButton closeButton = new JButton("Close");


/**
 * GridLayout(1,2) splits the top row into two equal cells, with the title on the left and
 * closePanel on the right. closePanel keeps its default FlowLayout, so the button stays at its
 * preferred size instead of stretching to fill half the frame.
 */
JPanel topPanel = new JPanel();
JPanel closePanel = new JPanel();
JPanel centrePanel = new JPanel();


/**
 * Created only at the end of the constructor, once centrePanel holds every line, so the help text
 * can scroll when it is taller than the 800 by 600 frame.
 */
JScrollPane centrePane;

/**
 * Reassigned for every heading in the constructor. Each new TitleLabel is added to a panel before
 * the reference moves on, so this field ends up holding only the last heading, and the initial
 * blank label is never added anywhere.
 */
TitleLabel titleLabel = new TitleLabel(this," ");

/******************************************************************************/

public HelpFrame(){
	setSize(800,600);
	
	// Closing from the title bar disposes only this frame and releases its resources without
	// exiting the program, which matches what the Close button does.
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			dispose();
		}
	});
	
	topPanel.setLayout(new GridLayout(1,2));
	titleLabel = new TitleLabel(this, "Analysis display system");
	topPanel.add(titleLabel);
	closeButton.addActionListener(this);
	closePanel.add(closeButton);
	topPanel.add(closePanel);
	getContentPane().add(topPanel, BorderLayout.NORTH);
	
	// BoxLayout on the Y axis stacks components in the order they are added, so the sequence of
	// add calls below is exactly the order of headings and lines on screen.
	centrePanel.setLayout(new BoxLayout(centrePanel, BoxLayout.Y_AXIS));
	titleLabel = new TitleLabel(this, "General ");
	centrePanel.add(titleLabel); 
	label = new JLabel("This system is intended to display the results of a set of analyses");
	centrePanel.add(label);
	// The strut spacing is 10 pixels between sections and 5 pixels between paragraphs within a
	// section. A sentence split across two labels gets no strut, so its lines stay together.
	centrePanel.add(Box.createVerticalStrut(10));
	
	titleLabel = new TitleLabel(this, "Analysis selection ");
	centrePanel.add(titleLabel); 
	label = new JLabel("The user must choose one of the analyses from the drop down list");
	centrePanel.add(label);
	centrePanel.add(Box.createVerticalStrut(10));
	
	titleLabel = new TitleLabel(this, "Country selection");
	centrePanel.add(titleLabel); 
	label = new JLabel("The user must select at least one of the country identifiers from the drop down list");
	centrePanel.add(label);
	centrePanel.add(Box.createVerticalStrut(5));
	label = new JLabel("More than one identifier may be selected by holding down either the 'shift' key or the 'control' key");
	centrePanel.add(label);
	label = new JLabel("while making the selection, using the scroll bar if necessary");
	centrePanel.add(label);
	centrePanel.add(Box.createVerticalStrut(5));
	label = new JLabel("If a large number of countries is selected, it is to be expected that there will be a delay");
	centrePanel.add(label);
	centrePanel.add(Box.createVerticalStrut(5));
	label = new JLabel("If a new analysis has been chosen, the country identifier(s) must be re-selected");
	centrePanel.add(label);
	centrePanel.add(Box.createVerticalStrut(10));
	
	titleLabel = new TitleLabel(this, "Boundary identifier selection");
	centrePanel.add(titleLabel); 
	label = new JLabel("The user must select at least one of the boundary identifiers from the drop down list");
	centrePanel.add(label);
	centrePanel.add(Box.createVerticalStrut(5));
	label = new JLabel("More than one boundary identifier may be selected by holding down either the 'shift' key or the 'control' key");
	centrePanel.add(label);
	label = new JLabel("while making the selection, using the scroll bar if necessary");
	centrePanel.add(label);
	centrePanel.add(Box.createVerticalStrut(5));
	label = new JLabel("If a new country has been chosen, the boundary identifier(s) must be re-selected");
	centrePanel.add(label);
	centrePanel.add(Box.createVerticalStrut(5));
	label = new JLabel("The country boundaries must be selected individually");
	centrePanel.add(label);
	centrePanel.add(Box.createVerticalStrut(5));
	label = new JLabel("The identifiers contain the channel number of the analogue assignment");
	centrePanel.add(label);
	centrePanel.add(Box.createVerticalStrut(10));
	
	titleLabel = new TitleLabel(this, "Draw maps button");
	centrePanel.add(titleLabel); 
	label = new JLabel("By pressing this button, the user allows the system to draw a map to display the boundaries");
	centrePanel.add(label);
	label = new JLabel("of the selected identifiers");
	centrePanel.add(label);
	centrePanel.add(Box.createVerticalStrut(10));

	titleLabel = new TitleLabel(this, "Change colours button");
	centrePanel.add(titleLabel); 
	label = new JLabel("By pressing this button, the colours used to show the boundaries may be changed");
	centrePanel.add(label);
	label = new JLabel("This is intended to improve the visibility of individual boundaries");
	centrePanel.add(label);
	centrePanel.add(Box.createVerticalStrut(10));

	titleLabel = new TitleLabel(this, "Coverage type selection");
	centrePanel.add(titleLabel); 
	label = new JLabel("This control allows boundaries for different coverage modes to be drawn");
	centrePanel.add(label);
	centrePanel.add(Box.createVerticalStrut(10));

	
	titleLabel = new TitleLabel(this, "Requirement selection");
	centrePanel.add(titleLabel); 
	label = new JLabel("A mouse click somewhere on the map opens a window which shows the stations covering the point selected");
	centrePanel.add(label);
	centrePanel.add(Box.createVerticalStrut(10));
	

	
	centrePane = new JScrollPane(centrePanel);
	centrePane.setVisible(true);
	getContentPane().add(centrePane, BorderLayout.CENTER);
		
	}
/******************************************************************************/

public void actionPerformed(ActionEvent ae) { //when button pressed
  Object source = ae.getSource();
  // Only the Close button registers this listener, and the identity comparison ignores any other
  // event source.
  if (source == closeButton)
  	{
  	dispose();
  	}
  }
  /******************************************************************************/

static class TitleLabel extends JLabel {
	
	/**
	 * normalFont is the label's default font, captured during construction. italicFont is derived
	 * from it in two steps, first to italic style and then to 18 points, so the font family is
	 * kept.
	 */
	Font normalFont, italicFont;
	
	TitleLabel(HelpFrame helpFrame, String str) {
		normalFont = getFont();
		italicFont = normalFont.deriveFont(Font.ITALIC);
		italicFont = italicFont.deriveFont(18.0f);
		// The red colour and the enlarged italic font set headings apart from the plain JLabel
		// body lines.
		setText(str);
		setFont(italicFont);
		setForeground(Color.red);
		}
	}
// -----------------------------------------------------------------------

  
}
