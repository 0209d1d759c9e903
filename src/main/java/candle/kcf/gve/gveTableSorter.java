/*
 * Sits between a table model and a JTable as a view that reorders rows without touching them.
 * indexes maps each view row to a model row, and every read, edit and editability check passes
 * through that map. The sorter listens to the wrapped model and rebuilds the map on any change,
 * while a header listener sets the sort column and direction.
 */
package candle.kcf.gve;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Shows a table model's rows sorted by the column whose header was clicked last; a second click on
 * the same header turns the order around. Row numbers of this model are view rows: modelIndex
 * gives the row of the model underneath.
 */
public class gveTableSorter extends AbstractTableModel implements TableModelListener
{
    private final TableModel model;
    private Integer[] indexes = new Integer[0];
    private int sortColumn = -1;
    private boolean ascending = true;

    public gveTableSorter( TableModel pModel )
    {
        model = pModel;
        model.addTableModelListener( this );
        sort();
    }

    /** The model's row shown in the given row, or -1 for -1 (no row). */
    public int modelIndex( int pRow )
    {
        return pRow < 0 ? pRow : indexes[pRow];
    }

    private void sort()
    {
        // The map starts in the model's own order and stays so while no column is chosen (-1).
        indexes = new Integer[model.getRowCount()];
        for ( int row = 0; row < indexes.length; row++ )
        {
            indexes[row] = row;
        }
        if ( sortColumn >= 0 )
        {
            // Values are compared as text ignoring case, with null compared as the word null; the
            // object sort is stable, so equal values keep model order.
            Comparator<Integer> order = Comparator.comparing( row -> String.valueOf( model.getValueAt( row, sortColumn ) ),
                String.CASE_INSENSITIVE_ORDER );
            Arrays.sort( indexes, ascending ? order : order.reversed() );
        }
        // View rows may move after any model change, so rows held by callers should first be
        // turned into model rows with modelIndex.
        fireTableDataChanged();
    }

    public void tableChanged( TableModelEvent e )
    {
        sort();
    }

    public void addMouseListenerToHeaderInTable( final JTable pTable )
    {
        pTable.getTableHeader().addMouseListener( new MouseAdapter()
        {
            public void mouseClicked( MouseEvent e )
            {
                int column = pTable.convertColumnIndexToModel( pTable.columnAtPoint( e.getPoint() ) );
                if ( column >= 0 )
                {
                    // A new column starts ascending and the same column flips it; for example, a
                    // second click on column 1 gives descending.
                    ascending = ( column != sortColumn ) || !ascending;
                    sortColumn = column;
                    sort();
                }
            }
        } );
    }

    public int getRowCount()
    {
        return indexes.length;
    }

    public int getColumnCount()
    {
        return model.getColumnCount();
    }

    public String getColumnName( int pColumn )
    {
        return model.getColumnName( pColumn );
    }

    public boolean isCellEditable( int pRow, int pColumn )
    {
        return model.isCellEditable( indexes[pRow], pColumn );
    }

    public Object getValueAt( int pRow, int pColumn )
    {
        return model.getValueAt( indexes[pRow], pColumn );
    }

    public void setValueAt( Object pValue, int pRow, int pColumn )
    {
        model.setValueAt( pValue, indexes[pRow], pColumn );
    }
}
