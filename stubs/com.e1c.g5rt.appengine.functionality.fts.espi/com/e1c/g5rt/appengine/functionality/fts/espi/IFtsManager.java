// Stand-in for a platform module.
package com.e1c.g5rt.appengine.functionality.fts.espi;

import com.e1c.g5.fts.fcl.api.ISearchContext;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;

/**
 * Opens or drops the search index of one application.
 */
public interface IFtsManager {

	ISearchContext getSearchContext(G5ApplicationId applicationId);

	void dropContext(G5ApplicationId applicationId);
}
