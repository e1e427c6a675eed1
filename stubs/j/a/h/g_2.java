package j.a.h;

import org.jsoup.nodes.Document;

/** Replacement for the jsoup document the app calls under this name. */
public class g_2 extends i_2 {

    public g_2(Document document) {
        super(document);
    }
}
