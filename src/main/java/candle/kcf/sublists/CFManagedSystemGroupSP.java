package candle.kcf.sublists;

import candle.kcf.generated.CFManagedSystemGroupSP_Base;

/** The Group subtab of managed system group objects. */
public class CFManagedSystemGroupSP
extends CFManagedSystemGroupSP_Base
{
    public CFManagedSystemGroupSP()
    {
    }
}
