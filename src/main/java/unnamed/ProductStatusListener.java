/*
 * Contract through which an implementer is handed two Boolean ObserverAdapters, via bindLoading
 * and bindFavorite.
 */
package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;

public interface ProductStatusListener {
  void bindLoading(ObserverAdapter<Boolean> observer);

  void bindFavorite(ObserverAdapter<Boolean> observer);
}
