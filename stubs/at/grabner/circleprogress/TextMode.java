package at.grabner.circleprogress;

/**
 * Replacement for the circle-progress library (not served): what the gauge writes in its centre.
 * TEXT writes the text that was given with setText.
 */
public enum TextMode {
    /**
     * Only TEXT here; the library also has PERCENT and VALUE.
     */
    TEXT
}
