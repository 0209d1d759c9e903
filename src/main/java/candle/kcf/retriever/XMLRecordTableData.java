/*
 * Turns a TableData into XML text and back. exportTable escapes every name and value and cuts the
 * text into fixed-length lines. parseXML joins the lines with nothing between them, pulls columns
 * and rows out with two regular expressions, and unescapes them. Because escape turns newlines
 * into character references, a document has no line breaks of its own, so cutting and joining
 * anywhere leaves it intact.
 */
package candle.kcf.retriever;

import java.nio.charset.StandardCharsets;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A table that travels as an XML document: {@code <TABLE>}, one {@code <C>} a column name, then one
 * {@code <R>} a row of {@code <V>} values. The document is cut into lines to fit the server's fields.
 */
public class XMLRecordTableData extends TableData
{
    private static final Pattern PART = Pattern.compile( "<C>(.*?)</C>|<R>(.*?)</R>" );
    private static final Pattern VALUE = Pattern.compile( "<V>(.*?)</V>" );
    /**
     * Ampersand comes first so escape does not re-escape the references it adds; unescape walks
     * the list backwards so ampersand is handled last, and &amp;lt; comes back as &lt; rather than
     * as <.
     */
    private static final String[][] ENTITIES = { { "&", "&amp;" }, { "<", "&lt;" }, { ">", "&gt;" },
        { "\"", "&quot;" }, { "'", "&apos;" }, { "\n", "&#10;" }, { "\r", "&#13;" } };

    public void addColumnName( String pName )
    {
        columnNames.add( pName );
    }

    public void addRow( Vector pRow )
    {
        rows.add( pRow );
    }

    /** The document, cut into lines of at most maxLineLength characters. */
    public Vector<String> exportTable( int maxLineLength )
    {
        StringBuilder xml = new StringBuilder( "<TABLE>" );
        for ( String name : columnNames )
        {
            xml.append( "<C>" ).append( escape( name ) ).append( "</C>" );
        }
        for ( Vector<Object> row : rows )
        {
            xml.append( "<R>" );
            for ( Object value : row )
            {
                xml.append( "<V>" ).append( escape( value ) ).append( "</V>" );
            }
            xml.append( "</R>" );
        }
        xml.append( "</TABLE>" );

        Vector<String> lines = new Vector<>();
        for ( int start = 0; start < xml.length(); start += maxLineLength )
        {
            // The cut counts characters, not bytes, and may fall inside a tag or reference; with a
            // limit of 2500, a 6000-character document gives lines of 2500, 2500 and 1000.
            lines.add( xml.substring( start, Math.min( xml.length(), start + maxLineLength ) ) );
        }
        return lines;
    }

    public static int getStringUTFLen( String pText )
    {
        // Counts UTF-8 bytes, so é counts 2 where length() counts 1.
        return pText.getBytes( StandardCharsets.UTF_8 ).length;
    }

    /** Joins the lines back in order and reads the table they hold. */
    public static XMLRecordTableData parseXML( Vector pLines )
    {
        StringBuilder xml = new StringBuilder();
        for ( Object line : pLines )
        {
            xml.append( line );
        }
        XMLRecordTableData table = new XMLRecordTableData();
        Matcher part = PART.matcher( xml );
        while ( part.find() )
        {
            // Group 1 is set only for a column match; otherwise the match is a row.
            if ( part.group( 1 ) != null )
            {
                table.addColumnName( unescape( part.group( 1 ) ) );
                continue;
            }
            Vector<Object> row = new Vector<>();
            Matcher value = VALUE.matcher( part.group( 2 ) );
            while ( value.find() )
            {
                row.add( unescape( value.group( 1 ) ) );
            }
            table.addRow( row );
        }
        return table;
    }

    private static String escape( Object pValue )
    {
        // A null value is written empty, so it reads back as an empty string.
        String text = pValue == null ? "" : pValue.toString();
        for ( String[] entity : ENTITIES )
        {
            text = text.replace( entity[0], entity[1] );
        }
        return text;
    }

    private static String unescape( String pText )
    {
        for ( int i = ENTITIES.length - 1; i >= 0; i-- )
        {
            pText = pText.replace( ENTITIES[i][1], ENTITIES[i][0] );
        }
        return pText;
    }
}
