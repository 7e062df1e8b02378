/**
 * Applies the non-null-by-default parameter annotation to the whole internal package.
 */
@ParametersAreNonnullByDefault
package com.e1c.g5rt.server.service.fts.internal;

import com.e1c.annotations.ParametersAreNonnullByDefault;
