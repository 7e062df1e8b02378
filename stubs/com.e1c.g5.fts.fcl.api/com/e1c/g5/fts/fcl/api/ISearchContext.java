// Stand-in for a platform module.
package com.e1c.g5.fts.fcl.api;

import java.io.Closeable;

public interface ISearchContext extends Closeable {
}
