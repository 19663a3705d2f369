package navigation;

/**
 * Steps from an index to the next or previous link (-1: none); the checked forms step only where a
 * further link follows. app.ui2.IndexNavigator implements it over its own next/prev indices.
 */
public interface LinkNavigator {
    int nextLink(int i);

    int prevLink(int i);

    int nextLinkChecked(int i);

    int prevLinkChecked(int i);
}
