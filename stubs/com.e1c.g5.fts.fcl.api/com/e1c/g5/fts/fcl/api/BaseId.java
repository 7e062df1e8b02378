// Stand-in for a platform module.
package com.e1c.g5.fts.fcl.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder collects the parts in order and builds an unmodifiable copy.
 */
public record BaseId(List<String> idParts) {

	public static Builder builder() {
		return new Builder();
	}

	public static final class Builder {

		private final List<String> idParts = new ArrayList<>();

		public Builder addIdPart(String idPart) {
			idParts.add(idPart);
			return this;
		}

		public BaseId build() {
			return new BaseId(List.copyOf(idParts));
		}
	}
}
