package com.e1c.g5rt.server.service.fts.internal;

import com.e1c.annotations.ParametersAreNonnullByDefault;

/**
 * Carries the non-null-by-default annotation; the interface itself declares no members.
 */
@ParametersAreNonnullByDefault
interface NonnullParametersMarker {
}
