/*
 * Builds the Group subtab for managed system group objects as a Sublist of three items: a name
 * string, a description string, and a dropdown that picks an authorization check granularity. All
 * three labels come from the KcfBundle bundle. Items are stored by a 1-based line counter,
 * installed with setItems and a resource key, and then the tab is named. setModel adds only trace
 * entry and exit around the superclass call.
 */
package candle.kcf.generated;

import candle.kcf.lists.DropItem;
import candle.kcf.lists.Sublist;
import candle.kcf.lists.SublistDropdownItem;
import candle.kcf.lists.SublistItem;
import candle.kcf.lists.SublistStringItem;
import candle.kcf.resources.GenConst;
import candle.kcf.resources.KcfBundle;
import candle.kcf.retriever.AttributeData;
import candle.kjr.resource.Bundle;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

/**
 * This class provides the base level access and construction
 * for the Group subtab of managed system group objects.
 *
 */
public class CFManagedSystemGroupSP_Base
extends Sublist
implements GenConst
{
     static Unit unit = new Unit("CFManagedSystemGroupSP_Base", "candle.kcf.generated", "$Revision: 1.34 $"); //$NON-NLS-1$ //$NON-NLS-2$
     public static String getVersion() { return "2007/09/19 16:54:33 CFManagedSystemGroupSP_Base"; } //$NON-NLS-1$
     public static String getBaseVersionId() { return "1.0.0"; } //$NON-NLS-1$

    protected CFManagedSystemGroupSP_Base() {
            Function fcn = unit.entry(entryOf.Public, "CFManagedSystemGroupSP_Base"); //$NON-NLS-1$
        Bundle bundle = KcfBundle.getBundle();
        int nextLine = 1;
        // Sized for exactly the three items below; a fourth item needs a larger array, or the
        // store at nextLine-1 throws ArrayIndexOutOfBoundsException.
        SublistItem[] items = new SublistItem[ 3 ];

/******** Create the properties items *****************/
        items[nextLine-1]= new SublistStringItem(
                                bundle.getString("kcfspmsg_CMAttr_MGSYS_GROUP_NAME"),
                                 2,
                                 2,
                                "kcfspmsg_CMAttr_MGSYS_GROUP_NAME_TT",
                                "CMAttr_MGSYS_GROUP_NAME",
                                this );
        ((SublistStringItem)items[nextLine-1]).setMaxLength(48);
        ((SublistStringItem) items[nextLine-1]).setMinLength( 1);
         // The name item takes 1 to 48 characters, so an empty name is rejected by its minimum
         // length.
         nextLine++;

        items[nextLine-1]= new SublistStringItem(
                        bundle.getString("kcfspmsg_CMAttr_MGSYS_GROUP_DESCRIPTION"),
                                13,
                                13,
                        "kcfspmsg_CMAttr_MGSYS_GROUP_DESCRIPTION_TT",
                        "CMAttr_MGSYS_GROUP_DESCRIPTION",
                        this);
        ((SublistStringItem)items[nextLine-1]).setMaxLength(64);
         // The description is limited to 64 characters with no minimum set, unlike the name.
         nextLine++;

            // Dropdown items are added in the order None, Configured system group, Configured
            // system, Resource group, Resource, with paired values counting down from 5 to 1, so
            // list position and value run in opposite directions; for example, the first entry
            // None carries value 5.
            items[nextLine-1] = new SublistDropdownItem(
                                            bundle.getString("kcfspmsg_CMAttr_Authorization_Check_Granularity"),
                                            150,
                                            150,
                                            "kcfspmsg_CMAttr_Authorization_Check_Granularity_TT",
                                            "CMAttr_Authorization_Check_Granularity",
                                            this);
                    ((SublistDropdownItem)items[nextLine-1]).addItem( new DropItem("None", 5)); //$NON-NLS-1$
                    ((SublistDropdownItem)items[nextLine-1]).addItem( new DropItem("Configured system group", 4)); //$NON-NLS-1$
                    ((SublistDropdownItem)items[nextLine-1]).addItem( new DropItem("Configured system", 3)); //$NON-NLS-1$
                    ((SublistDropdownItem)items[nextLine-1]).addItem( new DropItem("Resource group", 2)); //$NON-NLS-1$
                    ((SublistDropdownItem)items[nextLine-1]).addItem( new DropItem("Resource", 1)); //$NON-NLS-1$
         // After this nextLine is 4, one past the last slot, and it is not read again.
         nextLine++;

        // The items go in first, with the tab's resource key as the second argument, and then the
        // title is set from the bundle entry Group.
        setItems( items, "kcfspmsg_TT"); //$NON-NLS-1$
        setName( bundle.getString("Group")); //$NON-NLS-1$
        fcn.exit();
    }

	  public void setModel( AttributeData attrData)
	{
    Function fcn = unit.entry(entryOf.Public, "setModel"); //$NON-NLS-1$
        // Only trace entry and exit are added around the superclass call.
        super.setModel( attrData);

        fcn.exit();
	}

}
