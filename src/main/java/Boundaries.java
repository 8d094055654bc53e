/*
 * The boundaries of the countries chosen in a ControlBox. Each country of an analysis has a file,
 * data/ANALYSIS/COUNTRY.txt, with one boundary a line: ident|noise contour|coverage contour|service
 * contour, each contour lat lng pairs in decimal degrees separated by spaces. The idents are kept
 * as written, since ResultsPanel reads fixed columns of them. makeBoundary projects one contour
 * into the pixels of a ResultsPanel.
 */
import java.awt.geom.GeneralPath;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/******************************************************************************/

public class Boundaries {

/******************************************************************************/

int numcon;
String [] ident;

/**
 * Indexed by boundary, then reception condition (0 noise, 1 coverage, 2 service, the order of
 * ResultsFrame.rxIdents), then point.
 */
float [][][] lat, lng;

/******************************************************************************/

public Boundaries(File analysisDir, List<String> countries) throws IOException {

	List<String> lines = new ArrayList<>();
	for (String country : countries) {
		lines.addAll(Files.readAllLines(new File(analysisDir, country+".txt").toPath()));
	}

	numcon = lines.size();
	ident = new String [numcon];
	lat = new float [numcon][3][];
	lng = new float [numcon][3][];

	for (int i=0; i<numcon; i++) {
		String [] fields = lines.get(i).split("\\|");
		ident[i] = fields[0];
		for (int cycle=0; cycle<3; cycle++) {
			String [] values = fields[cycle+1].trim().split(" +");
			lat[i][cycle] = new float [values.length/2];
			lng[i][cycle] = new float [values.length/2];
			for (int k=0; k<values.length/2; k++) {
				lat[i][cycle][k] = Float.parseFloat(values[2*k]);
				lng[i][cycle][k] = Float.parseFloat(values[2*k+1]);
			}
		}
	}
}

/******************************************************************************/

/**
 * The closed outline of boundary i for reception condition cycle, in the pixels of a panel width
 * by height whose centre is at centreLat, centreLng. scale is pixels per degree of latitude, a
 * degree of longitude is shortened by the cosine of the latitude, and north is up.
 */
public GeneralPath makeBoundary(int i, float scale, int height, int width, int cycle,
                                float centreLat, float centreLng){

	GeneralPath boundary = new GeneralPath();
	for (int k=0; k<lat[i][cycle].length; k++) {
		float x = width/2.0f + (lng[i][cycle][k]-centreLng)*scale
		                       *(float)Math.cos(Math.toRadians(lat[i][cycle][k]));
		float y = height/2.0f - (lat[i][cycle][k]-centreLat)*scale;
		if (k == 0) boundary.moveTo(x, y);
		else boundary.lineTo(x, y);
	}
	boundary.closePath();
	return boundary;
}

/******************************************************************************/
} // class
