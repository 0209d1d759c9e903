package candle.kcf.retriever;

import java.util.Vector;

/** A table that the configuration server answers: named columns and rows of values. */
public class TableData
{
    protected Vector<String> columnNames = new Vector<>();
    protected Vector<Vector<Object>> rows = new Vector<>();

    /** The RETCODE column of the first row; 0 for a table with no rows. */
    public int getRetcode()
    {
        Object retcode = rows.isEmpty() ? null : getItem( 0, "RETCODE" );
        return retcode == null ? 0 : Integer.parseInt( retcode.toString().trim() );
    }

    public Object getItem( int row, int column )
    {
        return rows.elementAt( row ).elementAt( column );
    }

    /** The value in the named column, or null when the table has no such column. */
    public Object getItem( int row, String columnName )
    {
        int column = columnNames.indexOf( columnName );
        return column < 0 ? null : getItem( row, column );
    }

    public int getRowCount()
    {
        return rows.size();
    }

    public int getColumnCount()
    {
        return columnNames.size();
    }

    public String getColumnName( int column )
    {
        return columnNames.elementAt( column );
    }
}
