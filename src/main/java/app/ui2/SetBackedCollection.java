package app.ui2;

import java.util.Collection;
import java.util.Set;

/**
 * Collection interface that adds asSet, which returns a Set.
 */
public interface SetBackedCollection extends Collection {
  Set asSet();
}
