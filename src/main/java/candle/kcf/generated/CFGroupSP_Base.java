/*
 * Builds the Group subtab for group objects as a Sublist of two string items, a name and a
 * description, both labeled from the KcfBundle bundle. The constructor stores items by a 1-based
 * line counter, installs them with setItems and a resource key, and then names the tab. setModel
 * only wraps the superclass call in trace entry and exit.
 */
package candle.kcf.generated;

import candle.kcf.lists.Sublist;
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
 * for the Group subtab of group objects.
 *
 */
public class CFGroupSP_Base
extends Sublist
implements GenConst
{
     static Unit unit = new Unit("CFGroupSP_Base", "candle.kcf.generated", "$Revision: 1.34 $"); //$NON-NLS-1$ //$NON-NLS-2$
     public static String getVersion() { return "2007/09/19 16:54:33 CFGroupSP_Base"; } //$NON-NLS-1$
     public static String getBaseVersionId() { return "1.0.0"; } //$NON-NLS-1$

    protected CFGroupSP_Base() {
            Function fcn = unit.entry(entryOf.Public, "CFGroupSP_Base"); //$NON-NLS-1$
        Bundle bundle = KcfBundle.getBundle();
        int nextLine = 1;
        // Sized for exactly the two items below; adding an item means raising this length, or the
        // store at nextLine-1 overruns the array.
        SublistItem[] items = new SublistItem[ 2 ];

/******** Create the properties items *****************/
        items[nextLine-1]= new SublistStringItem(
                                bundle.getString("kcfspgrp_CMAttr_RSC_GROUP_NAME"),
                                 4,
                                 4,
                                "kcfspgrp_CMAttr_RSC_GROUP_NAME_TT",
                                "CMAttr_RSC_GROUP_NAME",
                                this );
        ((SublistStringItem)items[nextLine-1]).setMaxLength(48);
        ((SublistStringItem) items[nextLine-1]).setMinLength( 1);
         // The name item just built takes 1 to 48 characters, so it cannot be left empty.
         nextLine++;

        items[nextLine-1]= new SublistStringItem(
                        bundle.getString("kcfspgrp_CMAttr_RSC_GROUP_DESCRIPTION"),
                                 7,
                                 7,
                        "kcfspgrp_CMAttr_RSC_GROUP_DESCRIPTION_TT",
                        "CMAttr_RSC_GROUP_DESCRIPTION",
                        this);
        ((SublistStringItem)items[nextLine-1]).setMaxLength(64);
         // The description is capped at 64 characters, and unlike the name no minimum length is
         // set here.
         nextLine++;

        // The second argument is the tab's resource key, installed together with the items.
        setItems( items, "kcfspgrp_TT"); //$NON-NLS-1$
        // The tab title comes from the bundle entry Group.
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
