/*
 * Draws the selected boundaries as stroked outlines and answers map clicks with the stations whose
 * outlines contain the clicked point. Each paint rebuilds a GeneralPath for every selected index
 * through makeBoundary, using the frame's current scale and reception cycle, and caches it in
 * path. mouseClicked hit-tests those cached paths, so it relies on an earlier paint, and passes
 * over a boundary selected since the last paint, which has no path yet. The outline
 * colour comes from the channel code inside the identifier.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.GeneralPath;

import javax.swing.JPanel;

/******************************************************************************/

public class ResultsPanel extends JPanel implements MouseListener{

/******************************************************************************/	
	JPanel panel;
	ResultsFrame resultsFrame;
	ThirdFrame thirdFrame;
	
	Graphics g;
	
	/**
	 * scale and scaleFactor are copied from the frame once, so a zoom requires a new panel.
	 * centreLat and centreLng are midpoints of the outer limits.
	 */
	float scale,  scaleFactor, centreLat, centreLng;
	int width, height;
	int newIdent=0, oldIdent=0;
	ControlBox controlBox;
	
	String ident;
	String[] cells;
	String [] channel  = {"5 ", "6 ", "7 ", "8 ", "9 ", "10", 
                        "11", "12", "D ", "E ", "F ", "G ", 
                        "H ", "H1", "H2", "I ", "J "};
    /**
     * Indexed by boundary number, so numcon must stay at or below 15000. Entries for unselected
     * indexes keep whatever an earlier paint left there.
     */
    GeneralPath [] path =  new GeneralPath[15000]; 
    GeneralPath rulerPath = new GeneralPath();
	
/*****************************************************************************/
	public ResultsPanel(ResultsFrame resultsFrame, ControlBox controlBox, int width, int height){
		
		this.resultsFrame = resultsFrame;
		this.controlBox = controlBox;
		this.width = width;
		this.height = height;
		
		scale = resultsFrame.scale;
		scaleFactor = resultsFrame.scaleFactor;
		
		
		this.setPreferredSize(new Dimension(width, height));
		
	    centreLng = 0.5f*(controlBox.outerLimits[1]+controlBox.outerLimits[3]);
	    centreLat = 0.5f*(controlBox.outerLimits[0]+controlBox.outerLimits[2]);
		this.addMouseListener(this);
		}
	
/*******************************************************************************************/

public void mousePressed(MouseEvent e){}

/*******************************************************************************************/

public void mouseClicked(MouseEvent e){ // used to identify the stations covering single
// clicked points on the map - every selected station may be listed
	
	int xx = e.getX();
    int yy = e.getY();
    int j = 0;
    cells = new String[controlBox.boundaries.numcon];
	// Identifiers with "CN" at characters 7 and 8 are skipped. cells has room for every boundary,
	// and j is passed on as the match count.
	for(int i=0; i < controlBox.boundaries.numcon; i++){
		if (controlBox.selectList.isSelectedIndex(i)){
		if (!(controlBox.boundaries.ident[i].substring(7,9)).equals("CN")) {
		    if (path[i] != null && path[i].contains(xx,yy)) {
		    	cells[j] = controlBox.boundaries.ident[i];
		    	j++;
		    	}
		}
		}
}
	if (j > 0) thirdFrame = new ThirdFrame(this, j);
}
/*******************************************************************************************/

public void mouseReleased(MouseEvent e){}

/*******************************************************************************************/

public void mouseEntered(MouseEvent e){}

/*******************************************************************************************/

public void mouseExited(MouseEvent e){}

/*******************************************************************************************/
	
public void paintComponent(Graphics g) {
	Graphics2D g2;
	String channelCode;
	
	int channelColour;
	
	
	g2 = (Graphics2D) g;
	super.paintComponent(g);
	// Drawing runs from the last index down to 0, so lower indexes are drawn later and lie on top.
	for (int i=controlBox.boundaries.numcon-1; i >= 0; i--) {

		if (controlBox.selectList.isSelectedIndex(i)){
		
	path[i] = controlBox.boundaries.makeBoundary(i,scale, height, width, 
	                             resultsFrame.cycle,
                         		 centreLat, centreLng);
	

if (controlBox.boundaries.ident[i].substring(7,9).equals("CN")){
    g2.setColor(Color.black);
}

else{

	// Characters 16 and 17 hold the channel code. Codes sorting after "A " map to their position
	// in channel, so "D " gives 8, and an unmatched code ends at 17. Other codes are parsed as
	// numbers and offset by 21, so "5 " gives 26.
	channelCode = controlBox.boundaries.ident[i].substring(16,18);
	if(channelCode.compareTo("A ") > 0){
		for (channelColour = 0; channelColour<channel.length; channelColour++){
			if (channel[channelColour].equals(channelCode))break;

		}
	}
	else{
	channelColour= 21+ Integer.parseInt(channelCode.trim());
	}

    g2.setColor(resultsFrame.colours[channelColour]);
}
	g2.setStroke(new BasicStroke(2.0f));
	g2.draw(path[i]);

	
	
	}
}
		
/******************************************************************************/
	}
}
