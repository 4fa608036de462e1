/*
 * Plain public fields, set stage by stage; each starts at Java's default 0 until its stage is
 * recorded.
 */
package unnamed;

/**
 * Times in ms (System.currentTimeMillis) of the stages of one request; 0 is a stage not reached.
 */
public final class RequestTiming {
    public long start;
    public long connectStart;
    public long connectEnd;
    public long secureConnectStart;
    public long secureConnectEnd;
    public long requestStart;
    public long end;
}
