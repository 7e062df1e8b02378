// Stand-in for a platform module.
package com.e1c.chassis.app.instance.api;

import java.nio.file.Path;

public interface IInstance {

	Path getDataDirectory();
}
