/*
 * The jobs of the program, run through ControlBox as main builds it, on the sample data under
 * data/. The windows are real, so the tests need a display (xvfb-run on a machine without one).
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ControlBoxTest {

/**
 * Null until start finds the control window; choose calls start only while it is still null.
 */
ControlBox box;
/**
 * Set in draw on the event thread straight after the click, before any later event can validate
 * the frame, so true means layout happened while the window was being shown.
 */
boolean laidOutWhenShown; // the map window is laid out as it shows itself, not by a later event

@Rule
public TemporaryFolder tmp = new TemporaryFolder();

/**
 * Without this a frame left showing by one test would still be found by showing() in the next.
 */
@After
public void closeWindows() throws Exception {
	edt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
}

/**
 * invokeAndWait returns only after r has run on the event thread, so the assertions that follow
 * see the finished Swing state; calling edt from the event thread itself would throw.
 */
static void edt(Runnable r) throws Exception {
	SwingUtilities.invokeAndWait(r);
}

// The window of that type that is showing, or null.
static <T> T showing(Class<T> type) {
	// When several frames of the type are showing, the last in Frame.getFrames order wins; null
	// lets tests assert that a window never opened.
	T shown = null;
	for (Frame f : Frame.getFrames())
		if (type.isInstance(f) && f.isShowing()) shown = type.cast(f);
	return shown;
}

/**
 * main keeps no reference to its window, so the test finds it among the showing frames once the
 * constructor has made it visible.
 */
void start() {
	ControlBox.main(new String[0]);
	box = showing(ControlBox.class);
}

// The control window, started unless it already is, after choosing an analysis, countries and
// boundary identifiers.
void choose(String analysis, int[] countries, int[] idents) throws Exception {
	// Starting only once lets a test change box.dataDir between start and choose.
	if (box == null) start();
	edt(() -> {
		// The order matters: the analysis choice empties the identifier list, the country
		// selection then reloads boundaries through valueChanged, and only after that can
		// identifier indices be selected; an empty array leaves none selected.
		box.analysisBox.setSelectedItem(analysis);
		box.countryList.setSelectedIndices(countries);
		box.selectList.setSelectedIndices(idents);
	});
}

ResultsFrame draw(String analysis, int[] countries, int[] idents) throws Exception {
	choose(analysis, countries, idents);
	// A one-element array because the lambda cannot assign a local variable.
	ResultsFrame[] frame = new ResultsFrame[1];
	edt(() -> {
		// doClick runs drawMaps to completion inside this task, so the new map window is already
		// showing when it is searched for.
		box.drawButton.doClick();
		frame[0] = showing(ResultsFrame.class);
		laidOutWhenShown = frame[0].isValid();
	});
	// A first paint puts in place what the panel computes while painting, such as path, which the
	// tests read; the reception-condition test repaints before reading it again.
	paint(frame[0].resultsPanel);
	return frame[0];
}

static BufferedImage paint(ResultsPanel panel) throws Exception {
	// Sized by the panel's own width and height fields, the map extent, rather than its on-screen
	// size.
	BufferedImage image = new BufferedImage(panel.width, panel.height, BufferedImage.TYPE_INT_RGB);
	edt(() -> panel.paint(image.getGraphics()));
	return image;
}

// A click on the map at a latitude and longitude, placed by the projection that the map uses.
// Made on the event thread, as AWT makes its events.
static MouseEvent clickAt(ResultsPanel panel, float lat, float lng) {
	// The projection of Boundaries.makeBoundary: longitude offsets shrink by the cosine of
	// latitude and y grows southward, so the map centre lands at width/2, height/2; rounding to a
	// whole pixel moves the click by at most half a pixel.
	int x = Math.round(panel.width/2.0f + (lng-panel.centreLng)*panel.scale*(float)Math.cos(Math.toRadians(lat)));
	int y = Math.round(panel.height/2.0f - (lat-panel.centreLat)*panel.scale);
	// A single click with no modifiers; dispatchEvent hands it straight to the panel's listeners
	// without going through the screen.
	return new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, y, 1, false);
}

static void click(ResultsPanel panel, float lat, float lng) throws Exception {
	edt(() -> panel.dispatchEvent(clickAt(panel, lat, lng)));
}

// The map point at the centre of the view, in degrees of latitude from the map's centre.
static float[] viewCentre(ResultsFrame frame) throws Exception {
	float[] centre = new float[2];
	edt(() -> {
		JViewport vp = frame.resultsPane.getViewport();
		ResultsPanel panel = frame.resultsPanel;
		// Both offsets are divided by scale, pixels per degree of latitude, so both components are
		// in latitude degrees; the zoom test compares them within 2/scale, two pixels.
		centre[0] = (vp.getViewPosition().x + vp.getWidth()/2.0f - panel.width/2.0f)/panel.scale;
		centre[1] = (vp.getViewPosition().y + vp.getHeight()/2.0f - panel.height/2.0f)/panel.scale;
	});
	return centre;
}

static String[] listed(ThirdFrame thirdFrame) {
	// Copies the list model into an array so it can be compared with assertArrayEquals.
	String[] stations = new String[thirdFrame.stationList.getModel().getSize()];
	for (int i=0; i<stations.length; i++) stations[i] = thirdFrame.stationList.getModel().getElementAt(i);
	return stations;
}

/******************************************************************************/

@Test
public void startShowsAnalysesAndTheFirstAnalysisCountries() {
	start();
	assertTrue(box.isShowing());
	// The analyses are the folders of data/, sorted, and the first is chosen at start, so runIdent
	// is UHF and the country names lose their .txt ending.
	assertEquals(2, box.analysisBox.getItemCount());
	assertEquals("UHF", box.analysisBox.getItemAt(0));
	assertEquals("VHF", box.analysisBox.getItemAt(1));
	assertEquals("UHF", box.runIdent);
	assertEquals("[D, SUI]", box.countryModel.toString());
	assertEquals(0, box.identModel.size());
}

@Test
public void choosingAnAnalysisSetsTheRunAndEmptiesTheIdentifiers() throws Exception {
	choose("UHF", new int[] {0}, new int[] {});
	// The first UHF country has four boundary lines; changing the analysis then empties the
	// identifier list even though countries were chosen.
	assertEquals(4, box.identModel.size());
	edt(() -> box.analysisBox.setSelectedItem("VHF"));
	assertEquals("VHF", box.runIdent);
	assertEquals("[BEL, F]", box.countryModel.toString());
	assertEquals(0, box.identModel.size());
}

@Test
public void countriesListTheirBoundariesInOrder() throws Exception {
	choose("VHF", new int[] {0, 1}, new int[] {});
	// Countries load in country-list order, BEL then F; France's second line sits at index 4, so
	// BEL holds three lines and F four, and the trailing spaces of the idents survive.
	assertEquals(7, box.boundaries.numcon);
	assertEquals(Arrays.asList(box.boundaries.ident), Arrays.asList(box.identModel.toArray()));
	assertEquals("BEL000 CN BELGIUM", box.identModel.get(0));
	assertEquals("F  001 TA PARIS D ", box.identModel.get(4));
	edt(() -> box.countryList.setSelectedIndex(1));
	assertEquals("[F  000 CN FRANCE, F  001 TA PARIS D , F  002 TA LILLE H1, F  003 TA LYON  5 ]",
	             box.identModel.toString());
}

@Test
public void drawMapsWithNothingSelectedAsksForOne() throws Exception {
	choose("VHF", new int[] {1}, new int[] {});
	// invokeLater, because the message dialog is modal and would keep invokeAndWait from
	// returning; the loop polls for up to 100 × 50 ms.
	SwingUtilities.invokeLater(() -> box.drawButton.doClick());
	JDialog message = null;
	for (int t=0; t<100 && message == null; t++) {
		Thread.sleep(50);
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing()) message = (JDialog) w;
	}
	assertTrue(message != null);
	assertNull(showing(ResultsFrame.class));
	message.dispose();
}

@Test
public void drawMapsFitsTheSelectionAndShowsTheWholeWindow() throws Exception {
	ResultsFrame frame = draw("VHF", new int[] {1}, new int[] {1, 2});
	// North, east, south, west of Paris and Lille together; drawMaps starts each limit at the
	// opposite extreme, so the first point replaces all four.
	assertArrayEquals(new float[] {51.90f, 5.28f, 47.42f, 0.36f}, box.outerLimits, 1e-4f);

	assertTrue(laidOutWhenShown);
	for (Component c : new Component[] {frame.colourButton, frame.rxAnalysis, frame.zoomInButton,
	                                    frame.zoomOutButton, frame.printButton, frame.closeButton,
	                                    frame.resultsPanel, frame.runIdentLabel, frame.ebuLabel})
		assertTrue(c.isShowing() && c.getWidth() > 0 && c.getHeight() > 0);
	assertEquals("Run: VHF", frame.runIdentLabel.getText());
	assertEquals(box.contact, frame.ebuLabel.getToolTipText());

	// The selected outlines lie inside the panel and fill it from top to bottom.
	ResultsPanel panel = frame.resultsPanel;
	// path is indexed by boundary, so 1 and 2 are the selected Paris and Lille; their union fits
	// the width and spans the full height to within a pixel.
	Rectangle2D map = panel.path[1].getBounds2D().createUnion(panel.path[2].getBounds2D());
	assertTrue(map.getMinX() >= 0 && map.getMaxX() <= panel.width);
	assertEquals(0, map.getMinY(), 1);
	assertEquals(panel.height, map.getMaxY(), 1);
}

@Test
public void countriesAreBlackAndStationsColouredByChannel() throws Exception {
	ResultsFrame frame = draw("VHF", new int[] {1}, new int[] {0, 1, 2, 3});
	BufferedImage image = paint(frame.resultsPanel);
	// Only the presence of each colour is checked, not where it is drawn.
	Set<Integer> drawn = new HashSet<>();
	for (int x=0; x<image.getWidth(); x++)
		for (int y=0; y<image.getHeight(); y++) drawn.add(image.getRGB(x, y));
	assertTrue(drawn.contains(Color.black.getRGB()));
	assertTrue(drawn.contains(frame.colours[8].getRGB()));   // "D "
	assertTrue(drawn.contains(frame.colours[13].getRGB()));  // "H1"
	assertTrue(drawn.contains(frame.colours[26].getRGB()));  // "5 ", 21 + 5
}

@Test
public void changeColoursGivesNewColours() throws Exception {
	ResultsFrame frame = draw("VHF", new int[] {1}, new int[] {1});
	// A copy, since a change made in place would also change an uncloned reference and the
	// comparison would always pass.
	Color[] before = frame.colours.clone();
	edt(() -> frame.colourButton.doClick());
	assertFalse(Arrays.equals(before, frame.colours));
}

@Test
public void receptionConditionRedrawsEachContour() throws Exception {
	ResultsFrame frame = draw("VHF", new int[] {1}, new int[] {1});
	Rectangle2D noise = frame.resultsPanel.path[1].getBounds2D();
	// Index 2 is the service contour, in the order noise, coverage, service.
	edt(() -> frame.rxAnalysis.setSelectedIndex(2));
	paint(frame.resultsPanel);
	Rectangle2D service = frame.resultsPanel.path[1].getBounds2D();
	assertEquals(2, frame.cycle);
	// With the sample data Paris's service outline lies inside its noise outline and is under 0.7
	// of its height.
	assertTrue(noise.contains(service) && service.getHeight() < 0.7*noise.getHeight());
}

@Test
public void zoomStaysBetweenAQuarterAndEightTimesTheFit() throws Exception {
	ResultsFrame frame = draw("VHF", new int[] {1}, new int[] {0});
	edt(() -> frame.zoomInButton.doClick());
	assertEquals(1.2f*frame.initialScale, frame.resultsPanel.scale, 1e-3f);
	assertEquals((int)(frame.width*1.2f), frame.resultsPanel.getPreferredSize().width, 1);
	// The map point at the centre of the view stays there.
	float[] centre = viewCentre(frame);
	edt(() -> frame.zoomInButton.doClick());
	assertArrayEquals(centre, viewCentre(frame), 2/frame.resultsPanel.scale);
	edt(() -> frame.zoomOutButton.doClick());
	assertArrayEquals(centre, viewCentre(frame), 2/frame.resultsPanel.scale);
	// Twenty steps of 1.2 would give about 38 times the fit, so reaching exactly 8 shows the upper
	// clamp; thirty steps down from 8 would give about 0.034, so a quarter shows the lower clamp.
	edt(() -> { for (int i=0; i<20; i++) frame.zoomInButton.doClick(); });
	assertEquals(8.0f*frame.initialScale, frame.resultsPanel.scale, 1e-3f);
	edt(() -> { for (int i=0; i<30; i++) frame.zoomOutButton.doClick(); });
	assertEquals(frame.initialScale/4.0f, frame.resultsPanel.scale, 1e-3f);
}

@Test
public void closeHidesTheMapWindow() throws Exception {
	ResultsFrame frame = draw("VHF", new int[] {1}, new int[] {0});
	edt(() -> frame.closeButton.doClick());
	// Only visibility is checked, so a hidden but undisposed frame passes.
	assertFalse(frame.isVisible());
}

@Test
public void aClickListsTheStationsCoveringThePoint() throws Exception {
	ResultsPanel panel = draw("VHF", new int[] {1}, new int[] {0, 1, 2}).resultsPanel;

	// Lyon, selected after the map was drawn, has no outline yet and is passed over.
	edt(() -> {
		box.selectList.addSelectionInterval(3, 3);
		panel.dispatchEvent(clickAt(panel, 48.85f, 2.35f));
	});
	assertArrayEquals(new String[] {"F  001 TA PARIS D "}, listed(panel.thirdFrame));
	edt(() -> panel.thirdFrame.dispose());

	// Each click that hits a station opens a fresh ThirdFrame, as assertNotSame shows below.
	click(panel, 48.85f, 2.35f); // Paris
	ThirdFrame paris = panel.thirdFrame;
	assertTrue(paris.isShowing());
	assertArrayEquals(new String[] {"F  001 TA PARIS D "}, listed(paris));
	edt(() -> paris.closeButton.doClick());
	assertFalse(paris.isDisplayable());

	click(panel, 49.74f, 2.70f); // between Paris and Lille
	ThirdFrame both = panel.thirdFrame;
	assertNotSame(paris, both);
	assertArrayEquals(new String[] {"F  001 TA PARIS D ", "F  002 TA LILLE H1"}, listed(both));
	edt(() -> both.dispatchEvent(new WindowEvent(both, WindowEvent.WINDOW_CLOSING)));
	assertFalse(both.isDisplayable());

	// A click covering no station opens no window and leaves panel.thirdFrame as it was.
	click(panel, 44.0f, -0.5f); // inside France, outside every station
	assertEquals(both, panel.thirdFrame);
	assertNull(showing(ThirdFrame.class));
}

@Test
public void aClickListsEveryStationCoveringThePointFromTheFirstBoundary() throws Exception {
	// One country whose file holds 51 stations over the same square, the first at index 0.
	File analysis = tmp.newFolder("VHF");
	String square = "48.0 2.0 48.0 3.0 47.0 3.0 47.0 2.0";
	List<String> lines = new ArrayList<>();
	int[] all = new int[51];
	for (int i=0; i<51; i++) {
		// Every ident ends in "5 " and every contour is the same one-degree square, so the centre
		// click lies inside all 51.
		lines.add(String.format("X  %03d TA STAT%02d5 |%s|%s|%s", i, i, square, square, square));
		all[i] = i;
	}
	Files.write(new File(analysis, "X.txt").toPath(), lines);
	start();
	// Changed after start, so the analysis list still comes from data/, but choose's reselection
	// of VHF reads the countries from the temporary folder, which also has a VHF folder.
	box.dataDir = tmp.getRoot();

	ResultsPanel panel = draw("VHF", new int[] {0}, all).resultsPanel;
	click(panel, 47.5f, 2.5f);
	// Every station must be listed, in file order, starting with index 0.
	assertArrayEquals(box.boundaries.ident, listed(panel.thirdFrame));
}

@Test
public void helpOpensAndItsClosesDisposeIt() throws Exception {
	start();
	// Each Help click builds a new HelpFrame; both the Close button and the title-bar close
	// dispose it.
	edt(() -> box.helpButton.doClick());
	HelpFrame first = showing(HelpFrame.class);
	edt(() -> first.closeButton.doClick());
	assertFalse(first.isDisplayable());

	edt(() -> box.helpButton.doClick());
	HelpFrame second = showing(HelpFrame.class);
	assertNotSame(first, second);
	edt(() -> second.dispatchEvent(new WindowEvent(second, WindowEvent.WINDOW_CLOSING)));
	assertFalse(second.isDisplayable());
}
}
