/*
 * Shows a property in a 30-column text field, and check measures the text against the limits set
 * by setMinLength and setMaxLength.
 */
package candle.kcf.lists;

import candle.kcf.resources.KcfBundle;

import java.text.MessageFormat;

import javax.swing.JTextField;

/** A text row, with a minimum and a maximum length (0 for none). */
public class SublistStringItem
extends SublistItem
{
    private int minLength;
    private int maxLength;

    /** The second number and the attribute name are not used here. */
    public SublistStringItem( String label, int propertyId, int id2, String tooltipKey, String attributeName, Sublist owner )
    {
        super( label, propertyId, tooltipKey, new JTextField( 30 ) );
    }

    public void setMinLength( int length )
    {
        minLength = length;
    }

    public void setMaxLength( int length )
    {
        maxLength = length;
    }

    public String getValue()
    {
        return ((JTextField) field).getText();
    }

    void setValue( String value )
    {
        ((JTextField) field).setText( value );
    }

    String check()
    {
        int length = getValue().length();
        // The default minimum of 0 can never fail, since no length is negative.
        if ( length < minLength )
            return MessageFormat.format( KcfBundle.getBundle().getString( "SUBLIST_MIN_LENGTH" ), minLength );
        // The limit goes into the message as its argument; for example, with a maximum of 8, a
        // 9-character text fails.
        if ( maxLength > 0 && length > maxLength )
            return MessageFormat.format( KcfBundle.getBundle().getString( "SUBLIST_MAX_LENGTH" ), maxLength );
        return null;
    }
}
