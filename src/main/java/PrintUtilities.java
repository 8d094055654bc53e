/*
 * Prints a whole component on one page. printComponent shows the system print dialog and, unless
 * it is cancelled, prints the component through a PrinterJob, scaled down where needed to fit the
 * page's imageable area. A printing error is reported on standard error.
 */
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/******************************************************************************/

public class PrintUtilities {

/******************************************************************************/

public static void printComponent(Component component){

	PrinterJob printJob = PrinterJob.getPrinterJob();
	printJob.setPrintable(new Printable() {
		public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
			if (pageIndex > 0) return NO_SUCH_PAGE;
			Graphics2D g2 = (Graphics2D) g;
			g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
			double fit = Math.min(1.0, Math.min(pageFormat.getImageableWidth()/component.getWidth(),
			                                    pageFormat.getImageableHeight()/component.getHeight()));
			g2.scale(fit, fit);
			component.printAll(g2);
			return PAGE_EXISTS;
			}
		});

	if (printJob.printDialog()) {
		try {
			printJob.print();
		} catch (PrinterException pe) {
			System.err.println("Error printing: "+pe);
		}
	}
}

/******************************************************************************/
} // class
