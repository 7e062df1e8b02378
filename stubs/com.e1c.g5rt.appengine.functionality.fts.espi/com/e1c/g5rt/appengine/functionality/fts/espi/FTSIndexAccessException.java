// Stand-in for a platform module.
package com.e1c.g5rt.appengine.functionality.fts.espi;

public class FTSIndexAccessException extends RuntimeException {

	public FTSIndexAccessException() {
	}

	public FTSIndexAccessException(Throwable cause) {
		super(cause);
	}
}
