// Stand-in for a platform module.
package com.e1c.chassis.app.lifecycle.api;

public @interface LifecycleGroup {

	String value();
}
