// Stand-in for a platform module.
package com.e1c.g5rt.appengine.core.variant.shared.application;

import java.util.UUID;

public record G5ApplicationId(UUID uuid) {

	public String serializeToString() {
		return uuid.toString();
	}
}
