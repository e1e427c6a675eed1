package j.a.h;

import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;

/** Replacement for the jsoup element the app calls under this name: hands on to org.jsoup. */
public class i_2 {
    public final Element a;

    public i_2(Element element) {
        this.a = element;
    }

    /** The elements, this one included, whose own text contains text (any case). */
    public ArrayList<i_2> E(String text) {
        return wrap(a.getElementsContainingOwnText(text));
    }

    /** The child elements. */
    public ArrayList<i_2> J() {
        return wrap(a.children());
    }

    /** The text of this element and its children. */
    public String K() {
        return a.text();
    }

    public static ArrayList<i_2> wrap(List<Element> elements) {
        ArrayList<i_2> wrapped = new ArrayList<>();
        for (Element element : elements) {
            wrapped.add(new i_2(element));
        }
        return wrapped;
    }
}
