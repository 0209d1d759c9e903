/*
 * Keeps the editor's variables as gveDataElement rows and shows each as three columns: column 0
 * the name, 1 the out value and 2 the description. Every add, remove, clear or cell edit sets the
 * changed flag and fires the matching table event, so listeners such as gveTableSorter see each
 * change.
 */
package candle.kcf.gve;

import candle.kcf.resources.KcfBundle;
import candle.kcf.util.UpdateStatus;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The rows of the global variable table: name (read-only), value and description. Any change to
 * the rows marks the model changed until setUnchanged. Outside update mode no cell is edited.
 */
public class gveTableModel extends AbstractTableModel
{
    private final String[] columns = { KcfBundle.getBundle().getString( "GVETML_VAL" ),
        KcfBundle.getBundle().getString( "GVETML_VAR" ), KcfBundle.getBundle().getString( "GVETML_DSC" ) };
    private final Vector<gveDataElement> rows = new Vector<>();
    private boolean changed = false;

    public void add( gveDataElement pElement )
    {
        rows.add( pElement );
        changed = true;
        // The new row is always last; with 3 rows before the add, rows 3 to 3 are reported.
        fireTableRowsInserted( rows.size() - 1, rows.size() - 1 );
    }

    public void clear()
    {
        rows.clear();
        changed = true;
        fireTableDataChanged();
    }

    public void remove( int pRow )
    {
        rows.remove( pRow );
        changed = true;
        fireTableRowsDeleted( pRow, pRow );
    }

    public gveDataElement getValue( int pRow )
    {
        return rows.elementAt( pRow );
    }

    public void setUnchanged()
    {
        changed = false;
    }

    public boolean isChanged()
    {
        return changed;
    }

    public int getRowCount()
    {
        return rows.size();
    }

    public int getColumnCount()
    {
        return columns.length;
    }

    public String getColumnName( int pColumn )
    {
        return columns[pColumn];
    }

    public Object getValueAt( int pRow, int pColumn )
    {
        gveDataElement element = rows.elementAt( pRow );
        return pColumn == 0 ? element.getName() : pColumn == 1 ? element.getOutValue() : element.getDesc();
    }

    public boolean isCellEditable( int pRow, int pColumn )
    {
        // Column 0 is never editable; the others follow UpdateStatus at each call, so a change of
        // mode takes effect without reloading.
        return pColumn > 0 && UpdateStatus.isInUpdateMode();
    }

    /** An edited value or description; a variable not yet inserted keeps its insert flag. */
    public void setValueAt( Object pValue, int pRow, int pColumn )
    {
        gveDataElement element = rows.elementAt( pRow );
        if ( pColumn == 1 )
        {
            element.setOutValue( pValue );
        }
        else
        {
            // A description is stored as text, so a null edit becomes the string null.
            element.setDesc( String.valueOf( pValue ) );
        }
        // Only an untouched row (flag 0) is marked with 1; any other flag is kept.
        if ( element.getUpdate() == 0 )
        {
            element.setUpdate( 1 );
        }
        changed = true;
        fireTableCellUpdated( pRow, pColumn );
    }
}
