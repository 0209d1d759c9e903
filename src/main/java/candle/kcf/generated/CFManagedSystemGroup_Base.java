/*
 * Builds the composite list for a managed system group, which always has its group properties tab,
 * with a prototype definition tab before it and a model reference tab after it depending on the
 * constructor flags. setAttributeData stores data through the superclass and then runs the
 * platform version check. That check parses two configuration properties as integers into a
 * PlatformType and, unless the platform is unknown, calls resetValidity with this list's type
 * code.
 */
package candle.kcf.generated;

import candle.kcf.lists.CompositeList;
import candle.kcf.lists.Sublist;
import candle.kcf.retriever.AttributeData;
import candle.kcf.retriever.ConfigurationProperty;
import candle.kcf.sublists.CFManagedSystemGroupSP;
import candle.kcf.sublists.CFModelDef2;
import candle.kcf.sublists.CFModelRef;
import candle.kcf.util.PlatformType;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

public class CFManagedSystemGroup_Base
                extends CompositeList
{
    static Unit unit = new Unit("CFManagedSystemGroup_Base", "candle.kcf.generated", "$Revision: 1.18 $"); //$NON-NLS-1$ //$NON-NLS-2$
    public static String getVersion() { return "2007/09/19 16:54:33 CFManagedSystemGroup_Base"; } //$NON-NLS-1$
    public static String getBaseVersionId() { return "1.0.0"; } //$NON-NLS-1$

    /**
     * Tab order is CFModelDef2 first when isPrototype, then CFManagedSystemGroupSP, then
     * CFModelRef in the last slot when isRef. numSublists is 1 to 3.
     */
    public CFManagedSystemGroup_Base( boolean isRef, boolean isPrototype)
    {
        Function fcn = unit.entry(entryOf.Public, "CFManagedSystemGroup_Base"); //$NON-NLS-1$
        // The flag values are printed only under flow tracing, so no string is built otherwise.
        if ( fcn.isTracing( classOf.Flow)) {
            fcn.print("    " + isRef + ", " + isPrototype); //$NON-NLS-1$ //$NON-NLS-2$
        }
        setName( "CFManagedSystemGroup");
        // Type code of this list, used as the last argument to resetValidity.
        type = 1;
        // Starts at 1 for the managed system group tab, which is always present, so numSublists
        // can never be zero.
        int numSublists = 1;
        if ( isRef) numSublists++;
        if ( isPrototype) numSublists++;
        if ( numSublists == 0) {
            return;
        }
        Sublist[] sublists = new Sublist[ numSublists];
        // i is the group tab's slot; for example, isPrototype alone gives numSublists 2 with
        // CFModelDef2 at 0 and CFManagedSystemGroupSP at 1, and isRef alone gives
        // CFManagedSystemGroupSP at 0 and CFModelRef at 1.
        int i = 0;
        if ( isPrototype) {
            prototype = true;
            i++;
            sublists[i - 1] = new CFModelDef2();
        }
        sublists[i] = new CFManagedSystemGroupSP();
        // Passes the prototype field, which was set true just above only when isPrototype.
        sublists[i].setIsPrototype( prototype);
        if ( isRef) {
            sublists[numSublists - 1] = new CFModelRef();
        }
        // Expands slot 0, which holds the prototype tab when isPrototype and otherwise the group
        // tab.
        sublists[ 0].expand();
        setLists( sublists);
        fcn.exit();
    }

    public void setAttributeData( AttributeData attrData)
    {
        Function fcn = unit.entry(entryOf.Public, "setAttributeData"); //$NON-NLS-1$
        super.setAttributeData( attrData);
        // The check runs after the superclass call, against the same attrData.
        checkPlatformObjectVersionValidity( attrData);
        fcn.exit();
    }
    public void checkPlatformObjectVersionValidity( AttributeData attrData)
    {
        Function fcn = unit.entry(entryOf.Public, "checkPlatformObjectVersionValidity"); //$NON-NLS-1$

        ConfigurationProperty majorRev = attrData.getConfigurationProperty( 6910);
        // A null property fails instanceof, so the check is skipped unless both properties exist.
        if ( majorRev instanceof ConfigurationProperty) {
            ConfigurationProperty minorRev = attrData.getConfigurationProperty( 6911);
            if ( minorRev instanceof ConfigurationProperty) {
                // Integer.parseInt throws NumberFormatException on an empty or non-numeric value,
                // which escapes through setAttributeData.
                int major = Integer.parseInt( minorRev.getValue());
                int minor = Integer.parseInt( majorRev.getValue());
                PlatformType pt = new PlatformType( major, minor);
                // An unknown platform leaves validity as it was.
                if ( !(pt.isUnknown()))
                    resetValidity( major, pt.getVersion(), type);
            }
        }

        fcn.exit();
    }

}
