package e.a.a.e;

/** Replacement for the usage library's per-app record (not served): one app's usage today. */
public class a {
    /** Package name. */
    public String b;
    /** Last time used, in ms since the epoch. */
    public long c;
    /** Time in the foreground, in ms. */
    public long d;
    /** Number of opens. */
    public int e;
}
