// Stand-in for a platform module.
package com.e1c.g5.fts.fcl.api;

// No success when the request failed.
public record BaseExistsResponse(Success getSuccess) {

	public boolean hasFailure() {
		return getSuccess == null;
	}

	public record Success(boolean isExists) {
	}
}
