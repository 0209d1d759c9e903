/*
 * Validation subtab that adds nothing to its generated base class.
 */
package candle.kcf.sublists;

import candle.kcf.generated.CFCommonValidSP_Base;

/** The Validation subtab. */
public class CFCommonValidSP
extends CFCommonValidSP_Base
{
    public CFCommonValidSP()
    {
    }
}
