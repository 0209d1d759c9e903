package candle.kcf.gve;

import javax.swing.table.DefaultTableCellRenderer;

/** Draws the cells of the global variable table as text. */
public class gveCellRenderer extends DefaultTableCellRenderer
{
}
