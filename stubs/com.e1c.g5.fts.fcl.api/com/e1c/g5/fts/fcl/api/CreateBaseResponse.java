// Stand-in for a platform module.
package com.e1c.g5.fts.fcl.api;

public record CreateBaseResponse(boolean hasFailure) {
}
