/*
 * Builds the composite list for a group model root, whose only possible tabs are the prototype
 * definition tab and the model reference tab, picked by the two constructor flags. When attribute
 * data arrives, setAttributeData stores it through the superclass and then runs
 * checkPlatformObjectVersionValidity. That check reads two configuration properties, turns them
 * into a PlatformType and, if the platform is known, calls resetValidity with this list's type
 * code.
 */
package candle.kcf.generated;

import candle.kcf.lists.CompositeList;
import candle.kcf.lists.Sublist;
import candle.kcf.retriever.AttributeData;
import candle.kcf.retriever.ConfigurationProperty;
import candle.kcf.sublists.CFModelDef2;
import candle.kcf.sublists.CFModelRef;
import candle.kcf.util.PlatformType;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

public class CFGroupModelRoot_Base
                extends CompositeList
{
    static Unit unit = new Unit("CFGroupModelRoot_Base", "candle.kcf.generated", "$Revision: 1.18 $"); //$NON-NLS-1$ //$NON-NLS-2$
    public static String getVersion() { return "2007/09/19 16:54:33 CFGroupModelRoot_Base"; } //$NON-NLS-1$
    public static String getBaseVersionId() { return "1.0.0"; } //$NON-NLS-1$

    /**
     * numSublists counts each flag: CFModelDef2 comes first when isPrototype, then CFModelRef
     * when isRef. With neither flag the constructor returns before setLists and no sublists are
     * set.
     */
    public CFGroupModelRoot_Base( boolean isRef, boolean isPrototype)
    {
        Function fcn = unit.entry(entryOf.Public, "CFGroupModelRoot_Base"); //$NON-NLS-1$
        // The parameter string is built only when flow tracing is on.
        if ( fcn.isTracing( classOf.Flow)) {
            fcn.print("    " + isRef + ", " + isPrototype); //$NON-NLS-1$ //$NON-NLS-2$
        }
        setName( "CFGroupModelRoot");
        // Type code of this list, which is later handed to resetValidity.
        type = 27;
        int numSublists = 0;
        if ( isRef) numSublists++;
        if ( isPrototype) numSublists++;
        if ( numSublists == 0) {
            return;
        }
        Sublist[] sublists = new Sublist[ numSublists];
        if ( isPrototype) {
            prototype = true;
            sublists[0] = new CFModelDef2();
        }
        if ( isRef) {
            // numSublists-1 puts the reference tab last: slot 1 with both flags, or slot 0 in a
            // one-slot array when only isRef is set.
            sublists[numSublists - 1] = new CFModelRef();
        }
        // Expands whichever tab sits in slot 0, which is the prototype tab when present and
        // otherwise the reference tab.
        sublists[ 0].expand();
        setLists( sublists);
        fcn.exit();
    }

    public void setAttributeData( AttributeData attrData)
    {
        Function fcn = unit.entry(entryOf.Public, "setAttributeData"); //$NON-NLS-1$
        super.setAttributeData( attrData);
        // Runs after the superclass has taken the data, against the same attrData.
        checkPlatformObjectVersionValidity( attrData);
        fcn.exit();
    }
    public void checkPlatformObjectVersionValidity( AttributeData attrData)
    {
        Function fcn = unit.entry(entryOf.Public, "checkPlatformObjectVersionValidity"); //$NON-NLS-1$

        ConfigurationProperty majorRev = attrData.getConfigurationProperty( 6910);
        // instanceof is false for null, so a missing property skips the whole check without error.
        if ( majorRev instanceof ConfigurationProperty) {
            ConfigurationProperty minorRev = attrData.getConfigurationProperty( 6911);
            if ( minorRev instanceof ConfigurationProperty) {
                // Integer.parseInt throws NumberFormatException on an empty or non-numeric value,
                // and that exception leaves through setAttributeData.
                int major = Integer.parseInt( minorRev.getValue());
                int minor = Integer.parseInt( majorRev.getValue());
                PlatformType pt = new PlatformType( major, minor);
                // An unknown platform leaves validity untouched.
                if ( !(pt.isUnknown()))
                    resetValidity( major, pt.getVersion(), type);
            }
        }

        fcn.exit();
    }

}
