/*
 * A map window that draws boundary contours for the identifiers chosen in a ControlBox. The
 * constructor builds a toolbar with colour, reception-condition, zoom, print and close controls
 * above a scrolling ResultsPanel, puts the run and contact labels below, and derives a
 * fit-to-window scale from the control box's outer limits. Fields such as scale, scaleFactor,
 * cycle and colours are shared state that ResultsPanel reads when it is built or painted. The
 * controls change these fields and then either repaint or replace the panel through drawNewPanel.
 * The colours palette must be filled before any panel paints.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.border.Border;

/******************************************************************************/

public class ResultsFrame extends JFrame implements ActionListener {

/******************************************************************************/

ControlBox controlBox;

JComboBox rxAnalysis;

JPanel panel22 = new JPanel();

JPanel panel23 = new JPanel();

JLabel runIdentLabel = new JLabel();
JLabel contactLabel = new JLabel();
JLabel ebuLabel = new JLabel();

int size;
/**
 * Holds the index into rxIdents (0, 1 or 2). It starts at 0 to match the combo box's initial
 * selection and is passed to makeBoundary on every paint.
 */
int cycle=0;

/**
 * initialScale is the fitted scale. scale is the current zoom, which the zoom handlers clamp
 * between initialScale/4 and 8 times initialScale. scaleFactor sets the panel's pixel size
 * relative to the computed drawing area.
 */
float initialScale;
float scale;
float xscale, yscale;
float scaleFactor=1.0f;
int width, height;
int xw, yh;

/**
 * colours is indexed by the channel colour number computed in ResultsPanel, so it must cover
 * indexes 0 to 17 plus 21 and above for numeric channels.
 */
Color [] colours = new Color [200];
Color [] blockColour = new Color [16];

JPanel panel1 = new JPanel(); // panel to carry buttons - N
JPanel panel2 = new JPanel(); // panel to carry extra stuff, e.g. contact details = S

JPanel panel11 = new JPanel(); // panel to carry buttons sections = colour change button
JPanel panel12 = new JPanel(); // panel to carry buttons sections = analysis selection
JPanel panel13 = new JPanel();
JPanel panel14 = new JPanel(); // panel to carry buttons sections = zoom in button
JPanel panel15 = new JPanel(); // panel to carry buttons sections = zoom out button
JPanel panel16 = new JPanel(); // panel to carry buttons sections = print button
JPanel panel17 = new JPanel(); // panel to carry buttons sections = close button

JButton colourButton = new JButton("Change Colours");
JButton closeButton = new JButton("Close");
JButton zoomInButton = new JButton("Zoom in");
JButton zoomOutButton = new JButton("Zoom out");
JButton printButton = new JButton("Print");

ResultsPanel resultsPanel;

JScrollPane resultsPane;

Point pt;
JViewport vp;

String [] rxIdents = {"Analogue noise", "Analogue coverage", "Analogue service"}; //menu options

/******************************************************************************/

public ResultsFrame(ControlBox controlBox){

	setTitle("Contours for selected idents");
	
    this.controlBox = controlBox;
    
    size = controlBox.size;
    
    runIdentLabel.setText("Run: "+controlBox.runIdent);
	
	// The frame is size wide and three quarters of size tall; for example, a size of 1000 gives
	// 1000 by 750.
	setSize(size, 3*size/4);
	
	Border lineBorder = BorderFactory.createEtchedBorder();
	
// set up north panel	
	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(panel1, BorderLayout.NORTH);
	panel1.setBorder(lineBorder);	
	colourButton.setToolTipText("This button will cause the colours used for the contours to change");
	panel11.add(colourButton);
	panel1.add(panel11);
	colourButton.addActionListener(this);
	
	
	
	rxAnalysis = new JComboBox<>(rxIdents);
	panel12.add(rxAnalysis);
	panel1.add(panel12);
	rxAnalysis.setToolTipText("Choose one reception condition from the drop down list");
	rxAnalysis.setSelectedIndex(0);
	rxAnalysis.setEditable(false);
	rxAnalysis.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	    	// Changing the reception condition only stores the index and repaints. The panel
	    	// rebuilds every path on paint using the new cycle, so no new panel is needed.
	    	cycle = rxAnalysis.getSelectedIndex();
	        repaint();
	       }
	    } );
	    
	zoomInButton.setToolTipText("Zoom in on map");
	panel14.add(zoomInButton);
	zoomInButton.addActionListener(this);
	panel1.add(panel14);

	zoomOutButton.setToolTipText("Zoom out from map");
	panel15.add(zoomOutButton);
	zoomOutButton.addActionListener(this);
	panel1.add(panel15);

	panel16.add(printButton);
	printButton.setToolTipText("Print Map");
	printButton.addActionListener(this);
	panel1.add(panel16);

	closeButton.setToolTipText("This button will close the map window and return to the selection window");
	panel17.add(closeButton);
	panel1.add(panel17);
	closeButton.addActionListener(this);

// ******** set up south panel section
 
	panel2.setBorder(lineBorder);
	panel2.setLayout(new BorderLayout());
	
	panel22.setLayout(new BorderLayout());
	
	
	
	ebuLabel.setText(controlBox.ebu);
	ebuLabel.setToolTipText(controlBox.contact);
	panel22.add(ebuLabel, BorderLayout.WEST);	
	panel22.add(runIdentLabel, BorderLayout.CENTER);
	panel2.add(panel22, BorderLayout.SOUTH);
	
	
	getContentPane().add(panel2, BorderLayout.SOUTH);
	
	// This must run before the first paint, because ResultsPanel reads entries of colours, which
	// are null until this fills them.
	changeColours();
	
	setBlockColours();
	
	width = getSize().width;
	// The drawing area is the frame size minus the minimum heights of the top and bottom panels.
	height = getSize().height - panel1.getMinimumSize().height - panel2.getMinimumSize().height;

// scale needed to fit the map limits into the available area
    xscale = width/(controlBox.outerLimits[1]-controlBox.outerLimits[3])/
                                     (float)Math.max(Math.cos(Math.toRadians(controlBox.outerLimits[0])), 
                                        Math.cos(Math.toRadians(controlBox.outerLimits[2]))) ;
    // xscale divides the width by the longitude span outerLimits[1]-outerLimits[3], then by the
    // larger cosine of the two latitude limits, which gives the smaller of the two candidate
    // values. yscale divides the height by the latitude span; for example, 600 pixels over 20
    // degrees gives 30.
    yscale = height/(controlBox.outerLimits[0]-controlBox.outerLimits[2]) ;
    
	// Taking 0.9 times the smaller scale fits both axes with a 10% margin; for example, xscale 40
	// and yscale 30 give 27. The first panel is likewise sized at 0.9 of the area.
	initialScale = 0.9f*Math.min(xscale,yscale);  
	scale = initialScale;
	scaleFactor = 0.9f;

    resultsPanel = new ResultsPanel(this, controlBox, (int)(width*scaleFactor), (int)(height*scaleFactor));

// Add the scroll pane
	resultsPane = new JScrollPane();
	resultsPane.setViewportView(resultsPanel);
	resultsPane.setVisible(true);
	getContentPane().add(resultsPane, BorderLayout.CENTER);
	setVisible(true);

	} // construct
  /******************************************************************************/

public void setBlockColours(){
	blockColour[0]=new Color(0, 0, 0);
	blockColour[1]=new Color(100, 100, 100);
	blockColour[2]=new Color(100, 100, 200);
	blockColour[3]=new Color(100, 200, 200);
	blockColour[4]=new Color(100, 200, 100);
	blockColour[5]=new Color(200, 100, 100);
	blockColour[6]=new Color(200, 100, 200);
	blockColour[7]=new Color(200, 200, 200);
	blockColour[8]=new Color(200, 200, 100);
	blockColour[9]=new Color(150, 150, 150);
	blockColour[10]=new Color(150, 150, 150);
	blockColour[11]=new Color(150, 150, 250);
	blockColour[12]=new Color(150, 250, 250);
	blockColour[13]=new Color(250, 150, 150);
	blockColour[14]=new Color(250, 250, 250);
	blockColour[15]=new Color(250, 250, 150);
	 
	}

/******************************************************************************/

public void actionPerformed(ActionEvent ae) { //when button pressed
  Object source = ae.getSource();
  if (source == colourButton)
     {
     changeColours();
     repaint();
     }

  if (source == closeButton)
     {

     // Close only hides the frame, so its fields and panel stay in memory.
     setVisible(false);
     }

	if (source == zoomInButton)
  		{
  		// Each zoom in multiplies the scale by 1.2, capped at 8 times initialScale. scaleFactor
  		// then becomes the ratio to the fitted scale, so the first press moves it from 0.9 to 1.2,
  		// and a second press gives 1.44.
  		scale = Math.min(scale*1.2f,8.0f*initialScale);
  		scaleFactor = scale/initialScale;
  		drawNewPanel();
  		}

	if (source == zoomOutButton)
  		{
  		// Each zoom out divides the scale by 1.2, with a floor of initialScale/4; one press from
  		// initialScale gives a scaleFactor of about 0.833.
  		scale = Math.max(scale/1.2f,initialScale/4.0f);
  		scaleFactor = scale/initialScale;
  		drawNewPanel();
  		}

  if (source == printButton)
      {
	    // The whole frame is printed, including the toolbar and labels, not just the map.
	    PrintUtilities.printComponent(this); 
      }  	
  
  }

/******************************************************************************/

public void changeColours(){
	// Each colour component takes one of 12 levels from 20 to 240 in steps of 20, so no component
	// is 0 or 255. All 200 entries are redrawn on every call.
	for (int i=0; i<colours.length; i++){
	colours[i] = new Color(20+(int)(12*Math.random())*20, 
	                       20+ (int)(12*Math.random())*20, 
	                       20+(int)(12*Math.random())*20); 
	}
}

/******************************************************************************/
void drawNewPanel(){

   vp =    resultsPane.getViewport();
 
   pt = vp.getViewPosition();
   // The handlers update scale and scaleFactor before calling here, while resultsPanel is still the
   // old panel. The map point at the centre of the view keeps its place: its offset from the old
   // panel's centre changes with the scale, and the view starts no further left or up than 0.
   float zoom = scale/resultsPanel.scale;
   pt.y = Math.max(0, (int)((pt.y + vp.getHeight()/2 - resultsPanel.height/2)*zoom
                            + height*scaleFactor/2 - vp.getHeight()/2));
   pt.x = Math.max(0, (int)((pt.x + vp.getWidth()/2 - resultsPanel.width/2)*zoom
                            + width*scaleFactor/2 - vp.getWidth()/2));

   resultsPanel = null;
   // Building a new panel makes its constructor read the updated scale and scaleFactor, and
   // setViewportView picks up the new preferred size. The point worked out above then becomes the
   // view position.
   resultsPanel = new ResultsPanel(this, controlBox, (int)(width*scaleFactor), (int)(height*scaleFactor));

   resultsPane.setViewportView(resultsPanel);

   vp =    resultsPane.getViewport();
 
   vp.setViewPosition(pt);

}
/******************************************************************************/
} // class
