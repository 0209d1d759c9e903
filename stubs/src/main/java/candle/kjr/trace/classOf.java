// Stand-in for the maker's trace library (candle.kjr.trace), which cannot be had here.
package candle.kjr.trace;

/** The classes of trace output. */
public enum classOf
{
    Flow, Detail
}
