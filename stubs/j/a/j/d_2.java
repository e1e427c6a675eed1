package j.a.j;

import org.jsoup.select.Evaluator;

/** Replacement for the jsoup evaluators the app calls under this name: hands on to org.jsoup. */
public class d_2 {
    public final Evaluator a;

    public d_2(Evaluator evaluator) {
        this.a = evaluator;
    }

    /** Matches the elements that have the class name. */
    public static final class k extends d_2 {
        public k(String className) {
            super(new Evaluator.Class(className));
        }
    }
}
