/*
 * Prototype subtab that adds nothing to its generated base class.
 */
package candle.kcf.sublists;

import candle.kcf.generated.CFModelDef2_Base;

/** The Prototype subtab. */
public class CFModelDef2
extends CFModelDef2_Base
{
    public CFModelDef2()
    {
    }
}
