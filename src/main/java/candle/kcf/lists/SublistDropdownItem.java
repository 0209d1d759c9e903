/*
 * Wraps a JComboBox of DropItems. setValue selects the choice whose value matches the stored text,
 * getValue returns the selected choice's value as text, and check reports a stored value that no
 * choice matched.
 */
package candle.kcf.lists;

import candle.kcf.resources.KcfBundle;

import javax.swing.JComboBox;

/** A row choosing one of its DropItems; the value is the chosen item's value. */
public class SublistDropdownItem
extends SublistItem
{
    private final JComboBox<DropItem> box;
    private String stored;

    /** The second number and the attribute name are not used here. */
    public SublistDropdownItem( String label, int propertyId, int id2, String tooltipKey, String attributeName, Sublist owner )
    {
        // The private constructor takes the box so the same instance goes to the superclass and to
        // the typed field.
        this( label, propertyId, tooltipKey, new JComboBox<DropItem>() );
    }

    private SublistDropdownItem( String label, int propertyId, String tooltipKey, JComboBox<DropItem> pBox )
    {
        super( label, propertyId, tooltipKey, pBox );
        box = pBox;
    }

    public void addItem( DropItem item )
    {
        box.addItem( item );
        // A JComboBox selects its first added item, so the selection is cleared to leave nothing
        // chosen until setValue.
        box.setSelectedIndex( -1 );
    }

    public String getValue()
    {
        DropItem item = (DropItem) box.getSelectedItem();
        return item == null ? null : String.valueOf( item.value );
    }

    void setValue( String value )
    {
        stored = value;
        box.setSelectedIndex( -1 );
        for ( int i = 0; i < box.getItemCount(); i++ )
            if ( String.valueOf( box.getItemAt( i ).value ).equals( value ) )
                box.setSelectedIndex( i );
    }

    String check()
    {
        return stored != null && getValue() == null ? KcfBundle.getBundle().getString( "SUBLIST_NOT_A_CHOICE" ) : null;
    }
}
