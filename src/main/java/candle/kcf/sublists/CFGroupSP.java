package candle.kcf.sublists;

import candle.kcf.generated.CFGroupSP_Base;

/** The Group subtab of group objects. */
public class CFGroupSP
extends CFGroupSP_Base
{
    public CFGroupSP()
    {
    }
}
