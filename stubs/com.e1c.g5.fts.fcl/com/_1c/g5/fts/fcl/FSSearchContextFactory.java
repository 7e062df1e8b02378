// Stand-in for a platform module.
package com._1c.g5.fts.fcl;

import java.nio.file.Path;

public record FSSearchContextFactory(Path directory) {
}
