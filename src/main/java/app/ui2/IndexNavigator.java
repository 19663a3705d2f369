/*
 * Adapts an index-stepping navigator to link navigation, where -1 means no neighbour; plain link
 * steps delegate straight to nextIndex and prevIndex.
 */
package app.ui2;

import navigation.LinkNavigator;

public abstract class IndexNavigator implements LinkNavigator {
    public abstract int nextIndex(int i);

    public abstract int prevIndex(int i);

    @Override
    public int nextLink(int i) {
        return nextIndex(i);
    }

    @Override
    public int prevLink(int i) {
        return prevIndex(i);
    }

    @Override
    public int nextLinkChecked(int i) {
        int nextIndex = nextIndex(i);
        if (nextIndex == -1) {
            return -1;
        }
        // The neighbour counts only if it has a further neighbour: if nextIndex(4) is 5 and
        // nextIndex(5) is -1, the result is -1.
        return nextIndex(nextIndex) == -1 ? -1 : nextIndex;
    }

    @Override
    public int prevLinkChecked(int i) {
        int prevIndex = prevIndex(i);
        if (prevIndex == -1) {
            return -1;
        }
        // The same rule is applied in the backward direction.
        return prevIndex(prevIndex) == -1 ? -1 : prevIndex;
    }
}
