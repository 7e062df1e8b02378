// Stand-in for a platform module.
package com.e1c.g5.fts.fcl.api;

import java.io.IOException;

/**
 * Checks, creates, opens and drops a base.
 */
public interface IFCL {

	BaseExistsResponse exists(BaseId baseId);

	CreateBaseResponse create(BaseId baseId);

	ISearchContext getContext(BaseId baseId) throws IOException;

	void drop(BaseId baseId);
}
