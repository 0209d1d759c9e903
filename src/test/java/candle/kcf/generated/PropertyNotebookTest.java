/*
 * Checks the generated property notebooks without a server. Attribute data is built by
 * configuration property id and loaded into each list. The tests read back which subtabs each flag
 * combination makes and which of them is open. They also read back the values each item shows.
 * They check whether each item counts as valid once a known platform version is present.
 */
package candle.kcf.generated;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import candle.kcf.lists.CompositeList;
import candle.kcf.lists.Sublist;
import candle.kcf.lists.SublistItem;
import candle.kcf.retriever.AttributeData;
import candle.kcf.sublists.CFCommonValidSP;

import java.awt.Component;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

class PropertyNotebookTest
{
    /**
     * Arguments come in id/value pairs, so an odd count fails on the missing value.
     */
    static AttributeData data( String... idsAndValues )
    {
        AttributeData data = new AttributeData();
        for ( int i = 0; i < idsAndValues.length; i += 2 )
            data.setConfigurationProperty( Integer.parseInt( idsAndValues[ i ] ), idsAndValues[ i + 1 ] );
        return data;
    }

    /** What show gives for each item, sublist by sublist. */
    static String items( CompositeList list, Function<SublistItem, Object> show )
    {
        StringBuilder s = new StringBuilder();
        // Every component of a CompositeList is taken to be a Sublist; each sublist's items end
        // with ',' and each sublist ends with ';'.
        for ( Component c : list.getComponents() )
        {
            for ( SublistItem item : ((Sublist) c).getItems() )
                s.append( show.apply( item ) ).append( ',' );
            s.append( ';' );
        }
        return s.toString();
    }

    /** The subtabs in order, the open one starred, for the flags (isRef, isPrototype) FF|TF|FT|TT. */
    static String tabs( BiFunction<Boolean, Boolean, CompositeList> make )
    {
        StringBuilder s = new StringBuilder();
        // Bit 1 gives isRef and bit 2 gives isPrototype, so flags 0 to 3 run FF, TF, FT, TT,
        // matching the '|'-separated segments of the expected strings.
        for ( int flags = 0; flags < 4; flags++ )
        {
            CompositeList list = make.apply( (flags & 1) != 0, (flags & 2) != 0 );
            // Empty data is loaded before the names and expansion are read, so every case is read
            // in the same loaded state.
            list.setAttributeData( new AttributeData() );
            for ( Component c : list.getComponents() )
                s.append( c.getName() ).append( ((Sublist) c).isExpanded() ? "*;" : ";" );
            s.append( '|' );
        }
        return s.toString();
    }

    @Test
    void groupSubtabsForEachFlag()
    {
        // Flag 1 (isRef) adds "Prototype reference" after Group; flag 2 (isPrototype) puts an open
        // Prototype subtab first and leaves Group closed.
        assertEquals( "Group*;|Group*;Prototype reference;|Prototype*;Group;|Prototype*;Group;Prototype reference;|",
                      tabs( CFGroup_Base::new ) );
    }

    @Test
    void managedSystemGroupSubtabsForEachFlag()
    {
        assertEquals( "Group*;|Group*;Prototype reference;|Prototype*;Group;|Prototype*;Group;Prototype reference;|",
                      tabs( CFManagedSystemGroup_Base::new ) );
    }

    @Test
    void groupModelRootSubtabsForEachFlag()
    {
        // Model roots have no Group subtab, so the FF case lists nothing and its segment is empty.
        assertEquals( "|Prototype reference*;|Prototype*;|Prototype*;Prototype reference;|", tabs( CFGroupModelRoot_Base::new ) );
    }

    @Test
    void managedSystemModelRootSubtabsForEachFlag()
    {
        assertEquals( "|Prototype reference*;|Prototype*;|Prototype*;Prototype reference;|",
                      tabs( CFManagedSystemModelRoot_Base::new ) );
    }

    @Test
    void validationSubtabSelectsTheStoredValue()
    {
        Sublist validation = new CFCommonValidSP();
        // Property 6895 holds the validation value; with it absent, the item's value is null
        // rather than some default.
        validation.setModel( data( "6895", "2" ) );
        assertEquals( "2", validation.getItems()[ 0 ].getValue() );
        validation.setModel( data() );
        assertNull( validation.getItems()[ 0 ].getValue() );
    }

    @Test
    void valuesShownFromAttributeData()
    {
        CompositeList group = new CFGroup_Base( true, true );
        // Property 5 ("Base") shows in both the first and the last sublist. The second item of the
        // second sublist has no property here and reads as empty text.
        group.setAttributeData( data( "5", "Base", "6", "A prototype", "17", "2", "1", "&host", "4", "Payroll" ) );
        assertEquals( "Base,A prototype,2,&host,;Payroll,,;Base,;", items( group, SublistItem::getValue ) );
        CompositeList msg = new CFManagedSystemGroup_Base( false, false );
        msg.setAttributeData( data( "2", "Servers", "13", "All servers", "150", "3" ) );
        assertEquals( "Servers,All servers,3,;", items( msg, SublistItem::getValue ) );
    }

    @Test
    void validityResetMarksValuesOutsideTheirLimits()
    {
        CompositeList group = new CFGroup_Base( false, false );
        // Property 4 holds 49 characters and is marked invalid, while property 7 at 64 characters
        // still passes.
        group.setAttributeData( data( "6910", "1", "6911", "6", "4", "n".repeat( 49 ), "7", "d".repeat( 64 ) ) );
        assertEquals( "false,true,;", items( group, SublistItem::isValid ) );
        // At 48 characters the name is within its limit.
        group.setAttributeData( data( "6910", "1", "6911", "6", "4", "n".repeat( 48 ) ) );
        assertEquals( "true,true,;", items( group, SublistItem::isValid ) );
        // A missing name counts as invalid too.
        group.setAttributeData( data( "6910", "1", "6911", "6" ) );
        assertEquals( "false,true,;", items( group, SublistItem::isValid ) );
        CompositeList msg = new CFManagedSystemGroup_Base( false, false );
        msg.setAttributeData( data( "6910", "1", "6911", "6", "2", "Servers", "150", "7" ) );
        // On a managed system group, property 150 set to "7" is out of range, while "3" was shown
        // without complaint above.
        assertEquals( "true,true,false,;", items( msg, SublistItem::isValid ) );
    }

    @Test
    void validityNotResetWithoutAKnownVersion()
    {
        CompositeList group = new CFGroup_Base( false, false );
        group.setAttributeData( data( "6910", "0", "6911", "0", "4", "n".repeat( 49 ) ) );
        assertEquals( "true,true,;", items( group, SublistItem::isValid ) );
        group.setAttributeData( data( "6910", "1", "4", "n".repeat( 49 ) ) );
        assertEquals( "true,true,;", items( group, SublistItem::isValid ) );
    }
}
