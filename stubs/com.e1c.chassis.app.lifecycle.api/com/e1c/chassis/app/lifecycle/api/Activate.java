// Stand-in for a platform module.
package com.e1c.chassis.app.lifecycle.api;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Activate {
}
